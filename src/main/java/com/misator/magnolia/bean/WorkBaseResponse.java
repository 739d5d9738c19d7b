/*
 * Pairs one page of WorkListResponse rows with an int total count; total is its own field, not
 * derived from the size of data.
 */
package com.misator.magnolia.bean;

import java.util.List;

/**
 * One page of work orders and the total count.
 */
public class WorkBaseResponse {

    private List<WorkListResponse> data;
    private int total;

    public List<WorkListResponse> getData() {
        return data;
    }

    public void setData(List<WorkListResponse> data) {
        this.data = data;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}
