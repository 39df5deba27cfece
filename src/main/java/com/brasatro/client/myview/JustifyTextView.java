/*
 * Draws the text itself from the laid-out lines. Each inner line is drawn one character at a time,
 * with an even extra gap after each character, while closing lines are drawn in one piece at their
 * natural width.
 */
package com.brasatro.client.myview;

import android.content.Context;
import android.graphics.Canvas;
import android.text.Layout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * TextView that spreads each full line across the whole width, so that both edges of a paragraph
 * line up. The last line of a paragraph keeps its natural spacing.
 */
public class JustifyTextView extends TextView {

    public JustifyTextView(Context context) {
        super(context);
    }

    public JustifyTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Layout layout = getLayout();
        // Before the first layout there are no lines to read, so the normal drawing is used.
        if (layout == null) {
            super.onDraw(canvas);
            return;
        }
        TextPaint paint = getPaint();
        paint.setColor(getCurrentTextColor());
        paint.drawableState = getDrawableState();
        String text = getText().toString();
        int left = getPaddingLeft();
        int width = getWidth() - left - getPaddingRight();
        for (int i = 0; i < layout.getLineCount(); i++) {
            int start = layout.getLineStart(i);
            int end = layout.getLineEnd(i);
            String line = text.substring(start, end);
            float y = layout.getLineBaseline(i) + getPaddingTop();
            boolean last = i == layout.getLineCount() - 1 || line.endsWith("\n");
            // A line under two characters has no gap to share, and skipping it also avoids a
            // division by zero.
            if (last || line.length() < 2) {
                // The newline is stripped so it is not drawn as a glyph.
                canvas.drawText(line.replace("\n", ""), left, y, paint);
                continue;
            }
            // Leftover width is split over the gaps between characters: a width of 300px, 280px of
            // text and 11 characters give 2px per gap.
            float gap = (width - paint.measureText(line)) / (line.length() - 1);
            float x = left;
            for (int k = 0; k < line.length(); k++) {
                String c = String.valueOf(line.charAt(k));
                canvas.drawText(c, x, y, paint);
                x += paint.measureText(c) + gap;
            }
        }
    }
}
