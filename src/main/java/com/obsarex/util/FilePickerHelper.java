package com.obsarex.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;

import java.io.File;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * Lets the user pick one file to upload (a project case, a task's works or attachment). A dialog
 * asks for a photo or a document, then lists the matching files found in the shared Pictures and
 * DCIM folders (photos) or Download and Documents folders (documents). The pick is returned to
 * the activity's onActivityResult as RESULT_OK with request code 233 and the path list extra
 * "SELECTED_PHOTOS", or 234 and "SELECTED_DOCS"; closing a dialog returns nothing.
 */
public class FilePickerHelper {

    private static final int REQUEST_CODE_PHOTO = 233;
    private static final int REQUEST_CODE_DOC = 234;
    private static final String KEY_SELECTED_PHOTOS = "SELECTED_PHOTOS";
    private static final String KEY_SELECTED_DOCS = "SELECTED_DOCS";

    private static final List<String> PHOTO_TYPES = Arrays.asList("jpg", "png");
    // The formats an upload accepts, written as the upload screens check them (lower case)
    private static final List<String> SUPPORTED_TYPES =
            Arrays.asList("doc", "docx", "ppt", "pptx", "xls", "xlsx", "pdf", "jpg", "png");
    private static final int MAX_DEPTH = 3;

    private FilePickerHelper() {
    }

    /**
     * True for doc, docx, ppt, pptx, xls, xlsx, pdf, jpg and png files; false for null.
     */
    public static boolean isSupportedDocument(File file) {
        return file != null && SUPPORTED_TYPES.contains(lowerExtension(file));
    }

    private static String lowerExtension(File file) {
        return AssetReader.getFileExtension(file.getName()).toLowerCase(Locale.ROOT);
    }

    public static void showFilePickDialog(final Activity activity) {
        new AlertDialog.Builder(activity)
                .setItems(new String[]{"图片", "文档"}, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        if (which == 0) {
                            showFiles(activity, REQUEST_CODE_PHOTO, KEY_SELECTED_PHOTOS, PHOTO_TYPES,
                                    Environment.DIRECTORY_PICTURES, Environment.DIRECTORY_DCIM);
                        } else {
                            showFiles(activity, REQUEST_CODE_DOC, KEY_SELECTED_DOCS, SUPPORTED_TYPES,
                                    Environment.DIRECTORY_DOWNLOADS, Environment.DIRECTORY_DOCUMENTS);
                        }
                    }
                })
                .show();
    }

    private static void showFiles(final Activity activity, final int requestCode, final String key,
                                  List<String> types, String... folders) {
        final List<File> files = new ArrayList<>();
        for (String folder : folders) {
            collect(Environment.getExternalStoragePublicDirectory(folder), types, 0, files);
        }
        if (files.isEmpty()) {
            ToastUtils.showShortToast("没有找到可选的文件", activity);
            return;
        }
        Collections.sort(files);
        String[] names = new String[files.size()];
        for (int i = 0; i < files.size(); i++) {
            names[i] = files.get(i).getName();
        }
        new AlertDialog.Builder(activity)
                .setItems(names, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        deliver(activity, requestCode, key, files.get(which));
                    }
                })
                .show();
    }

    private static void collect(File dir, List<String> types, int depth, List<File> out) {
        File[] children = dir == null ? null : dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            if (child.isDirectory()) {
                if (depth < MAX_DEPTH) {
                    collect(child, types, depth + 1, out);
                }
            } else if (types.contains(lowerExtension(child))) {
                out.add(child);
            }
        }
    }

    /**
     * Sends the pick to the activity's onActivityResult the way a started picker screen would.
     */
    private static void deliver(Activity activity, int requestCode, String key, File file) {
        Intent data = new Intent();
        ArrayList<String> paths = new ArrayList<>();
        paths.add(file.getAbsolutePath());
        data.putStringArrayListExtra(key, paths);
        answer(activity, requestCode, Activity.RESULT_OK, data);
    }

    /**
     * Calls the activity's own onActivityResult (its override) at once, on a device and under
     * Robolectric alike; createPendingResult gives null under Robolectric.
     */
    static void answer(Activity activity, int requestCode, int resultCode, Intent data) {
        try {
            Method onActivityResult = Activity.class.getDeclaredMethod("onActivityResult", int.class, int.class, Intent.class);
            onActivityResult.setAccessible(true);
            onActivityResult.invoke(activity, requestCode, resultCode, data);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
