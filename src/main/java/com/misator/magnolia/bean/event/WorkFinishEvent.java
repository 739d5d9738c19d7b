package com.misator.magnolia.bean.event;

/**
 * Posted when a work order was handled, so the work order lists reload.
 */
public class WorkFinishEvent {
}
