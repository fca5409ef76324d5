/*
 * Central static registry over the per-kind resource managers (frames, cards, decorations, makeup,
 * themes, mosaic, glass, puzzle backgrounds and templates), each of which keeps a local, an sdcard
 * and a download list plus an order list and a "new" id list. Init fills the local lists, reads
 * the saved "new" ids, then loads cloud data under a two-lock scheme. The getters resolve ids
 * across the three lists, and the group builders tie themes to the items they list. The delete,
 * add and download-complete calls edit the shared lists in place and write them back through each
 * manager, while the "new" ids are kept as comma strings in one preferences file.
 */
package cn.garmevio.resource;

import android.content.Context;
import android.content.SharedPreferences;

import cn.garmevio.Business.ActNetCore;

import java.util.ArrayList;

import my.zaldeZo.Utils;

public class ResourceMgr
{
	//本地资源线程锁
	public static final Object LOCAL_THREAD_LOCK = new Object();
	//云端资源线程锁
	public static final Object CLOUD_THREAD_LOCK = new Object();
	/*
	 * 初始化
	 */
	public static void Init(Context context)
	{
		// The cloud lock is taken first and the local lock second. Any other code that takes both
		// locks must use the same order, or two threads can deadlock.
		synchronized (CLOUD_THREAD_LOCK)
		{
			// Local data and the "new" flags are loaded while both locks are held. Getters that
			// briefly take LOCAL_THREAD_LOCK therefore wait until this block ends and never see a
			// half-filled local list.
			synchronized (LOCAL_THREAD_LOCK)
			{
				String verName = Utils.getAppVersion(context);
				// When the version name contains the marked string, the cloud URLs are switched to
				// the alternate endpoints before any cloud data is read. The mosaic and glass URLs
				// get a Math.random() query value, so each Init builds a different URL.
				if(verName != null && verName.contains("88.8.8"))
				{
					FrameResMgr.CLOUD_URL = "http://img-m.assets.example/res/mtmpfile/API/beauty_camera/beauty_camera_frames_88.8.8.json";
					DecorateResMgr.CLOUD_URL = "http://img-m.assets.example/res/mtmpfile/API/beauty_camera/beauty_camera_deco_88.8.8.json";
					MakeupResMgr.CLOUD_URL = "http://img-m.assets.example/res/mtmpfile/API/beauty_camera/beauty_camera_makeup_88.8.8.json";
					MakeupResMgr.CLOUD_COMBO_URL = "http://img-m.assets.example/res/mtmpfile/API/beauty_camera/beauty_camera_makeup_combo_88.8.8.json";
					ThemeResMgr.CLOUD_URL = "http://img-wifi.assets.example/res/mtmpfile/API/beauty_camera/theme/android.php?version=88.8.8";
					MosaicResMgr.CLOUD_URL = "http://c.assets.example/mosaic/mosaic_test.json?random=" + Math.random();
					GlassResMgr.CLOUD_URL = "http://c.assets.example/frostedClass/frogsted_test.json?random=" + Math.random();
				}
				ThemeResMgr.InitLocalData(context);
				FrameResMgr.InitLocalData();
				CardResMgr.InitLocalData2();
				DecorateResMgr.InitLocalData();
				MakeupResMgr.InitLocalData();
				MosaicResMgr.InitLocalData();
				GlassResMgr.InitLocalData();
				PuzzleBkResMgr.InitLocalData();
				PuzzleTemplateResMgr.InitLocalData();
				
				// The flags are read after the local lists exist and before the local lock is
				// released.
				ReadAllNewFlag(context);
			}
			
			// Cloud data is loaded after the local lock has been released but while the cloud lock
			// is still held. Local getters can run during this slow step, but a concurrent
			// ReloadCloudRes waits.
			ReadCloudRes(context);
		}
	}
	
	/*
	 * 读取云端资源
	 */
	protected static void ReadCloudRes(Context context)
	{
		// Holds no lock itself. Callers (Init and ReloadCloudRes) must already hold
		// CLOUD_THREAD_LOCK.
		FrameResMgr.InitCloudData(context);
		CardResMgr.InitCloudData2(context);
		DecorateResMgr.InitCloudData(context);
		MakeupResMgr.InitCloudData(context);
		ThemeResMgr.InitCloudData(context);
		MosaicResMgr.InitCloudData(context);
		GlassResMgr.InitCloudData(context);
		PuzzleBkResMgr.InitCloudData(context);
		PuzzleTemplateResMgr.InitCloudData(context);
	}
	
	/*
	 * 重新读取云端资源接口
	 */
	public void ReloadCloudRes(Context context)
	{
		// Takes only the cloud lock, so a reload can overlap local reads but never another cloud
		// load.
		synchronized (CLOUD_THREAD_LOCK)
		{
			ReadCloudRes(context);
		}
	}
	
	/*
	 * 获取数据接口
	 */
	public static FrameRes GetFrame(int id)
	{
		// Searches local, then sdcard, then download, and the first match wins. An id present in
		// more than one list therefore resolves to its local copy, and null comes back only when
		// no list holds it.
		FrameRes out = null;
		if(FrameResMgr.m_localArr != null)
		{
			out = BaseResMgr.GetItem(FrameResMgr.m_localArr, id);
		}
		if(out == null)
		{
			if(FrameResMgr.m_sdcardArr != null)
			{
				out = BaseResMgr.GetItem(FrameResMgr.m_sdcardArr, id);
			}
		}
		if(out == null)
		{
			if(FrameResMgr.m_downloadArr != null)
			{
				out = BaseResMgr.GetItem(FrameResMgr.m_downloadArr, id);
			}
		}
		return out;
	}
	public static CardRes GetCard(int id) 
	{
		// Same three-list lookup as GetFrame, applied to the card lists.
		CardRes out = null;
		if(CardResMgr.m_localArr != null)
		{
			out = BaseResMgr.GetItem(CardResMgr.m_localArr, id);
		}
		if(out == null)
		{
			if(CardResMgr.m_sdcardArr != null)
			{
				out = BaseResMgr.GetItem(CardResMgr.m_sdcardArr, id);
			}
		}
		if(out == null)
		{
			if(CardResMgr.m_downloadArr != null)
			{
				out = BaseResMgr.GetItem(CardResMgr.m_downloadArr, id);
			}
		}
		return out;
	}
	public static ArrayList<FrameRes> GetFrameArr(int[] ids)
	{
		// Ids that resolve to nothing are dropped rather than stored as null. The result can be
		// shorter than ids, which the group builders compare against the id count to detect
		// missing items, and a null ids array gives an empty list.
		ArrayList<FrameRes> out = new ArrayList<FrameRes>();
		if(ids != null)
		{
			for(int i = 0; i < ids.length; i++)
			{
				FrameRes temp = GetFrame(ids[i]);
				if(temp != null)
				{
					out.add(temp);
				}
			}
		}
		return out;
	}
	
