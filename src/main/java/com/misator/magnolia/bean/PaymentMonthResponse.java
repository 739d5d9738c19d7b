/*
 * Holds one month's billing line: bill period, start and end dates, unit price and the original,
 * discount, due, paid and remaining amounts, all as yuan strings, plus a long id and a month
 * number. No arithmetic is done on the amounts, so nothing ensures that due minus paid equals
 * remaining.
 */
package com.misator.magnolia.bean;

import java.io.Serializable;

public class PaymentMonthResponse  implements Serializable {

    /** 账期 */
    private String billMonth;

    public String getBillMonth() {
        return billMonth;
    }

    public void setBillMonth(String billMonth) {
        this.billMonth = billMonth;
    }

    /** 减免(元) */
    private String discountAmt;

    /**
     * Like every amount here it is a string, so sums or comparisons need parsing first.
     */
    public String getDiscountAmt() {
        return discountAmt;
    }

    public void setDiscountAmt(String discountAmt) {
        this.discountAmt = discountAmt;
    }

    /** 应缴金额(元) */
    private String dueAmt;

    public String getDueAmt() {
        return dueAmt;
    }

    public void setDueAmt(String dueAmt) {
        this.dueAmt = dueAmt;
    }

    /** 费用账期结束时间 */
    private String endDate;

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    /** id */
    private long id;

    /**
     * A primitive long, so a missing value shows up as 0 rather than null.
     */
    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    /** 月份(1-12) */
    private Integer month;

    /**
     * Boxed Integer, so it can be null and assigning it to an int would then throw
     * NullPointerException; nothing limits it to 1 through 12.
     */
    public Integer getMonth() {
        return month;
    }

    public void setMonth(Integer month) {
        this.month = month;
    }

    /** 原始金额(元) */
    private String originAmt;

    public String getOriginAmt() {
        return originAmt;
    }

    public void setOriginAmt(String originAmt) {
        this.originAmt = originAmt;
    }
    /** 已缴金额(元) */
    private String payAmt;

    public String getPayAmt() {
        return payAmt;
    }

    public void setPayAmt(String payAmt) {
        this.payAmt = payAmt;
    }

    /** 剩余金额(元) */
    private String remainAmt;

    public String getRemainAmt() {
        return remainAmt;
    }

    public void setRemainAmt(String remainAmt) {
        this.remainAmt = remainAmt;
    }
    /** 费用账期开始时间  */
    private String startDate;

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    /** 单价 */
    private String unitPrice;

    public String getUnitPrice() {
        return unitPrice;
    }

    public void setUnitPrice(String unitPrice) {
        this.unitPrice = unitPrice;
    }
}
