package com.velrivex.common.bean.found;

/**
 * A tag in the found page's lists (the user's own and liked tags, the tags shared with another
 * user, a foodie's tags): the plain tag record, HomePageTagInfo.
 */
public class TagInfo extends HomePageTagInfo
{
}