	public static ArrayList<CardRes> GetCardArr(int[] ids)
	{
		ArrayList<CardRes> out = new ArrayList<CardRes>();
		if(ids != null)
		{
			for(int i = 0; i < ids.length; i++)
			{
				CardRes temp = GetCard(ids[i]);
				if(temp != null)
				{
					out.add(temp);
				}
			}
		}
		return out;
	}
	
    /**
     * With onlyCanUse true the download list is skipped, so only items held in the local or sdcard
     * lists are returned. Otherwise the lookup is the same three-step search as GetFrame.
     */
    public static DecorateRes GetDecorate(int id, boolean onlyCanUse)
    {
		DecorateRes out = null;
		if(DecorateResMgr.m_localArr != null)
		{
			out = BaseResMgr.GetItem(DecorateResMgr.m_localArr, id);
		}
		if(out == null)
		{
			if(DecorateResMgr.m_sdcardArr != null)
			{
				out = BaseResMgr.GetItem(DecorateResMgr.m_sdcardArr, id);
			}
		}
		if(onlyCanUse == false && out == null)
		{
			if(DecorateResMgr.m_downloadArr != null)
			{
				out = BaseResMgr.GetItem(DecorateResMgr.m_downloadArr, id);
			}
		}
		return out;
    }
    
	public static ArrayList<DecorateRes> GetDecorateArr(int[] ids, boolean onlyCanUse)
	{
		ArrayList<DecorateRes> out = new ArrayList<DecorateRes>();
		if(ids != null)
		{
			for(int i = 0; i < ids.length; i++)
			{
				DecorateRes temp = GetDecorate(ids[i], onlyCanUse);
				if(temp != null)
				{
					out.add(temp);
				}
			}
		}
		return out;
	}
	
	public static ArrayList<DecorateRes> GetDecorateArr(int[] ids)
	{
		// Defaults to also searching the download list.
		return GetDecorateArr(ids, false);
	}
	
	public static MakeupRes GetMakeupCombo(int id, boolean onlyCanUse)
	{
		// Looks up makeup combos in the separate combo lists, not in m_localArr or m_sdcardArr.
		// onlyCanUse skips the download combo list the same way as in GetDecorate.
		MakeupRes out = null;
		if(MakeupResMgr.m_localComboArr != null)
		{
			out = BaseResMgr.GetItem(MakeupResMgr.m_localComboArr, id);
		}
		if(out == null)
		{
			if(MakeupResMgr.m_sdcardComboArr != null)
			{
				out = BaseResMgr.GetItem(MakeupResMgr.m_sdcardComboArr, id);
			}
		}
		if(onlyCanUse == false && out == null)
		{
			if(MakeupResMgr.m_downloadComboArr != null)
			{
				out = BaseResMgr.GetItem(MakeupResMgr.m_downloadComboArr, id);
			}
		}
		return out;
	}
	
	public static ArrayList<MakeupRes> GetMakeupComboArr(int[] ids, boolean onlyCanUse)
	{
		ArrayList<MakeupRes> out = new ArrayList<MakeupRes>();
		if(ids != null)
		{
			for(int i = 0; i < ids.length; i++)
			{
				MakeupRes temp = GetMakeupCombo(ids[i], onlyCanUse);
				if(temp != null)
				{
					out.add(temp);
				}
			}
		}
		return out;
	}
	
	public static ArrayList<MakeupRes> GetMakeupComboArr(int[] ids)
	{
		return GetMakeupComboArr(ids, false);
	}
	
	public static ArrayList<ThemeRes> GetAllThemeResArr()
	{
		ArrayList<ThemeRes> out;
		
		// When the download list has entries, that shared list itself is returned rather than a
		// copy, so a caller changing the result changes ThemeResMgr.m_downloadArr. Otherwise a new
		// list merges the local and sdcard themes and sorts it with SelectSort.
		if(ThemeResMgr.m_downloadArr == null || ThemeResMgr.m_downloadArr.size() == 0)
		{
			out = new ArrayList<ThemeRes>();
			if(ThemeResMgr.m_localArr != null)
			{
				out.addAll(ThemeResMgr.m_localArr);
			}
			if(ThemeResMgr.m_sdcardArr != null)
			{
				out.addAll(ThemeResMgr.m_sdcardArr);
			}
			ThemeResMgr.SelectSort(out);
		}
		else
		{
			out = ThemeResMgr.m_downloadArr;
		}
		
		return out;
	}
	
	public static ArrayList<MosaicRes> GetMosaicResArr()
	{
		// Taking and at once releasing the local lock makes this call wait until an Init that
		// holds it has finished loading local data. The reads below then run without the lock.
		synchronized (LOCAL_THREAD_LOCK)
		{
			
		}
		// Download items missing from the built list are put in front. Walking from the end and
		// inserting at index 0 keeps their original order: for download list [A, B], B goes in
		// first and then A, giving [A, B, ...].
		ArrayList<MosaicRes> out = BaseResMgr.BuildShowArr(MosaicResMgr.m_localArr, MosaicResMgr.m_sdcardArr, MosaicResMgr.order_arr);
		if(MosaicResMgr.m_downloadArr != null)
		{
			int len = MosaicResMgr.m_downloadArr.size();
			for(int i = len - 1; i >= 0; i--)
			{
				MosaicRes temp = MosaicResMgr.m_downloadArr.get(i);
				int ret = BaseResMgr.HasItem(out, temp.m_id);
				if(ret < 0)
				{
					out.add(0, temp);
				}
			}
		}
		return out;
	}
	
	public static ArrayList<GlassRes> GetGlassResArr()
	{
		synchronized (LOCAL_THREAD_LOCK)
		{
			
		}
		ArrayList<GlassRes> out = BaseResMgr.BuildShowArr(GlassResMgr.m_localArr, GlassResMgr.m_sdcardArr, GlassResMgr.order_arr);
		if(GlassResMgr.m_downloadArr != null)
		{
			int len = GlassResMgr.m_downloadArr.size();
			for(int i = len - 1; i >= 0; i--)
			{
				GlassRes temp = GlassResMgr.m_downloadArr.get(i);
				// Same front-insertion as in GetMosaicResArr: walking backward keeps the download
				// order, and items already in the list are not duplicated.
				int ret = BaseResMgr.HasItem(out, temp.m_id);
				if(ret < 0)
				{
					out.add(0, temp);
				}
			}
		}
		return out;
	}
	
	public static ArrayList<FrameRes> GetFrameResArr()
	{
		synchronized (LOCAL_THREAD_LOCK)
		{
			
		}
		// After the list is built, business_id_index_arr is read as (id, position) pairs. Each
		// frame that resolves is removed and reinserted at its position, with the position clamped
		// to 0..size.
		ArrayList<FrameRes> out = BaseResMgr.BuildShowArr(FrameResMgr.m_localArr, FrameResMgr.m_sdcardArr, FrameResMgr.order_arr);
		if(FrameResMgr.business_id_index_arr != null)
		{
			// Rounds the length down to even so that i + 1 stays in bounds. A length of 5 gives 4,
			// so only the pairs at 0,1 and 2,3 are used.
			int len = (FrameResMgr.business_id_index_arr.length / 2) * 2;
			for(int i = 0; i < len; i+=2)
			{
				FrameRes temp = GetFrame(FrameResMgr.business_id_index_arr[i]);
				if(temp != null)
				{
					BaseResMgr.DeleteItem(out, FrameResMgr.business_id_index_arr[i]);
					int size = out.size();
					int order = FrameResMgr.business_id_index_arr[i + 1];
					// Clamps the position. With 3 items left after the delete, position 7 becomes
					// 3 (append) and -2 becomes 0.
					if(order < 0)
					{
						order = 0;
					}
					else if(order > size)
					{
						order = size;
					}
					out.add(order, temp);
				}
			}
		}
		return out;
	}
	
