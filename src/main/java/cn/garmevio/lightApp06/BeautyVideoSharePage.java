package cn.garmevio.lightApp06;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import cn.garmevio.framework.BaseSite;
import cn.garmevio.framework.IPage;
import cn.garmevio.lightApp06.site.BeautyLightAppSite;
import cn.garmevio.setting.UserSettings;
import cn.garmevio.tianutils.BitmapScaler;
import cn.garmevio.tianutils.ScreenUtils;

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
	private final BaseSite site;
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

	public BeautyVideoSharePage(Context context, BaseSite site)
	{
		super(context, site);
		this.site = site;
		ScreenUtils.init(context);

		bgView = new View(context);
		bgView.setBackgroundColor(0x99000000);
		addView(bgView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

		contentView = new LinearLayout(context);
		contentView.setBackgroundColor(0xFFFFFFFF);
		FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, ScreenUtils.dp(188));
		lp.gravity = Gravity.TOP;
		addView(contentView, lp);

		bottomView = new View(context);
		bottomView.setBackgroundColor(0x33000000);
		addView(bottomView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

		shareFrame = new ShareFrameView(context);
		shareFrame.setBackgroundColor(0xFFFFFFFF);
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
			((BeautyLightAppSite)site).onBack(getContext(), null);
		}
		else if(!animating)
		{
			post(new HideShareFrameTask(this));
		}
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
