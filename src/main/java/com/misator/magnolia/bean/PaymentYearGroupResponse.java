/*
 * Serializable wrapper around one year's receipt lines, each an ItemDetailResponse of name and
 * amount; the list is null until set.
 */
package com.misator.magnolia.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Receipt lines of one year.
 */
public class PaymentYearGroupResponse implements Serializable {

    private List<ItemDetailResponse> itemDetail;

    public List<ItemDetailResponse> getItemDetail() {
        return itemDetail;
    }

    public void setItemDetail(List<ItemDetailResponse> itemDetail) {
        this.itemDetail = itemDetail;
    }
}
