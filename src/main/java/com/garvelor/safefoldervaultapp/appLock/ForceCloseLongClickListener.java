package com.garvelor.safefoldervaultapp.appLock;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

public class  ForceCloseLongClickListener implements View.OnLongClickListener {

    public final LinearLayout fakeCoverLayout;
    public final RelativeLayout lockLayout;

    public ForceCloseLongClickListener(LockerService lockerService, LinearLayout fakeCoverLayout, RelativeLayout lockLayout) {
        this.fakeCoverLayout = fakeCoverLayout;
        this.lockLayout=lockLayout;
    }

    @Override
    public boolean onLongClick(View v) {
        fakeCoverLayout.animate()
                .translationY(fakeCoverLayout.getHeight())
                .setDuration(500)
                .setListener(new ForceCloseAnimationListener(this));
        lockLayout.setVisibility(View.VISIBLE);
        // Returning false leaves the long press unconsumed, so the view may still treat the
        // release as an ordinary click.
        return false;
    }

}
