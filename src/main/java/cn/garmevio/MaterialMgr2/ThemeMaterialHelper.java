/*
 * Builds per-category download entries for a theme and classifies how usable each category's
 * materials are, by pulling material lists from the resource managers and counting them in
 * resolveStatus. resolveStatus resets and refills three static counters on every call.
 * buildThemeItems reads availableCount through getAvailableCount right after each resolveStatus
 * call, so that read must stay directly behind the call it belongs to. The per-category status
 * getters turn resolveStatus into 0/1/2 codes, and showAllDoneTip reuses the item list to decide
 * on a credits submission. ResLoadDispatcher relays download events to a ResLoadCallback, first
 * marking and notifying the matching manager when a batch succeeds.
 */
package cn.garmevio.MaterialMgr2;

import android.content.Context;

import cn.garmevio.credits.CreditsUtil;
import cn.garmevio.flags.PreferenceUtils;
import cn.garmevio.framework.PocoApplication;
import cn.garmevio.resource.BaseRes;
import cn.garmevio.resource.BgmResMgr;
import cn.garmevio.resource.BrushRes;
import cn.garmevio.resource.DecorateMgr;
import cn.garmevio.resource.ExResManager;
import cn.garmevio.resource.FilterRes;
import cn.garmevio.resource.FilterResManager;
import cn.garmevio.resource.FontResMgr;
import cn.garmevio.resource.Frame2ResMgr;
import cn.garmevio.resource.FrameExRes;
import cn.garmevio.resource.FrameRes;
import cn.garmevio.resource.FrameResMgr;
import cn.garmevio.resource.ResourceItem;
import cn.garmevio.resource.GlassRes;
import cn.garmevio.resource.LockRes;
import cn.garmevio.resource.MakeupConfig;
import cn.garmevio.resource.MakeupGroupMgr;
import cn.garmevio.resource.MakeupRes;
import cn.garmevio.resource.MaterialConfig;
import cn.garmevio.resource.MosaicRes;
import cn.garmevio.resource.ResType;
import cn.garmevio.resource.ResourceMgr;
import cn.garmevio.resource.ResourceManager;
import cn.garmevio.resource.ShapeResMgr;
import cn.garmevio.resource.ThemeRes;
import cn.garmevio.statistics.MyBeautyStat;

import java.util.ArrayList;
import java.util.Collection;

import my.zaldeZo.R;

public class ThemeMaterialHelper
{
	/**
	 * Counters filled by the most recent resolveStatus call: unlocked non-type-4 entries, unlocked
	 * type-4 entries, and entries whose unlock state is nonzero. Every resolveStatus call
	 * overwrites them, including the calls made by the status getters.
	 */
	private static int availableCount;
	private static int typeFourCount;
	private static int blockedCount;

	public interface UnlockCallback
	{
		void onComplete();
	}

	/**
	 * Ties a batch request to a theme category, so a batch success carrying requestId can be
	 * routed to refreshResources. FRAME, DECORATE, MAKEUP_GROUP, BRUSH and FILTER use resId;
	 * MOSAIC, GLASS and FRAME2 use resIds.
	 */
	public static class PendingTask
	{
		int resId = - 1;
		int[] resIds;
		ResType resType;
		int requestId;
	}

	/**
	 * Wraps an UnlockCallback so it can be detached; after clearCallback, invokeCallback does
	 * nothing.
	 */
	public static class CallbackHolder
	{
		UnlockCallback callback;

		public CallbackHolder(UnlockCallback callback)
		{
			this.callback = callback;
		}

		public void clearCallback()
		{
			this.callback = null;
		}

		public void invokeCallback()
		{
			if(this.callback != null)
			{
				this.callback.onComplete();
			}
		}
	}

	public interface ResLoadCallback
	{
		void onResourceLoaded(int infoId, ResourceItem res);

		void onResourcesLoaded(int infoId, ResourceItem[] res);

		void onResourcesProgress(int infoId, ResourceItem[] res, int progress);

		void onResourceFailed(int id, ResourceItem res);

		void onResourcesFailed(int id, ResourceItem[] res);
	}

