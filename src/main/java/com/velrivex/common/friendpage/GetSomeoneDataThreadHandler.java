package com.velrivex.common.friendpage;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.garnefen.circle.Configure;
import com.velrivex.common.serverapi.ServiceUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Runs the requests of a user's page (SomeonePageV174 and its lists) on its own looper and hands
 * each answer to the page's UI handler: works list 1 -> 11, the user's info 2 or 24 (the logged-in
 * user's page) -> 21, the follow count 3 -> 33, the fans count 4 -> 44, liked works 5 -> 55, posts
 * 6 -> 66, and the cached works list 12 -> 13 and cached user info 22 -> 23.
 */
public class GetSomeoneDataThreadHandler extends Handler {
	private final Handler mUIHandler;

	public GetSomeoneDataThreadHandler(Looper looper, Context context, Handler uiHandler) {
		super(looper);
		mUIHandler = uiHandler;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
			case 1:
				answer(11, ServiceUtils.getMyOpusListInfo((JSONObject) msg.obj));
				break;
			case 2:
				answer(21, ServiceUtils.getSomeOneInfo((JSONObject) msg.obj));
				break;
			case 24:
				answer(21, ServiceUtils.getMyPageInfo((JSONObject) msg.obj));
				break;
			case 3:
				answer(33, ServiceUtils.getFollowCount(userParams(Configure.getLoginUid())));
				break;
			case 4:
				answer(44, ServiceUtils.getFansCount((JSONObject) msg.obj));
				break;
			case 5:
				answer(55, ServiceUtils.getMineLikeList((JSONObject) msg.obj));
				break;
			case 6:
				answer(66, ServiceUtils.getOfficialPostList((JSONObject) msg.obj));
				break;
			case 12:
				answer(13, ServiceUtils.getMyOpusListInfoCache((String) msg.obj));
				break;
			case 22:
				answer(23, ServiceUtils.getUserInfoCache((String) msg.obj));
				break;
			default:
				break;
		}
	}

	private void answer(int what, Object obj) {
		Message msg = mUIHandler.obtainMessage(what);
		msg.obj = obj;
		mUIHandler.sendMessage(msg);
	}

	private static JSONObject userParams(String userId) {
		JSONObject params = new JSONObject();
		try {
			params.put("user_id", userId);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return params;
	}
}
