/*
 * The four alarm levels a service can report, as named constants.
 */
package com.gv.card.service.alarm.api;

public enum ServiceAlarmStatus {
    UNKNOWN, NORMAL, DISABLED, CRITICAL
}
