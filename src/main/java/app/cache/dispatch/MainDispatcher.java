package app.cache.dispatch;

import android.os.Handler;
import android.os.Looper;

/**
 * Runnables posted to mainHandler run on the main thread, whichever thread posts them.
 */
public class MainDispatcher implements Dispatcher{
    // Handler bound to the main thread's looper.
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

}
