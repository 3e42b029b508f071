package com.android.dazhihui.util;

import java.math.BigDecimal;

public class NumberFormatter {
    /** The whole number of a numeric text, 0 for an empty one: "1000.00" gives 1000. */
    public static long format(String text) {
        return text.isEmpty() ? 0 : new BigDecimal(text).longValue();
    }
}
