/*
 * Binds the media player to the surface. Once the surface exists, the player is attached, reset,
 * given the view's source and prepared asynchronously; surface changes and destruction are
 * ignored.
 */
package com.elnenor.admasterlibs;

import android.view.SurfaceHolder;

class SurfaceCallback implements SurfaceHolder.Callback
{
	final BootView view;
	
	SurfaceCallback(BootView view)
	{
		this.view = view;
	}
	
	@Override
	public void surfaceCreated(SurfaceHolder holder)
	{
		if(view.mediaPlayer != null)
		{
			view.mediaPlayer.setDisplay(holder);
			try
			{
				view.mediaPlayer.reset();
				view.mediaPlayer.setDataSource(view.source);
			}
			catch(Throwable e)
			{
				e.printStackTrace();
			}
			
			// A separate try means prepareAsync is still attempted when setting the source threw;
			// either failure is only printed.
			try
			{
				view.mediaPlayer.prepareAsync();
			}
			catch(Throwable e)
			{
				e.printStackTrace();
			}
		}
	}
	
	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height)
	{
	
	}
	
	@Override
	public void surfaceDestroyed(SurfaceHolder holder)
	{
	
	}
}
