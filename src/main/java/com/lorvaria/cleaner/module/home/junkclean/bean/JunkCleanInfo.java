/*
 * Mutable holder used both for a junk group, one per IJunkType, and for each scanned item under
 * it. The adapter and ScanFileBean use these objects as HashMap keys. The class overrides neither
 * equals nor hashCode, so lookups match by instance only. An equal-looking copy, including one
 * rebuilt through Java serialization, finds no entry.
 */
package com.lorvaria.cleaner.module.home.junkclean.bean;

import com.lorvaria.cleaner.module.home.junkclean.IJunkType;

import java.io.Serializable;

/**
 * 一个垃圾组或垃圾项 (按对象本身作 HashMap 的键)
 */
public class JunkCleanInfo implements Serializable {

    private String name;
    private String packageName;
    private String path;
    /**
     * For a group, refreshGroup overwrites this with the sum of its items' sizes.
     */
    private long fileSize;
    private IJunkType type;
    private int icon;
    private String netIcon;
    /**
     * For an item, this means picked for cleaning. For a group, refreshGroup sets it when some
     * chosen item is larger than 0 bytes.
     */
    private boolean choosed;
    private boolean system;
    /**
     * For a group, false keeps the list row's loading indicator visible unless the adapter's
     * show-all flag is set.
     */
    private boolean scanFinish;

    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getPackageName() { return packageName; }
    public void setPackageName(String packageName) { this.packageName = packageName; }
    public String getPath() { return path; }
    public void setPath(String path) { this.path = path; }
    public long getFileSize() { return fileSize; }
    public void setFileSize(long fileSize) { this.fileSize = fileSize; }
    public IJunkType getType() { return type; }
    public void setType(IJunkType type) { this.type = type; }
    public int getIcon() { return icon; }
    public void setIcon(int icon) { this.icon = icon; }
    public String getNetIcon() { return netIcon; }
    public void setNetIcon(String netIcon) { this.netIcon = netIcon; }
    public boolean isChoosed() { return choosed; }
    public void setIsChoosed(boolean choosed) { this.choosed = choosed; }
    public boolean isSystem() { return system; }
    public void setIsSystem(boolean system) { this.system = system; }
    public boolean isScanFinish() { return scanFinish; }
    public void setIsScanFinish(boolean scanFinish) { this.scanFinish = scanFinish; }
}
