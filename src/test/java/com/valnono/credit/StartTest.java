/*
 * Drives the launch flow through AppHost as a device would. The splash finishes and starts the
 * guide, and of the guide's three pages only the last one opens home. A second launch in the same
 * test must skip the guide and go straight home.
 */
package com.valnono.credit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.view.ViewPager;

import com.valnono.credit.host.AppHost;
import com.valnono.credit.main.GuideActivity;
import com.valnono.credit.main.MainActivity;

import org.junit.Test;

public class StartTest extends AppTestBase {

    @Test
    public void firstLaunchGoesThroughTheGuideToHomeAndALaterLaunchStraightHome() {
        Activity splash = AppHost.launchApp();
        assertTrue(splash.isFinishing());
        Activity guide = AppHost.next();
        assertTrue(guide instanceof GuideActivity);
        ViewPager pager = guide.findViewById(R.id.view_pager);
        assertEquals(3, pager.getAdapter().getCount());
        pager.getChildAt(0).performClick();
        // The intent is only peeked, not opened, so a later call to next() still sees whatever the
        // tap on the last page starts.
        assertNull("only the last page opens home", AppHost.nextIntent());
        pager.getChildAt(2).performClick();
        assertTrue(guide.isFinishing());
        assertTrue(AppHost.next() instanceof MainActivity);

        // This runs in the same test, so the first launch's effect on the app still holds, and
        // that is what lets this launch bypass the guide.
        AppHost.launchApp();
        assertTrue(AppHost.next() instanceof MainActivity);
    }
}
