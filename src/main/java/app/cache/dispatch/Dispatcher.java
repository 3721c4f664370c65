/*
 * Empty marker interface that declares no methods and is implemented by MainDispatcher.
 */
package app.cache.dispatch;

public interface Dispatcher {
}
