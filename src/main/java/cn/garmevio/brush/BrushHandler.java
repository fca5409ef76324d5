/*
 * Handles message 17 by re-enabling the page UI and, when a drawing view exists, its touch input
 * and the undo buttons; every other message code is ignored.
 */
package cn.garmevio.brush;

import android.os.Handler;
import android.os.Message;

class BrushHandler extends Handler
{
	final BrushPage page;
	BrushHandler(BrushPage page){this.page = page;}

	@Override
	public void handleMessage(Message msg)
	{
		switch(msg.what)
		{
			case 17:
			{
				page.uiEnabled = true;
				if(page.graffitiView != null)
				{
					page.graffitiView.setTouchEnabled(true);
					page.updateUndoBtns();
				}
			}
			break;
		}
	}
}
