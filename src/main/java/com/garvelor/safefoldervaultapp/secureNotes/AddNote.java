/*
 * Lets the user write a note body and optionally record an audio clip to attach to it. When the
 * launching intent carries a Notepad under the extra "id", the activity instead edits that note's
 * body and can play back its recording. onCreate binds the views and calls loadNote to switch into
 * edit mode. It also wires the record and stop buttons. The save menu item goes to updateNote for
 * an existing note; otherwise showSaveDialog asks for a title, finishes any running recording and
 * calls saveNote. Playback state is shared by player, isPlaying, seekBar and progressHandler, and
 * onDestroy releases the database helper, recorder and player.
 */
package com.garvelor.safefoldervaultapp.secureNotes;

import android.view.WindowManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.LightingColorFilter;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Chronometer;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.SwitchCompat;

import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.melnykov.fab.FloatingActionButton;
import com.garvelor.safefoldervaultapp.R;
import com.garvelor.safefoldervaultapp.data.DatabaseHelper;
import com.garvelor.safefoldervaultapp.model.Notepad;
import com.garvelor.safefoldervaultapp.receiver.SafeFolderBackupService;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDialog;
import androidx.core.content.res.ResourcesCompat;

import app.ads.AdUtils;
import app.vault.notes.AudioPreparedListener;
import app.vault.notes.NoteAudioCompletionListener;
import app.vault.notes.NoteAudioRetryListener;

import java.io.File;
import java.io.IOException;
import java.sql.SQLException;
import java.text.DateFormat;
import java.util.Date;
import java.util.List;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

import net.fendanex.imagepicker.ui.BaseActivity;

import soup.neumorphism.NeumorphCardView;

public class AddNote extends BaseActivity {
    /**
     * The active MediaRecorder while recording. It is null before the first record tap and after
     * the stop button or abandonRecording.
     */
    public MediaRecorder recorder;
    /**
     * Non-null only in edit mode, where loadNote sets it from the "id" extra. Its presence decides
     * whether saving updates an existing row or inserts a new one.
     */
    public Notepad note;
    /**
     * Obtained lazily by getDatabaseHelper and released in onDestroy only if it was obtained.
     */
    public DatabaseHelper databaseHelper;
    public EditText descriptionEdit;
    public FloatingActionButton recordButton = null;
    public FloatingActionButton pauseButton = null;
    /**
     * Milliseconds from recorder start to stop. It is stored as the note's time.
     */
    public long recordingDuration = 0;
    /**
     * Set by createRecordingFile and cleared by abandonRecording. When it is null, the note is
     * saved with a null file path.
     */
    public File recordingFile;
    public String recordingFileName = null;
    public TextView recordingLabel;
    public AlertDialog saveDialog;
    public AlertDialog errorDialog;
    public NeumorphCardView checkCard;
    public NeumorphCardView contentCard;
    public NeumorphCardView toggleCard;
    public SwitchCompat toggleSwitch;
    public LinearLayout addLayout;
    public LinearLayout editLayout;
    public RelativeLayout mediaPlayerLayout;
    public TextView fileNameText;
    public TextView fileLengthText;
    public TextView fileDateText;
    /**
     * Cycles through 0, 1 and 2 to animate the trailing dots of the recording status text.
     */
    public int tickCount = 0;
    /**
     * Wall-clock milliseconds taken right after recorder.start() succeeds. It stays 0 if recording
     * never started.
     */
    public long recordStartTime = 0;
    public Chronometer recordChronometer = null;
    public TextView recordingStatusText;
    public TimerTask durationTimer = null;
    /**
     * Counts taps on the stop button. A value of 0 at save time means a recording, if any, is
     * still running and must be stopped first.
     */
    public int pauseCount = 0;
    /**
     * Built lazily on the first play tap or the first seek-bar drag. It is released and set to
     * null when playback completes.
     */
    public MediaPlayer player = null;
    public SeekBar seekBar = null;
    public final Handler progressHandler = new Handler();
    public TextView fileNameLabel;
    public TextView progressText;
    public FloatingActionButton playButton;
    public TextView fileLengthLabel;
    /**
     * Runs once a second during playback. It moves the seek bar and the mm:ss text, then
     * reschedules itself through updateProgress. The chain ends once player is null.
     */
    public final Runnable progressUpdater = new Runnable() {
        @Override
        public void run() {
            if (player != null) {
                int mCurrentPosition = player.getCurrentPosition();
                seekBar.setProgress(mCurrentPosition);
                long m = TimeUnit.MILLISECONDS.toMinutes(mCurrentPosition);
                // Splits the position into whole minutes and leftover seconds. For example, 125000
                // ms gives m = 2 and s = 125 - 120 = 5, shown as "02:05".
                long s = TimeUnit.MILLISECONDS.toSeconds(mCurrentPosition) - TimeUnit.MINUTES.toSeconds(m);
                progressText.setText(String.format("%02d:%02d",
                        m,
                        s));
                updateProgress();
            }
        }
    };
    /**
     * True means the next play tap starts or resumes playback, and false means it pauses. The flag
     * is flipped after each handled tap and again in stopPlayback.
     */
    public boolean isPlaying = true;

