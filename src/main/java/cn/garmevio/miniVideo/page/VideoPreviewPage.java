/*
 * Plays one recorded or imported video and turns it into a saved file and a share panel. initData
 * receives the video path and an optional TemplateRes, grows the player for the template's aspect
 * type and starts playback. The title bar's right button calls prepareShare. prepareShare copies
 * the video once into the save directory. When a template is present, it then prepares a cover
 * image, a first-frame image and a page capture, and opens a MiniVideoShareDialog that is created
 * on first use. Lifecycle calls pause or resume the player, back presses and page or activity
 * results reach the dialog first, and onClose releases the player, toast and dialog.
 */
package cn.garmevio.miniVideo.page;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.RectF;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.garmevio.camera3.util.DensityUtils;
import cn.garmevio.config.AppConfig;
import cn.garmevio.framework.BaseSite;
import cn.garmevio.image.ImageFilter;
import cn.garmevio.miniVideo.MiniVideoShareDialog;
import cn.garmevio.miniVideo.resource.TemplateRes;
import cn.garmevio.miniVideo.resource.TemplateResManager;
import cn.garmevio.miniVideo.site.VideoPreviewSite;
import cn.garmevio.setting.SettingPaths;
import cn.garmevio.statistics.MyBeautyStat;
import cn.garmevio.tianutils.BitmapScaler;
import cn.garmevio.tianutils.ScreenUtils;
import cn.garmevio.utils.BitmapUtils;
import cn.garmevio.utils.ViewTouchListener;
import cn.garmevio.video.exomediaplayer.AutoPlayVideoView;
import cn.garmevio.video.exomediaplayer.VideoPlayInfo;
import cn.garmevio.video.exomediaplayer.VideoPlayerConfig;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;

import my.zaldeZo.R;

import org.apache.commons.io.FileUtils;

/**
 * 相机小视频预览页，完成以下功能：
 * 1.播放刚刚录制或导入的内容
 * 2.将录制好的视频保存至本地
 * 3.通过此页跳转至分享页，实现分享功能
 */
public class VideoPreviewPage extends BasePreviewPage
{
	/**
	 * Title-bar buttons; touchListener tells them apart by reference, so the left one goes back
	 * through videoSite and the right one runs prepareShare.
	 */
	ImageView leftButton;
	ImageView rightButton;
	/**
	 * The constructor's site cast to VideoPreviewSite; passing any other BaseSite makes
	 * construction throw ClassCastException.
	 */
	VideoPreviewSite videoSite;

	/**
	 * Failure label for showSaveResult, created on the first failure and reused by every later
	 * toast.
	 */
	private TextView tipView;
	private Toast toast;

	private AutoPlayVideoView videoView;             // 视频播放器
	String videoPath;
	private TemplateRes templateRes;
	private String coverPath;
	private String framePath;
	/**
	 * Becomes true only after the copy into the save directory succeeds; later prepareShare calls
	 * skip the copy and go straight to sharing.
	 */
	private boolean saved;

	/**
	 * Page capture given to the share dialog, rebuilt only when it is null or has been recycled.
	 */
	private Bitmap shareBitmap;
	MiniVideoShareDialog shareDialog;

	public VideoPreviewPage(Context context, BaseSite site)
	{
		super(context, site);
		videoSite = ((VideoPreviewSite) site);
		// Field initializers run after super() and before this line, so touchListener is already
		// assigned when initLayout attaches it to the buttons.
		initLayout();
		MyBeautyStat.onPageStart(2131822624);
	}

	private void initLayout()
	{
		// 背景
		setBackgroundResource(R.drawable._sti_05);

		// 底部操作区域
		ImageView bottomLayout = new ImageView(getContext());
		bottomLayout.setImageResource(R.drawable._sti_06);
		// Bottom strip keeps a 1080:300 ratio to the screen width, e.g. 300 pixels high on a
		// 1080-wide screen and 200 on a 720-wide one.
		FrameLayout.LayoutParams bottomParams = new FrameLayout.LayoutParams(ScreenUtils.screenWidth, (int) (ScreenUtils.screenWidth
				/ 1080.0f * 300.0f));
		bottomParams.gravity = Gravity.BOTTOM;
		addView(bottomLayout, bottomParams);

		// 顶部额外偏移高度
		int titleHeightOfNormal = 0;
		// Extra top inset is added to the title margin and to both the video height and top margin
		// below, so all three move down together.
		if (ScreenUtils.hasTopOffset)
		{
			titleHeightOfNormal = ScreenUtils.topOffset;
		}

		// 顶部标题
		FrameLayout titleLayout = new FrameLayout(getContext());
		FrameLayout.LayoutParams titleLayoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtils.px(150));
		titleLayoutParams.gravity = Gravity.TOP;
		titleLayoutParams.topMargin = ScreenUtils.px(30)+titleHeightOfNormal;
		addView(titleLayout, titleLayoutParams);

