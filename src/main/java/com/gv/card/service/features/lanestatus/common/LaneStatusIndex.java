/*
 * Defines the single lane status index and returns its string name through the Index interface.
 */
package com.gv.card.service.features.lanestatus.common;

import com.gv.card.service.commons.key.Index;

/**
 * Lane status feature indexes.
 */
public enum LaneStatusIndex implements Index {
    ETH("eth");

    private String index;

    private LaneStatusIndex(String index) {
        this.index = index;
    }

    @Override
    public String indexName() {
        // Returns the same string given at declaration.
        return index;
    }
}
