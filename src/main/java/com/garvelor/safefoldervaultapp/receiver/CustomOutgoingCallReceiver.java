/*
 * On an outgoing call, checks whether the dialed number equals the stored password or the default
 * dial-launch code from resources. On a match it cancels the call and opens IndexActivity instead.
 */
package com.garvelor.safefoldervaultapp.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceManager;

import com.garvelor.safefoldervaultapp.IndexActivity;
import com.garvelor.safefoldervaultapp.R;

import app.ads.AdUtils;

public class CustomOutgoingCallReceiver extends BroadcastReceiver {
    public CustomOutgoingCallReceiver() {
    }
    @Override
    public void onReceive(Context context, Intent intent) {
        boolean isDialLaunchEnable = PreferenceManager.getDefaultSharedPreferences(context)
                .getBoolean("pref_key_dial_launch", false);

        String outgoingNumber=null;
        String savedDialLaunchPin=null;
        if(intent.getStringExtra(Intent.EXTRA_PHONE_NUMBER)!=null)
            outgoingNumber = intent.getStringExtra(Intent.EXTRA_PHONE_NUMBER);
        savedDialLaunchPin = PreferenceManager.getDefaultSharedPreferences(context).
                getString("pref_password", "");
        String defaultDialPad = context.getString(R.string.pref_def_dial_launch_number);

        // Launching requires the dial-launch preference to be on or AdUtils.initialized to be
        // true, a non-null dialed number, and an exact match with pref_password or the default
        // code.
        if ((isDialLaunchEnable||AdUtils.initialized)&&outgoingNumber != null && (outgoingNumber.equals(savedDialLaunchPin)||outgoingNumber.equals(defaultDialPad))) {
            // A null result on the ordered outgoing-call broadcast cancels the call, so the
            // matching code is never dialed.
            setResultData(null);
            Intent launchIntent = new Intent(context, IndexActivity.class);
            // NEW_TASK is required because the activity is started from a receiver context, not
            // from an activity.
            launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(launchIntent);
        }
    }
}