	public static class ResLoadDispatcher implements ResourceManager.BatchListener
	{
		/**
		 * Tasks are looked up by requestId and are never removed in this class, so the list grows
		 * by one with each addPendingTask call.
		 */
		ArrayList<PendingTask> pendingTasks = new ArrayList<>();
		ResLoadCallback listener;

		public ResLoadDispatcher(ResLoadCallback listener)
		{
			this.listener = listener;
		}

		public void addPendingTask(int resIds[], ResType resType, int resId, int requestId)
		{
			PendingTask task = new PendingTask();
			task.resIds = resIds;
			task.resType = resType;
			task.resId = resId;
			task.requestId = requestId;

			pendingTasks.add(task);
		}

		@Override
		public void onFail(int id, ResourceItem res)
		{
			if(listener != null)
			{
				listener.onResourceFailed(id, res);
			}
		}

		@Override
		public void onBatchFail(int id, ResourceItem[] res)
		{
			if(listener != null)
			{
				listener.onResourcesFailed(id, res);
			}
		}

		@Override
		public void onSuccess(int id, ResourceItem res)
		{
			if(listener != null)
			{
				listener.onResourceLoaded(id, res);
			}
		}

		/**
		 * Single-item progress is dropped here; only batch progress reaches the listener.
		 */
		@Override
		public void onProgress(int id, ResourceItem res, int progress)
		{

		}

		@Override
		public void onBatchSuccess(int id, ResourceItem[] resList)
		{
			// Only the first task whose requestId matches is refreshed. A batch with no matching
			// task skips the refresh but still reaches the listener.
			int size = pendingTasks.size();
			for(int i = 0; i < size; i++)
			{
				PendingTask t = pendingTasks.get(i);
				if(t.requestId == id)
				{
					refreshResources(t.resType, t.resId, t.resIds);
					break;
				}
			}

			// The listener is told only after refreshResources has marked and notified the
			// manager, so it runs against the updated manager state.
			if(listener != null)
			{
				listener.onResourcesLoaded(id, resList);
			}
		}

		@Override
		public void onBatchProgress(int id, ResourceItem[] resList, int progress)
		{
			if(listener != null)
			{
				listener.onResourcesProgress(id, resList, progress);
			}
		}

		public void clearListener()
		{
			listener = null;
		}

		/**
		 * Pairs each type with the same manager buildThemeItems uses to fetch that category's
		 * list, for example MOSAIC with FrameResMgr, GLASS with FontResMgr and BRUSH with
		 * BgmResMgr, so a change to one pairing must be made in both places. Types not listed here
		 * are not refreshed.
		 */
		private void refreshResources(ResType resType, int resId, int[] resIds)
		{
			if(resType == ResType.FRAME)
			{
				ExResManager.getInstance().markDownloaded(resId);
				ExResManager.getInstance().notifyChanged(PocoApplication.create().getContext(), resId);
			}
			else if(resType == ResType.DECORATE)
			{
				DecorateMgr.getInstance().markDownloaded(resId);
				DecorateMgr.getInstance().notifyChanged(PocoApplication.create().getContext(), resId);
			}
			else if(resType == ResType.MAKEUP_GROUP)
			{
				MakeupGroupMgr.getInstance().markDownloaded(resId);
				MakeupGroupMgr.getInstance().notifyChanged(PocoApplication.create().getContext(), resId);
			}
			else if(resType == ResType.MOSAIC)
			{
				FrameResMgr.getInstance().markDownloaded(resIds);
				FrameResMgr.getInstance().notifyChanged(PocoApplication.create().getContext(), resIds);
			}
			else if(resType == ResType.GLASS)
			{
				FontResMgr.getInstance().markDownloaded(resIds);
				FontResMgr.getInstance().notifyChanged(PocoApplication.create().getContext(), resIds);
			}
			else if(resType == ResType.BRUSH)
			{
				BgmResMgr.getInstance().markDownloaded(resId);
				BgmResMgr.getInstance().notifyChanged(PocoApplication.create().getContext(), resId);
			}
			else if(resType == ResType.FRAME2)
			{
				Frame2ResMgr.getInstance().markDownloaded(resIds);
				Frame2ResMgr.getInstance().notifyChanged(PocoApplication.create().getContext(), resIds);
			}
			else if(resType == ResType.FILTER)
			{
				FilterResManager.getInstance().markDownloaded(resId);
				FilterResManager.getInstance().notifyChanged(PocoApplication.create().getContext(), resId);
			}
		}
	}

