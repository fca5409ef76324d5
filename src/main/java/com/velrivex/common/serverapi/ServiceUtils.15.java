package com.velrivex.common.serverapi;

import android.text.TextUtils;

import com.velrivex.common.circle.CircleInfo;
import com.velrivex.common.friendbytag.CupidData;
import com.velrivex.utils.JSONQuery;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Static helpers that each send one request through getServiceJSON and hand the raw response to a
 * matching decoder. Each URL pair holds the request path at index 0 and the HTTP method at index
 * 1. The decoders differ in how they treat failure: some return null, some an empty list, and some
 * whatever was parsed before an exception.
 */
public class ServiceUtils {

    //喜欢消息
    private static final String[] URL_GET_LIKE_WIFI = {
            "/public/index.php?r=Notice/getAllLikeList",
            "GET"};
    private static final String[] URL_GET_CIRCLE_NOTICE_WIFI = {
            "/public/index.php?r=notice/aboutQuanList",
            "GET"};
    //系统消息
    private static final String[] URL_GET_SYSTEM_MSG_WIFI = {
            "/public/index.php?r=Notice/systemSmsList",
            "GET"};
    //评论消息
    private static final String[] URL_GET_REPLAY_MSG_WIFI = {
            "/public/index.php?r=Notice/getAllPostList",
            "GET"};
    //秀场消息
    private static final String[] URL_GET_SHOW_NOTICE_MSG_WIFI = {
            "/public/index.php?r=notice/aboutArtList",
            "GET"};
    //标记已读
    private static final String[] URL_POST_SET_READ_WIFI = {
            "/public/index.php?r=Notice/setRead",
            "POST"};
    private static final String[] URL_POST_SET_READ_BY_TYPE_WIFI = {
            "/public/index.php?r=notice/setReadByType",
            "POST"};
    //获取各类未读消息的个数
    private static final String[] URL_GET_NOTIC_COUNT_WIFI = {
            "/public/index.php?r=notice/unreadCount",
            "GET"};
    //获取cupid推荐用户
    private static final String[] URL_GET_CUPID_COUNT_WIFI = {
            "/public/index.php?r=cupid/getUser",
            "GET"};
    //获取cupid不感兴趣
    private static final String[] URL_GET_DISLIKE_COUNT_WIFI = {
            "/public/index.php?r=cupid/dislike",
            "POST"};
    //删除圈成员
    private static final String[] URL_DELETTE_CIRCLE_MEMBER_WIFI = {
            "/public/index.php?r=quan/getOut",
            "POST"};
    //获取关注的用户的总数
    private static final String[] URL_GET_FOLLOW_COUNT_WIFI={
            "/public/index.php?r=Friend/GetFriendsNum",
            "GET"};

    /**
     * 系统消息
     */
    public static List<PageDataInfo.SystemMsgInfo> getSystemMsg(JSONObject map) {
        String json = getServiceJSON(URL_GET_SYSTEM_MSG_WIFI[0], map,URL_GET_SYSTEM_MSG_WIFI[1]);
        return docodeSystemMsgData(json);
    }

