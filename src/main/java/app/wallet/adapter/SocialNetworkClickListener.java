/*
 * Opens the add/edit social network screen for the tapped record, passing the record and its id as
 * extras and starting it for a result with request code 902, which the host activity receives in
 * onActivityResult. The adapter's context must be an Activity, since it is cast to one here.
 */
package app.wallet.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.garvelor.safefoldervaultapp.model.walletModels.SocialNetwork;
import com.garvelor.safefoldervaultapp.wallet.AddEditSocialNetworkDetailActivity;

public class SocialNetworkClickListener implements View.OnClickListener{
    public final SocialNetwork network;
    public final SocialNetworkAdapter adapter;

    public SocialNetworkClickListener(SocialNetworkAdapter adapter, SocialNetwork network) {
        this.adapter = adapter;
        this.network = network;
    }

    @Override
    public void onClick(View view) {
        Intent networkDetailIntent= new Intent(adapter.context, AddEditSocialNetworkDetailActivity.class);
        networkDetailIntent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
        // The detail screen must read the record under this exact key string.
        networkDetailIntent.putExtra("action_get_social_nework_detail",network);
        networkDetailIntent.putExtra("action_getid_social_network",network.getId());
        ((Activity)adapter.context).startActivityForResult(networkDetailIntent,902);
    }
}
