/*
 * Finishes the Weibo authorization started by the share page's click listener, and reaches the
 * page through that listener. On success it stores the returned credentials and the current time
 * through SettingManager, then shares imagePath to Weibo. On failure it only shows a toast.
 */
package cn.garmevio.gufeng;

import android.widget.Toast;

import cn.garmevio.blogcore.WeiboShare;
import cn.garmevio.setting.SettingManager;
import cn.garmevio.share.SharePage;

import my.zaldeZo.R;

class ShareAuthCallback implements WeiboShare.AuthCallback
{
	final ShareClickListener2 clickListener;

	ShareAuthCallback(ShareClickListener2 listener)
	{
		super();
		this.clickListener = listener;
	}

	@Override public void onSuccess(String access_token, String expires_in, String remind_in, String uid, String refresh_token)
	{
		// Whole seconds as a string, e.g. 1234567 ms gives "1234".
		String time = String.valueOf(System.currentTimeMillis() / 1000);
		SettingManager.getInstance(clickListener.sharePage.getContext()).setWeiboRemindIn(remind_in);
		SettingManager.getInstance(clickListener.sharePage.getContext()).setWeiboAccessToken(access_token);
		SettingManager.getInstance(clickListener.sharePage.getContext()).setWeiboSaveTime(time);
		SettingManager.getInstance(clickListener.sharePage.getContext()).setWeiboUid(uid);
		SettingManager.getInstance(clickListener.sharePage.getContext()).setWeiboRefreshToken(refresh_token);
		SettingManager.getInstance(clickListener.sharePage.getContext()).setWeiboExpiresIn(expires_in);
		// The share starts only after every credential has been stored.
		clickListener.sharePage.shareToWeibo(clickListener.sharePage.imagePath);
	}

	@Override public void onFailure()
	{
		// A sinaShare status of 20496 picks the not-installed message. Any other status gets the
		// login-failed toast.
		if(clickListener.sharePage.sinaShare.status != 20496)
		{
			SharePage.showToast(clickListener.sharePage.getContext(), clickListener.sharePage.getResources().getString(R.string.share_sina_login_failed), Toast.LENGTH_SHORT);
		}
		else
		{
			Toast.makeText(clickListener.sharePage.getContext(), clickListener.sharePage.getContext().getResources().getString(R.string.share_weibo_not_installed), Toast.LENGTH_LONG)
			     .show();
		}
	}
}
