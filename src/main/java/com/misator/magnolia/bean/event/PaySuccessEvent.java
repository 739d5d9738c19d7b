package com.misator.magnolia.bean.event;

/**
 * Posted when a payment went through, so the charge screens reload.
 */
public class PaySuccessEvent {
}
