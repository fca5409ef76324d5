/*
 * Follows strokes on the drawing view. At each stroke end it records a page stat for the current
 * brush and sets the page's changed state from the view. When the picture changed and a bitmap
 * came back, it locks the UI and touch input and sends the bitmap to the work handler as message
 * 17, to be saved into history.
 */
package cn.garmevio.brush;

import android.graphics.Bitmap;
import android.os.Message;

import cn.garmevio.graffiti.GraffitiViewV2;
import cn.garmevio.statistics.StatTracker;

class GraffitiListener implements GraffitiViewV2.GraffitiListener
{
	final BrushPage page;
	GraffitiListener(BrushPage page){this.page = page;}

	@Override
	public void onStrokeEnd(Bitmap img)
	{
		if(page.curRes != null)
		{
			StatTracker.recordPage("" + page.curRes.m_tjId);
		}
		boolean diff = page.graffitiView.isChanged();
		if(diff)
		{
			page.setChangedState(true);
		}
		else
		{
			page.setChangedState(false);
		}
		// An unchanged stroke sends nothing, so no history entry is added and the UI stays
		// unlocked.
		if(img != null && diff)
		{
			page.uiEnabled = false;
			page.graffitiView.setTouchEnabled(false);
			if(page.workHandler != null)
			{
				Message msg = page.workHandler.obtainMessage();
				msg.what = 17;
				msg.obj = img;
				page.workHandler.sendMessage(msg);
			}
		}
	}

	@Override
	public void onStrokeBegin(Bitmap img)
	{
		page.setChangedState(false);
		// A stroke begun marks the page dirty; its end tells whether it changed the picture.
		page.dirty = true;
	}
}
