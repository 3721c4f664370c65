/*
 * Callback interface that hands a Request to its single method, onResult.
 */
package app.cache.request;

public interface RequestCallback {
    void onResult(Request result);
}
