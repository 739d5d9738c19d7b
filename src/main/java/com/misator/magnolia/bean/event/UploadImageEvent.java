package com.misator.magnolia.bean.event;

import com.misator.magnolia.bean.ImageInfo;

/**
 * Result of one image upload: the uploaded image, or none when the upload failed.
 */
public class UploadImageEvent {

    private ImageInfo imageInfo;

    public ImageInfo getImageInfo() {
        return imageInfo;
    }

    public void setImageInfo(ImageInfo imageInfo) {
        this.imageInfo = imageInfo;
    }
}
