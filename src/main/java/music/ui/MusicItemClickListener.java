/*
 * Click handler for a song row that flips the song's selected flag. It makes the activity's done
 * controls visible and swaps the row's check icon to match the new state.
 */
package music.ui;

import android.view.View;

import com.garvelor.safefoldervaultapp.model.HideMusic;
import com.garvelor.safefoldervaultapp.music.SelectMusicActivity;

public class MusicItemClickListener implements View.OnClickListener {
    public final SelectMusicActivity.SongListAdapter adapter;
    public final HideMusic music;
    public final SelectMusicActivity.SongListAdapter.SongViewHolder holder;

    public MusicItemClickListener(SelectMusicActivity.SongListAdapter adapter, HideMusic music, SelectMusicActivity.SongListAdapter.SongViewHolder holder) {
        this.adapter = adapter;
        this.music = music;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        HideMusic musicItem = music;
        // The flag lives on the shared HideMusic object, so it persists across rebinds of the row.
        musicItem.setSelected(!musicItem.isSelected());

        ((SelectMusicActivity) adapter.context).doneButton.setVisibility(View.VISIBLE);
        ((SelectMusicActivity) adapter.context).doneCard.setVisibility(View.VISIBLE);
        ((SelectMusicActivity) adapter.context).doneNeuCard.setVisibility(View.VISIBLE);
        // Read after the toggle; for example, a song that was unselected now shows checkedIcon.
        holder.checkImage.setImageDrawable(music.isSelected() ? adapter.checkedIcon : adapter.uncheckedIcon);
    }
}
