/*
 * On click, and only while the page's UI is enabled, closes the pop list and any no-face dialog,
 * marks the makeup as hidden, resets the makeup view and slides the point-change frame out.
 */
package cn.garmevio.makeup;

import android.view.View;

import cn.garmevio.tianutils.ScreenUtils;

class HideMakeupClickListener implements View.OnClickListener
{
	MakeupPage page;
	HideMakeupClickListener(MakeupPage _page)
	{
		page = _page;
	}

	@Override
	public void onClick(View v)
	{
		if(page.uiEnabled)
		{
			if(page.popList != null)
			{
				MakeupPage.setViewShown(page, page.popList, false);
			}
			if(page.noFaceDialog != null)
			{
				page.noFaceDialog.dismiss();
				// Cleared so that later checks see no dialog open.
				page.noFaceDialog = null;
			}
			page.makeupHidden = true;

			page.makeupView.resetView2();
			page.setBackMode(5);
			page.changePointFr.setUIFlag(7);

			page.setTitleFlag(2);
			MakeupPage.animateOut(page, page.changePointFr, ScreenUtils.scalePx(234), 0);
		}
	}
}
