package com.velrivex.common.serverapi;

import android.text.TextUtils;
import android.util.Log;

import com.velrivex.common.circle.CircleInfo.Circlemessage;
import com.velrivex.common.circle.CircleInfo.MyThreadInfomation;
import com.velrivex.common.friendbytag.CupidData.cupidstate;
import com.velrivex.common.friendbytag.SearchData;
import com.velrivex.common.meetpage.foodieData;
import com.velrivex.common.serverapi.PageDataInfo.AudioChatChangeTopicInfo;
import com.velrivex.common.serverapi.PageDataInfo.AudioChatLoginInfo;
import com.velrivex.common.serverapi.PageDataInfo.CityInfo;
import com.velrivex.common.serverapi.PageDataInfo.ResultMessage;
import com.velrivex.common.serverapi.PageDataInfo.RoleInfo;
import com.velrivex.common.serverapi.PageDataInfo.TopicInfo;
import com.velrivex.common.serverapi.PageDataInfo.UserTag;
import com.velrivex.utils.JSONQuery;
import com.garnefen.circle.Configure;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Static calls for the search, group voice chat, location, like and city endpoints. Each URL
 * constant is a pair: index 0 is the path passed to getServiceJSON and index 1 is the HTTP method,
 * so both entries must stay in that order.
 */
public class ServiceUtils {
    private static final String[] URL_GET_SEARCH_DATA_COUNT_WIFI = {"/public/index.php?r=search/all", "POST"};
    private static final String[] URL_GET_SEARCH_TAG_COUNT_WIFI = {"/public/index.php?r=search/tag", "POST"};
    private static final String[] URL_GET_SEARCH_USER_COUNT_WIFI = {"/public/index.php?r=search/user", "POST"};
    private static final String[] URL_GET_SEARCH_QUAN_COUNT_WIFI = {"/public/index.php?r=search/quan", "POST"};
    private static final String[] URL_GET_AUDIOCHAT_LOGIN = {"/public/index.php?r=groupchat/join", "GET"};
    private static final String[] URL_GET_AUDIOCHAT_CHANGETOPIC = {"/public/index.php?r=groupchat/changeTheme", "GET"};
    private static final String[] URL_GET_AUDIOCHAT_EXIT = {"/public/index.php?r=groupchat/logout", "GET"};
    private static final String[] URL_CLEAR_USER_LOCATION_COUNT_WIFI = {"/public/index.php?r=Lbs/CleanUserLocation", "POST"};
    private static final String[] URL_GET_LIKE_COUNT_WIFI = {"/public/index.php?r=cupid/like", "POST"};
    private static final String[] URL_GET_CITY_LIST_WIFI = {"/public/index.php?r=common/getCityList", "GET"};


    /**
     * 获取所有
     */
    public static SearchData getsearchdata(JSONObject params) {
        String msg = getServiceJSON(URL_GET_SEARCH_DATA_COUNT_WIFI[0], params, URL_GET_SEARCH_DATA_COUNT_WIFI[1]);
        return decodeGetsearchdata(msg);
    }

