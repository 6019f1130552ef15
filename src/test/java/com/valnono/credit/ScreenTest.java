/*
 * Checks behaviour shared by the screens under Robolectric: a drag from the left edge past a
 * threshold finishes the screen, back finishes it with a slide transition, and a loading dialog
 * stays up only while a request runs. Each test builds its activity with
 * buildActivity(...).setup(), and drag and waitForToast are inherited from AppTestBase.
 */
package com.valnono.credit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.widget.EditText;

import com.valnono.credit.login.LoginActivity;
import com.valnono.credit.main.ProtocalActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** What every screen does. */
public class ScreenTest extends AppTestBase {

    @Test
    public void aDragFromTheLeftEdgePastTheThresholdClosesTheScreen() {
        ProtocalActivity page = Robolectric.buildActivity(ProtocalActivity.class).setup().get();
        int width = page.getWindow().getDecorView().getWidth();
        // If the width were 1000, this drag would end at 200, a fifth of the screen, and must not
        // finish it. The last drag, from the same edge to 500, must finish it, so the threshold
        // lies between a fifth and half the width.
        drag(page, 2, 300, width * 0.2f, 300);
        assertFalse("short of the threshold", page.isFinishing());
        // This drag starts mid-screen, so even a long drag to the right must be ignored when it
        // does not begin at the left edge.
        drag(page, width / 2f, 300, width - 10, 300);
        assertFalse("not from the edge", page.isFinishing());
        drag(page, 2, 300, width * 0.5f, 300);
        assertTrue(page.isFinishing());
    }

    @Test
    public void backClosesTheScreenWithTheSlideTransition() {
        ProtocalActivity page = Robolectric.buildActivity(ProtocalActivity.class).setup().get();
        page.onBackPressed();
        assertTrue(page.isFinishing());
        assertEquals(R.anim.slide_in_left, shadowOf(page).getPendingTransitionEnterAnimationResourceId());
        assertEquals(R.anim.side_out_right, shadowOf(page).getPendingTransitionExitAnimationResourceId());
    }

    @Test
    public void theLoadingDialogShowsWhileARequestRuns() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_phone)).setText("13200000001");
        login.findViewById(R.id.tv_get_verify).performClick();
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        waitForToast("验证码已发送");
        assertFalse(loading.isShowing());
    }
}
