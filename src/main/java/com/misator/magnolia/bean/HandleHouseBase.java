/*
 * Wraps a list of HandleHouseItem entries; the setter stores the given list and the getter returns
 * it.
 */
package com.misator.magnolia.bean;

import java.util.List;

public class HandleHouseBase {
    private List<HandleHouseItem> retLst;

    public List<HandleHouseItem> getRetLst() {
        return retLst;
    }

    public void setRetLst(List<HandleHouseItem> retLst) {
        this.retLst = retLst;
    }
}