    /**
     * Called when playback ends. The player is released and set to null, so the next tap on play
     * builds and prepares a new one. FLAG_KEEP_SCREEN_ON is cleared once nothing is playing.
     */
    public static void stopPlayback(AddNote addNoteFragment) {
        addNoteFragment.playButton.setImageResource(R.drawable.ic_play_arrow);
        addNoteFragment.player.stop();
        addNoteFragment.player.reset();
        addNoteFragment.player.release();
        addNoteFragment.player = null;
        addNoteFragment.seekBar.setProgress(addNoteFragment.seekBar.getMax());
        // Playback was running, so isPlaying is false here. Flipping it makes the next tap build a
        // new player and start over.
        addNoteFragment.isPlaying = !addNoteFragment.isPlaying;
        // Shows the note's stored length in place of the running position.
        addNoteFragment.progressText.setText(addNoteFragment.note.getmLength());
        addNoteFragment.seekBar.setProgress(addNoteFragment.seekBar.getMax());
        addNoteFragment.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    /**
     * Inserts a new row and closes the screen with RESULT_OK. The extra tells the caller that
     * a note was added rather than edited.
     */
    public static void saveNote(AddNote noteActivity, String title, String description, String filePath, String mName_num, long duration, String length) throws SQLException {
        Notepad note = new Notepad();
        note.setTitle(title);
        note.setBody(description);
        note.setmFilePath(filePath);
        note.setmName(mName_num);
        note.setmName(mName_num);
        note.setmTime(duration);
        note.setmLength(length);
        // The date is stored as a string formatted in the device's default locale.
        note.setDate(DateFormat.getDateTimeInstance().format(new Date()));
        // Inserts the row through the ORMLite DAO. A SQLException here propagates before the
        // result is set, so the screen stays open.
        noteActivity.getDatabaseHelper().getNotepadDao().create(note);
        Intent resultIntent = new Intent();
        resultIntent.putExtra("action_add_notes", true);
        resultIntent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
        noteActivity.setResult(RESULT_OK, resultIntent);
        noteActivity.finish();
    }

    /**
     * The file number starts at the count of all notes plus one and moves up past any file that
     * already exists. With 3 notes and no such file, the file is "My Recording#4.mp4" in the
     * hidden SoundRecorder folder.
     */
    public static void createRecordingFile(AddNote activity) throws SQLException {
        List<Notepad> list = activity.getDatabaseHelper().getNotepadDao().queryForAll();
        int P = list.size();

        activity.recordingFileName = "My Recording#" + (P + 1) + ".mp4";
        // Wraps only the bare name; its toString() yields the name again for the full path below.
        File file = new File(activity.recordingFileName);
        activity.recordingFile = new File(AdUtils.getExternalDirectory("/.SecureFolder_Green/.SoundRecorder") + File.separator + file.toString());
        // Bumps the number until no file of that name exists. For example, if "#4" exists, P
        // becomes 4 and the next try is "#5".
        while (activity.recordingFile.exists()) {
            P++;
            activity.recordingFileName = "My Recording#" + (P + 1) + ".mp4";
            activity.recordingFile = new File(AdUtils.getExternalDirectory("/.SecureFolder_Green/.SoundRecorder") + File.separator + activity.recordingFileName);
        }
    }

    /**
     * Opens a modal prompt for the title. The body text is read once, when the prompt opens, and
     * that value is what gets saved.
     */
    public final void showSaveDialog() {
        String txtBody = descriptionEdit.getText().toString();

        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.CustomDialogTheme);
        builder.setCancelable(false);// cancellable
        final View view = getLayoutInflater().inflate(R.layout.add_todolist_dialog, null);
        builder.setView(view);
        final FrameLayout updateButton = view.findViewById(R.id.txt_update);
        TextView ok = view.findViewById(R.id.text_ok);
        TextView cancel = view.findViewById(R.id.text_cancel);
        TextView tvTitle = view.findViewById(R.id.app);
        final EditText editTextFolName = view.findViewById(R.id.edit_txt_title);
        editTextFolName.setHint("Enter Title");


        final FrameLayout updateButton2 = view.findViewById(R.id.txt_exit);
        tvTitle.setText("Notes");
        updateButton2.setVisibility(View.VISIBLE);
        cancel.setText("Cancel");

        // The confirm button closes the prompt first. An empty body then opens an error dialog.
        // Otherwise, edit mode updates the body, and new-note mode stops any live recording and
        // inserts a row.
        updateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveDialog.dismiss();
                String name;
                name = editTextFolName.getText().toString();

                if (txtBody.length() > 0) {
                    if (note != null) {
                        editTextFolName.setText(note.getTitle());

                        try {
                            updateNote(txtBody);
                        } catch (SQLException e) {
                            e.printStackTrace();
                        }
                    } else {

                        // finish a recording that was never stopped before saving
                        if (pauseCount == 0) {
                            pauseButton.setVisibility(View.GONE);
                            checkCard.setVisibility(View.GONE);
                            recordButton.setImageResource(R.drawable.ic_audio_record);
                            // The recorder is non-null only if recording was started and neither
                            // stopped nor abandoned.
                            if (recorder != null) {
                                recordChronometer.stop();
                                if (recorder != null) {
                                    try {
                                        recorder.stop();
                                    } catch (RuntimeException e) {
                                        // no valid audio was captured
                                    }
                                }
                                recorder.reset();
                                recorder.release();
                            }
                            recordingStatusText.setText("Recording Completed.");
                            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                            // When nothing was recorded, recordStartTime is still 0, so the
                            // duration stays 0.
                            recordingDuration = recordStartTime == 0 ? 0 : System.currentTimeMillis() - recordStartTime;
                            if (durationTimer != null) {
                                durationTimer.cancel();
                                durationTimer = null;
                            }
                        }
                        // The chronometer text becomes the stored length. loadNote later treats
                        // "00:00" as a note with no recording.
                        String length = recordChronometer.getText().toString();

                        try {
                            // Passes a null path when no recording file was created.
                            saveNote(AddNote.this, name, txtBody, recordingFile != null ? recordingFile.getPath() : null, recordingFileName, recordingDuration, length);
                        } catch (SQLException e) {
                            e.printStackTrace();
                            Toast.makeText(getApplicationContext(), "Note could not be saved", Toast.LENGTH_LONG).show();
                            return;
                        }
                    }
                    // Closes the screen after a successful save or update. On an insert failure,
                    // the return above keeps the screen open.
                    finish();
                } else {
                    // With an empty body, the title prompt is already gone, so dismissing this
                    // error returns the user to the editor.
                    AlertDialog.Builder errorBuilder = new AlertDialog.Builder(AddNote.this, R.style.CustomDialogTheme);
                    errorBuilder.setCancelable(false);// cancellable
                    final View view = getLayoutInflater().inflate(R.layout.layout_dialog, null);
                    errorBuilder.setView(view);
                    FrameLayout updateButton = view.findViewById(R.id.txt_update);
                    TextView tvTitle = view.findViewById(R.id.app);
                    TextView textView = view.findViewById(R.id.update_msz);
                    FrameLayout updateButton2 = view.findViewById(R.id.txt_exit);
                    tvTitle.setText(getResources().getString(R.string.error));
                    textView.setText(getResources().getString(R.string.empty_name_body));
                    updateButton2.setVisibility(View.GONE);

                    updateButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            errorDialog.dismiss();
                        }

                    });
                    errorDialog = errorBuilder.create();
                    errorDialog.setCanceledOnTouchOutside(false);
                    errorDialog.show();
                }


            }
        });
        // Cancel only closes the prompt; nothing is saved and any recording keeps running.
        updateButton2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                saveDialog.dismiss();
            }

        });
        saveDialog = builder.create();
        saveDialog.setCanceledOnTouchOutside(false);
        saveDialog.show();
    }

    /**
     * Every OpenHelperManager.getHelper must be balanced by releaseHelper. The field records
     * whether this activity holds a reference, so onDestroy releases it exactly once.
     */
    public final DatabaseHelper getDatabaseHelper() {
        if (this.databaseHelper == null) {
            this.databaseHelper = OpenHelperManager.getHelper(this, DatabaseHelper.class);
        }
        return this.databaseHelper;
    }

    /**
     * Switches to edit mode only when the extras contain "id" holding a serialized Notepad. It
     * hides the recording controls and shows the recording card only when the stored length is not
     * "00:00". Tapping the body card then reveals the player. Without "id", the method changes
     * nothing, so calling it again is harmless.
     */
    public final void loadNote() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null && bundle.containsKey("id")) {
            this.note = (Notepad) getIntent().getSerializableExtra("id");

            this.addLayout.setVisibility(View.GONE);
            this.toggleSwitch.setVisibility(View.GONE);
            this.recordingLabel.setVisibility(View.GONE);
            this.toggleCard.setVisibility(View.GONE);
            if (this.note.getmLength().equals("00:00")) {
                editLayout.setVisibility(View.GONE);
            } else {
                editLayout.setVisibility(View.VISIBLE);
            }
            this.descriptionEdit.setText(this.note.getBody());
            Typeface custom_font = Typeface.createFromAsset(AddNote.this.getAssets(), "fonts/montserrat-light.otf");
            descriptionEdit.setTypeface(custom_font);
            this.fileDateText.setText(note.getDate());
            fileLengthText.setText(note.getmLength());
            fileNameText.setText(note.getmName());

            contentCard.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    editLayout.setVisibility(View.GONE);
                    mediaPlayerLayout.setVisibility(View.VISIBLE);

                    fileNameLabel.setText(note.getmName());
                    fileLengthLabel.setText(note.getmLength());
                    // Both values are the primary color. LightingColorFilter multiplies each
                    // channel by the first value and adds the second, which tints the seek-bar
                    // track.
                    int x = ResourcesCompat.getColor(AddNote.this.getResources(), R.color.colorPrimary, null);
                    int y = ResourcesCompat.getColor(AddNote.this.getResources(), R.color.colorPrimary, null);

                    LightingColorFilter lightingColorFilter = new LightingColorFilter
                            (x, y);
                    seekBar.getProgressDrawable().setColorFilter(lightingColorFilter);
                    // A note without a file path gets a disabled seek bar and play button.
                    if (note.getmFilePath() != null) {


                        // Handles three cases. With no player, it builds one, prepares it
                        // synchronously, sets the seek-bar maximum to the clip length, starts the
                        // progress loop and keeps the screen on. With an existing player, it
                        // resumes. When isPlaying is false, it pauses.
                        playButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (isPlaying) {
                                    if (player == null) {
                                        Log.d("AddNote", "onPlay: 11ghfhgfhjfgh==>>11" );
                                        playButton.setImageResource(R.drawable.ic_pause);
                                        player = new MediaPlayer();
                                        try {
                                            player.setDataSource(note.getmFilePath());
                                            player.prepare();
                                            seekBar.setMax(player.getDuration());
                                            player.setOnPreparedListener(new AudioPreparedListener(AddNote.this));
                                        } catch (IOException e) {
                                            // On a load failure, it returns before isPlaying is
                                            // flipped, so the next tap tries to build the player
                                            // again.
                                            player.release();
                                            player = null;
                                            playButton.setImageResource(R.drawable.ic_play_arrow);
                                            return;
                                        }


                                        player.setOnCompletionListener(new NoteAudioCompletionListener(AddNote.this));
                                        updateProgress();
                                        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                                    } else {
                                        Log.d("AddNote", "onPlay: 11ghfhgfhjfgh==>>14" );
                                        playButton.setImageResource(R.drawable.ic_pause);
                                        // Clearing pending posts before updateProgress keeps only
                                        // one progress loop running; otherwise every tap would add
                                        // another.
                                        progressHandler.removeCallbacks(progressUpdater);
                                        player.start();
                                        updateProgress();
                                    }
                                } else if (player != null) {
                                    Log.d("AddNote", "onPlay: 11ghfhgfhjfgh==>>12" );
                                    Log.d("AddNote", "onPlay: 11ghfhgfhjfgh==>>13" );
                                    playButton.setImageResource(R.drawable.ic_play_arrow);
                                    progressHandler.removeCallbacks(progressUpdater);
                                    player.pause();
                                    updateProgress();
                                }
                                isPlaying = !isPlaying;


                            }
                        });

                        // Reacts only to user drags. If no player exists yet, it builds one
                        // already positioned at the dragged point with a different completion
                        // listener.
                        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                            @Override
                            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                                if (player != null && fromUser) {
                                    player.seekTo(progress);
                                    // Stops the scheduled update so the loop does not jump back to
                                    // a stale position before the new one is shown.
                                    progressHandler.removeCallbacks(progressUpdater);

                                    long m = TimeUnit.MILLISECONDS.toMinutes(player.getCurrentPosition());
                                    long s = TimeUnit.MILLISECONDS.toSeconds(player.getCurrentPosition()) - TimeUnit.MINUTES.toSeconds(m);
                                    progressText.setText(String.format("%02d:%02d",
                                            m,
                                            s));
                                    updateProgress();

                                } else if (player == null && fromUser) {

                                    player = new MediaPlayer();

                                    try {
                                        player.setDataSource(note.getmFilePath());
                                        player.prepare();
                                        seekBar.setMax(player.getDuration());
                                        player.seekTo(progress);
                                        player.setOnCompletionListener(new NoteAudioRetryListener(AddNote.this));
                                    } catch (IOException e) {

                                    }
                                    getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                                    updateProgress();
                                }
                            }

                            @Override
                            public void onStartTrackingTouch(SeekBar seekBar) {

                                // Pauses the progress loop while the finger is down so it does not
                                // fight the drag.
                                if (player != null) {
                                    progressHandler.removeCallbacks(progressUpdater);
                                }
                            }

                            @Override
                            public void onStopTrackingTouch(SeekBar seekBar) {

                                if (player != null) {
                                    progressHandler.removeCallbacks(progressUpdater);
                                    // Seeks to the point where the finger was lifted, then
                                    // restarts the loop.
                                    player.seekTo(seekBar.getProgress());

                                    long m = TimeUnit.MILLISECONDS.toMinutes(player.getCurrentPosition());
                                    long s = TimeUnit.MILLISECONDS.toSeconds(player.getCurrentPosition()) - TimeUnit.MINUTES.toSeconds(m);
                                    progressText.setText(String.format("%02d:%02d",
                                            m,
                                            s));
                                    updateProgress();
                                }
                            }
                        });
                    } else {

                        seekBar.setEnabled(false);
                        playButton.setEnabled(false);
                    }
                }
            });


        }
    }

    /**
     * Does nothing unless a note is being edited. It writes only the body, updates the row, and
     * reports "action_edit_notes" with RESULT_OK before finishing.
     */
    public final void updateNote(String noteText2) throws SQLException {
        if (this.note != null) {
            this.note.setBody(noteText2);
            getDatabaseHelper().getNotepadDao().update(this.note);
            Intent resultIntent = new Intent();
            resultIntent.putExtra("action_edit_notes", true);
            resultIntent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
            setResult(RESULT_OK, resultIntent);
            finish();
        }
    }

    /**
     * Needs a non-null player. Each call queues one more progressUpdater run in 1 s, so callers
     * remove pending runs first to avoid duplicate loops.
     */
    public final void updateProgress() {
        seekBar.setProgress(player.getCurrentPosition());
        progressHandler.postDelayed(progressUpdater, 1000);
    }

    /**
     * Runs when prepare() or start() fails. It resets the chronometer and releases the recorder.
     * It also forgets the file, so a later save stores no path, and restores the record button.
     */
    private void abandonRecording() {
        recordChronometer.stop();
        recordChronometer.setBase(SystemClock.elapsedRealtime());
        recorder.reset();
        recorder.release();
        recorder = null;
        recordingFile = null;
        recordingFileName = null;
        pauseButton.setVisibility(View.GONE);
        recordButton.setVisibility(View.VISIBLE);
        recordingStatusText.setText("Recording failed.");
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_note);
        AdUtils.setupToolbar(AddNote.this, getResources().
                getString(R.string.note_list));
        getWindow().addFlags(Integer.MIN_VALUE);
        getWindow().setStatusBarColor(ResourcesCompat.getColor(getResources(), R.color.app_background, null));
        this.toggleSwitch = (SwitchCompat) findViewById(R.id.toggleButton_status);
        this.toggleCard = (NeumorphCardView) findViewById(R.id.neu_toggle);
        this.recordingLabel = (TextView) findViewById(R.id.txt_rec);

        // The switch shows or hides the recording area.
        this.toggleSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (toggleSwitch.isChecked()) {
                    addLayout.setVisibility(View.VISIBLE);
                } else {
                    addLayout.setVisibility(View.GONE);
                }
            }
        });


        ((InputMethodManager) getSystemService(
                Context.INPUT_METHOD_SERVICE)).toggleSoftInput(
                InputMethodManager.SHOW_FORCED, 0);
        this.descriptionEdit = (EditText) findViewById(R.id.edt_desc);
        this.descriptionEdit.requestFocus();
        InputMethodManager imm = (InputMethodManager) getSystemService(
                Context.INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);

        Typeface custom_font = Typeface.createFromAsset(AddNote.this.getAssets(), "fonts/montserrat-light.otf");
        descriptionEdit.setTypeface(custom_font);

        contentCard = findViewById(R.id.card_view);
        addLayout = (LinearLayout) findViewById(R.id.layout_add);
        editLayout = (LinearLayout) findViewById(R.id.layout_edit);
        mediaPlayerLayout = (RelativeLayout) findViewById(R.id.layout_mediaplayer);
        fileNameText = (TextView) findViewById(R.id.txt_filename);
        fileLengthText = (TextView) findViewById(R.id.txt_filelength);
        fileDateText = (TextView) findViewById(R.id.txt_filedate);
        seekBar = (SeekBar) findViewById(R.id.seekbar);
        fileNameLabel = findViewById(R.id.file_name_text_view);
        progressText = findViewById(R.id.current_progress_text_view);
        playButton = findViewById(R.id.fab_play);
        fileLengthLabel = findViewById(R.id.file_length_text_view);
        // Must run after the player and card views above are bound, since loadNote and its
        // listeners use them. It does not depend on the recording views bound below.
        loadNote();
        recordChronometer = findViewById(R.id.chronometer);
        recordingStatusText = findViewById(R.id.recording_status_text);
        pauseButton = findViewById(R.id.btnPause);

        checkCard = (NeumorphCardView) findViewById(R.id.check);
        recordButton = findViewById(R.id.btnRecord);
        // Picks a fresh file, swaps the record button for the stop button, and configures mono AAC
        // in an MPEG-4 container from the microphone. MediaRecorder requires the source, then the
        // format, then the encoder, in that order. If prepare() or start() throws,
        // abandonRecording undoes the setup.
        recordButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                try {
                    createRecordingFile(AddNote.this);
                } catch (SQLException e) {
                    e.printStackTrace();
                }

                recordButton.setVisibility(View.GONE);
                pauseButton.setVisibility(View.VISIBLE);
                pauseButton.setVisibility(View.VISIBLE);

                recorder = new MediaRecorder();
                Log.d("TAG_RECORDER==>>", "onClick: " + recorder.toString());
                recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
                recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
                // Concatenation turns the File into its path string.
                recorder.setOutputFile(recordingFile + "");
                recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
                recorder.setAudioChannels(1);
                recordChronometer.setBase(SystemClock.elapsedRealtime());
                recordChronometer.start();
                recordChronometer.setOnChronometerTickListener(new Chronometer.OnChronometerTickListener() {
                    @Override
                    public void onChronometerTick(Chronometer chrono) {
                        // Adds one, two or three dots in turn. Setting -1 at the third tick makes
                        // the increment below wrap the count back to 0.
                        if (tickCount == 0) {
                            recordingStatusText.setText(getString(R.string.record_in_progress) + ".");
                        } else if (tickCount == 1) {
                            recordingStatusText.setText(getString(R.string.record_in_progress) + "..");
                        } else if (tickCount == 2) {
                            recordingStatusText.setText(getString(R.string.record_in_progress) + "...");
                            tickCount = -1;
                        }
                        tickCount++;
                    }
                });
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                recordingStatusText.setText(getString(R.string.record_in_progress));
                tickCount = tickCount + 1;
                try {
                    if (recorder != null) {
                        recorder.prepare();
                        recorder.start();
                    }

                    // Reached only if start() did not throw, so recordStartTime stays 0 after a
                    // failure.
                    recordStartTime = System.currentTimeMillis();

                } catch (IOException e) {
                    abandonRecording();
                } catch (IllegalStateException ex) {
                    abandonRecording();
                }
            }
        });
        // Stops the recording. Incrementing pauseCount tells the save prompt not to stop it again.
        // stop() can throw when no audio was captured, so the recorder is reset and released
        // regardless.
        pauseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pauseCount = pauseCount + 1;
                pauseButton.setVisibility(View.GONE);
                checkCard.setVisibility(View.GONE);
                recordButton.setImageResource(R.drawable.ic_audio_record);


                recordChronometer.stop();
                try {
                    if (recorder != null) {
                        recorder.stop();   // stop recording
                    }
                } catch (Exception r) {
                    r.toString();
                }
                if (recorder != null) {
                    recorder.reset();
                    recorder.release();
                    recorder = null;
                }


                recordingStatusText.setText("Recording Completed.");
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                recordingDuration = System.currentTimeMillis() - recordStartTime;

                Toast.makeText(AddNote.this.getApplicationContext(), "Recording saved to" + recordingFile, Toast.LENGTH_LONG).show();

                if (durationTimer != null) {
                    durationTimer.cancel();
                    durationTimer = null;
                }
            }
        });

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_save, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A backup is started each time this screen is destroyed. The recorder and player are then
        // stopped and released so the microphone and decoder are freed.
        SafeFolderBackupService.startBackup(this);
        if (this.databaseHelper != null) {
            OpenHelperManager.releaseHelper();
            this.databaseHelper = null;
        }
        if (this.recorder != null) {
            try {
                this.recorder.stop();
            } catch (RuntimeException e) {
                // no valid audio was captured
            }
            this.recorder.release();
            this.recorder = null;
        }
        MediaPlayer mediaPlayer = this.player;
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            this.player.release();
            this.player = null;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the save item is handled; any other item returns false.
        if (item.getItemId() != R.id.action_save) {
            return false;
        }
        try {
            String noteText4 = this.descriptionEdit.getText().toString();
            // A non-empty body in edit mode is saved directly. Every other case goes through the
            // title prompt, which rejects an empty body.
            if (noteText4.length() > 0) {
                if (this.note != null) {
                    updateNote(noteText4);
                } else {
                    showSaveDialog();
                }
            } else {
                showSaveDialog();
            }
            // In new-note mode there is no "id" extra, so this call does nothing.
            loadNote();
            return true;
        } catch (SQLException e) {
            e.printStackTrace();
            return true;
        }
    }

    @Override
    public void onPause() {
        // Open dialogs are closed whenever the activity pauses, so a pending title prompt must be
        // reopened from the menu.
        if (this.saveDialog != null) {
            this.saveDialog.dismiss();
        }
        if (this.errorDialog != null) {
            this.errorDialog.dismiss();
        }
        super.onPause();
    }
}
