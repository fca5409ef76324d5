package com.velrivex.common.serverapi;

import android.app.Activity;
import android.text.TextUtils;
import com.velrivex.framework.Event;
import com.velrivex.framework.EventId;
import com.velrivex.utils.JSONQuery;
import com.velrivex.utils.Utils;
import com.garnefen.circle.Community;
import com.garnefen.circle.CommunityLayout;
import com.garnefen.circle.ConfigInfo;
import com.garnefen.circle.Configure;
import com.garnefen.circle.Constant;
import com.garnefen.circle.PLog;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 通用域名
 */
public class ServiceUtils {
    private static boolean refreshingToken = false;
    private static final String[] URL_POST_CLEAN_SUMMARY_CAUTION = { "/public/index.php?r=quan/cleanSummaryCaution",
	    "POST" };
    private static final String[] URL_POST_INVITE_CHAT_MEMBER = { "/public/index.php?r=quanChat/inviteChatMember",
	    "POST" };
    private static final String[] URL_GET_ALL_CIRCLE_LIST_WITH_TAG_WIFI = { "/public/index.php?r=quan/getAllListWithTag", 
	    "GET" };
    private static final String[] URL_GET_MEET_RECFLOW_INFO = { "/public/index.php?r=recflow/recflow/list", "POST" };

    public static PageDataInfo.ResultMessage decodeResultMessage(String content) {
	PageDataInfo.ResultMessage resultMessage = null;
	if (!TextUtils.isEmpty(content)) {
	    resultMessage = new PageDataInfo.ResultMessage();
	    try {
		JSONObject jObject = new JSONObject(content);
		if (jObject.has("code") && jObject.getInt("code") == 200) {
		    if (!jObject.has("data")) {
			return null;
		    }
		    content = jObject.getString("data");
		    if (!TextUtils.isEmpty(content)) {
			JSONObject json = new JSONObject(content);
			if (json.has("status")) {
			    JSONObject status = json.getJSONObject("status");
			    if (status.has("msg")) {
				resultMessage.msg = status.getString("msg");
			    }
			    if (status.has("code")) {
				resultMessage.code = status.getInt("code");
			    }
			}
			if (json.has("result")) {
			    resultMessage.result = json.getInt("result");
			}
		    }
		}
	    } catch (Exception e) {
		e.printStackTrace();
	    }
	}
	return resultMessage;
    }

