/*
 * Runs the video template editing screen on top of AbsTemplateEditActivity, supplying its top bar,
 * side buttons, tile geometry and temp folder, plus its own loading, saving and failure overlays.
 * The showLoading, showSaving, updateProgress, updateTip and hideLoading overrides all drive one
 * shared loading layer, while onSaveResult either opens VideoPreviewActivity or shows the failure
 * layer. A save that succeeds while paused is parked in m_pendingVideoPath and replayed by
 * onResume. A release while busy is put off for 30 seconds through handler message 1, and if that
 * fires the failure layer appears on the next resume; message 2 hides that layer after 5 seconds.
 */
package cn.garmevio.miniVideo;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.garmevio.config.AppConfig;
import cn.garmevio.exception.MyApplication;
import cn.garmevio.media.activity.MediaActivity;
import cn.garmevio.miniVideo.resource.TemplateRes;
import cn.garmevio.miniVideo.widget.RoundProgress;
import cn.garmevio.statistics.MyBeautyStat;
import cn.garmevio.tianutils.ScreenUtils;

import com.elnenor.videotemplatelibs.template.edit.AbsTemplateEditActivity;
import com.elnenor.videotemplatelibs.template.edit.ViewLoc;

import java.io.File;

import my.zaldeZo.R;

public class VideoTemplateEditActivity extends AbsTemplateEditActivity
{
	/**
	 * Read from the "templateExtInfo" extra in onCreate and passed on unchanged to
	 * VideoPreviewActivity. It stays null when the activity has no intent.
	 */
	private TemplateRes templateRes;

	private FrameLayout let_loadingLayer;
	private RoundProgress let_progress;
	private TextView let_progressTxt;
	private FrameLayout let_failureLayer;

	/**
	 * Mirrors whether FLAG_KEEP_SCREEN_ON is currently set, so setKeepScreenOn only touches the
	 * window when the wanted state differs.
	 */
	private boolean keepScreenOn;
	/**
	 * True only until the first openMediaPicker call in this activity instance, so only the first
	 * picker is asked to reset its location.
	 */
	private boolean resetMediaLoc;

	/**
	 * Path of a save that succeeded while the activity was paused; onResume hands it to
	 * onSaveResult and then clears it.
	 */
	private String m_pendingVideoPath;
	/**
	 * Set when the deferred release (message 1) actually runs; the next onResume turns it into the
	 * failure layer, unless a pending video path takes priority.
	 */
	private boolean m_pendingFailure;

	// 保存中进入后台时延迟释放
	private boolean isRetryEnable = true;
	// The button under the pages, made with the page (initView); hidden until it is used.
	ImageView let_original;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		// Android accepts requestWindowFeature only before window content is set, which is why it
		// comes ahead of super.onCreate.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		// ScreenUtils is initialised before super.onCreate because initView and the layout code
		// below read its sizes.
		ScreenUtils.init(this);

		super.onCreate(savedInstanceState);

		resetMediaLoc = true;

		Intent intent = getIntent();
		if(intent != null)
		{
			templateRes = (TemplateRes)intent.getSerializableExtra("templateExtInfo");
		}


		// Both layers attach to the root layout and start hidden. The failure layer is added last,
		// so it is drawn above the loading layer.
		initLoadingLayer();
		initFailureLayer();

