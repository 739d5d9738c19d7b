/*
 * Holds one bill-month line with an area, bill period, start and end dates, unit price and
 * original, discount, due, paid and remaining amounts as strings, plus a remaining amount in cents
 * as a double and a check flag. The remaining amount exists in two forms that are set
 * independently; nothing converts one to the other. The check flag starts false and changes only
 * through setCheck.
 */
package com.misator.magnolia.bean;

import java.io.Serializable;

public class RepairDetailResponse implements Serializable {

    /** 片区 */
    private String area;
    /** 账期 */
    private String billMonth;
    /** 减免(元) */
    private String discountAmt;
    /** 应缴金额(元) */
    private String dueAmt;
    /** 费用账期结束时间 */
    private String endDate;
    /** id */
    private Integer id;
    /** 月份(1-12) */
    private int month;
    /** 原始金额(元) */
    private String originAmt;
    /** 已缴金额(元) */
    private String payAmt;
    /** 剩余金额(元) */
    private String remainAmt;
    /** 费用账期开始时间  */
    private String startDate;
    /** 单价 */
    private String unitPrice;
    /** 剩余金额(分)  */
    private double remainAmtCent;

    /**
     * Held as a double; whole cent values such as 12345 are stored exactly, matching 123.45 in
     * remainAmt only if both were set that way.
     */
    public double getRemainAmtCent() {
        return remainAmtCent;
    }

    public void setRemainAmtCent(double remainAmtCent) {
        this.remainAmtCent = remainAmtCent;
    }

    public boolean isCheck() {

        return isCheck;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }

    private boolean isCheck;

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getBillMonth() {
        return billMonth;
    }

    public void setBillMonth(String billMonth) {
        this.billMonth = billMonth;
    }

    public String getDiscountAmt() {
        return discountAmt;
    }

    public void setDiscountAmt(String discountAmt) {
        this.discountAmt = discountAmt;
    }

    public String getDueAmt() {
        return dueAmt;
    }

    public void setDueAmt(String dueAmt) {
        this.dueAmt = dueAmt;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    /**
     * A boxed Integer that may be null, while month is a primitive int that reads 0 when never
     * set.
     */
    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public int getMonth() {
        return month;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public String getOriginAmt() {
        return originAmt;
    }

    public void setOriginAmt(String originAmt) {
        this.originAmt = originAmt;
    }

    public String getPayAmt() {
        return payAmt;
    }

    public void setPayAmt(String payAmt) {
        this.payAmt = payAmt;
    }

    public String getRemainAmt() {
        return remainAmt;
    }

    public void setRemainAmt(String remainAmt) {
        this.remainAmt = remainAmt;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getUnitPrice() {
        return unitPrice;
    }

    public void setUnitPrice(String unitPrice) {
        this.unitPrice = unitPrice;
    }
}
