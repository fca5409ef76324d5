package cn.garmevio.live;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.garmevio.framework.BaseSite;
import cn.garmevio.framework.IPage;
import cn.garmevio.live.events.EventHost;
import cn.garmevio.live.site.LiveSite;
import cn.garmevio.live.stream.LiveStreamClient;
import cn.garmevio.live.stream.LiveStreamMgr;
import cn.garmevio.live.stream.StreamManager;
import cn.garmevio.statistics.MyBeautyStat;

import java.util.HashMap;

import my.zaldeZo.R;

/**
 * The live camera page that LiveSite opens: the front camera's preview (the back one where the
 * device has no front one), a back button, and the live button. Start connects the stream to the
 * live server (EventHost.connect: LiveStreamMgr's pusher, on the server that its setting names);
 * once connected, the preview's frames are encoded (StreamManager) and sent (H264StreamSender)
 * until stop, which closes the stream. The status line tells the stream's state: connecting, live
 * with its time, a connection that failed (with why), the stream ended.
 */
public class LivePage extends IPage implements SurfaceHolder.Callback, Camera.PreviewCallback
{
	final LiveSite site;
	final Handler uiHandler;
	final EventHost eventHost;

	SurfaceView renderView;
	TextView backBtn;
	TextView liveBtn;
	TextView statusView;
	View indicator;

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
		uiHandler = new Handler(Looper.getMainLooper());
		eventHost = new EventHost();
		initUi(context);
		MyBeautyStat.onPageStartByRes(R.string.live_page_stat);
	}

	private void initUi(Context context)
	{
		setBackgroundColor(Color.BLACK);
		renderView = new SurfaceView(context);
		renderView.getHolder().addCallback(this);
		addView(renderView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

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

		indicator = new View(context);
		GradientDrawable dot = new GradientDrawable();
		dot.setShape(GradientDrawable.OVAL);
		dot.setColor(0xffe53e3e);
		indicator.setBackground(dot);
		indicator.setVisibility(View.GONE);
		fl = new LayoutParams(dp(12), dp(12), Gravity.TOP | Gravity.RIGHT);
		fl.setMargins(pad, dp(24), dp(24), pad);
		addView(indicator, fl);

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

	void stopLive()
	{
		liveOn = false;
		eventHost.disconnect();
		uiHandler.removeCallbacks(statusTicker);
		liveBtn.setText(R.string.live_page_start);
		statusView.setText(R.string.live_state_ended);
		indicator.setVisibility(View.GONE);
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
			indicator.setVisibility(View.VISIBLE);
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
		if(liveOn)
		{
			stopLive();
		}
		uiHandler.removeCallbacksAndMessages(null);
		releaseCamera();
		MyBeautyStat.onPageEndByRes(R.string.live_page_stat);
	}

	@Override
	public void onBack()
	{
		site.goBack(getContext());
	}
}
