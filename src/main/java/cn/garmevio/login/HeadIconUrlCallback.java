/*
 * First step of the head icon upload: it receives the uploaded icon URL and fetches the user's
 * info. HeadIconUploadCallback then updates that info. On null, it tears down the loading state
 * and shows a toast.
 */
package cn.garmevio.login;

class HeadIconUrlCallback implements ResultCallback
{
	final EditHeadIconImgPage page;

	HeadIconUrlCallback(EditHeadIconImgPage page)
	{
		this.page = page;
	}

	@SuppressWarnings("JavaDoc")
	@Override
	public void onResult(Object obj)
	{
		if(obj == null)
		{
			if(page.loadingDialog != null)
			{
				page.loadingDialog.dismiss();
				page.loadingDialog = null;
			}

			cn.garmevio.login.LoginUtils2.showToast(page.getContext(), page.getContext().getResources().getString(R.string.login_head_icon_upload_failed));

			page.uploading = false;

			return;
		}

		// Non-null results are cast to String.
		String headIconUrl = (String)obj;
		LoginApi.getUserInfo(page.getContext(), page.userId, page.accessToken, new HeadIconUploadCallback(this, headIconUrl));
	}
}
