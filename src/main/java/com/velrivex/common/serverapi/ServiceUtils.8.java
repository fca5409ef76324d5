package com.velrivex.common.serverapi;

import android.text.TextUtils;
import android.util.Log;

import com.velrivex.common.circle.CircleInfo;
import com.velrivex.utils.JSONQuery;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 描述：服务端API
 */

public class ServiceUtils {

    /**
     * Each endpoint is a two-element array. [0] is the path with its route query, and [1] is the
     * HTTP method passed to getServiceJSON.
     */
    private static final String[] URL_GET_CIRCLE_MEMBER_LIST_WIFI = new String[]{
            "/public/index.php?r=quan/getMember", "GET"};
    private static final String[] URL_SET_CIRCLE_MANAGER_WIFI = new String[]{
            "/public/index.php?r=quan/setManager", "GET"};
    private static final String[] URL_CANCEL_CIRCLE_MANAGER_WIFI = new String[]{
            "/public/index.php?r=quan/cancelManager", "GET"};
    private static final String[] URL_REMOVE_CIRCLE_MEMBER_WIFI = new String[]{
            "/public/index.php?r=quan/getOut", "GET"};
    private static final String[] URL_GET_CIRCLE_CHECK_MEMBER_LIST_WIFI = new String[]{
            "/public/index.php?r=quan/MemAuditList", "GET"};
    /**
     * Approving and rejecting members go out as POST. All other endpoints here use GET.
     */
    private static final String[] URL_POST_MEMBER_UNPASS_WIFI = new String[]{
            "/public/index.php?r=quan/MemberUnPass", "POST"};
    private static final String[] URL_POST_MEMBER_PASS_WIFI = new String[]{
            "/public/index.php?r=quan/MemberPass", "POST"};
    private static final String[] URL_POSTS_DETAIL_WIFI = new String[]{
            "/public/index.php?r=quanThread/details", "GET"};
    private static final String[] URL_GET_MAIN_AND_REPLAY_INFO_WIFI = new String[]{
            "/public/index.php?r=quanThread/detailPages", "GET"};


    /**
     * This returns null for empty input, or unless the outer code is 200 and data.status.code is
     * 0. The counts are parsed with Integer.valueOf, so a count that is not an integer throws
     * NumberFormatException out of this method, because nothing here catches it.
     */
    private static CircleInfo.CirclePageInfo decodeCircleInfomation(String data) {
        if (TextUtils.isEmpty(data)) {
            return null;
        }
        Log.i("lwjtag", "CirclePageInfo----->" + data);
        JSONQuery jsonQuery = new JSONQuery(data);
        // Two levels of status must both pass. The outer code must be 200 and the inner
        // data.status.code must be 0.
        if (jsonQuery.getInt("code") != 200 || jsonQuery.getInt("data.status.code") != 0) {
            return null;
        }
        CircleInfo.CirclePageInfo circlePageInfo = new CircleInfo.CirclePageInfo();
        circlePageInfo.circle_page_id = jsonQuery.getString("data.result.quan_info.quan_id");
        circlePageInfo.user_id = jsonQuery.getString("data.result.quan_info.user_id");
        circlePageInfo.circleName = jsonQuery.getString("data.result.quan_info.name");
        circlePageInfo.qtag_id = jsonQuery.getString("data.result.quan_info.qtag_id");
        circlePageInfo.tag = jsonQuery.getString("data.result.quan_info.tag_name");
        circlePageInfo.cover_img_url = jsonQuery.getString("data.result.quan_info.cover_img_url");
        circlePageInfo.circle_img_path = jsonQuery.getString("data.result.quan_info.quan_icon");
        circlePageInfo.user_count = jsonQuery.getString("data.result.quan_info.user_count");
        circlePageInfo.thread_count = Integer.valueOf(jsonQuery.getString("data.result.quan_info.thread_count"));
        circlePageInfo.follow_thread_count = Integer.valueOf(jsonQuery.getString("data.result.quan_info.follow_thread_count"));
        circlePageInfo.post_count = Integer.valueOf(jsonQuery.getString("data.result.quan_info.post_count"));
        circlePageInfo.join_check = jsonQuery.getInt("data.result.quan_info.b_join_check");
        circlePageInfo.name_edit = jsonQuery.getInt("data.result.quan_info.name_edit");
        circlePageInfo.tag_edit = jsonQuery.getInt("data.result.quan_info.tag_edit");
        circlePageInfo.add_time = jsonQuery.getString("data.result.quan_info.add_time");
        circlePageInfo.summary = jsonQuery.getString("data.result.quan_info.summary");


        // The creator object is attached first and filled afterwards. Its user_id must parse as an
        // integer, like the counts above.
        CircleInfo.CircleMemberInfo circleMemberInfo = new CircleInfo.CircleMemberInfo();
        circlePageInfo.createrInfo = circleMemberInfo;
        circleMemberInfo.id = Integer.valueOf(jsonQuery.getString("data.result.creater_info.user_id"));
        circleMemberInfo.name = jsonQuery.getString("data.result.creater_info.nickname");
        circleMemberInfo.img_url = jsonQuery.getString("data.result.creater_info.user_icon");

        circlePageInfo.storeName = jsonQuery.getString("data.result.store.store_name");
        circlePageInfo.address = jsonQuery.getString("data.result.store.address");
        circlePageInfo.longitude = jsonQuery.getString("data.result.store.longitude");
        circlePageInfo.latitude = jsonQuery.getString("data.result.store.latitude");
        circlePageInfo.tel = jsonQuery.getString("data.result.store.tel");

        return circlePageInfo;
    }

