/*
 * Lays out the video using the width and height stored on the view.
 */
package com.elnenor.admasterlibs;

class VideoLoadRunnable implements Runnable
{
	final BootView view;

	VideoLoadRunnable(BootView view)
	{
		this.view = view;
	}

	@Override
	public void run()
	{
		view.layoutVideo(view.videoWidth, view.videoHeight);
	}
}
