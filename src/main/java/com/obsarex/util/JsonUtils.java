package com.obsarex.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.obsarex.client.YFHRApplication;

import java.util.Map;
import java.util.regex.Pattern;

/**
 * Checks the screens share: response bodies (JSON or not), the login and first-launch state kept
 * in PreferenceUtils, input formats (phone, email, id card, amount, password) and whether a form
 * differs from its saved snapshot.
 */
public class JsonUtils {

    private static final Pattern PHONE = Pattern.compile("^1[3-9]\\d{9}$");
    private static final Pattern EMAIL = Pattern.compile("^[A-Za-z0-9._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,}$");
    // 15 digits (old cards) or 17 digits and a digit or X (current cards)
    private static final Pattern ID_CARD = Pattern.compile("^(\\d{15}|\\d{17}[\\dXx])$");
    // A positive number with at most two decimals, e.g. "100", "0.5", "12.30"
    private static final Pattern AMOUNT = Pattern.compile("^(0|[1-9]\\d*)(\\.\\d{1,2})?$");
    private static final int PASSWORD_MIN_LENGTH = 6;
    private static final int PASSWORD_MAX_LENGTH = 16;

    private JsonUtils() {
    }

    //region response bodies

    /**
     * True when the text parses as a JSON object or array; null, "", plain text and bare numbers
     * are not JSON here.
     */
    public static boolean isJson(String text) {
        if (TextUtils.isEmpty(text)) {
            return false;
        }
        try {
            Object value = JSON.parse(text);
            return value instanceof JSONObject || value instanceof JSONArray;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * The named field of a JSON object body (the text "null" when the field is missing), or the
     * fallback when the body is not a JSON object.
     */
    public static String fieldOf(String body, String key, String fallback) {
        try {
            JSONObject json = JSONObject.parseObject(body);
            if (json != null) {
                return String.valueOf(json.getString(key));
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
        return fallback;
    }

    /**
     * True for null, "", "{}", "[]" and any JSON object or array without entries.
     */
    public static boolean isEmptyJson(String text) {
        if (TextUtils.isEmpty(text) || TextUtils.isEmpty(text.trim())) {
            return true;
        }
        try {
            Object value = JSON.parse(text);
            if (value instanceof JSONObject) {
                return ((JSONObject) value).isEmpty();
            }
            if (value instanceof JSONArray) {
                return ((JSONArray) value).isEmpty();
            }
            return false;
        } catch (Exception e) {
            return false;
        }
    }
    //endregion

    //region app state

    /**
     * Logged in means a non-empty token (ApiConfig.PrefKeys.userTokenKey) is stored.
     */
    public static boolean isLoggedIn() {
        return !TextUtils.isEmpty(PreferenceUtils.getString(YFHRApplication.getAppContext(), ApiConfig.PrefKeys.userTokenKey, ""));
    }

    /**
     * True until GuideActivity stores "isFirstLaunch" = false.
     */
    public static boolean isFirstLaunch() {
        return PreferenceUtils.getBoolean(YFHRApplication.getAppContext(), "isFirstLaunch", true);
    }

    /**
     * True when some installed activity can handle the intent.
     */
    public static boolean isIntentAvailable(Intent intent) {
        Context context = YFHRApplication.getAppContext();
        if (context == null || intent == null) {
            return false;
        }
        return !context.getPackageManager()
                .queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY).isEmpty();
    }
    //endregion

    //region input formats

    /**
     * A mainland mobile number: 11 digits starting with 13 to 19.
     */
    public static boolean isPhoneNumber(String phone) {
        return phone != null && PHONE.matcher(phone).matches();
    }

    public static boolean isEmail(String email) {
        return email != null && EMAIL.matcher(email).matches();
    }

    public static boolean isIdCard(String idNumber) {
        return idNumber != null && ID_CARD.matcher(idNumber).matches();
    }

    /**
     * A plain amount with at most two decimals; "1,000", "-5" and "1.234" are rejected.
     */
    public static boolean isValidAmount(String amount) {
        return amount != null && AMOUNT.matcher(amount).matches();
    }

    /**
     * 6 to 16 characters.
     */
    public static boolean isPasswordLengthValid(String password) {
        return password != null && password.length() >= PASSWORD_MIN_LENGTH
                && password.length() <= PASSWORD_MAX_LENGTH;
    }

    /**
     * 6 to 16 characters without any whitespace.
     */
    public static boolean isValidPassword(String password) {
        if (!isPasswordLengthValid(password)) {
            return false;
        }
        for (int i = 0; i < password.length(); i++) {
            if (Character.isWhitespace(password.charAt(i))) {
                return false;
            }
        }
        return true;
    }
    //endregion

    //region form snapshots

    /**
     * True when the current form values differ from the snapshot: a key added, removed or holding
     * another value. Values are compared as they are, untrimmed. A null snapshot differs from any
     * non-null map.
     */
    public static boolean isChanged(Map<String, String> original, Map<String, String> current) {
        if (original == null || current == null) {
            return original != current;
        }
        return !original.equals(current);
    }

    /**
     * True when the snapshot's value under key differs from value; a missing key or a null
     * snapshot differs from any non-null value.
     */
    public static boolean isValueChanged(Map<String, String> original, String key, String value) {
        String saved = original == null ? null : original.get(key);
        return !TextUtils.equals(saved, value);
    }
    //endregion
}
