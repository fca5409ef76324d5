package com.velrivex.common.serverapi;
import android.text.TextUtils;
import android.util.Log;
import com.velrivex.utils.JSONQuery;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Static wrappers that each send one request and decode the reply. Most decoders return null or
 * false when the reply is empty or its code is not 200.
 */
public class ServiceUtils {
    /**
     * Each endpoint is a two-element array {path, HTTP method}. Callers pass [0] as the path and
     * [1] as the method to getServiceJSON, so keep that order.
     */
    private static final String[] URL_ADD_USER_TAG_WIFI = {
            "/public/index.php?r=User/AddUserTag", "GET"};//添加用户标签
    private static final String[] URL_DELETE_USER_TAG_WIFI = {
            "/public/index.php?r=User/DelUserTag", "GET"};//删除用户标签
    private static final String[] URL_ADD_FOLLOW_WIFI = {
            "/public/index.php?r=Friend/Follow", "GET"};//关注或者解除关注
    private static final String[] URL_GET_FANS_LIST_WIFI = {
            "/public/index.php?r=Friend/GetFanList", "GET"};//获取粉丝列表

    private static final String[] URL_GET_VERIFY_CODE_WIFI = {
            "/public/index.php?r=MessageVerify/SendPhoneVerifyCode", "POST"};
    private static final String[] URL_GET_FIND_PASSWORD_VERIFY_CODE_WIFI = {
            "/public/index.php?r=MessageVerify/SendFindVerifyCode", "POST"};
    private static final String[] URL_GET_RESET_PASSWORD_WIFI = {
            "/public/index.php?r=OAuth/find", "POST"};
    private static final String[] URL_MOBILE_REGISTER_WIFI = {
            "/public/index.php?r=OAuth/Register", "POST"}; //手机号注册
    private static final String[] URL_LOGIN_WIFI = {
            "/public/index.php?r=OAuth/Login", "POST"}; //登陆
    private static final String[] URL_CREATE_COMMENT_WIFI = {
            "/public/index.php?r=articleCmt/create", "POST"}; //评论/回复
    private static final String[] URL_GET_COMMENT_LIST_WIFI = {
            "/public/index.php?r=articleCmt/getList", "GET"}; //评论列表
    private static final String[] URL_GET_OPUS_DETAIL_PAGE_WIFI = {
            "/public/index.php?r=article/detailPage", "GET"}; //获取作品详情页
    private static final String[] URL_DELETE_OPUS_WIFI = {
            "/public/index.php?r=article/destroy", "GET"}; //删除作品
    private static final String[] URL_GET_FANS_COUNT_WIFI = {
            "/public/index.php?r=Friend/GetFansNum", "GET"}; //粉丝总数

    /**
     * 添加关注接口
     */
    public static PageDataInfo.ResultMessage toAddCare(JSONObject params){
     String result = ServiceUtils.getServiceJSON(
             ServiceUtils.URL_ADD_FOLLOW_WIFI[0], params, ServiceUtils.URL_ADD_FOLLOW_WIFI[1]);
     Log.i("lgh", "resultjijiajia1:"+result);
     PageDataInfo.ResultMessage resultMsg = decodeAddCareRes(result);
     return resultMsg;
    }

