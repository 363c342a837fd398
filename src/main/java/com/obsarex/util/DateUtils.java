package com.obsarex.util;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Formats and parses the dates the screens show and send. Times are in the device's time zone.
 * Empty or unparseable input gives null (Date), 0 (millis) or "" (text), never an exception.
 */
public class DateUtils {

    public static final String FORMAT_DATE = "yyyy-MM-dd";
    public static final String FORMAT_YEAR_MONTH = "yyyy-MM";
    public static final String FORMAT_DATE_MINUTE = "yyyy-MM-dd HH:mm";
    public static final String FORMAT_DATETIME = "yyyy-MM-dd HH:mm:ss";
    // e.g. 20240131235959, the time stamp signed contract links carry
    public static final String FORMAT_COMPACT = "yyyyMMddHHmmss";
    public static final String FORMAT_CHINESE_DATE = "yyyy年MM月dd日";
    public static final String FORMAT_CHINESE_DATE_TIME_MINUTE = "yyyy年MM月dd日 HH:mm";
    // How the server writes date-times in text fields, and how screens show them
    public static final String SERVER_DATE_FORMAT = FORMAT_DATETIME;
    public static final String DISPLAY_DATE_FORMAT = FORMAT_CHINESE_DATE_TIME_MINUTE;

    private static final long MINUTE = 60 * 1000L;
    private static final long HOUR = 60 * MINUTE;
    private static final long DAY = 24 * HOUR;

    private DateUtils() {
    }

    //region parse

    /**
     * Parses text in the pattern, e.g. ("2024-1-5", FORMAT_DATE) gives 5 January 2024; null when
     * empty or not in the pattern.
     */
    public static Date parseDate(String text, String pattern) {
        if (TextUtils.isEmpty(text)) {
            return null;
        }
        try {
            return new SimpleDateFormat(pattern, Locale.CHINA).parse(text.trim());
        } catch (ParseException e) {
            return null;
        }
    }

    /**
     * Milliseconds of the parsed text, or 0 when it does not parse.
     */
    public static long parseToMillis(String text, String pattern) {
        Date date = parseDate(text, pattern);
        return date == null ? 0L : date.getTime();
    }

    /**
     * A server time: digits are taken as milliseconds, other text is tried as FORMAT_DATETIME,
     * FORMAT_DATE_MINUTE and FORMAT_DATE in that order; null when none fits.
     */
    public static Date toDate(String text) {
        if (TextUtils.isEmpty(text)) {
            return null;
        }
        String value = text.trim();
        if (value.matches("\\d{9,}")) {
            return new Date(Long.parseLong(value));
        }
        String[] patterns = {FORMAT_DATETIME, FORMAT_DATE_MINUTE, FORMAT_DATE};
        for (String pattern : patterns) {
            Date date = parseDate(value, pattern);
            if (date != null) {
                return date;
            }
        }
        return null;
    }
    //endregion

    //region format

    public static String formatDate(Date date, String pattern) {
        if (date == null) {
            return "";
        }
        return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }

    public static String formatDate(long millis, String pattern) {
        return formatDate(new Date(millis), pattern);
    }

    /**
     * Writes text given in the pattern again in the same pattern, e.g. "2024-1-5" becomes
     * "2024-01-05". Text that does not parse is returned as it is.
     */
    public static String formatDate(String text, String pattern) {
        Date date = parseDate(text, pattern);
        return date == null ? (text == null ? "" : text) : formatDate(date, pattern);
    }

    public static String formatMillis(long millis, String pattern) {
        return formatDate(new Date(millis), pattern);
    }

    /**
     * A time given as text: milliseconds or a date as toDate reads it; "" when it is neither.
     */
    public static String formatMillis(String text, String pattern) {
        return formatDate(toDate(text), pattern);
    }

    public static String formatCurrentMillis(String pattern) {
        return formatDate(new Date(), pattern);
    }

    /**
     * Today in FORMAT_DATE.
     */
    public static String getCurrentDate() {
        return formatCurrentMillis(FORMAT_DATE);
    }

    /**
     * The start of a recent period, counted back from now: 1 one month, 2 three months, 3 six
     * months, 4 one year; any other value gives now.
     */
    public static String formatRecent(int period, String pattern) {
        Calendar calendar = Calendar.getInstance();
        switch (period) {
            case 1:
                calendar.add(Calendar.MONTH, -1);
                break;
            case 2:
                calendar.add(Calendar.MONTH, -3);
                break;
            case 3:
                calendar.add(Calendar.MONTH, -6);
                break;
            case 4:
                calendar.add(Calendar.YEAR, -1);
                break;
            default:
                break;
        }
        return formatDate(calendar.getTime(), pattern);
    }

    /**
     * How long ago, in short Chinese: 刚刚 (under a minute), N分钟前, N小时前, N天前 (under 30
     * days), then the date in FORMAT_DATE. A null date gives "".
     */
    public static String formatTimeAgoShort(Date date) {
        if (date == null) {
            return "";
        }
        long diff = System.currentTimeMillis() - date.getTime();
        if (diff < MINUTE) {
            return "刚刚";
        } else if (diff < HOUR) {
            return diff / MINUTE + "分钟前";
        } else if (diff < DAY) {
            return diff / HOUR + "小时前";
        } else if (diff < 30 * DAY) {
            return diff / DAY + "天前";
        }
        return formatDate(date, FORMAT_DATE);
    }
    //endregion

    /**
     * Full years from the birthday to today, as text, e.g. "30"; "" for a null birthday and "0"
     * for a birthday in the future.
     */
    public static String getAge(Date birthday) {
        if (birthday == null) {
            return "";
        }
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTime(birthday);
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // One year less while this year's birthday is still to come
        int nowMonth = now.get(Calendar.MONTH);
        int birthMonth = birth.get(Calendar.MONTH);
        if (nowMonth < birthMonth || (nowMonth == birthMonth
                && now.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return String.valueOf(Math.max(age, 0));
    }
}
