package cn.garmevio.resource;

import android.content.Context;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONObject;

import cn.garmevio.camera3.model.StickerItem;
import cn.garmevio.camera3.util.StickerOptionFactory;

import my.zaldeZo.R;

/**
 * The musics of the camera's music panel (mgr.StyleManager's list): the list "bgm" (see
 * ListResMgr), each item naming its music file ("res").
 */
public class WatermarkResMgr extends ListResMgr<PreviewBgmRes>
{
	private static WatermarkResMgr sInstance;

	public static synchronized WatermarkResMgr getInstance()
	{
		if(sInstance == null)
		{
			sInstance = new WatermarkResMgr();
		}
		return sInstance;
	}

	private WatermarkResMgr()
	{
		super("bgm");
	}

	@Override
	protected PreviewBgmRes newRes()
	{
		return new PreviewBgmRes();
	}

	@Override
	protected PreviewBgmRes parseRes(JSONObject json, boolean isCache)
	{
		PreviewBgmRes res = super.parseRes(json, isCache);
		if(res != null)
		{
			res.url_res = json.optString("res", null);
		}
		return res;
	}

	/**
	 * The list as the music panel shows it: no music (type 0, taken), the phone's music (-12,
	 * which opens video.music.SelectMusicPage), then one StickerItem per music (type = its id, with
	 * its name, thumb, the material itself and its file as the looped source; count 1 when the file
	 * is on the device, 0 when it is still to be downloaded). Without includeHidden only the
	 * materials that isValid accepts.
	 */
	public ArrayList<StickerItem> getStickerItems(Context context, boolean includeHidden)
	{
		ArrayList<StickerItem> out = new ArrayList<>();
		out.add((StickerItem)StickerOptionFactory.createNoneOption(context, true));
		StickerItem phone = new StickerItem();
		phone.setType(-12);
		phone.setName(context.getString(R.string.camera_bgm_local));
		phone.setThumb(R.drawable.bgm_local);
		phone.setCount(1);
		out.add(phone);
		ArrayList<PreviewBgmRes> list = getResList(context, null);
		if(list != null)
		{
			for(PreviewBgmRes res : list)
			{
				if(res == null || (!includeHidden && !isValid(res)))
				{
					continue;
				}
				StickerItem item = new StickerItem();
				item.setType(res.m_id);
				item.setName(res.m_name);
				item.setThumb(res.m_thumb);
				item.setSticker(res);
				item.setSource(res.getMusicPath());
				item.setLoop(true);
				item.setCount(res.url_res != null && new File(res.getMusicPath()).exists() ? 1 : 0);
				out.add(item);
			}
		}
		return out;
	}
}
