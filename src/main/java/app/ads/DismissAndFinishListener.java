/*
 * On click, dismisses the shared AdUtils dialog, then sets RESULT_OK on the context's activity and
 * finishes it, so context must be an Activity.
 */
package app.ads;

import android.app.Activity;
import android.content.Context;
import android.view.View;

public class DismissAndFinishListener implements View.OnClickListener {

  public final Context context;

  public DismissAndFinishListener(Context context) {
    this.context = context;
  }

  @Override
  public void onClick(View view) {
    AdUtils.dialog.dismiss();
    ((Activity) context).setResult(Activity.RESULT_OK);
    ((Activity) context).finish();
  }
}
