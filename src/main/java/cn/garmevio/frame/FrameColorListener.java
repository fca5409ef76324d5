/*
 * Callback for the colour picker layout. Back hides the picker and brings back the bottom view.
 * Picking a colour redraws the current colour frame using the tint from the chosen PendantTriple.
 */
package cn.garmevio.frame;

import android.view.View;

import cn.garmevio.filterPendant.ColorChangeLayoutV2;
import cn.garmevio.filterPendant.PendantTriple;
import cn.garmevio.resource.Frame2ResMgr;
import cn.garmevio.resource.FrameExRes;

class FrameColorListener implements ColorChangeLayoutV2.Callback
{
	final FramePage page;

	FrameColorListener(FramePage framePage)
	{
		page = framePage;
	}

	@Override
	public void onBack()
	{
		if (page.colorLayout != null) {
			page.colorLayout.setVisibility(View.GONE);
		}

		// colorLayoutShown is reset after switchColorLayout(true, true), so the next colour-button
		// click toggles it back on.
		page.switchColorLayout(true, true);
		page.bottomView.setVisibility(View.VISIBLE);
		page.colorLayoutShown = false;
	}

	@Override
	public void onColorSelected(int i, Object obj)
	{
		// Items that are not a PendantTriple are ignored. colorIndex is stored even when
		// curFrameId has no FrameExRes, but the frame is only redrawn when the lookup succeeds.
		if (obj instanceof PendantTriple) {
			page.colorIndex = i;
			PendantTriple pt = (PendantTriple) obj;
			FrameExRes frameExRes = Frame2ResMgr.getInstance().findRes(page.curFrameId);
			if (frameExRes != null) {
				page.setFrameExRes(frameExRes, false, pt.second);
				if (page.colorLayout != null)
				{
					page.colorLayout.setSelectedPosition(i);
				}
			}
		}
	}
}
