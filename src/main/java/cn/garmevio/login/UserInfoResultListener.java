/*
 * Applies a UserInfo2 result to the page. Success stores it as userInfo, sends message 9 and
 * re-enables canQuery; most failures show failDialog.
 */
package cn.garmevio.login;

import android.os.Message;

import cn.garmevio.loginlibs.parse.UserInfo2;

class UserInfoResultListener implements ResultCallback
{
	final UserInfoHandler owner;

	UserInfoResultListener(UserInfoHandler owner)
	{
		this.owner = owner;
	}

	@Override
	public void onResult(Object result)
	{
		if(result == null)
		{
			// A null result only re-enables querying, with no message or dialog.
			owner.page.canQuery = true;
			return;
		}

		UserInfo2 e_tmp = (UserInfo2) result;
		Message msg;
		if(e_tmp.code == 200 && e_tmp.retCode == 0)   // 成功
		{
			owner.page.userInfo = e_tmp;
			msg = owner.page.uiHandler.obtainMessage();
			msg.what = 9;
			owner.page.uiHandler.sendMessage(msg);

			owner.page.canQuery = true;
		}
		else
		{
			// These five codes send message 20 and return without setting canQuery, so queries
			// stay blocked until something else resets it.
			if(e_tmp.retCode == 55019 || e_tmp.retCode == 55951 || e_tmp.retCode == 55952 ||
				e_tmp.retCode == 55953 || e_tmp.retCode == 55954)
			{
				Message msg2 = Message.obtain();
				msg2.what = 20;
				owner.page.uiHandler.sendMessage(msg2);

				return;
			}

			owner.page.canQuery = true;
			if(owner.page.failDialog != null)
			{
				owner.page.failDialog.show();
			}
		}
	}
}
