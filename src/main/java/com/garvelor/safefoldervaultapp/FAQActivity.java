/*
 * Shows a FAQ list built from seventeen rows of parallel resource-ID arrays, with ad setup around
 * it. onCreate sets the layout, starts Audience Network and fetches remote config with
 * FaqConfigListener attached. It then hands the arrays to OptionListAdapter and sets up the
 * toolbar. Leaving the screen by back press or the toolbar home button runs the superclass back
 * handling and may then show an AdMob interstitial chosen by InterPrefs.
 */
package com.garvelor.safefoldervaultapp;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.facebook.ads.AudienceNetworkAds;
import app.ui.adapters.OptionListAdapter;
import net.fendanex.imagepicker.ui.BaseActivity;
import app.ads.InterPrefs;
import app.ads.AdUtils;
import app.callbacks.FaqConfigListener;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

public class FAQActivity extends BaseActivity {

    public ListView listView;
    public OptionListAdapter adapter;
    public LinearLayout bannerContainer;
    public FrameLayout bannerAdmobFrame;
    public FirebaseRemoteConfig adManager;

    /**
     * The seven arrays each hold 17 entries that line up by index, so entry i of each describes
     * the same row, and adding or removing a question means changing all seven at the same
     * position. For example, index 1 pairs txt_how_to_hide_videos with ic_lock and txt_lock_video,
     * with the ic_delete/txt_delete_video action and with the ic_unlock/txt_unlock_video secondary
     * item.
     */
    public int[] questionIds = {R.string.txt_important_msg, R.string.txt_how_to_hide_videos, R.string.txt_lost_data, R.string.txt_encrepted_files, R.string.txt_how_to_hide_contacts, R.string.txt_app_not_uninstall, R.string.txt_how_to_hide_photos, R.string.txt_how_to_keep_selfe, R.string.txt_restore_data, R.string.txt_how_to_create_notes, R.string.txt_how_to_create_wallets, R.string.txt_how_to_hide_audios, R.string.txt_open_hidden_app, R.string.txt_uninstall_app, R.string.txt_browser_detail, R.string.txt_recover_password, R.string.txt_trash};
    public int[] iconIds = {R.drawable.transparent, R.drawable.ic_lock, R.drawable.transparent, R.drawable.transparent, R.drawable.ic_add, R.drawable.transparent, R.drawable.ic_lock, R.drawable.transparent, R.drawable.transparent, R.drawable.ic_lock, R.drawable.ic_lock, R.drawable.ic_lock, R.drawable.transparent, R.drawable.transparent, R.drawable.transparent, R.drawable.transparent, R.drawable.ic_restore};

    public int[] detailIds = {R.string.txt_important_msg1, R.string.txt_lock_video, R.string.lost_data_details, R.string.txt_encrepted_files1, R.string.txt_lock_contact, R.string.not_uninstall_app, R.string.txt_lock_photos, R.string.txt_how_to_keep_selfe1, R.string.restore_backup_detail, R.string.txt_create_note, R.string.txt_create_wallet, R.string.txt_create_audios, R.string.hidden_app_detail, R.string.uninstall_app_details, R.string.txt_browser_detail1, R.string.recovery_password_detail, R.string.txt_trash_delete};

    /**
     * Rows with no action or secondary item use R.drawable.transparent and R.string.txt_null as
     * fillers, so every array keeps the same length.
     */
    public int[] actionIconIds = {R.drawable.transparent, R.drawable.ic_delete, R.drawable.transparent, R.drawable.transparent, R.drawable.transparent, R.drawable.transparent, R.drawable.ic_delete, R.drawable.transparent, R.drawable.transparent, R.drawable.ic_delete, R.drawable.transparent, R.drawable.transparent, R.drawable.transparent, R.drawable.transparent, R.drawable.transparent, R.drawable.transparent, R.drawable.transparent};
    public int[] actionTextIds = {R.string.txt_null, R.string.txt_delete_video, R.string.txt_null, R.string.txt_null, R.string.txt_null, R.string.txt_null, R.string.txt_delete_photos, R.string.txt_null, R.string.txt_null, R.string.txt_delete_notes, R.string.txt_null, R.string.txt_audio_audios, R.string.txt_null, R.string.txt_null, R.string.txt_null, R.string.txt_null, R.string.txt_null};

    public int[] secondaryIconIds = {R.drawable.transparent, R.drawable.ic_unlock, R.drawable.transparent, R.drawable.transparent, R.drawable.ic_delete, R.drawable.transparent, R.drawable.ic_unlock, R.drawable.transparent, R.drawable.transparent, R.drawable.ic_audio_record, R.drawable.ic_delete, R.drawable.ic_delete, R.drawable.transparent, R.drawable.transparent, R.drawable.transparent, R.drawable.transparent, R.drawable.ic_delete};

    public int[] secondaryTextIds = {R.string.txt_null, R.string.txt_unlock_video, R.string.txt_null, R.string.txt_null, R.string.txt_delete_contact, R.string.txt_null, R.string.txt_unlock_photos, R.string.txt_null, R.string.txt_null, R.string.txt_audio_notes, R.string.txt_delete_wallet, R.string.txt_delete_audios, R.string.txt_null, R.string.txt_null, R.string.txt_null, R.string.txt_null, R.string.txt_trash_recover};

    @Override
    public void onBackPressed() {
        // super.onBackPressed runs before any ad is requested. Any InterPrefs value other than
        // "fb", including an unrecognized one, leads to the AdMob interstitial; for "fb" no ad
        // call is made here.
        super.onBackPressed();
        if (InterPrefs.getInterValue(FAQActivity.this).equals("admob")){
            AdUtils.showAdmobInterstitial(FAQActivity.this);
        } else if (InterPrefs.getInterValue(FAQActivity.this).equals("fb")){

        }else {
            AdUtils.showAdmobInterstitial(FAQActivity.this);
        }

    }



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_faq);
        adManager = AdUtils.initRemoteConfig();

        AudienceNetworkAds.initialize(this);
        // The banner views are looked up before the fetch starts, so they are already assigned
        // whenever the completion callback runs.
        bannerContainer = findViewById(R.id.banner_container);
        bannerAdmobFrame = findViewById(R.id.banner_admob);


        // Passing this activity as the first argument ties the completion listener to the
        // activity's lifecycle under the Tasks API, so the listener is dropped once the activity
        // stops.
        adManager.fetchAndActivate().addOnCompleteListener(this, new FaqConfigListener(this));

        listView = findViewById(R.id.androidList);
        // The secondary arrays are passed before the action arrays, which is not the order the
        // fields are declared in. The order must match OptionListAdapter's constructor.
        adapter = new OptionListAdapter(this, questionIds, iconIds, detailIds, secondaryIconIds, secondaryTextIds, actionIconIds, actionTextIds);
        listView.setAdapter(adapter);
        AdUtils.setupToolbar(this, getString(R.string.faq));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {

        switch (menuItem.getItemId()) {

            case android.R.id.home:
                // The toolbar home button takes the same path as the system back button, including
                // the interstitial, and the result of the superclass call is still returned.
                onBackPressed();
                break;
        }

        return super.onOptionsItemSelected(menuItem);
    }
}
