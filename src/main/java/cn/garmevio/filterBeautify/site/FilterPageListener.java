/*
 * Reacts to the filter strip. The strength seek bar drives the filter alpha and its floating value
 * panel. Clicks on list entries apply a filter, the original photo, the blur and vignette flags,
 * the manage screen or a recommendation. A press sets page.isLoadingFilter and the following click
 * clears it, and the ButtonClickListener random pick is blocked while it is set. Seek-bar
 * visibility also drives panelToggle, whose Boolean tag that random pick reads.
 */
package cn.garmevio.filterBeautify.site;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;

import cn.garmevio.camera3.util.ScreenAdapter;
import cn.garmevio.filter4.recycle.FilterAdapter;
import cn.garmevio.makeup.MySeekBar;
import cn.garmevio.recycleview.AbsAdapter;
import cn.garmevio.recycleview.BaseExAdapter;
import cn.garmevio.resource.FilterGroupRes;
import cn.garmevio.resource.FilterRes;
import cn.garmevio.resource.FilterResManager;
import cn.garmevio.resource.RecommendRes;
import cn.garmevio.resource.ResType;
import cn.garmevio.resource.ResUtils;
import cn.garmevio.statistics.MyBeautyStat;
import cn.garmevio.statistics.StatTracker;
import cn.garmevio.tianutils.BitmapLoader;
import cn.garmevio.tianutils.ScreenUtils;
import cn.garmevio.utils.BlurUtil;

import java.util.ArrayList;

import my.zaldeZo.R;

class FilterPageListener implements FilterAdapter.SeekBarListener
{
	final FilterBeautifyPageV3 page;

	FilterPageListener(FilterBeautifyPageV3 page)
	{
		this.page = page;
	}

	// ==================== SeekBar回调 ====================

	@Override
	public void onStartTrackingTouch(MySeekBar bar)
	{
		page.hidePanel(page.circlePanel2);
		// Hides the value panel and applies the current strength at once, so a tap without a drag
		// still takes effect.
		page.applyFilterAlpha(bar.getProgress(), true);
		page.setFilterSeekBarProgress(bar.getProgress());
		page.glView.setUIEnable(true);
	}

	@Override
	public void onProgressChanged(MySeekBar bar, int progress)
	{
		// Clears the saved image path, because the file saved earlier no longer matches the
		// strength being changed.
		page.imagePath = null;
		// x places the value panel over the thumb as the list offsets plus the bar's left edge
		// plus the travelled share of its range. With startMargin 20, itemSpacing 10, a scaled
		// offset of 15, left 40, max distance 500 and progress 50, x = 20 + 20 + 15 + 40 + 250 =
		// 345.
		float x = page.filterHelper.startMargin + 2 * page.filterHelper.itemSpacing + ScreenAdapter.scaleFor720(15) +
				bar.getLeft() + bar.getMaxDistans() * progress / 100f;
		float y = page.circlePanel2.getHeight() / 2f - ScreenAdapter.scaleFor1280(3);
		page.showPanelValue(page.circlePanel2, progress, x, y);
		page.applyFilterAlpha(progress, true);
	}

	@Override
	public void onStopTrackingTouch(MySeekBar bar)
	{
		float x = page.filterHelper.startMargin + 2 * page.filterHelper.itemSpacing + ScreenAdapter.scaleFor720(15) +
				bar.getLeft() + bar.getMaxDistans() * bar.getProgress() / 100f;
		float y = page.circlePanel2.getHeight() / 2f - ScreenAdapter.scaleFor1280(3);
		page.showPanelValue(page.circlePanel2, bar.getProgress(), x, y);
		page.applyFilterAlpha(bar.getProgress(), true);
		page.glView.setUIEnable(false);
	}

	@Override
	public void onSeekBarStop(MySeekBar bar)
	{
		page.panelToggle.setVisibility(View.GONE);
		// The tag mirrors the visibility, so the random pick in ButtonClickListener stays off
		// while the toggle is hidden.
		page.panelToggle.setTag(false);
		page.dragContainer.setUIEnable(false);
	}

