/*
 * Holds named parameter values in insertion order and returns them through typed casts. The state
 * tracker reads incoming values from it and builds one per unit snapshot.
 */
package com.gv.card.service.commons.message;

import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

/**
 * Parameters by name, in the order added.
 */
public class RuntimeMessage {

    /**
     * A LinkedHashMap keeps first-insertion order, and re-adding a name replaces its value without
     * moving it.
     */
    private final Map<String, Object> parameters = new LinkedHashMap<>();

    public RuntimeMessage() {
    }

    public RuntimeMessage(String name, Object value) {
        addParameter(name, value);
    }

    public void addParameter(String name, Object value) {
        parameters.put(name, value);
    }

    public Map<String, Object> getParameters() {
        // Callers get a read-only view that still reflects later additions.
        return Collections.unmodifiableMap(parameters);
    }

    public Boolean getBooleanParameter(String name) {
        // A value of another type makes the cast throw ClassCastException, and an absent name
        // gives null.
        return (Boolean) parameters.get(name);
    }

    public String getStringParameter(String name) {
        return (String) parameters.get(name);
    }

    /**
     * @return the int array parameter as a list, null when absent
     */
    public List<Integer> getArrayParameterAsList(String name) {
        final int[] array = (int[]) parameters.get(name);
        // Only a primitive int[] is accepted, so {3, 5} becomes the list [3, 5].
        return array == null ? null : Arrays.stream(array).boxed().collect(Collectors.toList());
    }

    @Override
    public String toString() {
        // Renders entries such as "a=1, b=true" in insertion order.
        return parameters.entrySet().stream().map(entry -> entry.getKey() + "=" + entry.getValue())
                .collect(Collectors.joining(", "));
    }
}
