/*
 * Handles taps on the register frame unless it is loading. The submit container validates the
 * fields and hands the account and password to the callback's login. The back button calls the
 * callback's dismiss, and the eye button toggles password visibility.
 */
package cn.garmevio.share;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.InputType;
import android.view.View;
import my.zaldeZo.R;

class RegisterClickListener implements View.OnClickListener{final RegisterFrame frame;RegisterClickListener(RegisterFrame frame){this.frame = frame;}
		public void onClick(View view){
			if(frame.loading) return;
			if(view == frame.container){
				String acc = frame.accountInput.getText().toString().trim();
				String pwd = frame.passwordInput.getText().toString();
				AlertDialog.Builder builder = new AlertDialog.Builder(frame.getContext());
				AlertDialog dialog = builder.create();
				dialog.setButton(AlertDialog.BUTTON_POSITIVE, frame.getContext().getResources().getString(R.string.ensure), (DialogInterface.OnClickListener)null);
				// After trimming, an account of five characters or fewer gets the empty-account
				// message: '12345' fails and '123456' passes.
				if(acc.length() <= 5 || acc.equals(frame.accountHint)){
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
						// With no callback set, valid input is dropped and nothing is shown.
						frame.callback.login(acc, pwd);
					}
				}
			}
			else if(view == frame.backButton){
				//关闭
				if(frame.callback != null){
					frame.callback.dismiss();
				}
			}
			else if(view == frame.showPasswordButton){
				//隐藏/显示 密码
				if(frame.showPassword == true){
					frame.showPassword = false;
					frame.passwordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
					frame.showPasswordButton.setImageResource(R.drawable.login_eye_closed);
				}
				else{
					frame.showPassword = true;
					frame.passwordInput.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
					frame.showPasswordButton.setImageResource(R.drawable.login_eye_open);
				}
				// Puts the cursor back at the end after the input type change.
				frame.passwordInput.setSelection(frame.passwordInput.getText().length());
			}
		}
	}
