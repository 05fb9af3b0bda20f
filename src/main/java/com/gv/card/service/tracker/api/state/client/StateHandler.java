package com.gv.card.service.tracker.api.state.client;

import com.gv.card.service.commons.message.RuntimeMessage;
import com.gv.card.service.tracker.api.state.UnitOfWork;

import java.util.Set;

/**
 * What an observer uses of the state tracker.
 */
public interface StateHandler {

    enum PushStrategyType {
        /** a parameter is pushed when its value changed */
        ON_CHANGE,
        /** a parameter is pushed at each set */
        FORCE_SET
    }

    void addInterests(Set<UnitOfWork> interests);

    void requestOwnership(UnitOfWork unit);

    void requestOwnership(Set<UnitOfWork> units, PushStrategyType pushStrategy);

    void set(RuntimeMessage message);

    <T> T get(String name);
}
