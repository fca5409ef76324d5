package com.velrivex.common.serverapi;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.util.Xml;

import com.velrivex.common.circle.CircleInfo;
import com.velrivex.utils.JSONQuery;
import com.garnefen.circle.PLog;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * 与wifi接管服务端通讯的工具类
 */
public class ServiceUtils {

    /**
     * File name for the cached raw home page banner response.
     */
    private static String mHomePageBannerCacheName = "Banner.json";

    /**
     * MakeCloudWebUrl picks this base when the environment is "prod", and the beta base below
     * otherwise.
     */
    public static String CLOUD_BASE_URL_WEB_REL = "http://zt.vendor.example/index.php?r=wap/recommend/page/index";
    public static String CLOUD_BASE_URL_WEB_BETA = "http://tw.vendor.example/zt/web/index.php?r=wap/recommend/page/index";

    /**
     * In each request array, index 0 is the path and index 1 is the HTTP method passed to
     * getServiceJSON.
     */
    private static final String[] URL_GET_ALL_SIGNAL_TAG_LIST_WIFI = {
            "/public/index.php?r=UserTags/TagsConfigListWithUser", "GET" };

    private static final String[] URL_GET_HOMEPAGE_BANNER_WIFI = {
            "/public/index.php?r=homePage/getBanner", "GET" };

    private static final String[] URL_CREATE_PRIVATE_TAG_WIFI = {
            "/public/index.php?r=User/CreatePrivateUserTag", "POST" };

    private static final String[] URL_OPEN_PRIVATE_TAG_WIFI = {
            "/public/index.php?r=User/OpenUserPrivateTag", "POST" };

    private static final String[] URL_CLOSE_PRIVATE_TAG_WIFI = {
            "/public/index.php?r=User/CloseUserPrivateTag", "POST" };

    private static final String[] URL_GET_PAGE_STEP = {
            "/public/index.php?r=TPOAuth/FillInPageStep", "GET" };

    private static final String[] URL_GET_USER_INFO_TONGJI = {
            "/public/index.php?r=User/TongJiInfo", "POST" };

    // 获取圈聊页面基本信息
    private static final String[] URL_GET_GROUPCHAT_INFO_WIFI = {
            "/public/index.php?r=quanChat/getQuanChatInfo", "GET" };

    private static final String[] URL_GET_ALL_CIRCLE_LIST_WITH_TAG_WIFI = { "/public/index.php?r=quan/getAllListWithTag", "GET" };
    private static final String[] URL_GET_ALL_CIRCLE_LIST_BY_TAG_WIFI = { "/public/index.php?r=quan/getListByTag", "GET" };

    private static final String[] URL_EXIT_QUAN_NAME_WIFI = { "/public/index.php?r=quan/existQuanName", "POST" };

    // 社交列表 清空列表数据
    private static final String[] URL_CUPID_CLEAN_LIST_COUNT_WIFI = { "/public/index.php?r=cupid/cleanList", "POST" };

    private static final String[] URL_POST_JION_CHECK_CHAT_WIFI = { "/public/index.php?r=quanChat/setChatCheck", "POST" };

    /**
     * Sends the request, logs the raw response and returns null unless the response is non-empty
     * with code 200.
     */
    public static PageDataInfo.CircleChatInfo getGroupChatInfo(JSONObject json) {
        String result = getServiceJSON(URL_GET_GROUPCHAT_INFO_WIFI[0], json, URL_GET_GROUPCHAT_INFO_WIFI[1]);
        PLog.out("apitag", result);
        return decodeGroupChatInfo(result);
    }

    /**
     * Only code 200 builds an object, and the raw response is passed to its constructor. title and
     * quan_icon are read by dotted path from data.result.
     */
    public static PageDataInfo.CircleChatInfo decodeGroupChatInfo(String result) {
        if (!TextUtils.isEmpty(result)) {
            JSONQuery jsonQuery = new JSONQuery(result);
            final int code = jsonQuery.getInt("code");
            if (code == 200) {
                PageDataInfo.CircleChatInfo info = new PageDataInfo.CircleChatInfo(result);
                info.title = jsonQuery.getString("data.result.title");
                info.quan_icon = jsonQuery.getString("data.result.quan_icon");
                return info;
            }
        }
        return null;
    }

