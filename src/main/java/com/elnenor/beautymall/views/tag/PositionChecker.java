package com.elnenor.beautymall.views.tag;

/**
 * 标签 Adapter 回答某个位置是否选中
 */
public interface PositionChecker {
    boolean isSelected(int position);
}
