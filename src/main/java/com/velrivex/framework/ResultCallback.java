package com.velrivex.framework;

import com.velrivex.common.bean.UserInfo;

import java.util.HashMap;

/**
 * to callback.onDataLoaded(data) when have data arrive
   to callback.onSuccess() when have no data arrive
 *
 *
 */
public interface ResultCallback {
	/**
	 * Implementations must provide all four methods, even if a caller fires only one.
	 */
	public void onUserLoaded(UserInfo userInfo);
	public void onDataLoaded(HashMap<String, Object> result);
	public void onSuccess();
	public void onResult(boolean res);
}
