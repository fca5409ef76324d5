/*
 * Press feedback for a touched view: half opacity while pressed, full opacity again on up, cancel
 * or outside.
 */
package com.velrivex.ctrls.TextPicView;

import android.view.MotionEvent;
import android.view.View;

class FullTextV7TouchListener implements View.OnTouchListener
{
	final FullTextViewV7 fullTextViewV7;

	FullTextV7TouchListener(FullTextViewV7 fullTextViewV7)
	{
		this.fullTextViewV7 = fullTextViewV7;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event)
	{
		switch(event.getActionMasked())
		{
			case MotionEvent.ACTION_DOWN:
				v.setAlpha(0.5f);
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
			case MotionEvent.ACTION_OUTSIDE:
				v.setAlpha(1.0f);
				break;
		}
		// Returns false so the view's own click handling still receives the gesture.
		return false;
	}
}
