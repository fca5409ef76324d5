/*
 * Holds one two-image row: a list whose first and second entries feed the left and right images,
 * plus the row's top-level index that the view binder reports on click.
 */
package com.elnenor.beautymall.ui.activities.homepage.section;

import com.elnenor.beautymall.bean.homepage.DoubleBean;

import java.util.List;

import me.drakeet.multitype.Item;

public class SectionDoubleImage implements Item {
    private int levelOnePosition;
    private List<DoubleBean> list;

    public SectionDoubleImage(List<DoubleBean> list, int levelOnePosition) {
        this.list = list;
        this.levelOnePosition = levelOnePosition;
    }

    public int getLevelOnePosition() {
        return levelOnePosition;
    }

    public void setLevelOnePosition(int levelOnePosition) {
        this.levelOnePosition = levelOnePosition;
    }

    public List<DoubleBean> getList() {
        return list;
    }

    public void setList(List<DoubleBean> list) {
        this.list = list;
    }
}
