package cn.garmevio.live;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.garmevio.camera3.beauty.BeautySelectorView;
import cn.garmevio.camera3.beauty.TabUIConfig;
import cn.garmevio.camera3.beauty.data.FaceShapeData;
import cn.garmevio.camera3.ui.CameraLightnessSeekBar;
import cn.garmevio.flags.PreferenceUtils;
import cn.garmevio.framework.BaseSite;
import cn.garmevio.framework.EventBus2;
import cn.garmevio.framework.IPage;
import cn.garmevio.live.events.EventHost;
import cn.garmevio.live.events.FaceDrawHelper;
import cn.garmevio.live.site.LiveSite;
import cn.garmevio.live.sticker.StickerMgr;
import cn.garmevio.live.sticker.StickerView;
import cn.garmevio.live.sticker.local.StickerMgrPage;
import cn.garmevio.live.stream.LiveStreamClient;
import cn.garmevio.live.stream.LiveStreamMgr;
import cn.garmevio.live.stream.StreamManager;
import cn.garmevio.login.LoginChecker;
import cn.garmevio.resource.FilterRes;
import cn.garmevio.resource.RecommendRes;
import cn.garmevio.resource.VideoStickerRes;
import cn.garmevio.statistics.MyBeautyStat;
import com.elnenor.gl.filter.data.beauty.IBeautyData;
import com.elnenor.gl.filter.data.shape.IShapeData;

import java.util.ArrayList;
import java.util.HashMap;

import my.zaldeZo.R;

/**
 * The live camera page that LiveSite opens: the front camera's preview (the back one where the
 * device has no front one), a back button, and the live button. Start connects the stream to the
 * live server (EventHost.connect: LiveStreamMgr's pusher, on the server that its setting names);
 * once connected, the preview's frames are encoded (StreamManager) and sent (H264StreamSender)
 * until stop, which closes the stream. The status line tells the stream's state: connecting, live
 * with its time, a connection that failed (with why), the stream ended. The beauty button opens the
 * beauty panel (BeautySelectorView: beauty, face shape and filter pages; its changes come through
 * BeautyCallback and are mirrored in FaceDrawHelper, which keeps the look for the next live); the
 * sticker button opens the sticker panel (StickerView: StickerMgr's labels and their stickers). The line under the status
 * tells the look: the skin smoothing, the face shape, the filter and the sticker. Start for a user
 * whose login has run out opens the login first (LiveSite.openLoginResult) and starts once the
 * login pages say that the user is back (LiveLoginListener).
 */
public class LivePage extends IPage implements SurfaceHolder.Callback, Camera.PreviewCallback, Camera.FaceDetectionListener, LivePageListener, LiveCallback
{
	final LiveSite site;
	final Handler uiHandler;
	Handler handler;
	final LiveLoginListener loginListener = new LiveLoginListener(this);
	/** Start was pressed while the login had run out: the stream starts once the user is back. */
	boolean waitingLogin;
	final EventHost eventHost;

	SurfaceView renderView;
	TextView backBtn;
	TextView liveBtn;
	TextView statusView;
	View liveDot;
	/** The look's buttons: they go while the stream runs (the handler's 112, 113), the look is picked before. */
	LinearLayout indicator;
	HintView guide;
	HintView countdown;
	HintView levelView;
	FocusView focusRing;
	CameraLightnessSeekBar slider;
	TextView beautyBtn;
	TextView stickerBtn;
	TextView lookView;
	TextView tipView;
	TextView moreFiltersBtn;
	BeautySelectorView beautySelectorView;
	StickerView stickerPanel;
	/** The downloaded stickers' manager, over the page while it is open. */
	StickerMgrPage overlayView;
	final FaceDrawHelper beautyHelper = FaceDrawHelper.getInstance();
	final LiveBeautyData beautyData = new LiveBeautyData(this);

