package com.gv.card.service.commons.key;

/**
 * Index part of a key name.
 */
public interface Index {
    /**
     * The middle part, e.g. eth12; KeyUtils.getIndexNumber reads 12 from it.
     */
    String indexName();
}
