/*
 * Holds one settings row for CommonCenterAdapter: its title, an optional icon resource and the
 * style that picks the row's right-hand widget.
 */
package com.obraren.business.module.person;

import androidx.annotation.DrawableRes;

public class SettingItem {

    private String title;
    @DrawableRes
    private int iconRes;
    private final ItemStyle style;// 右侧风格

    public SettingItem(String title, int iconRes, ItemStyle style) {
        this.title = title;
        this.iconRes = iconRes;
        this.style = style;
    }

    public SettingItem(String title, ItemStyle style) {
        this.title = title;
        this.style = style;
    }

    /**
     * Leaves the title null and the icon 0; the adapter reads neither for placeholder rows.
     */
    public SettingItem(ItemStyle mPlaceholder) {
        style = mPlaceholder;
    }

    public String getTitle() {
        return title;
    }

    public int getIconRes() {
        return iconRes;
    }

    public ItemStyle getStyle() {
        return style;
    }
}
