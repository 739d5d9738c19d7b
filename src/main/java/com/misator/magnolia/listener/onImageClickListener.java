package com.misator.magnolia.listener;

import java.util.ArrayList;

/**
 * Tap on one image of a list: all image urls and the index of the tapped one.
 */
public interface onImageClickListener {
    void onClick(ArrayList<String> images, int position);
}
