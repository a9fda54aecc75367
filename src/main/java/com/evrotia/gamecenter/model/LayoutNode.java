package com.evrotia.gamecenter.model;

import java.io.Serializable;
import java.util.List;

/**
 * Links to its parent, four neighbours and subNodes; serializing one node also serializes every
 * node reachable through them.
 */
public final class LayoutNode implements Serializable {
    public LayoutNode bottom;
    public int id;
    public List itemList;
    public LayoutNode left;
    /** Page index of a paged content list. */
    public int padding;
    public LayoutNode parent;
    public int posX;
    public int posY;
    public LayoutNode right;
    public int spanX;
    public int viewType;
    public List subNodes;
    public String title;
    public LayoutNode top;
    public int type;
    public int weight;

    // Privilege types keep their own value; any other type falls back to data
    public static int resolveType(int itemType, int data) {
        if (itemType == 101 || itemType == 102 || itemType == 103 || itemType == 102) {
            return itemType;
        }
        return data;
    }

    /**
     * Must accept the same set that resolveType keeps.
     */
    public static boolean isPrivilegeType(int i) {
        if (i == 101 || i == 102 || i == 103) {
            return true;
        }
        return false;
    }
}
