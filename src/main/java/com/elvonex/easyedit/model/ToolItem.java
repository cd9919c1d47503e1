/*
 * Describes one tool button: the EditAction that MainActivity.onToolClick switches on, its icon
 * resource id and its label.
 */
package com.elvonex.easyedit.model;

import com.elvonex.easyedit.utility.AppUtils;

public class ToolItem {
    private AppUtils.EditAction action;
    private int iconRes;
    private String label;

    public ToolItem(AppUtils.EditAction action, int iconRes, String label) {
        this.action = action;
        this.iconRes = iconRes;
        this.label = label;
    }

    public AppUtils.EditAction getAction() {
        return action;
    }

    public int getIconRes() {
        return iconRes;
    }

    public String getLabel() {
        return label;
    }
}
