/*
 * Second step of the head icon upload: it receives the user info fetched after the icon URL was
 * obtained. It writes that URL in as userIcon and submits the update. A null result ends the
 * upload with a toast instead.
 */
package cn.garmevio.login;

import cn.garmevio.loginlibs.parse.UserInfo2;

class HeadIconUploadCallback implements ResultCallback
{
	final HeadIconUrlCallback parent;
	final String headIconUrl;

	HeadIconUploadCallback(HeadIconUrlCallback parent, String headIconUrl)
	{
		this.parent = parent;
		this.headIconUrl = headIconUrl;
	}

	@SuppressWarnings("JavaDoc")
	@Override
	public void onResult(Object obj)
	{
		// Null means the fetch failed. The dialog is dismissed and uploading is cleared, so the
		// page can start again.
		if(obj == null)
		{
			if(parent.page.loadingDialog != null)
			{
				parent.page.loadingDialog.dismiss();
				parent.page.loadingDialog = null;
			}

			cn.garmevio.login.LoginUtils2.showToast(parent.page.getContext(), parent.page.getContext().getResources().getString(R.string.login_head_icon_upload_failed));

			parent.page.uploading = false;

			return;
		}

		// Any non-null result is cast to UserInfo2.
		UserInfo2 info = (UserInfo2)obj;
		info.userIcon = headIconUrl;

		LoginApi.updateUserInfo(parent.page.userId, parent.page.accessToken, info, new UserInfoSubmitCallback(this));
	}
}
