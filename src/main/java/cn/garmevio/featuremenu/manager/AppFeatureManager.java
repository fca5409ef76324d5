package cn.garmevio.featuremenu.manager;

import android.content.Context;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import cn.garmevio.featuremenu.model.BaseFeature;
import cn.garmevio.featuremenu.model.LinkFeatureItem;
import cn.garmevio.framework.PocoApplication;
import cn.garmevio.setting.SettingManager;

/**
 * The app's feature configuration: the features (menu entries and switchable links such as the
 * third-party logins, each with its status) that were delivered to it, and whether a user is
 * signed in, which the menu shows. Nothing in the app delivers a feature list yet, so until one
 * does the list is empty and no link feature is switched off.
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