	/**
	 * Linear scan of the makeup config's lock list that skips null entries. It returns the first
	 * lock with a matching id, or null when the list is missing or has no match.
	 */
	public static LockRes findLockById(int id)
	{
		ArrayList<LockRes> allLock = MakeupConfig.getInstance().getLockList();
		if(allLock != null)
		{
			int size = allLock.size();
			for(int i = 0; i < size; i++)
			{
				LockRes res = allLock.get(i);
				if(res != null)
				{
					if(res.m_id == id)
					{
						return res;
					}
				}
			}
		}

		return null;
	}

	public static ArrayList<DownloadItem> buildThemeItems(Context context, ThemeRes theme)
	{
		// A null theme yields an empty list, and a category whose id array is null or empty is
		// left out. The list therefore holds zero to eight items, in the order below.
		ArrayList<DownloadItem> items = new ArrayList<>();

		if(theme != null)
		{
			LockRes lock = findLockById(theme.m_id);
			// Evaluated once and applied to every item: true only when a lock entry exists for the
			// theme id, its share type is nonzero, and the stored preference for this theme id is
			// true.
			boolean themeUnLocked = (lock != null && lock.m_shareType != 0) && PreferenceUtils.getBoolean(context, (Object)("theme_unlock_id_" + theme.m_id));

			// 普通相框
			if(theme.m_frameIDArr != null && theme.m_frameIDArr.length > 0)
			{
				DownloadItem item = new DownloadItem(theme, ResType.FRAME);
				item.title = context.getString(R.string.classic_frame);
				item.locked = themeUnLocked;
				item.resList = new ArrayList<>();
				item.resList.addAll(ExResManager.getInstance().getResArr(theme.m_frameIDArr, false));
				// resolveStatus must run before the progress line, because it refills the counter
				// that getAvailableCount returns.
				item.state = ThemeMaterialHelper.resolveStatus(item.resList, null);
                // Truncated percentage of available materials against the theme's id count: 3
                // available of 4 ids gives 3 / 4 * 100 = 75, and 1 of 3 gives 33. The denominator
                // is the id array length, not the size of resList.
                item.progress = (int)(getAvailableCount() *1.f / theme.m_frameIDArr.length * 100);
				item.hidden = true;

				items.add(item);
			}

			// 简约相框
			if(theme.m_sFrameIDArr != null && theme.m_sFrameIDArr.length > 0)
			{
				DownloadItem item = new DownloadItem(theme, ResType.FRAME2);
				item.title = context.getString(R.string.simple_frame);
				item.locked = themeUnLocked;
				item.resList = new ArrayList<>();
				item.resList.addAll((Collection)Frame2ResMgr.getInstance().getResArr(theme.m_sFrameIDArr, false));
				item.state = ThemeMaterialHelper.resolveStatus(item.resList, null);
				item.progress = (int)(getAvailableCount() *1.f / theme.m_sFrameIDArr.length * 100);
				item.hidden = true;

				items.add(item);
			}

			// 贴图
			if(theme.m_decorateIDArr != null && theme.m_decorateIDArr.length > 0)
			{
				DownloadItem item = new DownloadItem(theme, ResType.DECORATE);
				item.title = context.getString(R.string.sticker);
				item.locked = themeUnLocked;
				item.resList = new ArrayList<>();
				item.resList.addAll(ResourceMgr.GetDecorateArr(theme.m_decorateIDArr, false));
				item.state = ThemeMaterialHelper.resolveStatus(item.resList, null);
                item.progress = (int)(getAvailableCount() *1.f / theme.m_decorateIDArr.length * 100);
				item.hidden = true;

				items.add(item);
			}

			// 彩妆
			if(theme.m_makeupIDArr != null && theme.m_makeupIDArr.length > 0)
			{
				DownloadItem item = new DownloadItem(theme, ResType.MAKEUP_GROUP);
				item.title = context.getString(R.string.make_up);
				item.locked = themeUnLocked;
				item.resList = new ArrayList<>();
				item.resList.addAll((Collection)MakeupGroupMgr.getInstance().getResArr(theme.m_makeupIDArr));
				item.state = ThemeMaterialHelper.resolveStatus(item.resList, null);
                item.progress = (int)(getAvailableCount() *1.f / theme.m_makeupIDArr.length * 100);
				item.hidden = true;

				items.add(item);
			}

			// 毛玻璃
			if(theme.m_glassIDArr != null && theme.m_glassIDArr.length > 0)
			{
				DownloadItem item = new DownloadItem(theme, ResType.GLASS);
				item.title = context.getString(R.string.material_glass);
				item.locked = themeUnLocked;
				item.resList = new ArrayList<>();
				item.resList.addAll((Collection)FontResMgr.getInstance().getResArr(theme.m_glassIDArr));
				item.state = ThemeMaterialHelper.resolveStatus(item.resList, null);
                item.progress = (int)(getAvailableCount() *1.f / theme.m_glassIDArr.length * 100);
				item.hidden = true;

				items.add(item);
			}

			// 马赛克
			if(theme.m_mosaicIDArr != null && theme.m_mosaicIDArr.length > 0)
			{
				DownloadItem item = new DownloadItem(theme, ResType.MOSAIC);
				item.title = context.getString(R.string.material_mosaic);
				item.locked = themeUnLocked;
				item.resList = new ArrayList<>();
				item.resList.addAll((Collection)FrameResMgr.getInstance().getResArr(theme.m_mosaicIDArr));
				item.state = ThemeMaterialHelper.resolveStatus(item.resList, null);
                item.progress = (int)(getAvailableCount() *1.f / theme.m_mosaicIDArr.length * 100);
				item.hidden = true;

				items.add(item);
			}

			// 笔刷
			if(theme.m_brushIDArr != null && theme.m_brushIDArr.length > 0)
			{
				DownloadItem item = new DownloadItem(theme, ResType.BRUSH);
				item.title = context.getString(R.string.fingersMagic);
				item.locked = themeUnLocked;
				item.resList = new ArrayList<>();
				item.resList.addAll((Collection)BgmResMgr.getInstance().getResArr(theme.m_brushIDArr, false));
				item.state = ThemeMaterialHelper.resolveStatus(item.resList, null);
                item.progress = (int)(getAvailableCount() *1.f / theme.m_brushIDArr.length * 100);
				item.hidden = true;

				items.add(item);
			}

			// 滤镜
			if(theme.m_filterIDArr != null && theme.m_filterIDArr.length > 0)
			{
				DownloadItem item = new DownloadItem(theme, ResType.FILTER);
				item.title = context.getString(R.string.filter);
				item.locked = themeUnLocked;
				item.resList = new ArrayList<>();
				item.resList.addAll((Collection)FilterResManager.getInstance().getResArr(theme.m_filterIDArr, false));
				item.state = ThemeMaterialHelper.resolveStatus(item.resList, null);
                item.progress = (int)(getAvailableCount() *1.f / theme.m_filterIDArr.length * 100);
				item.hidden = true;

				items.add(item);
			}
		}

		return items;
	}

