/*
 * Switches the BgmUIV2 between two modes: the center button shows the music list, and the side
 * button shows the control panel. Each click logs a statistic and updates both buttons' states.
 * onFoldChanged reaches the callback only when the new fold state differs from uiv.folded. Clicks
 * are ignored while btnClickable is false.
 */
package cn.garmevio.camera3.ui.bgm;

import android.view.View;

import cn.garmevio.statistics.MyBeautyStat;

/**
 * 按钮点击监听类
 */
class BgmUIV2ClickListener implements View.OnClickListener
{
	final BgmUIV2 uiv;

	BgmUIV2ClickListener(BgmUIV2 uiv)
	{
		this.uiv = uiv;
	}

	@Override
	public void onClick(View v)
	{
		if(!uiv.btnClickable)
		{
			return;
		}

		if(v == uiv.centerButton)
		{
			MyBeautyStat.onClickByRes(R.string.ztj_statistical_camera_bg_music);
			if(uiv.useSideButton)
			{
				if(uiv.callback != null && uiv.folded)
				{
					uiv.callback.onFoldChanged(false);
				}
				uiv.centerButton.setBtnStatus(true, false);
				uiv.listContainer.setVisibility(View.VISIBLE);
			}else if(uiv.centerButton.isFolded())
			{
				if(uiv.callback != null && uiv.folded)
				{
					uiv.callback.onFoldChanged(false);
				}
				uiv.centerButton.setBtnStatus(true, false);
				uiv.listContainer.setVisibility(View.VISIBLE);
			}else
			{
				if(uiv.callback != null && !uiv.folded)
				{
					uiv.callback.onFoldChanged(true);
				}
				uiv.centerButton.setBtnStatus(true, true);
			}

			// The center button now owns the mode. The side button is shown inactive with the same
			// fold state, and the control panel is hidden.
			uiv.useSideButton = false;
			uiv.sideButton.setBtnStatus(false, uiv.centerButton.isFolded());
			uiv.panel.setVisibility(View.GONE);
		}else if(v == uiv.sideButton)
		{
			MyBeautyStat.onClickByRes(R.string.ztj_statistical_camera_music_control);
			// In side-button mode the side button toggles between folded and unfolded; only
			// unfolding shows the panel again.
			if(uiv.useSideButton)
			{
				if(uiv.sideButton.isFolded())
				{
					if(uiv.callback != null && uiv.folded)
					{
						uiv.callback.onFoldChanged(false);
					}
					uiv.sideButton.setBtnStatus(true, false);
					uiv.panel.setVisibility(View.VISIBLE);
				}else
				{
					if(uiv.callback != null && !uiv.folded)
					{
						uiv.callback.onFoldChanged(true);
					}
					uiv.sideButton.setBtnStatus(true, true);
				}
			}else
			{
				if(uiv.callback != null && uiv.folded)
				{
					uiv.callback.onFoldChanged(false);
				}
				uiv.sideButton.setBtnStatus(true, false);
				uiv.panel.setVisibility(View.VISIBLE);
			}

			// The side button now owns the mode. The center button mirrors its fold state as
			// inactive, and the list is hidden.
			uiv.useSideButton = true;
			uiv.centerButton.setBtnStatus(false, uiv.sideButton.isFolded());
			uiv.listContainer.setVisibility(View.GONE);
		}
	}
}