    public static PageDataInfo.LoginInfo decodeLoginResult(String jsonString) {
	PageDataInfo.LoginInfo retInfo = null;
	if (!TextUtils.isEmpty(jsonString)) {
	    retInfo = new PageDataInfo.LoginInfo();
	    try {
		JSONObject jObject = new JSONObject(jsonString);
		if (jObject.has("code") && jObject.getInt("code") == 200) {
		    if (!jObject.has("data")) {
			System.out.println("11111112");
			return null;
		    }
		    JSONQuery ajson = new JSONQuery(jObject);
		    jsonString = jObject.getString("data");
		    if (!TextUtils.isEmpty(jsonString)) {
			JSONObject json = new JSONObject(jsonString);
			if (json.has("status")) {
			    JSONObject status = json.getJSONObject("status");
			    if (status.has("msg")) {
				retInfo.msg = status.getString("msg");
			    }
			    if (status.has("code")) {
				retInfo.code = status.getInt("code");
				if (retInfo.code != 0)
				    return retInfo;
			    }
			    // 获取动态返回的消息
			    retInfo.attach = ajson.getString("data.status.dynamic.attach.uri_of_auth_deny");
			}
			if (retInfo.code == 0 && json.has("result")) {
			    json = json.getJSONObject("result");
			    if (json.has("access_token")) {
				retInfo.token = json.getString("access_token");
			    }
			    if (json.has("expire_time")) {
				retInfo.tokenExp = json.getString("expire_time");
			    }
			    if (json.has("refresh_token")) {
				retInfo.refreshToken = json.getString("refresh_token");
			    }
			    if (json.has("user_id")) {
				retInfo.userId = json.getString("user_id");
			    }

			    if (json.has("sub")) {
				ajson = new JSONQuery(json.getJSONObject("sub"));
				retInfo.sig = ajson.getString("tencent_token.sig");
				retInfo.appid = ajson.getString("tencent_token.appid");
				retInfo.acctype = ajson.getString("tencent_token.acctype");
				retInfo.appid3rd = ajson.getString("tencent_token.appid3rd");
				retInfo.icon = ajson.getString("tencent_token.user_info.avatar");
				retInfo.sex = ajson.getString("tencent_token.user_info.sex");
				retInfo.birthday_year = ajson.getString("tencent_token.user_info.birthday_year");
				retInfo.birthday_month = ajson.getString("tencent_token.user_info.birthday_month");
				retInfo.birthday_day = ajson.getString("tencent_token.user_info.birthday_day");
				retInfo.nickname = ajson.getString("tencent_token.user_info.nickname");
				retInfo.is_bind_qq = ajson.getString("tencent_token.bind_state.tp.is_bind_qq");
				retInfo.is_bind_weixin_open = ajson
					.getString("tencent_token.bind_state.tp.is_bind_weixin_open");
				retInfo.is_bind_sina = ajson.getString("tencent_token.bind_state.tp.is_bind_sina");
				retInfo.mobile = ajson.getString("tencent_token.bind_state.mobile.login_mobile");
				retInfo.zone_num = ajson.getString("tencent_token.bind_state.mobile.zone_num");
				retInfo.defhome = ajson.getString("options.defhome");
				JSONObject user_info = (JSONObject) ajson.get("user_info");
				if (user_info.has("user_idents")) {
				    JSONObject user_idents = user_info.getJSONObject("user_idents");
				    if (user_idents.has("kol")) {
					retInfo.kol = String.valueOf(user_idents.getInt("kol"));
				    }
				}
				JSONObject user_flags = (JSONObject) ajson.get("user_flags");
				if (user_flags.has("p_flag")) {
				    retInfo.p_flag = user_flags.getString("p_flag");
				}
				if (user_flags.has("t_flag")) {
				    retInfo.t_flag = user_flags.getString("t_flag");
				}
				if (user_flags.has("m_flag")) {
				    retInfo.m_flag = user_flags.getString("m_flag");
				}
				if (user_flags.has("add_tag_popup_flag")) {
				    retInfo.add_tag_popup_flag = user_flags.getString("add_tag_popup_flag");
				}
				// 获取权限规则类型
				retInfo.rule = ajson.getString("resource_auth.rule");
				JSONQuery[] mJsonObjects = ajson.getJSONQueryArray("resource_auth.resource_auth_list");
				if (mJsonObjects != null) {
				    int len = mJsonObjects.length;
				    int i;
				    for (i = 0; i < len; i++) {
					PageDataInfo.UserPermissionInfo power = new PageDataInfo.UserPermissionInfo(
						mJsonObjects[i].getString("resource_id"), mJsonObjects[i]
							.getInt("allow"), mJsonObjects[i].getString("deauth_text"));
					retInfo.mPermissionList.add(power);
				    }
				}
				String mUserInfoDiff = ajson.getString("user_info_diff");
				if (!TextUtils.isEmpty(mUserInfoDiff)) {
				    retInfo.diffUserInfo = new PageDataInfo.DiffUserInfo();
				    retInfo.diffUserInfo.state = ajson.getInt("user_info_diff.state");
				    JSONArray array = new JSONArray(ajson.getString("user_info_diff.list"));
				    retInfo.diffUserInfo.userInfos = new ArrayList<PageDataInfo.UserInfo>();
				    JSONQuery ajquery = null;
				    PageDataInfo.UserInfo userinfo = null;
				    for (int i = 0; i < array.length(); i++) {
					userinfo = new PageDataInfo.UserInfo();
					String str = array.opt(i).toString();
					ajquery = new JSONQuery(str);
					userinfo.nickName = ajquery.getString("nickname");
					userinfo.avatar = ajquery.getString("user_icon");
					userinfo.sex = ajquery.getString("sex");
					userinfo.year = ajquery.getString("birthday_year");
					userinfo.mouth = ajquery.getString("birthday_month");
					userinfo.day = ajquery.getString("birthday_day");
					userinfo.birthday = userinfo.year + "-" + userinfo.mouth + "-" + userinfo.day;
					userinfo.locationId = ajquery.getString("location_id");
					userinfo.locationName = ajquery.getString("location_name");
					retInfo.diffUserInfo.userInfos.add(userinfo);
				    }
				}

			    }
			}
		    }
		}
	    } catch (Exception eP) {
		eP.printStackTrace();
	    }
	}
	return retInfo;
    }

