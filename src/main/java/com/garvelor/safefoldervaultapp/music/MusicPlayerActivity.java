/*
 * Plays one song at a time from a list of HideMusic items read from the launching intent, keeping
 * a single MediaPlayer in player that playSong replaces and releasePlayer frees. The play button
 * pauses or resumes that player, or calls playSong again when there is none. Previous and next
 * pass the index one below or above position, and playSong wraps it into range. Playback starts in
 * onCreate and the player is freed in onDestroy.
 */
package com.garvelor.safefoldervaultapp.music;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.garvelor.safefoldervaultapp.R;
import com.garvelor.safefoldervaultapp.model.HideMusic;

import app.ads.AdUtils;

import java.io.IOException;
import java.util.List;

import net.fendanex.imagepicker.ui.BaseActivity;

/**
 * Plays a hidden song. SongAdapter passes the whole list as "path" and the tapped row as
 * "position"; the song at that position is played from its hidden file (newPathUrl), and the
 * previous and next buttons step through the list.
 */
public class MusicPlayerActivity extends BaseActivity {

    public List<HideMusic> songs;
    /**
     * Defaults to 0 without the extra; once playSong gets past its empty check, it always lies
     * between 0 and songs.size() - 1.
     */
    public int position;
    public MediaPlayer player;
    public TextView titleText;
    public Button playButton;

    @Override
    @SuppressWarnings("unchecked")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_music_player);
        AdUtils.setupToolbar(this, getString(R.string.audio));
        songs = (List<HideMusic>) getIntent().getSerializableExtra("path");
        position = getIntent().getIntExtra("position", 0);
        titleText = findViewById(R.id.player_title);
        playButton = findViewById(R.id.player_play);
        playButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null player means nothing is loaded, after an empty list or a failed load, so
                // the current song is loaded again.
                if (player == null) {
                    playSong(position);
                } else if (player.isPlaying()) {
                    player.pause();
                    playButton.setText(R.string.play);
                } else {
                    // After a song ends, the completion listener keeps the player and only resets
                    // the label, so a tap after the end lands here and starts the same player
                    // again.
                    player.start();
                    playButton.setText(R.string.pause);
                }
            }
        });
        findViewById(R.id.player_previous).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                playSong(position - 1);
            }
        });
        findViewById(R.id.player_next).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                playSong(position + 1);
            }
        });
        playSong(position);
    }

    /**
     * Plays the song at index, wrapping around the ends of the list, after releasing the player
     * of the song before it.
     */
    public void playSong(int index) {
        if (songs == null || songs.isEmpty()) {
            return;
        }
        // Adding the size before the second modulo keeps negative indexes in range: with 3 songs,
        // index -1 gives (-1 + 3) % 3 = 2 and index 3 gives (0 + 3) % 3 = 0.
        position = (index % songs.size() + songs.size()) % songs.size();
        HideMusic song = songs.get(position);
        titleText.setText(song.getTitle());
        // The old player is freed before the new one is made, so only one exists at a time.
        releasePlayer();
        player = new MediaPlayer();
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                playButton.setText(R.string.play);
            }
        });
        try {
            player.setDataSource(song.getNewPathUrl());
            // prepare() blocks until the file is ready, so start() can follow it directly.
            player.prepare();
            player.start();
            playButton.setText(R.string.pause);
        } catch (IOException e) {
            e.printStackTrace();
            // Leaving player null makes the next play tap retry this song.
            releasePlayer();
            playButton.setText(R.string.play);
        }
    }

    public void releasePlayer() {
        if (player != null) {
            player.release();
            player = null;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onDestroy() {
        releasePlayer();
        super.onDestroy();
    }
}
