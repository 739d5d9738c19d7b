/*
 * Body of AppRequest.createWarranty, written by Gson under the field names. Gson skips null fields
 * by default, so an unchosen community or house leaves its key out entirely.
 */
package com.misator.magnolia.bean;

import java.util.List;

/**
 * New repair ticket. The community and house ids are boxed so an unchosen one stays null.
 */
public class CreateWarrantyRequest {

    private Long communityId;
    /**
     * Sent alongside communityId; nothing here keeps the name and the id consistent.
     */
    private String communityName;
    private Long houseId;
    /**
     * Like communityName, carried next to its id without any check that they match.
     */
    private String houseName;
    private String contactName;
    /**
     * Sent as given; this bean does no check on the phone number.
     */
    private String contactPhone;
    private String detail;
    /**
     * A primitive: an unset type goes out as 0.
     */
    private long problemBusiType;
    /**
     * Null leaves the key out; an empty list sends [].
     */
    private List<String> problemImage;
    /**
     * Also primitive, so when unset it is sent as 0.
     */
    private int source;
    /**
     * Sent as the caller formats it; no format is imposed here.
     */
    private String canVisitTime;

    public Long getCommunityId() {
        return communityId;
    }

    public void setCommunityId(Long communityId) {
        this.communityId = communityId;
    }

    public String getCommunityName() {
        return communityName;
    }

    public void setCommunityName(String communityName) {
        this.communityName = communityName;
    }

    public Long getHouseId() {
        return houseId;
    }

    public void setHouseId(Long houseId) {
        this.houseId = houseId;
    }

    public String getHouseName() {
        return houseName;
    }

    public void setHouseName(String houseName) {
        this.houseName = houseName;
    }

    public String getContactName() {
        return contactName;
    }

    public void setContactName(String contactName) {
        this.contactName = contactName;
    }

    public String getContactPhone() {
        return contactPhone;
    }

    public void setContactPhone(String contactPhone) {
        this.contactPhone = contactPhone;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public long getProblemBusiType() {
        return problemBusiType;
    }

    public void setProblemBusiType(long problemBusiType) {
        this.problemBusiType = problemBusiType;
    }

    public List<String> getProblemImage() {
        return problemImage;
    }

    public void setProblemImage(List<String> problemImage) {
        this.problemImage = problemImage;
    }

    public int getSource() {
        return source;
    }

    public void setSource(int source) {
        this.source = source;
    }

    public String getCanVisitTime() {
        return canVisitTime;
    }

    public void setCanVisitTime(String canVisitTime) {
        this.canVisitTime = canVisitTime;
    }
}
