package com.brasatro.client.myview.topbar;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import vr.md.com.mdlibrary.utils.DisplayUtil;

/**
 * Quantity picker: "-", the number, "+". A step past the minimum, the maximum or the inventory is
 * refused with the matching warning; an accepted step reports the new value.
 */
public class NumberPickerView extends LinearLayout implements View.OnClickListener {

    private final TextView minus;
    private final TextView plus;
    private final TextView number;
    private int maxValue = Integer.MAX_VALUE;
    private int currentInventory = Integer.MAX_VALUE;
    private int minDefaultNum = 1;
    private int currentNum = 1;
    private OnClickInputListener mOnClickInputListener;

    public NumberPickerView(Context context) {
        this(context, null);
    }

    public NumberPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        minus = cell("-", 30);
        number = cell(String.valueOf(currentNum), 45);
        plus = cell("+", 30);
        minus.setOnClickListener(this);
        plus.setOnClickListener(this);
    }

    private TextView cell(String text, int widthDp) {
        TextView cell = new TextView(getContext());
        cell.setText(text);
        cell.setGravity(Gravity.CENTER);
        cell.setTextColor(Color.parseColor("#333333"));
        GradientDrawable frame = new GradientDrawable();
        frame.setStroke(1, Color.parseColor("#CCCCCC"));
        cell.setBackgroundDrawable(frame);
        addView(cell, new LayoutParams(DisplayUtil.dip2px(getContext(), widthDp), DisplayUtil.dip2px(getContext(), 30)));
        return cell;
    }

    public int getNumText() {
        return currentNum;
    }

    public NumberPickerView setMaxValue(int maxValue) {
        this.maxValue = maxValue;
        return this;
    }

    public NumberPickerView setCurrentInventory(int currentInventory) {
        this.currentInventory = currentInventory;
        return this;
    }

    public NumberPickerView setMinDefaultNum(int minDefaultNum) {
        this.minDefaultNum = minDefaultNum;
        return this;
    }

    public NumberPickerView setCurrentNum(int currentNum) {
        this.currentNum = currentNum;
        number.setText(String.valueOf(currentNum));
        return this;
    }

    public NumberPickerView setmOnClickInputListener(OnClickInputListener listener) {
        this.mOnClickInputListener = listener;
        return this;
    }

    @Override
    public void onClick(View v) {
        int next = v == plus ? currentNum + 1 : currentNum - 1;
        if (next < minDefaultNum) {
            if (mOnClickInputListener != null) {
                mOnClickInputListener.onWarningMinInput(minDefaultNum);
            }
        } else if (next > currentInventory) {
            if (mOnClickInputListener != null) {
                mOnClickInputListener.onWarningForInventory(currentInventory);
            }
        } else if (next > maxValue) {
            if (mOnClickInputListener != null) {
                mOnClickInputListener.onWarningMaxInput(maxValue);
            }
        } else {
            setCurrentNum(next);
            if (mOnClickInputListener != null) {
                mOnClickInputListener.onValue(next);
            }
        }
    }

    public interface OnClickInputListener {
        void onWarningForInventory(int inventory);

        void onWarningMinInput(int minValue);

        void onWarningMaxInput(int maxValue);

        void onValue(int newValue);
    }
}
