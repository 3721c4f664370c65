/*
 * On completion of a note's audio, passes control to AddNote.stopPlayback for that note and
 * ignores the player argument.
 */
package app.vault.notes;

import android.media.MediaPlayer;

import com.garvelor.safefoldervaultapp.secureNotes.AddNote;

public class NoteAudioCompletionListener implements MediaPlayer.OnCompletionListener {
    public final AddNote note;

    public NoteAudioCompletionListener(AddNote note) {
        this.note = note;
    }

    @Override
    public void onCompletion(MediaPlayer player) {
        AddNote.stopPlayback(note); // Call the method in AddNote
    }
}
