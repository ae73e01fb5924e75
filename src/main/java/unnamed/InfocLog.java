/*
 * Debug logging and error reporting under the tag "infoc_log", gated by the static debugEnabled
 * switch. logException turns a stack trace into text and passes it to reportError. When
 * debugEnabled is off, reportError only writes to Logcat. When it is on, reportError builds an
 * InfocTask for table "85" with err_code 0 and the message, hands it to InfocReporter, and counts
 * it in errorCount.
 */
package unnamed;

import android.content.ContentValues;
import android.util.Log;

import com.cm.base.infoc.for_.for_;

import java.io.PrintWriter;
import java.io.StringWriter;

public final class InfocLog {

    public static boolean debugEnabled;

    /**
     * Process-wide count of reported errors; nothing here resets it.
     */
    private static int errorCount;

    private static final String TAG = "infoc_log";

    public static void logException(Exception e) {
        StringWriter writer = new StringWriter();
        PrintWriter printWriter = new PrintWriter(writer);
        e.printStackTrace(printWriter);
        reportError(writer.toString());
    }

    public static void logDebug(String content){
        if( debugEnabled ){
            Log.d(TAG,content);
        }
    }
    public static void logWithPid(String content) {
        if (debugEnabled) {
            Log.e(TAG, content + "   PID:" + android.os.Process.myPid() + " TID:" + android.os.Process.myTid());
        }
    }
    public static void logDebugOrThrow(String content) {
        if( debugEnabled ){
            // In debug mode the content is thrown as a RuntimeException so the problem surfaces at
            // once; otherwise it is only logged.
            if (NetworkSettings.isDebugMode()) {
                throw new RuntimeException(content);
            } else {
                Log.e(TAG,content);
            }
        }
    }
    public static void reportError(String msg) {
        if (!debugEnabled) {
            Log.e(TAG, msg);
            return;

        }
        // Checked before incrementing, so at most 11 tasks are reported (counts 0 to 10). Nothing
        // is reported while the NetworkSettings status is CLOSED.
        if (NetworkSettings.getStatus() == for_.CLOSED || errorCount > 10 ) {
            return;
        }

        ContentValues values = new ContentValues();
        values.put("err_code", Integer.valueOf(0));
        values.put("msg", msg);

        InfocTask task = new InfocTask();
        task.priority = 6;
        task.contentValues = values;
        task.tableName = "85";

        InfocReporter.getInstance().report(task);
        errorCount++;
    }
}
