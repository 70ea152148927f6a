/*
 * A tree node holding a name, an int icon, menuId, rootId and a list of child ExpandList nodes, so
 * entries can nest to any depth.
 */
package com.garridex.vision.pojo;

import java.util.ArrayList;

public class ExpandList {

    public ExpandList(String name, int icon, String menuId,
                      String rootId, ArrayList<ExpandList> expandList) {
        this.name = name;
        this.icon = icon;
        this.menuId = menuId;
        this.rootId = rootId;
        this.expandList = expandList;
    }

    /**
     * These initializers run before the constructor body even though they appear below it, so the
     * constructor's arguments replace them. Passing null for expandList leaves the node with no
     * child list at all.
     */
    public String name = "";
    public int icon = 0;
    public String menuId = "";
    public String rootId = "";
    public ArrayList<ExpandList> expandList = new ArrayList<>();

    public ArrayList<ExpandList> getExpandList() {
        return expandList;
    }

    public int getIcon() {
        return icon;
    }

    public String getMenuId() {
        return menuId;
    }

    public String getName() {
        return name;
    }

    public String getRootId() {
        return rootId;
    }
}
