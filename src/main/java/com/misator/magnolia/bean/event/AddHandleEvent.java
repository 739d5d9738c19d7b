package com.misator.magnolia.bean.event;

/**
 * Posted after a resident was added or edited, so the resident lists reload.
 */
public class AddHandleEvent {
}
