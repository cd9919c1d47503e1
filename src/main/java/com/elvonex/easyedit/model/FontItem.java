/*
 * Holds a font's display name and the folder it is kept in.
 */
package com.elvonex.easyedit.model;

public class FontItem {
    private String name;
    private String folder;

    public FontItem(String name, String folder, boolean asset) {
        this.name = name;
        this.folder = folder;
    }

    public String getName() {
        return name;
    }

    public String getFolder() {
        return folder;
    }
}
