/*
 * Prepares a camera intent that writes the photo to a fresh timestamped JPEG file and keeps that
 * file's path as shared state. dispatchTakePictureIntent must run before galleryAddPic or
 * getCurrentPhotoPath have a path to use. onSaveInstanceState and onRestoreInstanceState carry the
 * path through recreation, so the result handler still finds the file.
 */
package com.brasatro.client.myview.photopicker;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;
import java.io.IOException;

/**
 * Camera capture into a new file of the app's pictures folder. The file's path is kept, also
 * across recreation, so that the result handler can read the photo.
 */
public class ImageCaptureManager {

    private static final String KEY_PHOTO_PATH = "mCurrentPhotoPath";

    private final Context context;
    private String mCurrentPhotoPath;

    public ImageCaptureManager(Context context) {
        this.context = context;
    }

    private File createImageFile() throws IOException {
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        // The external files folder can be null when shared storage is unavailable, so the app's
        // internal files folder is used instead.
        if (dir == null) {
            dir = new File(context.getFilesDir(), Environment.DIRECTORY_PICTURES);
        }
        // A folder that cannot be created becomes an IOException, so no intent is built for a
        // missing folder.
        if (!dir.exists() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        File image = new File(dir, "JPEG_" + System.currentTimeMillis() + ".jpg");
        // The path is recorded here, before any photo exists, so it names the file the camera is
        // asked to fill.
        mCurrentPhotoPath = image.getAbsolutePath();
        return image;
    }

    public Intent dispatchTakePictureIntent() throws IOException {
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(createImageFile()));
        return takePictureIntent;
    }

    /**
     * Tells the media scanner about the new photo so that the gallery shows it.
     */
    public void galleryAddPic() {
        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        mediaScanIntent.setData(Uri.fromFile(new File(mCurrentPhotoPath)));
        context.sendBroadcast(mediaScanIntent);
    }

    public String getCurrentPhotoPath() {
        return mCurrentPhotoPath;
    }

    public void onSaveInstanceState(Bundle savedInstanceState) {
        // Nothing is stored until a capture has been prepared, so a later restore leaves the path
        // null.
        if (savedInstanceState != null && mCurrentPhotoPath != null) {
            savedInstanceState.putString(KEY_PHOTO_PATH, mCurrentPhotoPath);
        }
    }

    public void onRestoreInstanceState(Bundle savedInstanceState) {
        if (savedInstanceState != null && savedInstanceState.containsKey(KEY_PHOTO_PATH)) {
            mCurrentPhotoPath = savedInstanceState.getString(KEY_PHOTO_PATH);
        }
    }
}
