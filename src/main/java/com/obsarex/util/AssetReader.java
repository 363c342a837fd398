package com.obsarex.util;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.obsarex.client.YFHRApplication;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.nio.charset.StandardCharsets;

/**
 * Reads the data files shipped in assets (the ApiConfig.*File names) and reads and writes plain
 * files: the host config, downloaded attachments. Also splits names and extensions off paths.
 */
public class AssetReader {

    private AssetReader() {
    }

    //region assets

    /**
     * The whole asset as UTF-8 text, read through the application context; a missing or
     * unreadable asset gives "".
     */
    public static String readAsset(String fileName) {
        Context context = YFHRApplication.getAppContext();
        if (context == null) {
            return "";
        }
        InputStream in = null;
        try {
            in = context.getAssets().open(fileName);
            return readStream(in, "utf-8").toString();
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        } finally {
            closeQuietly(in);
        }
    }
    //endregion

    //region files

    /**
     * The file's text, or null when the file does not exist or cannot be read.
     */
    public static StringBuilder readFile(String filePath, String charsetName) {
        File file = new File(filePath);
        if (!file.isFile()) {
            return null;
        }
        InputStream in = null;
        try {
            in = new FileInputStream(file);
            return readStream(in, charsetName);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            closeQuietly(in);
        }
    }

    /**
     * Replaces the file's content with the text (UTF-8), creating missing parent folders. Returns
     * false when the text is empty or the write fails.
     */
    public static boolean writeFile(String filePath, String content) {
        if (TextUtils.isEmpty(content)) {
            return false;
        }
        File file = new File(filePath);
        makeParentDirs(file);
        OutputStreamWriter writer = null;
        try {
            writer = new OutputStreamWriter(new FileOutputStream(file, false), StandardCharsets.UTF_8);
            writer.write(content);
            writer.flush();
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            closeQuietly(writer);
        }
    }

    /**
     * Copies the stream into the file, replacing its content; the stream is left open for the
     * caller.
     */
    public static void writeToFile(File file, InputStream in) throws IOException {
        makeParentDirs(file);
        OutputStream out = new FileOutputStream(file, false);
        try {
            byte[] buffer = new byte[8192];
            int count;
            while ((count = in.read(buffer)) != -1) {
                out.write(buffer, 0, count);
            }
            out.flush();
        } finally {
            out.close();
        }
    }

    public static File getFile(String filePath) {
        return TextUtils.isEmpty(filePath) ? null : new File(filePath);
    }

    /**
     * The file path behind a file:// or content:// uri (the media store's DATA column), or null
     * when the provider gives none.
     */
    public static String getPath(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme()) || uri.getScheme() == null) {
            return uri.getPath();
        }
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri,
                    new String[]{MediaStore.MediaColumns.DATA}, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                int index = cursor.getColumnIndex(MediaStore.MediaColumns.DATA);
                return index < 0 ? null : cursor.getString(index);
            }
            return null;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }
    //endregion

    //region names

    /**
     * The part after the last '/', e.g. "http://host/files/plan.doc" gives "plan.doc"; null gives
     * "".
     */
    public static String getFileName(String path) {
        if (TextUtils.isEmpty(path)) {
            return "";
        }
        return path.substring(path.lastIndexOf('/') + 1);
    }

    /**
     * The extension of the last path segment without the dot and as written ("a/b.PDF" gives
     * "PDF"); "" when there is none. Never null.
     */
    public static String getFileExtension(String path) {
        String name = getFileName(path);
        int dot = name.lastIndexOf('.');
        return dot < 0 ? "" : name.substring(dot + 1);
    }
    //endregion

    private static StringBuilder readStream(InputStream in, String charsetName) throws IOException {
        StringBuilder text = new StringBuilder();
        BufferedReader reader = new BufferedReader(new InputStreamReader(in, charsetName));
        String line;
        while ((line = reader.readLine()) != null) {
            if (text.length() > 0) {
                text.append("\n");
            }
            text.append(line);
        }
        return text;
    }

    private static void makeParentDirs(File file) {
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
    }

    private static void closeQuietly(java.io.Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }
}
