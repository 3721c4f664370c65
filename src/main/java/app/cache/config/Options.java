/*
 * Empty marker interface that declares no methods and is implemented by CacheConfig.
 */
package app.cache.config;

public interface Options {
}
