package cn.garmevio.lightApp06;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.util.HashMap;

import cn.garmevio.blogcore.TencentShareHelper;
import cn.garmevio.blogcore.WeiXinBlog;
import cn.garmevio.blogcore.WeiboShare;
import cn.garmevio.callback.HandlerValue;
import cn.garmevio.camera3.ui.ToastBuilder;
import cn.garmevio.framework.BaseSite;
import cn.garmevio.framework.IPage;
import cn.garmevio.lightApp06.site.BeautyLightAppSite;
import cn.garmevio.setting.UserSettings;
import cn.garmevio.share.DialogView2;
import cn.garmevio.tianutils.BitmapScaler;
import cn.garmevio.tianutils.ScreenUtils;
import cn.garmevio.video.VideoFileUtils;
import cn.garmevio.utils.MediaUtils;
import my.zaldeZo.R;
import my.zaldeZo.wxapi.WxResultDispatcher;

import com.elnenor.admasterlibs.AdResourceLoader;
import com.elnenor.admasterlibs.data.AdConfig;

/**
 * The share page of the light app's video, as the video page (BeautyVideoPageV2) holds it over
 * itself: back closes it, or, once the community has changed (setBackToCamera), takes the user back
 * to the camera through the light app's site. show() slides its share frame in over the page
 * (ShowShareFrameTask), back slides it out (HideShareFrameTask) and then hides the page (overlay).
 * BeautyVideoPageV3 opens it over itself once the video is saved; its share flow stands in this package's other pieces
 * (Video*Share*, *ShareCallback ...), which read its other members and come in with them.
 */
public class BeautyVideoSharePage extends IPage
{
	final BeautyLightAppSite site;
	boolean backToCamera;

	/** The page's views: the dimmed background, the top panel, the mask and the bottom share frame. */
	View bgView;
	View contentView;
	View bottomView;
	ShareFrameView shareFrame;
	/** What the hide animation hides at its end: the page itself. */
	View overlay;
	/** Set while the frame slides in or out; taps wait for it. */
	boolean animating;
	/** Set once the page is closed. */
	boolean destroyed;
	PageListener pageListener;
	ShareSourceCallback sourceCallback;
	ShareToggleCallback toggleCallback;

	/** The shared video (the page under this one gives it at show()), and the picture shared instead of it, if any. */
	String videoPath;
	Bitmap bitmap;
	/** The video as the media store holds it, once prepareVideo has put it there for the other apps. */
	Uri videoResult;
	/** A video that is already online (shared as a link), its upload's address, and the link that the share text goes with. */
	String remoteUrl;
	int remoteType;
	String videoUrl;
	String shareUrl;
	/** The text that goes with a share; the channel it was asked for; Weibo's text starts with weiboPrefix. */
	String shareText;
	int shareType;
	int shareChannel;
	String weiboPrefix = "";
	boolean isDefaultText = true;
	boolean keepDefaultText = true;
	/** Opened from the community (fromBlog), a campaign's video (activityInfo, its AdConfig) and its tracking (needWatermark, needAdReport). */
	boolean fromBlog;
	Object activityInfo;
	boolean needWatermark;
	boolean needAdReport;
	/** Set while the video is put in the media store, saved, or uploaded (busy, with pendingShare while a share waits for its text). */
	boolean sharing;
	boolean saving;
	boolean busy;
	boolean pendingShare;
	boolean dialogShowing;
	long lastClickTime;
	/** A campaign's save: the top bar's buttons (contentLayout) give way to its progress until it ends; set once it has its link. */
	View contentLayout;
	ProgressBar progressView;
	boolean videoSaved;
	HandlerValue<AdResourceLoader.LoadCallback> adListener;

	View saveButton, shareButton, weiboButton, qqButton, qzoneButton, wechatButton, wechatFriendButton, momentsButton, moreButton;
	View saveView, doneView, startView, submitView, finishView, photoView, uploadView;
	View shareLayout, loadingLayout;
	TextView defaultTextView, customTextView;
	ToastBuilder sharePanel;
	WeiboShare weiboShare;
	TencentShareHelper tencentShare;
	WeiXinBlog weChatShare;

