/*
 * Null-tolerant emptiness checks for lists; isNullOrEmpty only delegates to isEmpty.
 */
package net.branoza.mobile.util;

import java.util.List;

public class ListUtils {
    /**
     * True for null or empty.
     */
    public static boolean isEmpty(List list) {
        return list == null || list.isEmpty();
    }

    public static boolean isNullOrEmpty(List list) {
        return isEmpty(list);
    }
}
