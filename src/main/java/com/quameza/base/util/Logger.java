/*
 * Logging facade with trace, verbose, debug, info and warn entry points. Each passes the message
 * to logChunks and then to emitLog. DEBUG_ENABLED is set to false in the static block, so
 * logChunks does no work, and emitLog has an empty body, so no call produces output. Throwables
 * are turned into full stack-trace text before they are passed on.
 */
package com.quameza.base.util;

import android.text.TextUtils;

import java.io.PrintWriter;
import java.io.StringWriter;

public class Logger {

    /**
     * When chunking is on, messages are split into pieces of at most this many characters.
     */
    private static final int MAX_CHUNK_LENGTH = 2000;
    private static final boolean DEBUG_ENABLED;

    static {
        DEBUG_ENABLED = false;
    }

    private static final int LEVEL_TRACE = 1;
    private static final int LEVEL_VERBOSE = 2;
    private static final int LEVEL_DEBUG = 3;
    private static final int LEVEL_INFO = 4;
    private static final int LEVEL_WARN = 5;

    public static void verbose(String tag, String msg) {
        logChunks(LEVEL_VERBOSE, tag, msg);
        emitLog(tag, msg);
    }

    public static void warn(String tag, String msg) {
        logChunks(LEVEL_WARN, tag, msg);
        emitLog(tag, msg);
    }

    public static void warnWithThrowableMessage(String tag, String prefix, Throwable e) {
        // The header is prefix plus a fixed separator line, so it is never empty and the newline
        // before the trace is always added. With an empty prefix, the text starts with blank
        // lines.
        String header = prefix
                +"\n\n-----------"
                +"这是开发者打印的异常信息，不是BUG，测试者可以忽略-----------\n";
        String exceptionStackTrace = header
                + (TextUtils.isEmpty(header) ? "" : "\n")
                + stackTraceToString(e);
        logChunks(LEVEL_WARN, tag, exceptionStackTrace);
        emitLog(tag, exceptionStackTrace);
    }

    public static void warnThrowable(String tag, Throwable e) {
        warnWithThrowableMessage(tag, "", e);
    }

    /**
     * Returns "" for null. Otherwise printStackTrace writes the trace, including its "Caused by"
     * sections, into a StringWriter, and flush empties the PrintWriter's buffer before the text is
     * read.
     */
    private static String stackTraceToString(Throwable t) {
        if (t == null) {
            return "";
        }
        Throwable cause = t;
        while (cause != null) {
            cause = cause.getCause();
        }
        StringWriter writer = new StringWriter();
        PrintWriter printWriter = new PrintWriter(writer);
        t.printStackTrace(printWriter);
        printWriter.flush();
        return writer.toString();
    }

    public static void debug(String tag, String msg) {
        logChunks(LEVEL_DEBUG, tag, msg);
        emitLog(tag, msg);
    }

    private static String buildLogMessage(String log) {
        StackTraceElement[] stackTraces = Thread.currentThread().getStackTrace();
        // Index 5 counts frames from the top of the current thread's stack. The class and line it
        // reports therefore shift whenever a wrapper such as warnThrowable adds a frame.
        String wholeClassName = stackTraces[5].getClassName();
        String className = wholeClassName.substring(wholeClassName.lastIndexOf(".") + 1);
        return "(" + className + ".java:" + stackTraces[5].getLineNumber() + ") " + log;
    }

    private static void logChunks(int level, String tag, String msg) {
        if (DEBUG_ENABLED && msg != null) {
            int length = msg.length();
            // A 4500-character message yields the pieces 0–2000, 2000–4000 and 4000–4500; Math.min
            // keeps the last end inside the string.
            for (int i = 0; i < length; i += MAX_CHUNK_LENGTH) {
                int end = Math.min(i + MAX_CHUNK_LENGTH, length);
                final String log = msg.substring(i, end);

                switch (level) {
                    case LEVEL_TRACE:
                        break;
                    case LEVEL_VERBOSE:
                        break;
                    case LEVEL_DEBUG:
                        break;
                    case LEVEL_INFO:
                        buildLogMessage(log);
                        break;
                    case LEVEL_WARN:
                        buildLogMessage(log);
                        break;
                }
            }
        }
    }

    public static void trace(String tag, String msg) {
        logChunks(LEVEL_TRACE, tag, msg);
        emitLog(tag, msg);
    }

    public static void info(String tag, String msg) {
        logChunks(LEVEL_INFO, tag, msg);
        emitLog(tag, msg);
    }

    private static void emitLog(String tag, String msg) {
    }

}