    /**
     * Decodes the combined search response into one SearchData. The envelope must carry code 200
     * and a non-empty data holding result. Otherwise, or on any parse or type error anywhere
     * inside, the result is null, never a partly filled object. Each of the four sections (tag,
     * user, quan, thread) is optional.
     */
    private static SearchData decodeGetsearchdata(String m) {
        if (!TextUtils.isEmpty(m)) {
            try {
                JSONObject obj = new JSONObject(m);
                // getInt coerces, so code may arrive as the number 200 or the string "200". Any
                // other code ends in null.
                if (obj.has("code") && obj.getInt("code") == 200) {
                    if (obj.has("data") && !TextUtils.isEmpty(obj.getString("data"))) {
                        // Nested values are read with getString and parsed again, so data, result
                        // and each section work whether the server sends them as JSON objects or
                        // as JSON-encoded strings.
                        JSONObject objdata = new JSONObject(obj.getString("data"));
                        if (objdata.has("result")) {
                            JSONObject objres = new JSONObject(objdata.getString("result"));
                            SearchData data = new SearchData();
                            if (objres.has("tag")) {
                                JSONObject objtag = new JSONObject(objres.getString("tag"));
                                if (objtag.has("data")) {
                                    String d = objtag.getString("data");
                                    if (!TextUtils.isEmpty(d)) {
                                        JSONArray array = new JSONArray(d);
                                        // The list is replaced only when the section has a
                                        // non-empty data value. "[]" yields an empty list, while a
                                        // missing or empty data leaves whatever SearchData started
                                        // with.
                                        data.tags = new ArrayList<>();
                                        for (int i = 0; i < array.length(); i++) {
                                            // Every array element must be a JSON object. Any other
                                            // element makes this cast or the following has() call
                                            // throw, and the catch turns the whole search result
                                            // into null.
                                            JSONObject obja = (JSONObject) array.opt(i);
                                            UserTag tag = new UserTag();
                                            if (obja.has("utag_id")) {
                                                tag.tagId = obja.getString("utag_id");
                                            }if (obja.has("name")) {
                                                tag.tagName = obja.getString("name");
                                                }
                                            if(obja.has("tag_img")){
                                                tag.tagimg=obja.getString("tag_img");
                                            }
                                            data.tags.add(tag);
                                        }
                                    }
                                }
                                if (objtag.has("actions")) {
                                    JSONObject objactions = new JSONObject(objtag.getString("actions"));
                                    if (objactions.has("more")) {
                                        String mor = objactions.getString("more");
                                        // Only "1" sets the flag and any other value clears it. A
                                        // missing "more" key leaves the flag untouched. getString
                                        // coerces, so a numeric 1 also counts.
                                        if ("1".equals(mor)) {
                                            data.moretag = true;
                                        } else {
                                            data.moretag = false;
                                        }
                                    }
                                }
                            }
                            if (objres.has("user")) {
                                JSONObject objuser = new JSONObject(objres.getString("user"));
                                if (objuser.has("data")) {
                                    String duser = objuser.getString("data");
                                    if (!TextUtils.isEmpty(duser)) {
                                        JSONArray dauser = new JSONArray(duser);
                                        data.users = new ArrayList<>();
                                        for (int i = 0; i < dauser.length(); i++) {
                                            JSONObject obja = (JSONObject) dauser.opt(i);
                                            foodieData user = new foodieData();
                                            if (obja.has("user_id")) {
                                                user.userId = obja.getString("user_id");
                                            }
                                            //kol
                                            if (obja.has("user_idents")) {
                                                // user_idents must be a JSON object and kol an
                                                // integer here. If either check fails, the exception
                                                // discards the whole search result. kol is stored as
                                                // text, so 1 becomes "1".
                                                JSONObject jsonObject = obja.getJSONObject("user_idents");
                                                if (jsonObject.has("kol")){
                                                    user.kol = String.valueOf(jsonObject.getInt("kol"));
                                                }
                                            }
                                            if (obja.has("nickname")) {
                                                user.username = obja.getString("nickname");
                                            }
                                            if (obja.has("sex")) {
                                                user.sex = obja.getString("sex");
                                            }
                                            if (obja.has("signature")) {
                                                user.sign = obja.getString("signature");
                                            }
                                            if (obja.has("level")) {
                                                user.level = obja.getString("level");
                                            }
                                            if (obja.has("avatar")) {
                                                user.avatar = obja.getString("avatar");
                                            }
                                            data.users.add(user);
                                        }
                                    }
                                }
                                if (objuser.has("actions")) {
                                    JSONObject objactions = new JSONObject(objuser.getString("actions"));
                                    if (objactions.has("more")) {
                                        String mor = objactions.getString("more");
                                        if ("1".equals(mor)) {
                                            data.moreuser = true;
                                        } else {
                                            data.moreuser = false;
                                        }
                                    }
                                }
                            }
                            if (objres.has("quan")) {
                                JSONObject objuser = new JSONObject(objres.getString("quan"));
                                if (objuser.has("data")) {
                                    String duser = objuser.getString("data");
                                    if (!TextUtils.isEmpty(duser)) {
                                        JSONArray dauser = new JSONArray(duser);
                                        data.quans = new ArrayList<>();
                                        for (int i = 0; i < dauser.length(); i++) {
                                            JSONObject obja = (JSONObject) dauser.opt(i);
                                            Circlemessage user = new Circlemessage();
                                            if (obja.has("quan_id")) {
                                                user.quan_id = obja.getString("quan_id");
                                            }
                                            if (obja.has("cat_id")) {
                                                user.cat_id = obja.getString("cat_id");
                                            }
                                            if (obja.has("name")) {
                                                user.name = obja.getString("name");
                                            }
                                            if (obja.has("summary")) {
                                                user.summary = obja.getString("summary");
                                            }
                                            if (obja.has("content")) {
                                                user.content = obja.getString("content");
                                            }
                                            if (obja.has("quan_icon")) {
                                                user.quan_icon = obja.getString("quan_icon");
                                            }
                                            data.quans.add(user);
                                        }
                                    }
                                }
                                if (objuser.has("actions")) {
                                    JSONObject objactions = new JSONObject(objuser.getString("actions"));
                                    if (objactions.has("more")) {
                                        String mor = objactions.getString("more");
                                        if ("1".equals(mor)) {
                                            data.morequan = true;
                                        } else {
                                            data.morequan = false;
                                        }
                                    }
                                }
                            }
                            if (objres.has("thread")) {
                                JSONObject objuser = new JSONObject(objres.getString("thread"));
                                if (objuser.has("data")) {
                                    String duser = objuser.getString("data");
                                    if (!TextUtils.isEmpty(duser)) {
                                        JSONArray dauser = new JSONArray(duser);
                                        data.threads = new ArrayList<>();
                                        for (int i = 0; i < dauser.length(); i++) {
                                            JSONObject obja = (JSONObject) dauser.opt(i);
                                            MyThreadInfomation user = new MyThreadInfomation();
                                            if (obja.has("thread_id")) {
                                                user.thread_id = obja.getString("thread_id");
                                            }
                                            if (obja.has("quan_id")) {
                                                user.quan_id = obja.getString("quan_id");
                                            }
                                            if (obja.has("user_id")) {
                                                user.user_id = obja.getString("user_id");
                                            }
                                            if (obja.has("post_count")) {
                                                user.post_count = obja.getString("post_count");
                                            }
                                            if (obja.has("like_count")) {
                                                user.like_count = obja.getString("like_count");
                                            }
                                            if (obja.has("view_count")) {
                                                user.view_count = obja.getString("view_count");
                                            }
                                            if (obja.has("title")) {
                                                user.title = obja.getString("title");
                                            }
                                            if (obja.has("summary")) {
                                                user.summary = obja.getString("summary");
                                            }
                                            if (obja.has("content")) {
                                                user.content = obja.getString("content");
                                            }
                                            data.threads.add(user);
                                        }
                                    }
                                }
                                if (objuser.has("actions")) {
                                    JSONObject objactions = new JSONObject(objuser.getString("actions"));
                                    if (objactions.has("more")) {
                                        String mor = objactions.getString("more");
                                        if ("1".equals(mor)) {
                                            data.morethread = true;
                                        } else {
                                            data.morethread = false;
                                        }
                                    }
                                }
                            }
                            // This is reached once result is present, even when none of the four
                            // sections exists. In that case callers get an empty SearchData rather
                            // than null.
                            return data;
                        }
                    }
                }
            } catch (Exception e) {
                return (null);
            }
        }
        return (null);
    }

