/*
 * Posted by VideoErrorListener; when the delay expires it resumes the page's video view, provided
 * the view still exists.
 */
package cn.garmevio.lightApp06;

class ResumePlaybackTask implements Runnable
{
	final VideoErrorListener owner;

	ResumePlaybackTask(VideoErrorListener owner)
	{
		this.owner = owner;
	}

	@Override
	public void run()
	{
		if(owner.page.videoView != null)
		{
			owner.page.videoView.resume();
		}
	}
}