    public static CircleInfo.CircleMemberContainer getMemberListInfo(JSONObject obj) {
        String jsonString = getServiceJSON(URL_GET_CIRCLE_MEMBER_LIST_WIFI[0], obj, URL_GET_CIRCLE_MEMBER_LIST_WIFI[1]);
        return decodeCircleMemberData(jsonString);

    }

    /**
     * This never returns null. Empty input, a code other than 200, or a missing data or result
     * gives back an empty container. A JSONException part way through returns whatever was filled
     * before it.
     */
    public static CircleInfo.CircleMemberContainer decodeCircleMemberData(String jsonData) {
        CircleInfo.CircleMemberContainer res = new CircleInfo.CircleMemberContainer();
        if (jsonData != null && !TextUtils.isEmpty(jsonData)) {
            try {
                JSONObject mainObj = new JSONObject(jsonData);
                if (mainObj.has("code")) {
                    if (mainObj.getInt("code") == 200) {
                        // Each nested level is read with getString and parsed again. This accepts
                        // either a nested JSON object or a string that holds JSON, because
                        // getString turns an object value into its JSON text. An empty string
                        // stops the descent here.
                        if (mainObj.has("data") && !TextUtils.isEmpty(mainObj.getString("data"))) {
                            JSONObject dataObj = new JSONObject(mainObj.getString("data"));
                            if (dataObj.has("result") && !TextUtils.isEmpty(dataObj.getString("result"))) {
                                JSONObject resultObj = new JSONObject(dataObj.getString("result"));
                                if (resultObj.has("count")) {
                                    res.count = resultObj.getString("count");
                                }
                                if (resultObj.has("manager_count")) {
                                    // manager_count is stored in a static field, so it is shared
                                    // by every CircleMemberContainer. Each decode overwrites it,
                                    // and a response without manager_count leaves the value from
                                    // the previous decode in place.
                                    CircleInfo.CircleMemberContainer.managerNum = resultObj.getInt("manager_count");
                                }

                                if (resultObj.has("list") && !TextUtils.isEmpty(resultObj.getString("list"))) {
                                    // infos is only assigned when the response has a non-empty
                                    // list. Otherwise the field keeps whatever value the container
                                    // gives it by default.
                                    res.infos = new ArrayList<CircleInfo.CircleMemberInfo>();
                                    JSONArray array = new JSONArray(resultObj.getString("list"));
                                    int count = array.length();
                                    for (int i = 0; i < count; i++) {
                                        // Every list element must be a JSON object. Any other
                                        // element, including JSON null, throws ClassCastException,
                                        // and the JSONException catch below does not handle it.
                                        JSONObject itemObj = (JSONObject) array.opt(i);
                                        CircleInfo.CircleMemberInfo info = new CircleInfo.CircleMemberInfo();
                                        // The item is added before its fields are read. If a field
                                        // throws, the half-filled item stays in the list and all
                                        // later items are dropped.
                                        res.infos.add(info);
                                        if (itemObj.has("user_id")) {
                                            info.id = itemObj.getInt("user_id");
                                        }
                                        if (itemObj.has("identity")) {
                                            info.type = itemObj.getInt("identity");
                                        }
                                        if (itemObj.has("nickname")) {
                                            info.name = itemObj.getString("nickname");
                                        }
                                        if (itemObj.has("sex")) {
                                            info.user_sex = itemObj.getString("sex");
                                        }
                                        if (itemObj.has("avatar")) {
                                            info.img_url = itemObj.getString("avatar");
                                        }
                                        if (itemObj.has("add_time")) {
                                            info.add_time = itemObj.getString("add_time");
                                        }
                                        if (itemObj.has("main_thread_count")) {
                                            info.main_thread_count = itemObj.getString("main_thread_count");
                                        }
                                        if (itemObj.has("follow_thread_count")) {
                                            info.follow_thread_count = itemObj.getString("follow_thread_count");
                                        }
                                        if (itemObj.has("post_count")) {
                                            info.post_count = itemObj.getString("post_count");
                                        }
                                        if (itemObj.has("user_idents")) {
                                            // When user_idents is present it must contain kol.
                                            // Otherwise getInt throws and decoding stops for this
                                            // item, the remaining items and share_info.
                                            JSONObject tempObj = new JSONObject(itemObj.getString("user_idents"));
                                            info.kol = tempObj.getInt("kol");
                                        }
                                        if (itemObj.has("actions") && !TextUtils.isEmpty(itemObj.getString("actions"))) {
                                            info.ui = new CircleInfo.CirCleMemberUi();
                                            JSONObject tempObj = new JSONObject(itemObj.getString("actions"));
                                            if (tempObj.has("manager")) {
                                                // The manager action goes into ui.add and the sub
                                                // action into ui.sub. ui is created only when
                                                // actions is non-empty.
                                                info.ui.add = tempObj.getInt("manager");
                                            }
                                            if (tempObj.has("sub")) {
                                                info.ui.sub = tempObj.getInt("sub");
                                            }
                                        }
                                    }
                                }

                                // Only type and the share texts go into shareInfo. creater, avatar
                                // and summary are put on the container itself.
                                if (resultObj.has("share_info") && !TextUtils.isEmpty(resultObj.getString("share_info"))) {

                                    res.shareInfo = new PageDataInfo.ShareInfo3();
                                    JSONObject tempObj = new JSONObject(resultObj.getString("share_info"));
                                    if (tempObj.has("type")) {
                                        res.shareInfo.type = tempObj.getString("type");
                                    }
                                    if (tempObj.has("creater")) {
                                        res.creater = tempObj.getString("creater");
                                    }
                                    if (tempObj.has("avatar")) {
                                        res.creatrAvatar = tempObj.getString("avatar");
                                    }
                                    if (tempObj.has("summary")) {
                                        res.summary = tempObj.getString("summary");
                                    }

                                    if (tempObj.has("share_img_url")) {
                                        res.shareInfo.share_img_url = tempObj.getString("share_img_url");
                                    }
                                    if (tempObj.has("title")) {
                                        res.shareInfo.title = tempObj.getString("title");
                                    }
                                    if (tempObj.has("other_text")) {
                                        res.shareInfo.other_text = tempObj.getString("other_text");
                                    }
                                    if (tempObj.has("other_title")) {
                                        res.shareInfo.other_title = tempObj.getString("other_title");
                                    }
                                    if (tempObj.has("quan_name")) {
                                        res.shareInfo.quan_name = tempObj.getString("quan_name");
                                    }
                                    if (tempObj.has("content")) {
                                        res.shareInfo.content = tempObj.getString("content");
                                    }

                                    // qr_code_info is created only when the key holds a non-empty
                                    // value. Otherwise it keeps the ShareInfo3 default.
                                    if (tempObj.has("qr_code_info") && !TextUtils.isEmpty(tempObj.getString("qr_code_info"))) {
                                        res.shareInfo.qr_code_info = new PageDataInfo.QrCodeInfo1();
                                        JSONObject qrObj = new JSONObject(tempObj.getString("qr_code_info"));
                                        if (qrObj.has("qr_code_url")) {
                                            res.shareInfo.qr_code_info.qr_code_url = qrObj.getString("qr_code_url");
                                        }
                                        if (qrObj.has("app_name")) {
                                            res.shareInfo.qr_code_info.app_name = qrObj.getString("app_name");
                                        }
                                        if (qrObj.has("text1")) {
                                            res.shareInfo.qr_code_info.text1 = qrObj.getString("text1");
                                        }
                                        if (qrObj.has("text2")) {
                                            res.shareInfo.qr_code_info.text2 = qrObj.getString("text2");
                                        }
                                    }

                                }
                            }
                        }
                    }
                }
            } catch (JSONException e) {
                // Any JSONException is only logged. The container is returned with the fields
                // filled before the error.
                e.printStackTrace();
            }
        }
        return res;
    }