	@Override
	public void onSeekBarToggled(MySeekBar bar, boolean isVisible)
	{
		// While the seek bar is visible the toggle is hidden and its tag is false, and when the
		// bar hides both flip.
		page.panelToggle.setVisibility(isVisible ? View.GONE : View.VISIBLE);
		page.panelToggle.setTag(!isVisible);
		page.dragContainer.setUIEnable(true);
		page.hidePanel(page.circlePanel2);
	}

	// ==================== 列表回调 ====================

	@Override
	public void onItemPressed(AbsAdapter.ItemData item, int position)
	{
	}

	@Override
	public void onExItemPressed(BaseExAdapter.ExItem item, int arrayIndex, int position)
	{
		// Marks a filter press as pending until onItemRelease clears it when the click arrives.
		page.isLoadingFilter = true;
	}

	// The adapter reports no release: a click follows it.
	public void onItemRelease(BaseExAdapter.ExItem item, int arrayIndex, int position)
	{
		page.isLoadingFilter = false;
	}

	@Override
	public void onExItemLongPress(BaseExAdapter.ExItem item, int arrayIndex, int position)
	{
	}

	@Override
	public void onExItemClick(BaseExAdapter.ExItem item, int arrayIndex, int position)
	{
		// The release runs first, so isLoadingFilter is cleared even when item is null.
		onItemRelease(item, arrayIndex, position);
		if(item == null) {
			return;
		}

		// childIds[0] holds the entry kind. -12 to -15 are special entries, and any other value is a
		// filter group.
		int type = item.childIds[0];
		switch(type) {
			case -14: {
				// 点击了管理按钮
				StatTracker.trackResId(page.getContext(), R.integer.拍照_预览_滤镜_预览_滤镜下载更多);
				MyBeautyStat.onClickByRes(2131822836);
				if(page.pageSite != null) {
					page.pageSite.openFilterManage(page.getContext(), ResType.FILTER);
				}
				break;
			}
			case -12: {
				// 点击原片
				MyBeautyStat.onClickByRes(2131822835);
				// Nothing happens when the original entry already matches the current id.
				if(page.filterResId != item.id) {
					page.filterResId = 0;
					FilterRes res = null;
					// The resource comes from the entry's extra when that is a FilterRes,
					// otherwise from the manager's list by id 0.
					if(item instanceof FilterAdapter.OriginalInfo) {
						Object val = ((FilterAdapter.OriginalInfo) item).extra;
						if(val instanceof FilterRes) {
							res = (FilterRes) val;
						}
					}
					if(res == null) {
						ArrayList resList = (ArrayList) FilterResManager.getInstance().getResList(page.getContext(), null);
						res = (FilterRes) ResUtils.removeById(resList, 0);
					}
					page.filterAdapter.clearSelection();
					page.materialId = page.getResources().getInteger(R.integer.拍照_预览_滤镜_预览_滤镜_原图);
					page.applyFilterRes(res, true);
					// Row 0 is the head entry, refreshed so its pinned and hidden marks match
					// page.isBlur and page.isDark.
					if(page.filterItems != null && page.filterItems.size() > 0) {
						FilterAdapter.ItemInfo info = page.filterItems.get(0);
						if(info instanceof FilterAdapter.HeadInfo) {
							((FilterAdapter.HeadInfo) info).pinned = page.isBlur;
							((FilterAdapter.HeadInfo) info).hidden = page.isDark;
							if(page.filterAdapter != null) {
								page.filterAdapter.notifyItemChanged(0);
							}
						}
					}
				}
				break;
			}
			default: {
				// Position 0 is skipped, and a click on the current filter does nothing. Position
				// indexes childIds directly but m_group one lower, so position 3 reads childIds[3]
				// and m_group.get(2).
				if(position > 0 && page.filterResId != item.childIds[position]) {
					page.filterResId = item.childIds[position];
					FilterRes res = null;
					if(item instanceof FilterAdapter.ItemInfo) {
						Object val = ((FilterAdapter.ItemInfo) item).extra;
						if(val instanceof FilterGroupRes && ((FilterGroupRes) val).m_group != null) {
							res = ((FilterGroupRes) val).m_group.get(position - 1);
						}
					}
					// When the group gives nothing, the id is looked up in the manager. If that
					// also fails, filterResId is still updated but no filter is applied.
					if(res == null) {
						res = FilterResManager.getInstance().findRes(page.filterResId);
					}
					if(res != null) {
						page.isDark = res.m_isHasvignette;    // 根据暗角状态更新open暗角选项
						page.materialId = res.m_tjId;
						page.applyFilterRes(res, true);
					}
					if(page.filterItems != null && page.filterItems.size() > 0) {
						FilterAdapter.ItemInfo info = page.filterItems.get(0);
						if(info instanceof FilterAdapter.HeadInfo) {
							((FilterAdapter.HeadInfo) info).pinned = page.isBlur;
							((FilterAdapter.HeadInfo) info).hidden = page.isDark;
							if(page.filterAdapter != null) {
								page.filterAdapter.notifyItemChanged(0);
							}
						}
					}
				}
				break;
			}
			case -13: {
				// 模糊或者暗角
				FilterAdapter.HeadInfo info = (FilterAdapter.HeadInfo) item;
				boolean pinned = info.pinned;
				boolean hidden = info.hidden;
				page.isBlur = pinned;
				page.isDark = hidden;
				page.setBlurDark(pinned, hidden, true);
				if(page.isBlur != pinned) {
					MyBeautyStat.onClickByRes(2131822838);
				}
				if(page.isDark != hidden) {
					MyBeautyStat.onClickByRes(2131822834);
				}
				break;
			}
			case -15: {
				MyBeautyStat.onClickByRes(2131822837);
				// The entry's extra must be a list whose first element is the RecommendRes to
				// show, and a null or empty list shows nothing.
				ArrayList<Object> extra = (ArrayList<Object>) ((FilterAdapter.ItemInfo) item).extra;
				RecommendRes recommendRes = null;
				if(extra != null && extra.size() > 0) {
					recommendRes = (RecommendRes) extra.get(0);
				}
				if(recommendRes != null) {
					page.initBeautyHelper();
					Bitmap bitmap = null;
					if(recommendRes.m_showImg != null) {
						// The preview image is either a file path or a resource id, and each is
						// decoded its own way.
						if(recommendRes.m_showImg instanceof String) {
							bitmap = BitmapFactory.decodeFile((String) recommendRes.m_showImg, new BitmapFactory.Options());
						} else if(recommendRes.m_showImg instanceof Integer) {
							bitmap = BitmapFactory.decodeResource(page.getResources(),
									(Integer) recommendRes.m_showImg);
						}
						Bitmap result = BitmapLoader.scaleBitmap(bitmap, 0, 0, 512, ScreenUtils.screenWidth / 8,
								ScreenUtils.screenHeight / 8, Bitmap.Config.ARGB_8888);
						// The scaled bitmap is copied unless it is already a mutable ARGB_8888
						// bitmap, so applyBitmap always receives that form.
						if(result != null && ! result.isRecycled() && (result.getConfig() != Bitmap.Config.ARGB_8888 || ! result.isMutable())) {
							result = result.copy(Bitmap.Config.ARGB_8888, true);
						}
						page.beautyHelper.applyBitmap(result, true);
					} else {
						Integer color = 0x33000000;
						float blurRadius = 0.6f;
						// Without a preview image, a blurred copy of page.showBmp is passed to the
						// helper instead.
						Bitmap result = BlurUtil.sBlurEffectOrder(page.getContext(), page.showBmp, 23, color, blurRadius);
						page.beautyHelper.applyBitmap(result, false);
					}
					page.beautyHelper.showResource(recommendRes, ResType.FILTER.GetValue());
					page.beautyHelper.addToLayout(page);
				}
				break;
			}

		}
	}

	@Override
	public void onItemLongPress(AbsAdapter.ItemData item, int position)
	{
	}

	@Override
	public void onItemClick(AbsAdapter.ItemData item, int position)
	{
	}
}
