package cn.garmevio.resource;

import android.content.Context;

import java.util.ArrayList;

import cn.garmevio.camera3.model.StickerItem;

/**
 * The watermarks: the list "watermark" (see ListResMgr).
 */
public class WatermarkResMgr extends ListResMgr<BaseRes>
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
		super("watermark");
	}

	@Override
	protected BaseRes newRes()
	{
		return new BaseRes();
	}

	/**
	 * The list as the camera's style strip shows it: one StickerItem per material (type = its id,
	 * with its name, thumb and the material itself; count 1 when it is on the device, 0 when it is
	 * still to be downloaded). Without includeHidden only the materials that isValid accepts.
	 */
	public ArrayList<StickerItem> getStickerItems(Context context, boolean includeHidden)
	{
		ArrayList<StickerItem> out = new ArrayList<>();
		ArrayList<BaseRes> list = getResList(context, null);
		if(list != null)
		{
			for(BaseRes res : list)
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
				item.setCount(res.m_type == BaseRes.TYPE_NETWORK_URL ? 0 : 1);
				out.add(item);
			}
		}
		return out;
	}
}
