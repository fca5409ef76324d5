package com.velrivex.common.serverapi;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;
import com.velrivex.common.mypage.MyInfo;
import com.velrivex.common.mypage.ReqData;
import com.velrivex.utils.Base64;
import com.velrivex.utils.JSONQuery;
import com.velrivex.utils.OKHttpManager;
import com.velrivex.utils.Utils;
import com.garnefen.circle.Configure;
import com.garnefen.circle.PLog;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds signed requests to the server, decodes list responses and keeps file caches of some of
 * them under the file names below.
 */
public class ServiceUtils {

	private static String mFriendOpusCacheName = "friendpage.json";
	private static String mHomePageHotOpusCacheName = "hotOpus.json";
	private static String mMyPageUserInfoCacheName = "myuserinfo.json";
	private static String mMyPageOpusListCacheName = "myopuslist.json";

	private static final String[] URL_GET_OPUS_WIFI = { "/public/index.php?r=article/friendsTimeline", "GET" };
	private static final String[] URL_GET_OFFICIAL_POST_LIST = { "/public/index.php?r=quanThread/threadList", "GET" };
	private static final String[] URL_GET_MY_OPUS_WIFI = { "/public/index.php?r=Article/MyTimeline", "GET" };


	/**
	 *  获取服务器返回的数据
	 * @param url
	 * @param params
	 */
	public static String getServiceJSON(String url, JSONObject params, String method, boolean isUseLoginInfo) {

		JSONObject jparams = new JSONObject();
		String ret;

		// 设置签名码
		try {

			// A missing user_id or access_token is written into the caller's own params object, so
			// the caller sees these fields after the call. Values already present are kept.
			if(isUseLoginInfo){
				//当需要登录信息，如果params中没有user_id 和token
				if(!params.has("user_id")){
					params.put("user_id", Configure.getLoginUid());
				}
				if(!params.has("access_token")){
					params.put("access_token", Configure.getLoginToken());
				}
			}
			// The signature covers params as serialized here. So user_id and access_token must be
			// added before this line, and params must not change afterwards, because the same
			// object is sent as "param".
			String encodedString = "poco_" + params.toString() + "_app";
			String md5Str = Utils.md5sum(encodedString);
			// The signature is the MD5 hex digest with its first 5 and last 8 characters dropped.
			// For a 32-character digest this keeps characters 5 to 23, which is 19 characters in
			// all.
			String signCode = md5Str.substring(5, md5Str.length() - 8);

			jparams.put("version", ProtocolParams.sVersion);
			jparams.put("os_type", "android");
			jparams.put("device", ProtocolParams.sDevice);
			jparams.put("ctime", System.currentTimeMillis());
			jparams.put("app_name", ProtocolParams.sApp_name);
			jparams.put("is_enc", 0);
			jparams.put("sign_code", signCode);
			jparams.put("imei", ProtocolParams.sIMei);
			jparams.put("come_from", ProtocolParams.sComeFrom);
			jparams.put("param", params);
		} catch (Exception e) {
			e.printStackTrace();
		}

		String req = jparams.toString();

		ArrayList<Pair<String,String>> lstParam = new ArrayList<Pair<String,String>>();
		lstParam.add(new Pair<String,String>("req",req));

		OKHttpManager httpMgr = OKHttpManager.getInstance();
		
		String fullUrl = getUrlByEnvironment(url);
		
		Log.d("接口","getServiceJSON: "+fullUrl);
		ret = httpMgr.openUrl(fullUrl, method, lstParam);

		// A null result from openUrl is returned as null without going through checkResult.
		if (ret != null){
			ret = checkResult(ret, url, method, params);
		}

		return ret;
	}
	/**
	 * Builds a signed GET link without sending it. The login fields are always added here, and
	 * device and come_from are not included.
	 */
	public static String getLink(String url, JSONObject params, String method) {

		JSONObject jparams = new JSONObject();

		// 设置签名码
		try {
			if(!params.has("user_id")){
				params.put("user_id", Configure.getLoginUid());
			}
			if(!params.has("access_token")){
				params.put("access_token", Configure.getLoginToken());
			}
			String encodedString = "poco_" + params.toString() + "_app";
			String md5Str = Utils.md5sum(encodedString);
			String signCode = md5Str.substring(5, md5Str.length() - 8);

			jparams.put("version", ProtocolParams.sVersion);
			jparams.put("os_type", "android");
			jparams.put("ctime", System.currentTimeMillis());
			jparams.put("app_name", ProtocolParams.sApp_name);
			jparams.put("is_enc", 0);
			jparams.put("imei", ProtocolParams.sIMei);
			jparams.put("sign_code", signCode);
			jparams.put("param", params);
		} catch (Exception e) {
			e.printStackTrace();
		}

		String req = jparams.toString();

		ArrayList<Pair<String,String>> lstParam = new ArrayList<Pair<String,String>>();
		lstParam.add(new Pair<String,String>("req",req));
		
		url = getUrlByEnvironment(url);
		PLog.out("request", "发送参数    url--" + url + ":" + req);
		String link = url;
		if(lstParam != null){
			if(!url.contains("?")){
				link += "?";
			}else{
				// Picks the separator for the query string. A URL without '?' gets '?', and one
				// that already has a query gets '&' unless it already ends with '&'. For example
				// "/public/index.php?r=x" becomes "/public/index.php?r=x&req=" followed by the
				// encoded request.
				if(!"&".equals(url.substring(url.length()-1))){
					link += "&";
				}
			}
			try{
				for(int i = 0; i < lstParam.size(); i++){
					Pair<String,String> p = lstParam.get(i);
					if(i != 0){
						link += "&";
					}
					// The JSON request is Base64-encoded from its default-charset bytes. If
					// encoding fails the exception is swallowed, and the link is returned ending
					// with the separator only.
					link += p.first + "=" + Base64.encode(p.second.getBytes());
				}
			}catch(Exception e){
			}
		}
		return link;
	}
	/**
	 * 获取服务器返回的数据
	 * @param context
	 * @param url
	 * @param params
	 * @param method
	 * @return
	 */
	public static String getServiceJSON(Context context, String url,JSONObject params, String method) {

		JSONObject jparams = new JSONObject();
		String ret;

		// 设置签名码
		try {
			if(!params.has("user_id")){
				params.put("user_id", Configure.getLoginUid());
			}
			if(!params.has("access_token")){
				params.put("access_token", Configure.getLoginToken());
			}
			String encodedString = "poco_" + params.toString() + "_app";
			String md5Str = Utils.md5sum(encodedString);
			String signCode = md5Str.substring(5, md5Str.length() - 8);

			jparams.put("version", ProtocolParams.sVersion);
			jparams.put("os_type", "android");
			jparams.put("ctime", System.currentTimeMillis());
			jparams.put("app_name", ProtocolParams.sApp_name);
			jparams.put("is_enc", 0);
			jparams.put("sign_code", signCode);
			jparams.put("param", params);
		} catch (Exception e) {
			e.printStackTrace();
		}

		String req = jparams.toString();

		ArrayList<Pair<String,String>> lstParam = new ArrayList<Pair<String,String>>();
		lstParam.add(new Pair<String,String>("req",req));

		OKHttpManager httpMgr = OKHttpManager.getInstance();

		String fullUrl = getUrlByEnvironment(url);
		PLog.out("request", "发送参数    url--" + fullUrl + ":" + req);
		ret = httpMgr.openUrl(fullUrl, method, lstParam);
		PLog.out("anson", "返回--url " + url + ":" + ret);
		// Logs everything after the first 3409 characters as a second entry.
		if(ret != null && ret.length() > 3409){
			PLog.out("anson", ret.substring(3409));
		}
		if (ret != null){
			ret = checkResult(ret, url, method, params);
		}

		return ret;
	}

