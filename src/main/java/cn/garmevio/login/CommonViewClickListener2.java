/*
 * Dispatches clicks on a CommonView's controls. The back, go-to-login and secondary buttons hide
 * the keyboard and notify view.callback. The login, get-code and eye controls also read or change
 * the view's shared flags inputValid, canGetCode and showPassword. Each callback call is skipped
 * when callback is null. The get-code branch shares canGetCode with VerifyCodeTimer: this class
 * clears it when a code request starts, and the timer sets it back when its countdown ends.
 */
package cn.garmevio.login;

import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

class CommonViewClickListener2 extends DebouncedClickListener
{
	final CommonView view;

	CommonViewClickListener2(CommonView view)
	{
		this.view = view;
	}

	@Override
	public void onSingleClick(View v)
	{
		if(v == view.backBtn)  // 返回
		{
			view.hideKeyboard();

			if(view.callback != null)
			{
				view.callback.onBack();
			}
		}
		else if(v == view.gotoLoginBtn || v == view.gotoLoginText)  // 跳转登录
		{
			view.hideKeyboard();

			if(view.callback != null)
			{
				view.callback.onGotoLogin();
			}
		}
		else if(v == view.verifyLoginBtn)  // 验证码登录
		{
			// onLogin is called before the code field is checked, so it fires even when the
			// empty-code toast is shown and no login request follows.
			if(view.inputValid)
			{
				if(view.callback != null)
				{
					view.callback.onLogin();
				}

				view.hideKeyboard();
				String phoneNumber = view.phoneEdit.getText().toString().trim();
				// Removes every inner space, so a field showing "12 34" yields "1234".
				phoneNumber = phoneNumber.replace(" ", "");

				if(view.codeEdit.getText().toString().length() == 0)
				{
					Toast toast = Toast.makeText(view.getContext().getApplicationContext(),
						view.getContext().getResources().getString(R.string.login_common_plz_input_verifycode), Toast.LENGTH_SHORT);
					toast.setGravity(Gravity.CENTER, 0, 0);
					toast.show();
				}
				else
				{
					view.loginByVerifyCode(phoneNumber, view.codeEdit.getText().toString(), view.areaCode);
				}
			}
		}
		else if(v == view.getCodeBtn)
		{
			view.hideKeyboard();
			if(view.tipsLayout != null)
			{
				if(view.tipsLayout.getVisibility() == View.VISIBLE)
				{
					view.tipsLayout.setVisibility(View.INVISIBLE);
				}
			}

			if(view.inputValid)
			{
				if(view.canGetCode)  // 获取验证码
				{
					String e_phoneNo = view.phoneEdit.getText().toString().trim();
					e_phoneNo = e_phoneNo.replace(" ", "");
					if(e_phoneNo.length() == 0)
					{
						view.tipsLayout.setVisibility(View.VISIBLE);
						view.tipsText.setText(view.getContext().getResources().getString(R.string.login_common_plz_input_phone));

						return;
					}

					// Clearing canGetCode before notifying makes further taps do nothing until
					// VerifyCodeTimer.onFinish sets it true again.
					view.canGetCode = false;
					view.getCodeBtn.setFocusable(false);

					if(view.callback != null)
					{
						view.callback.onGetVerifyCode(view.areaCode, e_phoneNo);
					}
				}
			}
		}
		else if(v == view.secondaryBtn)
		{
			view.hideKeyboard();
			if(view.callback != null)
			{
				view.callback.onSecondaryClick();
			}
		}
		else if(v == view.eyeIcon)
		{
			view.showPassword = !view.showPassword;
			view.eyeIcon.setImageResource(view.showPassword ? R.drawable.login_common_wapp_eye : R.drawable.login_common_wapp_noeye);
			view.updatePasswordVisibility();
		}
	}
}
