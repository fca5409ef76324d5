package com.velrivex.common.minepage;

/**
 * 个人主页的页面类型
 */
public enum PageType {

    // 作品
    OPUS,

    // 喜欢
    LIKE,

    // 发言
    POST;
}
