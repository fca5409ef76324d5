package com.velrivex.common.serverapi;
import android.text.TextUtils;
import android.util.Log;
import com.velrivex.common.meetpage.foodieData;
import com.velrivex.common.serverapi.PageDataInfo.CreatePost;
import com.velrivex.common.serverapi.PageDataInfo.FollowDetail;
import com.velrivex.common.serverapi.PageDataInfo.FollowStateInfo;
import com.velrivex.common.serverapi.PageDataInfo.HomePageTagData;
import com.velrivex.common.serverapi.PageDataInfo.NearUserDatas;
import com.velrivex.common.serverapi.PageDataInfo.RegisterPageTagData;
import com.velrivex.common.serverapi.PageDataInfo.RegisterPageTagInfo;
import com.velrivex.common.serverapi.PageDataInfo.RegisterPageTagInfoNew;
import com.velrivex.common.serverapi.PageDataInfo.ResultMessage;
import com.velrivex.common.serverapi.PageDataInfo.TokenInfo;
import com.velrivex.common.serverapi.PageDataInfo.UserTag;
import com.velrivex.utils.JSONQuery;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/*
 * 服务器请求封装
 */
public class ServiceUtils {

    // 正在刷新Token
    private static boolean refreshingToken;

    /**
     * Each endpoint is a pair. Index 0 is the path passed to getServiceJSON, and index 1 is the
     * HTTP method it is given.
     */
    private static final String URL_REFRESH_TOKEN_WIFI[] = { "/public/index.php?r=OAuth/RefreshToken", "POST" };


    private static final String URL_DELETE_IMAGE_WIFI[] = { "/public/index.php?r=UserDefaultAlbum/DelImg", "GET" };


