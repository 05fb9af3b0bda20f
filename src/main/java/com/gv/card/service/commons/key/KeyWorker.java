/*
 * Builds dot-joined parameter names step by step. A filter starts the name, each index step
 * appends an index name with its number, and a token ends it as a Key. Every step returns a new
 * object, so a partial builder can be reused.
 */
package com.gv.card.service.commons.key;

/**
 * Key builder: filter, optional sub filter, optional index and token, dot-joined.
 */
public final class KeyWorker {

    private static final String SEPARATOR = ".";

    private final String name;

    private KeyWorker(String name) {
        this.name = name;
    }

    public static KeyWorker filter(Filter filter, Filter subFilter) {
        // With a sub filter the name becomes "a.b"; without one it is just "a".
        return new KeyWorker(subFilter == null ? filter.filterName()
                : filter.filterName() + SEPARATOR + subFilter.filterName());
    }

    public KeyWorker index(Index index, int number) {
        // For filter "a", index name "eth" and number 12, the name becomes "a.eth12". Once a token
        // follows, KeyUtils.getIndexNumber reads 12 back.
        return new KeyWorker(name + SEPARATOR + index.indexName() + number);
    }

    public Key token(Token token) {
        return new Key(name + SEPARATOR + token.tokenName());
    }
}
