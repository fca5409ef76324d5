package com.velrivex.common.serverapi;
import android.text.TextUtils;
import android.util.Log;

import com.velrivex.common.circle.CircleInfo;
import com.velrivex.utils.JSONQuery;
import com.garnefen.circle.Configure;
import com.garnefen.circle.PLog;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

// Server API calls: request helpers and response decoders for notes, opus likes, user edits,
// tags, styles, uploads, Aliyun tokens, interest tags and friend care lists.
public class ServiceUtils {

	//删除作品
	private final static String[] URL_POST_DELETE_NOTE_WIFI = {
		"/public/index.php?r=quanThread/destroy", "POST" };

	//作品点赞
	private final static String[] URL_GET_OPUS_LIKE_WIFI = {
		"/public/index.php?r=Article/Like", "GET" };
	//作品取消赞
	private final static String[] URL_GET_OPUS_DISLIKE_WIFI = {
		"/public/index.php?r=Article/Dislike", "GET" };
	//编辑用户信息
	private final static String[] URL_GET_USER_EDIT_WIFI = {
		"/public/index.php?r=User/EditUserInfo", "GET" };
	//编辑用户标签
	private final static String[] URL_GET_TAG_LIST_WIFI = {
		"/public/index.php?r=UserTags/TagsConfigListWithUser", "GET" };
	//编辑用户风格
	private final static String[] URL_GET_STYLE_LIST_WIFI = {
		"/public/index.php?r=UserStyle/UserStyleList", "GET" };

	//提交新作品
	private final static String[] URL_CREATE_OUPS_WIFI = {
		"/public/index.php?r=article/create", "POST" };
	//框架服务获取上传地址URL的地址
	private final static String[] URL_GET_FRAMEWORK_UPLOAD_URL_WIFI = {
		"/public/index.php?r=common/getuploadurls", "GET" };

	//获取获取一允作用的上传TOKEN信息
	private final static String[] URL_GET_ALIYUN_TOKEN = {
		"/public/index.php?r=Common/AliyunOSSToken", "GET" };

	//发送一允作息的状态返回给服务器
	private final static String[] URL_ALIYUN_UPLOAD_STATIS = {
		"/public/index.php?r=common/AliyunUploadStatus", "GET" };

	//获取作品的标签列表
	private final static String[] URL_GET_OPUS_TAGS_LIST_WIFI = {
		"/public/index.php?r=article/tags", "GET" };

	//获取关注列表详情
	private final static String[] URL_GET_FRIEND_CARE_LIST_WIFI = {
		"/public/index.php?r=Friend/GetFriendList", "GET" };

	//取消关注
	private final static String[] URL_DELETE_FOLLOW_WIFI = {
		"/public/index.php?r=Friend/UnFollow", "GET" };
	/**
	 * @param paramsJson
	 * @return 删除作品返回
	 */
	public static CircleInfo.YONSuccessInfo deleteNote(JSONObject paramsJson) {
		// Each URL constant holds the path at index 0 and the HTTP method at index 1.
		String result = getServiceJSON(URL_POST_DELETE_NOTE_WIFI[0],
				paramsJson, URL_POST_DELETE_NOTE_WIFI[1]);
		Log.i("circletag", "deleteNoteInfo-------->" + result);
		return decodeYonResultInfo(result);
	}

	/**
	 * 作品点赞
	 * @param paramsJson
	 * @return
	 */
	public static PageDataInfo.ResultMessage postLikeOpus(JSONObject paramsJson) {
		String strData = getServiceJSON(URL_GET_OPUS_LIKE_WIFI[0],
				paramsJson, URL_GET_OPUS_LIKE_WIFI[1]);
		Log.i("abc","zan result-->"+strData);
		return decodeLikeAndDislikeResult(strData);
	}

