/*
 * Starts audio playback for the note screen as soon as a MediaPlayer has finished preparing.
 */
package app.vault.notes;

import android.media.MediaPlayer;

import com.garvelor.safefoldervaultapp.secureNotes.AddNote;

public class AudioPreparedListener implements MediaPlayer.OnPreparedListener {
    public final AddNote note;

    public AudioPreparedListener(AddNote note) {
        this.note = note;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        // Starts the player held in note.player, not the mp argument.
        note.player.start();
    }
}
