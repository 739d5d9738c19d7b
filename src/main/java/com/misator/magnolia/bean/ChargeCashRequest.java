/*
 * Body of AppRequest.chargeCash; Gson writes each field under its own name.
 */
package com.misator.magnolia.bean;

import java.util.ArrayList;

/**
 * Cash payment request: the charged item ids of one house (acctId). type 1 is cash.
 */
public class ChargeCashRequest {

    private long communityId;
    /**
     * An empty list still sends [], while null drops the key.
     */
    private ArrayList<Integer> acctItemIds;
    /**
     * Gson leaves a null remarks out of the JSON by default.
     */
    private String remarks;
    /**
     * A primitive, so an unset type goes out as 0, not 1.
     */
    private int type;
    private long acctId;

    public long getCommunityId() {
        return communityId;
    }

    public void setCommunityId(long communityId) {
        this.communityId = communityId;
    }

    public ArrayList<Integer> getAcctItemIds() {
        return acctItemIds;
    }

    public void setAcctItemIds(ArrayList<Integer> acctItemIds) {
        this.acctItemIds = acctItemIds;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public long getAcctId() {
        return acctId;
    }

    public void setAcctId(long acctId) {
        this.acctId = acctId;
    }
}
