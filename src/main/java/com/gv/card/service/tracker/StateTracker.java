/*
 * Keeps one shared map of parameter values and notifies observers per unit of work. Each observer
 * registers units of interest through its own handler, and any handler can write values with set.
 * That call stores the values, decides which names count as pushed, and sends each interested
 * observer a snapshot of every unit touching a pushed name. Push strategies are kept per parameter
 * name and are shared by all handlers.
 */
package com.gv.card.service.tracker;

import com.gv.card.service.commons.message.RuntimeMessage;
import com.gv.card.service.tracker.api.state.StateChangeEvent;
import com.gv.card.service.tracker.api.state.UnitOfWork;
import com.gv.card.service.tracker.api.state.client.StateHandler;
import com.gv.card.service.tracker.api.state.client.StateObserver;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

/**
 * One store of parameter values for the whole service. Each observer gets its own {@link StateHandler}.
 */
public class StateTracker {

    private final Map<String, Object> values = new HashMap<>();
    private final Map<String, StateHandler.PushStrategyType> pushStrategies = new HashMap<>();
    /**
     * A LinkedHashMap makes observers get notified in the order they first added interests.
     */
    private final Map<StateObserver, Set<UnitOfWork>> interests = new LinkedHashMap<>();

    public StateHandler handlerFor(StateObserver observer) {
        return new StateHandler() {

            @Override
            public void addInterests(Set<UnitOfWork> units) {
                // Units accumulate in one set per observer, so adding the same UnitOfWork instance
                // again has no effect.
                interests.computeIfAbsent(observer, key -> new HashSet<>()).addAll(units);
            }

            @Override
            public void requestOwnership(UnitOfWork unit) {
                // The single-unit form always uses ON_CHANGE.
                requestOwnership(Collections.singleton(unit), PushStrategyType.ON_CHANGE);
            }

            @Override
            public void requestOwnership(Set<UnitOfWork> units, PushStrategyType pushStrategy) {
                // Strategies are keyed by parameter name, so a later request for the same name
                // overwrites the earlier one, whichever observer made it.
                units.forEach(unit -> unit.getKeys().forEach(key -> pushStrategies.put(key, pushStrategy)));
            }

            @Override
            public void set(RuntimeMessage message) {
                StateTracker.this.set(message);
            }

            @SuppressWarnings("unchecked")
            @Override
            public <T> T get(String name) {
                // The cast is unchecked, so a mismatched type fails only where the caller uses the
                // result.
                return (T) values.get(name);
            }
        };
    }

    private void set(RuntimeMessage message) {
        final Set<String> pushed = new HashSet<>();
        message.getParameters().forEach((name, value) -> {
            // deepEquals compares arrays by content, so setting an int[] again with the same
            // contents is not a change.
            final Object previous = values.put(name, value);
            if (!Objects.deepEquals(previous, value)
                    || pushStrategies.get(name) == StateHandler.PushStrategyType.FORCE_SET) {
                pushed.add(name);
            }
        });
        // Notification runs after the whole message is stored, so each snapshot sees every new
        // value. A unit with keys a and b is reported once even when both changed.
        interests.forEach((observer, units) -> units.stream()
                .filter(unit -> unit.getKeys().stream().anyMatch(pushed::contains))
                .forEach(unit -> observer.updated(new StateChangeEvent(unit.getId(), stateOf(unit)))));
    }

    private RuntimeMessage stateOf(UnitOfWork unit) {
        final RuntimeMessage state = new RuntimeMessage();
        // Keys that were never set appear in the snapshot with null values.
        unit.getKeys().forEach(key -> state.addParameter(key, values.get(key)));
        return state;
    }
}
