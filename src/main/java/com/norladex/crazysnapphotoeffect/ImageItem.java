/*
 * Plain holder for one image's file path, read by ImageGridAdapter, plus a selected flag that
 * starts false.
 */
package com.norladex.crazysnapphotoeffect;

public class ImageItem {
    private String path;
    private boolean selected = false;

    public ImageItem() {
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

}
