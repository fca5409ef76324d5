package cn.garmevio.ad2;

import android.content.Context;

import cn.garmevio.adMaster.data.BootAdRes;
import cn.garmevio.adMaster.data.ChannelAdRes;
import cn.garmevio.adMaster.data.ClickAdRes;
import cn.garmevio.flags.AppInfo;
import cn.garmevio.resource.MaterialConfig;

import com.elnenor.admasterlibs.AdListUtils;
import com.elnenor.admasterlibs.AdLoader;
import com.elnenor.admasterlibs.data.AbsAdRes;
import com.elnenor.admasterlibs.data.AbsBootAdRes;
import com.elnenor.admasterlibs.data.AdGroup;
import com.elnenor.admasterlibs.data.BackgroundAdRes;
import com.elnenor.admasterlibs.data.SkinAdRes;
import com.elnenor.resourcelibs.ResourceKey;

import org.json.JSONObject;

import java.util.ArrayList;

/**
 * The ad source of the boot ad, the home's channel ad and the channel (business) ads: the ad
 * service's list of their positions, loaded as the other ad loaders load theirs (AdLoader: a
 * signed request, the answer kept in the tag folder) and decoded by the app's ad records (boot,
 * channel, skin, background and click ads). An ad read before stays the object read first, with
 * the files downloaded for it. The app releases the one instance when it terminates.
 */
public class AdSource extends AdLoader
{
	private static AdSource instance;

	/** The ads read so far, in the order read. */
	protected final ArrayList<AbsAdRes> ads = new ArrayList<>();

	protected AdSource(Context context)
	{
		super(AppInfo.getAdConfig(context));
	}

	public static synchronized AdSource getInstance(Context context)
	{
		if(instance == null)
		{
			instance = new AdSource(context);
		}
		return instance;
	}

	public static synchronized void release()
	{
		instance = null;
	}

	@Override
	protected String getUrl(Context context)
	{
		return MaterialConfig.getInstance().tagDir + "/AdSource.xxxx";
	}

	@Override
	protected String getPosition()
	{
		return "boot_screen,channel_left,channel";
	}

	@Override
	protected int getMessageId()
	{
		return 0;
	}

	@Override
	protected long getExpireMillis()
	{
		return 3000;
	}

	/**
	 * The ad in the record of its type: a boot or channel ad by its type, a click ad whose data
	 * names a drag icon as a skin ad, one with a background as a background ad.
	 */
	@Override
	protected AbsAdRes parseAd(JSONObject root)
	{
		String type = root.optString("type");
		JSONObject data = root.optJSONObject("data");
		AbsAdRes ad = new BootAdRes();
		if(!ad.CanDecodeAdType(type))
		{
			ad = new ChannelAdRes();
		}
		if(!ad.CanDecodeAdType(type))
		{
			ad = data != null && data.has("drag_icon") ? new SkinAdRes() : data != null && data.has("bg") ? new BackgroundAdRes() : new ClickAdRes();
		}
		return ad.Decode(root) ? ad : null;
	}

	@Override
	protected ArrayList<AdGroup> buildResource(Context context, ResourceKey key, Object obj)
	{
		ArrayList<AdGroup> groups = super.buildResource(context, key, obj);
		synchronized(ads)
		{
			for(AdGroup group : groups)
			{
				for(int i = 0; i < group.ads.size(); i++)
				{
					AbsAdRes kept = AdListUtils.findByAdId(ads, group.ads.get(i).mAdId);
					if(kept != null)
					{
						group.ads.set(i, kept);
					}
					else
					{
						ads.add(group.ads.get(i));
					}
				}
			}
		}
		return groups;
	}

	/**
	 * The ad of the id in the source's list; null when it has none.
	 */
	public AbsAdRes find(Context context, String adId)
	{
		ArrayList<AdGroup> groups = get(context, null);
		return groups != null && groups.size() > 0 ? AdListUtils.findByAdId(groups.get(0).ads, adId) : null;
	}

	/**
	 * The first boot ad of the source's list; null when it has none.
	 */
	public AbsBootAdRes getBootAd(Context context)
	{
		ArrayList<AdGroup> groups = get(context, null);
		if(groups != null && groups.size() > 0)
		{
			for(AbsAdRes ad : groups.get(0).ads)
			{
				if(ad instanceof AbsBootAdRes)
				{
					return (AbsBootAdRes)ad;
				}
			}
		}
		return null;
	}
}