    /**
     * 获取tag
     */
    public static ArrayList<UserTag> getuserTagsdata(JSONObject params) {
        String msg = getServiceJSON(URL_GET_SEARCH_TAG_COUNT_WIFI[0], params, URL_GET_SEARCH_TAG_COUNT_WIFI[1]);
        return decodeGetuserTagsdata(msg);
    }

    /**
     * Decodes the tag-only search. Returns null when the envelope is not 200, when result has no
     * tag section, or when tag.data is missing or empty. An empty array "[]" returns an empty
     * list, not null.
     */
    private static ArrayList<UserTag> decodeGetuserTagsdata(String m) {
        if (!TextUtils.isEmpty(m)) {
            try {
                JSONObject obj = new JSONObject(m);
                if (obj.has("code") && obj.getInt("code") == 200) {
                    if (obj.has("data") && !TextUtils.isEmpty(obj.getString("data"))) {
                        JSONObject objdata = new JSONObject(obj.getString("data"));
                        if (objdata.has("result")) {
                            JSONObject objres = new JSONObject(objdata.getString("result"));

                            if (objres.has("tag")) {
                                JSONObject objtag = new JSONObject(objres.getString("tag"));
                                if (objtag.has("data")) {
                                    String d = objtag.getString("data");
                                    if (!TextUtils.isEmpty(d)) {
                                        JSONArray array = new JSONArray(d);
                                        ArrayList<UserTag> tags = new ArrayList<>();
                                        for (int i = 0; i < array.length(); i++) {
                                            // As in getsearchdata, a non-object element throws and
                                            // the whole list becomes null.
                                            JSONObject obja = (JSONObject) array.opt(i);
                                            UserTag tag = new UserTag();
                                            if (obja.has("utag_id")) {
                                                tag.tagId = obja.getString("utag_id");
                                            }if (obja.has("name")) {
                                            tag.tagName = obja.getString("name");
                                        }
                                            if(obja.has("tag_img")){
                                                tag.tagimg=obja.getString("tag_img");
                                            }
                                            tags.add(tag);
                                        }
                                        return tags;
                                    }
                                }
                            }

                        }
                    }
                }
            } catch (Exception e) {
                return (null);
            }
        }
        return (null);
    }