    private static PageDataInfo.ResultMessage decodeAddCareRes(String result) {
        if (result == null || TextUtils.isEmpty(result)) {
            return null;
        }
        PageDataInfo.ResultMessage resultMessage = null;
        JSONObject jsonObj = null;
        try {
            jsonObj = new JSONObject(result);
            // Null is returned unless code is 200 and data is non-empty. A JSONException thrown
            // after the message is created returns it partly filled.
            if(jsonObj.has("code") && jsonObj.getInt("code") == 200) {
                if(jsonObj.has("data") && !TextUtils.isEmpty(jsonObj.getString("data"))) {
                    resultMessage = new PageDataInfo.ResultMessage();
                    JSONQuery j = new JSONQuery(jsonObj.getString("data"));
                    resultMessage.code = j.getInt("status.code");
                    resultMessage.msg = j.getString("status.msg");
                    resultMessage.text1 = j.getString("result");
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return resultMessage;
    }

    /**
     * 添加标签接口
     */
    public static boolean toAddTag(JSONObject params){
     String result = ServiceUtils.getServiceJSON(
         ServiceUtils.URL_ADD_USER_TAG_WIFI[0], params, ServiceUtils.URL_ADD_USER_TAG_WIFI[1]);
     
     return decodeAddTagRes(result);
    }

    /**
     * 解析添加tag响应
     */
    private static boolean decodeAddTagRes(String result) {
        System.out.println("添加tag-result->"+result);
        if(result == null || TextUtils.isEmpty(result)) return false;
        JSONObject jsonObj = null;
        try {
            jsonObj = new JSONObject(result);
            if(jsonObj.has("code") && jsonObj.getInt("code") == 200) {
                if(jsonObj.has("data") && !TextUtils.isEmpty(jsonObj.getString("data"))) {
                    JSONObject data = new JSONObject(jsonObj.getString("data"));
                    // getString turns a numeric 1 into "1", so both 1 and "1" count as success.
                    // Any other value, such as 1.0 or "true", returns false.
                    if(data.has("result") && data.getString("result").equals("1")) return true;
                    return false;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return false;
    }
  
    /**
     * 删除标签接口
     */
    public static PageDataInfo.EditTagInfo toDeleteTag(JSONObject params){
     String result = ServiceUtils.getServiceJSON(
         ServiceUtils.URL_DELETE_USER_TAG_WIFI[0], params, ServiceUtils.URL_DELETE_USER_TAG_WIFI[1]);
     
     return decodeDeleteTagRes(result);
    }

    /**
     * 解析删除标签响应
     */
    private static PageDataInfo.EditTagInfo decodeDeleteTagRes(String result) {
        System.out.println("删除标签->"+result);
        if(result == null || TextUtils.isEmpty(result)) return null;
        // Only empty input gives null. Every other outcome, including a parse failure, returns an
        // object with isSuccess set.
        PageDataInfo.EditTagInfo editTagInfo = new PageDataInfo.EditTagInfo();
        JSONObject jsonObj = null;
        try {
            jsonObj = new JSONObject(result);
            if(jsonObj.has("code") && jsonObj.getInt("code") == 200) {
                if(jsonObj.has("data") && !TextUtils.isEmpty(jsonObj.getString("data"))) {
                    JSONObject data = new JSONObject(jsonObj.getString("data"));
                    if(data.has("status")){
                        JSONObject status = new JSONObject(data.getString("status"));
                        // msg is kept even when result is not "1", so a failed delete can still
                        // carry the server's message.
                        if(status.has("msg"))editTagInfo.msg = status.getString("msg");
                    }
                    if(data.has("result") && data.getString("result").equals("1")) {
                        editTagInfo.isSuccess = true;
                        return editTagInfo;
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        
        editTagInfo.isSuccess = false;
        return editTagInfo;
    }
    /**
     * 查询粉丝列表
     */
    public static PageDataInfo.FansList getFansListInfo(JSONObject params){
     String result = ServiceUtils.getServiceJSON(
         ServiceUtils.URL_GET_FANS_LIST_WIFI[0], params, ServiceUtils.URL_GET_FANS_LIST_WIFI[1]);
     
     return decodeFansListRes(result);
    }

    /**
     * 解析粉丝列表响应结果
     */
    private static PageDataInfo.FansList decodeFansListRes(String result) {
        // TextUtils.isEmpty also returns true for null.
        if(TextUtils.isEmpty(result)) {
            return null;
        }
        PageDataInfo.FansList list = new PageDataInfo.FansList();
        JSONObject jsonObj = null;
        JSONObject data = null;
        JSONArray array = null;
        JSONObject obj = null;
        try {
            jsonObj = new JSONObject(result);
            if(jsonObj.has("code") && jsonObj.getInt("code") == 200) {
                if(jsonObj.has("data") && !TextUtils.isEmpty(jsonObj.getString("data"))) {
                    // "data" is read with getString and parsed again, so this works whether the
                    // server sends data as a nested object or as a JSON-encoded string.
                    data = new JSONObject(jsonObj.getString("data"));
                    if(data.has("result") && !TextUtils.isEmpty(data.getString("result"))) {
                        array = new JSONArray(data.getString("result"));
                        // mFansList stays null when result is missing or empty, but becomes an
                        // empty list when result is "[]", so callers can tell these apart.
                        list.mFansList = new ArrayList<PageDataInfo.FriendInfo>();
                        for(int i = 0; i < array.length(); i++) {
                            obj = (JSONObject)array.opt(i);
                            PageDataInfo.FriendInfo info = new PageDataInfo.FriendInfo();
                            if(obj.has("user_id"))info.userId = obj.getString("user_id");
                            if(obj.has("avatar"))info.userIcon = obj.getString("avatar");
                            if(obj.has("nickname"))info.nickname = obj.getString("nickname");
                            if(obj.has("signature"))info.signature = obj.getString("signature");
                            if(obj.has("sex"))info.userSex = obj.getString("sex");
                            if(obj.has("user_level"))info.userLv = obj.getInt("user_level");
                            if(obj.has("follow_state"))info.state = obj.getString("follow_state");
                            // text is only read when ui is present and non-empty. Otherwise
                            // info.text keeps its default.
                            if(obj.has("ui") && !TextUtils.isEmpty(obj.getString("ui"))) {
                                JSONObject ui = new JSONObject(obj.getString("ui"));
                                if(ui.has("text"))info.text = ui.getString("text");
                            }
                            list.mFansList.add(info);
                        }
                    }
                }
            }
        } catch (JSONException e) {
            // Any JSONException inside the loop, such as a non-numeric user_level, throws away the
            // whole page and returns null instead of the entries read so far.
            e.printStackTrace();
            return null;
        }
        return list;
    }

    /**
     * 获取粉丝总数
     */
    public static String getFansCount(JSONObject params){
     String result = ServiceUtils.getServiceJSON(
             ServiceUtils.URL_GET_FANS_COUNT_WIFI[0], params, ServiceUtils.URL_GET_FANS_COUNT_WIFI[1]);
     
     return decodeGetFansCountRes(result);
    }

	/**
	 * 解析获取粉丝总数响应
	 */
	private static String decodeGetFansCountRes(String result) {
        if(result == null || TextUtils.isEmpty(result)) {
            return null;
        }
        String count = null;
        JSONObject jsonObj = null;
        JSONObject data = null;
        try {
            jsonObj = new JSONObject(result);
            if(jsonObj.has("code") && jsonObj.getInt("code") == 200) {
                if(jsonObj.has("data") && !TextUtils.isEmpty(jsonObj.getString("data"))) {
                    data = new JSONObject(jsonObj.getString("data"));
                    if(data.has("result")) {
                        // The count is passed on as the string the server sent, not as a number.
                        // It stays null when code is not 200 or result is missing.
                        count = data.getString("result");
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return count;
	}

    /**
     * 获取验证码
     */
    public static PageDataInfo.ResultMessage getVerityCodeVerSns(JSONObject params){
     // Passes false as the extra getServiceJSON argument, as register and login do. The
     // find-password code and reset calls use the three-argument form.
     String result = ServiceUtils.getServiceJSON(
             ServiceUtils.URL_GET_VERIFY_CODE_WIFI[0], params, ServiceUtils.URL_GET_VERIFY_CODE_WIFI[1], false);
     
     return decodeResultMessage(result);
    }

    /**
     * 手机号注册
     */
    public static PageDataInfo.LoginInfo mobileRegisterVerSns(JSONObject params){
     String result = ServiceUtils.getServiceJSON(
             ServiceUtils.URL_MOBILE_REGISTER_WIFI[0], params, ServiceUtils.URL_MOBILE_REGISTER_WIFI[1], false);
     
     return decodeLoginResult(result);
    }

    /**
     * 登陆
     */
    public static PageDataInfo.LoginInfo login(JSONObject params){
     String result = ServiceUtils.getServiceJSON(ServiceUtils.URL_LOGIN_WIFI[0], params, ServiceUtils.URL_LOGIN_WIFI[1], false);
     return decodeLoginResult(result);
    }

    /**
     * 获取找回密码验证码
     */
    public static PageDataInfo.ResultMessage getFindPasswordVerityCode(JSONObject params){
     String result = ServiceUtils.getServiceJSON(
             ServiceUtils.URL_GET_FIND_PASSWORD_VERIFY_CODE_WIFI[0], params, ServiceUtils.URL_GET_FIND_PASSWORD_VERIFY_CODE_WIFI[1]);
     return decodeResultMessage(result);
    }

    /**
     * 重置密码
     */
    public static PageDataInfo.LoginInfo getResetPassword(JSONObject params){
     String result = ServiceUtils.getServiceJSON(ServiceUtils.URL_GET_RESET_PASSWORD_WIFI[0], params, ServiceUtils.URL_GET_RESET_PASSWORD_WIFI[1]);
     // The reset reply is decoded with the same login decoder as register and login.
     return decodeLoginResult(result);
    }

    /**
     * 发表评论或者回复评论
     */
    public static PageDataInfo.CreateCmtResult toCreateComment(JSONObject params){
        String result = ServiceUtils.getServiceJSON(ServiceUtils.URL_CREATE_COMMENT_WIFI[0], params, ServiceUtils.URL_CREATE_COMMENT_WIFI[1]);
        Log.i("lgh", "cmt result-->"+result);
        return decodeCreateCommentRes(result);
    }

    /**
     * 解析发表评论或者回复评论响应
     */
    public static PageDataInfo.CreateCmtResult decodeCreateCommentRes(String str) {
        if (str == null || TextUtils.isEmpty(str)) {
            return null;
        }
        PageDataInfo.CreateCmtResult result = null;
        try {
            // Exception is caught broadly. A failure in the constructor returns null. A failure
            // reading cmt_id or background returns the object with those fields possibly unset.
            result = new PageDataInfo.CreateCmtResult(str);
            if (!TextUtils.isEmpty(result.result)) {
                JSONQuery j = new JSONQuery(result.result);
                result.cmtId = j.getString("cmt_id");
                result.background = j.getInt("background");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 获取评论列表
     */
    public static PageDataInfo.CommentList getCommentList(JSONObject params) {
        String result = ServiceUtils.getServiceJSON(ServiceUtils.URL_GET_COMMENT_LIST_WIFI[0], params, ServiceUtils.URL_GET_COMMENT_LIST_WIFI[1]);
        return decodeCommentListRes(result);
    }

    /**
     * 解析评论列表
     */
    private static PageDataInfo.CommentList decodeCommentListRes(String response) {
        if(TextUtils.isEmpty(response)) {
            return null;
        }
        PageDataInfo.CommentList list = new PageDataInfo.CommentList();
        JSONObject jsonObj = null;
        JSONObject data = null;
        JSONArray array = null;
        JSONObject obj = null;
        try {
            jsonObj = new JSONObject(response);
            if(jsonObj.has("code") && jsonObj.getInt("code") == 200) {
                if(jsonObj.has("data") && !TextUtils.isEmpty(jsonObj.getString("data"))) {
                    data = new JSONObject(jsonObj.getString("data"));
                    if(data.has("result") && !TextUtils.isEmpty(data.getString("result"))) {
                        array = new JSONArray(data.getString("result"));
                        // mCommentList stays null when result is missing or empty, and is an empty
                        // list for "[]".
                        list.mCommentList = new ArrayList<PageDataInfo.CmtInfo>();
                        for(int i = 0; i < array.length(); i++) {
                            obj = (JSONObject)array.opt(i);
                            PageDataInfo.CmtInfo info = new PageDataInfo.CmtInfo();
                            if(obj.has("user_id")) info.userId = obj.getString("user_id");
                            if(obj.has("avatar")) info.icon = obj.getString("avatar");
                            if(obj.has("art_id")) info.artId = obj.getString("art_id");
                            if(obj.has("cmt_id")) info.cmtId = obj.getString("cmt_id");
                            if(obj.has("content")) info.content = obj.getString("content");
                            if(obj.has("url")) info.url = obj.getString("url");
                            if(obj.has("add_time")) info.cmtTime = obj.getString("add_time");
                            if(obj.has("nickname")) info.nickName = obj.getString("nickname");
                            if(obj.has("user_idents")) {
                                JSONQuery uq = new JSONQuery(obj.getString("user_idents"));
                                info.kol = uq.getInt("kol");
                            }
                            if(obj.has("type")) info.type = obj.getString("type");
                            if(obj.has("ui") && !TextUtils.isEmpty(obj.getString("ui"))) {
                                JSONObject o = new JSONObject(obj.getString("ui"));
                                if(o.has("del_btn") && !TextUtils.isEmpty(o.getString("del_btn"))) {
                                    // uiCtl is only created when del_btn is present and non-empty,
                                    // so a null uiCtl means the reply carried no delete-button
                                    // settings.
                                    info.uiCtl = new PageDataInfo.UiCtl();
                                    JSONObject b = new JSONObject(o.getString("del_btn"));
                                    if(b.has("is_show_status")) info.uiCtl.delBtnStatus = b.getString("is_show_status");
                                    if(b.has("name")) info.uiCtl.delBtnName = b.getString("name");
                                }
                            }
                            // toCmtInfo stays null when to_cmt_info is absent or empty.
                            if(obj.has("to_cmt_info") && !TextUtils.isEmpty(obj.getString("to_cmt_info"))) {
                                info.toCmtInfo = new PageDataInfo.ReplyCmtInfo();
                                JSONObject tc = new JSONObject(obj.getString("to_cmt_info"));
                                if(tc.has("cmt_id"))info.toCmtInfo.cmtId = tc.getString("cmt_id");
                                if(tc.has("user_id"))info.toCmtInfo.userId = tc.getString("user_id");
                                if(tc.has("nickname"))info.toCmtInfo.nickName = tc.getString("nickname");
                                if(tc.has("content"))info.toCmtInfo.content = tc.getString("content");
                                if(tc.has("add_time"))info.toCmtInfo.cmtTime = tc.getString("add_time");
                            }
                            list.mCommentList.add(info);
                        }
                    }
                }
            }
        } catch (JSONException e) {
            // As with the fan list, one bad field in any comment returns null for the whole list.
            e.printStackTrace();
            return null;
        }
        return list;
    }

    /**
     * 删除作品
     */
    public static PageDataInfo.ResultMessage deleteOpus(JSONObject params){
     String result = ServiceUtils.getServiceJSON(ServiceUtils.URL_DELETE_OPUS_WIFI[0], params, ServiceUtils.URL_DELETE_OPUS_WIFI[1]);
     return decodeDeleteOpusRes(result);
    }

    /**
     * 解析删除作品响应
     */
    private static PageDataInfo.ResultMessage decodeDeleteOpusRes(String result) {
      JSONObject jsonObj = null;
      JSONQuery j = null;
      PageDataInfo.ResultMessage msg = null;
      try {
        jsonObj = new JSONObject(result);
        // Returns null unless code is 200. A 200 reply without data fails in getString, is caught,
        // and also yields null.
        if(jsonObj.has("code") && jsonObj.getInt("code") == 200) {
        	j = new JSONQuery(jsonObj.getString("data"));
        	msg = new PageDataInfo.ResultMessage();
        	msg.code = j.getInt("status.code");
        	msg.msg = j.getString("status.msg");
        }
    } catch (JSONException e) {
        e.printStackTrace();
    }
      return msg;
    }

    /**
     * 获取作品详情页
     */
    public static PageDataInfo.OpusDetailData getOpusDetailPageData(JSONObject params) {
        String result = ServiceUtils.getServiceJSON(ServiceUtils.URL_GET_OPUS_DETAIL_PAGE_WIFI[0], params, ServiceUtils.URL_GET_OPUS_DETAIL_PAGE_WIFI[1]);
        return decodeOpusDetailPageDataRes(result);
    }
}