	/** The look that the panels picked and the page applies to the live. */
	IBeautyData beauty;
	IShapeData shapeData;
	IShapeData appliedShape;
	int pendingShapeCount;
	FilterRes currentFilter;
	boolean filterInitialized;
	boolean usedStickerFilter;
	int stickerId = -1;
	String stickerName;
	boolean faceDetected;
	/** The beauty is off while its compare is held (the handler's 150). */
	boolean beautyOff;
	/** The focus that the live controls mapped: 1 a point was mapped; focusLocked: a locked focus. */
	int focusState;
	boolean focusLocked;
	/** The preview's long side over its short side, and its width. */
	float aspectRatio;
	int viewWidth;
	/** The lightness slider's value (0: the camera's own exposure). */
	int pendingFocus;
	/** A panel (the beauty panel) is sliding in or out: PanelAnimEndListener, PanelAnimFinishListener. */
	boolean panelAnimating;
	/** The sticker row or the beauty panel's tab is coming in: StartAnimListener, TabAnimListener. */
	boolean tabAnimating;
	/** The sticker row is going: AnimationEndResetListener. */
	boolean isAnimating;
	/** The look goes back to none before the renderer's next start (LiveRenderStartRunnable). */
	boolean needReset;
	/** A ratio view's change runs (RatioBgListener clears it at its end; the page has one ratio, no RatioBgViewV2). */
	boolean isRatioAnimating;

	Camera camera;
	int cameraId;
	boolean surfaceReady;
	boolean previewing;
	boolean isFinished;
	int videoWidth = 640;
	int videoHeight = 480;

	/** The user asked for the stream (start pressed, stop not yet). */
	boolean liveOn;
	long liveStart;
	final Runnable statusTicker = new Runnable()
	{
		@Override
		public void run()
		{
			showLiveState();
		}
	};

	public LivePage(Context context, BaseSite site)
	{
		super(context, site);
		this.site = (LiveSite)site;
		// 110: the lightness slider hides again (3 s after a drag ends)
		uiHandler = new Handler(Looper.getMainLooper(), new Handler.Callback()
		{
			@Override
			public boolean handleMessage(Message msg)
			{
				if(msg.what == 110)
				{
					slider.setVisibility(View.GONE);
					return true;
				}
				return false;
			}
		});
		handler = new LivePageHandler(this, Looper.getMainLooper());
		EventBus2.addListener(loginListener);
		eventHost = new EventHost();
		eventHost.callback = new LivePageMessenger(this);
		beautyHelper.load(context);
		initUi(context);
		MyBeautyStat.onPageStartByRes(R.string.live_page_stat);
	}

