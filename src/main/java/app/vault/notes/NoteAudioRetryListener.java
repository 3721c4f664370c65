/*
 * A completion callback with the same behaviour: when playback ends it calls AddNote.stopPlayback
 * for its note and does nothing else.
 */
package app.vault.notes;

import android.media.MediaPlayer;

import com.garvelor.safefoldervaultapp.secureNotes.AddNote;

public class NoteAudioRetryListener implements MediaPlayer.OnCompletionListener {
    public final AddNote note;

    public NoteAudioRetryListener(AddNote note) {
        this.note = note;
    }

    @Override
    public void onCompletion(MediaPlayer player) {
        AddNote.stopPlayback(note); // Call the method in AddNote
    }
}
