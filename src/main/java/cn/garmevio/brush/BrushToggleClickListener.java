package cn.garmevio.brush;

import android.view.View;

import cn.garmevio.statistics.MyBeautyStat;

class BrushToggleClickListener implements View.OnClickListener
{
	final BrushPage page;
	BrushToggleClickListener(BrushPage page){this.page = page;}

	@Override
	public void onClick(View view)
	{
		if(page.uiEnabled)
		{
			// Only the mode button is handled; the new mode is applied, shown in the tip and
			// button, then logged.
			if(view == page.modeBtn)
			{
				page.modeOn = !page.modeOn;
				page.applyMode(page.modeOn);
				page.updateModeTip(page.modeOn);
				page.modeBtn.setBtnStatus(true, page.modeOn);
				MyBeautyStat.trackClick(page.modeOn ? 2131823345 : 2131823342);
			}
		}
	}
}
