package app.vault.gallery.callback;

/**
 * Marker interface with no methods. It only tags the types that implement it.
 */
public interface SelectionMarker {
}
