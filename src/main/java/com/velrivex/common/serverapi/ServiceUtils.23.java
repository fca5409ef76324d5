package com.velrivex.common.serverapi;
import android.text.TextUtils;
import android.util.Log;
import com.velrivex.utils.JSONQuery;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ServiceUtils {
    /**
     * Cache file for the first page of the recflow list when mp == 1. The meetmore file below
     * takes mp == 2.
     */
    private static String mHomePageHotOpusCacheName = "hotOpus.json";
    private static String mHomePageMeetMoreCacheName = "meetmore.json";//相遇

	/**
	 * Each endpoint array holds the request path at index 0 and the HTTP method at index 1. Both
	 * are passed to getServiceJSON in that order.
	 */
	private static final String[] URL_GET_SEARCH_TOPIC_COUNT_WIFI = {"/public/index.php?r=search/topic", "POST"}; //获取话题列表
	private static final String[] URL_GET_INVITE_MEMBER_WIFI = {"/public/index.php?r=quanChat/getInviteMemberList", "GET"}; //多人聊天获取通多人聊天的成员以及数量 
	private static final String[] URL_POST_CREATE_CIRCLE_CHAT_WIFI = {"/public/index.php?r=quanChat/createQuanChat", "POST"}; //创建多人聊天
	private static final String[] URL_GET_QUAN_SNS_LIST_WIFI = {"/public/index.php?r=notice/quanSmsList", "GET"}; //判断圈子接口    
	private static final String[] URL_POST_REMOVE_QUAN_CHAT_WIFI = {"/public/index.php?r=quanChat/removeQuanChat", "POST"}; //圈主删除会阔接口
	private static final String[] URL_GET_INVITED_MEMBER_LIST_WIFI = {"/public/index.php?r=quanChat/getInvitedMemberList", "GET"}; //获取多人聊天成员接口
	private static final String[] URL_POST_REMOVE_QUAN_CHAT_MEMBER_WIFI = {"/public/index.php?r=quanChat/tickQuanChatMember", "POST"}; //踢圈子成员接口
	private static final String[] URL_POST_REQ_JION_CIRCLE_CHAT_WIFI = {"/public/index.php?r=quanChat/applyJoinQuanChat", "POST"}; //申请进入会话接口
	/**
	 * Used by setJoinQuanChatStatus, which posts to setJoinQuanChatStatus despite QUIT in the
	 * constant name.
	 */
	private static final String[] URL_POST_QUIT_CIRCLE_CHAT_WIFI = {"/public/index.php?r=quanChat/setJoinQuanChatStatus", "POST"}; //同意加入会话接口       
	private static final String[] URL_POST_MEMBER_QUIT_CIRCLE_CHAT_WIFI = {"/public/index.php?r=quanChat/memberQuitQuanChat", "POST"}; // 成员退出会话
	private static final String[] URL_POST_SET_INDEXT = {"/public/index.php?r=UserOption/SetDefHome", "POST"}; // 设置首页接口 
	private static final String[] URL_GET_CIRCLE_QA = {"/public/index.php?r=lts/web/Feedback/Index", "GET"}; //问答
	private static final String[] URL_POST_DEL_NOTICE = {"/public/index.php?r=notice/delNotice", "POST"}; //删除消息接口
	private static final String[] URL_POST_CLEAN_SUMMARY_CAUTION = {"/public/index.php?r=quan/cleanSummaryCaution", "POST"}; //清空警告     
	private static final String[] URL_POST_INVITE_CHAT_MEMBER = {"/public/index.php?r=quanChat/inviteChatMember", "POST"}; //邀请成员接口         
	private static final String[] URL_POST_APPLY_CIRCLE_CHAT_STATE_WIFI = {"/public/index.php?r=quanChat/setApplyQuanChatStatus", "POST"}; //申请加入会话（user权限）     
	private static final String[] URL_GET_SEARCH_INVITE_MEMBER_WIFI = {"/public/index.php?r=quanChat/searchInviteMemberList", "GET"}; //用户邀请腾讯IM聊天获取成员信息
	private static final String[] URL_GET_ADDTOPIC_RECOMMEND_INFO = {"/public/index.php?r=Topic/GetTitleList", "POST"}; //用户添加话题时，获取推荐信息

	//相遇
	private static final String[] URL_GET_MEET_RECFLOW_INFO = {"/public/index.php?r=recflow/recflow/list", "POST"}; //相遇信息
    //圈子
    //获取邀请成员列表
    public static PageDataInfo.InviteMemberDatas getInviteMemberList(JSONObject obj) {
        PageDataInfo.InviteMemberDatas datas = null;

        String jsonStr = ServiceUtils
                .getServiceJSON(URL_GET_INVITE_MEMBER_WIFI[0], obj, URL_GET_INVITE_MEMBER_WIFI[1]);
        datas = decodeInviteMember(jsonStr);
        return datas;
    }

    /**
     * Returns null for an empty reply. If "result" is empty, the object comes back with the
     * counters at their defaults and inviteInfos null. Otherwise inviteInfos is non-null and empty
     * when "member_list" is absent.
     */
    private static PageDataInfo.InviteMemberDatas decodeInviteMember(String jsonStr) {
        PageDataInfo.InviteMemberDatas datas = null;
        if (!TextUtils.isEmpty(jsonStr)) {
            datas = new PageDataInfo.InviteMemberDatas(jsonStr);
            if (!TextUtils.isEmpty(datas.result)) {
                JSONQuery jQuery = new JSONQuery(jsonStr);
                datas.jionNum = jQuery.getInt("data.result.num");
                datas.joinCheck = jQuery.getInt("data.result.b_join_check");
                datas.myIdentity = jQuery.getInt("data.result.myIdentity");
                datas.inviteInfos = new ArrayList<>();
                JSONQuery[] snsArray = jQuery.getJSONQueryArray("data.result.member_list");
                if (snsArray != null && snsArray.length > 0) {
                    for (JSONQuery jsonSearch : snsArray) {
                        PageDataInfo.CheckMemberSnsInfo temSns = new PageDataInfo.CheckMemberSnsInfo();
                        // The entry is added before its fields are filled. This works because the
                        // list holds the same reference that the following lines fill in.
                        datas.inviteInfos.add(temSns);
                        temSns.join = jsonSearch.getInt("join");
                        temSns.identify = jsonSearch.getInt("identify");
                        temSns.user_id = jsonSearch.getString("user_id");
                        temSns.nickname = jsonSearch.getString("nickname");
                        temSns.sex = jsonSearch.getString("sex");
                        temSns.user_icon = jsonSearch.getString("avatar");
                        temSns.add_time = jsonSearch.getString("add_time");
                    }
                }
            }
        }
        return datas;
    }

    //创建多人聊天
    public static PageDataInfo.CircleChatInfo createQuanChat(JSONObject obj) {
        PageDataInfo.CircleChatInfo circleInfo = null;
        String jsonStr = ServiceUtils.getServiceJSON(URL_POST_CREATE_CIRCLE_CHAT_WIFI[0], obj, URL_POST_CREATE_CIRCLE_CHAT_WIFI[1]);
        circleInfo = decodeCreateQuanChat(jsonStr);
        return circleInfo;
    }

    private static PageDataInfo.CircleChatInfo decodeCreateQuanChat(String jsonStr) {
        PageDataInfo.CircleChatInfo circleInfo = null;
        if (!TextUtils.isEmpty(jsonStr)) {
            circleInfo = new PageDataInfo.CircleChatInfo(jsonStr);
            // The ids are filled only when "result" is non-empty. Otherwise the object is returned
            // with chat_id, quan_id and unique_key unset.
            if (!TextUtils.isEmpty(circleInfo.result)) {
                JSONQuery jQuery = new JSONQuery(jsonStr);
                circleInfo.chat_id = jQuery.getString("data.result.chat_id");
                circleInfo.quan_id = jQuery.getString("data.result.quan_id");
                circleInfo.unique_key = jQuery.getString("data.result.unique_key");
            }
        }
        return circleInfo;
    }

    //判断圈子接口
    public static PageDataInfo.CircleMessageDatas quanSmsList(JSONObject obj) {
        PageDataInfo.CircleMessageDatas datas = null;
        String jsonStr = ServiceUtils.getServiceJSON(URL_GET_QUAN_SNS_LIST_WIFI[0], obj, URL_GET_QUAN_SNS_LIST_WIFI[1]);
        datas = decodeCircleSNS(jsonStr);
        return datas;
    }

    private static PageDataInfo.CircleMessageDatas decodeCircleSNS(String jsonStr) {
        PageDataInfo.CircleMessageDatas datas = null;
        if (!TextUtils.isEmpty(jsonStr)) {
            datas = new PageDataInfo.CircleMessageDatas(jsonStr);
            if (!TextUtils.isEmpty(datas.result)) {
                JSONQuery jQuery = new JSONQuery(jsonStr);
                datas.infos = new ArrayList<>();
                // In this reply "data.result" is the array itself, not an object holding a list.
                JSONQuery[] arrays = jQuery.getJSONQueryArray("data.result");
                if (arrays != null && arrays.length > 0) {
                    for (JSONQuery jsonSearch : arrays) {
                        PageDataInfo.CircleMessageInfo snsInfo = new PageDataInfo.CircleMessageInfo();
                        datas.infos.add(snsInfo);
                        snsInfo.notice_id = jsonSearch.getString("notice_id");     //消息id
                        snsInfo.template = jsonSearch.getInt("template");      //消息状态
                        snsInfo.comment = jsonSearch.getString("comment");      //消息内容
                        snsInfo.add_time = jsonSearch.getString("add_time");
                        snsInfo.is_read = jsonSearch.getString("is_read");     //消息是否读取
                        // Dotted paths reach into nested objects of each notice, for example
                        // "quan_info.chat_info.key" for the chat key.
                        snsInfo.join_reason = jsonSearch.getString("show_btn.join_reason"); //进入圈子的理由
                        snsInfo.req_reason = jsonSearch.getString("show_btn.btn.name"); // 返回的理由
                        snsInfo.show_status = jsonSearch.getString("show_btn.btn.show_status");
                        snsInfo.circle_id = jsonSearch.getString("quan_info.id");
                        snsInfo.circle_name = jsonSearch.getString("quan_info.name");   //圈子name
                        snsInfo.circle_icon = jsonSearch.getString("quan_info.img");    //圈子icon
                        snsInfo.user_id = jsonSearch.getString("user_info.user_id");
                        snsInfo.user_name = jsonSearch.getString("user_info.nickname"); //进入圈子的user的name
                        snsInfo.user_avatar = jsonSearch.getString("user_info.avatar"); //进入圈子的user的icon
                        snsInfo.user_sex = jsonSearch.getString("user_info.sex");       //性别
                        snsInfo.unique_key = jsonSearch.getString("quan_info.chat_info.key");      //多人聊天唯一的key值
                        snsInfo.circle_chat_name = jsonSearch.getString("quan_info.chat_info.name"); //多人聊天名称
                        snsInfo.jump = jsonSearch.getInt("quan_info.chat_info.jump");
                        snsInfo.record_id = jsonSearch.getInt("quan_info.chat_info.record_id");
                    }
                }
            }
        }
        return datas;
    }

    //圈主删除多人聊天
    public static PageDataInfo.ResultMessageV2 removeQuanChat(JSONObject obj) {
        // The raw reply goes straight to ResultMessageV2 without the empty check the decoders
        // apply. How an empty reply is handled depends on that constructor.
        String jsonStr = ServiceUtils
                .getServiceJSON(URL_POST_REMOVE_QUAN_CHAT_WIFI[0], obj, URL_POST_REMOVE_QUAN_CHAT_WIFI[1]);
        return new PageDataInfo.ResultMessageV2(jsonStr);
    }

    //获取多人聊天成员接口
    public static PageDataInfo.InvitedMemberInfos getInviteMemberInfos(JSONObject obj) {
        PageDataInfo.InvitedMemberInfos infos = null;
        String jsonStr = ServiceUtils.getServiceJSON(URL_GET_INVITED_MEMBER_LIST_WIFI[0], obj, URL_GET_INVITED_MEMBER_LIST_WIFI[1]);
        infos = decodeInviteMemberInfos(jsonStr);
        return infos;
    }

    private static PageDataInfo.InvitedMemberInfos decodeInviteMemberInfos(String jsonStr) {
        PageDataInfo.InvitedMemberInfos infos = null;
        if (!TextUtils.isEmpty(jsonStr)) {
            infos = new PageDataInfo.InvitedMemberInfos(jsonStr);
            if (!TextUtils.isEmpty(infos.result)) {
                JSONQuery jQuery = new JSONQuery(jsonStr);
                // b_join_check is read as a string here, while decodeInviteMember reads the same
                // key as an int.
                infos.mainIdentify = jQuery.getInt("data.result.myIdentity");
                infos.jionCheckStatus = jQuery.getString("data.result.b_join_check");
                infos.circleId = jQuery.getString("data.result.quan_info.quan_id");
                infos.circleName = jQuery.getString("data.result.quan_info.name");
                infos.cirleIcon = jQuery.getString("data.result.quan_info.quan_icon");
                infos.infos = new ArrayList<>();
                // Members come from "data.result.member_list", while the circle details sit under
                // "data.result.quan_info".
                JSONQuery[] arrays = jQuery.getJSONQueryArray("data.result.member_list");
                if (arrays != null && arrays.length > 0) {
                    for (JSONQuery jsonSearch : arrays) {
                        PageDataInfo.InviteMemberInfo info = new PageDataInfo.InviteMemberInfo();
                        infos.infos.add(info);
                        info.identify = jsonSearch.getInt("identify");
                        info.user_id = jsonSearch.getString("user_id");
                        info.user_name = jsonSearch.getString("nickname");
                        info.user_sex = jsonSearch.getString("sex");
                        info.user_avatar = jsonSearch.getString("avatar");
                        info.add_time = jsonSearch.getString("add_time"); //进入多人聊天的时间戳
                    }
                }
            }
        }
        return infos;
    }

    //踢出多人聊天(踢圈子成员接口)
    public static PageDataInfo.ResultMessageV2 removeQuanChatMember(JSONObject obj) {
        String jsonStr = ServiceUtils
                .getServiceJSON(URL_POST_REMOVE_QUAN_CHAT_MEMBER_WIFI[0], obj, URL_POST_REMOVE_QUAN_CHAT_MEMBER_WIFI[1]);
        return new PageDataInfo.ResultMessageV2(jsonStr);
    }

    //申请进入会话接口
    public static PageDataInfo.CircleChatInfo applyJoinQuanChat(JSONObject obj) {
        PageDataInfo.CircleChatInfo circleInfo = null;
        String jsonStr = ServiceUtils.getServiceJSON(URL_POST_REQ_JION_CIRCLE_CHAT_WIFI[0], obj, URL_POST_REQ_JION_CIRCLE_CHAT_WIFI[1]);
        circleInfo = decodeApplyJoinQuanChat(jsonStr);
        return circleInfo;
    }

    private static PageDataInfo.CircleChatInfo decodeApplyJoinQuanChat(String jsonStr) {
        PageDataInfo.CircleChatInfo circleInfo = null;
        if (!TextUtils.isEmpty(jsonStr)) {
            circleInfo = new PageDataInfo.CircleChatInfo(jsonStr);
            // Same fields as decodeCreateQuanChat, read only when "result" is non-empty.
            if (!TextUtils.isEmpty(circleInfo.result)) {
                JSONQuery jQuery = new JSONQuery(jsonStr);
                circleInfo.unique_key = jQuery.getString("data.result.unique_key");
                circleInfo.quan_id = jQuery.getString("data.result.quan_id");
                circleInfo.chat_id = jQuery.getString("data.result.chat_id");
            }
        }
        return circleInfo;
    }

    //同意加入会话接口(邀请进入会话接口)
    public static PageDataInfo.CircleChatInfo setJoinQuanChatStatus(JSONObject obj) {
        PageDataInfo.CircleChatInfo circleInfo = null;
        String jsonStr = ServiceUtils.getServiceJSON(URL_POST_QUIT_CIRCLE_CHAT_WIFI[0], obj, URL_POST_QUIT_CIRCLE_CHAT_WIFI[1]);
        circleInfo = decodeSetJoinQuanChatStatus(jsonStr);
        return circleInfo;
    }

    private static PageDataInfo.CircleChatInfo decodeSetJoinQuanChatStatus(String jsonStr) {
        PageDataInfo.CircleChatInfo circleInfo = null;
        if (!TextUtils.isEmpty(jsonStr)) {
            circleInfo = new PageDataInfo.CircleChatInfo(jsonStr);
            if (circleInfo != null && !TextUtils.isEmpty(circleInfo.result)) {
                JSONQuery jQuery = new JSONQuery(jsonStr);
                circleInfo.chat_id = jQuery.getString("data.result.chat_id");
                circleInfo.quan_id = jQuery.getString("data.result.quan_id");
                circleInfo.unique_key = jQuery.getString("data.result.unique_key");
            }
        }
        return circleInfo;
    }

    //成员退出会话
    public static PageDataInfo.ResultMessageV2 memberQuitQuanChat(JSONObject obj) {
        String jsonStr = ServiceUtils
                .getServiceJSON(URL_POST_MEMBER_QUIT_CIRCLE_CHAT_WIFI[0], obj, URL_POST_MEMBER_QUIT_CIRCLE_CHAT_WIFI[1]);
        return new PageDataInfo.ResultMessageV2(jsonStr);
    }

    //设置首页接口
    public static PageDataInfo.ResultMessageV2 setIndexOfNet(JSONObject obj) {
        String jsonStr = ServiceUtils.getServiceJSON(URL_POST_SET_INDEXT[0], obj, URL_POST_SET_INDEXT[1]);
        return new PageDataInfo.ResultMessageV2(jsonStr);
    }

    //圈子问题
    public static String linkToCircleQa(JSONObject obj) {
        // Returns the string from getLink for the QA path and parameters. Nothing is decoded here.
        String url = ServiceUtils.getLink(URL_GET_CIRCLE_QA[0], obj, URL_GET_CIRCLE_QA[1]);
        return url;
    }

    //删除消息接口
    public static PageDataInfo.ResultMessageV2 delNotice(JSONObject obj) {
        String jsonStr = ServiceUtils.getServiceJSON(URL_POST_DEL_NOTICE[0], obj, URL_POST_DEL_NOTICE[1]);
        return new PageDataInfo.ResultMessageV2(jsonStr);
    }

    //"圈主清空警告"
    public static PageDataInfo.ResultMessageV2 cleanSummaryCaution(JSONObject obj) {
        String jsonStr = ServiceUtils
                .getServiceJSON(URL_POST_CLEAN_SUMMARY_CAUTION[0], obj, URL_POST_CLEAN_SUMMARY_CAUTION[1]);
        return new PageDataInfo.ResultMessageV2(jsonStr);
    }

    //邀请成员接口
    public static PageDataInfo.ResultMessageV2 inviteChatMember(JSONObject obj) {
        String jsonStr = ServiceUtils.getServiceJSON(URL_POST_INVITE_CHAT_MEMBER[0], obj, URL_POST_INVITE_CHAT_MEMBER[1]);
        return new PageDataInfo.ResultMessageV2(jsonStr);
    }

    //申请加入会话接口(user权限)
    public static PageDataInfo.ResultMessageV2 setApplyQuanChatStatus(JSONObject obj) {
        String jsonStr = ServiceUtils
                .getServiceJSON(URL_POST_APPLY_CIRCLE_CHAT_STATE_WIFI[0], obj, URL_POST_APPLY_CIRCLE_CHAT_STATE_WIFI[1]);
        return new PageDataInfo.ResultMessageV2(jsonStr);
    }

    //用户邀请腾讯IM聊天获取成员信息
    public static PageDataInfo.InviteMemberDatas searchInviteMemberList(JSONObject obj) {
        PageDataInfo.InviteMemberDatas datas = null;

        String jsonStr = ServiceUtils
                .getServiceJSON(URL_GET_SEARCH_INVITE_MEMBER_WIFI[0], obj, URL_GET_SEARCH_INVITE_MEMBER_WIFI[1]);
        datas = decodeSearchInviteMember(jsonStr);
        return datas;
    }

    /**
     * Same entry layout as decodeInviteMember, but here the member array is "data.result" itself.
     * jionNum, joinCheck and myIdentity are not read and keep their defaults.
     */
    private static PageDataInfo.InviteMemberDatas decodeSearchInviteMember(String jsonStr) {
        PageDataInfo.InviteMemberDatas datas = null;
        if (!TextUtils.isEmpty(jsonStr)) {
            datas = new PageDataInfo.InviteMemberDatas(jsonStr);
            if (!TextUtils.isEmpty(datas.result)) {
                JSONQuery jQuery = new JSONQuery(jsonStr);
                // inviteInfos is non-null and empty when "data.result" has no entries.
                datas.inviteInfos = new ArrayList<>();
                JSONQuery[] snsArray = jQuery.getJSONQueryArray("data.result");
                if (snsArray != null && snsArray.length > 0) {
                    for (JSONQuery jsonSearch : snsArray) {
                        PageDataInfo.CheckMemberSnsInfo temSns = new PageDataInfo.CheckMemberSnsInfo();
                        datas.inviteInfos.add(temSns);
                        temSns.join = jsonSearch.getInt("join");
                        temSns.identify = jsonSearch.getInt("identify");
                        temSns.user_id = jsonSearch.getString("user_id");
                        temSns.nickname = jsonSearch.getString("nickname");
                        temSns.sex = jsonSearch.getString("sex");
                        temSns.user_icon = jsonSearch.getString("avatar");
                        temSns.add_time = jsonSearch.getString("add_time");
                    }
                }
            }
        }
        return datas;
    }

    //获取话题列表
    public static ArrayList<PageDataInfo.TopicInfo> searchTopicList(JSONObject obj) {
        ArrayList<PageDataInfo.TopicInfo> topicList = null;
        String jsonStr = ServiceUtils.getServiceJSON(URL_GET_SEARCH_TOPIC_COUNT_WIFI[0], obj, URL_GET_SEARCH_TOPIC_COUNT_WIFI[1]);
        topicList = decodeTopicListdata(jsonStr);
        return topicList;
    }

    private static ArrayList<PageDataInfo.TopicInfo> decodeTopicListdata(String jsonStr) {
        Log.i("searchTopicList", jsonStr);
        // on a parse error the entries read so far are returned
        ArrayList<PageDataInfo.TopicInfo> topicList = null;
        if (!TextUtils.isEmpty(jsonStr)) {
            try {
                JSONObject obj = new JSONObject(jsonStr);
                // A reply whose code is not 200 returns null. A code-200 reply with a missing or
                // empty "data" skips every branch and reaches the final return null below.
                if (obj.has("code") && obj.getInt("code") == 200) {
                    if (obj.has("data") && !TextUtils.isEmpty(obj.getString("data"))) {
                        obj = new JSONObject(obj.getString("data"));
                        if (obj.has("result")) {
                            // "data" and "result" are re-parsed from their string forms. If either
                            // is not a JSON object, the constructor throws, and the catch returns
                            // the list, which is still null at that point.
                            obj = new JSONObject(obj.getString("result"));
                            if (obj.has("list")) {
                                jsonStr = obj.getString("list");
                                JSONArray infos = new JSONArray(jsonStr);
                                int length = infos.length();
                                topicList = new ArrayList<PageDataInfo.TopicInfo>();
                                for (int i = 0; i < length; i++) {
                                    // A null or non-object element in "list" throws here. The
                                    // catch then returns the topics read before it, and the rest
                                    // are dropped.
                                    JSONObject item = (JSONObject) infos.opt(i);
                                    PageDataInfo.TopicInfo topic = new PageDataInfo.TopicInfo();
                                    // An item missing "topic_id" or "title" is still added, with
                                    // that field left at its default.
                                    if (item.has("topic_id")) {
                                        topic.id = item.getString("topic_id");
                                    }
                                    if (item.has("title")) {
                                        topic.title = item.getString("title");
                                    }
                                    topicList.add(topic);
                                }
                                return topicList;
                            } else {
                                return null;
                            }
                        } else {
                            return null;
                        }
                    }
                } else {
                    return null;
                }
            } catch (Exception e) {
                return topicList;
            }
        } else {
            return null;
        }
        return null;
    }

    //用户添加话题时，获取推荐信息
    public static PageDataInfo.RecommendTopic getRecommendTopicInfo(JSONObject obj) {
        PageDataInfo.RecommendTopic recommendtopic = null;
        String jsonStr = ServiceUtils
                .getServiceJSON(URL_GET_ADDTOPIC_RECOMMEND_INFO[0], obj, URL_GET_ADDTOPIC_RECOMMEND_INFO[1]);
        Log.e("zx", "topic::" + jsonStr);
        recommendtopic = decodeRecommendTopic(jsonStr);
        return recommendtopic;
    }

    /**
     * Unlike the other decoders, this one does not check "result" first. Both lists are always
     * created, even when empty, whenever the reply is non-empty. A failing element stops only its
     * own loop and keeps the strings added before it.
     */
    private static PageDataInfo.RecommendTopic decodeRecommendTopic(String jsonStr) {
        PageDataInfo.RecommendTopic recommendTopic = null;
        if (!TextUtils.isEmpty(jsonStr)) {
            recommendTopic = new PageDataInfo.RecommendTopic(jsonStr);
            JSONQuery jQuery = new JSONQuery(jsonStr);
            JSONArray inforuser = jQuery.getJSONArray("data.result.user_topic");
            // user_topic entries are taken as plain strings, in server order.
            recommendTopic.user_topic = new ArrayList<>();
            if (inforuser != null) {
                try {
                    for (int i = 0; i < inforuser.length(); i++) {
                        recommendTopic.user_topic.add(inforuser.getString(i));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            JSONArray inferRecommend = jQuery.getJSONArray("data.result.recommend_topic");
            recommendTopic.recommend_topic = new ArrayList<>();
            if (inferRecommend != null) {
                try {
                    for (int i = 0; i < inferRecommend.length(); i++) {
                        recommendTopic.recommend_topic.add(inferRecommend.getString(i));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        return recommendTopic;
    }

    public static PageDataInfo.RecflowOpusInfoList getMeetRecflowInfo(JSONObject obj){
        // The raw reply is kept in jsonStr because, after decoding, the same string is what gets
        // cached.
        String jsonStr = ServiceUtils.getServiceJSON(URL_GET_MEET_RECFLOW_INFO[0], obj, URL_GET_MEET_RECFLOW_INFO[1]);

        PageDataInfo.RecflowOpusInfoList infoList = decodeMeetRecflowInfo(jsonStr);

        // Both default to 1. If "mp" is missing, the exception skips reading "page" as well, so a
        // request without "mp" counts as the first hot-opus page and its reply is written to the
        // hotOpus cache.
        int mp = 1;
        int page = 1;
        try {
            mp = obj.getInt("mp");
            page = obj.getInt("page");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // only the first page is cached, per list type
        if(infoList != null && infoList.code == 0 && page == 1){
            if(mp == 1){
                saveJsonToFile(jsonStr, mHomePageHotOpusCacheName);
            }else if(mp == 2){
                saveJsonToFile(jsonStr, mHomePageMeetMoreCacheName);
            }

        }
        return infoList;
    }

    /**
     * Reads only the hotOpus file, which holds the mp == 1 first page. The meetmore file written
     * for mp == 2 is not read here. Returns null when the file yields nothing or its list is
     * empty.
     */
    public static PageDataInfo.RecflowOpusInfoList getCacheMeetRecflowInfo(){

        String jsonStr = getFileJson(mHomePageHotOpusCacheName);

        if(jsonStr != null && jsonStr.length() > 0){
            return decodeMeetRecflowInfo(jsonStr);
        }else
            return null;
    }

    /**
     * Returns null when "data.result.list" is missing or empty, so callers cannot tell an empty
     * feed from a failed request. This method is public and also decodes the cached file, so
     * cached and live replies must share this layout.
     */
    public static PageDataInfo.RecflowOpusInfoList decodeMeetRecflowInfo(String jsonStr){
        JSONQuery jQuery = new JSONQuery(jsonStr);
        JSONQuery[] arrays = jQuery.getJSONQueryArray("data.result.list");
        if(arrays == null || arrays.length == 0){
            return null;
        }
        PageDataInfo.RecflowOpusInfoList mRecflowOpusInfoList = new PageDataInfo.RecflowOpusInfoList(jsonStr);
        // "time" is read only after the list is known to be non-empty.
        mRecflowOpusInfoList.time = jQuery.getInt("data.result.time");
        mRecflowOpusInfoList.mRecflowOpusInfoList = new ArrayList<PageDataInfo.RecflowOpusInfo>();
        for(int i=0;i<arrays.length;i++){
            PageDataInfo.RecflowOpusInfo recflowInfo = new PageDataInfo.RecflowOpusInfo();
            // rftype 1 to 4 fill exactly one of the four info fields. Any other rftype, or a
            // missing "info" object, still adds an entry with all four left null, so readers must
            // check rftype before using a field.
            int jType = arrays[i].getInt("rftype");
            recflowInfo.rftype = jType;
            JSONQuery jOpus = arrays[i].getJSONQuery("info");
            if(jOpus != null){
                if(jType == 1){
                    recflowInfo.mArticlesInfo = getOpusArticleInfo(jOpus);
                }else if(jType == 2){
                    recflowInfo.mAcitiveInfo = getOpusAcitiveInfo(jOpus);
                }else if(jType == 3){
                    recflowInfo.mPostInfo = getOpusPostInfo(jOpus);
                }else if(jType == 4){
                    recflowInfo.mSoftTextInfo = getOpusSoftTextInfo(jOpus);
                }
            }
            mRecflowOpusInfoList.mRecflowOpusInfoList.add(recflowInfo);
        }
        return mRecflowOpusInfoList;
    }

}
