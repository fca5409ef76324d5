/*
 * Continues the head-icon upload once access info arrives. retCode 0 copies userId, accessToken
 * and the parser onto the page and calls startUpload. A null result or any other code dismisses
 * the loading dialog, shows a toast and clears page.uploading.
 */
package cn.garmevio.login;

import cn.garmevio.loginlibs.parse.AccessInfoParser;

class EditHeadIconResultListener implements ResultCallback
{
	final EditHeadIconImgPage page;

	EditHeadIconResultListener(EditHeadIconImgPage page)
	{
		this.page = page;
	}

	@Override
	public void onResult(Object result)
	{
		if(result == null)
		{
			if(page.loadingDialog != null)
			{
				page.loadingDialog.dismiss();   // 关掉loading框
				page.loadingDialog = null;
			}

			LoginUtils2.showToast(page.getContext(), page.getContext().getResources().getString(R.string.login_edit_head_icon_img_no_update));
			// Clearing uploading lets the upload button in EditHeadIconClickListener accept a new
			// attempt.
			page.uploading = false;

			return;
		}

		AccessInfoParser data = (AccessInfoParser) result;
		if(data.retCode == 0)
		{
			page.userId = data.userId;
			page.accessToken = data.accessToken;
			page.accessInfo = data;

			// uploading stays set on this path, so upload clicks are still refused.
			page.startUpload();
		}
		else
		{
			if(page.loadingDialog != null)
			{
				page.loadingDialog.dismiss();   // 关掉loading框
				page.loadingDialog = null;
			}

			LoginUtils2.showToast(page.getContext(), page.getContext().getResources().getString(R.string.login_edit_head_icon_img_upfiles_fail));
			page.uploading = false;
		}
	}
}
