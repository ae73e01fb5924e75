/*
 * Plain holder for one package file found on storage: its name, app name, path, size and
 * modification time. Setters fill it and getters read it back, with no checks or derived values.
 */
package unnamed;

/**
 * 存储上找到的一个安装包文件
 */
public class ApkFileInfo {

    private String name;
    private String appName;
    private String path;
    private long fileSize;
    private long modifiedTime;

    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getAppName() { return appName; }
    public void setAppName(String appName) { this.appName = appName; }
    public String getPath() { return path; }
    /**
     * Same result as getPath: both getters read the one path field.
     */
    public String getFilePath() { return path; }
    public void setPath(String path) { this.path = path; }
    public long getFileSize() { return fileSize; }
    public void setFileSize(long fileSize) { this.fileSize = fileSize; }
    public long getModifiedTime() { return modifiedTime; }
    public void setModifiedTime(long modifiedTime) { this.modifiedTime = modifiedTime; }
}
