/*
 * Holds one row of the home page list as a plain data item: the beans shown side by side and the
 * row's position, both set once by the constructor and only read back through getters.
 */
package com.elnenor.beautymall.ui.activities.homepage.items;

import com.elnenor.beautymall.bean.homepage.DoubleBean;
import com.elnenor.beautymall.views.multitype.Item;

import java.util.List;

/**
 * 双图：一行两张，点击按组位置和左右序号回报
 */
public class DoubleColumnItem implements Item {
    private List<DoubleBean> doubles;
    private int position;

    public DoubleColumnItem(List<DoubleBean> doubles, int position) {
        this.doubles = doubles;
        this.position = position;
    }

    public List<DoubleBean> getDoubles() {
        return doubles;
    }

    public int getPosition() {
        return position;
    }
}
