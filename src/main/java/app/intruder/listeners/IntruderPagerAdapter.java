/*
 * ViewPager adapter whose pages each show one intruder image, loaded by Glide from its file path,
 * together with a combined date-time stamp. instantiateItem adds the inflated page to the
 * container and returns that same view as the page key. That is why isViewFromObject compares by
 * identity and destroyItem casts the key back to a View to remove it. The items list is held by
 * reference, so getCount follows changes to it.
 */
package app.intruder.listeners;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.garvelor.safefoldervaultapp.R;
import com.garvelor.safefoldervaultapp.model.Intruder;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class IntruderPagerAdapter extends PagerAdapter {

    public final Context context;
    public final ArrayList<Intruder> items;
    public final PackageManager packageManager;

    public IntruderPagerAdapter(Context context, ArrayList<Intruder> items) {
        this.context = context;
        this.items = items;
        this.packageManager = context.getPackageManager();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        LayoutInflater layoutInflater = LayoutInflater.from(context);

        // attachToRoot is false because the page is added to the container explicitly below.
        View view = layoutInflater.inflate(R.layout.intruder_item, container, false);
        ImageView imageView = view.findViewById(R.id.alertImage);

        // Without an override, Glide sizes the request to the ImageView; an unloadable path shows
        // the ic_safe_folder mipmap.
        RequestOptions apply = new RequestOptions().dontAnimate();
        Glide.with(context).load(items.get(position).getFilePath()).apply(apply.error(R.mipmap.ic_safe_folder)).into(imageView);

        Date date = new Date(items.get(position).getTime());
        SimpleDateFormat formateddate = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
        TextView textView = view.findViewById(R.id.timeText);
        textView.setText(formateddate.format(date));

        // An uninstalled package throws NameNotFoundException, which is printed and does not stop
        // the page from being added.
        try {
            PackageManager pm = packageManager;
            ApplicationInfo ai = pm.getApplicationInfo(items.get(position).getAppPackageName(), 0);
            Drawable icon = ai.loadIcon(pm);
            icon = ai.loadIcon(pm);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        container.addView(view);
        return view;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
