/*
 * Shows the shared wallet detail layout with no further setup; the ATM, bank account and business
 * card screens load that same layout themselves.
 */
package com.garvelor.safefoldervaultapp.wallet;

import android.os.Bundle;

import com.garvelor.safefoldervaultapp.R;

import app.settings.ads.FaceDownDetector;

public class CommonViewDetailActivity extends FaceDownDetector {


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_view_detail);

    }

}
