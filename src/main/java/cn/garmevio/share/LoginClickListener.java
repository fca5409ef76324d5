/*
 * Routes taps on the login frame to its callback, and ignores every tap while frame.loading is
 * set. The login button checks the two fields, shows an alert for an empty one, and otherwise
 * passes the account and password on. The logo, forgot-password and register views ask the
 * callback to go back or to open a page. The eye icon flips password visibility.
 */
package cn.garmevio.share;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.InputType;
import android.view.View;
import my.zaldeZo.R;

class LoginClickListener implements View.OnClickListener{
	final LoginFrame frame;
	LoginClickListener(LoginFrame frame){this.frame = frame;}

	@Override
	public void onClick(View view){
		if(frame.loading){
			return;
		}
		if(view == frame.loginButtonContainer){
			String acc = frame.accountInput.getText().toString().trim();
			String pwd = frame.passwordInput.getText().toString();
			AlertDialog.Builder builder = new AlertDialog.Builder(frame.getContext());
			AlertDialog dialog = builder.create();
			dialog.setButton(AlertDialog.BUTTON_POSITIVE, frame.getContext().getResources().getString(R.string.ensure), (DialogInterface.OnClickListener)null);
			// A blank account, or one equal to the hint text, counts as empty. The password is
			// checked only after the account passes, so at most one alert shows.
			if(acc.length() <= 0 || acc.equals(frame.accountHint)){
				dialog.setTitle(frame.getContext().getResources().getString(R.string.setting_restore_title));
				dialog.setMessage(frame.getContext().getResources().getString(R.string.loginpage_account_empty));
				dialog.show();
			}
			else if(pwd.length() <= 0 || pwd.equals(frame.passwordHint)){
				dialog.setTitle(frame.getContext().getResources().getString(R.string.setting_restore_title));
				dialog.setMessage(frame.getContext().getResources().getString(R.string.loginpage_password_empty));
				dialog.show();
			}
			else{
				//登录
				if(frame.callback != null){
					int index =acc.indexOf('@');
					if(index != -1){
						acc = acc.substring(0, index) + acc.substring(index).toLowerCase();
					}
					frame.callback.onLogin(acc, pwd);
				}
			}
		}
		else if(view == frame.logo){
			//返回
			if(frame.callback != null){
				frame.callback.onBack();
			}
		}
		else if(view == frame.forgetButton){
			//忘记密码
			if(frame.callback != null){
				// LoginDialog.openPage maps page ids to sites, and any id but 2 opens the reset
				// site there.
				frame.callback.openPage(10004);
			}
		}
		else if(view == frame.registerLink){
			//注册
			if(frame.callback != null){
				frame.callback.openPage(2);
			}
		}
		else if(view == frame.passwordToggle){
			//隐藏/显示 密码
			if(frame.showPassword == true){
				frame.showPassword = false;
				frame.passwordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
				frame.passwordToggle.setImageResource(R.drawable.login_eye_closed);
			}
			else{
				frame.showPassword = true;
				frame.passwordInput.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
				frame.passwordToggle.setImageResource(R.drawable.login_eye_open);
			}
			// Changing the input type can move the cursor, so it is put back at the end of the
			// text.
			frame.passwordInput.setSelection(frame.passwordInput.getText().length());
		}
	}
}
