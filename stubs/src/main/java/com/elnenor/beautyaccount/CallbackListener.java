package com.elnenor.beautyaccount;

import com.alibaba.fastjson.JSONObject;

/**
 * Stand-in for the account library's answer listener (no served package holds the library): the
 * answer's data on success, the code and message on failure, each with the key of the request.
 */
public interface CallbackListener
{
	void success(JSONObject data, String key);

	void failure(int retCode, String errMsg, String key);
}
