/*
 * Gives subclasses a lazily built wait dialog: a transparent Dialog whose content is a 40dp view
 * painted by a SemiCircleSpinIndicator with a white 3dp stroke. Animations are created on each
 * show from a hidden state and cancelled by the dismiss listener. onDestroy dismisses the dialog
 * before the Activity goes away.
 */
package vr.md.com.mdlibrary;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;

import com.nineoldandroids.animation.Animator;

import java.util.List;

import vr.md.com.mdlibrary.myView.avdialog.indicator.BaseIndicatorController;
import vr.md.com.mdlibrary.myView.avdialog.indicator.SemiCircleSpinIndicator;
import vr.md.com.mdlibrary.utils.DisplayUtil;

/**
 * 所有页面的基类, 提供加载中的等待框
 */
public class BaseActivity extends AppCompatActivity {

    private Dialog waitDialog;
    private BaseIndicatorController indicator;
    private List<Animator> spin;

    public void showWaitDialog() {
        if (isFinishing()) {
            return;
        }
        if (waitDialog == null) {
            indicator = new SemiCircleSpinIndicator();
            final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setColor(Color.WHITE);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(DisplayUtil.dip2px(this, 3));
            // Anonymous view whose only job is to let the indicator paint on its canvas; through
            // setTarget, the indicator reads its size from this view.
            View spinner = new View(this) {
                @Override
                protected void onDraw(Canvas canvas) {
                    indicator.draw(canvas, paint);
                }
            };
            indicator.setTarget(spinner);
            int size = DisplayUtil.dip2px(this, 40);
            waitDialog = new Dialog(this);
            waitDialog.setContentView(spinner, new ViewGroup.LayoutParams(size, size));
            waitDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            waitDialog.setCanceledOnTouchOutside(false);
            waitDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    // spin is set before the first show, because the dialog is hidden then and
                    // createAnimation runs before show.
                    for (Animator animator : spin) {
                        animator.cancel();
                    }
                }
            });
        }
        // Only a hidden dialog gets fresh animations. Calling again while it is showing keeps the
        // running set, instead of starting a second set the dismiss listener would not cancel.
        if (!waitDialog.isShowing()) {
            spin = indicator.createAnimation();
        }
        waitDialog.show();
    }

    public void hideWaitDialog() {
        if (waitDialog != null && waitDialog.isShowing()) {
            waitDialog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        // Dismissing here keeps the dialog from outliving the Activity's window.
        hideWaitDialog();
        super.onDestroy();
    }
}
