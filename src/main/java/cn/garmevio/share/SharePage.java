package cn.garmevio.share;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.garmevio.blogcore.WeiXinBlog;
import cn.garmevio.framework.BaseSite;
import cn.garmevio.framework.IPage;
import cn.garmevio.imagecore.Utils;
import cn.garmevio.share.site.ShareSite;
import cn.garmevio.tianutils.ShareData;
import my.zaldeZo.R;
import my.zaldeZo.wxapi.WxResultDispatcher;

import java.util.HashMap;

/**
 * The share page: it shows the saved photo ("img", a path) and says where it was saved; back
 * returns to the page that opened it.
 */
public class SharePage extends IPage
{
	protected ShareSite site;
	protected String imgPath;
	protected ImageView preview;
	protected TextView savedText;
	protected TextView backBtn;

	/** The answer of a platform's sign-in (binding an account to share with). */
	public interface ShareCallback
	{
		void success();

		void fail();
	}

	/**
	 * Prepares what the share helpers lay out and read before a share: the screen's metrics
	 * (ShareData).
	 */
	public static void init(Context context)
	{
		ShareData.InitData(context);
	}

	/** A toast of the text for the given duration (Toast.LENGTH_SHORT or LENGTH_LONG); a null context shows nothing. */
	public static void showToast(Context context, String text, int duration)
	{
		if(context != null)
		{
			Toast.makeText(context, text, duration).show();
		}
	}

	/**
	 * Shares a web page (title, address, thumbnail) to the WeChat moments; the result comes to the
	 * listener. A share that can't start shows why.
	 */
	public static void shareUrl(Context context, String title, String url, Bitmap thumb, WxResultDispatcher.WxResultListener listener)
	{
		WeiXinBlog blog = new WeiXinBlog(context);
		if(blog.shareWebpage(url, title, title, thumb, false))
		{
			if(listener != null)
			{
				WxResultDispatcher.addListener(listener);
			}
		}
		else
		{
			WeiXinBlog.showErrorToast(context, blog.errorCode, false);
		}
	}

	/**
	 * Tells the user why a QQ or Qzone share could not start (the status of TencentShareHelper);
	 * other statuses and a null context show nothing.
	 */
	public static void showQQError(Context context, int status)
	{
		if(context == null)
		{
			return;
		}
		int res;
		switch(status)
		{
			case 20500:
				res = R.string.share_error_image_is_null;
				break;
			case 20501:
				res = R.string.share_error_url;
				break;
			case 20483:
				res = R.string.share_error_context_is_null;
				break;
			case 20499:
				res = R.string.share_error_thumb;
				break;
			case 20502:
				res = R.string.share_error_video_is_null;
				break;
			case 20496:
				res = R.string.share_qq_error_clinet_no_install;
				break;
			default:
				return;
		}
		Toast.makeText(context, context.getString(res), Toast.LENGTH_LONG).show();
	}

	public SharePage(Context context, BaseSite site)
	{
		super(context, site);
		this.site = (ShareSite)site;
		initUI();
	}

	private void initUI()
	{
		setBackgroundColor(0xfff5f5f5);
		preview = new ImageView(getContext());
		preview.setScaleType(ImageView.ScaleType.FIT_CENTER);
		addView(preview, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

		int pad = ShareData.PxToDpi_xhdpi(24);
		backBtn = new TextView(getContext());
		backBtn.setText(R.string.share_back_beautify);
		backBtn.setTextColor(Color.WHITE);
		backBtn.setBackgroundColor(0xff3a7bd5);
		backBtn.setPadding(pad, pad / 2, pad, pad / 2);
		addView(backBtn, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.LEFT));
		backBtn.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				onBack();
			}
		});

		savedText = new TextView(getContext());
		savedText.setTextColor(0xff222222);
		savedText.setBackgroundColor(0xccffffff);
		savedText.setPadding(pad, pad / 2, pad, pad / 2);
		addView(savedText, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
	}

	@Override
	public void SetData(HashMap<String, Object> params)
	{
		if(params == null || !(params.get("img") instanceof String))
		{
			return;
		}
		imgPath = (String)params.get("img");
		Bitmap bmp = Utils.DecodeImage(getContext(), imgPath, 0, -1, ShareData.m_screenWidth, ShareData.m_screenHeight);
		preview.setImageBitmap(bmp);
		savedText.setText(getContext().getString(R.string.share_saved_beautify, imgPath));
	}

	@Override
	public void onBack()
	{
		site.onBack(getContext());
	}
}
