package com.gv.card.service.features.lanestatus.ui;

/**
 * Lane status items to obtain from controller.
 */
public enum LaneStatusItems {
    /**
     * Each constant selects one key array in the PortStatusPanel key map.
     */
    LINK,
    SPEED,
    MAC_ADDRESS
}
