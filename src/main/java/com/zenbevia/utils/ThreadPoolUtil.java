/*
 * Creates one cached thread pool lazily and returns that same executor to every caller; it adds
 * threads on demand and reuses idle ones.
 */
package com.zenbevia.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ThreadPoolUtil {
    private static ExecutorService cachedThreadPool;

    public static ExecutorService getInstant() {
        if (cachedThreadPool == null) {
            cachedThreadPool = Executors.newCachedThreadPool();
        }
        return cachedThreadPool;
    }
}
