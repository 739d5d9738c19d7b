/*
 * Carries a single long event id, which stays 0 until set.
 */
package com.misator.magnolia.bean;

/**
 * Marks one push message read.
 */
public class ReadMessageRequest {

    private long eventId;

    public long getEventId() {
        return eventId;
    }

    public void setEventId(long eventId) {
        this.eventId = eventId;
    }
}
