/*
 * TutoShowcase dismiss listener whose onDismissed takes no action.
 */
package app.callbacks;

import com.garvelor.safefoldervaultapp.MainActivity;
import com.github.florent37.tutoshowcase.TutoShowcase;

public class PlaceholderListener implements TutoShowcase.Listener  {

    public PlaceholderListener(MainActivity activity) {
    }

    @Override
    public void onDismissed() {
    }
}
