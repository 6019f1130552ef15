package com.valnono.utils;

import android.app.Activity;
import android.app.Dialog;
import android.widget.ProgressBar;

/**
 * The one loading dialog of the app.
 */
public class DialogUtils {

    private static final DialogUtils INSTANCE = new DialogUtils();
    private Dialog progressDialog;

    public static DialogUtils getInstance() {
        return INSTANCE;
    }

    public void showProgressDialog(Activity activity) {
        closeProgressDialog();
        progressDialog = new Dialog(activity);
        progressDialog.setOwnerActivity(activity);
        progressDialog.setContentView(new ProgressBar(activity));
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    public void closeProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        progressDialog = null;
    }

    /**
     * Closes the dialog only if this activity shows it, as another screen may show it by now.
     */
    public void closeProgressDialog(Activity owner) {
        if (progressDialog != null && progressDialog.getOwnerActivity() == owner) {
            closeProgressDialog();
        }
    }
}
