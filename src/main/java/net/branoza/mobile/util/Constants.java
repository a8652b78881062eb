/*
 * Holds shared string and numeric constants, and maps a type code string to a display label and to
 * a hex color string; both lookups compare the code by value against the four code constants.
 */
package net.branoza.mobile.util;

/**
 * 工具类
 */
public class Constants {
    public final static int DEFAULT_TIMEOUT = 1000;
    public static final String CA_HEADER_TO_SIGN_PREFIX_SYSTEM = "X-Ca-";
    public static final String USER_AGENT = "demo/aliyun/java";
    public static final String HMAC_SHA256 = "HmacSHA256";
    public static final String LF = "\n";
    public static final String ENCODING = "UTF-8";

    public static final String IMG = "2";
    public static final String GTP = "1";
    public static final String TXT = "4";
    public static final String PDF = "8";

    /**
     * 获得种子类型
     *
     * @param type 类型
     * @return 类型文字
     */
    public static String getTypeString(String type) {
        // A null type gets its own label, kept apart from the "ERR" given to any unrecognized code
        // such as "3".
        if (type == null) return "NULL";
        if (GTP.equals(type))
            return "GTP";
        else if (IMG.equals(type))
            return "IMG";
        else if (TXT.equals(type))
            return "TXT";
        else if (PDF.equals(type))
            return "PDF";
        else
            return "ERR";
    }

    /**
     * 获得种子颜色
     *
     * @param type 类型
     * @return 类型颜色
     */
    public static String getTypeColor(String type) {
        // Null gets its own color here, separate from the fallback color used for any unrecognized
        // code.
        if (type == null) return "#FF0000";
        if (GTP.equals(type))
            return "#2B99F0";
        else if (IMG.equals(type))
            return "#F66973";
        else if (TXT.equals(type))
            return "#F69232";
        else if (PDF.equals(type))
            return "#2EB476";
        else
            return "#333333";
    }

}
