/*
 * Stand-in for the app's backend, which can't be had here: a small working server on the JDK's
 * HttpServer, written from the app's callers (the paths in ApiDefine, the form fields the
 * presenters send, the reply classes and the codes the subscribers test). It listens on
 * 127.0.0.1 (a free port), keeps its state in memory and computes every reply from it. Product and
 * protocol data come from stubs/server/data; the images it hands out are plain placeholders it
 * draws itself. What stands in for people and other devices is a Java call, never an HTTP path:
 * lastSmsCode (the SMS a phone got), scanAlipay (the Alipay app scanning the QR shown for an
 * order) and markPaid (WeChat's payment notice; until then every order is unpaid).
 */
package com.valnono.credit.server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;
import javax.imageio.ImageIO;

public class CreditServer {

    /** The key string the app encrypts the login phone with (LoginPresent). */
    static final String PHONE_KEY = "YOUR_AES_KEY_HERE";
    /** A QR code not scanned within this time has expired. */
    static final long QR_LIFETIME_MS = 150_000;
    /** Prefixes of the telecom operator whose reports ask for a second SMS code. */
    static final String[] TWICE_ASKING_PREFIXES = {"133", "149", "153", "173", "177", "180", "181", "189", "199"};
    static final String TYPE_RISK = "1", TYPE_PHONE = "2", TYPE_ALIPAY = "3";

    static class User {
        String phone;
        String nickName;
    }

    static class Order {
        String orderNo, type, name = "", phone = "", idCard = "", alipay = "", time = "";
        User user;
        boolean paid, finished;
        long finishedSeq;
        Task task;
    }

    /** A telecom report request: the codes sent for it go to the report's phone. */
    static class Req {
        Order order;
        String code;
        boolean secondStep, spent;
    }

    /** An Alipay authorisation: two QR codes, each scanned in turn. */
    static class Task {
        String taskId;
        Order order;
        int stage = 1;
        boolean scanned1, scanned2;
        long issuedAt;
    }

    private final Gson gson = new Gson();
    private final SecureRandom random = new SecureRandom();
    private final HttpServer http;
    private final JsonArray products;
    private final Map<String, JsonObject> protocols = new HashMap<>();
    private final Map<String, String> smsByPhone = new HashMap<>();
    private final Map<String, User> usersByPhone = new HashMap<>();
    private final Map<String, User> usersByToken = new HashMap<>();
    private final Map<String, Order> orders = new LinkedHashMap<>();
    private final Map<String, Req> reqs = new HashMap<>();
    private final Map<String, Task> tasks = new HashMap<>();
    private long sequence;

    public CreditServer() throws IOException {
        products = gson.fromJson(readData("products.json"), JsonArray.class);
        for (JsonElement protocol : gson.fromJson(readData("protocols.json"), JsonArray.class)) {
            protocols.put(protocol.getAsJsonObject().get("protocol_id").getAsString(), protocol.getAsJsonObject());
        }
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/", this::handle);
    }

    private static InputStreamReader readData(String name) {
        return new InputStreamReader(CreditServer.class.getResourceAsStream("/" + name), StandardCharsets.UTF_8);
    }

    public CreditServer start() {
        http.start();
        return this;
    }

    public void stop() {
        http.stop(0);
    }

    /** The base URL to give the app's credit.api setting, ending with "/". */
    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    // ---- people and devices ----

    /** The SMS code last sent to this phone, or null. */
    public synchronized String lastSmsCode(String phone) {
        return smsByPhone.get(phone);
    }

    /** The Alipay app scans the QR shown for this order; account is the Alipay account it reports. */
    public synchronized void scanAlipay(String orderNo, String account) {
        Task task = orders.get(orderNo).task;
        if (task.stage == 1) {
            task.scanned1 = true;
        } else {
            task.scanned2 = true;
            task.order.alipay = account == null ? "" : account;
            finish(task.order);
        }
    }

    /** WeChat's payment notice for this order. */
    public synchronized void markPaid(String orderNo) {
        orders.get(orderNo).paid = true;
    }

