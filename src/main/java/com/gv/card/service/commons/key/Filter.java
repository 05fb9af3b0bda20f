package com.gv.card.service.commons.key;

/**
 * Filter part of a key name.
 */
public interface Filter {
    /**
     * The first dot-separated part of a name, e.g. card in card.port.mac.
     */
    String filterName();
}
