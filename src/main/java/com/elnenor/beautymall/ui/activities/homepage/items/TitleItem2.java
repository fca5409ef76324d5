/*
 * Holds a section heading's text and the section id it belongs to, both fixed by the constructor
 * and exposed through getters.
 */
package com.elnenor.beautymall.ui.activities.homepage.items;

import com.elnenor.beautymall.views.multitype.Item;

/**
 * 分组标题，点击回报所在组的位置
 */
public class TitleItem2 implements Item {
    private String title;
    private int sectionId;

    public TitleItem2(String title, int sectionId) {
        this.title = title;
        this.sectionId = sectionId;
    }

    public String getTitle() {
        return title;
    }

    public int getSectionId() {
        return sectionId;
    }
}
