package com.obsarex.util;

import android.text.TextUtils;

public class StringUtils {

    /**
     * Mode for mask: keeps the first 3 and the last 4 characters, e.g. a phone number
     * 13812345678 with "****" gives 138****5678.
     */
    private static final int MASK_KEEP_ENDS = 1;

    private StringUtils() {
    }

    public static boolean isEmpty(CharSequence text) {
        return TextUtils.isEmpty(text);
    }

    /**
     * Replaces the middle of value with mask; the mode says which ends stay (only MASK_KEEP_ENDS
     * exists). A value too short to keep both ends becomes the mask alone; null stays null.
     */
    public static String mask(String value, String mask, int mode) {
        if (value == null) {
            return null;
        }
        int head = 3;
        int tail = 4;
        if (mode != MASK_KEEP_ENDS || value.length() <= head + tail) {
            return mask;
        }
        return value.substring(0, head) + mask + value.substring(value.length() - tail);
    }

    // JSON checks under the names some callers use; JsonUtils does the work.

    public static boolean isJson(String text) {
        return JsonUtils.isJson(text);
    }

    public static boolean isValidJson(String text) {
        return JsonUtils.isJson(text);
    }

    public static boolean isValid(String text) {
        return JsonUtils.isJson(text);
    }
}
