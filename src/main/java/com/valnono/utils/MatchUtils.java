/*
 * Checks that text is an eleven-digit number starting with 1.
 */
package com.valnono.utils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MatchUtils {


    /**
     * 手机号：以1开头的11位数字
     */
    private static final String REGEX_MOBILE = "[1]\\d{10}";

    private static final Pattern phone = Pattern.compile(REGEX_MOBILE);

    public static boolean isMobilePhone(CharSequence mobiles) {

        // Null or empty input returns false before any matching.
        if (android.text.TextUtils.isEmpty(mobiles)) return false;

        Matcher matcher = phone.matcher(mobiles);
        // matches() needs the whole input to fit, so a leading "+" or a trailing space fails.
        return matcher.matches();

    }
}
