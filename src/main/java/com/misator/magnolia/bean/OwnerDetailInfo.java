/*
 * Holds one house's residents in two lists of the same OwnerDetailItem type; the setters store the
 * list reference given, without copying.
 */
package com.misator.magnolia.bean;

import java.util.List;

/**
 * Residents of one house, split into owners and others.
 */
public class OwnerDetailInfo {

    /**
     * Names only, for display; no ids are carried.
     */
    private String communityName;
    private String houseName;
    /**
     * Both lists are null until set, so check each one before iterating.
     */
    private List<OwnerDetailItem> owner;
    private List<OwnerDetailItem> other;

    public String getCommunityName() {
        return communityName;
    }

    public void setCommunityName(String communityName) {
        this.communityName = communityName;
    }

    public String getHouseName() {
        return houseName;
    }

    public void setHouseName(String houseName) {
        this.houseName = houseName;
    }

    public List<OwnerDetailItem> getOwner() {
        return owner;
    }

    public void setOwner(List<OwnerDetailItem> owner) {
        this.owner = owner;
    }

    public List<OwnerDetailItem> getOther() {
        return other;
    }

    public void setOther(List<OwnerDetailItem> other) {
        this.other = other;
    }
}
