package com.misator.magnolia.listener;

import com.misator.magnolia.bean.BasePayResponse;

/**
 * Tap on one house: the floor it belongs to and the house's position in it.
 */
public interface onUnitItemClickListener {
    void onClick(BasePayResponse item, int position);
}