	/**
	 * Told when the share frame starts and ends sliding in (true) or out (false).
	 */
	public interface PageListener
	{
		void onVisibilityStart(boolean show);

		void onVisibilityEnd(boolean show);
	}

	/**
	 * The page under the share page: the video that is shared, told when the share page is
	 * dismissed and when its back goes to the camera.
	 */
	public interface ShareSourceCallback
	{
		String getVideoPath();

		void onDismiss();

		void onBack();
	}

	/**
	 * Told when the share frame has slid open or closed; checked when the page goes back to the
	 * camera (setBackToCamera).
	 */
	public interface ShareToggleCallback
	{
		void onClose(boolean checked);

		void onOpen(boolean checked);
	}

	/**
	 * The bottom share frame: it keeps its shown or hidden state, which the show animation's end
	 * applies again once the animation is cleared.
	 */
	static class ShareFrameView extends LinearLayout
	{
		ShareFrameView(Context context)
		{
			super(context);
		}

		public boolean isVisible()
		{
			return getVisibility() == View.VISIBLE;
		}

		public void show()
		{
			setVisibility(View.VISIBLE);
		}

		public void hide()
		{
			setVisibility(View.GONE);
		}
	}

	/**
	 * The answer of the page's share prompts: true to share, false to open the app only.
	 */
	public interface ShareActionCallback
	{
		void onResult(boolean share);
	}

	/**
	 * Told the share text when it is ready (requestShareText) or changed by an upload (uploadVideo),
	 * and when a save ends; each teller calls the methods of its own step.
	 */
	public interface ShareTextCallback
	{
		default void onTextReady(String text)
		{
		}

		default void onTextError()
		{
		}

		default void onShareTextChanged(String text)
		{
		}

		default void onShareError()
		{
		}

		default void onSaved(String path)
		{
		}

		default void onSaveFailed()
		{
		}
	}

	public BeautyVideoSharePage(Context context, BaseSite site)
	{
		super(context, site);
		this.site = site instanceof BeautyLightAppSite ? (BeautyLightAppSite)site : null;
		ScreenUtils.init(context);

		bgView = new View(context);
		bgView.setBackgroundColor(0x99000000);
		bgView.setOnTouchListener(new VideoTouchBlocker(this));
		addView(bgView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

		LinearLayout top = new LinearLayout(context);
		top.setOrientation(LinearLayout.VERTICAL);
		contentView = top;
		contentView.setBackgroundColor(0xFFFFFFFF);
		defaultTextView = addText(top, getDefaultText(0));
		customTextView = addText(top, "");
		customTextView.setVisibility(View.GONE);
		GridLayout bar = new GridLayout(context);
		bar.setColumnCount(4);
		top.addView(bar);
		contentLayout = bar;
		progressView = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
		progressView.setVisibility(View.GONE);
		top.addView(progressView);
		ShareBarClickListener barListener = new ShareBarClickListener(this);
		saveView = addButton(bar, R.string.lightapp06_share_save, barListener);
		doneView = addButton(bar, R.string.lightapp06_share_done, barListener);
		startView = addButton(bar, R.string.lightapp06_share_save_video, new VideoStartClickListener(this));
		photoView = addButton(bar, R.string.mini_video_share_community, new VideoShareClickListener(this));
		uploadView = addButton(bar, R.string.lightapp06_share_upload, new VideoThrottledClickListener(this));
		submitView = addButton(bar, R.string.lightapp06_share_finish, new VideoSubmitClickListener(this));
		finishView = addButton(bar, R.string.lightapp06_share_home, new VideoShareStatClickListener(this));
		sharePanel = new ToastBuilder().setText(getResources().getString(R.string.beauty_photo_saved));
		FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, ScreenUtils.dp(188));
		lp.gravity = Gravity.TOP;
		addView(contentView, lp);

		bottomView = new View(context);
		bottomView.setBackgroundColor(0x33000000);
		addView(bottomView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

		shareFrame = new ShareFrameView(context);
		shareFrame.setBackgroundColor(0xFFFFFFFF);
		GridLayout row = new GridLayout(context);
		row.setColumnCount(3);
		shareLayout = row;
		shareFrame.addView(row);
		ShareClickListener click = new ShareClickListener(this);
		saveButton = addButton(row, R.string.mini_video_share_moments, click);
		shareButton = addButton(row, R.string.mini_video_share_wechat, click);
		weiboButton = addButton(row, R.string.mini_video_share_sina, click);
		qqButton = addButton(row, R.string.lightapp06_share_qq, click);
		qzoneButton = addButton(row, R.string.mini_video_share_qzone, click);
		wechatButton = addButton(row, R.string.lightapp06_share_wechat_video, click);
		wechatFriendButton = addButton(row, R.string.lightapp06_share_qq_video, click);
		momentsButton = addButton(row, R.string.lightapp06_share_other, click);
		moreButton = addButton(row, R.string.lightapp06_share_more, click);
		loadingLayout = new ProgressBar(context);
		loadingLayout.setVisibility(View.GONE);
		shareFrame.addView(loadingLayout);
		lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, ScreenUtils.dp(240));
		lp.gravity = Gravity.BOTTOM;
		addView(shareFrame, lp);

		overlay = this;
	}

