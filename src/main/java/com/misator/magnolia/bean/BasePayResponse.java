/*
 * Serializable holder that pairs a floor name with a list of HousePaysResponse entries; the setter
 * stores the given list itself and the getter returns that same reference.
 */
package com.misator.magnolia.bean;

import java.io.Serializable;
import java.util.List;

public class BasePayResponse implements Serializable {
    private String floorName;
    private List<HousePaysResponse> housePays;

    public String getFloorName() {
        return floorName;
    }

    public void setFloorName(String floorName) {
        this.floorName = floorName;
    }

    public List<HousePaysResponse> getHousePays() {
        return housePays;
    }

    public void setHousePays(List<HousePaysResponse> housePays) {
        this.housePays = housePays;
    }
}