	/**
	 * 获取官方话题列表数据
	 * @param params
	 * @return
	 */
	public static ArrayList<PageDataInfo.OpusPostInfo> getOfficialPostList(JSONObject params){
		String ret = getServiceJSON(URL_GET_OFFICIAL_POST_LIST[0], params, URL_GET_OFFICIAL_POST_LIST[1]);
		JSONQuery jsonQuery = new JSONQuery(ret);
		JSONQuery[] jsonArray = jsonQuery.getJSONQueryArray("data.result");
		ArrayList<PageDataInfo.OpusPostInfo> infos = new ArrayList<>();
		// The returned list is never null; a response without a data.result array gives an empty
		// list.
		if(jsonArray != null){
			for(int i = 0; i < jsonArray.length; i++){
				PageDataInfo.OpusPostInfo postInfo = getOpusPostInfo(jsonArray[i]);
				infos.add(postInfo);
			}
		}
		return infos;
	}

	/**
	 * 获取用户作品列表数据，查看的是自己时写入缓存
	 * @param params
	 * @return
	 */
	public static PageDataInfo.FriendsOpusListInfoV2 getMyOpusListInfo(JSONObject params){

		String ret = getServiceJSON(URL_GET_MY_OPUS_WIFI[0], params, URL_GET_MY_OPUS_WIFI[1]);

		try {
			String artUserID = params.getString("art_user_id");

			// Only the logged-in user's own list is cached. If art_user_id is missing, the
			// JSONException skips caching, but the response is still decoded and returned.
			if(ret != null && ret.length() > 0 && artUserID.equals(Configure.getLoginUid())) {
				ServiceUtils.saveJsonToFile(ret, mMyPageOpusListCacheName);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return decodeFriendOpusList(ret);
	}

	private static final String [] URL_GET_MINE_LIKE = {"/public/index.php?r=Article/MyLove", "GET"};
	public static PageDataInfo.FriendsOpusListInfoV2 getMineLikeList(JSONObject params){
		String ret = getServiceJSON(URL_GET_MINE_LIKE[0], params, URL_GET_MINE_LIKE[1]);

		return decodeMineLikeList(ret);
	}

	private static PageDataInfo.FriendsOpusListInfoV2 decodeMineLikeList(String ret) {

		PageDataInfo.FriendsOpusListInfoV2 info = new PageDataInfo.FriendsOpusListInfoV2(ret);
		JSONQuery jsonQuery = new JSONQuery(ret);
		// max_time, min_time and is_love are read from data.result, while the articles come from
		// data.result.list. The result object is always returned, but mArticleInfos is only
		// created when the list is present.
		info.max_time = jsonQuery.getString("data.result.max_time");
		info.min_time = jsonQuery.getString("data.result.min_time");
		info.is_love = jsonQuery.getBoolean("data.result.is_love");
		JSONQuery[] jsonArray = jsonQuery.getJSONQueryArray("data.result.list");
		if(jsonArray != null) {
			info.mArticleInfos = new ArrayList<>();
			for(int i = 0; i < jsonArray.length; i++){
				PageDataInfo.OpusArticleInfo articleInfo = getOpusArticleInfo(jsonArray[i]);
				info.mArticleInfos.add(articleInfo);
			}
		}

		return info;
	}

	public static MyInfo getUserInfoCache(String userid) {
		String ret = getFileJson(mMyPageUserInfoCacheName);

		// The cache file holds only the logged-in user's data, so it is returned only when userid
		// matches the current login uid. Otherwise, or when the file is empty, the result is null.
		if (ret  != null && ret.length() > 0 && !TextUtils.isEmpty(userid) && userid.equals(Configure.getLoginUid())) {
			return decodeUiMineRes(ret);
		}else {
			return null;
		}
	}

	public static PageDataInfo.FriendsOpusListInfoV2 getMyOpusListInfoCache(String userID) {

		String ret = getFileJson(mMyPageOpusListCacheName);

		// Same rule as the user info cache: null unless the file has content and userID is the
		// logged-in user.
		if(ret != null &&  ret.length() > 0 && !TextUtils.isEmpty(userID) && userID.equals(Configure.getLoginUid())) {
			return decodeFriendOpusList(ret);
		}else {
			return null;
		}
	}

	private static PageDataInfo.MyOpusListInfo docodeMyOpusListData(String ret) {
		
		PageDataInfo.MyOpusListInfo myOpusListInfo = null;
		// Empty input gives null.
		if(!TextUtils.isEmpty(ret)){
			myOpusListInfo = new PageDataInfo.MyOpusListInfo(ret);
			myOpusListInfo.mMyOpusList = new ArrayList<PageDataInfo.OpusInfo>();
			try{
				// Nested values are read with getString and then parsed again, so they may arrive
				// either as JSON objects or as JSON-encoded strings. A parse error or a non-object
				// array element stops decoding, but what was filled so far is still returned.
				JSONObject resObj = new JSONObject(ret);
				if(resObj.has("code")){
					int retcode = resObj.getInt("code");
					// Only a top-level code of 200 counts as success, and any other code gives
					// null. A response without "code" still yields an object with an empty list.
					if(retcode != 200)
						return null;
					
					if(resObj.has("data")){
						
						String dataObjStr = resObj.getString("data");
						JSONObject dataObj = new JSONObject(dataObjStr);
						if(dataObj.has("status")){
							String status = dataObj.getString("status");
							if(!TextUtils.isEmpty(status)){
								// status.code and status.msg are stored on the result separately
								// from the top-level code checked above.
								JSONObject statusObj = new JSONObject(dataObj.getString("status"));
								if(statusObj.has("code")){
									myOpusListInfo.code = statusObj.getInt("code");
								}
								
								if(statusObj.has("msg")){
									myOpusListInfo.msg = statusObj.getString("msg");
								}
							}
                        }  
                        
						if(dataObj.has("result")){
							
							String result = dataObj.getString("result");
							
							if(!TextUtils.isEmpty(result)){
								JSONArray resultArray = new JSONArray(result);

								for(int j = 0; j < resultArray.length(); j++){
									JSONObject resultJsonObj = (JSONObject) resultArray.opt(j);
									PageDataInfo.OpusInfo opusInfo = new PageDataInfo.OpusInfo();
									
									if(resultJsonObj.has("art_id"))
										opusInfo.artId = resultJsonObj.getString("art_id");
									
									if(resultJsonObj.has("user_id"))
										opusInfo.userId = resultJsonObj.getString("user_id");
									
									if(resultJsonObj.has("content")){
										opusInfo.linkMap = ReqData.getTopicListFromString(resultJsonObj.getString("content"));
										opusInfo.textContent = ReqData.getContentFromString(resultJsonObj.getString("content"));											
									}	
									
									if(resultJsonObj.has("cover_img_url"))
										opusInfo.cover_img_640 = resultJsonObj.getString("cover_img_url");

									if(resultJsonObj.has("source_img_url"))
										opusInfo.source_img_url = resultJsonObj.getString("source_img_url");
									
									if(resultJsonObj.has("cover_img_url_145"))
										opusInfo.cover_img_145 = resultJsonObj.getString("cover_img_url_145");
									
									if(resultJsonObj.has("add_time"))
										opusInfo.releaseTime = resultJsonObj.getString("add_time");
									
									if(resultJsonObj.has("tags")){
										String tags = resultJsonObj.getString("tags");		
										if(!TextUtils.isEmpty(tags)){
											opusInfo.opusTag = new ArrayList<PageDataInfo.InterestTagInfo>();
											JSONArray tagArray = new JSONArray(tags);
											for(int k = 0 ; k < tagArray.length(); k++){
												PageDataInfo.InterestTagInfo tagInfo = new PageDataInfo.InterestTagInfo();
												JSONObject tagObj = (JSONObject)tagArray.opt(k);
												
												if(tagObj.has("id")){
													tagInfo.tagId = tagObj.getString("id");
												}
												
												if(tagObj.has("name")){
													tagInfo.tagName = tagObj.getString("name");
												}
												opusInfo.opusTag.add(tagInfo);
											}
										
										}
									}
					                  	                    
									if(resultJsonObj.has("user_info")){
										JSONObject userInfo = new JSONObject(resultJsonObj.getString("user_info"));
										opusInfo.userInfo = new PageDataInfo.UserInfo();
										if(userInfo.has("nickname")){
											opusInfo.userInfo.userName = userInfo.getString("nickname");
										}			
										
										if(userInfo.has("sex")){
											opusInfo.userInfo.sex = userInfo.getString("sex");
										}
										
										if(userInfo.has("level")){
											opusInfo.userInfo.level = userInfo.getString("level");
										}
										if(userInfo.has("avatar")){
											opusInfo.userInfo.avatar = userInfo.getString("avatar");
										}
									}
									if(resultJsonObj.has("share_info")){
										String shareInfo = resultJsonObj.getString("share_info");
										
										if(!TextUtils.isEmpty(shareInfo)){
											opusInfo.shareInfo = new PageDataInfo.ShareInfo2();
											JSONObject shareInfoObj = new JSONObject(resultJsonObj.getString("share_info"));
											
											if(shareInfoObj.has("type")){
												opusInfo.shareInfo.type = shareInfoObj.getString("type");
											}
											if(shareInfoObj.has("share_img_url")){
												opusInfo.shareInfo.share_img_url = shareInfoObj.getString("share_img_url");
											}
											if(shareInfoObj.has("avatar")){
												opusInfo.shareInfo.avatar = shareInfoObj.getString("avatar");
											}
											
											if(shareInfoObj.has("other_text")){
												opusInfo.shareInfo.other_text = shareInfoObj.getString("other_text");
											}
											if(shareInfoObj.has("other_title")){
												opusInfo.shareInfo.other_title = shareInfoObj.getString("other_title");
											}
											if(shareInfoObj.has("nickname")){
												opusInfo.shareInfo.name = shareInfoObj.getString("nickname");
											}
											
											if(shareInfoObj.has("content")){
												opusInfo.shareInfo.content = shareInfoObj.getString("content");
											}
											
											if(shareInfoObj.has("qr_code_info")){
												
												String qrCodeInfo = shareInfoObj.getString("qr_code_info");
												if(!TextUtils.isEmpty(qrCodeInfo)){
													opusInfo.shareInfo.qr_code_info = new PageDataInfo.QrCodeInfo1();
													JSONObject qrObj = new JSONObject(shareInfoObj.getString("qr_code_info"));
													
													if(qrObj.has("version")){
														opusInfo.shareInfo.qr_code_info.version = qrObj.getString("version");
													}
													if(qrObj.has("qr_code_url")){
														opusInfo.shareInfo.qr_code_info.qr_code_url = qrObj.getString("qr_code_url");
													}
													if(qrObj.has("app_name")){
														opusInfo.shareInfo.qr_code_info.app_name = qrObj.getString("app_name");
													}
													if(qrObj.has("text1")){
														opusInfo.shareInfo.qr_code_info.text1 = qrObj.getString("text1");
													}
													if(qrObj.has("text2")){
														opusInfo.shareInfo.qr_code_info.text2 = qrObj.getString("text2");
													}										
												}
											}
										}																		
									}
									
									if(resultJsonObj.has("reply")){
										String reply = resultJsonObj.getString("reply");
										
										if(!TextUtils.isEmpty(reply)){
											opusInfo.cmtInfo = new ArrayList<PageDataInfo.CmtInfo>();
											JSONArray cmtArray = new JSONArray(resultJsonObj.getString("reply"));
											for(int n = 0; n < cmtArray.length(); n++){
												JSONObject cmtObj = (JSONObject)cmtArray.opt(n);
												PageDataInfo.CmtInfo cmtInfo = new PageDataInfo.CmtInfo();
												if(cmtObj.has("art_id")){
													cmtInfo.artId = cmtObj.getString("art_id");
												}
												if(cmtObj.has("user_id")){
													cmtInfo.userId = cmtObj.getString("user_id");
												}
												if(cmtObj.has("cmt_id")){
													cmtInfo.cmtId = cmtObj.getString("cmt_id");
												}
												
												if(cmtObj.has("nickname")){
													cmtInfo.nickName = cmtObj.getString("nickname");
												}									
												if(cmtObj.has("content")){
													cmtInfo.content = cmtObj.getString("content");
												}	
												if(cmtObj.has("type")){
													cmtInfo.type = cmtObj.getString("type");
												}	
												if(cmtObj.has("avatar")){
													cmtInfo.icon = cmtObj.getString("avatar");
												}	
												if(cmtObj.has("url")){
													cmtInfo.url = cmtObj.getString("url");
												}	
												if(cmtObj.has("background")){
													cmtInfo.background = cmtObj.getInt("background");
												}
												opusInfo.cmtInfo.add(cmtInfo);
											}
											
										}
									}
									
									if(resultJsonObj.has("stats")){
										JSONObject statsObj = new JSONObject(resultJsonObj.getString("stats"));
										if(statsObj.has("like_count")){
											opusInfo.likeCount = statsObj.getString("like_count");
										}
										if(statsObj.has("cmt_count")){
											opusInfo.commentCount = statsObj.getString("cmt_count");
										}	
										
										if(statsObj.has("hit_count")){
											opusInfo.shareCount = statsObj.getString("hit_count");
										}		
									
									}
									
									if(resultJsonObj.has("actions")){
										JSONObject actionsObj = new JSONObject(resultJsonObj.getString("actions"));
										if(actionsObj.has("is_like")){
											opusInfo.isLike = actionsObj.getInt("is_like");
										}
									}
									myOpusListInfo.mMyOpusList.add(opusInfo);
								}																							
							}
						}
					}	
				}
								
			}catch(Exception e){
				e.printStackTrace();
			}
			
		}
		return myOpusListInfo;
	}

	/**
	 * 获取好友动态列表缓存
	 * @return
	 */
	public static PageDataInfo.FriendsOpusListInfoV2 getCacheFriendsOpusData(){
		String ret = getFileJson(mFriendOpusCacheName);
		// An empty or missing cache file gives null rather than an empty list.
		if(ret != null &&  ret.length() > 0){
			return decodeFriendOpusList(ret);
		}else{
			return null;
		}
	}
	
	/**
	 * 获取好友动态列表数据
	 * @param params
	 * @return
	 */
	public static PageDataInfo.FriendsOpusListInfoV2 getFriendsOpusListInfo(JSONObject params){

		String ret = getServiceJSON(URL_GET_OPUS_WIFI[0], params, URL_GET_OPUS_WIFI[1]);

		PageDataInfo.FriendsOpusListInfoV2 opusList = decodeFriendOpusList(ret);

		// The cache is overwritten only by a response with code 0 and at least one article, so an
		// empty or failed page keeps the previous cache.
		if(opusList != null && opusList.code == 0 && opusList.mArticleInfos.size() > 0){
			ServiceUtils.saveJsonToFile(ret, mFriendOpusCacheName);
		}

		return opusList;
	}

	public static PageDataInfo.FriendsOpusListInfoV2 decodeFriendOpusList(String json){
		JSONQuery jsonQuery = new JSONQuery(json);
		JSONQuery[] jsonArray = jsonQuery.getJSONQueryArray("data.result");
		PageDataInfo.FriendsOpusListInfoV2 opusList = null;
		// Returns null unless data.result is an array. An empty array gives a non-null result with
		// an empty article list.
		if(jsonArray != null){
			opusList = new PageDataInfo.FriendsOpusListInfoV2(json);

			opusList.mArticleInfos = new ArrayList<>();
			for(int i = 0; i < jsonArray.length; i++){
				PageDataInfo.OpusArticleInfo articleInfo = getOpusArticleInfo(jsonArray[i]);
				opusList.mArticleInfos.add(articleInfo);
			}
		}
		return opusList;
	}

	private static final String[] URL_GET_HOT_OPUS_WIFI = {"/public/index.php?r=article/userShow", "GET"};

	/**
	 *  获取热门作品数据
	 * @param params
	 * @return
	 */
	public static PageDataInfo.FriendsOpusListInfo getHotOpusListInfo(JSONObject params){
		int page = 0;

		String ret = getServiceJSON(URL_GET_HOT_OPUS_WIFI[0], params, URL_GET_HOT_OPUS_WIFI[1]);
		PageDataInfo.FriendsOpusListInfo opusList = decodeOpusListData(ret);

		try {
			page = params.getInt("page");
		} catch (JSONException e) {
			e.printStackTrace();
		}

		// Only the first page is cached. When params has no "page", the value stays 0 and nothing
		// is written.
		if(opusList != null && opusList.code == 0 && page == 1){
			ServiceUtils.saveJsonToFile(ret, mHomePageHotOpusCacheName);
		}

		return opusList;
	}

	public static PageDataInfo.FriendsOpusListInfo getCacheHotOpusListInfo(){
		String ret = getFileJson(mHomePageHotOpusCacheName);
		// An empty or missing cache file gives null; callers fall back to a network fetch.
		if(ret != null &&  ret.length() > 0){
			return decodeOpusListData(ret);
		}else{
			return null;
		}
	}

}
