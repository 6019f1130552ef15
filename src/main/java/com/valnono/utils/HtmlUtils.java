package com.valnono.utils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class HtmlUtils {

    public static String delHTMLTag(String htmlStr, Boolean istruncated) {
        //去掉script
        String scriptRegex = "<script[^>]*?>[\\s\\S]*?</script>";
        // Script and style blocks are removed with their contents before the generic tag pass.
        // That pass alone would strip only the tags and leave their body text.
        Pattern pattern = Pattern.compile(scriptRegex, Pattern.CASE_INSENSITIVE);
        Matcher matcher = pattern.matcher(htmlStr);
        htmlStr = matcher.replaceAll(""); //过滤script标签

        //去掉style
        String styleRegex = "<style[^>]*?>[\\s\\S]*?</style>";
        pattern = Pattern.compile(styleRegex, Pattern.CASE_INSENSITIVE);
        matcher = pattern.matcher(htmlStr);
        htmlStr = matcher.replaceAll(""); //过滤style标签

        //去掉html
        String htmlRegex = "<[^>]+>";
        pattern = Pattern.compile(htmlRegex, Pattern.CASE_INSENSITIVE);
        matcher = pattern.matcher(htmlStr);
        htmlStr = matcher.replaceAll(""); //过滤html标签

        // A Boolean null here throws on unboxing. Over 100 chars keeps the first 100. The cut
        // happens before trim.
        if (istruncated && htmlStr.length() > 100) {
            htmlStr = htmlStr.substring(0, 100);
        }

        return htmlStr.trim(); //返回文本字符串
    }
}
