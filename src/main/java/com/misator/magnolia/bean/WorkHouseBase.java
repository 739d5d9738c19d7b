/*
 * Pairs a list of WorkHouseResponse items with an int total that is stored separately from the
 * list's own size and set independently of it.
 */
package com.misator.magnolia.bean;

import java.io.Serializable;
import java.util.List;

public class WorkHouseBase implements Serializable{
    private List<WorkHouseResponse> retLst;
    private int total;

    public List<WorkHouseResponse> getRetLst() {
        return retLst;
    }

    public void setRetLst(List<WorkHouseResponse> retLst) {
        this.retLst = retLst;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}
