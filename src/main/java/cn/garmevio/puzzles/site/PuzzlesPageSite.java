/*
 * Connects the image-combining page to the rest of the app: it creates the page and turns the
 * page's back, save, pick-image, download and template requests into framework calls. Each call
 * packs its arguments into a HashMap that is passed to the next page. Every call goes through
 * PocoCamera.main. The nested CmdProc handles commands 13 and 14 by changing the selection on the
 * open PuzzlesPage, and passes most other commands to the home page's handler.
 */
package cn.garmevio.puzzles.site;

import android.content.Context;
import android.graphics.Bitmap;

import cn.garmevio.MaterialMgr2.site.DownloadMoreOldPageSite2;
import com.velrivex.common.photopicker.ImageStore;
import cn.garmevio.PhotoPicker.site.PhotoPickerPageSite2;
import cn.garmevio.PhotoPicker.site.PhotoPickerPageSite3;
import cn.garmevio.PhotoPicker.site.PhotoPickerPageSite6;
import cn.garmevio.framework.BaseSite;
import cn.garmevio.framework.FileCacheMgr;
import cn.garmevio.framework.Framework;
import cn.garmevio.framework.IPage;
import cn.garmevio.framework.MyFramework;
import cn.garmevio.home.site.HomePageSite;
import cn.garmevio.home.site.HomeCmd;
import cn.garmevio.puzzles.PuzzlesPage;
import cn.garmevio.resource.ResType;
import cn.garmevio.share.site.SharePageSite6;
import cn.garmevio.utils.Utils;

import java.util.HashMap;

import my.zaldeZo.PocoCamera;

public class PuzzlesPageSite extends BaseSite
{
	/**
	 * MakeCmdProc is called here and is protected, so a subclass can override it to put in a
	 * different handler.
	 */
	public PuzzlesPageSite(){super(13); MakeCmdProc();}

	public PolygonTemplateSelectPageSite m_templateSelSite = new PolygonTemplateSelectPageSite();//拼图模板选择页面
	///////////////////////////////////////////////
	public CmdProc m_cmdProc;
	protected void MakeCmdProc(){m_cmdProc = new CmdProc();}
	///////////////////////////////////////////////
	@Override
	public IPage createPage(Context context)
	{
		return new PuzzlesPage(context, this);
	}
	//返回
	public void OnBack(Object selInfo)
	{
		HashMap<String, Object> params = new HashMap<String, Object>();
		// Uses the same mode, min and max values as OnPickPic(ImageStore.ImageInfo[]), and passes
		// selInfo as imgInfo so the picker can reopen with the current selection.
		params.put("mode", 2);
		params.put("max", 8);
		params.put("min", 2);
		params.put("imgInfo", selInfo);
		MyFramework.SITE_BackAndOpen(PocoCamera.main, HomeCmd.class, PhotoPickerPageSite6.class, params, 0);
	}
	//保存（分享）
	public void OnSave(HashMap<String, Object> params)
	{
		Bitmap bmp = (Bitmap)params.get("bmp");
		// If there is no bitmap, or the temp save fails, nothing opens and the request is dropped
		// without any notice.
		if(bmp != null)
		{
			String path = FileCacheMgr.GetLinePath();
			if(Utils.SaveTempImg(bmp, path))
			{
				HashMap<String, Object> temp = new HashMap<String, Object>();
				temp.put("img", path);
				temp.put("from_camera", true);
				MyFramework.SITE_Open(PocoCamera.main, SharePageSite6.class, temp, 0);
			}
		}
	}
	//弹出选择图片页面
	public void OnPickPic(ImageStore.ImageInfo[] imgInfo)
	{
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("max", 8);
		params.put("min", 2);
		params.put("mode", 2);
		params.put("imgInfo", imgInfo);
		MyFramework.SITE_Popup(PocoCamera.main, PhotoPickerPageSite3.class, params, 0);
	}
	//弹出选择图片页面
	public void OnPickPic()
	{
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("mode", 0);
		MyFramework.SITE_Popup(PocoCamera.main, PhotoPickerPageSite2.class, params, 0);
	}
	//下载更多
	public void OnPuzzleResDownloadMore(ResType type)
	{
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("type", type);
		// Only PUZZLE_BK opens a page; for other types the params map is built and then left
		// unused.
		if(type == ResType.PUZZLE_BK)
		{
			MyFramework.SITE_Popup(PocoCamera.main, DownloadMoreOldPageSite2.class, params, 0);
		}
	}
	//弹出模板选择页面
	public void OnTemplateSelPage(HashMap<String, Object> params)
	{
		MyFramework.SITE_Popup(PocoCamera.main, PolygonTemplateSelectPageSite.class, params, 0);
	}
	///////////////////////////////////////////////////
	public static class CmdProc extends HomePageSite.CmdProc
	{
		@Override
		public void OpenPage(int cmd, String... params)
		{
			switch(cmd)
			{
				case 13: {
					// If no PuzzlesPage is found, the command does nothing.
					PuzzlesPage p = (PuzzlesPage)Framework.GetCurrentPage(PuzzlesPage.class);
					if(p != null){
						//切换拼图页当前选中项
						p.setSelect(16385);
					}
					break;
				}
				case 14: {
					PuzzlesPage p = (PuzzlesPage)Framework.GetCurrentPage(PuzzlesPage.class);
					if(p != null){
						p.setSelect(16386);
					}
					break;
				}
				// Command 15 is handled here without any action, so it never reaches the base
				// handler.
				case 15: {

					break;
				}
				// All other command numbers go to HomePageSite.CmdProc.
				default:
					super.OpenPage(cmd, params);
					break;
			}
		}
	}
}
