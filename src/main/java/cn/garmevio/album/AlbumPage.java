package cn.garmevio.album;

import android.content.Context;
import android.widget.FrameLayout;

import cn.garmevio.album.frame.BaseFrame;
import cn.garmevio.album.frame.CloudFrame;
import cn.garmevio.album.frame.RepeatFrame;
import cn.garmevio.album.frame.SingleFrame;
import cn.garmevio.album.sites.AlbumSite;
import cn.garmevio.framework.BaseSite;
import cn.garmevio.framework.IPage;

import java.util.HashMap;

/**
 * The album page: the device's photos (AlbumManager) in the single-choice frame, a folder panel
 * below. A tapped photo goes to the site (AlbumSite.openWithArgs), the camera button to
 * AlbumSite.openCamera, back to AlbumSite.onBack.
 */
public class AlbumPage extends IPage
{
	protected AlbumSite site;
	protected BaseFrame frame;

	public AlbumPage(Context context, BaseSite site)
	{
		super(context, site);
		this.site = (AlbumSite)site;
		// The albums load once per start (AlbumDisableTask); a page opened before that loads them.
		AlbumManager.getInstance(context).refresh(false);
	}

	/**
	 * params: "from_camera" (opened from the camera: its camera button is hidden), "COLOR_FILTER_ID"
	 * (handed on with the chosen photo); "mode" 2 picks several photos ("min", "max", as the photo
	 * pickers' callers give them) in the multi-pick frame, which hands their paths on as "imgs"; "mode" 3
	 * picks the cloud album's upload (CloudFrame: "max", "album_name", "free_volume"), handed on as "imgs"
	 * with their "size".
	 */
	@Override
	public void SetData(HashMap<String, Object> params)
	{
		boolean fromCamera = params != null && Boolean.TRUE.equals(params.get("from_camera"));
		if(params != null && Integer.valueOf(2).equals(params.get("mode")))
		{
			Object min = params.get("min");
			Object max = params.get("max");
			frame = new RepeatFrame(getContext(), site, min instanceof Integer ? (Integer)min : 1, max instanceof Integer ? (Integer)max : 9, true);
		}
		else if(params != null && Integer.valueOf(3).equals(params.get("mode")))
		{
			// The cloud album's upload: into "album_name", within the room left ("free_volume").
			Object max = params.get("max");
			Object free = params.get("free_volume");
			Object name = params.get("album_name");
			frame = new CloudFrame(getContext(), site, name != null ? name.toString() : "", free instanceof Long ? (Long)free : Long.MAX_VALUE, 1, max instanceof Integer ? (Integer)max : 20);
		}
		else
		{
			SingleFrame single = new SingleFrame(getContext(), site, false, fromCamera);
			if(params != null && params.get("COLOR_FILTER_ID") instanceof Integer)
			{
				single.setPendingIndex((Integer)params.get("COLOR_FILTER_ID"));
			}
			frame = single;
		}
		addView(frame, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
	}

	@Override
	public void onBack()
	{
		// The frame closes its folder panel first; else it goes back through the site.
		if(frame == null)
		{
			site.openDefault(getContext());
		}
		else
		{
			frame.canEdit();
		}
	}

	@Override
	public void onResume()
	{
		if(frame != null)
		{
			frame.onResume();
		}
	}

	@Override
	public void onPageResult(int siteID, HashMap<String, Object> params)
	{
		if(frame != null)
		{
			frame.onDataEvent(siteID, params);
		}
	}

	@Override
	public void onClose()
	{
		if(frame != null)
		{
			frame.clearPhotoAdapter();
		}
	}
}
