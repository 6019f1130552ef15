package com.valnono.widget;

import android.view.View;

/**
 * Visibility changes that pass over a missing view.
 */
public class MyViewUtil {

    public static void setViewVisiable(View view) {
        if (view != null) view.setVisibility(View.VISIBLE);
    }

    public static void setViewGone(View view) {
        if (view != null) view.setVisibility(View.GONE);
    }
}
