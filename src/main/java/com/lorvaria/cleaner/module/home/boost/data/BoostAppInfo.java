/*
 * Holds one running app for the boost lists and passes between components as a Parcelable.
 * writeToParcel and the Parcel constructor share one field order: package, name, memory, system
 * flag, selected flag. Only the selected flag can change after construction.
 */
package com.lorvaria.cleaner.module.home.boost.data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 一个可加速（正在运行）的应用：包名、名称、占用内存（字节）
 */
public class BoostAppInfo implements Parcelable {

    private final String packageName;
    private final String appName;
    private final long memorySize;
    private final boolean system;
    private boolean selected;

    public BoostAppInfo(String packageName, String appName, long memorySize, boolean system) {
        this.packageName = packageName;
        this.appName = appName;
        this.memorySize = memorySize;
        this.system = system;
        // New entries start selected unless they are system apps, so a system app starts
        // unchecked.
        this.selected = !system;
    }

    /**
     * Fields must be read in exactly the order writeToParcel writes them; any mismatch shifts
     * every later field.
     */
    protected BoostAppInfo(Parcel in) {
        packageName = in.readString();
        appName = in.readString();
        memorySize = in.readLong();
        system = in.readByte() != 0;
        selected = in.readByte() != 0;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getAppName() {
        return appName;
    }

    /**
     * Returns the same value as getAppName.
     */
    public String getName() {
        return appName;
    }

    public long getMemorySize() {
        return memorySize;
    }

    /**
     * Returns the memory size, because no separate file size is stored.
     */
    public long getFileSize() {
        return memorySize;
    }

    public boolean isSystem() {
        return system;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(packageName);
        dest.writeString(appName);
        dest.writeLong(memorySize);
        // Each boolean is written as one byte, 1 or 0, and read back as "not 0".
        dest.writeByte((byte) (system ? 1 : 0));
        dest.writeByte((byte) (selected ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<BoostAppInfo> CREATOR = new Creator<BoostAppInfo>() {
        @Override
        public BoostAppInfo createFromParcel(Parcel in) {
            return new BoostAppInfo(in);
        }

        @Override
        public BoostAppInfo[] newArray(int size) {
            return new BoostAppInfo[size];
        }
    };
}
