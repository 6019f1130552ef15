package com.valnono.utils;

import java.util.Locale;

public class FormatUtil {

    /**
     * An amount with two decimals, e.g. 12.5 gives "12.50".
     */
    public static String formatMoneyStandard(double value) {
        return String.format(Locale.US, "%.2f", value);
    }
}
