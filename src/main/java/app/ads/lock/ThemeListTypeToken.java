/*
 * Gson TypeToken subclass that captures the generic type ArrayList of Theme, so a JSON theme list
 * can be parsed with its element type kept. The constructor does nothing with its argument.
 */
package app.ads.lock;

import com.google.gson.reflect.TypeToken;
import com.garvelor.safefoldervaultapp.appLock.ChangeThemeActivity;
import com.garvelor.safefoldervaultapp.model.Theme;

import java.util.ArrayList;

public class ThemeListTypeToken extends TypeToken<ArrayList<Theme>> {

    public ThemeListTypeToken(ChangeThemeActivity activity) {
    }

}
