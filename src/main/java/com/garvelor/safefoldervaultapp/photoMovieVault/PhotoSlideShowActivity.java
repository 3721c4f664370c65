/*
 * Plays the photos handed over by the pager as a timed slideshow in one ImageView and returns the
 * index last shown. onCreate reads the list and start index from the intent, then a Timer ticks
 * every 2500 ms after an 800 ms delay. Each tick posts switchPhoto to the main thread. switchPhoto
 * loads the photo at indx with Glide and starts the slide animation. Running past the end of the
 * list, tapping the image, or pressing back cancels the timer, sets result code 101 with the
 * position and finishes.
 */
package com.garvelor.safefoldervaultapp.photoMovieVault;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.garvelor.safefoldervaultapp.R;
import com.garvelor.safefoldervaultapp.model.HidePhoto;

import app.vault.gallery.SlideShowAnimationListener;
import app.ads.AdUtils;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import net.fendanex.imagepicker.ui.BaseActivity;

public class PhotoSlideShowActivity extends BaseActivity {
    public ArrayList<HidePhoto> photos = new ArrayList<>();
    public int initialPosition;
    public Timer slideTimer;
    public int indx = 0;
    public ImageView sliderView;
    public final Context context = this;
    public Animator animator;
    public int currentPosition;

    @Override
    public void onBackPressed() {
        Intent i = new Intent();
        i.putExtra("position", currentPosition);
        // The pager reads the position extra from this result.
        setResult(101, i);
        slideTimer.cancel();
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_slide_show);
        AdUtils.setupToolbar(this, getResources().getString(R.string.photos));
        sliderView = (ImageView) findViewById(R.id.photo_slider);

        if (getIntent().getExtras() != null) {

            photos = (ArrayList<HidePhoto>) getIntent().getSerializableExtra("lock_photo_array");
            initialPosition = (Integer) getIntent().getSerializableExtra("position");

        }
        // With no extras or a start index of 0, the show begins at the first photo.
        if (initialPosition > 0) {
            indx = initialPosition;
        }

        final Handler handler = new Handler();
        final Runnable runnable = new Runnable() {
            @Override
            public void run() {
                if (photos != null) {
                    switchPhoto();
                }

            }

        };

        slideTimer = new Timer();

        slideTimer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                // TimerTask runs on the timer's own thread, so each tick posts to a main-thread
                // Handler before touching views.
                handler.post(runnable);
            }
        }, 800, 2500);


        sliderView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent();
                i.putExtra("position", currentPosition);
                setResult(101, i);
                slideTimer.cancel();
                finish();
            }
        });


    }

    @Override
    public void onDestroy() {
        if (slideTimer != null) {
            slideTimer.cancel();
        }
        super.onDestroy();
    }

    private void switchPhoto() {

        try {

            // Past the end of the list the show stops and returns the last index shown; the
            // animation below still runs once on that tick.
            if(indx < photos.size()){
                Glide.with(context).asBitmap().load(photos.get(indx).getNewPathUrl()).into(sliderView);
            }else{
                Intent i = new Intent();
                i.putExtra("position", currentPosition);
                setResult(101, i);
                slideTimer.cancel();
                finish();
            }


            animator = AnimatorInflater.loadAnimator(this, R.animator.animation);
            animator.setTarget(sliderView);
            animator.start();
            animator.addListener(new SlideShowAnimationListener(this));

            // Every exit path returns this value, the index of the photo most recently requested.
            currentPosition = indx;

        } catch (IllegalArgumentException i) {
            i.printStackTrace();
        }

    }

}
