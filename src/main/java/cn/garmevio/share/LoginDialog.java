package cn.garmevio.share;

import android.app.Dialog;
import android.content.Context;

import cn.garmevio.framework.SiteLauncher;
import cn.garmevio.login.LoginApi;
import cn.garmevio.login.LoginChecker;
import cn.garmevio.login.LoginUtils2;
import cn.garmevio.login.R;
import cn.garmevio.login.ResultCallback;
import cn.garmevio.login.site.RegisterLoginSite;
import cn.garmevio.login.site.ResetLoginPswSite;
import cn.garmevio.loginlibs.parse.AccessInfoParser;

/**
 * The login dialog over LoginFrame: the frame's taps come here (onLogin, onBack, openPage), and
 * RegisterClickListener calls login and dismiss once its input checks pass. The sign-in goes to
 * the account service (LoginApi), and a signed-in account is kept as the login pages keep it.
 */
public class LoginDialog extends Dialog {

	protected LoginFrame frame;

	public LoginDialog(Context context) {
		super(context);
		frame = new LoginFrame(context);
		frame.callback = this;
		setContentView(frame);
	}

	/**
	 * 登录
	 */
	public void login(String account, String password) {
		frame.setLoading(true);
		LoginApi.login(getContext(), account, password, "86", null, new ResultCallback() {
			@Override
			public void onResult(Object obj) {
				frame.setLoading(false);
				AccessInfoParser result = (AccessInfoParser)obj;
				if(result != null && result.retCode == 0 && result.code == 200) {
					LoginUtils2.saveLoginUser(result);
					LoginChecker.refreshUserInfo(result.userId, result.accessToken);
					dismiss();
					return;
				}
				String msg = result != null && result.retMsg != null && result.retMsg.length() > 0 ? result.retMsg : getContext().getResources().getString(R.string.login_failed);
				new ErrorDialogRunnable(getContext(), msg).run();
			}
		});
	}

	void onLogin(String account, String password) {
		login(account, password);
	}

	void onBack() {
		dismiss();
	}

	/**
	 * 2 is the register page, 10004 the forgotten password's reset page.
	 */
	void openPage(int page) {
		SiteLauncher.startSite(getContext(), page == 2 ? RegisterLoginSite.class : ResetLoginPswSite.class, null, 0);
		dismiss();
	}
}