	private void initUi(Context context)
	{
		setBackgroundColor(Color.BLACK);
		renderView = new SurfaceView(context);
		renderView.getHolder().addCallback(this);
		renderView.setOnTouchListener(new View.OnTouchListener()
		{
			@Override
			public boolean onTouch(View v, MotionEvent event)
			{
				if(event.getAction() == MotionEvent.ACTION_UP)
				{
					touchFocus(event.getX(), event.getY());
				}
				return true;
			}
		});
		addView(renderView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		focusRing = new FocusView(context);
		addView(focusRing, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		slider = new CameraLightnessSeekBar(context);
		slider.setOnSeekBarChangeListener(new LightnessSeekBarListener(this));
		slider.setVisibility(View.GONE);
		addView(slider, new LayoutParams(dp(40), dp(240), Gravity.RIGHT | Gravity.CENTER_VERTICAL));

		int pad = dp(12);
		backBtn = makeButton(context, R.string.live_page_back, 0xff444444);
		LayoutParams fl = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.LEFT);
		fl.setMargins(pad, pad, pad, pad);
		addView(backBtn, fl);
		backBtn.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				onBack();
			}
		});

		statusView = new TextView(context);
		statusView.setTextColor(Color.WHITE);
		statusView.setTextSize(15);
		statusView.setText(R.string.live_state_off);
		fl = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.CENTER_HORIZONTAL);
		fl.topMargin = dp(20);
		addView(statusView, fl);

		liveDot = new View(context);
		GradientDrawable dot = new GradientDrawable();
		dot.setShape(GradientDrawable.OVAL);
		dot.setColor(0xffe53e3e);
		liveDot.setBackground(dot);
		liveDot.setVisibility(View.GONE);
		fl = new LayoutParams(dp(12), dp(12), Gravity.TOP | Gravity.RIGHT);
		fl.setMargins(pad, dp(24), dp(24), pad);
		addView(liveDot, fl);

		liveBtn = makeButton(context, R.string.live_page_start, 0xffe53e3e);
		liveBtn.setGravity(Gravity.CENTER);
		fl = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
		fl.bottomMargin = dp(36);
		addView(liveBtn, fl);
		liveBtn.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				if(liveOn)
				{
					stopLive();
				}
				else
				{
					startLive();
				}
			}
		});

		lookView = new TextView(context);
		lookView.setTextColor(Color.WHITE);
		fl = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.CENTER_HORIZONTAL);
		fl.topMargin = dp(48);
		addView(lookView, fl);
		tipView = new TextView(context);
		tipView.setTextColor(0xffffeb3b);
		tipView.setVisibility(View.GONE);
		fl = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER);
		addView(tipView, fl);

		LinearLayout tools = indicator = new LinearLayout(context);
		beautyBtn = makeButton(context, R.string.live_page_beauty, 0xffad1457);
		tools.addView(beautyBtn);
		stickerBtn = makeButton(context, R.string.live_page_sticker, 0xff4e342e);
		LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		ll.leftMargin = pad;
		tools.addView(stickerBtn, ll);
		moreFiltersBtn = makeButton(context, R.string.live_page_more_filters, 0xff37474f);
		moreFiltersBtn.setVisibility(View.GONE);
		tools.addView(moreFiltersBtn, ll);
		fl = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
		fl.bottomMargin = dp(96);
		addView(tools, fl);
		levelView = new HintView(context);
		addView(levelView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
		View.OnClickListener tool = new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				if(v == beautyBtn)
				{
					showBeautyPanel(true);
				}
				else if(v == stickerBtn)
				{
					showStickerPanel(stickerPanel.getVisibility() != View.VISIBLE);
				}
				else if(v == moreFiltersBtn)
				{
					site.openFilterManage(getContext());
				}
			}
		};
		beautyBtn.setOnClickListener(tool);
		stickerBtn.setOnClickListener(tool);
		moreFiltersBtn.setOnClickListener(tool);

		stickerPanel = new StickerView(context);
		stickerPanel.setPageListener(this);
		stickerPanel.setVisibility(View.GONE);
		addView(stickerPanel, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));

		TabUIConfig tabs = new TabUIConfig(1);
		tabs.addTab(1, context.getString(R.string.camera_v4_tab_beauty));
		tabs.addTab(2, context.getString(R.string.camera_v4_tab_shape));
		tabs.addTab(4, context.getString(R.string.camera_v4_tab_filter));
		beautySelectorView = new BeautySelectorView(context, tabs, new BeautyCallback(this));
		beautySelectorView.setVisibility(View.GONE);
		addView(beautySelectorView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		refreshBeautyState();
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

	/**
	 * Opens the beauty panel (at the page it was left at), fading it in; closing it fades it out
	 * and hides it. A change while the panel is moving waits for it.
	 */
	void showBeautyPanel(boolean show)
	{
		if(panelAnimating || show == (beautySelectorView.getVisibility() == View.VISIBLE))
		{
			return;
		}
		panelAnimating = true;
		if(show)
		{
			showStickerPanel(false);
			beautySelectorView.setAlpha(0f);
			beautySelectorView.setVisibility(View.VISIBLE);
			beautySelectorView.showPanel(true);
			ObjectAnimator anim = ObjectAnimator.ofFloat(beautySelectorView, "alpha", 0f, 1f);
			anim.addListener(new TabAnimListener(this));
			anim.addListener(new PanelAnimEndListener(this));
			anim.setDuration(200).start();
		}
		else
		{
			ObjectAnimator anim = ObjectAnimator.ofFloat(beautySelectorView, "alpha", 1f, 0f);
			anim.addListener(new PanelAnimFinishListener(this));
			anim.addListener(new AnimatorListenerAdapter()
			{
				@Override
				public void onAnimationEnd(Animator animation)
				{
					beautySelectorView.setVisibility(View.GONE);
				}
			});
			anim.setDuration(200).start();
		}
	}

	/** The beauty panel came in at the tab of this type: the first time the shapes show, their parts open as a guide. */
	void onTabShown(int type)
	{
		if(type == 2 && PreferenceUtils.isNewFlag(getContext(), "camera_beauty_selector_mode_shape_guide_flag"))
		{
			uiHandler.post(new ShapeGuideRunnable(this, 0));
		}
	}

	/** The sticker panel fades in (StartAnimListener) and out (AnimationEndResetListener), then hides. */
	void showStickerPanel(boolean show)
	{
		if(show == (stickerPanel.getVisibility() == View.VISIBLE) || tabAnimating || isAnimating)
		{
			return;
		}
		ObjectAnimator anim = ObjectAnimator.ofFloat(stickerPanel, "alpha", show ? 0f : 1f, show ? 1f : 0f);
		if(show)
		{
			stickerPanel.setAlpha(0f);
			stickerPanel.setVisibility(View.VISIBLE);
			anim.addListener(new StartAnimListener(this));
			if(beautySelectorView.isPanelShown())
			{
				beautySelectorView.showPanel(false);
			}
		}
		else
		{
			isAnimating = true;
			anim.addListener(new AnimationEndResetListener(this));
			anim.addListener(new AnimatorListenerAdapter()
			{
				@Override
				public void onAnimationEnd(Animator animation)
				{
					stickerPanel.setVisibility(View.GONE);
				}
			});
		}
		anim.setDuration(200).start();
	}

	/** The sticker panel came in: its labels and stickers load the first time. */
	void onPanelShown()
	{
		if(!stickerPanel.isDataLoaded())
		{
			stickerPanel.loadStickers();
		}
	}

	@Override
	public void onCloseStickerList()
	{
		showStickerPanel(false);
	}

	/**
	 * The sticker picked in the panel (a VideoStickerRes; null: none): the live's sticker, its prompt
	 * shown; a makeup sticker brings its own colours in place of the filter.
	 */
	@Override
	public void OnSelectedSticker(Object info)
	{
		VideoStickerRes res = info instanceof VideoStickerRes ? (VideoStickerRes)info : null;
		stickerId = res != null ? res.m_id : -1;
		stickerName = res != null ? res.m_name : null;
		setUsedStickerFilter(res != null && res.m_isMakeUp);
		if(res != null && res.m_prompt_text != null && res.m_prompt_text.length() > 0)
		{
			showTip(res.m_prompt_text);
		}
		refreshBeautyState();
	}

	/** The panel's sticker, ready to draw (null: none). */
	@Override
	public void onData(Object data)
	{
		OnSelectedSticker(data);
	}

	/** The panel's sticker whose package was loaded on its pick. */
	@Override
	public void onStickerLoaded(VideoStickerRes res)
	{
		OnSelectedSticker(res);
	}

	@Override
	public void onCancel()
	{
		onCloseStickerList();
	}

	/** The panel's last label: the downloaded stickers' manager. */
	@Override
	public void onDone()
	{
		onOpenStickerMgrPage();
	}

	@Override
	public void onError()
	{
		OnSelectedSticker(null);
	}

	@Override
	public void onIndexChange(int index)
	{
		stickerPanel.selectStickerAt(index);
	}

	/** The makeup sticker's strength: nothing draws it, the live's GL render path is out (LiveRenderStartRunnable's line). */
	@Override
	public void onProgressChange(int progress)
	{
	}

	/** The downloaded stickers' manager comes over the page in place of the sticker panel. */
	@Override
	public void onOpenStickerMgrPage()
	{
		showStickerPanel(false);
		if(overlayView == null)
		{
			overlayView = new StickerMgrPage(getContext(), this);
			addView(overlayView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		}
	}

	/** The manager's back: it fades out (then goes, RemoveViewAnimListener) and the panel comes back. */
	@Override
	public void onCloseStickerMgrPage()
	{
		closeStickerMgrPage(new RemoveViewAnimListener(this));
		showStickerPanel(true);
	}

	private void closeStickerMgrPage(AnimatorListenerAdapter remove)
	{
		ObjectAnimator anim = ObjectAnimator.ofFloat(overlayView, "alpha", 1f, 0f);
		anim.addListener(remove);
		anim.setDuration(200).start();
	}

	void setUsedStickerFilter(boolean used)
	{
		usedStickerFilter = used;
	}

	/** A hint over the preview (the guide, the countdown, the camera's zoom level), hidden until shown. */
	static class HintView extends TextView
	{
		HintView(Context context)
		{
			super(context);
			setTextColor(Color.WHITE);
			setVisibility(View.GONE);
		}

		void reset()
		{
			setVisibility(View.GONE);
		}

		void finish()
		{
			setVisibility(View.GONE);
		}

		/** The zoom ratio in hundredths (as Camera.Parameters.getZoomRatios gives it). */
		void setLevel(int level)
		{
			setText(String.format(java.util.Locale.US, "%.1fx", level / 100f));
			setVisibility(View.VISIBLE);
		}
	}

	/** Shows the look: the skin smoothing, the face shape, the filter and the sticker. */
	void refreshBeautyState()
	{
		Context c = getContext();
		String filter = usedStickerFilter ? c.getString(R.string.live_look_sticker_colours)
				: currentFilter != null && currentFilter.m_id != 0 ? currentFilter.m_name : c.getString(R.string.live_look_no_filter);
		lookView.setText(c.getString(R.string.live_look, beautyOff ? 0 : beautyHelper.getBeautyValue(15), beautyHelper.getShapeType(), filter,
				stickerName != null ? stickerName : c.getString(R.string.live_page_sticker_none)));
	}

	/**
	 * Drops the look: the beauty, the face shape and the filter go back to none, and so does the
	 * look kept for the next live.
	 */
	void resetBeauty()
	{
		beautyHelper.resetAll(getContext());
		beauty = null;
		shapeData = null;
		appliedShape = null;
		currentFilter = null;
		refreshBeautyState();
	}

	/**
	 * A tab of the live controls was tapped (LivePageMessenger): an action of a tab tapped before,
	 * still waiting, gives way to this one.
	 */
	void prepareAction()
	{
		for(int what = 115; what <= 118; what++)
		{
			handler.removeMessages(what);
		}
	}

	void setControlsVisible(boolean show)
	{
		backBtn.setVisibility(show ? View.VISIBLE : View.GONE);
		liveBtn.setVisibility(show ? View.VISIBLE : View.GONE);
	}

	/** The sticker's package was loaded (its folder): it is the live's sticker. */
	void applySticker(String dir)
	{
		beautyHelper.setSelectedId(stickerId);
		refreshBeautyState();
	}

	/** The sticker panel is open. */
	boolean isPanelShown()
	{
		return stickerPanel.getVisibility() == View.VISIBLE;
	}

	void setPanelShown(boolean show)
	{
		showStickerPanel(show);
	}

	/** The beauty panel is open. */
	boolean isBusy()
	{
		return beautySelectorView.getVisibility() == View.VISIBLE;
	}

	void setBusy(boolean busy)
	{
		showBeautyPanel(busy);
	}

	/** The beauty panel's options (its sliders) are shown. */
	boolean isOptionShown()
	{
		return beautySelectorView.isPanelShown();
	}

	void setOptionShown(boolean show)
	{
		beautySelectorView.showPanel(show);
	}

	void applyFaceShape(FaceShapeData shape)
	{
		applyShapeData(shape);
		applyShape();
		refreshShape();
	}

	void setBeautyEnabled(boolean on)
	{
		beautyOff = !on;
		refreshBeautyState();
	}

	void setSliderValue(int value)
	{
		setLightness(value);
	}

	/** The camera focuses on this rect of the preview (its middle; the ring there), a locked focus shown done. */
	void setFocusRect(boolean focus, boolean lock, float left, float top, float right, float bottom)
	{
		float x = (left + right) / 2, y = (top + bottom) / 2;
		if(focus)
		{
			touchFocus(x, y);
		}
		else
		{
			focusRing.startFocus(x, y);
		}
		focusRing.setFocusState(true, lock);
	}

	/** Off: the camera's exposure stays where the focus locked it. */
	void setCameraFocusState(boolean on)
	{
		if(camera == null)
		{
			return;
		}
		try
		{
			Camera.Parameters params = camera.getParameters();
			if(params.isAutoExposureLockSupported())
			{
				params.setAutoExposureLock(!on);
				camera.setParameters(params);
			}
		}
		catch(RuntimeException e)
		{
			e.printStackTrace();
		}
	}

	void applyBeautyData(IBeautyData data)
	{
		beauty = data;
		refreshBeautyState();
	}

	void applyShapeData(IShapeData data)
	{
		shapeData = data;
	}

	boolean isPreviewReady()
	{
		return previewing;
	}

	/** A shape applies only once the face shape data is there. */
	boolean isShapeEnabled()
	{
		return shapeData != null;
	}

	/** The shape changes counted while none could be applied are taken with this one. */
	void updateShape()
	{
		pendingShapeCount = 0;
	}

	void applyShape()
	{
		appliedShape = shapeData;
	}

	void refreshShape()
	{
		refreshBeautyState();
	}

	void setColorFilter(FilterRes res)
	{
		currentFilter = res;
		refreshBeautyState();
	}

	void showFilterName(String name)
	{
		showTip(name);
	}

	/** The filters recommended for the live: offered through the filter management page. */
	void showRecommendList(ArrayList<RecommendRes> data, int type)
	{
		moreFiltersBtn.setVisibility(data != null && !data.isEmpty() ? View.VISIBLE : View.GONE);
	}

	/** Whether the camera's face detection sees a face now. */
	boolean checkFaceDetected()
	{
		return faceDetected;
	}

	@Override
	public void onFaceDetection(Camera.Face[] faces, Camera c)
	{
		faceDetected = faces != null && faces.length > 0;
	}

	void showFaceTip()
	{
		showTip(getContext().getString(R.string.live_page_no_face));
	}

	private final Runnable hideTip = new Runnable()
	{
		@Override
		public void run()
		{
			tipView.setVisibility(View.GONE);
		}
	};

	private void showTip(String text)
	{
		tipView.setText(text);
		tipView.setVisibility(View.VISIBLE);
		uiHandler.removeCallbacks(hideTip);
		uiHandler.postDelayed(hideTip, 2000);
	}

	@Override
	public void SetData(HashMap<String, Object> params)
	{
		cameraId = findCamera(Camera.CameraInfo.CAMERA_FACING_FRONT);
		if(cameraId < 0)
		{
			cameraId = 0;
		}
		openCamera();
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

	void openCamera()
	{
		if(camera != null || isFinished || Camera.getNumberOfCameras() <= 0)
		{
			return;
		}
		try
		{
			camera = Camera.open(cameraId);
			Camera.Size size = camera.getParameters().getPreviewSize();
			if(size != null)
			{
				videoWidth = size.width;
				videoHeight = size.height;
			}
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
		startPreview();
	}

	private void startPreview()
	{
		if(camera == null || !surfaceReady || previewing)
		{
			return;
		}
		try
		{
			camera.setPreviewDisplay(renderView.getHolder());
			camera.setPreviewCallback(this);
			camera.startPreview();
			previewing = true;
			if(camera.getParameters().getMaxNumDetectedFaces() > 0)
			{
				camera.setFaceDetectionListener(this);
				camera.startFaceDetection();
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}

	void releaseCamera()
	{
		if(camera != null)
		{
			camera.setPreviewCallback(null);
			if(previewing)
			{
				camera.stopPreview();
			}
			camera.release();
			camera = null;
		}
		previewing = false;
	}

	/**
	 * A tap on the preview: the camera focuses there (its focus area, where it takes one), the ring
	 * shows it, and the lightness slider comes up next to it.
	 */
	void touchFocus(float x, float y)
	{
		if(camera == null || !previewing)
		{
			return;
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
			camera.autoFocus(null);
		}
		catch(RuntimeException e)
		{
			e.printStackTrace();
		}
		focusRing.startFocus(x, y);
		slider.setVisibility(View.VISIBLE);
		uiHandler.removeMessages(110);
		uiHandler.sendMessageDelayed(Message.obtain(uiHandler, 110), 3000);
	}

	/**
	 * The slider's value (its own range) as the camera's exposure compensation, scaled onto the
	 * camera's range.
	 */
	void setLightness(int value)
	{
		pendingFocus = value;
		if(camera == null)
		{
			return;
		}
		try
		{
			Camera.Parameters params = camera.getParameters();
			int min = params.getMinExposureCompensation();
			int max = params.getMaxExposureCompensation();
			int span = slider.getMaxValue() - slider.getMinValue();
			if(max > min && span > 0)
			{
				params.setExposureCompensation(min + Math.round((value - slider.getMinValue()) * (float)(max - min) / span));
				camera.setParameters(params);
			}
		}
		catch(RuntimeException e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Each preview frame goes to the stream's encoder while the stream runs.
	 */
	@Override
	public void onPreviewFrame(byte[] data, Camera c)
	{
		StreamManager.getInstance().encode(data);
	}

	/**
	 * Connects the stream; the frames flow once the server has taken the connection.
	 */
	void startLive()
	{
		if(LoginChecker.needLogin(getContext(), null))
		{
			waitingLogin = true;
			site.openLoginResult(getContext());
			return;
		}
		waitingLogin = false;
		liveOn = true;
		liveStart = 0;
		MyBeautyStat.onClickByRes(R.string.live_page_start);
		StreamManager.getInstance().setVideoSize(videoWidth, videoHeight);
		liveBtn.setText(R.string.live_page_stop);
		statusView.setText(R.string.live_state_connecting);
		eventHost.connect();
		uiHandler.removeCallbacks(statusTicker);
		uiHandler.postDelayed(statusTicker, 200);
	}

	/** The user signed in (the login pages' event 100): a start that waited for it goes on. */
	void onLoginChanged(boolean login)
	{
		if(login && waitingLogin && !isFinished)
		{
			startLive();
		}
	}

	void stopLive()
	{
		liveOn = false;
		eventHost.disconnect();
		uiHandler.removeCallbacks(statusTicker);
		liveBtn.setText(R.string.live_page_start);
		statusView.setText(R.string.live_state_ended);
		liveDot.setVisibility(View.GONE);
	}

	/**
	 * Shows the stream's state while the user wants it: live with its time, still connecting, or
	 * failed (why the connection could not be made or broke); then the page goes back to start.
	 */
	void showLiveState()
	{
		if(!liveOn)
		{
			return;
		}
		LiveStreamClient pusher = LiveStreamMgr.getInstance().getPusher();
		if(pusher.isConnected())
		{
			if(liveStart == 0)
			{
				liveStart = System.currentTimeMillis();
			}
			long s = (System.currentTimeMillis() - liveStart) / 1000;
			statusView.setText(getContext().getString(R.string.live_state_live, s / 60, s % 60));
			liveDot.setVisibility(View.VISIBLE);
		}
		else if(pusher.getError() != null || liveStart != 0)
		{
			String why = pusher.getError();
			stopLive();
			statusView.setText(getContext().getString(R.string.live_state_failed, why != null ? why : ""));
			return;
		}
		uiHandler.postDelayed(statusTicker, 500);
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
		viewWidth = width;
		aspectRatio = (float)Math.max(width, height) / Math.max(1, Math.min(width, height));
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

	@Override
	public void onResume()
	{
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
	public void onPause()
	{
		releaseCamera();
	}

	@Override
	public void onClose()
	{
		isFinished = true;
		EventBus2.removeListener(loginListener);
		if(liveOn)
		{
			stopLive();
		}
		uiHandler.removeCallbacksAndMessages(null);
		handler.removeCallbacksAndMessages(null);
		handler = null;
		releaseCamera();
		beautySelectorView.release();
		if(overlayView != null)
		{
			overlayView.release();
		}
		stickerPanel.release();
		StickerMgr.release();
		MyBeautyStat.onPageEndByRes(R.string.live_page_stat);
	}

	@Override
	public void onBack()
	{
		if(overlayView != null)
		{
			// the page's back closes the manager and leaves the panel closed (RemoveAfterAnimationListener)
			isAnimating = true;
			closeStickerMgrPage(new RemoveAfterAnimationListener(this));
			return;
		}
		if(beautySelectorView.getVisibility() == View.VISIBLE)
		{
			if(beautySelectorView.isPanelShown())
			{
				beautySelectorView.showPanel(false);
			}
			else
			{
				showBeautyPanel(false);
			}
			return;
		}
		if(stickerPanel.getVisibility() == View.VISIBLE)
		{
			onCloseStickerList();
			return;
		}
		site.goBack(getContext());
	}
}
