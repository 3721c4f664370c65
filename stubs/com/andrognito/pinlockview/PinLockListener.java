// Stand-in for pinlockview (com.andrognito.pinlockview.PinLockListener): what a PinLockView reports.
package com.andrognito.pinlockview;

public interface PinLockListener {
    void onComplete(String pin);

    void onEmpty();

    void onPinChange(int pinLength, String intermediatePin);
}
