package app.vault.gallery.callback;

/**
 * Callback of the movie player view: told when the player's own controls show or hide.
 */
public interface SelectionMarker {
    void setControlsVisible(boolean controlsVisible);
}
