// Part of the stand-in for the Android-PickerView library: the settings that the option and the
// time picker builders share.
package com.bigkoo.pickerview.builder;

import android.content.Context;

import com.bigkoo.pickerview.configure.PickerOptions;
import com.bigkoo.pickerview.listener.CustomListener;

public abstract class PickerBuilder<B extends PickerBuilder<B>> {

    protected final PickerOptions options = new PickerOptions();

    protected PickerBuilder(Context context) {
        options.context = context;
    }

    @SuppressWarnings("unchecked")
    private B self() {
        return (B) this;
    }

    /** The app's layout shows above the wheels; listener gets it to bind its buttons. */
    public B setLayoutRes(int res, CustomListener listener) {
        options.layoutRes = res;
        options.customListener = listener;
        return self();
    }

    /** The title between cancel and confirm, when there is no layout of the app's. */
    public B setTitleText(String title) {
        options.titleText = title;
        return self();
    }

    public B setContentTextSize(int sp) {
        options.textSizeSp = sp;
        return self();
    }

    public B setTextColorCenter(int color) {
        options.textColorCenter = color;
        return self();
    }

    /** The system's wheels draw their own dividers. */
    public B setDividerColor(int color) {
        return self();
    }
}
