/*
 * Describes a content module parsed from JSON; instances sort by sortOrder in ascending order.
 */
package com.evrotia.gamecenter.model;

import org.json.JSONObject;

public final class ModuleInfo implements Comparable {
    public String desc;
    public String extra = "";
    public int firstScreen;
    public String icon;
    public LayoutNode layout;
    public int moduleId;
    public String moduleName;
    public int sortOrder = 0;

    @Override
    public final int compareTo(Object obj) {
        // The difference is negative when this module's sortOrder is lower, so sorting puts lower
        // values first.
        return this.sortOrder - ((ModuleInfo) obj).sortOrder;
    }

    /**
     * Only moduleid, modulename, firstscreen, icon and desc come from JSON, with moduleId and
     * firstScreen defaulting to -1; sortOrder stays 0, extra stays empty and layout stays null.
     */
    public static ModuleInfo fromJson(JSONObject jsonObject) {
        if (jsonObject == null) {
            return null;
        }
        ModuleInfo m = new ModuleInfo();
        m.moduleId = jsonObject.optInt("moduleid", -1);
        m.moduleName = jsonObject.optString("modulename", "");
        m.firstScreen = jsonObject.optInt("firstscreen", -1);
        m.icon = jsonObject.optString("icon", "");
        m.desc = jsonObject.optString("desc", "");
        return m;
    }
}
