package com.valnono.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.valnono.app.ModelApp;

public class NetWorkUtil {

    /**
     * Whether a network is connected.
     */
    public static boolean isNet() {
        ConnectivityManager manager = (ConnectivityManager) ModelApp.sContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * Same as isNet, and toasts the no-network text when there is none.
     */
    public static boolean isNetAndShow() {
        boolean net = isNet();
        if (!net) {
            ToastUtils.showToast(R.string.net_no_available);
        }
        return net;
    }
}
