/*
 * Collects the inputs of a payment call: a list of bill item ids, their type, an account id, an
 * authorisation code, a community id, remarks and a free-form type string. Only accessors exist,
 * with no defaults beyond Java's zero and null and no validation.
 */
package com.misator.magnolia.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class PayRequest implements Serializable {
    /** 所交费用账单id列表*/
    private ArrayList<Integer> acctItemIds;
    /** 费用账单所属类型*/
    private int acctType;
    /** 账户id*/
    private long acctId;
    /** 授权码*/
    private String authCode;
    /** 小区id*/
    private long communityId;
    /** 备注*/
    private String remarks;
    private String type;

    /**
     * Returns the stored list itself, so changes made through it alter this request; the setter
     * likewise keeps the caller's list without copying.
     */
    public ArrayList<Integer> getAcctItemIds() {
        return acctItemIds;
    }

    public void setAcctItemIds(ArrayList<Integer> acctItemIds) {
        this.acctItemIds = acctItemIds;
    }

    public int getAcctType() {
        return acctType;
    }

    public void setAcctType(int acctType) {
        this.acctType = acctType;
    }

    public long getAcctId() {
        return acctId;
    }

    public void setAcctId(long acctId) {
        this.acctId = acctId;
    }

    public String getAuthCode() {
        return authCode;
    }

    public void setAuthCode(String authCode) {
        this.authCode = authCode;
    }

    public long getCommunityId() {
        return communityId;
    }

    public void setCommunityId(long communityId) {
        this.communityId = communityId;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

}
