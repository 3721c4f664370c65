/*
 * Configures and launches the media picker screen, and defines the callback that receives its
 * result. A Builder collects the context, listener and theme plus an optional mode and media-kind
 * flags, and build copies them into final fields. startActivity publishes the instance in the
 * static current before starting PickerActivity, which reads its settings from there rather than
 * from the intent; only the face-down values travel as extras. The screen clears current when it
 * reports back, and a second start before that replaces the first picker as current.
 */
package net.fendanex.imagepicker.util;

import android.content.Context;
import android.content.Intent;

import net.fendanex.imagepicker.model.ImageEntry;
import net.fendanex.imagepicker.ui.PickerActivity;

import java.util.ArrayList;

/**
 * Opens the picker screen over the device's images or videos and hands the picked entries to its
 * listener.
 */
public final class Picker {

    /**
     * PickerActivity's finishWith calls one of these: onCancel for Back, Up or an empty result,
     * and otherwise onPickedSuccessfully with a non-empty list.
     */
    public interface PickListener {
        void onPickedSuccessfully(ArrayList<ImageEntry> images);

        void onCancel();
    }

    /**
     * SINGLE_IMAGE ends the screen on the first tap, while MULTIPLE_IMAGES toggles tiles and shows
     * Done; both modes apply to videos as well.
     */
    public enum PickMode {
        SINGLE_IMAGE, MULTIPLE_IMAGES
    }

    /**
     * The picker whose screen is showing. The screen reports its result to this picker's listener.
     */
    public static Picker current;

    /**
     * Used both to build the intent and to start the screen.
     */
    public final Context context;
    public final PickListener pickListener;
    /**
     * Applied by PickerActivity through setTheme before its super.onCreate.
     */
    public final int themeResId;
    public final PickMode pickMode;
    /**
     * With both flags false the screen loads nothing and shows its empty view.
     */
    public final boolean videosEnabled;
    public final boolean imagesEnabled;
    public final boolean backBtnInMainActivity;

    private Picker(Builder builder) {
        this.context = builder.context;
        this.pickListener = builder.pickListener;
        this.themeResId = builder.themeResId;
        this.pickMode = builder.pickMode;
        this.videosEnabled = builder.videosEnabled;
        this.imagesEnabled = builder.imagesEnabled;
        this.backBtnInMainActivity = builder.backBtnInMainActivity;
    }

    /**
     * Starts the picker screen, passing on the face-down settings its BaseActivity reads.
     */
    public void startActivity(boolean faceDownEnabled, int faceDownType, String faceDownString) {
        // Set before starting because the new screen reads it in onCreate.
        current = this;
        Intent intent = new Intent(context, PickerActivity.class);
        intent.putExtra("pref_is_face_down_enable", faceDownEnabled);
        intent.putExtra("pref_face_down_type", faceDownType);
        intent.putExtra("pref_face_down_string", faceDownString);
        context.startActivity(intent);
    }

    public static class Builder {
        private final Context context;
        private final PickListener pickListener;
        private final int themeResId;
        /**
         * Defaults: single pick, images only, no Up arrow.
         */
        private PickMode pickMode = PickMode.SINGLE_IMAGE;
        private boolean videosEnabled = false;
        private boolean imagesEnabled = true;
        private boolean backBtnInMainActivity = false;

        public Builder(Context context, PickListener pickListener, int themeResId) {
            this.context = context;
            this.pickListener = pickListener;
            this.themeResId = themeResId;
        }

        public Builder setPickMode(PickMode pickMode) {
            this.pickMode = pickMode;
            return this;
        }

        public Builder setVideosEnabled(boolean videosEnabled) {
            this.videosEnabled = videosEnabled;
            return this;
        }

        public Builder setImagesEnabled(boolean imagesEnabled) {
            this.imagesEnabled = imagesEnabled;
            return this;
        }

        /**
         * Takes no argument, so once called on a builder the Up arrow stays on.
         */
        public Builder setBackBtnInMainActivity() {
            this.backBtnInMainActivity = true;
            return this;
        }

        /**
         * Nothing is checked here; context and listener pass through as given.
         */
        public Picker build() {
            return new Picker(this);
        }
    }
}
