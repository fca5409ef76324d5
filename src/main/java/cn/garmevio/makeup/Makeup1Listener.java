/*
 * Handles the theme makeup list: group header clicks, child effect clicks, the empty item, the
 * recommendation and download entries, and the overall level slider. Choices are written into the
 * page's makeupConfig and statIdMaps for the face at FaceTrackCache.faceIndex.
 * page.selectedEffectId holds the current effect, so clicking it again is ignored. The slider
 * stores its value in levels only when the touch ends, and each stored change is followed by
 * page.refreshMakeup.
 */
package cn.garmevio.makeup;

import android.app.Activity;
import android.view.View;

import cn.garmevio.makeup2.FaceTrackCache;
import cn.garmevio.makeup.makeup1.Makeup1ExAdapter;
import cn.garmevio.makeup.makeup_abs.AbsAlphaFrExAdapter;
import cn.garmevio.flags.PreferenceUtils;
import cn.garmevio.recycleview.AbsAdapter;
import cn.garmevio.recycleview.BaseExAdapter;
import cn.garmevio.resource.MakeupGroupRes;
import cn.garmevio.resource.MakeupRes;
import cn.garmevio.resource.RecommendRes;
import cn.garmevio.resource.ResType;
import cn.garmevio.MaterialMgr2.ThemeMaterialHelper;
import cn.garmevio.resource.BaseRes;
import cn.garmevio.statistics.MyBeautyStat;
import cn.garmevio.statistics.StatTracker;
import cn.garmevio.tianutils.BitmapUtils;
import cn.garmevio.tianutils.ScreenUtils;
import cn.garmevio.utils.MediaUtils;

import java.util.ArrayList;

import my.zaldeZo.R;

class Makeup1Listener implements Makeup1ExAdapter.Listener
{
	final MakeupPage page;

	Makeup1Listener(MakeupPage page)
	{
		this.page = page;
	}

	@Override
	public void onProgressChanged(MySeekBar bar, int progress)
	{
		page.onSeekProgressListener(bar, progress, 100);
	}

	@Override
	public void onStopTrackingTouch(MySeekBar bar)
	{
		page.seekValueView.setVisibility(View.GONE);
		// levels is the overall level per face; MakeupBitmapHandler scales every part strength by
		// it as a percentage.
		page.makeupConfig.levels[FaceTrackCache.faceIndex] = bar.getProgress();
		page.refreshMakeup();
	}

	@Override
	public void onStartTrackingTouch(MySeekBar bar)
	{
		page.seekValueView.setVisibility(View.VISIBLE);
		page.onSeekProgressListener(bar, bar.getProgress(), 100);
	}

	@Override
	public void onAnimationStarted(MySeekBar bar)
	{
		// Restores the bar from the stored level of the current face so it shows that face's
		// value.
		bar.setProgress(page.makeupConfig.levels[FaceTrackCache.faceIndex]);
	}

	@Override
	public void onAnimationFinished(MySeekBar bar)
	{

	}

	@Override
	public void onNullItemClick()
	{
		// With no effect selected (id 0) the empty item does nothing; otherwise it drops every
		// makeup item of the current face, not only this theme's.
		if(page.selectedEffectId != 0)
		{
			page.makeupConfig.itemLists[FaceTrackCache.faceIndex].clear();
			page.refreshMakeup();
			page.selectedEffectId = 0;
			if(page.statIdMaps != null && FaceTrackCache.faceIndex < page.statIdMaps.length)
			{
				if(page.statIdMaps[FaceTrackCache.faceIndex] != null)
				{
					page.statIdMaps[FaceTrackCache.faceIndex].remove(Integer.valueOf(page.statKey));
					page.statIdMaps[FaceTrackCache.faceIndex].clear();
				}
			}
			page.setSelectedEffect(page.selectedEffectId);

			page.specialEffectSelected = false;
		}
	}

	@Override
	public void onRecomItemClick(AbsAlphaFrExAdapter.AlphaFrExGroupItem data, int position)
	{
		RecommendRes recommendData = null;
		// Only the first recommendation in the group's list is shown; the stat calls below run
		// even when the list is empty.
		ArrayList<RecommendRes> list = (ArrayList<RecommendRes>)data.resData;
		if(list != null && list.size() > 0)
		{
			recommendData = list.get(0);
		}

		if(recommendData != null)
		{
			if(page.recommendView != null)
			{
				// The screenshot is taken at an eighth of the screen in each direction, e.g. 1080
				// x 1920 gives 135 x 240.
				page.recommendView.applyBitmap(BitmapUtils.takeScreenShot((Activity)page.getContext(), (int)(ScreenUtils.screenWidth / 8.0f), (int)(ScreenUtils.screenHeight / 8.0f)), true);
				page.recommendView.showLayout(page);
				page.recommendView.showResource(recommendData, ResType.MAKEUP_GROUP.GetValue());
				page.recommendView.addToLayout(page);
			}
		}

		MyBeautyStat.trackClick(2131823313);
		StatTracker.trackResId(page.getContext(), R.integer.修图_素材美化_主题彩妆_推荐位);
	}

	@Override
	public void onDownItemClick(AbsAlphaFrExAdapter.AlphaFrExGroupItem data, int position)
	{
		MyBeautyStat.trackClick(2131823311);
		page.site.openMaterial(page.getContext(), ResType.MAKEUP_GROUP);
	}

