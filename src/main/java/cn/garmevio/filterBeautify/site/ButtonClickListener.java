/*
 * Handles presses and clicks on the page's bottom-bar buttons and routes each click, by view
 * identity, to closing, sharing, opening the editor, confirming or picking a random filter. Share,
 * editor and confirm either reuse the file at page.imagePath or capture a new frame. To capture,
 * they install a callback on glView, show the loading state and request a save, and that callback
 * does the rest.
 */
package cn.garmevio.filterBeautify.site;

import android.view.View;

import cn.garmevio.statistics.MyBeautyStat;
import cn.garmevio.statistics.StatTracker;
import cn.garmevio.utils.AssetUtils;
import cn.garmevio.utils.ScaleTouchListener;

import my.zaldeZo.R;

class ButtonClickListener extends ScaleTouchListener
{
	final FilterBeautifyPageV3 page;

	ButtonClickListener(FilterBeautifyPageV3 page)
	{
		this.page = page;
	}

	@Override
	public void onPressStateChanged(View v)
	{
		super.onPressStateChanged(v);
		// Release gives drag gestures back to dragContainer, which onPressed blocked while the
		// button was held.
		page.dragContainer.setUIEnable(true);
	}

	@Override
	public void onPressed(View v)
	{
		super.onPressed(v);
		page.dragContainer.setUIEnable(false);
	}

	@Override
	public void onClick(View v)
	{
		// Clicks are ignored while the page cannot go back or while either seek-bar value panel is
		// showing.
		if(!page.canGoBack) {
			return;
		}

		if(page.circlePanel2.isVisible() || page.circlePanel.isVisible()) {
			return;
		}

		if(v == page.farRightButton) {    // 关闭
			page.setLoadingVisible(true);
			page.onCloseClick();
		} else if(v == page.rightButton) {    // 打开/关闭第2层UI
			page.clickListener.onClick(page.filterToggleButton);
		} else if(v == page.shareButton) {    // 分享
			MyBeautyStat.onClickByRes(2131822825);
			// The pending tailor stat is reported once and then cleared, so a later share does not
			// report it again.
			if(page.tailorInfo != null && page.tailorInfo.key != null) {
				MyBeautyStat.onTailorStat(page.tailorInfo.type, page.tailorInfo.key, page.tailorInfo.value,
						page.tailorInfo.category, page.tailorInfo.extraInfo);
				page.tailorInfo = null;
			}

			if(AssetUtils.isFileExist(page.imagePath)) {
				page.showSharePage();
			} else {
				if(page.glView != null) {
					// The callback is set before getSave so the captured frame reaches it, and on
					// the normal path it hides the loading state again.
					page.glView.setCaptureCallback(new SaveWatermarkCallback(this));
					page.setLoadingVisible(true);
					page.glView.getSave();
				}
			}
		} else if(v == page.leftButton) {
			MyBeautyStat.onClickByRes(2131822830);
			StatTracker.trackResId(page.getContext(), R.integer.拍照_预览_美颜美化按钮);
			page.setOnRestoreParams();

			if(page.glView != null) {
				page.glView.setCaptureCallback(new SaveTempCallback(this));
				page.setLoadingVisible(true);
				page.glView.getSave();
			}
		} else if(v == page.centerButton) {
			MyBeautyStat.onClickByRes(2131822829);
			StatTracker.trackResId(page.getContext(), R.integer.拍照_预览_确认);
			if(page.tailorInfo != null && page.tailorInfo.key != null) {
				MyBeautyStat.onTailorStat(page.tailorInfo.type, page.tailorInfo.key,
						page.tailorInfo.value, page.tailorInfo.category, page.tailorInfo.extraInfo);
				page.tailorInfo = null;
			}

			page.reportStats();
			if(! AssetUtils.isFileExist(page.imagePath)) {
				if(page.glView != null) {
					page.glView.setCaptureCallback(new SaveApplyCallback(this));
					page.setLoadingVisible(true);
					page.glView.getSave();
				}
			} else {
				page.saveAndNavigate(page.imagePath);
			}
		} else {
			if(v == page.panelToggle) {
				MyBeautyStat.onClickByRes(2131822839);
				// The tag must already hold a Boolean, set by the FilterPageListener seek-bar
				// callbacks. A random filter is picked only while the tag is true and no filter
				// press is pending.
				if((Boolean) page.panelToggle.getTag() && !page.isLoadingFilter &&
						page.canGoBack && page.colorFilterHelper != null && page.filterAdapter != null) {
					int currentId = page.colorFilterHelper.pickRandomItem();
					page.filterAdapter.selectById(currentId, true, true);
				}
			}
		}
	}
}