		// 关闭按钮
		leftButton = new ImageView(getContext());
		leftButton.setImageResource(R.drawable._sti_00);
		leftButton.setOnTouchListener(touchListener);
		FrameLayout.LayoutParams closeLayoutParams = new FrameLayout.LayoutParams(ScreenUtils.px(150), ScreenUtils.px(150));
		closeLayoutParams.leftMargin = ScreenUtils.px(29);
		closeLayoutParams.gravity = Gravity.START | Gravity.CENTER_VERTICAL;
		titleLayout.addView(leftButton, closeLayoutParams);

		// 保存与分享按钮
		rightButton = new ImageView(getContext());
		rightButton.setImageResource(R.drawable._sti_25);
		rightButton.setOnTouchListener(touchListener);
		FrameLayout.LayoutParams shareLayoutParams = new FrameLayout.LayoutParams(ScreenUtils.px(240), ScreenUtils.px(150));
		shareLayoutParams.gravity = Gravity.END | Gravity.CENTER_VERTICAL;
		shareLayoutParams.rightMargin = ScreenUtils.px(29);
		titleLayout.addView(rightButton, shareLayoutParams);

		// On completion the listener calls playVideo, which calls videoView.resume().
		VideoPlayerConfig videoPlayerConfig = new VideoPlayerConfig(new VideoPlayerConfig.Listener()
		{
			@Override
			public void onVideoPlayComplete()
			{
				playVideo();
			}
		});
		videoPlayerConfig.enableClick = true;
		videoPlayerConfig.showProgress = false;
		videoPlayerConfig.playIconRes = R.drawable._sti_20;
		videoPlayerConfig.cornerRadius = ScreenUtils.px(10);
		videoView = new AutoPlayVideoView(getContext(), videoPlayerConfig);
		// Height is whatever remains after the top inset, the space reserved above the video, the
		// screen's extra height and the bottom strip; e.g. with no inset or extra height and those
		// two px values at 200 and 300, a 1920-high screen gives 1420.
		int videoHeight = ScreenUtils.screenHeight
				- titleHeightOfNormal
				- ScreenUtils.px(200)
				- ScreenUtils.getExtraHeight(getContext())
				- ScreenUtils.px(300);            // 底部区域 高度
		FrameLayout.LayoutParams videoLayoutParams = new FrameLayout.LayoutParams(ScreenUtils.screenWidth - DensityUtils.dpToPx(90)/** 去除左右边距 */
				, videoHeight);
		videoLayoutParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;
		videoLayoutParams.topMargin = titleHeightOfNormal + ScreenUtils.px(200);
		// Index 0 makes the player the first child, so the bottom strip and title layout added
		// earlier are drawn over it.
		addView(videoView, 0, videoLayoutParams);
	}

	/**
	 * One listener serves both buttons; any other view passed in is ignored.
	 */
	private ViewTouchListener touchListener = new ViewTouchListener()
	{
		@Override
		public void onAnimateClick(View v)
		{
			if (v == leftButton)
			{
				// 点击返回按钮
				videoSite.onBack(getContext());
			}
			else if (v == rightButton)
			{
				// 点击保存与分享按钮
				prepareShare();
			}
		}
	};

	private void pauseVideo()
	{
		videoView.pause();
	}

	final void playVideo()
	{
		videoView.resume();
	}

	/**
	 * Cancels any toast still showing before creating a new one, so repeated failures do not queue
	 * up.
	 */
	final void showSaveResult(boolean success)
	{
		View view = null;
		if (!success)
		{
			if (tipView == null)
			{
				tipView = new TextView(getContext());
				tipView.setText("保存失败");
				tipView.setTextColor(0xFFFFFFFF);
			}
			view = tipView;
		}

		if (toast != null)
		{
			toast.cancel();
		}
		toast = new Toast(getContext().getApplicationContext());
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.setDuration(Toast.LENGTH_SHORT);
		toast.setView(view);
		toast.show();
	}

	final void prepareShare()
	{
		// First tap only: if the path is empty nothing is saved and the block below is skipped
		// because saved stays false.
		if (!saved)
		{
			MyBeautyStat.onClick(2131822625);
			if (!TextUtils.isEmpty(videoPath))
			{
				try
				{
					// The file name uses the current time in milliseconds, so each save writes a
					// new file instead of replacing an earlier one.
					String fileName = SettingPaths.getVideoSaveDir() + File.separator + "zaldeZo_" + System.currentTimeMillis() + ".mp4";
					FileUtils.copyFile(new File(videoPath), new File(fileName));
					// The copy runs synchronously on this thread; only SaveVideoRunnable runs on a
					// new thread, and it receives the copied file's path.
					new Thread(new SaveVideoRunnable(this, fileName)).start();
					saved = true;
					if (templateRes != null)
					{
						MyBeautyStat.onTemplateVideoSaved(templateRes.m_id);
					}
				}
				catch (IOException e)
				{
					// On a failed copy, saved stays false, so the share block is skipped and the
					// next tap tries the copy again.
					showSaveResult(false);
					e.printStackTrace();
				}
			}
		}

		if (saved)
		{
			// The dialog is built once and added as a child of this page; later taps reuse it.
			if (templateRes != null && shareDialog == null)
			{
				shareDialog = new MiniVideoShareDialog(getContext(), true);
				shareDialog.setShareCallback(new PreviewShareCallback(this));
				addView(shareDialog);
			}
			if (templateRes != null && shareDialog != null)
			{
				// The cover is regenerated whenever its file is missing, by decoding m_thumb as a
				// drawable resource id and writing it to the template's cover path; a failed write
				// leaves coverPath null.
				if (coverPath == null || !new File(coverPath).exists())
				{
					coverPath = TemplateResManager.getInstance().getCoverPath(templateRes.m_id, false);
					if (!BitmapUtils.saveBitmap(BitmapFactory.decodeResource(getResources(), (int) templateRes.m_thumb), coverPath, false))
					{
						coverPath = null;
					}
				}
				if (framePath == null || !new File(framePath).exists())
				{
					// The first frame (time 0) of the video is written as a JPEG under
					// appdata/rcache with a millisecond name; a failed write leaves framePath
					// null.
					Bitmap frame = BitmapUtils.getVideoFrame(videoPath, 0);
					framePath = AppConfig.getAppRootPath(getContext()) + File.separator + "appdata/rcache/" + System.currentTimeMillis() + ".jpg";
					if (!BitmapUtils.saveBitmap(frame,framePath,true))
					{
						framePath = null;
					}
				}
				// The panel opens only when both images exist; otherwise the tap does nothing
				// further and the video keeps playing.
				if (coverPath != null && framePath != null)
				{
					pauseVideo();

					if (shareBitmap == null || shareBitmap.isRecycled())
					{
						// rectF is the player's bounds in screen coordinates, passed with a fixed
						// color to captureView.
						RectF rectF = null;
						if (videoView != null)
						{
							int[] loc = new int[2];
							videoView.getLocationOnScreen(loc);
							rectF = new RectF(loc[0], loc[1], loc[0] + videoView.getWidth(), loc[1] + videoView
									.getHeight());
						}
						Bitmap bmp = MiniVideoShareDialog.captureView(VideoPreviewPage.this, 0xFFA3250F, rectF);
						if (bmp != null)
						{
							// The capture is scaled to three quarters of the full screen size,
							// e.g. 810 by 1440 on a 1080 by 1920 display, then run through
							// ImageFilter.applyEffect before caching.
							bmp = BitmapScaler.scale(bmp, (int) (ScreenUtils.fullWidth * 0.75f), (int) (ScreenUtils.fullHeight * 0.75f),
									-1.0f, 0, Bitmap.Config.ARGB_8888);
							ImageFilter.applyEffect(bmp, 80, 0x4C000000);
							shareBitmap = bmp;
						}
					}

					shareDialog.setData(templateRes.m_id, templateRes.m_share_content, videoPath, templateRes.m_share_title, templateRes.m_share_link, shareBitmap, coverPath);
					shareDialog.showPanel();
					// showPanel alone may leave the dialog hidden, so it is made visible here;
					// onResume checks this visibility before restarting playback.
					if (shareDialog.getVisibility() != VISIBLE)
					{
						shareDialog.setVisibility(VISIBLE);
					}
				}
			}
			else
			{
				// Without a template there is no share panel, so every tap after a successful save
				// just shows the saved-successfully toast.
				Toast.makeText(getContext().getApplicationContext(), "已保存成功", Toast.LENGTH_SHORT).show();
			}
		}
	}

	/**
	 * 根据模板比例设定视频播放区域
	 *
	 * @param aspectType {@link TemplateRes#m_aspect_type}
	 */
	private void adjustVideoHeight(int aspectType)
	{
		// Only aspect type 0 changes the layout, adding px(150) to the current height; other
		// values keep the height set in initLayout.
		switch (aspectType)
		{
			case 0:
				FrameLayout.LayoutParams videoLayoutParams = (FrameLayout.LayoutParams) videoView.getLayoutParams();
				videoLayoutParams.height += ScreenUtils.px(150);
				videoView.requestLayout();
				break;
		}
	}

	@Override
	public void onClose()
	{
		super.onClose();

		// Clears the page's data and releases the player, toast and dialog, nulling each so the
		// checks elsewhere treat them as absent.
		videoPath = null;
		templateRes = null;
		coverPath = null;
		shareBitmap = null;

		if (videoView != null)
		{
			videoView.release();
			videoView = null;
		}

		if (toast != null)
		{
			toast.cancel();
			toast = null;
		}

		if (shareDialog != null)
		{
			shareDialog.release();
			shareDialog = null;
		}
		MyBeautyStat.onPageEnd(2131822624);
	}

	@Override
	public void onPause()
	{
		super.onPause();
		pauseVideo();
	}

	@Override
	public void onResume()
	{
		super.onResume();

		// Playback restarts only while no share panel is visible, so the video stays paused behind
		// an open dialog.
		if (shareDialog == null || shareDialog.getVisibility() != VISIBLE)
		{
			playVideo();
		}
	}

	@Override
	public void onBack()
	{
		// The dialog gets the back press first; the page leaves through videoSite only when there
		// is no dialog or it reports the press as not consumed.
		if (shareDialog == null || !shareDialog.onBackPressed())
		{
			videoSite.onBack(getContext());
		}
	}

	@Override
	public void initData(HashMap<String, Object> params)
	{
		// Values of the wrong type under video_path or templateRes are ignored, leaving the fields
		// unchanged.
		if (params != null)
		{
			Object path = params.get("video_path");
			if (path != null && path instanceof String)
			{
				videoPath = (String) path;
			}

			Object o = params.get("templateRes");
			if (o != null && o instanceof TemplateRes)
			{
				templateRes = (TemplateRes) o;
			}
		}

		// Without a template the aspect type defaults to 1, so adjustVideoHeight leaves the height
		// alone.
		int aspectType = 1;
		if (templateRes != null)
		{
			aspectType = templateRes.m_aspect_type;
		}

		adjustVideoHeight(aspectType);

		if (!TextUtils.isEmpty(videoPath))
		{
			VideoPlayInfo videoPlayInfo = new VideoPlayInfo();
			videoPlayInfo.Path = videoPath;
			videoPlayInfo.aspect_type = aspectType;

			videoView.setPath(videoPlayInfo);
			videoView.start();
		}
		else
		{
			// With no path the player is never started and only a long toast is shown.
			Toast.makeText(getContext().getApplicationContext(), getResources().getString(2131821552),
					Toast.LENGTH_LONG
			).show();
		}
	}

	@Override
	public void onPageResult(int requestCode, HashMap<String, Object> params)
	{
		super.onPageResult(requestCode, params);
		// Page results go to super first and then to the share dialog if it exists.
		if (shareDialog != null)
		{
			shareDialog.onEvent(requestCode, params);
		}
	}

	@Override
	public boolean onActivityResult_2(int requestCode, int resultCode, Intent data)
	{
		if (shareDialog != null)
		{
			shareDialog.onActivityResult(requestCode, resultCode, data);
		}
		return super.onActivityResult_2(requestCode, resultCode, data);
	}
}