    /**
     * Fields missing from an item keep their default values. Only nested extra_data.main and
     * userinfo contribute further fields.
     */
    private static List<PageDataInfo.SystemMsgInfo> docodeSystemMsgData(String json) {
        List<PageDataInfo.SystemMsgInfo> infos = null;
        if (json != null) {
            try {
                JSONObject js = new JSONObject(json);
                if (js.has("code") && js.getInt("code") == 200) {
                    // The list exists only after a 200 code. A null return means no response, a
                    // parse failure or a non-200 code. An empty list means success with no result.
                    infos = new ArrayList<>();
                    if (js.has("data")) {
                        js = new JSONObject(js.getString("data"));
                        if (js.has("result") && !TextUtils.isEmpty(js.getString("result"))) {
                            JSONArray array = new JSONArray(js.getString("result"));
                            PageDataInfo.SystemMsgInfo info = null;
                            for (int i = 0; i < array.length(); i++) {
                                // A non-object element throws ClassCastException. The catch below
                                // keeps the partly filled list, so callers can get fewer items
                                // than the server sent.
                                JSONObject jo = (JSONObject) array.get(i);
                                info = new PageDataInfo.SystemMsgInfo();
                                infos.add(info);
                                if (jo.has("notice_id"))
                                    info.notice_id = jo.getString("notice_id");
                                if (jo.has("to_user_id"))
                                    info.to_user_id = jo.getString("to_user_id");
                                if (jo.has("send_user_id"))
                                    info.send_user_id = jo.getString("send_user_id");
                                if (jo.has("type"))
                                    info.type = jo.getString("type");
                                    // The title is read whenever it is present, whatever the type.
                                    // The braceless if above only guards the type assignment, so
                                    // the indentation here does not mean nesting.
                                    if (jo.has("title"))
                                        info.title = jo.getString("title");
                                if (jo.has("is_read"))
                                    info.is_read = jo.getString("is_read");
                                if (jo.has("add_time"))
                                    info.add_time = jo.getString("add_time");
                                if (jo.has("extra_data")) {
                                    // getString on a nested object returns its JSON text.
                                    // Re-parsing it therefore works whether extra_data arrives as
                                    // an object or as a string holding JSON.
                                    JSONObject jo2 = new JSONObject(jo.getString("extra_data"));
                                    if (jo2.has("comment"))
                                        info.comment = jo2.getString("comment");
                                    if (jo2.has("main")) {
                                        jo2 = new JSONObject(jo2.getString("main"));
                                        if (jo2.has("thread_id"))
                                            info.thread_id = jo2.getString("thread_id");
                                        if (jo2.has("user_id"))
                                            info.user_id = jo2.getString("user_id");
                                        if (jo2.has("title"))
                                            info.mainTitle = jo2.getString("title");
                                        if (jo2.has("content"))
                                            info.content = jo2.getString("content");
                                        if (jo2.has("img"))
                                            info.img = jo2.getString("img");
                                    }
                                }
                                if (jo.has("userinfo")) {
                                    JSONObject jo2 = new JSONObject(jo.getString("userinfo"));
                                    if (jo2.has("nickname"))
                                        info.nickname = jo2.getString("nickname");
                                    if (jo2.has("avatar"))
                                        info.avatar = jo2.getString("avatar");
                                }
                            }
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return infos;
    }

    /**
     * 获取赞消息
     */
    public static List<PageDataInfo.ZanPageInfo> getZanMsg(JSONObject map) {
        String json = getServiceJSON(URL_GET_LIKE_WIFI[0], map,URL_GET_LIKE_WIFI[1]);

        return docodeZanMsgData(json);
    }

    /**
     * 获取圈通知消息
     */
    public static List<PageDataInfo.ReplayPageInfo> getCircleNoticeMsg(JSONObject map) {
        // Circle notices go through the reply decoder and fill ReplayPageInfo with the same field
        // set as reply and show messages.
        String json = getServiceJSON(URL_GET_CIRCLE_NOTICE_WIFI[0], map,URL_GET_CIRCLE_NOTICE_WIFI[1]);
        return docodeReplayMsgData(json);
    }


    private static List<PageDataInfo.ZanPageInfo> docodeZanMsgData(String json) {

        List<PageDataInfo.ZanPageInfo> infos = null;
        if (json != null) {

            try {
                // The list is created before the code check. A non-200 response or an unparseable
                // body therefore returns an empty list, not null, unlike the system message
                // decoder.
                infos = new ArrayList<>();
                JSONObject js = new JSONObject(json);
                if (js.has("code") && js.getInt("code") == 200) {

                    if (js.has("data")) {

                        js = new JSONObject(js.getString("data"));

                        if (js.has("result") && !TextUtils.isEmpty(js.getString("result"))) {

                            JSONArray array = new JSONArray(js.getString("result"));

                            PageDataInfo.ZanPageInfo info = null;
                            for (int i = 0; i < array.length(); i++) {

                                JSONObject jo = (JSONObject) array.get(i);


                                info = new PageDataInfo.ZanPageInfo();
                                // The entry is added before its fields are checked. An item
                                // without notice_id hits the continue below and stays in the list
                                // with default fields only.
                                infos.add(info);

                                if (jo.has("notice_id")) {

                                    info.notice_id = jo.getString("notice_id");
                                } else {

                                    continue;
                                }

                                if (jo.has("to_user_id")) {
                                    info.to_user_id = jo.getString("to_user_id");
                                }
                                if (jo.has("send_user_id")) {
                                    info.send_user_id = jo.getString("send_user_id");
                                }
                                if (jo.has("type")) {
                                    info.type = jo.getString("type");
                                }
                                if (jo.has("title")) {
                                    info.title = jo.getString("title");
                                }
                                if (jo.has("is_read")) {
                                    info.is_read = jo.getString("is_read");
                                }
                                if (jo.has("source_exist")) {
                                    // getInt throws when source_exist is not numeric. That ends
                                    // parsing for all remaining items, and the list keeps what was
                                    // read up to that point.
                                    info.source_exist = jo.getInt("source_exist");
                                }
                                if (jo.has("extra_data")) {
                                    JSONObject jo2 = new JSONObject(jo.getString("extra_data"));
                                    if (jo2.has("comment")) {
                                        info.re_content_str = jo2.getString("comment");
                                    }
                                    if (jo2.has("comment_type")) {
                                        info.comment_type = jo2.getString("comment_type");
                                    }
                                    if (jo2.has("main")) {

                                        jo2 = new JSONObject(jo2.getString("main"));

                                        if (jo2.has("id")) {
                                            info.content_id = jo2.getString("id");
                                        }

                                        if (jo2.has("content")) {
                                            info.content_str = jo2.getString("content");
                                        }

                                        if (jo2.has("img")) {
                                            info.content_url = jo2.getString("img");
                                        }
                                        if (jo2.has("assist_id")) {
                                            info.assist_id = jo2.getString("assist_id");
                                        }
                                    }
                                }

                                if (jo.has("add_time")) {

                                    info.add_time = jo.getString("add_time");
                                }

                                if (jo.has("userinfo")) {

                                    // jo is replaced by the userinfo object here. Every top-level
                                    // field such as add_time must be read before this point, or it
                                    // would be looked up inside userinfo.
                                    jo = new JSONObject(jo.getString("userinfo"));

                                    if (jo.has("nickname")) {

                                        info.user_name = jo.getString("nickname");

                                    }
                                    if (jo.has("avatar")) {

                                        info.user_img_url = jo.getString("avatar");

                                    }
                                }
                            }
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return infos;
    }

    /**
     * 标记已读
     */
    public static PageDataInfo.ResultChangInfo setReadByType(JSONObject map) {

        String result = getServiceJSON(URL_POST_SET_READ_BY_TYPE_WIFI[0], map,URL_POST_SET_READ_BY_TYPE_WIFI[1]);
        return docodeSetReadData(result);
    }
    /**
     * setRead and setReadByType share one decoder, so both return the same ResultChangInfo shape.
     */
    public static PageDataInfo.ResultChangInfo setRead(JSONObject map) {
        String result = getServiceJSON(URL_POST_SET_READ_WIFI[0], map,URL_POST_SET_READ_WIFI[1]);
        return docodeSetReadData(result);
    }

    private static PageDataInfo.ResultChangInfo docodeSetReadData(String result) {

        PageDataInfo.ResultChangInfo info = null;
        if (result != null) {

            try {
                JSONObject js = new JSONObject(result);
                if (js.has("code") && js.getInt("code") == 200) {
                    // The result object exists only on a 200 code. Without a data field it is
                    // returned with default values.
                    info = new PageDataInfo.ResultChangInfo();
                    if (js.has("data")) {
                        js = new JSONObject(js.getString("data"));
                        // status is parsed from its string form. Its code and msg are kept apart
                        // from the top-level result string.
                        if (js.has("status")) {
                            JSONObject jo = new JSONObject(js.getString("status"));
                            if (jo.has("code"))
                                info.code = jo.getInt("code");
                            if (jo.has("msg"))
                                info.message = jo.getString("msg");
                        }
                        if (js.has("result"))
                            info.result = js.getString("result");
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return info;
    }

    /**
     * 获取评论消息
     */
    public static List<PageDataInfo.ReplayPageInfo> getReplayMsg(JSONObject map) {
        String json = getServiceJSON(URL_GET_REPLAY_MSG_WIFI[0], map,URL_GET_REPLAY_MSG_WIFI[1]);
        return docodeReplayMsgData(json);
    }

    /**
     * 获取秀场消息
     */
    public static List<PageDataInfo.ReplayPageInfo> getShowNoticeMsg(JSONObject map) {
        // Show messages use the reply decoder as well. Any new field read there appears in all
        // three lists.
        String json = getServiceJSON(URL_GET_SHOW_NOTICE_MSG_WIFI[0], map,URL_GET_SHOW_NOTICE_MSG_WIFI[1]);
        return docodeReplayMsgData(json);
    }

    private static List<PageDataInfo.ReplayPageInfo> docodeReplayMsgData(String json) {

        List<PageDataInfo.ReplayPageInfo> infos = null;
        if (json != null && !TextUtils.isEmpty(json)) {

            try {
                JSONObject js = new JSONObject(json);
                // This decoder never looks at "code". Any response with a non-empty data.result
                // yields a list, including a non-200 one.
                if (js.has("data") && !TextUtils.isEmpty(js.getString("data"))) {
                    js = new JSONObject(js.getString("data"));
                    if (js.has("result") && !TextUtils.isEmpty(js.getString("result"))) {
                        infos = new ArrayList<>();
                        // getJSONArray accepts only a real array value. The other decoders
                        // re-parse the string form with new JSONArray(getString), which also
                        // accepts a string holding array text.
                        JSONArray array = js.getJSONArray("result");
                        PageDataInfo.ReplayPageInfo info = null;
                        for (int i = 0, len = array.length(); i < len; i++) {
                            info = new PageDataInfo.ReplayPageInfo();
                            infos.add(info);

                            // js is reused as the per-item object, so the outer data object is
                            // gone after the first pass. A non-object element gives null here, and
                            // the has call on it throws. The catch below then keeps the items
                            // parsed so far.
                            js = array.optJSONObject(i);

                            if (js.has("notice_id")) {

                                info.notice_id = js.getString("notice_id");
                            }
                            if (js.has("uid")) {
                                info.uid = js.getString("uid");
                            }
                            if (js.has("to_user_id")) {
                                info.to_user_id = js.getString("to_user_id");
                            }
                            if (js.has("send_user_id")) {
                                info.send_user_id = js.getString("send_user_id");
                            }
                            if (js.has("type")) {
                                info.type = js.getString("type");
                            }
                            if (js.has("title")) {
                                info.title = js.getString("title");
                            }
                            if (js.has("is_read")) {
                                info.is_read = js.getString("is_read");
                            }
                            if (js.has("source_exist")) {
                                info.source_exist = js.getInt("source_exist");
                            }
                            if (js.has("main_area_link")) {
                                info.main_link = js.getString("main_area_link");
                            }
                            if (js.has("extra_data")) {

                                JSONObject jo = new JSONObject(js.getString("extra_data"));
                                if (jo.has("comment")) {

                                    info.re_content_str = jo.getString("comment");
                                }
                                if (jo.has("comment_url")) {
                                    info.comment_url = jo.getString("comment_url");
                                }
                                if (jo.has("comment_type")) {
                                    info.comment_type = jo.getString("comment_type");
                                }
                                if (jo.has("comment_area_link")) {
                                    info.comment_link = jo.getString("comment_area_link");
                                }
                                if (jo.has("main")) {
                                    jo = new JSONObject(jo.getString("main"));

                                    if (jo.has("id")) {

                                        info.content_id = jo.getString("id");
                                    }

                                    if (jo.has("content")) {

                                        info.content_str = jo.getString("content");
                                    }

                                    if (jo.has("img")) {

                                        info.content_url = jo.getString("img");
                                    }
                                    if (jo.has("assist_id")) {

                                        info.assist_id = jo.getString("assist_id");
                                    }
                                    // is_video is read as an int. A non-numeric value aborts the
                                    // rest of the list through the silent catch.
                                    if (jo.has("is_video")) {
                                        info.isVideo = jo.getInt("is_video");
                                    }
                                }
                            }

                            if (js.has("add_time")) {
                                info.add_time = js.getString("add_time");
                            }

                            if (js.has("userinfo")) {

                                // js now points at userinfo, so add_time and the other item-level
                                // fields have to be read above this line.
                                js = new JSONObject(js.getString("userinfo"));

                                if (js.has("nickname")) {
                                    info.user_name = js.getString("nickname");
                                }
                                if (js.has("avatar")) {

                                    info.user_img_url = js.getString("avatar");

                                }
                                // user_idents is re-parsed from its string form. Only kol is taken
                                // from it.
                                if (js.has("user_idents")) {
                                    JSONObject jo = new JSONObject(js.getString("user_idents"));
                                    if (jo.has("kol"))
                                        info.kol = jo.getInt("kol");
                                }
                            }
                        }
                    }
                }
            } catch (Exception e) {
            }
        }
        return infos;
    }

    public static PageDataInfo.NoticCountData getNoticCountService(JSONObject map) {
        String result = getServiceJSON(URL_GET_NOTIC_COUNT_WIFI[0], map,URL_GET_NOTIC_COUNT_WIFI[1]);
        return decodeNoticCount(result);
    }

    private static PageDataInfo.NoticCountData decodeNoticCount(String result) {
        if (!TextUtils.isEmpty(result)) {
            JSONQuery jsonQuery = new JSONQuery(result);
            if (jsonQuery.getInt("code") == 200) {
                // null is returned unless the code is 200 and data.result is non-empty. A partly
                // filled count object is never returned.
                if (!TextUtils.isEmpty(jsonQuery.getString("data.result"))) {
                    PageDataInfo.NoticCountData noticCountData = new PageDataInfo.NoticCountData();
                    noticCountData.uid = jsonQuery.getString("data.result.uid");
                    noticCountData.like_unread = jsonQuery.getInt("data.result.like_unread");
                    // Each *_new flag is true exactly when its count is above zero. For example,
                    // like_unread 3 gives like_new true, and 0 gives false.
                    noticCountData.like_new = noticCountData.like_unread > 0 ? true : false;
                    noticCountData.reply_unread = jsonQuery.getInt("data.result.reply_unread");
                    noticCountData.reply_new = noticCountData.reply_unread > 0 ? true : false;
                    noticCountData.system_unread = jsonQuery.getInt("data.result.system_unread");
                    noticCountData.system_new = noticCountData.system_unread > 0 ? true : false;
                    noticCountData.cupid = jsonQuery.getInt("data.result.cupid");
                    noticCountData.cupid_new = noticCountData.cupid > 0 ? true : false;
                    // The total unread count has no matching flag.
                    noticCountData.unread = jsonQuery.getInt("data.result.unread");
                    // Server keys and field names differ from here on. visitor fills
                    // visitor_unread, new_fans_unread fills fans_unread, art_unread fills
                    // show_unread, quan_unread fills circle_unread and quan_msg_unread fills
                    // circle_notice_unread.
                    noticCountData.visitor_unread = jsonQuery.getInt("data.result.visitor");
                    noticCountData.visitor_new = noticCountData.visitor_unread > 0 ? true : false;
                    noticCountData.fans_unread = jsonQuery.getInt("data.result.new_fans_unread");
                    noticCountData.fans_new = noticCountData.fans_unread > 0 ? true : false;
                    noticCountData.show_unread = jsonQuery.getInt("data.result.art_unread");
                    noticCountData.show_new = noticCountData.show_unread > 0 ? true : false;
                    noticCountData.circle_unread = jsonQuery.getInt("data.result.quan_unread");
                    noticCountData.circle_new = noticCountData.circle_unread > 0 ? true : false;
                    noticCountData.circle_notice_unread = jsonQuery.getInt("data.result.quan_msg_unread");
                    noticCountData.circle_notic_new = noticCountData.circle_notice_unread > 0 ? true : false;
                    return noticCountData;
                }
            }
        }
        return null;
    }

    public static PageDataInfo.CupidDatas getcupiddata(JSONObject map) {
        String json = getServiceJSON(URL_GET_CUPID_COUNT_WIFI[0], map,URL_GET_CUPID_COUNT_WIFI[1]);
        return decodecupiddata(json);
    }

    private static PageDataInfo.CupidDatas decodecupiddata(String json) {
        PageDataInfo.CupidDatas cupidDatas = null;
        if (!TextUtils.isEmpty(json)) {
            try {
                JSONObject resultdata = new JSONObject(json);
                if (resultdata.has("code") && resultdata.getInt("code") == 200 && resultdata.has("data") && !TextUtils.isEmpty(resultdata.getString("data"))) {
                    cupidDatas = new PageDataInfo.CupidDatas();
                    resultdata = new JSONObject(resultdata.getString("data"));
                    if(resultdata.has("status")&&!TextUtils.isEmpty(resultdata.getString("status"))){
                        // getJSONObject needs status to be an object. A string value throws here,
                        // and the catch returns the object with no entries.
                        JSONObject statusdata=resultdata.getJSONObject("status");
                        if(statusdata.has("dynamic")){
                            JSONObject dynamicobj=statusdata.getJSONObject("dynamic");
                            if(dynamicobj.has("attach")){
                                JSONObject attachobj=dynamicobj.getJSONObject("attach");
                                if(attachobj.has("CLTShowMenuFlag")){
                                    cupidDatas.CLTShowMenuFlag=attachobj.getString("CLTShowMenuFlag");
                                }
                            }
                        }
                        if(statusdata.has("code")){
                            CupidData data=new CupidData();
                            // A non-zero status code ends decoding early. The returned object
                            // holds a single entry with isgetinfo false and the server message,
                            // and result, text and text_show are skipped.
                            if(statusdata.getInt("code")!=0){
                                data.isgetinfo=false;
                                data.result_message=statusdata.getString("msg");
                                cupidDatas.cupidDatalist.add(data);
                                return cupidDatas;
                            }
                        }
                    }
                    if (resultdata.has("result") && !TextUtils.isEmpty(resultdata.getString("result"))) {
                        JSONObject alldata = resultdata.getJSONObject("result");
                        if (alldata.has("list") && !TextUtils.isEmpty(alldata.getString("list"))) {
                            JSONArray jsonarray = alldata.getJSONArray("list");
                            // An empty list skips the loop, leaving cupidDatalist as it was after
                            // construction.
                            if(jsonarray.length()>0){
                                for(int i=0;i<jsonarray.length();i++){
                                    CupidData data=new CupidData();
                                    data.isgetinfo=true;
                                    // resultdata is reused for each list element. The data object
                                    // it held before is not read again after this point.
                                    resultdata=jsonarray.optJSONObject(i);
                                    if(resultdata.has("uid")){
                                        data.uid=resultdata.getString("uid");
                                    }
                                    if(resultdata.has("user_idents")){
                                        JSONObject useridents=resultdata.getJSONObject("user_idents");
                                        if(useridents.has("kol")){
                                            // kol arrives as a number and is stored as its decimal
                                            // string, so 1 becomes "1".
                                            data.kol=String.valueOf(useridents.getInt("kol"));
                                        }
                                    }
                                    if(resultdata.has("nickname")){
                                        data.nickname=resultdata.getString("nickname");
                                    }
                                    if(resultdata.has("sex")){
                                        data.sex=resultdata.getString("sex");
                                    }
                                    if(resultdata.has("location_id")){
                                        data.location_id=resultdata.getString("location_id");
                                    }
                                    if(resultdata.has("location_name")){
                                        data.location_name=resultdata.getString("location_name");
                                    }
                                    if(resultdata.has("signature")){
                                        data.signature=resultdata.getString("signature");
                                    }
                                    if(resultdata.has("level")){
                                        data.level=resultdata.getString("level");
                                    }
                                    if(resultdata.has("follow_state")){
                                        data.follow_state=resultdata.getString("follow_state");
                                    }
                                    if(resultdata.has("state")){
                                        data.state=resultdata.getString("state");
                                    }
                                    if(resultdata.has("operate")){
                                        data.operate=resultdata.getString("operate");
                                    }
                                    if(resultdata.has("operate_text")){
                                        data.operate_text=resultdata.getString("operate_text");
                                    }
                                    if(resultdata.has("img_show")){
                                        JSONArray imgarray=resultdata.getJSONArray("img_show");
                                        int imgleng=imgarray.length();
                                        // The array has exactly as many slots as img_show has
                                        // entries. optString fills non-string elements with their
                                        // text form.
                                        data.img_show=new String[imgleng];
                                        for(int j=0;j<imgleng;j++){
                                            data.img_show[j]=imgarray.optString(j);
                                        }

                                    }
                                    if(resultdata.has("sametags")){
                                        JSONArray sametagsarry=resultdata.getJSONArray("sametags");
                                        data.sametags=new ArrayList<>();
                                        int tagleng=sametagsarry.length();
                                        for(int k=0;k<tagleng;k++){
                                            JSONObject jSONObject=sametagsarry.optJSONObject(k);
                                            PageDataInfo.UserTag tag=new PageDataInfo.UserTag();
                                            // Each tag needs id, tag_name and tag_img. A missing
                                            // key throws, and the catch returns the entries added
                                            // for earlier users.
                                            tag.tagId=jSONObject.getString("id");
                                            tag.tagName=jSONObject.getString("tag_name");
                                            tag.tagimg=jSONObject.getString("tag_img");
                                            data.sametags.add(tag);
                                        }
                                    }
                                    cupidDatas.cupidDatalist.add(data);
                                }
                            }
                        }
                        // text_show and text are read only when result is non-empty and after the
                        // list loop. A failure inside the loop leaves them unset.
                        if(alldata.has("text_show")){
                            cupidDatas.text_show=alldata.getString("text_show");
                        }
                        if(alldata.has("text")){
                            cupidDatas.text=alldata.getString("text");
                        }
                    }
                } else {
                    cupidDatas = null;
                }
                return cupidDatas;
            } catch (Exception e) {
                // On an exception the partly built object is returned, not null. Only a non-200
                // code or an empty body yields null.
                return cupidDatas;
            }
        } else {
            return null;
        }
    }

    public static String withoutinterest(JSONObject map) {
        String json = getServiceJSON(URL_GET_DISLIKE_COUNT_WIFI[0], map,URL_GET_DISLIKE_COUNT_WIFI[1]);
        return decodewithoutinterest(json);
    }

    private static String decodewithoutinterest(String data) {
        if (!TextUtils.isEmpty(data)) {
            try {
                JSONObject js = new JSONObject(data);
                if (js.has("code") && js.getInt("code") == 200 && js.has("data") && !TextUtils.isEmpty(js.getString("data"))) {
                    js = new JSONObject(js.getString("data"));
                    if (js.has("result")) {
                        JSONObject resultjs = new JSONObject(js.getString("result"));
                        // is_hit 1 returns the server's message and 0 returns the literal
                        // "success". Any other value, a missing result or a parse error returns
                        // null, so callers must handle three outcomes.
                        int is_return = resultjs.getInt("is_hit");
                        if(is_return==1){
                            return resultjs.getString("message");
                        }else if(is_return==0){
                            return "success";
                        }
                    }
                }
            } catch (Exception e) {
                return null;
            }
        }
        return null;
    }

    public static CircleInfo.YONSuccessInfo toDeleteCircleMember(JSONObject map) {
        String result = getServiceJSON(URL_DELETTE_CIRCLE_MEMBER_WIFI[0], map,URL_DELETTE_CIRCLE_MEMBER_WIFI[1]);
        return decodeYonResultInfo(result);
    }

    /**
     * 获取关注的好友总数
     */
    public static String getFollowCount(JSONObject map){
        String result=getServiceJSON(URL_GET_FOLLOW_COUNT_WIFI[0],map,URL_GET_FOLLOW_COUNT_WIFI[1]);
        return decodeGetFansCountRes(result);
    }
}
