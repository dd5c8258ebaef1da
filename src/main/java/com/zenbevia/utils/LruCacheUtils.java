/*
 * One shared in-memory cache maps string keys to any objects, dropping the least recently used
 * entry once full.
 */
package com.zenbevia.utils;

import android.util.LruCache;

/**
 * android LruCache缓存工具类
 */

public class LruCacheUtils {
    private static LruCacheUtils instance;
    /**
     * The cache does not override sizeOf, so each entry counts as 1 and this value limits the
     * number of entries.
     */
    int maxSize = (int) (Runtime.getRuntime().maxMemory() / 4);
    LruCache<String, Object> cache = new LruCache<String, Object>(maxSize);

    /**
     * Creates the instance on the first call, and later calls return that same one.
     */
    public static LruCacheUtils getInstance() {
        if (instance == null) {
            instance = new LruCacheUtils();
        }
        return instance;
    }

    public void saveCache(String key, Object cache) {
        this.cache.put(key, cache);
    }

    public Object getCache(String key) {
        // Returns null when the key was never saved or has been evicted.
        return this.cache.get(key);
    }

}
