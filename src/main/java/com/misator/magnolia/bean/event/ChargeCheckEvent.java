package com.misator.magnolia.bean.event;

/**
 * Posted when a charge item is ticked or unticked, so the total is summed again.
 */
public class ChargeCheckEvent {
}