	// 返回值: 1 主题或素材不存在, 0 resolveStatus 为 201, 2 其他
	public static int getFilterStatus(Context context, int themeId)
	{
		// The status getters below share this shape and call resolveStatus, so each call also
		// overwrites the static counters. An empty or null list from the manager gives 1, as a
		// missing theme does. A list that resolves to 201 (all unlocked type 4) gives 0, and
		// blocked, fully available and mixed lists all give 2.
		ThemeRes res = findThemeRes(context, themeId);
		if(res == null)
		{
			return 1;
		}

		ArrayList<FilterRes> list = (ArrayList)FilterResManager.getInstance().getResArr(res.m_filterIDArr, false);
		if(list != null && list.size() > 0)
		{
			int state = resolveStatus(list, null);
			if(state == 201)
			{
				return 0;
			}
			else
			{
				return 2;
			}
		}
		else
		{
			return 1;
		}
	}

	public static int getFrameStatus(Context context, int themeId)
	{
		ThemeRes res = findThemeRes(context, themeId);
		if(res == null)
		{
			return 1;
		}

		ArrayList<FrameRes> list = ExResManager.getInstance().getResArr(res.m_frameIDArr, false);
		if(list != null && list.size() > 0)
		{
			int state = resolveStatus(list, null);
			if(state == 201)
			{
				return 0;
			}
			else
			{
				return 2;
			}
		}
		else
		{
			return 1;
		}
	}