    /**
     * The request body is whatever obj the caller builds. This method only picks the endpoint and
     * decodes the reply.
     */
    public static String setCircleManager(JSONObject obj) {
        String jsonString = getServiceJSON(URL_SET_CIRCLE_MANAGER_WIFI[0], obj, URL_SET_CIRCLE_MANAGER_WIFI[1]);
        return decodeSetCircle(jsonString);
    }

    /**
     * This returns "0" on success, the server's msg for status 10001 to 10004, and null in every
     * other case. Null covers empty input, an outer code other than 200, and any other status
     * code. Callers compare the result with "0", not with a number.
     */
    private static String decodeSetCircle(String data) {
        if (TextUtils.isEmpty(data)) {
            return null;
        }
        JSONQuery jsonQuery = new JSONQuery(data);
        if (jsonQuery.getInt("code") != 200) {
            return null;
        }
        switch (jsonQuery.getInt("data.status.code")) {
            case 0:
                return "0";
        }
        // Only these four codes give back a message. Any other non-zero status comes back as null,
        // the same as a failed request.
        if (jsonQuery.getInt("data.status.code") == 10001 || jsonQuery.getInt("data.status.code") == 10002
                || jsonQuery.getInt("data.status.code") == 10003 || jsonQuery.getInt("data.status.code") == 10004) {
            return jsonQuery.getString("data.status.msg");
        }
        return null;
    }

