/*
 * Reacts to a tap in the mosaic material list. Two special ids lead elsewhere: -14 opens the
 * download page and -15 starts unlocking a recommended resource. A newly chosen material becomes
 * the brush if it is ready, or goes to unlock or download otherwise. In rubber, forced or custom
 * mode the page then returns to normal paint state.
 */
package cn.garmevio.mosaic;

import android.graphics.Bitmap;

import cn.garmevio.flags.PreferenceUtils;
import cn.garmevio.imagecore.Utils;
import cn.garmevio.recycleview.AbsAdapter;
import cn.garmevio.resource.LockRes;
import cn.garmevio.resource.MakeupConfig;
import cn.garmevio.resource.MaterialConfig;
import cn.garmevio.resource.MosaicRes;
import cn.garmevio.resource.RecommendRes;
import cn.garmevio.resource.ResType;
import cn.garmevio.statistics.StatTracker;
import cn.garmevio.tianutils.BitmapScaler;
import cn.garmevio.tianutils.ScreenUtils;
import cn.garmevio.widget.recycle.RecommendAdapter;

import java.util.ArrayList;

import my.zaldeZo.R;

class MosaicItemClickListener implements AbsAdapter.ItemListener {
	final MosaicPage page;

	MosaicItemClickListener(MosaicPage page) {
		this.page = page;
	}

	@Override
	public void onItemClick(AbsAdapter.ItemData data, int position)
	{
		// auto_back is true in rubber or forced mode and otherwise follows customMode; when true,
		// the end of this method leaves rubber and size mode.
		boolean auto_back = false;
		if(this.page.rubberMode || this.page.forceAutoBack)
		{
			auto_back = true;
		}
		else {
			auto_back = this.page.customMode;
		}

		// The special entries are only handled while uiEnabled, and their early returns skip the
		// auto-back reset at the end.
		if(this.page.uiEnabled && data.id == -14)
		{
			StatTracker.trackResId(page.getContext(), R.integer.修图_素材美化_马赛克_下载更多);
			page.openDownloadMore(ResType.MOSAIC);
			return;
		}
		//推荐去解锁
		else if(this.page.uiEnabled && data.id == -15)
		{
			RecommendAdapter.ItemInfo itemInfo = (RecommendAdapter.ItemInfo)data;
			ArrayList<RecommendRes> lockResList = (ArrayList<RecommendRes>)itemInfo.extra;
			RecommendRes res = null;
			// Only the first resource in the extra list is unlocked; a null or empty list, or a
			// missing ad controller, does nothing.
			if(lockResList != null && lockResList.size() > 0)
			{
				res = lockResList.get(0);
			}

			if(res != null && page.adRecoController != null)
			{
				page.unLock(page.adRecoController, res, ResType.MOSAIC.GetValue());
			}
			return;
		}

		// Tapping the item that is already selected skips this block but still reaches the
		// auto-back reset.
		if(this.page.uiEnabled && this.page.selectedId != data.id)
		{
			RecommendAdapter.ItemInfo itemInfo = (RecommendAdapter.ItemInfo)data;
			switch(itemInfo.style)
			{
				case NORMAL:
					// Choosing a material clears the custom button icon and records the id as both
					// selected and clicked.
					page.customBtn.setCircleIcon(null);
					page.selectedId = data.id;
					page.clickedId = page.selectedId;

					Bitmap icon = Utils.DecodeImage(page.getContext(), ((MosaicRes)itemInfo.extra).m_icon, 0, -1, -1, -1);
					if(icon != null)
					{
						// The decoded icon is scaled to toPx(34) on each side for the button; if
						// decoding fails, the button and paint icons keep their previous state.
						page.mosaicBtn.setCircleIcon(BitmapScaler.scale(icon, ScreenUtils.toPx(34), ScreenUtils.toPx(34), 512, 0, Bitmap.Config.ARGB_8888));
						page.setPaintIcon(icon, true);
					}

					//开始绘制
					Bitmap res = Utils.DecodeImage(page.getContext(), ((MosaicRes)itemInfo.extra).m_img, 0, -1, -1, -1);
					page.mosaicView.setDoodleType(res, (MosaicRes) itemInfo.extra);
					break;
				// NEW items are handled exactly like NORMAL ones.
				case NEW:
					page.customBtn.setCircleIcon(null);
					page.selectedId = data.id;
					page.clickedId = page.selectedId;

					Bitmap _icon = Utils.DecodeImage(page.getContext(), ((MosaicRes)itemInfo.extra).m_icon, 0, -1, -1, -1);
					if(_icon != null)
					{
						page.mosaicBtn.setCircleIcon(BitmapScaler.scale(_icon, ScreenUtils.toPx(34), ScreenUtils.toPx(34), 512, 0, Bitmap.Config.ARGB_8888));
						page.setPaintIcon(_icon, true);
					}
					//开始绘制
					Bitmap res2 = Utils.DecodeImage(page.getContext(), ((MosaicRes)itemInfo.extra).m_img, 0, -1, -1, -1);
					page.mosaicView.setDoodleType(res2, (MosaicRes) itemInfo.extra);
					break;
				case NEED_DOWNLOAD:
					boolean needCheck = itemInfo.isLock;
					// A locked item whose unlock tag is still stored goes to unlock, using the
					// matching lock entry with a non-zero share type; any other item is
					// downloaded.
					if(needCheck && PreferenceUtils.hasTag(page.getContext(), "mosaic_paint_unlock_id_" + itemInfo.id))
					{
						ArrayList<LockRes> lockResList = MakeupConfig.getInstance().getLockList();
						if(lockResList != null)
						{
							for(LockRes curRes : lockResList)
							{
								if(curRes.m_id == itemInfo.id && curRes.m_shareType != 0 && PreferenceUtils.hasTag(page.getContext(), "mosaic_paint_unlock_id_" + curRes.m_id))
								{
									if(page.adRecoController != null){
										page.unLock(page.adRecoController, curRes, 0);
									}
									break;
								}
							}
						}
					}
					else
					{
						// clickedId is set before the download starts, and the item shows the
						// loading style while the download runs.
						page.clickedId = itemInfo.id;
						MaterialConfig.getInstance().loadAppendWrapped((MosaicRes)itemInfo.extra, new MosaicResDownloadListener(MosaicItemClickListener.this));
						page.listAdapter.setItemStyle(data.id, RecommendAdapter.ItemInfo.Style.LOADING);
					}
					break;
			}
		}
		if(auto_back)
		{
			// rubberMode is cleared before the view receives it, and sizeMode is reset only after
			// showSizeMode has used its old value.
			page.rubberMode = false;
			page.onRubberClick(false, false);
			page.showSizeMode(page.sizeMode, false);
			page.mosaicView.setRubberMode(page.rubberMode);
			page.setDrawPaintSize(page.paintSize);
			page.mosaicView.showPaintSize(false);
			page.uiEnabled = true;
			page.sizeMode = false;
		}
	}

	@Override
	public void onItemPressed(AbsAdapter.ItemData data, int position) {

	}

	@Override
	public void onItemLongPress(AbsAdapter.ItemData data, int position) {

	}
}
