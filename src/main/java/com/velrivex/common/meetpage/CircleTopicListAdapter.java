package com.velrivex.common.meetpage;

/**
 * The hot-post list of the circle page. ServiceUtils.getHotPostsListInfo answers with a list of
 * its items.
 */
public class CircleTopicListAdapter
{
	/** One hot post of the list. */
	public static class CircleTopicItemInfo
	{
	}
}
