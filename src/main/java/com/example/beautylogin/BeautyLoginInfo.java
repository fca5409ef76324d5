package com.example.beautylogin;

import com.alibaba.fastjson.JSONObject;

/**
 * A sign-in that the login library hands to the host app (BeautyLoginCall's login listener): the
 * account service's answer (the user and the access info) as the service gave it.
 */
public class BeautyLoginInfo
{
	public final JSONObject data;

	public BeautyLoginInfo(JSONObject data)
	{
		this.data = data;
	}
}
