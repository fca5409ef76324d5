/*
 * Plain holder for one menu entry's look: title, title size and color, icon, background and width.
 * SwipeMenuView reads these when it builds the entry's cell. Unset int fields stay 0, and a null
 * or empty title means no title view is added.
 */
package com.velrivex.common.chatlist.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;

/**
 * 侧滑菜单项，由SwipeMenuView显示。
 */
public class SwipeMenuItem {

    private Context context;
    private String title;
    private Drawable icon;
    private Drawable background;
    /**
     * SwipeMenuView reads this in dip units.
     */
    private int titleSize;
    private int titleColor;
    /**
     * Used as the cell's layout width in pixels, so 0 gives a zero-width cell.
     */
    private int width;

    public SwipeMenuItem(Context context) {
        this.context = context;
    }

    public void setTitleColor(int titleColor) {
        this.titleColor = titleColor;
    }

    public void setTitleSize(int titleSize) {
        this.titleSize = titleSize;
    }

    public String getTitle() {
        return title;
    }

    public int getTitleColor() {
        return titleColor;
    }

    public int getTitleSize() {
        return titleSize;
    }

    public int getWidth() {
        return width;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public Drawable getIcon() {
        return icon;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public Drawable getBackground() {
        return background;
    }

    public void setBackground(Drawable background) {
        this.background = background;
    }
}
