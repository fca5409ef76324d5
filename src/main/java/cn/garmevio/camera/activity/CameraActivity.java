/*
 * Chooses the first screen of a site-based activity: it restores a saved site stack when the
 * framework has one, otherwise reads the intent's openType and cameraId extras and opens either
 * the album site or the face camera handler. The camera path fills in a fixed set of options
 * before opening. initBeforeCreate makes sure a CameraActivitySite exists.
 */
package cn.garmevio.camera.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import cn.garmevio.album.sites.FaceAlbumSite;
import cn.garmevio.camera.action.FaceCameraHandler;
import cn.garmevio.camera.site.activity.CameraActivitySite;
import cn.garmevio.framework.BaseFwActivity;
import cn.garmevio.framework.BaseSite;

import java.util.ArrayList;
import java.util.HashMap;

public class CameraActivity extends BaseFwActivity<CameraActivitySite>
{
	private void launchCameraWithDefaults(final Context context, final HashMap<String, Object> params)
	{
		params.put( "selectRatio", 4.f / 3.f );
		params.put( "selectTabType", 2 );
		params.put( "showTabType", 2 );
		params.put( "forceTabRatio", true );
		params.put("hideWaterMark", true);
		params.put("hideRatioBtn", true);
		params.put("hidePatchBtn", true);
		params.put("hideTailorMadeTip", true);
		params.put("isFilterBeautifyProcess", true);
		// Sets the three lowest bits of the mask, alongside the enabling flag above.
		params.put("filterBeautifyProcessMask", 0b00000111);
		openSite(context, true, FaceCameraHandler.class, params, null);
	}

	@Override
	protected void createFirstSite(final Context activity, final Bundle bundle, final boolean returnParam)
	{
		// Restore the previous site stack if there is one, otherwise open the first page
		ArrayList<BaseSite> siteHistory = framework.getSiteHistory();
		// Restoring applies only to a non-empty history, so a null or empty list falls through to
		// a fresh start.
		if(siteHistory != null && siteHistory.size() > 0)
		{
			framework.restoreSites(activity, bundle);
		}
		else
		{
			final HashMap<String, Object> params = new HashMap<String, Object>();
			final Intent intent = getIntent();
			// With no intent, these defaults lead to the camera path with startMode -1.
			int openType = 0;
			int cameraId = -1;
			if(intent != null)
			{
				openType = intent.getIntExtra("openType", 0);
				cameraId = intent.getIntExtra("cameraId", -1);
			}
			// Only openType 1 opens the album; any other value, such as 0 or 2, launches the
			// camera.
			if(openType == 1)
			{
				openAlbumFromCamera(activity, params);
			}
			else
			{
				params.put("startMode", cameraId);
				launchCameraWithDefaults(activity, params);
			}
		}
	}

	@Override
	protected void initBeforeCreate(@Nullable final Bundle savedInstanceState)
	{
		super.initBeforeCreate(savedInstanceState);
		// Keeps a site already set during the super call; a new one is made only when none exists.
		if(site == null)
		{
			site = new CameraActivitySite();
		}
	}

	public void openAlbumFromCamera(final Context context, final HashMap<String, Object> params)
	{
		params.put("from_camera", true);
		openSite(context, true, FaceAlbumSite.class, params, null);
	}
}
