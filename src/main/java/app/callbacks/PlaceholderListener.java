package app.callbacks;

import com.garvelor.safefoldervaultapp.MainActivity;

public class PlaceholderListener implements e.k.b.a.c_2.a  {

    /**
     * The activity argument is ignored, and the class holds no state.
     */
    public PlaceholderListener(MainActivity activity) {
    }
}
