/*
 * Treats null, the empty string and the literal text null as empty.
 */
package com.selvenor.utils;

public class StringUtil {

    public static boolean isNullOrEmpty(String input) {
        return (input == null) || "".equals(input) || "null".equals(input);
    }
}
