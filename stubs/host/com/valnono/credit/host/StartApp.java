/*
 * The start command's program (README): the server stand-in comes up, then the app is launched in
 * its host (Robolectric) as Android launches it, twice: a first launch, which passes through the
 * guide (its last page is tapped) to home, and a later launch, which opens home at once. Each
 * screen the app opens is printed as it shows.
 */
package com.valnono.credit.host;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;

import com.valnono.credit.R;
import com.valnono.credit.main.GuideActivity;
import com.valnono.credit.main.MainActivity;
import com.valnono.credit.server.CreditServer;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartApp {

    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(StartApp.class);
        result.getFailures().forEach(failure -> System.out.println(failure.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() throws Exception {
        CreditServer server = AppHost.startServer();
        try {
            System.out.println("== First launch");
            follow(AppHost.launchApp());
            System.out.println("== Later launch");
            follow(AppHost.launchApp());
        } finally {
            server.stop();
        }
    }

    private static void follow(Activity splash) {
        System.out.println("-- " + splash.getClass().getSimpleName() + " opens the next screen");
        Activity screen = AppHost.next();
        while (screen != null) {
            System.out.println("-- " + screen.getClass().getSimpleName());
            if (screen instanceof GuideActivity) {
                ViewPager pager = screen.findViewById(R.id.view_pager);
                for (int page = 0; page < pager.getChildCount(); page++) {
                    System.out.println("page " + (page + 1) + ": " + AppHost.describe(pager.getChildAt(page)).trim());
                }
                System.out.println("(tap on the last page)");
                pager.getChildAt(pager.getChildCount() - 1).performClick();
            } else if (screen instanceof MainActivity) {
                RecyclerView list = screen.findViewById(R.id.recycleview);
                AppHost.waitFor(() -> list.getAdapter().getItemCount() > 2 && list.getChildCount() > 2);
                System.out.print(AppHost.describe(screen));
                System.out.println("(the list scrolled to its end)");
                list.scrollBy(0, 10_000);
                AppHost.waitFor(() -> true);
                System.out.print(AppHost.describe(screen));
                return;
            }
            screen = AppHost.next();
        }
    }
}
