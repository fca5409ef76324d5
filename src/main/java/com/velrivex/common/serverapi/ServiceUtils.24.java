package com.velrivex.common.serverapi;

import android.support.annotation.NonNull;
import android.text.TextUtils;
import com.velrivex.utils.JSONQuery;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 请求服务器API
 */
public class ServiceUtils {
    /**
     * This file holds the last ReLoginWithDiff response that decoded with code 0.
     */
    private static String mMergeUserInfoCache = "mMergeUserInfo.json";
    /**
     * This file holds the last RecommendArticle response that decoded with code 0.
     */
    private static String mSlidePageOpusCacheName = "slidepage.json";

    /**
     * Each entry holds the request path at index 0 and the HTTP method at index 1; every public
     * method below reads both by position.
     */
    private static final String[] URL_GET_LOGIN_DIFF_INFO = new String[]{"/public/index.php?r=OAuth/ReLoginWithDiff", "POST"};
    private static final String[] URL_GET_LISTBYTOPIC_INFO = new String[]{"/public/index.php?r=Topic/GetListByTopic", "GET"};
    private static final String[] URL_GET_OPUS_TOPICDETAIL_INFO = new String[]{"/public/index.php?r=Topic/Detail", "GET"};
    private static final String[] URL_GET_MAKESHOW_INFO = new String[]{"/public/index.php?r=Article/MakeShow", "POST"};
    private static final String[] URL_GET_RECOMMEND_ARTICLE_INFO = new String[]{"/public/index.php?r=Article/RecommendArticle", "POST"};
    private static final String[] URL_GET_ARTICLE_COMMENT_LIST_INFO = new String[]{"/public/index.php?r=Article/CommentList", "POST"};

