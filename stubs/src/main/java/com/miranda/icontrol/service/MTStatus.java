/* Stand-in for the iControl host (not on any registry): only what the card service calls. */
package com.miranda.icontrol.service;

/** One status of a status parameter: its name (the value it stands for), text and level. */
public class MTStatus {

    public String name;
    public String text;
    public int status;

    public MTStatus(String name, String text, String image, int status) {
        this(name, status, text);
    }

    public MTStatus(String name, int status, String text) {
        this.name = name;
        this.status = status;
        this.text = text;
    }

    @Override
    public String toString() {
        return name + "(" + status + "): " + text;
    }
}
