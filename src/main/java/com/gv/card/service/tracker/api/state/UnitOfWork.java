/*
 * Groups parameter keys under one id. The tracker reports the whole group as one event whenever
 * any of its keys is pushed.
 */
package com.gv.card.service.tracker.api.state;

import java.util.Collections;
import java.util.List;

/**
 * Parameters that are reported together, under one id.
 */
public class UnitOfWork {

    private final String id;
    private final List<String> keys;

    public UnitOfWork(String id) {
        // A single-key unit uses its id as its only key, so new UnitOfWork("x") covers key "x".
        this(id, Collections.singletonList(id));
    }

    public UnitOfWork(String id, List<String> keys) {
        this.id = id;
        this.keys = keys;
    }

    public String getId() {
        return id;
    }

    public List<String> getKeys() {
        return keys;
    }
}
