/*
 * Checks the tracker's push rules with a handler that records every event into a shared list; in
 * the first test a second handler records into the same list.
 */
package com.gv.card.service.tracker;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.gv.card.service.commons.message.RuntimeMessage;
import com.gv.card.service.tracker.api.state.StateChangeEvent;
import com.gv.card.service.tracker.api.state.UnitOfWork;
import com.gv.card.service.tracker.api.state.client.StateHandler;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;

public class StateTrackerTest {

    private final StateTracker tracker = new StateTracker();
    private final List<StateChangeEvent> events = new ArrayList<>();
    private final StateHandler observed = tracker.handlerFor(events::add);

    @Test
    public void unchangedValueIsPushedOnlyWhenItsOwnerAskedForceSet() {
        // mac has no owner asking for FORCE_SET, while status is owned with FORCE_SET.
        observed.addInterests(new HashSet<>(Arrays.asList(new UnitOfWork("mac"), new UnitOfWork("status"))));
        final StateHandler owner = tracker.handlerFor(events::add);
        owner.requestOwnership(Collections.singleton(new UnitOfWork("status")), StateHandler.PushStrategyType.FORCE_SET);

        // The second mac set passes a new array with equal content and is not pushed; the repeated
        // status is pushed again, giving three events.
        owner.set(new RuntimeMessage("mac", new int[] { 1, 2 }));
        owner.set(new RuntimeMessage("mac", new int[] { 1, 2 }));
        owner.set(new RuntimeMessage("status", "up"));
        owner.set(new RuntimeMessage("status", "up"));

        assertEquals(Arrays.asList("mac", "status", "status"), events.stream().map(StateChangeEvent::getId).collect(Collectors.toList()));
        assertArrayEquals(new int[] { 1, 2 }, observed.get("mac"));
    }

    @Test
    public void unitWithTwoKeysReportsBothWhenEitherChanges() {
        // One unit, id "link", covers two keys, link and enable.
        observed.addInterests(Collections.singleton(new UnitOfWork("link", Arrays.asList("link", "enable"))));

        // Setting enable alone reports the unit with link still null; each event carries both keys
        // in the unit's order.
        observed.set(new RuntimeMessage("enable", true));
        observed.set(new RuntimeMessage("link", false));

        assertEquals(2, events.size());
        assertEquals("link", events.get(0).getId());
        assertEquals("link=null, enable=true", events.get(0).getState().toString());
        assertEquals("link=false, enable=true", events.get(1).getState().toString());
    }
}
