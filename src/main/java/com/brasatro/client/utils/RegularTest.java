/*
 * Reports whether an EditText holds only whitespace or nothing at all.
 */
package com.brasatro.client.utils;

import android.text.TextUtils;
import android.widget.EditText;

public class RegularTest {

    public static boolean isEmpty(EditText editText, boolean isRegular){
        String editText_par = editText.getText().toString().trim();
        // isRegular does not change the result, because both checks test the same trimmed text.
        // For example, "  " gives true.
        return TextUtils.isEmpty(editText_par)||(isRegular
                &&TextUtils.isEmpty(editText_par));
    }

}
