/*
 * Switches the BgmUI between two modes: the center button shows the music list, and the side
 * button shows the control panel. Each click logs a statistic and updates both buttons' states.
 * onFoldChanged reaches the callback only when the new fold state differs from ui.folded. Clicks
 * are ignored while btnClickable is false.
 */
package cn.garmevio.camera3.ui.bgm;

import android.view.View;

import cn.garmevio.statistics.MyBeautyStat;

/**
 * 按钮点击监听类
 */
class BgmUIClickListener implements View.OnClickListener
{
	final BgmUI ui;

	BgmUIClickListener(BgmUI ui)
	{
		this.ui = ui;
	}

	@Override
	public void onClick(View v)
	{
		if(!ui.btnClickable)
		{
			return;
		}

		if(v == ui.centerButton)
		{
			MyBeautyStat.onClickByRes(R.string.ztj_statistical_camera_bg_music);
			if(ui.useSideButton)
			{
				if(ui.callback != null && ui.folded)
				{
					ui.callback.onFoldChanged(false);
				}
				ui.centerButton.setBtnStatus(true, false);
				ui.listContainer.setVisibility(View.VISIBLE);
			}else if(ui.centerButton.isFolded())
			{
				if(ui.callback != null && ui.folded)
				{
					ui.callback.onFoldChanged(false);
				}
				ui.centerButton.setBtnStatus(true, false);
				ui.listContainer.setVisibility(View.VISIBLE);
			}else
			{
				if(ui.callback != null && !ui.folded)
				{
					ui.callback.onFoldChanged(true);
				}
				ui.centerButton.setBtnStatus(true, true);
			}

			// The center button now owns the mode. The side button is shown inactive with the same
			// fold state, and the control panel is hidden.
			ui.useSideButton = false;
			ui.sideButton.setBtnStatus(false, ui.centerButton.isFolded());
			ui.panel.setVisibility(View.GONE);
		}else if(v == ui.sideButton)
		{
			MyBeautyStat.onClickByRes(R.string.ztj_statistical_camera_music_control);
			// In side-button mode the side button toggles between folded and unfolded; only
			// unfolding makes the panel visible again.
			if(ui.useSideButton)
			{
				if(ui.sideButton.isFolded())
				{
					if(ui.callback != null && ui.folded)
					{
						ui.callback.onFoldChanged(false);
					}
					ui.sideButton.setBtnStatus(true, false);
					ui.panel.setVisibility(View.VISIBLE);
				}else
				{
					if(ui.callback != null && !ui.folded)
					{
						ui.callback.onFoldChanged(true);
					}
					ui.sideButton.setBtnStatus(true, true);
				}
			}else
			{
				if(ui.callback != null && ui.folded)
				{
					ui.callback.onFoldChanged(false);
				}
				ui.sideButton.setBtnStatus(true, false);
				ui.panel.setVisibility(View.VISIBLE);
			}

			// The side button now owns the mode. The center button mirrors its fold state as
			// inactive, and the list is hidden.
			ui.useSideButton = true;
			ui.centerButton.setBtnStatus(false, ui.sideButton.isFolded());
			ui.listContainer.setVisibility(View.GONE);
		}
	}
}
