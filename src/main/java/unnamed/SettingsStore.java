/*
 * A lazily created singleton owns one properties file under external storage. saveSetting makes
 * its folder and file, then writeProperty loads the whole file, sets one key and rewrites it,
 * while readProperty loads the file for a single lookup. Both public methods are synchronized on
 * the instance, so a read never overlaps a rewrite. Each method first checks the SDK debug flag
 * and a permission, and otherwise returns early or returns the default.
 */
package unnamed;

import android.os.Environment;

import com.blankj.utilcode.util.PermissionUtils;
import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;

/**
 * 调试模式下在外部存储的属性文件中读写配置项，键名后附加产品 ID
 */
public class SettingsStore {
    /**
     * Volatile, so the double-checked locking in getInstance never sees a partly built instance.
     */
    private static volatile SettingsStore instance;
    private static final String externalDir = Environment.getExternalStorageDirectory().toString() + StringDecoder.decode("");
    private static final String settingsFile = externalDir + File.separator + StringDecoder.decode("");

    private SettingsStore() {
    }

    public static SettingsStore getInstance() {
        if (null == instance) {
            synchronized (SettingsStore.class) {
                if (null == instance) {
                    instance = new SettingsStore();
                }
            }
        }
        return instance;
    }

    public interface SettingKeys{
        String KEY = StringDecoder.decode("");
    }

    /**
     * The file is loaded before the output stream is opened because FileOutputStream truncates it,
     * and opening it first would lose the existing entries. If the file cannot be read, the
     * IOException skips the write entirely.
     */
    private void writeProperty(String filePath, String pKey, String pValue) {
        if (!SceneAdSdk.isDebug() || !PermissionUtils.isGranted(StringDecoder.decode(""))) {
            return;
        }
        Properties props = new Properties();
        InputStream in = null;
        OutputStream out = null;
        try {
            in = new FileInputStream(filePath);
            props.load(in);
            out = new FileOutputStream(filePath);
            props.setProperty(pKey, pValue);
            // Writes back every loaded property plus the new one, with a comment line built around
            // the key.
            props.store(out, StringDecoder.decode("") + pKey + StringDecoder.decode(""));
        } catch (IOException e) {
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
                if (out != null) {
                    out.close();
                }
            } catch (Exception ignore) {
            }
        }
    }

    public synchronized String readProperty(String key, String defVal) {
        if (!SceneAdSdk.isDebug() || !PermissionUtils.isGranted(StringDecoder.decode(""))) {
            return defVal;
        }
        Properties pps = new Properties();
        try (InputStream in = new FileInputStream(settingsFile)) {
            pps.load(in);
            // Looks up the suffixed key, so a value saved under one product ID is not seen under
            // another. Any failure to open or parse the file yields defVal.
            String result = pps.getProperty(key + SceneAdSdk.getPrdid(), defVal);
            return result;
        } catch (Exception ignore) {

        }
        return defVal;
    }

    public synchronized void saveSetting(String name, String value) {
        if (!SceneAdSdk.isDebug() || !PermissionUtils.isGranted(StringDecoder.decode(""))) {
            return;
        }
        File appFolder = new File(externalDir);
        if (!appFolder.exists()) {
            appFolder.mkdir();
        }
        File settings = new File(settingsFile);
        if (!settings.exists()) {
            try {
                // An empty file lets writeProperty's load succeed on first use. If creation fails,
                // the failure is ignored and the later write is skipped.
                settings.createNewFile();
            } catch (IOException ignore) {
            }
        }
        writeProperty(settingsFile, name + SceneAdSdk.getPrdid(), value);
    }
}
