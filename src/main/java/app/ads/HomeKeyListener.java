package app.ads;

/**
 * Has no methods. The receiver casts implementations to MainActivity.HomeKeyHandler.
 */
public interface HomeKeyListener {
}
