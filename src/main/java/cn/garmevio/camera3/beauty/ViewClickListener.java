/*
 * Sends every click to view.touchListener as if view.resetBtn had been clicked, whichever view was
 * tapped. If touchListener is null, the click is dropped.
 */
package cn.garmevio.camera3.beauty;

import android.view.View;

class ViewClickListener implements View.OnClickListener{
	final BeautySelectorView view;

	ViewClickListener(BeautySelectorView view) {
		this.view = view;
	}

	@Override
		public void onClick(View v)
		{
			if(view.touchListener != null)
			{
				view.touchListener.onClick(view.resetBtn);
			}
		}
}
