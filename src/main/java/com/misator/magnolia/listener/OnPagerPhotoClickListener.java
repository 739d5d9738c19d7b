package com.misator.magnolia.listener;

/**
 * Tap on the photo shown in the pager.
 */
public interface OnPagerPhotoClickListener {
    void onClick();
}
