package com.obsarex.util;

import android.content.Context;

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
     * The external cache folder, when there is one (the folder that the settings screen counts).
     */
    public static void cleanExternalCache(Context context) {
        deleteContents(context.getExternalCacheDir());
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
