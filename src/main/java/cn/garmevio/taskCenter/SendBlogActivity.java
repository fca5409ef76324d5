/*
 * onCreate reads the share extras and picks the call by type. Weibo gets title, content and link
 * joined with spaces as one text. QZone and QQ get the icon's address as it is. For WeChat the
 * icon is downloaded first, and the share continues in onLoaded. onActivityResult passes each
 * platform result on to the ShareManager.
 */
package cn.garmevio.taskCenter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;

import com.elnenor.hzbeautycommonlib.ShareValueHZCommon;
import com.velrivex.utils.imagecache.BitmapCache;

import cn.garmevio.share.ShareManager;

/**
 * Shares what the mission hall or the mall hands over (shareTitle, shareContent, the icon's
 * address shareImgUrl, the link shareLinkUrl) on the platform that type names, and closes when
 * the platform answers (SendBlogFinishListener). WeChat's card needs the icon as a file: it is
 * loaded first.
 */
public class SendBlogActivity extends Activity implements BitmapCache.BitmapCallback
{
	ShareManager shareManager;
	String title;
	String content;
	String imgUrl;
	String linkUrl;
	ShareValueHZCommon.SocialNetwork type;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		title = intent.getStringExtra("shareTitle");
		content = intent.getStringExtra("shareContent");
		imgUrl = intent.getStringExtra("shareImgUrl");
		linkUrl = intent.getStringExtra("shareLinkUrl");
		type = (ShareValueHZCommon.SocialNetwork)intent.getSerializableExtra("type");
		shareManager = new ShareManager(this);
		SendBlogFinishListener done = new SendBlogFinishListener(this);
		if(type == ShareValueHZCommon.SocialNetwork.WEIBO)
		{
			// Weibo takes no separate title or link, so all three go into the text.
			shareManager.shareToSina(title + " " + content + " " + linkUrl, null, done);
		}
		else if(type == ShareValueHZCommon.SocialNetwork.QZONE)
		{
			shareManager.shareWebPage(title, content, linkUrl, imgUrl, done);
		}
		else if(type == ShareValueHZCommon.SocialNetwork.QQ)
		{
			shareManager.shareWithMedia(title, content, linkUrl, imgUrl, done);
		}
		else if(type == ShareValueHZCommon.SocialNetwork.WECHAT || type == ShareValueHZCommon.SocialNetwork.WECHAT_MOMENT)
		{
			// This activity is the callback; the share goes on in onLoaded.
			new BitmapCache().loadBitmap(imgUrl, 150, this);
		}
		else
		{
			// Any other type, including a missing extra, closes at once.
			finish();
		}
	}

	/**
	 * Download progress is ignored.
	 */
	@Override
	public void onProgress(String url, int current, int total)
	{
	}

	@Override
	public void onLoaded(String url, String path, Bitmap bitmap)
	{
		// Without a local file there is nothing to share, so the page closes.
		if(path == null)
		{
			finish();
			return;
		}
		// The flag is true only for WECHAT_MOMENT.
		shareManager.shareImageWithText(path, linkUrl, title, content, type == ShareValueHZCommon.SocialNetwork.WECHAT_MOMENT, new SendBlogFinishListener(this));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		// Every result goes to the ShareManager made in onCreate.
		shareManager.onActivityResult(requestCode, resultCode, data);
	}
}