    /**
     * 获取user
     */
    public static ArrayList<foodieData> getuserdata(JSONObject params) {
        String msg = getServiceJSON(URL_GET_SEARCH_USER_COUNT_WIFI[0], params, URL_GET_SEARCH_USER_COUNT_WIFI[1]);
        return decodeGetuserdata(msg);
    }

    /**
     * Decodes the user-only search with the same null rules as the tag decoder. Unlike
     * getsearchdata, user_idents is not read here, so kol is left as foodieData constructs it.
     */
    private static ArrayList<foodieData> decodeGetuserdata(String m) {
        if (!TextUtils.isEmpty(m)) {
            try {
                JSONObject obj = new JSONObject(m);
                if (obj.has("code") && obj.getInt("code") == 200) {
                    if (obj.has("data") && !TextUtils.isEmpty(obj.getString("data"))) {
                        JSONObject objdata = new JSONObject(obj.getString("data"));
                        if (objdata.has("result")) {
                            JSONObject objres = new JSONObject(objdata.getString("result"));
                            if (objres.has("user")) {
                                JSONObject objuser = new JSONObject(objres.getString("user"));
                                if (objuser.has("data")) {
                                    String duser = objuser.getString("data");
                                    if (!TextUtils.isEmpty(duser)) {
                                        JSONArray dauser = new JSONArray(duser);
                                        ArrayList<foodieData> users = new ArrayList<>();
                                        for (int i = 0; i < dauser.length(); i++) {
                                            JSONObject obja = (JSONObject) dauser.opt(i);
                                            foodieData user = new foodieData();
                                            if (obja.has("user_id")) {
                                                user.userId = obja.getString("user_id");
                                            }
                                            if (obja.has("nickname")) {
                                                user.username = obja.getString("nickname");
                                            }
                                            if (obja.has("sex")) {
                                                user.sex = obja.getString("sex");
                                            }
                                            if (obja.has("signature")) {
                                                user.sign = obja.getString("signature");
                                            }
                                            if (obja.has("level")) {
                                                user.level = obja.getString("level");
                                            }
                                            if (obja.has("avatar")) {
                                                user.avatar = obja.getString("avatar");
                                            }
                                            users.add(user);
                                        }
                                        return users;
                                    }
                                }

                            }

                        }
                    }
                }
            } catch (Exception e) {
                return (null);
            }
        }
        return (null);
    }

