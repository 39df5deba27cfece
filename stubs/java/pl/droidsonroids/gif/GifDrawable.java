// Stand-in for android-gif-drawable's GifDrawable, without its native decoder: it holds the first
// frame (the system decodes a GIF resource to that frame) and so has no animation to start.
package pl.droidsonroids.gif;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

public class GifDrawable extends BitmapDrawable {

    GifDrawable(Resources res, Drawable frame) {
        super(res, frame(frame));
    }

    private static Bitmap frame(Drawable drawable) {
        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        Bitmap bitmap = Bitmap.createBitmap(Math.max(drawable.getIntrinsicWidth(), 1),
                Math.max(drawable.getIntrinsicHeight(), 1), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bitmap;
    }

    /** Starts the animation; a single frame has none. */
    public void start() {
    }
}
