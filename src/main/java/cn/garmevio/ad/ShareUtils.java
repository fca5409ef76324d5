/*
 * Shares one picture to a platform and reports the outcome through OnCompleteCallback, keyed 1, 2,
 * 4 or 5. The helpers for WeChat, Weibo and Qzone are each built on first use and then kept. Qzone
 * and Weibo need a sign-in first (bindQZone, bindSina), whose tokens go into UserSettings before
 * success is called. Replies that come back in another app's result must be passed in through
 * onActivityResult, which forwards them to the Qzone helper and the Weibo share handler.
 */
package cn.garmevio.ad;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;

import cn.garmevio.blogcore.TencentShareHelper;
import cn.garmevio.blogcore.WeiXinBlog;
import cn.garmevio.blogcore.WeiboShare;
import cn.garmevio.setting.SettingManager;
import cn.garmevio.setting.SettingPage;
import cn.garmevio.setting.UserSettings;

import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.share.WbShareCallback;
import com.sina.weibo.sdk.share.WbShareHandler;

import java.io.File;

import my.zaldeZo.wxapi.WxResultDispatcher;

/**
 * The light app pages' shares of a picture: WeChat (1 friends, 2 moments), Qzone (4) and Weibo
 * (5), through the blog helpers, with the sign-ins that Qzone and Weibo need first. Each ends in
 * the page's OnCompleteCallback under its platform's number.
 */
public class ShareUtils
{
	public interface OnCompleteCallback
	{
		void shareSuccess(int witch);

		void shareFailed(int witch);

		/** The platform is signed in. */
		void success(int witch);
	}

	private final Context m_context;
	private final OnCompleteCallback m_cb;
	private WeiXinBlog m_weixin;
	private WeiboShare m_weibo;
	private TencentShareHelper m_tencent;
	/**
	 * Set by sendToSina so that onActivityResult can pass the Weibo client's reply to it.
	 */
	private WbShareHandler m_weiboHandler;

	public ShareUtils(Context context, OnCompleteCallback cb)
	{
		m_context = context;
		m_cb = cb;
	}

	public void sendToWeiXin(String path, Bitmap thumb, boolean friend)
	{
		final int witch = friend ? 1 : 2;
		if(m_weixin == null)
		{
			m_weixin = new WeiXinBlog(m_context);
		}
		// Registered before sharing, and it removes itself on the first result; 0 reports success
		// and anything else reports failure.
		WxResultDispatcher.addListener(new WxResultDispatcher.WxResultListener()
		{
			@Override
			public void onResult(int result)
			{
				WxResultDispatcher.removeListener(this);
				if(result == 0)
				{
					m_cb.shareSuccess(witch);
				}
				else
				{
					m_cb.shareFailed(witch);
				}
			}
		});
		// If the share cannot start, failure is reported at once.
		if(!m_weixin.shareImage(path, m_weixin.scaleThumbnail(thumb), friend))
		{
			m_cb.shareFailed(witch);
		}
	}

	public boolean isSinaBined()
	{
		return SettingPage.isWeiboBound(m_context);
	}

	/**
	 * Builds the Weibo helper on first use and reuses it after that.
	 */
	WeiboShare weibo()
	{
		if(m_weibo == null)
		{
			m_weibo = new WeiboShare(m_context);
		}
		return m_weibo;
	}

	public void bindSina()
	{
		weibo().authorize(new WeiboShare.AuthCallback()
		{
			@Override
			public void onSuccess(String token, String expiresIn, String uid, String userName, String screenName)
			{
				UserSettings settings = SettingManager.getInstance(m_context);
				settings.setWeiboAccessToken(token);
				settings.setWeiboExpiresIn(expiresIn);
				settings.setWeiboUid(uid);
				// The nickname comes from screenName, not userName.
				settings.setWeiboNickname(screenName);
				m_cb.success(5);
			}

			@Override
			public void onFailure()
			{
				m_cb.shareFailed(5);
			}
		});
	}

	/** The picture to the Weibo client with the text as its post; the client's answer comes to onActivityResult. */
	public void sendToSina(String text, String path)
	{
		// Reports failure without contacting the client when it is not installed or the file is
		// missing.
		if(!weibo().isWeiboInstalled() || path == null || !new File(path).exists())
		{
			m_cb.shareFailed(5);
			return;
		}
		WeiboMultiMessage message = new WeiboMultiMessage();
		message.textObject = new TextObject();
		message.textObject.text = text;
		message.imageObject = new ImageObject();
		message.imageObject.imagePath = path;
		// The context must be an Activity, or this cast throws.
		m_weiboHandler = new WbShareHandler((Activity)m_context);
		m_weiboHandler.registerApp();
		m_weiboHandler.shareMessage(message, true);
	}

	TencentShareHelper tencent()
	{
		if(m_tencent == null)
		{
			m_tencent = new TencentShareHelper(m_context);
		}
		return m_tencent;
	}

	public void bindQZone()
	{
		tencent().bindQzone(new TencentShareHelper.AuthCallback()
		{
			@Override
			public void onSuccess(String token, String expiresIn, String openId, String des)
			{
				UserSettings settings = SettingManager.getInstance(m_context);
				settings.setQqAccessToken(token);
				settings.setQqExpiresIn(expiresIn);
				settings.setQqUid(openId);
				m_cb.success(4);
			}

			@Override
			public void onFailed()
			{
				m_cb.shareFailed(4);
			}
		});
	}

	public void sendToQzone(String path)
	{
		tencent().setShareCallback(new TencentShareHelper.ShareCallback()
		{
			@Override
			public void onResult(int result)
			{
				// 1001 reports success, 1002 reports nothing, and any other code reports failure.
				if(result == 1001)
				{
					m_cb.shareSuccess(4);
				}
				else if(result != 1002)
				{
					m_cb.shareFailed(4);
				}
			}
		});
		// If publishing cannot start, failure is reported at once.
		if(!tencent().publishToQzone(1, path))
		{
			m_cb.shareFailed(4);
		}
	}

	/** The sign-ins' and shares' answers from the other apps. */
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		// Forwarded only if a Qzone sign-in or share created the helper.
		if(m_tencent != null)
		{
			m_tencent.onActivityResult(requestCode, resultCode, data);
		}
		// Read only after sendToSina has created the handler and a reply intent exists.
		if(m_weiboHandler != null && data != null)
		{
			m_weiboHandler.doResultIntent(data, new WbShareCallback()
			{
				@Override
				public void onWbShareSuccess()
				{
					m_cb.shareSuccess(5);
				}

				// A cancelled Weibo share reports neither success nor failure.
				@Override
				public void onWbShareCancel()
				{
				}

				@Override
				public void onWbShareFail()
				{
					m_cb.shareFailed(5);
				}
			});
		}
	}
}
