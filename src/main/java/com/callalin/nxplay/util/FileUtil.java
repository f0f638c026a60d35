package com.callalin.nxplay.util;

import android.content.Context;
import android.widget.Toast;

import java.io.File;

/**
 * File helpers of the settings screens: a whole directory removed (the withdrawal clears the
 * app's data folder) and a short notice.
 */
public final class FileUtil {

    private FileUtil() {
    }

    /** Removes the directory with everything in it; a missing path removes nothing. */
    public static boolean deleteDirectory(String path) {
        return path != null && deleteRecursively(new File(path));
    }

    private static boolean deleteRecursively(File file) {
        if (!file.exists()) {
            return false;
        }
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteRecursively(child);
            }
        }
        return file.delete();
    }

    public static void showToast(Context context, int messageId, int duration) {
        Toast.makeText(context, messageId, duration).show();
    }
}