	public static int getGlassStatus(Context context, int themeId)
	{
		ThemeRes res = findThemeRes(context, themeId);
		if(res == null)
		{
			return 1;
		}

		ArrayList<GlassRes> list = (ArrayList)FontResMgr.getInstance().getResArr(res.m_glassIDArr);
		if(list != null && list.size() > 0)
		{
			int state = resolveStatus(list, null);
			if(state == 201)
			{
				return 0;
			}
			else
			{
				return 2;
			}
		}
		else
		{
			return 1;
		}
	}

	public static int getMakeupStatus(Context context, int themeId)
	{
		ThemeRes res = findThemeRes(context, themeId);
		if(res == null)
		{
			return 1;
		}

		// A theme of type 4 reports 0 for makeup without looking at its makeup list.
		if(res.m_type == 4)
		{
			return 0;
		}
		ArrayList<MakeupRes> list = (ArrayList)MakeupGroupMgr.getInstance().getResArr(res.m_makeupIDArr);
		if(list != null && list.size() > 0)
		{
			int state = resolveStatus(list, null);
			if(state == 201)
			{
				return 0;
			}
			else
			{
				return 2;
			}
		}
		else
		{
			return 1;
		}
	}

	public static int getMosaicStatus(Context context, int themeId)
	{
		ThemeRes res = findThemeRes(context, themeId);
		if(res == null)
		{
			return 1;
		}

		ArrayList<MosaicRes> list = (ArrayList)FrameResMgr.getInstance().getResArr(res.m_mosaicIDArr);
		if(list != null && list.size() > 0)
		{
			int state = resolveStatus(list, null);
			if(state == 201)
			{
				return 0;
			}
			else
			{
				return 2;
			}
		}
		else
		{
			return 1;
		}
	}

	public static int getFrame2Status(Context context, int themeId)
	{
		ThemeRes res = findThemeRes(context, themeId);
		if(res == null)
		{
			return 1;
		}

		ArrayList<FrameExRes> list = (ArrayList)Frame2ResMgr.getInstance().getResArr(res.m_sFrameIDArr, false);
		if(list != null && list.size() > 0)
		{
			int state = resolveStatus(list, null);
			if(state == 201)
			{
				return 0;
			}
			else
			{
				return 2;
			}
		}
		else
		{
			return 1;
		}
	}

	// 201: 列表为空或全部为 type 4, 202: 有锁定, 203: 全部可用, 204: 混合
	public static int resolveStatus(ArrayList<? extends BaseRes> resList, ArrayList<Integer> resIds)
	{
		// The counters are reset first, so a null or empty list returns 201 with all three at
		// zero.
		availableCount = typeFourCount = blockedCount = 0;

		int state;

		if(resList == null || resList.size() == 0)
		{
			return 201;
		}

		for(BaseRes r : resList)
		{
			// Only type-4 entries can be blocked, since getUnlockState returns 0 for every other
			// type. Unlocked type-4 entries are counted apart and are never added to resIds.
			if(getUnlockState(r) != 0)
			{
				// 锁定
				++blockedCount;
			}
			else
			{
				if(r.m_type == 4)
				{
					typeFourCount++;
				}
				else
				{
					// 可用
					++availableCount;

					if(resIds != null)
					{
						resIds.add(r.m_id);
					}
				}
			}
		}

		// Any blocked entry gives 202. Otherwise 203 needs every entry to be available, and 201
		// needs every entry to be an unlocked type 4. Example: two ordinary entries and one
		// unlocked type-4 entry give available 2, typeFour 1 and size 3, which is 204.
		if(blockedCount != 0)
		{
			state = 202;
		}
		else
		{
			if(availableCount == resList.size())
			{
				state = 203;
			}
			else if(typeFourCount == resList.size())
			{
				state = 201;
			}
			else
			{
				state = 204;
			}
		}

		return state;
	}

