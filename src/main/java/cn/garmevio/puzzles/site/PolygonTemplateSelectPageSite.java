package cn.garmevio.puzzles.site;

import android.content.Context;

import cn.garmevio.MaterialMgr2.site.DownloadMoreOldPageSite2;
import cn.garmevio.framework.BaseSite;
import cn.garmevio.framework.IPage;
import cn.garmevio.framework.MyFramework;
import cn.garmevio.puzzles.PolygonTemplateSelectPage;
import cn.garmevio.resource.PuzzleTemplateRes;
import cn.garmevio.resource.ResType;

import java.util.HashMap;

import my.zaldeZo.PocoCamera;

/**
 * The collage's template picker as a popup: the pick goes back to the collage page under "res"
 * and "simple" (PolygonPage.onPageResult, site 21).
 */
public class PolygonTemplateSelectPageSite extends BaseSite
{
	public PolygonTemplateSelectPageSite()
	{
		super(21);
	}

	@Override
	public IPage createPage(Context context)
	{
		return new PolygonTemplateSelectPage(context, this);
	}

	public void OnSelected(PuzzleTemplateRes res, boolean simple)
	{
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("res", res);
		params.put("simple", simple);
		MyFramework.SITE_ClosePopup(PocoCamera.main, params, 0);
	}

	public void OnBack()
	{
		MyFramework.SITE_ClosePopup(PocoCamera.main, null, 0);
	}

	/** The download page of the server's templates; its close (site 40) lists them again. */
	public void OnPuzzleResDownloadMore(ResType type)
	{
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("type", type);
		MyFramework.SITE_Popup(PocoCamera.main, DownloadMoreOldPageSite2.class, params, 0);
	}
}
