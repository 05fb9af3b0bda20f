package com.gv.card.service.commons.key;

/**
 * Name of a parameter, built by {@link KeyWorker}.
 */
public final class Key {

    private final String name;

    Key(String name) {
        this.name = name;
    }

    public String name() {
        return name;
    }

    /**
     * @return name of the companion parameter that holds the status info of this key
     */
    public String info() {
        return name + "_info";
    }
}
