/*
 * Stores the parsed Qzone token, expiry, open id, save time and nickname in Configure and turns
 * the Qzone switch on. It then persists the config, and only after that reports success to the
 * bind listener.
 */
package my.Share;

import android.content.Context;

import my.zaldeZo.Configure;

class QzoneSaveRunnable implements Runnable
{
	private final String accessToken;
	private final String expiresIn;
	private final String openId;
	private final String saveTime;
	private final String nickName;
	private final Context context;
	private final SharePage.BindCompleteListener listener;

	QzoneSaveRunnable(String accessToken, String expiresIn, String openId, String saveTime, String nickName, Context context, SharePage.BindCompleteListener listener)
	{
		this.accessToken = accessToken;
		this.expiresIn = expiresIn;
		this.openId = openId;
		this.saveTime = saveTime;
		this.nickName = nickName;
		this.context = context;
		this.listener = listener;
	}

	@Override
	public void run()
	{
		Configure.setQzoneAccessToken(accessToken);
		Configure.setQzoneExpiresIn(expiresIn);
		Configure.setQzoneOpenId(openId);
		Configure.setQzoneSaveTime(saveTime);
		Configure.setQzoneNickName(nickName);
		Configure.setQzoneSwitch(true);
		// saveConfig runs after all six setters, so what it persists includes the new values;
		// success is signalled only after the save.
		Configure.saveConfig(context);
		listener.success();
	}
}
