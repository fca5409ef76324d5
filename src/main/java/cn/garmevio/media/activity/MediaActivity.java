/*
 * Hosts the media picker. On a fresh start it reads the picker options from its launch intent and
 * asks its MediaActivitySite to open the picker page. When sites already exist, it restores them
 * from the saved bundle instead. returnResult sends the chosen paths and media type back as the
 * activity's result and then finishes.
 */
package cn.garmevio.media.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import cn.garmevio.framework.BaseFwActivity;
import cn.garmevio.framework.BaseSite;
import cn.garmevio.media.site.activity.MediaActivitySite;

import java.util.ArrayList;
import java.util.HashMap;

public class MediaActivity extends BaseFwActivity<MediaActivitySite>
{
	/**
	 * Set only from the launch intent's reqCode extra in restoreSites.
	 */
	private int reqCode;

	@Override
	protected void restoreSites(Context context, Bundle bundle, boolean fromIntent)
	{
		ArrayList<BaseSite> sites = siteManager.getSiteList();
		if(sites != null && sites.size() > 0)
		{
			siteManager.restore(context, bundle);
		}
		else
		{
			HashMap<String, Object> params = new HashMap<>();
			int mediaType = 0;
			int mediaCount = 0;
			long videoDuration = 0;
			boolean resetLoc = false;
			Intent intent = getIntent();
			if(intent != null)
			{
				mediaType = intent.getIntExtra("mediaType", 0);
				// The count defaults to 1 when the extra is absent, but stays 0 when there is no
				// intent at all.
				mediaCount = intent.getIntExtra("mediaCount", 1);
				reqCode = intent.getIntExtra("reqCode", 0);
				videoDuration = intent.getLongExtra("videoDuration", 0);
				resetLoc = intent.getBooleanExtra("resetMediaLoc", false);
			}
			if(site != null)
			{
				// A media type of 0, meaning missing or unset, is sent as 3.
				params.put("media_type", (mediaType == 0) ? 3 : mediaType);
				params.put("reset_loc", resetLoc);
				params.put("key_exclude_gif", true);
				params.put("media_count", mediaCount);
				// The long extra is narrowed to int, the type MediaPickSite reads it back as.
				params.put("videoDuration", (int)videoDuration);
				site.openMediaPage(context, params);
			}
		}
	}

	@Override
	protected void initSite(@Nullable Bundle msv)
	{
		super.initSite(msv);

		// Falls back to a new MediaActivitySite when the superclass supplied none.
		if(site == null)
		{
			site = new MediaActivitySite();
		}
	}

	public void returnResult(HashMap<String, Object> params)
	{
		if(params != null)
		{
			Intent data = new Intent();
			// Expects "paths" as a String[] and "mediaType" as an Integer. A missing mediaType
			// throws when it is unboxed to int.
			String[] paths = (String[])params.get("paths");
			data.putExtra("paths", paths);
			data.putExtra("mediaType", (int)params.get("mediaType"));
			setResult(RESULT_OK, data);
			finish();
		}
	}

}
