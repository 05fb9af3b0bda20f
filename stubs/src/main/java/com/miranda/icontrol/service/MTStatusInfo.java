/* Stand-in for the iControl host (not on any registry): only what the card service calls. */
package com.miranda.icontrol.service;

import java.util.Arrays;

/** The statuses a status parameter can show. */
public class MTStatusInfo {

    public String name;
    public MTStatus[] status;

    public MTStatusInfo(String name, MTStatus[] status) {
        this.name = name;
        this.status = status;
    }

    @Override
    public String toString() {
        return name + " " + Arrays.toString(status);
    }
}
