/*
 * Stand-in for the Android device the app runs on: Robolectric is the host here. These calls do
 * what the device and its user do: start the server stand-in and point the app at it (the
 * credit.api setting), launch the app from its launcher entry, bring up each screen the app starts,
 * let the main thread run until a reply has arrived, and read a screen's visible texts. The start
 * command and the tests both drive the app through it.
 */
package com.valnono.credit.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.valnono.credit.server.CreditServer;

import java.io.IOException;
import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class AppHost {

    /** Starts the server stand-in and sends the app's requests to it. */
    public static CreditServer startServer() throws IOException {
        CreditServer server = new CreditServer().start();
        System.setProperty("credit.api", server.baseUrl());
        return server;
    }

    /** Launches the app as the home screen does: the activity behind MAIN / LAUNCHER. */
    public static Activity launchApp() {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(launcher, 0);
        launcher.setClassName(found.get(0).activityInfo.packageName, found.get(0).activityInfo.name);
        return open(launcher);
    }

    /** Brings up the screen the app started last, or null when it started none. */
    public static Activity next() {
        Intent intent = nextIntent();
        return intent == null ? null : open(intent);
    }

    /** The intent of the screen the app started last, without bringing it up; null when none. */
    public static Intent nextIntent() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    public static Activity open(Intent intent) {
        try {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Lets time pass on the main thread, 10 ms a step, until the condition holds (replies come
     * from other threads); false after 10 s.
     */
    public static boolean waitFor(BooleanSupplier condition) {
        long deadline = System.currentTimeMillis() + 10_000;
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            if (condition.getAsBoolean()) return true;
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return false;
            }
        }
        return false;
    }

    /** The screen's visible texts in order, one a line; images as [image], empty fields by their hint. */
    public static String describe(Activity activity) {
        return describe(activity.getWindow().getDecorView());
    }

    public static String describe(View view) {
        StringBuilder out = new StringBuilder();
        describe(view, out);
        return out.toString();
    }

    private static void describe(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof EditText) {
            EditText field = (EditText) view;
            out.append(field.getText().length() > 0 ? "[" + field.getText() + "]" : "[" + field.getHint() + "]").append('\n');
        } else if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(((TextView) view).getText()).append('\n');
        } else if (view instanceof ImageView && ((ImageView) view).getDrawable() != null) {
            out.append("[image]\n");
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                describe(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