	public static ArrayList<DecorateGroupRes> GetDecorateGroupResArr()
	{
		synchronized (LOCAL_THREAD_LOCK)
		{
			
		}
		ArrayList<DecorateGroupRes> out = new ArrayList<DecorateGroupRes>();
		// Themes come from the local and sdcard theme lists but are ordered by the decorate order
		// list, whose entries are theme ids.
		ArrayList<ThemeRes> resArr = BaseResMgr.BuildShowArr(ThemeResMgr.m_localArr, ThemeResMgr.m_sdcardArr, DecorateResMgr.order_arr);
		int len = resArr.size();
		for(int i = 0; i < len; i++)
		{
			ThemeRes temp = resArr.get(i);
			if(temp.m_decorateIDArr != null && temp.m_decorateIDArr.length > 0)
			{
				ArrayList<DecorateRes> tempArr = GetDecorateArr(temp.m_decorateIDArr, true);
				// A theme becomes a group only if every one of its decorate ids resolves from the
				// local or sdcard lists. If one id is only downloadable or unknown, the theme is
				// left out.
				if(tempArr.size() == temp.m_decorateIDArr.length)
				{
					DecorateGroupRes group = new DecorateGroupRes();
					group.m_id = temp.m_id;
					group.m_name = temp.m_name;
					group.m_titleThumb = temp.m_decorateThumb;
					group.m_group = tempArr;
					out.add(group);
				}
			}
		}
		return out;
	}
	
	public static ArrayList<MakeupGroupRes> GetMakeupGroupResArr()
	{
		synchronized (LOCAL_THREAD_LOCK)
		{
			
		}
		ArrayList<MakeupGroupRes> out = new ArrayList<MakeupGroupRes>();
		// Same scheme as GetDecorateGroupResArr, using the makeup order list and makeup combo
		// lookups.
		ArrayList<ThemeRes> resArr = BaseResMgr.BuildShowArr(ThemeResMgr.m_localArr, ThemeResMgr.m_sdcardArr, MakeupResMgr.order_arr);
		int len = resArr.size();
		for(int i = 0; i < len; i++)
		{
			ThemeRes temp = resArr.get(i);
			if(temp.m_makeupIDArr != null && temp.m_makeupIDArr.length > 0)
			{
				ArrayList<MakeupRes> tempArr = GetMakeupComboArr(temp.m_makeupIDArr, true);
				// Keeps the theme only when all of its combo ids resolve without the download
				// list.
				if(tempArr.size() == temp.m_makeupIDArr.length)
				{
					MakeupGroupRes group = new MakeupGroupRes();
					group.m_id = temp.m_id;
					group.m_name = temp.m_name;
					group.m_thumb = temp.m_makeupThumb;
					group.m_maskColor = temp.m_makeupColor;
					group.m_group = tempArr;
					out.add(group);
				}
			}
		}
		return out;
	}
	
	/**
	 * Appends the items of src whose first group entry shares at least one bit with types. For
	 * example, types 5 (binary 101) matches a makeup type of 4 or 1, but not 2. Every non-null
	 * item must have a non-empty m_groupRes, since element 0 is read unconditionally.
	 */
	protected static void FilterMakepuResArr(ArrayList<MakeupRes> dst, ArrayList<MakeupRes> src, int types)
	{
		if(dst != null)
		{
			if(src != null)
			{
				int len = src.size();
				for(int i = 0; i < len; i++)
				{
					MakeupRes temp = src.get(i);
					if(temp != null && (temp.m_groupRes[0].m_makeupType & types) != 0)
					{
						dst.add(temp);
					}
				}
			}
		}
	}
	
	public static ArrayList<MakeupRes> GetMakepuResArr(int types)
	{
		synchronized (LOCAL_THREAD_LOCK)
		{
			
		}
		ArrayList<MakeupRes> out = new ArrayList<MakeupRes>();
		// Only the local and sdcard lists are filtered, so downloadable makeup never appears here.
		FilterMakepuResArr(out, MakeupResMgr.m_localArr, types);
		FilterMakepuResArr(out, MakeupResMgr.m_sdcardArr, types);
		return out;
	}
	
	public static ArrayList<GroupRes> GetFrameDownloadedGroupResArr()
	{
		ArrayList<GroupRes> out = new ArrayList<GroupRes>();
		
		// orgArr is a new list holding the sdcard frames, so calling DeleteItems on it leaves
		// FrameResMgr.m_sdcardArr unchanged.
		ArrayList<FrameRes> orgArr = new ArrayList<FrameRes>();
		if(FrameResMgr.m_sdcardArr != null)
		{
			orgArr.addAll(FrameResMgr.m_sdcardArr);
		}
		
		ArrayList<ThemeRes> themeArr = new ArrayList<ThemeRes>();
		if(ThemeResMgr.m_localArr != null)
		{
			themeArr.addAll(ThemeResMgr.m_localArr);
		}
		if(ThemeResMgr.m_sdcardArr != null)
		{
			themeArr.addAll(ThemeResMgr.m_sdcardArr);
		}
		
		int len = themeArr.size();
		for(int i = 0; i < len; i++)
		{
			ThemeRes temp = themeArr.get(i);
			if(temp.m_frameIDArr != null && temp.m_frameIDArr.length > 0)
			{
				// Themes are visited local first, then sdcard. A theme forms a group only when the
				// items DeleteItems returns for its frame ids match its id count.
				ArrayList<FrameRes> subArr = BaseResMgr.DeleteItems(orgArr, temp.m_frameIDArr);
				if(subArr.size() == temp.m_frameIDArr.length)
				{
					GroupRes groupRes = new GroupRes();
					groupRes.m_themeRes = temp;
					groupRes.m_ress = new ArrayList<BaseRes>();
					groupRes.m_ress.addAll(subArr);
					out.add(groupRes);
				}
			}
		}
		
		// frame_id_order holds (id, value) pairs, and only the ids at even positions are taken.
		// [10, 0, 11, 3] gives ids [10, 11], which are then taken out of the leftover frames.
		if(orgArr.size() > 0 && ActNetCore.frame_id_order != null && ActNetCore.frame_id_order.length > 0)
		{
			int size = ActNetCore.frame_id_order.length / 2;
			int[] ids = new int[size];
			for(int i = 0; i < size; i++)
			{
				ids[i] = ActNetCore.frame_id_order[i << 1];
			}
			BaseResMgr.DeleteItems(orgArr, ids);
		}
		
		// Frames left over are gathered under a synthetic theme named "其他". Its id array is filled
		// from the leftovers so that the group's theme lists exactly its items.
		if(orgArr.size() > 0)
		{
			ThemeRes temp = new ThemeRes();
			temp.m_name = "其他";
			temp.m_frameIDArr = new int[orgArr.size()];
			len = orgArr.size();
			for(int i = 0; i < len; i++)
			{
				temp.m_frameIDArr[i] = orgArr.get(i).m_id;
			}
			GroupRes groupRes = new GroupRes();
			groupRes.m_themeRes = temp;
			groupRes.m_ress = new ArrayList<BaseRes>();
			groupRes.m_ress.addAll(orgArr);
			out.add(groupRes);
		}
		
		return out;
	}
	
