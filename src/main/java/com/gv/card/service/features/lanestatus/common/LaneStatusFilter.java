/*
 * Pairs each lane status filter constant with a string name, which filterName returns to callers
 * of the Filter interface.
 */
package com.gv.card.service.features.lanestatus.common;

import com.gv.card.service.commons.key.Filter;

public enum LaneStatusFilter implements Filter {

    LANE_STATUS_FEATURE("lane_status_feature"), AGGREGATION_STATUS("aggregation");

    private String filter;

    private LaneStatusFilter(String filter) {
        // This is the only assignment, so the name stays fixed.
        this.filter = filter;
    }

    public String filterName() {
        return this.filter;
    }

}
