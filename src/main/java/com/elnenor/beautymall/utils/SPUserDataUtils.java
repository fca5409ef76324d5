/*
 * Persists the BeautyUser session fields in a private SharedPreferences file. getInstance lazily
 * creates one process-wide instance with double-checked locking, bound to the preferences reached
 * through the first Context passed in. getUserData copies the stored userId, phone, app source
 * code, version and debug flag into BeautyUser, but only while BeautyUser.appSourceCode is null,
 * so if no source code was ever stored it reloads on every call; storeUserData writes the same
 * five values back.
 */
package com.elnenor.beautymall.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.elnenor.beautymall.constant.BeautyUser;

//用户信息的本地存储
public class SPUserDataUtils
{
	private final SharedPreferences mUSER_data;
	private static SPUserDataUtils sSPUserDataUtils;


	public static SPUserDataUtils getInstance(Context pContext){
		if(sSPUserDataUtils == null){
			synchronized (SPUserDataUtils.class){
				// Second check inside the lock stops two threads that both saw null from creating
				// two instances.
				if(sSPUserDataUtils == null)
					sSPUserDataUtils = new SPUserDataUtils(pContext);
			}
		}
		return sSPUserDataUtils;
	}

	private SPUserDataUtils(Context context)
	{
		mUSER_data = context.getSharedPreferences("USER_DATA_BEAUTY_MALL", Context.MODE_PRIVATE);
	}

	//获取用户信息
	public void getUserData()
	{
		//只获取一次
		if(BeautyUser.appSourceCode == null)
		{
		//用户信息
		BeautyUser.userId = mUSER_data.getString("userId", null);
		//电话号码
		BeautyUser.telNumber = mUSER_data.getString("telNumber",null);
		//平台号
		BeautyUser.appSourceCode = mUSER_data.getString("appSourceCode", null);
		//版本号
		BeautyUser.appSourceVersion = mUSER_data.getString("appSourceVersion", null);
		//是否调试模式
		BeautyUser.isDebugModel = mUSER_data.getBoolean("isDebugModel", false);
	  }
	}

	//存储用户信息
	public void storeUserData()
	{
		SharedPreferences.Editor editor = mUSER_data.edit();
		//用户信息
		editor.putString("userId", BeautyUser.userId);
		//电话号码
		editor.putString("telNumber",BeautyUser.telNumber);
		//平台号
		editor.putString("appSourceCode", BeautyUser.appSourceCode);
		//版本号
		editor.putString("appSourceVersion", BeautyUser.appSourceVersion);
		editor.putBoolean("isDebugModel", BeautyUser.isDebugModel);
		// apply updates the in-memory preferences at once and writes to disk asynchronously, so a
		// failed write is not reported to the caller.
		editor.apply();
	}

}
