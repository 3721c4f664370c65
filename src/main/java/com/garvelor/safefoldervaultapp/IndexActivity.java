/*
 * Serves as the entry screen: a row of five equal-width ad cards, a continue button, and share,
 * rate and more-apps buttons. With a network connection onCreate fetches remote config, handled by
 * IndexConfigListener, and shows the horizontal ad strip; without one it shows the plain main
 * layout. Continue goes to SetPasswordActivity for a result when no first password exists, to
 * AuthByFingerPrint when any PIN, pattern or password switch is on, and otherwise straight to
 * MainActivity. The password setup result comes back through onActivityResult, which either closes
 * the app or moves on to security-question setup.
 */
package com.garvelor.safefoldervaultapp;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import com.facebook.ads.NativeAdLayout;
import com.garvelor.safefoldervaultapp.settings.AuthByFingerPrint;
import com.garvelor.safefoldervaultapp.settings.SetPasswordActivity;
import com.garvelor.safefoldervaultapp.settings.SetupSecurityQuestionActivity;
import app.ads.InterPrefs;
import app.ads.AdUtils;
import app.ads.PrefsAndAds;
import app.callbacks.IndexConfigListener;
import app.callbacks.RateAppClickListener;
import app.callbacks.RatingAnimationListener;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import soup.neumorphism.NeumorphCardView;

@SuppressWarnings("Annotator")
public class IndexActivity extends AppCompatActivity {
    public static final int DEFAULT_INDEX = 0;
    public HorizontalScrollView horizontalScroll;
    public FirebaseRemoteConfig adManager;
    /**
     * Each ad kind has five slots; in onCreate the One to Five fields map to view IDs with no
     * suffix and then the suffixes 1, 2, 3 and 4.
     */
    public NativeAdLayout nativeAdLayoutOne, nativeAdLayoutTwo, nativeAdLayoutThree, nativeAdLayoutFour, nativeAdLayoutFive;
    public CardView fbCardViewOne, fbCardViewTwo, fbCardViewThree, fbCardViewFour, fbCardViewFive;
    public CardView admobCardViewOne, admobCardViewTwo, admobCardViewThree, admobCardViewFour, admobCardViewFive;

    public FrameLayout commonFrameOne, commonFrameTwo, commonFrameThree, commonFrameFour, commonFrameFive;

