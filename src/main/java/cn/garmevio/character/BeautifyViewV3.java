package cn.garmevio.character;

import android.view.MotionEvent;

import cn.garmevio.display.CoreViewV3;

/**
 * Image edit view that caps its item count by heap size and, in edit mode 2, turns dragging on in
 * the listener only while a touch is down.
 */
public class BeautifyViewV3 extends CoreViewV3
{

	@Override
	protected void onTouchStartDefault(MotionEvent ev)
	{
		this.touching = true;
		this.dragging = false;
		if(this.editMode == 4 && this.overlayItem == null) // mode 4 without an overlay item: clear the main item and ignore the touch
		{
			this.mainItem = null;
		}
		else
		{
			super.onTouchStartDefault(ev);
		}
	}

	@Override
	protected void onTouchDown(MotionEvent ev)
	{
		this.touching = true;
		if(this.editMode == 4 && this.overlayItem == null) // mode 4 without an overlay item: clear the main item and ignore the touch
		{
			this.mainItem = null;
		}
		else
		{
			super.onTouchDown(ev);
			// Mode 2 enables dragging for the length of the touch; onTouchMain turns it off again.
			// The listener must implement BeautifyListener, or this cast throws.
			if(this.editMode == 2) ((BeautifyListener) this.listener).setDragEnabled(true);
		}
	}

	@Override
	protected void onTouchMain(MotionEvent ev)
	{
		super.onTouchMain(ev);
		if(this.editMode == 2) ((BeautifyListener) this.listener).setDragEnabled(false);
	}

	@Override
	public int computeMaxItems() 
	{
		// Maximum heap in whole megabytes. Integer division truncates, so a 95.9 MB heap counts as
		// 95 and gets 24 items, not 32.
		long max = Runtime.getRuntime().maxMemory() / 1024 / 1024;
		if(max >= 96)
		{
			return 32;
		}
		else if(max >= 64)
		{
			return 24;
		}
		else if(max >= 32)
		{
			return 12;
		}
		else if(max >= 24)
		{
			return 8;
		}
		else
		{
			return 6;
		}
	}
	
	public static interface BeautifyListener extends EditListener
	{
		public void setDragEnabled(boolean enabled);
	}
	
	protected BeautifyViewV3()
	{
		super(null, 0, 0);
	}
	
}
