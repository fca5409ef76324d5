package cn.garmevio.share;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import android.net.Uri;

import cn.garmevio.blogcore.FacebookShare;
import cn.garmevio.blogcore.InstagramBlog;
import cn.garmevio.blogcore.TencentShareHelper;
import cn.garmevio.blogcore.TwitterBlog;
import cn.garmevio.blogcore.WeiXinBlog;
import cn.garmevio.framework.BaseSite;
import cn.garmevio.framework.IPage;
import cn.garmevio.imagecore.Utils;
import cn.garmevio.share.site.SharePageSite;
import cn.garmevio.tianutils.ShareData;
import my.zaldeZo.R;
import my.zaldeZo.wxapi.SendWXAPI;
import my.zaldeZo.wxapi.WxResultDispatcher;

import java.io.File;
import java.util.HashMap;

/**
 * The share page: it shows the saved photo ("img", a path) and says where it was saved; back
 * returns to the page that opened it.
 */
public class SharePage extends IPage
{
	protected SharePageSite site;
	protected String imgPath;
	protected ImageView preview;
	protected TextView savedText;
	/** The buttons over the photo: back, finish, the platforms. */
	protected ShareFrame shareFrame;
	/** The text that goes with the picture (the Weibo post's, Twitter's). */
	protected String shareText;
	/** Told of a tap on the photo (it opens full size); the frame's close tells pageListener (the page goes back). */
	public PreviewListener previewListener = new PreviewListener()
	{
		@Override
		public void onPreview(String path)
		{
			site.OnPreview(path);
		}
	};
	public PageListener pageListener = new PageListener()
	{
		@Override
		public void onClose()
		{
			onBack();
		}
	};
	/** An ad's share (its text, its report link) and the share's own info, when a campaign gives them. */
	public ShareInfo adRes;
	public ShareInfo shareInfo;
	/** The platforms' answers are shown while the page is open. */
	public boolean active = true;
	/** The context that the answers are told in. */
	public Context hostContext;
	/** The share counts under the template's daily statistic instead of the plain one. */
	public boolean useAltStat;
	/** The post editor of a Weibo share while it is open. */
	protected SendBlogPage sendBlogPage;
	/** Shares to Weibo; the share's answer comes back to it through the page's activity result. */
	protected ShareManager shareManager;
	/** Shares to Facebook; its answer comes back to it through the page's activity result. */
	protected FacebookShare facebookShare;

	/** Where the shared picture was taken (the seal page's location), sent with an upload's extras. */
	public static String city;
	public static double lon;
	public static double lat;

	public interface PreviewListener
	{
		void onPreview(String path);
	}

	public interface PageListener
	{
		void onClose();
	}

	public static class ShareInfo
	{
		public String imagePath;
		public String shareText;
		public String trackUrl;
	}

	/** The answer of a share, by its result code. */
	public interface ShareResultListener
	{
		void onShareResult(int rst);
	}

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

	/** A message box with the text and an OK button. */
	public static void msgBox(Context context, String text)
	{
		new AlertDialog.Builder(context).setMessage(text).setPositiveButton(R.string.ensure, null).show();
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
	 * Shares a locked resource's page (content: its address) to the WeChat moments to unlock it;
	 * WeChat's answer goes to the listener, once.
	 */
	public static void unlockResourceByWeiXin(Context context, String content, Bitmap thumb, final SendWXAPI.WXCallListener listener)
	{
		shareUrl(context, content, content, thumb, new WxResultDispatcher.WxResultListener()
		{
			@Override
			public void onResult(int result)
			{
				WxResultDispatcher.removeListener(this);
				if(listener != null)
				{
					listener.onCallFinish(result);
				}
			}
		});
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
		this.site = (SharePageSite)site;
		hostContext = context;
		initUI();
	}

	private void initUI()
	{
		setBackgroundColor(0xfff5f5f5);
		preview = new ImageView(getContext());
		preview.setScaleType(ImageView.ScaleType.FIT_CENTER);
		addView(preview, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

		int pad = ShareData.PxToDpi_xhdpi(24);
		savedText = new TextView(getContext());
		savedText.setTextColor(0xff222222);
		savedText.setBackgroundColor(0xccffffff);
		savedText.setPadding(pad, pad / 2, pad, pad / 2);
		FrameLayout.LayoutParams fl = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP);
		fl.topMargin = ShareData.PxToDpi_xhdpi(96);
		addView(savedText, fl);

		shareFrame = new ShareFrame(this);
		addView(shareFrame, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
	}

	/** The text and the picture of the next share; a null picture keeps the saved photo. */
	public void setContentAndPic(String text, String path)
	{
		shareText = text;
		if(path != null)
		{
			imgPath = path;
		}
	}

	/** Shares the picture with an ad's text to the platform of the code. */
	public void shareWithAd(String path, String text, int code)
	{
		setContentAndPic(text, path);
		shareTo(code);
	}

	/**
	 * Whether the WeChat client is there for a share to WeChat (4) or Moments (5); if not, says so.
	 */
	public boolean checkLogin(int type)
	{
		WeiXinBlog blog = new WeiXinBlog(getContext());
		if(blog.registerIfInstalled())
		{
			return true;
		}
		WeiXinBlog.showErrorToast(getContext(), blog.errorCode, false);
		return false;
	}

	/**
	 * Shares the picture to the platform of the code: 10000 WeChat, 10001 Moments, 3 QQ, 10004 Qzone,
	 * 2 Weibo, 6 Facebook, 10005 Instagram, 7 Twitter, 10006 the system's share; a share that
	 * can't start says why.
	 */
	public void shareTo(int code)
	{
		switch(code)
		{
			case 10000: sharePicture(R.string.guf_share_wxfriend); break;
			case 10001: sharePicture(R.string.guf_share_wxmoment); break;
			case 3: sharePicture(R.string.sharepage_qq_label); break;
			case 10004: sharePicture(R.string.sharepage_qzone_label); break;
			case 2: sharePicture(R.string.sharepage_sina_label); break;
			case 6: sharePicture(R.string.sharepage_facebook_label); break;
			case 10005:
				InstagramBlog ins = new InstagramBlog(getContext());
				if(!ins.shareImage(imgPath))
				{
					ins.showErrorToast(getContext(), ins.errorCode);
				}
				break;
			case 7:
				TwitterBlog twitter = new TwitterBlog(getContext());
				if(!twitter.shareImage(imgPath, shareText))
				{
					showToast(getContext(), getContext().getString(twitter.status == 20496 ? R.string.share_twitter_not_installed : R.string.share_fail), Toast.LENGTH_LONG);
				}
				break;
			case 10006:
				Intent send = new Intent(Intent.ACTION_SEND).setType("image/*").putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(imgPath)));
				if(shareText != null)
				{
					send.putExtra(Intent.EXTRA_TEXT, shareText);
				}
				getContext().startActivity(Intent.createChooser(send, null));
				break;
		}
	}

