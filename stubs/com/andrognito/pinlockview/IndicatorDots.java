// Stand-in for pinlockview (com.andrognito.pinlockview.IndicatorDots): a row of one dot per PIN digit, the entered
// ones filled; driven by the PinLockView it is attached to.
package com.andrognito.pinlockview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class IndicatorDots extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float dot;
    private int pinLength = 4;
    private int filled;

    public IndicatorDots(Context context) {
        this(context, null);
    }

    public IndicatorDots(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Dots here are always gray and a fixed 14dp wide, one dot-width apart; the real
        // IndicatorDots takes dot diameter, spacing and colours from its XML attributes, which
        // this stub ignores.
        dot = 14 * getResources().getDisplayMetrics().density;
    }

    void setPinLength(int pinLength) {
        this.pinLength = pinLength;
        requestLayout();
        invalidate();
    }

    void updateDot(int length) {
        filled = length;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int w = (int) (dot * (2 * pinLength - 1)) + getPaddingLeft() + getPaddingRight();
        int h = (int) dot + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(w, widthMeasureSpec), resolveSize(h, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float r = dot / 2;
        float left = (getWidth() - dot * (2 * pinLength - 1)) / 2;
        float cy = getHeight() / 2f;
        for (int i = 0; i < pinLength; i++) {
            paint.setStyle(i < filled ? Paint.Style.FILL : Paint.Style.STROKE);
            paint.setStrokeWidth(r / 4);
            paint.setColor(Color.GRAY);
            canvas.drawCircle(left + r + i * 2 * dot, cy, r - r / 8, paint);
        }
    }
}
