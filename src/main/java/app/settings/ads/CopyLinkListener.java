/*
 * Click handler that puts a fixed share link on the system clipboard as plain text labelled
 * "copy", then shows a short confirmation toast using the activity's application context.
 */
package app.settings.ads;

import android.content.Context;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.view.View;
import android.widget.Toast;

import com.garvelor.safefoldervaultapp.settings.MagicActivity;

public class CopyLinkListener implements View.OnClickListener {
    /**
     * Supplies both the clipboard service and the context for the toast; it is set once in the
     * constructor.
     */
    public final MagicActivity activity;

    public CopyLinkListener(MagicActivity magicActivity) {
        this.activity = magicActivity;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        ((ClipboardManager) this.activity.getSystemService(Context.CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText("copy", "https://vault-share.example/"));
        // A duration of 0 is Toast.LENGTH_SHORT.
        Toast.makeText(this.activity.getApplicationContext(), "Link Copied", 0).show();
    }
}
