/*
 * Immutable item for a section heading row, holding its title text and the level-one position that
 * a tap on the row's more link reports.
 */
package com.elnenor.beautymall.ui.activities.homepage.section;

import me.drakeet.multitype.Item;

public class SectionTitle implements Item {
    private String title;
    private int levelOnePosition;

    public SectionTitle(String title, int levelOnePosition) {
        this.title = title;
        this.levelOnePosition = levelOnePosition;
    }

    public String getTitle() {
        return title;
    }

    public int getLevelOnePosition() {
        return levelOnePosition;
    }
}
