package com.misator.magnolia.bean.event;

/**
 * Asks every open screen to close.
 */
public class ExitEvent {
}
