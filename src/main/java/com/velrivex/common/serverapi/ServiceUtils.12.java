package com.velrivex.common.serverapi;
import android.text.TextUtils;
import com.velrivex.utils.JSONQuery;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ServiceUtils {


	/**
	 * Each endpoint array holds the request path at index 0 and the HTTP method at index 1. The
	 * call sites pass both parts to getServiceJSON in that order.
	 */
	private static final String URL_ADD_IMAGE_WIFI[] = {"/public/index.php?r=UserDefaultAlbum/AddImg", "POST"};
	private static final String URL_GET_OPUS_DETAIL_WIFI[] = {"/public/index.php?r=article/details", "GET"};

	private static final String URL_DELETE_COMMENT_WIFI[] = {"/public/index.php?r=articleCmt/destroy", "GET"};


	/**
	 * Builds the detail page model from the raw response. OpusDetailData is built from the whole
	 * string, and its result field is then parsed again for the article and cmt_list sections,
	 * which are read independently of each other.
	 */
	private static PageDataInfo.OpusDetailData decodeOpusDetailPageDataRes(String data){

		PageDataInfo.OpusDetailData opusDetailData = null;

		try {
			if (!TextUtils.isEmpty(data)){
				opusDetailData = new PageDataInfo.OpusDetailData(data);

				JSONObject jsonTemp = new JSONObject(opusDetailData.result);

				if (jsonTemp.has("article")&&!TextUtils.isEmpty(jsonTemp.getString("article"))) {
					opusDetailData.opusInfo = new PageDataInfo.OpusInfo();

					// Keys with dots, such as stats.like_count, name fields inside nested objects
					// of the article.
					JSONQuery j = new JSONQuery(jsonTemp.getString("article"));

					opusDetailData.opusInfo.artId = j.getString("art_id");
			 		opusDetailData.opusInfo.userId = j.getString("user_id");
					opusDetailData.opusInfo.releaseTime = j.getString("add_time");
					opusDetailData.opusInfo.cover_img_640 = j.getString("cover_img_url");
					opusDetailData.opusInfo.cover_img_145 = j.getString("cover_img_url_145");
					opusDetailData.opusInfo.come_from_str = j.getString("come_from_str");
					opusDetailData.opusInfo.come_from_id = j.getInt("come_from_id");
					opusDetailData.opusInfo.template = j.getString("template");
					opusDetailData.opusInfo.button_text = j.getString("botton_text");
					opusDetailData.opusInfo.isLongImage = j.getInt("cover_img_islong");
					opusDetailData.opusInfo.type = j.getString("type");
					opusDetailData.opusInfo.video_url = j.getString("video_url");
					opusDetailData.opusInfo.width = j.getInt("cover_img_width");
					opusDetailData.opusInfo.height = j.getInt("cover_img_height");
					opusDetailData.opusInfo.textContent = j.getString("content");

					opusDetailData.opusInfo.likeCount = j.getString("stats.like_count");
					opusDetailData.opusInfo.commentCount = j.getString("stats.cmt_count");
					opusDetailData.opusInfo.shareCount = j.getString("stats.hit_count");

					opusDetailData.opusInfo.isLike = j.getInt("actions.is_like");
					opusDetailData.opusInfo.is_private = j.getString("is_private");
					opusDetailData.opusInfo.uiCtl = new PageDataInfo.UiCtl();
					opusDetailData.opusInfo.uiCtl.delBtnStatus = j.getString("actions.is_del");

					if (!TextUtils.isEmpty(j.getString("user_info"))) {
						opusDetailData.opusInfo.userInfo = new PageDataInfo.UserInfo();
						// userName and nickName are both taken from nickname.
						opusDetailData.opusInfo.userInfo.userName = j.getString("user_info.nickname");
						opusDetailData.opusInfo.userInfo.nickName = j.getString("user_info.nickname");
						opusDetailData.opusInfo.userInfo.sex = j.getString("user_info.sex");
						opusDetailData.opusInfo.userInfo.avatar = j.getString("user_info.avatar");
						opusDetailData.opusInfo.userInfo.isKol = j.getInt("user_info.user_idents.kol");
						// 用户头像
						opusDetailData.opusInfo.avatar = j.getString("user_info.avatar");
						// 用户昵称
						opusDetailData.opusInfo.nickname = j.getString("user_info.nickname");
					}

					if (!TextUtils.isEmpty(j.getString("img"))) {
						JSONArray jsonArray = new JSONArray(j.getString("img"));
						// All four arrays share the length of img, so index i refers to the same
						// image in each of them.
						opusDetailData.opusInfo.img = new PageDataInfo.OpusDetailsImgInfo[jsonArray.length()];
						opusDetailData.opusInfo.imgUrls_640s = new String[jsonArray.length()];
						opusDetailData.opusInfo.url_fuzzy = new String[jsonArray.length()];
						opusDetailData.opusInfo.imgUrls = new String[jsonArray.length()];
						for (int i = 0; i < jsonArray.length(); i++) {
							opusDetailData.opusInfo.img[i] = new PageDataInfo.OpusDetailsImgInfo();
							opusDetailData.opusInfo.img[i].url = jsonArray.getJSONObject(i).getString("url");

							opusDetailData.opusInfo.imgUrls[i] = opusDetailData.opusInfo.img[i].url;
							opusDetailData.opusInfo.img[i].height = jsonArray.getJSONObject(i).getInt("height");
							opusDetailData.opusInfo.img[i].width = jsonArray.getJSONObject(i).getInt("width");
							opusDetailData.opusInfo.img[i].url_640 = jsonArray.getJSONObject(i).getString("url_640");

							opusDetailData.opusInfo.imgUrls_640s[i] = opusDetailData.opusInfo.img[i].url_640;
							// Images without url_fuzzy leave a null at index i, so readers of
							// url_fuzzy must allow null entries.
							if (jsonArray.getJSONObject(i).has("url_fuzzy")) {
								opusDetailData.opusInfo.url_fuzzy[i] = jsonArray.getJSONObject(i).getString("url_fuzzy");
							}
						}
					}


					if (!TextUtils.isEmpty(j.getString("topic"))) {
						JSONArray jsonArray = new JSONArray(j.getString("topic"));
						opusDetailData.opusInfo.opusTopics = new ArrayList<PageDataInfo.TopicInfo>();
						for (int i = 0; i < jsonArray.length(); i++) {
							PageDataInfo.TopicInfo item = new PageDataInfo.TopicInfo();
							item.title = jsonArray.getJSONObject(i).getString("title");
							item.uri = jsonArray.getJSONObject(i).getString("uri");

							opusDetailData.opusInfo.opusTopics.add(item);
						}
					}

					if (!TextUtils.isEmpty(j.getString("location_info"))){
						opusDetailData.opusInfo.loca_summary = j.getString("location_info.loca_summary");
						opusDetailData.opusInfo.longitude = j.getString("location_info.longitude");
						opusDetailData.opusInfo.latitude = j.getString("location_info.latitude");
						opusDetailData.opusInfo.loca_description = j.getString("location_info.loca_description");
					}

					if (!TextUtils.isEmpty(j.getString("follow_state"))){
						opusDetailData.opusInfo.follow_state = j.getString("follow_state");
					}

					if (!TextUtils.isEmpty(j.getString("share_info"))){
						opusDetailData.opusInfo.shareInfo = new PageDataInfo.ShareInfo2();
						opusDetailData.opusInfo.shareInfo.type = j.getString("share_info.type");
						opusDetailData.opusInfo.shareInfo.other_title = j.getString("share_info.other_title");
						opusDetailData.opusInfo.shareInfo.other_text = j.getString("share_info.other_text");
						opusDetailData.opusInfo.shareInfo.share_img_url = j.getString("share_info.share_img_url");
						opusDetailData.opusInfo.shareInfo.avatar = j.getString("share_info.avatar");
						opusDetailData.opusInfo.shareInfo.name = j.getString("share_info.nickname");
						opusDetailData.opusInfo.shareInfo.content = j.getString("share_info.content");

						if (!TextUtils.isEmpty(j.getString("share_info.qr_code_info"))){
							opusDetailData.opusInfo.shareInfo.qr_code_info = new PageDataInfo.QrCodeInfo1();
							opusDetailData.opusInfo.shareInfo.qr_code_info.qr_code_url = j.getString("share_info.qr_code_info.qr_code_url");
							opusDetailData.opusInfo.shareInfo.qr_code_info.app_name = j.getString("share_info.qr_code_info.app_name");
							opusDetailData.opusInfo.shareInfo.qr_code_info.text1 = j.getString("share_info.qr_code_info.text1");
							opusDetailData.opusInfo.shareInfo.qr_code_info.text2 = j.getString("share_info.qr_code_info.text2");
						}
					}

					if (!TextUtils.isEmpty(j.getString("activity"))){
						opusDetailData.opusInfo.label = j.getString("activity.label");
						opusDetailData.opusInfo.topic_id = j.getString("activity.topic_id");
					}

					// This block runs after share_info, so when both are present it replaces the
					// whole shareInfo object, and any qr_code_info read from share_info is lost.
					if (!TextUtils.isEmpty(j.getString("share_info_web"))){
						opusDetailData.opusInfo.shareInfo = new PageDataInfo.ShareInfo2();
						opusDetailData.opusInfo.shareInfo.type = j.getString("share_info_web.type");
						opusDetailData.opusInfo.shareInfo.title = j.getString("share_info_web.title");
						opusDetailData.opusInfo.shareInfo.other_title = j.getString("share_info_web.other_title");
						opusDetailData.opusInfo.shareInfo.other_text = j.getString("share_info_web.other_text");
						opusDetailData.opusInfo.shareInfo.share_img_url = j.getString("share_info_web.share_img_url");
						opusDetailData.opusInfo.shareInfo.share_url = j.getString("share_info_web.share_url");
						opusDetailData.opusInfo.shareInfo.avatar = j.getString("share_info_web.avatar");
						opusDetailData.opusInfo.shareInfo.name = j.getString("share_info_web.nickname");
						opusDetailData.opusInfo.shareInfo.content = j.getString("share_info_web.content");

					}

					if (!TextUtils.isEmpty(j.getString("reply"))) {
						JSONArray jsonArray = new JSONArray(j.getString("reply"));
						opusDetailData.opusInfo.cmtInfo = new ArrayList<>();
						for (int i = 0; i < jsonArray.length(); i++) {
							// Each element is turned back into a string so that JSONQuery can read
							// it with the same key style as the article.
							JSONQuery jsonObjectTemp = new JSONQuery(jsonArray.opt(i).toString());
							PageDataInfo.CmtInfo item = new PageDataInfo.CmtInfo();
							item.artId = jsonObjectTemp.getString("art_id");
							item.userId = jsonObjectTemp.getString("user_id");
							item.nickName = jsonObjectTemp.getString("nickname");
							item.cmtId = jsonObjectTemp.getString("cmt_id");
							item.content  = jsonObjectTemp.getString("content");
							item.url = jsonObjectTemp.getString("url");
							item.type  = jsonObjectTemp.getString("type");
							item.icon  = jsonObjectTemp.getString("avatar");
							item.background  = jsonObjectTemp.getInt("background");

							opusDetailData.opusInfo.cmtInfo.add(item);
						}
					}
				}

				// The comment list sits beside article, not inside it, so it is parsed even when
				// article is missing or empty.
				if (jsonTemp.has("cmt_list")&&!TextUtils.isEmpty(jsonTemp.getString("cmt_list"))) {
					opusDetailData.cmtInfos = new ArrayList<PageDataInfo.CmtInfo>();
					JSONArray jsonArray = new JSONArray(jsonTemp.getString("cmt_list"));
					for (int i = 0; i < jsonArray.length(); i++) {


						PageDataInfo.CmtInfo item = new PageDataInfo.CmtInfo();
						JSONQuery j = new JSONQuery(jsonArray.opt(i).toString());

						item.artId = j.getString("art_id");
						item.userId = j.getString("user_id");
						item.nickName = j.getString("nickname");
						item.cmtId = j.getString("cmt_id");
						item.content  = j.getString("content");
						item.cmtTime = j.getString("add_time");
						item.url = j.getString("url");
						item.type  = j.getString("type");
						item.icon  = j.getString("avatar");
						item.background = j.getInt("background");
						item.kol = j.getInt("user_idents.kol");
						item.from_control_num = j.getString("from_control_num");
						// uiCtl is created only when action is non-empty, so comments without it
						// keep a null uiCtl.
						if (!TextUtils.isEmpty(j.getString("action"))){
							item.uiCtl = new PageDataInfo.UiCtl();
							item.uiCtl.delBtnStatus = j.getString("action.del");
						}
						// toCmtInfo stays null for a comment that does not reply to another
						// comment.
						if (!TextUtils.isEmpty(j.getString("to_cmt_info"))) {
							item.toCmtInfo = new PageDataInfo.ReplyCmtInfo();
							item.toCmtInfo.userId = j.getString("to_cmt_info.user_id");
							item.toCmtInfo.cmtId = j.getString("to_cmt_info.cmt_id");
							item.toCmtInfo.nickName = j.getString("to_cmt_info.nickname");
							item.toCmtInfo.content = j.getString("to_cmt_info.content");
							item.toCmtInfo.cmtTime = j.getString("to_cmt_info.add_time");
						}

						opusDetailData.cmtInfos.add(item);

					}
				}



			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		// Because the result object is created before any parsing, an exception part way through
		// returns a partly filled object rather than null. Only empty input yields null.
		return opusDetailData;

	}

	/**
	 * Sends the request with the given parameters and returns the decoded detail. Null means empty
	 * input or a parse failure; see decodeOpusDetailRes.
	 */
	public static PageDataInfo.OpusInfo getOpusDetail(JSONObject json) {
		String resultJson = getServiceJSON(URL_GET_OPUS_DETAIL_WIFI[0], json,URL_GET_OPUS_DETAIL_WIFI[1]);
		PageDataInfo.OpusInfo resultbean = decodeOpusDetailRes(resultJson);
		return resultbean;
	}

	/**
	 * Decodes the response of the detail request into an OpusInfo. It returns null for empty input
	 * or any parse failure. Each field is set only when its key is present, so absent keys keep
	 * the defaults of OpusInfo.
	 */
	private static PageDataInfo.OpusInfo decodeOpusDetailRes(String data) {

		if (data == null || TextUtils.isEmpty(data))
			return null;

		PageDataInfo.OpusInfo opusInfo = new PageDataInfo.OpusInfo();
		JSONObject jsonData;
		JSONObject jsonTemp;
		try {
			jsonData = new JSONObject(data);
			// Any outer code other than 200, or a missing data field, leaves an empty OpusInfo
			// with default fields that is still returned, not null. Callers have to check fields,
			// not just null.
			if (jsonData.has("code") && jsonData.getInt("code") == 200) {

				if (jsonData.has("data")) {
					String subData = jsonData.getString("data");
					jsonTemp = new JSONObject(subData);
					if (jsonTemp.has("status") && !TextUtils.isEmpty(jsonTemp.getString("status"))) {
						subData = jsonTemp.getString("status");
						JSONObject jsonStatus = new JSONObject(subData);

						if (jsonStatus.has("code")) {
							// This is the inner status code and message found inside data, kept
							// separately from the outer code checked above.
							opusInfo.code = jsonStatus.getInt("code");
						}

						if (jsonStatus.has("msg")) {
							opusInfo.msg = jsonStatus.getString("msg");
						}
					}

					if (jsonTemp.has("result")) {
						String subdata = jsonTemp.getString("result");
						if (!TextUtils.isEmpty(subdata)) {
							// From here on jsonTemp refers to the result object, not the data
							// wrapper, so every later has() check reads result fields.
							jsonTemp = new JSONObject(subdata);
							if (jsonTemp.has("art_id")) {
								opusInfo.artId = jsonTemp.getString("art_id");
							}

							if (jsonTemp.has("user_id")) {
								opusInfo.userId = jsonTemp.getString("user_id");
							}

							if (jsonTemp.has("content")) {
								opusInfo.textContent = jsonTemp.getString("content");
							}

							if (jsonTemp.has("cover_img_url")) {
								opusInfo.cover_img_640 = jsonTemp.getString("cover_img_url");


							}
							if (jsonTemp.has("source_img_url")) {
								JSONArray jsonArray = new JSONArray(jsonTemp.getString("source_img_url"));
								// imgUrls is filled only from source_img_url here. The img block
								// below fills img and imgUrls_640s but leaves imgUrls alone.
								opusInfo.imgUrls = new String[jsonArray.length()];
								for (int i = 0; i < jsonArray.length(); i++) {
									opusInfo.imgUrls[i] = jsonArray.get(i).toString();
								}
							}

							if (jsonTemp.has("cover_img_height")) {
								opusInfo.height = jsonTemp.getInt("cover_img_height");
							}

							if (jsonTemp.has("cover_img_width")) {
								opusInfo.width = jsonTemp.getInt("cover_img_width");
							}

							if (jsonTemp.has("cover_img_islong")) {
								opusInfo.isLongImage = jsonTemp.getInt("cover_img_islong");
							}



							if (jsonTemp.has("img")) {
								JSONArray jsonArray = new JSONArray(jsonTemp.getString("img"));
								opusInfo.img = new PageDataInfo.OpusDetailsImgInfo[jsonArray.length()];
								opusInfo.imgUrls_640s = new String[jsonArray.length()];
								for (int i = 0; i < jsonArray.length(); i++) {
									opusInfo.img[i] = new PageDataInfo.OpusDetailsImgInfo();
									opusInfo.img[i].url = jsonArray.getJSONObject(i).getString("url");
									opusInfo.img[i].height = jsonArray.getJSONObject(i).getInt("height");
									opusInfo.img[i].width = jsonArray.getJSONObject(i).getInt("width");
									opusInfo.img[i].url_640 = jsonArray.getJSONObject(i).getString("url_640");

									opusInfo.imgUrls_640s[i] = jsonArray.getJSONObject(i).getString("url_640");
								}
							}

							if (jsonTemp.has("cover_img_url_145")) {
								opusInfo.cover_img_145 = jsonTemp.getString("cover_img_url_145");
							}

							if (jsonTemp.has("add_time")) {
								opusInfo.releaseTime = jsonTemp.getString("add_time");
							}

							if (jsonTemp.has("come_from_id")) {
								opusInfo.come_from_id = jsonTemp.getInt("come_from_id");
							}

							if (jsonTemp.has("come_from_str")) {
								opusInfo.come_from_str = jsonTemp.getString("come_from_str");
							}


							if (jsonTemp.has("location_info")){
								JSONQuery j = new JSONQuery(jsonTemp.getString("location_info"));

								opusInfo.loca_summary = j.getString("loca_summary");
								opusInfo.longitude = j.getString("longitude");
								opusInfo.latitude = j.getString("latitude");
								opusInfo.loca_description = j.getString("loca_description");
							}

							if (jsonTemp.has("tags")&&!TextUtils.isEmpty(jsonTemp.getString("tags"))) {
								opusInfo.opusTag = new ArrayList<PageDataInfo.InterestTagInfo>();
								JSONArray jsonArray = new JSONArray(jsonTemp.getString("tags"));

								for (int i = 0; i < jsonArray.length(); i++) {
									PageDataInfo.InterestTagInfo item = new PageDataInfo.InterestTagInfo();
									// The cast assumes every tag element is an object. Anything
									// else throws and the whole result becomes null.
									JSONObject j = (JSONObject) jsonArray.opt(i);

									if (j.has("id")){
										item.tagId = j.getString("id");
									}

									if (j.has("name")){
										item.tagName = j.getString("name");
									}

									opusInfo.opusTag.add(item);

								}
							}

							if (jsonTemp.has("share_info")&&!TextUtils.isEmpty(jsonTemp.getString("share_info"))) {
								opusInfo.shareInfo = new PageDataInfo.ShareInfo2();
								JSONObject j = new JSONObject(jsonTemp.getString("share_info"));

								if (j.has("type")){
									opusInfo.shareInfo.type = j.getString("type");
								}
								if (j.has("share_img_url")){
									opusInfo.shareInfo.share_img_url = j.getString("share_img_url");
								}
								if (j.has("avatar")){
									opusInfo.shareInfo.avatar = j.getString("avatar");
								}
								if (j.has("nickname")){
									opusInfo.shareInfo.name = j.getString("nickname");
								}
								if (j.has("other_text")){
									opusInfo.shareInfo.other_text = j.getString("other_text");
								}
								if (j.has("other_title")){
									opusInfo.shareInfo.other_title = j.getString("other_title");
								}
								if (j.has("content")){
									opusInfo.shareInfo.content = j.getString("content");
								}

								// qr_code_info is created only when the key holds a non-empty
								// value. Its fields are still filled one by one, only for the keys
								// that are present.
								if (j.has("qr_code_info")&&!TextUtils.isEmpty(j.getString("qr_code_info"))) {
									opusInfo.shareInfo.qr_code_info = new PageDataInfo.QrCodeInfo1();
									JSONObject jsonTemp2 = new JSONObject(j.getString("qr_code_info"));

									if (jsonTemp2.has("version")){
										opusInfo.shareInfo.qr_code_info.version = jsonTemp2.getString("version");
									}

									if (jsonTemp2.has("qr_code_url")){
										opusInfo.shareInfo.qr_code_info.qr_code_url = jsonTemp2.getString("qr_code_url");
									}

									if (jsonTemp2.has("app_name")){
										opusInfo.shareInfo.qr_code_info.app_name = jsonTemp2.getString("app_name");
									}

									if (jsonTemp2.has("text1")){
										opusInfo.shareInfo.qr_code_info.text1 = jsonTemp2.getString("text1");
									}

									if (jsonTemp2.has("text2")){
										opusInfo.shareInfo.qr_code_info.text2 = jsonTemp2.getString("text2");
									}
								}


							}



							if (jsonTemp.has("reply")&&!TextUtils.isEmpty(jsonTemp.getString("reply"))) {
								opusInfo.cmtInfo = new ArrayList<PageDataInfo.CmtInfo>();
								JSONArray jsonArray = new JSONArray(jsonTemp.getString("reply"));


								for (int i = 0; i < jsonArray.length(); i++) {
									JSONObject j = (JSONObject) jsonArray.opt(i);
									PageDataInfo.CmtInfo item = new PageDataInfo.CmtInfo();

									if (j.has("art_id")){
										item.artId = j.getString("art_id");
									}

									if (j.has("user_id")){
										item.userId = j.getString("user_id");
									}

									if (j.has("cmt_id")){
										item.cmtId = j.getString("cmt_id");
									}

									if (j.has("nickname")){
										item.nickName = j.getString("nickname");
									}

									if (j.has("content")){
										item.content = j.getString("content");
									}

									if (j.has("type")){
										item.type = j.getString("type");
									}

									if (j.has("avatar")){
										item.icon = j.getString("avatar");
									}

									if (j.has("background")){
										item.background = j.getInt("background");
									}

									opusInfo.cmtInfo.add(item);
								}
							}

							if (jsonTemp.has("user_info")&&!TextUtils.isEmpty(jsonTemp.getString("user_info"))) {
								JSONObject j = new JSONObject(jsonTemp.getString("user_info"));

								opusInfo.userInfo = new PageDataInfo.UserInfo();
								// nickname and avatar are stored on opusInfo itself, while sex,
								// level and isKol go into userInfo. userInfo.nickName and
								// userInfo.avatar stay unset on this path.
								if (j.has("nickname")){
									opusInfo.nickname = j.getString("nickname");
								}
								if (j.has("avatar")){
									opusInfo.avatar = j.getString("avatar");
								}

								if (j.has("sex")){
									opusInfo.userInfo.sex = j.getString("sex");
								}

								if (j.has("level")){
									opusInfo.userInfo.level = j.getString("level");
								}
								if (j.has("user_idents")){
									JSONQuery jsonQuery = new JSONQuery(j.getString("user_idents"));
									opusInfo.userInfo.isKol = jsonQuery.getInt("kol");
								}


							}

							if (jsonTemp.has("stats")&&!TextUtils.isEmpty(jsonTemp.getString("stats"))) {
								JSONObject j = new JSONObject(jsonTemp.getString("stats"));

								if (j.has("like_count")){
									opusInfo.likeCount = j.getString("like_count");
								}
								if (j.has("cmt_count")){
									opusInfo.commentCount = j.getString("cmt_count");
								}

								if (j.has("hit_count")){
									opusInfo.shareCount = j.getString("hit_count");
								}
							}

							if (jsonTemp.has("actions")) {
								// Unlike the sibling sections, there is no empty-string check
								// here, so an empty actions value throws and the method returns
								// null.
								JSONObject j = new JSONObject(jsonTemp.getString("actions"));

								if (j.has("is_like")) {
									opusInfo.isLike = j.getInt("is_like");
								}
							}

							if (jsonTemp.has("ui") && !TextUtils.isEmpty(jsonTemp.getString("ui"))) {
								opusInfo.uiCtl = new PageDataInfo.UiCtl();
								JSONObject j = new JSONObject(jsonTemp.getString("ui"));

								// delBtnStatus and delBtnName stay unset when del_btn is missing
								// or empty, even though uiCtl itself has been created.
								if (j.has("del_btn")&&!TextUtils.isEmpty(j.getString("del_btn"))){
									JSONObject j1 = new JSONObject(j.getString("del_btn"));

									if (j1.has("is_show_status")) {
										opusInfo.uiCtl.delBtnStatus = j1.getString("is_show_status");
									}

									if (j1.has("name")){
										opusInfo.uiCtl.delBtnName = j1.getString("name");
									}
								}
							}

						}
					}
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}

		return opusInfo;
	}

	/**
	 * The delete request is sent with the method stored in URL_DELETE_COMMENT_WIFI, and the
	 * response is decoded by decodeDeleteCommentRes.
	 */
	public static PageDataInfo.ResultMessage deleteComment(JSONObject json) {
		String resultJson = getServiceJSON(URL_DELETE_COMMENT_WIFI[0], json, URL_DELETE_COMMENT_WIFI[1]);

		PageDataInfo.ResultMessage resultbean = decodeDeleteCommentRes(resultJson);

		return resultbean;
	}

	/**
	 * The result is null for empty input, an outer code other than 200, a missing or empty data
	 * field, or a JSONException. Only JSONException is caught. A ResultMessage is returned once
	 * data parses, even if it has no status, in which case code and msg keep their defaults.
	 */
	private static PageDataInfo.ResultMessage decodeDeleteCommentRes(String data) {

		if (data == null || TextUtils.isEmpty(data))
			return null;
		JSONObject jsonData;
		PageDataInfo.ResultMessage resultbean = null;
		try {
			jsonData = new JSONObject(data);
			if (jsonData.has("code") && jsonData.getInt("code") == 200
					&& jsonData.has("data") && !TextUtils.isEmpty(jsonData.getString("data"))) {
				JSONObject json = new JSONObject(jsonData.getString("data"));

				resultbean = new PageDataInfo.ResultMessage();

				// The code and message come from data.status, not from the outer code that was
				// already checked above.
				if (json.has("status") && !TextUtils.isEmpty(json.getString("status"))) {
					JSONObject j = new JSONObject(json.getString("status"));
					if (j.has("code")){
						resultbean.code = j.getInt("code");
					}

					if (j.has("msg")){
						resultbean.msg = j.getString("msg");
					}


				}
				return resultbean;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * This uses the POST method from URL_ADD_IMAGE_WIFI. The JSON parameters are passed through
	 * unchanged.
	 */
	public static PageDataInfo.ResultMessage addImgToDefaultAlbum(JSONObject json) {

		String resultJson = getServiceJSON(URL_ADD_IMAGE_WIFI[0], json,URL_ADD_IMAGE_WIFI[1]);
		PageDataInfo.ResultMessage resultbean = decodeaddImgToDefaultAlbumRes(resultJson);
		return resultbean;
	}

}
