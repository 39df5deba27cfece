package com.brasatro.client.myview.photopicker.intent;

import android.content.Context;
import android.content.Intent;

import com.brasatro.client.myview.photopicker.PhotoPreviewActivity;

import java.util.ArrayList;

/**
 * Intent aimed at PhotoPreviewActivity. Each setter stores one option as an extra under a fixed
 * key.
 */
public class PhotoPreviewIntent extends Intent {
    public PhotoPreviewIntent(Context packageContext) {
        super(packageContext, PhotoPreviewActivity.class);
    }

    /** Photos to preview */
    public void setPhotoPaths(ArrayList<String> paths) {
        this.putStringArrayListExtra(PhotoPreviewActivity.EXTRA_PHOTOS, paths);
    }

    /** Index of the photo shown first */
    public void setCurrentItem(int currentItem) {
        this.putExtra(PhotoPreviewActivity.EXTRA_CURRENT_ITEM, currentItem);
    }
}
