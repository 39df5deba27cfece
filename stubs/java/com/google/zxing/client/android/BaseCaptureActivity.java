// Stand-in for the scanner library's capture screen. The camera is a device that this host has
// not got, so no preview runs; decode(Bitmap) is where a camera frame would arrive: it reads a
// barcode from the image with zxing core and hands the result to dealDecode.
package com.google.zxing.client.android;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.SurfaceView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

public abstract class BaseCaptureActivity extends Activity {

    protected CameraManager cameraManager;

    @Override
    protected void onResume() {
        super.onResume();
        cameraManager = new CameraManager();
    }

    /** Where the camera preview would show. */
    public abstract SurfaceView getSurfaceView();

    public abstract void dealDecode(Result rawResult, Bitmap barcode, float scaleFactor);

    /** Sound and vibration after a read: the device has neither here. */
    public void playBeepSoundAndVibrate(boolean playBeep, boolean vibrate) {
    }

    /** A camera frame: returns whether it held a code, which then goes to dealDecode. */
    public boolean decode(Bitmap frame) {
        int width = frame.getWidth();
        int height = frame.getHeight();
        int[] pixels = new int[width * height];
        frame.getPixels(pixels, 0, width, 0, 0, width, height);
        try {
            Result result = new MultiFormatReader().decode(
                    new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels))));
            dealDecode(result, frame, 1f);
            return true;
        } catch (NotFoundException e) {
            return false;
        }
    }
}
