/*
 * Writes formatted log lines to Android's log at debug, verbose or error level. Each method builds
 * a tag from the file name and line number of a stack frame at a fixed depth. Each method builds a
 * message that starts with the current time and the thread name. Every method returns the result
 * of Log.println.
 */
package app.log;

import android.util.Log;

import java.text.SimpleDateFormat;

public final class Logger {
    public static class Lock {
    }
    public static class Helper {
    }
    public static final Lock lock = new Lock();
    public static Helper helper = new Helper();
    /**
     * String.format runs only when args are given, so a message containing '%' with no args is
     * logged as is.
     */
    public static int logDebug(Object msg, Object... args) {
        String msgStr = String.valueOf(msg);
        if (args.length > 0) msgStr = String.format(msgStr, args);
        // Index 5 picks the frame at a fixed depth, so adding or removing calls between the
        // logging site and here changes which file and line go into the tag. A stack shallower
        // than six frames would throw ArrayIndexOutOfBoundsException.
        StackTraceElement caller = Thread.currentThread().getStackTrace()[5];
        // The tag looks like "/Foo.java:42", and the message looks like "HH:mm:ss.SSS main text",
        // where main is the thread name. A new SimpleDateFormat is built on every call, so no
        // formatter is shared between threads.
        return Log.println(Log.DEBUG, new StringBuilder("").append("/").append(caller.getFileName()).append(":").append(caller.getLineNumber()).toString(), String.format("%s %s %s", new SimpleDateFormat("HH:mm:ss.SSS").format(Long.valueOf(System.currentTimeMillis())), Thread.currentThread().getName(), msgStr));
    }
    public static int logErrorWithMessage(Throwable tr, Object msg, Object... args) {
        String msgStr = String.valueOf(msg);
        if (args.length > 0) msgStr = String.format(msgStr, args);
        // The stack trace goes on its own line after the formatted message.
        msgStr = msgStr + '\n' + Log.getStackTraceString(tr);
        StackTraceElement caller = Thread.currentThread().getStackTrace()[5];
        return Log.println(Log.ERROR, new StringBuilder("").append("/").append(caller.getFileName()).append(":").append(caller.getLineNumber()).toString(), String.format("%s %s %s", new SimpleDateFormat("HH:mm:ss.SSS").format(Long.valueOf(System.currentTimeMillis())), Thread.currentThread().getName(), msgStr));
    }
    public static int logVerbose(Object msg, Object... args) {
        String msgStr = String.valueOf(msg);
        if (args.length > 0) msgStr = String.format(msgStr, args);
        StackTraceElement caller = Thread.currentThread().getStackTrace()[5];
        return Log.println(Log.VERBOSE, new StringBuilder("").append("/").append(caller.getFileName()).append(":").append(caller.getLineNumber()).toString(), String.format("%s %s %s", new SimpleDateFormat("HH:mm:ss.SSS").format(Long.valueOf(System.currentTimeMillis())), Thread.currentThread().getName(), msgStr));
    }
    /**
     * Logs only the throwable's stack trace, with no caller-supplied text and no formatting.
     */
    public static int logError(Throwable tr) {
        String msgStr = Log.getStackTraceString(tr);
        StackTraceElement caller = Thread.currentThread().getStackTrace()[5];
        return Log.println(Log.ERROR, new StringBuilder("").append("/").append(caller.getFileName()).append(":").append(caller.getLineNumber()).toString(), String.format("%s %s %s", new SimpleDateFormat("HH:mm:ss.SSS").format(Long.valueOf(System.currentTimeMillis())), Thread.currentThread().getName(), msgStr));
    }
}
