/*
 * Maps the older pages' method names onto one UserSettings. Every getter and setter here delegates
 * straight to the wrapped instance, and this class keeps no values or state of its own. A value
 * written here is therefore read back through the same UserSettings by either view.
 */
package cn.garmevio.setting;

/**
 * The older view of the user's settings: the same values as UserSettings, under the names the
 * older pages use. SettingInfoMgr.Save writes them.
 */
public class SettingInfo
{
	/**
	 * Shared with whoever passed it in; no copy is made, so reads always reflect its current
	 * values.
	 */
	private final UserSettings mSettings;

	/**
	 * Package-private, so only code in cn.garmevio.setting can build one around a UserSettings.
	 */
	SettingInfo(UserSettings settings)
	{
		mSettings = settings;
	}

	// POCO account

	public String GetPoco2Id(boolean checkLogin)
	{
		// Reads the same USER_ID key as GetPocoId but goes through getAccountValue, which also
		// takes the checkLogin flag.
		return mSettings.getAccountValue(UserSettings.USER_ID, checkLogin);
	}

	public String GetPocoId()
	{
		// A plain read of USER_ID that takes no login flag, unlike GetPoco2Id.
		return mSettings.getValue(UserSettings.USER_ID);
	}

	public String GetPoco2Token(boolean checkLogin)
	{
		return mSettings.getAccountValue(UserSettings.ACCESS_TOKEN, checkLogin);
	}

	public void SetPoco2Token(String token)
	{
		mSettings.setValue(UserSettings.ACCESS_TOKEN, token);
	}

	public void SetPoco2RefreshToken(String token)
	{
		mSettings.setValue(UserSettings.REFRESH_TOKEN, token);
	}

	/**
	 * The expiry is passed on as the string given; nothing here parses or checks it.
	 */
	public void SetPoco2ExpiresIn(String seconds)
	{
		mSettings.setValue(UserSettings.EXPIRE_TIME, seconds);
	}

	public String GetPoco2Phone()
	{
		return mSettings.getValue(UserSettings.MOBILE);
	}

	public String GetPoco2Sex()
	{
		return mSettings.getValue(UserSettings.SEX);
	}

	public String GetPocoNick()
	{
		return mSettings.getValue(UserSettings.NICKNAME);
	}

	// Camera

	public boolean GetCameraSoundState()
	{
		return mSettings.isShutterSoundOn();
	}

	public boolean GetTickSoundState()
	{
		return mSettings.isTickSoundOn();
	}

	public boolean GetActualBeautyState()
	{
		// Passes true along with the key.
		return mSettings.getBool(UserSettings.ACTUAL_BEAUTY, true);
	}

	public void SetActualBeautyState(boolean on)
	{
		mSettings.setBool(UserSettings.ACTUAL_BEAUTY, on);
	}

	/**
	 * Whether the beauty settings that the user chose last are used again (the settings page's
	 * "remember the last beauty mode").
	 */
	public boolean isEnabled()
	{
		return mSettings.isRememberBeautyMode();
	}

	public boolean GetAddDateState()
	{
		return mSettings.isAddDate();
	}

	// Sina weibo and Qzone

	public String GetSinaUid()
	{
		return mSettings.getSinaUid();
	}

	public void SetSinaUid(String uid)
	{
		mSettings.setSinaUid(uid);
	}

	public String GetSinaAccessToken()
	{
		return mSettings.getSinaAccessToken();
	}

	public void SetSinaAccessToken(String token)
	{
		mSettings.setSinaAccessToken(token);
	}

	public void SetSinaExpiresIn(String expiresIn)
	{
		mSettings.setSinaExpiresIn(expiresIn);
	}

	public void SetSinaSaveTime(String saveTime)
	{
		mSettings.setSinaSaveTime(saveTime);
	}

	/**
	 * Stored through setWeiboUserName, while the nickname below goes through setSinaNickname.
	 */
	public void SetSinaUserName(String name)
	{
		mSettings.setWeiboUserName(name);
	}

	public void SetSinaUserNick(String nick)
	{
		mSettings.setSinaNickname(nick);
	}

	public String GetQzoneAccessToken()
	{
		return mSettings.getQzoneAccessToken();
	}

	public String GetQzoneOpenid()
	{
		return mSettings.getQzoneOpenId();
	}
}
