// Stand-in for the Android-PickerView library's custom layout hook: the app's layout goes above the wheels.
package com.bigkoo.pickerview.listener;

import android.view.View;

public interface CustomListener {
    void customLayout(View v);
}
