package com.valnono.credit.base.app;

import android.graphics.Color;

public class AppConstant {

    /**
     * Colours of the pull-to-refresh spinner, in the order they cycle.
     */
    public static final int[] colors = {Color.parseColor("#007AFF"), Color.parseColor("#34C759"),
            Color.parseColor("#FF9500")};
}
