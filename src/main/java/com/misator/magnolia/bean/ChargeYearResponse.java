/*
 * Serializable summary for one year: the year, a text amount, a double amount, the
 * ChargeItemResponse entries and an all flag, each set and read without checks.
 */
package com.misator.magnolia.bean;

import java.io.Serializable;
import java.util.List;

public class ChargeYearResponse implements Serializable {
    private String amount;
    private Long year;
    private List<ChargeItemResponse> items;
    /**
     * Changed only through setAll; nothing here links it to the check flags of the items in the
     * list.
     */
    private boolean isAll;
    private double amountCent;

    public double getAmountCent() {
        return amountCent;
    }

    public void setAmountCent(double amountCent) {
        this.amountCent = amountCent;
    }

    public boolean isAll() {
        return isAll;
    }

    public void setAll(boolean all) {
        isAll = all;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public Long getYear() {
        return year;
    }

    public void setYear(Long year) {
        this.year = year;
    }

    public List<ChargeItemResponse> getItems() {
        return items;
    }

    public void setItems(List<ChargeItemResponse> items) {
        this.items = items;
    }
}