    /**
     * 存储json数据到sdcard
     * 
     * @param content
     *            : json数据
     * @param fileName
     *            : 文件名
     */
    public static void saveJsonToFile(String content, String fileName) {
	String path = Utils.getSdcardPath() + Constant.PATH_PAGEDATACACHE + File.separator
		+ ProtocolParams.sEnvironment + File.separator + Configure.getLoginUid();
	File file = new File(path);
	if (!file.exists()) {
	    file.mkdirs();
	}
	String finalPath = path + "/" + fileName;
	FileOutputStream outStream = null;
	try {
	    outStream = new FileOutputStream(finalPath);
	    outStream.write(content.getBytes());
	    outStream.close();

	} catch (Exception e) {
	}
    }

    /**
     * 从sdcard读取json数据
     * 
     * @param fileName
     *            : 文件名
     */
    public static String getFileJson(String fileName) {
	String content = null;
	String path = Utils.getSdcardPath() + Constant.PATH_PAGEDATACACHE + File.separator
		+ ProtocolParams.sEnvironment + File.separator + Configure.getLoginUid();
	File file = new File(path);
	if (!file.exists()) {
	    file.mkdirs();
	}
	String finalPath = path + "/" + fileName;
	try {
	    byte[] buffer = new byte[10240];
	    FileInputStream inputStream = new FileInputStream(finalPath);
	    ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
	    int sum = -1;
	    while ((sum = inputStream.read(buffer)) != -1) {
		outputStream.write(buffer, 0, sum);
	    }
	    content = new String(outputStream.toByteArray());
	    outputStream.close();
	    inputStream.close();
	} catch (Exception e) {
	}
	return content;
    }

    /**
     * 根据当前环境，获取url全路径
     */
    public static String getUrlByEnvironment(String url) {
	String ret = "http://api.service.example/circle/api/prod" + url;
	String mEv = ProtocolParams.sEnvironment;
	if (mEv.equals("beta")) {
	    ret = "http://tw.service.example/app/circle/api/beta" + url;
	} else if (mEv.equals("devl")) {
	    ret = "http://tw.service.example/app/circle/api/devl" + url;
	}
	return ret;
    }

    /**
     * 根据当前环境，替换url中的环境名
     */
    @Deprecated
    public static String getUrlByEnvironmentV120(String url) {
	String ev = Configure.getConfigInfo().apiEnvironment;
	if (ev.equals("beta")) {
	    url = url.replace("prod", "beta");
	} else if (ev.equals("devl")) {
	    url = url.replace("prod", "devl");
	}
	return url;
    }
    
