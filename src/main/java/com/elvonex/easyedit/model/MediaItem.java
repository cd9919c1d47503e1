package com.elvonex.easyedit.model;

/**
 * A sticker category (name and item count) or one of its gallery items (path).
 */
public class MediaItem {
    /**
     * count is kept as text; the editor turns it into a number with Integer.parseInt.
     */
    private String name;
    private String count;
    private String path;

    public MediaItem(String name, String count, String progress, String group, String status, String path) {
        this.name = name;
        this.count = count;
        this.path = path;
    }

    public String getName() {
        return name;
    }

    public String getCount() {
        return count;
    }

    public String getPath() {
        return path;
    }
}
