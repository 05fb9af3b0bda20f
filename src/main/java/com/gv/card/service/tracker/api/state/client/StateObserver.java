/*
 * Receives each state change event; lambdas given to handlerFor implement it.
 */
package com.gv.card.service.tracker.api.state.client;

import com.gv.card.service.tracker.api.state.StateChangeEvent;

public interface StateObserver {

    void updated(StateChangeEvent event);
}
