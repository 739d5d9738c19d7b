/*
 * Paging query body of community ids, an optional name filter, and page number and size, all
 * passed on unchanged with no bounds check.
 */
package com.misator.magnolia.bean;

import java.util.List;

/**
 * One page of residents of the given communities, optionally filtered by name.
 */
public class OwnerRequest {

    private List<Long> communityIds;
    /**
     * Optional; nothing here trims or validates it.
     */
    private String custName;
    /**
     * Both page ints default to 0, so set them explicitly; whether pages count from 0 or 1 is not
     * fixed here.
     */
    private int pageNo;
    private int pageSize;

    public List<Long> getCommunityIds() {
        return communityIds;
    }

    public void setCommunityIds(List<Long> communityIds) {
        this.communityIds = communityIds;
    }

    public String getCustName() {
        return custName;
    }

    public void setCustName(String custName) {
        this.custName = custName;
    }

    public int getPageNo() {
        return pageNo;
    }

    public void setPageNo(int pageNo) {
        this.pageNo = pageNo;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }
}