    /**
     * 获取quan
     */
    public static ArrayList<Circlemessage> getquandata(JSONObject params) {
        String msg = getServiceJSON(URL_GET_SEARCH_QUAN_COUNT_WIFI[0], params, URL_GET_SEARCH_QUAN_COUNT_WIFI[1]);
        return decodeGetquandata(msg);
    }

    /**
     * Decodes the quan-only search. It follows the same null rules and reads the same fields per
     * item as the quan section of getsearchdata.
     */
    private static ArrayList<Circlemessage> decodeGetquandata(String m) {
        if (!TextUtils.isEmpty(m)) {
            try {
                JSONObject obj = new JSONObject(m);
                if (obj.has("code") && obj.getInt("code") == 200) {
                    if (obj.has("data") && !TextUtils.isEmpty(obj.getString("data"))) {
                        JSONObject objdata = new JSONObject(obj.getString("data"));
                        if (objdata.has("result")) {
                            JSONObject objres = new JSONObject(objdata.getString("result"));
                            if (objres.has("quan")) {
                                JSONObject objquan = new JSONObject(objres.getString("quan"));
                                if (objquan.has("data")) {
                                    String duser = objquan.getString("data");
                                    if (!TextUtils.isEmpty(duser)) {
                                        JSONArray dauser = new JSONArray(duser);
                                        ArrayList<Circlemessage> quans = new ArrayList<>();
                                        for (int i = 0; i < dauser.length(); i++) {
                                            JSONObject obja = (JSONObject) dauser.opt(i);
                                            Circlemessage user = new Circlemessage();
                                            if (obja.has("quan_id")) {
                                                user.quan_id = obja.getString("quan_id");
                                            }
                                            if (obja.has("cat_id")) {
                                                user.cat_id = obja.getString("cat_id");
                                            }
                                            if (obja.has("name")) {
                                                user.name = obja.getString("name");
                                            }
                                            if (obja.has("summary")) {
                                                user.summary = obja.getString("summary");
                                            }
                                            if (obja.has("content")) {
                                                user.content = obja.getString("content");
                                            }
                                            if (obja.has("quan_icon")) {
                                                user.quan_icon = obja.getString("quan_icon");
                                            }
                                            quans.add(user);
                                        }
                                        return quans;
                                    }
                                }

                            }

                        }
                    }
                }
            } catch (Exception e) {
                return (null);
            }
        }
        return (null);
    }

