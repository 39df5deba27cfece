package com.brasatro.client.myview.photopicker;

import java.io.Serializable;

/**
 * Picture options handed to PhotoPickerActivity in its intent.
 */
public class ImageConfig implements Serializable {
}
