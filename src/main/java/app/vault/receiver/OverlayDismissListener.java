/*
 * Closes PackageAddReceiver's overlay view without changing any lock state.
 */
package app.vault.receiver;

import android.view.View;

import com.garvelor.safefoldervaultapp.receiver.PackageAddReceiver;

public class OverlayDismissListener implements View.OnClickListener {
    public final PackageAddReceiver receiver;

    public OverlayDismissListener(PackageAddReceiver receiver) {
        this.receiver = receiver;
    }

    @Override
    public void onClick(View v) {
        // The view is removed only while it is attached and visible, because removeViewImmediate
        // throws for a view that was never added.
        if (receiver.dialogView != null && receiver.dialogView.isShown())
            receiver.windowManager.removeViewImmediate(receiver.dialogView);
    }
}
