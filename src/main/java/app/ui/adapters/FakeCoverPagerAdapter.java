/*
 * ViewPager adapter that shows one page per title, each with a title, subtitle, cover image and a
 * switch marking which fake cover is selected. The selection is a 1-based page number kept in
 * PrefsAndAds under pref_is_fake_cover_selected, with default 3, so page index i shows as selected
 * when the stored value equals i + 1. Turning the switch on for pages 0 and 1 starts
 * FakeLockCoverActivity for a result. Turning it on for page 2 writes its number directly and
 * rebuilds every page. subtitles and coverImages must be at least as long as titles, since
 * getCount uses titles alone.
 */
package app.ui.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.garvelor.safefoldervaultapp.R;
import com.garvelor.safefoldervaultapp.appLock.FakeLockCoverActivity;

import app.ads.PrefsAndAds;

public class FakeCoverPagerAdapter extends PagerAdapter {
    public Context context;
    public LayoutInflater inflater;
    public PrefsAndAds prefsHelper;
    public String[] titles;
    public String[] subtitles;
    public int[] coverImages;

    public FakeCoverPagerAdapter(Context context2, String[] strArr, String[] strArr2, int[] iArr) {
        this.context = context2;
        this.titles = strArr;
        this.subtitles = strArr2;
        this.coverImages = iArr;
        this.prefsHelper = new PrefsAndAds(context2);
    }

    public int getCount() {
        return this.titles.length;
    }

    /**
     * Pages are matched by identity with the view that instantiateItem returns, so the cast
     * requires the layout's root to be a RelativeLayout.
     */
    public boolean isViewFromObject(View view, Object obj) {
        return view == ((RelativeLayout) obj);
    }

    // Forces the pager to recreate all pages on notifyDataSetChanged()
    public int getItemPosition(Object obj) {
        // -2 is PagerAdapter.POSITION_NONE.
        return -2;
    }

    public Object instantiateItem(ViewGroup viewGroup, final int i) {
        // The page is inflated with attachToRoot false and added to the pager explicitly just
        // before it is returned.
        View inflate = (this.inflater = (LayoutInflater) this.context.getSystemService("layout_inflater")).inflate(R.layout.view_pager_item_layout, viewGroup, false);
        ((TextView) inflate.findViewById(R.id.text_rank)).setText(this.titles[i]);
        ((ImageView) inflate.findViewById(R.id.image_fake_cover)).setImageResource(this.coverImages[i]);
        SwitchCompat switchCompat = (SwitchCompat) inflate.findViewById(R.id.switch_on_off);
        ((TextView) inflate.findViewById(R.id.text_cover)).setText(this.subtitles[i]);
        // Example: with nothing stored, the default 3 matches index 2, so only the third page's
        // switch starts checked.
        if (this.prefsHelper.getIntOrDefault(R.string.pref_is_fake_cover_selected, 3) == i + 1) {
            Log.i("TAG", "instantiateItem: " + this.prefsHelper.getIntOrDefault(R.string.pref_is_fake_cover_selected, 3));
            switchCompat.setChecked(true);
        } else {
            Log.i("TAG", "instantiateItem: else " + this.prefsHelper.getIntOrDefault(R.string.pref_is_fake_cover_selected, 3));
            switchCompat.setChecked(false);
        }
        // The listener is attached after setChecked, so the initial state does not fire it;
        // isPressed restricts it to changes the user makes by touch, and only turning the switch
        // on has an effect.
        switchCompat.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton compoundButton, boolean z) {
                if (compoundButton.isPressed() && z) {
                    int index = i;
                    if (index != 0) {
                        if (index != 1) {
                            if (index == 2) {
                                // Page 2 stores 3, its index plus one; notifyDataSetChanged with
                                // POSITION_NONE then rebuilds every page so the other switches
                                // show unchecked.
                                FakeCoverPagerAdapter.this.prefsHelper.putValue(R.string.pref_is_fake_cover_selected, 3).apply();
                                FakeCoverPagerAdapter.this.notifyDataSetChanged();
                            }
                        } else {
                            // Pages 0 and 1 store nothing here; they pass their index as POSITION
                            // with request code 1200, and the context must be an Activity for the
                            // cast below.
                            Intent intent = new Intent(FakeCoverPagerAdapter.this.context, FakeLockCoverActivity.class);
                            // FLAG_ACTIVITY_NO_USER_ACTION keeps the launch from counting as a
                            // user-initiated departure, so the current activity does not receive
                            // onUserLeaveHint.
                            intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
                            intent.putExtra("POSITION", i);
                            ((Activity) FakeCoverPagerAdapter.this.context).startActivityForResult(intent, 1200);
                        }
                    } else {
                        Intent intent2 = new Intent(FakeCoverPagerAdapter.this.context, FakeLockCoverActivity.class);
                        intent2.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
                        intent2.putExtra("POSITION", i);
                        ((Activity) FakeCoverPagerAdapter.this.context).startActivityForResult(intent2, 1200);
                    }
                }
            }
        });
        ((ViewPager) viewGroup).addView(inflate);
        // The inflated view also serves as the page key, which isViewFromObject compares and
        // destroyItem removes.
        return inflate;
    }

    /**
     * The container must be a ViewPager, and obj must be the RelativeLayout that instantiateItem
     * returned.
     */
    public void destroyItem(ViewGroup viewGroup, int i, Object obj) {
        ((ViewPager) viewGroup).removeView((RelativeLayout) obj);
    }
}
