package com.velrivex.common.serverapi;

import android.text.TextUtils;
import android.util.Log;

import com.velrivex.common.circle.CircleInfo;
import com.velrivex.common.mypage.MyInfo;
import com.velrivex.utils.JSONQuery;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Static helpers that call the server paths below and turn the JSON replies into circle, tag, opus
 * and user-page objects.
 */
public class ServiceUtils {

	private static String mLoginUserInfoCacheName = "mypage.json";
	/**
	 * Each endpoint array holds the request path at index 0 and the HTTP method at index 1;
	 * callers pass both to getServiceJSON.
	 */
	private static final String[] URL_GET_LOGIN_USER_WIFI = new String[] {
			"/public/index.php?r=User/LoginUserInfo", "GET" };
	private static final String[] URL_GET_MY_PAGE_WIFI = new String[] {
			"/public/index.php?r=User/UserInfoById", "GET" };
	/**
	 * 加入圈子
	 */
	private static final String[] URL_GET_JION_CIRCLE = new String[] {
			"/public/index.php?r=quan/join", "GET" };
	/**
	 * 退出圈子
	 */
	private static final String[] URL_GET_QUIT_CIRCLE = new String[] {
			"/public/index.php?r=quan/quit", "GET" };
	/**
	 * 增加圈子
	 */
	private static final String[] URL_POSTS_ESTABLISH_CIRCLE = new String[] {
			"/public/index.php?r=quan/create", "POST" };
	/**
	 * 圈子标签
	 */
	private static final String[] URL_GET_CIRCLE_TAGS = new String[] {
			"/public/index.php?r=quan/tags", "GET" };

