package com.example.beautylogin;

import com.alibaba.fastjson.JSONObject;

/**
 * A third-party sign-in that the login library hands to the host app (BeautyLoginCall's third
 * login listener): the account service's answer (the user's info and the bound phone check) as
 * the service gave it.
 */
public class ThirdLoginInfo
{
	public final JSONObject data;

	public ThirdLoginInfo(JSONObject data)
	{
		this.data = data;
	}
}
