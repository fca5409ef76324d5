/*
 * Stores and reads string values in SharedPreferences scoped to the logged-in user:
 * Configure.getLoginUid() is added to the start of the file name and of every key.
 * CommunityLayout.sContext must be set before any call. Writes use commit, so they complete
 * synchronously.
 */
package com.velrivex.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.garnefen.circle.CommunityLayout;
import com.garnefen.circle.Configure;

import java.util.HashMap;
import java.util.Map;

public class SharepreferenceUtils {

	public static String sharepreferenceFileName = "yuepai_userdata_";
	public static String userInfoUrl = "user_info_url";
	
	
	public static void saveInfo(HashMap<String, String> infoHashMap){
		// A null map writes nothing.
		if(null == infoHashMap){
			return;
		}

		// For uid "42" and key "yuepai_role", the file is "yuepai_userdata_42" and the stored key
		// is "42yuepai_role".
		SharedPreferences sp = CommunityLayout.sContext.getSharedPreferences(sharepreferenceFileName+Configure.getLoginUid(),
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();

        for(Map.Entry<String, String> entry :infoHashMap.entrySet()){
        	editor.putString(Configure.getLoginUid() + entry.getKey(),entry.getValue());
        	
        }

		editor.commit();
	}
	
	public static void saveInfo(String key,String value){
		// A null key or value is ignored rather than stored.
		if(null == key || null == value){
			return ;
		}

		SharedPreferences sp = CommunityLayout.sContext.getSharedPreferences(sharepreferenceFileName+Configure.getLoginUid(),
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		
		editor.putString(Configure.getLoginUid() + key,value);
		editor.commit();	
	}
	
	public static  String getStringInfo(String key){
		SharedPreferences sp = CommunityLayout.sContext.getSharedPreferences(sharepreferenceFileName+Configure.getLoginUid(),
				Context.MODE_PRIVATE);
		// Returns an empty string when this user has no value for the key.
		return sp.getString(Configure.getLoginUid() + key, "");
	}

	 /**
	  * Key names for saveInfo and getStringInfo; those methods add the uid prefix, so it is not
	  * part of these names.
	  */
	 public static String followNum = "yuepai_follow_num";//关注数量
	 public static String yueNum = "yuepai_yue_num";//约拍数量
	 public static String followLatestTime = "yuepai_follow_latest_time";//最后一条关注的时间
	 public static String yueLatestTime = "yuepai_yue_latest_time";//最后一条约拍的时间
	 public static String role = "yuepai_role";//角色
	 public static String searchHistory = "yuepai_search_history";//搜索历史存储键



	 public static String userInfoWifiUrl = "user_info_wifi_url";
}