	/**
	 * Returns null for an empty reply or a top-level code other than 200. Returns an info with an
	 * empty list when "code" or "data" is absent. On any parse error it returns whatever was built
	 * so far.
	 */
	private static PageDataInfo.FriendsOpusListInfo decodeOpusListData(
			String json) {
		if (json == null || TextUtils.isEmpty(json))
			return null;

		PageDataInfo.FriendsOpusListInfo info = new PageDataInfo.FriendsOpusListInfo();
		info.mFriendsOpusList = new ArrayList<PageDataInfo.OpusInfo>();

		JSONObject jsonObject = null;
		JSONObject dataObject = null;
		JSONObject otherDataObject = null;
		try {
			jsonObject = new JSONObject(json);
			// The top-level "code" only decides whether to parse at all. info.code and info.msg
			// come from data.status further down.
			if (jsonObject.has("code")) {
				int code = jsonObject.getInt("code");
				if (code != 200)
					return null;
			} else {
				return info;
			}

			if (jsonObject.has("data")) {
				String rootData = jsonObject.getString("data");
				dataObject = new JSONObject(rootData);
			} else {
				return info;
			}
			// "status" is read as a nested JSON string. Its code and msg are stored as given, with
			// no check on their value.
			if (dataObject.has("status")
					&& !TextUtils.isEmpty(dataObject.getString("status"))) {
				otherDataObject = new JSONObject(dataObject.getString("status"));
				if (otherDataObject.has("code")) {
					info.code = otherDataObject.getInt("code");
				}
				if (otherDataObject.has("msg")) {
					info.msg = otherDataObject.getString("msg");
				}
			}
			// An empty "result" returns with info.mFriendsOpusList still empty, not null.
			if (dataObject.has("result")) {
				String rootData = dataObject.getString("result");
				if (TextUtils.isEmpty(rootData))
					return info;

				JSONArray array = new JSONArray(rootData);
				int length = array.length();
				for (int i = 0; i < length; i++) {
					// A missing or non-object entry ends the outer try here. Entries already added
					// stay in the list, and all later entries are dropped.
					JSONObject eachDataObject = (JSONObject) array.opt(i);
					PageDataInfo.OpusInfo eachOpusInfo = new PageDataInfo.OpusInfo();
					if (eachDataObject.has("user_id"))
						eachOpusInfo.userId = eachDataObject
								.getString("user_id");
					if (eachDataObject.has("art_id"))
						eachOpusInfo.artId = eachDataObject.getString("art_id");
					if (eachDataObject.has("content"))
						eachOpusInfo.textContent = eachDataObject
								.getString("content");
					if (eachDataObject.has("cover_img_url"))
						eachOpusInfo.cover_img_640 = eachDataObject
								.getString("cover_img_url");
					if (eachDataObject.has("type"))
						eachOpusInfo.type = eachDataObject.getString("type");
					if (eachDataObject.has("video_url"))
						eachOpusInfo.video_url = eachDataObject
								.getString("video_url");
					// 图片
					if (eachDataObject.has("source_img_url")) {
						// The image array has its own catch, so a bad "source_img_url" does not
						// drop the opus. imgUrls stays null, or stays sized but only partly filled
						// if an element fails.
						try {
							JSONArray photoArray = new JSONArray(
									eachDataObject.getString("source_img_url"));
							eachOpusInfo.imgUrls = new String[photoArray
									.length()];
							for (int j = 0; j < photoArray.length(); j++) {
								eachOpusInfo.imgUrls[j] = photoArray.get(j)
										.toString();
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
					if (eachDataObject.has("cover_img_url_145")) {
						eachOpusInfo.cover_img_145 = eachDataObject.getString("cover_img_url_145");
					}
					if (eachDataObject.has("add_time"))
						eachOpusInfo.releaseTime = eachDataObject
								.getString("add_time");

					if (eachDataObject.has("come_from_id"))
						eachOpusInfo.come_from_id = eachDataObject.getInt("come_from_id");
					if (eachDataObject.has("come_from_str"))
						eachOpusInfo.come_from_str = eachDataObject.getString("come_from_str");

					if (eachDataObject.has("title"))
						eachOpusInfo.title = eachDataObject.getString("title");
					// A JSON null reads back as the string "null" through getString, and getInt
					// would throw on it. The check keeps height and width at their defaults
					// instead.
					if (eachDataObject.has("cover_img_height")
							&& !"null".equals(eachDataObject
									.getString("cover_img_height")))
						eachOpusInfo.height = eachDataObject
								.getInt("cover_img_height");
					if (eachDataObject.has("cover_img_width")
							&& !"null".equals(eachDataObject
									.getString("cover_img_width")))
						eachOpusInfo.width = eachDataObject
								.getInt("cover_img_width");
					if (eachDataObject.has("cover_img_islong"))
						eachOpusInfo.isLongImage = eachDataObject
								.getInt("cover_img_islong");

					// The four location fields are all read from the same "location_info" string.
					String temp = null;
					if (eachDataObject.has("location_info")) {
						JSONQuery json1 = new JSONQuery(
								eachDataObject.getString("location_info"));
						temp = json1.getString("loca_summary");
						eachOpusInfo.loca_summary = temp;
						eachOpusInfo.longitude = json1.getString("longitude");
						eachOpusInfo.latitude = json1.getString("latitude");
						eachOpusInfo.loca_description = json1
								.getString("loca_description");
					}
					// tag
					if (eachDataObject.has("tags")
							&& !TextUtils.isEmpty(eachDataObject
									.getString("tags"))) {
						// opusTag is created only when "tags" is non-empty, so it can be null for
						// an opus without tags.
						eachOpusInfo.opusTag = new ArrayList<>();
						JSONArray tagArray = new JSONArray(
								eachDataObject.getString("tags"));
						for (int j = 0; j < tagArray.length(); j++) {
							PageDataInfo.InterestTagInfo eachTag = new PageDataInfo.InterestTagInfo();
							JSONObject eachTagObject = (JSONObject) tagArray
									.opt(j);
							if (eachTagObject.has("id"))
								eachTag.tagId = eachTagObject.getString("id");
							if (eachTagObject.has("name"))
								eachTag.tagName = eachTagObject
										.getString("name");
							eachOpusInfo.opusTag.add(eachTag);
						}
					}

					if (eachDataObject.has("user_info")) {
						eachOpusInfo.userInfo = new PageDataInfo.UserInfo();
						JSONObject userObject = new JSONObject(
								eachDataObject.getString("user_info"));
						if (userObject.has("nickname")) {
							eachOpusInfo.nickname = userObject.getString("nickname");
							eachOpusInfo.userInfo.nickName = userObject.getString("nickname");
						}
						if (userObject.has("avatar")) {
							eachOpusInfo.avatar = userObject.getString("avatar");
							eachOpusInfo.userInfo.avatar = userObject.getString("avatar");
						}
						if (userObject.has("realname"))
							eachOpusInfo.userInfo.realName = userObject
									.getString("realname");
						if (userObject.has("sex"))
							eachOpusInfo.userInfo.sex = userObject
									.getString("sex");
						if (userObject.has("user_name"))
							eachOpusInfo.userInfo.userName = userObject
									.getString("user_name");
						if(userObject.has("avatar")){
							eachOpusInfo.avatar =userObject.getString("avatar");
							eachOpusInfo.userInfo.avatar = userObject
									.getString("avatar");
						}
						if (userObject.has("user_idents")) {
							JSONQuery json2 = new JSONQuery(
									userObject.getString("user_idents"));
							eachOpusInfo.userInfo.isKol = json2.getInt("kol");
						}
					}
					// 状态
					if (eachDataObject.has("stats")) {
						JSONObject statusObject = new JSONObject(
								eachDataObject.getString("stats"));
						if (statusObject.has("like_count"))
							eachOpusInfo.likeCount = statusObject
									.getString("like_count");
						if (statusObject.has("cmt_count"))
							eachOpusInfo.commentCount = statusObject
									.getString("cmt_count");
						if (statusObject.has("hit_count"))
							eachOpusInfo.shareCount = statusObject
									.getString("hit_count");
					}

					if (eachDataObject.has("actions")) {
						JSONObject actionObject = new JSONObject(
								eachDataObject.getString("actions"));
						if (actionObject.has("is_like"))
							eachOpusInfo.isLike = actionObject
									.getInt("is_like");
					}

					// 分享
					if (eachDataObject.has("share_info")
							&& !TextUtils.isEmpty(eachDataObject
									.getString("share_info"))) {
						// A fresh ShareInfo2 is built here. If "share_info_web" is also present,
						// that block below replaces this object as a whole, and fields set only
						// here are lost.
						eachOpusInfo.shareInfo = new PageDataInfo.ShareInfo2();
						JSONObject shareObject = new JSONObject(
								eachDataObject.getString("share_info"));
						if (shareObject.has("type"))
							eachOpusInfo.shareInfo.type = shareObject
									.getString("type");
						if (shareObject.has("share_img_url"))
							eachOpusInfo.shareInfo.share_img_url = shareObject
									.getString("share_img_url");
						if (shareObject.has("avatar"))
							eachOpusInfo.shareInfo.avatar = shareObject.getString("avatar");
						if (shareObject.has("nickname"))
							eachOpusInfo.shareInfo.name = shareObject.getString("nickname");
						if (shareObject.has("other_text"))
							eachOpusInfo.shareInfo.other_text = shareObject
									.getString("other_text");
						if (shareObject.has("other_title"))
							eachOpusInfo.shareInfo.other_title = shareObject
									.getString("other_title");
						if (shareObject.has("content"))
							eachOpusInfo.shareInfo.content = shareObject
									.getString("content");
						if (shareObject.has("qr_code_info")
								&& !TextUtils.isEmpty(shareObject
										.getString("qr_code_info"))) {
							eachOpusInfo.shareInfo.qr_code_info = new PageDataInfo.QrCodeInfo1();
							JSONObject qrObject = new JSONObject(
									shareObject.getString("qr_code_info"));
							if (qrObject.has("version"))
								eachOpusInfo.shareInfo.qr_code_info.version = qrObject
										.getString("version");
							if (qrObject.has("qr_code_url"))
								eachOpusInfo.shareInfo.qr_code_info.qr_code_url = qrObject
										.getString("qr_code_url");
							if (qrObject.has("app_name"))
								eachOpusInfo.shareInfo.qr_code_info.app_name = qrObject
										.getString("app_name");
							if (qrObject.has("text1"))
								eachOpusInfo.shareInfo.qr_code_info.text1 = qrObject
										.getString("text1");
							if (qrObject.has("text2"))
								eachOpusInfo.shareInfo.qr_code_info.text2 = qrObject
										.getString("text2");
						}
					}
					if (eachDataObject.has("share_info_web")
							&& !TextUtils.isEmpty(eachDataObject
									.getString("share_info_web"))) {
						// Overwrites any shareInfo built from "share_info" above.
						eachOpusInfo.shareInfo = new PageDataInfo.ShareInfo2();
						JSONObject shareObject = new JSONObject(
								eachDataObject.getString("share_info_web"));
						if (shareObject.has("type"))
							eachOpusInfo.shareInfo.type = shareObject
									.getString("type");
						if (shareObject.has("share_img_url"))
							eachOpusInfo.shareInfo.share_img_url = shareObject
									.getString("share_img_url");
						if (shareObject.has("title"))
							eachOpusInfo.shareInfo.title = shareObject
									.getString("title");
						if (shareObject.has("other_text"))
							eachOpusInfo.shareInfo.other_text = shareObject
									.getString("other_text");
						if (shareObject.has("other_title"))
							eachOpusInfo.shareInfo.other_title = shareObject
									.getString("other_title");
						if (shareObject.has("content"))
							eachOpusInfo.shareInfo.content = shareObject
									.getString("content");
						if (shareObject.has("share_url"))
							eachOpusInfo.shareInfo.share_url = shareObject
									.getString("share_url");
					}

					// reply
					if (eachDataObject.has("reply")
							&& !TextUtils.isEmpty(eachDataObject
									.getString("reply"))) {
						// Comments from "reply" fill cmtInfo. A non-empty "cmt" block below
						// replaces this list.
						eachOpusInfo.cmtInfo = new ArrayList<>();
						JSONArray cmtArray = new JSONArray(
								eachDataObject.getString("reply"));
						for (int j = 0; j < cmtArray.length(); j++) {
							JSONObject cmtObject = (JSONObject) cmtArray.opt(j);
							PageDataInfo.CmtInfo cmtInfo = new PageDataInfo.CmtInfo();
							if (cmtObject.has("art_id"))
								cmtInfo.artId = cmtObject.getString("art_id");
							if (cmtObject.has("user_id"))
								cmtInfo.userId = cmtObject.getString("user_id");
							if (cmtObject.has("cmt_id"))
								cmtInfo.cmtId = cmtObject.getString("cmt_id");
							if (cmtObject.has("nickname"))
								cmtInfo.nickName = cmtObject
										.getString("nickname");
							if (cmtObject.has("content"))
								cmtInfo.content = cmtObject.getString("content");
							if (cmtObject.has("type"))
								cmtInfo.type = cmtObject.getString("type");
							if (cmtObject.has("avatar"))
								cmtInfo.icon = cmtObject.getString("avatar");
							if (cmtObject.has("background"))
								cmtInfo.background = cmtObject
										.getInt("background");
							if (cmtObject.has("url"))
								cmtInfo.url = cmtObject.getString("url");

							if (cmtObject.has("from_control_num"))
								cmtInfo.from_control_num = cmtObject
										.getString("from_control_num");
							eachOpusInfo.cmtInfo.add(cmtInfo);
						}

					}
					// cmt(评论列表)
					if (eachDataObject.has("cmt")
							&& !TextUtils.isEmpty(eachDataObject
									.getString("cmt"))) {
						// cmtInfo is reset to an empty list whenever "cmt" is non-empty, even if
						// "list" is absent. This discards any entries taken from "reply".
						JSONObject cmtObject = new JSONObject(
								eachDataObject.getString("cmt"));
						eachOpusInfo.cmtInfo = new ArrayList<>();
						if (cmtObject.has("list")
								&& !TextUtils.isEmpty(cmtObject
										.getString("list"))) {
							JSONArray cmtArray = new JSONArray(
									cmtObject.getString("list"));
							for (int i1 = 0; i1 < cmtArray.length(); i1++) {
								JSONObject eachCmtObject = (JSONObject) cmtArray
										.opt(i1);
								PageDataInfo.CmtInfo eachCmtInfo = new PageDataInfo.CmtInfo();
								if (eachCmtObject.has("content"))
									eachCmtInfo.content = eachCmtObject
											.getString("content");
								if (eachCmtObject.has("nickname"))
									eachCmtInfo.nickName = eachCmtObject
											.getString("nickname");
								if (eachCmtObject.has("user_id"))
									eachCmtInfo.userId = eachCmtObject
											.getString("user_id");
								if (eachCmtObject.has("user_id"))
									eachCmtInfo.userId = eachCmtObject
											.getString("user_id");
								if (eachCmtObject.has("to_cmt_info")) {
									JSONObject replyObject = eachCmtObject
											.getJSONObject("to_cmt_info");
									PageDataInfo.ReplyCmtInfo replyInfo = new PageDataInfo.ReplyCmtInfo();
									if (replyObject.has("nickname"))
										replyInfo.nickName = replyObject
												.getString("nickname");
								}
								eachOpusInfo.cmtInfo.add(eachCmtInfo);
							}
						}
					}
					// topic
					if (eachDataObject.has("topic")
							&& !TextUtils.isEmpty(eachDataObject
									.getString("topic"))) {
						JSONArray topicArray = eachDataObject
								.getJSONArray("topic");
						eachOpusInfo.opusTopics = new ArrayList<>();
						for (int j = 0; j < topicArray.length(); j++) {
							JSONObject eachTopicObject = (JSONObject) topicArray
									.opt(j);
							PageDataInfo.TopicInfo topicInfo = new PageDataInfo.TopicInfo();
							if (eachTopicObject.has("title"))
								topicInfo.title = eachTopicObject
										.getString("title");
							if (eachTopicObject.has("uri"))
								topicInfo.uri = eachTopicObject.getString("uri");
							eachOpusInfo.opusTopics.add(topicInfo);
						}
					}
					// An opus is added only after all its fields parse. An exception partway
					// through an item leaves that item out.
					info.mFriendsOpusList.add(eachOpusInfo);
				}
			}
		} catch (Exception e) {
			// Only the stack trace is printed. The caller receives the partial info, with no sign
			// that parsing stopped early.
			e.printStackTrace();
		}
		return info;
	}

	/**
	 * Sends the join request with the method stored in URL_GET_JION_CIRCLE[1] and decodes the
	 * yes/no style result.
	 */
	public static CircleInfo.YONSuccessInfo jionCircle(JSONObject serviceparam) {
		String retjson = getServiceJSON(URL_GET_JION_CIRCLE[0], serviceparam,
				URL_GET_JION_CIRCLE[1]);
		CircleInfo.YONSuccessInfo info = decodeYonResultInfo(retjson);
		return info;
	}

	public static CircleInfo.YONSuccessInfo quitCircle(JSONObject serviceparam) {
		String retjson = getServiceJSON(URL_GET_QUIT_CIRCLE[0], serviceparam,
				URL_GET_QUIT_CIRCLE[1]);
		CircleInfo.YONSuccessInfo info = decodeYonResultInfo(retjson);
		return info;

	}

	/**
	 * Logs the whole raw reply under the tag "circletag" before decoding it. The result can be
	 * null, see decodeCircleTagsData.
	 */
	public static ArrayList<PageDataInfo.InterestTagInfo> getTags(
			JSONObject serviceparam) {
		String retjson = getServiceJSON(URL_GET_CIRCLE_TAGS[0], serviceparam,
				URL_GET_CIRCLE_TAGS[1]);
		Log.i("circletag", "tags--->"+retjson);
		return decodeCircleTagsData(retjson);
	}

	/**
	 * Returns null for an empty reply or when "data" or "result" is missing or empty. It returns a
	 * list, possibly empty, only once "result" is present.
	 */
	private static ArrayList<PageDataInfo.InterestTagInfo> decodeCircleTagsData(
			String json) {
		if (TextUtils.isEmpty(json))
			return null;

		ArrayList<PageDataInfo.InterestTagInfo> tagList = null;
		try {
			JSONObject retObject = new JSONObject(json);

			PageDataInfo.InterestTagInfo eachInfo = null;
			if (retObject.has("data")
					&& !TextUtils.isEmpty(retObject.getString("data"))) {
				// "data" must be a JSON object here. A data value that is only a string fails and
				// leaves tagList null.
				JSONObject dataObject = retObject.getJSONObject("data");
				if (dataObject.has("result")
						&& !TextUtils.isEmpty(dataObject.getString("result"))) {
					// The list is created before the loop. An exception partway through therefore
					// returns the tags parsed up to that point, not null.
					tagList = new ArrayList<PageDataInfo.InterestTagInfo>();
					JSONArray dataArray = new JSONArray(
							dataObject.getString("result"));
					int length = dataArray.length();
					JSONObject eachObject = null;
					for (int i = 0; i < length; i++) {
						eachObject = (JSONObject) dataArray.opt(i);
						eachInfo = new PageDataInfo.InterestTagInfo();
						// The tag is added before its fields are set, so entries with an empty
						// qtag_id or name still appear with those fields unset.
						tagList.add(eachInfo);
						// Empty ids and names are skipped, while img_url and logo are copied even
						// when empty.
						if (eachObject.has("qtag_id")
								&& !TextUtils.isEmpty(eachObject
										.getString("qtag_id")))
							eachInfo.tagId = eachObject.getString("qtag_id");

						if (eachObject.has("name")
								&& !TextUtils.isEmpty(eachObject
										.getString("name")))
							eachInfo.tagName = eachObject.getString("name");
						if (eachObject.has("img_url"))
							eachInfo.bgIcon = eachObject.getString("img_url");
						if (eachObject.has("logo"))
							eachInfo.preIcon = eachObject.getString("logo");
					}
				}
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return tagList;
	}

	/**
	 * 创建圈子
	 */
	public static CircleInfo.YONSuccessInfo establishCircle(
			JSONObject serviceparam) {
		String retjson = getServiceJSON(URL_POSTS_ESTABLISH_CIRCLE[0],
				serviceparam, URL_POSTS_ESTABLISH_CIRCLE[1]);
		CircleInfo.YONSuccessInfo info = decodeYonResultInfo(retjson);
		return info;
	}

	/**
	 * Reads the last login-user reply stored in mLoginUserInfoCacheName. Returns null when the
	 * cached text is null or empty, without calling decodeMyPageData.
	 */
	public static MyInfo getCacheLoginUserInfo() {
		String json = getFileJson(mLoginUserInfoCacheName);
		if (json != null && json.length() > 0) {
			return decodeMyPageData(json);
		}
		return null;
	}

	/**
	 * Fetches the logged-in user from the server. The raw reply is decoded directly, so any null
	 * or empty handling is up to decodeMyPageData.
	 */
	public static MyInfo getLoginUserInfo(JSONObject serviceparam) {
		String json = getServiceJSON(URL_GET_LOGIN_USER_WIFI[0], serviceparam,
				URL_GET_LOGIN_USER_WIFI[1]);
		return decodeMyPageData(json);
	}

	/**
	 * Uses the user-by-id endpoint but the same decoder as the login user, so both replies must
	 * share one layout.
	 */
	public static MyInfo getMyPageInfo(JSONObject serviceparam) {
		String json = getServiceJSON(URL_GET_MY_PAGE_WIFI[0], serviceparam,
				URL_GET_MY_PAGE_WIFI[1]);
		return decodeMyPageData(json);
	}

}
