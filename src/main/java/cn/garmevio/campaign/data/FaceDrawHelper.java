package cn.garmevio.campaign.data;

import android.content.Context;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import cn.garmevio.campaignCenter.model.CampaignInfo;
import cn.garmevio.entry.manager.EntryDataManager;
import cn.garmevio.feed.loader.ImageProcessor;
import cn.garmevio.feed.model.FeedData;
import cn.garmevio.flags.AppInfo;

/**
 * The campaign centre's data: asks the entry service (EntryDataManager) for the campaign centre's
 * two positions, the campaigns shown at its top (TYPE_DISPLAY) and its list (TYPE_LIST), and hands
 * them on keyed by that type once both have answered. A position that answers no campaign is left
 * out of the map; when neither answers, onLoadError tells why.
 */
public class FaceDrawHelper
{
	public interface DataCallback
	{
		void onDataLoaded(Map<Integer, List<CampaignInfo>> map);

		void onLoadError(String str);
	}

	public static final int TYPE_DISPLAY = 0;
	public static final int TYPE_LIST = 1;
	/** The entry service's position of each type. */
	static final String[] POSITIONS = {"5", "6"};

	private static FaceDrawHelper sInstance;

	public static synchronized FaceDrawHelper getInstance()
	{
		if(sInstance == null)
		{
			sInstance = new FaceDrawHelper();
		}
		return sInstance;
	}

	/**
	 * Loads both positions; the callback runs on the main thread.
	 */
	public void loadCampaigns(Context context, DataCallback callback)
	{
		PositionsCallback answers = new PositionsCallback(callback);
		for(int type = 0; type < POSITIONS.length; type++)
		{
			EntryDataManager.getInstance().requestEntries(POSITIONS[type], "1", "100", AppInfo.getChannel(context), answers.forType(type));
		}
	}

	/**
	 * Gathers the positions' answers (they come on the main thread, one by one).
	 */
	static class PositionsCallback
	{
		final DataCallback callback;
		final Map<Integer, List<CampaignInfo>> map = new HashMap<>();
		int answered;
		String error;

		PositionsCallback(DataCallback callback)
		{
			this.callback = callback;
		}

		ImageProcessor.Callback forType(final int type)
		{
			return new ImageProcessor.Callback()
			{
				@Override
				public void onDataLoaded(Object data, ImageProcessor.LoadError e)
				{
					List<CampaignInfo> campaigns = e == null ? ((FeedData)data).campaigns : null;
					if(campaigns != null && campaigns.size() > 0)
					{
						map.put(type, campaigns);
					}
					else if(e != null)
					{
						error = e.message;
					}
					if(++answered == POSITIONS.length && callback != null)
					{
						if(map.isEmpty() && error != null)
						{
							callback.onLoadError(error);
						}
						else
						{
							callback.onDataLoaded(map);
						}
					}
				}
			};
		}
	}
}
