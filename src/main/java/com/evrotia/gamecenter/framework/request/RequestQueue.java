/*
 * A process-wide set of in-flight request keys. contains and remove synchronize on the singleton,
 * so checks and removals from different threads do not interleave.
 */
package com.evrotia.gamecenter.framework.request;

import java.util.HashSet;
import java.util.Set;

/** The module page requests in flight, by key (ListParser.buildCacheKey). */
public final class RequestQueue {
    private static final RequestQueue INSTANCE = new RequestQueue();
    /**
     * Keys have the form "id_page" from ListParser.buildCacheKey, for example "101_2".
     */
    private final Set<String> keys = new HashSet<String>();

    public static RequestQueue getInstance() {
        return INSTANCE;
    }

    public synchronized boolean contains(String key) {
        return keys.contains(key);
    }

    public synchronized void remove(String key) {
        keys.remove(key);
    }
}
