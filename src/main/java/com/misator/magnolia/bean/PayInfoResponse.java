/*
 * Holds outstanding-amount figures for one house id, split into earlier years, the current year
 * and a total, each as an amount in fen (a long), the same amount in yuan (a string) and an int
 * status. The class only stores what it is given: it never converts fen to yuan, never adds the
 * two yearly figures into the total and never checks a status value. It implements Serializable,
 * so it can go wherever java.io serialization is used.
 */
package com.misator.magnolia.bean;

import java.io.Serializable;

public class PayInfoResponse implements Serializable {

    /**往年欠费总金额(分)*/
    private long beforeYearNoPayAmount;
    /**往年欠费总金额(元)*/
    private String beforeYearNoPayAmountYuan;
    /**往年欠费状态*/
    private int beforeYearPayStatus;
    /**当年欠费总金额(分)*/
    private long currentYearNoPayAmount;
    /**当年欠费总金额(元)*/
    private String currentYearNoPayAmountYuan;
    /**当年欠费状态*/
    private int currentYearPayStatus;
    /**房间id*/
    private long houseId;
    /**欠费总金额(分)*/
    private long totalNoPayAmount;
    /**欠费总金额(元)*/
    private String totalNoPayAmountYuan;
    /** 欠费总金额状态 */
    private int totalPayStatus;

    /**
     * Fen are hundredths of a yuan, so 12345 here corresponds to 123.45 in the yuan string only if
     * whoever fills the object keeps them in step; nothing here enforces it.
     */
    public long getBeforeYearNoPayAmount() {
        return beforeYearNoPayAmount;
    }

    public void setBeforeYearNoPayAmount(long beforeYearNoPayAmount) {
        this.beforeYearNoPayAmount = beforeYearNoPayAmount;
    }

    public String getBeforeYearNoPayAmountYuan() {
        return beforeYearNoPayAmountYuan;
    }

    public void setBeforeYearNoPayAmountYuan(String beforeYearNoPayAmountYuan) {
        this.beforeYearNoPayAmountYuan = beforeYearNoPayAmountYuan;
    }

    /**
     * Plain int whose codes are not defined in this class; any value is accepted.
     */
    public int getBeforeYearPayStatus() {
        return beforeYearPayStatus;
    }

    public void setBeforeYearPayStatus(int beforeYearPayStatus) {
        this.beforeYearPayStatus = beforeYearPayStatus;
    }

    public long getCurrentYearNoPayAmount() {
        return currentYearNoPayAmount;
    }

    public void setCurrentYearNoPayAmount(long currentYearNoPayAmount) {
        this.currentYearNoPayAmount = currentYearNoPayAmount;
    }

    public String getCurrentYearNoPayAmountYuan() {
        return currentYearNoPayAmountYuan;
    }

    public void setCurrentYearNoPayAmountYuan(String currentYearNoPayAmountYuan) {
        this.currentYearNoPayAmountYuan = currentYearNoPayAmountYuan;
    }

    public int getCurrentYearPayStatus() {
        return currentYearPayStatus;
    }

    public void setCurrentYearPayStatus(int currentYearPayStatus) {
        this.currentYearPayStatus = currentYearPayStatus;
    }

    public long getHouseId() {
        return houseId;
    }

    public void setHouseId(long houseId) {
        this.houseId = houseId;
    }

    /**
     * Not computed from the two yearly amounts; set separately, so it need not equal their sum.
     */
    public long getTotalNoPayAmount() {
        return totalNoPayAmount;
    }

    public void setTotalNoPayAmount(long totalNoPayAmount) {
        this.totalNoPayAmount = totalNoPayAmount;
    }

    public String getTotalNoPayAmountYuan() {
        return totalNoPayAmountYuan;
    }

    public void setTotalNoPayAmountYuan(String totalNoPayAmountYuan) {
        this.totalNoPayAmountYuan = totalNoPayAmountYuan;
    }

    public int getTotalPayStatus() {
        return totalPayStatus;
    }

    public void setTotalPayStatus(int totalPayStatus) {
        this.totalPayStatus = totalPayStatus;
    }
}
