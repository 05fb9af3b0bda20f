/* Stand-in for the iControl host (not on any registry): only what the card service calls. */
package com.miranda.icontrol.service;

/** A parameter value as the iControl client receives it. */
public class MTParameter {

    private final Object value;

    public MTParameter(Object value, int type, boolean readOnly, int count) {
        this.value = value;
    }

    public Object getValue() {
        return value;
    }

    @Override
    public String toString() {
        return String.valueOf(value);
    }
}
