package unnamed;

import android.os.Environment;

/** Folders on shared storage. */
public class StoragePaths {

    /** the device's external storage root */
    public static String rootDir = Environment.getExternalStorageDirectory().getAbsolutePath();

    /** Where pictures a web page saves go. */
    public static final String PICTURE_DIR = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getAbsolutePath();
}
