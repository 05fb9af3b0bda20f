package com.gv.card.service.features.common;

import com.gv.card.service.tracker.api.state.client.StateHandler;
import com.gv.card.service.tracker.api.state.client.StateObserver;

import java.util.function.Function;

/**
 * A feature of the card service: observes the state tracker through its own handler.
 */
public abstract class AbstractFeature implements StateObserver {

    private final StateHandler stateHandler;

    protected AbstractFeature(Function<StateObserver, StateHandler> stateHandler) {
        // The function gets this before the subclass constructor runs, so subclass fields are
        // still unset if it calls back.
        this.stateHandler = stateHandler.apply(this);
    }

    public StateHandler getStateHandler() {
        return stateHandler;
    }

    public abstract String getInfo();

    public abstract void init();
}
