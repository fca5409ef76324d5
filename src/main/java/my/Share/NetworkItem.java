package my.Share;

import java.util.ArrayList;

import cn.garmevio.share.TopicItem;

/**
 * A theme of the post frame's network topics and its topics (NetworkLayout shows one).
 */
public class NetworkItem
{
	public String theme;
	public ArrayList<TopicItem> topics;
}
