package com.elnenor.beautymall.ui.activities.homepage;

/**
 * Callback receives levelOnePosition first, then the tapped item's index within that section.
 */
public interface ClickWhereListener {
    /**
     * 具体点中哪个位置的监听
     *
     * @param levelOnePosition 一级item 的position
     * @param position         二级item的position
     */
    void where(int levelOnePosition, int position);
}