	/**
	 * Shares the saved photo to the platform of the label (WeChat, Moments, QQ, Qzone, Facebook); the platform's answer comes to its
	 * listener, a share that can't start says why.
	 */
	protected void sharePicture(int label)
	{
		if(imgPath == null)
		{
			return;
		}
		if(label == R.string.guf_share_wxfriend || label == R.string.guf_share_wxmoment)
		{
			boolean friend = label == R.string.guf_share_wxfriend;
			WeiXinBlog blog = new WeiXinBlog(getContext());
			Bitmap thumb = Utils.DecodeImage(getContext(), imgPath, 0, -1, 150, 150);
			if(blog.shareImage(imgPath, thumb, friend))
			{
				WxResultDispatcher.addListener(friend ? new WxFriendShareListener(this) : new MomentsShareListener(this));
			}
			else
			{
				WeiXinBlog.showErrorToast(getContext(), blog.errorCode, false);
			}
			return;
		}
		if(label == R.string.sharepage_sina_label)
		{
			showSendBlogPage();
			return;
		}
		if(label == R.string.sharepage_facebook_label)
		{
			Bitmap bmp = Utils.DecodeImage(getContext(), imgPath, 0, -1, ShareData.m_screenWidth, ShareData.m_screenHeight);
			facebookShare = new FacebookShare(getContext());
			if(!facebookShare.sharePhoto(bmp, new FacebookShareListener(this)))
			{
				facebookShare.showErrorToast(getContext(), facebookShare.status);
			}
			return;
		}
		TencentShareHelper qq = new TencentShareHelper(getContext());
		boolean started;
		if(label == R.string.sharepage_qq_label)
		{
			qq.setShareCallback(new QqFriendShareListener(this));
			started = qq.shareLocalImageToQQ(imgPath);
		}
		else
		{
			qq.setShareCallback(new QzoneShareListener(this));
			started = qq.publishToQzone(1, imgPath);
		}
		if(!started)
		{
			showQQError(getContext(), qq.status);
		}
	}

	/**
	 * Opens the post editor over the page; its send shares the text with the saved photo to Weibo
	 * (ShareManager.shareToSina), whose answer is told as a toast.
	 */
	protected void showSendBlogPage()
	{
		closeSendBlogPage();
		sendBlogPage = new SendBlogPage(getContext());
		sendBlogPage.init(Utils.DecodeImage(getContext(), imgPath, 0, -1, 150, 150), shareText, null);
		sendBlogPage.setCallback(new SendBlogPage.Callback()
		{
			@Override
			public void onButtonClick(int which)
			{
				String text = sendBlogPage.getText();
				closeSendBlogPage();
				if(which == 1)
				{
					shareText = text;
					sendToSina();
				}
			}
		});
		addView(sendBlogPage, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
	}

	/** Shares the text with the picture to Weibo; its answer is told as a toast. */
	protected void sendToSina()
	{
		if(shareManager == null)
		{
			shareManager = new ShareManager(getContext());
		}
		shareManager.shareToSina(shareText, imgPath, new ShareManager.ShareCallback()
		{
			@Override
			public void onResult(Object obj)
			{
				if(!active)
				{
					return;
				}
				if(Integer.valueOf(0).equals(obj))
				{
					showToast(getContext(), getContext().getString(R.string.share_success), Toast.LENGTH_LONG);
				}
				else if(Integer.valueOf(1).equals(obj))
				{
					showToast(getContext(), getContext().getString(R.string.share_cancel), Toast.LENGTH_LONG);
				}
				else if(Integer.valueOf(2).equals(obj))
				{
					showToast(getContext(), getContext().getString(R.string.share_fail), Toast.LENGTH_LONG);
				}
			}
		});
	}

	protected void closeSendBlogPage()
	{
		if(sendBlogPage != null)
		{
			sendBlogPage.hideInput();
			removeView(sendBlogPage);
			sendBlogPage.clean();
			sendBlogPage = null;
		}
	}

	@Override
	public boolean onActivityResult_2(int requestCode, int resultCode, Intent data)
	{
		if(shareManager != null)
		{
			shareManager.onActivityResult(requestCode, resultCode, data);
		}
		if(facebookShare != null)
		{
			facebookShare.onActivityResult(requestCode, resultCode, data, 10086);
		}
		return false;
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
		if(sendBlogPage != null)
		{
			closeSendBlogPage();
			return;
		}
		site.onBack(getContext());
	}

	@Override
	public void onClose()
	{
		active = false;
		super.onClose();
	}
}
