/*
 * Base for spinner indicators: subclasses paint in draw and supply their animators in
 * createAnimation, while the target view gives them their size.
 */
package vr.md.com.mdlibrary.myView.avdialog.indicator;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import com.nineoldandroids.animation.Animator;

import java.util.List;

/**
 * 加载动画的基类: 在 target 视图上绘制并驱动动画
 */
public abstract class BaseIndicatorController {

    private View mTarget;

    public void setTarget(View target) {
        this.mTarget = target;
    }

    public View getTarget() {
        return mTarget;
    }

    /**
     * setTarget must be called before getWidth or getHeight, or mTarget is null.
     */
    public int getWidth() {
        return mTarget.getWidth();
    }

    public int getHeight() {
        return mTarget.getHeight();
    }

    public abstract void draw(Canvas canvas, Paint paint);

    public abstract List<Animator> createAnimation();
}