	/**
	 * Returns null for empty input, a non-200 envelope, missing or empty "data", or unparseable
	 * JSON. Otherwise returns a message holding status code, status msg and "result".
	 */
	public static PageDataInfo.ResultMessage decodeLikeAndDislikeResult(String strData) {
		PageDataInfo.ResultMessage resMsg = null;
		if (strData != null && !TextUtils.isEmpty(strData)) {
			try {
				JSONObject object = new JSONObject(strData);
				// The outer "code" is the envelope status; only 200 continues. The inner
				// "status.code" is handed to the caller separately and is not checked here.
				if (object.has("code") && object.getInt("code") == 200) {
					if (!object.has("data")) {
						return null;
					}
					// getString returns a nested object as its JSON text, which JSONQuery then
					// parses again. Dotted paths like "status.code" reach into that text.
					strData = object.getString("data");
					if (!TextUtils.isEmpty(strData)) {
						resMsg = new PageDataInfo.ResultMessage();
						JSONQuery json = new JSONQuery(strData);
						// JSONQuery resolves dotted paths inside the "data" object.
						resMsg.code = json.getInt("status.code");
						resMsg.msg = json.getString("status.msg");
						resMsg.text1 = json.getString("result");
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return resMsg;
	}

	/**
	 * 作品取消点赞
	 * @param paramsJson
	 * @return
	 */
	public static PageDataInfo.ResultMessage postDisLikeOpus(JSONObject paramsJson) {
		String strData = getServiceJSON(URL_GET_OPUS_DISLIKE_WIFI[0], paramsJson,URL_GET_OPUS_DISLIKE_WIFI[1]);
		return decodeLikeAndDislikeResult(strData);
	}


	/**
	 * 编辑用户
	 *
	 * @param paramsJson
	 * @return
	 */
	public static PageDataInfo.ResultMessage reqEditUserInfo(JSONObject paramsJson) {
		String strData = getServiceJSON(URL_GET_USER_EDIT_WIFI[0],paramsJson, URL_GET_USER_EDIT_WIFI[1]);
		return decodeEditUserResultData(strData);
	}

	/**
	 * Returns null unless the envelope code is 200 and data.status is present and non-empty. Once
	 * "status" is present, a message is returned even if it lacks "code" or "msg".
	 */
	private static PageDataInfo.ResultMessage decodeEditUserResultData(String strData) {
		PageDataInfo.ResultMessage resultMsg = null;
		if (strData != null && !TextUtils.isEmpty(strData)) {
			try {
				JSONObject object = new JSONObject(strData);
				if (object.has("code") && object.getInt("code") == 200) {
					if (!object.has("data")) {
						return resultMsg;
					}
					strData = object.getString("data");
					// "data" may be absent, empty or "null"-less text. Each of these returns null
					// before any message is built.
					if (TextUtils.isEmpty(strData)) {
						return resultMsg;
					}
					JSONObject obj = new JSONObject(strData);
					strData = "";

					if (obj.has("status")) {
						strData = obj.getString("status");
					}
					if (TextUtils.isEmpty(strData)) {
						return resultMsg;
					}
					resultMsg = new PageDataInfo.ResultMessage();

					JSONObject data = new JSONObject(strData);
					if (data.has("code")) {
						resultMsg.code = data.getInt("code");
					}

					if (data.has("msg")) {
						resultMsg.msg = data.getString("msg");
					}

					if (data.has("dynamic")) {
						// When "dynamic" is present, "attach" and "uri_of_auth_deny" must also be
						// present. Otherwise a JSONException is caught and the message is returned
						// with only code and msg filled.
						resultMsg.attach = data.getJSONObject("dynamic").getJSONObject("attach").getString("uri_of_auth_deny");
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return resultMsg;
	}
    /**
     * 获取标签列表
     *
     * @param paramsJson
     * @return
     */
    public static PageDataInfo.TagList getTagList(JSONObject paramsJson) {
        String strData = getServiceJSON(URL_GET_TAG_LIST_WIFI[0],paramsJson, URL_GET_TAG_LIST_WIFI[1]);
        return decodeTagListRes(strData);
    }

	/**
	 * Any non-empty input yields a TagList with an empty list, even for a non-200 envelope or
	 * missing "result". A JSONException discards everything already parsed and returns null.
	 */
	private static PageDataInfo.TagList decodeTagListRes(String strData) {
		PageDataInfo.TagList tagInfo = null;
		if (strData != null && !TextUtils.isEmpty(strData)) {
			tagInfo = new PageDataInfo.TagList();
			tagInfo.mLikeTagList = new ArrayList<PageDataInfo.UserTag>();
			try {
				JSONObject object = new JSONObject(strData);
				if (object.has("code") && object.getInt("code") == 200) {
					if (!object.has("data")) {
						return tagInfo;
					}
					strData = object.getString("data");
					if (TextUtils.isEmpty(strData)) {
						return tagInfo;
					}
					JSONObject obj = new JSONObject(strData);
					strData = "";
					if (obj.has("result")) {
						strData = obj.getString("result");
					}
					if (TextUtils.isEmpty(strData)) {
						return tagInfo;
					}
					JSONArray arr = new JSONArray(strData);
					JSONObject item = null;
					PageDataInfo.UserTag info = null;

					for (int i = 0; i < arr.length(); i++) {
						// Every element of "result" must be a JSON object. Any other element fails
						// the cast, and that error is not a JSONException.
						item = (JSONObject) arr.opt(i);
						info = new PageDataInfo.UserTag();
						if (item.has("utag_id")) {
							info.tagId = item.getString("utag_id");
							Log.i("abc","utag_id:"+item.getString("utag_id"));
						}
						if (item.has("name")) {
							info.tagName = item.getString("name");
						}
						if (item.has("img")) {
							info.tagimg = item.getString("img");
						}
						if (item.has("private")) {
							info.isPrivate = item.getString("private");
						}
						// secondTags stays null when "items" is absent or empty, so callers must
						// tell null apart from an empty list.
						if (item.has("items")) {
							// strData is reused here, so its earlier value is gone after the first
							// tag with "items".
							strData = item.getString("items");
							if (!TextUtils.isEmpty(strData)) {
								info.secondTags = new ArrayList<PageDataInfo.UserTag>();
								JSONArray arr2 = new JSONArray(strData);
								PageDataInfo.UserTag subTag = null;
								JSONObject subItem = null;

								for (int j = 0; j < arr2.length(); j++) {
									subItem = (JSONObject) arr2.opt(j);

									subTag = new PageDataInfo.UserTag();
									if (subItem.has("utag_id")) {
										subTag.tagId = subItem.getString("utag_id");
									}
									if (subItem.has("name")) {
										subTag.tagName = subItem.getString("name");
									}
									if (subItem.has("img")) {
										subTag.tagimg = subItem.getString("img");
									}
									if (subItem.has("private")) {
										subTag.isPrivate = subItem.getString("private");
									}
									info.secondTags.add(subTag);
								}
							}
						}
						tagInfo.mLikeTagList.add(info);
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
				return null;
			}
		}
		return tagInfo;
	}

    /**
     * 获取风格列表
     *
     * @return
     */
    public static PageDataInfo.StyleList getStyleList() {
        // This endpoint takes no parameters, so an empty JSON object is sent.
        JSONObject paramsJson = new JSONObject();
        String strData = getServiceJSON(URL_GET_STYLE_LIST_WIFI[0],paramsJson, URL_GET_STYLE_LIST_WIFI[1]);
        return decodeStyleListRes(strData);
    }


    /**
     * 提交新作品
     *
     * @param paramsJson
     *            提交的数据
     * @return 作品数据
     */
    public static PageDataInfo.ResultMessage submitNewOpus(JSONObject paramsJson) {
        String strData = getServiceJSON(URL_CREATE_OUPS_WIFI[0], paramsJson,
                URL_CREATE_OUPS_WIFI[1]);
        PLog.out("lgh", "paramsJson:"+paramsJson+"    submitNewOpus result-->"+strData);
        return decodeNuwOpusRes(strData);
    }

    /**
     * Same envelope rules as decodeLikeAndDislikeResult. text1 takes the dialog back-button text
     * from status.dynamic.attach rather than a top-level "result".
     */
    private static PageDataInfo.ResultMessage decodeNuwOpusRes(String strData) {
        PageDataInfo.ResultMessage resMsg = null;
        if (strData != null && !TextUtils.isEmpty(strData)) {
            try {
                JSONObject object = new JSONObject(strData);
                if (object.has("code") && object.getInt("code") == 200) {
                    if (!object.has("data")) {
                        return null;
                    }
                    strData = object.getString("data");
                    if (!TextUtils.isEmpty(strData)) {
                        JSONQuery json = new JSONQuery(strData);
                        resMsg = new PageDataInfo.ResultMessage();
                        resMsg.code = json.getInt("status.code");
                        resMsg.msg = json.getString("status.msg");
                        resMsg.text1 = json.getString("status.dynamic.attach.thapp_S2C_dialog.back_button_text");
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return resMsg;
    }

    /**
     * 获取云框架图片、语音文件上传的地址
     * @param paramsJson
     * @return
     */
    @Deprecated
    public static PageDataInfo.FrameWorkUploadUrls getFrameWorkUploadUrls(JSONObject paramsJson) {
        // A non-empty response yields an object even when the code is not 200. Only a 200 response
        // without "data" returns null.
        PageDataInfo.FrameWorkUploadUrls fwUpUrls = null;
        String result = getServiceJSON(URL_GET_FRAMEWORK_UPLOAD_URL_WIFI[0],paramsJson, URL_GET_FRAMEWORK_UPLOAD_URL_WIFI[1]);
        if (!TextUtils.isEmpty(result)) {
            fwUpUrls = new PageDataInfo.FrameWorkUploadUrls();
            try {
                JSONObject object = new JSONObject(result);
                if (object.has("code") && object.getInt("code") == 200) {
                    if (!object.has("data")) {
                        return null;
                    }
                    String strData = object.getString("data");
                    if (!TextUtils.isEmpty(strData)) {
                        JSONObject strObj = new JSONObject(strData);
                        if (strObj.has("status")) {
                            JSONObject upObj = strObj.getJSONObject("status");
                            if (upObj.has("msg")) {
                                fwUpUrls.msg = upObj.getString("msg");
                            }
                            if (upObj.has("code")) {
                                fwUpUrls.code = upObj.getInt("code");
                            }
                        }

                        if (strObj.has("result")) {
                            JSONObject upObj = strObj.getJSONObject("result");
                            if (upObj.has("upload_file_url")) {
                                fwUpUrls.upload_file_url = upObj.getString("upload_file_url");
                            }
                            if (upObj.has("upload_image_url")) {
                                fwUpUrls.upload_image_url = upObj.getString("upload_image_url");
                            }
                            if (upObj.has("upload_user_icon_url")) {
                                fwUpUrls.upload_user_icon_url = upObj.getString("upload_user_icon_url");
                            }
                            if (upObj.has("upload_user_icon_url_wifi")) {
                                fwUpUrls.upload_user_icon_url_wifi = upObj.getString("upload_user_icon_url_wifi");
                            }
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return fwUpUrls;
    }


    /**
     * 框架服务上传用户的图标
     *
     * @param strData
     * @return
     */
    public static PageDataInfo.UploadAvatar decodeUpIconResultMessage(String strData) {
        // Empty input returns null. Any other input returns an UploadAvatar, which may be empty
        // when the envelope is not 200 or "data" is missing or empty.
        PageDataInfo.UploadAvatar uploadAvatar = null;
        if (!TextUtils.isEmpty(strData)) {
            uploadAvatar = new PageDataInfo.UploadAvatar();
            try {
                JSONObject object = new JSONObject(strData);
                if (object.has("code") && object.getInt("code") == 200) {
                    if (!object.has("data")) {
                        return uploadAvatar;
                    }
                    strData = object.getString("data");
                    if (!TextUtils.isEmpty(strData)) {
                        JSONObject obj = new JSONObject(strData);

                        if (obj.has("ret_msg")) {
                            uploadAvatar.msg = obj.getString("ret_msg");
                        }
                        if (obj.has("ret_code")) {
                            uploadAvatar.code = obj.getInt("ret_code");
                        }

                        if (obj.has("ret_data")) {
                            JSONObject dataObj = obj.getJSONObject("ret_data");
                            if (dataObj != null && dataObj.has("user_id")) {
                                // "user_id" must be numeric or numeric text, or getInt throws and
                                // the remaining fields stay unset.
                                uploadAvatar.userId = dataObj.getInt("user_id");
                            }
                            if (dataObj != null && dataObj.has("user_icon")) {
                                uploadAvatar.userIconUrl = dataObj
                                        .getString("user_icon");
                            }
                        }
                    }
                }
            } catch (JSONException e) {
            }
        }
        return uploadAvatar;
    }

    /**
     * 睿信服务上传用户的图标（以睿信服务为基础进行封装的）
     *
     * @param strData
     * @return
     */
    public static PageDataInfo.UploadAvatar decodeUpIconResultMessageVerRuixin(String strData) {
        // This response has no "code"/"data" envelope: "code" and "message" are read from the top
        // level.
        PageDataInfo.UploadAvatar uploadAvatar = null;
        if (!TextUtils.isEmpty(strData)) {
            uploadAvatar = new PageDataInfo.UploadAvatar();
            JSONQuery json = new JSONQuery(strData);

            uploadAvatar.code = json.getInt("code");
            uploadAvatar.msg = json.getString("message");
        }
        return uploadAvatar;
    }

    // Returns the stored IM token, refreshing it first when it expires within an hour
    private static String getIMTokenUsable( ){
        String imToken = "";
        try {
           JSONObject object=new JSONObject(Configure.getImTokenAll());
            if(object!=null){
				long expireTimestamp=object.has("expire")? Long.valueOf(object.getString("expire")):0L;
				if(expireTimestamp-System.currentTimeMillis()/1000L<3600){
					PageDataInfo.IMTokenInfo info= ServiceUtils.getIMTokenInfo(new JSONObject());
					if(info!=null){
						Configure.setImTokenAll(info.tokenAll);
					}
				}
                imToken=Configure.getImTokenAll();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return imToken;
    }
    /**
     * 发送一允作息的状态返回给服务器
     *
     * @param params
     */
    public static void sendAliyunUploadState(JSONObject params) {
        String result = getServiceJSON(URL_ALIYUN_UPLOAD_STATIS[0],params, URL_ALIYUN_UPLOAD_STATIS[1]);
       Log.v("aliyunStatis","aliyunStatis--->"+result);
    }

    /**
     * 一允作用获取上传使用的Token信息
     * @param paramsJson
     * @return
     */
    public static PageDataInfo.AliyunInfo getAliyunInfo(JSONObject paramsJson) {
        PageDataInfo.AliyunInfo aliyunInfo = null;
        String result = getServiceJSON(URL_GET_ALIYUN_TOKEN[0],paramsJson, URL_GET_ALIYUN_TOKEN[1]);
        if (!TextUtils.isEmpty(result)) {
            // The AliyunInfo constructor takes the raw response, and its "result" field is parsed
            // below. An empty "result" returns null, not an empty info.
            aliyunInfo = new PageDataInfo.AliyunInfo(result);
            try {
                if(TextUtils.isEmpty(aliyunInfo.result)){
                    return null;
                }
                JSONObject objResult = new JSONObject(aliyunInfo.result);
                if (objResult.has("access_key_id")) {
                    aliyunInfo.access_key_id = objResult.getString("access_key_id");
                }
                if (objResult.has("access_key_secret")) {
                    aliyunInfo.access_key_secret = objResult.getString("access_key_secret");
                }
                if (objResult.has("security_token")) {
                    aliyunInfo.security_token = objResult.getString("security_token");
                }
                if (objResult.has("expire_in")) {
                    aliyunInfo.expire_in = objResult.getString("expire_in");
                }
                if (objResult.has("bucket_name")) {
                    aliyunInfo.bucket_name = objResult.getString("bucket_name");
                }
                if (objResult.has("file_name")) {
                    aliyunInfo.file_name = objResult.getString("file_name");
                }

                if (objResult.has("endpoint")) {
                    aliyunInfo.endpoint = objResult.getString("endpoint");
                }

                if (objResult.has("img_endpoint")) {
                    aliyunInfo.img_endpoint = objResult.getString("img_endpoint");
                }
                if (objResult.has("file_url")) {
                    aliyunInfo.file_url = objResult.getString("file_url");
                }
                if (objResult.has("file_url_thumbnail")) {
                    aliyunInfo.file_url_thumbnail = objResult.getString("file_url_thumbnail");
                }
                if (objResult.has("file_url_thumbnail_640")) {
                    aliyunInfo.file_url_thumbnail_640 = objResult.getString("file_url_thumbnail_640");
                }

                if (objResult.has("file_base_name_arr")) {
                    JSONArray array_base = objResult.getJSONArray("file_base_name_arr");
                    int arrSize = array_base.length();

                    for (int i = 0; i < arrSize; i++) {
                        String fileName = array_base.optString(i);
                        // Reading stops at the first empty or null entry, so ["a", "", "c"] keeps
                        // only "a" and drops "c".
                        if(TextUtils.isEmpty(fileName)){
                            break;
                        }
                        aliyunInfo.file_base_name_arr.add(fileName);
                    }
                }

                if (objResult.has("file_base_name_url_arr")) {
                    JSONArray array_base = objResult.getJSONArray("file_base_name_url_arr");
                    int arrSize = array_base.length();

                    for (int i = 0; i < arrSize; i++) {
                        String fileName = array_base.optString(i);
                        // Reading stops at the first empty or null entry, so ["u1", "", "u3"]
                        // yields only "u1".
                        if(TextUtils.isEmpty(fileName)){
                            break;
                        }
                        aliyunInfo.file_base_name_url_arr.add(fileName);
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return aliyunInfo;
    }

    /**
     * 作品作品上传使用
     * @param result
     * @return
     */
    @Deprecated
    public static PageDataInfo.UploadFile decodeUpPortfolioMessageV2(String result) {
        // Reads the flat upload-service response directly, with no 200 envelope check.
        PageDataInfo.UploadFile msg = null;
        if (!TextUtils.isEmpty(result)) {
            msg = new PageDataInfo.UploadFile();
            try {
                JSONObject object = new JSONObject(result);
                if (object.has("code")) {
                    msg.code = object.getInt("code");
                }

                if (object.has("message")) {
                    msg.msg = object.getString("message");
                }

                if (object.has("url")) {
                    JSONArray imgArr = object.getJSONArray("url");
                    // Only the first URL of each array is kept. An empty array gives "" through
                    // optString.
                    msg.portfolioUrl = imgArr.optString(0);
                }

                if (object.has("url_nocdn")) {
                    JSONArray imgArr = object.getJSONArray("url_nocdn");
                    msg.coverImgUrl = imgArr.optString(0);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return msg;
    }

    /**
     * 获取兴趣的标签
     * @param paramsJson
     * @return
     */
    public static ArrayList<PageDataInfo.InterestTagInfo> getOpusTagsList(JSONObject paramsJson) {
        String strData = getServiceJSON(URL_GET_OPUS_TAGS_LIST_WIFI[0],paramsJson, URL_GET_OPUS_TAGS_LIST_WIFI[1]);
        return decodeOpusTagsDatas(strData);
    }

    public static ArrayList<PageDataInfo.InterestTagInfo> decodeOpusTagsDatas(String strData) {
        // Returns null for empty input, missing or empty "data", or missing or empty "result". A
        // JSONException still returns the list built so far.
        ArrayList<PageDataInfo.InterestTagInfo> arrSubTags = null;
        String tempStr = "";
        if (!TextUtils.isEmpty(strData)) {
            try {
                JSONObject object = new JSONObject(strData);
                if (object.has("data") && !TextUtils.isEmpty(object.getString("data"))) {
                    // No "code" check here. "data" must be a JSON object rather than an encoded
                    // string, because getJSONObject throws otherwise and the method returns null.
                    JSONObject objData = object.getJSONObject("data");
                    if (!objData.has("result") || TextUtils.isEmpty(objData.getString("result"))) {
                        return arrSubTags;
                    }
                    // The list is created only once "result" has text, so an absent result gives
                    // null rather than an empty list.
                    arrSubTags = new ArrayList<PageDataInfo.InterestTagInfo>();
                    JSONArray arrTagInfos = new JSONArray(objData.getString("result"));
                    JSONObject subObj = null;
                    PageDataInfo.InterestTagInfo tagInfo = null;
                    int tagCnt = arrTagInfos.length();
                    for (int i = 0; i < tagCnt; i++) {
                        subObj = (JSONObject) arrTagInfos.opt(i);
                        tagInfo = new PageDataInfo.InterestTagInfo();
                        // Each tag is added before its fields are read. If parsing fails part way,
                        // the list returned by the catch path can end with a half-filled entry.
                        arrSubTags.add(tagInfo);
                        // An empty "atag_id" or "name" leaves that field unset rather than storing
                        // an empty string. tempStr only carries the value from the condition into
                        // the assignment.
                        if (subObj.has("atag_id") && !TextUtils.isEmpty(tempStr = subObj.getString("atag_id"))) {
                            tagInfo.tagId = tempStr;
                        }
                        if (subObj.has("name") && !TextUtils.isEmpty(tempStr = subObj.getString("name"))) {
                            tagInfo.tagName = tempStr;
                        }
                        if (subObj.has("img_url")) {
                            tagInfo.bgIcon = subObj.getString("img_url");
                        }
                        if (subObj.has("logo")) {
                            tagInfo.preIcon = subObj.getString("logo");
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return arrSubTags;
    }


    /**
     * 获取关注列表详情
     *
     * @param paramsJson
     * @return
     */
    public static PageDataInfo.CareList getFriendCareListInfo(JSONObject paramsJson) {
        String strData = getServiceJSON(URL_GET_FRIEND_CARE_LIST_WIFI[0], paramsJson, URL_GET_FRIEND_CARE_LIST_WIFI[1]);
        return decodeFriendCareListRes(strData);
    }

    /**
     * Returns null for empty input or any JSONException. A non-200 envelope or missing "result"
     * gives a CareList whose mCareList stays null.
     */
    private static PageDataInfo.CareList decodeFriendCareListRes(String strData) {
        PageDataInfo.CareList requestCareInfos = null;
        if (!TextUtils.isEmpty(strData)) {
            requestCareInfos = new PageDataInfo.CareList();
            try {
                JSONObject object = new JSONObject(strData);
                if (object.has("code") && object.getInt("code") == 200) {
                    if (!object.has("data")) {
                        return requestCareInfos;
                    }
                    strData = object.getString("data");
                    if (!TextUtils.isEmpty(strData)) {
                        JSONObject obj = new JSONObject(strData);
                        strData = "";

                        if (obj.has("result")) {
                            strData = obj.getString("result");
                        }
                        if (!TextUtils.isEmpty(strData)) {
                            JSONArray careInfos = new JSONArray(strData);
                            JSONObject jsonObject = null;
                            // The list is created only once "result" holds text, so an empty
                            // "result" leaves mCareList null rather than empty.
                            requestCareInfos.mCareList = new ArrayList<PageDataInfo.FriendInfo>();
                            for (int i = 0; i < careInfos.length(); i++) {
                                // Every element must be a JSON object. A non-object element fails
                                // the cast outside the JSONException handler.
                                jsonObject = (JSONObject) careInfos.opt(i);
                                PageDataInfo.FriendInfo info = new PageDataInfo.FriendInfo();
                                if (jsonObject.has("user_id")) {
                                    info.userId = jsonObject.getString("user_id");
                                }
                                if (jsonObject.has("avatar")) {
                                    info.userIcon = jsonObject.getString("avatar");
                                }
                                if (jsonObject.has("nickname")) {
                                    info.nickname = jsonObject.getString("nickname");
                                }
                                if (jsonObject.has("signature")) {
                                    info.signature = jsonObject.getString("signature");
                                }
                                if (jsonObject.has("sex")) {
                                    info.userSex = jsonObject.getString("sex");
                                }
                                if (jsonObject.has("user_level")) {
                                    // "user_level" must be numeric or numeric text, or getInt
                                    // throws and the whole list is dropped.
                                    info.userLv = jsonObject.getInt("user_level");
                                }
                                if (jsonObject.has("follow_state")) {
                                    info.state = jsonObject.getString("follow_state");
                                }
                                // obj and strData are reused for the nested "ui" object. Only its
                                // "text" field is read.
                                if (jsonObject.has("ui")) {
                                    strData = jsonObject.getString("ui");
                                    if (!TextUtils.isEmpty(strData)) {
                                        obj = new JSONObject(strData);
                                        if (obj.has("text")) {
                                            info.text = obj.getString("text");
                                        }
                                    }
                                }
                                requestCareInfos.mCareList.add(info);
                            }
                        }

                    }

                }

            } catch (JSONException e) {
                e.printStackTrace();
                return null;
            }
        }
        return requestCareInfos;
    }

    /**
     * 取消关注
     * @param paramsJson
     * @return
     */
    public static PageDataInfo.ResultMessage toCancelCare(JSONObject paramsJson) {
        String strData = getServiceJSON(URL_DELETE_FOLLOW_WIFI[0],paramsJson, URL_DELETE_FOLLOW_WIFI[1]);
        return decodeAddCareRes(strData);
    }

    private static boolean decodeCancelCareRes(String strData) {
        if (strData != null && !TextUtils.isEmpty(strData)) {
            try {
                JSONObject object = new JSONObject(strData);
                if (object.has("code") && object.getInt("code") == 200) {
                    if (!object.has("data")) {
                        return false;
                    }
                    strData = object.getString("data");
                    if (!TextUtils.isEmpty(strData)) {
                        JSONObject obj = new JSONObject(strData);
                        if (obj.has("result") && obj.getString("result").equals("1")) {
                            return true;
                        }
                    }

                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return false;
    }

}
