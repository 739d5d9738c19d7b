package com.misator.magnolia.bean.event;

/**
 * Posted when messages or work orders changed, so the unread counts reload.
 */
public class UMengRefreshEvent {
}
