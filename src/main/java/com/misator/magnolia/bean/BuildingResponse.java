package com.misator.magnolia.bean;

import java.util.List;

/**
 * One building of the unit tree with its units. select is the UI-side selection flag.
 */
public class BuildingResponse {

    private String name;
    private boolean select;
    private List<UnitResponse> units;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public List<UnitResponse> getUnits() {
        return units;
    }

    public void setUnits(List<UnitResponse> units) {
        this.units = units;
    }
}
