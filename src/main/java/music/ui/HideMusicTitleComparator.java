/*
 * Orders HideMusic items by title, ignoring case, for sorting song lists.
 */
package music.ui;

import com.garvelor.safefoldervaultapp.model.HideMusic;
import com.garvelor.safefoldervaultapp.music.SelectMusicActivity;

import java.util.Comparator;

public class HideMusicTitleComparator implements Comparator {

    /**
     * The activity argument is accepted but not stored or used.
     */
    public HideMusicTitleComparator(SelectMusicActivity selectMusicActivity) {

    }


    /**
     * Raw Comparator, so both arguments are cast and must be HideMusic.
     */
    public int compare(Object o1, Object o2) {
        HideMusic hideMusic = (HideMusic) o1;
        HideMusic hideMusic2 = (HideMusic) o2;
        return hideMusic.getTitle().compareToIgnoreCase(hideMusic2.getTitle());
    }
}
