/*
 * Holds observers in a Collections.synchronizedList, which locks each single list call; iterating
 * over it still needs a synchronized block on the list. It also has a Handler field that starts as
 * null.
 */
package app.cache.dispatch;

import android.os.Handler;

import app.cache.request.Observer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ObserverRegistry {
    public final List<Observer> observers =
            Collections.synchronizedList(new ArrayList<Observer>());
    public Handler handler;
}