	public void setPageListener(PageListener listener)
	{
		pageListener = listener;
	}

	public void setShareSourceCallback(ShareSourceCallback callback)
	{
		sourceCallback = callback;
	}

	public void setShareToggleCallback(ShareToggleCallback callback)
	{
		toggleCallback = callback;
	}

	/**
	 * Shows the page and slides its share frame in.
	 */
	public void show()
	{
		videoPath = sourceCallback != null ? sourceCallback.getVideoPath() : videoPath;
		setVisibility(View.VISIBLE);
		post(new ShowShareFrameTask(this));
	}

	@Override
	public void onClose()
	{
		destroyed = true;
		super.onClose();
	}

	public void setBackToCamera(boolean back)
	{
		backToCamera = back;
	}

	@Override
	public void onBack()
	{
		if(backToCamera && sourceCallback != null)
		{
			sourceCallback.onBack();
		}
		else if(backToCamera && site instanceof BeautyLightAppSite)
		{
			site.onBack(getContext(), null);
		}
		else if(!animating)
		{
			post(new HideShareFrameTask(this));
		}
	}

	TextView addText(ViewGroup parent, String text)
	{
		TextView v = new TextView(getContext());
		v.setText(text);
		v.setTextColor(0xFF333333);
		parent.addView(v);
		return v;
	}

	View addButton(ViewGroup parent, int text, Object listener)
	{
		TextView v = addText(parent, getResources().getString(text));
		v.setPadding(ScreenUtils.dp(12), ScreenUtils.dp(12), ScreenUtils.dp(12), ScreenUtils.dp(12));
		if(listener instanceof View.OnTouchListener)
		{
			v.setOnTouchListener((View.OnTouchListener)listener);
		}
		else
		{
			v.setOnClickListener((View.OnClickListener)listener);
		}
		return v;
	}

	void toast(int res)
	{
		Toast.makeText(getContext(), getResources().getString(res), Toast.LENGTH_LONG).show();
	}

	/**
	 * Puts the video in the media store, where the chosen app picks it up, then asks how to share it.
	 */
	static void prepareVideo(BeautyVideoSharePage page, int type, ShareActionCallback cb)
	{
		page.sharing = true;
		page.videoResult = MediaUtils.insertVideo(page.getContext(), page.videoPath);
		page.sharing = false;
		if(page.videoResult == null)
		{
			page.toast(R.string.resourcenotfound);
			return;
		}
		startShare(page, type, cb);
	}

	static void startShare(BeautyVideoSharePage page, int type, ShareActionCallback cb)
	{
		page.showConfirmDialog(type, cb);
	}

	/**
	 * The share prompt of a platform (2 Weibo, 10000 WeChat, 10004 QQ): share with the text, or
	 * only open the app; the edit form lets the text be changed first.
	 */
	void showConfirmDialog(int type, ShareActionCallback cb)
	{
		showShareDialog(type, cb, false);
	}

	void showEditDialog(int type, ShareActionCallback cb)
	{
		showShareDialog(type, cb, true);
	}

