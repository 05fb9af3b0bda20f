package com.gv.card.service.commons.key;

/**
 * Token part of a key name.
 */
public interface Token {
    /**
     * The last part; a key's info name appends _info, e.g. link_status_info.
     */
    String tokenName();
}
