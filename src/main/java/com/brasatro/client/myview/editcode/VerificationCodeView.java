/*
 * Stacks a transparent, cursorless EditText over a row of six boxes, so taps and typing go to the
 * field while only the boxes show the digits. Each text change copies the field into the boxes,
 * then compares the new length with the boxes' old content to pick a listener callback.
 */
package com.brasatro.client.myview.editcode;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import vr.md.com.mdlibrary.utils.DisplayUtil;

/**
 * Row of digit boxes over one hidden EditText: each typed digit shows in the next box.
 * InputCompleteListener hears when every box is filled and when a digit is deleted.
 */
public class VerificationCodeView extends RelativeLayout {

    /**
     * Number of boxes, which is also the most digits the field accepts; the array, the loop and
     * the length filter all use it.
     */
    private static final int COUNT = 6;

    private final TextView[] boxes = new TextView[COUNT];
    private final EditText editText;
    private InputCompleteListener inputCompleteListener;

    public VerificationCodeView(Context context) {
        this(context, null);
    }

    public VerificationCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LinearLayout row = new LinearLayout(context);
        int gap = DisplayUtil.dip2px(context, 6);
        int height = DisplayUtil.dip2px(context, 44);
        for (int i = 0; i < COUNT; i++) {
            TextView box = new TextView(context);
            box.setGravity(Gravity.CENTER);
            box.setTextSize(20);
            box.setTextColor(Color.parseColor("#333333"));
            GradientDrawable frame = new GradientDrawable();
            frame.setStroke(DisplayUtil.dip2px(context, 1), Color.parseColor("#CCCCCC"));
            box.setBackgroundDrawable(frame);
            // Zero width with weight 1 gives each box an equal share of the row after the margins.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, height, 1);
            lp.setMargins(gap, 0, gap, 0);
            row.addView(box, lp);
            boxes[i] = box;
        }
        // The row is added first, so the field added later lies on top and receives touches.
        addView(row, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));

        editText = new EditText(context);
        editText.setBackgroundDrawable(null);
        // Transparent text and no cursor hide the field; its content shows only through the boxes.
        editText.setTextColor(Color.TRANSPARENT);
        editText.setCursorVisible(false);
        editText.setInputType(InputType.TYPE_CLASS_NUMBER);
        // Caps input at COUNT digits, so the boxes always have room for the whole text.
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(COUNT)});
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Read before the boxes are updated, so this is the previous length. Example: the
                // boxes hold 123 and a delete leaves 12, so before is 3 and deleteContent fires.
                int before = getInputContent().length();
                for (int i = 0; i < COUNT; i++) {
                    boxes[i].setText(i < s.length() ? String.valueOf(s.charAt(i)) : "");
                }
                if (inputCompleteListener == null) {
                    return;
                }
                // The sixth digit triggers inputComplete and a shorter text triggers
                // deleteContent; typing that leaves the code short calls nothing.
                if (s.length() == COUNT) {
                    inputCompleteListener.inputComplete();
                } else if (s.length() < before) {
                    inputCompleteListener.deleteContent();
                }
            }
        });
        addView(editText, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
    }

    /**
     * The digits shown in the boxes, in order.
     */
    public String getInputContent() {
        // Empty boxes add nothing, so the result is as long as the digits entered.
        StringBuilder content = new StringBuilder();
        for (TextView box : boxes) {
            content.append(box.getText());
        }
        return content.toString();
    }

    public EditText getEditText() {
        return editText;
    }

    public void setInputCompleteListener(InputCompleteListener inputCompleteListener) {
        this.inputCompleteListener = inputCompleteListener;
    }

    public interface InputCompleteListener {
        void inputComplete();

        void deleteContent();
    }
}
