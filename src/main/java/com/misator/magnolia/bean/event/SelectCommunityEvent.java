/*
 * Event carrying the chosen communities as an ArrayList of AutoCommunityResponse; the setter keeps
 * the reference, so later changes by the poster show through.
 */
package com.misator.magnolia.bean.event;

import com.misator.magnolia.bean.AutoCommunityResponse;
import java.util.ArrayList;

/**
 * The communities chosen in the work order filter.
 */
public class SelectCommunityEvent {

    private ArrayList<AutoCommunityResponse> selectCommunity;

    public ArrayList<AutoCommunityResponse> getSelectCommunity() {
        return selectCommunity;
    }

    public void setSelectCommunity(ArrayList<AutoCommunityResponse> selectCommunity) {
        this.selectCommunity = selectCommunity;
    }
}
