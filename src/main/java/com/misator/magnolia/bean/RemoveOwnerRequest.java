/*
 * Carries a list of relation ids for a request; the list is stored and returned by reference.
 */
package com.misator.magnolia.bean;

import java.util.List;

public class RemoveOwnerRequest {

    public List<Long> getRelateIds() {
        return relateIds;
    }

    public void setRelateIds(List<Long> relateIds) {
        this.relateIds = relateIds;
    }

    /** 业主关联ids */
    private List<Long> relateIds;
}