    /**
     * Joins the voice chat room. The result is null only when the response is null or empty. For a
     * non-200 envelope the returned object holds only what its constructor takes from the raw
     * text, with code, msg and resultStr left unset.
     */
    public static AudioChatLoginInfo audioChatLogin(JSONObject params) {
        String s = getServiceJSON(URL_GET_AUDIOCHAT_LOGIN[0], params, URL_GET_AUDIOCHAT_LOGIN[1]);
        AudioChatLoginInfo loginInfo = null;
        if (!TextUtils.isEmpty(s)) {
            loginInfo = new AudioChatLoginInfo(s);
            JSONQuery q = new JSONQuery(s);
            if (q.getInt("code") == 200) {
                // -1 is given as the value for a missing status code, so it cannot read as
                // success. Only status code 0 fills in the room id, countdown, signature fields,
                // seats and topics.
                loginInfo.code = q.getInt("data.status.code", -1);
                loginInfo.msg = q.getString("data.status.msg");
                loginInfo.resultStr = s;
                if (loginInfo.code == 0) {
                    // The logged-in uid picks out the caller's own seat. When it is null, every
                    // seated user goes to otherRoles and myRoleInfo stays unset.
                    String uid = Configure.getLoginUid();
                    loginInfo.countdownForChangeTopic = q.getInt("data.result.countdown");
                    loginInfo.roomId = q.getString("data.result.room_id");
                    loginInfo.tencentSig = q.getString("data.result.sub.tencent.sig");
                    loginInfo.tencentAppId = q.getString("data.result.sub.tencent.appid");
                    loginInfo.tencentAppId3rd = q.getString("data.result.sub.tencent.appid3rd");
                    loginInfo.tencentAccType = q.getString("data.result.sub.tencent.acctype");
                    String curr_theme_id = q.getString("data.result.curr_theme_id");
                    JSONQuery[] array = q.getJSONQueryArray("data.result.userinfo");
                    if (array != null) {
                        for (JSONQuery m : array) {
                            RoleInfo roleInfo = new RoleInfo();
                            roleInfo.icon = m.getString("avatar");
                            roleInfo.name = m.getString("role");
                            roleInfo.site = m.getInt("seat", -1);
                            roleInfo.id = m.getString("user_id");
                            // A user counts as KOL only when user_idents.kol is exactly 1; a
                            // missing value counts as 0.
                            roleInfo.isKol = (m.getInt("user_idents.kol", 0) == 1);
                            // Users with a negative seat, including the -1 given for a missing
                            // seat, go into neither myRoleInfo nor otherRoles.
                            if (roleInfo.site >= 0) {
                                // Ids are compared as strings. If the caller's id appears on more
                                // than one seated entry, the last one wins.
                                if (uid != null && uid.equals(roleInfo.id)) {
                                    loginInfo.myRoleInfo = roleInfo;
                                } else {
                                    loginInfo.otherRoles.add(roleInfo);
                                }
                            }
                        }
                    }
                    array = q.getJSONQueryArray("data.result.topics");
                    if (array != null) {
                        for (JSONQuery m : array) {
                            TopicInfo topic = new TopicInfo();
                            topic.title = m.getString("name");
                            topic.id = m.getString("theme_id");
                            // Topics without theme_id are dropped. The current topic is the entry
                            // whose id equals curr_theme_id. When none matches, topic keeps its
                            // initial value, and with duplicates the last match wins.
                            if (topic.id != null) {
                                loginInfo.topics.add(topic);
                                if (topic.id.equals(curr_theme_id)) {
                                    loginInfo.topic = topic;
                                }
                            }
                        }
                    }
                }
            }
        }
        return loginInfo;
    }

    /**
     * Changes the room topic. Unlike audioChatLogin, this returns null unless the envelope code is
     * 200. It checks only for null, so an empty response still reaches JSONQuery.
     */
    public static AudioChatChangeTopicInfo audioChatChangeTopic(JSONObject params) {
        String s = getServiceJSON(URL_GET_AUDIOCHAT_CHANGETOPIC[0], params, URL_GET_AUDIOCHAT_CHANGETOPIC[1]);
        AudioChatChangeTopicInfo info = null;
        if (s != null) {
            JSONQuery q = new JSONQuery(s);
            if (q.getInt("code") == 200) {
                info = new AudioChatChangeTopicInfo();
                info.code = q.getInt("data.status.code", -1);
                info.msg = q.getString("data.status.msg");
                info.resultStr = s;
                // Seat handling matches audioChatLogin: status 0 is required, negative seats are
                // skipped, and the caller's own seat is kept apart from otherRoles.
                if (info.code == 0) {
                    String uid = Configure.getLoginUid();
                    info.countdownForChangeTopic = q.getInt("data.result.countdown");
                    info.roomId = q.getString("data.result.room_id");
                    // Only the id of the current topic is read here; no topic list is parsed from
                    // this response.
                    info.topicId = q.getString("data.result.curr_theme_id");
                    JSONQuery[] array = q.getJSONQueryArray("data.result.userinfo");
                    if (array != null) {
                        for (JSONQuery m : array) {
                            RoleInfo roleInfo = new RoleInfo();
                            roleInfo.icon = m.getString("avatar");
                            roleInfo.name = m.getString("role");
                            roleInfo.site = m.getInt("seat", -1);
                            roleInfo.id = m.getString("user_id");
                            roleInfo.isKol = (m.getInt("user_idents.kol", 0) == 1);
                            if (roleInfo.site >= 0) {
                                if (uid != null && uid.equals(roleInfo.id)) {
                                    info.myRoleInfo = roleInfo;
                                } else {
                                    info.otherRoles.add(roleInfo);
                                }
                            }
                        }
                    }
                }
            }
        }
        return info;
    }

