package com.obsarex.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import com.obsarex.client.YFHRApplication;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Photo files and the picking and square cropping of head images. The album is opened with
 * request code 9162 and the crop with 6709; the caller's onActivityResult hands the crop result
 * to getCropResult. All files live in the app's picture folder (external when mounted, internal
 * otherwise) under fixed names, so each new photo replaces the last.
 */
public class CameraUtils {

    private static final int REQUEST_PICK = 9162;
    private static final int REQUEST_CROP = 6709;

    private static final String CROP_FILE_NAME = "crop_" + ApiConfig.userHeadImageName;
    private static final int CROP_SIZE = 300;

    private CameraUtils() {
    }

    //region files

    private static File getPictureDir() {
        Context context = YFHRApplication.getAppContext();
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null) {
            dir = new File(context.getFilesDir(), Environment.DIRECTORY_PICTURES);
        }
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    /**
     * The file the camera writes a new photo to; the same file on every call.
     */
    public static File getPhotoFile() {
        return getPhotoFile(ApiConfig.selectPictureImageName + ".jpg");
    }

    public static File getPhotoFile(String fileName) {
        return new File(getPictureDir(), fileName);
    }

    public static File toFile(String path) {
        return new File(path);
    }

    public static Uri toUri(File file) {
        return Uri.fromFile(file);
    }

    /**
     * Writes the bitmap as JPEG to ApiConfig.userHeadImageName in the picture folder and returns
     * that file, ready for upload.
     */
    public static File saveBitmapToFile(Bitmap bitmap) throws FileNotFoundException {
        File file = new File(getPictureDir(), ApiConfig.userHeadImageName);
        OutputStream out = new FileOutputStream(file);
        try {
            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out)) {
                throw new IOException("JPEG not written");
            }
            out.flush();
        } catch (IOException e) {
            e.printStackTrace();
            file.delete();
            FileNotFoundException failure = new FileNotFoundException(e.getMessage());
            failure.initCause(e);
            throw failure;
        } finally {
            try {
                out.close();
            } catch (IOException ignored) {
            }
        }
        return file;
    }
    //endregion

    //region album and crop

    /**
     * Opens the gallery to pick one image; the pick comes back with REQUEST_PICK and its uri in
     * data.getData().
     */
    public static void openAlbum(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        activity.startActivityForResult(intent, REQUEST_PICK);
    }

    /**
     * Asks the system crop screen for a square 300x300 cut of the image, written to the crop file;
     * the result comes back with REQUEST_CROP. Where no crop screen exists the whole image is
     * copied to the crop file and REQUEST_CROP is answered at once with RESULT_OK.
     */
    public static void startCrop(Uri source, Activity activity) {
        File cropFile = new File(getPictureDir(), CROP_FILE_NAME);
        // An earlier crop must not be taken for this one's result
        cropFile.delete();
        Uri output = Uri.fromFile(cropFile);
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(source, "image/*");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", CROP_SIZE);
        intent.putExtra("outputY", CROP_SIZE);
        intent.putExtra("return-data", false);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, output);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        try {
            activity.startActivityForResult(intent, REQUEST_CROP);
        } catch (ActivityNotFoundException e) {
            copyAndAnswer(source, activity);
        }
    }

    private static void copyAndAnswer(Uri source, Activity activity) {
        int resultCode = Activity.RESULT_CANCELED;
        InputStream in = null;
        try {
            in = activity.getContentResolver().openInputStream(source);
            if (in != null) {
                AssetReader.writeToFile(new File(getPictureDir(), CROP_FILE_NAME), in);
                resultCode = Activity.RESULT_OK;
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
        }
        FilePickerHelper.answer(activity, REQUEST_CROP, resultCode, new Intent());
    }

    /**
     * The cropped image after REQUEST_CROP, or null when the crop was cancelled or left nothing
     * readable.
     */
    public static Bitmap getCropResult(int resultCode, Intent data, Activity activity) {
        if (resultCode != Activity.RESULT_OK) {
            return null;
        }
        File cropped = new File(getPictureDir(), CROP_FILE_NAME);
        if (cropped.isFile()) {
            Bitmap bitmap = BitmapFactory.decodeFile(cropped.getAbsolutePath());
            if (bitmap != null) {
                return bitmap;
            }
        }
        // Some crop screens hand back a small bitmap instead of writing the file
        if (data != null && data.getParcelableExtra("data") instanceof Bitmap) {
            return data.getParcelableExtra("data");
        }
        return null;
    }
    //endregion
}
