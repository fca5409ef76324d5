package my.Share;

import android.app.Activity;
import android.content.Context;

import cn.garmevio.blogcore.AppConfig;
import cn.garmevio.blogcore.SinaBlog;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import org.json.JSONObject;

/**
 * Binds the older share platforms for the web page's sharing (IEPage): Weibo through its client's
 * sign-in (SinaBlog), Tencent Weibo through the QQ sign-in.
 */
public class ShareBinder
{
	/** bindMe's platform: Weibo. */
	public static final int TYPE_SINA = 7;

	public interface OnBindedListener
	{
		public void onBinded(boolean success, String msg, String token, String tokenSecret, String name);
	}

	private final Context mContext;

	public ShareBinder(Context context)
	{
		mContext = context;
	}

	/**
	 * The callback gets the sign-in as an AccessItem (token, expiry, the user's id and name), or
	 * the failure; a platform other than Weibo fails at once.
	 */
	public void bindMe(int type, final Callback callback)
	{
		if(type != TYPE_SINA)
		{
			callback.onFail(type, null);
			return;
		}
		new SinaBlog(mContext).authorize(new SinaBlog.OAuthListener()
		{
			@Override
			public void onAuthSuccess(String token, String expiresIn, String uid, String userName, String screenName)
			{
				AccessItem item = new AccessItem(token, expiresIn);
				item.setOpen_id(uid);
				item.user_name = userName;
				callback.onSuccess(item);
			}

			@Override
			public void onAuthFailed()
			{
				callback.onFail(type, "绑定新浪微博失败");
			}
		});
	}

	/** The listener gets the QQ sign-in's token and open id (as the token's secret), or its error. */
	public void bindQQ(final OnBindedListener listener)
	{
		Tencent.createInstance(AppConfig.qqAppId, mContext).login((Activity)mContext, "add_t,add_pic_t", new IUiListener()
		{
			@Override
			public void onComplete(Object response)
			{
				JSONObject json = (JSONObject)response;
				listener.onBinded(true, null, json.optString("access_token"), json.optString("openid"), null);
			}

			@Override
			public void onError(UiError error)
			{
				listener.onBinded(false, error.errorMessage, null, null, null);
			}

			@Override
			public void onCancel()
			{
				listener.onBinded(false, null, null, null, null);
			}
		});
	}
}
