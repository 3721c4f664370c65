/*
 * A video player built in code from a VideoView and a bottom bar holding a play/pause ImageButton
 * and a SeekBar. start and pause drive the VideoView and swap the button icon. progressUpdater,
 * reposted every 500 ms during playback, moves the seek bar, whose maximum is set to the video's
 * duration once it is prepared. Dragging the bar seeks the video, and a tap on the view shows or
 * hides the bar and tells the SelectionMarker callback.
 */
package com.garvelor.safefoldervaultapp.photoMovieVault.moviePlayerHelper;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.VideoView;

import app.vault.gallery.callback.SelectionMarker;

/**
 * Video player view: a VideoView with its own play/pause button and seek bar. A tap on the view
 * shows or hides these controls and reports the new state to the callback.
 */
public class MoviePlayer extends FrameLayout implements View.OnClickListener, SeekBar.OnSeekBarChangeListener,
        MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener {

    public final VideoView videoView;
    public final LinearLayout controls;
    public final ImageButton playButton;
    public final SeekBar seekBar;
    /**
     * May stay null, in which case setControlsVisible only changes the bar's visibility.
     */
    public SelectionMarker callback;

    /**
     * Moves the seek bar along with the playback while the video plays.
     */
    public final Runnable progressUpdater = new Runnable() {
        @Override
        public void run() {
            seekBar.setProgress(videoView.getCurrentPosition());
            if (videoView.isPlaying()) {
                // The chain ends on its own once the video is not playing, so pause, completion or
                // a video not yet prepared all stop it.
                postDelayed(this, 500);
            }
        }
    };

    public MoviePlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        videoView = new VideoView(context);
        addView(videoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));

        controls = new LinearLayout(context);
        controls.setOrientation(LinearLayout.HORIZONTAL);
        controls.setGravity(Gravity.CENTER_VERTICAL);
        controls.setBackgroundColor(0x99000000);
        playButton = new ImageButton(context);
        playButton.setImageResource(android.R.drawable.ic_media_play);
        playButton.setBackgroundColor(0);
        playButton.setOnClickListener(this);
        seekBar = new SeekBar(context);
        seekBar.setOnSeekBarChangeListener(this);
        controls.addView(playButton, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        // Zero width with weight 1 gives the seek bar all the width left beside the button.
        controls.addView(seekBar, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        controls.setVisibility(View.GONE);
        addView(controls, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));

        videoView.setOnPreparedListener(this);
        videoView.setOnCompletionListener(this);
        // Taps on the view itself also reach onClick, where any view other than playButton toggles
        // the bar.
        setOnClickListener(this);
    }

    public void setCallback(SelectionMarker callback) {
        this.callback = callback;
    }

    /**
     * Loads the video (a file path or a URI) and starts playing it.
     */
    public void setSource(Uri source) {
        videoView.setVideoURI(source);
        // When the video is not yet prepared, the update posted by start finds it not playing and
        // ends, so onPrepared posts it again.
        start();
    }

    public void start() {
        videoView.start();
        playButton.setImageResource(android.R.drawable.ic_media_pause);
        // Removing first keeps a single update chain; a second posted copy would repost itself as
        // well and double the updates.
        removeCallbacks(progressUpdater);
        post(progressUpdater);
    }

    public void pause() {
        videoView.pause();
        playButton.setImageResource(android.R.drawable.ic_media_play);
        removeCallbacks(progressUpdater);
    }

    public boolean isControlsVisible() {
        return controls.getVisibility() == View.VISIBLE;
    }

    /**
     * Shows or hides the player's controls and tells the callback.
     */
    public void setControlsVisible(boolean visible) {
        controls.setVisibility(visible ? View.VISIBLE : View.GONE);
        if (callback != null) {
            callback.setControlsVisible(visible);
        }
    }

    @Override
    public void onClick(View v) {
        if (v == playButton) {
            if (videoView.isPlaying()) {
                pause();
            } else {
                start();
            }
        } else {
            setControlsVisible(!isControlsVisible());
        }
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        // The duration is known only after preparation, so the bar's range is set here and not in
        // setSource.
        seekBar.setMax(videoView.getDuration());
        removeCallbacks(progressUpdater);
        post(progressUpdater);
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        playButton.setImageResource(android.R.drawable.ic_media_play);
        removeCallbacks(progressUpdater);
        // Fills the bar at the end, since the last update may have run short of the duration.
        seekBar.setProgress(seekBar.getMax());
    }

    @Override
    public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
        // Updates from progressUpdater arrive with fromUser false, so only a drag by the user
        // moves playback.
        if (fromUser) {
            videoView.seekTo(progress);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar bar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar bar) {
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the update chain once the view leaves its window.
        removeCallbacks(progressUpdater);
        super.onDetachedFromWindow();
    }
}
