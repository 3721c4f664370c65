package com.garvelor.safefoldervaultapp.appLock;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

public class  FingerIconClickListener implements View.OnClickListener {

    public final LinearLayout fakeCoverLayout;
    public final RelativeLayout lockLayout;

    public FingerIconClickListener(LockerService lockerService, LinearLayout fakeCoverLayout, RelativeLayout lockLayout) {
        this.fakeCoverLayout = fakeCoverLayout;
        this.lockLayout=lockLayout;
    }

    @Override
    public void onClick(View v) {
        // The slide leaves the cover in place but off-screen; FingerIconAnimationListener then
        // sets it to GONE when the animation ends.
        fakeCoverLayout.animate()
                .translationY(fakeCoverLayout.getHeight())
                .setDuration(500)
                .setListener(new FingerIconAnimationListener(this));
        lockLayout.setVisibility(View.VISIBLE);
    }
}
