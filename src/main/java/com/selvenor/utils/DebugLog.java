/*
 * Static logging helpers that tag each entry with the calling file and prefix it with the calling
 * method and line. Each public method checks isEnabled, captures a stack trace, stores the
 * caller's frame in shared static fields, then formats and logs.
 */
package com.selvenor.utils;

import android.util.Log;

public class DebugLog {
    private DebugLog() {
    }

    static String callerFile;
    static String callerMethod;
    static int callerLine;

    public static void error(String message) {
        if (isEnabled()) {
            recordCaller(new Throwable().getStackTrace());
            Log.e(callerFile, formatMessage(message));
        }
    }

    /**
     * Index 1 is the caller of the public method, because index 0 is the public method itself, so
     * the trace passed in must be created directly inside that method.
     */
    private static void recordCaller(StackTraceElement[] stackTrace) {
        callerFile = stackTrace[1].getFileName();
        callerMethod = stackTrace[1].getMethodName();
        callerLine = stackTrace[1].getLineNumber();
    }

    // Logging is switched off
    public static boolean isEnabled() {
        return false;
    }

    public static void info(String message) {
        if (isEnabled()) {
            recordCaller(new Throwable().getStackTrace());
            Log.i(callerFile, formatMessage(message));
        }
    }

    public static void debug(String message) {
        if (isEnabled()) {
            recordCaller(new Throwable().getStackTrace());
            Log.d(callerFile, formatMessage(message));
        }
    }

    private static String formatMessage(String message) {
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append("[");
        stringBuffer.append(callerMethod);
        stringBuffer.append(":");
        stringBuffer.append(callerLine);
        stringBuffer.append("] ");
        stringBuffer.append(message);
        return stringBuffer.toString();
    }

}
