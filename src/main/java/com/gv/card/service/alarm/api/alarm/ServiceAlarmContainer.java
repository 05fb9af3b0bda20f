/*
 * Pairs an alarm status with an optional message and renders both as one line of text.
 */
package com.gv.card.service.alarm.api.alarm;

import com.gv.card.service.alarm.api.ServiceAlarmStatus;

/**
 * An alarm status with its message.
 */
public class ServiceAlarmContainer {

    private final ServiceAlarmStatus status;
    private final String message;

    public ServiceAlarmContainer(ServiceAlarmStatus status, String message) {
        this.status = status;
        this.message = message;
    }

    @Override
    public String toString() {
        // An empty message leaves only the status, so a status printing as X with message "low"
        // gives "X low", and with "" gives "X".
        return status + (message.isEmpty() ? "" : " " + message);
    }
}
