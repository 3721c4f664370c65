/*
 * Holds a request's LoadState, which the constructor sets and which can be reassigned later.
 */
package app.cache.request;

public class Request {
    public LoadState state;
    public Request(LoadState state) {
        this.state = state;
    }
}
