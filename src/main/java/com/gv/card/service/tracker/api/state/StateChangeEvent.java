package com.gv.card.service.tracker.api.state;

import com.gv.card.service.commons.message.RuntimeMessage;

/**
 * A change of a unit of work, with the current values of its keys.
 */
public class StateChangeEvent {

    /**
     * The unit of work's name; state holds every key of that unit, e.g. "link=false, enable=true".
     */
    private final String id;
    private final RuntimeMessage state;

    public StateChangeEvent(String id, RuntimeMessage state) {
        this.id = id;
        this.state = state;
    }

    public String getId() {
        return id;
    }

    public RuntimeMessage getState() {
        return state;
    }

    @Override
    public String toString() {
        return id + ": " + state;
    }
}
