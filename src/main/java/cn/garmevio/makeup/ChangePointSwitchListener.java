/*
 * Shows or hides the beautify view's selection box to match the switch state, then redraws. Only
 * user-driven changes made while uiEnabled is true are applied; programmatic toggles are ignored.
 */
package cn.garmevio.makeup;

import android.widget.CompoundButton;

import cn.garmevio.tianutils.Switch;

/**
 * 开关事件监听器
 */
class ChangePointSwitchListener implements Switch.OnSwitchListener
{
	final ChangePointPage page;

	ChangePointSwitchListener(ChangePointPage changePointPage)
	{
		page = changePointPage;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked, boolean fromUser)
	{
		if(!page.uiEnabled || !fromUser)
		{
			return;
		}
		if(isChecked)
		{
			page.beautifyView.showSelectionBox = true;
			page.beautifyView.invalidate();
		} else
		{
			page.beautifyView.showSelectionBox = false;
			page.beautifyView.invalidate();
		}
	}
}
