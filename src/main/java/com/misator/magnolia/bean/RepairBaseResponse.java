package com.misator.magnolia.bean;

import java.util.List;

/**
 * Month lines of one charge item in one year.
 */
public class RepairBaseResponse {

    private List<RepairDetailResponse> list;

    public List<RepairDetailResponse> getList() {
        return list;
    }

    public void setList(List<RepairDetailResponse> list) {
        this.list = list;
    }
}
