/*
 * Mutable holder for one installed app, filled by AppInfoParser either from PackageManager or from
 * a stored table row; it performs no lookups itself. visible and enabled start true, and every
 * other field is zero, false or null until a setter runs.
 */
package unnamed;

/**
 * 一个已安装应用的信息 (来自 PackageManager 或应用表)
 */
public class AppInfo {

    /**
     * Row id from the table; stays 0 for objects built from a PackageInfo.
     */
    private long id;
    private String appName;
    private String packageName;
    private long versionCode;
    private String versionName;
    private boolean visible = true;
    private long installTime;
    private long updateTime;
    private boolean enabled = true;
    private long enabledTime;
    private boolean switchOn;
    /**
     * Byte length of the package's source file as AppInfoParser measures it; 0 for rows read from
     * the table or when the file could not be measured.
     */
    private long fileSize;
    /**
     * Set true when the ApplicationInfo carries FLAG_SYSTEM.
     */
    private boolean system;

    public long getId() { return id; }
    public void setId(long id) { this.id = id; }
    public String getAppName() { return appName; }
    public void setAppName(String appName) { this.appName = appName; }
    /**
     * Alias of getAppName that reads the same appName field.
     */
    public String getName() { return appName; }
    public String getPackageName() { return packageName; }
    public void setPackageName(String packageName) { this.packageName = packageName; }
    public long getVersionCode() { return versionCode; }
    public void setVersionCode(long versionCode) { this.versionCode = versionCode; }
    public String getVersionName() { return versionName; }
    public void setVersionName(String versionName) { this.versionName = versionName; }
    public boolean isVisible() { return visible; }
    public void setVisible(boolean visible) { this.visible = visible; }
    public long getInstallTime() { return installTime; }
    public void setInstallTime(long installTime) { this.installTime = installTime; }
    public long getUpdateTime() { return updateTime; }
    public void setUpdateTime(long updateTime) { this.updateTime = updateTime; }
    public boolean isEnabled() { return enabled; }
    public void setEnabled(boolean enabled) { this.enabled = enabled; }
    public long getEnabledTime() { return enabledTime; }
    public void setEnabledTime(long enabledTime) { this.enabledTime = enabledTime; }
    public boolean isSwitchOn() { return switchOn; }
    public void setSwitchOn(boolean switchOn) { this.switchOn = switchOn; }
    public long getFileSize() { return fileSize; }
    public void setFileSize(long fileSize) { this.fileSize = fileSize; }
    /**
     * Alias of getFileSize that reads the same fileSize field.
     */
    public long getSize() { return fileSize; }
    public boolean isSystem() { return system; }
    public void setSystem(boolean system) { this.system = system; }
}