	public static ArrayList<GroupRes> GetFrameNoDownloadGroupResArr()
	{
		ArrayList<GroupRes> out = new ArrayList<GroupRes>();
		
		// Returns nothing unless the theme download list and both frame sdcard and download lists
		// exist.
		if(ThemeResMgr.m_downloadArr != null && FrameResMgr.m_sdcardArr != null && FrameResMgr.m_downloadArr != null)
		{
			int len = ThemeResMgr.m_downloadArr.size();
			for(int i = 0; i < len; i++)
			{
				ThemeRes temp = ThemeResMgr.m_downloadArr.get(i);
				if(temp.m_frameIDArr != null && temp.m_frameIDArr.length > 0)
				{
					boolean flag = false;
					ArrayList<FrameRes> resArr = GetFrameArr(temp.m_frameIDArr);
					// A downloadable theme is listed when any of its frames cannot be resolved
					// from any list, or when a resolved frame has type 4. When ids are missing,
					// the group holds only the frames that did resolve.
					if(resArr.size() == temp.m_frameIDArr.length)
					{
						int len2 = resArr.size();
						for(int j = 0; j < len2; j++)
						{
							if(resArr.get(j).m_type == 4)
							{
								flag = true;
								break;
							}
						}
					}
					else
					{
						flag = true;
					}
					
					if(flag)
					{
						GroupRes groupRes = new GroupRes();
						groupRes.m_themeRes = temp;
						groupRes.m_ress = new ArrayList<BaseRes>();
						groupRes.m_ress.addAll(resArr);
						out.add(groupRes);
					}
				}
			}
		}
		
		return out;
	}
	
	public static ArrayList<GroupRes> GetMakeupDownloadedGroupResArr()
	{
		ArrayList<GroupRes> out = new ArrayList<GroupRes>();
		
		// Same grouping as GetFrameDownloadedGroupResArr, but over sdcard makeup combos. There is
		// no frame_id_order step, so every unclaimed combo goes to the "其他" group.
		ArrayList<MakeupRes> orgArr = new ArrayList<MakeupRes>();
		if(MakeupResMgr.m_sdcardComboArr != null)
		{
			orgArr.addAll(MakeupResMgr.m_sdcardComboArr);
		}
		
		ArrayList<ThemeRes> themeArr = new ArrayList<ThemeRes>();
		if(ThemeResMgr.m_localArr != null)
		{
			themeArr.addAll(ThemeResMgr.m_localArr);
		}
		if(ThemeResMgr.m_sdcardArr != null)
		{
			themeArr.addAll(ThemeResMgr.m_sdcardArr);
		}
		
		int len = themeArr.size();
		for(int i = 0; i < len; i++)
		{
			ThemeRes temp = themeArr.get(i);
			if(temp.m_makeupIDArr != null && temp.m_makeupIDArr.length > 0)
			{
				ArrayList<MakeupRes> subArr = BaseResMgr.DeleteItems(orgArr, temp.m_makeupIDArr);
				if(subArr.size() == temp.m_makeupIDArr.length)
				{
					GroupRes groupRes = new GroupRes();
					groupRes.m_themeRes = temp;
					groupRes.m_ress = new ArrayList<BaseRes>();
					groupRes.m_ress.addAll(subArr);
					out.add(groupRes);
				}
			}
		}
		
		if(orgArr.size() > 0)
		{
			ThemeRes temp = new ThemeRes();
			temp.m_name = "其他";
			temp.m_makeupIDArr = new int[orgArr.size()];
			len = orgArr.size();
			for(int i = 0; i < len; i++)
			{
				temp.m_makeupIDArr[i] = orgArr.get(i).m_id;
			}
			GroupRes groupRes = new GroupRes();
			groupRes.m_themeRes = temp;
			groupRes.m_ress = new ArrayList<BaseRes>();
			groupRes.m_ress.addAll(orgArr);
			out.add(groupRes);
		}
		
		return out;
	}
	
	public static ArrayList<GroupRes> GetMakeupNoDownloadGroupResArr()
	{
		ArrayList<GroupRes> out = new ArrayList<GroupRes>();
		
		// Same rule as GetFrameNoDownloadGroupResArr applied to makeup combos.
		// GetMakeupComboArr(ids) also searches the download combo list.
		if(ThemeResMgr.m_downloadArr != null && MakeupResMgr.m_sdcardComboArr != null && MakeupResMgr.m_downloadComboArr != null)
		{
			int len = ThemeResMgr.m_downloadArr.size();
			for(int i = 0; i < len; i++)
			{
				ThemeRes temp = ThemeResMgr.m_downloadArr.get(i);
				if(temp.m_makeupIDArr != null && temp.m_makeupIDArr.length > 0)
				{
					boolean flag = false;
					ArrayList<MakeupRes> resArr = GetMakeupComboArr(temp.m_makeupIDArr);
					if(resArr.size() == temp.m_makeupIDArr.length)
					{
						int len2 = resArr.size();
						for(int j = 0; j < len2; j++)
						{
							if(resArr.get(j).m_type == 4)
							{
								flag = true;
								break;
							}
						}
					}
					else
					{
						flag = true;
					}
					
					if(flag)
					{
						GroupRes groupRes = new GroupRes();
						groupRes.m_themeRes = temp;
						groupRes.m_ress = new ArrayList<BaseRes>();
						groupRes.m_ress.addAll(resArr);
						out.add(groupRes);
					}
				}
			}
		}
		
		return out;
	}
	