    public static String cancelCircleManager(JSONObject obj) {
        String jsonString = getServiceJSON(URL_CANCEL_CIRCLE_MANAGER_WIFI[0], obj, URL_CANCEL_CIRCLE_MANAGER_WIFI[1]);
        return decodeCancelCircle(jsonString);
    }

    /**
     * This follows the same rules as decodeSetCircle: "0" on success, msg for 10001 to 10004, null
     * otherwise.
     */
    private static String decodeCancelCircle(String data) {
        if (TextUtils.isEmpty(data)) {
            return null;
        }
        JSONQuery jsonQuery = new JSONQuery(data);
        if (jsonQuery.getInt("code") != 200) {
            return null;
        }
        switch (jsonQuery.getInt("data.status.code")) {
            case 0:
                return "0";
        }
        if (jsonQuery.getInt("data.status.code") == 10001 || jsonQuery.getInt("data.status.code") == 10002
                || jsonQuery.getInt("data.status.code") == 10003 || jsonQuery.getInt("data.status.code") == 10004) {
            return jsonQuery.getString("data.status.msg");
        }
        return null;
    }

    /**
     * This sends the request to quan/getOut, the endpoint stored as the remove-member URL.
     */
    public static String removeCircleManager(JSONObject obj) {
        String jsonString = getServiceJSON(URL_REMOVE_CIRCLE_MEMBER_WIFI[0], obj, URL_REMOVE_CIRCLE_MEMBER_WIFI[1]);
        Log.e("removeManager", jsonString);
        return decodeRemoveCircle(jsonString);
    }

