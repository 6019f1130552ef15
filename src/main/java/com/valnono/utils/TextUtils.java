/*
 * Null-tolerant string helpers for comparing, setting TextView text and joining strings. Each
 * appendText overload adds one string to the result of the next shorter overload.
 */
package com.valnono.utils;

import android.widget.TextView;

public class TextUtils {

    /**
     * Returns false when either side is null, even when both are null.
     */
    public static Boolean equals(String source, String target) {
        if (source == null || target == null)
            return false;
        else if (source.equals(target))
            return true;
        else
            return false;
    }

    public static void setText(TextView tv, String text) {
        if (tv == null) return;
        // A null text shows as empty, so the TextView never receives null.
        if (text == null) text = "";
        tv.setText(text);
    }

    public static String appendText(String first, String second) {
        // If either string is null the result is empty, e.g. ("a", null) gives "".
        if (first == null || second == null) return "";
        return new StringBuilder(first).append(second).toString();
    }

    public static String appendText(String first, String second, String third) {
        if (third == null) return "";
        // Only a null last argument empties the whole result. A null earlier argument just empties
        // the inner part: ("a", null, "c") gives "c".
        return new StringBuilder(appendText(first, second)).append(third).toString();
    }

    public static String appendText(String first, String second, String third, String
            fourth) {
        if (fourth == null) return "";
        return new StringBuilder(appendText(first, second, third)).append(fourth).toString();
    }

    public static String appendText(String first, String second, String third, String
            fourth, String fifth) {
        if (fifth == null) return "";
        return new StringBuilder(appendText(first, second, third, fourth)).append(fifth).toString();
    }
}
