package com.velrivex.common.serverapi;

import android.text.TextUtils;
import android.util.Log;
import com.velrivex.common.meetpage.foodieData;
import com.velrivex.utils.JSONQuery;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ServiceUtils {

	/**
	 * Each endpoint is a pair: [0] is the request path and [1] the HTTP method, passed in that
	 * order to getServiceJSON.
	 */
	private static final String[] URL_DELETE_POST_WIFI = {
            "/public/index.php?r=quanThread/destroy", "POST" };
	
	private static final String[] URL_CREATE_REPLY_POST_WIFI = {
            "/public/index.php?r=quanThread/createPost", "POST" };
	
	private static final String[] URL_TO_VISIT_USER_WIFI = {
		"/public/index.php?r=UserVisitor/VisitorAct", "GET" };
	
	private static final String[] URL_GET_VISIT_SUM_WIFI = {
		"/public/index.php?r=UserVisitor/VisitStat", "GET" };
	
	private static final String[] URL_GET_VISITOR_LIST_WIFI = {
		"/public/index.php?r=UserVisitor/VisitsDetail", "GET" };
	
	private static final String[] URL_GET_USER_TAG_LIST_WIFI = {
		"/public/index.php?r=User/GetUserTags", "GET" };
	
	//发表回复圈圈
	private static final String[] URL_CREATE_CIRCLE_REPLY_WIFI = {
		"/public/index.php?r=quanThread/createReply", "POST" };
	
	/**
	 * This one is sent as GET, unlike the other reply actions.
	 */
	private static final String[] URL_DELETE_CIRCLE_REPLY_WIFI = {
		"/public/index.php?r=quanThread/stopPost", "GET" };
	
	private static final String[] URL_LIKE_CIRCLE_REPLY_WIFI = {
		"/public/index.php?r=quanThread/incrPostLike", "POST" };
	
	//取消点赞
	private static final String[] URL_DISLIKE_CIRCLE_REPLY_WIFI = {
		"/public/index.php?r=quanThread/decrPostLike", "POST" };
	
	private static final String[] URL_POST_LOCATION_WIFI = {
        "/public/index.php?r=Lbs/SubmitUserLocation", "POST" };
	
	private static final String[] URL_GET_TAG_INFO_LIST_WIFI = {
		"/public/index.php?r=UserTags/GetTagInfo", "GET" };
	
	//获取附近用户
	private static final String[] URL_GET_USER_LOCATION_LIST_WIFI = {
		"/public/index.php?r=Lbs/NearUser", "GET" };
	//圈圈创建回复主贴
	public static  PageDataInfo.CreatePost decodeCreatePostResult(String json){
		// Returns null for empty input or for a 200 envelope with no "data". Any other envelope
		// code, or a missing code, yields an empty CreatePost. Parse errors are caught, and
		// whatever was filled so far is returned.
		PageDataInfo.CreatePost result = null;
		if(!TextUtils.isEmpty(json)){
			result = new PageDataInfo.CreatePost();
			try {
				JSONObject info = new JSONObject(json);
				if(info.has("code")){
					int code = info.getInt("code");
					if(code == 200){
						if(info.has("data")){
							// On Android, getString renders a nested object as its JSON text, so
							// reparsing it here works whether the server sends "data" as an object
							// or as an encoded string. The same pattern is used for data, status
							// and result throughout.
							String data = info.getString("data");
							if(!TextUtils.isEmpty(data)){
								JSONObject jsonData = new JSONObject(data);
								if(jsonData.has("status")){
									JSONObject status = jsonData.getJSONObject("status");
									if(status.has("msg")){
										result.msg = status.getString("msg");
									}
									if(status.has("code")){
										result.code = status.getInt("code");
									}
								}
								if(jsonData.has("result")){
									JSONObject resultData = jsonData.getJSONObject("result");
									if(resultData.has("thread_id")){
										result.thread_id = resultData.getString("thread_id");
									}
								}
							}
						}else{
							return null;
						}
					}
				}
			} catch (Exception e) {

				e.printStackTrace();
			}
		}
		return result;
	}	
	//删除圈圈发的帖子
	public static PageDataInfo.ResultMessage postDeletePost(JSONObject postData){
    	// Decoded by decodeResultMessage, the same decoder used by postCreateReplyPost and
    	// postLocationService.
    	String reponse = ServiceUtils.getServiceJSON(URL_DELETE_POST_WIFI[0], postData, URL_DELETE_POST_WIFI[1]);
        PageDataInfo.ResultMessage resultMsg = decodeResultMessage(reponse);
        return resultMsg;
    }
	
	//发表回复主贴
		public static PageDataInfo.ResultMessage postCreateReplyPost(JSONObject postData){
	    	String reponse = ServiceUtils.getServiceJSON(URL_CREATE_REPLY_POST_WIFI[0], postData, URL_CREATE_REPLY_POST_WIFI[1]);
	        PageDataInfo.ResultMessage resultMsg = decodeResultMessage(reponse);
	        return resultMsg;
	    }
		
		/**
		 * Returns true only when the envelope is 200 and data.result is true. Empty responses and
		 * JSONExceptions give false.
		 */
		public static boolean toVisitUser(JSONObject postData){
			String result = ServiceUtils.getServiceJSON(URL_TO_VISIT_USER_WIFI[0], postData, URL_TO_VISIT_USER_WIFI[1]);
			return decodeToVisitUserRes(result);
		}
		
		private static boolean decodeToVisitUserRes(String result){
			boolean toUser = false;
			if(result != null && !TextUtils.isEmpty(result)){
				try {
					JSONObject jsonResult = new JSONObject(result);
					if(jsonResult.has("code")){
						if(jsonResult.getInt("code") == 200){
							if(jsonResult.has("data")){
								String strData = jsonResult.getString("data");
								if(!TextUtils.isEmpty(strData)){
									JSONObject data = new JSONObject(jsonResult.getString("data"));
									if(data.has("result")){
										String res = data.getString("result");
										// getString also renders a JSON boolean as "true", so
										// either a boolean or the string "true" counts as success.
										// Everything else, including an error envelope, yields
										// false.
										if(res.equals("true")){
											toUser = true;
										}
									}
								}
							}
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			return toUser;
		}
		
		public static PageDataInfo.VisitSum getVisitSumStatistic(JSONObject postData){
			String result = ServiceUtils.getServiceJSON(URL_GET_VISIT_SUM_WIFI[0], postData, URL_GET_VISIT_SUM_WIFI[1]);
			return decodeGetVisitSumStatisticRes(result);
		}
		
		private static PageDataInfo.VisitSum decodeGetVisitSumStatisticRes(String result){
			// Null for empty input, a missing or non-200 code, missing or empty data, or a
			// JSONException. A VisitSum is built only once data parses.
			PageDataInfo.VisitSum info = null;
			if(result != null && !TextUtils.isEmpty(result)){
				try {
					JSONObject jsonResult = new JSONObject(result);
					if(jsonResult.has("code")){
						if(jsonResult.getInt("code") == 200){
							if(jsonResult.has("data")){
								String strData = jsonResult.getString("data");
								if(!TextUtils.isEmpty(strData)){
									JSONObject data = new JSONObject(jsonResult.getString("data"));
									JSONQuery query = new JSONQuery(data);
									info = new PageDataInfo.VisitSum();
									info.code = query.getInt("status.code");
									info.msg = query.getString("status.msg");
									info.today = query.getString("result.today");
									info.all = query.getString("result.all");
								}
							}
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
					return null;
				}
			}
			return info;
		}
		
		public static List<PageDataInfo.VisitorList> getVisitorList(JSONObject postData){
			String result = ServiceUtils.getServiceJSON(URL_GET_VISITOR_LIST_WIFI[0], postData, URL_GET_VISITOR_LIST_WIFI[1]);
			return decodeGetVisitorListRes(result);
		}
		
		/**
		 * 解析按日期分组的访客列表
		 * @param result
		 * @return 
		 */
		private static List<PageDataInfo.VisitorList> decodeGetVisitorListRes(String result){
			List<PageDataInfo.VisitorList> dataList = null;
			if(result != null && !TextUtils.isEmpty(result)){
				dataList = new ArrayList<PageDataInfo.VisitorList>();
				try {
					JSONObject jsonResult = new JSONObject(result);
					if(jsonResult.has("code")){
						if(jsonResult.getInt("code") == 200){
							if(jsonResult.has("data")){
								String strData = jsonResult.getString("data");
								if(!TextUtils.isEmpty(strData)){
									JSONObject data = new JSONObject(jsonResult.getString("data"));
									if(data.has("result")){
										String strVisList = data.getString("result");
										if(!TextUtils.isEmpty(strVisList)){
											JSONArray jsonAryVisList = new JSONArray(strVisList);
											for(int i=0;i<jsonAryVisList.length();i++){
												PageDataInfo.VisitorList visitList = new PageDataInfo.VisitorList();
												JSONObject json = (JSONObject) jsonAryVisList.opt(i);
												if(json.has("date_title")){
													visitList.dataTitle = json.getString("date_title");
												}
												if(json.has("visitor_list")){
													String strList = json.getString("visitor_list");
													if(!TextUtils.isEmpty(strList)){
														// visitList.list stays null when visitor_list is
														// absent or empty, yet the day is still added to
														// dataList.
														visitList.list = new ArrayList<PageDataInfo.VisitorInfo>();
														JSONArray jsonVisList = new JSONArray(strList);
														for(int j=0;j<jsonVisList.length();j++){
															PageDataInfo.VisitorInfo info = new PageDataInfo.VisitorInfo();
															JSONObject visInfo = (JSONObject) jsonVisList.opt(j);
															if(visInfo.has("guid")){
																info.userId = visInfo.getString("guid");
															}
															if(visInfo.has("vid")){
																info.vid = visInfo.getString("vid");
															}
															if(visInfo.has("tl")){
																info.dateStr = visInfo.getString("tl");
															}
															if(visInfo.has("nickname")){
																info.nickName = visInfo.getString("nickname");
															}
															if(visInfo.has("signature")){
																info.sign = visInfo.getString("signature");
															}
															if(visInfo.has("sex")){
																info.sex = visInfo.getString("sex");
															}
															if(visInfo.has("user_level")){
																info.userLv = visInfo.getString("user_level");
															}
															if(visInfo.has("avatar")){
																info.icon = visInfo.getString("avatar");
															}
															// Every visitor entry must carry user_idents.
															// getString throws JSONException when it is absent,
															// and the catch below returns null for the whole
															// list, including days already parsed.
															info.kol = new JSONQuery(visInfo.getString("user_idents")).getInt("kol");
															if(visInfo.has("time_str")){
																info.timeStr = visInfo.getString("time_str");
															}
															visitList.list.add(info);
														}
													}
												}
												dataList.add(visitList);
											}
										}
										
									}
								}
							}
						}else{
							// When the envelope code is missing or not 200, the caller gets an
							// empty list, not null. Null is kept for empty input and for parse
							// failures.
							return dataList;
						}
					}else{
						return dataList;
					}
				} catch (JSONException e) {
					e.printStackTrace();
					return null;
				}
			}
			return dataList;
		}
	//获取tag列表
		public static PageDataInfo.TagList getusertags(JSONObject postData){
			String result = ServiceUtils.getServiceJSON(URL_GET_USER_TAG_LIST_WIFI[0], postData, URL_GET_USER_TAG_LIST_WIFI[1]);
			// The full response body goes to the log under the tag "wxf".
			Log.i("wxf", "用户tag  result-->"+result);
			return decodeUserTagListRes(result);
		}
		
		
		private static PageDataInfo.TagList decodeUserTagListRes(String result){
			PageDataInfo.TagList tagList = null;
			if(result != null && !TextUtils.isEmpty(result)){
				// All four lists are allocated before parsing, so any non-null return, including
				// one after a failure, has non-null lists. Entries added before a failure are
				// kept.
				tagList = new PageDataInfo.TagList();
				tagList.mLikeTagList = new ArrayList<PageDataInfo.UserTag>();
				tagList.mImTagList = new ArrayList<PageDataInfo.UserTag>();
				
				tagList.mDIYImTagList = new ArrayList<PageDataInfo.UserTag>();
				tagList.mDIYLikeTagList = new ArrayList<PageDataInfo.UserTag>();
				try {
					JSONObject jsonResult = new JSONObject(result);
					if(jsonResult.has("code")){
						if(jsonResult.getInt("code") == 200){
							if(jsonResult.has("data")){
								String strData = jsonResult.getString("data");
								if(!TextUtils.isEmpty(strData)){
									JSONObject data = new JSONObject(jsonResult.getString("data"));
									if(data.has("result")){
										String strResult = data.getString("result");
										if(!TextUtils.isEmpty(strResult)){
											JSONObject jsonStrResult = new JSONObject(strResult);
											// "like" is required, unlike "im" and
											// "private_create". If it is missing, getString throws
											// and the catch returns tagList with all four lists
											// still empty.
											JSONArray jsonLikeA = new JSONArray(jsonStrResult.getString("like"));
											for(int i=0;i<jsonLikeA.length();i++){
												JSONObject jsonTag = (JSONObject) jsonLikeA.opt(i);
												PageDataInfo.UserTag tagInfo = new PageDataInfo.UserTag();
												if(jsonTag.has("id")){
													tagInfo.tagId = jsonTag.getString("id");
												}
												if(jsonTag.has("tag_name")){
													tagInfo.tagName = jsonTag.getString("tag_name");
												}
												if(jsonTag.has("tag_img")){
													tagInfo.tagimg = jsonTag.getString("tag_img");
												}
												if(jsonTag.has("type")){
													tagInfo.type = jsonTag.getString("type");
													}
												if(jsonTag.has("private")){
													tagInfo.isPrivate = jsonTag.getString("private");
													}
												tagList.mLikeTagList.add(tagInfo);
											}
											if(jsonStrResult.has("im")){
												JSONArray jsonImA = new JSONArray(jsonStrResult.getString("im"));
												for(int j=0;j<jsonImA.length();j++){
													JSONObject jsonImTag = (JSONObject) jsonImA.opt(j);
													PageDataInfo.UserTag tagInfo = new PageDataInfo.UserTag();
													if(jsonImTag.has("id")){
														tagInfo.tagId = jsonImTag.getString("id");
													}
													if(jsonImTag.has("tag_name")){
														tagInfo.tagName = jsonImTag.getString("tag_name");
													}
													if(jsonImTag.has("tag_img")){
														tagInfo.tagimg = jsonImTag.getString("tag_img");
													}
													if(jsonImTag.has("type")){
														tagInfo.type = jsonImTag.getString("type");
														}
													if(jsonImTag.has("private")){
														tagInfo.isPrivate = jsonImTag.getString("private");
														}
													tagList.mImTagList.add(tagInfo);
												}
											}
											//自定义Tag
											if(jsonStrResult.has("private_create")){
												JSONObject jsonStr = jsonStrResult.getJSONObject("private_create");
												// Inside private_create the same rule holds: "like"
												// is required and "im" is optional.
												JSONArray jsonDiyLikeA = new JSONArray(jsonStr.getString("like"));
													for(int m = 0;m<jsonDiyLikeA.length();m++){
														JSONObject jsonTag = (JSONObject) jsonDiyLikeA.opt(m);
														PageDataInfo.UserTag tagInfo = new PageDataInfo.UserTag();
														if(jsonTag.has("id")){
															tagInfo.tagId = jsonTag.getString("id");
														}
														if(jsonTag.has("tag_name")){
															tagInfo.tagName = jsonTag.getString("tag_name");
														}
														if(jsonTag.has("tag_img")){
															tagInfo.tagimg = jsonTag.getString("tag_img");
														}
														if(jsonTag.has("type")){
															tagInfo.type = jsonTag.getString("type");
															}
														if(jsonTag.has("private")){
															tagInfo.isPrivate = jsonTag.getString("private");
															}
														tagList.mDIYLikeTagList.add(tagInfo);
													}
												if(jsonStr.has("im")){
														JSONArray jsonDiyImA = new JSONArray(jsonStr.getString("im"));
														for(int n = 0;n<jsonDiyImA.length();n++){
															JSONObject jsonTag = (JSONObject) jsonDiyImA.opt(n);
															PageDataInfo.UserTag tagInfo = new PageDataInfo.UserTag();
															if(jsonTag.has("id")){
																tagInfo.tagId = jsonTag.getString("id");
															}
															if(jsonTag.has("tag_name")){
																tagInfo.tagName = jsonTag.getString("tag_name");
															}
															if(jsonTag.has("tag_img")){
																tagInfo.tagimg = jsonTag.getString("tag_img");
															}
															if(jsonTag.has("type")){
																tagInfo.type = jsonTag.getString("type");
																}
															if(jsonTag.has("private")){
																tagInfo.isPrivate = jsonTag.getString("private");
																}
															tagList.mDIYImTagList.add(tagInfo);
														}
													}
											}
											// The counts and their texts are read last. Any
											// earlier failure leaves them at their defaults, even
											// when some lists were filled.
											if(jsonStrResult.has("like_more_num_txt")){
												tagList.like_more_num_txt = jsonStrResult.getString("like_more_num_txt");
											}
											if(jsonStrResult.has("im_more_num_txt")){
												tagList.im_more_num_txt = jsonStrResult.getString("im_more_num_txt");
											}
											if(jsonStrResult.has("like_more_num")){
												tagList.like_more_num = jsonStrResult.getInt("like_more_num");
											}
											if(jsonStrResult.has("im_more_num")){
												tagList.im_more_num = jsonStrResult.getInt("im_more_num");
											}
										}
									}
								}
							}
						}else{
							return tagList;
						}
					}
				} catch (Exception e) {
					return tagList;
				}
			}
			return tagList;
		}
		
		public static PageDataInfo.ResultMessage createReply(JSONObject postData){
			String result = ServiceUtils.getServiceJSON(URL_CREATE_CIRCLE_REPLY_WIFI[0], postData, URL_CREATE_CIRCLE_REPLY_WIFI[1]);
			return decodeCreateReplyRes(result);
		}
		
		/**
		 * Shared by createReply, deleteReply, postLikeReply and postDisLikeReply. Returns null for
		 * empty input, a missing or non-200 envelope code, missing or empty data, or a
		 * JSONException. Once data parses, the result is non-null even if status is absent, with
		 * code and msg left at their defaults.
		 */
		private static PageDataInfo.ResultMessage decodeCreateReplyRes(String result){
			PageDataInfo.ResultMessage info = null;
			if(result != null && !TextUtils.isEmpty(result)){
				try {
					JSONObject jsonResult = new JSONObject(result);
					if(jsonResult.has("code")){
						if(jsonResult.getInt("code") == 200){
							if(jsonResult.has("data")){
								String strData = jsonResult.getString("data");
								if(!TextUtils.isEmpty(strData)){
									JSONObject data = new JSONObject(jsonResult.getString("data"));
									info = new PageDataInfo.ResultMessage();
									if(data.has("status")){
										String strStatus = data.getString("status");
										if(!TextUtils.isEmpty(strStatus)){
											JSONObject status = new JSONObject(strStatus);
											if(status.has("code")){
												info.code = status.getInt("code");
											}
											if(status.has("msg")){
												info.msg = status.getString("msg");
											}
										}
									}
								}
							}
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
					return null;
				}
			}
			return info;
		}
		
		public static PageDataInfo.ResultMessage deleteReply(JSONObject postData){
			// Deleting a reply is decoded with the create-reply decoder, so it follows the same
			// null and default rules.
			String result = ServiceUtils.getServiceJSON(URL_DELETE_CIRCLE_REPLY_WIFI[0], postData, URL_DELETE_CIRCLE_REPLY_WIFI[1]);
			return decodeCreateReplyRes(result);
		}
		
		public static PageDataInfo.ResultMessage postLikeReply(JSONObject postData){
			String result = ServiceUtils.getServiceJSON(URL_LIKE_CIRCLE_REPLY_WIFI[0], postData, URL_LIKE_CIRCLE_REPLY_WIFI[1]);
			return decodeCreateReplyRes(result);
		}
		
		public static PageDataInfo.ResultMessage postDisLikeReply(JSONObject postData){
			String result = ServiceUtils.getServiceJSON(URL_DISLIKE_CIRCLE_REPLY_WIFI[0], postData, URL_DISLIKE_CIRCLE_REPLY_WIFI[1]);
			return decodeCreateReplyRes(result);
		}
		
		/**
	     * 发送坐标
	     * 
	     */
	    public static PageDataInfo.ResultMessage postLocationService(JSONObject postData) {
	        String response = ServiceUtils.getServiceJSON(URL_POST_LOCATION_WIFI[0], postData,
	               URL_POST_LOCATION_WIFI[1]);
	        PageDataInfo.ResultMessage resultMsg = decodeResultMessage(response);

	        return resultMsg;
	    }
	    /**
	     * 关注部分
	     * @param postData
	     * @return
	     */
	    public static PageDataInfo.TagInfo gettaginfo(JSONObject postData){
	    	String result = ServiceUtils.getServiceJSON(URL_GET_TAG_INFO_LIST_WIFI[0], postData, URL_GET_TAG_INFO_LIST_WIFI[1]);
	    	return decodeTagInfoListRes(result);
	    }
	    /**
	     * 关注部分
	     * @param result
	     * @return
	     */
	    private static PageDataInfo.TagInfo decodeTagInfoListRes(String result){
	    	PageDataInfo.TagInfo tagInfo = null;
			if(result != null && !TextUtils.isEmpty(result)){
				tagInfo =  new PageDataInfo.TagInfo();
				try {
					JSONObject jsonResult = new JSONObject(result);
					// This decoder never looks at "code". Any non-empty input yields a non-null
					// TagInfo, and its fields stay unset when the envelope is an error or fails to
					// parse.
					if(jsonResult.has("data")){
						String strData = jsonResult.getString("data");
						if(!TextUtils.isEmpty(strData)){
							JSONObject data = new JSONObject(jsonResult.getString("data"));
							if(data.has("result")){
								String strResult = data.getString("result");
								if(!TextUtils.isEmpty(strResult)){
									JSONObject jsonStrResult = new JSONObject(strResult);
									if(jsonStrResult.has("tag_follow_num")){
										tagInfo.carenum = jsonStrResult.getString("tag_follow_num");
									}
									if(jsonStrResult.has("tag_img")){
										tagInfo.tagimg = jsonStrResult.getString("tag_img");
									}
								}
							}
						}
					}
				} catch (Exception e) {
					return tagInfo;
				}
			}
			return tagInfo;
	    }
	    
	    /**
	     * 根据坐标获取附近的用户
	     * @param postData
	     * @return
	     */
	    public static PageDataInfo.NearUserDatas getUserByLocation(JSONObject postData){
	    	String result = ServiceUtils.getServiceJSON(URL_GET_USER_LOCATION_LIST_WIFI[0], postData, URL_GET_USER_LOCATION_LIST_WIFI[1]);
	    	return docodeUserDataByLocation(result);
	    }
	    /**
	     * 根据坐标获取附近的用户
	     * @param result
	     * @return
	     */
	    private static PageDataInfo.NearUserDatas docodeUserDataByLocation(String result){
	    	// Returns null for empty input, a missing or non-200 code, missing or empty data, a
	    	// data object without "result", and any exception. A non-null result holds either user
	    	// entries or one error entry.
	    	if (!TextUtils.isEmpty(result)) {
				try {
					foodieData data;
					JSONObject jsonDate = new JSONObject(result);
					if (jsonDate.has("code")) {
						int taggetCode = jsonDate.getInt("code");
						if (taggetCode != 200) {
							return null;
						}
					} else {
						return null;
					}

					if (jsonDate.has("data")) {
						PageDataInfo.NearUserDatas nearUserData = new PageDataInfo.NearUserDatas();
						String strDataInfo = jsonDate.getString("data");
						if (TextUtils.isEmpty(strDataInfo)) {
							return null;
						}
						JSONObject followStateInfo = null;
						JSONObject dataInfo = new JSONObject(strDataInfo);
						// 是否显示 CLTShowMenuFlag
						if (dataInfo.has("status")) {
							// Status is read before "result", and CLTShowMenuFlag is stored even
							// when the status code turns out to be an error.
							JSONObject statusInfo = dataInfo
									.getJSONObject("status");
							if (statusInfo.has("dynamic")) {
								JSONObject dynamicInfo = statusInfo
										.getJSONObject("dynamic");
								if (dynamicInfo.has("attach")) {
									JSONObject dynamicAttachInfo = dynamicInfo
											.getJSONObject("attach");
									if (dynamicAttachInfo
											.has("CLTShowMenuFlag")) {
										nearUserData.CLTShowMenuFlag = dynamicAttachInfo
												.getString("CLTShowMenuFlag");
									}
								}
							}
							if (statusInfo.has("code")) {
								int statusCode = statusInfo.getInt("code");
								// A nonzero status code is reported in-band. The result holds a
								// single foodieData carrying that code and msg, and no users are
								// parsed. Entries built from "result" always have code 0, so
								// callers tell an error from a user list by checking the first
								// entry's code.
								if (statusCode != 0) {
									data = new foodieData();
									data.code = statusCode;
									// 获取错误码信息
									data.msg = statusInfo.getString("msg");
									nearUserData.datalist.add(data);
									return nearUserData;
								}
							}
						}
						if (dataInfo.has("result")) {
							JSONArray dataInfoResult = dataInfo
									.getJSONArray("result");
							int count = dataInfoResult.length();
							for (int i = 0; i < count; i++) {
								data = new foodieData();
								data.code = 0;
								// optJSONObject yields null for an element that is not an object,
								// so item.has would throw. That also ends in the catch and a null
								// result for the whole list.
								JSONObject item = dataInfoResult
										.optJSONObject(i);
								if (item.has("xy_distance")) {
									data.distance = item
											.getString("xy_distance");
								}
								if (item.has("uid")) {
									data.userId = item.getString("uid");
								}
								if (item.has("user_idents")) {
									JSONObject user_idents = item
											.getJSONObject("user_idents");
									if (user_idents.has("kol")) {
										// kol is read as an int and stored as its decimal text,
										// e.g. 1 becomes "1".
										data.kol = String.valueOf(user_idents
												.getInt("kol"));
									}
								}
								if (item.has("sex")) {
									data.sex = item.getString("sex");
								}
								if (item.has("nickname")) {
									data.username = item
											.getString("nickname");
								}
								if (item.has("signature")) {
									data.sign = item
											.getString("signature");
								}
								if (item.has("user_level")) {
									data.level = item
											.getString("user_level");
								}
								if (item.has("chat_state")) {
									data.chat_state = item
											.getString("chat_state");
								}
								// Only four states are mapped: "follow" and "both" set
								// attention_state true, "fans" and "none" set it false. Any other
								// value leaves attention_state as the object was created.
								if (item.has("follow_state")) {
									data.follow_state = item
											.getString("follow_state");
									if ("follow"
											.equals(data.follow_state)) {
										data.attention_state = true;
									}
									if ("both".equals(data.follow_state)) {
										data.attention_state = true;
									}
									if ("fans".equals(data.follow_state)) {
										data.attention_state = false;
									}
									if ("none".equals(data.follow_state)) {
										data.attention_state = false;
									}
								}
								if (item.has("ui")) {
									JSONObject itemUi = (JSONObject) item
											.get("ui");
									data.text = itemUi.getString("text");
								}
								if (item.has("img_show")) {
									JSONArray imgShow = item
											.getJSONArray("img_show");
									int countImg = imgShow.length();
									// The array length matches img_show exactly. An empty img_show
									// gives a zero-length array rather than null.
									data.imagedata = new String[countImg];
									for (int k = 0; k < countImg; k++) {
										data.imagedata[k] = imgShow
												.optString(k);
									}

								}
								// All six detail keys are required. getString throws on any
								// missing one, and the catch below turns the whole call into null
								// rather than skipping this user.
								if (item.has("follow_state_detail")) {
									// followStateInfo is shared across items but is always
									// reassigned before it is read, so one user's detail never
									// leaks into the next.
									followStateInfo = item
											.getJSONObject("follow_state_detail");
									data.follow_state_detail = new PageDataInfo.FollowDetail();
									data.follow_state_detail.state_text = followStateInfo
											.getString("state_text");
									data.follow_state_detail.destate_text = followStateInfo
											.getString("destate_text");
									data.follow_state_detail.state_seq = followStateInfo
											.getString("state_seq");
									data.follow_state_detail.state = followStateInfo
											.getString("state");
									data.follow_state_detail.destate = followStateInfo
											.getString("destate");
									data.follow_state_detail.explain = followStateInfo
											.getString("explain");
								}
								if (item.has("tags")) {
									JSONArray tags = item.getJSONArray("tags");
									JSONObject itemTagsInfo = null;
									data.tags = new ArrayList<PageDataInfo.UserTag>();
									int countTags = tags.length();
									for (int t = 0; t < countTags; t++) {
										itemTagsInfo = tags.optJSONObject(t);
										PageDataInfo.UserTag tagClass;
										tagClass = new PageDataInfo.UserTag();
										// Both id and tag_name are required for each tag. A tag
										// without either one fails the whole call.
										tagClass.tagId = itemTagsInfo.getString("id");
										tagClass.tagName = itemTagsInfo.getString("tag_name");
										data.tags.add(tagClass);
									}
								}
								nearUserData.datalist.add(data);
							}
							return nearUserData;
						}
					}
				} catch (Exception ex) {
					ex.printStackTrace();
					return null;
				}
			}
	    	return null;
	    }
	    
	    
	    

}
