package cn.garmevio.login;

import cn.garmevio.pocointerfacelibs.BaseResponse;

/**
 * The answer to a verification code request: sent, the view counts down to the next one; not
 * sent, the view shows why and the code may be asked for again.
 */
class VerifyCodeSentCallback implements ResultCallback
{
	final CommonView view;

	VerifyCodeSentCallback(CommonView view)
	{
		this.view = view;
	}

	@Override
	public void onResult(Object obj)
	{
		BaseResponse r = (BaseResponse)obj;
		if(r != null && r.retCode == 0 && r.code == 200)
		{
			view.startCountDown();
		}
		else
		{
			view.resetGetCode();
			view.showError(r != null && r.retMsg != null ? r.retMsg : view.getContext().getString(R.string.login_common_request_fail));
		}
	}
}
