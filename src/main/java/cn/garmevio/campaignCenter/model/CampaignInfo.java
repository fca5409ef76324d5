package cn.garmevio.campaignCenter.model;

import org.json.JSONObject;

/**
 * One campaign of the campaign center and the home's banners: its picture, the link it opens,
 * the page to try it, and its statistics and tracking links.
 */
public class CampaignInfo implements Cloneable
{
	private String id;
	private String title;
	private String coverUrl;
	private String openUrl;
	private String tryUrl;
	private String businessTryUrl;
	private String bannerTjUrl;
	private String statisticId;
	private String shareIconId;
	private String tryNowId;

	/**
	 * Reads a campaign from its JSON object; missing keys stay empty.
	 */
	public static CampaignInfo parse(JSONObject obj)
	{
		CampaignInfo info = new CampaignInfo();
		info.id = obj.optString("id");
		info.title = obj.optString("title");
		info.coverUrl = obj.optString("coverUrl");
		info.openUrl = obj.optString("openUrl");
		info.tryUrl = obj.optString("tryUrl");
		info.businessTryUrl = obj.optString("businessTryUrl");
		info.bannerTjUrl = obj.optString("bannerTjUrl");
		info.statisticId = obj.optString("statisticId");
		info.shareIconId = obj.optString("shareIconId");
		info.tryNowId = obj.optString("tryNowId");
		return info;
	}

	public String getId()
	{
		return id;
	}

	public String getTitle()
	{
		return title;
	}

	public String getCoverUrl()
	{
		return coverUrl;
	}

	public String getOpenUrl()
	{
		return openUrl;
	}

	public void setOpenUrl(String openUrl)
	{
		this.openUrl = openUrl;
	}

	public String getTryUrl()
	{
		return tryUrl;
	}

	public String getBusinessTryUrl()
	{
		return businessTryUrl;
	}

	public String getBannerTjUrl()
	{
		return bannerTjUrl;
	}

	public String getStatisticId()
	{
		return statisticId;
	}

	public String getShareIconId()
	{
		return shareIconId;
	}

	public String getTryNowId()
	{
		return tryNowId;
	}

	@Override
	public CampaignInfo clone()
	{
		try
		{
			return (CampaignInfo)super.clone();
		}
		catch(CloneNotSupportedException e)
		{
			throw new AssertionError(e);
		}
	}
}
