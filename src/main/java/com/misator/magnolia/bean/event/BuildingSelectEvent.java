/*
 * Event object carrying one BuildingResponse, null until set, from whoever posts it to its
 * subscribers.
 */
package com.misator.magnolia.bean.event;

import com.misator.magnolia.bean.BuildingResponse;

/**
 * The building picked in the building list.
 */
public class BuildingSelectEvent {

    private BuildingResponse building;

    public BuildingResponse getBuilding() {
        return building;
    }

    public void setBuilding(BuildingResponse building) {
        this.building = building;
    }
}
