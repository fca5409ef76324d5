/*
 * Forwards each touch on a view to one GestureTouchHelper kept for the listener's lifetime. Before
 * every event, the helper's listener is replaced with a fresh ItemSelectListener bound to this
 * object and the touched view.
 */
package com.velrivex.ctrls;

import android.view.MotionEvent;
import android.view.View;

import com.velrivex.ctrls.links.GestureTouchHelper;

class SpreadTextViewTouchListener implements View.OnTouchListener
{
	final SpreadTextView view;
	GestureTouchHelper gestureHelper;
	
	SpreadTextViewTouchListener( SpreadTextView view )
	{
		this.view = view;
		gestureHelper = new GestureTouchHelper();
	}
	
	@Override
	public boolean onTouch( View v, MotionEvent event )
	{
		gestureHelper.setListener( new ItemSelectListener( this, v ) );
		return gestureHelper.onTouch( v, event );
	}

}
