package com.obsarex.util;

import java.io.File;
import java.math.BigDecimal;
import java.math.RoundingMode;

public class FileSizeUtils {

    // Units for getFileSize
    private static final int SIZE_TYPE_B = 1;
    private static final int SIZE_TYPE_KB = 2;
    private static final int SIZE_TYPE_MB = 3;
    private static final int SIZE_TYPE_GB = 4;

    private FileSizeUtils() {
    }

    /**
     * Bytes of all files under dir (or of dir itself when it is a file); 0 for null or missing.
     */
    public static long getDirSize(File dir) {
        if (dir == null || !dir.exists()) {
            return 0;
        }
        if (dir.isFile()) {
            return dir.length();
        }
        long size = 0;
        File[] children = dir.listFiles();
        if (children != null) {
            for (File child : children) {
                size += getDirSize(child);
            }
        }
        return size;
    }

    /**
     * The size of the file or folder at path in the unit (SIZE_TYPE_*), to two decimals, e.g.
     * 1572864 bytes in SIZE_TYPE_MB gives 1.5; 0 for a missing path.
     */
    public static double getFileSize(String path, int sizeType) {
        long bytes = path == null ? 0 : getDirSize(new File(path));
        double divisor;
        switch (sizeType) {
            case SIZE_TYPE_KB:
                divisor = 1024d;
                break;
            case SIZE_TYPE_MB:
                divisor = 1024d * 1024;
                break;
            case SIZE_TYPE_GB:
                divisor = 1024d * 1024 * 1024;
                break;
            default:
                divisor = 1d;
                break;
        }
        return new BigDecimal(bytes / divisor).setScale(2, RoundingMode.HALF_UP).doubleValue();
    }

    /**
     * Bytes as text in the largest fitting unit with up to two decimals: "0KB" below 1 KB, then
     * e.g. "12.5KB", "3.27MB", "1.02GB".
     */
    public static String formatSize(long bytes) {
        double kb = bytes / 1024d;
        if (kb < 1) {
            return "0KB";
        }
        double mb = kb / 1024;
        if (mb < 1) {
            return plain(kb) + "KB";
        }
        double gb = mb / 1024;
        if (gb < 1) {
            return plain(mb) + "MB";
        }
        double tb = gb / 1024;
        if (tb < 1) {
            return plain(gb) + "GB";
        }
        return plain(tb) + "TB";
    }

    private static String plain(double value) {
        return new BigDecimal(value).setScale(2, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString();
    }
}
