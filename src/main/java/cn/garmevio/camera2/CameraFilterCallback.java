/*
 * Relays ad retry events from AdRecoController to a CameraFilterRecyclerView: start and finish
 * clear its isWaiting flag, and close, finish and retry notify its controlListener. Item selection
 * and mode changes are ignored.
 */
package cn.garmevio.camera2;

import cn.garmevio.beautify.AdRecoController;
import cn.garmevio.resource.BaseRes;

class CameraFilterCallback implements AdRecoController.RetryCallback
{

	final CameraFilterRecyclerView recyclerView;

	CameraFilterCallback(CameraFilterRecyclerView recyclerView)
	{
		this.recyclerView = recyclerView;
	}

	@Override
	public void onStart()
	{
		recyclerView.isWaiting = false;
	}

	@Override
	public void onClose()
	{
		if(recyclerView.controlListener != null)
		{
			recyclerView.controlListener.onTrigger();
		}
	}

	@Override
	public void onFinish()
	{
		// isWaiting is cleared even when no controlListener is set.
		recyclerView.isWaiting = false;

		if(recyclerView.controlListener != null)
		{
			recyclerView.controlListener.onPause();
		}
	}

	@Override
	public void retry()
	{
		if(recyclerView.controlListener != null)
		{
			recyclerView.controlListener.onPause();
		}
	}

	@Override
	public void onItemSelected(BaseRes data)
	{
	}

	@Override
	public void onMode(int mode)
	{
	}
}
