/*
 * Checks how key names are built from a filter, an optional index and a token, and how KeyUtils
 * reads the index number back.
 */
package com.gv.card.service.commons.key;

import static org.junit.Assert.assertEquals;

import com.gv.card.service.features.lanestatus.common.LaneStatusConstants;
import com.gv.card.service.features.lanestatus.common.LaneStatusFilter;
import com.gv.card.service.features.lanestatus.common.LaneStatusToken;

import org.junit.Test;

public class KeyWorkerTest {

    @Test
    public void namesAreDotJoinedFromFilterIndexAndToken() {
        // Position 11 holds lane 12, since lane keys start at 1.
        assertEquals("lane_status_feature.eth12.link_status", LaneStatusConstants.LANE_STATUS_FEATURE_LINK[11].name());
        assertEquals("lane_status_feature.eth12.link_status_info", LaneStatusConstants.LANE_STATUS_FEATURE_LINK[11].info());
        // A null second filter part adds no segment between filter and token.
        assertEquals("aggregation.link_status",
                KeyWorker.filter(LaneStatusFilter.AGGREGATION_STATUS, null).token(LaneStatusToken.LINK_STATUS).name());
        assertEquals("card.port.mac", KeyWorker.filter(() -> "card", () -> "port").token(() -> "mac").name());
    }

    @Test
    public void indexNumberComesFromTheIndexPart() {
        assertEquals(12, KeyUtils.getIndexNumber("lane_status_feature.eth12.link_status"));
        // No letters-plus-digits part between two dots, so -1.
        assertEquals(-1, KeyUtils.getIndexNumber("aggregation.link_status"));
    }
}