    /**
     * Logout alone passes a fourth argument, true, to getServiceJSON. The reply is decoded by
     * decodeResultMessage rather than parsed here.
     */
    public static ResultMessage audioChatLogOut(JSONObject params) {
        String s = getServiceJSON(URL_GET_AUDIOCHAT_EXIT[0], params, URL_GET_AUDIOCHAT_EXIT[1], true);
        return decodeResultMessage(s);
    }

    /**
     * 清除位置
     */
    public static String clearuserlocation(JSONObject params) {
        String msg = getServiceJSON(URL_CLEAR_USER_LOCATION_COUNT_WIFI[0], params, URL_CLEAR_USER_LOCATION_COUNT_WIFI[1]);
        return decodeClearuserlocation(msg);
    }

    /**
     * Returns data.status.msg, not a value under data.result. Null when the envelope is not 200,
     * data is empty, status is missing, or status has no msg.
     */
    private static String decodeClearuserlocation(String m) {
        if (!TextUtils.isEmpty(m)) {
            try {
                JSONObject obj = new JSONObject(m);
                if (obj.has("code") && obj.getInt("code") == 200) {
                    if (obj.has("data") && !TextUtils.isEmpty(obj.getString("data"))) {
                        JSONObject objdata = new JSONObject(obj.getString("data"));
                        if (objdata.has("status")) {
                            JSONObject objres = new JSONObject(objdata.getString("status"));
                            return objres.getString("msg");
                        }
                    }
                }
            } catch (Exception e) {
                return (null);
            }
        }
        return (null);
    }

    /**
     * 喜欢
     */
    public static cupidstate interest(JSONObject params) {
        String msg = getServiceJSON(URL_GET_LIKE_COUNT_WIFI[0], params, URL_GET_LIKE_COUNT_WIFI[1]);
        return decodeinterest(msg);
    }

    /**
     * Decodes the like response. state, text_show and text are all required. If any is missing,
     * the exception is logged and null is returned instead of a partly filled cupidstate. This is
     * the only decoder here that logs its failure.
     */
    private static cupidstate decodeinterest(String m) {
        if (!TextUtils.isEmpty(m)) {
            try {
                JSONObject obj = new JSONObject(m);
                if (obj.has("code") && obj.getInt("code") == 200) {
                    if (obj.has("data") && !TextUtils.isEmpty(obj.getString("data"))) {
                        JSONObject objdata = new JSONObject(obj.getString("data"));
                        if (objdata.has("result")) {
                            cupidstate cupid = new cupidstate();
                            JSONObject objres = new JSONObject(objdata.getString("result"));
                            cupid.state = objres.getString("state");
                            cupid.text_show = objres.getString("text_show");
                            cupid.text = objres.getString("text");
                            return cupid;
                        }
                    }
                }
            } catch (Exception e) {
                Log.i("ServiceUtils", "exception");
                return (null);
            }
        }
        return (null);
    }
    /**
     * 获取城市列表
     */
    public static List<CityInfo> getCityList(JSONObject params) {
        String msg = getServiceJSON(URL_GET_CITY_LIST_WIFI[0], params, URL_GET_CITY_LIST_WIFI[1]);
        return decodeCity(msg);
    }


}
