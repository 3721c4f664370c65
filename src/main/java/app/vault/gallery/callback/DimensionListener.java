/*
 * Callback interface with a single method that reports a new width and height.
 */
package app.vault.gallery.callback;

public interface DimensionListener {
    void onSizeChanged(int width, int height);
}
