package com.velrivex.common.serverapi;

import android.text.TextUtils;
import android.util.Log;

import com.velrivex.common.circle.CircleInfo;
import com.velrivex.common.meetpage.CircleTopicListAdapter;
import com.velrivex.utils.JSONQuery;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Static helpers that call the circle server endpoints and decode the JSON replies into CircleInfo
 * models. Hot-thread results for page 1 are also kept in a local cache file.
 */
public class ServiceUtils {
    private static String mHomePageBannerCacheName = "Banner.json";
    private static String mHomePageHotPostCacheName = "hotPost.json";

    /**
     * Each endpoint array holds the request path at index 0 and the HTTP method at index 1.
     * Callers pass both to getServiceJSON in that order.
     */
    private static final String[] URL_GET_HOT_POSTS_LIST_WIFI = new String[] {
            "/public/index.php?r=quanThread/getHotList", "GET"
    };
    private static final String[] URL_GET_HOT_BY_TAG_WIFI = new String[] {
            "/public/index.php?r=quanThread/getHotListWithTag", "GET"
    };
    private static final String[] URL_GET_ALL_HOT_BY_TAG_WIFI = new String[] {
            "/public/index.php?r=quanThread/getHotListWithTags", "GET"
    };

    private static final String[] URL_GET_CIRCLE_STATE_WIFI = new String[] {
            "/public/index.php?r=quan/getJoinMsgState", "GET"
    };

    private static final String[] URL_SET_CIRCLE_STATE_WIFI = new String[] {
            "/public/index.php?r=quan/setJoinMsgState", "GET"
    };
    private static final String[] URL_POST_CIRCLE_ACTIVITIES_LIST = new String[] {
            "/public/index.php?r=activity/activity/GetActivityByQuan", "POST"
    };
    private static final String[] URL_GET_CIRCLE_MY_THREAD = new String[] {
            "/public/index.php?r=quanThread/myThreads", "GET"
    };
    private static final String[] URL_GET_CIRCLE_COLLECT_THREAD = new String[] {
            "/public/index.php?r=quanThread/CollectList", "GET"
    };
    public static ArrayList<CircleTopicListAdapter.CircleTopicItemInfo> getHotPostsListInfo(JSONObject postParams) {
        String url = URL_GET_HOT_POSTS_LIST_WIFI[0];
        getServiceJSON(url, postParams, URL_GET_HOT_POSTS_LIST_WIFI[1]);
        int page = 0;
        try {
            page = postParams.getInt("page");
        } catch (JSONException e2) {
            e2.printStackTrace();
        }
        return null;
    }

