package lib.quick.core.util.common;

import android.content.Context;

import java.io.File;

import lib.quick.core.base.util.AppContext;

/**
 * Folders and file paths in the app's private storage.
 */
public class StorageUtil {

    /**
     * The absolute path of the folder name (may hold "/") under the app's files folder, created if
     * needed.
     */
    public static String getDirPath(Context context, String name) {
        File dir = new File(context.getFilesDir(), name);
        if (!dir.isDirectory()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }

    /**
     * Where to keep a picked image taken at time (ms): images/&lt;time&gt;.jpg in the files folder.
     */
    public static String getImagePath(long time) {
        return getDirPath(AppContext.getContext(), "images") + File.separator + time + ".jpg";
    }
}
