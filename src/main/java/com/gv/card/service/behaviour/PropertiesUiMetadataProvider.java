/*
 * Loads a properties resource from the classpath root once, at construction, and answers label and
 * value lookups from it. A missing label key falls back to the name itself, and a missing value
 * key falls back to the caller's default.
 */
package com.gv.card.service.behaviour;

import com.gv.card.service.behaviour.api.UiMetadataProvider;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * UI metadata read from {@code ui-metadata.properties}.
 */
public class PropertiesUiMetadataProvider implements UiMetadataProvider {

    private final Properties metadata = new Properties();

    public PropertiesUiMetadataProvider() throws IOException {
        // The stream is closed after loading, and a read failure leaves the constructor through
        // IOException.
        try (InputStream in = PropertiesUiMetadataProvider.class.getResourceAsStream("/ui-metadata.properties")) {
            metadata.load(in);
        }
    }

    @Override
    public String getLabel(String name) {
        return metadata.getProperty(name, name);
    }

    @Override
    public String getValue(String value, String defaultValue) {
        return metadata.getProperty(value, defaultValue);
    }
}