    /**
     * This follows the same rules as decodeSetCircle: "0" on success, msg for 10001 to 10004, null
     * otherwise.
     */
    private static String decodeRemoveCircle(String data) {
        if (TextUtils.isEmpty(data)) {
            return null;
        }
        JSONQuery jsonQuery = new JSONQuery(data);
        if (jsonQuery.getInt("code") != 200) {
            return null;
        }
        switch (jsonQuery.getInt("data.status.code")) {
            case 0:
                return "0";
        }
        if (jsonQuery.getInt("data.status.code") == 10001 || jsonQuery.getInt("data.status.code") == 10002
                || jsonQuery.getInt("data.status.code") == 10003 || jsonQuery.getInt("data.status.code") == 10004) {
            return jsonQuery.getString("data.status.msg");
        }
        return null;
    }

    public static List<CircleInfo.CircleMemberInfo> getCircleCheckMember(JSONObject obj) {
        String jsonString = getServiceJSON(URL_GET_CIRCLE_CHECK_MEMBER_LIST_WIFI[0],
                obj, URL_GET_CIRCLE_CHECK_MEMBER_LIST_WIFI[1]);
        return decodeCheckMembers(jsonString);
    }

    /**
     * This returns null, not an empty list, when the input is empty, the code is not 200, or data
     * or result is missing. An empty result array gives an empty list. Here result is the array
     * itself, not an object that holds a list.
     */
    private static List<CircleInfo.CircleMemberInfo> decodeCheckMembers(String jsonData) {
        List<CircleInfo.CircleMemberInfo> list = null;
        if (jsonData != null && !TextUtils.isEmpty(jsonData)) {
            try {
                JSONObject mainObj = new JSONObject(jsonData);
                if (mainObj.has("code")) {
                    if (mainObj.getInt("code") == 200) {
                        if (mainObj.has("data") && !TextUtils.isEmpty(mainObj.getString("data"))) {
                            JSONObject dataObj = new JSONObject(mainObj.getString("data"));
                            if (dataObj.has("result") && !TextUtils.isEmpty(dataObj.getString("result"))) {
                                list = new ArrayList<CircleInfo.CircleMemberInfo>();
                                JSONArray array = new JSONArray(dataObj.getString("result"));

                                int count = array.length();
                                for (int i = 0; i < count; i++) {
                                    // Each element must be a JSON object, as in the member list. A
                                    // non-object element throws ClassCastException, which the
                                    // catch below does not handle.
                                    JSONObject itemObj = (JSONObject) array.opt(i);

                                    CircleInfo.CircleMemberInfo info = new CircleInfo.CircleMemberInfo();
                                    // The item is added before its fields are read, so a
                                    // JSONException leaves a half-filled last entry in the
                                    // returned list.
                                    list.add(info);
                                    if (itemObj.has("user_id")) {
                                        info.id = itemObj.getInt("user_id");
                                    }
                                    if (itemObj.has("user_name")) {
                                        // The audit list uses user_name where the member list uses
                                        // nickname. reason goes to apply_reason and quan_id goes
                                        // to circle_id.
                                        info.name = itemObj.getString("user_name");
                                    }
                                    if (itemObj.has("avatar")) {
                                        info.img_url = itemObj.getString("avatar");
                                    }

                                    if (itemObj.has("add_time")) {
                                        info.add_time = itemObj.getString("add_time");
                                    }
                                    if (itemObj.has("reason")) {
                                        info.apply_reason = itemObj.getString("reason");
                                    }
                                    if (itemObj.has("quan_id")) {
                                        info.circle_id = itemObj.getString("quan_id");
                                    }
                                    if (itemObj.has("sex")) {
                                        info.user_sex = itemObj.getString("sex");
                                    }

                                }
                            }
                        }
                    }
                }
            } catch (JSONException e) {
                // list is null if the error came before the result array was reached. Otherwise it
                // holds the items decoded so far.
                e.printStackTrace();
            }
        }
        return list;
    }

