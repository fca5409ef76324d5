/*
 * Routes clicks on the recycler view's primary and secondary views to its clickCallback. The
 * primary path always passes true, and clicks on any other view, or with no callback set, do
 * nothing.
 */
package cn.garmevio.camera2;

import android.view.View;

class CameraFilterClickListener implements View.OnClickListener
{
	final CameraFilterRecyclerView recyclerView;

	CameraFilterClickListener(CameraFilterRecyclerView recyclerView) {this.recyclerView = recyclerView;}

	@Override
	public void onClick(View v)
	{
		if(v == recyclerView.primaryView)
		{
			if(recyclerView.clickCallback != null)
			{
				recyclerView.clickCallback.onPrimaryClick(true);
			}
		}
		else if(v == recyclerView.secondaryView)
		{
			if(recyclerView.clickCallback != null)
			{
				recyclerView.clickCallback.onSecondaryClick();
			}
		}
	}
}
