package cn.garmevio.camera3;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.SurfaceTexture;
import android.graphics.drawable.GradientDrawable;
import android.hardware.Camera;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Pair;
import android.graphics.Rect;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.garmevio.camera.CameraConfig;
import cn.garmevio.camera.CameraManager;
import cn.garmevio.camera.CameraPhoto;
import cn.garmevio.camera.PatchDialog;
import cn.garmevio.camera.SoundPlayer;
import cn.garmevio.camera2.CameraErrorTipsDialog;
import cn.garmevio.camera2.CameraFilterRecyclerView;
import cn.garmevio.camera.action.CameraSite;
import cn.garmevio.camera3.beauty.data.BeautyData2;
import cn.garmevio.camera3.beauty.data.BeautyPresets;
import cn.garmevio.camera3.beauty.data.FaceShapeData;
import cn.garmevio.camera3.beauty.recycler.ShapeExAdapter;
import cn.garmevio.camera3.beauty.BeautySelectorView;
import cn.garmevio.camera3.beauty.TabUIConfig;
import cn.garmevio.camera3.control.CameraPageInterface;
import cn.garmevio.camera3.mgr.FlashModeManager;
import cn.garmevio.camera3.mgr.RatioManager;
import cn.garmevio.camera3.ui.CameraLightnessSeekBar;
import cn.garmevio.camera3.ui.ColorFilterToast;
import cn.garmevio.camera3.ui.MsgToast;
import cn.garmevio.camera3.ui.ToastBuilder;
import cn.garmevio.camera3.model.ItemData;
import cn.garmevio.camera3.model.ItemSettings;
import cn.garmevio.camera3.model.ResourceItem;
import cn.garmevio.camera3.ui.bgm.CameraMusicView;
import cn.garmevio.camera3.ui.RatioBgViewV2;
import cn.garmevio.camera3.ui.TwoButtonDialog;
import cn.garmevio.dynamicSticker.DynamicStickerLoader;
import cn.garmevio.dynamicSticker.FaceShapeType;
import cn.garmevio.dynamicSticker.SoundInfo;
import cn.garmevio.dynamicSticker.TypeValue;
import cn.garmevio.framework.BaseSite;
import cn.garmevio.framework.EventBus2;
import cn.garmevio.flags.PreferenceUtils;
import cn.garmevio.framework.IPage;
import cn.garmevio.gldraw2.MyCameraRenderView;
import cn.garmevio.gldraw2.RenderFilterManager;
import cn.garmevio.resource.BaseRes;
import cn.garmevio.resource.FilterRes;
import cn.garmevio.resource.FilterResManager;
import cn.garmevio.resource.MaterialConfig;
import cn.garmevio.resource.VideoStickerRes;
import cn.garmevio.resource.VideoStickerResMgr;
import cn.garmevio.setting.SettingInfo;
import cn.garmevio.setting.SettingInfoMgr;
import cn.garmevio.utils.AudioPermissionChecker;
import cn.garmevio.utils.CustomDialog;
import cn.garmevio.video.encoder2.SegmentFiles;
import cn.garmevio.video.encoder2.VideoEncoder2;
import app.camera.control.CameraHandler;
import com.elnenor.gl.filter.data.beauty.IBeautyData;
import com.elnenor.gl.filter.data.filter.IColorFilterRes;
import com.elnenor.gl.filter.data.shape.IShapeData;
import com.elnenor.render.RenderTask;
import com.elnenor.render.RenderThread;

import java.util.ArrayList;
import java.util.HashMap;

import my.zaldeZo.R;

/**
 * The camera page that CameraSite opens: the preview of the camera, a close button (the site's
 * exit), the album (the site's openAlbum; hidden with "hidePhotoPickerBtn") and the shutter. A
 * taken picture goes to the site's openImageEditor as "img_file" (a CameraPhoto: the JPEG with the
 * turn to show it with, as ImageArraySite reads it). Where the device has no camera, or it can't be
 * opened, the page says so and only the close and album buttons work. The camera is held while the
 * page shows and let go on pause, reset and close. Its top bar switches between the back and the
 * front camera (kept as "lastCameraId") and picks the flash and the timer (FlashModeManager's
 * options, kept in CameraConfig as "flashModeStr" and "timerMode"); with a timer the shutter counts
 * down first. The ratio option (RatioManager's ratios, height over width) sets the picture's
 * shape: RatioBgViewV2 masks the preview outside it, and the photo is cut to it. The bottom bar's
 * filter list (CameraFilterRecyclerView) lists the filters (FilterResManager); the picked one is kept as "cameraFilterId" and handed on
 * with the photo and to the album as "COLOR_FILTER_ID" (0: none). A tap on the preview focuses
 * there, or, with the touch shot on (kept as "touchCapture"), takes the shot. The beauty button
 * and the shape button open the beauty panel (BeautySelectorView) at its beauty page (the skin
 * levels of a BeautyData2, from BeautyPresets' default beauty) and its face shape page
 * (ShapeExAdapter: BeautyPresets' shape of each type; the taken one unfolds its parts, whose
 * strength a bar changes); its filter page takes a filter as the row does; beauty and shape go with
 * the photo to the editor as "CAMERA_TAILOR_MADE_PARAMS". With the settings' "remember the last
 * beauty mode" on, they are kept ("beautySmooth", "shapeType") for the next opening; off, each
 * opening starts from the defaults. The settings button opens the settings pop-up
 * (CameraPopSetting: the flash, the timer and the ratio, kept as the top bar's). The sticker row lists the video stickers (VideoStickerResMgr's,
 * from the materials server); the picked one goes with the photo as "res_id" (-1: none).
 * The preview is drawn by the GL renderer (MyCameraRenderView's RenderThread, with
 * RenderFilterManager): the camera's preview goes to the render thread's texture and its frames to
 * the thread, and the page hands the renderer its ratio (PageV4RenderScaleCallback,
 * PageV4ScaleRenderCallback), filter, beauty and face shape as render tasks. A tap that focuses
 * shows the lightness slider (CameraLightnessListener): its value is the preview's exposure in the
 * renderer; it hides 3 s after it was last used.
 * A long press on the shutter records a video while it is held (the video mode, 8): VideoEncoder2
 * becomes the render thread's record pass (CameraPageV4RenderCallback), each press a segment of
 * it; its news comes through CameraPageV4RecorderListener as message 36 (takePictureHandler). The
 * time recorded and the segments show; delete drops the last segment, done ends the video, whose
 * segments are written into one clip. Back with a video's segments asks first whether to record
 * it again (TwoButtonDialog: CameraPageV4ConfirmDialogListener drops them and the page stays), the
 * close button whether to drop them and close (PageV4DismissCallback). A camera that can't be
 * opened is told by CameraErrorTipsDialog, whose OK closes the page (CameraPageV4DismissListener).
 * Opened for the settings' calibration ("patchCamera"), the page shows its steps (showPatchMsg):
 * the preview's and the shot's turns that it finds are kept for that camera, and every opening of
 * that camera turns its preview and photo so.
 */
public class CameraPageV4 extends IPage implements SurfaceHolder.Callback, CameraPageInterface
{
	final CameraSite site;
	final Handler handler;

	MyCameraRenderView renderView;
	/** The screen's turn (0: upright) and the picture's top in the preview, which the renderer cuts to. */
	int screenRotation;
	int frameTopPadding;
	TextView noCameraTip;
	TextView closeBtn;
	TextView albumBtn;
	TextView shutterBtn;
	TextView switchBtn;
	TextView flashBtn;
	TextView timerBtn;
	TextView countDownView;
	TextView ratioBtn;
	RatioBgViewV2 ratioBgView;
	final RatioManager ratioManager = new RatioManager();
	float ratio = 4f / 3f;
	TextView touchBtn;
	CameraLightnessSeekBar lightnessBar;
	/** The lightness slider's exposure (-0.4 to 0.4) that the renderer draws the preview with. */
	float exposureSize;
	TextView settingsBtn;
	CameraPopSetting popSetting;
	boolean touchCapture;
	int filterId;
	/** The face shapes (BeautyPresets' types) of the beauty panel's shape page. */
	static final int[] SHAPE_TYPES = {0, 1, 2, 3, 4, 5, 6, 8};
	BeautySelectorView beautySelector;
	/** The bottom bar: the beauty panel and its events go through it. */
	CameraBottomControlV3 bottomControl;
	/** The bar's mode strip with its mark; the task that applies, counts and marks a mode taken. */
	CameraLayoutV3 cameraLayout;
	Runnable modeTask = new FlashTipRunnable(this);
	/** The filter of the other layout's video confirmation; its dialogs clear it as they close. */
	int activeFilterIndex = -1;
	/** The other layout's shutter animation runs (ResetAnimFlagRunnable ends it). */
	boolean isCapturing;
	/** The zoom step that CameraHandler's zoom listener tells (CameraPageV4IntegerCallback). */
	int currentPageIndex2;
	/** Filters that the materials server sends reach the bar's filter list. */
	ResourceLoadListener resListener;
	ArrayList<ShapeExAdapter.ShapeItem> shapeItems;
	LinearLayout stickerList;
	int stickerId = -1;
	TextView beautyBtn;
	TextView shapeBtn;
	/** The music taken in the bar's music panel, its player while a segment records, and its volume. */
	ResourceItem bgmInfo;
	MediaPlayer bgmPlayer;
	float bgmVolume = 1f;
	BeautyData2 beautyData;
	int shapeType;
	FaceShapeData shapeData;
	final FlashModeManager flashModeManager = new FlashModeManager();
	int timerMode;
	int delayTimer = -1;
	/** The page's sounds (the timer's countdown beeps), loaded by CameraInitRunnable. */
	final SoundPlayer cameraController = new SoundPlayer();
	/** The settings' countdown sound, with the app's sounds on. */
	boolean timerSoundOn;
	/** The business channel that opened the camera ("channelValue"), if one did. */
	String channelValue;
	/** The shot went on to the editor (but for the face-change channel, which comes back to shoot again). */
	boolean finished;
	/** A shake, once the phone is still again, refocuses at the centre (ShutterTouchView). */
	ShutterTouchView shakeDetector;
	/** 0: no focus; 1: the shake's focus; 2: a tap's focus, which a shake leaves alone. */
	int autoFocusState;

