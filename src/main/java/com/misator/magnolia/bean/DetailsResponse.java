/*
 * Mutable bill detail row holding an account item id and name, a year, a year-month as text, a
 * bill item type id, and the amount twice, once as an int and once as a string. Getters and
 * setters pass values straight through, with no conversion between the two amount forms.
 */
package com.misator.magnolia.bean;

public class DetailsResponse {
    private String acctItemName;
    /**
     * The int amount and the amountYuan string are set separately; nothing here derives one from
     * the other.
     */
    private int amount;
    private int acctItemId;
    private int year;
    private String amountYuan;
    private String yearMonth;
    private int billItemTypeId;

    public String getAcctItemName() {
        return acctItemName;
    }

    public void setAcctItemName(String acctItemName) {
        this.acctItemName = acctItemName;
    }

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public int getAcctItemId() {
        return acctItemId;
    }

    public void setAcctItemId(int acctItemId) {
        this.acctItemId = acctItemId;
    }

    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public String getAmountYuan() {
        return amountYuan;
    }

    public void setAmountYuan(String amountYuan) {
        this.amountYuan = amountYuan;
    }

    public String getYearMonth() {
        return yearMonth;
    }

    public void setYearMonth(String yearMonth) {
        this.yearMonth = yearMonth;
    }

    public int getBillItemTypeId() {
        return billItemTypeId;
    }

    public void setBillItemTypeId(int billItemTypeId) {
        this.billItemTypeId = billItemTypeId;
    }
}