	Dialog showShareDialog(int type, ShareActionCallback cb, boolean edit)
	{
		shareType = type;
		Dialog dialog = new Dialog(getContext());
		LinearLayout box = new LinearLayout(getContext());
		box.setOrientation(LinearLayout.VERTICAL);
		box.setBackgroundColor(0xFFFFFFFF);
		String text = getShareText(type);
		if(edit)
		{
			EditText input = new EditText(getContext());
			input.setText(text);
			input.addTextChangedListener(new TextWatcher()
			{
				@Override
				public void beforeTextChanged(CharSequence s, int start, int count, int after)
				{
				}

				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count)
				{
				}

				@Override
				public void afterTextChanged(Editable s)
				{
					shareText = s.toString();
				}
			});
			box.addView(input);
		}
		else
		{
			addText(box, text);
		}
		addButton(box, R.string.beauty_photo_share, new VideoShareConfirmClickListener(this, dialog, cb));
		addButton(box, R.string.lightapp06_share_open_app, new VideoShareCancelClickListener(this, dialog, cb));
		addButton(box, R.string.cancel, new DialogCloseClickListener(this, dialog));
		dialog.setContentView(box);
		dialog.setOnCancelListener(new VideoDialogCancelListener(this));
		dialog.setOnDismissListener(new VideoDialogDismissResetListener(this));
		dialogShowing = true;
		dialog.show();
		return dialog;
	}

	/** The channel's own text: the one typed for it, else its default. */
	String getShareText(int type)
	{
		return shareText != null && shareText.length() > 0 ? shareText : getDefaultText(type);
	}

	String getDefaultText(int channel)
	{
		return getResources().getString(R.string.lightapp06_share_default_text);
	}

	boolean isSameText(String a, String b)
	{
		return a == null ? b == null : a.equals(b);
	}

	/**
	 * The share text of the video, with the address it is shared under: the video is uploaded
	 * first, the share waiting (loading shown) until it is.
	 */
	void requestShareText(String path, final ShareTextCallback cb)
	{
		pendingShare = true;
		busy = true;
		shareLayout.setVisibility(View.GONE);
		loadingLayout.setVisibility(View.VISIBLE);
		new UploadAliyun().Upload(getContext(), path, new UploadAliyun.Callback()
		{
			@Override
			public void onProgress(long currentSize, long totalSize)
			{
			}

			@Override
			public void onSuccess(String url)
			{
				shareUrl = url;
				cb.onTextReady(getShareText(shareType));
			}

			@Override
			public void onFailure(String url)
			{
				onOtherFailure();
			}

			@Override
			public void onOtherFailure()
			{
				pendingShare = false;
				busy = false;
				shareLayout.setVisibility(View.VISIBLE);
				loadingLayout.setVisibility(View.GONE);
				cb.onTextError();
			}
		});
	}

	/**
	 * Uploads the video: with a callback, its link then goes to Qzone with the text; without one,
	 * it is published and the community is offered.
	 */
	void uploadVideo(String path, final ShareTextCallback cb)
	{
		busy = true;
		new UploadAliyun().Upload(getContext(), path, new UploadAliyun.Callback()
		{
			@Override
			public void onProgress(long currentSize, long totalSize)
			{
			}

			@Override
			public void onSuccess(String url)
			{
				busy = false;
				videoUrl = url;
				if(cb == null)
				{
					showPublishedDialog();
					return;
				}
				String text = getShareText(shareType);
				cb.onShareTextChanged(text);
				shareVideoUrl(videoUrl, text);
			}

			@Override
			public void onFailure(String url)
			{
				onOtherFailure();
			}

			@Override
			public void onOtherFailure()
			{
				busy = false;
				if(cb != null)
				{
					cb.onShareError();
				}
				else
				{
					toast(R.string.shareerror);
				}
			}
		});
	}

	void showPublishedDialog()
	{
		Dialog dialog = new Dialog(getContext());
		DialogView2 view = new DialogView2(getContext(), null);
		view.setInfo(getResources().getString(R.string.lightapp06_share_upload), getResources().getString(R.string.lightapp06_share_published), new VideoShareDialogClickListener(this, dialog));
		dialog.setContentView(view);
		dialog.setOnDismissListener(new ShareDialogDismissListener(this, view));
		dialog.show();
	}

	/** Lets a tap through once per interval; none within the lock time after a refused one. */
	boolean checkClickInterval(long interval, long lock)
	{
		long now = System.currentTimeMillis();
		if(now - lastClickTime < interval)
		{
			lastClickTime = now + lock - interval;
			return false;
		}
		lastClickTime = now;
		return true;
	}

	/** Saves a copy of the video in the album; a campaign's video goes up to the campaign instead (SettingsAdMaster), which answers its share link. */
	void saveVideo(String path, ShareTextCallback cb)
	{
		saving = true;
		if(activityInfo instanceof AdConfig)
		{
			((AdConfig)activityInfo).videoPath = path;
			contentLayout.setVisibility(View.GONE);
			progressView.setVisibility(View.VISIBLE);
			adListener = new HandlerValue<AdResourceLoader.LoadCallback>(new VideoSaveCallback(this, cb));
			post(new ShowVideoPreviewRunnable(this, (AdConfig)activityInfo));
			return;
		}
		String out = path == null ? null : UserSettings.getSavePath() + File.separator + new File(path).getName();
		boolean ok = path != null && new File(path).exists() && (out.equals(path) || VideoFileUtils.copyFile(path, out));
		saving = false;
		if(ok)
		{
			MediaUtils.insertVideo(getContext(), out);
			sharePanel.show(getContext());
			if(cb != null)
			{
				cb.onSaved(out);
			}
		}
		else
		{
			toast(R.string.lightapp06_video_save_failed);
			if(cb != null)
			{
				cb.onSaveFailed();
			}
		}
	}

	void setVideoSaveProgress(int progress)
	{
		progressView.setProgress(progress);
	}

	void finishPage()
	{
		if(sourceCallback != null)
		{
			sourceCallback.onBack();
		}
		else if(site != null)
		{
			site.onBack(getContext());
		}
	}

	void hidePanel()
	{
		post(new HideShareFrameTask(this));
	}

	// WeChat

	WeiXinBlog weChat()
	{
		if(weChatShare == null)
		{
			weChatShare = new WeiXinBlog(getContext());
		}
		return weChatShare;
	}

	/** The picture to WeChat, friends (friend) or moments. */
	static void shareWithBitmap(BeautyVideoSharePage page, String path, boolean friend)
	{
		WxResultDispatcher.addListener(new VideoWechatShareListener(page, friend));
		if(!page.weChat().shareImage(path, page.weChat().scaleThumbnail(page.bitmap), friend))
		{
			page.toast(R.string.share_wechat_not_installed);
		}
	}

	static void openRemote(BeautyVideoSharePage page, String url, int type, boolean friend)
	{
		page.shareUrl = url;
		page.sendToWeChat(page.getShareText(type), url, friend);
	}

	static void shareVideoFile(BeautyVideoSharePage page, String path, ShareTextCallback cb)
	{
		page.shareType = 10000;
		page.requestShareText(path, cb);
	}

	boolean sendToWeChat(String text, String url, boolean friend)
	{
		WxResultDispatcher.addListener(new WeChatShareCallback(this, friend));
		return weChat().shareWebpage(url, text, text, null, friend);
	}

	void shareWechat(String path)
	{
		shareWithBitmap(this, path, false);
	}

	void shareWechatFriend(String path)
	{
		if(!weChat().shareVideo(path))
		{
			toast(R.string.share_wechat_not_installed);
		}
	}

	// Weibo

	void shareWeibo(String path)
	{
		weiboShare.setShareListener(new WeiboShareCallback(this));
		if(!weiboShare.shareImage(path))
		{
			toast(R.string.share_weibo_not_installed);
		}
	}

	void shareWeiboImage(String path)
	{
		shareWeibo(path);
	}

	void shareSina(String path)
	{
		if(weiboShare == null)
		{
			weiboShare = new WeiboShare(getContext());
		}
		shareWeibo(path);
	}

	void shareWeiboAfterLogin(String path)
	{
		weiboShare.setShareListener(new WeiboShareCallbackAlt(this));
		if(!weiboShare.shareVideo(weiboPrefix + getShareText(2), path))
		{
			toast(R.string.share_weibo_not_installed);
		}
	}

	void shareWeiboVideo(String path)
	{
		weiboShare.setShareListener(new WeiboShareCallbackSecond(this));
		weiboShare.shareVideo(weiboPrefix + getShareText(2), path);
	}

	boolean sendToWeibo(String text)
	{
		weiboShare.setShareListener(new WeiboShareCallbackAlt(this));
		return weiboShare.shareVideo(text, videoPath);
	}

	boolean openWeibo()
	{
		Intent intent = getContext().getPackageManager().getLaunchIntentForPackage("com.sina.weibo");
		if(intent == null)
		{
			return false;
		}
		getContext().startActivity(intent);
		return true;
	}

	// QQ and Qzone

	TencentShareHelper tencent()
	{
		if(tencentShare == null)
		{
			tencentShare = new TencentShareHelper(getContext());
		}
		return tencentShare;
	}

	String formatShareUrl(String url)
	{
		return url == null || url.startsWith("http") ? url : "http://" + url;
	}

	boolean sendToQQ(String text, String url)
	{
		tencent().setShareCallback(new QqShareCallback(this));
		return tencent().shareToQQ(null, text, text, url);
	}

	void shareVideoUrl(String url, String text)
	{
		tencent().setShareCallback(new QzoneShareCallback(this));
		tencent().shareToQzone(text, null, text, formatShareUrl(url));
	}

	void shareQq(String path)
	{
		tencent().setShareCallback(new QqShareCallback(this));
		tencent().shareLocalImageToQQ(path);
	}

	void shareQzone(String path)
	{
		tencent().setShareCallback(new QzoneShareCallback(this));
		tencent().publishToQzone(1, path);
	}

	/** A copy of the file for the share, which the share's answer deletes. */
	String shareCopy(String path)
	{
		new File(getSaveDir()).mkdirs();
		String copy = getSaveDir() + File.separator + System.currentTimeMillis() + "_" + new File(path).getName();
		return VideoFileUtils.copyFile(path, copy) ? copy : null;
	}

	void shareQqFriendImage(String path, String title)
	{
		String copy = shareCopy(path);
		if(copy == null)
		{
			toast(R.string.resourcenotfound);
			return;
		}
		tencent().setShareCallback(new QqShareCallbackWithFile(this, copy));
		tencent().shareLocalImageToQQ(copy);
	}

	void shareQqFriend(String path, String title)
	{
		String copy = shareCopy(path);
		if(copy == null)
		{
			toast(R.string.resourcenotfound);
			return;
		}
		tencent().setShareCallback(new QzoneShareCallbackWithFile(this, copy));
		if(!tencent().publishToQzone(2, copy))
		{
			new File(copy).delete();
			toast(R.string.share_qq_error_clinet_no_install);
		}
	}

	// Other apps

	void shareMore(String path)
	{
		shareToMore(this, getContext(), path, fromBlog);
	}

	/** The system's share chooser with the video. */
	static void shareToMore(BeautyVideoSharePage page, Context context, String path, boolean fromBlog)
	{
		Intent send = new Intent(Intent.ACTION_SEND);
		send.setType("video/*");
		send.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(path)));
		send.putExtra(Intent.EXTRA_TEXT, page.getShareText(page.shareType));
		context.startActivity(Intent.createChooser(send, context.getString(R.string.lightapp06_share_more)));
	}

	/**
	 * The share screen's preview of a picture: the picture fitted into a 188 x 188 (720 based)
	 * square, keeping its shape.
	 */
	public static Bitmap createPreview(Context context, Bitmap bmp)
	{
		ScreenUtils.init(context);
		return BitmapScaler.scale(bmp, ScreenUtils.dp(188), ScreenUtils.dp(188), -1f, 0, Bitmap.Config.ARGB_8888);
	}

	/**
	 * Where saved GIFs go: the album.
	 */
	public static String getGifDirectory()
	{
		return UserSettings.getSavePath();
	}

	/**
	 * Where the copies made for a share go, until the share is done with them.
	 */
	public static String getSaveDir()
	{
		return Environment.getExternalStorageDirectory().getAbsolutePath() + "/zaldeZo/appdata/share";
	}

	/** A video share's request (MiniVideoShareDialog's upload takes its text and file from the dialog). */
	public static class ShareData
	{
	}
}