    @NonNull
    private static PageDataInfo.OpusSoftTextInfo getOpusSoftTextInfo(JSONQuery jsonQuery) {
        PageDataInfo.OpusSoftTextInfo softTextInfo = new PageDataInfo.OpusSoftTextInfo();

        // The raw JSON of this item is kept alongside the parsed fields.
        softTextInfo.jsonString = jsonQuery.mJson.toString();
        softTextInfo.img_url = jsonQuery.getString("img_url");
        softTextInfo.title = jsonQuery.getString("title");
        softTextInfo.user_id = jsonQuery.getString("user_id");

        softTextInfo.user_info = new PageDataInfo.UserInfo();
        // Dotted keys are paths into nested objects; the response key is nickname, stored in
        // nickName.
        softTextInfo.user_info.nickName = jsonQuery.getString("user_info.nickname");
        softTextInfo.user_info.sex = jsonQuery.getString("user_info.sex");
        softTextInfo.user_info.avatar = jsonQuery.getString("user_info.avatar");
        softTextInfo.user_info.isKol = jsonQuery.getInt("user_info.user_idents.kol");

        softTextInfo.follow_state = jsonQuery.getString("follow_state");

        softTextInfo.follow_state_detail = new PageDataInfo.FollowStateInfo();
        softTextInfo.follow_state_detail.destate = jsonQuery.getString("follow_state_detail.destate");
        softTextInfo.follow_state_detail.destate_text = jsonQuery.getString("follow_state_detail.destate_text");
        softTextInfo.follow_state_detail.explain = jsonQuery.getString("follow_state_detail.explain");
        softTextInfo.follow_state_detail.state = jsonQuery.getString("follow_state_detail.state");
        softTextInfo.follow_state_detail.state_seq = jsonQuery.getString("follow_state_detail.state_seq");
        softTextInfo.follow_state_detail.state_text = jsonQuery.getString("follow_state_detail.state_text");

        softTextInfo.ui = new PageDataInfo.UiExtra();
        softTextInfo.ui.text = jsonQuery.getString("ui.text");
        softTextInfo.ui.text2 = jsonQuery.getString("ui.text2");

        try {

            // A monitor list stays null when its key is missing or empty. A non-empty value must
            // be the text of a JSON array, or the constructor throws and the catch below takes it.
            if (!TextUtils.isEmpty(jsonQuery.getString("show_monitor"))) {
                JSONArray array = new JSONArray(jsonQuery.getString("show_monitor"));
                softTextInfo.show_monitor = new ArrayList<>();
                for (int i = 0; i < array.length(); i++) {
                    // getString stores a number entry as its text, so show_monitor entries need
                    // not be JSON strings.
                    String text = array.getString(i);
                    softTextInfo.show_monitor.add(text);
                }
            }

            if (!TextUtils.isEmpty(jsonQuery.getString("click_monitor"))) {
                JSONArray array = new JSONArray(jsonQuery.getString("click_monitor"));
                softTextInfo.click_monitor = new ArrayList<>();
                for (int i = 0; i < array.length(); i++) {
                    // The entry is cast, not converted as in show_monitor, so every click_monitor
                    // entry must be a JSON string.
                    String text = (String) array.opt(i);
                    softTextInfo.click_monitor.add(text);
                }
            }

            // These reads sit after the monitor parsing in the same try, so a malformed
            // show_monitor or click_monitor value leaves begin_time and end_time unset.
            softTextInfo.begin_time = jsonQuery.getString("begin_time");
            softTextInfo.end_time = jsonQuery.getString("end_time");

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return softTextInfo;
    }

    @NonNull
    private static PageDataInfo.OpusPostInfo getOpusPostInfo(JSONQuery jsonQuery) {
        PageDataInfo.OpusPostInfo postInfo = new PageDataInfo.OpusPostInfo();

        postInfo.add_time = jsonQuery.getString("add_time");
        postInfo.cover_img = jsonQuery.getString("cover_img");
        postInfo.is_top = jsonQuery.getString("is_top");
        postInfo.follow_count = jsonQuery.getString("follow_count");

        {
            PageDataInfo.OpusPostInfo.QuanInfo quanInfo = new PageDataInfo.OpusPostInfo.QuanInfo();
            quanInfo.name = jsonQuery.getString("quan_info.name");
            quanInfo.quan_icon = jsonQuery.getString("quan_info.quan_icon");
            quanInfo.quan_id = jsonQuery.getString("quan_info.quan_id");
            postInfo.quan_info = quanInfo;
        }

        postInfo.thread_id = jsonQuery.getString("thread_id");
        postInfo.time = jsonQuery.getString("time");
        postInfo.title = jsonQuery.getString("title");
        postInfo.summary = jsonQuery.getString("summary");
        // getOpusArticleInfo checks this array for null before looping; this loop reads its length
        // directly.
        JSONQuery[] arrayResultInfo = jsonQuery.getJSONQueryArray("topic");

        // The topic list is created before the loop, so a post with no topics gets an empty list.
        postInfo.topic = new ArrayList<>();
        for (int i = 0; i < arrayResultInfo.length; i++) {
            PageDataInfo.TopicInfo topicInfo = new PageDataInfo.TopicInfo();
            topicInfo.title = arrayResultInfo[i].getString("title");
            topicInfo.uri = arrayResultInfo[i].getString("uri");
            postInfo.topic.add(topicInfo);
        }

        postInfo.is_like = jsonQuery.getInt("is_like");
        postInfo.user_id = jsonQuery.getString("user_id");
        postInfo.user_info = new PageDataInfo.UserInfo();
        postInfo.user_info.avatar = jsonQuery.getString("user_info.avatar");
        postInfo.user_info.nickName = jsonQuery.getString("user_info.nickname");
        postInfo.user_info.sex = jsonQuery.getString("user_info.sex");
        postInfo.user_info.isKol = jsonQuery.getInt("user_info.user_idents.kol");

        postInfo.view_count = jsonQuery.getString("view_count");

        postInfo.follow_state = jsonQuery.getString("follow_state");
        postInfo.follow_state_detail = new PageDataInfo.FollowStateInfo();
        postInfo.follow_state_detail.destate = jsonQuery.getString("follow_state_detail.destate");
        postInfo.follow_state_detail.destate_text = jsonQuery.getString("follow_state_detail.destate_text");
        postInfo.follow_state_detail.explain = jsonQuery.getString("follow_state_detail.explain");
        postInfo.follow_state_detail.state = jsonQuery.getString("follow_state_detail.state");
        postInfo.follow_state_detail.state_seq = jsonQuery.getString("follow_state_detail.state_seq");
        postInfo.follow_state_detail.state_text = jsonQuery.getString("follow_state_detail.state_text");

        postInfo.ui = new PageDataInfo.UiExtra();
        postInfo.ui.text = jsonQuery.getString("ui.text");
        postInfo.ui.text2 = jsonQuery.getString("ui.text2");

        try {

            if (!TextUtils.isEmpty(jsonQuery.getString("show_monitor"))) {
                JSONArray array = new JSONArray(jsonQuery.getString("show_monitor"));
                postInfo.show_monitor = new ArrayList<>();
                for (int i = 0; i < array.length(); i++) {
                    String text = array.getString(i);
                    postInfo.show_monitor.add(text);
                }
            }

            if (!TextUtils.isEmpty(jsonQuery.getString("click_monitor"))) {
                JSONArray array = new JSONArray(jsonQuery.getString("click_monitor"));
                postInfo.click_monitor = new ArrayList<>();
                for (int i = 0; i < array.length(); i++) {
                    String text = (String) array.opt(i);
                    postInfo.click_monitor.add(text);
                }
            }

            postInfo.begin_time = jsonQuery.getString("begin_time");
            postInfo.end_time = jsonQuery.getString("end_time");

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return postInfo;
    }

    @NonNull
    private static PageDataInfo.OpusAcitiveInfo getOpusAcitiveInfo(JSONQuery jsonQuery) {
        PageDataInfo.OpusAcitiveInfo acitiveInfo = new PageDataInfo.OpusAcitiveInfo();
        acitiveInfo.article_num = jsonQuery.getString("article_num");
        acitiveInfo.cover_img_url = jsonQuery.getString("cover_img_url");
        acitiveInfo.label = jsonQuery.getString("label");
        acitiveInfo.like_num = jsonQuery.getString("like_num");
        acitiveInfo.title = jsonQuery.getString("title");
        acitiveInfo.topic_id = jsonQuery.getString("topic_id");
        acitiveInfo.user_id = jsonQuery.getString("user_id");

        acitiveInfo.user_info = new PageDataInfo.UserInfo();
        // The avatar, nickname and sex are read through this sub-query. kol below is read by full
        // path from the root, which reaches the same user_info node.
        JSONQuery user_info_query = jsonQuery.getJSONQuery("user_info");
        acitiveInfo.user_info.avatar = user_info_query.getString("avatar");
        acitiveInfo.user_info.nickName = user_info_query.getString("nickname");
        acitiveInfo.user_info.sex = user_info_query.getString("sex");
        acitiveInfo.user_info.isKol = jsonQuery.getInt("user_info.user_idents.kol");

        acitiveInfo.follow_state = jsonQuery.getString("follow_state");
        acitiveInfo.follow_state_detail = new PageDataInfo.FollowStateInfo();
        acitiveInfo.follow_state_detail.destate = jsonQuery.getString("follow_state_detail.destate");
        acitiveInfo.follow_state_detail.destate_text = jsonQuery.getString("follow_state_detail.destate_text");
        acitiveInfo.follow_state_detail.explain = jsonQuery.getString("follow_state_detail.explain");
        acitiveInfo.follow_state_detail.state = jsonQuery.getString("follow_state_detail.state");
        acitiveInfo.follow_state_detail.state_seq = jsonQuery.getString("follow_state_detail.state_seq");
        acitiveInfo.follow_state_detail.state_text = jsonQuery.getString("follow_state_detail.state_text");

        acitiveInfo.ui = new PageDataInfo.UiExtra();
        acitiveInfo.ui.text = jsonQuery.getString("ui.text");
        acitiveInfo.ui.text2 = jsonQuery.getString("ui.text2");

        try {

            if (!TextUtils.isEmpty(jsonQuery.getString("show_monitor"))) {
                JSONArray array = new JSONArray(jsonQuery.getString("show_monitor"));
                acitiveInfo.show_monitor = new ArrayList<>();
                for (int i = 0; i < array.length(); i++) {
                    String text = array.getString(i);
                    acitiveInfo.show_monitor.add(text);
                }
            }

            if (!TextUtils.isEmpty(jsonQuery.getString("click_monitor"))) {
                JSONArray array = new JSONArray(jsonQuery.getString("click_monitor"));
                acitiveInfo.click_monitor = new ArrayList<>();
                for (int i = 0; i < array.length(); i++) {
                    String text = (String) array.opt(i);
                    acitiveInfo.click_monitor.add(text);
                }
            }

            acitiveInfo.begin_time = jsonQuery.getString("begin_time");
            acitiveInfo.end_time = jsonQuery.getString("end_time");

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return acitiveInfo;
    }

    @NonNull
    private static PageDataInfo.OpusArticleInfo getOpusArticleInfo(JSONQuery jsonQuery) {
        PageDataInfo.OpusArticleInfo articleInfo = new PageDataInfo.OpusArticleInfo();

        {
            articleInfo.actions = new PageDataInfo.ActionsInfo();
            articleInfo.actions.is_del = jsonQuery.getInt("actions.is_del");
            articleInfo.actions.is_like = jsonQuery.getInt("actions.is_like");
        }

        {
            articleInfo.activity = new PageDataInfo.ActiveInfo();
            articleInfo.activity.label = jsonQuery.getString("activity.label");
            articleInfo.activity.topic_id = jsonQuery.getString("activity.topic_id");
        }

        articleInfo.add_time = jsonQuery.getString("add_time");
        articleInfo.art_id = jsonQuery.getString("art_id");

        {
            articleInfo.cmt = new PageDataInfo.OpusWorksCmtInfo();
            // cmt.more is read as an int, separate from the length of cmt.list.
            articleInfo.cmt.more = jsonQuery.getInt("cmt.more");
            // The list is created before reading, so it stays empty, not null, when cmt.list is
            // absent.
            articleInfo.cmt.list = new ArrayList<>();
            JSONQuery[] arrayResultInfo = jsonQuery.getJSONQueryArray("cmt.list");

            if (null != arrayResultInfo) {
                for (JSONQuery cmtinfoQuery : arrayResultInfo) {
                    PageDataInfo.CmtInfo cmtInfo = new PageDataInfo.CmtInfo();

                    cmtInfo.nickName = cmtinfoQuery.getString("nickname");
                    cmtInfo.content = cmtinfoQuery.getString("content");
                    cmtInfo.userId = cmtinfoQuery.getString("user_id");
                    cmtInfo.cmtId = cmtinfoQuery.getString("cmt_id");

                    // A reply target object is always created. Its fields are simply unset for a
                    // comment that is not a reply.
                    cmtInfo.toCmtInfo = new PageDataInfo.ReplyCmtInfo();
                    cmtInfo.toCmtInfo.nickName = cmtinfoQuery.getString("to_cmt_info.nickname");
                    cmtInfo.toCmtInfo.userId = cmtinfoQuery.getString("to_cmt_info.user_id");

                    articleInfo.cmt.list.add(cmtInfo);
                }
            }
        }

        articleInfo.come_from_id = jsonQuery.getInt("come_from_id");
        articleInfo.come_from_str = jsonQuery.getString("come_from_str");
        articleInfo.content = jsonQuery.getString("content");
        articleInfo.cover_img_height = jsonQuery.getInt("cover_img_height");
        articleInfo.cover_img_width = jsonQuery.getInt("cover_img_width");
        articleInfo.cover_img_islong = jsonQuery.getInt("cover_img_islong");
        articleInfo.cover_img_url = jsonQuery.getString("cover_img_url");
        articleInfo.cover_img_url_145 = jsonQuery.getString("cover_img_url_145");
        articleInfo.cover_img_url_fuzzy = jsonQuery.getString("cover_img_url_fuzzy");
        articleInfo.template = jsonQuery.getString("template");
        // The response key is botton_text; the field is named button_text.
        articleInfo.button_text = jsonQuery.getString("botton_text");

        {
            // Longitude and latitude are kept as strings exactly as received.
            articleInfo.location_info = new PageDataInfo.LocationInfo();
            articleInfo.location_info.longitude = jsonQuery.getString("location_info.longitude");
            articleInfo.location_info.latitude = jsonQuery.getString("location_info.latitude");
            articleInfo.location_info.loca_summary = jsonQuery.getString("location_info.loca_summary");
            articleInfo.location_info.loca_description = jsonQuery.getString("location_info.loca_description");
        }

        {
            articleInfo.share_info_web = new PageDataInfo.ShareInfo2();
            articleInfo.share_info_web.type = jsonQuery.getString("share_info_web.type");
            articleInfo.share_info_web.content = jsonQuery.getString("share_info_web.content");
            articleInfo.share_info_web.other_text = jsonQuery.getString("share_info_web.other_text");
            articleInfo.share_info_web.other_title = jsonQuery.getString("share_info_web.other_title");
            articleInfo.share_info_web.share_img_url = jsonQuery.getString("share_info_web.share_img_url");
            articleInfo.share_info_web.share_url = jsonQuery.getString("share_info_web.share_url");
            articleInfo.share_info_web.title = jsonQuery.getString("share_info_web.title");
        }

        // The list is created before the try, so it is never null. If parsing fails partway, it
        // keeps the entries added before the failure.
        articleInfo.source_img_url = new ArrayList<>();
        try {
            String arrayStr = jsonQuery.getString("source_img_url");
            // Only a null value skips parsing. An empty string still reaches the JSONArray
            // constructor, which throws; the catch leaves the list empty.
            if (null != arrayStr) {
                JSONArray array = new JSONArray(arrayStr);
                if (null != array) {
                    for (int i = 0; i < array.length(); i++) {
                        String text = (String) array.opt(i);
                        articleInfo.source_img_url.add(text);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // This follows the same rules as source_img_url: never null, and partial on failure.
        articleInfo.source_img_url_fuzzy = new ArrayList<>();
        try {
            String arrayStr = jsonQuery.getString("source_img_url_fuzzy");
            if (null != arrayStr) {
                JSONArray array = new JSONArray(arrayStr);
                if (null != array) {
                    for (int i = 0; i < array.length(); i++) {
                        String text = (String) array.opt(i);
                        articleInfo.source_img_url_fuzzy.add(text);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Monitor parsing here also guards begin_time and end_time. A bad monitor array leaves
        // them unset, while the fields read later in this method are still filled.
        try {

            if (!TextUtils.isEmpty(jsonQuery.getString("show_monitor"))) {
                JSONArray array = new JSONArray(jsonQuery.getString("show_monitor"));
                articleInfo.show_monitor = new ArrayList<>();
                for (int i = 0; i < array.length(); i++) {
                    String text = array.getString(i);
                    articleInfo.show_monitor.add(text);
                }
            }

            if (!TextUtils.isEmpty(jsonQuery.getString("click_monitor"))) {
                JSONArray array = new JSONArray(jsonQuery.getString("click_monitor"));
                articleInfo.click_monitor = new ArrayList<>();
                for (int i = 0; i < array.length(); i++) {
                    String text = (String) array.opt(i);
                    articleInfo.click_monitor.add(text);
                }
            }

            articleInfo.begin_time = jsonQuery.getString("begin_time");
            articleInfo.end_time = jsonQuery.getString("end_time");

        } catch (JSONException e) {
            e.printStackTrace();
        }

        articleInfo.follow_state = jsonQuery.getString("follow_state");
        articleInfo.follow_state_detail = new PageDataInfo.FollowStateInfo();
        articleInfo.follow_state_detail.destate = jsonQuery.getString("follow_state_detail.destate");
        articleInfo.follow_state_detail.destate_text = jsonQuery.getString("follow_state_detail.destate_text");
        articleInfo.follow_state_detail.explain = jsonQuery.getString("follow_state_detail.explain");
        articleInfo.follow_state_detail.state = jsonQuery.getString("follow_state_detail.state");
        articleInfo.follow_state_detail.state_seq = jsonQuery.getString("follow_state_detail.state_seq");
        articleInfo.follow_state_detail.state_text = jsonQuery.getString("follow_state_detail.state_text");

        articleInfo.ui = new PageDataInfo.UiExtra();
        articleInfo.ui.text = jsonQuery.getString("ui.text");
        articleInfo.ui.text2 = jsonQuery.getString("ui.text2");

        articleInfo.stats = new PageDataInfo.StatsInfo();
        articleInfo.stats.cmt_count = jsonQuery.getString("stats.cmt_count");
        articleInfo.stats.hit_count = jsonQuery.getString("stats.hit_count");
        articleInfo.stats.visit_count = jsonQuery.getString("stats.visit_count");
        // like_count is read as an int, while the other counts here stay strings.
        articleInfo.stats.like_count = jsonQuery.getInt("stats.like_count");

        articleInfo.is_private = jsonQuery.getInt("is_private");
        articleInfo.time = jsonQuery.getString("time");

        {
            // The topic list is never null; entries are added only when the topic array is
            // present.
            articleInfo.topic = new ArrayList<>();
            JSONQuery[] arrayResultInfo = jsonQuery.getJSONQueryArray("topic");
            if (null != arrayResultInfo) {
                for (JSONQuery topicInfoQuery : arrayResultInfo) {
                    PageDataInfo.TopicInfo topicInfo = new PageDataInfo.TopicInfo();
                    topicInfo.title = topicInfoQuery.getString("title");
                    topicInfo.uri = topicInfoQuery.getString("uri");

                    articleInfo.topic.add(topicInfo);
                }
            }
        }

        articleInfo.type = jsonQuery.getString("type");
        articleInfo.user_id = jsonQuery.getString("user_id");

        articleInfo.user_info = new PageDataInfo.UserInfo();
        articleInfo.user_info.avatar = jsonQuery.getString("user_info.avatar");
        articleInfo.user_info.nickName = jsonQuery.getString("user_info.nickname");
        articleInfo.user_info.sex = jsonQuery.getString("user_info.sex");
        articleInfo.user_info.isKol = jsonQuery.getInt("user_info.user_idents.kol");

        articleInfo.video_url = jsonQuery.getString("video_url");

        // Each list is rebuilt here from a new ArrayList, so the lists built by the earlier block
        // are replaced.
        try {

            if (!TextUtils.isEmpty(jsonQuery.getString("show_monitor"))) {
                JSONArray array = new JSONArray(jsonQuery.getString("show_monitor"));
                articleInfo.show_monitor = new ArrayList<>();
                for (int i = 0; i < array.length(); i++) {
                    String text = array.getString(i);
                    articleInfo.show_monitor.add(text);
                }
            }

            if (!TextUtils.isEmpty(jsonQuery.getString("click_monitor"))) {
                JSONArray array = new JSONArray(jsonQuery.getString("click_monitor"));
                articleInfo.click_monitor = new ArrayList<>();
                for (int i = 0; i < array.length(); i++) {
                    String text = (String) array.opt(i);
                    articleInfo.click_monitor.add(text);
                }
            }

            articleInfo.begin_time = jsonQuery.getString("begin_time");
            articleInfo.end_time = jsonQuery.getString("end_time");

        } catch (JSONException e) {
            e.printStackTrace();
        }

        // is_popup is the last field read, after both monitor blocks.
        articleInfo.isPopup = jsonQuery.getInt("is_popup");

        return articleInfo;
    }

    /**
     * 获取用户信息（ReLoginWithDiff），成功时缓存结果
     *
     * @param head 请求参数
     * @return 用户相关信息
     */
    public static PageDataInfo.LoginInfo getLoginDiffInfo(JSONObject head) {

        String optionName = URL_GET_LOGIN_DIFF_INFO[0];
        String method = URL_GET_LOGIN_DIFF_INFO[1];

        // This is the only call that passes a fourth argument, false, to getServiceJSON.
        String jsonStr = getServiceJSON(optionName, head, method, false);
        PageDataInfo.LoginInfo loginInfo = decodeLoginResult(jsonStr);
        // Only a decoded response with code 0 is cached. A failed or unparsable reply never
        // overwrites the last good copy in mMergeUserInfoCache.
        if (loginInfo != null && loginInfo.code == 0) {
            saveJsonToFile(jsonStr, mMergeUserInfoCache);
        }
        return loginInfo;
    }

    /**
     * 获取之前缓存的 UserInfo
     */
    public static PageDataInfo.LoginInfo getLoginDiffInfoCache() {
        // This returns null when nothing has been cached or the file is empty. It does not contact
        // the server.
        String jsonStr = getFileJson(mMergeUserInfoCache);
        if (jsonStr != null && jsonStr.length() > 0) {
            return decodeLoginResult(jsonStr);
        }
        return null;
    }

    /**
     * 按话题获取作品列表
     */
    public static PageDataInfo.RecflowOpusInfoList getListByTopic(JSONObject head) {
        String optionName = URL_GET_LISTBYTOPIC_INFO[0];
        String method = URL_GET_LISTBYTOPIC_INFO[1];

        String jsonStr = getServiceJSON(optionName, head, method);
        return decodeListByTopic(jsonStr);
    }

    /**
     * The returned object and its list are never null. A missing data.result gives an empty list,
     * not null.
     */
    private static PageDataInfo.RecflowOpusInfoList decodeListByTopic(String jsonStr) {
        PageDataInfo.RecflowOpusInfoList recflowOpusInfoList = new PageDataInfo.RecflowOpusInfoList(jsonStr);
        JSONQuery jsonQuery = new JSONQuery(jsonStr);
        JSONQuery[] arrayResultInfo = jsonQuery.getJSONQueryArray("data.result");
        recflowOpusInfoList.mRecflowOpusInfoList = new ArrayList<>();

        if (null != arrayResultInfo) {

            for (int i = 0; i < arrayResultInfo.length; i++) {
                PageDataInfo.RecflowOpusInfo recflowOpusInfo = new PageDataInfo.RecflowOpusInfo();
                recflowOpusInfo.rftype = arrayResultInfo[i].getInt("rftype");
                recflowOpusInfo.id = arrayResultInfo[i].getString("id");
                JSONQuery infoQuery = arrayResultInfo[i].getJSONQuery("info");

                // rftype 1: 文章, 3: 帖子
                if (null != infoQuery) {
                    // Any other rftype is still added to the list with both mArticlesInfo and
                    // mPostInfo null. The same holds when info is absent, so readers must check
                    // rftype and null before use.
                    if (recflowOpusInfo.rftype == 1) {
                        recflowOpusInfo.mArticlesInfo = ServiceUtils.getOpusArticleInfo(infoQuery);
                    } else if (recflowOpusInfo.rftype == 3) {
                        recflowOpusInfo.mPostInfo = ServiceUtils.getOpusPostInfo(infoQuery);
                    }
                }

                recflowOpusInfoList.mRecflowOpusInfoList.add(recflowOpusInfo);
            }

        }
        return recflowOpusInfoList;
    }

    /**
     * 获取话题详情
     */
    public static PageDataInfo.OpusTopicDetailInfo getOpusTopicDetailInfo(JSONObject head) {
        String optionName = URL_GET_OPUS_TOPICDETAIL_INFO[0];
        String method = URL_GET_OPUS_TOPICDETAIL_INFO[1];

        String jsonStr = getServiceJSON(optionName, head, method);
        return decodeOpusTopicDetailInfo(jsonStr);
    }

    /**
     * The raw JSON is kept in the returned object even when parsing fails.
     */
    private static PageDataInfo.OpusTopicDetailInfo decodeOpusTopicDetailInfo(String jsonStr) {

        PageDataInfo.OpusTopicDetailInfo opusTopicDetailInfo = new PageDataInfo.OpusTopicDetailInfo(jsonStr);

        JSONQuery jsonQuery = null;
        try {
            jsonQuery = new JSONQuery(jsonStr);
            // From here on, paths are relative to data.result.detail, so the keys below are read
            // from that node, not from the root.
            jsonQuery = jsonQuery.getJSONQuery("data.result.detail");

            opusTopicDetailInfo.summary = jsonQuery.getString("summary");
            opusTopicDetailInfo.article_num = jsonQuery.getString("article_num");
            opusTopicDetailInfo.choice_num = jsonQuery.getString("choice_num");

        } catch (Exception e) {
            e.printStackTrace();
        }

        return opusTopicDetailInfo;
    }

    /**
     * 设置文章公开
     *
     * @param head 请求参数
     */
    public static PageDataInfo.ResultMessageV2 setJaneOpusPrivate(JSONObject head) {
        // The request goes to Article/MakeShow with POST, and the reply is decoded as
        // ResultMessageV2.
        String optionName = URL_GET_MAKESHOW_INFO[0];
        String method = URL_GET_MAKESHOW_INFO[1];

        String jsonStr = getServiceJSON(optionName, head, method);
        return decodeMessageResultV2(jsonStr);
    }

    /**
     * 获取幻灯页文章
     */
    public static PageDataInfo.SlideArticleListInfo getRecommendArticle(JSONObject head) {
        String optionName = URL_GET_RECOMMEND_ARTICLE_INFO[0];
        String method = URL_GET_RECOMMEND_ARTICLE_INFO[1];

        String jsonStr = getServiceJSON(optionName, head, method);
        PageDataInfo.SlideArticleListInfo recflowOpusInfoList = decodeRecommendArticleRes(jsonStr);
        // The slide page cache is written only for a decoded result with code 0. Since the decoder
        // returns null without data.result, such a response is never cached.
        if (recflowOpusInfoList != null && recflowOpusInfoList.code == 0) {
            saveJsonToFile(jsonStr, mSlidePageOpusCacheName);
        }
        return recflowOpusInfoList;
    }

    /**
     * 获取幻灯页文章 缓存
     */
    public static PageDataInfo.SlideArticleListInfo getRecommendArticleCache() {
        // This returns null when no cache file exists or it is empty, and also when the cached
        // JSON has no data.result.
        String jsonStr = getFileJson(mSlidePageOpusCacheName);
        if (jsonStr != null && jsonStr.length() > 0) {
            return decodeRecommendArticleRes(jsonStr);
        }
        return null;
    }

    private static PageDataInfo.SlideArticleListInfo decodeRecommendArticleRes(String jsonStr) {

        // Unlike decodeListByTopic, this returns null rather than an empty list when data.result
        // is missing.
        PageDataInfo.SlideArticleListInfo recflowOpusInfoList = null;

        JSONQuery jsonQuery = new JSONQuery(jsonStr);
        JSONQuery[] arrayResultInfo = jsonQuery.getJSONQueryArray("data.result");
        // Each element is decoded with the full article mapping, so slide items carry the same
        // fields as rftype 1 entries in topic lists.
        if (null != arrayResultInfo) {
            recflowOpusInfoList = new PageDataInfo.SlideArticleListInfo(jsonStr);
            recflowOpusInfoList.mArticleInfos = new ArrayList<>();

            for (int i = 0; i < arrayResultInfo.length; i++) {
                recflowOpusInfoList.mArticleInfos.add(ServiceUtils.getOpusArticleInfo(arrayResultInfo[i]));
            }
        }
        return recflowOpusInfoList;
    }

    //获取幻灯片对应的评论列表
    public static PageDataInfo.OpusCmtList getSlidePageCommentList(JSONObject head) {
        String optionName = URL_GET_ARTICLE_COMMENT_LIST_INFO[0];
        String method = URL_GET_ARTICLE_COMMENT_LIST_INFO[1];

        // The raw response goes straight to the decoder, and nothing is cached for comment lists.
        return decodeGetCommentListRes(getServiceJSON(optionName, head, method));
    }

}
