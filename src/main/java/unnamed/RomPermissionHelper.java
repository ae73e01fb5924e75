/*
 * Fetches per-ROM permission configurations and drives permission prompts. syncRomPermissions
 * reads a JSON list of ROM items from external storage on a new thread and posts each item to a
 * remote configuration endpoint. For each accepted response it saves the returned data through
 * saveConfig into a per-item file under /sdcard/pconfig. The other methods hand off to
 * PermissionDialog, PermissionFixLauncher, PermissionChecker and StatisticsReporter, passing the
 * permission id 40.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * ROM权限配置助手
 * 负责从服务器同步和保存各ROM的权限配置
 */
public class RomPermissionHelper {

    public static void saveConfig(String packageName, String configData) {
        writeToFile(packageName, configData);
    }

    public static void syncRomPermissions(final Context context) {
        // Runs on its own thread, so the caller returns before any file or network work begins.
        new Thread() {
            @Override
            public void run() {
                try {
                    File configDir = new File("/sdcard/cm_cn_permission.json");
                    FileReader fr = new FileReader(configDir);
                    BufferedReader reader = new BufferedReader(fr);
                    String line;
                    StringBuffer buffer = new StringBuffer();
                    while ((line = reader.readLine()) != null) {
                        buffer.append(line);
                    }
                    // One try block wraps the whole loop, so any failure while reading, requesting
                    // or parsing stops all remaining items and is only printed.
                    JSONObject json = new JSONObject(buffer.toString());
                    JSONArray array = json.getJSONArray("rom_items");
                    System.out.println(array.length());
                    int romIndex = 0;
                    while (romIndex < array.length()) {
                        String item = array.getJSONObject(romIndex).optString("");
                        URL url = new URL("http://api-cmshow-sdk.cmcm.com/v3/cfg");
                        HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                        conn.setRequestMethod("POST");
                        conn.setDoInput(true);
                        conn.setDoOutput(true);
                        conn.setUseCaches(false);
                        conn.setReadTimeout(30000);
                        conn.setConnectTimeout(30000);
                        PrintWriter pw = new PrintWriter(conn.getOutputStream());
                        pw.print("" + item + "");
                        pw.flush();
                        InputStream conIn = conn.getInputStream();
                        BufferedReader br = new BufferedReader(new InputStreamReader(conIn, "UTF-8"));
                        StringBuffer sb = new StringBuffer();
                        // 只读取响应的第一行
                        String str = br.readLine();
                        if (str != null) {
                            sb.append(str);
                        }
                        System.out.println(sb.toString());
                        // Escape sequences made of a backslash, u and four hex digits become
                        // characters before the text is parsed.
                        String unicodeStr = unescapeUnicode(sb.toString());
                        System.out.println(unicodeStr);
                        JSONObject json1 = new JSONObject(unicodeStr);
                        if (json1.has("") && json1.getInt("") == 1 && json1.has("data")) {
                            String dataJson = json1.optString("data");
                            System.out.println(dataJson);
                            // The data is written before it is checked; the parse below only
                            // prints a failure and never removes the saved file.
                            saveConfig("" + item, dataJson);
                            try {
                                new JSONObject(dataJson);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        romIndex = romIndex + 1;
                    }
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
            }
        }.start();
    }

    public static void startPermissionTask(Context context) {
        PermissionDialog dialog = new PermissionDialog(40, 0);
        dialog.setFinishListener(new PermissionFixTask.FixCallback() {
            @Override
            public void onFinish(int result) {

            }
        });
        dialog.show(context, null);
        dialog.start();
    }

    /**
     * When everything is granted, the context is cast to Activity and finished, so in that case it
     * must be an Activity.
     */
    public static void checkPermissionState(final Context context) {
        if (StatisticsReporter.getInstance(context).isAllGranted()) {
            ((Activity) context).finish();
        } else {
            StatisticsReporter.getInstance(context).reportStatus();
        }
    }

    public static void requestAllPermissions(Activity activity) {
        if (PermissionChecker.isGranted(activity, 40)) {
            AppInfoUtils.showToast(activity, "\u5df2\u83b7\u53d6\u5168\u90e8\u6743\u9650");
            return;
        }
        // When shouldRequest is true, the fix flow runs only if DeviceChecks.isVivo() is also
        // true; when it is false, the fix flow always runs.
        if (PermissionChecker.shouldRequest(activity, 40)) {
            if (!DeviceChecks.isVivo()) {
                return;
            }
        }
        PermissionFixLauncher.fixWithGuide(40, new PermissionFixTask.FixCallback() {
            @Override
            public void onFinish(int result) {

            }
        }, activity);
    }

    /**
     * Example: a backslash and u followed by 0041 and then b gives group 2 as 0041, which is hex
     * 65, so the result is Ab. String.replace changes every copy of a sequence at its first match,
     * so later matches of that sequence find nothing left to replace.
     */
    public static String unescapeUnicode(String value) {
        Pattern p = Pattern.compile("(\\\\u(\\p{XDigit}{4}))");
        Matcher m = p.matcher(value);

        while (m.find()) {
            char ch = (char) Integer.parseInt(m.group(2), 16);
            value = value.replace(m.group(1), "" + ch);
        }
        return value;
    }

    private static void writeToFile(String folder, String value) {
        File file;
        BufferedWriter bufferedWriter;

        try {
            String path = "/sdcard/pconfig/" + folder + ".json";
            file = new File(path);
            String basePath = new File("/sdcard/pconfig").getCanonicalPath();
            // Canonical paths resolve dot-dot segments, so a folder name such as ../x, which lands
            // outside /sdcard/pconfig, is not written.
            if (!file.getCanonicalPath().startsWith(basePath + File.separator)) {
                return;
            }
            // FileWriter replaces any existing file; if the pconfig directory is missing it
            // throws, and that is only printed.
            bufferedWriter = new BufferedWriter(new FileWriter(file));
            bufferedWriter.write(value);
            bufferedWriter.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
