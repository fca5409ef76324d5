package com.elnenor.beautymall.views.listener;

/**
 * Tag筛选器
 */
public interface TagFilter {

    /**
     * 是否有效，即是否被接纳
     */
    boolean accept(int position);
}
