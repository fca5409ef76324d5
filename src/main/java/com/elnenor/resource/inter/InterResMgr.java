package com.elnenor.resource.inter;

import android.content.Context;

import app.template.TemplateCache;
import app.template.TemplateResLoader;

import cn.garmevio.flags.AppInfo;

import com.elnenor.resourcelibs.ResourceCallback;
import com.elnenor.resourcelibs.ResourceKey;
import com.google.gson.FieldNamingPolicy;
import com.google.gson.FieldNamingStrategy;
import com.google.gson.Gson;
import com.google.gson.JsonElement;

import java.io.File;
import java.util.ArrayList;

/**
 * The music video templates (InterRes) of the materials server. The server's list is kept in the
 * template folder; a template whose zip is already there is a local one (type 2).
 */
public class InterResMgr extends TemplateResLoader<InterRes, ArrayList<InterRes>>
{
	private static InterResMgr instance;

	public static synchronized InterResMgr getInstance()
	{
		if(instance == null)
		{
			instance = new InterResMgr();
		}
		return instance;
	}

	/**
	 * The list held now: the last one loaded, else the kept one.
	 */
	public ArrayList<InterRes> getResList(Context context)
	{
		return resolve(context, null);
	}

	/**
	 * Asks the server for the list on the cache's threads; the callback gets it.
	 */
	public void requestResList(Context context, ResourceKey key, boolean isFromInit, ResourceCallback<ArrayList<InterRes>> callback)
	{
		loadAsync(context, key, isFromInit, callback);
	}

	/**
	 * The folder that the template's zip is unpacked to.
	 */
	public String getResKey(InterRes res)
	{
		return TemplateCache.getTemplateDir() + File.separator + res.m_id;
	}

	@Override
	protected FieldNamingStrategy createNamingStrategy()
	{
		return FieldNamingPolicy.IDENTITY;
	}

	@Override
	protected InterRes parseItem(Gson gson, JsonElement item)
	{
		InterRes res = gson.fromJson(item, InterRes.class);
		if(res != null)
		{
			res.m_type = InterRes.TYPE_NETWORK_URL;
			File zip = new File(res.getZipPath());
			if(zip.length() > 0)
			{
				res.localPath = zip.getPath();
				res.m_type = InterRes.TYPE_LOCAL_PATH;
			}
		}
		return res;
	}

	@Override
	protected InterRes parseItemWithFlag(Gson gson, JsonElement item, boolean subscribe)
	{
		return parseItem(gson, item);
	}

	/**
	 * The materials server's root (AppInfo.s_serverRoot); the code names no address for it.
	 */
	@Override
	protected String getRequestUrl(Context context)
	{
		return AppInfo.s_serverRoot + "/resource/music_template.json?ver=1";
	}

	@Override
	protected String getAssetName()
	{
		return "resource/music_template.json";
	}

	@Override
	protected String getCachePath(Context context)
	{
		return TemplateCache.getTemplateDir() + File.separator + "list.json";
	}

	@Override
	protected String getCacheFilePath(Context context)
	{
		return AppInfo.getInstance(context).getCacheDir() + File.separator + "music_template.json";
	}

	@Override
	protected int getMessageId()
	{
		return 0;
	}

	@Override
	protected void mergeResults(ArrayList<InterRes> old, ArrayList<InterRes> newResArr)
	{
		// A template downloaded from the old list stays downloaded in the new one.
		if(old == null || newResArr == null) return;
		for(InterRes res : newResArr)
		{
			for(InterRes oldRes : old)
			{
				if(oldRes.m_id == res.m_id && oldRes.m_type == InterRes.TYPE_LOCAL_PATH && res.m_type != InterRes.TYPE_LOCAL_PATH)
				{
					res.localPath = oldRes.localPath;
					res.m_type = InterRes.TYPE_LOCAL_PATH;
				}
			}
		}
	}

	@Override
	public ArrayList<InterRes> createEmpty()
	{
		return new ArrayList<>();
	}

	@Override
	public boolean addItem(ArrayList<InterRes> list, InterRes res)
	{
		return list.add(res);
	}

	@Override
	public int getCount(ArrayList<InterRes> list)
	{
		return list == null ? 0 : list.size();
	}
}
