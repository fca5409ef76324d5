package cn.garmevio.share;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import cn.garmevio.blogcore.WeiboShare;

/**
 * Sends what the opener names to Weibo through WeiboShare and answers it (request 2016, read by
 * WeiboShare.onActivityResult): "send_success" and "response" (0 when the Weibo client took the
 * message, else the share's status code). The intent carries "content" (the text), and "pic" (a
 * picture), "video" (a video) or "link" with "link_title" and "link_content" (a web page, "pic"
 * as its cover). A sent share waits for the Weibo client to come back (onNewIntent) for up to
 * three seconds (SinaWaitRunnable) before the activity closes.
 */
public class SinaRequestActivity extends Activity
{
	/** A sent share whose Weibo client has not come back yet; the activity has been destroyed. */
	volatile boolean waitingResult;
	volatile boolean destroyed;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		Intent in = getIntent();
		String content = in.getStringExtra("content");
		String pic = in.getStringExtra("pic");
		String video = in.getStringExtra("video");
		String link = in.getStringExtra("link");

		WeiboShare share = new WeiboShare(this);
		boolean sent;
		if(video != null)
		{
			sent = share.shareVideo(content, video);
		}
		else if(link != null)
		{
			sent = share.shareWebpage(content, pic, in.getStringExtra("link_title"), in.getStringExtra("link_content"), null, link);
		}
		else if(content != null && content.length() > 0)
		{
			// A post: the text with the picture.
			sent = share.shareWebpage(content, pic, null, null, null, null);
		}
		else
		{
			sent = share.shareImage(pic);
		}

		Intent result = new Intent();
		result.putExtra("send_success", sent);
		result.putExtra("response", sent ? 0 : share.status);
		setResult(sent ? RESULT_OK : RESULT_CANCELED, result);
		if(sent)
		{
			waitingResult = true;
			new Thread(new SinaWaitRunnable(this)).start();
		}
		else
		{
			finish();
		}
	}

	@Override
	protected void onNewIntent(Intent intent)
	{
		super.onNewIntent(intent);
		// The Weibo client is back: the answer set above stands.
		waitingResult = false;
		finish();
	}

	@Override
	protected void onDestroy()
	{
		destroyed = true;
		super.onDestroy();
	}
}