	public static ArrayList<GroupRes> GetDecorateDownloadedGroupResArr()
	{
		ArrayList<GroupRes> out = new ArrayList<GroupRes>();
		
		// Same grouping over sdcard decorations: items are claimed theme by theme, and the rest go
		// under "其他".
		ArrayList<DecorateRes> orgArr = new ArrayList<DecorateRes>();
		if(DecorateResMgr.m_sdcardArr != null)
		{
			orgArr.addAll(DecorateResMgr.m_sdcardArr);
		}
		
		ArrayList<ThemeRes> themeArr = new ArrayList<ThemeRes>();
		if(ThemeResMgr.m_localArr != null)
		{
			themeArr.addAll(ThemeResMgr.m_localArr);
		}
		if(ThemeResMgr.m_sdcardArr != null)
		{
			themeArr.addAll(ThemeResMgr.m_sdcardArr);
		}
		
		int len = themeArr.size();
		for(int i = 0; i < len; i++)
		{
			ThemeRes temp = themeArr.get(i);
			if(temp.m_decorateIDArr != null && temp.m_decorateIDArr.length > 0)
			{
				ArrayList<DecorateRes> subArr = BaseResMgr.DeleteItems(orgArr, temp.m_decorateIDArr);
				if(subArr.size() == temp.m_decorateIDArr.length)
				{
					GroupRes groupRes = new GroupRes();
					groupRes.m_themeRes = temp;
					groupRes.m_ress = new ArrayList<BaseRes>();
					groupRes.m_ress.addAll(subArr);
					out.add(groupRes);
				}
			}
		}
		
		if(orgArr.size() > 0)
		{
			ThemeRes temp = new ThemeRes();
			temp.m_name = "其他";
			temp.m_decorateIDArr = new int[orgArr.size()];
			len = orgArr.size();
			for(int i = 0; i < len; i++)
			{
				temp.m_decorateIDArr[i] = orgArr.get(i).m_id;
			}
			GroupRes groupRes = new GroupRes();
			groupRes.m_themeRes = temp;
			groupRes.m_ress = new ArrayList<BaseRes>();
			groupRes.m_ress.addAll(orgArr);
			out.add(groupRes);
		}
		
		return out;
	}
	
	public static ArrayList<GroupRes> GetDecorateNoDownloadGroupResArr()
	{
		ArrayList<GroupRes> out = new ArrayList<GroupRes>();
		
		// Same listing rule as the frame version, over decorations. GetDecorateArr(ids) also
		// searches the download list.
		if(ThemeResMgr.m_downloadArr != null && DecorateResMgr.m_sdcardArr != null && DecorateResMgr.m_downloadArr != null)
		{
			int len = ThemeResMgr.m_downloadArr.size();
			for(int i = 0; i < len; i++)
			{
				ThemeRes temp = ThemeResMgr.m_downloadArr.get(i);
				if(temp.m_decorateIDArr != null && temp.m_decorateIDArr.length > 0)
				{
					boolean flag = false;
					ArrayList<DecorateRes> resArr = GetDecorateArr(temp.m_decorateIDArr);
					if(resArr.size() == temp.m_decorateIDArr.length)
					{
						int len2 = resArr.size();
						for(int j = 0; j < len2; j++)
						{
							if(resArr.get(j).m_type == 4)
							{
								flag = true;
								break;
							}
						}
					}
					else
					{
						flag = true;
					}
					
					if(flag)
					{
						GroupRes groupRes = new GroupRes();
						groupRes.m_themeRes = temp;
						groupRes.m_ress = new ArrayList<BaseRes>();
						groupRes.m_ress.addAll(resArr);
						out.add(groupRes);
					}
				}
			}
		}
		
		return out;
	}
	
	protected static boolean IsEmpty(ThemeRes res)
	{
		// A theme counts as non-empty as soon as one of its frame, makeup-combo or decorate id
		// arrays is fully found in the matching sdcard list. A null theme, or one whose arrays are
		// all null or partly missing, counts as empty.
		boolean out = true;
		
		if(res != null)
		{
			if(out)
			{
				if(res.m_frameIDArr != null)
				{
					ArrayList<FrameRes> arr = BaseResMgr.GetItems(FrameResMgr.m_sdcardArr, res.m_frameIDArr);
					if(arr.size() == res.m_frameIDArr.length)
					{
						out = false;
					}
				}
			}
			if(out)
			{
				if(res.m_makeupIDArr != null)
				{
					ArrayList<MakeupRes> arr = BaseResMgr.GetItems(MakeupResMgr.m_sdcardComboArr, res.m_makeupIDArr);
					if(arr.size() == res.m_makeupIDArr.length)
					{
						out = false;
					}
				}
			}
			if(out)
			{
				if(res.m_decorateIDArr != null)
				{
					ArrayList<DecorateRes> arr = BaseResMgr.GetItems(DecorateResMgr.m_sdcardArr, res.m_decorateIDArr);
					if(arr.size() == res.m_decorateIDArr.length)
					{
						out = false;
					}
				}
			}
		}
		
		return out;
	}
	
	protected static void ClearEmptyThemeRes(ThemeRes res)
	{
		// Themes with id -1 and themes still offered in the download list are left in place. Only
		// an empty theme that exists nowhere else is dropped from the sdcard list.
		if(res != null && res.m_id != -1)
		{
			ThemeRes temp = BaseResMgr.GetItem(ThemeResMgr.m_downloadArr, res.m_id);
			if(temp == null)
			{
				if(IsEmpty(res))
				{
					temp = BaseResMgr.DeleteItem(ThemeResMgr.m_sdcardArr, res.m_id);
					// The file is rewritten only when the removed theme had type 2. After removal,
					// its type is switched to 4 on the object.
					if(temp != null && temp.m_type == 2)
					{
						temp.m_type = 4;
						ThemeResMgr.WriteSDCardResArr(ThemeResMgr.m_sdcardArr);
					}
				}
			}
		}
	}
	
	public static ArrayList<FrameRes> DeleteFrameRes(Context context, GroupRes res)
	{
		ArrayList<FrameRes> out = new ArrayList<FrameRes>();
		
		// res and res.m_themeRes must be non-null. The theme's frame ids select the sdcard frames
		// to drop.
		int[] ids = res.m_themeRes.m_frameIDArr;
		ArrayList<FrameRes> arr = BaseResMgr.DeleteItems(FrameResMgr.m_sdcardArr, ids);
		if(arr != null)
		{
			int len = arr.size();
			for(int i = 0; i < len; i++)
			{
				FrameRes temp = arr.get(i);
				// Removed frames of type 2 are marked type 4 on the objects themselves, which may
				// also sit in the download list.
				if(temp.m_type == 2)
				{
					temp.m_type = 4;
				}
			}
		}
		
		// Frame ordering and "new" marks are keyed by frame id here, unlike decorate and makeup,
		// which key them by theme id.
		BaseResMgr.DeleteIds(FrameResMgr.order_arr, ids);
		DeleteFrameNewFlag(context, ids);
		
		FrameResMgr.WriteSDCardResArr(FrameResMgr.m_sdcardArr);
		FrameResMgr.WriteOrderArr(FrameResMgr.order_arr);
		
		// This runs last because IsEmpty checks the sdcard list that was just updated. Run
		// earlier, the theme would still look populated.
		ClearEmptyThemeRes(res.m_themeRes);
		
		return out;
	}
	
	protected static boolean CheckSubMakeupResInUse(int id)
	{
		// Returns true at the first remaining sdcard combo whose group ids contain id. A null
		// combo list gives false.
		boolean out = false;
		
		if(MakeupResMgr.m_sdcardComboArr != null)
		{
			int len = MakeupResMgr.m_sdcardComboArr.size();
			for(int i = 0; i < len; i++)
			{
				MakeupRes temp = MakeupResMgr.m_sdcardComboArr.get(i);
				if(temp.m_groupId != null)
				{
					for(int j = 0; j < temp.m_groupId.length; j++)
					{
						if(temp.m_groupId[j] == id)
						{
							return true;
						}
					}
				}
			}
		}
		
		return out;
	}
	
