/*
 * Holds a filter's path together with the path of its thumbnail image.
 */
package com.elvonex.easyedit.model;

public class FilterItem {
    private String path;
    private String thumbnail;

    public FilterItem(String path, String thumbnail) {
        this.path = path;
        this.thumbnail = thumbnail;
    }

    public String getPath() {
        return path;
    }

    public String getThumbnail() {
        return thumbnail;
    }
}
