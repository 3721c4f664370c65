/*
 * ArrayAdapter that shows each PackageInfo as a row with the app's label and icon, reading both
 * from the PackageManager on every getView call.
 */
package app.ui.adapters;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.garvelor.safefoldervaultapp.R;

import java.util.List;

public class PackageListAdapter extends ArrayAdapter<PackageInfo> {

    public PackageListAdapter(Context context, List<PackageInfo> packageInfos) {
        super(context, R.layout.select_applist_item, packageInfos);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflated with the parent for layout parameters but not attached, so the ListView adds
        // the returned row itself.
        View view = ((LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.select_applist_item, parent, false);

        TextView titleTextView = (TextView) view.findViewById(R.id.text_app_name);
        // Label and icon both come from applicationInfo, so each PackageInfo in the list needs it
        // set.
        titleTextView.setText(getItem(position).applicationInfo.loadLabel(getContext().getPackageManager()).toString());

        Drawable drawable = getItem(position).applicationInfo.loadIcon(getContext().getPackageManager());
        ImageView imageView = (ImageView) view.findViewById(R.id.image_app_icon);
        imageView.setImageDrawable(drawable);

        // Converts 12 dp to pixels for the current screen, e.g. 24 px at density 2.0, and uses it
        // as the gap beside any compound drawable on the title.
        int dp = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getContext().getResources().getDisplayMetrics());
        titleTextView.setCompoundDrawablePadding(dp);
        return view;
    }

}
