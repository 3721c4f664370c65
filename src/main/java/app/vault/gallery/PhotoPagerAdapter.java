/*
 * ViewPager adapter that shows one zoomable photo per page, creating the view in instantiateItem
 * from the HidePhoto's path and removing it in destroyItem. The page view is its own key object,
 * so isViewFromObject compares by identity. Tapping a page shows PhotoPagerActivity's actionLayout
 * and posts its hideActionsRunnable to run 3000 ms later, so the context must be that activity.
 */
package app.vault.gallery;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;

import com.garvelor.safefoldervaultapp.model.HidePhoto;
import com.garvelor.safefoldervaultapp.photoMovieVault.PhotoPagerActivity;

import java.util.ArrayList;

public class PhotoPagerAdapter extends PagerAdapter {


    public final Context context;
    public final ArrayList<HidePhoto> photos;

    public PhotoPagerAdapter(Context context, ArrayList<HidePhoto> list) {
        this.context = context;
        this.photos = list;
    }

    @Override
    public int getCount() {
        return this.photos.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object obj) {
        return view == obj;
    }

    @Override
    public void destroyItem(ViewGroup viewGroup, int i, Object obj) {
        viewGroup.removeView((SubsamplingScaleImageView) obj);
    }

    @Override
    public Object instantiateItem(ViewGroup viewGroup, final int i) {
        SubsamplingScaleImageView photoView = new SubsamplingScaleImageView(this.context);
        // SubsamplingScaleImageView decodes large images in tiles, so full-resolution photos can
        // be zoomed without loading one whole bitmap.
        photoView.setImage(ImageSource.uri(this.photos.get(i).getNewPathUrl()));
        photoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((PhotoPagerActivity) context).actionLayout.setVisibility(View.VISIBLE);
                PhotoPagerActivity pagerActivity = (PhotoPagerActivity) context;
                if (pagerActivity.actionLayout.getVisibility() == View.VISIBLE) {
                    pagerActivity.handler.postDelayed(pagerActivity.hideActionsRunnable, 3000L);
                }
            }
        });
        // A tag such as "view_tag4" for page 4 lets a page's view be found with findViewWithTag.
        photoView.setTag("view_tag" + i);
        viewGroup.addView(photoView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return photoView;
    }
}
