package unnamed;

import android.os.Environment;

import java.io.File;

/** Folders on shared storage. */
public class StoragePaths {

    /** Where pictures a web page saves go. */
    public static final String PICTURE_DIR = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getAbsolutePath();
}
