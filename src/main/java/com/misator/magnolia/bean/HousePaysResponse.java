/*
 * One house entry with its live state and dues. Being Serializable, it can travel in an Intent
 * extra or Bundle. Serialising it also serialises payInfo, so PayInfoResponse must be Serializable
 * as well whenever payInfo is set.
 */
package com.misator.magnolia.bean;

import java.io.Serializable;

/**
 * One house of a floor with its live state (0-8) and what it owes.
 */
public class HousePaysResponse implements Serializable {

    private long id;
    private String name;
    private int liveState;
    private PayInfoResponse payInfo;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getLiveState() {
        return liveState;
    }

    public void setLiveState(int liveState) {
        this.liveState = liveState;
    }

    public PayInfoResponse getPayInfo() {
        return payInfo;
    }

    public void setPayInfo(PayInfoResponse payInfo) {
        this.payInfo = payInfo;
    }
}
