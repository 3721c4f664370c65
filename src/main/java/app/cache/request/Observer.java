/*
 * Empty marker interface that serves as the element type of ObserverRegistry's list.
 */
package app.cache.request;

public interface Observer {
}
