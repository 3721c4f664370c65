/*
 * Watches the system broadcast sent when system dialogs close and passes home-key presses on to a
 * HomeKeyListener. The filter is built in the constructor. The inner receiver reads the
 * broadcast's reason extra and calls whatever listener is set in homeKeyListener.
 */
package app.ads;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.Log;

public class HomeKeyWatcher {

    public Context context;
    public IntentFilter filter;
    public HomeKeyReceiver receiver;
    public HomeKeyListener homeKeyListener;

    public HomeKeyWatcher(Context context){
        this.context = context;
        // This filter matches this one action only.
        filter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
    }

    public class HomeKeyReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
                // A broadcast with no reason extra, with a reason other than the two handled, or
                // with no listener set does nothing.
                String reason = intent.getStringExtra("reason");
                if (reason != null) {
                    Log.e("hg", "action:" + action + ",reason:" + reason);
                    // A short home press and a recent-apps press are passed on to the listener.
                    if (homeKeyListener != null) {
                        if (reason.equals("homekey")) {
                            /*short home*/
                            homeKeyListener.onHomeKeyPressed();
                        } else if (reason.equals("recentapps")) {
                            /*long home*/
                            homeKeyListener.onHomeKeyLongPressed();
                        }
                    }
                }
            }
        }
    }


}