	public static int getUnlockState(BaseRes res)
	{
		// For type 4, the value of MaterialConfig.hasResource for the id and runtime class is
		// returned as is, and resolveStatus counts any nonzero value as blocked. Null and every
		// other type give 0.
		if(res != null && res.m_type == 4)
		{
            return MaterialConfig.getInstance().hasResource(res.m_id, res.getClass());
		}

		return 0;
	}

	public static void showAllDoneTip(Context context, ThemeRes themeRes)
	{
		// A null theme yields an empty list, so nothing is submitted.
		ArrayList<DownloadItem> items = buildThemeItems(context, themeRes);
		if(items != null)
		{
			int size = items.size();
			if(size > 0)
			{
				int doneCount = 0;
				for(int i = 0; i < size; i++)
				{
					DownloadItem item = items.get(i);
					if(item.state == 203)
					{
						doneCount++;
					}
				}

				// Credits are submitted only when every built item is fully available (203). A
				// theme with no categories submits nothing, because size is 0.
				if(doneCount == size)
				{
					// 组合特效全部可用时提交积分
					String uri = "beauty_camera14t" + themeRes.m_id;
					CreditsUtil.submitCreditsAsync(uri, PocoApplication.create().getContext(), R.integer.积分_首次使用新素材);
				}
			}
		}
	}

	public static void reportDownloadStat(ResType resType, ThemeRes itemRes)
	{
		// Null arguments and types outside the eight listed do nothing. The theme's m_tjId is
		// passed as a decimal string.
		if(resType != null && itemRes != null)
		{
			switch(resType)
			{
				case FRAME:
					MyBeautyStat.onDownloadRes(MyBeautyStat.DownloadType.相框, false, "" + itemRes.m_tjId);
					break;
				case DECORATE:
					MyBeautyStat.onDownloadRes(MyBeautyStat.DownloadType.贴图, false, "" + itemRes.m_tjId);
					break;
				case MAKEUP_GROUP:
					MyBeautyStat.onDownloadRes(MyBeautyStat.DownloadType.彩妆, false, "" + itemRes.m_tjId);
					break;
				case MOSAIC:
					MyBeautyStat.onDownloadRes(MyBeautyStat.DownloadType.马赛克, false, "" + itemRes.m_tjId);
					break;
				case GLASS:
					MyBeautyStat.onDownloadRes(MyBeautyStat.DownloadType.毛玻璃, false, "" + itemRes.m_tjId);
					break;
				case BRUSH:
					MyBeautyStat.onDownloadRes(MyBeautyStat.DownloadType.指尖魔法, false, "" + itemRes.m_tjId);
					break;
				case FRAME2:
					MyBeautyStat.onDownloadRes(MyBeautyStat.DownloadType.简约边框, false, "" + itemRes.m_tjId);
					break;
				case FILTER:
					MyBeautyStat.onDownloadRes(MyBeautyStat.DownloadType.滤镜, false, "" + itemRes.m_tjId);
					break;
			}
		}
	}


	public static ThemeRes findThemeRes(Context context, int id)
	{
		// Linear scan of the theme list by m_id. The first match wins, and null is returned when
		// the list is missing or nothing matches.
		ThemeRes target = null;

		ArrayList<ThemeRes> list = ShapeResMgr.getInstance().getThemeList();
		if(list == null)
		{
			return null;
		}

		for(int i = 0, size = list.size(); i < size; i++)
		{
			ThemeRes res = list.get(i);
			if(res.m_id == id)
			{
				target = res;
				break;
			}
		}

		return target;
	}

	public static int getAvailableCount()
	{
		// Reflects only the most recent resolveStatus call from any caller, so read it straight
		// after the call it is meant for.
		return availableCount;
	}

	public static int getBrushStatus(Context context, int themeId)
	{
		// Same 1/0/2 scheme as the other getters, over the brush list that BgmResMgr supplies.
		ThemeRes res = findThemeRes(context, themeId);
		if(res == null)
		{
			return 1;
		}

		ArrayList<BrushRes> list = (ArrayList)BgmResMgr.getInstance().getResArr(res.m_brushIDArr, false);
		if(list != null && list.size() > 0)
		{
			int state = resolveStatus(list, null);
			if(state == 201)
			{
				return 0;
			}
			else
			{
				return 2;
			}
		}
		else
		{
			return 1;
		}
	}
}
