/*
 * Holds a spacer row's height and background colour exactly as the strings received; nothing is
 * parsed here, so whoever draws the row must convert them.
 */
package com.elnenor.beautymall.ui.activities.homepage.items;

import com.elnenor.beautymall.views.multitype.Item;

/**
 * 空行：高度和背景色都取自服务端
 */
public class EmptyItem implements Item {
    private String height;
    private String backgroundColor;

    public EmptyItem(String height, String backgroundColor) {
        this.height = height;
        this.backgroundColor = backgroundColor;
    }

    public String getHeight() {
        return height;
    }

    public String getBackgroundColor() {
        return backgroundColor;
    }
}