	public static ArrayList<MakeupRes> DeleteMakeupComboRes(Context context, GroupRes res)
	{
		ArrayList<MakeupRes> out = new ArrayList<MakeupRes>();
		
		int[] ids = res.m_themeRes.m_makeupIDArr;
		// Combos are removed before their sub-items are checked, so CheckSubMakeupResInUse sees
		// only the remaining combos. With combos C1 {5, 6} and C2 {6}, deleting C1 removes
		// sub-item 5 but keeps 6.
		ArrayList<MakeupRes> arr = BaseResMgr.DeleteItems(MakeupResMgr.m_sdcardComboArr, ids);
		if(arr != null)
		{
			int len = arr.size();
			for(int i = 0; i < len; i++)
			{
				MakeupRes temp = arr.get(i);
				if(temp.m_type == 2)
				{
					temp.m_type = 4;
				}
				
				if(temp.m_groupId != null)
				{
					for(int j = 0, len2 = temp.m_groupId.length; j < len2; j++)
					{
						int id = temp.m_groupId[j];
						if(CheckSubMakeupResInUse(id) == false)
						{
							MakeupRes temp2 = BaseResMgr.DeleteItem(MakeupResMgr.m_sdcardArr, id);
							if(temp2 != null && temp2.m_type == 2)
							{
								temp2.m_type = 4;
							}
						}
					}
				}
			}
		}
		
		// The sub-item list is written first, then the order and "new" entries keyed by the theme
		// id are cleared, and then the combo and order lists are written.
		MakeupResMgr.WriteSDCardResArr(MakeupResMgr.m_sdcardArr);
		
		BaseResMgr.DeleteId(MakeupResMgr.order_arr, res.m_themeRes.m_id);
		DeleteMakeupComboNewFlag(context, res.m_themeRes.m_id);
		
		MakeupResMgr.WriteSDCardComboResArr(MakeupResMgr.m_sdcardComboArr);
		MakeupResMgr.WriteOrderArr(MakeupResMgr.order_arr);
		
		ClearEmptyThemeRes(res.m_themeRes);
		
		return out;
	}
	
	public static ArrayList<DecorateRes> DeleteDecorateRes(Context context, GroupRes res)
	{
		ArrayList<DecorateRes> out = new ArrayList<DecorateRes>();
		
		int[] ids = res.m_themeRes.m_decorateIDArr;
		ArrayList<DecorateRes> arr = BaseResMgr.DeleteItems(DecorateResMgr.m_sdcardArr, ids);
		if(arr != null)
		{
			int len = arr.size();
			for(int i = 0; i < len; i++)
			{
				DecorateRes temp = arr.get(i);
				if(temp.m_type == 2)
				{
					temp.m_type = 4;
				}
			}
		}
		
		// Decorate order and "new" marks use the theme id, matching AddDecorateGroupId.
		BaseResMgr.DeleteId(DecorateResMgr.order_arr, res.m_themeRes.m_id);
		DeleteDecorateNewFlag(context, res.m_themeRes.m_id);
		
		DecorateResMgr.WriteSDCardResArr(DecorateResMgr.m_sdcardArr);
		DecorateResMgr.WriteOrderArr(DecorateResMgr.order_arr);
		
		ClearEmptyThemeRes(res.m_themeRes);
		
		return out;
	}
	
