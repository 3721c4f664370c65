/*
 * Ad listener that adds no handling and passes a failed load on to the base AdListener.
 */
package app.ads;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

public class FrameAdFailureListener extends AdListener {
    @Override
    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
        super.onAdFailedToLoad(loadAdError);
    }
}