	Camera camera;
	int cameraId;
	boolean isFrontCamera;
	boolean surfaceReady;
	boolean previewing;
	boolean isTakingPicture;
	boolean isFinished;
	HashMap<String, Object> pageParams;

	/** The longest video, in ms. */
	static final long MAX_RECORD_DURATION = 60 * 1000;
	/** The video's longest length, in ms. */
	long videoDuration = MAX_RECORD_DURATION;
	/** The dialog that tells the camera could not be opened; its OK closes the page. */
	CameraErrorTipsDialog cameraService;
	/** The calibration that the settings' calibration button asks for ("patchCamera": the camera to calibrate), in steps (showPatchMsg). */
	boolean isPatchMode;
	/** The page closes when the calibration ends ("isPatchFinishToClose"). */
	boolean patchFinishToClose;
	/** The preview's and the photo's turns that the calibration finds, kept as "previewPatch_" and "picturePatch_" with the camera's id. */
	int tempPreviewDegree;
	int tempPictureDegree;
	PatchDialog patchDialog;
	final Object lock = new Object();
	/** The encoder's last news (CameraPageV4RecorderListener): 3 made, 5 started, 8 recording, 9 paused, 6 resumed, 10 stopped, 11 written. */
	volatile int recordState;
	/** 2: photos; 8: the video of segments that a long press on the shutter records. */
	volatile int cameraMode = 2;
	/** The bar's mode tab (2 photos, 8 the video), the mode that the page comes back to when a video ends. */
	int currentTab = 2;
	boolean allowSegmentSave = true;
	boolean isEncodeEnabled = true;
	boolean audioEnabled2;
	VideoEncoder2 videoEncoder;
	boolean isBeautyShown;
	/** The segments recorded (the encoder's last progress). */
	volatile int captureState;
	boolean cameraReady2;
	/** The preview is drawn by the GL renderer (CameraV4HandlerTask resets the camera thread's state, else ends it). */
	boolean glRenderEnabled = true;
	volatile boolean isInBackground;
	/** The shutter is held: the segment records until it is let go. */
	boolean recordPressed;
	long recordDuration;
	TextView recordTimeView;
	TextView deleteBtn;
	TextView doneBtn;
	TextView waitView;
	/** The last video's clip. */
	String videoPath;
	/** The app's events: the logout dialog (111) closes the panels while a video is recorded. */
	final CameraV4MessageListener messageListener = new CameraV4MessageListener(this);
	/** The live sticker that the renderer draws (StickerResSetter): its resource, id (-1: none), statistics id and prompt text (message 21). */
	VideoStickerRes stickerRes;
	int currentStickerId = -1;
	int frameState;
	String stickerName;
	/** The face shape that it draws (0: none), one that a sticker of a shape alone left, and its kind (0: the sticker's, 1: none of its own). */
	int countDownSeconds;
	int savedShapeId;
	int shapeState = -1;
	/** Its ordered pieces with a shape (beauty and shape off), a shape alone after another one, its own filter position. */
	boolean colorFilterEnabled;
	boolean audioEnabled;
	boolean hasFilterPos;
	/** Its action and its effect sounds' action (-1: none), which a face then starts. */
	int captureCount = -1;
	int cameraFilterIndex = -1;
	boolean faceReadyPending;
	/** The stickers the renderer took. */
	int focusAreaSize;
	/** The sticker's music may play (the page shows), it has music, and its player. */
	boolean flashOn = true;
	boolean hasStickerSound;
	MediaPlayer stickerMusic;
	/** The sound of the sticker's action that the renderer told (StickerAnimListener), and that action. */
	MediaPlayer actionMusic;
	int actionMusicAction = -1;
	/** The page's message toast (the sticker's prompt) and the name of the filter taken. */
	MsgToast msgToast;
	ColorFilterToast colorFilterToast;

	public CameraPageV4(Context context, BaseSite site)
	{
		super(context, site);
		this.site = (CameraSite)site;
		handler = new CameraPageHandler(this, Looper.getMainLooper());
		CameraConfig config = CameraConfig.getInstance();
		config.initAll(context);
		if(config.getString("flashModeStr") == null)
		{
			config.setValue("flashModeStr", "off");
		}
		flashModeManager.init(context);
		timerMode = config.getInt("timerMode");
		touchCapture = config.getBoolean("touchCapture");
		flashModeManager.setCurrentMode(timerMode);
		SettingInfo setting = SettingInfoMgr.GetSettingInfo(context);
		timerSoundOn = setting.GetTickSoundState() && setting.GetCameraSoundState();
		handler.post(new CameraInitRunnable(this));
		shakeDetector = new ShutterTouchView(this, context);
		initUi(context);
		CameraManager.setPage(this);
		EventBus2.addListener(messageListener);
	}

	private void initUi(Context context)
	{
		setBackgroundColor(Color.BLACK);

		renderView = new MyCameraRenderView(context);
		renderView.getHolder().addCallback(this);
		renderView.setOnTouchListener(new View.OnTouchListener()
		{
			@Override
			public boolean onTouch(View v, MotionEvent event)
			{
				if(event.getAction() == MotionEvent.ACTION_UP)
				{
					if(touchCapture)
					{
						maybeStartCountdown();
					}
					else
					{
						touchFocus(true, event.getX(), event.getY());
					}
				}
				return true;
			}
		});
		addView(renderView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		ratioBgView = new RatioBgViewV2(context);
		ratioBgView.setBgColor(Color.WHITE);
		addView(ratioBgView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		lightnessBar = new CameraLightnessSeekBar(context);
		lightnessBar.setMax(20);
		lightnessBar.setMin(-20);
		lightnessBar.setOnSeekBarChangeListener(new CameraLightnessListener(this));
		lightnessBar.setVisibility(View.GONE);
		addView(lightnessBar, new LayoutParams(dp(40), dp(240), Gravity.RIGHT | Gravity.CENTER_VERTICAL));
		ratioManager.getRatios(context, 0);
		ratioManager.updateSelectedRatio(ratio);

		noCameraTip = new TextView(context);
		noCameraTip.setText(R.string.camera_v4_no_camera);
		noCameraTip.setTextColor(Color.WHITE);
		noCameraTip.setGravity(Gravity.CENTER);
		noCameraTip.setVisibility(View.GONE);
		noCameraTip.setOnClickListener(new CameraPageV4EmptyClickListener2(this));
		addView(noCameraTip, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));

		int pad = dp(12);
		closeBtn = makeButton(context, R.string.camera_v4_close, 0xff444444);
		LayoutParams fl = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.LEFT);
		fl.setMargins(pad, pad, pad, pad);
		addView(closeBtn, fl);

		albumBtn = makeButton(context, R.string.camera_v4_album, 0xff2b6cb0);
		fl = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.LEFT);
		fl.setMargins(dp(24), pad, pad, dp(40));
		addView(albumBtn, fl);

		shutterBtn = makeButton(context, R.string.camera_v4_shutter, 0xffe53e3e);
		((GradientDrawable)shutterBtn.getBackground()).setShape(GradientDrawable.OVAL);
		shutterBtn.setGravity(Gravity.CENTER);
		fl = new LayoutParams(dp(72), dp(72), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
		fl.setMargins(pad, pad, pad, dp(28));
		addView(shutterBtn, fl);

		countDownView = new TextView(context);
		countDownView.setTextColor(Color.WHITE);
		countDownView.setTextSize(48);
		addView(countDownView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));

		initRecordUi(context);
		colorFilterToast = new ColorFilterToast(context);
		addView(colorFilterToast, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
		msgToast = new MsgToast(context, new ToastBuilder().config);
		addView(msgToast);

		switchBtn = makeButton(context, R.string.camera_v4_switch, 0xff444444);
		fl = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.RIGHT);
		fl.setMargins(pad, pad, pad, pad);
		addView(switchBtn, fl);

