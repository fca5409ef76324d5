/*
 * Handles event-bus messages for the view and does nothing once the view is released. Event 105,
 * when shapes are enabled, tells the "ShapeFramePager" page that its shape resources changed, but
 * only if the first param is a response info with code 0. Event 106, when filters are enabled,
 * passes an ArrayList in the first param to a FilterListener as the selected ids.
 */
package cn.garmevio.camera3.beauty;

import android.view.View;

import cn.garmevio.camera3.beauty.data2.FilterListener;
import cn.garmevio.camera3.beauty.data.ShapeSyncResMgr;
import cn.garmevio.camera3.beauty.page.ShapeFramePager;
import cn.garmevio.framework.EventBus2;

import java.util.ArrayList;

class ResponseListener implements EventBus2.Listener{
	final BeautySelectorView view;

	ResponseListener(BeautySelectorView view) {
		this.view = view;
	}

	@Override
		public void onEvent(int event, Object[] params)
		{
			if(view.released)
				return;
			if(event == 105 && view.shapeEnabled)
			{
				ShapeSyncResMgr.onPostResponseInfo info = null;
				// A missing, null or wrongly typed first param leaves info null, and the event is
				// ignored.
				if(params != null && params.length > 0 && params[0] != null && params[0] instanceof ShapeSyncResMgr.onPostResponseInfo)
				{
					info = (ShapeSyncResMgr.onPostResponseInfo)params[0];
				}
				if(info != null && info.code == 0)
				{
					if(!view.released)
					{
						if(view.viewPager != null)
						{
							View v = view.viewPager.findViewWithTag("ShapeFramePager");
							if(v instanceof ShapeFramePager)
							{
								((ShapeFramePager)v).onShapeResUpdated();
							}
						}
					}
				}

			}
			else if(event == 106 && view.filterEnabled)
			{
				if(params != null && params[0] != null && params[0] instanceof ArrayList)
				{
					// Any Throwable from setSelectedIds is caught and dropped, so it does not
					// reach the event bus dispatch.
					try
					{
						if(view.listener instanceof FilterListener)
						{
							((FilterListener)view.listener).setSelectedIds((ArrayList)params[0]);
						}
					}
					catch(Throwable t)
					{

					}
				}
			}
		}
}
