/*
 * Pairs a menu entry's icon resource id and title with the AppUtils.MenuAction it stands for. All
 * three are set once, in the constructor.
 */
package com.elvonex.easyedit.model;

import com.elvonex.easyedit.utility.AppUtils;

public class MenuItem {
    private int icon;
    private String title;
    private AppUtils.MenuAction action;

    public MenuItem(int icon, String title, AppUtils.MenuAction action) {
        this.icon = icon;
        this.title = title;
        this.action = action;
    }

    public int getIcon() {
        return icon;
    }

    public String getTitle() {
        return title;
    }

    public AppUtils.MenuAction getAction() {
        return action;
    }
}
