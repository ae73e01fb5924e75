/*
 * Hashes the app's signing certificate with HashUtils and probes whether system paths can be
 * written, reporting the results as 0/1 flags in a JSON object. The signature methods are static;
 * the file probes are instance methods that all go through probeFileWrite. Errors come back as
 * null or false instead of being thrown.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import java.io.File;
import java.io.FileOutputStream;

import org.json.JSONObject;

public class DeviceSecurityUtils {
    /**
     * Only the first signature is hashed; any exception, including an empty signature array,
     * returns null.
     */
    public static String getSignatureMd5(Context context) {
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(),
                    PackageManager.GET_SIGNATURES);
            return HashUtils.hash(packageInfo.signatures[0].toByteArray());
        } catch (Exception e) {
            return null;
        }
    }

    public static String getSignatureHash(Context context) {
        try {
            PackageInfo pi;

            // API 28 and later read signingInfo through GET_SIGNING_CERTIFICATES; earlier versions
            // use GET_SIGNATURES.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                pi = context.getPackageManager().getPackageInfo(context.getPackageName(),
                        PackageManager.GET_SIGNING_CERTIFICATES);
                return HashUtils.hash(pi.signingInfo.getApkContentsSigners()[0].toByteArray());
            } else {
                pi = context.getPackageManager().getPackageInfo(context.getPackageName(),
                        PackageManager.GET_SIGNATURES);
                return HashUtils.hash(pi.signatures[0].toByteArray());
            }
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Keys "0", "1" and "2" stand for /data, /system/bin and /system/lib, each 1 when a temporary
     * file could be written there.
     */
    public JSONObject getRootIndicators() {
        try {
            JSONObject indicators = new JSONObject();
            boolean dataWritable = probeFileWrite("/data", true);
            indicators.put("0", dataWritable ? 1 : 0);
            boolean binWritable = probeFileWrite("/system/bin", true);
            indicators.put("1", binWritable ? 1 : 0);
            boolean libWritable = probeFileWrite("/system/lib", true);
            indicators.put("2", libWritable ? 1 : 0);
            return indicators;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Builds the path /proc/<processName> and checks it with canWrite, without creating anything.
     */
    public boolean canWriteProcFile(String processName) {
        String procPath = File.separator + "proc" + File.separator + processName;
        File procFile = new File(procPath);
        return procFile.canWrite();
    }

    /**
     * With temporary set, writes a new file under the path and deletes it. Example: "/data" at
     * time 1000 becomes "/data/-1000". Otherwise it writes empty content to the path itself. Any
     * Throwable closes the stream and returns false.
     */
    public boolean probeFileWrite(String path, boolean temporary) {
        String content = "";
        FileOutputStream stream = null;
        try {
            if (temporary) {
                String timestamp = String.valueOf(System.currentTimeMillis());
                path = path + "/" + "-" + timestamp;
                content = content + System.currentTimeMillis();
            }

            File file = new File(path);
            stream = new FileOutputStream(file);
            stream.write(content.getBytes());
            stream.flush();
            stream.close();
            if (temporary) {
                file.delete();
            }

            return true;
        } catch (Throwable e) {
            if (stream != null) {
                try {
                    stream.close();
                } catch (Exception ignored) {
                }
            }

            return false;
        }
    }

    /**
     * Writes empty content straight to the given path and keeps the file.
     */
    public boolean isFileWritable(String path) {
        return this.probeFileWrite(path, false);
    }
}
