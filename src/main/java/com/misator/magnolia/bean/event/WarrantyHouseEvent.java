/*
 * Event pairing a house's long id with its name.
 */
package com.misator.magnolia.bean.event;

/**
 * House picked for a new repair ticket.
 */
public class WarrantyHouseEvent {

    /**
     * A primitive long, so it reads 0, never null, when unset.
     */
    private long houseId;
    private String houseName;

    public long getHouseId() {
        return houseId;
    }

    public void setHouseId(long houseId) {
        this.houseId = houseId;
    }

    public String getHouseName() {
        return houseName;
    }

    public void setHouseName(String houseName) {
        this.houseName = houseName;
    }
}
