/*
 * Defines the lane count, builds one link-status key per lane when the class loads, and holds the
 * link and aggregation status text constants.
 */
package com.gv.card.service.features.lanestatus.common;

import com.gv.card.service.commons.key.Key;
import com.gv.card.service.commons.key.KeyWorker;

public class LaneStatusConstants {

    /**
     * Sizes the key array and bounds the loop that fills it.
     */
    public static final int LANES_COUNT = 48;

    /**
     * Link status key of each lane, from the lane status feature filter, eth index and link status token.
     */
    public final static Key[] LANE_STATUS_FEATURE_LINK = new Key[LaneStatusConstants.LANES_COUNT];

    static {
        for (int i = 0; i < LANES_COUNT; i++) {
            // Array slot i gets eth index i + 1, so slot 0 maps to eth 1 and slot 47 to eth 48.
            LANE_STATUS_FEATURE_LINK[i] = KeyWorker.filter(LaneStatusFilter.LANE_STATUS_FEATURE, null).index(LaneStatusIndex.ETH, i + 1)
                    .token(LaneStatusToken.LINK_STATUS);
        }
    }

    public static final String LINK_UP = "Link UP";
    public static final String NO_LINK = "No Link";
    public static final String LANE_DISABLED = "Lane Disabled";
    
    public static final String AGGREGATION_PORTS_UP = "AggregationPortsUp";
    public static final String AGGREGATION_PORTS_DOWN = "AggregationPortsDown";
    public static final String AGGREGATION_PORTS_DISABLED = "AggregationPortsDisabled";

}