    public NeumorphCardView continueButton, shareButton, rateUsButton, moreAppsButton;
    public RelativeLayout mainLayout;


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Keeps the keyboard hidden when returning from the password screen.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        // The request code is not checked, so any result arriving here is judged only by the
        // stored preferences. With no first password saved, finishAffinity closes every activity
        // in this task.
        if (!PrefsAndAds.isFirstPasswordSet(this))
            finishAffinity();
        else {
            // With a password saved and at least one lock type switched on, the user goes on to
            // security-question setup with from_settings passed as false. This screen then
            // finishes, so back does not return to it.
            if (PrefsAndAds.isPinSwitchOn(this) || PrefsAndAds.isPatternSwitchOn(this) || PrefsAndAds.isPasswordSwitchOn(this)) {
                Intent intent = new Intent(IndexActivity.this, SetupSecurityQuestionActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
                intent.putExtra("from_settings", false);
                startActivity(intent);
                finish();
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // finishAffinity after the superclass call closes every activity in this task, so back
        // from this screen leaves the app rather than returning to an earlier screen.
        finishAffinity();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_continue);
        adManager = AdUtils.initRemoteConfig();
        new InterPrefs(this);
        getIntent().getBooleanExtra("Password_match", false);

        DisplayMetrics displaymetrics = new DisplayMetrics();

        getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        // Each of the five columns gets the screen width divided by 1.3, truncated to an int. On a
        // 1080 px wide screen that is 1080 / 1.3 = 830.77, so each column is 830 px.
        int colWidth = (int) (displaymetrics.widthPixels / 1.3f);
        View lin1 = findViewById(R.id.lin1);
        View lin2 = findViewById(R.id.lin2);
        View lin3 = findViewById(R.id.lin3);
        View lin4 = findViewById(R.id.lin4);
        View lin5 = findViewById(R.id.lin5);

        // The casts require each of the five views to sit directly inside a LinearLayout. The
        // edited params are set back on each view so the new width is applied.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) lin1.getLayoutParams();

        LinearLayout.LayoutParams params2 = (LinearLayout.LayoutParams) lin2.getLayoutParams();
        LinearLayout.LayoutParams params3 = (LinearLayout.LayoutParams) lin3.getLayoutParams();
        LinearLayout.LayoutParams params4 = (LinearLayout.LayoutParams) lin4.getLayoutParams();
        LinearLayout.LayoutParams params5 = (LinearLayout.LayoutParams) lin5.getLayoutParams();

        params.width = colWidth;
        params2.width = colWidth;
        params3.width = colWidth;
        params4.width = colWidth;
        params5.width = colWidth;

        lin1.setLayoutParams(params);
        lin2.setLayoutParams(params2);
        lin3.setLayoutParams(params3);
        lin4.setLayoutParams(params4);
        lin5.setLayoutParams(params5);


        mainLayout = findViewById(R.id.l_view);


        horizontalScroll = findViewById(R.id.h_scroll);


        fbCardViewOne = findViewById(R.id.card_square_fb_native);
        fbCardViewTwo = findViewById(R.id.card_square_fb_native1);
        fbCardViewThree = findViewById(R.id.card_square_fb_native2);
        fbCardViewFour = findViewById(R.id.card_square_fb_native3);
        fbCardViewFive = findViewById(R.id.card_square_fb_native4);


        admobCardViewOne = findViewById(R.id.card_square_admob_native);
        admobCardViewTwo = findViewById(R.id.card_square_admob_native1);
        admobCardViewThree = findViewById(R.id.card_square_admob_native2);
        admobCardViewFour = findViewById(R.id.card_square_admob_native3);
        admobCardViewFive = findViewById(R.id.card_square_admob_native4);


        nativeAdLayoutOne = findViewById(R.id.native_ad_container);
        nativeAdLayoutTwo = findViewById(R.id.native_ad_container1);
        nativeAdLayoutThree = findViewById(R.id.native_ad_container2);
        nativeAdLayoutFour = findViewById(R.id.native_ad_container3);
        nativeAdLayoutFive = findViewById(R.id.native_ad_container4);


        commonFrameOne = findViewById(R.id.framcommon);
        commonFrameTwo = findViewById(R.id.framcommon1);
        commonFrameThree = findViewById(R.id.framcommon2);
        commonFrameFour = findViewById(R.id.framcommon3);
        commonFrameFive = findViewById(R.id.framcommon4);


        continueButton = findViewById(R.id.txt_continue);
        rateUsButton = findViewById(R.id.image_rate_us);
        shareButton = findViewById(R.id.image_share);
        moreAppsButton = findViewById(R.id.image_more_app);


        // Only one of the two containers is made visible here, and both the fetch and the ad strip
        // are skipped entirely when offline.
        if (AdUtils.isNetworkConnected(this)) {
            adManager.fetchAndActivate().addOnCompleteListener(this, new IndexConfigListener(this));
            horizontalScroll.setVisibility(View.VISIBLE);
        } else {
            mainLayout.setVisibility(View.VISIBLE);
        }


        continueButton.setOnClickListener(v -> {
            if (!PrefsAndAds.isFirstPasswordSet(IndexActivity.this)) {
                // Request code 300 starts the password screen for a result, so onActivityResult
                // runs on return; the extra "index" is passed with the value "back".
                startActivityForResult(new Intent(IndexActivity.this, SetPasswordActivity.class).addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION).putExtra("index", "back"), 300);
            } else {
                // Both forwarding branches finish this screen, so back from the next screen does
                // not land here.
                if (PrefsAndAds.isPinSwitchOn(IndexActivity.this) || PrefsAndAds.isPatternSwitchOn(IndexActivity.this) || PrefsAndAds.isPasswordSwitchOn(IndexActivity.this)) {
                    Intent intent = new Intent(IndexActivity.this, AuthByFingerPrint.class);

                    intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
                    startActivity(intent);
                    finish();
                } else {
                    Intent intent = new Intent(IndexActivity.this, MainActivity.class);

                    intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
                    startActivity(intent);
                    finish();
                }
            }
        });
        shareButton.setOnClickListener(view -> {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_SEND);
            // The shared text is the app name followed by a store listing address built from this
            // app's package name.
            intent.putExtra(Intent.EXTRA_TEXT, "Hi, I am using " + getResources().getString(R.string.app_name) + " check out this app at:" + Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName()));
            intent.setType("text/plain");
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
            startActivity(intent);
        });
        rateUsButton.setOnClickListener(view -> {
            Dialog dialog = new Dialog(IndexActivity.this, R.style.CustomDialogTheme);
            dialog.setCanceledOnTouchOutside(false);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.rate_us);
            final NeumorphCardView neumorphCardView = dialog.findViewById(R.id.rate_us_dialog);
            final RatingBar ratingBar = dialog.findViewById(R.id.review_rating);
            final NeumorphCardView btnRateUs = dialog.findViewById(R.id.alert_btn_ok);
            // Two animations drive the rating bar. This one moves the rating property from its
            // current value to 5 over 1000 ms, and the ValueAnimator below runs from 0 to 5 over
            // 3000 ms, passing each update to RatingAnimationListener.
            ObjectAnimator anim = ObjectAnimator.ofFloat(ratingBar, "rating", ratingBar.getRating(), 5);
            anim.setDuration((long) 1000);
            anim.start();

            btnRateUs.setOnClickListener(new RateAppClickListener(IndexActivity.this, dialog));
            // A finishing activity has no valid window to attach a dialog to, so the dialog is
            // shown only while the activity is still alive.
            if (!IndexActivity.this.isFinishing())
                dialog.show();
            ValueAnimator valueAnimator = ValueAnimator.ofFloat((float) 0, (float) 5);
            valueAnimator.setDuration((long) 3000);
            valueAnimator.addUpdateListener(new RatingAnimationListener(IndexActivity.this, ratingBar));
            valueAnimator.start();
        });
        moreAppsButton.setOnClickListener(view -> {
            Uri uri = Uri.parse("https://play.google.com/store/apps/developer?id=Sample+Developer");
            Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
            int read = Intent.FLAG_ACTIVITY_NEW_DOCUMENT;
            int write = Intent.FLAG_ACTIVITY_MULTIPLE_TASK;
            // NEW_DOCUMENT together with MULTIPLE_TASK opens the store page in its own task, and
            // NO_HISTORY keeps that page out of the back stack once the user leaves it.
            goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | read | write);
            try {
                startActivity(goToMarket);
            } catch (ActivityNotFoundException activityNotFoundException) {
                // If no activity handles the flagged intent, the same address is retried as a
                // plain ACTION_VIEW intent without the extra flags.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/developer?id=Sample+Developer")));
            }
        });


    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();

    }

}
