/*
 * Lists the lane status token constants, each holding the string name that tokenName returns to
 * callers of the Token interface.
 */
package com.gv.card.service.features.lanestatus.common;

import com.gv.card.service.commons.key.Token;

/**
 * Tokens used in lane status controller
 */
public enum LaneStatusToken implements Token {
    MAC_STRING("mac_string"),
    IP_STRING("ip_string"),
    LINK_STATUS("link_status");

    private String token;

    LaneStatusToken(String token) {
        // Stores the name unchanged.
        this.token = token;
    }

    @Override
    public String tokenName() {
        return token;
    }
}
