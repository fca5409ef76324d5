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
 * Static helpers that fetch server pages and turn their JSON into model objects. Each endpoint
 * constant is a pair: index 0 is the request path and index 1 is the HTTP method passed to
 * getServiceJSON.
 */
public class ServiceUtils {

	/**
	 * The same file name is used by getMyCircleListInfo to write the cache and by
	 * getCacheMyCirclePageData to read it, so both must keep using this field.
	 */
	private static String mMyCirclepageCache = "myCirclepage.json";

	//	获取页面数据
    private static final String [] URL_GET_SOMEONE_PAGE_WIFI = {"/public/index.php?r=UserVisitor/MasterDetail", "GET"};

	private static final String [] URL_GET_REPLAY_LIST_WIFI = {"/public/index.php?r=quanThread/getReplyList","GET"};
    private static final String [] URL_GET_MY_CIRCLE_LIST_WIFI = {"/public/index.php?r=quan/getMyList","GET"};


	/**
	 * Returns null for null or empty input, and also when any parse step throws, so a single bad
	 * field discards everything parsed so far. If the envelope code is not 200 or "data" is
	 * absent, an empty MyInfo is returned instead of null.
	 */
	private static MyInfo decodeMyPageData(String json) {
        if (json == null || TextUtils.isEmpty(json)) {
            return null;
        }
        MyInfo info = null;
        try {
            info = new MyInfo();
			JSONObject myInfo1 = new JSONObject(json);
			if (myInfo1.has("code") && myInfo1.getInt("code") == 200 && myInfo1.has("data")) {
				// "data" is read as a string and parsed again. This accepts both a nested object
				// and a string that holds JSON text.
				String data = myInfo1.getString("data");
				String jsonString = data;
				JSONObject dataObj = new JSONObject(jsonString);
				JSONQuery json1 = new JSONQuery(dataObj);
				// The inner status code and message are read through dotted paths on the parsed
				// "data" object, separately from the outer envelope code checked above.
				info.code = json1.getInt("status.code");
				info.msg = json1.getString("status.msg");

				if (dataObj.has("result")) {
					String result = dataObj.getString("result");
					String resultString = result;
					// An empty "result" skips every field below, leaving mInfo, ccInfo and the
					// lists as MyInfo creates them.
					if (!TextUtils.isEmpty(resultString)) {
						JSONObject resultObj = new JSONObject(resultString);
						if (resultObj.has("my_show_num")) {
							info.mShowCount = resultObj.getString("my_show_num");
						}
						if (resultObj.has("chat_state")) {
							info.chat_state = resultObj.getInt("chat_state");
						}
						if (resultObj.has("friend_num")) {
							info.mCareCount = resultObj.getString("friend_num");
						}
						if (resultObj.has("fans_num")) {
							info.mFansCount = resultObj.getString("fans_num");
						}
						if (resultObj.has("new_fans_num")) {
							info.newFansCount = resultObj.getInt("new_fans_num");
						}
						if (resultObj.has("is_popup")) {
							info.is_popup = resultObj.getInt("is_popup");
						}
						//是否屏蔽他
						if (resultObj.has("state_with_me")) {
							JSONQuery jo = new JSONQuery(resultObj.getString("state_with_me"));
							// Only 0 and 1 change isShield. Any other value leaves it at its
							// previous value.
							if (jo.getInt("im_shield_state") == 0) {
								info.isShield = false;
							} else if (jo.getInt("im_shield_state") == 1) {
								info.isShield = true;
							}
						}
						//tags 个人设置的标签，读取但不解析
						if (resultObj.has("tags")) {
							String tagString = resultObj.getString("tags");
							TextUtils.isEmpty(tagString);
						}
						// `co_like_tags` 共同喜欢列表
                        if(resultObj.has("co_like_tags")&&!TextUtils.isEmpty(resultObj.getString("co_like_tags"))) {
							JSONArray tagStrings = new JSONArray(resultObj.getString("co_like_tags"));
							for (int i = 0; i < tagStrings.length(); i++) {
								// Each element is turned back into text and parsed again, so an
								// element that is not an object makes the parse throw and the
								// method return null.
								JSONObject tagObj = new JSONObject(tagStrings.opt(i).toString());

								PageDataInfo.UserTag tag = new PageDataInfo.UserTag();
								if (tagObj.has("id"))
									tag.tagId = tagObj.getString("id");
								if (tagObj.has("tag_name"))
									tag.tagName = tagObj.getString("tag_name");
								if (tagObj.has("tag_img"))
									tag.tagimg = tagObj.getString("tag_img");
								info.common_like_tags.add(tag);
							}
						}

						// mInfo is created whenever "result" is non-empty, even if none of the
						// user keys below are present.
						info.mInfo = new PageDataInfo.UserInfo();
						if( resultObj.has("user_id")) {
							info.mInfo.userId = resultObj.getString("user_id");
						}
						if(resultObj.has("user_name"))
						info.mInfo.userName = resultObj.getString("user_name");
						if(resultObj.has("nickname"))
						info.mInfo.nickName = resultObj.getString("nickname");
						if(resultObj.has("realname"))
						info.mInfo.realName = resultObj.getString("realname");
						if(resultObj.has("mobile"))
						info.mInfo.mobile = resultObj.getString("mobile");
						if(resultObj.has("sex"))
						info.mInfo.sex = resultObj.getString("sex");
						if(resultObj.has("user_level"))
						info.mInfo.level = resultObj.getString("user_level");
						if(resultObj.has("location_id"))
						info.mInfo.locationId = resultObj.getString("location_id");
						if(resultObj.has("location_name"))
						info.mInfo.locationName = resultObj.getString("location_name");
						// Each present part adds itself and a dash. For year 1990, month 5 and day
						// 12 this gives "1990-5-12". With only year and month it gives "1990-5-",
						// and with no parts it stays "".
						String birthdayStr = "";
						if(resultObj.has("birthday_year")) {
							info.mInfo.year = resultObj.getString("birthday_year");
							birthdayStr = resultObj.getString("birthday_year") + "-";
						}
						if(resultObj.has("birthday_month")) {
							info.mInfo.mouth = resultObj.getString("birthday_month");
							birthdayStr += resultObj.getString("birthday_month") + "-";
						}
						if(resultObj.has("birthday_day")) {
							info.mInfo.day = resultObj.getString("birthday_day");
							birthdayStr += resultObj.getString("birthday_day");
						}
						info.mInfo.birthday = birthdayStr;

						if(resultObj.has("signature"))
						info.mInfo.motto = resultObj.getString("signature");
						if(resultObj.has("blood_type"))
						info.mInfo.bloodType = resultObj.getString("blood_type");

						if(resultObj.has("dream"))
						info.mInfo.wish = resultObj.getString("dream");
						if(resultObj.has("style"))
						info.mInfo.style = resultObj.getString("style");
						if(resultObj.has("job"))
						info.mInfo.job = resultObj.getString("job");
						if(resultObj.has("user_idents")){
							JSONQuery jo = new JSONQuery(resultObj.getString("user_idents"));
							// Reads "kol" from the nested user_idents object, parsed from its
							// string form.
							info.mInfo.isKol = jo.getInt("kol");
						}

						// ccInfo is created only when "credit" is present and non-empty. Otherwise
						// it keeps whatever value MyInfo gives it.
						if(resultObj.has("credit")&&!TextUtils.isEmpty(resultObj.getString("credit"))) {
							JSONObject ccObject = new JSONObject(resultObj.getString("credit"));
							info.ccInfo = new PageDataInfo.CreditInfo();
							if(ccObject.has("user_id"))
							info.ccInfo.userId = ccObject.getString("user_id");
							if(ccObject.has("useable_credit"))
							info.ccInfo.useableCredit = ccObject.getString("useable_credit");
							if(ccObject.has("total_credit"))
							info.ccInfo.total_credit_value = ccObject.getString("total_credit");
							if(ccObject.has("cc_level"))
							info.ccInfo.ccLevel = ccObject.getString("cc_level");
						}

                        if(resultObj.has("my_styles")) {
							String mInfoStyle = resultObj.getString("my_styles");
							if (!TextUtils.isEmpty(mInfoStyle)) {
								JSONArray mInfoStyes = new JSONArray(mInfoStyle);
								for (int i = 0; i < mInfoStyes.length(); i++) {
									info.styles.add(mInfoStyes.opt(i).toString());
								}
							}
						}
						// The list is replaced only when the key holds a non-empty value. Each
						// element is cast to String, so a non-string element throws and the method
						// returns null.
						if(resultObj.has("img_shows")) {
							String showimgs = resultObj.getString("img_shows");
							if (!TextUtils.isEmpty(showimgs)) {
								info.imgPagers = new ArrayList<String>();
								JSONArray ya = new JSONArray(showimgs);
								for (int i = 0; i < ya.length(); i++) {
									info.imgPagers.add((String) ya.opt(i));
								}
							}
						}
						if(resultObj.has("imgs")) {
							String imgs = resultObj.getString("imgs");
							if (!TextUtils.isEmpty(imgs)) {
								info.imgs = new ArrayList<String>();
								JSONArray imgsUrls = new JSONArray(imgs);
								for (int i = 0; i < imgsUrls.length(); i++) {
									info.imgs.add((String) imgsUrls.opt(i));
								}
							}
						}
						if(resultObj.has("avatar"))
						info.mInfo.avatar = resultObj.getString("avatar");
						if(resultObj.has("background"))
						info.mInfo.background = resultObj.getString("background");


						// Each element is cast to JSONObject. A visitor is added even when none of
						// guid, avatar or update_at is present.
						if(resultObj.has("visitor_list")) {
							String visitor = resultObj.getString("visitor_list");
							if (!TextUtils.isEmpty(visitor)) {
								info.mVisitors = new ArrayList<PageDataInfo.VisitorInfo>();
								JSONArray visitors = new JSONArray(visitor);
								for (int i = 0; i < visitors.length(); i++) {
									JSONObject jo = (JSONObject) visitors.opt(i);
									PageDataInfo.VisitorInfo vi = new PageDataInfo.VisitorInfo();
									if(jo.has("guid"))
									vi.userId = jo.getString("guid");
									if(jo.has("avatar"))
									vi.icon = jo.getString("avatar");
									if(jo.has("update_at"))
									vi.accessTime = jo.getString("update_at");

									info.mVisitors.add(vi);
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
        return info;
    }

	/**
	 * Fetches another user's page and decodes it. See decodeSomeOneInfo for its null and
	 * partial-result rules.
	 */
	public static MyInfo getSomeOneInfo(JSONObject json) {
		return decodeSomeOneInfo(getServiceJSON(URL_GET_SOMEONE_PAGE_WIFI[0], json,
				URL_GET_SOMEONE_PAGE_WIFI[1]));
	}

	/**
	 * Returns null only when the envelope code is not 200, or when parsing fails before the MyInfo
	 * is created. A failure after that point is logged and the partly filled object is returned,
	 * with every field after the failing read left unset. Changing the order of reads changes
	 * which fields survive.
	 */
	private static MyInfo decodeSomeOneInfo(String json) {
		MyInfo iInfo = null;
		try {
			JSONQuery jo = new JSONQuery(json);
			if(jo.getInt("code")!=200)
				return null;
			iInfo = new MyInfo();


			iInfo.code = jo.getInt("data.status.code");
			iInfo.msg = jo.getString("data.status.msg");

			JSONQuery jsonInfo = new JSONQuery(jo.getString("data.result"));
			iInfo.mInfo = new PageDataInfo.UserInfo();

			iInfo.mInfo.userId = jsonInfo.getString("user_info_reform.user_id");
			// userName and nickName are both taken from "nickname".
			iInfo.mInfo.userName = jsonInfo.getString("user_info_reform.nickname");
			iInfo.mInfo.nickName = jsonInfo.getString("user_info_reform.nickname");
			iInfo.mInfo.sex = jsonInfo.getString("user_info_reform.sex");
			iInfo.mInfo.year = jsonInfo.getString("user_info_reform.birthday_year");
			iInfo.mInfo.mouth = jsonInfo.getString("user_info_reform.birthday_month");
			iInfo.mInfo.day = jsonInfo.getString("user_info_reform.birthday_day");
			iInfo.mInfo.locationId = jsonInfo.getString("user_info_reform.location_id");
			iInfo.mInfo.avatar = jsonInfo.getString("user_info_reform.user_icon");
			iInfo.mInfo.motto = jsonInfo.getString("user_info_reform.signature");
			iInfo.mInfo.locationName = jsonInfo.getString("user_info_reform.location_name");
			iInfo.mInfo.level = jsonInfo.getString("user_info_reform.user_level");
			iInfo.mInfo.show_type = jsonInfo.getString("user_info_reform.show_type");
			iInfo.mInfo.thread_count = jsonInfo.getString("user_info_reform.my_thread_num");
			iInfo.mInfo.isKol = jsonInfo.getInt("user_info_reform.user_idents.kol");
			iInfo.mInfo.kol_remark = jsonInfo.getString("user_info_reform.user_idents.kol_remark");
			iInfo.mFansCount = jsonInfo.getString("user_info_reform.fans_num");
			iInfo.mCareCount = jsonInfo.getString("user_info_reform.friend_num");
			iInfo.my_quan_num=jsonInfo.getInt("user_info_reform.my_quan_num");
			iInfo.mShowCount = jsonInfo.getString("user_info_reform.my_show_num");
			iInfo.is_popup = jsonInfo.getInt("user_info_reform.is_popup");
			// is_shield sits at the top level of the result, not under user_info_reform.
			iInfo.isShield = jsonInfo.getBoolean("is_shield");
			//im_shield_state
			if(jsonInfo.getInt("user_info_reform.state_with_me.im_shield_state")==1){
				iInfo.im_shield_state=true;
			}
			iInfo.article = new PageDataInfo.MineArticle();
			iInfo.article.browse = jsonInfo.getString("user_info_reform.browse");
			// The same my_show_num value is stored twice: as a string in mShowCount and as an int
			// here.
			iInfo.article.num = jsonInfo.getInt("user_info_reform.my_show_num");
			iInfo.article.love = jsonInfo.getString("user_info_reform.my_love_num");
			iInfo.followState = new PageDataInfo.FollowStateInfo();
			iInfo.followState.status = jsonInfo.getString("ui_info.follow_state");
			iInfo.followState.state_text = jsonInfo.getString("ui_info.follow_state_detail.state_text");
			iInfo.followState.destate_text = jsonInfo.getString("ui_info.follow_state_detail.destate_text");
			iInfo.followState.state_seq = jsonInfo.getString("ui_info.follow_state_detail.state_seq");
			iInfo.followState.state = jsonInfo.getString("ui_info.follow_state_detail.state");
			iInfo.followState.destate = jsonInfo.getString("ui_info.follow_state_detail.destate");
			iInfo.followState.explain = jsonInfo.getString("ui_info.follow_state_detail.explain");
			iInfo.followState.uiText = jsonInfo.getString("ui_info.ui.text");
			iInfo.chat_state = jsonInfo.getInt("chat_state");
			if(!TextUtils.isEmpty(jsonInfo.getString("art_info"))) {
				JSONArray imgs = new JSONArray(jsonInfo.getString("art_info"));
				int count = imgs.length();
				iInfo.showImgs = new ArrayList<String>();
				for (int i = 0; i < count; i++) {
					JSONQuery jo1 = new JSONQuery(imgs.opt(i).toString());
					iInfo.showImgs.add(jo1.getString("cover_img_url"));
				}
			}
			//`quan_info` - 用户所在圈子图片列表信息集合
			if(!TextUtils.isEmpty(jsonInfo.getString("quan_info"))) {
				JSONArray CircleImgs = new JSONArray(jsonInfo.getString("quan_info"));
				int count = CircleImgs.length();
				iInfo.circleImgs = new ArrayList<PageDataInfo.CircleImagesInfo>();
				for (int i = 0; i < count; i++) {
					JSONQuery jo1 = new JSONQuery(CircleImgs.opt(i).toString());
					PageDataInfo.CircleImagesInfo ci = new PageDataInfo.CircleImagesInfo();
					ci.quan_id = jo1.getString("quan_id");
					ci.name = jo1.getString("name");
					ci.quan_icon = jo1.getString("quan_icon");
					iInfo.circleImgs.add(ci);
				}
			}

			if (!TextUtils.isEmpty(jsonInfo.getString("user_info_reform.img_shows"))) {
				JSONArray imgs = new JSONArray(jsonInfo.getString("user_info_reform.img_shows"));
				int count = imgs.length();
				// These two blocks append to the lists already on the object rather than creating
				// new ones as decodeMyPageData does.
				for (int i = 0; i < count; i++) {
					iInfo.imgPagers.add(imgs.opt(i).toString());
				}
			}
			if (!TextUtils.isEmpty(jsonInfo.getString("user_info_reform.imgs"))) {
				JSONArray imgs = new JSONArray(jsonInfo.getString("user_info_reform.imgs"));
				int count = imgs.length();
				for (int i = 0; i < count; i++) {
					iInfo.imgs.add(imgs.opt(i).toString());
				}
			}

			// `co_like_tags` 共同喜欢列表
			if(!TextUtils.isEmpty(jsonInfo.getString("user_info_reform.co_like_tags"))) {
				JSONArray tagStrings = new JSONArray(jsonInfo.getString("user_info_reform.co_like_tags"));
				int count = tagStrings.length();
				for (int i = 0; i < count; i++) {
					JSONQuery jo1 = new JSONQuery(tagStrings.opt(i).toString());
					PageDataInfo.UserTag tag = new PageDataInfo.UserTag();
					tag.tagId = jo1.getString("id");
					tag.tagName = jo1.getString("tag_name");
					tag.tagimg = jo1.getString("tag_img");
					tag.type = jo1.getString("type");
					iInfo.common_like_tags.add(tag);
				}
			}
			iInfo.shareInfo = new PageDataInfo.ShareInfo2();
			iInfo.shareInfo.type=jsonInfo.getString("share_info_web.type");
			iInfo.shareInfo.title = jsonInfo.getString("share_info_web.title");
			iInfo.shareInfo.content = jsonInfo.getString("share_info_web.content");
			iInfo.shareInfo.other_title = jsonInfo.getString("share_info_web.other_title");
			iInfo.shareInfo.other_text = jsonInfo.getString("share_info_web.other_text");
			iInfo.shareInfo.share_url = jsonInfo.getString("share_info_web.share_url");
			iInfo.shareInfo.share_img_url = jsonInfo.getString("share_info_web.share_img_url");

		} catch (Exception e) {
			e.printStackTrace();
		}
		return iInfo;
	}


    //发帖评论信息
    public static CircleInfo.ReplayNoteInfos getRepalyListInfo(JSONObject json){
        // The raw response, including any user content, is written to the log before decoding.
        String threadReplayInfo = getServiceJSON(URL_GET_REPLAY_LIST_WIFI[0],json,URL_GET_REPLAY_LIST_WIFI[1]);
        Log.i("dev","threadReplayInfo:"+threadReplayInfo);
        return decodeRepalyListInfo(threadReplayInfo);
    }

    /**
     * Always returns a non-null object that keeps the raw json. infos is set only when data.result
     * is a non-empty array. Only JSONException is caught: replies parsed before a failing one stay
     * in infos, and later ones are dropped.
     */
    public static CircleInfo.ReplayNoteInfos decodeRepalyListInfo(String json) {
        CircleInfo.ReplayNoteInfos rePlayInfo = new CircleInfo.ReplayNoteInfos(json);

        if (!TextUtils.isEmpty(json)) {
            try {
                JSONObject root = new JSONObject(json);
                if(root.has("data") && !TextUtils.isEmpty(root.getString("data"))){
                    JSONObject data = new JSONObject(root.getString("data"));
                    if(data.has("result") && !TextUtils.isEmpty(data.getString("result"))){
                        rePlayInfo.infos = new ArrayList<CircleInfo.ReplayNoteInfo>();
                        JSONArray reList = new JSONArray(data.getString("result"));
                        int count = reList.length();
                        for (int i = 0; i < count; i++) {
                            // This cast expects every array element to be an object. A
                            // ClassCastException is not caught by the handler below.
                            JSONObject jo1 = (JSONObject) reList.opt(i);
                            CircleInfo.ReplayNoteInfo rpInfo = new CircleInfo.ReplayNoteInfo();

                            if(jo1.has("post_id")) {
                                rpInfo.post_id = jo1.getString("post_id");
                            }
                            if(jo1.has("thread_id")) {
                                rpInfo.thread_id = jo1.getString("thread_id");
                            }
                            if(jo1.has("quan_id")) {
                                rpInfo.circle_id = jo1.getString("quan_id");
                            }
                            if(jo1.has("user_id")) {
                                rpInfo.user_id = jo1.getString("user_id");
                            }
                            if(jo1.has("status")) {
                                rpInfo.status = jo1.getString("status");
                            }
                            if(jo1.has("to_post_id")) {
                                rpInfo.to_post_id = jo1.getString("to_post_id");
                            }
                            if(jo1.has("group_id")) {
                                rpInfo.group_id = jo1.getString("group_id");
                            }
                            if(jo1.has("floor")) {
                                rpInfo.floor = jo1.getString("floor");
                            }
                            if(jo1.has("add_time")) {
                                rpInfo.re_time = jo1.getString("add_time");
                            }
                            if(jo1.has("like_count")) {
                                rpInfo.re_zan = jo1.getString("like_count");
                            }
                            if(jo1.has("content")) {
                                rpInfo.re_content = jo1.getString("content");
                            }

                            if(jo1.has("userinfo") && !TextUtils.isEmpty(jo1.getString("userinfo"))){
                                JSONObject userInfo = new JSONObject(jo1.getString("userinfo"));
                                if(userInfo.has("nickname")){
                                    rpInfo.re_user_name = userInfo.getString("nickname");
                                }
                                if(userInfo.has("avatar")){
                                    rpInfo.re_user_img = userInfo.getString("avatar");
                                }

                                if(userInfo.has("user_idents")){
                                    JSONObject ident = new JSONObject(userInfo.getString("user_idents"));

                                    if(ident.has("kol")){
                                        rpInfo.kol = ident.getInt("kol");
                                    }
                                }
                            }

                            if(jo1.has("actions") && !TextUtils.isEmpty(jo1.getString("actions"))){
                                JSONObject actions = new JSONObject(jo1.getString("actions"));
                                if(actions.has("is_like")){
                                    rpInfo.isLike = actions.getInt("is_like");
                                }
                                if(actions.has("is_del")){
                                    rpInfo.is_del = actions.getString("is_del");
                                }
                            }

                            // The quoted reply is decoded with the same fields as the outer reply.
                            // From its userinfo, only the nickname is read; avatar and kol are
                            // not.
                            if(jo1.has("to_post_info") && !TextUtils.isEmpty(jo1.getString("to_post_info"))){
                                rpInfo.to_post_info = new CircleInfo.ReplayNoteInfo();
                                JSONObject info = new JSONObject(jo1.getString("to_post_info"));

                                if(info.has("post_id")) {
                                    rpInfo.to_post_info.post_id = info.getString("post_id");
                                }
                                if(info.has("thread_id")) {
                                    rpInfo.to_post_info.thread_id = info.getString("thread_id");
                                }
                                if(info.has("quan_id")) {
                                    rpInfo.to_post_info.circle_id = info.getString("quan_id");
                                }
                                if(info.has("user_id")) {
                                    rpInfo.to_post_info.user_id = info.getString("user_id");
                                }
                                if(info.has("status")) {
                                    rpInfo.to_post_info.status = info.getString("status");
                                }
                                if(info.has("to_post_id")) {
                                    rpInfo.to_post_info.to_post_id = info.getString("to_post_id");
                                }
                                if(info.has("group_id")) {
                                    rpInfo.to_post_info.group_id = info.getString("group_id");
                                }
                                if(info.has("floor")) {
                                    rpInfo.to_post_info.floor = info.getString("floor");
                                }
                                if(info.has("add_time")) {
                                    rpInfo.to_post_info.re_time = info.getString("add_time");
                                }
                                if(info.has("like_count")) {
                                    rpInfo.to_post_info.re_zan = info.getString("like_count");
                                }
                                if(info.has("content")) {
                                    rpInfo.to_post_info.re_content = info.getString("content");
                                }

                                if(info.has("userinfo") && !TextUtils.isEmpty(info.getString("userinfo"))){
                                    JSONObject userInfo = new JSONObject(info.getString("userinfo"));
                                    if(userInfo.has("nickname")){
                                        rpInfo.to_post_info.re_user_name = userInfo.getString("nickname");
                                    }
                                }
                            }
                            rePlayInfo.infos.add(rpInfo);
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return rePlayInfo;
    }
//    获取圈子信息
    public static CircleInfo.NCirclePageInfo getCacheMyCirclePageData() {
        String json = getFileJson(mMyCirclepageCache);
        if (json != null && json.length() > 0) {
            return decodeMyCircleData(json);
        }
        return null;
    }
    //圈主页信息
    public static CircleInfo.NCirclePageInfo getMyCircleListInfo(JSONObject json){
        // The response is written to the cache only when it decodes to a non-null object whose
        // code is 0. As a result, the cache only ever holds a response that once decoded with that
        // code.
        String threadReplayInfo = getServiceJSON(URL_GET_MY_CIRCLE_LIST_WIFI[0],json,URL_GET_MY_CIRCLE_LIST_WIFI[1]);
        CircleInfo.NCirclePageInfo info = decodeMyCircleData(threadReplayInfo);
		if (info != null && info.code == 0) {
            saveJsonToFile(threadReplayInfo, mMyCirclepageCache);
        }
        return info;
    }

    /**
     * Returns null only if the NCirclePageInfo constructor throws. Any later failure is logged,
     * and the object is returned with whatever was filled before the failure.
     */
    private static CircleInfo.NCirclePageInfo decodeMyCircleData(String json) {
        CircleInfo.NCirclePageInfo circlePageInfo = null;
        try {
            circlePageInfo = new CircleInfo.NCirclePageInfo(json);
            JSONQuery jo = new JSONQuery(circlePageInfo.result);
            // If "list" is missing or not an array, the loop and the can_create, create_hint, text
            // and btn_text reads are all skipped.
            JSONArray ja = new JSONArray(jo.getString("list"));
            circlePageInfo.infos = new ArrayList<CircleInfo.CirclePageInfo>();
                for (int i = 0; i < ja.length(); i++) {
                    JSONQuery jo1 = new JSONQuery(ja.opt(i).toString());
                    CircleInfo.CirclePageInfo cInfo = new CircleInfo.CirclePageInfo();
                    cInfo.circle_page_id = jo1.getString("quan_id");
                    cInfo.circleName = jo1.getString("name");
                    cInfo.circle_img_path = jo1.getString("quan_icon");
                    cInfo.post_count = jo1.getInt("thread_num");
                    // Both keys are read into post_count, and the thread_count read runs last, so
                    // its value is the one kept.
                    cInfo.post_count = jo1.getInt("thread_count");
                    cInfo.user_count = jo1.getString("user_count");
                    cInfo.thread_unread = jo1.getString("thread_unread");
                    circlePageInfo.infos.add(cInfo);
                }
            // These fields are read only after every list element has been parsed.
            circlePageInfo.can_create=jo.getInt("can_create");
            circlePageInfo.create_hint=jo.getString("create_hint");
            circlePageInfo.text=jo.getString("text");
            circlePageInfo.btn_text=jo.getString("btn.text");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return circlePageInfo;
    }

}
