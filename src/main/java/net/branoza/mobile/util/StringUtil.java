/*
 * Static string helpers: blank checks (also used by the signing code), a coloured HTML font
 * wrapper, MD5 hex digests, a mobile-number pattern check and epoch-millisecond date formatting.
 */
package net.branoza.mobile.util;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 字符串工具类
 */
public class StringUtil {
    /**
     * Used whenever the caller passes a blank pattern, not only null.
     */
    private static final String DEFAULT_DATE_FORMAT = "yyyy-MM-dd HH:mm:ss";

    /**
     * True for null, empty or whitespace only.
     */
    public static boolean isBlank(String str) {
        // trim strips every character up to and including space, so a string of only tabs or
        // newlines is blank too.
        return str == null || str.trim().length() == 0;
    }

    public static boolean isNotBlank(String str) {
        return !isBlank(str);
    }

    /**
     * Wraps the text in a coloured font tag, for callers that pass the result to Html.fromHtml.
     * Null gives "".
     */
    public static String fromHtml(String str) {
        if (str == null) {
            return "";
        }
        return "<font color=\"#1BA79B\">" + str + "</font>";
    }

    /**
     * Lower-case hex MD5 of the UTF-8 bytes.
     */
    public static String getMD5(String str) {
        try {
            // A null str throws NullPointerException here, outside the catch.
            byte[] digest = MessageDigest.getInstance("MD5").digest(str.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // Masking with 0xff turns a negative byte into 0-255, and %02x pads it to exactly
                // two digits: -1 gives ff and 10 gives 0a.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException | java.io.UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * 11-digit mainland mobile number: 1, then 3-9, then nine digits.
     */
    public static boolean isMobilePhone(String phone) {
        // matches must cover the whole string, so spaces, a +86 prefix or extra digits all fail.
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    /**
     * @param time   milliseconds since the epoch, as a string
     * @param format a SimpleDateFormat pattern; null means yyyy-MM-dd HH:mm:ss
     */
    public static String timeStamp2Date(String time, String format) {
        if (isBlank(time)) {
            return "";
        }
        if (isBlank(format)) {
            format = DEFAULT_DATE_FORMAT;
        }
        // Long.valueOf throws NumberFormatException on non-numeric text. A new formatter is built
        // on each call and uses the default time zone and locale, so 0 in UTC gives 1970-01-01
        // 00:00:00.
        return new SimpleDateFormat(format).format(new Date(Long.valueOf(time)));
    }
}
