package cn.garmevio.share;

import android.app.Dialog;

/**
 * RegisterClickListener calls login and dismiss once its input checks pass.
 */
public class LoginDialog extends Dialog {

	/**
	 * 登录
	 */
	public void login(String account, String password) {
		throw null;
	}

	@Override
	public void dismiss() {
		throw null;
	}

	protected LoginDialog() {
		super(null);
	}
}
