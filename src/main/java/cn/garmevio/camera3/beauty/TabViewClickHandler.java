/*
 * Dispatches clicks on the view's reset text or reset button, hide button, save button and random
 * button. The clicked view is matched by identity, the matching action runs on the view, and a
 * statistics event is logged for some page types.
 */
package cn.garmevio.camera3.beauty;

import my.zaldeZo.R;
import android.view.View;

import cn.garmevio.camera3.beauty.page.FilterFramePager;
import cn.garmevio.statistics.MyBeautyStat;
import cn.garmevio.utils.ScaleTouchListener;

class TabViewClickHandler extends ScaleTouchListener{
	final BeautySelectorView view;

	TabViewClickHandler(BeautySelectorView view) {
		this.view = view;
	}

	@Override
		public void onClick(View v)
		{
			if(v == view.resetText || v== view.resetBtn)
			{
				if(view.pageCallback != null)
				{
					// Reset goes through pageCallback with false and the current tab type. The
					// statistics event is logged only on page type 1.
					view.pageCallback.onResetClicked(false, view.getCurrentTabType());
				}
				if(view.getPageType() == 1)
				{
					MyBeautyStat.onClickByRes(R.integer.拍照_720美妆页还原);
				}
			}
			else if(v == view.hideBtn)
			{
				view.onHideClick();
				int type = view.getPageType();
				if(type == 1)
				{
					MyBeautyStat.onClickByRes(R.integer.拍照_720美妆页隐藏);
				}
				else if(type == 2)
				{
					MyBeautyStat.onClickByRes(R.integer.拍照_720特效页隐藏);
				}
			}
			else if(v == view.saveBtn)
			{
				view.onSaveClick();
				if(view.getPageType() == 1)
				{
					MyBeautyStat.onClickByRes(R.integer.拍照_720美妆页舒张美妆);
				}
			}
			else if(v == view.randomBtn)
			{
				// Without a pager the click returns before any statistics event is logged.
				if(view.viewPager == null)
					return;
				if(view.getPageType() == 2)
				{
					MyBeautyStat.onClickByRes(R.integer.拍照_720贴图页摇一摇);
				}
				// A random filter is applied only when the filter page is present in the pager.
				final View v2 = view.viewPager.findViewWithTag("FilterFramePager");
				if(v2 != null && v2 instanceof FilterFramePager)
				{
					((FilterFramePager)v2).setRandomFilter();
				}
			}
		}
};
