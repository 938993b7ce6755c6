/*
 * Routes every overload into the four-argument log, which only reads the class, method and line of
 * the exception's first stack frame and writes nothing; the tag, message and type are not used.
 */
package com.dorvimex.leasing_loan.tools;

public class DebugUtil {
    public static final boolean DEBUG = false;
    public static final String TAG = "ParkCafe";

    public enum DEBUG_TYPE {Info, Warning, Error, Debug}

    public static void log(Exception ex) {
        log(TAG, ex, "", DEBUG_TYPE.Debug.toString());
    }

    public static void logError(Exception ex, Object message) {
        log(TAG, ex, message, DEBUG_TYPE.Error.toString());
    }

    public static void logWarning(Exception ex, Object message) {
        log(TAG, ex, message, DEBUG_TYPE.Warning.toString());
    }


    public static void logInfo(Exception ex, Object message) {
        log(TAG, ex, message, DEBUG_TYPE.Info.toString());
    }

    public static void logDebug(Exception ex, Object message) {
        log(TAG, ex, message, DEBUG_TYPE.Debug.toString());
    }

    public static void log(Exception ex, Object message) {
        log(TAG, ex, message, DEBUG_TYPE.Debug.toString());
    }

    public static void log(Exception ex, Object message, String debugType) {
        log(TAG, ex, message, debugType);
    }

    /**
     * ex must be non-null and have at least one stack frame; callers pass new Exception() so that
     * frame is the calling line.
     */
    public static void log(String TAG, Exception ex, Object message, String type) {
        ex.getStackTrace()[0].getClassName();
        ex.getStackTrace()[0].getMethodName();
        ex.getStackTrace()[0].getLineNumber();
    }


}
