/*
 * Single-method callback interface whose notifyEvent takes no arguments and returns nothing.
 */
package app.cache.request;

public interface Listener {
    void notifyEvent();
}
