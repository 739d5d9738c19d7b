package com.misator.magnolia.bean.event;

import com.misator.magnolia.bean.WorkListRequest;

/**
 * Filter chosen in the work order filter.
 */
public class WorkScreenEvent {

    private WorkListRequest request;

    public WorkListRequest getRequest() {
        return request;
    }

    public void setRequest(WorkListRequest request) {
        this.request = request;
    }
}
