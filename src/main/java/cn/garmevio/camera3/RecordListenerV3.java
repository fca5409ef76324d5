package cn.garmevio.camera3;

import cn.garmevio.video.encoder2.SegmentFiles;

/**
 * CameraPageV3's recording: the encoder's news as CameraPageV4RecorderListener tells it to the page
 * (the segments, their rollback and the clip, message 36), with that version's own render tasks: the
 * encoder becomes the render thread's record pass (RecordRenderSetup, as the page makes it), each
 * segment that starts turns the state effect of the sticker that has one (39165) on again
 * (StickerChangeRender), and the written clip's last frame holds (RecordStopRender) until the page
 * goes on.
 */
class RecordListenerV3 extends CameraPageV4RecorderListener
{
	final CameraPageV3 page;

	RecordListenerV3(CameraPageV3 page)
	{
		super(page);
		this.page = page;
	}

	@Override
	public void onSessionReleased(cn.garmevio.video.encoder2.SegmentMuxer mgr)
	{
		super.onSessionReleased(mgr);
		page.renderView.runRenderTask(new StickerChangeRender(this));
	}

	@Override
	public void onResume()
	{
		super.onResume();
		page.renderView.runRenderTask(new StickerChangeRender(this));
	}

	@Override
	public void onFinished(long duration, String uri, SegmentFiles segment)
	{
		if(!page.isInBackground)
		{
			page.renderView.runRenderTask(new RecordStopRender(this));
		}
		super.onFinished(duration, uri, segment);
	}
}
