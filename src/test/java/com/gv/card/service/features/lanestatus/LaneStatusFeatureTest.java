/*
 * Each test starts the lane status feature on a fresh tracker and sets card values through a
 * separate handler, reading the feature's outputs back with get. That handler records every event
 * it receives, and its only interest is the aggregation info key, so the event counts count pushes
 * of that key alone.
 */
package com.gv.card.service.features.lanestatus;

import static org.junit.Assert.assertEquals;

import com.gv.card.service.CardService;
import com.gv.card.service.commons.message.RuntimeMessage;
import com.gv.card.service.tracker.StateTracker;
import com.gv.card.service.tracker.api.state.StateChangeEvent;
import com.gv.card.service.tracker.api.state.UnitOfWork;
import com.gv.card.service.tracker.api.state.client.StateHandler;
import com.miranda.icontrol.service.MTParameter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.Test;

/**
 * The feature's jobs, on the keys the card service builds it with.
 */
public class LaneStatusFeatureTest {

    private static final String AGGREGATION_INFO = "aggregation.link_status_info";

    /**
     * JUnit makes a new instance per test, so each test gets its own tracker and event list.
     */
    private final StateTracker tracker = new StateTracker();
    private final List<StateChangeEvent> events = new ArrayList<>();
    private final StateHandler card = tracker.handlerFor(events::add);

    @Before
    public void startFeature() throws Exception {
        CardService.startFeature(tracker);
        // The interest is added after init, so the info value init sets is not counted as an
        // event.
        card.addInterests(Collections.singleton(new UnitOfWork(AGGREGATION_INFO)));
    }

    /**
     * Sets one card value, then returns the named feature key's current value as text; callers
     * that ignore the result pass "".
     */
    private String set(String name, Object value, String featureKey) {
        card.set(new RuntimeMessage(name, value));
        return String.valueOf(card.<Object>get(featureKey));
    }

    @Test
    public void initSetsDisabledLanesAndUnknownStatuses() {
        // eth48, the last lane, shows init's starting values: lane disabled, the three link
        // statuses with levels 0, 1 and 3, alarm UNKNOWN, and one empty aggregation entry at level
        // -1.
        assertEquals("Lane Disabled", card.get("lane_status_feature.eth48.link_status"));
        assertEquals("Link Status [Lane Disabled(0): Lane Disabled, Link UP(1): Link UP, No Link(3): No Link]",
                card.<MTParameter>get("lane_status_feature.eth48.link_status_info").toString());
        assertEquals("UNKNOWN", card.get("lane_status_feature.eth48.alarm").toString());
        assertEquals("Aggregation Ports Status [(-1): ]", card.get(AGGREGATION_INFO).toString());
    }

    @Test
    public void macAndIpArraysBecomeText() {
        // MAC bytes become uppercase hex pairs joined by colons; IP parts become dotted decimal.
        assertEquals("00:1A:2B:3C:4D:5E", set("card.eth5.mac", new int[] { 0, 26, 43, 60, 77, 94 }, "lane_status_feature.eth5.mac_string"));
        assertEquals("192.168.1.20", set("card.eth6.ip", new int[] { 192, 168, 1, 20 }, "lane_status_feature.eth6.ip_string"));
    }

    @Test
    public void linkAndEnableFlagsGiveLaneStatusAndAlarm() {
        set("card.eth7.link", true, "");
        // Link and enable both true give Link UP with NORMAL; link false gives No Link with
        // CRITICAL; enable false gives Lane Disabled with DISABLED.
        assertEquals("Link UP", set("card.eth7.enable", true, "lane_status_feature.eth7.link_status"));
        assertEquals("NORMAL", card.get("lane_status_feature.eth7.alarm").toString());
        assertEquals("No Link", set("card.eth7.link", false, "lane_status_feature.eth7.link_status"));
        assertEquals("CRITICAL", card.get("lane_status_feature.eth7.alarm").toString());
        assertEquals("Lane Disabled", set("card.eth7.enable", false, "lane_status_feature.eth7.link_status"));
        assertEquals("DISABLED", card.get("lane_status_feature.eth7.alarm").toString());
    }

    @Test
    public void flagStillUnknownChangesNothing() {
        assertEquals("UNKNOWN", set("card.eth8.enable", true, "lane_status_feature.eth8.alarm"));
    }

    @Test
    public void aggregationAlarmGivesDashboardStatus() {
        // ALARM_ON maps to level 3, ALARM_OFF to 1 and ALARM_DISABLED to 0.
        assertEquals("Aggregation Ports Status [AggregationPortsDown(3): Aggregation ports down]",
                set("card.aggregation_alarm", "ALARM_ON", AGGREGATION_INFO));
        assertEquals("Aggregation Ports Status [AggregationPortsUp(1): Aggregation ports up]",
                set("card.aggregation_alarm", "ALARM_OFF", AGGREGATION_INFO));
        assertEquals("Aggregation Ports Status [AggregationPortsDisabled(0): Aggregation ports disabled]",
                set("card.aggregation_alarm", "ALARM_DISABLED", AGGREGATION_INFO));
        // Each of the three changes is pushed exactly once.
        assertEquals(3, events.size());
    }

    @Test
    public void alarmMappingToTheShownStatusPushesNothing() {
        set("card.aggregation_alarm", "ALARM_UNKNOWN_VALUE", AGGREGATION_INFO);
        assertEquals(0, events.size());
    }
}
