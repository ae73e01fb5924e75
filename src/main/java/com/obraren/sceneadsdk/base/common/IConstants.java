package com.obraren.sceneadsdk.base.common;

import android.os.Environment;

/** The SDK's constants. */
public interface IConstants {

    /** Folders on shared storage. */
    interface y {
        /** downloads */
        String e = Environment.DIRECTORY_DOWNLOADS;
        /** the SDK's folder on shared storage */
        String b = new java.io.File(Environment.getExternalStorageDirectory(), "sceneadsdk").getPath();
    }
}
