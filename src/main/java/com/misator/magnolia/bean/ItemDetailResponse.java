/*
 * Serializable holder pairing a bill item name with its amount, both plain strings set and
 * returned unchanged.
 */
package com.misator.magnolia.bean;

import java.io.Serializable;

/**
 * One paid item line of a receipt, amount in yuan.
 */
public class ItemDetailResponse implements Serializable {

    private String billItemName;
    /**
     * Text, not a number: any sum or comparison must parse it first.
     */
    private String amountYuan;

    public String getBillItemName() {
        return billItemName;
    }

    public void setBillItemName(String billItemName) {
        this.billItemName = billItemName;
    }

    public String getAmountYuan() {
        return amountYuan;
    }

    public void setAmountYuan(String amountYuan) {
        this.amountYuan = amountYuan;
    }
}