    /**
     * Needs outer code 200 and a non-empty data string, then takes status.code, status.msg and the
     * result value from inside data. Any failure returns null.
     */
    private static PageDataInfo.ResultMessage decodeaddImgToDefaultAlbumRes(
            String jsonStr) {
        if (jsonStr == null || TextUtils.isEmpty(jsonStr))
            return null;
        try {
            JSONObject json = new JSONObject(jsonStr);
            // Two status layers: the outer code must be 200 before data is read. The inner status
            // code is handed back to the caller, not checked here.
            if (!json.has("code") || json.getInt("code") != 200) {
                return null;
            }

            if (!json.has("data") || TextUtils.isEmpty(json.getString("data"))) {
                return null;
            }

            PageDataInfo.ResultMessage info = new PageDataInfo.ResultMessage();
            JSONQuery j = new JSONQuery(json.getString("data"));
            info.code = j.getInt("status.code");
            info.msg = j.getString("status.msg");
            // text1 carries the result value as a string.
            info.text1 = j.getString("result");
            return info;

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * The reply of DelImg is decoded with decodeaddImgToDefaultAlbumRes, so it must keep that
     * decoder's layout.
     */
    public static PageDataInfo.ResultMessage deleteImage(JSONObject json) {
        String operationUrl = ServiceUtils.getServiceJSON(
                URL_DELETE_IMAGE_WIFI[0], json, URL_DELETE_IMAGE_WIFI[1]);
        return decodeaddImgToDefaultAlbumRes(operationUrl);
    }


    private static final String URL_USER_IMAGE_LIST_WIFI[] = { "/public/index.php?r=UserDefaultAlbum/Imgs", "GET" };

    public static List<String> getUserAlbumImageList(JSONObject json) {
        String operationUrl = ServiceUtils.getServiceJSON(
                URL_USER_IMAGE_LIST_WIFI[0], json, URL_USER_IMAGE_LIST_WIFI[1]);
        return decodeUserAlbumImageListRes(operationUrl);
    }

    private static List<String> decodeUserAlbumImageListRes(
            String jsonStr) {
        if (jsonStr == null || TextUtils.isEmpty(jsonStr))
            return null;
        try {
            JSONObject json = new JSONObject(jsonStr);
            if (!json.has("code") || json.getInt("code") != 200) {
                return null;
            }
            if (!json.has("data") || TextUtils.isEmpty(json.getString("data"))) {
                return null;
            }
            JSONObject data = new JSONObject(json.getString("data"));
            // A missing or empty result is treated like a failed request and returns null, not an
            // empty list.
            if (!data.has("result")
                    || TextUtils.isEmpty(data.getString("result"))) {
                return null;
            }
            // result arrives as a string and is parsed again as an array. Each element becomes a
            // string, so an empty array gives an empty list rather than null.
            JSONArray result = new JSONArray(data.getString("result"));
            List<String> list = new ArrayList<String>();
            for (int i = 0; i < result.length(); i++) {
                list.add(result.getString(i));
            }
            return list;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    // 刷新Token
    public static TokenInfo refreshToken(JSONObject json) {
        // Set before the network call and reset on every exit path below, so the flag is true only
        // while a refresh request is running.
        refreshingToken = true;
        String ret = ServiceUtils.getServiceJSON(URL_REFRESH_TOKEN_WIFI[0],
                json, URL_REFRESH_TOKEN_WIFI[1]);

        if (!TextUtils.isEmpty(ret)) {
            TokenInfo info = null;
            try {
                JSONQuery js = new JSONQuery(ret);
                // Any other code returns null, since info is created only inside this branch.
                if (js.getInt("code") == 200) {

                    info = new TokenInfo();
                    info.code = js.getInt("code");
                    info.msg = js.getString("message");
                    // The token is assigned only for a non-empty access_token, so an empty value
                    // leaves the TokenInfo default in place. Expire time and refresh token are
                    // copied as they come.
                    if (!TextUtils.isEmpty(js.getString("data.result.access_token"))) {
                        info.token = js.getString("data.result.access_token");
                    }
                    info.tokenExpireIn = js.getString("data.result.expire_time");
                    info.refreshToken = js.getString("data.result.refresh_token");
                }

            } catch (Exception e) {
                e.printStackTrace();
                return null;
            } finally {
                // Cleared in finally, so the flag drops back to false on success, on a non-200
                // code and on a parse error. The return inside catch still runs this first.
                refreshingToken = false;
            }
            return info;
        }
        // An empty or null reply skips the try block, so the flag must be cleared here too.
        // Otherwise it would stay true after a failed request.
        refreshingToken = false;
        return null;
    }

    public static FollowStateInfo getFollowState(JSONObject jsonObject) {

        String retStr = ServiceUtils.getServiceJSON(
                URL_GET_FOLLOW_STATE_WIFI[0], jsonObject,
                URL_GET_FOLLOW_STATE_WIFI[1]);
        // The raw reply is logged under the tag lgh before decoding.
        Log.i("lgh", retStr);
        return decodeFollowStateres(retStr);
    }

    private static final String URL_GET_FOLLOW_STATE_WIFI[] = { "/public/index.php?r=Friend/FollowStateUI", "GET" };

    private static FollowStateInfo decodeFollowStateres(String retStr) {
        if (TextUtils.isEmpty(retStr)) {
            return null;
        }
        // Created before parsing, so a reply without code, with a code other than 200, or without
        // data or result still yields this empty object. Null comes back only for empty input or
        // malformed JSON.
        FollowStateInfo followStateInfo = new FollowStateInfo();

        try {
            JSONObject json = new JSONObject(retStr);
            if (json.has("code")) {
                if (json.getInt("code") == 200) {
                    if (json.has("data")) {
                        String data = json.getString("data");
                        if (TextUtils.isEmpty(data)) { // 空字符串?
                            // An empty data string means no follow state, not an error.
                            return followStateInfo;
                        }
                        JSONObject dataObject = new JSONObject(data);
                        if (dataObject.has("result")) {
                            String result = dataObject.getString("result");
                            if (TextUtils.isEmpty(result)) {
                                return followStateInfo;
                            }
                            JSONObject objResult = new JSONObject(result);
                            if (objResult.has("follow_state")) {
                                followStateInfo.status = objResult
                                        .getString("follow_state");
                            }

                            if (objResult.has("follow_state_detail")) {
                                // All six detail keys are required. getString throws on a missing
                                // one, and the whole call then returns null.
                                JSONObject objFollowDetail = objResult
                                        .getJSONObject("follow_state_detail");
                                followStateInfo.state_text = objFollowDetail
                                        .getString("state_text");
                                followStateInfo.destate_text = objFollowDetail
                                        .getString("destate_text");
                                followStateInfo.state_seq = objFollowDetail
                                        .getString("state_seq");
                                followStateInfo.state = objFollowDetail
                                        .getString("state");
                                followStateInfo.destate = objFollowDetail
                                        .getString("destate");
                                followStateInfo.explain = objFollowDetail
                                        .getString("explain");
                            }


                            // The ui block is optional, and so are text and text2 inside it. A
                            // missing one leaves that field unset instead of failing the parse.
                            if (objResult.has("ui")) {
                                String objuiString = objResult.getString("ui");
                                if (!TextUtils.isEmpty(objuiString)) {
                                    JSONObject objui = new JSONObject(
                                            objuiString);
                                    if (objui.has("text")) {
                                        followStateInfo.uiText = objui
                                                .getString("text");
                                    }
                                    if (objui.has("text2")) {
                                        followStateInfo.uiFansText = objui
                                                .getString("text2");
                                    }
                                }
                            }
                            return followStateInfo;

                        }
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }

        return followStateInfo;
    }

    private static final String URL_USER_BY_TAG_WIFI[] = { "/public/index.php?r=UserTags/GetUsersByTag", "GET" };

    public static NearUserDatas getUserByTag(JSONObject jsonObject) {

        String retStr = ServiceUtils.getServiceJSON(URL_USER_BY_TAG_WIFI[0],
                jsonObject, URL_USER_BY_TAG_WIFI[1]);
        return docodeUserDataByTag(retStr);
    }

    private static NearUserDatas docodeUserDataByTag(String retStr) {

        if (TextUtils.isEmpty(retStr))
            return null;

        NearUserDatas data = null;
        try {
            JSONObject json = new JSONObject(retStr);
            if (json.has("code")) {
                int code = json.getInt("code");
                if (code != 200) {
                    return null;
                }
            } else {
                return null;
            }

            String temp;
            if (json.has("data")) {
                // Created as soon as data is present. So when data is non-empty but has no result,
                // this object comes back holding only CLTShowMenuFlag, if that was set.
                data = new NearUserDatas();

                temp = json.getString("data");
                if (!TextUtils.isEmpty(temp)) {
                    JSONObject temp1 = new JSONObject(temp);
                    if (temp1.has("status")) {
                        JSONObject status = temp1.getJSONObject("status");
                        if (status.has("dynamic")) {
                            JSONObject dynamic = status
                                    .getJSONObject("dynamic");
                            if (dynamic.has("attach")) {
                                JSONObject attach = dynamic
                                        .getJSONObject("attach");
                                // The menu flag sits under data.status.dynamic.attach and is read
                                // before the result list. Every level on the way is optional.
                                if (attach.has("CLTShowMenuFlag")) {
                                    data.CLTShowMenuFlag = attach
                                            .getString("CLTShowMenuFlag");
                                }
                            }
                        }
                    }
                }

            } else {
                return null;
            }



            // temp is always assigned here, because the branch without data has already returned.
            // The same data string is then parsed a second time for the user list.
            if (TextUtils.isEmpty(temp))
                return null;

            JSONObject data2 = new JSONObject(temp);
            if (data2.has("result")) {

                JSONArray l = data2.getJSONArray("result");
                int size = l.length();
                foodieData d;
                JSONObject t;
                for (int i = 0; i < size; i++) {
                    d = new foodieData();
                    // optJSONObject gives null for an entry that is not an object. The has call
                    // then throws, and the outer catch turns the whole reply into null.
                    t = l.optJSONObject(i);
                    if (t.has("uid")) {
                        d.userId = t.getString("uid");
                    }

                    if (t.has("user_idents")) {
                        JSONObject ids = t.getJSONObject("user_idents");
                        if (ids.has("kol")) {
                            // The kol flag is read as an int and stored as text, so 1 becomes "1".
                            d.kol = String.valueOf(ids.getInt("kol"));
                        }
                    }



                    if (t.has("nickname")) {
                        d.username = t.getString("nickname");
                    }

                    if (t.has("sex")) {
                        d.sex = t.getString("sex");
                    }

                    if (t.has("signature")) {
                        d.sign = t.getString("signature");
                    }

                    // Read after nickname, so username wins when an entry has both keys.
                    if (t.has("username")) {
                        d.username = t.getString("username");
                    }

                    if (t.has("user_level")) {
                        d.level = t.getString("user_level");
                    }

                    if (t.has("location_name")) {
                        d.location_name = t.getString("location_name");
                    }

                    if (t.has("chat_state")) {
                        d.chat_state = t.getString("chat_state");
                    }

                    if (t.has("follow_state")) {
                        String tempString = t.getString("follow_state");
                        d.follow_state = tempString;
                        // Only these four values set attention_state. Any other follow_state keeps
                        // the foodieData default.
                        if ("follow".equals(tempString)) {
                            d.attention_state = true;
                        }
                        if ("both".equals(tempString))
                            d.attention_state = true;

                        if ("fans".equals(tempString))
                            d.attention_state = false;

                        if ("none".equals(tempString))
                            d.attention_state = false;

                    }

                    if (t.has("ui")) {
                        JSONObject ui = (JSONObject) t.get("ui");
                        d.text = ui.getString("text");
                    }
                    if (t.has("img_show")) {
                        // One string per img_show element, in the same order, so the array length
                        // always matches the JSON array.
                        JSONArray imagedate = t.getJSONArray("img_show");
                        int len = imagedate.length();
                        d.imagedata = new String[len];
                        for (int index = 0; index < len; index++) {
                            d.imagedata[index] = imagedate.optString(index);
                        }
                    }

                    // All six detail keys are required here as well. One missing key makes the
                    // whole call return null.
                    if (t.has("follow_state_detail")) {
                        JSONObject obj_state = t
                                .getJSONObject("follow_state_detail");
                        d.follow_state_detail = new FollowDetail();
                        d.follow_state_detail.state_text = obj_state
                                .getString("state_text");
                        d.follow_state_detail.destate_text = obj_state
                                .getString("destate_text");
                        d.follow_state_detail.state_seq = obj_state
                                .getString("state_seq");
                        d.follow_state_detail.state = obj_state
                                .getString("state");
                        d.follow_state_detail.destate = obj_state
                                .getString("destate");
                        d.follow_state_detail.explain = obj_state
                                .getString("explain");
                    }


                    if (t.has("tags")) {
                        JSONArray tagsarray = t.getJSONArray("tags");
                        d.tags = new ArrayList<PageDataInfo.UserTag>();
                        int len = tagsarray.length();
                        JSONObject taga;
                        UserTag userTag;
                        for (int index = 0; index < len; index++) {
                            taga = tagsarray.optJSONObject(index);
                            userTag = new UserTag();
                            // Each tag needs both id and tag_name, or the whole parse is aborted.
                            userTag.tagId = taga.getString("id");
                            userTag.tagName = taga.getString("tag_name");
                            d.tags.add(userTag);
                        }
                    }


                    // An entry is added only after all its fields parse. Any exception discards
                    // the full list, not just this user.
                    data.datalist.add(d);
                }
            }
        } catch (Exception e) {

            e.printStackTrace();
            return null;
        }

        return data;

    }

    private static final String URL_ADD_TAGS_NEW_WIFI[] = { "/public/index.php?r=User/AddUserTagWithBoth", "GET" };

    // 添加标签
    public static ResultMessage addTagsNew(JSONObject jsonObject) {

        String retStr = ServiceUtils.getServiceJSON(
                URL_ADD_TAGS_NEW_WIFI[0], jsonObject, URL_ADD_TAGS_NEW_WIFI[1]);
        return docodeAddTagsResult(retStr);

    }
    private static final String URL_ADD_TAGS_WIFI[] = { "/public/index.php?r=User/BulkAddUserTag", "GET" };

    // 添加标签
    public static ResultMessage addTags(JSONObject jsonObject) {

        String retStr = ServiceUtils.getServiceJSON(URL_ADD_TAGS_WIFI[0],
                jsonObject, URL_ADD_TAGS_WIFI[1]);
        return docodeAddTagsResult(retStr);

    }

    /**
     * Used by both addTags and addTagsNew, so both endpoints must reply with this same status
     * layout.
     */
    private static ResultMessage docodeAddTagsResult(String retStr) {


        if (TextUtils.isEmpty(retStr))
            return null;
        // Stays null when the reply has no code key or no data key, so those cases return null
        // just like a non-200 code.
        ResultMessage sMessage = null;

        try {
            JSONObject json = new JSONObject(retStr);
            if (json.has("code")) {
                if (json.getInt("code") != 200) {
                    System.out.println("2");
                    return null;
                } else {
                    if (json.has("data")) {
                        String data = json.getString("data");
                        if (TextUtils.isEmpty(data)) { // 空字符串?
                            return null;
                        }

                        JSONObject dataObject = new JSONObject(data);
                        sMessage = new ResultMessage();

                        // The status object is required. Without it getString throws and the catch
                        // returns null.
                        JSONObject objStatus = new JSONObject(
                                dataObject.getString("status"));

                        if (objStatus.has("code"))
                            sMessage.code = objStatus.getInt("code");

                        if (objStatus.has("msg"))
                            sMessage.msg = objStatus.getString("msg");

                        if (objStatus.has("dynamic")) {

                            JSONObject objDynamic = objStatus
                                    .getJSONObject("dynamic");
                            if (objDynamic.has("attach")) {
                                JSONObject objDynamic_attach = objDynamic
                                        .getJSONObject("attach");
                                if (objDynamic_attach
                                        .has("uri_of_auth_deny")) {
                                    // From status.dynamic.attach only uri_of_auth_deny is kept, in
                                    // attach.
                                    sMessage.attach = objDynamic_attach
                                            .getString("uri_of_auth_deny");
                                }
                            }
                        }
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
            System.out.println("1");
            return null;
        }
        return sMessage;
    }



    private static final String URL_GET_HOME_TAGS_WIFI[] = { "/public/index.php?r=UserTags/GetTagsOnHome", "GET" };

    // 获取首页标签
    public static ArrayList<HomePageTagData> getHomePageTagsService(
            JSONObject jsonObject) {

        String retStr = ServiceUtils.getServiceJSON(URL_GET_HOME_TAGS_WIFI[0],
                jsonObject, URL_GET_HOME_TAGS_WIFI[1]);
        return docodeHomePageTagsResult(retStr);
    }

    private static ArrayList<HomePageTagData> docodeHomePageTagsResult(
            String retStr) {

        if (TextUtils.isEmpty(retStr))
            return null;

        ArrayList<HomePageTagData> tagUserdatalist = null;
        try {
            JSONObject json = new JSONObject(retStr);
            if (json.has("code")) {
                int code = json.getInt("code");
                if (code != 200) {
                    return null;
                }
            } else {
                return null;
            }

            if (json.has("data")) {
                String temp = json.getString("data");

                if (TextUtils.isEmpty(temp))
                    return null;

                JSONObject data2 = new JSONObject(temp);
                if (data2.has("result")) {


                    // Created only when data has a result array. Data without result yields null,
                    // while an empty array yields an empty list.
                    tagUserdatalist = new ArrayList<HomePageTagData>();
                    JSONArray l = data2.getJSONArray("result");
                    JSONObject tagObj = null;
                    HomePageTagData homepageTagData;
                    int len = l.length();
                    for (int tag_index = 0; tag_index < len; tag_index++) {
                        tagObj = l.optJSONObject(tag_index);
                        homepageTagData = new HomePageTagData();
                        // Added before its fields are filled, so an entry lacking utag_id, name or
                        // tag_img stays in the list with those fields unset.
                        tagUserdatalist.add(homepageTagData);
                        if (tagObj.has("utag_id")) {
                            homepageTagData.tagId = tagObj.getString("utag_id");
                        }
                        if (tagObj.has("name")) {
                            homepageTagData.tagName = tagObj.getString("name");
                        }
                        if (tagObj.has("tag_img")) {
                            homepageTagData.tag_img = tagObj.getString("tag_img");
                        }

                    }


                }
            }



        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

        return tagUserdatalist;
    }

    private static final String URL_GET_REGISTER_TAG_LIST_WIFI[] = { "/public/index.php?r=UserTags/GetTagsOnReg", "GET" };

    // 获取注册用的标签列表

    public static RegisterPageTagInfo getRegisterTagList(JSONObject json) {
        String operationUrl = ServiceUtils.getServiceJSON(
                URL_GET_REGISTER_TAG_LIST_WIFI[0], json,
                URL_GET_REGISTER_TAG_LIST_WIFI[1]);

        // The raw reply is logged twice, through Log and standard output, before decoding.
        Log.i("cgfstag", "result--->" + operationUrl);

        System.out.println("获取注册标签->" + operationUrl);

        return decodeResisterTagList(operationUrl);
    }

    private static RegisterPageTagInfo decodeResisterTagList(
            String operationUrl) {
        RegisterPageTagInfo data = null;

        // Empty input returns null, and so does an outer code other than 200, since data is
        // created only inside that branch.
        if (!TextUtils.isEmpty(operationUrl)) {
            JSONQuery j = new JSONQuery(operationUrl);
            if (j.getInt("code") == 200) {
                data = new PageDataInfo.RegisterPageTagInfo();
                data.code = j.getInt("data.status.code");
                data.msg = j.getString("data.status.msg");
                // Title, select, and tags are read only when the inner status code is 0. Any other
                // status still returns the object with just code and msg set.
                if (data.code == 0) {
                    data.title = j.getString("data.result.ui.title");
                    data.select = j.getInt("data.result.ui.rules.select");

                    JSONQuery[] tags = j.getJSONQueryArray("data.result.tags");
                    data.RegisterTags = new ArrayList<PageDataInfo.RegisterPageTagData>();
                    RegisterPageTagData t;
                    for(JSONQuery k : tags){
                        t = new RegisterPageTagData();
                        data.RegisterTags.add(t);
                        t.name = k.getString("name");
                        t.utag_id = k.getString("utag_id");
                        t.style_id = k.getString("utag_id");
                        t.tag_img = k.getString("tag_img");
                        t.style_id = k.getString("style.id");
                    }

                }
            }
        }
        return data;
    }
    private static final String URL_GET_REGISTER_TAG_LIST_NEW_WIFI[] = { "/public/index.php?r=UserTags/GetTagsOnRegWithBoth", "GET" };

    // 获取注册用的标签列表
    public static RegisterPageTagInfoNew getRegisterTagListnew(JSONObject json) {
        String operationUrl = ServiceUtils.getServiceJSON(
                URL_GET_REGISTER_TAG_LIST_NEW_WIFI[0], json,
                URL_GET_REGISTER_TAG_LIST_NEW_WIFI[1]);

        Log.i("cgfstag", "result--->" + operationUrl);

        System.out.println("获取注册标签->" + operationUrl);

        return decodeResisterTagListnew(operationUrl);
    }
    private static RegisterPageTagInfoNew decodeResisterTagListnew(
            String operationUrl) {
        if (!TextUtils.isEmpty(operationUrl)) {
            RegisterPageTagInfoNew rptin = null;
            JSONQuery j = new JSONQuery(operationUrl);
            if (j.getInt("code") == 200) {
                rptin = new PageDataInfo.RegisterPageTagInfoNew();
                rptin.code = j.getInt("data.status.code");
                rptin.msg = j.getString("data.status.msg");
                // As with the older list, title, select, and both tag groups are filled only for
                // inner status code 0.
                if (rptin.code == 0) {

                    rptin.title = j.getString("data.result.ui.title");
                    rptin.select = j.getInt("data.result.ui.rules.select");


                    // Tags come in two groups, like and im, stored in mIlike and mIam. Each entry
                    // in either group reads name, utag_id and tag_img.
                    JSONQuery[] like = j.getJSONQueryArray("data.result.tags.like");
                    rptin.mIlike = new ArrayList<PageDataInfo.RegisterPageTagData>();
                    RegisterPageTagData t;
                    for(JSONQuery k : like){
                        t = new RegisterPageTagData();
                        rptin.mIlike.add(t);
                        t.name = k.getString("name");
                        t.utag_id = k.getString("utag_id");
                        t.tag_img = k.getString("tag_img");
                    }

                    JSONQuery[] im = j.getJSONQueryArray("data.result.tags.im");
                    rptin.mIam = new ArrayList<PageDataInfo.RegisterPageTagData>();
                    for(JSONQuery k : im){
                        t = new RegisterPageTagData();
                        rptin.mIam.add(t);
                        t.name = k.getString("name");
                        t.utag_id = k.getString("utag_id");
                        t.tag_img = k.getString("tag_img");
                    }
                }
            }
            return rptin;
        }
        return null;
    }

    private static final String URL_REQ_CHANGE_PWD_WIFI[] = { "/public/index.php?r=OAuth/ChangePasswd", "GET" };

    public static ResultMessage reqChangePassword(JSONObject json) {
        String operationUrl = ServiceUtils.getServiceJSON(
                URL_REQ_CHANGE_PWD_WIFI[0], json, URL_REQ_CHANGE_PWD_WIFI[1]);
        return decodeChangePasswordRes(operationUrl);
    }

    private static ResultMessage decodeChangePasswordRes(String jsonStr) {
        if (jsonStr == null || TextUtils.isEmpty(jsonStr))
            return null;
        try {
            JSONObject json = new JSONObject(jsonStr);
            if (!json.has("code") || json.getInt("code") != 200) {
                return null;
            }

            if (!json.has("data") || TextUtils.isEmpty(json.getString("data"))) {
                return null;
            }

            JSONQuery j = new JSONQuery(json.getString("data"));
            ResultMessage info = new ResultMessage();
            info.code = j.getInt("status.code");
            info.msg = j.getString("status.msg");
            // Here text1 carries status.dynamic.attach.req_after_popup_msg instead of a result
            // value.
            info.text1 = j.getString("status.dynamic.attach.req_after_popup_msg");
            return info;

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }


    private static final String URL_GET_OPUS_CMT_COUNT_WIFI[] = { "/public/index.php?r=articleCmt/stat", "GET" };

    public static String getOpusCmtCount(JSONObject json) {
        String operationUrl = ServiceUtils.getServiceJSON(
                URL_GET_OPUS_CMT_COUNT_WIFI[0], json, URL_GET_OPUS_CMT_COUNT_WIFI[1]);
        return decodeOpusCmtCountRes(operationUrl);
    }

    private static String decodeOpusCmtCountRes(String jsonStr) {
        if (jsonStr == null || TextUtils.isEmpty(jsonStr))
            return null;
        try {
            JSONObject obj = new JSONObject(jsonStr);
            if (!obj.has("code") || obj.getInt("code") != 200) {
                return null;
            }

            if (!obj.has("data") || TextUtils.isEmpty(obj.getString("data"))) {
                return null;
            }

            JSONObject data = new JSONObject(obj.getString("data"));
            // result is stored as a string inside data, so it has to be parsed again as its own
            // object.
            if (data.has("result") && !TextUtils.isEmpty(data.getString("result"))) {
                JSONObject result = new JSONObject(data.getString("result"));
                if (result.has("count")) {
                    // The count is returned as text. A reply without result or count gives null,
                    // the same as a failed request.
                    return result.getString("count");
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }


    private static final String URL_CREATE_POST_WIFI[] = { "/public/index.php?r=quanThread/create", "POST" };

    public static CreatePost postCreatePost(JSONObject json){
        String operationUrl = ServiceUtils.getServiceJSON(
                URL_CREATE_POST_WIFI[0], json, URL_CREATE_POST_WIFI[1]);
        Log.i("lwjtag",
                "postCreatePost--------------------->" + operationUrl);
        return decodeCreatePostResult(operationUrl);
    }



}
