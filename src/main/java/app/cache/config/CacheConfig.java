/*
 * Mutable retry, timeout and backoff settings whose defaults are 3 retries, 2500 milliseconds and
 * a multiplier of 1.0.
 */
package app.cache.config;

public class CacheConfig implements Options {
    public int retryCount = 3;
    public long timeoutMillis = 2500;
    public float backoffMultiplier = 1.0f;
}