    public static synchronized String refreshTokenAndRetry(String api,String url,JSONObject params){
	PageDataInfo.TokenInfo info = null;
	ConfigInfo cfgInfo = Configure.getConfigInfo(false);
	if (cfgInfo != null) {
	    String mToken = cfgInfo.strToken;
	    String mRefreshToken = cfgInfo.strRefreshToken;
	    String mTokenExpirein = cfgInfo.strTokenExpireIn;
	    Long curTime = System.currentTimeMillis()/1000;
	    PLog.out("anson", "更新mTokenExpirein:"+mTokenExpirein+"--"+"curTime:"+curTime);
	    boolean bTokenExp;
	    bTokenExp = true;
	    if (mTokenExpirein != null && mTokenExpirein.length() > 0) {
		Long expirein = 0L;
		try {
		    expirein = Long.valueOf(mTokenExpirein);
		} catch (NumberFormatException e) {
		    e.printStackTrace();
		    return null;
		}
		if (expirein >= curTime) {// token 未过期
		    bTokenExp = false;
		}
	    }
	    if (!bTokenExp&&refreshingToken) {
		if (params != null) {
		    try {
			params.put("access_token", Configure.getConfigInfo(false).strToken);
		    } catch (Exception eP) {
			eP.printStackTrace();
		    }
		}
		return getServiceJSON(api, params, url);
	    }
	    if (mToken != null && mToken.length() > 0 && Configure.getLoginUid() != null && Configure.getLoginUid().length() > 0) {
		PLog.out("anson", "更新Token");
		JSONObject refreshTokenParam = new JSONObject();
		try {
		    refreshTokenParam.put("refresh_token", mRefreshToken);
		    refreshTokenParam.put("user_id", Configure.getLoginUid());
		} catch (Exception eP) {
		    eP.printStackTrace();
		}
		info = refreshToken(refreshTokenParam);
		if (info != null && info.code == 200) {
		    ConfigInfo config = Configure.getConfigInfo(false);
		    config.strToken = info.token;
		    config.strTokenExpireIn = info.tokenExpireIn;
		    config.strRefreshToken = info.refreshToken;
		    Configure.saveConfig(CommunityLayout.sContext);
		    if (params != null) {
			try {
			    params.put("access_token", info.token);
			} catch (Exception eP) {
			    eP.printStackTrace();
			}
		    }
		    return getServiceJSON(api, params, url);
		}
	    }
	}
	return null;
    }
    
    private static String checkResult(String content,String api,String url, JSONObject params){
	int code = -1;
	if(TextUtils.isEmpty(content)){
	    return null;
	}
	try {
	    JSONObject jsonObject = new JSONObject(content);
	    if(jsonObject.has("code")){
		code = jsonObject.getInt("code");
	    }else{
		return null;
	    }
	    switch (code) {
	    case 216: //未登陆
		if(Configure.isLogin()){
		    Event.sendEvent(EventId.LOGOUT, 2);
		}
		// 继续执行 217 的处理
	    case 217: //未登陆
		if(Configure.isLogin()){
		    Event.sendEvent(EventId.LOGOUT, 2);
		}
		return null;
	    case 205:
		PLog.out("anson", "token 过期");
		if(!refreshingToken){
		    PLog.out("anson", "更新token");
		    if(Community.APP_CODE != 1){
			if(Configure.isLogin()){
			    Event.sendEvent(EventId.LOGOUT, 2);
			}
			return null;
		    }
		    content = refreshTokenAndRetry(api, url, params);
		}
		break;
	    case 200:
		JSONQuery jsonQuery = new JSONQuery(content);
		int retCode = jsonQuery.getInt("data.status.code");
		final String msg = jsonQuery.getString("data.status.msg");
		if(retCode == 700 && Community.APP_CODE == 1){
		    ((Activity) CommunityLayout.sContext).runOnUiThread(new Runnable() {
			@Override
			public void run() {
			    CommunityLayout.main.serverShutdown(msg);
			}
		    });
		    return null;
		}
		break;
	    default:
		break;
	    }
	} catch (Exception e) {
	    e.printStackTrace();
	    return null;
	}
	return content;
    }

    public static String getServiceJSON(String api, JSONObject params, String url) {
	return getServiceJSON(api, params, url, true);
    }

