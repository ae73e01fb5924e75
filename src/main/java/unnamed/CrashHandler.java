/*
 * Installs itself as the process-wide default uncaught-exception handler and turns each reported
 * throwable into a report file of key=value lines, saved in a directory under external storage.
 * handleException gathers package, build, disk, memory and display details plus caller-supplied
 * pairs into one shared Properties object. It adds the message and stack traces, then writes
 * everything through saveCrashInfo and writeProperties. The reporting mode decides whether the
 * user sees a toast, a notification or nothing, and whether an uncaught exception goes on to the
 * earlier handler or kills the process. init must run first, because the context it stores is used
 * for listing, collecting and notifying.
 */
package unnamed;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.os.StatFs;
import android.widget.Toast;

import androidx.core.app.NotificationCompat;

import com.blankj.utilcode.util.AppUtils;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;
import com.obraren.tool.statistics.R;
import com.obraren.tool.statistics.internal.crashreport.CrashReportDialog;
import com.obraren.tool.statistics.internal.crashreport.ReportingInteractionMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.URL;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

/**
 * Used as a singleton through getInstance. Entries put into properties for one report stay there
 * for later reports, because nothing in this class removes them.
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {
    private static final String LOG_TAG = StringDecoder.decode("");

    /**
     * Property keys under which collectDeviceInfo stores each collected value in the report.
     */
    private static final String KEY_VERSION_NAME = StringDecoder.decode("");
    private static final String KEY_VERSION_CODE = StringDecoder.decode("");
    private static final String KEY_VERSION_INFO = StringDecoder.decode("");
    private static final String KEY_PACKAGE_NAME = StringDecoder.decode("");
    private static final String KEY_FILES_DIR = StringDecoder.decode("");
    private static final String KEY_MODEL = StringDecoder.decode("");
    private static final String KEY_OS_VERSION = StringDecoder.decode("");
    private static final String KEY_BOARD = StringDecoder.decode("");
    private static final String KEY_BRAND = StringDecoder.decode("");
    private static final String KEY_DEVICE = StringDecoder.decode("");
    private static final String KEY_DISPLAY = StringDecoder.decode("");
    private static final String KEY_FINGERPRINT = StringDecoder.decode("");
    private static final String KEY_HOST = StringDecoder.decode("");
    private static final String KEY_BUILD_ID = StringDecoder.decode("");
    private static final String KEY_PHONE_MODEL = StringDecoder.decode("");

    private static final String KEY_PRODUCT_INFO = StringDecoder.decode("");

    private static final String KEY_BUILD_TAGS = StringDecoder.decode("");
    private static final String KEY_BUILD_TIME = StringDecoder.decode("");
    private static final String KEY_BUILD_TYPE = StringDecoder.decode("");
    private static final String KEY_BUILD_USER = StringDecoder.decode("");
    private static final String KEY_TOTAL_DISK = StringDecoder.decode("");
    private static final String KEY_AVAILABLE_DISK = StringDecoder.decode("");
    private static final String KEY_CUSTOM_INFO = StringDecoder.decode("");
    private static final String KEY_STACK_TRACE = StringDecoder.decode("");
    /**
     * Substrings that saveCrashInfo looks for in the stored stack trace to set hasJavaCrashInfo or
     * hasOtherCrashInfo.
     */
    private static final String MARKER_CRASH_A = StringDecoder.decode("");
    private static final String MARKER_CRASH_B = StringDecoder.decode("");
    private static final String MARKER_CRASH_C = StringDecoder.decode("");
    private static final String KEY_DEVICE_ID = StringDecoder.decode("");
    private static final String KEY_DENSITY = StringDecoder.decode("");
    private static final String KEY_MAX_MEMORY = StringDecoder.decode("");

    public static final String KEY_EXTRA_INFO = StringDecoder.decode("");
    /**
     * Once this key has any value in properties, saveCrashInfo puts FILE_PREFIX into the report
     * file name.
     */
    public static final String KEY_NATIVE_MARKER = StringDecoder.decode("");
    private static final int MAX_STORED_REPORTS = 5;
    /**
     * Default mode when no other is given. In SILENT mode, uncaughtException passes the crash on
     * to the previous handler instead of killing the process.
     */
    private ReportingInteractionMode reportingMode =
        ReportingInteractionMode.SILENT;
    /**
     * isAllReportFiles tests saved names against FILE_PREFIX, and listCrashFiles keeps only names
     * that end with its own suffix string.
     */
    public static final String FILE_PREFIX = StringDecoder.decode("");
    public static final String FILE_SUFFIX = StringDecoder.decode("");

    private static CrashHandler instance;

    private Context context;

    /**
     * Handler that was installed before init ran. It is put back by restoreDefaultHandler and
     * called directly in SILENT mode.
     */
    private Thread.UncaughtExceptionHandler defaultHandler;

    /**
     * Report data shared by collectDeviceInfo, handleException, saveCrashInfo and writeProperties,
     * in that order for each report.
     */
    private Properties properties = new Properties();

    /**
     * Caller-supplied pairs that buildCustomInfo flattens into a single report entry.
     */
    public Map<String, String> customInfo = new HashMap<String, String>();

    /**
     * Supplies resource ids for toast and notification text and the notification icon.
     * Bundle.getInt yields 0 for a missing key.
     */
    private Bundle extras = new Bundle();

    /**
     * Static, so every instance sees the last value given to setReportUri. uploadCrashInfo builds
     * its URL from it.
     */
    private static Uri reportUri;
    public static final String EXTRA_CRASH_MESSAGE = StringDecoder.decode("");
    /**
     * Built and cached on the first getCrashDir call.
     */
    private String crashDirPath = null;

    /**
     * Both flags are cleared before each save and may be set by saveCrashInfo. If either is set,
     * handleException skips onCrashSaved.
     */
    private boolean hasJavaCrashInfo = false;
    private boolean hasOtherCrashInfo = false;

    /**
     * Replaces the whole bundle rather than merging new keys into it.
     */
    public void setExtras(Bundle extras) {
        this.extras = extras;
    }

    /**
     * Produces one line per entry as key, separator, value, newline, in HashMap iteration order.
     * An empty map gives an empty string.
     */
    private String buildCustomInfo() {
        String result = "";
        for (Map.Entry<String, String> entry : customInfo.entrySet()) {
            String value = entry.getValue();
            result += entry.getKey() + StringDecoder.decode("") + value + "\n";
        }
        return result;
    }

    /**
     * The path is computed from the external storage root once and then reused, so directory
     * creation is tried only on the first call.
     */
    private String getCrashDir() {
        if (crashDirPath == null) {
            crashDirPath = Environment.getExternalStorageDirectory() +
            		StringDecoder.decode("");
            crashDirPath += StringDecoder.decode("");
            crashDirPath += StringDecoder.decode("");
            File crashDir = new File(crashDirPath);
            if (!crashDir.exists()) {
                crashDir.mkdirs();
            }
        }
        return crashDirPath;
    }

    /**
     * Measures the data partition, not external storage, as available blocks times block size in
     * bytes. For example, 1000 blocks of 4096 bytes gives 4,096,000.
     */
    public static long getAvailableDiskSize() {
        File path = Environment.getDataDirectory();
        StatFs stat = new StatFs(path.getPath());
        long blockSize = stat.getBlockSize();
        long availableBlocks = stat.getAvailableBlocks();
        return availableBlocks * blockSize;
    }

    /**
     * Synchronized, so concurrent first calls still create only one instance.
     */
    public static synchronized CrashHandler getInstance() {
        if (instance == null) {
            instance = new CrashHandler();
        }
        return instance;
    }

    /**
     * Same calculation as getAvailableDiskSize, but it counts all blocks: 2000 blocks of 4096
     * bytes gives 8,192,000.
     */
    public static long getTotalDiskSize() {
        File path = Environment.getDataDirectory();
        StatFs stat = new StatFs(path.getPath());
        long blockSize = stat.getBlockSize();
        long totalBlocks = stat.getBlockCount();
        return totalBlocks * blockSize;
    }

    /**
     * Any exception is logged and stops collection at that point, so the report keeps only the
     * entries put before the failure.
     */
    private void collectDeviceInfo(Context context) {
        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
            if (pi != null) {
                properties.put(KEY_VERSION_NAME,
                        pi.versionName == null ? StringDecoder.decode("") : pi.versionName);
                properties.put(KEY_VERSION_CODE,
                        "" + pi.versionCode);
            } else {
                properties.put(KEY_PACKAGE_NAME, StringDecoder.decode(""));
            }
            // Runs on both branches, so it replaces the value the else branch just wrote under the
            // same key.
            properties.put(KEY_PACKAGE_NAME, context.getPackageName());
            properties.put(KEY_MODEL, Build.MODEL);
            properties.put(KEY_OS_VERSION, Build.VERSION.RELEASE);
            properties.put(KEY_BOARD, Build.BOARD);
            properties.put(KEY_BRAND, Build.BRAND);
            properties.put(KEY_DEVICE, Build.DEVICE);
            properties.put(KEY_DISPLAY, Build.DISPLAY);
            properties.put(KEY_FINGERPRINT, Build.FINGERPRINT);
            properties.put(KEY_HOST, Build.HOST);
            properties.put(KEY_BUILD_ID, Build.ID);
            properties.put(KEY_PHONE_MODEL, Build.MODEL);
            int versionCode = AppUtils.getAppVersionCode();
            // Combines the product name, two fixed separator strings and the app version code into
            // one value.
            properties.put(KEY_PRODUCT_INFO, Build.PRODUCT + StringDecoder.decode("") + StringDecoder.decode("") + versionCode);
            properties.put(KEY_BUILD_TAGS, Build.TAGS);
            properties.put(KEY_BUILD_TIME, "" + Build.TIME);
            properties.put(KEY_BUILD_TYPE, Build.TYPE);
            properties.put(KEY_BUILD_USER, Build.USER);
            properties.put(KEY_TOTAL_DISK, "" + getTotalDiskSize());
            properties.put(KEY_AVAILABLE_DISK, "" + getAvailableDiskSize());
            properties.put(KEY_FILES_DIR, context.getFilesDir().getAbsolutePath());
            // Reads from the stored context rather than the parameter. A null result is replaced
            // by a fixed string.
            String deviceId = new MemoryInfoReporter(this.context).describeMemory();
            if (deviceId != null) {
                properties.put(KEY_DEVICE_ID, deviceId);
            } else {
                properties.put(KEY_DEVICE_ID, StringDecoder.decode(""));
            }
            properties.put(KEY_DENSITY, String.valueOf(context.getResources().getDisplayMetrics().density));
            // Integer division gives whole mebibytes, truncated. For example, 268,435,456 bytes
            // becomes 256, and 1.5 MiB becomes 1.
            int memory = (int) (Runtime.getRuntime().maxMemory() / 1024 / 1024);
            String maxMemory = Integer.toString(memory) + StringDecoder.decode("");
            properties.put(KEY_MAX_MEMORY, maxMemory);
        } catch (Exception e) {

            CrashLogger.error(LOG_TAG,
                    StringDecoder.decode(""), e);
        }
    }

    /**
     * Returns the full path of the written file, or null if any step throws.
     */
    private String saveCrashInfo() {
        try {
            CrashLogger.debug(LOG_TAG, StringDecoder.decode(""));
            long timestamp = System.currentTimeMillis();

            String prefix = properties.getProperty(KEY_NATIVE_MARKER) != null ?
            		FILE_PREFIX : "";
            // The name is the directory, the optional prefix, a separator, the current
            // milliseconds and FILE_SUFFIX. Two saves in the same millisecond with the same prefix
            // share one name.
            String fileName = getCrashDir() + (prefix) + StringDecoder.decode("") + timestamp + FILE_SUFFIX;
            File f = new File(fileName);
            // Opened in append mode, so a second save under an existing name adds to that file
            // instead of replacing it.
            FileOutputStream os = new FileOutputStream(f, true);
            CrashLogger.info(LOG_TAG, fileName, this);

            // Expects handleException to have stored the stack trace under this key before
            // calling.
            String crashStack = properties.getProperty(KEY_STACK_TRACE);
            // Finding both the first and second markers sets only the Java flag. The third marker
            // is checked only when that test fails, so one call sets at most one flag.
            if (crashStack.contains(MARKER_CRASH_A) &&
                    crashStack.contains(MARKER_CRASH_B)) {
                hasJavaCrashInfo = true;
            } else if (crashStack.contains(MARKER_CRASH_C)) {
                hasOtherCrashInfo = true;
            }
            // replaceAll treats its first argument as a regular expression, not a literal string.
            crashStack = crashStack.replaceAll(StringDecoder.decode(""), "\n");
            // The normalised trace is stored back, so properties and the file hold the same text.
            properties.setProperty(KEY_STACK_TRACE, crashStack);

            writeProperties(os, properties);
            os.flush();
            os.close();
            return fileName;
        } catch (Exception e) {
            CrashLogger.error(LOG_TAG,
                    StringDecoder.decode(""), e);
        }

        return null;
    }

    /**
     * Adds three fixed entries to the given Properties and sends them to the URL made from
     * reportUri. setReportUri must have been called first.
     */
    private static void uploadCrashInfo(Context context,
            Properties properties) throws IOException,
            KeyManagementException, NoSuchAlgorithmException {
        properties.put(StringDecoder.decode(""), StringDecoder.decode(""));
        properties.put(StringDecoder.decode(""), "");
        properties.put(StringDecoder.decode(""), StringDecoder.decode(""));
        URL url = new URL(reportUri.toString());
        CrashLogger.debug(LOG_TAG, StringDecoder.decode("") + url.toString());
        CrashUploader.upload(properties, url);
    }

    /**
     * Reads the saved file's content and name, then shows a toast on a new thread.
     */
    private void showCrashTip(final Context context, final String path) {
        String stack = FileUtils3.readFileToString(path);
        String crashName = FileUtils3.getFileName(path);

        new Thread() {
            @Override
            public void run() {
                // Toast needs a Looper on the calling thread, and Looper.loop keeps this worker
                // alive so the toast can be shown.
                Looper.prepare();
                Toast toast = Toast.makeText(CrashHandler.this.context, R.string.crash_tip, Toast.LENGTH_LONG);
                toast.show();

                Looper.loop();
            }
        }.start();
    }

    /**
     * Synchronized on the instance, although the field it sets is static.
     */
    public synchronized void setReportUri(Uri uri) {
        reportUri = uri;
    }

    /**
     * Changes the default mode for handleException and the branch that processPendingReports and
     * uncaughtException take.
     */
    public void setReportingMode(ReportingInteractionMode mode) {
        this.reportingMode = mode;
    }

    /**
     * Writes a header string and the current date, then one key=value line per entry, using the
     * platform line separator or "\n". A null Properties writes nothing. The writer is flushed but
     * not closed, so the caller still owns and closes the stream.
     */
    public synchronized void writeProperties(OutputStream out,
             Properties properties)
            throws IOException {
        if (properties == null) {
            return;
        }
        String newLine = System.getProperty(StringDecoder.decode(""));
        if (newLine == null)  {
            newLine = "\n";
        }

        // The builder is reused for every entry and cleared after each write.
        final StringBuilder sb = new StringBuilder(200);

        final OutputStreamWriter writer = new OutputStreamWriter(out,
                StringDecoder.decode(""));
        writer.write(StringDecoder.decode(""));
        writer.write(new Date().toString());
        writer.write(newLine);

        for (Map.Entry<Object, Object> entry : properties.entrySet()) {
            // Keys and values are cast to String, so a non-String entry would throw
            // ClassCastException.
            sb.append((String) entry.getKey());
            sb.append('=');
            sb.append((String) entry.getValue());
            sb.append(newLine);
            writer.write(sb.toString());
            sb.setLength(0);
        }
        writer.flush();
    }

    public void putCustomInfo(String key, String value) {
        customInfo.put(key, value);
    }

    /**
     * Acts only on the last name in the array from listCrashFiles, and File.list gives no
     * guaranteed order. In SILENT or TOAST mode, or in NOTIFICATION mode when every name has
     * FILE_PREFIX, a CrashSendThread starts. In NOTIFICATION mode with any unprefixed name, a
     * notification is posted.
     */
    public void processPendingReports() {
        String[] reportFiles = listCrashFiles();
        if ((reportFiles != null) && (reportFiles.length > 0)) {
            boolean onlyReports = isAllReportFiles(reportFiles);

            if (reportingMode == ReportingInteractionMode.SILENT ||
                    reportingMode == ReportingInteractionMode.TOAST ||
                    (reportingMode == ReportingInteractionMode.NOTIFICATION && onlyReports)) {
                if (reportingMode == ReportingInteractionMode.TOAST) {
                    Toast.makeText(
                            context,
                            extras.getInt(StringDecoder.decode("")),
                            Toast.LENGTH_LONG).show();
                }
                CrashSendThread sendThread = new CrashSendThread();
                // listCrashFiles returns bare names, so the full path is rebuilt from the crash
                // directory.
                sendThread.setFileName(new File(getCrashDir(), reportFiles[reportFiles.length - 1]).getPath());
                sendThread.start();
            } else if (reportingMode == ReportingInteractionMode.NOTIFICATION) {
                // Passes the bare file name, not a full path, into the notification intent.
                CrashHandler.getInstance().showCrashNotification(reportFiles[reportFiles.length - 1]);
            }
        }
    }

    /**
     * An empty array returns true, because no name fails the prefix test.
     */
    public boolean isAllReportFiles(String[] files) {
        for (String file : files) {
            if (!file.startsWith(FILE_PREFIX)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Each delete result is ignored, so a file that cannot be removed is left without notice.
     */
    public void deleteCrashFiles() {
        final String[] crashFileList = listCrashFiles();
        if (crashFileList != null) {
            for (final String fileName : crashFileList) {
                final File fileToDelete = new File(getCrashDir(), fileName);
                fileToDelete.delete();
            }
        }
    }

    /**
     * Puts back the handler captured by init, so a later uncaught exception goes there instead of
     * here.
     */
    public void restoreDefaultHandler() {
        if (defaultHandler != null) {
            Thread.setDefaultUncaughtExceptionHandler(defaultHandler);
        }
    }

    /**
     * Returns null when init has not set a context. Otherwise it returns the names, not paths, of
     * files in the crash directory whose names end with the fixed suffix.
     */
    public String[] listCrashFiles() {
        if (context == null) {
            return null;
        }
        final File dir = new File(getCrashDir());
        if (dir == null) {
            return null;
        }
        return dir.list(new FilenameFilter() {
            @Override
            public boolean accept(final File dir, final String name) {
                return ((name != null) && name.endsWith(StringDecoder.decode("")));
            }
        });
    }

    public void reportException(Throwable throwable) {
        this.handleException(throwable, reportingMode);
    }

    /**
     * A non-null mode argument overrides the stored reportingMode. A null throwable is replaced by
     * a new Exception, so later steps always have a trace to record.
     */
    public void handleException(Throwable throwable,
            ReportingInteractionMode useReportingMode) {

        ReportingInteractionMode mode = useReportingMode != null ? useReportingMode : reportingMode;

        if (throwable == null) {
            throwable = new Exception(StringDecoder.decode(""));
        }

        if (mode == ReportingInteractionMode.TOAST) {
            // Shows the toast on a separate thread that has its own Looper. The toast text id
            // comes from extras.
            Thread thread = new Thread() {
                @Override
                public void run() {
                    Looper.prepare();
                    Toast.makeText(context,
                            extras.getInt(StringDecoder.decode("")),
                            Toast.LENGTH_LONG).show();
                    Looper.loop();
                }
            };

            thread.start();
        }
        this.collectDeviceInfo(this.context);
        properties.put(KEY_CUSTOM_INFO, this.buildCustomInfo());
        final StringWriter info = new StringWriter();
        final PrintWriter printWriter = new PrintWriter(info);
        // PrintWriter.append writes "null" when the message is null.
        printWriter.append(throwable.getMessage());
        throwable.printStackTrace(printWriter);
        CrashLogger.logThrowable(throwable);
        Throwable cause = throwable.getCause();
        // Walks the cause chain and prints each cause's trace into the same writer after the main
        // trace.
        while (cause != null) {
            cause.printStackTrace(printWriter);
            cause = cause.getCause();
        }

        String stacktrace = info.toString();
        properties.put(KEY_STACK_TRACE, stacktrace);
        printWriter.close();

        // Cleared here so the flags reflect only the save that follows.
        hasJavaCrashInfo = false;
        hasOtherCrashInfo = false;

        String saved = this.saveCrashInfo();
        CrashLogger.info(LOG_TAG, saved, this);

        // onCrashSaved runs only when no marker matched and the mode is SILENT or TOAST. It
        // receives null, not the saved path.
        if (!hasJavaCrashInfo && !hasOtherCrashInfo) {
            if (mode == ReportingInteractionMode.SILENT
                    || mode == ReportingInteractionMode.TOAST) {
                onCrashSaved(context, null);
            }
        }
    }

    /**
     * Sets the marker so the saved file name gets FILE_PREFIX, then forces SILENT mode for this
     * report.
     */
    public void reportSilently(Throwable throwable) {
        this.properties.put(KEY_NATIVE_MARKER, StringDecoder.decode(""));
        this.handleException(throwable,
                ReportingInteractionMode.SILENT);
    }

    /**
     * Captures the current default handler before installing this one, so SILENT crashes can still
     * be passed on to it.
     */
    public void init(Context ctx) {
        this.defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
        this.context = ctx;

    }

    /**
     * The icon comes from extras if that key is present, otherwise the platform stat_notify_error.
     * Ticker, title and text are resource ids from extras.
     */
    public void showCrashNotification(String saved) {
        final NotificationManager notificationMgr = (NotificationManager) context.getSystemService(
                StringDecoder.decode(""));

        int icon = extras.containsKey(StringDecoder.decode("")) ? extras.getInt(
                StringDecoder.decode("")) : android.R.drawable.stat_notify_error;

        CharSequence tickerText = context.getText(extras.getInt(StringDecoder.decode("")));
        long when = System.currentTimeMillis();
        CharSequence contentTitle = context.getText(extras.getInt(StringDecoder.decode("")));
        CharSequence contentText = context.getText(extras.getInt(StringDecoder.decode("")));

        // Cancelling and reposting under id 1008 keeps at most one such notification visible from
        // this code.
        notificationMgr.cancel(1008);
        // Tapping the notification opens CrashReportDialog, with the saved name in
        // EXTRA_CRASH_MESSAGE.
        Intent notificationIntent = new Intent(context, CrashReportDialog.class);
        notificationIntent.putExtra(EXTRA_CRASH_MESSAGE, saved);
        CrashLogger.info(LOG_TAG, saved, this);
        PushAutoTrackHelper.hookIntentGetActivity(context, 0, notificationIntent,
                PendingIntent.FLAG_UPDATE_CURRENT);
        // FLAG_UPDATE_CURRENT makes an existing matching PendingIntent take the new extras. The
        // hook calls around it only report the intent and the notify call to the tracking helper.
        PendingIntent contentIntent = PendingIntent.getActivity(context, 0, notificationIntent,
                PendingIntent.FLAG_UPDATE_CURRENT);
        PushAutoTrackHelper.hookPendingIntentGetActivity(contentIntent, context, 0, notificationIntent,
                PendingIntent.FLAG_UPDATE_CURRENT);

        NotificationCompat.Builder rNotificationBuilder = new NotificationCompat.Builder(context);
        rNotificationBuilder.setSmallIcon(icon).setContentTitle(contentTitle).setContentText(
                contentText).setContentIntent(contentIntent).setWhen(when).setTicker(
                tickerText);

        Notification notification = rNotificationBuilder.build();
        notificationMgr.notify(1008, notification);
        PushAutoTrackHelper.onNotify(notificationMgr, 1008, notification);
    }

    @Override
    public void uncaughtException(final Thread thread, final Throwable exception) {
        // The previous handler is restored before reporting, so a crash during reporting does not
        // come back here. Exceptions from reporting are swallowed so the shutdown steps below
        // still run.
        try {
            restoreDefaultHandler();
            reportException(exception);
        } catch (final Exception fatality) {}

        if (this.reportingMode == ReportingInteractionMode.TOAST) {
            // Wait some time for the toast to popup
            try {
                // Holds this thread for four seconds so the toast thread has time to show before
                // the process ends.
                Thread.sleep(4000);
            } catch (InterruptedException e) {
                CrashLogger.error(LOG_TAG, StringDecoder.decode(""), e);
            }
        }

        // SILENT hands the crash to the previous handler. Every other mode logs the app label with
        // the message and then ends the process.
        if (this.reportingMode == ReportingInteractionMode.SILENT) {
            defaultHandler.uncaughtException(thread, exception);
        } else {
            StringDecoder.decode("");
            try {
                PackageManager pm = CrashHandler.this.context.getPackageManager();
                CharSequence appLabel = pm.getApplicationInfo(this.context
                        .getPackageName(), 0).loadLabel(pm);
                CrashLogger.error(LOG_TAG,
                        appLabel + StringDecoder.decode("") + exception.getMessage(), exception);
            } catch (PackageManager.NameNotFoundException e) {
                CrashLogger.error(LOG_TAG,
                        StringDecoder.decode(""), e);
            } finally {
                CrashLogger.info(LOG_TAG, StringDecoder.decode("")
                        + android.os.Process.myPid(), this);
                // In the finally block, so the process is killed and exits with status 10 even
                // when the label lookup fails.
                android.os.Process.killProcess(android.os.Process.myPid());
                System.exit(10);
            }
        }
    }
    /**
     * Runs showCrashTip for the file name given through setFileName, and logs a warning if it
     * throws.
     */
    public final class CrashSendThread extends Thread {

        private String filePath = null;

        private String fileName = null;

        public CrashSendThread() {
        }

        @Override
        public void run() {
            try {
                    showCrashTip(CrashHandler.this.context, fileName);
            } catch (Exception e) {
                CrashLogger.warn(StringDecoder.decode(""), "", this);
            }
        }

        public void setFileName(String fileName) {
            this.fileName = fileName;
        }

        public void setFilePath(String filePath) {
            this.filePath = filePath;
        }

        /**
         * Fills in the outer context only when none is set, and never replaces an existing one.
         */
        public void ensureContext(Context context) {
            if (CrashHandler.this.context == null) {
                CrashHandler.this.context = context;
            }
        }
    }

    /**
     * Empty hook. handleException calls it with a null path after a save in SILENT or TOAST mode
     * when no marker matched.
     */
    public void onCrashSaved(Context context, String crashFilePath) {

    }
}
