package com.obsarex.util;

import android.content.Intent;
import android.net.Uri;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.util.Locale;

public class FileIntentUtil {

    private FileIntentUtil() {
    }

    /**
     * A VIEW intent for a downloaded file, typed by its extension (e.g. pdf -> application/pdf;
     * unknown extensions -> any type, so the system asks which app to use).
     */
    public static Intent getOpenFileIntent(String filePath) {
        File file = new File(filePath);
        String extension = AssetReader.getFileExtension(file.getName()).toLowerCase(Locale.ROOT);
        String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setDataAndType(Uri.fromFile(file), mimeType == null ? "*/*" : mimeType);
        return intent;
    }
}
