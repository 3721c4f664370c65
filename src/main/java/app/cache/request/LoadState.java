/*
 * Stages of loading a request, declared in order from PENDING to COMPLETE.
 */
package app.cache.request;

public enum LoadState {
    PENDING, READING_FROM_CACHE, LOADING_FROM_NETWORK, WRITING_TO_CACHE, COMPLETE
}
