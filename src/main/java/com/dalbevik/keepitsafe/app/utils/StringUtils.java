/*
 * Blank checks that treat null and whitespace-only text as blank.
 */
package com.dalbevik.keepitsafe.app.utils;

public class StringUtils {

    public static boolean isBlank(CharSequence cs) {
        if (cs == null || cs.toString().trim().length() == 0) {
            return true;
        }
        return false;
    }

    public static String defaultIfBlank(CharSequence str, CharSequence defaultStr) {
        // The text "null" in any letter case also counts as blank, so "NULL" yields defaultStr,
        // which must then be non-null.
        if(str == null || str.toString().trim().length() == 0 || str.toString().equalsIgnoreCase("null")){
            return defaultStr.toString();
        }
        return str.toString();
    }
}