    /**
     * Fetches hot threads grouped by tag and caches the raw response when it is a usable first
     * page.
     */
    public static List<CircleInfo.ContainHotThreadInfo> getHotByTag(JSONObject postParams) {
        String url = URL_GET_HOT_BY_TAG_WIFI[0];
        String res = getServiceJSON(url, postParams, URL_GET_HOT_BY_TAG_WIFI[1]);
        List<CircleInfo.ContainHotThreadInfo> curHotThread = decodeHotByTag(res);
        int page = 0;
        try {
            page = postParams.getInt("page");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Only a non-empty first page replaces the cache. Later pages, empty results and a missing
        // "page" key (page stays 0) leave the previous cached copy untouched.
        if(null != curHotThread && curHotThread.size()>0 && page == 1)
            saveJsonToFile(res,mHomePageHotPostCacheName);
        return curHotThread;
    }

    /**
     * Returns null when res is empty, code is not 200, data.result is empty, or parsing fails
     * before the list is created. It returns an empty list when data.result is present but
     * data.result.list is empty or missing.
     */
    private static List<CircleInfo.ContainHotThreadInfo> decodeHotByTag(String res) {
        List<CircleInfo.ContainHotThreadInfo> out = null;
        if (!TextUtils.isEmpty(res)) {
            try {
                JSONQuery js = new JSONQuery(res);
                if (js.getInt("code") == 200) { //正确调用
                    if (!TextUtils.isEmpty(js.getString("data.result"))) {
                        out = new ArrayList<>();
                        JSONQuery data[]=js.getJSONQueryArray("data.result.list");
                        if(null!=data && data.length>0) {

                            for (JSONQuery jsData : data ) {
                                CircleInfo.ContainHotThreadInfo info = new CircleInfo.ContainHotThreadInfo();
                                // Each entry is added before its fields are filled. If a later
                                // read throws, the half-filled entry stays in the returned list.
                                out.add(info);
                                info.qtag_id = jsData.getString("qtag_id");
                                info.tag_name = jsData.getString("name");
                                JSONQuery hotDatas[] = jsData.getJSONQueryArray("hot_thread");
                                // When a tag has no hot threads, hotInfos is left unassigned here.
                                // decodeHotThreadPageTagList, by contrast, always assigns a list.
                                if(null != hotDatas && hotDatas.length > 0) {
                                    info.hotInfos = new ArrayList<>();

                                    for (JSONQuery hotData : hotDatas) {
                                        CircleInfo.HotThreadInfo infos = new CircleInfo.HotThreadInfo();
                                        info.hotInfos.add(infos);
                                        infos.topic_id = hotData.getString("thread_id");
                                        infos.quan_id = hotData.getString("quan_id");
                                        infos.userId = hotData.getString("user_id");
                                        infos.followId = hotData.getString("follow_id");
                                        infos.postCount = hotData.getString("post_count");
                                        infos.likeCount = hotData.getString("like_count");
                                        infos.view_count = hotData.getString("view_count");
                                        infos.isTop = hotData.getString("is_top");
                                        infos.addTime = hotData.getString("add_time");
                                        infos.title = hotData.getString("title");
                                        infos.summary = hotData.getString("summary");
                                        infos.content = hotData.getString("content");
                                        infos.come_from = hotData.getString("come_from");
                                        infos.circleIcon = hotData.getString("quan_icon");
                                        infos.thread_img_url = hotData.getString("thread_img_url");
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
        return out;
    }

    /**
     * Uses the all-tags endpoint and keeps only the tag whose qtag_id equals ordinal.
     */
    public static CircleInfo.ContainHotThreadInfo getSingleHotByTag(JSONObject postParams, String ordinal) {
        String url = URL_GET_ALL_HOT_BY_TAG_WIFI[0];
        String res=getServiceJSON(url, postParams, URL_GET_ALL_HOT_BY_TAG_WIFI[1]);
        return decodeSingleHotByTag(res, ordinal);
    }
    /**
     * This always returns a non-null object. When no qtag_id matches or decoding fails, its fields
     * stay as constructed. If several entries share the matching qtag_id, each match overwrites
     * tag_name and hotInfos, so the last one wins. qtag_id itself is never copied into the result.
     */
    private static CircleInfo.ContainHotThreadInfo decodeSingleHotByTag(String res, String ordinal) {
        CircleInfo.ContainHotThreadInfo data = new CircleInfo.ContainHotThreadInfo();
        if (!TextUtils.isEmpty(res)) {
            try {
                JSONQuery js = new JSONQuery(res);
                Log.e("htpid",res);
                if (js.getInt("code") == 200) { //正确调用
                    if (!TextUtils.isEmpty(js.getString("data.result"))) {
                        JSONQuery cResult[] = js.getJSONQueryArray("data.result.list");
                        if (null != cResult && cResult.length > 0) {
                            for (JSONQuery cData : cResult) {
                                String qid = cData.getString("qtag_id");
                                if(qid.equals(ordinal)||qid==ordinal) {
                                    data.tag_name = cData.getString("name");
                                    JSONQuery hotDatas[] = cData.getJSONQueryArray("hot_thread");
                                    if (null != hotDatas && hotDatas.length > 0) {
                                        data.hotInfos = new ArrayList<>();

                                        for (JSONQuery hotData : hotDatas) {
                                            CircleInfo.HotThreadInfo infos = new CircleInfo.HotThreadInfo();
                                            data.hotInfos.add(infos);
                                            infos.topic_id = hotData.getString("thread_id");
                                            infos.quan_id = hotData.getString("quan_id");
                                            infos.userId = hotData.getString("user_id");
                                            infos.followId = hotData.getString("follow_id");
                                            infos.postCount = hotData.getString("post_count");
                                            infos.likeCount = hotData.getString("like_count");
                                            infos.view_count = hotData.getString("view_count");
                                            infos.isTop = hotData.getString("is_top");
                                            infos.addTime = hotData.getString("add_time");
                                            infos.title = hotData.getString("title");
                                            infos.summary = hotData.getString("summary");
                                            infos.content = hotData.getString("content");
                                            infos.come_from = hotData.getString("come_from");
                                            infos.circleIcon = hotData.getString("quan_icon");
                                            infos.thread_img_url = hotData.getString("thread_img_url");
                                        }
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

        return data;
    }
    /**
     * This writes to the same cache file as getHotByTag, so whichever of the two last stored a
     * non-empty page 1 decides the cached content. The cache is read back through decodeHotByTag,
     * so this endpoint's response must keep the data.result.list and hot_thread layout that
     * decoder expects.
     */
    public static List<CircleInfo.ContainHotThreadInfo> getHotThreadPageTagList(JSONObject postParams) {
        String url = URL_GET_ALL_HOT_BY_TAG_WIFI[0];
        String res = getServiceJSON(url, postParams, URL_GET_ALL_HOT_BY_TAG_WIFI[1]);
        List<CircleInfo.ContainHotThreadInfo> curHotThread = decodeHotThreadPageTagList(res);
        int page = 0;
        try {
            page=postParams.getInt("page");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if(null != curHotThread && curHotThread.size()>0 && page == 1)
            saveJsonToFile(res,mHomePageHotPostCacheName);
        return curHotThread;
    }
    private static List<CircleInfo.ContainHotThreadInfo> decodeHotThreadPageTagList(String res) {
        List<CircleInfo.ContainHotThreadInfo> out = null;
        if (!TextUtils.isEmpty(res)) {
            try {
                JSONQuery js = new JSONQuery(res);
                if (js.getInt("code") == 200) { //正确调用
                    Log.e("result",res);
                    if (!TextUtils.isEmpty(js.getString("data.result"))) {
                        out = new ArrayList<>();
                        JSONQuery data[]=js.getJSONQueryArray("data.result.list");
                        if(null!=data && data.length>0) {

                            for (JSONQuery jsData : data ) {
                                CircleInfo.ContainHotThreadInfo info = new CircleInfo.ContainHotThreadInfo();
                                out.add(info);
                                info.qtag_id = jsData.getString("qtag_id");
                                info.tag_name = jsData.getString("name");
                                // hotInfos is always assigned here, empty when the tag has no hot
                                // threads, so callers of this decoder can iterate it without a
                                // null check.
                                info.hotInfos = new ArrayList<>();

                                JSONQuery hotDatas[] = jsData.getJSONQueryArray("hot_thread");
                                if(null != hotDatas && hotDatas.length > 0) {

                                    for (JSONQuery hotData : hotDatas) {
                                        CircleInfo.HotThreadInfo infos = new CircleInfo.HotThreadInfo();
                                        info.hotInfos.add(infos);
                                        infos.topic_id = hotData.getString("thread_id");
                                        infos.quan_id = hotData.getString("quan_id");
                                        infos.userId = hotData.getString("user_id");
                                        infos.followId = hotData.getString("follow_id");
                                        infos.postCount = hotData.getString("post_count");
                                        infos.likeCount = hotData.getString("like_count");
                                        infos.view_count = hotData.getString("view_count");
                                        infos.isTop = hotData.getString("is_top");
                                        infos.addTime = hotData.getString("add_time");
                                        infos.title = hotData.getString("title");
                                        infos.summary = hotData.getString("summary");
                                        infos.content = hotData.getString("content");
                                        infos.come_from = hotData.getString("come_from");
                                        infos.circleIcon = hotData.getString("quan_icon");
                                        infos.thread_img_url = hotData.getString("thread_img_url");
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
        return out;
    }

    /**
     * Returns data.result.join_msg, or -1 when the response is empty, code is not 200, data.result
     * is empty, or reading join_msg throws.
     */
    public static int getCircleState(JSONObject params) {
        String url = URL_GET_CIRCLE_STATE_WIFI[0];
        String pageTopic = getServiceJSON(url, params, URL_GET_CIRCLE_STATE_WIFI[1]);
        int result = decodeCircleState(pageTopic);
        return result;
    }

    private static int decodeCircleState(String data) {
        int result = -1;
        if (!TextUtils.isEmpty(data)) {
            try {
                JSONQuery js = new JSONQuery(data);
                if (js.getInt("code") == 200) { //正确调用
                    if (!TextUtils.isEmpty(js.getString("data.result"))) {
                        result=js.getInt("data.result.join_msg");
                    }
                } else {
                    result=-1;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * The decoder yields "0" for an empty, non-200 or unparseable response, "-1" when set_join_msg
     * is empty, and otherwise the server's string. parseInt turns that into the result, so "1"
     * becomes 1. The server value must be numeric text for this conversion to succeed.
     */
    public static int setCircleState(JSONObject params) {
        String url = URL_SET_CIRCLE_STATE_WIFI[0];
        String info=getServiceJSON(url, params, URL_SET_CIRCLE_STATE_WIFI[1]);
        int result = Integer.parseInt(decodeSetCircleState(info));
        Log.e("set", ""+result);
        return result;
    }

    private static String decodeSetCircleState(String data) {
        // The default "0" marks a response that gave no usable result, kept apart from "-1" for an
        // empty set_join_msg.
        String result = "0";
        if (!TextUtils.isEmpty(data)) {
            try {
                JSONQuery js = new JSONQuery(data);
                Log.e("setcirclestate", data);
                if (js.getInt("code") == 200) { //正确调用
                    if (!TextUtils.isEmpty(js.getString("data.result"))) {
                        String a = js.getString("data.result.set_join_msg");
                        Log.e("ss", a);
                        if (!a.isEmpty()) result = a;
                        else result = "-1";
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }


    /**
     * Reads back the first page cached by getHotByTag or getHotThreadPageTagList. Returns null
     * when no cache exists or the file is empty.
     */
    public static List<CircleInfo.ContainHotThreadInfo> getCacheHotPostsListInfo() {
        String temp = getFileJson(mHomePageHotPostCacheName);
        if (null != temp && temp.length() > 0)
            return decodeHotByTag(temp);
        return  null;
    }

    /**
     * Reads the banner cache file. Returns null when it is missing or empty, without any network
     * call.
     */
    public static PageDataInfo.HomePageBanner getHomeTopicDatas() {
        String temp = getFileJson(mHomePageBannerCacheName);
        if (null != temp && temp.length() > 0)
            return decodeHomePageBanner(temp);
        return  null;
    }

    public static List<CircleInfo.MyThreadInfo> getMyThread(JSONObject params) {
        return decodeMyThreadData(getServiceJSON(URL_GET_CIRCLE_MY_THREAD[0], params, URL_GET_CIRCLE_MY_THREAD[1]));
    }
    /**
     * The response is decoded with org.json and a has() check before every field, so absent keys
     * leave model defaults instead of throwing. The method returns null when data is null, code is
     * not 200, data or result is absent, or parsing fails before result is read. Once the list
     * exists, a failure ends the loop and the items decoded so far are still returned.
     */
    private static List<CircleInfo.MyThreadInfo> decodeMyThreadData(String data) {
        List<CircleInfo.MyThreadInfo> out = null;
        if (null != data) {
            try {
                JSONObject obj = new JSONObject(data);
                if (obj.has("code") && obj.getInt("code") == 200 &&
                        obj.has("data")) {
                    // The data and result values are re-parsed from their string form. This relies
                    // on org.json's getString returning the nested value's JSON text, so result
                    // must be a JSON array here.
                    JSONObject dataObj = new JSONObject(obj.getString("data"));
                    if(dataObj.has("result")) {
                        out = new ArrayList<>();
                        JSONArray array=new JSONArray(dataObj.getString("result"));
                        for (int i = 0; i < array.length() ; i++) {
                            // The cast happens before the entry is created. An element that is not
                            // an object throws here and adds nothing for that position.
                            JSONObject listObj=(JSONObject)array.opt(i);
                            CircleInfo.MyThreadInfo info = new CircleInfo.MyThreadInfo();
                            out.add(info);
                            if(listObj.has("follow_id")) info.follow_id=listObj.getString("follow_id");
                            if(listObj.has("thread_id")) info.thread_id=listObj.getString("thread_id");
                            if(listObj.has("quan_id")) info.quan_id=listObj.getString("quan_id");
                            if(listObj.has("user_id")) info.user_id=listObj.getString("user_id");
                            if(listObj.has("title")) info.title=listObj.getString("title");
                            if(listObj.has("content")) info.content=listObj.getString("content");
                            if(listObj.has("come_from")) info.come_from=listObj.getString("come_from");
                            // myImgInfos is always a list, empty when custom_data, img_info or
                            // data is absent.
                            info.myImgInfos = new ArrayList<>();
                            // Only the size145 variant of each image is read. Images without it
                            // are still added with default url, width and height, so myImgInfos
                            // has one entry per element of img_info.data.
                            if(listObj.has("custom_data")){
                                JSONObject customObj =new JSONObject(listObj.getString("custom_data"));
                                if(customObj.has("img_info")){
                                    JSONObject imgInfoObj =new JSONObject(customObj.getString("img_info"));
                                    if(imgInfoObj.has("data")){
                                        JSONArray dataArray =new JSONArray(imgInfoObj.getString("data"));
                                        for (int j = 0; j <dataArray.length() ; j++) {
                                            JSONObject dataObj2=(JSONObject)dataArray.opt(j);
                                            CircleInfo.CircleImageInfo info2 = new CircleInfo.CircleImageInfo();
                                            info.myImgInfos.add(info2);//元素
                                            if(dataObj2.has("size145")){
                                                JSONObject size145Obj =new JSONObject(dataObj2.getString("size145"));
                                                if(size145Obj.has("url")) info2.url=size145Obj.getString("url");
                                                if(size145Obj.has("width")) info2.width=size145Obj.getInt("width");
                                                if(size145Obj.has("height")) info2.height=size145Obj.getInt("height");
                                            }
                                        }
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
        return out;
    }
    public static List<CircleInfo.CollectThreadInfo> getCircleCollectThread(JSONObject params) {
        return decodeCollectThreadData(getServiceJSON(URL_GET_CIRCLE_COLLECT_THREAD[0], params, URL_GET_CIRCLE_COLLECT_THREAD[1]));


    }
    /**
     * The collect decoder adds each entry to the list before casting its JSON element. An element
     * that is not an object therefore leaves one empty CollectThreadInfo at the end of the
     * returned list. This differs from decodeMyThreadData, which casts first.
     */
    private static List<CircleInfo.CollectThreadInfo> decodeCollectThreadData(String data) {
        List<CircleInfo.CollectThreadInfo> out = null;
        if (null != data) {
            try {
                JSONObject obj = new JSONObject(data);
                if (obj.has("code") && obj.getInt("code") == 200 &&
                        obj.has("data")) {
                    JSONObject dataObj = new JSONObject(obj.getString("data"));
                    if(dataObj.has("result")) {
                        out = new ArrayList<>();
                        JSONArray array=new JSONArray(dataObj.getString("result"));
                        for (int index = 0; index < array.length() ; index++) {
                            CircleInfo.CollectThreadInfo info = new CircleInfo.CollectThreadInfo();
                            out.add(info);
                            JSONObject listObj=(JSONObject)array.opt(index);
                            if(listObj.has("thread_id")) info.thread_id=listObj.getString("thread_id");
                            if(listObj.has("quan_id")) info.quan_id=listObj.getString("quan_id");
                            if(listObj.has("user_id")) info.user_id=listObj.getString("user_id");
                            if(listObj.has("status")) info.status=listObj.getInt("status");
                            listObj.has("type");
                            if(listObj.has("post_count")) info.post_count=listObj.getString("post_count");
                            if(listObj.has("like_count")) info.like_count=listObj.getString("like_count");
                            if(listObj.has("view_count")) info.view_count=listObj.getString("view_count");
                            // is_top becomes true only for the integer 1. A missing key or any
                            // other number leaves the model default. A non-numeric value throws
                            // and ends decoding of the remaining items.
                            if(listObj.has("is_top")&&listObj.getInt("is_top")==1) info.is_top=true;
                            if(listObj.has("add_time")) info.add_time=listObj.getString("add_time");
                            if(listObj.has("title")) info.title=listObj.getString("title");
                            if(listObj.has("content")) info.content=listObj.getString("content");
                            if(listObj.has("come_from")) info.come_from=listObj.getString("come_from");
                            // imgInfos is always a list, empty when there is no image data. Each
                            // element of img_info.data adds one entry even when its size145 block
                            // is absent.
                            info.imgInfos = new ArrayList<>();
                            if(listObj.has("custom_data")){
                                JSONObject customObj =new JSONObject(listObj.getString("custom_data"));
                                if(customObj.has("img_info")){
                                    JSONObject imgInfoObj =new JSONObject(customObj.getString("img_info"));
                                    if(imgInfoObj.has("data")){
                                        JSONArray dataArray =new JSONArray(imgInfoObj.getString("data"));
                                        for (int j = 0; j <dataArray.length() ; j++) {
                                            JSONObject dataObj2=(JSONObject)dataArray.opt(j);
                                            CircleInfo.CircleImageInfo info2 = new CircleInfo.CircleImageInfo();
                                            info.imgInfos.add(info2);//元素
                                            if(dataObj2.has("size145")){
                                                JSONObject size145Obj =new JSONObject(dataObj2.getString("size145"));
                                                if(size145Obj.has("url")) info2.url=size145Obj.getString("url");
                                                if(size145Obj.has("width")) info2.width=size145Obj.getInt("width");
                                                if(size145Obj.has("height")) info2.height=size145Obj.getInt("height");
                                            }
                                        }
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
        return out;
    }

    /**
     * result must be a single JSON object. Each field is copied only when present. If a read
     * throws partway, out is still returned non-null, with the fields after that point unset.
     */
    private static CircleInfo.CirclePageInfo decodeCircleDetailData(String data) {
        CircleInfo.CirclePageInfo out = null;
        if (null != data) {
            try {
                JSONObject obj = new JSONObject(data);
                if (obj.has("code") && obj.getInt("code") == 200 &&
                        obj.has("data")) {
                    JSONObject dataObj = new JSONObject(obj.getString("data"));
                    if(dataObj.has("result")) {
                        out=new CircleInfo.CirclePageInfo();
                        JSONObject listObj=new JSONObject(dataObj.getString("result"));
                        if(listObj.has("name")) out.circleName=listObj.getString("name");
                        if(listObj.has("quan_icon")) out.circle_img_path = listObj.getString("quan_icon");
                        if(listObj.has("join_quan_status")) out.join_quan_status=listObj.getString("join_quan_status");
                        if(listObj.has("tag")) out.tag=listObj.getString("tag");
                        // user_count is read as an int and stored as text, so 12 becomes "12". A
                        // non-numeric value throws here and stops the remaining fields.
                        if(listObj.has("user_count")) out.user_count=String.valueOf(listObj.getInt("user_count"));
                        if(listObj.has("thread_count")) out.thread_count=listObj.getInt("thread_count");
                        if(listObj.has("join_check")) out.join_check=listObj.getInt("join_check");
                        if(listObj.has("add_time")) out.add_time=listObj.getString("add_time");
                        if(listObj.has("update_time")) out.update_time=listObj.getString("update_time");
                        if(listObj.has("main_thread_count")) out.main_thread_count=listObj.getInt("main_thread_count");
                        if(listObj.has("follow_thread_count")) out.follow_thread_count=listObj.getInt("follow_thread_count");
                        if(listObj.has("post_count")) out.post_count=listObj.getInt("post_count");
                        if(listObj.has("can_name_edit")) out.can_name_edit=listObj.getInt("can_name_edit");
                        if(listObj.has("is_creater")) out.is_creater=listObj.getInt("is_creater");
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return out;
    }

    /**
     * 圈子活动列表
     *
     * @return 活动列表
     */
    public static List<CircleInfo.ActivityListByCircle> getActivityListByCircle(JSONObject params) {
        // Unlike the other endpoints in this class, this one is sent with POST, as set in
        // URL_POST_CIRCLE_ACTIVITIES_LIST.
        return decodeActivityByCircle(getServiceJSON(URL_POST_CIRCLE_ACTIVITIES_LIST[0], params, URL_POST_CIRCLE_ACTIVITIES_LIST[1]));
    }
}
