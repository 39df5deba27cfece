/*
 * Maps a Gravity value to the alert's enter or exit animation resource. BOTTOM maps to a slide and
 * CENTER to a fade.
 */
package vr.md.com.mdlibrary.myView.alertview;

import android.view.Gravity;

import vr.md.com.mdlibrary.R;

public class AlertAnimateUtil {

    private static final int INVALID = -1;

    static int getAnimationResource(int gravity, boolean isInAnimation){
        switch (gravity){
            case Gravity.BOTTOM:
                return isInAnimation? R.anim.slide_in_bottom: R.anim.slide_out_bottom;
            case Gravity.CENTER:
                return isInAnimation? R.anim.fade_in_center: R.anim.fade_out_center;
        }
        // Any other gravity returns -1, including combined flags such as BOTTOM|CENTER_HORIZONTAL
        // (81), which does not equal BOTTOM (80).
        return INVALID;
    }

}
