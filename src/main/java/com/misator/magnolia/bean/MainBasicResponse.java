/*
 * Serializable summary of four figures: the amount unpaid from before this year, the amount unpaid
 * for this year and the amount paid today, all as text, plus today's payment count as an int. Each
 * figure has a plain getter and setter.
 */
package com.misator.magnolia.bean;

import java.io.Serializable;

public class MainBasicResponse implements Serializable {
    private String beforeYearNotPayAmount;
    private String currentYearNotPayAmount;
    private String todayPayAmount;
    /**
     * A primitive int, so it reads 0 when never set, while the three text amounts read null.
     */
    private int todayPayNum;

    public String getBeforeYearNotPayAmount() {
        return beforeYearNotPayAmount;
    }

    public void setBeforeYearNotPayAmount(String beforeYearNotPayAmount) {
        this.beforeYearNotPayAmount = beforeYearNotPayAmount;
    }

    public String getCurrentYearNotPayAmount() {
        return currentYearNotPayAmount;
    }

    public void setCurrentYearNotPayAmount(String currentYearNotPayAmount) {
        this.currentYearNotPayAmount = currentYearNotPayAmount;
    }

    public String getTodayPayAmount() {
        return todayPayAmount;
    }

    public void setTodayPayAmount(String todayPayAmount) {
        this.todayPayAmount = todayPayAmount;
    }

    public int getTodayPayNum() {
        return todayPayNum;
    }

    public void setTodayPayNum(int todayPayNum) {
        this.todayPayNum = todayPayNum;
    }
}
