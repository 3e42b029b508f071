package com.android.dazhihui.util;

import android.util.Log;

public class StringUtils {
    public static String normalize(String text) {
        return text == null ? "" : text;
    }

    /** Raw server values are passed, so an empty text or one that is no number gives 0. */
    public static float toFloat(String text) {
        return (float) toDouble(text);
    }

    public static double toDouble(String text) {
        try {
            return Double.parseDouble(text);
        } catch (NullPointerException | NumberFormatException e) {
            return 0;
        }
    }

    public static Integer compare(String first, String second) {
        return first.compareTo(second);
    }

    /** Tracking stand-in: the event goes to the log. */
    public static void trackEvent(String label, int event) {
        Log.i("Track", event + " " + label);
    }
}