    // ---- HTTP ----

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring(1);
        byte[] body;
        String contentType = "application/json; charset=utf-8";
        int status = 200;
        try (InputStream in = exchange.getRequestBody()) {
            if (path.startsWith("img/")) {
                body = placeholderPng(path);
                contentType = "image/png";
            } else {
                Map<String, String> form = parseForm(new String(in.readAllBytes(), StandardCharsets.UTF_8));
                JsonObject reply;
                synchronized (this) {
                    reply = answer(path, form);
                }
                if (reply == null) {
                    status = 404;
                    reply = result(404, "not found", null);
                }
                body = gson.toJson(reply).getBytes(StandardCharsets.UTF_8);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            status = 500;
            body = gson.toJson(result(500, String.valueOf(e), null)).getBytes(StandardCharsets.UTF_8);
        }
        exchange.getResponseHeaders().add("Content-Type", contentType);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static Map<String, String> parseForm(String body) {
        Map<String, String> form = new HashMap<>();
        for (String pair : body.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            form.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return form;
    }

    private JsonObject result(int code, String message, Object data) {
        JsonObject reply = new JsonObject();
        reply.addProperty("code", code);
        reply.addProperty("message", message);
        reply.add("data", gson.toJsonTree(data));
        return reply;
    }

    /** Null for an unknown path. */
    private JsonObject answer(String path, Map<String, String> form) {
        switch (path) {
            case "creditCheck/user/smsVerify":
                return smsVerify(form);
            case "creditCheck/user/login":
                return login(form);
            case "creditCheck/user/index":
                return index();
            case "creditCheck/API/getProtocol":
                JsonObject protocol = protocols.get(form.get("protocolId"));
                return protocol == null ? result(1, "协议不存在", null) : result(0, "成功", protocol);
            default:
        }
        if (!path.startsWith("creditCheck/credit/") && !path.startsWith("creditCheck/pay/")) return null;
        if (path.equals("creditCheck/credit/telecomReportSms")) return telecomReportSms(form);
        String token = form.getOrDefault("loginOnlyToken", "");
        if (token.isEmpty()) return result(1, "请先登录", null);
        User user = usersByToken.get(token);
        if (user == null) return result(9999, "登录已失效，请重新登录", null);
        switch (path) {
            case "creditCheck/credit/userInfo":
                return userInfo(user);
            case "creditCheck/credit/applyRiskEvaluation":
                return applyRiskEvaluation(user, form);
            case "creditCheck/credit/beforApplyTelecomReport":
                return beforApplyTelecomReport(user, form);
            case "creditCheck/credit/historyList":
                return historyList(user, form);
            default:
        }
        Order order = orders.get(form.get("orderNo"));
        if (order == null || order.user != user) return result(1, "订单不存在", null);
        switch (path) {
            case "creditCheck/pay/wxPay":
                return wxPay(order);
            case "creditCheck/credit/getWxPayStatus":
                if (!order.paid) return result(1, "支付未完成", null);
                if (order.type.equals(TYPE_RISK)) finish(order);
                return result(0, "支付成功", null);
            case "creditCheck/credit/shareWechart":
                if (order.type.equals(TYPE_RISK)) finish(order);
                return result(0, "分享成功", null);
            case "creditCheck/credit/applyTelecomReport":
                return applyTelecomReport(order, form);
            case "creditCheck/credit/applyTelecomReportSecond":
                return applyTelecomReportSecond(order, form);
            case "creditCheck/credit/getAlipayQR":
                return getAlipayQR(order, form);
            case "creditCheck/credit/getAlipayData":
                return order.finished ? result(0, "报告已生成", null) : result(2, "报告生成中", null);
            default:
                return null;
        }
    }

    private JsonObject smsVerify(Map<String, String> form) {
        String phone = decryptPhone(form.getOrDefault("phone", ""));
        if (phone == null || !phone.matches("1\\d{10}")) return result(1, "手机号无法识别", null);
        sendSms(phone);
        return result(0, "验证码已发送", null);
    }

    private JsonObject login(Map<String, String> form) {
        String phone = form.getOrDefault("phone", "");
        String code = smsByPhone.get(phone);
        if (code == null || !code.equals(form.get("verifyCode"))) return result(1, "验证码错误", null);
        smsByPhone.remove(phone);
        User user = usersByPhone.computeIfAbsent(phone, p -> {
            User created = new User();
            created.phone = p;
            created.nickName = "用户" + p.substring(p.length() - 4);
            return created;
        });
        String token = UUID.randomUUID().toString().replace("-", "");
        usersByToken.put(token, user);
        return result(0, "登录成功", token);
    }

    private JsonObject index() {
        JsonArray list = products.deepCopy();
        for (JsonElement product : list) {
            JsonObject object = product.getAsJsonObject();
            object.addProperty("pic", baseUrl() + object.get("pic").getAsString());
        }
        return result(0, "成功", list);
    }

    private JsonObject userInfo(User user) {
        Map<String, String> data = new LinkedHashMap<>();
        data.put("nickName", user.nickName);
        data.put("img", baseUrl() + "img/avatar.png");
        data.put("reportCount", String.valueOf(finishedOrders(user).size()));
        return result(0, "成功", data);
    }

    private JsonObject applyRiskEvaluation(User user, Map<String, String> form) {
        Order order = newOrder(user, TYPE_RISK);
        order.name = form.getOrDefault("name", "");
        order.phone = form.getOrDefault("phone", "");
        order.idCard = form.getOrDefault("idCard", "");
        return result(0, "提交成功，请支付或分享后查看报告", order.orderNo);
    }

    /** The user's paid, unfinished order of the type; else an unpaid one to pay first. */
    private JsonObject beforApplyTelecomReport(User user, Map<String, String> form) {
        String type = form.getOrDefault("type", "");
        if (!type.equals(TYPE_PHONE) && !type.equals(TYPE_ALIPAY)) return result(1, "产品不存在", null);
        Order open = null;
        for (Order order : orders.values()) {
            if (order.user == user && order.type.equals(type) && !order.finished && (open == null || order.paid)) {
                open = order;
            }
        }
        if (open == null) open = newOrder(user, type);
        Map<String, String> data = new LinkedHashMap<>();
        data.put("orderNo", open.orderNo);
        data.put("taskId", open.task == null ? "" : open.task.taskId);
        data.put("status", open.paid ? "1" : "0");
        return result(0, "成功", data);
    }

    private JsonObject wxPay(Order order) {
        Map<String, String> data = new LinkedHashMap<>();
        // The appid, partnerid and prepayid are cut from SHA-256 digests of fixed words and the
        // order number, not issued by WeChat Pay, so the same order always gets the same prepayid
        // here.
        data.put("appid", "wx" + digest("app").substring(0, 16));
        data.put("partnerid", "1" + digest("partner").replaceAll("\\D", "").substring(0, 9));
        data.put("prepayid", "wx" + digest(order.orderNo).substring(0, 30));
        data.put("noncestr", digest(order.orderNo + random.nextLong()).substring(0, 32));
        data.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        data.put("package", "Sign=WXPay");
        // The sign is the uppercase SHA-256 hex of the values alone, joined in insertion order
        // with no keys and no merchant key. WeChat Pay's signature is instead computed over the
        // ASCII-sorted key=value pairs with the merchant key appended.
        data.put("sign", digest(String.join("&", data.values())).toUpperCase());
        return result(0, "成功", data);
    }

    private JsonObject applyTelecomReport(Order order, Map<String, String> form) {
        if (!form.containsKey("status")) {
            order.name = form.getOrDefault("realName", "");
            order.phone = form.getOrDefault("phone", "");
            order.idCard = form.getOrDefault("idCard", "");
            Req req = new Req();
            req.order = order;
            req.code = sendSms(order.phone);
            String reqId = "R" + (++sequence);
            reqs.put(reqId, req);
            Map<String, String> data = new LinkedHashMap<>();
            data.put("reqId", reqId);
            return result(2, "验证码已发送至" + order.phone, data);
        }
        Req req = reqs.get(form.get("reqId"));
        if (req == null || req.order != order || req.spent || req.secondStep) return result(1, "请求已失效，请重新提交", null);
        if (!req.code.equals(form.get("smsCode"))) return result(1, "验证码错误", null);
        for (String prefix : TWICE_ASKING_PREFIXES) {
            if (order.phone.startsWith(prefix)) {
                req.secondStep = true;
                req.code = sendSms(order.phone);
                return result(3, "请输入第二次收到的验证码", null);
            }
        }
        req.spent = true;
        finish(order);
        return result(0, "认证成功，报告生成中", null);
    }

    private JsonObject telecomReportSms(Map<String, String> form) {
        Req req = reqs.get(form.get("reqId"));
        if (req == null || req.spent) return result(1, "请求不存在", null);
        req.code = sendSms(req.order.phone);
        return result(0, "验证码已发送", null);
    }

    private JsonObject applyTelecomReportSecond(Order order, Map<String, String> form) {
        Req req = reqs.get(form.get("reqId"));
        if (req == null || req.order != order || req.spent || !req.secondStep) return result(2, "请求已失效", null);
        if (!req.code.equals(form.get("smsCode"))) return result(1, "验证码错误", null);
        req.spent = true;
        finish(order);
        return result(0, "认证成功，报告生成中", null);
    }

    private JsonObject getAlipayQR(Order order, Map<String, String> form) {
        String taskId = form.getOrDefault("taskId", "");
        String type = form.get("type");
        Task task = tasks.get(taskId);
        boolean current = task != null && task == order.task;
        if ("query".equals(type) || "query2".equals(type)) {
            int stage = type.equals("query") ? 1 : 2;
            if (current && (stage == 1 ? task.scanned1 : task.scanned2)) return result(0, "扫码成功", null);
            if (!current || task.stage != stage || System.currentTimeMillis() - task.issuedAt > QR_LIFETIME_MS) {
                return result(1, "二维码已失效，请刷新", null);
            }
            return result(2, "等待扫码", null);
        }
        if (!current) {
            task = new Task();
            task.taskId = "T" + (++sequence);
            task.order = order;
            order.task = task;
            tasks.put(task.taskId, task);
        } else if (task.scanned1) {
            task.stage = 2;
        }
        task.issuedAt = System.currentTimeMillis();
        Map<String, String> data = new LinkedHashMap<>();
        data.put("img", qrPng(task.taskId + "/" + task.stage + "/" + task.issuedAt));
        data.put("taskId", task.taskId);
        return result(0, "成功", data);
    }

    private JsonObject historyList(User user, Map<String, String> form) {
        List<Order> finished = finishedOrders(user);
        finished.sort((a, b) -> Long.compare(b.finishedSeq, a.finishedSeq));
        int pageSize = Math.max(1, Integer.parseInt(form.getOrDefault("pageSize", "10")));
        int pageNumber = Math.max(1, Integer.parseInt(form.getOrDefault("pageNumber", "1")));
        int totalPage = (finished.size() + pageSize - 1) / pageSize;
        List<Map<String, String>> list = new ArrayList<>();
        for (Order order : finished.subList(Math.min(finished.size(), (pageNumber - 1) * pageSize),
                Math.min(finished.size(), pageNumber * pageSize))) {
            Map<String, String> row = new LinkedHashMap<>();
            row.put("id", order.orderNo);
            row.put("type", order.type);
            row.put("name", order.name);
            row.put("phone", order.phone);
            row.put("alipay", order.alipay);
            row.put("time", order.time);
            row.put("orderNo", order.orderNo);
            list.add(row);
        }
        JsonObject data = new JsonObject();
        data.add("list", gson.toJsonTree(list));
        data.addProperty("pageNumber", pageNumber);
        data.addProperty("pageSize", pageSize);
        data.addProperty("totalPage", totalPage);
        data.addProperty("lastPage", pageNumber >= totalPage);
        return result(0, "成功", data);
    }

    // ---- state helpers ----

    private Order newOrder(User user, String type) {
        Order order = new Order();
        order.orderNo = "CC" + (100000 + ++sequence);
        order.user = user;
        order.type = type;
        orders.put(order.orderNo, order);
        return order;
    }

    private void finish(Order order) {
        if (order.finished) return;
        order.finished = true;
        order.finishedSeq = ++sequence;
        order.time = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
    }

    private List<Order> finishedOrders(User user) {
        List<Order> list = new ArrayList<>();
        for (Order order : orders.values()) {
            if (order.user == user && order.finished) list.add(order);
        }
        return list;
    }

    /** "Sends" a fresh 4-digit code to the phone: kept for lastSmsCode and printed. */
    private String sendSms(String phone) {
        String code = String.format("%04d", random.nextInt(10000));
        smsByPhone.put(phone, code);
        System.out.println("[server] SMS to " + phone + ": " + code);
        return code;
    }

    /** The phone LoginPresent encrypted: Base64 of IV + AES/CBC under SHA-256 of the key; null if unreadable. */
    static String decryptPhone(String encrypted) {
        try {
            byte[] all = Base64.getDecoder().decode(encrypted);
            byte[] key = MessageDigest.getInstance("SHA-256").digest(PHONE_KEY.getBytes(StandardCharsets.UTF_8));
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(all, 0, 16));
            return new String(cipher.doFinal(all, 16, all.length - 16), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }

    private static String digest(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String qrPng(String content) {
        try {
            BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, 200, 200);
            BufferedImage image = new BufferedImage(matrix.getWidth(), matrix.getHeight(), BufferedImage.TYPE_INT_RGB);
            for (int x = 0; x < matrix.getWidth(); x++) {
                for (int y = 0; y < matrix.getHeight(); y++) {
                    image.setRGB(x, y, matrix.get(x, y) ? 0x000000 : 0xFFFFFF);
                }
            }
            return Base64.getEncoder().encodeToString(png(image));
        } catch (WriterException e) {
            throw new IllegalStateException(e);
        }
    }

    /** One solid colour per image: blue, green, orange banners; a grey avatar. */
    private static byte[] placeholderPng(String path) {
        Color color = path.contains("banner1") ? new Color(0x007AFF) : path.contains("banner2") ? new Color(0x34C759)
                : path.contains("banner3") ? new Color(0xFF9500) : new Color(0x8E8E93);
        BufferedImage image = new BufferedImage(670, 320, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < image.getWidth(); x++) {
            for (int y = 0; y < image.getHeight(); y++) {
                image.setRGB(x, y, color.getRGB());
            }
        }
        return png(image);
    }

    private static byte[] png(BufferedImage image) {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(image, "png", out);
            return out.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
