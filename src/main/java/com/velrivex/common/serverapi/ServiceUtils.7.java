package com.velrivex.common.serverapi;
import android.text.TextUtils;

import com.velrivex.common.circle.CircleInfo;
import com.velrivex.utils.JSONQuery;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Static request wrappers and JSON decoders for circle, activity and chat endpoints. Each get, say
 * or change method sends a request through getServiceJSON and passes the raw reply to its decoder.
 * Every decoder requires an outer "code" of 200 before reading anything else.
 */
public class ServiceUtils {
    /**
     * Each endpoint is a two-element pair. Element 0 is the path, passed first to getServiceJSON,
     * and element 1 is the HTTP method, passed third. New entries must keep this order.
     */
    private static final String URL_GET_CIRCLE_DETAIL_WIFI[] = {
            "/public/index.php?r=quan/details", "GET",};
    private static final String URL_GET_CIRCLE_AND_THREAD_LIST_WIFI[] = {
            "/public/index.php?r=quan/detailPages", "GET",};
    private static final String URL_GET_CIRCLE_INFOMATION_WIFI[] = {
            "/public/index.php?r=quan/moreData", "GET",};
    private static final String URL_POST_ACTIVITY_DETAIL_INFO[] = {
            "/public/index.php?r=activity/activity/GetDetail", "POST",};
    private static final String URL_POST_ACTIVITY_LIST_INFO[] = {
            "/public/index.php?r=activity/activity/GetArticleListByTopic",
            "POST",};

    private static final String URL_POST_CHAT_STATE[] = {
            "/public/index.php?r=Friend/ChatState", "POST",};
    private static final String URL_POST_SAYHELLO[] = {
            "/public/index.php?r=Friend/Chat", "POST",};

