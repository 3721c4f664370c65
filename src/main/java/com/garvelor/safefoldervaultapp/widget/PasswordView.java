/*
 * Builds a numeric keypad in code and keeps the typed characters in a StringBuilder. The
 * constructor lays out three rows of 1-9 and a last row of delete, 0 and OK, each a weighted
 * Button whose clicks all come back to onClick. onClick tells keys apart by identity: digits
 * append their label, delete trims one character or cancels on empty, OK submits, and each case is
 * passed on to the PasswordListener when one is set. onInterceptTouchEvent measures finger
 * movement without taking touches from the keys.
 */
package com.garvelor.safefoldervaultapp.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.HapticFeedbackConstants;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

/**
 * A number pad: digits 0-9, a delete key and an OK key. The entered text is kept here and reported
 * to the PasswordListener.
 */
public class PasswordView extends LinearLayout implements View.OnClickListener {

    public interface PasswordListener {
        void onPasswordCanceled();

        void onPasswordSubmitted();

        void onPasswordEntered(String password);

        void onPasswordChanged();

        void onPasswordDeleted();

        void onStart();
    }

    private final StringBuilder password = new StringBuilder();
    /**
     * Indexed by digit value: slots 1-9 are filled by the grid loop and slot 0 by the last row, so
     * every slot is set before the constructor returns.
     */
    private final Button[] digitButtons = new Button[10];
    private final Button deleteButton;
    private final Button okButton;
    private final LinearLayout lastRow;
    private PasswordListener listener;
    private boolean tactileFeedback;
    /**
     * fingerDistance is the straight-line distance from the ACTION_DOWN point (downX, downY) to
     * the latest later event.
     */
    private float fingerDistance, downX, downY;

    public PasswordView(Context context) {
        this(context, null);
    }

    public PasswordView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        for (int row = 0; row < 3; row++) {
            LinearLayout line = addRow();
            for (int column = 1; column <= 3; column++) {
                // Gives the key's digit from its row and column; row 2, column 1 yields 2*3+1 = 7.
                int digit = row * 3 + column;
                digitButtons[digit] = addButton(line, String.valueOf(digit));
            }
        }
        lastRow = addRow();
        deleteButton = addButton(lastRow, "\u232B");
        digitButtons[0] = addButton(lastRow, "0");
        okButton = addButton(lastRow, "OK");
    }

    private LinearLayout addRow() {
        LinearLayout row = new LinearLayout(getContext());
        row.setOrientation(HORIZONTAL);
        addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        return row;
    }

    private Button addButton(LinearLayout row, String label) {
        Button button = new Button(getContext());
        button.setText(label);
        button.setGravity(Gravity.CENTER);
        // Every key shares this view as its listener, so onClick must compare the clicked view
        // against okButton and deleteButton.
        button.setOnClickListener(this);
        // Width 0 with weight 1 makes each of the three keys in a row take an equal third.
        row.addView(button, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        return button;
    }

    public void setListener(PasswordListener listener) {
        this.listener = listener;
    }

    public String getPassword() {
        return password.toString();
    }

    /** Replaces the entered text without notifying the listener; null clears it. */
    public void setPassword(String value) {
        password.setLength(0);
        if (value != null) {
            password.append(value);
        }
    }

    public void setButtonBackgrounds(int drawableRes) {
        // Covers all twelve keys; no slot is null after construction.
        for (Button button : digitButtons) {
            button.setBackgroundResource(drawableRes);
        }
        deleteButton.setBackgroundResource(drawableRes);
        okButton.setBackgroundResource(drawableRes);
    }

    public void setTactileFeedbackEnabled(boolean enabled) {
        this.tactileFeedback = enabled;
    }

    /** true puts OK on the left and delete on the right of the last row. */
    public void setSwitchButtons(boolean switched) {
        // Keys are removed and added back in the new order with fresh layout params, keeping 0 in
        // the middle.
        lastRow.removeAllViews();
        Button left = switched ? okButton : deleteButton;
        Button right = switched ? deleteButton : okButton;
        lastRow.addView(left, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        lastRow.addView(digitButtons[0], new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        lastRow.addView(right, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
    }

    public void setOkButtonVisibility(int visibility) {
        // View.GONE lets the other two keys share the last row in halves, while INVISIBLE keeps
        // the empty third.
        okButton.setVisibility(visibility);
    }

    /** How far the finger moved during the last key press, in pixels. */
    public float getFingerDistance() {
        return fingerDistance;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
            downY = event.getY();
        } else {
            // Measured from the down point, not summed along the path: a down at (10, 10) and a
            // later event at (13, 14) give 5.
            fingerDistance = (float) Math.hypot(event.getX() - downX, event.getY() - downY);
        }
        // Returning false lets every event still reach the keys.
        return false;
    }

    @Override
    public void onClick(View view) {
        // Haptic feedback fires for every key, before the key is handled.
        if (tactileFeedback) {
            performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
        }
        if (view == okButton) {
            // OK leaves the entered text unchanged.
            if (listener != null) listener.onPasswordSubmitted();
        } else if (view == deleteButton) {
            if (password.length() == 0) {
                // Delete on an empty entry is read as a cancel and changes nothing.
                if (listener != null) listener.onPasswordCanceled();
                return;
            }
            password.setLength(password.length() - 1);
            // Delete reports only onPasswordDeleted, not onPasswordChanged.
            if (listener != null) listener.onPasswordDeleted();
        } else {
            // Checked before the append, so onStart fires only for the first character of an
            // entry.
            boolean first = password.length() == 0;
            password.append(((Button) view).getText());
            // Without a listener the digit is still stored.
            if (listener == null) return;
            if (first) listener.onStart();
            // Pressing 4 then 2 passes "4" and then "42"; the calls come in the order onStart
            // (first key only), onPasswordEntered, onPasswordChanged.
            listener.onPasswordEntered(password.toString());
            listener.onPasswordChanged();
        }
    }
}
