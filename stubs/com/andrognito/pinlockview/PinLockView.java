// Stand-in for pinlockview (com.andrognito.pinlockview.PinLockView): a keypad of buttons 1-9, 0 and a delete key.
// Each digit (up to the PIN length) reports onPinChange, or onComplete when the PIN reaches its length; delete
// reports onPinChange, or onEmpty when the PIN becomes empty. The attached IndicatorDots follow the entered length.
package com.andrognito.pinlockview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Built here as a LinearLayout of plain Buttons, whereas the real PinLockView is a RecyclerView
 * keypad. XML attributes such as pin length or key colours are ignored, so only the setters
 * configure it.
 */
public class PinLockView extends LinearLayout {
    private static final String DELETE_LABEL = "DEL";

    private final List<Button> keys = new ArrayList<>();
    private String pin = "";
    private int pinLength = 4;
    private PinLockListener listener;
    private IndicatorDots indicatorDots;

    public PinLockView(Context context) {
        this(context, null);
    }

    public PinLockView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // The delete key is a text button labelled DEL, where the real library shows a delete
        // icon.
        String[] labels = {"1", "2", "3", "4", "5", "6", "7", "8", "9", "", "0", DELETE_LABEL};
        for (int row = 0; row < 4; row++) {
            LinearLayout line = new LinearLayout(context);
            line.setGravity(Gravity.CENTER);
            addView(line, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            for (int col = 0; col < 3; col++) {
                final String label = labels[row * 3 + col];
                Button key = new Button(context);
                key.setText(label);
                if (label.isEmpty()) key.setVisibility(INVISIBLE);
                key.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (label.equals(DELETE_LABEL)) onDelete();
                        else onDigit(label);
                    }
                });
                keys.add(key);
                line.addView(key, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
            }
        }
    }

    private void onDigit(String digit) {
        if (pin.length() >= pinLength) return;
        pin += digit;
        updateDots();
        if (listener == null) return;
        if (pin.length() == pinLength) listener.onComplete(pin);
        else listener.onPinChange(pin.length(), pin);
    }

    private void onDelete() {
        if (pin.isEmpty()) return;
        pin = pin.substring(0, pin.length() - 1);
        updateDots();
        if (listener == null) return;
        if (pin.isEmpty()) listener.onEmpty();
        else listener.onPinChange(pin.length(), pin);
    }

    private void updateDots() {
        if (indicatorDots != null) indicatorDots.updateDot(pin.length());
    }

    public void setPinLockListener(PinLockListener listener) {
        this.listener = listener;
    }

    public void setPinLength(int pinLength) {
        this.pinLength = pinLength;
        if (indicatorDots != null) indicatorDots.setPinLength(pinLength);
    }

    public void setTextColor(int color) {
        for (Button key : keys) key.setTextColor(color);
    }

    public void attachIndicatorDots(IndicatorDots dots) {
        indicatorDots = dots;
        dots.setPinLength(pinLength);
        updateDots();
    }

    /** Clears the entered digits and the dots, without a callback. */
    public void resetPinLockView() {
        pin = "";
        updateDots();
    }
}
