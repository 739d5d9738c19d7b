package com.misator.magnolia.util.widget;

/**
 * Where a MyDialog shows: at the bottom of the screen or in its middle.
 */
public enum AttributesShow {
    BOTTOM,
    CENTER
}
