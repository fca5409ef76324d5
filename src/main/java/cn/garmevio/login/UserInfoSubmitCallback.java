/*
 * Last step of the head icon upload chain. It receives the result of the user-info update and
 * reaches the page through HeadIconUploadCallback and HeadIconUrlCallback. It always ends the
 * loading state. On retCode 0 it refreshes the stored login info and reports completion to the
 * page's site. Otherwise it shows the server's message, or a generic failure message when the
 * server gives none.
 */
package cn.garmevio.login;

import java.util.HashMap;

import cn.garmevio.loginlibs.parse.EmptyResultParser;
import cn.garmevio.pocointerfacelibs.BaseResponse;

class UserInfoSubmitCallback implements ResultCallback
{
	private final HeadIconUploadCallback parent;

	UserInfoSubmitCallback(HeadIconUploadCallback parent)
	{
		this.parent = parent;
	}

	@SuppressWarnings("JavaDoc")
	@Override
	public void onResult(Object obj)
	{
		BaseResponse response;
		// A null result means the update call itself failed. The dialog is cleared, uploading is
		// reset and a toast is shown.
		if(obj == null)
		{
			if(parent.parent.page.loadingDialog != null)
			{
				parent.parent.page.loadingDialog.dismiss();
				parent.parent.page.loadingDialog = null;
			}

			cn.garmevio.login.LoginUtils2.showToast(parent.parent.page.getContext(), parent.parent.page.getContext().getResources().getString(R.string.login_head_icon_upload_failed));

			parent.parent.page.uploading = false;

			return;
		}
		else
		{
			// Any non-null result is cast to EmptyResultParser.
			response = (EmptyResultParser)obj;
		}

		// The dialog and the uploading flag are reset before the branch, so both a success and a
		// server rejection end the upload.
		if(parent.parent.page.loadingDialog != null)
		{
			parent.parent.page.loadingDialog.dismiss();
			parent.parent.page.loadingDialog = null;
		}

		parent.parent.page.uploading = false;

		if(response.retCode == 0)
		{
			cn.garmevio.login.LoginUtils2.showToast(parent.parent.page.getContext(), parent.parent.page.getContext().getResources().getString(R.string.login_head_icon_uploaded));

			// The refresh uses the ids held by LoginChecker, not the page's userId and
			// accessToken.
			LoginChecker.refreshUserInfo(LoginChecker.getLoginInfo().userId, LoginChecker.getLoginInfo().accessToken);
			parent.parent.page.uploading = false;

			// The site receives the user id, the new icon URL and the page's accessInfo under the
			// keys "id", "headUrl" and "info".
			HashMap<String, Object> params = new HashMap<>();
			params.put("id", parent.parent.page.userId);
			params.put("headUrl", parent.headIconUrl);
			params.put("info", parent.parent.page.accessInfo);

			parent.parent.page.site.onComplete(params, parent.parent.page.getContext());
		}
		else
		{
			String message = response.retMsg;
			// A null or empty retMsg falls back to the generic upload-failed text.
			if(message != null && message.length() > 0)
			{
				cn.garmevio.login.LoginUtils2.showToast(parent.parent.page.getContext(), response.retMsg);
			}
			else
			{
				cn.garmevio.login.LoginUtils2.showToast(parent.parent.page.getContext(), parent.parent.page.getContext().getResources().getString(R.string.login_head_icon_upload_failed));
			}
		}
	}
}