    /**
     * Reject and approve share the same result decoder. Only the endpoint differs.
     */
    public static CircleInfo.YONSuccessInfo memberUnpass(JSONObject obj) {
        String jsonString = getServiceJSON(URL_POST_MEMBER_UNPASS_WIFI[0], obj, URL_POST_MEMBER_UNPASS_WIFI[1]);
        return decodeYonResultInfo(jsonString);
    }

    public static CircleInfo.YONSuccessInfo memberPass(JSONObject obj) {
        String jsonString = getServiceJSON(URL_POST_MEMBER_PASS_WIFI[0], obj, URL_POST_MEMBER_PASS_WIFI[1]);
        return decodeYonResultInfo(jsonString);
    }

    public static CircleInfo.CircleTopicInfo getPostsDetailInfo(JSONObject obj) {
        String jsonString = getServiceJSON(URL_POSTS_DETAIL_WIFI[0], obj, URL_POSTS_DETAIL_WIFI[1]);
        return decodePostsDetailData(jsonString);
    }

    /**
     * This returns null only for empty input, a code other than 200 or an empty data. Otherwise it
     * returns an object even when data.status.code is non-zero, so callers must check info.code.
     * info.code keeps its default when status has no code.
     */
    private static CircleInfo.CircleTopicInfo decodePostsDetailData(String jsonData) {
        CircleInfo.CircleTopicInfo info = null;
        if (jsonData != null && !TextUtils.isEmpty(jsonData)) {
            try {
                JSONObject mainObj = new JSONObject(jsonData);
                if (mainObj.has("code")) {
                    if (mainObj.getInt("code") == 200) {
                        if (mainObj.has("data") && !TextUtils.isEmpty(mainObj.getString("data"))) {
                            info = new CircleInfo.CircleTopicInfo();
                            JSONObject dataObj = new JSONObject(mainObj.getString("data"));
                            if (dataObj.has("status")) {
                                JSONObject statusObj = new JSONObject(dataObj.getString("status"));
                                if (statusObj.has("code")) {
                                    info.code = statusObj.getInt("code");
                                }
                            }

                            if (dataObj.has("result") && !TextUtils.isEmpty(dataObj.getString("result"))) {
                                JSONObject resultObj = new JSONObject(dataObj.getString("result"));
                                if (resultObj.has("thread_id")) {
                                    info.topic_id = resultObj.getString("thread_id");
                                    // post_id always mirrors thread_id for the thread's main post.
                                    info.post_id = info.topic_id;
                                }
                                if (resultObj.has("css")) {
                                    info.htmlCss = resultObj.getString("css");
                                }
                                if (resultObj.has("quan_id")) {
                                    info.quan_id = resultObj.getString("quan_id");
                                }
                                if (resultObj.has("quan_icon")) {
                                    info.quan_icon = resultObj.getString("quan_icon");
                                }
                                if (resultObj.has("user_id")) {
                                    info.user_id = resultObj.getInt("user_id");
                                }
                                if (resultObj.has("status")) {
                                    info.status = resultObj.getString("status");
                                }
                                if (resultObj.has("add_time")) {
                                    info.topic_relese_time = resultObj.getString("add_time");
                                }
                                if (resultObj.has("post_count")) {
                                    info.post_count = resultObj.getString("post_count");
                                }
                                if (resultObj.has("like_count")) {
                                    info.topic_praise_num = resultObj.getString("like_count");
                                }
                                if (resultObj.has("title")) {
                                    info.thread_title = resultObj.getString("title");
                                }

                                if (resultObj.has("is_top")) {
                                    // is_top becomes true only when the value reads as "1". A
                                    // numeric 1 also qualifies, since getString turns it into
                                    // text. Nothing here sets the flag back to false.
                                    if ("1".equals(resultObj.getString("is_top"))) {
                                        info.is_top = true;
                                    }
                                }

                                if (resultObj.has("content")) {
                                    info.topic_content = resultObj.getString("content");
                                }

                                if (resultObj.has("topic")) {

                                    JSONArray jsonArray = new JSONArray(resultObj.getString("topic"));
                                    for (int k = 0; k < jsonArray.length(); k++) {
                                        JSONObject topicItemObj = (JSONObject) jsonArray.get(k);
                                        PageDataInfo.TopicInfo topicInfo = new PageDataInfo.TopicInfo();
                                        if (topicItemObj.has("title")) {
                                            topicInfo.title = topicItemObj.getString("title");
                                        }
                                        if (topicItemObj.has("uri")) {
                                            topicInfo.uri = topicItemObj.getString("uri");
                                        }
                                        // topicLabelList is appended to without being created
                                        // here. The CircleTopicInfo constructor must already
                                        // provide the list.
                                        info.topicLabelList.add(topicInfo);
                                    }
                                }

                                if (resultObj.has("summary")) {

                                }

                                if (resultObj.has("quan_name")) {
                                    info.quan_name = resultObj.getString("quan_name");
                                }


                                // share holds plain strings stored as they are. share_info below
                                // is parsed into ShareInfo2 and OneThreadInfo.
                                if (resultObj.has("share")) {
                                    JSONObject shareObj = new JSONObject(resultObj.getString("share"));
                                    if (shareObj.has("thread_detail")) {
                                        info.thread_detail = shareObj.getString("thread_detail");
                                    }
                                    if (shareObj.has("one_thread")) {
                                        info.one_thread = shareObj.getString("one_thread");
                                    }
                                }

                                if (resultObj.has("custom_data") && !TextUtils.isEmpty(resultObj.getString("custom_data"))) {
                                    // getJSONObject needs custom_data to be a real JSON object. A
                                    // string holding JSON throws here, unlike the other nested
                                    // reads, which parse a string again.
                                    JSONObject customObj = resultObj.getJSONObject("custom_data");
                                    if (customObj.has("img_info") && !TextUtils.isEmpty(customObj.getString("img_info"))) {
                                        JSONObject imgInfoObj = new JSONObject(customObj.getString("img_info"));
                                        if (imgInfoObj.has("data")) {
                                            JSONArray array = new JSONArray(imgInfoObj.getString("data"));
                                            info.content_img_data = new ArrayList<CircleInfo.CircleImageInfo>();
                                            int count = array.length();
                                            for (int i = 0; i < count; i++) {
                                                JSONObject itemObj = (JSONObject) array.opt(i);
                                                CircleInfo.CircleImageInfo imageInfo = new CircleInfo.CircleImageInfo();
                                                info.content_img_data.add(imageInfo);
                                                // Only the size440 variant is read, and its URL
                                                // comes from url_nocdn. An image without size440
                                                // still gets a default entry, so content_img_data
                                                // keeps one entry per array element.
                                                if (itemObj.has("size440")) {
                                                    JSONObject imgObj = new JSONObject(itemObj.getString("size440"));
                                                    if (imgObj.has("url_nocdn")) {
                                                        imageInfo.url = imgObj.getString("url_nocdn");
                                                    }
                                                    if (imgObj.has("width")) {
                                                        imageInfo.width = imgObj.getInt("width");
                                                    }
                                                    if (imgObj.has("height")) {
                                                        imageInfo.height = imgObj.getInt("height");
                                                    }
                                                }
                                            }
                                        }
                                        if (imgInfoObj.has("count")) {

                                        }
                                    }
                                    if (customObj.has("img_source")) {
                                        JSONArray array = new JSONArray(customObj.getString("img_source"));
                                        // imgSource stays unassigned when img_source is an empty
                                        // array.
                                        if (array != null && array.length() > 0) {
                                            info.imgSource = new String[array.length()];
                                            for (int i = 0; i < array.length(); i++) {
                                                info.imgSource[i] = array.optString(i);
                                            }
                                        }
                                    }
                                }
                                if (resultObj.has("userinfo") && !TextUtils.isEmpty(resultObj.getString("userinfo"))) {
                                    JSONObject userinfoObj = new JSONObject(resultObj.getString("userinfo"));
                                    if (userinfoObj.has("avatar")) {
                                        info.topic_user_img_url = userinfoObj.getString("avatar");
                                    }
                                    if (userinfoObj.has("nickname")) {
                                        info.topic_nickname = userinfoObj.getString("nickname");
                                    }
                                    if (userinfoObj.has("level")) {
                                        info.level = userinfoObj.getString("level");
                                    }
                                    if (userinfoObj.has("sex")) {
                                        info.sex = userinfoObj.getString("sex");
                                    }
                                }

                                if (resultObj.has("actions")) {
                                    JSONObject actionObj = new JSONObject(resultObj.getString("actions"));
                                    if (actionObj.has("is_like")) {
                                        info.is_like = actionObj.getString("is_like");
                                    }
                                    // can_top and is_collect are true only for the value 1.
                                    // is_like stays a string and is_del stays the raw integer.
                                    if (actionObj.has("can_top")) {
                                        if (actionObj.getInt("can_top") == 1) {
                                            info.can_top = true;
                                        }
                                    }
                                    if (actionObj.has("is_collect")) {
                                        if (actionObj.getInt("is_collect") == 1) {
                                            info.is_collect = true;
                                        }
                                    }
                                    if (actionObj.has("is_del")) {
                                        info.is_del = actionObj.getInt("is_del");
                                    }
                                }

                                if (resultObj.has("share_info")) {
                                    // Both share objects are created as soon as share_info exists,
                                    // even if thread_detail or one_thread is missing. A non-null
                                    // tDInfo or oTInfo therefore does not mean its fields were
                                    // filled.
                                    info.tDInfo = new PageDataInfo.ShareInfo2();
                                    info.oTInfo = new CircleInfo.OneThreadInfo();
                                    JSONObject shareObj = new JSONObject(resultObj.getString("share_info"));
                                    if (shareObj.has("thread_detail"))//ShareInfo2
                                    {
                                        JSONObject temp = new JSONObject(shareObj.getString("thread_detail"));
                                        if (temp.has("type")) {
                                            info.tDInfo.type = temp.getString("type");
                                        }
                                        if (temp.has("title")) {
                                            info.tDInfo.title = temp.getString("title");
                                        }
                                        if (temp.has("content")) {
                                            info.tDInfo.content = temp.getString("content");
                                        }
                                        if (temp.has("share_url")) {
                                            info.tDInfo.share_url = temp.getString("share_url");
                                        }
                                        if (temp.has("share_img_url")) {
                                            info.tDInfo.share_img_url = temp.getString("share_img_url");
                                        }

                                        if (temp.has("other_title")) {
                                            info.tDInfo.other_title = temp.getString("other_title");
                                        }
                                        if (temp.has("other_text")) {
                                            info.tDInfo.other_text = temp.getString("other_text");
                                        }
                                    }
                                    if (shareObj.has("one_thread"))//OneThreadInfo
                                    {
                                        JSONObject temp = new JSONObject(shareObj.getString("one_thread"));
                                        if (temp.has("type")) {
                                            info.oTInfo.ot_type = temp.getString("type");
                                        }
                                        if (temp.has("title")) {
                                            info.oTInfo.ot_title = temp.getString("title");
                                        }
                                        if (temp.has("content")) {
                                            info.oTInfo.ot_content = temp.getString("content");
                                        }
                                        if (temp.has("share_url")) {
                                            info.oTInfo.ot_share_url = temp.getString("share_url");
                                        }
                                        if (temp.has("share_img_url")) {
                                            info.oTInfo.ot_share_img_url = temp.getString("share_img_url");
                                        }

                                        if (temp.has("other_title")) {
                                            info.oTInfo.ot_other_title = temp.getString("other_title");
                                        }
                                        if (temp.has("other_text")) {
                                            info.oTInfo.ot_other_text = temp.getString("other_text");
                                        }
                                    }

                                }
                            }
                        }
                    }
                }
            } catch (JSONException e) {
                // Any JSONException is only logged. The partly filled info is returned.
                e.printStackTrace();
            }
        }
        return info;
    }

    /**
     * This fetches the thread page with replies by GET and hands the raw response to
     * decodeMainAndReplayData.
     */
    public static CircleInfo.MainAndReplayThread getMainAndReplay(JSONObject obj) {
        String jsonString = getServiceJSON(URL_GET_MAIN_AND_REPLAY_INFO_WIFI[0], obj, URL_GET_MAIN_AND_REPLAY_INFO_WIFI[1]);
        return decodeMainAndReplayData(jsonString);
    }
}
