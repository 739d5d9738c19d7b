package com.misator.magnolia.bean.event;

/**
 * House name typed in the unit search.
 */
public class UnitSearchEvent {

    private String houseName;

    public String getHouseName() {
        return houseName;
    }

    public void setHouseName(String houseName) {
        this.houseName = houseName;
    }
}