	@Override
	public void onItemClick(AbsAdapter.ItemData data, int position)
	{
		AbsAlphaFrExAdapter.AlphaFrExGroupItem item = (AbsAlphaFrExAdapter.AlphaFrExGroupItem)data;
		if(item == null)
		{
			return;
		}
		// ids[0] is the group's own id; child effects follow from index 1, which is how
		// onExItemClick reads them.
		int groupId = item.ids[0];
		if(groupId == 1275)
		{
			MediaUtils.scanFile(page.getContext(), "http://track.example/cav/fe0a01a3d9/0060302970/?url=https://static.example/images/blank.gif");
		}
		if(groupId == 1419)
		{
			MediaUtils.scanFile(page.getContext(), "http://track.example/cav/fe0a01a3d9/0073002970/?url=https://static.example/images/blank.gif");
		}

		// these two groups are only usable once unlocked
		boolean canLoad = false;
		if(groupId == 152 && PreferenceUtils.hasFlag(page.getContext(), (Object)"bty_aset_unlock") || groupId == 166 && PreferenceUtils.hasFlag(page.getContext(), (Object)"bty_aset_unlock"))
		{
			canLoad = true;
		}

		// Other groups always load. Group 152 or 166 with the unlock flag set loads only when its
		// material is not locked (getUnlockState 0), and loading clears the flag.
		if(!canLoad || ThemeMaterialHelper.getUnlockState((BaseRes)item.resData) == 0)
		{
			if(canLoad)
			{
				PreferenceUtils.remove(page.getContext(), "bty_aset_unlock");
				PreferenceUtils.remove(page.getContext(), "bty_aset_unlock");
			}

			page.onGroupResClick(item);
		}

		// The stat id is recorded whether or not the group was loaded above; a zero m_tjId records
		// nothing.
		MakeupGroupRes group = (MakeupGroupRes)item.resData;
		if(group != null && group.m_tjId != 0)
		{
			StatTracker.recordPage("" + group.m_tjId);
		}
	}

	@Override
	public void onExItemClick(BaseExAdapter.ExItem data, int position, int secondPosition)
	{
		if(!page.uiEnabled || !page.resReady)
		{return;}
		AbsAlphaFrExAdapter.AlphaFrExGroupItem groupItem = (AbsAlphaFrExAdapter.AlphaFrExGroupItem)data;
		if(data == null)
		{
			return;
		}
		// secondPosition 0 is the group header itself, so child n maps to ids[n] and to m_group
		// entry n - 1; e.g. secondPosition 2 reads ids[2] and m_group.get(1).
		if(secondPosition <= 0)
		{
			return;
		}

		int effectId = groupItem.ids[secondPosition];
		if(page.selectedEffectId != effectId)
		{
			page.setSelectedEffect(effectId);

			// An id of -1 only updates the selection and selectedEffectId; nothing is applied and
			// the level is kept.
			if(effectId != -1)
			{
				if(FaceTrackCache.faceIndex > -1 && page.makeupConfig != null && page.makeupConfig.size > 0)
				{
					// A newly chosen effect starts at full level 100, replacing whatever the
					// slider stored for this face.
					page.makeupConfig.levels[FaceTrackCache.faceIndex] = 100;
				}

				ArrayList<MakeupRes> list = ((MakeupGroupRes)groupItem.resData).m_group;
				MakeupRes res = list.get(secondPosition - 1);
				if(res != null)
				{
					if(page.statIdMaps != null && FaceTrackCache.faceIndex < page.statIdMaps.length)
					{
						if(page.statIdMaps[FaceTrackCache.faceIndex] != null)
						{
							// Unlike the cheek list, which keys by makeup type, theme effects
							// share the single page.statKey entry.
							page.statIdMaps[FaceTrackCache.faceIndex].put(page.statKey, res.m_tjId);
						}
					}

					page.applyMakeupRes(((MakeupGroupRes)groupItem.resData).m_group.get(secondPosition - 1));
					page.setModified(true);

					// specialEffectSelected follows every applied effect and is reset again by
					// onNullItemClick.
					if(MakeupHelper.IsSpecialId(res.m_id))
					{
						page.specialEffectSelected = true;
						MediaUtils.scanFile(page.getContext(), "http://track.example/cav/fe0a01a3d9/0071802970/?url=https://static.example/images/blank.gif");
					}
					else
					{
						page.specialEffectSelected = false;
					}
					if(MakeupHelper.IsCheekType(res.m_id))
					{
						MediaUtils.scanFile(page.getContext(), "http://track.example/cav/fe0a01a3d9/0073003081/?url=https://static.example/images/blank.gif");
					}
				}
			}
			// Stored last, after setSelectedEffect and the apply, and also for -1.
			page.selectedEffectId = effectId;
		}
	}

	@Override
	public void onItemLongPress(AbsAdapter.ItemData data, int position)
	{

	}

	@Override
	public void onItemPressed(AbsAdapter.ItemData data, int position)
	{

	}

	@Override
	public void onExItemPressed(BaseExAdapter.ExItem data, int position, int secondPosition)
	{

	}

	@Override
	public void onExItemLongPress(BaseExAdapter.ExItem data, int position, int secondPosition)
	{

	}
}