	/*
	 * 读“新”标记
	 */
	public static final String NEW_FLAG_DB_NAME = "resource_new_flag";
	protected static void ReadAllNewFlag(Context context)
	{
		try
		{
			// Each key holds a comma list of ids. Any failure is printed and swallowed, so lists
			// read before the failure keep their new values and the rest keep their old contents.
			SharedPreferences sp = context.getSharedPreferences(NEW_FLAG_DB_NAME, Context.MODE_PRIVATE);
			String temp = sp.getString("frame", null);
			ParseNewFlagToArr(FrameResMgr.new_flag_arr, temp);
			temp = sp.getString("decorate", null);
			ParseNewFlagToArr(DecorateResMgr.new_flag_arr, temp);
			temp = sp.getString("makeup_group", null);
			ParseNewFlagToArr(MakeupResMgr.new_flag_arr, temp);
			temp = sp.getString("mosaic", null);
			ParseNewFlagToArr(MosaicResMgr.new_flag_arr, temp);
			temp = sp.getString("glass", null);
			ParseNewFlagToArr(GlassResMgr.new_flag_arr, temp);
			temp = sp.getString(PuzzleBkResMgr.NEW_DOWNLOAD_FLAG, null);
			ParseNewFlagToArr(PuzzleBkResMgr.new_flag_arr, temp);
			temp = sp.getString(PuzzleTemplateResMgr.NEW_DOWNLOAD_FLAG, null);
			ParseNewFlagToArr(PuzzleTemplateResMgr.new_flag_arr, temp);
		}
		catch(Throwable ex)
		{
			ex.printStackTrace();
		}
	}
	protected static void ParseNewFlagToArr(ArrayList<Integer> dst, String str)
	{
		// A null stored string leaves dst untouched. Otherwise dst is cleared and refilled from
		// the parsed ids, in stored order.
		if(dst != null && str != null)
		{
			dst.clear();
			int[] ids = ThemeResMgr.ParseIds(str, 10);
			if(ids != null)
			{
				for(int i = 0; i < ids.length; i++)
				{
					dst.add(ids[i]);
				}
			}
		}
	}
	public static void UpdateNewFlag(Context context, ArrayList<Integer> dst, String flag)
	{
		// Joins the ids with commas so that ParseNewFlagToArr can read them back. [3, 7, 9]
		// becomes "3,7,9", and an empty list stores an empty string.
		StringBuffer buf = new StringBuffer(32 * 6);
		int size = dst.size();
		for(int i = 0; i < size; i++)
		{
			if(i != 0)
			{
				buf.append(",");
				buf.append(dst.get(i));
			}
			else
			{
				buf.append(dst.get(i));
			}
		}
		SharedPreferences sp = context.getSharedPreferences(NEW_FLAG_DB_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putString(flag, buf.toString());
		// commit writes synchronously, so this call blocks until the preferences file is saved.
		editor.commit();
	}
	/**
	 * Keeps id as the last of its kind that the user has seen (flag: "frame_id", "decorate_id" ...),
	 * once the page's "new" mark was cleared.
	 */
	public static void UpdateOldIDFlag(Context context, int id, String flag)
	{
		// Stores an int in the same preferences file as the comma lists. A flag equal to one of
		// the list keys would make the getString in ReadAllNewFlag throw, which is caught there.
		context.getSharedPreferences(NEW_FLAG_DB_NAME, Context.MODE_PRIVATE).edit().putInt(flag, id).commit();
	}
	public static void DeleteNewFlag(Context context, ArrayList<Integer> dst, String flag, int id)
	{
		if(dst != null && flag != null)
		{
			// The list is only rewritten when DeleteId reports that it removed something.
			if(BaseResMgr.DeleteId(dst, id))
			{
				UpdateNewFlag(context, dst, flag);
			}
		}
	}
	
	public static boolean IsNewFrame(int id)
	{
		boolean out = false;
		// HasId returns an index, and a negative value means the id is not marked new.
		int ret = BaseResMgr.HasId(FrameResMgr.new_flag_arr, id);
		if(ret >= 0)
		{
			out = true;
		}
		return out;
	}
	public static void DeleteFrameNewFlag(Context context, int[] ids)
	{
		// Removes every given id, then writes the list once, even if none of the ids was present.
		if(ids != null && ids.length > 0)
		{
			for(int i = 0; i < ids.length; i++)
			{
				BaseResMgr.DeleteId(FrameResMgr.new_flag_arr, ids[i]);
			}
			UpdateNewFlag(context, FrameResMgr.new_flag_arr, "frame");
		}
	}
	public static void DeleteFrameNewFlag(Context context, int id)
	{
		DeleteNewFlag(context, FrameResMgr.new_flag_arr, "frame", id);
	}
	
	public static boolean IsNewGlass(int id)
	{
		boolean out = false;
		int ret = BaseResMgr.HasId(GlassResMgr.new_flag_arr, id);
		if(ret >= 0)
		{
			out = true;
		}
		return out;
	}
	public static void DeleteGlassNewFlag(Context context, int id)
	{
		DeleteNewFlag(context, GlassResMgr.new_flag_arr, "glass", id);
	}
	
	public static boolean IsNewMosaic(int id)
	{
		boolean out = false;
		int ret = BaseResMgr.HasId(MosaicResMgr.new_flag_arr, id);
		if(ret >= 0)
		{
			out = true;
		}
		return out;
	}
	public static void DeleteMosaicNewFlag(Context context, int id)
	{
		DeleteNewFlag(context, MosaicResMgr.new_flag_arr, "mosaic", id);
	}
	public static boolean IsNewDecorate(int id)
	{
		boolean out = false;
		int ret = BaseResMgr.HasId(DecorateResMgr.new_flag_arr, id);
		if(ret >= 0)
		{
			out = true;
		}
		return out;
	}
	public static void DeleteDecorateNewFlag(Context context, int id)
	{
		DeleteNewFlag(context, DecorateResMgr.new_flag_arr, "decorate", id);
	}
	public static boolean IsNewMakeupGroup(int id)
	{
		boolean out = false;
		int ret = BaseResMgr.HasId(MakeupResMgr.new_flag_arr, id);
		if(ret >= 0)
		{
			out = true;
		}
		return out;
	}
	public static void DeleteMakeupComboNewFlag(Context context, int[] ids)
	{
		if(ids != null && ids.length > 0)
		{
			for(int i = 0; i < ids.length; i++)
			{
				BaseResMgr.DeleteId(MakeupResMgr.new_flag_arr, ids[i]);
			}
			UpdateNewFlag(context, MakeupResMgr.new_flag_arr, "makeup_group");
		}
	}
	public static void DeleteMakeupComboNewFlag(Context context, int id)
	{
		DeleteNewFlag(context, MakeupResMgr.new_flag_arr, "makeup_group", id);
	}
	
	public static void AddNewFlag(Context context, ArrayList<Integer> dst, String flag, int id) 
	{
		if(dst != null && flag != null)
		{
			// Newest marks go to the front. An id already present is neither moved nor written
			// again.
			int ret = BaseResMgr.HasId(dst, id);
			if(ret < 0)
			{
				dst.add(0, id);
				UpdateNewFlag(context, dst, flag);
			}
		}
	}
	
	public static void AddFrameNewFlag(Context context, int[] ids)
	{
		if(ids != null)
		{
			// Each missing id is inserted at index 0, so the batch ends up reversed: ids [1, 2]
			// give [2, 1, ...]. The list is written once after the loop.
			for(int i = 0; i< ids.length; i++)
			{
				int ret = BaseResMgr.HasId(FrameResMgr.new_flag_arr, ids[i]);
				if(ret < 0)
				{
					FrameResMgr.new_flag_arr.add(0, ids[i]);
				}
			}
			UpdateNewFlag(context, FrameResMgr.new_flag_arr, "frame");
		}
	}
	public static void AddFrameNewFlag(Context context, int id)
	{
		AddNewFlag(context, FrameResMgr.new_flag_arr, "frame", id);
	}
	public static void AddGlassNewFlag(Context context, int id)
	{
		AddNewFlag(context, GlassResMgr.new_flag_arr, "glass", id);
	}
	public static void AddMosaicNewFlag(Context context, int id)
	{
		AddNewFlag(context, MosaicResMgr.new_flag_arr, "mosaic", id);
	}
	public static void AddDecorateNewFlag(Context context, int id)
	{
		AddNewFlag(context, DecorateResMgr.new_flag_arr, "decorate", id);
	}
	public static void AddMakeupComboNewFlag(Context context, int[] ids)
	{
		if(ids != null)
		{
			for(int i = 0; i< ids.length; i++)
			{
				int ret = BaseResMgr.HasId(MakeupResMgr.new_flag_arr, ids[i]);
				if(ret < 0)
				{
					MakeupResMgr.new_flag_arr.add(0, ids[i]);
				}
			}
			UpdateNewFlag(context, MakeupResMgr.new_flag_arr, "makeup_group");
		}
	}
	public static void AddMakeupComboNewFlag(Context context, int id)
	{
		AddNewFlag(context, MakeupResMgr.new_flag_arr, "makeup_group", id);
	}
	
	public static void AddGlassId(int id)
	{
		// Removing the id before inserting it at the front moves an existing entry instead of
		// duplicating it.
		BaseResMgr.DeleteId(GlassResMgr.order_arr, id);
		GlassResMgr.order_arr.add(0, id);
		GlassResMgr.WriteOrderArr(GlassResMgr.order_arr);
	}
	
	public static void AddMosaicId(int id)
	{
		BaseResMgr.DeleteId(MosaicResMgr.order_arr, id);
		MosaicResMgr.order_arr.add(0, id);
		MosaicResMgr.WriteOrderArr(MosaicResMgr.order_arr);
	}

	public static void AddFrameId(final int[] ids)
	{
		if(ids != null)
		{
			// Walking backward while inserting at index 0 keeps the batch in its given order at
			// the front: ids [1, 2] give [2, ...], then [1, 2, ...]. Any earlier copies are
			// removed first.
			for(int i  = ids.length - 1; i >= 0; i--)
			{
				BaseResMgr.DeleteId(FrameResMgr.order_arr, ids[i]);
				FrameResMgr.order_arr.add(0, ids[i]);
			}
			FrameResMgr.WriteOrderArr(FrameResMgr.order_arr);
		}
	}
	
	public static void AddCardId(final int[] ids)
	{
		// Does nothing unless the card sdcard list exists, even though only the order list is
		// edited.
		if(CardResMgr.m_sdcardArr != null && ids != null)
		{
			for(int i  = ids.length - 1; i >= 0; i--)
			{
				BaseResMgr.DeleteId(CardResMgr.order_arr, ids[i]);
				CardResMgr.order_arr.add(0, ids[i]);
			}
			CardResMgr.WriteOrderArr(CardResMgr.order_arr);
		}
	}

	public static void AddMakeupGroupId(int id)
	{
		// Updates the order only when the sdcard combo list has been loaded. The id is a theme id,
		// matching DeleteMakeupComboRes.
		if(MakeupResMgr.m_sdcardComboArr != null)
		{
			BaseResMgr.DeleteId(MakeupResMgr.order_arr, id);
			MakeupResMgr.order_arr.add(0, id);
			MakeupResMgr.WriteOrderArr(MakeupResMgr.order_arr);
		}
	}
	
	public static void AddDecorateGroupId(int id)
	{
		if(DecorateResMgr.m_sdcardArr != null)
		{
			BaseResMgr.DeleteId(DecorateResMgr.order_arr, id);
			DecorateResMgr.order_arr.add(0, id);
			DecorateResMgr.WriteOrderArr(DecorateResMgr.order_arr);
		}
	}
	
	public static void OnDownloadResComplete(BaseRes res)
	{
		// The instanceof checks run in this order and the first match wins, so a type matching
		// several branches is handled by the earliest one. Mosaic and glass also move their id to
		// the front of the order list, while the other kinds leave ordering to the Add*Id calls.
		if(res instanceof MosaicRes)
		{
			AddMosaicId(res.m_id);
			BaseResMgr.DeleteItem(MosaicResMgr.m_sdcardArr, res.m_id);
			// The mosaic, glass and puzzle branches do not check for a null sdcard list, so those
			// lists must already exist.
			MosaicResMgr.m_sdcardArr.add(0, (MosaicRes)res);
			MosaicResMgr.WriteSDCardResArr(MosaicResMgr.m_sdcardArr);
		}
		else if(res instanceof GlassRes)
		{
			AddGlassId(res.m_id);
			BaseResMgr.DeleteItem(GlassResMgr.m_sdcardArr, res.m_id);
			GlassResMgr.m_sdcardArr.add(0, (GlassRes)res);
			GlassResMgr.WriteSDCardResArr(GlassResMgr.m_sdcardArr);
		}
		else if(res instanceof FrameRes)
		{
			if(FrameResMgr.m_sdcardArr != null)
			{
				BaseResMgr.DeleteItem(FrameResMgr.m_sdcardArr, res.m_id);
				FrameResMgr.m_sdcardArr.add(0, (FrameRes)res);
				FrameResMgr.WriteSDCardResArr(FrameResMgr.m_sdcardArr);
			}
		}
		else if(res instanceof PuzzleBkRes)
		{
			BaseResMgr.DeleteItem(PuzzleBkResMgr.m_sdcardArr, res.m_id);
			PuzzleBkResMgr.m_sdcardArr.add(0, (PuzzleBkRes)res);
			PuzzleBkResMgr.WriteSDCardResArr(PuzzleBkResMgr.m_sdcardArr);
		}
		else if(res instanceof PuzzleTemplateRes)
		{
			BaseResMgr.DeleteItem(PuzzleTemplateResMgr.m_sdcardArr, res.m_id);
			PuzzleTemplateResMgr.m_sdcardArr.add(0, (PuzzleTemplateRes)res);
			PuzzleTemplateResMgr.WriteSDCardResArr(PuzzleTemplateResMgr.m_sdcardArr);
		}
		else if(res instanceof CardRes)
		{
			if(CardResMgr.m_sdcardArr != null)
			{
				BaseResMgr.DeleteItem(CardResMgr.m_sdcardArr, res.m_id);
				CardResMgr.m_sdcardArr.add(0, (CardRes)res);
				CardResMgr.WriteSDCardResArr(CardResMgr.m_sdcardArr);
			}
		}
		else if(res instanceof DecorateRes)
		{
			if(DecorateResMgr.m_sdcardArr != null)
			{
				BaseResMgr.DeleteItem(DecorateResMgr.m_sdcardArr, res.m_id);
				DecorateResMgr.m_sdcardArr.add(0, (DecorateRes)res);
				DecorateResMgr.WriteSDCardResArr(DecorateResMgr.m_sdcardArr);
			}
		}
		else if(res instanceof MakeupRes)
		{
			// A makeup item with group ids is a combo. It goes to the combo list, and each
			// sub-item it names is made available from the download list.
			if(((MakeupRes)res).m_groupId != null)
			{
				if(MakeupResMgr.m_sdcardComboArr != null)
				{
					BaseResMgr.DeleteItem(MakeupResMgr.m_sdcardComboArr, res.m_id);
					MakeupResMgr.m_sdcardComboArr.add(0, (MakeupRes)res);
					MakeupResMgr.WriteSDCardComboResArr(MakeupResMgr.m_sdcardComboArr);
				}
				if(MakeupResMgr.m_sdcardArr != null)
				{
					for(int i = 0, len = ((MakeupRes)res).m_groupId.length; i < len; i++)
					{
						int id = ((MakeupRes)res).m_groupId[i];
						// A sub-item found in the download list has its type switched from 4 to 2
						// on that shared object. It is added to the sdcard list only when it is in
						// neither the local nor the sdcard list.
						MakeupRes temp = BaseResMgr.GetItem(MakeupResMgr.m_downloadArr, id);
						if(temp != null && temp.m_type == 4)
						{
							temp.m_type = 2;
						}
						int ret = BaseResMgr.HasItem(MakeupResMgr.m_localArr, id);
						if(ret < 0)
						{
							ret = BaseResMgr.HasItem(MakeupResMgr.m_sdcardArr, id);
							if(ret < 0 && temp != null)
							{
								MakeupResMgr.m_sdcardArr.add(0, temp);
							}
						}
					}
					MakeupResMgr.WriteSDCardResArr(MakeupResMgr.m_sdcardArr);
				}
			}
			else
			{
				if(MakeupResMgr.m_sdcardArr != null)
				{
					BaseResMgr.DeleteItem(MakeupResMgr.m_sdcardArr, res.m_id);
					MakeupResMgr.m_sdcardArr.add(0, (MakeupRes)res);
					MakeupResMgr.WriteSDCardResArr(MakeupResMgr.m_sdcardArr);
				}
			}
		}
		else if(!(res instanceof PuzzleBkRes) && !(res instanceof PuzzleTemplateRes) && res instanceof ThemeRes)
		{
			// Any other theme replaces its sdcard entry with the same id and is moved to the front
			// before the list is written.
			if(ThemeResMgr.m_sdcardArr != null)
			{
				BaseResMgr.DeleteItem(ThemeResMgr.m_sdcardArr, res.m_id);
				ThemeResMgr.m_sdcardArr.add(0, (ThemeRes)res);
				ThemeResMgr.WriteSDCardResArr(ThemeResMgr.m_sdcardArr);
			}
		}
	}
}
