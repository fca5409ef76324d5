/*
 * A RecyclerView whose touch input can be switched off.
 */
package cn.garmevio.camera3.shape.recycler;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;

public class ShapeRecyclerView extends RecyclerView
{
	private boolean mUiEnable = true;

	public ShapeRecyclerView(Context context)
	{
		super(context);
	}

	public void setUiEnable(boolean uiEnable) {
		mUiEnable = uiEnable;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Returning false drops the whole touch stream, so neither the list nor its child cells
		// receive touches while the list is disabled.
		if(!mUiEnable) {
			return false;
		}
		return super.dispatchTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent e)
	{
		return super.onTouchEvent(e);
	}
}