    private static final String[] URL_BIND_PHONE_WIFI = { "/public/index.php?r=User/BindMobile", "POST" };
    private static final String[] URL_GET_BIND_PHONE_CODE_WIFI = {
	    "/public/index.php?r=MessageVerify/SendBindMobileVerifyCode", "POST" };

    // 獲取我的匹配
    private static final String[] URL_MATCH_LIST_DATA_WIFI = { "/public/index.php?r=cupid/getEachLiker", "GET" };
    // 获取喜欢我的
    private static final String[] URL_LIKE_LIST_DATA_WIFI = { "/public/index.php?r=cupid/getMyLiker", "GET" };
    private static final String[] URL_IS_SHOW_DATA_WIFI = { "/public/index.php?r=TPOAuth/IsShow", "GET" };
    private static final String[] URL_IS_SHOW_SOME_DATA_WIFI = { "/public/index.php?r=AppUiConfig/Params", "GET" };
    private static final String[] URL_GET_PAGE_STEP = { "/public/index.php?r=TPOAuth/FillInPageStep", "GET" };

    private static final String[] URL_GET_BLACKLIST_WIFI = { "/public/index.php?r=User/BlockList", "POST" };
    private static final String[] URL_GET_USER_INFO_TONGJI = { "/public/index.php?r=User/TongJiInfo", "POST" };
    // 通知服务器拉黑
    private static final String[] URL_PULL_TO_BLACK_WIFI = { "/public/index.php?r=User/AtBlock", "POST" };
    // 通知服务器删除黑名单
    private static final String[] URL_REMOVE_BLACKLIST_WIFI = { "/public/index.php?r=User/UnBlock", "POST" };

    // 意见反馈
    private static final String[] URL_REQ_SUGGEST_WIFI = { "/public/index.php?r=complain/suggest", "POST" };
    private static final String[] URL_GET_UIMINE_WIFI = { "/public/index.php?r=UiMine/Index", "GET" };
    // 获取设置页面url
    private static final String[] URL_GET_SETTING_PAGE_WIFI = { "/public/index.php?r=WebView/UserSettingPage", "GET" };
    // 获取语音聊群url
    private static final String[] URL_GET_AUDIO_CHAT_WEB_PAGE_WIFI = { "/public/index.php?r=WebView/GroupChat", "GET" };
    // 获取角色渲染所需数据
    private static final String[] URL_GET_PERMISSION_LIST_WIFI = { "/public/index.php?r=User/RoleResource", "POST" };
    // 获取im屏蔽人员
    private static final String[] URL_GET_IM_SHIELD_ID_WIFI = { "/public/index.php?r=lts/Query/QueryAppShieldIM", "POST" };

    private static final String[] URL_POST_JION_CHECK_CHAT_WIFI = { "/public/index.php?r=quanChat/setChatCheck", "POST" };

    // 获取组聊用户的uin
    private static final String[] URL_GET_GROUPCHAT_LIST_WIFI = { "/public/index.php?r=quanChat/getQuanChatIDByUser",
	    "GET" };
    // 获取组聊群uin
    private static final String[] URL_GET_GROUPCHAT_INFO_WIFI = { "/public/index.php?r=quanChat/getQuanChatInfo",
	    "GET" };

    // 根据标签获取圈子列表
    private static final String[] URL_GET_ALL_CIRCLE_LIST_BY_TAG_WIFI = { "/public/index.php?r=quan/getListByTag",
	    "GET" };
    // 检测是否有重复名称
    private static final String[] URL_EXIT_QUAN_NAME_WIFI = { "/public/index.php?r=quan/existQuanName", "POST" };
    // Cupid动态匹配清楚通知红点
    private static final String[] URL_CUPID_CLEAN_LIST_COUNT_WIFI = { "/public/index.php?r=cupid/cleanList", "POST" };
    private static final String[] URL_GET_MY_CIRCLE_WIFI = { "/public/index.php?r=quan/getMyListOrderByType", "GET" };

