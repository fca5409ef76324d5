package cn.garmevio.featuremenu.manager;

import android.content.Context;
import android.text.TextUtils;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import cn.garmevio.adMaster.data.ClickAdRes;
import cn.garmevio.ad2.SidebarBannerAds;
import cn.garmevio.ad2.SidebarTxtAds;
import cn.garmevio.flags.AppConfig;
import cn.garmevio.featuremenu.model.FeatureItem;
import cn.garmevio.featuremenu.model.FeatureType;
import cn.garmevio.flags.PreferenceUtils;
import my.zaldeZo.R;

import cn.garmevio.featuremenu.model.BaseFeature;
import cn.garmevio.featuremenu.model.LinkFeatureItem;
import cn.garmevio.framework.PocoApplication;
import cn.garmevio.setting.SettingManager;
import com.elnenor.missionhall.utils.gz_Iutil.MissionHallEntryTip;

/**
 * The app's feature configuration: the features (menu entries and switchable links such as the
 * third-party logins, each with its status) that were delivered to it, and whether a user is
 * signed in, which the menu shows. Nothing in the app delivers a feature list yet, so until one
 * does no link feature is switched off and the menu shows the app's own features (BUILT_IN).
 */
public class AppFeatureManager
{
	private static AppFeatureManager sInstance;

	final ArrayList<BaseFeature> featureList = new ArrayList<>();
	private boolean login;

	public static synchronized AppFeatureManager getInstance()
	{
		if(sInstance == null)
		{
			sInstance = new AppFeatureManager();
		}
		return sInstance;
	}

	/**
	 * The link features (logins and other switchable links) of the list.
	 */
	public synchronized List<LinkFeatureItem> getLinkItems()
	{
		List<LinkFeatureItem> items = new ArrayList<>();
		for(BaseFeature feature : featureList)
		{
			if(feature instanceof LinkFeatureItem)
			{
				items.add((LinkFeatureItem)feature);
			}
		}
		return items;
	}

	public boolean isLogin()
	{
		return login;
	}

	/**
	 * Reads the sign-in state again (after a login).
	 */
	public void refresh()
	{
		refresh(PocoApplication.getInstance() != null ? PocoApplication.getInstance().getContext() : null, false);
	}

	public void refresh(Context context, boolean force)
	{
		if(context != null)
		{
			login = !TextUtils.isEmpty(SettingManager.getInfo(context).getUserId(true));
		}
	}

	/**
	 * The groups of the side menu (FeatureMenuPage shows one section each).
	 */
	public enum FeatureGroup
	{
		BeautyService, PersonalizedService, MoreSupport, ThirdPartService
	}

	/**
	 * Who shows the features: the banner's items, the menu's groups and the menu's click ads
	 * (isTitle: the text ads, whose title the activity banner shows).
	 */
	public interface FeatureDataListener
	{
		void onBannerListLoaded(List<FeatureItem> featureItems);

		void onFeatureGroupsLoaded(Map<FeatureGroup, List<FeatureItem>> featureItemsList);

		void onClickAdsLoaded(List<ClickAdRes> clickAds, boolean isTitle);
	}

	/**
	 * The app's own menu, in its groups, while no feature list was delivered: each type with its
	 * title (R.string).
	 */
	static final Object[][] BUILT_IN = {
			{FeatureGroup.BeautyService, FeatureType.CLOUDALBUM, R.string.feature_cloud_album, FeatureType.TASKHALL, R.string.feature_task_hall, FeatureType.BEAUTYMALL, R.string.feature_beauty_mall,
					FeatureType.MYCREDIT, R.string.feature_credit, FeatureType.WALLET, R.string.feature_wallet},
			{FeatureGroup.PersonalizedService, FeatureType.CUSTOMBEAUTY, R.string.feature_custom_beauty, FeatureType.CHANGETHEMESKIN, R.string.feature_theme_skin, FeatureType.LIVESHOW, R.string.feature_live_show,
					FeatureType.CHAT, R.string.feature_chat, FeatureType.COMMENT, R.string.feature_comment},
			{FeatureGroup.MoreSupport, FeatureType.GENERALSETTING, R.string.feature_settings, FeatureType.HELPANDFEEDBACK, R.string.feature_help, FeatureType.ABOUT, R.string.feature_about,
					FeatureType.RATEUS, R.string.feature_rate_us, FeatureType.SHAREWITHFRIENDS, R.string.feature_share, FeatureType.APPRECOMENDATION, R.string.feature_app_recommend}};

	FeatureDataListener listener;
	final Handler mainHandler = new Handler(Looper.getMainLooper());
	final LinkedHashMap<FeatureGroup, List<FeatureItem>> menuItems = new LinkedHashMap<>();
	final HashMap<BaseFeature, FeatureGroup> groups = new HashMap<>();
	/** The mission hall's entry tip (MissionTipListener), kept for the task hall's item. */
	boolean missionTipReady;
	String missionTipTab;
	String missionTipLabel;
	boolean missionTipAd;
	FeatureItem missionItem;

