/*
 * One entry of the house search answer as Gson parses it, plus a selection flag.
 */
package com.misator.magnolia.bean;

/**
 * One house found by name. select is the UI-side selection flag.
 */
public class HandleHouseItem {

    private long id;
    private String detailName;
    /**
     * Stays false after parsing unless the JSON carries a select key.
     */
    private boolean select;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getDetailName() {
        return detailName;
    }

    public void setDetailName(String detailName) {
        this.detailName = detailName;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
