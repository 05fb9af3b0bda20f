package com.gv.card.service.features.lanestatus.ui;

/**
 * Lane lanestatus items to obtain from controller.
 */
public enum LaneStatusItems {
    LINK,
    SPEED,
    MAC_ADDRESS
}
