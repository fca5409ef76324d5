package cn.garmevio.camera3;

import android.content.Context;
import android.os.Looper;
import android.view.MotionEvent;
import android.widget.LinearLayout;

import cn.garmevio.camera3.control.StateObservable;

/**
 * The camera page's top row, in which the page lays its flash, timer, ratio, touch shot and settings
 * buttons. A tap in it sets the controls' UI state (uiObserver, the bar's: 1, the controls take no
 * other tap, as the bar's video length picker takes none) and frees it 300 ms later (message 0,
 * TopControlHandler); while the state is set, the row's buttons take no tap.
 */
public class CameraTopControlV3 extends LinearLayout
{
	final TopControlHandler handler = new TopControlHandler(this, Looper.getMainLooper());
	StateObservable uiObserver;

	public CameraTopControlV3(Context context)
	{
		super(context);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev)
	{
		if(uiObserver != null && uiObserver.isActive())
		{
			return true;
		}
		if(ev.getAction() == MotionEvent.ACTION_UP && uiObserver != null)
		{
			uiObserver.setState(1);
			handler.removeMessages(0);
			handler.sendEmptyMessageDelayed(0, 300);
		}
		return false;
	}
}
