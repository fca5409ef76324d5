package cn.garmevio.camera3;

import android.content.Context;
import android.os.Message;

import cn.garmevio.dynamicSticker.FaceShapeType;
import cn.garmevio.framework.BaseSite;
import cn.garmevio.gldraw2.RenderFilterManager;
import cn.garmevio.resource.VideoStickerRes;
import com.elnenor.gl.filter.data.filter.IColorFilterRes;
import com.elnenor.render.RenderTask;
import com.elnenor.render.RenderThread;

/**
 * Another version of the camera page, which nothing opens: CameraPageV4's preview, shutter,
 * filters, beauty and recording, with its own live sticker. A picked sticker goes to the renderer
 * as a render task (StickerRenderCallback): its face shape (FaceShapeType), its filter
 * (applyStickerFilter), its music (applyStickerMusic, while the page shows) and its prompt text
 * (message 21); the user's own face shape comes back when a sticker without one is taken
 * (StickerSyncRunnable). The ratio goes to the renderer inverted (CameraPageV3ShaderCallback), and
 * the shutter takes no second tap for half a second (PageV3ResetRunnable).
 */
public class CameraPageV3 extends CameraPageV4
{
	/** The sticker of the last render task (-1: none), its statistics id and its resource. */
	int lastStickerId = -1;
	int captureCount = -1;
	int stickerStatId;
	int stickerChangeCount;
	/** The face shape that the renderer draws (0: none), one a sticker left (mOrientation) and its kind (0: the sticker's, 1: none of its own). */
	int currentMode;
	int mOrientation;
	int shapeMode = -1;
	/** The sticker's ordered pieces with a shape, its beauty, its own filter and its action and sound action. */
	boolean flashOn;
	boolean beautyEnabled;
	boolean mFlashOn;
	int mRecordState = -1;
	int lastRatioIndex = -1;
	boolean hasStickerAction;
	/** The sticker's prompt text, shown by message 21. */
	String mStickerPath;
	/** The sticker's music may play: the page shows (from its start, and again on resume). */
	boolean mMusicLoaded = true;
	/** The sticker's own colour filter is drawn in place of the page's. */
	boolean colorFilterEnabled;
	int shapeTypeId;
	float currentRatio = 4f / 3f;
	int screenOrientation;
	/** The back dialog shows (1) or not (-1). */
	int dialogState = -1;
	/** The shutter is locked a moment after a tap (PageV3ResetRunnable). */
	boolean clickLocked;

	public CameraPageV3(Context context, BaseSite site)
	{
		super(context, site);
		waitView.setOnClickListener(new CameraPageV3EmptyClickListener(this));
		noCameraTip.setOnClickListener(new CameraPageV3OtherClickListener(this));
		modeTask = new PageToastRunnable(this);
	}

	@Override
	boolean onMessage(Message msg)
	{
		if(msg.what == 21 && mStickerPath != null)
		{
			msgToast.show(mStickerPath, 2000);
			return true;
		}
		return false;
	}

	@Override
	void pickSticker(int id)
	{
		stickerId = id;
		showSticker();
		VideoStickerRes res = findSticker(id);
		shapeTypeId = shapeType;
		renderView.runRenderTask(new StickerRenderCallback(this, res != null, res, false));
		renderView.runRenderTask(new PageRenderFlags(this, res != null));
	}

	/** The sticker's own colour filter, or the page's where it has none. */
	static void applyStickerFilter(final CameraPageV3 page, VideoStickerRes res, boolean reset)
	{
		final IColorFilterRes filter = res != null && res.mStickerRes != null ? res.mStickerRes.getColorFilterRes() : null;
		page.colorFilterEnabled = filter != null;
		if(filter == null)
		{
			page.applyRenderParams();
			return;
		}
		page.renderView.runRenderTask(new RenderTask<RenderFilterManager>()
		{
			@Override
			public void run(RenderThread thread, RenderFilterManager manager)
			{
				if(manager != null)
				{
					manager.setColorFilterRes(filter);
				}
			}
		});
	}

	/** The sticker's background music plays in a loop; the same sticker goes on unless forced. */
	static void applyStickerMusic(CameraPageV3 page, VideoStickerRes res, boolean sameSticker, boolean force)
	{
		if(!(sameSticker && !force && page.stickerMusic != null))
		{
			page.updateStickerSound(res, true, false);
		}
	}

	/** The page's recording is its own version's (RecordListenerV3), with its record pass (RecordRenderSetup). */
	@Override
	void attachRecorder()
	{
		RecordListenerV3 listener = new RecordListenerV3(this);
		videoEncoder.setListener(listener);
		renderView.runRenderTask(new RecordRenderSetup(listener));
	}

	@Override
	void setRatio(float ratio)
	{
		currentRatio = ratio;
		super.setRatio(ratio);
		renderView.runRenderTask(new CameraPageV3ShaderCallback(this));
	}

	@Override
	void takePicture(int flag)
	{
		if(clickLocked)
		{
			return;
		}
		clickLocked = true;
		super.takePicture(flag);
		handler.postDelayed(new PageV3ResetRunnable(this), 500);
	}

	@Override
	public void onResume()
	{
		mMusicLoaded = true;
		super.onResume();
		// The renderer draws the sticker's face shape again.
		renderView.runRenderTask(new RenderCallbackV3(this));
	}

	@Override
	public void onPause()
	{
		mMusicLoaded = false;
		super.onPause();
	}
}
