/*
 * Declares log severity levels and a static log method taking a tag, message and level, which
 * FileUtils calls while zipping.
 */
package com.dalbevik.keepitsafe.app.utils;

public class DebugUtils {
    public enum DebugMessageType {
        ERROR,
        DEBUG,
        VERBOSE,
        INFO,
        WARNING
    }

    public static void log(String tag, String message, DebugMessageType type) {
    }
}
