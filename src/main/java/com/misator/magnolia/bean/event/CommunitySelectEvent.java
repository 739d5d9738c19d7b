package com.misator.magnolia.bean.event;

import com.misator.magnolia.bean.BuildingResponse;
import java.util.List;

/**
 * The buildings of the community just loaded, for the building list.
 */
public class CommunitySelectEvent {

    private List<BuildingResponse> unitList;

    public List<BuildingResponse> getUnitList() {
        return unitList;
    }

    public void setUnitList(List<BuildingResponse> unitList) {
        this.unitList = unitList;
    }
}
