package com.gv.card.service.behaviour.api;

/**
 * Labels and display texts of the parameters shown in the client.
 */
public interface UiMetadataProvider {

    String getLabel(String name);

    String getValue(String value, String defaultValue);
}
