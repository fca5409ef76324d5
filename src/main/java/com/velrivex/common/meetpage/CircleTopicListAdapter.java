package com.velrivex.common.meetpage;

/**
 * The hot posts list of the circle home. ServiceUtils.getHotPostsListInfo answers its items.
 */
public class CircleTopicListAdapter {

    public static class CircleTopicItemInfo {
    }
}
