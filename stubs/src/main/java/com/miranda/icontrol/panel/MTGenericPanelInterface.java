/* Stand-in for the iControl host (not on any registry): only what the card service calls. */
package com.miranda.icontrol.panel;

import java.util.function.Consumer;

/** The panel owner: serves the card's parameter values to the panel widgets. */
public interface MTGenericPanelInterface {

    /** The listener gets the parameter's current value, then each new one. */
    void addParameterListener(String parameterName, Consumer<Object> listener);
}