    public static PageDataInfo.TongjiUserInfo getTongJiInfo(JSONObject json) {

        String result = getServiceJSON(URL_GET_USER_INFO_TONGJI[0], json,
                URL_GET_USER_INFO_TONGJI[1]);
        return decodeTongJiInfo(result);
    }

    /**
     * Returns null for an empty response, a code other than 200, or data without result. Any
     * exception while decoding also returns null, even when info was already created. Keys missing
     * from result leave their fields at the default.
     */
    private static PageDataInfo.TongjiUserInfo decodeTongJiInfo(String result) {
        PageDataInfo.TongjiUserInfo info = null;
        if (!TextUtils.isEmpty(result)) {
            try {
                JSONObject jsonObject = new JSONObject(result);
                // A missing code counts as 0, which fails the 200 check like any non-success code.
                final int code = jsonObject.has("code") ? jsonObject.getInt("code") : 0;
                if (code == 200 && jsonObject.has("data")) {
                    // data is read as a string and parsed again, so it may arrive either as an
                    // object or as text holding one.
                    String jsonData = jsonObject.getString("data");
                    if (!TextUtils.isEmpty(jsonData)) {
                        JSONObject jsonData2 = new JSONObject(jsonData);
                        if (jsonData2.has("result")) {
                            info = new PageDataInfo.TongjiUserInfo();
                            JSONObject jsonResult = jsonData2.getJSONObject("result");
                            if (jsonResult.has("UserID")) {
                                info.UserID = jsonResult.getString("UserID");
                            }
                            if (jsonResult.has("Sex")) {
                                info.Sex = jsonResult.getString("Sex");
                            }
                            if (jsonResult.has("Year")) {
                                info.Year = jsonResult.getString("Year");
                            }
                            if (jsonResult.has("Month")) {
                                info.Month = jsonResult.getString("Month");
                            }
                            if (jsonResult.has("Day")) {
                                info.Day = jsonResult.getString("Day");
                            }
                            if (jsonResult.has("Mobile")) {
                                // Mobile must be an object. A non-object value throws and makes
                                // the method return null.
                                JSONObject jsonMobile = jsonResult.getJSONObject("Mobile");
                                if (jsonMobile.has("phone_num")) {
                                    info.phone_num = jsonMobile.getString("phone_num");
                                }
                                if (jsonMobile.has("zone_num")) {
                                    info.zone_num = jsonMobile.getString("zone_num");
                                }
                            }
                            if (jsonResult.has("RegisterTime")) {
                                info.RegisterTime = jsonResult.getString("RegisterTime");
                            }
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }
        return info;
    }

    public static String getFillInPageStep(JSONObject json) {
        String result = getServiceJSON(URL_GET_PAGE_STEP[0], json,
                URL_GET_PAGE_STEP[1]);
        return decodegetFillInPageStep(result);
    }

    /**
     * Returns page_num as a string, or null for an empty response, a code other than 200, missing
     * keys or any parse error.
     */
    private static String decodegetFillInPageStep(String result) {
        String info = null;
        if (!TextUtils.isEmpty(result)) {
            try {
                JSONObject jsonObject = new JSONObject(result);
                final int code = jsonObject.has("code") ? jsonObject.getInt("code") : 0;
                if (code == 200 && jsonObject.has("data")) {
                    String jsonData = jsonObject.getString("data");
                    if (!TextUtils.isEmpty(jsonData)) {
                        JSONObject jsonData2 = new JSONObject(jsonData);
                        if (jsonData2.has("result")) {
                            JSONObject jsonResult = jsonData2.getJSONObject("result");
                            if (jsonResult.has("page_num")) {
                                info = jsonResult.getString("page_num");
                            }
                        }
                    }
                }
            } catch (Exception e) {
            }
        }
        return info;
    }

    /**
     * 私人tag
     */
    public static PageDataInfo.ResultMessage createPrivateTagTask(JSONObject json) {

        String result = getServiceJSON(URL_CREATE_PRIVATE_TAG_WIFI[0], json,
                URL_CREATE_PRIVATE_TAG_WIFI[1]);
        return decodecreatePrivateTagTask(result);
    }

    /**
     * A non-null result only means the response parsed as JSON. When the code is not 200 or data
     * is missing, the fields keep their defaults.
     */
    private static PageDataInfo.ResultMessage decodecreatePrivateTagTask(String result) {
        PageDataInfo.ResultMessage info = null;
        if (!TextUtils.isEmpty(result)) {
            try {
                JSONObject jsonObject = new JSONObject(result);
                info = new PageDataInfo.ResultMessage();
                final int code = jsonObject.has("code") ? jsonObject.getInt("code") : 0;
                if (code == 200 && jsonObject.has("data")) {
                    JSONQuery query = new JSONQuery(jsonObject);

                    info.msg = query.getString("data.status.msg");
                    info.code = query.getInt("data.status.code");

                    // data.result.id must be numeric text. Otherwise Integer.valueOf throws, the
                    // catch returns info, and msg and code stay as already set.
                    info.result = Integer.valueOf(query.getString("data.result.id"));
                }
            } catch (Exception e) {
            }

        }
        return info;
    }

    public static boolean openPrivateTagTask(JSONObject json) {
        String result = getServiceJSON(URL_OPEN_PRIVATE_TAG_WIFI[0], json,
                URL_OPEN_PRIVATE_TAG_WIFI[1]);
        return decodeopenPrivateTagTask(result);
    }

    /**
     * True only when the outer code is 200 and data.status.code is 0. Parse failures and empty
     * responses give false.
     */
    private static boolean decodeopenPrivateTagTask(String result) {
        boolean info = false;
        if (!TextUtils.isEmpty(result)) {
            try {
                JSONObject jsonObject = new JSONObject(result);
                final int code = jsonObject.has("code") ? jsonObject.getInt("code") : 0;
                if (code == 200 && jsonObject.has("data")) {

                    JSONQuery query = new JSONQuery(jsonObject);
                    int ret = query.getInt("data.status.code");
                    if (ret == 0) {
                        info = true;
                    }

                }
            } catch (Exception e) {
            }

        }
        return info;
    }

    public static boolean closePrivateTagTask(JSONObject json) {
        String result = getServiceJSON(URL_CLOSE_PRIVATE_TAG_WIFI[0], json,
                URL_CLOSE_PRIVATE_TAG_WIFI[1]);
        // Uses the open decoder, so close reports success by the same rule: code 200 and status
        // code 0.
        return decodeopenPrivateTagTask(result);
    }

    /**
     * 获取信号塔的Tag列表
     */
    public static PageDataInfo.TagList getSignalTagList(JSONObject json) {
        // The raw response is logged before decoding.
        String result = getServiceJSON(URL_GET_ALL_SIGNAL_TAG_LIST_WIFI[0], json,
                URL_GET_ALL_SIGNAL_TAG_LIST_WIFI[1]);

        Log.i("wxf", "用户tag  result-->" + result);

        PageDataInfo.TagList userTagListRes = decodeUserTagListRes(result);

        return userTagListRes;
    }

    /**
     * The raw response is cached under mHomePageBannerCacheName only when decoding gives a
     * non-null banner. That happens for any code 200 response with non-empty data, even one with
     * no result, so such a response still overwrites the cache.
     */
    public static PageDataInfo.HomePageBanner getHomePageBanner(JSONObject json) {
        String result = getServiceJSON(URL_GET_HOMEPAGE_BANNER_WIFI[0], json,
                URL_GET_HOMEPAGE_BANNER_WIFI[1]);

        PageDataInfo.HomePageBanner bannerRes = decodeHomePageBanner(result);
        if (bannerRes != null) {
            saveJsonToFile(result, mHomePageBannerCacheName);
        }
        return bannerRes;
    }

    /**
     * Returns null for an empty response, a code other than 200 or empty data. Once data is
     * non-empty the banner exists, but adList and topicList stay null unless result holds ad or
     * topic.
     */
    private static PageDataInfo.HomePageBanner decodeHomePageBanner(String result) {
        PageDataInfo.HomePageBanner info = null;
        if (null != result && !TextUtils.isEmpty(result)) {
            try {
                JSONObject jsonObject = new JSONObject(result);
                final int code = jsonObject.has("code") ? jsonObject
                        .getInt("code") : 0;
                if (code == 200 && jsonObject.has("data")) {
                    String jsonData = jsonObject.getString("data");
                    if (!TextUtils.isEmpty(jsonData)) {
                        JSONObject jsonData2 = new JSONObject(jsonData);
                        info = new PageDataInfo.HomePageBanner();
                        if (jsonData2.has("result")) {
                            JSONObject jsonResult = jsonData2
                                    .getJSONObject("result");
                            if (jsonResult.has("ad")) {
                                JSONArray jsonArrAd = jsonResult
                                        .getJSONArray("ad");
                                info.adList = new ArrayList<PageDataInfo.ADInfo>();
                                for (int i = 0, itemCnt = jsonArrAd.length(); i < itemCnt; i++) {
                                    JSONObject jsonAdItem = jsonArrAd.optJSONObject(i);
                                    PageDataInfo.ADInfo ad = new PageDataInfo.ADInfo();
                                    // title, img_url, link_url and point_num are required. If one
                                    // is missing, the outer catch ends the decode. The banner
                                    // returned then holds only the ads added before that item, and
                                    // topic is not read.
                                    ad.Atitle = jsonAdItem.getString("title");
                                    ad.Aimg_url = jsonAdItem.getString("img_url");
                                    ad.Alink_url = jsonAdItem.getString("link_url");
                                    ad.Apoint_num = jsonAdItem.getString("point_num");
                                    if (jsonAdItem.has("ad_sensors")) {
                                        ad.ad_sensors = jsonAdItem.getString("ad_sensors");
                                    }
                                    if (jsonAdItem.has("show_monitor")) {
                                        JSONArray jsonShow = jsonAdItem.getJSONArray("show_monitor");
                                        for (int k = 0; k < jsonShow.length(); k++) {
                                            ad.show_monitor.add(jsonShow.getString(k));
                                        }
                                    }

                                    if (jsonAdItem.has("click_monitor")) {
                                        JSONArray jsonShow = jsonAdItem.getJSONArray("click_monitor");
                                        for (int k = 0; k < jsonShow.length(); k++) {
                                            ad.click_monitor.add(jsonShow.getString(k));
                                        }
                                    }
                                    if (jsonAdItem.has("begin_time")) {
                                        ad.begin_time = jsonAdItem.getString("begin_time");
                                    }
                                    if (jsonAdItem.has("end_time")) {
                                        ad.end_time = jsonAdItem.getString("end_time");
                                    }


                                    info.adList.add(ad);
                                }
                            }
                            if (jsonResult.has("topic")) {
                                JSONArray jsonArrTopic = jsonResult
                                        .getJSONArray("topic");
                                info.topicList = new ArrayList<PageDataInfo.MeetTopicInfo>();
                                for (int i = 0, itemCnt = jsonArrTopic.length(); i < itemCnt; i++) {
                                    JSONObject jsonTopicItem = jsonArrTopic.optJSONObject(i);
                                    PageDataInfo.MeetTopicInfo topic = new PageDataInfo.MeetTopicInfo();
                                    topic.Ttitle = jsonTopicItem.getString("title");
                                    topic.Timg_url = jsonTopicItem.getString("img_url");
                                    topic.Tlink_url = jsonTopicItem.getString("link_url");
                                    topic.Tpoint_num = jsonTopicItem.getString("point_num");
                                    if (jsonTopicItem.has("topic_sensors")) {
                                        topic.topic_sensors = jsonTopicItem.getString("topic_sensors");
                                    }
                                    // The monitor and time fields sit in their own try. A missing
                                    // key here skips the rest of these four fields but still adds
                                    // the topic. Each monitor value is read as a string and parsed
                                    // again, so either a JSON array or a string holding array text
                                    // is accepted.
                                    try {
                                        if (!TextUtils.isEmpty((jsonTopicItem.getString("show_monitor")))) {
                                            JSONArray jsonShow = new JSONArray(jsonTopicItem.getString("show_monitor"));
                                            topic.show_monitor = new ArrayList<String>();
                                            for (int k = 0; k < jsonShow.length(); k++) {

                                                topic.show_monitor.add(jsonShow.getString(k));

                                            }
                                        }

                                        if (!TextUtils.isEmpty((jsonTopicItem.getString("click_monitor")))) {
                                            JSONArray jsonShow = new JSONArray(jsonTopicItem.getString("click_monitor"));
                                            topic.click_monitor = new ArrayList<String>();
                                            for (int k = 0; k < jsonShow.length(); k++) {
                                                // Entries are cast to String. A non-string entry
                                                // throws ClassCastException, which the JSONException
                                                // handler does not catch, so it ends the whole
                                                // decode through the outer catch.
                                                topic.click_monitor.add((String) jsonShow.opt(k));
                                            }

                                        }
                                        topic.begin_time = jsonTopicItem.getString("begin_time");
                                        topic.end_time = jsonTopicItem.getString("end_time");
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }

                                    info.topicList.add(topic);
                                }
                            }
                        }
                    }
                }
            } catch (Exception e) {
            }
        }
        return info;
    }


    /**
     * 根据tag获取所有圈列表信息
     */
    public static CircleInfo.AllCirclePageInfo getAllTagCircleListInfo(JSONObject json) {
        String result = getServiceJSON(URL_GET_ALL_CIRCLE_LIST_WITH_TAG_WIFI[0], json,
                URL_GET_ALL_CIRCLE_LIST_WITH_TAG_WIFI[1]);
        CircleInfo.AllCirclePageInfo alInfo = decodeGetListWithTag(result);
        return alInfo;
    }

    /**
     * Returns null for an empty response, a code other than 200 or an empty data.result. Otherwise
     * circleInfos is always a list, empty when data.result.list is missing or empty. Every entry
     * gets the whole raw response in its constructor.
     */
    private static CircleInfo.AllCirclePageInfo decodeGetListWithTag(String result) {
        CircleInfo.AllCirclePageInfo info = null;
        if (null != result && !TextUtils.isEmpty(result)) {
            try {

                JSONQuery jsonQuery = new JSONQuery(result);
                final int code = jsonQuery.getInt("code");
                if (code == 200) {
                    jsonQuery.getInt("data.status.code", -1);
                    if (!TextUtils.isEmpty(jsonQuery.getString("data.result"))) {
                        info = new CircleInfo.AllCirclePageInfo(result);
                        info.can_create = jsonQuery.getInt("data.result.can_create");

                        info.create_hint = jsonQuery.getString("data.result.create_hint");

                        JSONQuery[] jsonQueryList = jsonQuery.getJSONQueryArray("data.result.list");
                        info.circleInfos = new ArrayList<CircleInfo.NCirclePageInfo>();
                        if (jsonQueryList != null && jsonQueryList.length > 0) {
                            for (JSONQuery item : jsonQueryList) {
                                // Each entry is added to the list before its fields are set. If a
                                // field throws, the catch returns info with that entry partly
                                // filled.
                                CircleInfo.NCirclePageInfo ni = new CircleInfo.NCirclePageInfo(result);
                                info.circleInfos.add(ni);
                                ni.qtagId = item.getString("qtag_id");
                                ni.tagName = item.getString("name");
                                ni.point_num = item.getString("point_num");
                                ni.sensors = item.getString("sensors");
                            }
                        }

                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return info;
    }

    /**
     * 根据tag获取圈列表信息
     */
    public static CircleInfo.NCirclePageInfo getAllCircleListByTag(JSONObject json) {
        String result = getServiceJSON(URL_GET_ALL_CIRCLE_LIST_BY_TAG_WIFI[0], json,
                URL_GET_ALL_CIRCLE_LIST_BY_TAG_WIFI[1]);
        CircleInfo.NCirclePageInfo info = decodeGetCircleListByTag(result);
        return info;
    }

    /**
     * Returns null for an empty response, a code other than 200 or an empty data.result. infos
     * stays null when data.result.quan is missing or empty.
     */
    private static CircleInfo.NCirclePageInfo decodeGetCircleListByTag(String result) {

        CircleInfo.NCirclePageInfo info = null;
        if (null != result && !TextUtils.isEmpty(result)) {
            try {

                JSONQuery jsonQuery = new JSONQuery(result);
                final int code = jsonQuery.getInt("code");
                if (code == 200) {
                    jsonQuery.getInt("data.status.code", -1);
                    if (!TextUtils.isEmpty(jsonQuery.getString("data.result"))) {
                        info = new CircleInfo.NCirclePageInfo(result);
                        info.qtagId = jsonQuery.getString("data.result.qtag_id");

                        JSONQuery[] jsonQueryList = jsonQuery.getJSONQueryArray("data.result.quan");
                        if (jsonQueryList != null && jsonQueryList.length > 0) {
                            info.infos = new ArrayList<CircleInfo.CirclePageInfo>();
                            for (JSONQuery item : jsonQueryList) {
                                CircleInfo.CirclePageInfo ci = new CircleInfo.CirclePageInfo();
                                info.infos.add(ci);
                                ci.circle_page_id = item.getString("quan_id");
                                ci.tag = item.getString("tag_id");
                                ci.circleName = item.getString("name");
                                ci.circle_img_path = item.getString("quan_icon");
                                ci.join_quan_status = item.getString("status");
                                ci.user_id = item.getString("user_id");
                                ci.is_top = item.getString("is_top");
                                ci.user_count = item.getString("user_count");
                                // thread_count and name_edit come as strings and are parsed. A
                                // non-numeric value throws, the catch returns info, and this entry
                                // keeps only the fields set before it.
                                ci.thread_count = Integer.valueOf(item.getString("thread_count"));
                                ci.add_time = item.getString("add_time");
                                ci.update_time = item.getString("update_time");
                                ci.can_name_edit = Integer.valueOf(item.getString("name_edit"));
                                ci.is_creater = item.getInt("is_creater");
                            }
                        }

                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return info;
    }

    /**
     * 判断圈名是否存在
     */
    public static CircleInfo.YONSuccessInfo getExitQuanName(JSONObject json) {

        String result = getServiceJSON(URL_EXIT_QUAN_NAME_WIFI[0], json,
                URL_EXIT_QUAN_NAME_WIFI[1]);
        return decodeQuanNameInfo(result);
    }

    /**
     * Only null is checked here, so an empty string fails in the JSONObject constructor and is
     * caught, returning null. A non-null result needs code 200 and data.
     */
    private static CircleInfo.YONSuccessInfo decodeQuanNameInfo(String result) {
        CircleInfo.YONSuccessInfo info = null;
        if (null != result) {
            try {
                JSONObject jsonObject = new JSONObject(result);
                final int code = jsonObject.has("code") ? jsonObject
                        .getInt("code") : 0;
                if (code == 200 && jsonObject.has("data")) {
                    info = new CircleInfo.YONSuccessInfo();
                    JSONObject jsonData = new JSONObject(jsonObject.getString("data"));
                    if (jsonData.has("status")) {
                        JSONObject jsonStatus = new JSONObject(jsonData.getString("status"));
                        if (jsonStatus.has("code")) {
                            info.code = jsonStatus.getInt("code");
                        }
                        if (jsonStatus.has("msg")) {
                            info.message = jsonStatus.getString("msg");
                        }
                    }
                    if (jsonData.has("result")) {
                        // A true result means the name is not taken ("notExit"), and false means
                        // it is ("exit"). When result is absent, info.result keeps its default.
                        if (jsonData.getBoolean("result")) {
                            // 不存在
                            info.result = "notExit";
                        } else {
                            info.result = "exit";
                        }
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return info;
    }

    // 清空用户列表数据
    public static PageDataInfo.EditTagInfo deleteListPerson(JSONObject json) {
        String result = getServiceJSON(URL_CUPID_CLEAN_LIST_COUNT_WIFI[0], json,
                URL_CUPID_CLEAN_LIST_COUNT_WIFI[1]);
        return decodedeleteListPerson(result);
    }

    /**
     * info is returned only when data.status is present. Every other path returns null, including
     * a code other than 200. isSuccess is true only when status.code is 0.
     */
    private static PageDataInfo.EditTagInfo decodedeleteListPerson(String result){
        if (!TextUtils.isEmpty(result)) {
            PageDataInfo.EditTagInfo info = new PageDataInfo.EditTagInfo();
            try {
                JSONObject jsonObject = new JSONObject(result);
                final int code = jsonObject.has("code") ? jsonObject
                        .getInt("code") : 0;
                if (code == 200 && jsonObject.has("data")) {
                    String jsonData = jsonObject.getString("data");
                    if (!TextUtils.isEmpty(jsonData)) {
                        JSONObject jsonData2 = new JSONObject(jsonData);
                        if (jsonData2.has("status")) {
                            JSONObject jsonStatus = new JSONObject(
                                    jsonData2.getString("status")
                            );
                            if (jsonStatus.has("msg")) {
                                info.msg = jsonStatus.getString("msg");
                            }
                            if (jsonStatus.has("code")) {
                                info.code = jsonStatus.getInt("code");
                                if (info.code == 0) {
                                    info.isSuccess = true;
                                }else{
                                    info.isSuccess = false;
                                }
                            }
                            return info;
                        }
                    }
                }
            } catch (Exception e) {
                Log.i("wxf", "exception");
            }
            info.isSuccess = false;
        }
        return null;
    }

    /**
     * Picks the release base when ProtocolParams.sEnvironment is "prod" and the beta base
     * otherwise. The base already has a ?r= query, so each parameter is joined with &. With
     * sVersion "x", the base is followed by "&come_from=xmen&os_type=android&version=x".
     */
    public static String MakeCloudWebUrl(Context context) {
        StringBuffer buf = new StringBuffer(256);
        buf.append(ProtocolParams.sEnvironment.equals("prod") ? CLOUD_BASE_URL_WEB_REL
                : CLOUD_BASE_URL_WEB_BETA)
                .append("&come_from=xmen&os_type=android");

        buf.append("&version=").append(ProtocolParams.sVersion);
        return buf.toString();
    }

    /**
     * Parses the XML as UTF-8. Each item under apps adds an AppMarketRes to the list at once,
     * before its children are read. The id attribute is optional, and only class-id, name, thumb,
     * downloadurl and info are read. Parser and IO errors propagate to the caller.
     */
    public static ArrayList<PageDataInfo.AppMarketRes> ReadResArr(byte[] data) throws XmlPullParserException, IOException {
        ArrayList<PageDataInfo.AppMarketRes> retArr = new ArrayList<PageDataInfo.AppMarketRes>();

        PageDataInfo.AppMarketRes itemRes = null;
        XmlPullParser parser = Xml.newPullParser();
        ByteArrayInputStream baIn = new ByteArrayInputStream(data);
        parser.setInput(baIn, "UTF-8");

        String parent = null;
        String itemParent = null;
        String tag = null;
        int type = parser.getEventType();
        while (type != XmlPullParser.END_DOCUMENT) {
            if (type == XmlPullParser.START_TAG) {
                tag = parser.getName();
                if (tag.equals("apps")) {
                    parent = tag;
                } else {
                    if (parent.equals("apps")) {
                        if (tag.equals("item")) {
                            itemRes = new PageDataInfo.AppMarketRes();
                            retArr.add(itemRes);
                            String strVal = parser.getAttributeValue(null, "id");
                            if (null != strVal) {
                                itemRes.m_id = Integer.parseInt(strVal);
                            }
                            itemParent = tag;
                        } else {
                            if (itemParent.equals("item")) {
                                if (tag.equals("class-id")) {
                                    // nextText moves the parser to the element's END_TAG, so the
                                    // next() at the bottom of the loop continues after that
                                    // element. A non-numeric class-id throws NumberFormatException
                                    // to the caller.
                                    String strVal = parser.nextText();
                                    if (null != strVal) {
                                        itemRes.m_classID = Integer
                                                .parseInt(strVal);
                                    }
                                } else if (tag.equals("name")) {
                                    itemRes.m_name = parser.nextText();
                                } else if (tag.equals("thumb")) {
                                    itemRes.url_thumb = parser.nextText();
                                } else if (tag.equals("downloadurl")) {
                                    itemRes.m_downloadUrl = parser.nextText();
                                } else if (tag.equals("info")) {
                                    itemRes.m_info = parser.nextText();
                                }
                            }
                        }
                    }
                }
            }
            type = parser.next();
        }

        baIn.close();

        return retArr;
    }

    /**
     * The response goes to ResultMessageV2 as is, with no empty check or code check here.
     */
    public static PageDataInfo.ResultMessageV2 joinCheckChat(JSONObject params) {
        String s = ServiceUtils.getServiceJSON(URL_POST_JION_CHECK_CHAT_WIFI[0],
                params, URL_POST_JION_CHECK_CHAT_WIFI[1]);
        PageDataInfo.ResultMessageV2 v2 = new PageDataInfo.ResultMessageV2(s);
        return v2;
    }

}
