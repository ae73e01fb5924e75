/*
 * Static logging wrapper over android.util.Log that drops every call unless setEnabled(true) has
 * been called. Most methods build their tag from the caller's stack frame through callerTag,
 * prefixed with the shared tag field when it is set; the WithTag variants use the given tag
 * instead. The Block variants pass the message through splitLines, which pretty-prints JSON
 * objects or arrays, then log each resulting line between a header and a footer line under one
 * tag.
 */
package unnamed;

import android.text.TextUtils;
import android.util.Log;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DebugLog {
	/**
	 * Shared prefix: when non-empty, callerTag puts it before every generated tag, so one
	 * assignment affects all later calls.
	 */
	public static String		tag   = "";
	/**
	 * Starts false, so every logging method does nothing until setEnabled(true) is called.
	 */
	private static boolean		enabled;

	/**
	 * debug log
	 */
	public static void debug(String msg) {
		if (DebugLog.enabled) {
			Log.d(DebugLog.callerTag(), msg);
		}
	}

	/**
	 * debug log
	 */
	public static void debugWithTag(String LogTag, String msg) {
		if (DebugLog.enabled) {
			// The given tag is used as is, so no stack walk happens and the shared tag prefix is
			// not added.
			Log.d(LogTag, msg);
		}
	}

	/**
	 * debug log
	 */
	public static void debugThrowable(String msg, Throwable throwable) {
		if (DebugLog.enabled) {
			Log.d(DebugLog.callerTag(), msg, throwable);
		}
	}

	/**
	 * debug log, multiple line 日志块
	 */
	public static void debugBlock(String msg) {
		if (DebugLog.enabled) {
			// The tag is computed once and reused for the header, every line and the footer, so
			// the whole block shares one tag and the stack is walked only once.
			String logTag = DebugLog.callerTag();
			String[] lines = DebugLog.splitLines(msg);

			Log.d(logTag, StringDecoder.decode(""));
			for (String line : lines) {
				// Each line gets the same decoded prefix, which keeps the block grouped between
				// the header above and the footer below.
				Log.d(logTag, StringDecoder.decode("") + line);
			}
			Log.d(logTag, StringDecoder.decode(""));
		}
	}

	/**
	 * error log
	 */
	public static void error(String msg) {
		if (DebugLog.enabled) {
			Log.e(DebugLog.callerTag(), msg);
		}
	}

	/**
	 * error log
	 */
	public static void errorWithTag(String LogTag, String msg) {
		if (DebugLog.enabled) {
			Log.e(LogTag, msg);
		}
	}

	/**
	 * error log
	 */
	public static void errorThrowable(String msg, Throwable throwable) {
		if (DebugLog.enabled) {
			Log.e(DebugLog.callerTag(), msg, throwable);
		}
	}

	/**
	 * error log, multiple line 日志块
	 */
	public static void errorBlock(String msg) {
		if (DebugLog.enabled) {
			String logTag = DebugLog.callerTag();
			String[] lines = DebugLog.splitLines(msg);

			Log.e(logTag, StringDecoder.decode(""));
			for (String line : lines) {
				Log.e(logTag, StringDecoder.decode("") + line);
			}
			Log.e(logTag, StringDecoder.decode(""));
		}
	}

	/**
	 * Builds a tag from the calling class, method and line number.
	 */
	private static String callerTag() {
		// Frame 4 is reached after the stack-capture frames, callerTag itself and the public
		// DebugLog method, which leaves the code that called DebugLog. Calling callerTag through
		// any extra helper method would shift this index.
		int stackIndex = 4;
		StackTraceElement[] stackTraceElements = Thread.currentThread().getStackTrace();
		StackTraceElement target = stackTraceElements[stackIndex];
		String callerClassName = target.getClassName();
		// Keeps only the text after the last occurrence of the decoded separator. When that
		// separator is absent, lastIndexOf gives -1 and the full class name is kept.
		callerClassName = callerClassName.substring(callerClassName.lastIndexOf(StringDecoder.decode("")) + 1);
		String callerMethodName = target.getMethodName();
		int callerLinenumber = target.getLineNumber();
		// The class name, method name and line number fill a decoded format string in that order.
		String tagStr = String.format(StringDecoder.decode(""),
				callerClassName,
				callerMethodName,
				Integer.valueOf(callerLinenumber));
		if (!TextUtils.isEmpty(DebugLog.tag)) {
			tagStr = DebugLog.tag + StringDecoder.decode("") + tagStr;
		}
		return tagStr;
	}

	/**
	 * Pretty-prints JSON content if possible and splits the message into lines.
	 */
	private static String[] splitLines(String msg) {
		// If the text only looks like JSON and fails to parse, the JSONException is swallowed and
		// the message is split as given.
		try {
			if (msg.startsWith(StringDecoder.decode(""))) {
				// An indent of 4 spreads JSON over several lines. For example, {"a":1,"b":2}
				// becomes four lines: the opening brace, one line per key indented by four spaces,
				// and the closing brace.
				msg = new JSONObject(msg).toString(4);
			}
			else if (msg.startsWith(StringDecoder.decode(""))) {
				msg = new JSONArray(msg).toString(4);
			}
		}
		catch (JSONException e) {
		}
		String lineSeparator = System.getProperty(StringDecoder.decode(""));
		// Falls back to a newline when the property is unset, so split always gets a pattern.
		// Split treats that pattern as a regular expression and drops trailing empty strings.
		if (lineSeparator == null) {
			lineSeparator = "\n";
		}
		return msg.split(lineSeparator);
	}

	/**
	 * info log
	 */
	public static void info(String msg) {
		if (DebugLog.enabled) {
			Log.i(DebugLog.callerTag(), msg);
		}
	}

	/**
	 * info log
	 */
	public static void infoThrowable(String msg, Throwable throwable) {
		if (DebugLog.enabled) {
			Log.i(DebugLog.callerTag(), msg, throwable);
		}
	}

	/**
	 * info log, multiple line 日志块
	 */
	public static void infoBlock(String msg) {
		if (DebugLog.enabled) {
			String logTag = DebugLog.callerTag();
			String[] lines = DebugLog.splitLines(msg);

			Log.i(logTag, StringDecoder.decode(""));
			for (String line : lines) {
				Log.i(logTag, StringDecoder.decode("") + line);
			}
			Log.i(logTag, StringDecoder.decode(""));
		}
	}

	/**
	 * 查询是否打开Log调试模式
	 */
	public static boolean isEnabled() {
		return DebugLog.enabled;
	}

	/**
	 * 设置是否Log启用调试模式
	 */
	public static void setEnabled(boolean enabled) {
		// The new value applies to the next call of any logging method.
		DebugLog.enabled = enabled;
	}

	/**
	 * verbose log
	 */
	public static void verbose(String msg) {
		if (DebugLog.enabled) {
			Log.v(DebugLog.callerTag(), msg);
		}
	}

	/**
	 * verbose log
	 */
	public static void verboseThrowable(String msg, Throwable throwable) {
		if (DebugLog.enabled) {
			Log.v(DebugLog.callerTag(), msg, throwable);
		}
	}

	/**
	 * verbose log, multiple line 日志块
	 */
	public static void verboseBlock(String msg) {
		if (DebugLog.enabled) {
			String logTag = DebugLog.callerTag();
			String[] lines = DebugLog.splitLines(msg);

			Log.v(logTag, StringDecoder.decode(""));
			for (String line : lines) {
				Log.v(logTag, StringDecoder.decode("") + line);
			}
			Log.v(logTag, StringDecoder.decode(""));
		}
	}

	/**
	 * warn log
	 */
	public static void warn(String msg) {
		if (DebugLog.enabled) {
			Log.w(DebugLog.callerTag(), msg);
		}
	}

	/**
	 * warn log
	 */
	public static void warnThrowable(String msg, Throwable throwable) {
		if (DebugLog.enabled) {
			Log.w(DebugLog.callerTag(), msg, throwable);
		}
	}

	/**
	 * warn log, multiple line 日志块
	 */
	public static void warnBlock(String msg) {
		if (DebugLog.enabled) {
			String logTag = DebugLog.callerTag();
			String[] lines = DebugLog.splitLines(msg);

			Log.w(logTag, StringDecoder.decode(""));
			for (String line : lines) {
				Log.w(logTag, StringDecoder.decode("") + line);
			}
			Log.w(logTag, StringDecoder.decode(""));
		}
	}

	/**
	 * wtf log
	 */
	public static void wtf(String msg) {
		if (DebugLog.enabled) {
			// Log.wtf reports a condition that should never occur, and depending on platform
			// settings it may do more than write a log line.
			Log.wtf(DebugLog.callerTag(), msg);
		}
	}

	/**
	 * wtf log
	 */
	public static void wtfThrowable(String msg, Throwable throwable) {
		if (DebugLog.enabled) {
			Log.wtf(DebugLog.callerTag(), msg, throwable);
		}
	}

	/**
	 * wtf log, multiple line 日志块
	 */
	public static void wtfBlock(String msg) {
		if (DebugLog.enabled) {
			String logTag = DebugLog.callerTag();
			String[] lines = DebugLog.splitLines(msg);

			Log.wtf(logTag, StringDecoder.decode(""));
			for (String line : lines) {
				Log.wtf(logTag, StringDecoder.decode("") + line);
			}
			Log.wtf(logTag, StringDecoder.decode(""));
		}
	}

}
