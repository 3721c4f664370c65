/*
 * Opens IntruderDetailActivity for the row's captured position, passing the Intruder under
 * "intruderExtra" and its index under "position".
 */
package app.intruder.listeners;

import android.content.Intent;
import android.view.View;

import com.garvelor.safefoldervaultapp.intruder.IntruderDetailActivity;

public class IntruderItemClickListener implements View.OnClickListener {

    public final IntruderAdapter adapter;
    public final int position;

    public IntruderItemClickListener(IntruderAdapter intruderAdapter, int position) {
        this.adapter = intruderAdapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // Guards stale positions: with two entries left, a listener holding position 2 does
        // nothing.
        if (adapter.intruders.size() > position) {
            Intent intent = new Intent(adapter.context, IntruderDetailActivity.class);
            intent.putExtra("intruderExtra", adapter.intruders.get(position));
            intent.putExtra("position", position);
            // This flag suppresses the current activity's onUserLeaveHint for this launch.
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
            adapter.context.startActivity(intent);
        }
    }
}