		// topLayout is taken to sit in a LinearLayout; a different parent type would make this
		// cast fail.
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) topLayout.getLayoutParams();
		lp.height = ScreenUtils.getRealPixel(210);
		// 沉浸式状态栏时留出状态栏高度
		if (ScreenUtils.immersive)
		{
			lp.topMargin = ScreenUtils.statusBarHeight;
		}
		topLayout.setGravity(Gravity.CENTER_VERTICAL);
		topLayout.setLayoutParams(lp);

		rootLayout.setBackgroundResource(R.drawable.edit_page_shape_video);

		// let_original is assigned only in initView, so initView must already have run by this
		// point or this line fails.
		LinearLayout.LayoutParams lp1 = (LinearLayout.LayoutParams) let_original.getLayoutParams();
		lp1.topMargin = ScreenUtils.getRealPixel(25);
		let_original.setLayoutParams(lp1);

		BitmapDrawable drawable = new BitmapDrawable(getResources(), BitmapFactory.decodeResource(getResources(), R.drawable.edit_page_icon_use));
		drawable.setAlpha(178);
		let_original.setBackground(drawable);
		let_original.setVisibility(View.INVISIBLE);

		// The listener hands control to onLaidOut once the layout pass completes, when topLayout
		// has a real measured height.
		rootLayout.getViewTreeObserver().addOnGlobalLayoutListener(new VideoTemplateLayoutListener(this));

		// Starts the page duration stat; onDestroy ends it with the same key.
		MyBeautyStat.onPageStartByRes(R.integer.MINIVIDEO_T_V_DURATION_KEY);
	}

	/** The page is laid out: the button under the pages takes the top bar's height as its size. */
	void onLaidOut(VideoTemplateLayoutListener listener)
	{
		// Removing the listener makes this run once, since global layout callbacks fire on every
		// layout pass.
		rootLayout.getViewTreeObserver().removeOnGlobalLayoutListener(listener);
		let_original.setMinimumWidth(topLayout.getHeight());
		let_original.setMinimumHeight(topLayout.getHeight());
	}

	private void initLoadingLayer()
	{
		let_loadingLayer = new FrameLayout(this);
		let_loadingLayer.setBackgroundColor(0x4D1E0505);

		// The overlay fills the root layout, while the inner 480-unit box holds the background
		// image, the ring and the text.
		FrameLayout.LayoutParams lLp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
		rootLayout.addView(let_loadingLayer, lLp);
		let_loadingLayer.setVisibility(View.GONE);

		FrameLayout fl = new FrameLayout(this);
		fl.setBackgroundColor(0xFFA80405);
		fl.setPadding(ScreenUtils.getRealPixel(18), ScreenUtils.getRealPixel(18), ScreenUtils.getRealPixel(18), ScreenUtils.getRealPixel(18));
		FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ScreenUtils.getRealPixel(480), ScreenUtils.getRealPixel(480));
		lp.gravity = Gravity.CENTER;
		let_loadingLayer.addView(fl, lp);

		ImageView iv = new ImageView(this);
		iv.setImageResource(R.drawable.mv_loading_bg);
		fl.addView(iv, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

		let_progress = new RoundProgress(this);
		let_progress.setStrokeWidth(ScreenUtils.getRealPixel(6));
		let_progress.setProgressBgColor(0x4CFDD187);
		let_progress.setProgressFgColor(0xFFFDD187);
		let_progress.setTextColor(0xFFFDD187);
		// With COMPLEX_UNIT_PX, applyDimension returns the value unchanged, so these sizes are 45
		// and 30 raw pixels, not scaled by getRealPixel.
		let_progress.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, 45, getResources().getDisplayMetrics()));
		let_progress.setPercentTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, 30, getResources().getDisplayMetrics()));
		let_progress.setPercentGravity(Gravity.BOTTOM);
		lp = new FrameLayout.LayoutParams(ScreenUtils.getRealPixel(180), ScreenUtils.getRealPixel(180));
		lp.topMargin = ScreenUtils.getRealPixel(72);
		lp.gravity = Gravity.CENTER_HORIZONTAL;
		fl.addView(let_progress, lp);

		let_progressTxt = new TextView(this);
		// This text is replaced by showLoading, showSaving and updateTip each time the layer is
		// reused.
		let_progressTxt.setText("视频合成中...");
		let_progressTxt.setTextSize(TypedValue.COMPLEX_UNIT_PX, 36);
		let_progressTxt.setTextColor(0xFFFDD187);
		lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
		lp.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
		lp.bottomMargin = ScreenUtils.getRealPixel(84);
		fl.addView(let_progressTxt, lp);
	}

	private void initFailureLayer()
	{
		let_failureLayer = new FrameLayout(this);
		let_failureLayer.setBackgroundColor(0x4D1E0505);
		// Registering this activity as the click listener routes taps on the layer to onClick,
		// which hides it. A view with a click listener also consumes taps, so views underneath get
		// none while it shows.
		let_failureLayer.setOnClickListener(this);

		FrameLayout.LayoutParams lLp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
		rootLayout.addView(let_failureLayer, lLp);
		let_failureLayer.setVisibility(View.GONE);

		FrameLayout fl = new FrameLayout(this);
		fl.setBackgroundColor(0xFFA80405);
		fl.setPadding(ScreenUtils.getRealPixel(18), ScreenUtils.getRealPixel(18), ScreenUtils.getRealPixel(18), ScreenUtils.getRealPixel(18));
		FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ScreenUtils.getRealPixel(480), ScreenUtils.getRealPixel(480));
		lp.gravity = Gravity.CENTER;
		let_failureLayer.addView(fl, lp);

		ImageView iv = new ImageView(this);
		iv.setImageResource(R.drawable.mv_loading_bg);
		fl.addView(iv, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

		iv = new ImageView(this);
		iv.setImageResource(R.drawable.mv_failure_icon);
		lp = new FrameLayout.LayoutParams(ScreenUtils.getRealPixel(180), ScreenUtils.getRealPixel(180));
		lp.topMargin = ScreenUtils.getRealPixel(72);
		lp.gravity = Gravity.CENTER_HORIZONTAL;
		fl.addView(iv, lp);

		TextView tipTxt = new TextView(this);
		tipTxt.setText("合成失败");
		tipTxt.setTextSize(TypedValue.COMPLEX_UNIT_PX, 36);
		tipTxt.setTextColor(0xFFFDD187);
		lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
		lp.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
		lp.bottomMargin = ScreenUtils.getRealPixel(84);
		fl.addView(tipTxt, lp);
	}

	@Override
	protected void onStart()
	{
		super.onStart();

		if(ScreenUtils.immersive)
		{
			ScreenUtils.setStatusBarStyle(this, 0);
		}
		else
		{
			Window window = getWindow();
			//去除顶部状态栏
			window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		}
	}

	/**
	 * Calls are idempotent: repeating the same value does nothing. onResume turns the flag on and
	 * onPause turns it off.
	 */
	private void setKeepScreenOn(boolean keep)
	{
		if(keep && !keepScreenOn)
		{
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
			keepScreenOn = true;
		}
		else if(!keep && keepScreenOn)
		{
			getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
			keepScreenOn = false;
		}
	}

	@Override
	public void onPause()
	{
		super.onPause();
		setKeepScreenOn(false);
	}

	@Override
	public void onResume()
	{
		super.onResume();

		if(handler != null)
		{
			// Returning cancels a pending deferred release, so a user who comes back within 30
			// seconds keeps the running work.
			handler.removeMessages(1);
		}

		// A parked successful save wins over a failure flag; both are cleared so neither is
		// replayed again.
		if(m_pendingVideoPath != null)
		{
			m_pendingFailure = false;
			onSaveResult(true, m_pendingVideoPath);
			m_pendingVideoPath = null;
		}
		else if(m_pendingFailure)
		{
 			m_pendingFailure = false;

			// shouldShowFailure comes from the base class and can veto showing the layer here.
			if(shouldShowFailure() && let_failureLayer != null)
			{
				if(handler != null)
				{
					// Removing message 2 before re-posting restarts the 5-second auto-hide rather
					// than stacking two timers.
					handler.removeMessages(2);
					handler.sendEmptyMessageDelayed(2, 5000);
				}

				let_failureLayer.setVisibility(View.VISIBLE);
			}
		}

		setKeepScreenOn(true);
	}

	@Override
	public void onSaveResult(boolean isSuccess, String savePath)
	{
		if(isSuccess)
		{
			// Starting the preview while paused is put off; onResume calls this method again with
			// the stored path.
			if(paused)
			{
				m_pendingVideoPath = savePath;
				return;
			}

			m_pendingVideoPath = null;

			Intent i = new Intent(this, VideoPreviewActivity.class);
			i.putExtra("videoPath",savePath);
			i.putExtra("templateRes",templateRes);
			// The preview uses request code 1. If it returns result code 99, onActivityResult
			// passes 99 up and closes this screen too.
			startActivityForResult(i,1);
		}
		else
		{
			if(let_failureLayer != null)
			{
				if(handler != null)
				{
					handler.removeMessages(2);
					handler.sendEmptyMessageDelayed(2, 5000);
				}

				let_failureLayer.setVisibility(View.VISIBLE);
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent intent)
	{
		super.onActivityResult(requestCode, resultCode, intent);

		if(resultCode == 99)
		{
			// Result code 99 is passed through to this activity's caller, so it can also close in
			// a chain.
			setResult(99);
			finish();
		}
	}

	@Override
	protected void initView()
	{
		ImageView iv = new ImageView(this);
		iv.setImageResource(R.drawable.edit_page_top_bg);
		// The height keeps a 1080:300 shape at full screen width. A 1080 px screen gives 300, a
		// 720 px screen gives 200. The view is added before super.initView, so views that call
		// later adds to the root layout are drawn above it.
		rootLayout.addView(iv, new FrameLayout.LayoutParams(ScreenUtils.screenWidth, (int)(ScreenUtils.screenWidth / 1080.0f * 300)
				, Gravity.BOTTOM));

		super.initView();

		let_original = new ImageView(this);
		// Inserting at thumbRecycleView's index places the new view directly before it in
		// contentLayout and shifts thumbRecycleView one position later.
		contentLayout.addView(let_original, contentLayout.indexOfChild(thumbRecycleView),
				new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
	}

	@Override
	public View createLeftView(RelativeLayout layout)
	{
		ImageView iv = new ImageView(this);
		iv.setImageResource(R.drawable.mini_video_template_edit_page_tips_bg);
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ScreenUtils.getRealPixel(150), ScreenUtils.getRealPixel(150));
		lp.leftMargin = ScreenUtils.getRealPixel(29);
		layout.addView(iv, lp);

		return iv;
	}

	@Override
	public View createRightView(RelativeLayout layout)
	{
		ImageView iv = new ImageView(this);
		iv.setImageResource(R.drawable.mini_video_template_edit_page_save_bg);
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ScreenUtils.getRealPixel(240), ScreenUtils.getRealPixel(150));
		lp.rightMargin = ScreenUtils.getRealPixel(29);
		// Only the right view aligns to the parent's right edge; the left view keeps the default
		// left alignment plus its margin.
		lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		layout.addView(iv, lp);

		return iv;
	}

	@Override
	public ViewLoc getViewLoc(float minRatio)
	{
		ViewLoc viewLoc = new ViewLoc();
		viewLoc.l_auTurn = ScreenUtils.getRealPixel(569);
		viewLoc.l_tuWidth = ScreenUtils.getRealPixel(200);
		viewLoc.l_tuHeight = ScreenUtils.getRealPixel(361);

		viewLoc.m_tuMaxWidth = ScreenUtils.getRealPixel(360);
		viewLoc.m_tab = ScreenUtils.getRealPixel(324);
		viewLoc.spaceM = ScreenUtils.getRealPixel(44);
		// Both branches overwrite l_tuWidth and l_tuHeight, so the values set above are only
		// defaults that neither branch keeps.
		if(minRatio >= 1.0f) //横
		{
			viewLoc.l_switchWidth = ScreenUtils.getRealPixel(90);
			viewLoc.l_switchHeight = ScreenUtils.getRealPixel(90);
			viewLoc.l_sendWidth = ScreenUtils.getRealPixel(84);
			viewLoc.l_tuWidth = viewLoc.m_tuMaxWidth;
			// Landscape keeps the width at m_tuMaxWidth and derives the height. For example, if
			// getRealPixel(360) is 360 and minRatio is 1.6, the height is 225.
			viewLoc.l_tuHeight = (int)(viewLoc.l_tuWidth / minRatio);

			viewLoc.m_tuPdX = ScreenUtils.getRealPixel(172);
			viewLoc.m_tuPdY = ScreenUtils.getRealPixel(195);
		}
		else //竖
		{
			viewLoc.l_switchWidth = ScreenUtils.getRealPixel(60);
			viewLoc.l_switchHeight = ScreenUtils.getRealPixel(60);
			viewLoc.l_sendWidth = ScreenUtils.getRealPixel(50);
			// Portrait keeps the height at m_tab and derives the width. For example, with m_tab at
			// 324 and minRatio 0.5625, the width is (int)182.25, which is 182.
			viewLoc.l_tuWidth = (int)(viewLoc.m_tab * minRatio);
			viewLoc.l_tuHeight = viewLoc.m_tab;

			viewLoc.m_tuPdX = ScreenUtils.getRealPixel(48);
			viewLoc.m_tuPdY = ScreenUtils.getRealPixel(88);
		}

		viewLoc.m_tabRadius = viewLoc.spaceM;
		viewLoc.m_tabBorderColor = 0xFF910624;
		viewLoc.m_tuBg = 0xffffffff;
		viewLoc.m_tabSelected = 0xFFFFD485;
		viewLoc.m_tabBgColor = 0xffC6C6C6;

		return viewLoc;
	}

	@Override
	public void onClick(View v)
	{
		// A tap on the failure layer only dismisses it and cancels its timer; it returns early, so
		// the base class never sees this click.
		if(v == let_failureLayer)
		{
			if(handler != null)
			{
				handler.removeMessages(2);
			}

			let_failureLayer.setVisibility(View.GONE);
			return;
		}
		else if(v == confirmView)
		{
			// Logs the confirm tap, then falls through so the base class still handles
			// confirmView.
			MyBeautyStat.onClickByRes(R.integer.MINIVIDEO_T_V_ACCESSTIME_KEY);
		}

		super.onClick(v);
	}

	@Override
	protected void showLoading()
	{
		let_loadingLayer.setVisibility(View.VISIBLE);
		// Both showLoading and showSaving reset the ring to 0, because the same layer and ring
		// serve loading and saving.
		let_progress.setProgress(0);
		let_progressTxt.setText("正在加载...");
	}

	@Override
	protected void showSaving()
	{
		MyBeautyStat.onClickByRes(2131822620);

		let_loadingLayer.setVisibility(View.VISIBLE);
		let_progress.setProgress(0);
		let_progressTxt.setText("视频合成中...");
	}

	@Override
	protected void hideLoading()
	{
		let_loadingLayer.setVisibility(View.GONE);
	}

	@Override
	public void openMediaPicker(int loc, int count, int reqCode, long duration)
	{
		MyBeautyStat.onClickByRes(R.integer.MINIVIDEO_T_V_PHOTOTIME_KEY);

		Intent i = new Intent(this, MediaActivity.class);
		i.putExtra("mediaType",loc);
		i.putExtra("mediaCount",count);
		i.putExtra("reqCode",reqCode);
		i.putExtra("videoDuration",duration);
		i.putExtra("resetMediaLoc", resetMediaLoc);
		// Cleared after the first call so later pickers in this screen keep their location.
		resetMediaLoc = false;
		// reqCode is used both as an extra and as the request code, so the result comes back under
		// the same code the caller chose.
		startActivityForResult(i, reqCode);
	}

	@Override
	public String getTempDir()
	{
		return AppConfig.getAppRootPath(MyApplication.getInstance()) + File.separator + ".temp/templateVideo";
	}

	@Override
	public Bitmap getOverlayBitmap()
	{
		return null;
	}

	@Override
	protected void releaseResources()
	{
		// While busy and with retry enabled, the release is postponed by 30 seconds through
		// message 1, which gives onResume a chance to cancel it. Otherwise resources are released
		// at once.
		if(isRetryEnable && handler != null && busy)
		{
			handler.removeMessages(1);
			handler.sendEmptyMessageDelayed(1, 30000);
		}
		else
		{
			super.releaseResources();
		}
	}

	@Override
	protected void updateTip(String tip)
	{
		let_progressTxt.setText(tip);
	}

	@Override
	protected void updateProgress(int value)
	{
		let_progress.setProgress(value);
	}

	@Override
	public boolean handleMessage(Message msg)
	{
		switch (msg.what)
		{
			case 1:
			{
				// Calls the base release directly, bypassing this class's override so the release
				// is not deferred again. The flag then makes onResume show the failure layer.
				super.releaseResources();
				m_pendingFailure = true;
				return true;
			}
			case 2:
			{
				if(let_failureLayer != null)
				{
					// The 5-second auto-hide posted by onSaveResult and onResume ends here.
					let_failureLayer.setVisibility(View.GONE);
				}
				return true;
			}
		}

		// Message codes other than 1 and 2 are left to the base class.
		return super.handleMessage(msg);
	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();

		MyBeautyStat.onPageEndByRes(R.integer.MINIVIDEO_T_V_DURATION_KEY);
	}

	@Override
	protected void onBack()
	{
		super.onBack();
	}

	@Override
	public void onBackPressed()
	{
		// RESULT_OK is set only when no work is running; while busy the result is left as it was,
		// and the base class still handles the back press.
		if(!busy)
		{
			setResult(Activity.RESULT_OK);
		}

		super.onBackPressed();
	}
}