		// The settings: the flash and the timer, side by side below the top buttons.
		CameraTopControlV3 settings = new CameraTopControlV3(context);
		flashBtn = makeButton(context, R.string.beauty_flash_label_off, 0xff6b4e00);
		settings.addView(flashBtn);
		timerBtn = makeButton(context, R.string.beauty_timer_delay_disable, 0xff1b5e20);
		LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		ll.leftMargin = pad;
		settings.addView(timerBtn, ll);
		ratioBtn = makeButton(context, R.string.beauty_ratio_full, 0xff01579b);
		ratioBtn.setText(ratioManager.findRatio(ratio).getTag());
		settings.addView(ratioBtn, ll);
		touchBtn = makeButton(context, R.string.camera_v4_touch_shot, 0xff616161);
		settings.addView(touchBtn, ll);
		settingsBtn = makeButton(context, R.string.camera_v4_settings, 0xff37474f);
		settings.addView(settingsBtn, ll);
		initBeauty(context);
		CameraControlBtnLayout beautyRow = new CameraControlBtnLayout(context);
		beautyRow.firstView = beautyBtn = makeButton(context, R.string.camera_v4_filter_none, 0xffad1457);
		beautyRow.addView(beautyBtn);
		beautyRow.secondView = shapeBtn = makeButton(context, R.string.camera_v4_filter_none, 0xff4527a0);
		beautyRow.addView(shapeBtn, ll);
		TextView musicBtn = makeButton(context, R.string.bgm_button_text, 0xff00695c);
		beautyRow.addView(musicBtn, ll);
		fl = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.CENTER_HORIZONTAL);
		fl.topMargin = dp(120);
		addView(beautyRow, fl);
		showBeauty();
		initBeautyPanel(context);
		settings.uiObserver = bottomControl.uiState;
		bottomControl.setControlBtnLayout(beautyRow);
		bottomControl.setMusicButton(musicBtn);
		bottomControl.musicListener = new CameraMusicView.CameraMusicListenerAdapter()
		{
			/** The music taken is kept: it plays while a segment records and goes to the video page. */
			@Override
			public void onBgmSelected(ResourceItem item)
			{
				bgmInfo = item;
			}

			@Override
			public void onSelectionChanged()
			{
				bottomControl.updateMusicState();
			}

			@Override
			public void onVolumeChanged(float volume, boolean isMusic)
			{
				if(isMusic)
				{
					bgmVolume = volume;
					if(bgmPlayer != null)
					{
						bgmPlayer.setVolume(volume, volume);
					}
				}
			}

			@Override
			public void onMusicVolume(int percentage)
			{
				onVolumeChanged(percentage / 100f, true);
			}

			@Override
			public long getCurrentDuration()
			{
				return recordDuration;
			}

			@Override
			public long getBgmDuration()
			{
				return bgmInfo != null ? bgmInfo.getDuration() : 0;
			}
		};
		bottomControl.albumHelper = new AlbumHelper(albumBtn);
		// The page's shutter takes the touches over the bar's mode shutter around it.
		shutterBtn.bringToFront();
		fl = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.CENTER_HORIZONTAL);
		fl.topMargin = dp(64);
		addView(settings, fl);
		showFlashAndTimer();
		initPopSetting(context);

		filterId = CameraConfig.getInstance().getInt("cameraFilterId");
		bottomControl.pageCallback = new CameraBottomControlV3.PageCallback()
		{
			@Override
			public void onFilterChanged(FilterRes res, boolean direction)
			{
				setFilter(res.m_id);
			}

			@Override
			public void reset()
			{
				setFilter(0);
			}

			@Override
			public void setFilterEffect(int effect, final boolean isSet)
			{
				renderView.runRenderTask(new RenderTask<RenderFilterManager>()
				{
					@Override
					public void run(RenderThread thread, RenderFilterManager manager)
					{
						manager.setEffectEnabled(isSet);
					}
				});
			}
		};
		bottomControl.setFilterList(new CameraFilterRecyclerView(context), dp(116), filterId);
		resListener = new ResourceLoadListener(this);
		MaterialConfig.getInstance().addListener(resListener);

		HorizontalScrollView stickerScroll = new HorizontalScrollView(context);
		stickerList = new LinearLayout(context);
		stickerScroll.addView(stickerList);
		fl = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
		fl.bottomMargin = dp(164);
		addView(stickerScroll, fl);
		addStickerItem(context, -1, context.getString(R.string.camera_v4_sticker_none));
		@SuppressWarnings("unchecked")
		ArrayList<VideoStickerRes> stickers = VideoStickerResMgr.getInstance().getResList(context, null);
		if(stickers != null)
		{
			for(VideoStickerRes res : stickers)
			{
				addStickerItem(context, res.m_id, res.m_name);
			}
		}
		addStickerItem(context, -2, context.getString(R.string.camera_v4_sticker_manage));
		showSticker();
		bottomControl.stickerListener = new CameraBottomControlV3.StickerListener()
		{
			/** The panel lists the downloaded stickers once it has slid in. */
			@Override
			public void onReset()
			{
				bottomControl.stickerMgrPage.loadData(bottomControl.btnStatus, false);
			}

			/** The page's sticker, deleted there, is taken off. */
			@Override
			public void onStop()
			{
				if(bottomControl.stickerMgrPage.isDeleted() && stickerRes != null && stickerRes.m_type == BaseRes.TYPE_NETWORK_URL)
				{
					bottomControl.videoStickerListener.clearSticker();
				}
			}
		};

		View.OnClickListener click = new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				if(v == closeBtn)
				{
					askExit();
				}
				else if(v == albumBtn)
				{
					HashMap<String, Object> params = pageParams != null ? new HashMap<>(pageParams) : new HashMap<String, Object>();
					params.put("COLOR_FILTER_ID", filterId);
					site.openAlbum(getContext(), params);
				}
				else if(v == shutterBtn)
				{
					maybeStartCountdown();
				}
				else if(v == switchBtn)
				{
					switchCamera();
				}
				else if(v == flashBtn)
				{
					nextFlashMode();
				}
				else if(v == timerBtn)
				{
					nextTimerMode();
				}
				else if(v == ratioBtn)
				{
					nextRatio();
				}
				else if(v == shapeBtn)
				{
					openBeautyPanel(2);
				}
				else if(v == settingsBtn)
				{
					if(popSetting.isShowing())
					{
						popSetting.hide();
					}
					else
					{
						popSetting.show();
					}
				}
				else if(v == deleteBtn)
				{
					deleteSegment();
				}
				else if(v == doneBtn)
				{
					finishRecord();
				}
				else if(v == touchBtn)
				{
					touchCapture = !touchCapture;
					CameraConfig.getInstance().saveData("touchCapture", touchCapture);
					showFlashAndTimer();
				}
			}
		};
		closeBtn.setOnClickListener(click);
		albumBtn.setOnClickListener(click);
		shutterBtn.setOnClickListener(click);
		switchBtn.setOnClickListener(click);
		flashBtn.setOnClickListener(click);
		timerBtn.setOnClickListener(click);
		ratioBtn.setOnClickListener(click);
		touchBtn.setOnClickListener(click);
		settingsBtn.setOnClickListener(click);
		shapeBtn.setOnClickListener(click);
		deleteBtn.setOnClickListener(click);
		doneBtn.setOnClickListener(click);
		shutterBtn.setOnLongClickListener(new View.OnLongClickListener()
		{
			@Override
			public boolean onLongClick(View v)
			{
				return startRecord();
			}
		});
		shutterBtn.setOnTouchListener(new View.OnTouchListener()
		{
			@Override
			public boolean onTouch(View v, MotionEvent event)
			{
				if(recordPressed && (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL))
				{
					pauseRecord();
				}
				return false;
			}
		});
	}

	/** The time recorded with its segments above the shutter, delete and done beside it, the wait over the page. */
	private void initRecordUi(Context context)
	{
		recordTimeView = new TextView(context);
		recordTimeView.setTextColor(Color.WHITE);
		LayoutParams fl = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
		fl.bottomMargin = dp(102);
		addView(recordTimeView, fl);
		deleteBtn = makeButton(context, R.string.camera_v4_record_delete, 0xff6d4c41);
		fl = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.RIGHT);
		fl.setMargins(dp(12), dp(12), dp(96), dp(40));
		addView(deleteBtn, fl);
		doneBtn = makeButton(context, R.string.camera_v4_record_done, 0xff2e7d32);
		fl = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.RIGHT);
		fl.setMargins(dp(12), dp(12), dp(12), dp(40));
		addView(doneBtn, fl);
		waitView = new TextView(context);
		waitView.setText(R.string.camera_v4_record_saving);
		waitView.setTextColor(Color.WHITE);
		waitView.setBackgroundColor(0x99000000);
		waitView.setGravity(Gravity.CENTER);
		waitView.setVisibility(View.GONE);
		waitView.setOnClickListener(new CameraPageV4EmptyClickListener(this));
		addView(waitView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		showRecord();
	}

	/**
	 * The shutter held: the video mode's next segment. The first makes the encoder, the render
	 * thread's record pass, and starts its session; the segment starts once the session is made.
	 */
	boolean startRecord()
	{
		if(camera == null || !previewing || isTakingPicture || delayTimer >= 0 || waitView.getVisibility() == View.VISIBLE)
		{
			return false;
		}
		recordPressed = true;
		if(videoEncoder == null)
		{
			cameraMode = 8;
			checkRecordAudioSupport();
			videoEncoder = new VideoEncoder2();
			videoEncoder.initDirectory(getContext());
			// The clip is the picture at the page's ratio (height over width; the full screen's is the
			// screen's), as wide as the encoder's.
			float height = videoEncoder.getWidth() * (ratio >= 10 ? (float)getHeight() / getWidth() : ratio);
			videoEncoder.setSize(videoEncoder.getWidth(), Math.round(height / 2) * 2);
			videoEncoder.setRecordDuration(videoDuration);
			videoEncoder.setMuted(audioEnabled2);
			Camera.CameraInfo info = new Camera.CameraInfo();
			Camera.getCameraInfo(cameraId, info);
			videoEncoder.setRotation(info.orientation);
			videoEncoder.setFlipped(isFrontCamera);
			attachRecorder();
			videoEncoder.startRecording();
		}
		else
		{
			videoEncoder.startSegment();
		}
		showRecord();
		bottomControl.startRecord();
		playBgm(true);
		return true;
	}

	/** The music taken plays while a segment records, from where the video has got to. */
	void playBgm(boolean play)
	{
		if(bgmPlayer != null)
		{
			bgmPlayer.release();
			bgmPlayer = null;
		}
		String path = play && bgmInfo != null ? bgmInfo.getLocalPath(getContext()) : null;
		if(path != null && (bgmPlayer = play(path, true)) != null)
		{
			bgmPlayer.seekTo((int)(recordDuration % Math.max(1, bgmPlayer.getDuration())));
			bgmPlayer.setVolume(bgmVolume, bgmVolume);
		}
	}

	/** The encoder's listener, and the encoder as the render thread's record pass. */
	void attachRecorder()
	{
		videoEncoder.setListener(new CameraPageV4RecorderListener(this));
		renderView.runRenderTask(new CameraPageV4RenderCallback(this));
	}

	/** The shutter let go: the segment ends. */
	void pauseRecord()
	{
		recordPressed = false;
		if(videoEncoder != null)
		{
			videoEncoder.finishSegment();
		}
		playBgm(false);
		showRecord();
		bottomControl.updateShutterState();
	}

	/** Drops the last segment. */
	void deleteSegment()
	{
		if(videoEncoder != null && !recordPressed)
		{
			videoEncoder.switchSegment(false);
		}
	}

	/** Ends the video: its segments are written into one clip. */
	void finishRecord()
	{
		if(videoEncoder != null && !recordPressed && captureState > 0)
		{
			showWaitDialog(true);
			videoEncoder.cancelSession();
		}
	}

	/** The video mode ends: the encoder is let go and the renderer draws the preview alone. */
	void endRecord()
	{
		if(videoEncoder != null)
		{
			// A session still running stops when the render thread lets the encoder go.
			videoEncoder.requestDestroy();
			videoEncoder.release();
			videoEncoder = null;
			renderView.runRenderTask(new RenderTask<RenderFilterManager>()
			{
				@Override
				public void run(RenderThread thread, RenderFilterManager manager)
				{
					thread.setFilter(null);
					thread.setRenderState(0);
				}
			});
		}
		recordPressed = false;
		cameraMode = currentTab;
		cameraLayout.updateMode(cameraMode);
		captureState = 0;
		recordDuration = 0;
		playBgm(false);
		showRecord();
		bottomControl.updateShutterState();
	}

	/** The panels over the preview close: the beauty panel and the settings pop-up. */
	@Override
	public void hidePanel()
	{
		bottomControl.foldPanel();
		if(popSetting.isShowing())
		{
			popSetting.hide();
		}
	}

	/** Sound goes with the video where the app may record it. */
	void checkRecordAudioSupport()
	{
		audioEnabled2 = AudioPermissionChecker.hasRecordPermission(getContext());
	}

	/** The video's segments that the page shows are none. */
	void clearSelectedIds()
	{
		captureState = 0;
		recordDuration = 0;
		showRecord();
	}

	/** The camera can take the next shot or video. */
	boolean isCaptureReady()
	{
		return camera != null && previewing && !isTakingPicture;
	}

	/** The preview's lightness again at this value of the lightness slider. */
	void updateCaptureArgb(int value)
	{
		exposureSize = 0.4f * value / lightnessBar.getMaxValue();
		setDrawScale(exposureSize);
	}

	/** The wait over the page while the clip is written. */
	void showWaitDialog(boolean show)
	{
		waitView.setVisibility(show ? View.VISIBLE : View.GONE);
	}

	private void showRecord()
	{
		boolean video = cameraMode == 8;
		recordTimeView.setText(video ? getContext().getString(R.string.camera_v4_record_time, recordDuration / 1000f, captureState) : "");
		int segments = video && !recordPressed && captureState > 0 ? View.VISIBLE : View.GONE;
		deleteBtn.setVisibility(segments);
		doneBtn.setVisibility(segments);
	}

	/**
	 * The encoder's news (message 36, CameraPageV4RecorderListener): its state, the progress
	 * (the time recorded as obj; pass 4, a dropped segment, adds 1000 to progress) and the clip.
	 */
	void takePictureHandler(int state, int progress, Object obj)
	{
		if(videoEncoder == null)
		{
			return;
		}
		switch(state)
		{
			case 3:
				// The session is made: the held shutter's segment starts; the panels close.
				handler.post(new PageRefreshRunnable(this));
				if(recordPressed)
				{
					videoEncoder.startSegment();
				}
				break;
			case 8:
				recordDuration = (Long)obj;
				if(!recordPressed && progress < 1000)
				{
					videoEncoder.finishSegment();
				}
				break;
			case 10:
				if(progress == 1)
				{
					endRecord();
				}
				break;
			case 11:
				SegmentFiles files = (SegmentFiles)obj;
				videoPath = files != null ? files.getOutputPath() : null;
				VideoEncoder2 encoder = videoEncoder;
				handler.post(new PageRefreshRunnable2(this));
				Toast.makeText(getContext(), videoPath != null ? getContext().getString(R.string.camera_v4_record_saved, videoPath) : getContext().getString(R.string.camera_v4_record_failed), Toast.LENGTH_LONG).show();
				endRecord();
				if(videoPath != null)
				{
					// The clip goes to the site's light app (the video page, or the media picker's result)
					RecordSegmentManager recorded = new RecordSegmentManager();
					RecordSegmentManager.SegmentInfo clip = new RecordSegmentManager.SegmentInfo();
					clip.path = videoPath;
					clip.duration = files.getDuration();
					recorded.getSegments().add(clip);
					HashMap<String, Object> params = new HashMap<>();
					params.put("video_mgr", recorded);
					params.put("bgmInfo", bgmInfo);
					params.put("width", encoder.getWidth());
					params.put("height", encoder.getHeight());
					site.openLightApp(getContext(), params);
				}
				break;
			default:
				break;
		}
		showRecord();
	}

	/**
	 * The beauty and the face shape that the page opens with: the ones kept last where the settings
	 * remember them, else BeautyPresets' defaults.
	 */
	private void initBeauty(Context context)
	{
		beautyData = BeautyPresets.createDefaultData();
		shapeType = 0;
		CameraConfig config = CameraConfig.getInstance();
		if(SettingInfoMgr.GetSettingInfo(context).isEnabled())
		{
			if(config.getValue("beautySmooth") != null)
			{
				beautyData.setSmoothSkin(config.getInt("beautySmooth"));
			}
			shapeType = config.getInt("shapeType");
		}
		shapeData = BeautyPresets.getPresetByType(shapeType);
	}

	/** The next skin smoothing level (after the highest, none). */
	/**
	 * The beauty panel (BeautySelectorView: beauty, face shape and filter pages), which the beauty
	 * and shape buttons open: its changes are the page's beauty, shape and filter.
	 */
	private void initBeautyPanel(Context context)
	{
		shapeItems = new ArrayList<>();
		for(int type : SHAPE_TYPES)
		{
			ShapeExAdapter.ShapeItem item = BeautySelectorView.createShapeItem(context, type);
			if(type == shapeType)
			{
				item.shapeInfo.data = shapeData;
			}
			shapeItems.add(item);
		}
		TabUIConfig tabs = new TabUIConfig(1);
		tabs.addTab(1, context.getString(R.string.camera_v4_tab_beauty));
		tabs.addTab(2, context.getString(R.string.camera_v4_tab_shape));
		tabs.addTab(4, context.getString(R.string.camera_v4_tab_filter));
		bottomControl = new CameraBottomControlV3(context, this);
		bottomControl.uiListener = new CameraBottomControlV3.UIListener()
		{
			@Override
			public Object loadExtra(int pageType, String tag, boolean keep)
			{
				if("BeautyFramePager".equals(tag))
				{
					return beautyData;
				}
				return "ShapeFramePager".equals(tag) ? shapeItems : null;
			}

			@Override
			public void onBeautyDataChanged(int cfg, IBeautyData data)
			{
				CameraConfig.getInstance().saveData("beautySmooth", (int)beautyData.getSmoothSkin());
				showBeauty();
				applyRenderParams();
			}

			@Override
			public void onShapeChanged(int cfg, ShapeExAdapter.ShapeItem item, IShapeData data)
			{
				shapeData = (FaceShapeData)data;
				applyRenderParams();
			}

			@Override
			public void onShapeSelected(ShapeExAdapter.ShapeItem item, IShapeData data)
			{
				if(item != null)
				{
					shapeType = item.shapeType;
					shapeData = (FaceShapeData)data;
					CameraConfig.getInstance().saveData("shapeType", shapeType);
					showBeauty();
					applyRenderParams();
				}
			}

			@Override
			public void onFilterChecked(FilterRes res, boolean apply)
			{
				if(res != null)
				{
					setFilter(res.m_id);
				}
			}

			@Override
			public FilterRes getSelectedFilter()
			{
				return findFilter(filterId);
			}

			@Override
			public void onRefresh()
			{
				showBeauty();
			}

			@Override
			public void onValueChanged(int cfg, int value)
			{
				applyRenderParams();
			}

			@Override
			public void onPanelAnimEnd(boolean show, int tabType)
			{
				// The face shape guide: the first time the shape page shows, the taken shape's parts unfold.
				if(tabType == 2 && PreferenceUtils.getFlag(getContext(), "camera_beauty_selector_mode_shape_guide_flag"))
				{
					handler.post(new ShapeGuideRunnable(CameraPageV4.this, shapeIndex()));
				}
			}
		};
		beautySelector = new BeautySelectorView(context, tabs, new CameraBottomControlV3BeautyListener(bottomControl));
		beautySelector.setPageCallback(new BeautySelectorView.PageCallback()
		{
			@Override
			public void onPageChanged(int position, int tabType)
			{
				showBeauty();
			}

			@Override
			public void onResetClicked(boolean all, int tabType)
			{
				resetBeauty(tabType);
			}
		});
		bottomControl.setBeautySelector(beautySelector, beautyBtn);
		addView(bottomControl, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	/**
	 * The panel's reset: the beauty page's levels back to BeautyPresets' default beauty, the taken
	 * face shape back to its preset, or no filter.
	 */
	void resetBeauty(int tabType)
	{
		if(tabType == 1)
		{
			BeautyPresets.createDefaultData().UpdateAllDataTo(beautyData);
			CameraConfig.getInstance().saveData("beautySmooth", (int)beautyData.getSmoothSkin());
		}
		else if(tabType == 2)
		{
			BeautyPresets.getPresetByType(shapeType).UpdateAllDataTo(shapeData);
		}
		else if(tabType == 4)
		{
			setFilter(0);
		}
		showBeauty();
		applyRenderParams();
		beautySelector.refreshCurrentPage();
	}

	/** Shows the beauty panel at the page of this tab type (1 beauty, 2 shape, 4 filter). */
	void openBeautyPanel(int tabType)
	{
		bottomControl.openPanel(tabType);
	}

	/** The place of the taken face shape in the shape page. */
	int shapeIndex()
	{
		for(int i = 0; i < SHAPE_TYPES.length; i++)
		{
			if(SHAPE_TYPES[i] == shapeType)
			{
				return i;
			}
		}
		return 0;
	}

	private void showBeauty()
	{
		beautyBtn.setText(getContext().getString(R.string.camera_v4_beauty_level, (int)beautyData.getSmoothSkin()));
		shapeBtn.setText(getContext().getString(R.string.camera_v4_face_shape, shapeType));
	}

	/**
	 * Focuses the camera on this point of the preview (where the camera takes focus areas), the
	 * square shown until the focus ends.
	 */
	void touchFocus(boolean tap, float x, float y)
	{
		if(camera == null || !previewing || isTakingPicture)
		{
			return;
		}
		if(tap)
		{
			// A shake does not refocus while a tap's focus holds (2 s).
			autoFocusState = 2;
			handler.removeMessages(16);
			handler.sendEmptyMessageDelayed(16, 2000);
		}
		try
		{
			Camera.Parameters params = camera.getParameters();
			if(params.getMaxNumFocusAreas() > 0 && getWidth() > 0 && getHeight() > 0)
			{
				// The camera's areas run from -1000 to 1000 across the preview.
				int cx = (int)(x * 2000 / getWidth()) - 1000;
				int cy = (int)(y * 2000 / getHeight()) - 1000;
				Rect area = new Rect(Math.max(-1000, cx - 100), Math.max(-1000, cy - 100), Math.min(1000, cx + 100), Math.min(1000, cy + 100));
				ArrayList<Camera.Area> areas = new ArrayList<>();
				areas.add(new Camera.Area(area, 1000));
				params.setFocusAreas(areas);
				camera.setParameters(params);
			}
			ratioBgView.setFocus(x, y);
			if(tap)
			{
				lightnessBar.setVisibility(View.VISIBLE);
				handler.removeMessages(28);
				handler.sendMessageDelayed(Message.obtain(handler, 28), 3000);
			}
			camera.autoFocus(new Camera.AutoFocusCallback()
			{
				@Override
				public void onAutoFocus(boolean success, Camera c)
				{
					ratioBgView.setFocusFinish();
				}
			});
		}
		catch(RuntimeException e)
		{
			e.printStackTrace();
			ratioBgView.setFocusFinish();
		}
	}

	/**
	 * The next of the ratios (1:1, 3:4, 9:16 and the full screen where the screen is that tall,
	 * 16:9): the mask moves to it and the next photo is cut to it.
	 */
	void nextRatio()
	{
		ArrayList<ItemSettings> items = ratioManager.getRatios(getContext(), 0);
		int index = 0;
		for(int i = 0; i < items.size(); i++)
		{
			if(items.get(i).getScale() == ratio)
			{
				index = (i + 1) % items.size();
			}
		}
		setRatio(items.get(index).getScale());
	}

	void setRatio(float ratio)
	{
		this.ratio = ratio;
		ratioManager.updateSelectedRatio(ratio);
		ratioBtn.setText(ratioManager.findRatio(ratio).getTag());
		ratioBgView.setRatio(ratio);
		frameTopPadding = ratioBgView.getAreaTop(ratio);
		renderView.runRenderTask(new PageV4ScaleRenderCallback(this));
	}

	/**
	 * The settings pop-up (CameraPopSetting), which the settings button opens and closes: its
	 * flash, timer and ratio are the page's, kept as the top bar's are.
	 */
	private void initPopSetting(Context context)
	{
		popSetting = new CameraPopSetting(context, flashModeManager, ratioManager);
		popSetting.settingListener = new CameraPopSetting.SettingListener()
		{
			@Override
			public void onFlashModeChanged(String flashMode)
			{
				CameraConfig.getInstance().saveData("flashModeStr", flashMode);
				showFlashAndTimer();
				applyFlashMode();
			}

			@Override
			public void onOptionValueChanged(int value)
			{
				timerMode = value;
				CameraConfig.getInstance().saveData("timerMode", timerMode);
				showFlashAndTimer();
			}

			@Override
			public void onRatioChanged(float ratio, boolean userAction)
			{
				setRatio(ratio);
			}
		};
		LayoutParams fl = new LayoutParams(LayoutParams.MATCH_PARENT, 0, Gravity.TOP);
		fl.topMargin = dp(108);
		addView(popSetting, fl);
	}

	private void addStickerItem(Context context, final int id, String name)
	{
		TextView item = makeButton(context, R.string.camera_v4_sticker_none, 0xff4e342e);
		item.setText(name);
		item.setTag(id);
		item.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// -1: none; -2: the sticker manager panel
				if(id == -2)
				{
					bottomControl.toggleStickerMgrPage();
				}
				else if(id == -1)
				{
					bottomControl.videoStickerListener.clearSticker();
				}
				else
				{
					bottomControl.videoStickerListener.showSticker(findSticker(id), true, false, false);
				}
			}
		});
		LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		ll.leftMargin = dp(6);
		stickerList.addView(item, ll);
	}

	/** A message that the page above does not take (another version's page takes its own): 21 the sticker's prompt. */
	boolean onMessage(Message msg)
	{
		if(msg.what == 21 && stickerName != null)
		{
			msgToast.show(stickerName, 2000);
			return true;
		}
		return false;
	}

	/** The sticker of this id (-1: none) goes to the renderer (StickerResSetter), and with the photo. */
	void pickSticker(int id)
	{
		VideoStickerRes res = findSticker(id);
		if(res != null && res.mStickerRes == null)
		{
			// A downloaded sticker's package (its pieces, sounds and filter).
			DynamicStickerLoader.load(getContext(), id);
		}
		renderView.runRenderTask(new StickerResSetter(this, res != null, res, true));
	}

	VideoStickerRes findSticker(int id)
	{
		@SuppressWarnings("unchecked")
		ArrayList<VideoStickerRes> stickers = VideoStickerResMgr.getInstance().getResList(getContext(), null);
		for(int i = 0; stickers != null && i < stickers.size(); i++)
		{
			if(stickers.get(i).m_id == id)
			{
				return stickers.get(i);
			}
		}
		return null;
	}

	/** The sticker asks for a face shape of its own. */
	boolean isStickerSelected()
	{
		return stickerRes != null && stickerRes.m_shape_type != null;
	}

	/** The sticker's face shape is none that the renderer has. */
	boolean isShapeDataPending()
	{
		return FaceShapeType.getShapeIdByName(stickerRes.m_shape_type) <= 0;
	}

	/** The user's own face shape is on. */
	boolean hasPendingShape()
	{
		return shapeType != 0;
	}

	/** A sticker of a shape that the renderer has not: the default beauty again. */
	void hasActiveSticker()
	{
		resetBeauty(1);
	}

	/** The renderer draws the user's beauty and face shape again (a sticker without a shape, or none). */
	void setSurfaceCallback()
	{
		applyRenderParams();
	}

	void applyPendingShapeId()
	{
		applyRenderParams();
	}

	void setHasStickerSound(boolean has)
	{
		hasStickerSound = has;
		if(!has)
		{
			stopStickerMusic();
		}
	}

	/** The sticker's background music plays in a loop while it shows; the same sticker's goes on. */
	void updateStickerSound(VideoStickerRes res, boolean visible, boolean sameSticker)
	{
		if(sameSticker && stickerMusic != null)
		{
			return;
		}
		stopStickerMusic();
		SoundInfo sound = visible && hasStickerSound ? findSound(res, -1) : null;
		if(sound != null)
		{
			stickerMusic = play(sound.path, true);
		}
	}

	/** The sticker's BGM sound (action -1) or the sound of its action. */
	static SoundInfo findSound(VideoStickerRes res, int action)
	{
		if(res != null && res.mStickerRes != null && res.mStickerRes.getSoundRes() != null)
		{
			for(Object o : res.mStickerRes.getSoundRes().getSounds())
			{
				SoundInfo sound = (SoundInfo)o;
				if(sound != null && sound.path != null && (action < 0 ? sound.soundType == TypeValue.SoundType.BGM : sound.soundType.isEffectAction() && sound.action == action))
				{
					return sound;
				}
			}
		}
		return null;
	}

	static MediaPlayer play(String path, boolean loop)
	{
		MediaPlayer player = null;
		try
		{
			player = new MediaPlayer();
			player.setDataSource(path);
			player.setLooping(loop);
			player.prepare();
			player.start();
			return player;
		}
		catch(Exception e)
		{
			e.printStackTrace();
			if(player != null)
			{
				player.release();
			}
			return null;
		}
	}

	com.elnenor.render.RenderHelper getRenderHelper()
	{
		return renderView.getRenderHelper();
	}

	/** The camera thread's handler that the renderer drives (none while the page holds the camera itself). */
	CameraHandler getCameraHandler()
	{
		return renderView.getRenderHelper().getCameraHandler();
	}

	/** The renderer asks whether the sound of an action plays (1) or not (0). */
	int getStickerPlayState(int action)
	{
		MediaPlayer player = actionMusic;
		return player != null && actionMusicAction == action && player.isPlaying() ? 1 : 0;
	}

	/** The face did the sticker's action: its sound plays once. */
	void playActionMusic(int action)
	{
		SoundInfo sound = hasStickerSound && flashOn ? findSound(stickerRes, action) : null;
		if(sound != null)
		{
			stopActionMusic();
			actionMusicAction = action;
			actionMusic = play(sound.path, false);
		}
	}

	void stopActionMusic()
	{
		if(actionMusic != null)
		{
			actionMusic.release();
			actionMusic = null;
		}
	}

	/** The sticker's animation holds its music, and lets it go on. */
	void pauseStickerRes()
	{
		if(stickerMusic != null)
		{
			stickerMusic.pause();
		}
	}

	void resumeStickerRes()
	{
		if(stickerMusic != null && flashOn)
		{
			stickerMusic.start();
		}
	}

	void stopStickerMusic()
	{
		if(stickerMusic != null)
		{
			stickerMusic.release();
			stickerMusic = null;
		}
		stopActionMusic();
	}

	/** The renderer took the sticker: it draws the sticker's own colour filter, or the page's; the row marks it. */
	void onStickerChanged(VideoStickerRes res, boolean visible)
	{
		final IColorFilterRes filter = res != null && res.mStickerRes != null ? res.mStickerRes.getColorFilterRes() : null;
		if(filter == null)
		{
			applyRenderParams();
		}
		else
		{
			renderView.runRenderTask(new RenderTask<RenderFilterManager>()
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
		if(visible)
		{
			showSticker();
		}
	}

	/** The picked sticker stands out in its row. */
	void showSticker()
	{
		for(int i = 0; i < stickerList.getChildCount(); i++)
		{
			View item = stickerList.getChildAt(i);
			((GradientDrawable)item.getBackground()).setColor(Integer.valueOf(stickerId).equals(item.getTag()) ? 0xffff8f00 : 0xff4e342e);
		}
	}

	/** The filter of this id (0: none) is the camera's, kept for the next opening. */
	void setFilter(int id)
	{
		filterId = id;
		CameraConfig.getInstance().saveData("cameraFilterId", id);
		FilterRes res = findFilter(id);
		if(res != null && res.m_name != null)
		{
			colorFilterToast.show(res.m_name);
		}
		bottomControl.markFilter(id);
		applyRenderParams();
	}

	FilterRes findFilter(int id)
	{
		@SuppressWarnings("unchecked")
		ArrayList<FilterRes> filters = FilterResManager.getInstance().getResList(getContext(), null);
		for(FilterRes res : filters)
		{
			if(res.m_id == id)
			{
				return res;
			}
		}
		return null;
	}

	private void showFlashAndTimer()
	{
		flashBtn.setText(flashModeManager.getFlashItem(2).getLabel());
		timerBtn.setText(flashModeManager.getFlashItem(4).getLabel());
		((GradientDrawable)touchBtn.getBackground()).setColor(touchCapture ? 0xff2e7d32 : 0xff616161);
	}

	/**
	 * The next of the flash options (on, auto, off, torch), kept as "flashModeStr" and given to the
	 * open camera.
	 */
	void nextFlashMode()
	{
		ArrayList<ItemData> items = flashModeManager.getFlashItems();
		int index = (flashModeManager.getSavedIndex(2) + 1) % items.size();
		for(int i = 0; i < items.size(); i++)
		{
			items.get(i).setChecked(i == index);
		}
		flashModeManager.putSavedIndex(2, index);
		CameraConfig.getInstance().saveData("flashModeStr", items.get(index).getData());
		showFlashAndTimer();
		applyFlashMode();
	}

	void applyFlashMode()
	{
		if(camera == null)
		{
			return;
		}
		try
		{
			Camera.Parameters params = camera.getParameters();
			params.setFlashMode(CameraConfig.getInstance().getString("flashModeStr"));
			camera.setParameters(params);
		}
		catch(RuntimeException e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * The next of the timer options (off, 3, 5 and 10 seconds), kept as "timerMode".
	 */
	void nextTimerMode()
	{
		ArrayList<ItemData> items = flashModeManager.getTimerItems();
		int index = (flashModeManager.getSavedIndex(4) + 1) % items.size();
		for(ItemData item : items)
		{
			item.setChecked(false);
		}
		timerMode = (Integer)items.get(index).getData();
		flashModeManager.setCurrentMode(timerMode);
		CameraConfig.getInstance().saveData("timerMode", timerMode);
		showFlashAndTimer();
	}

	/**
	 * The shutter: at once without a timer, else after the timer's seconds (timer mode 1 is 3 s, 2
	 * is 5 s, 10 is 10 s), counted down on the screen.
	 */
	void maybeStartCountdown()
	{
		if(camera == null || !previewing || isTakingPicture || delayTimer >= 0 || cameraMode == 8)
		{
			return;
		}
		if(timerMode <= 0)
		{
			// The handler's capture request (24).
			handler.sendEmptyMessage(24);
			return;
		}
		delayTimer = timerMode == 1 ? 3 : timerMode == 2 ? 5 : timerMode;
		// The handler counts down (11), the last three seconds beeping, and then asks for the shot.
		handler.sendEmptyMessage(11);
	}

	/** The handler's capture request (24), this long after a dialog has closed. */
	static void sendDelayedMessage(CameraPageV4 page, long delay)
	{
		page.handler.sendEmptyMessageDelayed(24, delay);
	}

	/**
	 * The other camera, front or back, where the device has it; kept as "lastCameraId".
	 */
	void switchCamera()
	{
		int other = findCamera(isFrontCamera ? Camera.CameraInfo.CAMERA_FACING_BACK : Camera.CameraInfo.CAMERA_FACING_FRONT);
		if(other < 0 || other == cameraId || isTakingPicture)
		{
			return;
		}
		releaseCamera();
		cameraId = other;
		CameraConfig.getInstance().saveData("lastCameraId", cameraId);
		openCamera();
	}

	private TextView makeButton(Context context, int text, int color)
	{
		TextView btn = new TextView(context);
		btn.setText(text);
		btn.setTextColor(Color.WHITE);
		btn.setTextSize(15);
		int pad = dp(10);
		btn.setPadding(pad + pad, pad, pad + pad, pad);
		GradientDrawable bg = new GradientDrawable();
		bg.setColor(color);
		bg.setCornerRadius(dp(18));
		btn.setBackground(bg);
		btn.setClickable(true);
		return btn;
	}

	private int dp(int v)
	{
		return (int)(v * getResources().getDisplayMetrics().density + 0.5f);
	}

	@Override
	public void SetData(HashMap<String, Object> params)
	{
		pageParams = params;
		channelValue = params != null && params.get("channelValue") instanceof String ? (String)params.get("channelValue") : null;
		// A site that takes the picture back itself hides the album (CameraParams).
		albumBtn.setVisibility(params != null && Boolean.TRUE.equals(params.get("hidePhotoPickerBtn")) ? View.GONE : View.VISIBLE);
		// The camera asked for: "startMode" 1 is the front one where the device has it, 0 the back
		// one; without it the last camera used.
		Object mode = params != null ? params.get("startMode") : null;
		if(mode instanceof Integer)
		{
			cameraId = findCamera((Integer)mode == 1 ? Camera.CameraInfo.CAMERA_FACING_FRONT : Camera.CameraInfo.CAMERA_FACING_BACK);
		}
		else
		{
			cameraId = CameraConfig.getInstance().getInt("lastCameraId");
		}
		if(cameraId < 0 || cameraId >= Camera.getNumberOfCameras())
		{
			cameraId = 0;
		}
		// The settings' calibration: on the camera that it names, its steps shown once the preview runs.
		if(params != null && params.get("patchCamera") instanceof Integer && (Integer)params.get("patchCamera") < Camera.getNumberOfCameras())
		{
			isPatchMode = true;
			patchFinishToClose = Boolean.TRUE.equals(params.get("isPatchFinishToClose"));
			cameraId = (Integer)params.get("patchCamera");
		}
		// A link's filter and sticker (PushActionRouter, HomeCmd) are taken as the filter list and
		// the sticker row take a pick; a link's sticker hides the row's manage item.
		if(params != null && params.get("camera_filter_id") instanceof Integer)
		{
			setFilter((Integer)params.get("camera_filter_id"));
		}
		if(params != null && params.get("camera_sticker_sticker_id") instanceof Integer)
		{
			bottomControl.videoStickerListener.showSticker(findSticker((Integer)params.get("camera_sticker_sticker_id")), true, false, false);
		}
		if(params != null && Boolean.TRUE.equals(params.get("hideStickerManagerBtn")))
		{
			stickerList.findViewWithTag(-2).setVisibility(View.GONE);
		}
		// A site's start settings (JoinSite, PushActionRouter, ...): the ratio of the scale
		// "selectRatio" where the page offers it, and the controls that the "hide" keys hide.
		Object scale = params != null ? params.get("selectRatio") : null;
		for(ItemSettings item : ratioManager.getRatios(getContext(), 0))
		{
			if(scale instanceof Float && Math.abs(item.getScale() - (Float)scale) < 0.001f)
			{
				setRatio(item.getScale());
			}
		}
		ratioBtn.setVisibility(shownUnless(params, "hideRatioBtn"));
		settingsBtn.setVisibility(shownUnless(params, "hideSettingBtn"));
		stickerList.setVisibility(shownUnless(params, "hideStickerBtn"));
		bottomControl.filterList.setVisibility(shownUnless(params, "hideFilterSelector"));
		beautyBtn.setVisibility(shownUnless(params, "hideBeautySetting"));
		shapeBtn.setVisibility(shownUnless(params, "hideBeautySetting"));
		bottomControl.handler.sendEmptyMessage(0);
		openCamera();
	}

	/** Gone where the site's params hold true under this key, else shown. */
	private static int shownUnless(HashMap<String, Object> params, String hideKey)
	{
		return params != null && Boolean.TRUE.equals(params.get(hideKey)) ? View.GONE : View.VISIBLE;
	}

	private static int findCamera(int facing)
	{
		int count = Camera.getNumberOfCameras();
		Camera.CameraInfo info = new Camera.CameraInfo();
		for(int i = 0; i < count; i++)
		{
			Camera.getCameraInfo(i, info);
			if(info.facing == facing)
			{
				return i;
			}
		}
		return -1;
	}

	/**
	 * Opens the camera, unless it is open or the page has closed; shows the tip where there is
	 * none to open.
	 */
	void openCamera()
	{
		if(camera != null || isFinished)
		{
			return;
		}
		if(Camera.getNumberOfCameras() > 0)
		{
			try
			{
				camera = Camera.open(cameraId);
				Camera.CameraInfo info = new Camera.CameraInfo();
				Camera.getCameraInfo(cameraId, info);
				isFrontCamera = info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT;
				screenRotation = CameraConfig.getInstance().getInt("previewPatch_" + cameraId);
				applyFlashMode();
			}
			catch(RuntimeException e)
			{
				e.printStackTrace();
				if(camera != null)
				{
					camera.release();
				}
				camera = null;
			}
		}
		onCameraStateChanged(camera != null);
		if(camera == null && cameraService == null)
		{
			cameraService = new CameraErrorTipsDialog(getContext());
			cameraService.setOnClickListener(new DialogInterface.OnClickListener()
			{
				@Override
				public void onClick(DialogInterface dialog, int which)
				{
					dialog.dismiss();
				}
			});
			cameraService.setOnDismissListener(new CameraPageV4DismissListener(this));
			cameraService.show();
		}
		startPreview();
	}

	/** The camera opened (the shutter works) or there is none to open (the tip says so; message 13). */
	void onCameraStateChanged(boolean open)
	{
		noCameraTip.setVisibility(open ? View.GONE : View.VISIBLE);
		shutterBtn.setEnabled(open);
	}

	/**
	 * The preview starts once the render thread has its texture: the thread hands it over, with
	 * the ratio and the beauty that it draws with.
	 */
	private void startPreview()
	{
		if(camera == null || !surfaceReady || previewing)
		{
			return;
		}
		final Camera open = camera;
		renderView.runRenderTask(new RenderTask<RenderFilterManager>()
		{
			@Override
			public void run(final RenderThread thread, RenderFilterManager manager)
			{
				final SurfaceTexture texture = thread.getSurfaceTexture();
				handler.post(new Runnable()
				{
					@Override
					public void run()
					{
						startPreview(open, thread, texture);
					}
				});
			}
		});
		renderView.runRenderTask(new PageV4RenderScaleCallback(this));
		renderView.runRenderTask(new StickerListenerRender(this, new StickerAnimListener(this)));
		applyRenderParams();
	}

	private void startPreview(Camera open, final RenderThread thread, SurfaceTexture texture)
	{
		if(open != camera || previewing)
		{
			return;
		}
		try
		{
			camera.setPreviewTexture(texture);
			camera.setPreviewCallback(new Camera.PreviewCallback()
			{
				@Override
				public void onPreviewFrame(byte[] data, Camera c)
				{
					thread.onData(data);
				}
			});
			camera.startPreview();
			previewing = true;
			cameraReady2 = true;
			ratioBgView.onPreviewStarted();
			// The camera's state, flash and the renderer's params again on the camera (re)opened.
			handler.post(new PageV4ReloadRunnable(this, true));
			if(isPatchMode && patchDialog == null)
			{
				showPatchMsg(0, null);
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * The calibration's step in its dialog (0 asks, 1 turns the preview and shoots, 2 turns the
	 * shot, obj, 3 is done), whose buttons PatchMsgListener hears.
	 */
	void showPatchMsg(int type, Object obj)
	{
		patchDialog = new PatchDialog(getContext(), type);
		if(type == 1)
		{
			tempPreviewDegree = screenRotation;
			tempPictureDegree = CameraConfig.getInstance().getInt("picturePatch_" + cameraId);
		}
		else if(type == 2)
		{
			patchDialog.setPicture((Bitmap)obj);
		}
		patchDialog.setOnClickListener(new PatchMsgListener(this, type));
		patchDialog.show();
	}

	static void onRecordEvent(CameraPageV4 page, int type, Object obj)
	{
		page.showPatchMsg(type, obj);
	}

	/** The calibration's turns are kept for the camera. */
	void savePatchConfig()
	{
		CameraConfig.getInstance().putData("previewPatch_" + cameraId, tempPreviewDegree);
		CameraConfig.getInstance().putData("picturePatch_" + cameraId, tempPictureDegree);
		CameraConfig.getInstance().saveAllData();
	}

	/** The calibration ends: the page closes where the settings asked it to. */
	void endPatch()
	{
		isPatchMode = false;
		if(patchFinishToClose)
		{
			onExit();
		}
	}

	/**
	 * The calibration dialog's buttons: 1 goes on; 0 cancels in step 0, turns the preview a quarter
	 * in step 1 and (the dialog turns it) the shot in step 2.
	 */
	static class PatchMsgListener implements DialogInterface.OnClickListener
	{
		final CameraPageV4 page;
		final int type;

		PatchMsgListener(CameraPageV4 page, int type)
		{
			this.page = page;
			this.type = type;
		}

		@Override
		public void onClick(DialogInterface dialog, int which)
		{
			if(type == 0 && which == 1)
			{
				// The next step once this dialog has closed.
				page.handler.post(new DelayedShowRunnable(this));
			}
			else if(type == 1 && which == 0)
			{
				page.screenRotation = (page.screenRotation + 90) % 360;
				page.renderView.runRenderTask(new PageV4ScaleRenderCallback(page));
			}
			else if(type == 1)
			{
				page.tempPreviewDegree = page.screenRotation;
				page.savePatchConfig();
				page.takePicture(0);
			}
			else if(type == 2 && which == 1)
			{
				page.tempPictureDegree = (page.tempPictureDegree + ((PatchDialog)dialog).getRotate()) % 360;
				page.savePatchConfig();
				page.showPatchMsg(3, null);
			}
			else if(type == 0 || type == 3)
			{
				page.endPatch();
			}
		}
	}

	/** The preview's exposure in the renderer (the lightness slider's). */
	void setDrawScale(final float scale)
	{
		renderView.runRenderTask(new RenderTask<RenderFilterManager>()
		{
			@Override
			public void run(RenderThread thread, RenderFilterManager manager)
			{
				if(manager != null)
				{
					manager.setFilterIntensity(scale);
				}
			}
		});
	}

	/** The renderer draws with the page's filter, beauty and face shape. */
	void applyRenderParams()
	{
		final FilterRes filter = findFilter(filterId);
		final BeautyData2 beauty = beautyData.Clone();
		final FaceShapeData shape = shapeData.Clone();
		renderView.runRenderTask(new RenderTask<RenderFilterManager>()
		{
			@Override
			public void run(RenderThread thread, RenderFilterManager manager)
			{
				if(manager != null)
				{
					manager.setBeautyData(beauty);
					manager.setShapeData3(shape);
					manager.setColorFilterRes(filter);
				}
			}
		});
	}

	void releaseCamera()
	{
		if(camera != null)
		{
			if(previewing)
			{
				camera.stopPreview();
			}
			camera.release();
			camera = null;
		}
		previewing = false;
		isTakingPicture = false;
	}

	public boolean isTakingPicture()
	{
		return isTakingPicture;
	}

	/**
	 * Takes one picture from the preview; a second tap while one is being taken does nothing.
	 */
	void takePicture(int flag)
	{
		if(camera == null || !previewing || isTakingPicture)
		{
			return;
		}
		isTakingPicture = true;
		ratioBgView.startForwardAnim();
		try
		{
			camera.takePicture(null, null, new Camera.PictureCallback()
			{
				@Override
				public void onPictureTaken(byte[] data, Camera c)
				{
					handler.obtainMessage(17, data).sendToTarget();
				}
			});
		}
		catch(RuntimeException e)
		{
			e.printStackTrace();
			isTakingPicture = false;
		}
	}

	void onPhotoReady(byte[] data)
	{
		handler.removeMessages(12);
		isTakingPicture = false;
		// The preview stops with the shot; it runs again for the next one.
		previewing = false;
		if(isFinished)
		{
			return;
		}
		if(data == null || data.length == 0)
		{
			noCameraTip.setText(R.string.camera_v4_shot_failed);
			noCameraTip.setVisibility(View.VISIBLE);
			startPreview();
			return;
		}
		Camera.CameraInfo info = new Camera.CameraInfo();
		Camera.getCameraInfo(cameraId, info);
		Bitmap shot = isPatchMode ? BitmapFactory.decodeByteArray(data, 0, data.length) : null;
		if(shot != null)
		{
			// The calibration's shot, turned as the camera and the calibration say: the next step turns it upright.
			Matrix turn = new Matrix();
			turn.postRotate((info.orientation + tempPictureDegree) % 360);
			showPatchMsg(2, Bitmap.createBitmap(shot, 0, 0, shot.getWidth(), shot.getHeight(), turn, true));
			startPreview();
			return;
		}
		CameraPhoto photo = new CameraPhoto();
		// The photo's ratio is width over height; the full screen's is the screen's.
		float cut = ratio >= 10 ? (float)getWidth() / getHeight() : 1 / ratio;
		photo.setSource(getContext(), data, (info.orientation + CameraConfig.getInstance().getInt("picturePatch_" + cameraId)) % 360, 0, cut);
		HashMap<String, Object> params = new HashMap<>();
		params.put("img_file", photo);
		params.put("COLOR_FILTER_ID", filterId);
		params.put("res_id", stickerId);
		params.put("exposure_size", exposureSize);
		params.put("CAMERA_TAILOR_MADE_PARAMS", new Pair<IBeautyData, IShapeData>(beautyData.Clone(), shapeData.Clone()));
		handler.post(new PageResourceRunnable(this, params));
	}

	/**
	 * Back to the state the page opened in: no picture pending, the tip and the controls as the
	 * camera allows, and the camera let go (it opens again when the page resumes).
	 */
	public void onReset()
	{
		handler.removeCallbacksAndMessages(null);
		delayTimer = -1;
		autoFocusState = 0;
		countDownView.setText("");
		cameraController.stop();
		ratioBgView.resetView();
		releaseCamera();
		noCameraTip.setText(R.string.camera_v4_no_camera);
		noCameraTip.setVisibility(View.GONE);
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder)
	{
		surfaceReady = true;
		startPreview();
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height)
	{
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder)
	{
		surfaceReady = false;
		if(camera != null && previewing)
		{
			camera.stopPreview();
			previewing = false;
		}
	}

	/**
	 * The camera again after a pause, a reset or a shot: opened where it was let go, its preview
	 * run where a shot stopped it.
	 */
	void resumeCamera()
	{
		// The album button shows the newest photo (the bar's message 0).
		bottomControl.handler.sendEmptyMessage(0);
		if(camera == null)
		{
			openCamera();
		}
		else
		{
			startPreview();
		}
	}

	@Override
	public void onResume()
	{
		isInBackground = false;
		flashOn = true;
		shakeDetector.resume();
		renderView.resumeRenderThread();
		resumeCamera();
		// The renderer draws the sticker's face shape again.
		renderView.runRenderTask(new RenderCallbackV4(this));
	}

	/**
	 * Back from the page a picture went to (or another one the site opened over this one).
	 */
	@Override
	public void onPageResult(int requestCode, HashMap<String, Object> data)
	{
		resumeCamera();
	}

	@Override
	public void onPageData(int requestCode, HashMap<String, Object> data)
	{
		resumeCamera();
	}

	@Override
	public void onPause()
	{
		isInBackground = true;
		if(recordPressed)
		{
			pauseRecord();
		}
		handler.removeCallbacksAndMessages(null);
		delayTimer = -1;
		autoFocusState = 0;
		countDownView.setText("");
		cameraController.stop();
		flashOn = false;
		stopStickerMusic();
		shakeDetector.pause();
		releaseCamera();
		renderView.pauseRenderThread();
	}

	@Override
	public void onClose()
	{
		isFinished = true;
		EventBus2.removeListener(messageListener);
		handler.removeCallbacksAndMessages(null);
		releaseCamera();
		endRecord();
		renderView.stopRenderThread();
		beautySelector.release();
		bottomControl.release();
		MaterialConfig.getInstance().removeListener(resListener);
		cameraController.release();
		shakeDetector.release();
		CameraManager m = CameraManager.getInstance();
		if(m != null && m.GetPage(getContext()) == this)
		{
			m.Clear();
		}
	}

	/**
	 * Back: the open sticker manager panel slides down; with a video's segments recorded, the page
	 * asks first whether to record it again (CameraPageV4ConfirmDialogListener drops them); else it
	 * closes.
	 */
	@Override
	public void onBack()
	{
		if(bottomControl.isPanelOpen)
		{
			bottomControl.hideStickerPanel();
			return;
		}
		if(bottomControl.musicView.onBackPressed())
		{
			return;
		}
		if(videoEncoder != null && captureState > 0 && !recordPressed)
		{
			TwoButtonDialog ask = new TwoButtonDialog(getContext());
			ask.setClickListener(new CameraPageV4ConfirmDialogListener(this));
			ask.show();
			return;
		}
		onExit();
	}

	/** The close button: with a video's segments recorded, the page asks first whether to drop them. */
	void askExit()
	{
		if(videoEncoder != null && captureState > 0 && !recordPressed)
		{
			new CustomDialog.DialogBuilder(getContext())
				.setTitle(R.string.camera_v4_record_drop)
				.setConfirmButton(R.string.camera_v4_record_delete, new PageV4DismissCallback(this))
				.setCancelButton(R.string.camera_v4_record_keep, null)
				.show();
			return;
		}
		onExit();
	}

	/** The page closes: a video being recorded is dropped. */
	void onExit()
	{
		endRecord();
		site.exit(getContext());
	}

	/**
	 * The bar's mode tab (CameraBottomControlV3's tab strip): 2 photos, 8 the video, whose length
	 * the bar's length picker sets. A video being recorded keeps its mode until it ends. The mode
	 * applies once the strip has taken the tap (modeTask).
	 */
	void switchTab(int tab)
	{
		currentTab = tab;
		if(videoEncoder == null)
		{
			cameraMode = tab;
		}
		handler.post(modeTask);
	}

	static void applyCameraMode(CameraPageV4 page, int mode, boolean anim)
	{
		page.switchMode(mode, anim);
	}

	/** The page shows the mode applied: the video's time and buttons, the bar's views. */
	void switchMode(int mode, boolean anim)
	{
		cameraMode = mode;
		showRecord();
		bottomControl.updateUiState();
	}

	/** The shutter's sticker capture mode: the panels fold and the controls wait for the capture. */
	void enterStickerCapture()
	{
		hidePanel();
		disableUi();
	}

	/** The tab strip moves to another tab: the panels over the preview fold. */
	void setTabOffset(int index)
	{
		hidePanel();
	}

	@Override
	public boolean hasRecordedVideo()
	{
		return videoEncoder != null && captureState > 0;
	}

	/** The video's segments are dropped, as the confirm of back drops them. */
	@Override
	public void clearRecordedVideo()
	{
		videoEncoder.reset(true);
		clearSelectedIds();
	}

	/** The video's longest length, in seconds (the bar's length picker). */
	@Override
	public void setRecordDuration(int duration)
	{
		videoDuration = duration * 1000L;
		if(videoEncoder != null)
		{
			videoEncoder.setRecordDuration(videoDuration);
		}
	}

	@Override
	public boolean isRecording()
	{
		return recordPressed;
	}

	@Override
	public boolean isFrontCamera()
	{
		return isFrontCamera;
	}

	/** The page draws no grid over its preview. */
	@Override
	public boolean isGridShown()
	{
		return false;
	}

	/** The video records without sound (the app may not record it). */
	@Override
	public boolean isMute()
	{
		return !audioEnabled2;
	}

	/** A shot is being taken or the clip written: the controls wait. */
	@Override
	public boolean isLocked()
	{
		return isTakingPicture || waitView.getVisibility() == View.VISIBLE;
	}

	@Override
	public void resetUi()
	{
		hidePanel();
		enableUi();
	}

	@Override
	public void enableUi()
	{
		setControlsEnabled(true);
	}

	@Override
	public void disableUi()
	{
		setControlsEnabled(false);
	}

	private void setControlsEnabled(boolean enabled)
	{
		for(View v : new View[]{closeBtn, albumBtn, switchBtn, flashBtn, timerBtn, ratioBtn, touchBtn, settingsBtn, beautyBtn, shapeBtn})
		{
			v.setEnabled(enabled);
		}
	}

	@Override
	public void release()
	{
		releaseCamera();
	}

	/** The filter at this place of the bar's filter list, taken as a tap takes it. */
	@Override
	public void setFilterIndex(int number)
	{
		bottomControl.post(new FilterSelectRunnable(bottomControl, number, true));
	}

	/** The ratio at this place of the ratios (RatioManager's). */
	@Override
	public void setRatio(int ratio)
	{
		setRatio(ratioManager.getRatios(getContext(), 0).get(ratio).getScale());
	}

	/** The face shape of this type (BeautyPresets'), kept as the panel's shape page keeps it. */
	@Override
	public void setFaceMode(int number)
	{
		shapeType = number;
		shapeData = BeautyPresets.getPresetByType(number);
		CameraConfig.getInstance().saveData("shapeType", shapeType);
		showBeauty();
		applyRenderParams();
	}

	@Override
	public void setTimerMode(int value)
	{
		timerMode = value;
		flashModeManager.setCurrentMode(value);
		CameraConfig.getInstance().saveData("timerMode", timerMode);
		showFlashAndTimer();
	}

	/** Focuses at the preview's centre, as a shake does. */
	@Override
	public void onFocus()
	{
		touchFocus(false, getWidth() / 2f, getHeight() / 2f);
	}

	@Override
	public void onSwitchCamera()
	{
		switchCamera();
	}

	@Override
	public void onTakePhoto()
	{
		maybeStartCountdown();
	}

	/** The video recorded is dropped and the camera shoots again. */
	@Override
	public void onRetake()
	{
		if(hasRecordedVideo())
		{
			clearRecordedVideo();
		}
		resumeCamera();
	}

	/** The camera's next zoom step (currentPageIndex2), none again after the last. */
	@Override
	public void onZoom()
	{
		if(camera == null)
		{
			return;
		}
		try
		{
			Camera.Parameters params = camera.getParameters();
			if(params.isZoomSupported())
			{
				currentPageIndex2 = (params.getZoom() + 1) % (params.getMaxZoom() + 1);
				params.setZoom(currentPageIndex2);
				camera.setParameters(params);
			}
		}
		catch(RuntimeException e)
		{
			e.printStackTrace();
		}
	}

	@Override
	public void refresh()
	{
		showBeauty();
		showFlashAndTimer();
		showRecord();
		bottomControl.updateUiState();
	}

	/** The beauty panel opens at its beauty page. */
	@Override
	public void showPanel()
	{
		openBeautyPanel(1);
	}

	/** A segment being recorded ends. */
	@Override
	public void onPause2()
	{
		if(recordPressed)
		{
			pauseRecord();
		}
	}

	/** The camera again where it was let go, its preview where it stopped. */
	@Override
	public void onResume2()
	{
		resumeCamera();
	}
}
