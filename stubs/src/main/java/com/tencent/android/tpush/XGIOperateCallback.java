package com.tencent.android.tpush;

/**
 * Stand-in for the XG push SDK (not served): the answer to a registration, with the device's
 * token as the data on success.
 */
public interface XGIOperateCallback
{
	void onSuccess(Object data, int flag);

	void onFail(Object data, int errCode, String msg);
}