    /**
     * 解析圈子的活动列表
     */
    static public List<CircleInfo.ActivityListByCircle> decodeActivityByCircle(String JsonData)
    {
        // Null and empty input both return null. So does any reply whose code is not 200, because
        // da is only created after that check.
        if (TextUtils.isEmpty(JsonData)) {
            return null;
        }
        List<CircleInfo.ActivityListByCircle> da = null;
        try {
            JSONObject json = new JSONObject(JsonData);
            if (json.has("code") && json.getInt("code") == 200) {
                // A missing or empty "data" returns null rather than an empty list, so callers
                // cannot tell it apart from a failed request.
                if (!json.has("data") || TextUtils.isEmpty(json.getString("data"))) {
                    return null;
                }
                // getString on a nested object returns its JSON text, so reparsing here accepts
                // "data" either as an object or as a string holding JSON. The same holds for
                // "result", "user_info" and "user_idents" below.
                JSONObject jsonData = new JSONObject(json.getString("data"));
                // From here the result is non-null. An exception in any entry stops the loop and
                // returns only the entries parsed before it.
                da = new ArrayList<CircleInfo.ActivityListByCircle>();
                JSONArray jdata = new JSONArray(jsonData.getString("result"));
                for (int i = 0; i < jdata.length(); i++) {
                    // A non-object element throws ClassCastException, which ends parsing as
                    // described above.
                    JSONObject jinfo = (JSONObject) jdata.get(i);
                    CircleInfo.ActivityListByCircle currAct = new CircleInfo.ActivityListByCircle();
                    if (jinfo.has("topic_id"))
                        currAct.topic_id = jinfo.getString("topic_id");
                    if (jinfo.has("title"))
                        currAct.title = (jinfo.getString("title"));
                    if (jinfo.has("cover_img_url"))
                        currAct.cover_img_url = jinfo.getString("cover_img_url");
                    if (jinfo.has("like_num"))
                        currAct.like_num = jinfo.getString("like_num");
                    if (jinfo.has("article_num"))
                        currAct.opus_num = jinfo.getString("article_num");
                    if (jinfo.has("user_id"))
                        currAct.user_id = jinfo.getString("user_id");
                    if (jinfo.has("label"))
                        currAct.label = jinfo.getString("label");
                    if (jinfo.has("user_info")) {
                        JSONObject userInfo = new JSONObject(jinfo.getString("user_info"));
                        if (userInfo.has("nickname"))
                            currAct.nickname = userInfo.getString("nickname");
                        if (userInfo.has("sex"))
                            currAct.sex = userInfo.getString("sex");
                        if (userInfo.has("avatar"))
                            currAct.avatar = userInfo.getString("avatar");
                        // "kol" is read without a has() check, so "user_idents" must contain it.
                        // Otherwise this entry and all later ones are dropped.
                        if (userInfo.has("user_idents")) {
                            JSONObject idents = new JSONObject(userInfo.getString("user_idents"));
                            currAct.kol = idents.getInt("kol");
                        }
                    }
                    da.add(currAct);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return da;
    }

    /**
     * 活动信息获取
     */
    public static CircleInfo.ActivityDetailInfo getActivityDetailInfo(JSONObject body) {
        return decodeActivityDetailInfo(getServiceJSON(
                        URL_POST_ACTIVITY_DETAIL_INFO[0], body,
                        URL_POST_ACTIVITY_DETAIL_INFO[1])
        );
    }

    /**
     * 活动信息解析
     */
    public static CircleInfo.ActivityDetailInfo decodeActivityDetailInfo(String JsonData) {
        if (TextUtils.isEmpty(JsonData)) {
            return null;
        }
        JSONQuery jsonQuery = new JSONQuery(JsonData);
        int code = jsonQuery.getInt("code");
        // This method returns null only for empty input or a code other than 200.
        if (code == 200/* ok */) {
            CircleInfo.ActivityDetailInfo currInfo =
                    new CircleInfo.ActivityDetailInfo();
            // 获取status
            try {
                // The inner data.status code is stored but not checked here, so callers must
                // inspect codeInfo.code. If any read throws, every later field keeps its default
                // and the partly filled object is still returned.
                currInfo.codeInfo = new CircleInfo.YONSuccessInfo();
                currInfo.codeInfo.code = jsonQuery
                        .getInt("data.status.code");
                currInfo.codeInfo.message = jsonQuery
                        .getString("data.status.message");
                currInfo.circleID = jsonQuery
                        .getString("data.result.detail.quan.quan_id");
                currInfo.circleName = jsonQuery
                        .getString("data.result.detail.quan.name");
                currInfo.circleCover = jsonQuery
                        .getString("data.result.detail.quan.quan_icon");

                // detail
                currInfo.activityId = jsonQuery
                        .getString("data.result.detail.topic_id");
                currInfo.cover_img_url = jsonQuery
                        .getString("data.result.detail.cover_img_url");
                currInfo.cover_img_width = jsonQuery
                        .getInt("data.result.detail.cover_img_width");
                currInfo.cover_img_height = jsonQuery
                        .getInt("data.result.detail.cover_img_height");
                currInfo.status_code = jsonQuery
                        .getInt("data.result.detail.status.status_code");
                currInfo.status_text = jsonQuery
                        .getString("data.result.detail.status.status_text");
                currInfo.time_range = jsonQuery
                        .getString("data.result.detail.time_range");
                currInfo.activityTitle = jsonQuery
                        .getString("data.result.detail.title");
                currInfo.activityLabel = jsonQuery
                        .getString("data.result.detail.label");
                currInfo.js = jsonQuery.getString("data.result.detail.js");
                currInfo.css = jsonQuery.getString("data.result.detail.css");
                currInfo.content = jsonQuery
                        .getString("data.result.detail.content");
                currInfo.title_content = jsonQuery
                        .getString("data.result.detail.title_content");
                currInfo.choice_num = jsonQuery
                        .getInt("data.result.detail.choice_num");
                currInfo.like_num = jsonQuery
                        .getString("data.result.detail.like_num");
                currInfo.opus_num = jsonQuery
                        .getString("data.result.detail.article_num");
                currInfo.attend_button = jsonQuery
                        .getInt("data.result.detail.attend_button");
                currInfo.button_text = jsonQuery
                        .getString("data.result.detail.button_text");
                currInfo.agreement = jsonQuery
                        .getString("data.result.detail.agreement");
                currInfo.is_popup = jsonQuery
                        .getString("data.result.detail.is_popup");
                currInfo.follow_state = jsonQuery
                        .getString("data.result.detail.follow_state");
                currInfo.statis_link = jsonQuery
                        .getString("data.result.detail.statis_link");
                currInfo.summary = jsonQuery
                        .getString("data.result.detail.summary");
                JSONArray array = jsonQuery
                        .getJSONArray("data.result.detail.img_source");
                // imgSource stays null, not a zero-length array, when img_source is missing or
                // empty.
                if (array != null && array.length() > 0) {
                    currInfo.imgSource = new String[array
                            .length()];
                    for (int i = 0; i < array.length(); i++) {
                        currInfo.imgSource[i] = array
                                .getString(i);
                    }
                }
                currInfo.nickName = jsonQuery
                        .getString("data.result.detail.user_info.nickname");
                currInfo.sex = jsonQuery
                        .getString("data.result.detail.user_info.sex");
                currInfo.avatar = jsonQuery
                        .getString("data.result.detail.user_info.avatar");
                currInfo.userID = jsonQuery
                        .getString("data.result.detail.user_info.user_id");
                currInfo.kol = jsonQuery
                        .getInt("data.result.detail.user_info.user_idents.kol");
                // shareInfo is created before its fields are read, so it is non-null whenever
                // parsing got this far.
                currInfo.shareInfo = new PageDataInfo.ShareInfo2();
                currInfo.shareInfo.type = jsonQuery
                        .getString("data.result.detail.share_detail.type");
                currInfo.shareInfo.title = jsonQuery
                        .getString("data.result.detail.share_detail.title");
                currInfo.shareInfo.content =
                        jsonQuery
                                .getString("data.result.detail.share_detail.content");
                currInfo.shareInfo.other_title =
                        jsonQuery
                                .getString("data.result.detail.share_detail.other_title");
                currInfo.shareInfo.other_text = jsonQuery
                        .getString("data.result.detail.share_detail.other_text");
                currInfo.shareInfo.share_url =
                        jsonQuery
                                .getString("data.result.detail.share_detail.share_url");
                currInfo.shareInfo.share_img_url = jsonQuery
                        .getString("data.result.detail.share_detail.share_img_url");
                currInfo.come_from_id = jsonQuery
                        .getInt("data.result.detail.come_from_id");
                currInfo.come_from_str = jsonQuery
                        .getString("data.result.detail.come_from_str");

            } catch (Exception e) {
                e.printStackTrace();
            }
            return currInfo;
        } else {
            return null;
        }
    }

    /**
     * 作品列表信息获取
     */
    public static List<PageDataInfo.OpusArticleInfo> getActivityListInfo(JSONObject body) {
        return decodeActivityListInfo(getServiceJSON(
                        URL_POST_ACTIVITY_LIST_INFO[0], body, URL_POST_ACTIVITY_LIST_INFO[1])
        );
    }

    /**
     * 作品列表信息解析
     */
    public static List<PageDataInfo.OpusArticleInfo> decodeActivityListInfo(String JsonData) {
        if (TextUtils.isEmpty(JsonData)) {
            return null;
        }
        JSONQuery jsonQuery = new JSONQuery(JsonData);
        int code = jsonQuery.getInt("code");
        if (code == 200/* ok */) {
            // Empty input or a code other than 200 gives null. A 200 reply with no article_list
            // gives an empty list.
            List<PageDataInfo.OpusArticleInfo> da = new ArrayList<PageDataInfo.OpusArticleInfo>();
            // An exception in any article drops that article and all later ones. Earlier articles
            // are kept and returned.
            try {
                JSONArray array = jsonQuery.getJSONArray("data.result.article_list");
                if (array != null && array.length() > 0) {
                    for (int i = 0; i < array.length(); i++) {
                        PageDataInfo.OpusArticleInfo currInfo = new PageDataInfo.OpusArticleInfo();
                        // Each element is turned back into JSON text and wrapped, so its fields
                        // can be read by dotted path.
                        JSONQuery tmpJsonQuery = new JSONQuery(array.getString(i));
                        // opus info
                        currInfo.activity = new PageDataInfo.ActiveInfo();
                        currInfo.activity.label = tmpJsonQuery
                                .getString("activity.label");
                        currInfo.activity.topic_id = tmpJsonQuery
                                .getString("activity.topic_id");
                        currInfo.art_id = tmpJsonQuery.getString("art_id");
                        currInfo.type = tmpJsonQuery.getString("type");

                        // user info
                        currInfo.user_info = new PageDataInfo.UserInfo();
                        currInfo.user_id = tmpJsonQuery
                                .getString("user_id");
                        currInfo.user_info.userId = currInfo.user_id;// redundancy
                        currInfo.user_info.nickName = tmpJsonQuery
                                .getString("user_info.nickname");
                        currInfo.user_info.sex = tmpJsonQuery
                                .getString("user_info.sex");
                        currInfo.user_info.avatar = tmpJsonQuery
                                .getString("user_info.avatar");
                        currInfo.user_info.isKol = tmpJsonQuery
                                .getInt("user_info.user_idents.kol");

                        // opus content
                        currInfo.time = tmpJsonQuery.getString("time");
                        currInfo.video_url = tmpJsonQuery
                                .getString("video_url");
                        currInfo.cover_img_url = tmpJsonQuery
                                .getString("cover_img_url");
                        currInfo.cover_img_url_145 = tmpJsonQuery
                                .getString("cover_img_url_145");
                        currInfo.content = tmpJsonQuery
                                .getString("content");
                        currInfo.come_from_id = tmpJsonQuery
                                .getInt("come_from_id");
                        currInfo.come_from_str = tmpJsonQuery
                                .getString("come_from_str");
                        currInfo.cover_img_islong = tmpJsonQuery
                                .getInt("cover_img_islong");
                        currInfo.cover_img_height = tmpJsonQuery
                                .getInt("cover_img_height");
                        currInfo.cover_img_width = tmpJsonQuery
                                .getInt("cover_img_width");
                        currInfo.template = tmpJsonQuery
                                .getString("template");
                        currInfo.button_text = tmpJsonQuery
                                .getString("botton_text");
                        JSONArray array1 = tmpJsonQuery
                                .getJSONArray("source_img_url");
                        // The image, topic and comment lists are always created. When the reply
                        // has none, they are empty rather than null.
                        currInfo.source_img_url = new ArrayList<String>();
                        if (array1 != null && array1.length() > 0) {
                            for (int j = 0; j < array1.length(); j++) {
                                currInfo.source_img_url.add(array1
                                        .getString(j));
                            }
                        }
                        array1 = tmpJsonQuery
                                .getJSONArray("source_img_url_fuzzy");
                        currInfo.source_img_url_fuzzy = new ArrayList<String>();
                        if (array1 != null && array1.length() > 0) {
                            for (int j = 0; j < array1.length(); j++) {
                                currInfo.source_img_url_fuzzy.add(array1
                                        .getString(j));
                            }
                        }

                        // location
                        currInfo.location_info = new PageDataInfo.LocationInfo();
                        currInfo.location_info.longitude =
                                tmpJsonQuery
                                        .getString("location_info.longitude");
                        currInfo.location_info.latitude =
                                tmpJsonQuery
                                        .getString("location_info.latitude");
                        currInfo.location_info.loca_summary =
                                tmpJsonQuery
                                        .getString("location_info.loca_summary");
                        currInfo.location_info.loca_description =
                                tmpJsonQuery
                                        .getString("location_info.loca_description");

                        // topic
                        array1 = tmpJsonQuery.getJSONArray("topic");
                        currInfo.topic = new ArrayList<PageDataInfo.TopicInfo>();
                        if (array1 != null && array1.length() > 0) {
                            for (int j = 0; j < array1.length(); j++) {
                                // A non-object topic entry throws ClassCastException and ends the
                                // whole article loop.
                                JSONObject jinfo = (JSONObject) array1
                                        .get(j);
                                PageDataInfo.TopicInfo currTopic =
                                        new PageDataInfo.TopicInfo();
                                if (jinfo.has("title"))
                                    currTopic.title = jinfo
                                            .getString("title");
                                if (jinfo.has("uri"))
                                    currTopic.uri = jinfo
                                            .getString("uri");
                                currInfo.topic.add(currTopic);
                            }
                        }

                        // share info
                        currInfo.share_info_web = new PageDataInfo.ShareInfo2();
                        currInfo.share_info_web.type = tmpJsonQuery
                                .getString("share_info_web.type");
                        currInfo.share_info_web.title = tmpJsonQuery
                                .getString("share_info_web.title");
                        currInfo.share_info_web.content = tmpJsonQuery
                                .getString("share_info_web.content");
                        currInfo.share_info_web.other_title =
                                tmpJsonQuery
                                        .getString("share_info_web.other_title");
                        currInfo.share_info_web.other_text = tmpJsonQuery
                                .getString("share_info_web.other_text");
                        currInfo.share_info_web.share_url =
                                tmpJsonQuery
                                        .getString("share_info_web.share_url");
                        currInfo.share_info_web.share_img_url =
                                tmpJsonQuery
                                        .getString("share_info_web.share_img_url");

                        currInfo.add_time = tmpJsonQuery
                                .getString("add_time");
                        // stats
                        currInfo.stats = new PageDataInfo.StatsInfo();
                        currInfo.stats.like_count = tmpJsonQuery
                                .getInt("stats.like_count");
                        currInfo.stats.cmt_count = tmpJsonQuery
                                .getString("stats.cmt_count");
                        currInfo.stats.hit_count = tmpJsonQuery
                                .getString("stats.hit_count");
                        currInfo.stats.visit_count =
                                tmpJsonQuery
                                        .getString("stats.visit_count");

                        // action
                        currInfo.actions = new PageDataInfo.ActionsInfo();
                        currInfo.actions.is_like = tmpJsonQuery
                                .getInt("actions.is_like");
                        currInfo.actions.is_del = tmpJsonQuery
                                .getInt("actions.is_del");
                        currInfo.follow_state = tmpJsonQuery
                                .getString("follow_state");
                        // cmt
                        currInfo.cmt = new PageDataInfo.OpusWorksCmtInfo();
                        currInfo.cmt.more = tmpJsonQuery
                                .getInt("cmt.more");
                        array1 = tmpJsonQuery
                                .getJSONArray("cmt.list");
                        currInfo.cmt.list = new ArrayList<PageDataInfo.CmtInfo>();
                        if (array1 != null && array1.length() > 0) {
                            for (int j = 0; j < array1.length(); j++) {
                                // getJSONObject throws for a non-object comment entry, with the
                                // same effect.
                                JSONObject jinfo = array1
                                        .getJSONObject(j);
                                PageDataInfo.CmtInfo currCmt =
                                        new PageDataInfo.CmtInfo();
                                if (jinfo.has("content"))
                                    currCmt.content = jinfo
                                            .getString("content");
                                if (jinfo.has("nickname"))
                                    currCmt.nickName = jinfo
                                            .getString("nickname");
                                if (jinfo.has("user_id"))
                                    currCmt.userId = jinfo
                                            .getString("user_id");
                                if (jinfo.has("cmt_id"))
                                    currCmt.cmtId = jinfo
                                            .getString("cmt_id");
                                if (jinfo.has("to_cmt_info")) {
                                    // toCmtInfo is set whenever the key exists, even if it holds
                                    // no nickname.
                                    currCmt.toCmtInfo = new PageDataInfo.ReplyCmtInfo();
                                    JSONObject to_cmt_info = new JSONObject(
                                            jinfo.getString("to_cmt_info")
                                    );
                                    if (to_cmt_info.has("nickname"))
                                        currCmt.toCmtInfo.nickName = to_cmt_info
                                                .getString("nickname");
                                }
                                currInfo.cmt.list.add(currCmt);
                            }
                        }

                        da.add(currInfo);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return da;
        } else {
            return null;
        }
    }

    /**
     * 修改聊天状态
     */
    public static CircleInfo.YONSuccessInfo changeChatState(JSONObject body) {
        return decodeChangeChatState(getServiceJSON(
                URL_POST_CHAT_STATE[0], body, URL_POST_CHAT_STATE[1]));
    }

    /**
     * Returns null for empty input, a code other than 200, or any parse exception. The inner
     * status code is copied but not checked. Here the message is read from "msg", not "message".
     */
    private static CircleInfo.YONSuccessInfo decodeChangeChatState(String JsonData) {
        if (TextUtils.isEmpty(JsonData)) {
            return null;
        }

        try {
            JSONQuery jsonQuery = new JSONQuery(JsonData);
            int code = jsonQuery.getInt("code");
            CircleInfo.YONSuccessInfo currInfo = null;
            if (code == 200/* ok */) {
                currInfo = new CircleInfo.YONSuccessInfo();
                currInfo.code = jsonQuery.getInt("data.status.code");
                currInfo.message = jsonQuery.getString("data.status.msg");
                currInfo.result = jsonQuery.getString("data.result");
            }
            return currInfo;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 打招呼请求
     */
    public static int sayHello(JSONObject body) {
        return decodeSayHello(getServiceJSON(
                URL_POST_SAYHELLO[0], body, URL_POST_SAYHELLO[1]));
    }

    /**
     * 打招呼请求解析
     */
    private static int decodeSayHello(String JsonData) {
        // -1 covers empty input, a code other than 200, a non-zero status code and any exception.
        // A chat_state of -1 sent by the server therefore looks the same as a failure.
        if (TextUtils.isEmpty(JsonData)) {
            return -1;
        }

        try {
            JSONQuery jsonQuery = new JSONQuery(JsonData);
            int code = jsonQuery.getInt("code");
            if (code == 200/* ok */) {
                int scode = jsonQuery.getInt("data.status.code");
                if (scode == 0/* ok */) {
                    return jsonQuery.getInt("data.result.chat_state");

                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return -1;
    }

    /**
     * 圈子信息获取
     */
    public static CircleInfo.CircleInfoAndList getCircleInfoAndList(JSONObject body) {
        return decodeCircleAndList(getServiceJSON(
                URL_GET_CIRCLE_AND_THREAD_LIST_WIFI[0], body, URL_GET_CIRCLE_AND_THREAD_LIST_WIFI[1])
        );
    }

    /**
     * Returns null only for empty input. Otherwise the holder is built from the raw JSON before
     * any check, so a code other than 200 or a non-zero status code still returns it, with none of
     * the fields below assigned.
     */
    private static CircleInfo.CircleInfoAndList decodeCircleAndList(String JsonData) {
        if (TextUtils.isEmpty(JsonData)) {
            return null;
        }
        CircleInfo.CircleInfoAndList da = new CircleInfo.CircleInfoAndList(JsonData);
        JSONQuery jsonQuery = new JSONQuery(JsonData);
        int code = jsonQuery.getInt("code");
        if (code == 200/* ok */) {
            // get status
            int scode = jsonQuery.getInt("data.status.code");
            if (scode == 0/* ok */) {
                // Fields are filled in order. An exception stops parsing at that point, and every
                // later field, including hasShop and show_activity at the end, keeps whatever
                // value the holder already had.
                try {
                    da.circleInfo = new CircleInfo.CirclePageInfo();
                    da.circleInfo.circle_page_id = jsonQuery
                            .getString("data.result.quan_info.quan_id");
                    da.circleInfo.summary_caution = jsonQuery
                            .getInt("data.result.quan_info.summary_caution");
                    da.circleInfo.user_id = jsonQuery
                            .getString("data.result.quan_info.user_id");
                    da.circleInfo.circleName = jsonQuery
                            .getString("data.result.quan_info.name");
                    da.circleInfo.summary = jsonQuery
                            .getString("data.result.quan_info.summary");
                    da.circleInfo.qtag_id = jsonQuery
                            .getString("data.result.quan_info.qtag_id");
                    da.circleInfo.tag = jsonQuery
                            .getString("data.result.quan_info.tag_name");
                    da.circleInfo.cover_img_url =
                            jsonQuery
                                    .getString("data.result.quan_info.cover_img_url");
                    da.circleInfo.circle_img_path =
                            jsonQuery
                                    .getString("data.result.quan_info.quan_icon");
                    da.circleInfo.user_count = jsonQuery
                            .getString("data.result.quan_info.user_count");

                    da.circleInfo.createrInfo = new CircleInfo.CircleMemberInfo();
                    da.circleInfo.createrInfo.name =
                            jsonQuery
                                    .getString("data.result.creater_info.nickname");
                    da.circleInfo.createrInfo.img_url =
                            jsonQuery
                                    .getString("data.result.creater_info.user_icon");

                    String thread_count = jsonQuery
                            .getString("data.result.quan_info.thread_count");
                    // Only an empty string is skipped. A non-numeric value throws
                    // NumberFormatException and ends parsing here.
                    if(!TextUtils.isEmpty(thread_count))
                    {
                        da.circleInfo.thread_count = Integer.valueOf(thread_count);
                    }
                    da.circleInfo.join_check = jsonQuery
                            .getInt("data.result.quan_info.b_join_check");

                    int join_status = jsonQuery
                            .getInt("data.result.quan_info.join_quan_status");
                    // A negative status leaves join_quan_status unassigned.
                    if (join_status >= 0) {
                        da.circleInfo.join_quan_status = String
                                .valueOf(join_status);
                    }

                    da.circleInfo.identity = jsonQuery
                            .getInt("data.result.quan_info.identity");

                    da.mChatInfo = new PageDataInfo.CircleChatInfo(JsonData);
                    da.mChatInfo.unique_key = jsonQuery
                            .getString("data.result.chat_info.unique_key");
                    da.mChatInfo.in_chat = jsonQuery.getInt("data.result.chat_info.in_chat");
                    da.mChatInfo.can_apply = jsonQuery.getInt("data.result.chat_info.can_apply");
                    da.mChatInfo.b_ban = jsonQuery.getInt("data.result.chat_info.b_ban");
                    // identity is read from quan_info, not chat_info, so it always equals
                    // circleInfo.identity.
                    da.mChatInfo.identity = jsonQuery.getInt("data.result.quan_info.identity");
                    da.mChatInfo.join_check = jsonQuery.getInt("data.result.chat_info.join_check");
                    da.mChatInfo.applyTime = jsonQuery.getInt("data.result.chat_info.ap_times");


                    // thread list
                    JSONQuery[] mJSONQuery = jsonQuery
                            .getJSONQueryArray("data.result.thread_list");
                    // threadInfos is only assigned when the list has entries. Otherwise it is left
                    // untouched.
                    if (mJSONQuery != null && mJSONQuery.length > 0) {
                        da.threadInfos = new ArrayList<CircleInfo.CircleNoteInfo>();
                        for (JSONQuery m : mJSONQuery) {
                            CircleInfo.CircleNoteInfo info = new CircleInfo.CircleNoteInfo();
                            // Each entry is added before its fields are read. A failure partway
                            // through leaves a partly filled thread as the last item and skips all
                            // remaining threads.
                            da.threadInfos.add(info);

                            // thread_id must be numeric text. Anything else throws and stops
                            // parsing.
                            info.thread_id = Integer.valueOf(m
                                    .getString("thread_id"));
                            info.circleNote_title = m.getString("title");
                            info.user_id = m.getString("user_id");
                            info.summary = m.getString("summary");
                            info.user_name = m
                                    .getString("user_info.nickname");
                            info.user_sex = m.getString("user_info.sex");
                            info.user_avatar = m
                                    .getString("user_info.avatar");
                            info.kol = m
                                    .getInt("user_info.user_idents.kol");
                            info.follow_count = m
                                    .getString("follow_count");
                            info.view_count = m.getString("view_count");
                            String is_top = m.getString("is_top");
                            info.cover_img = m.getString("cover_img");
                            info.img_type = m.getString("img_type");
                            //topic
                            JSONArray jsonArray = m.getJSONArray("topic");
                            // Here "title" and "uri" are required in every topic object, and a
                            // missing one throws. The topic parsing in decodeActivityListInfo
                            // guards both with has() instead.
                            if(jsonArray != null && jsonArray.length() > 0)
                            {
                                info.topic = new ArrayList<PageDataInfo.TopicInfo>();
                                for(int j = 0 ;j < jsonArray.length(); j++)
                                {
                                    PageDataInfo.TopicInfo topicInfo = new PageDataInfo.TopicInfo();
                                    JSONObject jinfo = (JSONObject) jsonArray
                                            .get(j);
                                    topicInfo.title = jinfo.getString("title");
                                    topicInfo.uri = jinfo.getString("uri");
                                    info.topic.add(topicInfo);

                                }
                            }

                            // Only the exact string "1" sets mIstop. "1".equals also copes with a
                            // null is_top.
                            if ("1".equals(is_top)) {
                                info.mIstop = true;
                            }
                            info.add_time = m.getString("add_time");

                            JSONArray jdata = m.getJSONArray("img_array");
                            if (jdata != null && jdata.length() > 0) {
                                info.content_img = new ArrayList<CircleInfo.CircleImageInfo>();
                                for (int i = 0; i < jdata.length(); i++) {
                                    CircleInfo.CircleImageInfo currPicInfo = new CircleInfo.CircleImageInfo();
                                    info.content_img.add(currPicInfo);
                                    // Every img_array element must be a string. Any other value,
                                    // including JSON null, throws ClassCastException.
                                    currPicInfo.url = (String) jdata.opt(i);
                                }
                            }
                        }
                    }
                    // These two fields are read after the thread list, so any failure while
                    // parsing threads leaves them unset. Moving them earlier would change that.
                    da.circleInfo.hasShop = jsonQuery
                            .getInt("data.result.quan_info.have_store");
                    da.circleInfo.show_activity = jsonQuery
                            .getInt("data.result.quan_info.show_activity");

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

        }
        return da;
    }

    /**
     * 圈子首页信息获取
     */
    public static CircleInfo.CirclePageInfo getCircleInfo(JSONObject body) {
        // Uses the details endpoint. getCircleInfomation below uses the more-data endpoint.
        return decodeCircleDetailData(getServiceJSON(
                URL_GET_CIRCLE_DETAIL_WIFI[0], body, URL_GET_CIRCLE_DETAIL_WIFI[1])
        );
    }

    /**
     * 圈子更多信息获取
     */
    public static CircleInfo.CirclePageInfo getCircleInfomation(JSONObject body) {
        return decodeCircleInfomation(getServiceJSON(
                URL_GET_CIRCLE_INFOMATION_WIFI[0], body, URL_GET_CIRCLE_INFOMATION_WIFI[1])
        );
    }

}