	/** The menu's click ads (AdDataCallback): the text ads and the banner ads. */
	final ArrayList<ClickAdRes> sidebarTextAds = new ArrayList<>();
	final ArrayList<ClickAdRes> otherAds = new ArrayList<>();
	SidebarTxtAds textAds;
	SidebarBannerAds bannerAds;

	public void setFeatureDataListener(FeatureDataListener listener)
	{
		this.listener = listener;
	}

	/**
	 * Hands the menu's groups to the listener: the delivered features, else the built-in menu.
	 */
	public synchronized void load(Context context)
	{
		refresh(context, false);
		if(featureList.isEmpty())
		{
			for(Object[] group : BUILT_IN)
			{
				for(int i = 1; i < group.length; i += 2)
				{
					FeatureItem item = new FeatureItem((FeatureType)group[i]);
					item.setTitle(BaseFeature.DEFAULT_LANGUAGE, context.getString((Integer)group[i + 1]));
					featureList.add(item);
					groups.put(item, (FeatureGroup)group[0]);
				}
			}
		}
		prepareFeatures();
		initFeatureItems(context);
		initBadges(context);
		dispatchFeaturesChanged();
		loadAds(context);
		if(missionItem != null)
		{
			MissionHallEntryTip.showTips(context, SettingManager.getInfo(context).getUserId(true), "MISSIONHALL", "1", "beauty_camera", "android", AppConfig.getAppVersion(context), new MissionTipListener(this, false));
		}
	}

	/**
	 * Asks the ad server for the menu's ads (the side bar's text and banner slots); each answer
	 * goes to the listener (AdDataCallback).
	 */
	void loadAds(Context context)
	{
		if(textAds != null)
		{
			textAds.release();
			bannerAds.release();
		}
		textAds = new SidebarTxtAds(context.getApplicationContext());
		bannerAds = new SidebarBannerAds(context.getApplicationContext());
		textAds.loadAds(new AdDataCallback(this));
		bannerAds.loadAds(new AdDataCallback(this));
	}

	/**
	 * Drops the features whose status is not "yes".
	 */
	synchronized void prepareFeatures()
	{
		for(int i = featureList.size() - 1; i >= 0; i--)
		{
			if(!"yes".equalsIgnoreCase(featureList.get(i).getStatus()))
			{
				featureList.remove(i);
			}
		}
	}

	/**
	 * Sorts the menu's items into their groups (a feature of no known group goes to the last
	 * one), each with its icon of the menu's set.
	 */
	synchronized void initFeatureItems(Context context)
	{
		menuItems.clear();
		missionItem = null;
		int icon = 0;
		for(BaseFeature feature : featureList)
		{
			if(feature instanceof FeatureItem)
			{
				FeatureGroup group = groups.containsKey(feature) ? groups.get(feature) : FeatureGroup.ThirdPartService;
				if(!menuItems.containsKey(group))
				{
					menuItems.put(group, new ArrayList<FeatureItem>());
				}
				feature.setIconIndex(icon++ % 8);
				menuItems.get(group).add((FeatureItem)feature);
				if(feature.getType() == FeatureType.TASKHALL)
				{
					missionItem = (FeatureItem)feature;
				}
			}
		}
		if(missionTipReady)
		{
			updateMissionTip(false, missionTipTab, missionTipLabel, missionTipAd);
		}
	}

	/**
	 * The task hall's item shows the tip's title as its badge; an award's badge reports its click
	 * to the hall (RedRightHandler).
	 */
	synchronized void updateMissionTip(boolean fromCamera, String tab, String label, boolean ad)
	{
		if(missionItem != null)
		{
			FeatureItem.ClickHandler action = ad ? new FeatureItem.RedRightHandler() : new FeatureItem.TextHandler();
			action.label = label;
			missionItem.setAction(action);
			missionItem.showBadge = !TextUtils.isEmpty(label);
		}
	}

	/**
	 * The skin entry shows its badge until the skin page was opened (notify_appskin_feature).
	 */
	synchronized void initBadges(Context context)
	{
		for(BaseFeature feature : featureList)
		{
			if(feature instanceof FeatureItem && feature.getType() == FeatureType.CHANGETHEMESKIN)
			{
				((FeatureItem)feature).showBadge = !"false".equals(PreferenceUtils.getString(context, "notify_appskin_feature"));
			}
		}
	}

	void dispatchFeaturesChanged()
	{
		if(listener != null)
		{
			listener.onFeatureGroupsLoaded(menuItems);
		}
	}

	/**
	 * The chat was opened: its badge goes.
	 */
	public synchronized void onChatSelected()
	{
		for(BaseFeature feature : featureList)
		{
			if(feature instanceof FeatureItem && feature.getType() == FeatureType.CHAT)
			{
				((FeatureItem)feature).showBadge = false;
			}
		}
	}

	public void onLogout()
	{
		login = false;
	}

	/**
	 * Forgets the features and the sign-in state (the account was removed).
	 */
	public synchronized void reset()
	{
		featureList.clear();
		login = false;
	}
}
