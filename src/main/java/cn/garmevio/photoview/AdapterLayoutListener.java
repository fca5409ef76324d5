package cn.garmevio.photoview;

import android.view.View;

/**
 * Marks the adapter ready once the pager has been laid out, which arms the page-unselected
 * callback in setPrimaryItem.
 */
class AdapterLayoutListener implements View.OnLayoutChangeListener
{
	final AbsPhotoAdapter<?> adapter;

	AdapterLayoutListener(AbsPhotoAdapter<?> adapter)
	{
		this.adapter = adapter;
	}

	@Override
	public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom)
	{
		v.removeOnLayoutChangeListener(this);
		adapter.ready = true;
	}
}
