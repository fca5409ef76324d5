package cn.garmevio.feed.model;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import cn.garmevio.campaignCenter.model.CampaignInfo;

/**
 * A feed the home shows (the beauty entry's banners): the campaigns it lists and the JSON they
 * came from, which the home caches. The JSON is an object whose "list" holds the campaigns.
 */
public class FeedData
{
	public List<CampaignInfo> campaigns;
	public String json;

	/**
	 * Fills the feed from its JSON; false (and nothing kept) when the text is no such feed.
	 */
	public boolean parse(String text)
	{
		try
		{
			JSONArray list = new JSONObject(text).getJSONArray("list");
			List<CampaignInfo> items = new ArrayList<>();
			for(int i = 0; i < list.length(); i++)
			{
				items.add(CampaignInfo.parse(list.getJSONObject(i)));
			}
			campaigns = items;
			json = text;
			return true;
		}
		catch(Exception e)
		{
			return false;
		}
	}
}
