/*
 * Title bar that inflates layout_my_title into itself and offers setters for a back area, a title,
 * two right-hand image buttons and a right-hand text. init runs from both constructors and caches
 * the child views every setter relies on. Back taps pass through onClick: each setBackButton
 * overload registers this view on back_layout and the title and stores the caller's listener,
 * which onClick calls only for back_layout. setBack, setAll and setAllNoRight are shortcuts that
 * wire the back arrow to finish a given Activity.
 */
package com.brasatro.client.myview.title;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brasatro.client.R;

public class MyTitle extends RelativeLayout implements View.OnClickListener {

    private Context mContext;
    private View mView;
    private RelativeLayout backLayout;
    private ImageView back;
    private TextView textleft;
    private TextView title;

    private ImageView rightBtn;
    private ImageView rightBtn2;
    private LinearLayout right;
    private TextView rightTextView;
    private RelativeLayout layout_title;

    /**
     * Stays null until a setBackButton overload gets a non-null listener; a later call with null
     * hides the arrow but keeps the stored listener, so back_layout taps still reach it.
     */
    private OnClickListener backOnClickListener;

    public MyTitle(Context context) {
        super(context);
        mContext = context;
        init();
    }

    public MyTitle(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init();
    }

    private void init() {
        // With attachToRoot true, inflate returns this view, so the lookups below search the
        // inflated children.
        mView = LayoutInflater.from(mContext).inflate(R.layout.layout_my_title, this, true);
        layout_title = (RelativeLayout) mView.findViewById(R.id.layout_title);
        backLayout = (RelativeLayout) mView.findViewById(R.id.back_layout);
        back = (ImageView) mView.findViewById(R.id.back_btn);
        title = (TextView) mView.findViewById(R.id.title_name);
        textleft = (TextView) mView.findViewById(R.id.textleft);
        rightBtn = (ImageView) mView.findViewById(R.id.right_btn);
        rightBtn2 = (ImageView) mView.findViewById(R.id.right_btn2);
        right = (LinearLayout) mView.findViewById(R.id.right);
        rightTextView = (TextView) mView.findViewById(R.id.right_text);
    }

    public void setRightButton(int backDrawableId, View.OnClickListener onClickListener) {
        // -1 keeps whatever image the button already shows.
        if (backDrawableId != -1) {
            rightBtn.setImageResource(backDrawableId);
        }
        if (onClickListener != null) {
            rightBtn.setVisibility(VISIBLE);
            // The listener goes on the whole right container, not on rightBtn; a null listener
            // hides the image but leaves any earlier listener on the container.
            right.setOnClickListener(onClickListener);
        } else {
            rightBtn.setVisibility(View.GONE);
        }
    }

    public void setRightButton2(int backDrawableId, View.OnClickListener onClickListener) {
        if (backDrawableId != -1) {
            rightBtn2.setImageResource(backDrawableId);
        }
        if (onClickListener != null) {
            rightBtn2.setVisibility(VISIBLE);
            // Unlike setRightButton, this listener is set on the image button itself.
            rightBtn2.setOnClickListener(onClickListener);
        } else {
            rightBtn2.setVisibility(View.GONE);
        }
    }

    public void hideTitle() {
        title.setVisibility(View.GONE);
    }

    public void hideRightBtn() {
        // Hides the whole right container, not just one button.
        right.setVisibility(View.GONE);
    }

    public void visibleRightBtn() {
        right.setVisibility(View.VISIBLE);
    }

    public void visibleTitle() {
        title.setVisibility(View.VISIBLE);
    }

    public void setRightButtonVisible(boolean isVisible) {
        if (isVisible) {
            right.setVisibility(View.VISIBLE);
        } else {
            right.setVisibility(View.GONE);
        }
    }

    public void setRightBtnText(String str) {
        rightTextView.setText(str);
    }

    @Override
    public void setBackgroundColor(int colorId) {
        // Colours only the inner layout_title; the argument is a colour value, as the overridden
        // method expects.
        layout_title.setBackgroundColor(colorId);
    }

