package com.obsarex.util;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * Empties the app's file and cache folders (the folders themselves stay) for "clear cache".
 */
public class CacheCleaner {

    private CacheCleaner() {
    }

    /**
     * /data/data/(package)/files
     */
    public static void cleanFiles(Context context) {
        deleteContents(context.getFilesDir());
    }

    /**
     * /data/data/(package)/cache
     */
    public static void cleanInternalCache(Context context) {
        deleteContents(context.getCacheDir());
    }

    /**
     * The external cache folder, when external storage is mounted.
     */
    public static void cleanExternalCache(Context context) {
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            deleteContents(context.getExternalCacheDir());
        }
    }

    private static void deleteContents(File dir) {
        File[] children = dir == null ? null : dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            if (child.isDirectory()) {
                deleteContents(child);
            }
            child.delete();
        }
    }
}
