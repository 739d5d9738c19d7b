package com.misator.magnolia.listener;

import com.misator.magnolia.bean.ChargeYearResponse;

/**
 * Tap on the detail of one charge item: the year it belongs to and the item's position in it.
 */
public interface onChargeChildClickListener {
    void onClick(ChargeYearResponse item, int position);
}