    public void setBackButton(int backDrawableId,
                              View.OnClickListener onClickListener) {
        backLayout.setOnClickListener(this);
        // Title clicks reach onClick too but fall to the default branch, so they do nothing.
        title.setOnClickListener(this);
        if (backDrawableId != -1) {
            back.setImageResource(backDrawableId);
        }
        if (onClickListener != null) {
            backOnClickListener = onClickListener;
            back.setVisibility(VISIBLE);
        } else {
            back.setVisibility(View.GONE);
        }
    }

    public ImageView getBack() {
        return back;
    }

    public void setBackButton(int backDrawableId, String lefttext,
                              View.OnClickListener onClickListener) {
        backLayout.setOnClickListener(this);
        title.setOnClickListener(this);
        if (backDrawableId != -1) {
            back.setImageResource(backDrawableId);
        }
        if (onClickListener != null) {
            backOnClickListener = onClickListener;
            back.setVisibility(VISIBLE);
        } else {
            back.setVisibility(View.GONE);
        }
        // A null or empty lefttext leaves textleft's visibility and text as they were.
        if (!TextUtils.isEmpty(lefttext)) {
            textleft.setVisibility(VISIBLE);
            textleft.setText(lefttext);
        }
    }

    public void setBackButton(String lefttext, View.OnClickListener onClickListener) {
        backLayout.setOnClickListener(this);
        title.setOnClickListener(this);
        back.setVisibility(View.INVISIBLE);
        if (onClickListener != null) {
            backOnClickListener = onClickListener;
            back.setVisibility(VISIBLE);
        } else {
            back.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(lefttext)) {
            textleft.setVisibility(VISIBLE);
            textleft.setText(lefttext);
        }
    }

    public void setTitleName(String titleStr) {
        // Null leaves the previous title in place, while an empty string clears it.
        if (titleStr != null) {
            title.setText(titleStr);
        }
    }

    public  void setTitleNameAndColor(String titleStr, int color){
        if (titleStr != null) {
            // The colour is a colour value, applied only when titleStr is not null.
            title.setTextColor(color);
            title.setText(titleStr);
        }
    }

    public void setRightButton(String rightText,
                               View.OnClickListener onClickListener) {
        rightTextView.setText(rightText);
        rightTextView.setVisibility(View.VISIBLE);
        rightTextView.setOnClickListener(onClickListener);
    }

    public void setRightButton(String rightText,
                               View.OnClickListener onClickListener, int textColor) {
        rightTextView.setText(rightText);
        // Here textColor is a colour resource id resolved through resources, unlike
        // setTitleNameAndColor.
        rightTextView.setTextColor(mContext.getResources().getColor(textColor));
        rightTextView.setVisibility(View.VISIBLE);
        rightTextView.setOnClickListener(onClickListener);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Only back_layout forwards, and only after a listener has been stored.
            case R.id.back_layout:
                if (backOnClickListener != null) {
                    backOnClickListener.onClick(v);
                }
                break;

            default:
                break;
        }
    }

    public TextView getRightTextView() {
        return rightTextView;
    }

    public ImageView getRightImageView() {
        return rightBtn;
    }

    public void setBack(final Activity activity) {
        // Uses the two-argument setBackButton, so it also makes back_layout and the title
        // clickable.
        setBackButton(R.drawable.back_arrow, new OnClickListener() {

            @Override
            public void onClick(View v) {
                activity.finish();
            }
        });
    }

    public void setAll(final Activity activity, String title, int reId, OnClickListener listener) {
        // this.title is needed because the String parameter shadows the field.
        this.title.setText(title);
        setBack(activity);
        rightBtn.setImageResource(reId);
        // The listener goes on rightBtn directly, not on the right container as setRightButton
        // does.
        rightBtn.setOnClickListener(listener);
        // rightBtn ends up GONE, so its image and listener only matter once another call shows it
        // again.
        rightBtn.setVisibility(GONE);
        back.setImageResource(R.drawable.back_arrow);

    }

    /**
     * Sets the title text and the finishing back arrow, leaving the right-hand views as they are.
     */
    public void setAllNoRight(final Activity activity, String title) {
        this.title.setText(title);
        setBack(activity);
    }

}
