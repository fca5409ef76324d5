/*
 * Theme intro variant opened by ThemeListAlbumSite. It keeps the parent's mapping from ResType to
 * UiMode and the same map keys, but launches MaterialAlbumSite with replaceSite rather than
 * openSite. It also sends filter intros to FilterCameraPhotoSite.
 */
package cn.garmevio.MaterialMgr2.sites;

import android.content.Context;

import cn.garmevio.album.sites.MaterialAlbumSite;
import cn.garmevio.beautify4.UiMode;
import cn.garmevio.filterManage.site.FilterCameraPhotoSite;
import cn.garmevio.framework.SiteLauncher;
import cn.garmevio.resource.ResType;

import java.util.HashMap;

public class ThemeAlbumAltSite extends ThemeIntroSite
{
	@Override
	public void openAlbumForIntro(Context context, HashMap<String, Object> params)
	{
		// Same preconditions as the parent: a null "type" or a missing "id" throws before anything
		// opens, and types with no case fall through the switch without a launch.
		ResType type = (ResType)params.get("type");
		int id = (Integer)params.get("id");
		switch(type)
		{
			// FRAME and FRAME2 share one branch and map to the same UiMode value.
			case FRAME:
			case FRAME2:
				//相框
			{
				// Calling replaceSite where the parent calls openSite is the only change in this
				// method; keys and values match ThemeIntroSite, so MaterialAlbumSite gets the same
				// map from either path.
				HashMap<String, Object> tmp = new HashMap<String, Object>();
				tmp.put("material_type", UiMode.XIANGKUANG.GetValue());
				tmp.put("material_id", id);
				tmp.put("from_camera", true);
				SiteLauncher.replaceSite(context, MaterialAlbumSite.class, tmp, 0);
			}
			break;
			case BRUSH:
				//指尖魔法
			{
				HashMap<String, Object> tmp = new HashMap<String, Object>();
				tmp.put("material_type", UiMode.ZHIJIANMOFA.GetValue());
				tmp.put("material_id", id);
				tmp.put("from_camera", true);
				SiteLauncher.replaceSite(context, MaterialAlbumSite.class, tmp, 0);
			}
			break;
			case FILTER:
				//滤镜
			{
				HashMap<String, Object> tmp = new HashMap<String, Object>();
				tmp.put("material_type", UiMode.LVJING.GetValue());
				tmp.put("material_id", id);
				tmp.put("from_camera", true);
				SiteLauncher.replaceSite(context, MaterialAlbumSite.class, tmp, 0);
			}
			break;
			case MOSAIC:
				//马赛克
			{
				HashMap<String, Object> tmp = new HashMap<String, Object>();
				tmp.put("material_type", UiMode.MASAIKE.GetValue());
				tmp.put("material_id", id);
				tmp.put("from_camera", true);
				SiteLauncher.replaceSite(context, MaterialAlbumSite.class, tmp, 0);
			}
			break;
			case MAKEUP_GROUP:
				//彩妆
			{
				HashMap<String, Object> tmp = new HashMap<String, Object>();
				tmp.put("material_type", UiMode.CAIZHUANG.GetValue());
				tmp.put("material_id", id);
				tmp.put("from_camera", true);
				SiteLauncher.replaceSite(context, MaterialAlbumSite.class, tmp, 0);
			}
			break;
			case DECORATE:
				//贴图
				{
					HashMap<String, Object> tmp = new HashMap<String, Object>();
					tmp.put("material_type", UiMode.TIETU.GetValue());
					tmp.put("material_id", id);
					tmp.put("from_camera", true);
					SiteLauncher.replaceSite(context, MaterialAlbumSite.class, tmp, 0);
				}
				break;
			case GLASS:
				//玻璃
			{
				HashMap<String, Object> tmp = new HashMap<String, Object>();
				tmp.put("material_type", UiMode.MAOBOLI.GetValue());
				tmp.put("material_id", id);
				tmp.put("from_camera", true);
				SiteLauncher.replaceSite(context, MaterialAlbumSite.class, tmp, 0);
			}
			break;
		}
	}
	
	@Override
	public void openFilterIntro(Context context, HashMap<String, Object> params)
	{
		// Passes the caller's params unchanged to FilterCameraPhotoSite, with 1 as the last
		// argument like the parent's FilterDetailSite call.
		SiteLauncher.openSite(context, FilterCameraPhotoSite.class, params, 1);
	}
}
