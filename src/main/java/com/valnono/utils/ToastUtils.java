/*
 * Shows short, centred toasts through one cached Toast. A new message replaces the text of the
 * shown toast instead of queueing another.
 */
package com.valnono.utils;

import android.view.Gravity;
import android.widget.Toast;

import com.valnono.app.ModelApp;

/**
 * Toast统一管理类
 */

public class ToastUtils {

    /**
     * Made on the first call from ModelApp.sContext and kept afterwards. Both overloads share it.
     */
    private static Toast mToast = null;


    /**
     * 短时间显示Toast
     */
    public static final void showToast(String message) {
        if (null == mToast) {
            mToast = Toast.makeText(ModelApp.sContext, message, Toast.LENGTH_SHORT);
        } else {
            mToast.setText(message);
        }
        mToast.setGravity(Gravity.CENTER, 0, 0);
        mToast.show();
    }

    /**
     * stringId is a string resource id that Toast resolves to text.
     */
    public static final void showToast(int stringId) {
        if (null == mToast) {
            mToast = Toast.makeText(ModelApp.sContext, stringId, Toast.LENGTH_SHORT);
        } else {
            mToast.setText(stringId);
        }
        mToast.setGravity(Gravity.CENTER, 0, 0);
        mToast.show();
    }

}
