package unnamed;

import android.content.Context;

import com.blankj.utilcode.util.FileIOUtils;
import com.blankj.utilcode.util.Utils;

import java.io.File;

/**
 * 权限 SDK 的 ROM 规则配置: 由 SDK 下载到私有目录 permission_sdk/ 下, 这里读入
 */
public class SdkConfigManager {
    private static final SdkConfigManager INSTANCE = new SdkConfigManager();
    private volatile String config;

    public static SdkConfigManager getInstance() {
        return INSTANCE;
    }

    /**
     * @return 规则 json, 尚未下载时为 null
     */
    public String getConfig() {
        return config;
    }

    public void reload() {
        File file = new File(Utils.getApp().getDir("permission_sdk", Context.MODE_PRIVATE), "rules.json");
        config = file.isFile() ? FileIOUtils.readFile2String(file) : null;
    }
}
