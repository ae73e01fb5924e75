/*
 * Fills two ACRA report fields from the report data: the printed stack trace, preceded by an
 * optional message, and a short hex hash of the frames. It reports Order.FIRST and, through c,
 * always asks for the stack trace field.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.PrintWriter;
import java.io.StringWriter;

import org.acra.ReportField;
import org.acra.collector.Collector;
import org.acra.config.CoreConfiguration;

public final class StackTraceCollector extends b25 {
	public StackTraceCollector() {
		super(ReportField.STACK_TRACE, ReportField.STACK_TRACE_HASH);
	}

	@NonNull
	private String getStackTraceString(@Nullable String message, @Nullable Throwable throwable) {

		final StringWriter errors = new StringWriter();
		final PrintWriter pw = new PrintWriter(errors);
		if (message != null && !TextUtils.isEmpty(message)) {
			pw.println(message);
		}
		Throwable cause = throwable;
		// Walks the cause chain, printing each throwable's trace in turn; a null throwable leaves
		// only the message, or an empty string.
		while (cause != null) {
			cause.printStackTrace(pw);
			cause = cause.getCause();
		}
		final String stacktraceAsString = errors.toString();
		pw.close();
		return stacktraceAsString;
	}

	@NonNull
	private String getStackTraceHash(@Nullable Throwable throwable) {
		final StringBuilder res = new StringBuilder();
		Throwable t = throwable;
		while (t != null) {
			// Only class and method names enter the hash, not line numbers or messages, so e.g.
			// frames Foo.run then Foo.call hash the string FoorunFoocall; a null throwable hashes
			// the empty string, giving "0".
			for (final StackTraceElement e : t.getStackTrace()) {
				res.append(e.getClassName());
				res.append(e.getMethodName());
			}
			t = t.getCause();
		}
		return Integer.toHexString(res.toString().hashCode());
	}

	@Override
	public void b(ReportField reportField, @NonNull Context context, @NonNull CoreConfiguration config, @NonNull w15 reportData, @NonNull b35 target) throws Exception {
		switch (reportField) {
			case STACK_TRACE:
				target.o(ReportField.STACK_TRACE, getStackTraceString(reportData.h(), reportData.g()));
				break;
			case STACK_TRACE_HASH:
				target.o(ReportField.STACK_TRACE_HASH, getStackTraceHash(reportData.g()));
				break;
			default:
				// Any field other than the two passed to the super constructor is rejected.
				throw new IllegalArgumentException();
		}
	}

	@Override
	public boolean c(@NonNull Context context, @NonNull CoreConfiguration config, @NonNull ReportField collect, @NonNull w15 reportData) {
		return collect == ReportField.STACK_TRACE || super.c(context, config, collect, reportData);
	}

	@Override
	@NonNull
	public Collector.Order getOrder() {
		return Collector.Order.FIRST;
	}
}
