/*
 * Loading spinner that draws a 120-degree arc and turns it with a repeating rotation animator. The
 * draw method paints the arc inside the controller's width and height. The createAnimation method
 * builds one ObjectAnimator on the target's rotation, starts it at once, and returns it in a
 * one-element list.
 */
package vr.md.com.mdlibrary.myView.avdialog.indicator;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.animation.ValueAnimator;

import java.util.ArrayList;
import java.util.List;

/**
 * 谷歌原生风格 转圈动画
 */
public class SemiCircleSpinIndicator extends BaseIndicatorController {

    @Override
    public void draw(Canvas canvas, Paint paint) {
        RectF rectF = new RectF(0, 0, getWidth(), getHeight());
        // The arc runs from -60 to 60 degrees, centred on the 3 o'clock direction; false leaves
        // out the lines to the centre.
        canvas.drawArc(rectF, -60, 120, false, paint);
    }

    @Override
    public List<Animator> createAnimation() {
        List<Animator> animators = new ArrayList<>();

        // Each 600 ms cycle is one full turn, 0 to 360, with 180 as a midpoint keyframe, and
        // INFINITE keeps repeating it.
        ObjectAnimator rotateAnim = ObjectAnimator.ofFloat(getTarget(), "rotation", 0, 180, 360);
        rotateAnim.setDuration(600);
        rotateAnim.setRepeatCount(ValueAnimator.INFINITE);
        rotateAnim.start();
        animators.add(rotateAnim);

        return animators;
    }
}
