/*
 * Intent aimed at PhotoPickerActivity whose setters store picker options as extras under fixed
 * keys. Setters may be called in any order before the intent is started, and a repeated call
 * replaces the earlier value for its key.
 */
package com.brasatro.client.myview.photopicker.intent;

import android.content.Context;
import android.content.Intent;

import com.brasatro.client.myview.photopicker.ImageConfig;
import com.brasatro.client.myview.photopicker.PhotoPickerActivity;
import com.brasatro.client.myview.photopicker.SelectModel;

import java.util.ArrayList;

public class PhotoPickerIntent extends Intent {
    public PhotoPickerIntent(Context packageContext) {
        super(packageContext,PhotoPickerActivity.class);
    }
    /** show camera or not */
    public void setShowCarema(boolean isShowcamera){
        this.putExtra("show_camera",isShowcamera);
    }
    /** Max number of selectable images */
    public void setMaxTotal(int total){
        this.putExtra("max_select_count",total);
    }
    /** single picture mode or multi-picture mode */
    public void setSelectModel(SelectModel model){
        // SelectModel's toString must yield a decimal integer, or parseInt throws
        // NumberFormatException.
        this.putExtra("select_count_mode",Integer.parseInt(model.toString()));
    }
    /** Selected images path */
    public void setSelectedPaths(ArrayList<String> pathList){
        this.putStringArrayListExtra("default_result",pathList);
    }
    /** 图片配置 */
    public void setImageConfig(ImageConfig imageConfig){
        this.putExtra("image_config",imageConfig);
    }


}
