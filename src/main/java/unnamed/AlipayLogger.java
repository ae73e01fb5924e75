/*
 * Static logging facade that sends each message to one settable sink. debug, info, verbose and
 * warn share one path through format and print, while error and exception add a printed stack
 * trace. Nothing is written until setSink supplies a non-null sink. print swallows any Throwable
 * raised while formatting or inside the sink.
 */
package unnamed;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class AlipayLogger {

    /**
     * Static and shared by every caller; while it is null, print discards every message.
     */
    private static PayLogConfig.LogSink sink;

    private static final String TAG = "alipaysdk";

    public static void setSink(final PayLogConfig.LogSink s) {
        sink = s;
    }

    /**
     * Adds a timestamp formatted in the default locale. A new SimpleDateFormat is made on each
     * call because that class is not thread-safe.
     */
    private static void print(String msg) {
        try {
            if (sink != null) {
                sink.log(String.format("[AlipaySDK] %s %s", new SimpleDateFormat("", Locale.getDefault()).format(new Date()), msg));
            }
        } catch (Throwable ignore) {}
    }

    public static void debug(final String msg, final String se) {
        print(format(msg, se));
    }

    public static void error(final String msg, final String se, final Throwable throwable) {
        print(format(msg, se) + ' ' + stackTraceOf(throwable));
    }

    public static void exception(final Throwable throwable) {
        if (throwable == null) {
            return;
        }
        try {
            print(stackTraceOf(throwable));
        } catch (Throwable ignore) {}
    }

    /**
     * Turns the full printStackTrace output, including any cause chain, into one string.
     */
    private static String stackTraceOf(final Throwable throwable) {
        final StringWriter sw = new StringWriter();
        throwable.printStackTrace(new PrintWriter(sw));
        return sw.toString();
    }

    public static void info(final String msg, final String se) {
        print(format(msg, se));
    }

    public static void verbose(final String msg, final String se) {
        print(format(msg, se));
    }

    public static void warn(final String msg, final String se) {
        print(format(msg, se));
    }

    /**
     * A null msg or se becomes an empty string, so the format call never gets null arguments.
     */
    private static String format(final String msg, final String se) {
        return String.format("", msg == null
                ? ""
                : msg, se == null ? "" : se);
    }

}
