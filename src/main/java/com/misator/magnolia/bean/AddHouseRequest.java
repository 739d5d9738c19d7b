/*
 * Plain mutable holder for an add-house request: certificate code, customer name, phone number,
 * relation type, house id and a related id, each read and written through one getter and setter
 * with no validation or conversion.
 */
package com.misator.magnolia.bean;

public class AddHouseRequest {
    private String certCode;
    private String custName;
    private long houseId;
    private String phoneNum;
    private int relType;

    public Long getRelateId() {
        return relateId;
    }

    public void setRelateId(Long relateId) {
        this.relateId = relateId;
    }

    /**
     * Boxed, unlike houseId, so it stays null until set, while the primitive houseId reads 0 if
     * never set.
     */
    private Long relateId;

    public String getCertCode() {
        return certCode;
    }

    public void setCertCode(String certCode) {
        this.certCode = certCode;
    }

    public String getCustName() {
        return custName;
    }

    public void setCustName(String custName) {
        this.custName = custName;
    }

    public long getHouseId() {
        return houseId;
    }

    public void setHouseId(long houseId) {
        this.houseId = houseId;
    }

    public String getPhoneNum() {
        return phoneNum;
    }

    public void setPhoneNum(String phoneNum) {
        this.phoneNum = phoneNum;
    }

    public int getRelType() {
        return relType;
    }

    public void setRelType(int relType) {
        this.relType = relType;
    }
}
