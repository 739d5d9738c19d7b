/*
 * Event pairing a community id with its name.
 */
package com.misator.magnolia.bean.event;

/**
 * Community picked for a new repair ticket.
 */
public class WarrantyCommunityEvent {

    /**
     * A boxed Long, unlike houseId in WarrantyHouseEvent, so it can be null; unboxing a null
     * throws.
     */
    private Long communityId;
    private String communityName;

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
}
