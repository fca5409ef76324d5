package com.velrivex.common.serverapi;

import android.text.TextUtils;
import android.util.Log;

import com.velrivex.common.circle.CircleInfo;
import com.velrivex.common.friendbytag.CupidMatchListData;
import com.velrivex.common.mqtt_v2.GroupChatDBManager;
import com.velrivex.utils.JSONQuery;
import com.garnefen.circle.IsShowData;
import com.garnefen.circle.PLog;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ServiceUtils {
	/**
	 * Each endpoint constant is a two-element array holding the request path at index 0 and the
	 * HTTP method at index 1. Every caller below reads both indexes, so keep that order when
	 * adding an entry.
	 */
	private static final String[] URL_GET_HOT_OPUS_TOPIC_WIFI = {
			"/public/index.php?r=article/HotTags", "POST" };
	private static final String[] URL_GET_OPUS_BY_TOPIC_WIFI = {
			"/public/index.php?r=article/getListByTopic", "POST" };
	// 删除粉丝
	private static final String[] URL_DELETE_FANS_WIFI = {
			"/public/index.php?r=Friend/RmFan", "POST" };
	// 黑名单列表
	private static final String[] URL_GET_BLACKLIST_WIFI = {
			"/public/index.php?r=User/BlockList", "POST" };
	// 拉入黑名单
	private static final String[] URL_PULL_TO_BLACK_WIFI = {
			"/public/index.php?r=User/AtBlock", "POST" };
	// 移出黑名单
	private static final String[] URL_REMOVE_BLACKLIST_WIFI = {
			"/public/index.php?r=User/UnBlock", "POST" };

	// 匹配列表
	private static final String[] URL_MATCH_LIST_DATA_WIFI = {
			"/public/index.php?r=cupid/getEachLiker", "GET" };
	// 喜欢列表
	private static final String[] URL_LIKE_LIST_DATA_WIFI = {
			"/public/index.php?r=cupid/getMyLiker", "GET" };
	// 用户是否显示TP登录
	private static final String[] URL_IS_SHOW_DATA_WIFI = {
			"/public/index.php?r=TPOAuth/IsShow", "GET" };
	private static final String[] URL_IS_SHOW_SOME_DATA_WIFI = {
			"/public/index.php?r=AppUiConfig/Params", "GET" };
	// 用户配置页地址
	private static final String[] URL_GET_SETTING_PAGE_WIFI = {
			"/public/index.php?r=WebView/UserSettingPage", "GET" };
	private static final String[] URL_GET_AUDIO_CHAT_WEB_PAGE_WIFI = {
			"/public/index.php?r=WebView/GroupChat", "GET" };

	private static final String[] URL_GET_PERMISSION_LIST_WIFI = { "/public/index.php?r=User/RoleResource", "POST" };

	// 当前用户的群聊列表
	private static final String[] URL_GET_GROUPCHAT_LIST_WIFI = { "/public/index.php?r=quanChat/getQuanChatIDByUser", "GET" };

	// 用户屏蔽的对应数据的id
	private static final String[] URL_GET_IM_SHIELD_ID_WIFI = {"/public/index.php?r=lts/Query/QueryAppShieldIM", "POST" };

	/**
	 * Walks code, then data, result, thread, and finally data down to an array of threads. Returns
	 * null on blank input, a non-200 code, any missing level, a blank final data string, or any
	 * exception. It returns a list, possibly empty, only when that final array parses.
	 */
	private static ArrayList<CircleInfo.MyThreadInfomation> decodeGetthreadsdata(String s) {

		ArrayList<CircleInfo.MyThreadInfomation> mthreadinfomations = null;
		if (!TextUtils.isEmpty(s)) {
			try {
				JSONObject jsonObject = new JSONObject(s);
				if (jsonObject.has("code")
						&& jsonObject.getInt("code") == 200) {
					if (jsonObject.has("data")&& !TextUtils.isEmpty(jsonObject.getString("data"))) {
						// getString on a nested object yields its JSON text, so each level is
						// re-parsed here. This lets a level sent as an embedded JSON string parse
						// the same way as a plain object.
						JSONObject jsondata = new JSONObject(jsonObject.getString("data"));
						if (jsondata.has("result")) {
							JSONObject jsonresult = new JSONObject(jsondata.getString("result"));
							if (jsonresult.has("thread")) {
								JSONObject jsonthread = new JSONObject(jsonresult.getString("thread"));
								if (jsonthread.has("data")) {
									String infomation  = jsonthread.getString("data");
									if (!TextUtils.isEmpty(infomation)) {
										JSONArray jsondataArray = new JSONArray(infomation);
										mthreadinfomations = new ArrayList<CircleInfo.MyThreadInfomation>();
										for (int i = 0; i < jsondataArray.length(); i++) {
											// An element that is not an object fails the cast or
											// the has() call. The outer catch then turns that into
											// a null result, and any threads already parsed are
											// dropped.
											JSONObject jsondata1 = (JSONObject) jsondataArray.opt(i);
											CircleInfo.MyThreadInfomation mThreadInfomation = new CircleInfo.MyThreadInfomation();
											if (jsondata1.has("thread_id")) {
												mThreadInfomation.thread_id = jsondata1.getString("thread_id");
											}
											if (jsondata1.has("quan_id")) {
												mThreadInfomation.quan_id = jsondata1.getString("quan_id");
											}
											if (jsondata1.has("user_id")) {
												mThreadInfomation.user_id = jsondata1.getString("user_id");
											}
											if (jsondata1.has("post_count")) {
												mThreadInfomation.post_count = jsondata1.getString("post_count");
											}
											if (jsondata1.has("like_count")) {
												mThreadInfomation.like_count = jsondata1.getString("like_count");
											}
											if (jsondata1.has("view_count")) {
												mThreadInfomation.view_count = jsondata1.getString("view_count");
											}
											if (jsondata1.has("title")) {
												mThreadInfomation.title = jsondata1.getString("title");
											}
											if (jsondata1.has("summary")) {
												mThreadInfomation.summary = jsondata1.getString("summary");
											}
											if (jsondata1.has("content")) {
												mThreadInfomation.content = jsondata1.getString("content");
											}
											mthreadinfomations.add(mThreadInfomation);
										}
										return mthreadinfomations;
									}
								}
							}
						}
					}
				}
			} catch (Exception e) {
				return null;
			}
		}
		return null;
	}

	public static CircleInfo.OpusTopic getHotOpusTopic(JSONObject jsonObject) {
		String url = URL_GET_HOT_OPUS_TOPIC_WIFI[0];
		String method = URL_GET_HOT_OPUS_TOPIC_WIFI[1];
		String retStr = ServiceUtils.getServiceJSON(url, jsonObject, method);
		return decodeHotOpusTopicRes(retStr);
	}

	/**
	 * Returns null for a non-200 code, for a blank data field, or on any exception. With code 200
	 * and data present, the result carries the status code and message. Its topic list stays null
	 * when data.result is blank, so callers must tell a null list apart from an empty one.
	 */
	private static CircleInfo.OpusTopic decodeHotOpusTopicRes(String s) {
		try {
			JSONQuery q = new JSONQuery(s);
			if (q.getInt("code") == 200) {
				if (!TextUtils.isEmpty(q.getString("data"))) {
					CircleInfo.OpusTopic fula = new CircleInfo.OpusTopic();
					fula.code = q.getInt("data.status.code");
					fula.msg = q.getString("data.status.msg");
					if (!TextUtils.isEmpty(q.getString("data.result"))) {
						JSONArray topicArray = new JSONArray(
								q.getString("data.result"));
						fula.topics = new ArrayList<String>();
						for (int i = 0; i < topicArray.length(); i++) {
							fula.topics.add(topicArray.getString(i));
						}
					}
					return fula;
				}
			} else {
				return null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	public static PageDataInfo.FriendsOpusListInfo getOpusListByTopic(JSONObject jsonObj) {
		String url = URL_GET_OPUS_BY_TOPIC_WIFI[0];
		String method = URL_GET_OPUS_BY_TOPIC_WIFI[1];
		String retStr = ServiceUtils.getServiceJSON(url, jsonObj, method);
		Log.i("lgh", "getOpusListByTopic-->" + retStr);
		return decodeOpusListData(retStr);
	}

	public static ArrayList<CupidMatchListData> getMatchlistdata(
			JSONObject jsonObj) {
		String url = URL_MATCH_LIST_DATA_WIFI[0];
		String method = URL_MATCH_LIST_DATA_WIFI[1];
		String retStr = ServiceUtils.getServiceJSON(url, jsonObj, method);
		return docodeMatchlistdata(retStr);
	}

	public static PageDataInfo.ResultMessage pullToBlack(JSONObject jsonObj) {
		String url = URL_PULL_TO_BLACK_WIFI[0];
		String method = URL_PULL_TO_BLACK_WIFI[1];
		String retStr = ServiceUtils.getServiceJSON(url, jsonObj, method);
		Log.i("lgh", "pullToBlack-->" + retStr);
		return decodeMessageResult(retStr);
	}

	public static PageDataInfo.ResultMessage removeBlack(JSONObject jsonObj) {
		String url = URL_REMOVE_BLACKLIST_WIFI[0];
		String method = URL_REMOVE_BLACKLIST_WIFI[1];
		String retStr = ServiceUtils.getServiceJSON(url, jsonObj, method);
		Log.i("lgh", "removeBlack-->" + retStr);
		return decodeMessageResult(retStr);
	}

	/**
	 * Unlike most decoders here, this one does not check the top-level code. A reply without
	 * data.status.code gets code -1, which is passed as the fallback value. The result text is
	 * copied raw from data.result.
	 */
	public static PageDataInfo.ResultMessage decodeMessageResult(String s) {
		try {
			JSONQuery q = new JSONQuery(s);
			PageDataInfo.ResultMessage res = new PageDataInfo.ResultMessage();
			res.code = q.getInt("data.status.code", -1);
			res.msg = q.getString("data.status.msg");
			res.text1 = q.getString("data.result");
			return res;
		} catch (Exception e) {
			return null;
		}
	}

	public static PageDataInfo.ResultMessageV2 decodeMessageResultV2(String s) {
		try {
			PageDataInfo.ResultMessageV2 res = new PageDataInfo.ResultMessageV2(s);
			return res;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	public static List<PageDataInfo.BlackListInfo> getBlackList(JSONObject jsonObj) {
		String url = URL_GET_BLACKLIST_WIFI[0];
		String method = URL_GET_BLACKLIST_WIFI[1];
		String retStr = ServiceUtils.getServiceJSON(url, jsonObj, method);
		Log.i("lgh", "getBlackList-->" + retStr);
		return decodeBlickListRes(retStr);
	}

	/**
	 * Returns null for blank input, a non-200 code, a nonzero data.status.code, or an array that
	 * fails to parse. It returns an empty list when the imshield array has no entries.
	 */
	public static List<PageDataInfo.BlackListInfo> decodeBlickListRes(String s) {
		List<PageDataInfo.BlackListInfo> blackList = null;
		if (!TextUtils.isEmpty(s)) {
			JSONQuery qm = new JSONQuery(s);
			if (qm.getInt("code") == 200) {
				// A status code of 0 is the only one treated as success; any other value returns
				// null before a list is built.
				if (qm.getInt("data.status.code") != 0)
					return blackList;
				blackList = new ArrayList<PageDataInfo.BlackListInfo>();
				JSONQuery blackListQueryList;
				String blackListStr = qm.getString("data.result.imshield");
				try {
					JSONArray blackListArray = new JSONArray(blackListStr);
					for (int i = 0; i < blackListArray.length(); i++) {
						// Each element is turned back into text and wrapped in a JSONQuery, so
						// every profile field is read through the same path lookup as the outer
						// reply.
						blackListQueryList = new JSONQuery(blackListArray.opt(i).toString());
						PageDataInfo.BlackListInfo blackListInfo = new PageDataInfo.BlackListInfo();
						blackListInfo.user_id = blackListQueryList.getString("user_id");
						blackListInfo.nickname = blackListQueryList.getString("nickname");
						blackListInfo.sex = blackListQueryList.getString("sex");
						blackListInfo.user_icon = blackListQueryList.getString("user_icon");
						blackListInfo.location_name = blackListQueryList.getString("location_name");
						blackListInfo.signature = blackListQueryList.getString("signature");
						blackList.add(blackListInfo);
					}
				} catch (JSONException e) {
					e.printStackTrace();
					return null;
				}
			}
		}
		return blackList;
	}

	public static PageDataInfo.ResultMessage deleteFans(JSONObject jsonObj) {
		String url = URL_DELETE_FANS_WIFI[0];
		String method = URL_DELETE_FANS_WIFI[1];
		String retStr = ServiceUtils.getServiceJSON(url, jsonObj, method);
		Log.i("lgh", "deleteFans-->" + retStr);
		return decodeDeleteFansRes(retStr);
	}

	/**
	 * Returns null only for blank input or a non-200 code. A reply with code 200 always yields a
	 * message, even when its status code reports a failure, so callers must check message.code.
	 */
	public static PageDataInfo.ResultMessage decodeDeleteFansRes(String s) {
		PageDataInfo.ResultMessage message = null;
		if (!TextUtils.isEmpty(s)) {
			JSONQuery qm = new JSONQuery(s);
			if (qm.getInt("code") == 200) {
				message = new PageDataInfo.ResultMessage();
				message.code = qm.getInt("data.status.code");
				message.msg = qm.getString("data.status.msg");
			}
		}
		return message;
	}

	/**
	 * The link is returned as getLink produced it, with no JSON decoding.
	 */
	public static String getSettingPageUrl(JSONObject jsonObject) {
		String url = URL_GET_SETTING_PAGE_WIFI[0];
		String method = URL_GET_SETTING_PAGE_WIFI[1];
		String retStr = ServiceUtils.getLink(url, jsonObject, method);
		Log.i("lgh", url + " settingpage result-->" + retStr);
		return retStr;
	}

	public static String getAudioChatPageUrl(JSONObject jsonObject) {
		String url = URL_GET_AUDIO_CHAT_WEB_PAGE_WIFI[0];
		String method = URL_GET_AUDIO_CHAT_WEB_PAGE_WIFI[1];
		return ServiceUtils.getLink(url, jsonObject, method);
	}

	public static ArrayList<CupidMatchListData> getLikelistdata(
			JSONObject jsonObj) {
		String url = URL_LIKE_LIST_DATA_WIFI[0];
		String method = URL_LIKE_LIST_DATA_WIFI[1];
		String retStr = ServiceUtils.getServiceJSON(url, jsonObj, method);
		// The like list and the match list share one reply shape, so both go through the same
		// decoder.
		return docodeMatchlistdata(retStr);
	}

	/**
	 * The list is created only once data.result is found. Because of that, a parse failure partway
	 * through returns the entries read so far rather than null. For example, a bad third element
	 * yields a list of two.
	 */
	private static ArrayList<CupidMatchListData> docodeMatchlistdata(
			String retStr) {
		ArrayList<CupidMatchListData> mupidMatchListDatas = null;
		System.out.println("match-result-" + retStr);
		CupidMatchListData mupidMatchListData = null;
		if (!TextUtils.isEmpty(retStr)) {
			try {
				JSONObject jsonObject = new JSONObject(retStr);
				if (jsonObject.has("code")
						&& (jsonObject.getInt("code") == 200)) {
					if (jsonObject.has("data")) {
						String infomation = jsonObject.getString("data");
						if (!TextUtils.isEmpty(infomation)) {
							JSONObject jsondataobject = new JSONObject(
									infomation);
							if (jsondataobject.has("result")) {
								mupidMatchListDatas = new ArrayList<CupidMatchListData>();
								JSONArray jsonArray = jsondataobject
										.getJSONArray("result");
								if (jsonArray != null) {
									int n = jsonArray.length();
									for (int i = 0; i < n; i++) {
										mupidMatchListData = new CupidMatchListData();
										JSONObject jsonObject2 = jsonArray
												.optJSONObject(i);
										if (jsonObject2.has("user_id")) {
											infomation = jsonObject2
													.getString("user_id");
											mupidMatchListData.user_id = infomation;
										}
										if (jsonObject2.has("user_idents")) {
											JSONObject jsonObject3 = jsonObject2
													.getJSONObject("user_idents");
											if (jsonObject3.has("kol")) {
												// kol is read as an int and stored as its decimal
												// text. A non-numeric kol throws and ends the loop
												// with a partial list.
												mupidMatchListData.kol = jsonObject3
														.getInt("kol") + "";
											}
										}
										if (jsonObject2.has("nickname")) {
											infomation = jsonObject2
													.getString("nickname");
											mupidMatchListData.nickname = infomation;
										}
										if (jsonObject2.has("sex")) {
											infomation = jsonObject2
													.getString("sex");
											mupidMatchListData.sex = infomation;
										}
										if (jsonObject2.has("avatar")) {
											infomation = jsonObject2
													.getString("avatar");
											mupidMatchListData.avatar = infomation;
										}
										if (jsonObject2.has("time")) {
											infomation = jsonObject2
													.getString("time");
											mupidMatchListData.time = infomation;
										}
										if (jsonObject2.has("is_unread")) {
											infomation = jsonObject2.getString("is_unread");
											mupidMatchListData.is_unread = infomation;
										}
										mupidMatchListDatas.add(mupidMatchListData);
									}
								}
							}

						}
					}
				}
			} catch (Exception e) {
				return mupidMatchListDatas;
			}
		}
		return mupidMatchListDatas;
	}

	public static String getisshowstring(JSONObject jsonObj) {
		String url = URL_IS_SHOW_DATA_WIFI[0];
		String method = URL_IS_SHOW_DATA_WIFI[1];
		String retStr = ServiceUtils.getServiceJSON(url, jsonObj, method);
		return decodeisshowstring(retStr);
	}

	/**
	 * Returns the result.is_show value as text, or null on blank input, a non-200 code, a missing
	 * data or result, or any exception. A result without is_show throws, so that case also gives
	 * null.
	 */
	private static String decodeisshowstring(String retStr) {
		String returnstring = null;
		if (!TextUtils.isEmpty(retStr)) {
			try {
				JSONObject jsonObject = new JSONObject(retStr);
				if (jsonObject.has("code")
						&& jsonObject.getInt("code") == 200) {
					if (jsonObject.has("data")) {
						String infomation = jsonObject.getString("data");
						if (!TextUtils.isEmpty(infomation)) {
							JSONObject jsondataobject = new JSONObject(infomation);
							if (jsondataobject.has("result")) {
								JSONObject jsonobject=jsondataobject.getJSONObject("result");
								returnstring=jsonobject.getString("is_show");
							}
						}
					}
				}
			} catch (Exception e) {
				return returnstring;
			}
		}
		return returnstring;
	}
	
	public static IsShowData getisshowsomething(JSONObject jsonObj) {
		String url = URL_IS_SHOW_SOME_DATA_WIFI[0];
		String method = URL_IS_SHOW_SOME_DATA_WIFI[1];
		String retStr = ServiceUtils.getServiceJSON(url, jsonObj, method);
		return decodegetisshowsomething(retStr);
	}

	/**
	 * Returns the settings only when data.result exists. If data is present but result is missing,
	 * the object built at the top is dropped and null is returned.
	 */
	private static IsShowData decodegetisshowsomething(String retStr) {
		IsShowData something = null;
		if (!TextUtils.isEmpty(retStr)) {
			try {
				JSONObject jsonObject = new JSONObject(retStr);
				if (jsonObject.has("code")&& jsonObject.getInt("code") == 200) {
					if (jsonObject.has("data")) {
						something = new IsShowData();
						String infomation = jsonObject.getString("data");
						if (!TextUtils.isEmpty(infomation)) {
							JSONObject jsondataobject = new JSONObject(
									infomation);
							if (jsondataobject.has("result")) {
								JSONObject jsonresult = jsondataobject.getJSONObject("result");
								
								// Each section is optional, but once a section is present, every
								// key read from it is required. A single missing key throws, and
								// the whole reply becomes null, including sections already filled
								// in.
								if (jsonresult.has("homeTopBar")) {
									JSONObject jsonobject1 = jsonresult.getJSONObject("homeTopBar");
									something.Htype = jsonobject1.getString("type");
									something.desone = jsonobject1.getString("des");
								}
								if (jsonresult.has("tpLoginDisplay")) {
									JSONObject jsonobject2 = jsonresult.getJSONObject("tpLoginDisplay");
									something.TisShow = jsonobject2.getString("isShow");
									something.destwo = jsonobject2.getString("des");
								}
								if (jsonresult.has("autoRedrawTime")) {
									JSONObject jsonobject3 = jsonresult.getJSONObject("autoRedrawTime");
									something.Atime = jsonobject3.getString("time");
									something.Atype = jsonobject3.getString("type");
									something.desthree = jsonobject3.getString("des");
								}
								if (jsonresult.has("appTongji")) {
									JSONObject jsonobject4 = jsonresult.getJSONObject("appTongji");
									something.is_open_baidu_tj = jsonobject4.getString("is_open_baidu_tj");
									something.is_open_qq_bugly = jsonobject4.getString("is_open_qq_bugly");
									something.desfour = jsonobject4.getString("des");
								}
								if (jsonresult.has("homeHotIconDisplay")) {
									JSONObject jsonobject5 = jsonresult.getJSONObject("homeHotIconDisplay");
									something.HIDisshow = jsonobject5.getString("isShow");
									something.desfive = jsonobject5.getString("des");
								}
								if (jsonresult.has("imAddress")) {
									JSONObject jsonobject6 = jsonresult.getJSONObject("imAddress");
									something.base_api_wifi = jsonobject6.getString("base_api_wifi");
									something.base_api = jsonobject6.getString("base_api");
									something.send_api_wifi = jsonobject6.getString("send_api_wifi");
									something.send_api = jsonobject6.getString("send_api");
									something.on_api_wifi = jsonobject6.getString("on_api_wifi");
									something.on_api = jsonobject6.getString("on_api");
									something.off_api_wifi = jsonobject6.getString("off_api_wifi");
									something.off_api = jsonobject6.getString("off_api");
									something.wifi = jsonobject6.getString("wifi");
									something.nonwifi = jsonobject6.getString("nonwifi");
								}
								if (jsonresult.has("atBlock")) {
									JSONObject jsonobject7 = jsonresult.getJSONObject("atBlock");
									something.title = jsonobject7.getString("title");
									something.text = jsonobject7.getString("text");
									something.cancel = jsonobject7.getString("cancel");
									something.submit = jsonobject7.getString("submit");
								}
								if (jsonresult.has("zaldeZo")) {
									JSONObject jsonobject8 = jsonresult.getJSONObject("zaldeZo");
									something.isUse = jsonobject8.getString("isUse");

								}

								if (jsonresult.has("jane")) {
									JSONObject jsonobject9 = jsonresult.getJSONObject("jane");
									something.isUseJane = jsonobject9.getString("isUse");

								}
								if (jsonresult.has("chooseTagsUI")) {
									JSONObject jsonobject10 = jsonresult
											.getJSONObject("chooseTagsUI");
									something.tipsText = jsonobject10
											.getString("tipsText");

								}
								if (jsonresult.has("appUi")) {
									JSONObject jsonobject11 = jsonresult.getJSONObject("appUi");
									// appUi.id is read as an int, unlike the other settings, so a
									// non-numeric id also makes the whole reply null.
									something.UiId = jsonobject11.getInt("id");

								}
								// 发送端图片上传地址配置
								if (jsonresult.has("uploadUrls")) {
									JSONObject jsonobject12 = jsonresult.getJSONObject("uploadUrls");
									// The upload addresses are read only when uploadUrls holds a
									// config object; without one, those fields keep their
									// defaults.
									if (jsonobject12.has("config")) {
										JSONObject jsonobject13 = jsonobject12.getJSONObject("config");
										something.upload_image_url = jsonobject13.getString("upload_image_url");
										something.upload_file_url = jsonobject13.getString("upload_file_url");
										something.upload_user_icon_url = jsonobject13.getString("upload_user_icon_url");
										something.upload_user_icon_url_wifi = jsonobject13.getString("upload_user_icon_url_wifi");
									}
								}
								// 配置sina的跳转地址
								if (jsonresult.has("sina")){
									JSONObject jsonobject14 = jsonresult.getJSONObject("sina");
									something.REDIRECTURL = jsonobject14.getString("RedirectURI");
								}
								return something;
							}
						}
					}
				}
			} catch (Exception e) {
				return null;
			}
		}
		return null;
	}

	public static PageDataInfo.PermissionListInfo getPermissionListInfo(JSONObject jsonObj) {
		String url = URL_GET_PERMISSION_LIST_WIFI[0];
		String method = URL_GET_PERMISSION_LIST_WIFI[1];
		String retStr = ServiceUtils.getServiceJSON(url, jsonObj, method);
		PLog.out("permissionTag", retStr);
		return decodePermissionListInfo(retStr);
	}

	/**
	 * Returns null for blank input or a non-200 code. With code 200 the object is always built,
	 * and info.code takes data.status.code, so the result must be checked even when it is not
	 * null.
	 */
	public static PageDataInfo.PermissionListInfo decodePermissionListInfo(String s) {
		PageDataInfo.PermissionListInfo info = null;
		if (!TextUtils.isEmpty(s)) {
			JSONQuery q = new JSONQuery(s);
			int code = q.getInt("code");
			if (code == 200) {
				info = new PageDataInfo.PermissionListInfo();
				code = q.getInt("data.status.code");
				info.code = code;
				info.msg = q.getString("data.status.msg");
				info.attach = q.getString("data.status.dynamic.attach.uri_of_auth_deny");
				info.rule = q.getString("data.result.resource_auth.rule");
				// Each entry becomes one permission item built from resource_id, allow and
				// deauth_text. The list is left as it was when the array is absent.
				JSONQuery[] list = q.getJSONQueryArray("data.result.resource_auth.resource_auth_list");
				if (list != null) {
					int len = list.length;
					for (int i = 0; i < len; i++) {
						PageDataInfo.UserPermissionInfo item = new PageDataInfo.UserPermissionInfo(list[i].getString("resource_id"),
								list[i].getInt("allow"), list[i].getString("deauth_text"));
						info.mPermissionList.add(item);
					}
				}
			}
		}
		return info;
	}

	public static PageDataInfo.GroupChatListInfo getGroupChatListInfo(JSONObject jsonObj) {
		String url = URL_GET_GROUPCHAT_LIST_WIFI[0];
		String method = URL_GET_GROUPCHAT_LIST_WIFI[1];
		String retStr = ServiceUtils.getServiceJSON(url, jsonObj, method);
		PLog.out("apitag", retStr);
		return decodeGroupChatListInfo(retStr);
	}

	/**
	 * The full reply text is handed to GroupChatListInfo. Each data.result entry then adds one
	 * chat made of chat_id, quan_id and unique_key, in array order.
	 */
	public static PageDataInfo.GroupChatListInfo decodeGroupChatListInfo(String s) {
		PageDataInfo.GroupChatListInfo info = null;
		if (!TextUtils.isEmpty(s)) {
			JSONQuery jq = new JSONQuery(s);
			int code = jq.getInt("code");
			if (code == 200) {
				info = new PageDataInfo.GroupChatListInfo(s);
				JSONQuery[] list = jq.getJSONQueryArray("data.result");
				if (list != null) {
					int len = list.length;
					for (int i = 0; i < len; i++) {
						GroupChatDBManager.GroupChatInfo item = new GroupChatDBManager.GroupChatInfo(
									list[i].getString("chat_id"),
									list[i].getString("quan_id"),
									list[i].getString("unique_key"));
						info.mGroupChatList.add(item);
					}
				}
			}
		}
		return info;
	}

	public static PageDataInfo.ImShildIds getImShieldIds(JSONObject jsonObj) {
		String url = URL_GET_IM_SHIELD_ID_WIFI[0];
		String method = URL_GET_IM_SHIELD_ID_WIFI[1];
		String retStr = ServiceUtils.getServiceJSON(url, jsonObj, method);
		return decodeImShieldIds(retStr);

	}

	/**
	 * Returns null for blank input or a non-200 code. shield stays null when data.result.shield is
	 * missing or empty, so an empty array never reaches callers.
	 */
	public static PageDataInfo.ImShildIds decodeImShieldIds(String s) {
		PageDataInfo.ImShildIds info = null;
		if (!TextUtils.isEmpty(s)) {
			JSONQuery jq = new JSONQuery(s);
			int code = jq.getInt("code");
			if (code == 200) {
				info = new PageDataInfo.ImShildIds(s);
				JSONArray list = jq.getJSONArray("data.result.shield");
				if (list!=null&&list.length()>0){
					info.shield = new int[list.length()];
					for (int i=0;i<list.length();i++){
						try {
							// An element that cannot be read as an int is logged and left as 0,
							// and the loop goes on. For example, [5, "x", 7] becomes {5, 0, 7}.
							info.shield[i] = list.getInt(i);
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				}
			}
		}
		return info;
	}

}
