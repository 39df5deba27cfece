// Part of the stand-in for the SpringView library's AliHeader and AliFooter: a line of text that
// follows the drag (pull, release, busy) with a spinner while busy, built in code.
package com.liaoinstan.springview.container;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.liaoinstan.springview.widget.SpringView;

abstract class AliText implements SpringView.DragHander {

    private final Context context;
    private final String pull, release, busy;
    private final boolean showText;
    private ProgressBar progress;
    private TextView text;

    AliText(Context context, boolean showText, String pull, String release, String busy) {
        this.context = context;
        this.showText = showText;
        this.pull = pull;
        this.release = release;
        this.busy = busy;
    }

    /** The text under the state line, or null. */
    String note() {
        return null;
    }

    @Override
    public View getView(LayoutInflater inflater, ViewGroup viewGroup) {
        int height = (int) (60 * context.getResources().getDisplayMetrics().density);
        LinearLayout row = new LinearLayout(context);
        row.setGravity(Gravity.CENTER);
        row.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        progress = new ProgressBar(context);
        progress.setVisibility(View.GONE);
        row.addView(progress, new LinearLayout.LayoutParams(height / 2, height / 2));
        text = new TextView(context);
        text.setGravity(Gravity.CENTER);
        text.setVisibility(showText ? View.VISIBLE : View.GONE);
        row.addView(text);
        show(pull);
        return row;
    }

    private void show(String state) {
        String note = note();
        text.setText(note == null ? state : state + "\n" + note);
    }

    @Override
    public void onPreDrag(View rootView) {
        show(pull);
    }

    @Override
    public void onDropAnim(View rootView, int dragHeight) {
    }

    @Override
    public void onLimitDes(View rootView, boolean beyond) {
        show(beyond ? release : pull);
    }

    @Override
    public void onStartAnim() {
        progress.setVisibility(View.VISIBLE);
        show(busy);
    }

    @Override
    public void onFinishAnim() {
        progress.setVisibility(View.GONE);
        show(pull);
    }
}