    private static final String[] URL_GET_INVITE_MEMBER_WIFI = { "/public/index.php?r=quanChat/getInviteMemberList",
	    "GET" };
    private static final String[] URL_POST_CREATE_CIRCLE_CHAT_WIFI = { "/public/index.php?r=quanChat/createQuanChat",
	    "POST" };
    // 获取圈子消息列表
    private static final String[] URL_GET_QUAN_SNS_LIST_WIFI = { "/public/index.php?r=notice/quanSmsList", "GET" };
    private static final String[] URL_POST_REMOVE_QUAN_CHAT_WIFI = { "/public/index.php?r=quanChat/removeQuanChat",
	    "POST" };
    // 获取已经发送邀请的用户列表
    private static final String[] URL_GET_INVITED_MEMBER_LIST_WIFI = {
	    "/public/index.php?r=quanChat/getInvitedMemberList", "GET" };
    private static final String[] URL_POST_REMOVE_QUAN_CHAT_MEMBER_WIFI = {
	    "/public/index.php?r=quanChat/tickQuanChatMember", "POST" };

    // 请求加入圈子聊天群
    private static final String[] URL_POST_REQ_JION_CIRCLE_CHAT_WIFI = {
	    "/public/index.php?r=quanChat/applyJoinQuanChat", "POST" };

    // 开启或者关闭群退出
    private static final String[] URL_POST_QUIT_CIRCLE_CHAT_WIFI = {
	    "/public/index.php?r=quanChat/setJoinQuanChatStatus", "POST" };
    // 成员退出
    private static final String[] URL_POST_MEMBER_QUIT_CIRCLE_CHAT_WIFI = {
	    "/public/index.php?r=quanChat/memberQuitQuanChat", "POST" };
    // 设置qa默认首页
    private static final String[] URL_POST_SET_INDEXT = { "/public/index.php?r=UserOption/SetDefHome", "POST" };
    // 获取圈子QA信息
    private static final String[] URL_GET_CIRCLE_QA = { "/public/index.php?r=lts/web/Feedback/Index", "GET" };

    private static final String[] URL_POST_DEL_NOTICE = { "/public/index.php?r=notice/delNotice", "POST" };

    // 设置是否允许直接进群
    private static final String[] URL_POST_APPLY_CIRCLE_CHAT_STATE_WIFI = {
	    "/public/index.php?r=quanChat/setApplyQuanChatStatus", "POST" };

    private static final String[] URL_GET_SEARCH_INVITE_MEMBER_WIFI = {
	    "/public/index.php?r=quanChat/searchInviteMemberList", "GET" };
    private static final String[] URL_GET_ADDTOPIC_RECOMMEND_INFO = {"/public/index.php?r=Topic/GetTitleList", "POST"};
    private static final String[] URL_GET_LOGIN_DIFF_INFO = { "/public/index.php?r=OAuth/ReLoginWithDiff", "POST" };
    private static final String[] URL_GET_LISTBYTOPIC_INFO = {"/public/index.php?r=Topic/GetListByTopic", "GET"};
    // 详情页
    private static final String[] URL_GET_OPUS_TOPICDETAIL_INFO = { "/public/index.php?r=Topic/Detail", "GET" };
    //广场
    private static final String[] URL_GET_MAKESHOW_INFO = { "/public/index.php?r=Article/MakeShow", "POST" };

    private static final String[] URL_GET_RECOMMEND_ARTICLE_INFO = { "/public/index.php?r=Article/RecommendArticle", "POST" };
    
    private static final String[] URL_GET_ARTICLE_COMMENT_LIST_INFO = {"/public/index.php?r=Article/CommentList", "POST"};
    
    private static final String[] URL_REQ_ARTICLE_VISIT_INFO = { "/public/index.php?r=Article/Visit", "GET" };
  
   
}
