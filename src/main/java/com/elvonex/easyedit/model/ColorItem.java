/*
 * Holds the colour string of one colour list entry.
 */
package com.elvonex.easyedit.model;

public class ColorItem {
    private String color;

    public ColorItem(String color) {
        this.color = color;
    }

    public String getColor() {
        return color;
    }
}
