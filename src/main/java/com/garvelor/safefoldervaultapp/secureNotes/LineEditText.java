/*
 * Shows an editable text field with a ruled line under each text line, like notepaper, in the
 * toolbar color. Lines fill the whole view height and extend further when the text is longer.
 */
package com.garvelor.safefoldervaultapp.secureNotes;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;

import com.garvelor.safefoldervaultapp.R;

import androidx.appcompat.widget.AppCompatEditText;

public class LineEditText extends AppCompatEditText {
    public final Rect boundsRect;
    public final Paint linePaint;

    public LineEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.boundsRect = new Rect();
        this.linePaint = new Paint();
        this.linePaint.setStyle(Paint.Style.FILL_AND_STROKE);
        this.linePaint.setColor(getResources().getColor(R.color.toolbar_color));
    }

    // Draws a ruled line under every visible text line, then the text itself
    @Override
    public void onDraw(Canvas canvas) {
        int lineCount;
        // Counts how many lines fit in the view and takes the larger of that and the real line
        // count. For example, a 600 px view with 50 px lines gives 12, but 20 lines of text give
        // 20.
        int count = getHeight() / getLineHeight();
        if (getLineCount() > count) {
            lineCount = getLineCount();
        } else {
            lineCount = count;
        }
        // Returns the first line's baseline and fills the rect with its horizontal extent. Each
        // rule is drawn 1 px below a baseline, stepping down by one line height.
        int baseline = getLineBounds(0, this.boundsRect);
        for (int i = 0; i < lineCount; i = i + 1) {
            canvas.drawLine((float) this.boundsRect.left, (float) (baseline + 1), (float) this.boundsRect.right, (float) (baseline + 1), this.linePaint);
            baseline  = baseline + getLineHeight();
        }
        // The text is drawn after the rules, so it sits on top of them.
        super.onDraw(canvas);
    }
}
