package com.misator.magnolia.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * One tile of the image grid. item_type 0 is a photo (path on the device, file_name, and file_url
 * once uploaded), 1 is the add tile.
 */
public class ImageInfo implements MultiItemEntity {

    private int item_type;
    private String path;
    private String file_name;
    private String file_url;

    @Override
    public int getItemType() {
        return item_type;
    }

    public int getItem_type() {
        return item_type;
    }

    public void setItem_type(int item_type) {
        this.item_type = item_type;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getFile_name() {
        return file_name;
    }

    public void setFile_name(String file_name) {
        this.file_name = file_name;
    }

    public String getFile_url() {
        return file_url;
    }

    public void setFile_url(String file_url) {
        this.file_url = file_url;
    }
}
