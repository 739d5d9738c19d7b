/*
 * Payload of the two-id getHouseInfo call in AppRequest; Gson maps each JSON key onto the field of
 * the same name.
 */
package com.misator.magnolia.bean;

/**
 * House header of the charge screen: address, owner name and phone.
 */
public class HouseInfoResponse {

    private String detail;
    private String ownerName;
    /**
     * Gson fills it only from the key phoneName, so a rename leaves it null.
     */
    private String phoneName;

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public String getOwnerName() {
        return ownerName;
    }

    public void setOwnerName(String ownerName) {
        this.ownerName = ownerName;
    }

    public String getPhoneName() {
        return phoneName;
    }

    public void setPhoneName(String phoneName) {
        this.phoneName = phoneName;
    }
}
