/*
 * Payload of AppRequest.getHouseDetail. Gson fills each field from the JSON key of the same name,
 * so a rename breaks parsing.
 */
package com.misator.magnolia.bean;

/**
 * One resident of a house. relateType: 1 owner, 2 family, 3 tenant.
 */
public class HouseDetailInfo {

    /**
     * A primitive, so a missing houseId reads as 0 rather than null.
     */
    private long houseId;
    private String houseName;
    private String custName;
    private String phoneNum;
    private String certCode;
    /**
     * An int: a missing key leaves 0, which is none of the three listed values.
     */
    private int relateType;

    public long getHouseId() {
        return houseId;
    }

    public void setHouseId(long houseId) {
        this.houseId = houseId;
    }

    public String getHouseName() {
        return houseName;
    }

    public void setHouseName(String houseName) {
        this.houseName = houseName;
    }

    public String getCustName() {
        return custName;
    }

    public void setCustName(String custName) {
        this.custName = custName;
    }

    /**
     * A String, so the number keeps its exact digits.
     */
    public String getPhoneNum() {
        return phoneNum;
    }

    public void setPhoneNum(String phoneNum) {
        this.phoneNum = phoneNum;
    }

    public String getCertCode() {
        return certCode;
    }

    public void setCertCode(String certCode) {
        this.certCode = certCode;
    }

    public int getRelateType() {
        return relateType;
    }

    public void setRelateType(int relateType) {
        this.relateType = relateType;
    }
}
