/*
 * Middle level of a payment's detail: one charge item in one year, over its list of month entries.
 */
package com.misator.magnolia.bean;

import java.util.List;

/**
 * One charge item of one year, with its months.
 */
public class PaymentItemResponse {

    /**
     * A plain long with no calendar check.
     */
    private long year;
    private String itemName;
    /**
     * Null until set; each entry is one month of this item.
     */
    private List<PaymentMonthResponse> monthList;

    public long getYear() {
        return year;
    }

    public void setYear(long year) {
        this.year = year;
    }

    public String getItemName() {
        return itemName;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public List<PaymentMonthResponse> getMonthList() {
        return monthList;
    }

    public void setMonthList(List<PaymentMonthResponse> monthList) {
        this.monthList = monthList;
    }
}
