package app.ads;

/**
 * Told by HomeKeyWatcher's receiver about a short home press and a recent-apps press.
 */
public interface HomeKeyListener {
    void onHomeKeyPressed();

    void onHomeKeyLongPressed();
}
