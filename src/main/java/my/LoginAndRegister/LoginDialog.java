package my.LoginAndRegister;

import android.content.Context;
import android.text.TextUtils;

import cn.garmevio.setting.SettingManager;
import cn.garmevio.setting.UserSettings;

/**
 * The oldest screens' login dialog: the app's login dialog (share.LoginDialog, signing in at the
 * account service) that, when a sign-in went through, tells its listener the account, password
 * and the signed-in user's id (OnLoginOkListener.onLoginOk) as it closes.
 */
public class LoginDialog extends cn.garmevio.share.LoginDialog
{
	/**
	 * A listener takes one of the two forms: the sign-in alone, or with its type (1: the account's
	 * own password, which is the one this dialog signs in with; 2 and 10004 name a Weibo and a QQ
	 * sign-in, which the settings screen then binds). Each form hands on to the other.
	 */
	public interface OnLoginOkListener
	{
		default void onLoginOk(String account, String psw, String id, String nick)
		{
			onLoginOk(1, account, psw, id, nick);
		}

		default void onLoginOk(int type, String account, String psw, String id, String nick)
		{
			onLoginOk(account, psw, id, nick);
		}
	}

	protected OnLoginOkListener m_okListener;
	protected String m_account;
	protected String m_psw;
	protected String m_tokenBefore;

	public LoginDialog(Context context, int theme)
	{
		super(context);
	}

	public void setOnLoginOkListener(OnLoginOkListener listener)
	{
		m_okListener = listener;
	}

	@Override
	public void login(String account, String password)
	{
		m_account = account;
		m_psw = password;
		m_tokenBefore = SettingManager.getUserSettings(getContext()).getAccessToken(false);
		super.login(account, password);
	}

	/** A sign-in went through when the saved access token changed since login was asked. */
	@Override
	public void dismiss()
	{
		super.dismiss();
		UserSettings s = SettingManager.getUserSettings(getContext());
		String token = s.getAccessToken(false);
		if(m_account != null && m_okListener != null && !TextUtils.isEmpty(token) && !token.equals(m_tokenBefore))
		{
			m_okListener.onLoginOk(1, m_account, m_psw, s.getUserId(), null);
		}
		m_account = null;
	}
}
