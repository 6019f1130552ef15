package com.valnono.utils;

import android.widget.TextView;

public class TextUtils {

    public static Boolean equals(String source, String target) {
        // Either side null gives false, even when both are null.
        if (source == null || target == null)
            return false;
        else if (source.equals(target))
            return true;
        else
            return false;
    }

    public static void setText(TextView tv, String text) {
        if (tv == null) return;
        // Null is shown as an empty string, so the view is cleared, not left stale.
        if (text == null) text = "";
        tv.setText(text);
    }

    public static String appendText(String mCatalog, String mTypes) {
        // Any null makes the whole result "", not a partial string.
        if (mCatalog == null || mTypes == null) return "";
        return new StringBuilder(mCatalog).append(mTypes).toString();
    }

    /**
     * A null last argument empties the result, while an earlier null drops only the parts built so
     * far. Example: ("a", null, "c") gives "c".
     */
    public static String appendText(String mCatalog, String mTypes, String mMaterial) {
        if (mMaterial == null) return "";
        return new StringBuilder(appendText(mCatalog, mTypes)).append(mMaterial).toString();
    }

    public static String appendText(String mCatalog, String mTypes, String mMaterial, String
            mShape) {
        if (mShape == null) return "";
        return new StringBuilder(appendText(mCatalog, mTypes, mMaterial)).append(mShape).toString
                ();
    }

    public static String appendText(String mCatalog, String mTypes, String mMaterial, String
            mShape, String mModels) {
        if (mModels == null) return "";
        return new StringBuilder(appendText(mCatalog, mTypes, mMaterial, mShape)).append(mModels).toString();
    }
}
