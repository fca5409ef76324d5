package com.velrivex.common.serverapi;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;
import android.util.Xml;
import com.garnefen.circle.Community;
import com.garnefen.circle.CommunityLayout;
import com.garnefen.circle.ConfigInfo;
import com.garnefen.circle.Configure;
import com.garnefen.circle.Constant;
import com.garnefen.circle.IsShowData;
import com.garnefen.circle.PLog;
import com.taltabex.core.model.ChatMessage;
import com.velrivex.common.network.RequestBuilder;
import com.taltabex.core.model.ChatUserInfo;
import com.velrivex.common.circle.CircleInfo.Circlemessage;
import com.velrivex.common.circle.CircleInfo.MyThreadInfomation;
import com.velrivex.common.circle.CircleInfo;
import com.velrivex.common.friendbytag.CupidData.cupidstate;
import com.velrivex.common.friendbytag.CupidData;
import com.velrivex.common.friendbytag.CupidMatchListData;
import com.velrivex.common.friendbytag.SearchData;
import com.velrivex.common.meetpage.CircleTopicListAdapter;
import com.velrivex.common.meetpage.foodieData;
import com.velrivex.common.mqtt_v2.GroupChatDBManager;
import com.velrivex.common.mypage.MyInfo;
import com.velrivex.common.mypage.ReqData;
import com.velrivex.common.serverapi.PageDataInfo.AudioChatChangeTopicInfo;
import com.velrivex.common.serverapi.PageDataInfo.AudioChatLoginInfo;
import com.velrivex.common.serverapi.PageDataInfo.CityInfo;
import com.velrivex.common.serverapi.PageDataInfo.CreatePost;
import com.velrivex.common.serverapi.PageDataInfo.CreditInfo;
import com.velrivex.common.serverapi.PageDataInfo.FollowDetail;
import com.velrivex.common.serverapi.PageDataInfo.FollowStateInfo;
import com.velrivex.common.serverapi.PageDataInfo.HomePageTagData;
import com.velrivex.common.serverapi.PageDataInfo.MyCircleData;
import com.velrivex.common.serverapi.PageDataInfo.MyCircleInfo;
import com.velrivex.common.serverapi.PageDataInfo.NearUserDatas;
import com.velrivex.common.serverapi.PageDataInfo.RegisterPageTagData;
import com.velrivex.common.serverapi.PageDataInfo.RegisterPageTagInfo;
import com.velrivex.common.serverapi.PageDataInfo.RegisterPageTagInfoNew;
import com.velrivex.common.serverapi.PageDataInfo.ResultMessage;
import com.velrivex.common.serverapi.PageDataInfo.ResultMessageV2;
import com.velrivex.common.serverapi.PageDataInfo.RoleInfo;
import com.velrivex.common.serverapi.PageDataInfo.TokenInfo;
import com.velrivex.common.serverapi.PageDataInfo.TopicInfo;
import com.velrivex.common.serverapi.PageDataInfo.UserTag;
import com.velrivex.framework.Event;
import com.velrivex.framework.EventId;
import com.velrivex.utils.Base64Coder;
import com.velrivex.utils.JSONQuery;
import com.velrivex.utils.OKHttpManager;
import com.velrivex.utils.Utils;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class ServiceUtils {

    public static String CLOUD_BASE_URL_WEB_BETA = "http://tw.company.example/zt/web/index.php?r=wap/recommend/page/index";
    public static String CLOUD_BASE_URL_WEB_REL = "http://zt.company.example/index.php?r=wap/recommend/page/index";

    // 环境信息
    // 测试通用的Host
    private static final String URL_BETA = "http://tw.company.example/garnefen/circle/api/beta";
    // 开发环境通用的Host
    private static final String URL_DEVL = "http://tw.company.example/garnefen/circle/api/devl";
    // 线上正式环境通用的Host
    private static final String URL_PROD = "http://api.company.example/circle/api/prod";
    // 第三方统计的路径
    public static final String URL_THIRD_STATIS = "/public/app_tongji.php";
    //非WiFi下是否可以更新
    public static final String URL_UPDATE_NO_WIFI = "/public/app_update.php";

    private static final String URL_POST_TENGXUN_LONGIN = "http://203.0.113.9:19100/login";

    private static final String URL_HEAD_PAST = "/public/index.php?r=";
    public static final String URL_AGREEMENT[] = {URL_HEAD_PAST + "WebView/CircleProtocolV2", "GET"};
    public static final String URL_CC_COIN[] = {URL_HEAD_PAST + "WebView/CCCoinExplain", "GET"};
    public static final String URL_CC_CARD[] = {URL_HEAD_PAST + "WebView/CCCardExplain", "GET"};
    //朋友圈部分
    private static final String URL_GET_OPUS_WIFI[] = {URL_HEAD_PAST + "article/friendsTimeline", "GET"};
    private static final String URL_GET_OFFICIAL_POST_LIST[] = {URL_HEAD_PAST + "quanThread/threadList", "GET"};
    private static final String URL_GET_MY_OPUS_WIFI[] = {URL_HEAD_PAST + "Article/MyTimeline", "GET"};
    private static final String URL_GET_MINE_LIKE[] = {URL_HEAD_PAST + "Article/MyLove", "GET"};
    private static final String URL_GET_HOT_OPUS_WIFI[] = {URL_HEAD_PAST + "article/userShow", "GET"};
    //个人主页部分
    private static final String URL_GET_LOGIN_USER_WIFI[] = {URL_HEAD_PAST + "User/LoginUserInfo", "GET"};
    private static final String URL_GET_MY_PAGE_WIFI[] = {URL_HEAD_PAST + "User/UserInfoById", "GET"};
    private static final String URL_GET_SOMEONE_PAGE_WIFI[] = {URL_HEAD_PAST + "UserVisitor/MasterDetail", "GET"};
    //圈子部分
    private static final String URL_GET_ALL_CIRCLE_LIST_WIFI[] = {URL_HEAD_PAST + "quan/getAllList", "GET"};
    private static final String URL_GET_REPLAY_LIST_WIFI[] = {URL_HEAD_PAST + "quanThread/getReplyList", "GET"};
    private static final String URL_GET_MY_CIRCLE_LIST_WIFI[] = {URL_HEAD_PAST + "quan/getMyList", "GET"};
    private static final String URL_GET_CIRCLE_MEMBER_LIST_WIFI[] = {URL_HEAD_PAST + "quan/getMember", "GET"};
    private static final String URL_SET_CIRCLE_MANAGER_WIFI[] = {URL_HEAD_PAST + "quan/setManager", "GET"};
    private static final String URL_CANCEL_CIRCLE_MANAGER_WIFI[] = {URL_HEAD_PAST + "quan/cancelManager", "GET"};
    private static final String URL_REMOVE_CIRCLE_MEMBER_WIFI[] = {URL_HEAD_PAST + "quan/getOut", "GET"};
    private static final String URL_GET_CIRCLE_CHECK_MEMBER_LIST_WIFI[] = {URL_HEAD_PAST + "quan/MemAuditList", "GET"};
    private static final String URL_POST_MEMBER_UNPASS_WIFI[] = {URL_HEAD_PAST + "quan/MemberUnPass", "POST"};
    private static final String URL_POST_MEMBER_PASS_WIFI[] = {URL_HEAD_PAST + "quan/MemberPass", "POST"};
    private static final String URL_GET_CIRCLE_DETAIL_WIFI[] = {URL_HEAD_PAST + "quan/details", "GET"};
    private static final String URL_GET_CIRCLE_AND_THREAD_LIST_WIFI[] = {URL_HEAD_PAST + "quan/detailPages", "GET"};
    private static final String URL_GET_CIRCLE_INFOMATION_WIFI[] = {URL_HEAD_PAST + "quan/moreData", "GET"};
    private static final String URL_GET_CIRCLE_COLLECT_THREAD[] = {URL_HEAD_PAST + "quanThread/CollectList", "GET"};
    private static final String URL_GET_CIRCLE_MY_THREAD[] = {URL_HEAD_PAST + "quanThread/myThreads", "GET"};
    private static final String URL_GET_LIST_WIFI[] = {URL_HEAD_PAST + "quanThread/getList", "GET"};
    private static final String URL_GET_HOT_POSTS_LIST_WIFI[] = {URL_HEAD_PAST + "quanThread/getHotList", "GET"};
    private static final String URL_GET_HOT_BY_TAG_WIFI[] = {URL_HEAD_PAST + "quanThread/getHotListWithTag", "GET"};
    private static final String URL_GET_ALL_HOT_BY_TAG_WIFI[] = {URL_HEAD_PAST + "quanThread/getHotListWithTags", "GET"};
    private static final String URL_GET_CIRCLE_STATE_WIFI[] = {URL_HEAD_PAST + "quan/getJoinMsgState", "GET"};
    private static final String URL_SET_CIRCLE_STATE_WIFI[] = {URL_HEAD_PAST + "quan/setJoinMsgState", "GET"};
    private static final String URL_POSTS_DETAIL_WIFI[] = {URL_HEAD_PAST + "quanThread/details", "GET"};
    private static final String URL_GET_MAIN_AND_REPLAY_INFO_WIFI[] = {URL_HEAD_PAST + "quanThread/detailPages", "GET"};
    private static final String URL_GET_REPLY_POST_LIST_WIFI[] = {URL_HEAD_PAST + "quanThread/PostThreadList", "GET"};
    private static final String URL_GET_DETAIL_REPLY_LIST_WIFI[] = {URL_HEAD_PAST + "quanThread/GetDetailsList", "GET"};
    private static final String URL_POST_DELETE_REPLAY_WIFI[] = {URL_HEAD_PAST + "quanThread/destroy", "POST"};
    private static final String URL_POST_MODIFY_CIRCLE[] = {URL_HEAD_PAST + "quan/edit", "POST"};
    private static final String URL_POST_CIRCLE_ACTIVITIES_LIST[] = {URL_HEAD_PAST + "activity/activity/GetActivityByQuan", "POST"};
    private static final String URL_POST_ACTIVITY_DETAIL_INFO[] = {URL_HEAD_PAST + "activity/activity/GetDetail", "POST"};
    private static final String URL_POST_ACTIVITY_LIST_INFO[] = {URL_HEAD_PAST + "activity/activity/GetArticleListByTopic", "POST"};

    private static final String URL_POST_CHAT_STATE[] = {URL_HEAD_PAST + "Friend/ChatState", "POST"};
    private static final String URL_POST_SAYHELLO[] = {URL_HEAD_PAST + "Friend/Chat", "POST"};

    private static final String URL_POST_Like_NOTE_WIFI[] = {URL_HEAD_PAST + "quanThread/incrThreadLike", "POST"};
    private static final String URL_POST_COLLECT_THREAD_WIFI[] = {URL_HEAD_PAST + "quanThread/CollectThread", "POST"};
    private static final String URL_POST_CANCEL_COLLECT_THREAD_WIFI[] = {URL_HEAD_PAST + "quanThread/CancelCollect", "POST"};
    private static final String URL_POST_THREAD_TOP_WIFI[] = {URL_HEAD_PAST + "quanThread/SetTop", "POST"};
    private static final String URL_POST_CANCEL_THREAD_TOP_WIFI[] = {URL_HEAD_PAST + "quanThread/CancelTop", "POST"};
    private static final String URL_POST_DISLike_NOTE_WIFI[] = {URL_HEAD_PAST + "quanThread/decrThreadLike", "POST"};
    private static final String URL_POST_DELETE_NOTE_WIFI[] = {URL_HEAD_PAST + "quanThread/destroy", "POST"};
    private static final String URL_GET_JION_CIRCLE[] = {URL_HEAD_PAST + "quan/join", "GET"};
    private static final String URL_POST_COMPLAIN_CIRCLE[] = {URL_HEAD_PAST + "WebView/Complain", "POST"};
    private static final String URL_GET_QUIT_CIRCLE[] = {URL_HEAD_PAST + "quan/quit", "GET"};
    private static final String URL_POSTS_ESTABLISH_CIRCLE[] = {URL_HEAD_PAST + "quan/create", "POST"};
    private static final String URL_GET_CIRCLE_TAGS[] = {URL_HEAD_PAST + "quan/tags", "GET"};
    private static final String URL_GET_OPUS_LIKE_WIFI[] = {URL_HEAD_PAST + "Article/Like", "GET"};
    private static final String URL_GET_OPUS_DISLIKE_WIFI[] = {URL_HEAD_PAST + "Article/Dislike", "GET"};


    private static final String URL_GET_USER_EDIT_WIFI[] = {URL_HEAD_PAST + "User/EditUserInfo", "GET"};
    private static final String URL_GET_TAG_LIST_WIFI[] = {URL_HEAD_PAST + "UserTags/TagsConfigListWithUser", "GET"};
    private static final String URL_ADD_USER_TAG_WIFI[] = {URL_HEAD_PAST + "User/AddUserTag", "GET"};
    private static final String URL_DELETE_USER_TAG_WIFI[] = {URL_HEAD_PAST + "User/DelUserTag", "GET"};
    private static final String URL_GET_STYLE_LIST_WIFI[] = {URL_HEAD_PAST + "UserStyle/UserStyleList", "GET"};
    private static final String URL_CREATE_OUPS_WIFI[] = {URL_HEAD_PAST + "article/create", "POST"};
    private static final String URL_GET_FRAMEWORK_UPLOAD_URL_WIFI[] = {URL_HEAD_PAST + "common/getuploadurls", "GET"};
    private static final String URL_GET_ALIYUN_TOKEN[] = {URL_HEAD_PAST + "Common/AliyunOSSToken", "GET"};
    private static final String URL_ALIYUN_UPLOAD_STATIS[] = {URL_HEAD_PAST + "common/AliyunUploadStatus", "GET"};
    private static final String URL_GET_OPUS_TAGS_LIST_WIFI[] = {URL_HEAD_PAST + "article/tags", "GET"};
    private static final String URL_GET_FRIEND_CARE_LIST_WIFI[] = {URL_HEAD_PAST + "Friend/GetFriendList", "GET"};
    private static final String URL_ADD_FOLLOW_WIFI[] = {URL_HEAD_PAST + "Friend/Follow", "GET"};
    private static final String URL_DELETE_FOLLOW_WIFI[] = {URL_HEAD_PAST + "Friend/UnFollow", "GET"};

    private static final String URL_GET_FANS_LIST_WIFI[] = {URL_HEAD_PAST + "Friend/GetFanList", "GET"};
    private static final String URL_GET_VERIFY_CODE_WIFI[] = {URL_HEAD_PAST + "MessageVerify/SendPhoneVerifyCode", "POST"};
    private static final String URL_GET_FIND_PASSWORD_VERIFY_CODE_WIFI[] = {URL_HEAD_PAST + "MessageVerify/SendFindVerifyCode", "POST"};
    private static final String URL_GET_RESET_PASSWORD_WIFI[] = {URL_HEAD_PAST + "OAuth/find", "POST"};
    private static final String URL_MOBILE_REGISTER_WIFI[] = {URL_HEAD_PAST + "OAuth/Register", "POST"};
    private static final String URL_LOGIN_WIFI[] = {URL_HEAD_PAST + "OAuth/Login", "POST"};
    private static final String URL_REFRESH_TOKEN_WIFI[] = {URL_HEAD_PAST + "OAuth/RefreshToken", "POST"};

    private static final String URL_CREATE_COMMENT_WIFI[] = {URL_HEAD_PAST + "articleCmt/create", "POST"};
    private static final String URL_GET_COMMENT_LIST_WIFI[] = {URL_HEAD_PAST + "articleCmt/getList", "GET"};


    private static final String URL_GET_OPUS_DETAIL_WIFI[] = {URL_HEAD_PAST + "article/details", "GET"};
    private static final String URL_GET_OPUS_DETAIL_PAGE_WIFI[] = {URL_HEAD_PAST + "article/detailPage", "GET"};
    private static final String URL_DELETE_OPUS_WIFI[] = {URL_HEAD_PAST + "article/destroy", "GET"};
    private static final String URL_DELETE_COMMENT_WIFI[] = {URL_HEAD_PAST + "articleCmt/destroy", "GET"};
    private static final String URL_ADD_IMAGE_WIFI[] = {URL_HEAD_PAST + "UserDefaultAlbum/AddImg", "POST"};
    private static final String URL_DELETE_IMAGE_WIFI[] = {URL_HEAD_PAST + "UserDefaultAlbum/DelImg", "GET"};
    private static final String URL_USER_IMAGE_LIST_WIFI[] = {URL_HEAD_PAST + "UserDefaultAlbum/Imgs", "GET"};

    private static final String URL_GET_FOLLOW_STATE_WIFI[] = {URL_HEAD_PAST + "Friend/FollowStateUI", "GET"};
    private static final String URL_USER_BY_TAG_WIFI[] = {URL_HEAD_PAST + "UserTags/GetUsersByTag", "GET"};

    private static final String URL_ADD_TAGS_WIFI[] = {URL_HEAD_PAST + "User/BulkAddUserTag", "GET"};
    private static final String URL_ADD_TAGS_NEW_WIFI[] = {URL_HEAD_PAST + "User/AddUserTagWithBoth", "GET"};

    private static final String URL_GET_HOME_TAGS_WIFI[] = {URL_HEAD_PAST + "UserTags/GetTagsOnHome", "GET"};
    private static final String URL_GET_REGISTER_TAG_LIST_WIFI[] = {URL_HEAD_PAST + "UserTags/GetTagsOnReg", "GET"};
    private static final String URL_GET_REGISTER_TAG_LIST_NEW_WIFI[] = {URL_HEAD_PAST + "UserTags/GetTagsOnRegWithBoth", "GET"};
    private static final String URL_REQ_CHANGE_PWD_WIFI[] = {URL_HEAD_PAST + "OAuth/ChangePasswd", "GET"};

    private static final String URL_GET_FANS_COUNT_WIFI[] = {URL_HEAD_PAST + "Friend/GetFansNum", "GET"};
    private static final String URL_GET_OPUS_CMT_COUNT_WIFI[] = {URL_HEAD_PAST + "articleCmt/stat", "GET"};

    private static final String URL_CREATE_POST_WIFI[] = {URL_HEAD_PAST + "quanThread/create", "POST"};
    private static final String URL_DELETE_POST_WIFI[] = {URL_HEAD_PAST + "quanThread/destroy", "POST"};
    private static final String URL_CREATE_REPLY_POST_WIFI[] = {URL_HEAD_PAST + "quanThread/createPost", "POST"};

    private static final String URL_TO_VISIT_USER_WIFI[] = {URL_HEAD_PAST + "UserVisitor/VisitorAct", "GET"};

    private static final String URL_GET_VISIT_SUM_WIFI[] = {URL_HEAD_PAST + "UserVisitor/VisitStat", "GET"};

    private static final String URL_GET_VISITOR_LIST_WIFI[] = {URL_HEAD_PAST + "UserVisitor/VisitsDetail", "GET"};

    private static final String URL_GET_USER_TAG_LIST_WIFI[] = {URL_HEAD_PAST + "User/GetUserTags", "GET"};
    private static final String URL_GET_ALL_SIGNAL_TAG_LIST_WIFI[] = {URL_HEAD_PAST + "UserTags/TagsConfigListWithUser", "GET"};

    private static final String URL_GET_HOMEPAGE_BANNER_WIFI[] = {URL_HEAD_PAST + "homePage/getBanner", "GET"};

    private static final String URL_CREATE_CIRCLE_REPLY_WIFI[] = {URL_HEAD_PAST + "quanThread/createReply", "POST"};
    private static final String URL_DELETE_CIRCLE_REPLY_WIFI[] = {URL_HEAD_PAST + "quanThread/stopPost", "GET"};
    private static final String URL_LIKE_CIRCLE_REPLY_WIFI[] = {URL_HEAD_PAST + "quanThread/incrPostLike", "POST"};
    private static final String URL_DISLIKE_CIRCLE_REPLY_WIFI[] = {URL_HEAD_PAST + "quanThread/decrPostLike", "POST"};

    private static final String URL_POST_LOCATION_WIFI[] = {URL_HEAD_PAST + "Lbs/SubmitUserLocation", "POST"};
    private static final String URL_GET_TAG_INFO_LIST_WIFI[] = {URL_HEAD_PAST + "UserTags/GetTagInfo", "GET"};
    private static final String URL_GET_USER_LOCATION_LIST_WIFI[] = {URL_HEAD_PAST + "Lbs/NearUser", "GET"};

    private static final String URL_GET_LIKE_WIFI[] = {URL_HEAD_PAST + "Notice/getAllLikeList", "GET"};
    private static final String URL_GET_CIRCLE_NOTICE_WIFI[] = {URL_HEAD_PAST + "notice/aboutQuanList", "GET"};
    private static final String URL_GET_SYSTEM_MSG_WIFI[] = {URL_HEAD_PAST + "Notice/systemSmsList", "GET"};
    private static final String URL_GET_REPLAY_MSG_WIFI[] = {URL_HEAD_PAST + "Notice/getAllPostList", "GET"};
    private static final String URL_GET_SHOW_NOTICE_MSG_WIFI[] = {URL_HEAD_PAST + "notice/aboutArtList", "GET"};

    private static final String URL_POST_SET_READ_WIFI[] = {URL_HEAD_PAST + "Notice/setRead", "POST"};
    private static final String URL_POST_SET_READ_BY_TYPE_WIFI[] = {URL_HEAD_PAST + "notice/setReadByType", "POST"};
    private static final String URL_GET_NOTIC_COUNT_WIFI[] = {URL_HEAD_PAST + "notice/unreadCount", "GET"};

    private static final String URL_GET_CUPID_COUNT_WIFI[] = {URL_HEAD_PAST + "cupid/getUser", "GET"};
    private static final String URL_GET_DISLIKE_COUNT_WIFI[] = {URL_HEAD_PAST + "cupid/dislike", "POST"};
    private static final String URL_DELETTE_CIRCLE_MEMBER_WIFI[] = {URL_HEAD_PAST + "quan/getOut", "POST"};

    private static final String URL_GET_FOLLOW_COUNT_WIFI[] = {URL_HEAD_PAST + "Friend/GetFriendsNum", "GET"};
    private static final String URL_GET_SEARCH_DATA_COUNT_WIFI[] = {URL_HEAD_PAST + "search/all", "POST"};

    private static final String URL_GET_SEARCH_TAG_COUNT_WIFI[] = {URL_HEAD_PAST + "search/tag", "POST"};
    private static final String URL_GET_SEARCH_TOPIC_COUNT_WIFI[] = {URL_HEAD_PAST + "search/topic", "POST"};

    private static final String URL_CREATE_PRIVATE_TAG_WIFI[] = {URL_HEAD_PAST + "User/CreatePrivateUserTag", "POST"};
    private static final String URL_OPEN_PRIVATE_TAG_WIFI[] = {URL_HEAD_PAST + "User/OpenUserPrivateTag", "POST"};
    private static final String URL_CLOSE_PRIVATE_TAG_WIFI[] = {URL_HEAD_PAST + "User/CloseUserPrivateTag", "POST"};

    private static final String URL_GET_SEARCH_USER_COUNT_WIFI[] = {URL_HEAD_PAST + "search/user", "POST"};
    private static final String URL_GET_SEARCH_QUAN_COUNT_WIFI[] = {URL_HEAD_PAST + "search/quan", "POST"};
    //聊天室部分
    private static final String URL_GET_AUDIOCHAT_LOGIN[] = {URL_HEAD_PAST + "groupchat/join", "GET"};
    private static final String URL_GET_AUDIOCHAT_CHANGETOPIC[] = {URL_HEAD_PAST + "groupchat/changeTheme", "GET"};
    private static final String URL_GET_AUDIOCHAT_EXIT[] = {URL_HEAD_PAST + "groupchat/logout", "GET"};

    private static final String URL_CLEAR_USER_LOCATION_COUNT_WIFI[] = {URL_HEAD_PAST + "Lbs/CleanUserLocation", "POST"};
    private static final String URL_GET_LIKE_COUNT_WIFI[] = {URL_HEAD_PAST + "cupid/like", "POST"};
    private static final String URL_GET_CITY_LIST_WIFI[] = {URL_HEAD_PAST + "common/getCityList", "GET"};
    private static final String URL_GET_CREDIT_LIST_WIFI[] = {URL_HEAD_PAST + "Credit/CreditList", "GET"};
    private static final String URL_GET_RECEIVE_CREDIT_WIFI[] = {URL_HEAD_PAST + "Credit/GetCredit", "GET"};
    private static final String URL_GET_USEABLE_CREDIT_WIFI[] = {URL_HEAD_PAST + "Credit/QueryCredit", "GET"};

    private static final String URL_WX_LOGIN_WIFI[] = {URL_HEAD_PAST + "TPOAuth/WeiXinLogin", "POST"};
    private static final String URL_GET_IM_TOKEN_WIFI[] = {URL_HEAD_PAST + "common/getImToken", "GET"};

    private static final String URL_QQ_LOGIN_WIFI[] = {URL_HEAD_PAST + "TPOAuth/QQLogin", "POST"};
    private static final String URL_SINA_LOGIN_WIFI[] = {URL_HEAD_PAST + "TPOAuth/SinaLogin", "POST"};
    private static final String URL_GET_SEARCH_THREAD_COUNT_WIFI[] = {URL_HEAD_PAST + "search/thread", "POST"};

    private static final String URL_GET_HOT_OPUS_TOPIC_WIFI[] = {URL_HEAD_PAST + "article/HotTags", "POST"};
    private static final String URL_GET_OPUS_BY_TOPIC_WIFI[] = {URL_HEAD_PAST + "article/getListByTopic", "POST"};

    private static final String URL_DELETE_FANS_WIFI[] = {URL_HEAD_PAST + "Friend/RmFan", "POST"};
    //配图缓存文件名
    private static String mPaiIndexPageCacheName = "paiindex.json";
    private static String mPaiBannerCacheName = "paibanner.json";
    //找图页缓存文件名
    private static String mFindPageCacheName = "findPage.json";

    private static String mHotpageCacheName = "hotpage.json";

    private static String mSlidePageOpusCacheName = "slidepage.json";

    private static String mFriendOpusCacheName = "friendpage.json";

    private static String mIndexPageCacheName = "indexpage.json";

    private static String mIndexpageInfo311 = "indexPage310.json";

    private static String mMyPageUserInfoCacheName = "myuserinfo.json";

    private static String mMyPageOpusListCacheName = "myopuslist.json";

    private static String mLoginUserInfoCacheName = "mypage.json";

    private static String mHotBannerCacheName = "banner.json";

    private static String mEditPageCacheName = "edituser.json";

    private static String mHomePageHotOpusCacheName = "hotOpus.json";

    private static String mHomePageHotPostCacheName = "hotPost.json";

    private static String mHomePageMeetMoreCacheName = "meetmore.json";

    private static String mHomePageBannerCacheName = "Banner.json";

    private static String mAllCirclepageCache = "allCirclepage.json";

    private static String mMyCirclepageCache = "myCirclepage.json";

    private static boolean refreshingToken = false;

    private static String mLocationCacheName = "location.json";

    private static String mSearchClassify = "searchcalssify.json";

    private static String mMergeUserInfoCache = "mMergeUserInfo.json";

    private static final String[] URL_POST_CLEAN_SUMMARY_CAUTION = { "/public/index.php?r=quan/cleanSummaryCaution",
	    "POST" };
    private static final String[] URL_POST_INVITE_CHAT_MEMBER = { "/public/index.php?r=quanChat/inviteChatMember",
	    "POST" };
    private static final String[] URL_GET_ALL_CIRCLE_LIST_WITH_TAG_WIFI = { "/public/index.php?r=quan/getAllListWithTag", 
	    "GET" };
    private static final String[] URL_GET_MEET_RECFLOW_INFO = { "/public/index.php?r=recflow/recflow/list", "POST" };

    public static PageDataInfo.ResultMessage decodeResultMessage(String content) {
	PageDataInfo.ResultMessage resultMessage = null;
	if (!TextUtils.isEmpty(content)) {
	    resultMessage = new PageDataInfo.ResultMessage();
	    try {
		JSONObject jObject = new JSONObject(content);
		if (jObject.has("code") && jObject.getInt("code") == 200) {
		    if (!jObject.has("data")) {
			return null;
		    }
		    content = jObject.getString("data");
		    if (!TextUtils.isEmpty(content)) {
			JSONObject json = new JSONObject(content);
			if (json.has("status")) {
			    JSONObject status = json.getJSONObject("status");
			    if (status.has("msg")) {
				resultMessage.msg = status.getString("msg");
			    }
			    if (status.has("code")) {
				resultMessage.code = status.getInt("code");
			    }
			}
			if (json.has("result")) {
			    resultMessage.result = json.getInt("result");
			}
		    }
		}
	    } catch (Exception e) {
		e.printStackTrace();
	    }
	}
	return resultMessage;
    }

    public static PageDataInfo.LoginInfo decodeLoginResult(String jsonString) {
	PageDataInfo.LoginInfo retInfo = null;
	if (!TextUtils.isEmpty(jsonString)) {
	    retInfo = new PageDataInfo.LoginInfo();
	    try {
		JSONObject jObject = new JSONObject(jsonString);
		if (jObject.has("code") && jObject.getInt("code") == 200) {
		    if (!jObject.has("data")) {
			System.out.println("11111112");
			return null;
		    }
		    JSONQuery ajson = new JSONQuery(jObject);
		    jsonString = jObject.getString("data");
		    if (!TextUtils.isEmpty(jsonString)) {
			JSONObject json = new JSONObject(jsonString);
			if (json.has("status")) {
			    JSONObject status = json.getJSONObject("status");
			    if (status.has("msg")) {
				retInfo.msg = status.getString("msg");
			    }
			    if (status.has("code")) {
				retInfo.code = status.getInt("code");
				if (retInfo.code != 0)
				    return retInfo;
			    }
			    // 获取动态返回的消息
			    retInfo.attach = ajson.getString("data.status.dynamic.attach.uri_of_auth_deny");
			}
			if (retInfo.code == 0 && json.has("result")) {
			    json = json.getJSONObject("result");
			    if (json.has("access_token")) {
				retInfo.token = json.getString("access_token");
			    }
			    if (json.has("expire_time")) {
				retInfo.tokenExp = json.getString("expire_time");
			    }
			    if (json.has("refresh_token")) {
				retInfo.refreshToken = json.getString("refresh_token");
			    }
			    if (json.has("user_id")) {
				retInfo.userId = json.getString("user_id");
			    }

			    if (json.has("sub")) {
				ajson = new JSONQuery(json.getJSONObject("sub"));
				retInfo.sig = ajson.getString("tencent_token.sig");
				retInfo.appid = ajson.getString("tencent_token.appid");
				retInfo.acctype = ajson.getString("tencent_token.acctype");
				retInfo.appid3rd = ajson.getString("tencent_token.appid3rd");
				retInfo.icon = ajson.getString("tencent_token.user_info.avatar");
				retInfo.sex = ajson.getString("tencent_token.user_info.sex");
				retInfo.birthday_year = ajson.getString("tencent_token.user_info.birthday_year");
				retInfo.birthday_month = ajson.getString("tencent_token.user_info.birthday_month");
				retInfo.birthday_day = ajson.getString("tencent_token.user_info.birthday_day");
				retInfo.nickname = ajson.getString("tencent_token.user_info.nickname");
				retInfo.is_bind_qq = ajson.getString("tencent_token.bind_state.tp.is_bind_qq");
				retInfo.is_bind_weixin_open = ajson
					.getString("tencent_token.bind_state.tp.is_bind_weixin_open");
				retInfo.is_bind_sina = ajson.getString("tencent_token.bind_state.tp.is_bind_sina");
				retInfo.mobile = ajson.getString("tencent_token.bind_state.mobile.login_mobile");
				retInfo.zone_num = ajson.getString("tencent_token.bind_state.mobile.zone_num");
				retInfo.defhome = ajson.getString("options.defhome");
				JSONObject user_info = (JSONObject) ajson.get("user_info");
				if (user_info.has("user_idents")) {
				    JSONObject user_idents = user_info.getJSONObject("user_idents");
				    if (user_idents.has("kol")) {
					retInfo.kol = String.valueOf(user_idents.getInt("kol"));
				    }
				}
				JSONObject user_flags = (JSONObject) ajson.get("user_flags");
				if (user_flags.has("p_flag")) {
				    retInfo.p_flag = user_flags.getString("p_flag");
				}
				if (user_flags.has("t_flag")) {
				    retInfo.t_flag = user_flags.getString("t_flag");
				}
				if (user_flags.has("m_flag")) {
				    retInfo.m_flag = user_flags.getString("m_flag");
				}
				if (user_flags.has("add_tag_popup_flag")) {
				    retInfo.add_tag_popup_flag = user_flags.getString("add_tag_popup_flag");
				}
				// 获取权限规则类型
				retInfo.rule = ajson.getString("resource_auth.rule");
				JSONQuery[] mJsonObjects = ajson.getJSONQueryArray("resource_auth.resource_auth_list");
				if (mJsonObjects != null) {
				    int len = mJsonObjects.length;
				    int i;
				    for (i = 0; i < len; i++) {
					PageDataInfo.UserPermissionInfo power = new PageDataInfo.UserPermissionInfo(
						mJsonObjects[i].getString("resource_id"), mJsonObjects[i]
							.getInt("allow"), mJsonObjects[i].getString("deauth_text"));
					retInfo.mPermissionList.add(power);
				    }
				}
				String mUserInfoDiff = ajson.getString("user_info_diff");
				if (!TextUtils.isEmpty(mUserInfoDiff)) {
				    retInfo.diffUserInfo = new PageDataInfo.DiffUserInfo();
				    retInfo.diffUserInfo.state = ajson.getInt("user_info_diff.state");
				    JSONArray array = new JSONArray(ajson.getString("user_info_diff.list"));
				    retInfo.diffUserInfo.userInfos = new ArrayList<PageDataInfo.UserInfo>();
				    JSONQuery ajquery = null;
				    PageDataInfo.UserInfo userinfo = null;
				    for (int i = 0; i < array.length(); i++) {
					userinfo = new PageDataInfo.UserInfo();
					String str = array.opt(i).toString();
					ajquery = new JSONQuery(str);
					userinfo.nickName = ajquery.getString("nickname");
					userinfo.avatar = ajquery.getString("user_icon");
					userinfo.sex = ajquery.getString("sex");
					userinfo.year = ajquery.getString("birthday_year");
					userinfo.mouth = ajquery.getString("birthday_month");
					userinfo.day = ajquery.getString("birthday_day");
					userinfo.birthday = userinfo.year + "-" + userinfo.mouth + "-" + userinfo.day;
					userinfo.locationId = ajquery.getString("location_id");
					userinfo.locationName = ajquery.getString("location_name");
					retInfo.diffUserInfo.userInfos.add(userinfo);
				    }
				}

			    }
			}
		    }
		}
	    } catch (Exception eP) {
		eP.printStackTrace();
	    }
	}
	return retInfo;
    }

    /**
     * 存储json数据到sdcard
     * 
     * @param content
     *            : json数据
     * @param fileName
     *            : 文件名
     */
    public static void saveJsonToFile(String content, String fileName) {
	String path = Utils.getSdcardPath() + Constant.PATH_PAGEDATACACHE + File.separator
		+ ProtocolParams.sEnvironment + File.separator + Configure.getLoginUid();
	File file = new File(path);
	if (!file.exists()) {
	    file.mkdirs();
	}
	String finalPath = path + "/" + fileName;
	FileOutputStream outStream = null;
	try {
	    outStream = new FileOutputStream(finalPath);
	    outStream.write(content.getBytes());
	    outStream.close();

	} catch (Exception e) {
	}
    }

    /**
     * 从sdcard读取json数据
     * 
     * @param fileName
     *            : 文件名
     */
    public static String getFileJson(String fileName) {
	String content = null;
	String path = Utils.getSdcardPath() + Constant.PATH_PAGEDATACACHE + File.separator
		+ ProtocolParams.sEnvironment + File.separator + Configure.getLoginUid();
	File file = new File(path);
	if (!file.exists()) {
	    file.mkdirs();
	}
	String finalPath = path + "/" + fileName;
	try {
	    byte[] buffer = new byte[10240];
	    FileInputStream inputStream = new FileInputStream(finalPath);
	    ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
	    int sum = -1;
	    while ((sum = inputStream.read(buffer)) != -1) {
		outputStream.write(buffer, 0, sum);
	    }
	    content = new String(outputStream.toByteArray());
	    outputStream.close();
	    inputStream.close();
	} catch (Exception e) {
	}
	return content;
    }

    /**
     * 根据当前环境，获取url全路径
     */
    public static String getUrlByEnvironment(String url) {
	String ret = "http://api.service.example/circle/api/prod" + url;
	String mEv = ProtocolParams.sEnvironment;
	if (mEv.equals("beta")) {
	    ret = "http://tw.service.example/app/circle/api/beta" + url;
	} else if (mEv.equals("devl")) {
	    ret = "http://tw.service.example/app/circle/api/devl" + url;
	} else if (mEv.equals("local")) {
	    // a run on this machine: the community server's stand-in, where RequestBuilder.baseUrl points
	    ret = RequestBuilder.baseUrl + "local" + url;
	}
	return ret;
    }

    /**
     * 根据当前环境，替换url中的环境名
     */
    @Deprecated
    public static String getUrlByEnvironmentV120(String url) {
	String ev = Configure.getConfigInfo().apiEnvironment;
	if (ev.equals("beta")) {
	    url = url.replace("prod", "beta");
	} else if (ev.equals("devl")) {
	    url = url.replace("prod", "devl");
	}
	return url;
    }
    
    public static synchronized String refreshTokenAndRetry(String api,String url,JSONObject params){
	PageDataInfo.TokenInfo info = null;
	ConfigInfo cfgInfo = Configure.getConfigInfo(false);
	if (cfgInfo != null) {
	    String mToken = cfgInfo.strToken;
	    String mRefreshToken = cfgInfo.strRefreshToken;
	    String mTokenExpirein = cfgInfo.strTokenExpireIn;
	    Long curTime = System.currentTimeMillis()/1000;
	    PLog.out("anson", "更新mTokenExpirein:"+mTokenExpirein+"--"+"curTime:"+curTime);
	    boolean bTokenExp;
	    bTokenExp = true;
	    if (mTokenExpirein != null && mTokenExpirein.length() > 0) {
		Long expirein = 0L;
		try {
		    expirein = Long.valueOf(mTokenExpirein);
		} catch (NumberFormatException e) {
		    e.printStackTrace();
		    return null;
		}
		if (expirein >= curTime) {// token 未过期
		    bTokenExp = false;
		}
	    }
	    if (!bTokenExp&&refreshingToken) {
		if (params != null) {
		    try {
			params.put("access_token", Configure.getConfigInfo(false).strToken);
		    } catch (Exception eP) {
			eP.printStackTrace();
		    }
		}
		return getServiceJSON(api, params, url);
	    }
	    if (mToken != null && mToken.length() > 0 && Configure.getLoginUid() != null && Configure.getLoginUid().length() > 0) {
		PLog.out("anson", "更新Token");
		JSONObject refreshTokenParam = new JSONObject();
		try {
		    refreshTokenParam.put("refresh_token", mRefreshToken);
		    refreshTokenParam.put("user_id", Configure.getLoginUid());
		} catch (Exception eP) {
		    eP.printStackTrace();
		}
		info = refreshToken(refreshTokenParam);
		if (info != null && info.code == 200) {
		    ConfigInfo config = Configure.getConfigInfo(false);
		    config.strToken = info.token;
		    config.strTokenExpireIn = info.tokenExpireIn;
		    config.strRefreshToken = info.refreshToken;
		    Configure.saveConfig(CommunityLayout.sContext);
		    if (params != null) {
			try {
			    params.put("access_token", info.token);
			} catch (Exception eP) {
			    eP.printStackTrace();
			}
		    }
		    return getServiceJSON(api, params, url);
		}
	    }
	}
	return null;
    }
    
    private static String checkResult(String content,String api,String url, JSONObject params){
	int code = -1;
	if(TextUtils.isEmpty(content)){
	    return null;
	}
	try {
	    JSONObject jsonObject = new JSONObject(content);
	    if(jsonObject.has("code")){
		code = jsonObject.getInt("code");
	    }else{
		return null;
	    }
	    switch (code) {
	    case 216: //未登陆
		if(Configure.isLogin()){
		    Event.sendEvent(EventId.LOGOUT, 2);
		}
		// 继续执行 217 的处理
	    case 217: //未登陆
		if(Configure.isLogin()){
		    Event.sendEvent(EventId.LOGOUT, 2);
		}
		return null;
	    case 205:
		PLog.out("anson", "token 过期");
		if(!refreshingToken){
		    PLog.out("anson", "更新token");
		    if(Community.APP_CODE != 1){
			if(Configure.isLogin()){
			    Event.sendEvent(EventId.LOGOUT, 2);
			}
			return null;
		    }
		    content = refreshTokenAndRetry(api, url, params);
		}
		break;
	    case 200:
		JSONQuery jsonQuery = new JSONQuery(content);
		int retCode = jsonQuery.getInt("data.status.code");
		final String msg = jsonQuery.getString("data.status.msg");
		if(retCode == 700 && Community.APP_CODE == 1){
		    ((Activity) CommunityLayout.sContext).runOnUiThread(new Runnable() {
			@Override
			public void run() {
			    CommunityLayout.main.serverShutdown(msg);
			}
		    });
		    return null;
		}
		break;
	    default:
		break;
	    }
	} catch (Exception e) {
	    e.printStackTrace();
	    return null;
	}
	return content;
    }

    public static String getServiceJSON(String api, JSONObject params, String url) {
	return getServiceJSON(api, params, url, true);
    }

    private static final String[] URL_BIND_PHONE_WIFI = { "/public/index.php?r=User/BindMobile", "POST" };
    private static final String[] URL_GET_BIND_PHONE_CODE_WIFI = {
	    "/public/index.php?r=MessageVerify/SendBindMobileVerifyCode", "POST" };

    // 獲取我的匹配
    private static final String[] URL_MATCH_LIST_DATA_WIFI = { "/public/index.php?r=cupid/getEachLiker", "GET" };
    // 获取喜欢我的
    private static final String[] URL_LIKE_LIST_DATA_WIFI = { "/public/index.php?r=cupid/getMyLiker", "GET" };
    private static final String[] URL_IS_SHOW_DATA_WIFI = { "/public/index.php?r=TPOAuth/IsShow", "GET" };
    private static final String[] URL_IS_SHOW_SOME_DATA_WIFI = { "/public/index.php?r=AppUiConfig/Params", "GET" };
    private static final String[] URL_GET_PAGE_STEP = { "/public/index.php?r=TPOAuth/FillInPageStep", "GET" };

    private static final String[] URL_GET_BLACKLIST_WIFI = { "/public/index.php?r=User/BlockList", "POST" };
    private static final String[] URL_GET_USER_INFO_TONGJI = { "/public/index.php?r=User/TongJiInfo", "POST" };
    // 通知服务器拉黑
    private static final String[] URL_PULL_TO_BLACK_WIFI = { "/public/index.php?r=User/AtBlock", "POST" };
    // 通知服务器删除黑名单
    private static final String[] URL_REMOVE_BLACKLIST_WIFI = { "/public/index.php?r=User/UnBlock", "POST" };

    // 意见反馈
    private static final String[] URL_REQ_SUGGEST_WIFI = { "/public/index.php?r=complain/suggest", "POST" };
    private static final String[] URL_GET_UIMINE_WIFI = { "/public/index.php?r=UiMine/Index", "GET" };
    // 获取设置页面url
    private static final String[] URL_GET_SETTING_PAGE_WIFI = { "/public/index.php?r=WebView/UserSettingPage", "GET" };
    // 获取语音聊群url
    private static final String[] URL_GET_AUDIO_CHAT_WEB_PAGE_WIFI = { "/public/index.php?r=WebView/GroupChat", "GET" };
    // 获取角色渲染所需数据
    private static final String[] URL_GET_PERMISSION_LIST_WIFI = { "/public/index.php?r=User/RoleResource", "POST" };
    // 获取im屏蔽人员
    private static final String[] URL_GET_IM_SHIELD_ID_WIFI = { "/public/index.php?r=lts/Query/QueryAppShieldIM", "POST" };

    private static final String[] URL_POST_JION_CHECK_CHAT_WIFI = { "/public/index.php?r=quanChat/setChatCheck", "POST" };

    // 获取组聊用户的uin
    private static final String[] URL_GET_GROUPCHAT_LIST_WIFI = { "/public/index.php?r=quanChat/getQuanChatIDByUser",
	    "GET" };
    // 获取组聊群uin
    private static final String[] URL_GET_GROUPCHAT_INFO_WIFI = { "/public/index.php?r=quanChat/getQuanChatInfo",
	    "GET" };

    // 根据标签获取圈子列表
    private static final String[] URL_GET_ALL_CIRCLE_LIST_BY_TAG_WIFI = { "/public/index.php?r=quan/getListByTag",
	    "GET" };
    // 检测是否有重复名称
    private static final String[] URL_EXIT_QUAN_NAME_WIFI = { "/public/index.php?r=quan/existQuanName", "POST" };
    // Cupid动态匹配清楚通知红点
    private static final String[] URL_CUPID_CLEAN_LIST_COUNT_WIFI = { "/public/index.php?r=cupid/cleanList", "POST" };
    private static final String[] URL_GET_MY_CIRCLE_WIFI = { "/public/index.php?r=quan/getMyListOrderByType", "GET" };

    private static final String[] URL_GET_INVITE_MEMBER_WIFI = { "/public/index.php?r=quanChat/getInviteMemberList",
	    "GET" };
    private static final String[] URL_POST_CREATE_CIRCLE_CHAT_WIFI = { "/public/index.php?r=quanChat/createQuanChat",
	    "POST" };
    // 获取圈子消息列表
    private static final String[] URL_GET_QUAN_SNS_LIST_WIFI = { "/public/index.php?r=notice/quanSmsList", "GET" };
    private static final String[] URL_POST_REMOVE_QUAN_CHAT_WIFI = { "/public/index.php?r=quanChat/removeQuanChat",
	    "POST" };
    // 获取已经发送邀请的用户列表
    private static final String[] URL_GET_INVITED_MEMBER_LIST_WIFI = {
	    "/public/index.php?r=quanChat/getInvitedMemberList", "GET" };
    private static final String[] URL_POST_REMOVE_QUAN_CHAT_MEMBER_WIFI = {
	    "/public/index.php?r=quanChat/tickQuanChatMember", "POST" };

    // 请求加入圈子聊天群
    private static final String[] URL_POST_REQ_JION_CIRCLE_CHAT_WIFI = {
	    "/public/index.php?r=quanChat/applyJoinQuanChat", "POST" };

    // 开启或者关闭群退出
    private static final String[] URL_POST_QUIT_CIRCLE_CHAT_WIFI = {
	    "/public/index.php?r=quanChat/setJoinQuanChatStatus", "POST" };
    // 成员退出
    private static final String[] URL_POST_MEMBER_QUIT_CIRCLE_CHAT_WIFI = {
	    "/public/index.php?r=quanChat/memberQuitQuanChat", "POST" };
    // 设置qa默认首页
    private static final String[] URL_POST_SET_INDEXT = { "/public/index.php?r=UserOption/SetDefHome", "POST" };
    // 获取圈子QA信息
    private static final String[] URL_GET_CIRCLE_QA = { "/public/index.php?r=lts/web/Feedback/Index", "GET" };

    private static final String[] URL_POST_DEL_NOTICE = { "/public/index.php?r=notice/delNotice", "POST" };

    // 设置是否允许直接进群
    private static final String[] URL_POST_APPLY_CIRCLE_CHAT_STATE_WIFI = {
	    "/public/index.php?r=quanChat/setApplyQuanChatStatus", "POST" };

    private static final String[] URL_GET_SEARCH_INVITE_MEMBER_WIFI = {
	    "/public/index.php?r=quanChat/searchInviteMemberList", "GET" };
    private static final String[] URL_GET_ADDTOPIC_RECOMMEND_INFO = {"/public/index.php?r=Topic/GetTitleList", "POST"};
    private static final String[] URL_GET_LOGIN_DIFF_INFO = { "/public/index.php?r=OAuth/ReLoginWithDiff", "POST" };
    private static final String[] URL_GET_LISTBYTOPIC_INFO = {"/public/index.php?r=Topic/GetListByTopic", "GET"};
    // 详情页
    private static final String[] URL_GET_OPUS_TOPICDETAIL_INFO = { "/public/index.php?r=Topic/Detail", "GET" };
    //广场
    private static final String[] URL_GET_MAKESHOW_INFO = { "/public/index.php?r=Article/MakeShow", "POST" };

    private static final String[] URL_GET_RECOMMEND_ARTICLE_INFO = { "/public/index.php?r=Article/RecommendArticle", "POST" };
    
    private static final String[] URL_GET_ARTICLE_COMMENT_LIST_INFO = {"/public/index.php?r=Article/CommentList", "POST"};
    
    private static final String[] URL_REQ_ARTICLE_VISIT_INFO = { "/public/index.php?r=Article/Visit", "GET" };


	/**
	 *  获取服务器返回的数据
	 * @param url
	 * @param params
	 */
	public static String getServiceJSON(String url, JSONObject params, String method, boolean isUseLoginInfo) {

		JSONObject jparams = new JSONObject();
		String ret;

		// 设置签名码
		try {

			// A missing user_id or access_token is written into the caller's own params object, so
			// the caller sees these fields after the call. Values already present are kept.
			if(isUseLoginInfo){
				//当需要登录信息，如果params中没有user_id 和token
				if(!params.has("user_id")){
					params.put("user_id", Configure.getLoginUid());
				}
				if(!params.has("access_token")){
					params.put("access_token", Configure.getLoginToken());
				}
			}
			// The signature covers params as serialized here. So user_id and access_token must be
			// added before this line, and params must not change afterwards, because the same
			// object is sent as "param".
			String encodedString = "poco_" + params.toString() + "_app";
			String md5Str = Utils.md5sum(encodedString);
			// The signature is the MD5 hex digest with its first 5 and last 8 characters dropped.
			// For a 32-character digest this keeps characters 5 to 23, which is 19 characters in
			// all.
			String signCode = md5Str.substring(5, md5Str.length() - 8);

			jparams.put("version", ProtocolParams.sVersion);
			jparams.put("os_type", "android");
			jparams.put("device", ProtocolParams.sDevice);
			jparams.put("ctime", System.currentTimeMillis());
			jparams.put("app_name", ProtocolParams.sApp_name);
			jparams.put("is_enc", 0);
			jparams.put("sign_code", signCode);
			jparams.put("imei", ProtocolParams.sIMei);
			jparams.put("come_from", ProtocolParams.sComeFrom);
			jparams.put("param", params);
		} catch (Exception e) {
			e.printStackTrace();
		}

		String req = jparams.toString();

		ArrayList<Pair<String,String>> lstParam = new ArrayList<Pair<String,String>>();
		lstParam.add(new Pair<String,String>("req",req));

		OKHttpManager httpMgr = OKHttpManager.getInstance();
		
		String fullUrl = getUrlByEnvironment(url);
		
		Log.d("接口","getServiceJSON: "+fullUrl);
		ret = httpMgr.openUrl(fullUrl, method, lstParam);

		// A null result from openUrl is returned as null without going through checkResult.
		if (ret != null){
			ret = checkResult(ret, url, method, params);
		}

		return ret;
	}
	/**
	 * Builds a signed GET link without sending it. The login fields are always added here, and
	 * device and come_from are not included.
	 */
	public static String getLink(String url, JSONObject params, String method) {

		JSONObject jparams = new JSONObject();

		// 设置签名码
		try {
			if(!params.has("user_id")){
				params.put("user_id", Configure.getLoginUid());
			}
			if(!params.has("access_token")){
				params.put("access_token", Configure.getLoginToken());
			}
			String encodedString = "poco_" + params.toString() + "_app";
			String md5Str = Utils.md5sum(encodedString);
			String signCode = md5Str.substring(5, md5Str.length() - 8);

			jparams.put("version", ProtocolParams.sVersion);
			jparams.put("os_type", "android");
			jparams.put("ctime", System.currentTimeMillis());
			jparams.put("app_name", ProtocolParams.sApp_name);
			jparams.put("is_enc", 0);
			jparams.put("imei", ProtocolParams.sIMei);
			jparams.put("sign_code", signCode);
			jparams.put("param", params);
		} catch (Exception e) {
			e.printStackTrace();
		}

		String req = jparams.toString();

		ArrayList<Pair<String,String>> lstParam = new ArrayList<Pair<String,String>>();
		lstParam.add(new Pair<String,String>("req",req));
		
		url = getUrlByEnvironment(url);
		PLog.out("request", "发送参数    url--" + url + ":" + req);
		String link = url;
		if(lstParam != null){
			if(!url.contains("?")){
				link += "?";
			}else{
				// Picks the separator for the query string. A URL without '?' gets '?', and one
				// that already has a query gets '&' unless it already ends with '&'. For example
				// "/public/index.php?r=x" becomes "/public/index.php?r=x&req=" followed by the
				// encoded request.
				if(!"&".equals(url.substring(url.length()-1))){
					link += "&";
				}
			}
			try{
				for(int i = 0; i < lstParam.size(); i++){
					Pair<String,String> p = lstParam.get(i);
					if(i != 0){
						link += "&";
					}
					// The JSON request is Base64-encoded from its default-charset bytes, then
					// URL-encoded so that its '+', '/' and '=' arrive as they are. If encoding
					// fails the exception is swallowed, and the link is returned ending with the
					// separator only.
					link += p.first + "=" + URLEncoder.encode(Base64Coder.encode(p.second.getBytes()), "UTF-8");
				}
			}catch(Exception e){
			}
		}
		return link;
	}
	/**
	 * 获取服务器返回的数据
	 * @param context
	 * @param url
	 * @param params
	 * @param method
	 * @return
	 */
	public static String getServiceJSON(Context context, String url,JSONObject params, String method) {

		JSONObject jparams = new JSONObject();
		String ret;

		// 设置签名码
		try {
			if(!params.has("user_id")){
				params.put("user_id", Configure.getLoginUid());
			}
			if(!params.has("access_token")){
				params.put("access_token", Configure.getLoginToken());
			}
			String encodedString = "poco_" + params.toString() + "_app";
			String md5Str = Utils.md5sum(encodedString);
			String signCode = md5Str.substring(5, md5Str.length() - 8);

			jparams.put("version", ProtocolParams.sVersion);
			jparams.put("os_type", "android");
			jparams.put("ctime", System.currentTimeMillis());
			jparams.put("app_name", ProtocolParams.sApp_name);
			jparams.put("is_enc", 0);
			jparams.put("sign_code", signCode);
			jparams.put("param", params);
		} catch (Exception e) {
			e.printStackTrace();
		}

		String req = jparams.toString();

		ArrayList<Pair<String,String>> lstParam = new ArrayList<Pair<String,String>>();
		lstParam.add(new Pair<String,String>("req",req));

		OKHttpManager httpMgr = OKHttpManager.getInstance();

		String fullUrl = getUrlByEnvironment(url);
		PLog.out("request", "发送参数    url--" + fullUrl + ":" + req);
		ret = httpMgr.openUrl(fullUrl, method, lstParam);
		PLog.out("anson", "返回--url " + url + ":" + ret);
		// Logs everything after the first 3409 characters as a second entry.
		if(ret != null && ret.length() > 3409){
			PLog.out("anson", ret.substring(3409));
		}
		if (ret != null){
			ret = checkResult(ret, url, method, params);
		}

		return ret;
	}

	/**
	 * 获取官方话题列表数据
	 * @param params
	 * @return
	 */
	public static ArrayList<PageDataInfo.OpusPostInfo> getOfficialPostList(JSONObject params){
		String ret = getServiceJSON(URL_GET_OFFICIAL_POST_LIST[0], params, URL_GET_OFFICIAL_POST_LIST[1]);
		JSONQuery jsonQuery = new JSONQuery(ret);
		JSONQuery[] jsonArray = jsonQuery.getJSONQueryArray("data.result");
		ArrayList<PageDataInfo.OpusPostInfo> infos = new ArrayList<>();
		// The returned list is never null; a response without a data.result array gives an empty
		// list.
		if(jsonArray != null){
			for(int i = 0; i < jsonArray.length; i++){
				PageDataInfo.OpusPostInfo postInfo = getOpusPostInfo(jsonArray[i]);
				infos.add(postInfo);
			}
		}
		return infos;
	}

	/**
	 * 获取用户作品列表数据，查看的是自己时写入缓存
	 * @param params
	 * @return
	 */
	public static PageDataInfo.FriendsOpusListInfoV2 getMyOpusListInfo(JSONObject params){

		String ret = getServiceJSON(URL_GET_MY_OPUS_WIFI[0], params, URL_GET_MY_OPUS_WIFI[1]);

		try {
			String artUserID = params.getString("art_user_id");

			// Only the logged-in user's own list is cached. If art_user_id is missing, the
			// JSONException skips caching, but the response is still decoded and returned.
			if(ret != null && ret.length() > 0 && artUserID.equals(Configure.getLoginUid())) {
				ServiceUtils.saveJsonToFile(ret, mMyPageOpusListCacheName);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return decodeFriendOpusList(ret);
	}
	public static PageDataInfo.FriendsOpusListInfoV2 getMineLikeList(JSONObject params){
		String ret = getServiceJSON(URL_GET_MINE_LIKE[0], params, URL_GET_MINE_LIKE[1]);

		return decodeMineLikeList(ret);
	}

	private static PageDataInfo.FriendsOpusListInfoV2 decodeMineLikeList(String ret) {

		PageDataInfo.FriendsOpusListInfoV2 info = new PageDataInfo.FriendsOpusListInfoV2(ret);
		JSONQuery jsonQuery = new JSONQuery(ret);
		// max_time, min_time and is_love are read from data.result, while the articles come from
		// data.result.list. The result object is always returned, but mArticleInfos is only
		// created when the list is present.
		info.max_time = jsonQuery.getString("data.result.max_time");
		info.min_time = jsonQuery.getString("data.result.min_time");
		info.is_love = jsonQuery.getBoolean("data.result.is_love");
		JSONQuery[] jsonArray = jsonQuery.getJSONQueryArray("data.result.list");
		if(jsonArray != null) {
			info.mArticleInfos = new ArrayList<>();
			for(int i = 0; i < jsonArray.length; i++){
				PageDataInfo.OpusArticleInfo articleInfo = getOpusArticleInfo(jsonArray[i]);
				info.mArticleInfos.add(articleInfo);
			}
		}

		return info;
	}

	public static MyInfo getUserInfoCache(String userid) {
		String ret = getFileJson(mMyPageUserInfoCacheName);

		// The cache file holds only the logged-in user's data, so it is returned only when userid
		// matches the current login uid. Otherwise, or when the file is empty, the result is null.
		if (ret  != null && ret.length() > 0 && !TextUtils.isEmpty(userid) && userid.equals(Configure.getLoginUid())) {
			return decodeUiMineRes(ret);
		}else {
			return null;
		}
	}

	public static PageDataInfo.FriendsOpusListInfoV2 getMyOpusListInfoCache(String userID) {

		String ret = getFileJson(mMyPageOpusListCacheName);

		// Same rule as the user info cache: null unless the file has content and userID is the
		// logged-in user.
		if(ret != null &&  ret.length() > 0 && !TextUtils.isEmpty(userID) && userID.equals(Configure.getLoginUid())) {
			return decodeFriendOpusList(ret);
		}else {
			return null;
		}
	}

	private static PageDataInfo.MyOpusListInfo docodeMyOpusListData(String ret) {
		
		PageDataInfo.MyOpusListInfo myOpusListInfo = null;
		// Empty input gives null.
		if(!TextUtils.isEmpty(ret)){
			myOpusListInfo = new PageDataInfo.MyOpusListInfo(ret);
			myOpusListInfo.mMyOpusList = new ArrayList<PageDataInfo.OpusInfo>();
			try{
				// Nested values are read with getString and then parsed again, so they may arrive
				// either as JSON objects or as JSON-encoded strings. A parse error or a non-object
				// array element stops decoding, but what was filled so far is still returned.
				JSONObject resObj = new JSONObject(ret);
				if(resObj.has("code")){
					int retcode = resObj.getInt("code");
					// Only a top-level code of 200 counts as success, and any other code gives
					// null. A response without "code" still yields an object with an empty list.
					if(retcode != 200)
						return null;
					
					if(resObj.has("data")){
						
						String dataObjStr = resObj.getString("data");
						JSONObject dataObj = new JSONObject(dataObjStr);
						if(dataObj.has("status")){
							String status = dataObj.getString("status");
							if(!TextUtils.isEmpty(status)){
								// status.code and status.msg are stored on the result separately
								// from the top-level code checked above.
								JSONObject statusObj = new JSONObject(dataObj.getString("status"));
								if(statusObj.has("code")){
									myOpusListInfo.code = statusObj.getInt("code");
								}
								
								if(statusObj.has("msg")){
									myOpusListInfo.msg = statusObj.getString("msg");
								}
							}
                        }  
                        
						if(dataObj.has("result")){
							
							String result = dataObj.getString("result");
							
							if(!TextUtils.isEmpty(result)){
								JSONArray resultArray = new JSONArray(result);

								for(int j = 0; j < resultArray.length(); j++){
									JSONObject resultJsonObj = (JSONObject) resultArray.opt(j);
									PageDataInfo.OpusInfo opusInfo = new PageDataInfo.OpusInfo();
									
									if(resultJsonObj.has("art_id"))
										opusInfo.artId = resultJsonObj.getString("art_id");
									
									if(resultJsonObj.has("user_id"))
										opusInfo.userId = resultJsonObj.getString("user_id");
									
									if(resultJsonObj.has("content")){
										opusInfo.linkMap = ReqData.getTopicListFromString(resultJsonObj.getString("content"));
										opusInfo.textContent = ReqData.getContentFromString(resultJsonObj.getString("content"));											
									}	
									
									if(resultJsonObj.has("cover_img_url"))
										opusInfo.cover_img_640 = resultJsonObj.getString("cover_img_url");

									if(resultJsonObj.has("source_img_url"))
										opusInfo.source_img_url = resultJsonObj.getString("source_img_url");
									
									if(resultJsonObj.has("cover_img_url_145"))
										opusInfo.cover_img_145 = resultJsonObj.getString("cover_img_url_145");
									
									if(resultJsonObj.has("add_time"))
										opusInfo.releaseTime = resultJsonObj.getString("add_time");
									
									if(resultJsonObj.has("tags")){
										String tags = resultJsonObj.getString("tags");		
										if(!TextUtils.isEmpty(tags)){
											opusInfo.opusTag = new ArrayList<PageDataInfo.InterestTagInfo>();
											JSONArray tagArray = new JSONArray(tags);
											for(int k = 0 ; k < tagArray.length(); k++){
												PageDataInfo.InterestTagInfo tagInfo = new PageDataInfo.InterestTagInfo();
												JSONObject tagObj = (JSONObject)tagArray.opt(k);
												
												if(tagObj.has("id")){
													tagInfo.tagId = tagObj.getString("id");
												}
												
												if(tagObj.has("name")){
													tagInfo.tagName = tagObj.getString("name");
												}
												opusInfo.opusTag.add(tagInfo);
											}
										
										}
									}
					                  	                    
									if(resultJsonObj.has("user_info")){
										JSONObject userInfo = new JSONObject(resultJsonObj.getString("user_info"));
										opusInfo.userInfo = new PageDataInfo.UserInfo();
										if(userInfo.has("nickname")){
											opusInfo.userInfo.userName = userInfo.getString("nickname");
										}			
										
										if(userInfo.has("sex")){
											opusInfo.userInfo.sex = userInfo.getString("sex");
										}
										
										if(userInfo.has("level")){
											opusInfo.userInfo.level = userInfo.getString("level");
										}
										if(userInfo.has("avatar")){
											opusInfo.userInfo.avatar = userInfo.getString("avatar");
										}
									}
									if(resultJsonObj.has("share_info")){
										String shareInfo = resultJsonObj.getString("share_info");
										
										if(!TextUtils.isEmpty(shareInfo)){
											opusInfo.shareInfo = new PageDataInfo.ShareInfo2();
											JSONObject shareInfoObj = new JSONObject(resultJsonObj.getString("share_info"));
											
											if(shareInfoObj.has("type")){
												opusInfo.shareInfo.type = shareInfoObj.getString("type");
											}
											if(shareInfoObj.has("share_img_url")){
												opusInfo.shareInfo.share_img_url = shareInfoObj.getString("share_img_url");
											}
											if(shareInfoObj.has("avatar")){
												opusInfo.shareInfo.avatar = shareInfoObj.getString("avatar");
											}
											
											if(shareInfoObj.has("other_text")){
												opusInfo.shareInfo.other_text = shareInfoObj.getString("other_text");
											}
											if(shareInfoObj.has("other_title")){
												opusInfo.shareInfo.other_title = shareInfoObj.getString("other_title");
											}
											if(shareInfoObj.has("nickname")){
												opusInfo.shareInfo.name = shareInfoObj.getString("nickname");
											}
											
											if(shareInfoObj.has("content")){
												opusInfo.shareInfo.content = shareInfoObj.getString("content");
											}
											
											if(shareInfoObj.has("qr_code_info")){
												
												String qrCodeInfo = shareInfoObj.getString("qr_code_info");
												if(!TextUtils.isEmpty(qrCodeInfo)){
													opusInfo.shareInfo.qr_code_info = new PageDataInfo.QrCodeInfo1();
													JSONObject qrObj = new JSONObject(shareInfoObj.getString("qr_code_info"));
													
													if(qrObj.has("version")){
														opusInfo.shareInfo.qr_code_info.version = qrObj.getString("version");
													}
													if(qrObj.has("qr_code_url")){
														opusInfo.shareInfo.qr_code_info.qr_code_url = qrObj.getString("qr_code_url");
													}
													if(qrObj.has("app_name")){
														opusInfo.shareInfo.qr_code_info.app_name = qrObj.getString("app_name");
													}
													if(qrObj.has("text1")){
														opusInfo.shareInfo.qr_code_info.text1 = qrObj.getString("text1");
													}
													if(qrObj.has("text2")){
														opusInfo.shareInfo.qr_code_info.text2 = qrObj.getString("text2");
													}										
												}
											}
										}																		
									}
									
									if(resultJsonObj.has("reply")){
										String reply = resultJsonObj.getString("reply");
										
										if(!TextUtils.isEmpty(reply)){
											opusInfo.cmtInfo = new ArrayList<PageDataInfo.CmtInfo>();
											JSONArray cmtArray = new JSONArray(resultJsonObj.getString("reply"));
											for(int n = 0; n < cmtArray.length(); n++){
												JSONObject cmtObj = (JSONObject)cmtArray.opt(n);
												PageDataInfo.CmtInfo cmtInfo = new PageDataInfo.CmtInfo();
												if(cmtObj.has("art_id")){
													cmtInfo.artId = cmtObj.getString("art_id");
												}
												if(cmtObj.has("user_id")){
													cmtInfo.userId = cmtObj.getString("user_id");
												}
												if(cmtObj.has("cmt_id")){
													cmtInfo.cmtId = cmtObj.getString("cmt_id");
												}
												
												if(cmtObj.has("nickname")){
													cmtInfo.nickName = cmtObj.getString("nickname");
												}									
												if(cmtObj.has("content")){
													cmtInfo.content = cmtObj.getString("content");
												}	
												if(cmtObj.has("type")){
													cmtInfo.type = cmtObj.getString("type");
												}	
												if(cmtObj.has("avatar")){
													cmtInfo.icon = cmtObj.getString("avatar");
												}	
												if(cmtObj.has("url")){
													cmtInfo.url = cmtObj.getString("url");
												}	
												if(cmtObj.has("background")){
													cmtInfo.background = cmtObj.getInt("background");
												}
												opusInfo.cmtInfo.add(cmtInfo);
											}
											
										}
									}
									
									if(resultJsonObj.has("stats")){
										JSONObject statsObj = new JSONObject(resultJsonObj.getString("stats"));
										if(statsObj.has("like_count")){
											opusInfo.likeCount = statsObj.getString("like_count");
										}
										if(statsObj.has("cmt_count")){
											opusInfo.commentCount = statsObj.getString("cmt_count");
										}	
										
										if(statsObj.has("hit_count")){
											opusInfo.shareCount = statsObj.getString("hit_count");
										}		
									
									}
									
									if(resultJsonObj.has("actions")){
										JSONObject actionsObj = new JSONObject(resultJsonObj.getString("actions"));
										if(actionsObj.has("is_like")){
											opusInfo.isLike = actionsObj.getInt("is_like");
										}
									}
									myOpusListInfo.mMyOpusList.add(opusInfo);
								}																							
							}
						}
					}	
				}
								
			}catch(Exception e){
				e.printStackTrace();
			}
			
		}
		return myOpusListInfo;
	}

	/**
	 * 获取好友动态列表缓存
	 * @return
	 */
	public static PageDataInfo.FriendsOpusListInfoV2 getCacheFriendsOpusData(){
		String ret = getFileJson(mFriendOpusCacheName);
		// An empty or missing cache file gives null rather than an empty list.
		if(ret != null &&  ret.length() > 0){
			return decodeFriendOpusList(ret);
		}else{
			return null;
		}
	}
	
	/**
	 * 获取好友动态列表数据
	 * @param params
	 * @return
	 */
	public static PageDataInfo.FriendsOpusListInfoV2 getFriendsOpusListInfo(JSONObject params){

		String ret = getServiceJSON(URL_GET_OPUS_WIFI[0], params, URL_GET_OPUS_WIFI[1]);

		PageDataInfo.FriendsOpusListInfoV2 opusList = decodeFriendOpusList(ret);

		// The cache is overwritten only by a response with code 0 and at least one article, so an
		// empty or failed page keeps the previous cache.
		if(opusList != null && opusList.code == 0 && opusList.mArticleInfos.size() > 0){
			ServiceUtils.saveJsonToFile(ret, mFriendOpusCacheName);
		}

		return opusList;
	}

	public static PageDataInfo.FriendsOpusListInfoV2 decodeFriendOpusList(String json){
		JSONQuery jsonQuery = new JSONQuery(json);
		JSONQuery[] jsonArray = jsonQuery.getJSONQueryArray("data.result");
		PageDataInfo.FriendsOpusListInfoV2 opusList = null;
		// Returns null unless data.result is an array. An empty array gives a non-null result with
		// an empty article list.
		if(jsonArray != null){
			opusList = new PageDataInfo.FriendsOpusListInfoV2(json);

			opusList.mArticleInfos = new ArrayList<>();
			for(int i = 0; i < jsonArray.length; i++){
				PageDataInfo.OpusArticleInfo articleInfo = getOpusArticleInfo(jsonArray[i]);
				opusList.mArticleInfos.add(articleInfo);
			}
		}
		return opusList;
	}

	/**
	 *  获取热门作品数据
	 * @param params
	 * @return
	 */
	public static PageDataInfo.FriendsOpusListInfo getHotOpusListInfo(JSONObject params){
		int page = 0;

		String ret = getServiceJSON(URL_GET_HOT_OPUS_WIFI[0], params, URL_GET_HOT_OPUS_WIFI[1]);
		PageDataInfo.FriendsOpusListInfo opusList = decodeOpusListData(ret);

		try {
			page = params.getInt("page");
		} catch (JSONException e) {
			e.printStackTrace();
		}

		// Only the first page is cached. When params has no "page", the value stays 0 and nothing
		// is written.
		if(opusList != null && opusList.code == 0 && page == 1){
			ServiceUtils.saveJsonToFile(ret, mHomePageHotOpusCacheName);
		}

		return opusList;
	}

	public static PageDataInfo.FriendsOpusListInfo getCacheHotOpusListInfo(){
		String ret = getFileJson(mHomePageHotOpusCacheName);
		// An empty or missing cache file gives null; callers fall back to a network fetch.
		if(ret != null &&  ret.length() > 0){
			return decodeOpusListData(ret);
		}else{
			return null;
		}
	}

	/**
	 * Returns null for an empty reply or a top-level code other than 200. Returns an info with an
	 * empty list when "code" or "data" is absent. On any parse error it returns whatever was built
	 * so far.
	 */
	private static PageDataInfo.FriendsOpusListInfo decodeOpusListData(
			String json) {
		if (json == null || TextUtils.isEmpty(json))
			return null;

		PageDataInfo.FriendsOpusListInfo info = new PageDataInfo.FriendsOpusListInfo();
		info.mFriendsOpusList = new ArrayList<PageDataInfo.OpusInfo>();

		JSONObject jsonObject = null;
		JSONObject dataObject = null;
		JSONObject otherDataObject = null;
		try {
			jsonObject = new JSONObject(json);
			// The top-level "code" only decides whether to parse at all. info.code and info.msg
			// come from data.status further down.
			if (jsonObject.has("code")) {
				int code = jsonObject.getInt("code");
				if (code != 200)
					return null;
			} else {
				return info;
			}

			if (jsonObject.has("data")) {
				String rootData = jsonObject.getString("data");
				dataObject = new JSONObject(rootData);
			} else {
				return info;
			}
			// "status" is read as a nested JSON string. Its code and msg are stored as given, with
			// no check on their value.
			if (dataObject.has("status")
					&& !TextUtils.isEmpty(dataObject.getString("status"))) {
				otherDataObject = new JSONObject(dataObject.getString("status"));
				if (otherDataObject.has("code")) {
					info.code = otherDataObject.getInt("code");
				}
				if (otherDataObject.has("msg")) {
					info.msg = otherDataObject.getString("msg");
				}
			}
			// An empty "result" returns with info.mFriendsOpusList still empty, not null.
			if (dataObject.has("result")) {
				String rootData = dataObject.getString("result");
				if (TextUtils.isEmpty(rootData))
					return info;

				JSONArray array = new JSONArray(rootData);
				int length = array.length();
				for (int i = 0; i < length; i++) {
					// A missing or non-object entry ends the outer try here. Entries already added
					// stay in the list, and all later entries are dropped.
					JSONObject eachDataObject = (JSONObject) array.opt(i);
					PageDataInfo.OpusInfo eachOpusInfo = new PageDataInfo.OpusInfo();
					if (eachDataObject.has("user_id"))
						eachOpusInfo.userId = eachDataObject
								.getString("user_id");
					if (eachDataObject.has("art_id"))
						eachOpusInfo.artId = eachDataObject.getString("art_id");
					if (eachDataObject.has("content"))
						eachOpusInfo.textContent = eachDataObject
								.getString("content");
					if (eachDataObject.has("cover_img_url"))
						eachOpusInfo.cover_img_640 = eachDataObject
								.getString("cover_img_url");
					if (eachDataObject.has("type"))
						eachOpusInfo.type = eachDataObject.getString("type");
					if (eachDataObject.has("video_url"))
						eachOpusInfo.video_url = eachDataObject
								.getString("video_url");
					// 图片
					if (eachDataObject.has("source_img_url")) {
						// The image array has its own catch, so a bad "source_img_url" does not
						// drop the opus. imgUrls stays null, or stays sized but only partly filled
						// if an element fails.
						try {
							JSONArray photoArray = new JSONArray(
									eachDataObject.getString("source_img_url"));
							eachOpusInfo.imgUrls = new String[photoArray
									.length()];
							for (int j = 0; j < photoArray.length(); j++) {
								eachOpusInfo.imgUrls[j] = photoArray.get(j)
										.toString();
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
					if (eachDataObject.has("cover_img_url_145")) {
						eachOpusInfo.cover_img_145 = eachDataObject.getString("cover_img_url_145");
					}
					if (eachDataObject.has("add_time"))
						eachOpusInfo.releaseTime = eachDataObject
								.getString("add_time");

					if (eachDataObject.has("come_from_id"))
						eachOpusInfo.come_from_id = eachDataObject.getInt("come_from_id");
					if (eachDataObject.has("come_from_str"))
						eachOpusInfo.come_from_str = eachDataObject.getString("come_from_str");

					if (eachDataObject.has("title"))
						eachOpusInfo.title = eachDataObject.getString("title");
					// A JSON null reads back as the string "null" through getString, and getInt
					// would throw on it. The check keeps height and width at their defaults
					// instead.
					if (eachDataObject.has("cover_img_height")
							&& !"null".equals(eachDataObject
									.getString("cover_img_height")))
						eachOpusInfo.height = eachDataObject
								.getInt("cover_img_height");
					if (eachDataObject.has("cover_img_width")
							&& !"null".equals(eachDataObject
									.getString("cover_img_width")))
						eachOpusInfo.width = eachDataObject
								.getInt("cover_img_width");
					if (eachDataObject.has("cover_img_islong"))
						eachOpusInfo.isLongImage = eachDataObject
								.getInt("cover_img_islong");

					// The four location fields are all read from the same "location_info" string.
					String temp = null;
					if (eachDataObject.has("location_info")) {
						JSONQuery json1 = new JSONQuery(
								eachDataObject.getString("location_info"));
						temp = json1.getString("loca_summary");
						eachOpusInfo.loca_summary = temp;
						eachOpusInfo.longitude = json1.getString("longitude");
						eachOpusInfo.latitude = json1.getString("latitude");
						eachOpusInfo.loca_description = json1
								.getString("loca_description");
					}
					// tag
					if (eachDataObject.has("tags")
							&& !TextUtils.isEmpty(eachDataObject
									.getString("tags"))) {
						// opusTag is created only when "tags" is non-empty, so it can be null for
						// an opus without tags.
						eachOpusInfo.opusTag = new ArrayList<>();
						JSONArray tagArray = new JSONArray(
								eachDataObject.getString("tags"));
						for (int j = 0; j < tagArray.length(); j++) {
							PageDataInfo.InterestTagInfo eachTag = new PageDataInfo.InterestTagInfo();
							JSONObject eachTagObject = (JSONObject) tagArray
									.opt(j);
							if (eachTagObject.has("id"))
								eachTag.tagId = eachTagObject.getString("id");
							if (eachTagObject.has("name"))
								eachTag.tagName = eachTagObject
										.getString("name");
							eachOpusInfo.opusTag.add(eachTag);
						}
					}

					if (eachDataObject.has("user_info")) {
						eachOpusInfo.userInfo = new PageDataInfo.UserInfo();
						JSONObject userObject = new JSONObject(
								eachDataObject.getString("user_info"));
						if (userObject.has("nickname")) {
							eachOpusInfo.nickname = userObject.getString("nickname");
							eachOpusInfo.userInfo.nickName = userObject.getString("nickname");
						}
						if (userObject.has("avatar")) {
							eachOpusInfo.avatar = userObject.getString("avatar");
							eachOpusInfo.userInfo.avatar = userObject.getString("avatar");
						}
						if (userObject.has("realname"))
							eachOpusInfo.userInfo.realName = userObject
									.getString("realname");
						if (userObject.has("sex"))
							eachOpusInfo.userInfo.sex = userObject
									.getString("sex");
						if (userObject.has("user_name"))
							eachOpusInfo.userInfo.userName = userObject
									.getString("user_name");
						if(userObject.has("avatar")){
							eachOpusInfo.avatar =userObject.getString("avatar");
							eachOpusInfo.userInfo.avatar = userObject
									.getString("avatar");
						}
						if (userObject.has("user_idents")) {
							JSONQuery json2 = new JSONQuery(
									userObject.getString("user_idents"));
							eachOpusInfo.userInfo.isKol = json2.getInt("kol");
						}
					}
					// 状态
					if (eachDataObject.has("stats")) {
						JSONObject statusObject = new JSONObject(
								eachDataObject.getString("stats"));
						if (statusObject.has("like_count"))
							eachOpusInfo.likeCount = statusObject
									.getString("like_count");
						if (statusObject.has("cmt_count"))
							eachOpusInfo.commentCount = statusObject
									.getString("cmt_count");
						if (statusObject.has("hit_count"))
							eachOpusInfo.shareCount = statusObject
									.getString("hit_count");
					}

					if (eachDataObject.has("actions")) {
						JSONObject actionObject = new JSONObject(
								eachDataObject.getString("actions"));
						if (actionObject.has("is_like"))
							eachOpusInfo.isLike = actionObject
									.getInt("is_like");
					}

					// 分享
					if (eachDataObject.has("share_info")
							&& !TextUtils.isEmpty(eachDataObject
									.getString("share_info"))) {
						// A fresh ShareInfo2 is built here. If "share_info_web" is also present,
						// that block below replaces this object as a whole, and fields set only
						// here are lost.
						eachOpusInfo.shareInfo = new PageDataInfo.ShareInfo2();
						JSONObject shareObject = new JSONObject(
								eachDataObject.getString("share_info"));
						if (shareObject.has("type"))
							eachOpusInfo.shareInfo.type = shareObject
									.getString("type");
						if (shareObject.has("share_img_url"))
							eachOpusInfo.shareInfo.share_img_url = shareObject
									.getString("share_img_url");
						if (shareObject.has("avatar"))
							eachOpusInfo.shareInfo.avatar = shareObject.getString("avatar");
						if (shareObject.has("nickname"))
							eachOpusInfo.shareInfo.name = shareObject.getString("nickname");
						if (shareObject.has("other_text"))
							eachOpusInfo.shareInfo.other_text = shareObject
									.getString("other_text");
						if (shareObject.has("other_title"))
							eachOpusInfo.shareInfo.other_title = shareObject
									.getString("other_title");
						if (shareObject.has("content"))
							eachOpusInfo.shareInfo.content = shareObject
									.getString("content");
						if (shareObject.has("qr_code_info")
								&& !TextUtils.isEmpty(shareObject
										.getString("qr_code_info"))) {
							eachOpusInfo.shareInfo.qr_code_info = new PageDataInfo.QrCodeInfo1();
							JSONObject qrObject = new JSONObject(
									shareObject.getString("qr_code_info"));
							if (qrObject.has("version"))
								eachOpusInfo.shareInfo.qr_code_info.version = qrObject
										.getString("version");
							if (qrObject.has("qr_code_url"))
								eachOpusInfo.shareInfo.qr_code_info.qr_code_url = qrObject
										.getString("qr_code_url");
							if (qrObject.has("app_name"))
								eachOpusInfo.shareInfo.qr_code_info.app_name = qrObject
										.getString("app_name");
							if (qrObject.has("text1"))
								eachOpusInfo.shareInfo.qr_code_info.text1 = qrObject
										.getString("text1");
							if (qrObject.has("text2"))
								eachOpusInfo.shareInfo.qr_code_info.text2 = qrObject
										.getString("text2");
						}
					}
					if (eachDataObject.has("share_info_web")
							&& !TextUtils.isEmpty(eachDataObject
									.getString("share_info_web"))) {
						// Overwrites any shareInfo built from "share_info" above.
						eachOpusInfo.shareInfo = new PageDataInfo.ShareInfo2();
						JSONObject shareObject = new JSONObject(
								eachDataObject.getString("share_info_web"));
						if (shareObject.has("type"))
							eachOpusInfo.shareInfo.type = shareObject
									.getString("type");
						if (shareObject.has("share_img_url"))
							eachOpusInfo.shareInfo.share_img_url = shareObject
									.getString("share_img_url");
						if (shareObject.has("title"))
							eachOpusInfo.shareInfo.title = shareObject
									.getString("title");
						if (shareObject.has("other_text"))
							eachOpusInfo.shareInfo.other_text = shareObject
									.getString("other_text");
						if (shareObject.has("other_title"))
							eachOpusInfo.shareInfo.other_title = shareObject
									.getString("other_title");
						if (shareObject.has("content"))
							eachOpusInfo.shareInfo.content = shareObject
									.getString("content");
						if (shareObject.has("share_url"))
							eachOpusInfo.shareInfo.share_url = shareObject
									.getString("share_url");
					}

					// reply
					if (eachDataObject.has("reply")
							&& !TextUtils.isEmpty(eachDataObject
									.getString("reply"))) {
						// Comments from "reply" fill cmtInfo. A non-empty "cmt" block below
						// replaces this list.
						eachOpusInfo.cmtInfo = new ArrayList<>();
						JSONArray cmtArray = new JSONArray(
								eachDataObject.getString("reply"));
						for (int j = 0; j < cmtArray.length(); j++) {
							JSONObject cmtObject = (JSONObject) cmtArray.opt(j);
							PageDataInfo.CmtInfo cmtInfo = new PageDataInfo.CmtInfo();
							if (cmtObject.has("art_id"))
								cmtInfo.artId = cmtObject.getString("art_id");
							if (cmtObject.has("user_id"))
								cmtInfo.userId = cmtObject.getString("user_id");
							if (cmtObject.has("cmt_id"))
								cmtInfo.cmtId = cmtObject.getString("cmt_id");
							if (cmtObject.has("nickname"))
								cmtInfo.nickName = cmtObject
										.getString("nickname");
							if (cmtObject.has("content"))
								cmtInfo.content = cmtObject.getString("content");
							if (cmtObject.has("type"))
								cmtInfo.type = cmtObject.getString("type");
							if (cmtObject.has("avatar"))
								cmtInfo.icon = cmtObject.getString("avatar");
							if (cmtObject.has("background"))
								cmtInfo.background = cmtObject
										.getInt("background");
							if (cmtObject.has("url"))
								cmtInfo.url = cmtObject.getString("url");

							if (cmtObject.has("from_control_num"))
								cmtInfo.from_control_num = cmtObject
										.getString("from_control_num");
							eachOpusInfo.cmtInfo.add(cmtInfo);
						}

					}
					// cmt(评论列表)
					if (eachDataObject.has("cmt")
							&& !TextUtils.isEmpty(eachDataObject
									.getString("cmt"))) {
						// cmtInfo is reset to an empty list whenever "cmt" is non-empty, even if
						// "list" is absent. This discards any entries taken from "reply".
						JSONObject cmtObject = new JSONObject(
								eachDataObject.getString("cmt"));
						eachOpusInfo.cmtInfo = new ArrayList<>();
						if (cmtObject.has("list")
								&& !TextUtils.isEmpty(cmtObject
										.getString("list"))) {
							JSONArray cmtArray = new JSONArray(
									cmtObject.getString("list"));
							for (int i1 = 0; i1 < cmtArray.length(); i1++) {
								JSONObject eachCmtObject = (JSONObject) cmtArray
										.opt(i1);
								PageDataInfo.CmtInfo eachCmtInfo = new PageDataInfo.CmtInfo();
								if (eachCmtObject.has("content"))
									eachCmtInfo.content = eachCmtObject
											.getString("content");
								if (eachCmtObject.has("nickname"))
									eachCmtInfo.nickName = eachCmtObject
											.getString("nickname");
								if (eachCmtObject.has("user_id"))
									eachCmtInfo.userId = eachCmtObject
											.getString("user_id");
								if (eachCmtObject.has("user_id"))
									eachCmtInfo.userId = eachCmtObject
											.getString("user_id");
								if (eachCmtObject.has("to_cmt_info")) {
									JSONObject replyObject = eachCmtObject
											.getJSONObject("to_cmt_info");
									PageDataInfo.ReplyCmtInfo replyInfo = new PageDataInfo.ReplyCmtInfo();
									if (replyObject.has("nickname"))
										replyInfo.nickName = replyObject
												.getString("nickname");
								}
								eachOpusInfo.cmtInfo.add(eachCmtInfo);
							}
						}
					}
					// topic
					if (eachDataObject.has("topic")
							&& !TextUtils.isEmpty(eachDataObject
									.getString("topic"))) {
						JSONArray topicArray = eachDataObject
								.getJSONArray("topic");
						eachOpusInfo.opusTopics = new ArrayList<>();
						for (int j = 0; j < topicArray.length(); j++) {
							JSONObject eachTopicObject = (JSONObject) topicArray
									.opt(j);
							PageDataInfo.TopicInfo topicInfo = new PageDataInfo.TopicInfo();
							if (eachTopicObject.has("title"))
								topicInfo.title = eachTopicObject
										.getString("title");
							if (eachTopicObject.has("uri"))
								topicInfo.uri = eachTopicObject.getString("uri");
							eachOpusInfo.opusTopics.add(topicInfo);
						}
					}
					// An opus is added only after all its fields parse. An exception partway
					// through an item leaves that item out.
					info.mFriendsOpusList.add(eachOpusInfo);
				}
			}
		} catch (Exception e) {
			// Only the stack trace is printed. The caller receives the partial info, with no sign
			// that parsing stopped early.
			e.printStackTrace();
		}
		return info;
	}

	/**
	 * Sends the join request with the method stored in URL_GET_JION_CIRCLE[1] and decodes the
	 * yes/no style result.
	 */
	public static CircleInfo.YONSuccessInfo jionCircle(JSONObject serviceparam) {
		String retjson = getServiceJSON(URL_GET_JION_CIRCLE[0], serviceparam,
				URL_GET_JION_CIRCLE[1]);
		CircleInfo.YONSuccessInfo info = decodeYonResultInfo(retjson);
		return info;
	}

	public static CircleInfo.YONSuccessInfo quitCircle(JSONObject serviceparam) {
		String retjson = getServiceJSON(URL_GET_QUIT_CIRCLE[0], serviceparam,
				URL_GET_QUIT_CIRCLE[1]);
		CircleInfo.YONSuccessInfo info = decodeYonResultInfo(retjson);
		return info;

	}

	/**
	 * Logs the whole raw reply under the tag "circletag" before decoding it. The result can be
	 * null, see decodeCircleTagsData.
	 */
	public static ArrayList<PageDataInfo.InterestTagInfo> getTags(
			JSONObject serviceparam) {
		String retjson = getServiceJSON(URL_GET_CIRCLE_TAGS[0], serviceparam,
				URL_GET_CIRCLE_TAGS[1]);
		Log.i("circletag", "tags--->"+retjson);
		return decodeCircleTagsData(retjson);
	}

	/**
	 * Returns null for an empty reply or when "data" or "result" is missing or empty. It returns a
	 * list, possibly empty, only once "result" is present.
	 */
	private static ArrayList<PageDataInfo.InterestTagInfo> decodeCircleTagsData(
			String json) {
		if (TextUtils.isEmpty(json))
			return null;

		ArrayList<PageDataInfo.InterestTagInfo> tagList = null;
		try {
			JSONObject retObject = new JSONObject(json);

			PageDataInfo.InterestTagInfo eachInfo = null;
			if (retObject.has("data")
					&& !TextUtils.isEmpty(retObject.getString("data"))) {
				// "data" must be a JSON object here. A data value that is only a string fails and
				// leaves tagList null.
				JSONObject dataObject = retObject.getJSONObject("data");
				if (dataObject.has("result")
						&& !TextUtils.isEmpty(dataObject.getString("result"))) {
					// The list is created before the loop. An exception partway through therefore
					// returns the tags parsed up to that point, not null.
					tagList = new ArrayList<PageDataInfo.InterestTagInfo>();
					JSONArray dataArray = new JSONArray(
							dataObject.getString("result"));
					int length = dataArray.length();
					JSONObject eachObject = null;
					for (int i = 0; i < length; i++) {
						eachObject = (JSONObject) dataArray.opt(i);
						eachInfo = new PageDataInfo.InterestTagInfo();
						// The tag is added before its fields are set, so entries with an empty
						// qtag_id or name still appear with those fields unset.
						tagList.add(eachInfo);
						// Empty ids and names are skipped, while img_url and logo are copied even
						// when empty.
						if (eachObject.has("qtag_id")
								&& !TextUtils.isEmpty(eachObject
										.getString("qtag_id")))
							eachInfo.tagId = eachObject.getString("qtag_id");

						if (eachObject.has("name")
								&& !TextUtils.isEmpty(eachObject
										.getString("name")))
							eachInfo.tagName = eachObject.getString("name");
						if (eachObject.has("img_url"))
							eachInfo.bgIcon = eachObject.getString("img_url");
						if (eachObject.has("logo"))
							eachInfo.preIcon = eachObject.getString("logo");
					}
				}
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return tagList;
	}

	/**
	 * 创建圈子
	 */
	public static CircleInfo.YONSuccessInfo establishCircle(
			JSONObject serviceparam) {
		String retjson = getServiceJSON(URL_POSTS_ESTABLISH_CIRCLE[0],
				serviceparam, URL_POSTS_ESTABLISH_CIRCLE[1]);
		CircleInfo.YONSuccessInfo info = decodeYonResultInfo(retjson);
		return info;
	}

	/**
	 * Reads the last login-user reply stored in mLoginUserInfoCacheName. Returns null when the
	 * cached text is null or empty, without calling decodeMyPageData.
	 */
	public static MyInfo getCacheLoginUserInfo() {
		String json = getFileJson(mLoginUserInfoCacheName);
		if (json != null && json.length() > 0) {
			return decodeMyPageData(json);
		}
		return null;
	}

	/**
	 * Fetches the logged-in user from the server. The raw reply is decoded directly, so any null
	 * or empty handling is up to decodeMyPageData.
	 */
	public static MyInfo getLoginUserInfo(JSONObject serviceparam) {
		String json = getServiceJSON(URL_GET_LOGIN_USER_WIFI[0], serviceparam,
				URL_GET_LOGIN_USER_WIFI[1]);
		return decodeMyPageData(json);
	}

	/**
	 * Uses the user-by-id endpoint but the same decoder as the login user, so both replies must
	 * share one layout.
	 */
	public static MyInfo getMyPageInfo(JSONObject serviceparam) {
		String json = getServiceJSON(URL_GET_MY_PAGE_WIFI[0], serviceparam,
				URL_GET_MY_PAGE_WIFI[1]);
		return decodeMyPageData(json);
	}


	/**
	 * Returns null for null or empty input, and also when any parse step throws, so a single bad
	 * field discards everything parsed so far. If the envelope code is not 200 or "data" is
	 * absent, an empty MyInfo is returned instead of null.
	 */
	private static MyInfo decodeMyPageData(String json) {
        if (json == null || TextUtils.isEmpty(json)) {
            return null;
        }
        MyInfo info = null;
        try {
            info = new MyInfo();
			JSONObject myInfo1 = new JSONObject(json);
			if (myInfo1.has("code") && myInfo1.getInt("code") == 200 && myInfo1.has("data")) {
				// "data" is read as a string and parsed again. This accepts both a nested object
				// and a string that holds JSON text.
				String data = myInfo1.getString("data");
				String jsonString = data;
				JSONObject dataObj = new JSONObject(jsonString);
				JSONQuery json1 = new JSONQuery(dataObj);
				// The inner status code and message are read through dotted paths on the parsed
				// "data" object, separately from the outer envelope code checked above.
				info.code = json1.getInt("status.code");
				info.msg = json1.getString("status.msg");

				if (dataObj.has("result")) {
					String result = dataObj.getString("result");
					String resultString = result;
					// An empty "result" skips every field below, leaving mInfo, ccInfo and the
					// lists as MyInfo creates them.
					if (!TextUtils.isEmpty(resultString)) {
						JSONObject resultObj = new JSONObject(resultString);
						if (resultObj.has("my_show_num")) {
							info.mShowCount = resultObj.getString("my_show_num");
						}
						if (resultObj.has("chat_state")) {
							info.chat_state = resultObj.getInt("chat_state");
						}
						if (resultObj.has("friend_num")) {
							info.mCareCount = resultObj.getString("friend_num");
						}
						if (resultObj.has("fans_num")) {
							info.mFansCount = resultObj.getString("fans_num");
						}
						if (resultObj.has("new_fans_num")) {
							info.newFansCount = resultObj.getInt("new_fans_num");
						}
						if (resultObj.has("is_popup")) {
							info.is_popup = resultObj.getInt("is_popup");
						}
						//是否屏蔽他
						if (resultObj.has("state_with_me")) {
							JSONQuery jo = new JSONQuery(resultObj.getString("state_with_me"));
							// Only 0 and 1 change isShield. Any other value leaves it at its
							// previous value.
							if (jo.getInt("im_shield_state") == 0) {
								info.isShield = false;
							} else if (jo.getInt("im_shield_state") == 1) {
								info.isShield = true;
							}
						}
						//tags 个人设置的标签，读取但不解析
						if (resultObj.has("tags")) {
							String tagString = resultObj.getString("tags");
							TextUtils.isEmpty(tagString);
						}
						// `co_like_tags` 共同喜欢列表
                        if(resultObj.has("co_like_tags")&&!TextUtils.isEmpty(resultObj.getString("co_like_tags"))) {
							JSONArray tagStrings = new JSONArray(resultObj.getString("co_like_tags"));
							for (int i = 0; i < tagStrings.length(); i++) {
								// Each element is turned back into text and parsed again, so an
								// element that is not an object makes the parse throw and the
								// method return null.
								JSONObject tagObj = new JSONObject(tagStrings.opt(i).toString());

								PageDataInfo.UserTag tag = new PageDataInfo.UserTag();
								if (tagObj.has("id"))
									tag.tagId = tagObj.getString("id");
								if (tagObj.has("tag_name"))
									tag.tagName = tagObj.getString("tag_name");
								if (tagObj.has("tag_img"))
									tag.tagimg = tagObj.getString("tag_img");
								info.common_like_tags.add(tag);
							}
						}

						// mInfo is created whenever "result" is non-empty, even if none of the
						// user keys below are present.
						info.mInfo = new PageDataInfo.UserInfo();
						if( resultObj.has("user_id")) {
							info.mInfo.userId = resultObj.getString("user_id");
						}
						if(resultObj.has("user_name"))
						info.mInfo.userName = resultObj.getString("user_name");
						if(resultObj.has("nickname"))
						info.mInfo.nickName = resultObj.getString("nickname");
						if(resultObj.has("realname"))
						info.mInfo.realName = resultObj.getString("realname");
						if(resultObj.has("mobile"))
						info.mInfo.mobile = resultObj.getString("mobile");
						if(resultObj.has("sex"))
						info.mInfo.sex = resultObj.getString("sex");
						if(resultObj.has("user_level"))
						info.mInfo.level = resultObj.getString("user_level");
						if(resultObj.has("location_id"))
						info.mInfo.locationId = resultObj.getString("location_id");
						if(resultObj.has("location_name"))
						info.mInfo.locationName = resultObj.getString("location_name");
						// Each present part adds itself and a dash. For year 1990, month 5 and day
						// 12 this gives "1990-5-12". With only year and month it gives "1990-5-",
						// and with no parts it stays "".
						String birthdayStr = "";
						if(resultObj.has("birthday_year")) {
							info.mInfo.year = resultObj.getString("birthday_year");
							birthdayStr = resultObj.getString("birthday_year") + "-";
						}
						if(resultObj.has("birthday_month")) {
							info.mInfo.mouth = resultObj.getString("birthday_month");
							birthdayStr += resultObj.getString("birthday_month") + "-";
						}
						if(resultObj.has("birthday_day")) {
							info.mInfo.day = resultObj.getString("birthday_day");
							birthdayStr += resultObj.getString("birthday_day");
						}
						info.mInfo.birthday = birthdayStr;

						if(resultObj.has("signature"))
						info.mInfo.motto = resultObj.getString("signature");
						if(resultObj.has("blood_type"))
						info.mInfo.bloodType = resultObj.getString("blood_type");

						if(resultObj.has("dream"))
						info.mInfo.wish = resultObj.getString("dream");
						if(resultObj.has("style"))
						info.mInfo.style = resultObj.getString("style");
						if(resultObj.has("job"))
						info.mInfo.job = resultObj.getString("job");
						if(resultObj.has("user_idents")){
							JSONQuery jo = new JSONQuery(resultObj.getString("user_idents"));
							// Reads "kol" from the nested user_idents object, parsed from its
							// string form.
							info.mInfo.isKol = jo.getInt("kol");
						}

						// ccInfo is created only when "credit" is present and non-empty. Otherwise
						// it keeps whatever value MyInfo gives it.
						if(resultObj.has("credit")&&!TextUtils.isEmpty(resultObj.getString("credit"))) {
							JSONObject ccObject = new JSONObject(resultObj.getString("credit"));
							info.ccInfo = new PageDataInfo.CreditInfo();
							if(ccObject.has("user_id"))
							info.ccInfo.userId = ccObject.getString("user_id");
							if(ccObject.has("useable_credit"))
							info.ccInfo.useableCredit = ccObject.getString("useable_credit");
							if(ccObject.has("total_credit"))
							info.ccInfo.total_credit_value = ccObject.getString("total_credit");
							if(ccObject.has("cc_level"))
							info.ccInfo.ccLevel = ccObject.getString("cc_level");
						}

                        if(resultObj.has("my_styles")) {
							String mInfoStyle = resultObj.getString("my_styles");
							if (!TextUtils.isEmpty(mInfoStyle)) {
								JSONArray mInfoStyes = new JSONArray(mInfoStyle);
								for (int i = 0; i < mInfoStyes.length(); i++) {
									info.styles.add(mInfoStyes.opt(i).toString());
								}
							}
						}
						// The list is replaced only when the key holds a non-empty value. Each
						// element is cast to String, so a non-string element throws and the method
						// returns null.
						if(resultObj.has("img_shows")) {
							String showimgs = resultObj.getString("img_shows");
							if (!TextUtils.isEmpty(showimgs)) {
								info.imgPagers = new ArrayList<String>();
								JSONArray ya = new JSONArray(showimgs);
								for (int i = 0; i < ya.length(); i++) {
									info.imgPagers.add((String) ya.opt(i));
								}
							}
						}
						if(resultObj.has("imgs")) {
							String imgs = resultObj.getString("imgs");
							if (!TextUtils.isEmpty(imgs)) {
								info.imgs = new ArrayList<String>();
								JSONArray imgsUrls = new JSONArray(imgs);
								for (int i = 0; i < imgsUrls.length(); i++) {
									info.imgs.add((String) imgsUrls.opt(i));
								}
							}
						}
						if(resultObj.has("avatar"))
						info.mInfo.avatar = resultObj.getString("avatar");
						if(resultObj.has("background"))
						info.mInfo.background = resultObj.getString("background");


						// Each element is cast to JSONObject. A visitor is added even when none of
						// guid, avatar or update_at is present.
						if(resultObj.has("visitor_list")) {
							String visitor = resultObj.getString("visitor_list");
							if (!TextUtils.isEmpty(visitor)) {
								info.mVisitors = new ArrayList<PageDataInfo.VisitorInfo>();
								JSONArray visitors = new JSONArray(visitor);
								for (int i = 0; i < visitors.length(); i++) {
									JSONObject jo = (JSONObject) visitors.opt(i);
									PageDataInfo.VisitorInfo vi = new PageDataInfo.VisitorInfo();
									if(jo.has("guid"))
									vi.userId = jo.getString("guid");
									if(jo.has("avatar"))
									vi.icon = jo.getString("avatar");
									if(jo.has("update_at"))
									vi.accessTime = jo.getString("update_at");

									info.mVisitors.add(vi);
								}
							}
						}

					}

				}
			}
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return info;
    }

	/**
	 * Fetches another user's page and decodes it. See decodeSomeOneInfo for its null and
	 * partial-result rules.
	 */
	public static MyInfo getSomeOneInfo(JSONObject json) {
		return decodeSomeOneInfo(getServiceJSON(URL_GET_SOMEONE_PAGE_WIFI[0], json,
				URL_GET_SOMEONE_PAGE_WIFI[1]));
	}

	/**
	 * Returns null only when the envelope code is not 200, or when parsing fails before the MyInfo
	 * is created. A failure after that point is logged and the partly filled object is returned,
	 * with every field after the failing read left unset. Changing the order of reads changes
	 * which fields survive.
	 */
	private static MyInfo decodeSomeOneInfo(String json) {
		MyInfo iInfo = null;
		try {
			JSONQuery jo = new JSONQuery(json);
			if(jo.getInt("code")!=200)
				return null;
			iInfo = new MyInfo();


			iInfo.code = jo.getInt("data.status.code");
			iInfo.msg = jo.getString("data.status.msg");

			JSONQuery jsonInfo = new JSONQuery(jo.getString("data.result"));
			iInfo.mInfo = new PageDataInfo.UserInfo();

			iInfo.mInfo.userId = jsonInfo.getString("user_info_reform.user_id");
			// userName and nickName are both taken from "nickname".
			iInfo.mInfo.userName = jsonInfo.getString("user_info_reform.nickname");
			iInfo.mInfo.nickName = jsonInfo.getString("user_info_reform.nickname");
			iInfo.mInfo.sex = jsonInfo.getString("user_info_reform.sex");
			iInfo.mInfo.year = jsonInfo.getString("user_info_reform.birthday_year");
			iInfo.mInfo.mouth = jsonInfo.getString("user_info_reform.birthday_month");
			iInfo.mInfo.day = jsonInfo.getString("user_info_reform.birthday_day");
			iInfo.mInfo.locationId = jsonInfo.getString("user_info_reform.location_id");
			iInfo.mInfo.avatar = jsonInfo.getString("user_info_reform.user_icon");
			iInfo.mInfo.motto = jsonInfo.getString("user_info_reform.signature");
			iInfo.mInfo.locationName = jsonInfo.getString("user_info_reform.location_name");
			iInfo.mInfo.level = jsonInfo.getString("user_info_reform.user_level");
			iInfo.mInfo.show_type = jsonInfo.getString("user_info_reform.show_type");
			iInfo.mInfo.thread_count = jsonInfo.getString("user_info_reform.my_thread_num");
			iInfo.mInfo.isKol = jsonInfo.getInt("user_info_reform.user_idents.kol");
			iInfo.mInfo.kol_remark = jsonInfo.getString("user_info_reform.user_idents.kol_remark");
			iInfo.mFansCount = jsonInfo.getString("user_info_reform.fans_num");
			iInfo.mCareCount = jsonInfo.getString("user_info_reform.friend_num");
			iInfo.my_quan_num=jsonInfo.getInt("user_info_reform.my_quan_num");
			iInfo.mShowCount = jsonInfo.getString("user_info_reform.my_show_num");
			iInfo.is_popup = jsonInfo.getInt("user_info_reform.is_popup");
			// is_shield sits at the top level of the result, not under user_info_reform.
			iInfo.isShield = jsonInfo.getBoolean("is_shield");
			//im_shield_state
			if(jsonInfo.getInt("user_info_reform.state_with_me.im_shield_state")==1){
				iInfo.im_shield_state=true;
			}
			iInfo.article = new PageDataInfo.MineArticle();
			iInfo.article.browse = jsonInfo.getString("user_info_reform.browse");
			// The same my_show_num value is stored twice: as a string in mShowCount and as an int
			// here.
			iInfo.article.num = jsonInfo.getInt("user_info_reform.my_show_num");
			iInfo.article.love = jsonInfo.getString("user_info_reform.my_love_num");
			iInfo.followState = new PageDataInfo.FollowStateInfo();
			iInfo.followState.status = jsonInfo.getString("ui_info.follow_state");
			iInfo.followState.state_text = jsonInfo.getString("ui_info.follow_state_detail.state_text");
			iInfo.followState.destate_text = jsonInfo.getString("ui_info.follow_state_detail.destate_text");
			iInfo.followState.state_seq = jsonInfo.getString("ui_info.follow_state_detail.state_seq");
			iInfo.followState.state = jsonInfo.getString("ui_info.follow_state_detail.state");
			iInfo.followState.destate = jsonInfo.getString("ui_info.follow_state_detail.destate");
			iInfo.followState.explain = jsonInfo.getString("ui_info.follow_state_detail.explain");
			iInfo.followState.uiText = jsonInfo.getString("ui_info.ui.text");
			iInfo.chat_state = jsonInfo.getInt("chat_state");
			if(!TextUtils.isEmpty(jsonInfo.getString("art_info"))) {
				JSONArray imgs = new JSONArray(jsonInfo.getString("art_info"));
				int count = imgs.length();
				iInfo.showImgs = new ArrayList<String>();
				for (int i = 0; i < count; i++) {
					JSONQuery jo1 = new JSONQuery(imgs.opt(i).toString());
					iInfo.showImgs.add(jo1.getString("cover_img_url"));
				}
			}
			//`quan_info` - 用户所在圈子图片列表信息集合
			if(!TextUtils.isEmpty(jsonInfo.getString("quan_info"))) {
				JSONArray CircleImgs = new JSONArray(jsonInfo.getString("quan_info"));
				int count = CircleImgs.length();
				iInfo.circleImgs = new ArrayList<PageDataInfo.CircleImagesInfo>();
				for (int i = 0; i < count; i++) {
					JSONQuery jo1 = new JSONQuery(CircleImgs.opt(i).toString());
					PageDataInfo.CircleImagesInfo ci = new PageDataInfo.CircleImagesInfo();
					ci.quan_id = jo1.getString("quan_id");
					ci.name = jo1.getString("name");
					ci.quan_icon = jo1.getString("quan_icon");
					iInfo.circleImgs.add(ci);
				}
			}

			if (!TextUtils.isEmpty(jsonInfo.getString("user_info_reform.img_shows"))) {
				JSONArray imgs = new JSONArray(jsonInfo.getString("user_info_reform.img_shows"));
				int count = imgs.length();
				// These two blocks append to the lists already on the object rather than creating
				// new ones as decodeMyPageData does.
				for (int i = 0; i < count; i++) {
					iInfo.imgPagers.add(imgs.opt(i).toString());
				}
			}
			if (!TextUtils.isEmpty(jsonInfo.getString("user_info_reform.imgs"))) {
				JSONArray imgs = new JSONArray(jsonInfo.getString("user_info_reform.imgs"));
				int count = imgs.length();
				for (int i = 0; i < count; i++) {
					iInfo.imgs.add(imgs.opt(i).toString());
				}
			}

			// `co_like_tags` 共同喜欢列表
			if(!TextUtils.isEmpty(jsonInfo.getString("user_info_reform.co_like_tags"))) {
				JSONArray tagStrings = new JSONArray(jsonInfo.getString("user_info_reform.co_like_tags"));
				int count = tagStrings.length();
				for (int i = 0; i < count; i++) {
					JSONQuery jo1 = new JSONQuery(tagStrings.opt(i).toString());
					PageDataInfo.UserTag tag = new PageDataInfo.UserTag();
					tag.tagId = jo1.getString("id");
					tag.tagName = jo1.getString("tag_name");
					tag.tagimg = jo1.getString("tag_img");
					tag.type = jo1.getString("type");
					iInfo.common_like_tags.add(tag);
				}
			}
			iInfo.shareInfo = new PageDataInfo.ShareInfo2();
			iInfo.shareInfo.type=jsonInfo.getString("share_info_web.type");
			iInfo.shareInfo.title = jsonInfo.getString("share_info_web.title");
			iInfo.shareInfo.content = jsonInfo.getString("share_info_web.content");
			iInfo.shareInfo.other_title = jsonInfo.getString("share_info_web.other_title");
			iInfo.shareInfo.other_text = jsonInfo.getString("share_info_web.other_text");
			iInfo.shareInfo.share_url = jsonInfo.getString("share_info_web.share_url");
			iInfo.shareInfo.share_img_url = jsonInfo.getString("share_info_web.share_img_url");

		} catch (Exception e) {
			e.printStackTrace();
		}
		return iInfo;
	}


    //发帖评论信息
    public static CircleInfo.ReplayNoteInfos getRepalyListInfo(JSONObject json){
        // The raw response, including any user content, is written to the log before decoding.
        String threadReplayInfo = getServiceJSON(URL_GET_REPLAY_LIST_WIFI[0],json,URL_GET_REPLAY_LIST_WIFI[1]);
        Log.i("dev","threadReplayInfo:"+threadReplayInfo);
        return decodeRepalyListInfo(threadReplayInfo);
    }

    /**
     * Always returns a non-null object that keeps the raw json. infos is set only when data.result
     * is a non-empty array. Only JSONException is caught: replies parsed before a failing one stay
     * in infos, and later ones are dropped.
     */
    public static CircleInfo.ReplayNoteInfos decodeRepalyListInfo(String json) {
        CircleInfo.ReplayNoteInfos rePlayInfo = new CircleInfo.ReplayNoteInfos(json);

        if (!TextUtils.isEmpty(json)) {
            try {
                JSONObject root = new JSONObject(json);
                if(root.has("data") && !TextUtils.isEmpty(root.getString("data"))){
                    JSONObject data = new JSONObject(root.getString("data"));
                    if(data.has("result") && !TextUtils.isEmpty(data.getString("result"))){
                        rePlayInfo.infos = new ArrayList<CircleInfo.ReplayNoteInfo>();
                        JSONArray reList = new JSONArray(data.getString("result"));
                        int count = reList.length();
                        for (int i = 0; i < count; i++) {
                            // This cast expects every array element to be an object. A
                            // ClassCastException is not caught by the handler below.
                            JSONObject jo1 = (JSONObject) reList.opt(i);
                            CircleInfo.ReplayNoteInfo rpInfo = new CircleInfo.ReplayNoteInfo();

                            if(jo1.has("post_id")) {
                                rpInfo.post_id = jo1.getString("post_id");
                            }
                            if(jo1.has("thread_id")) {
                                rpInfo.thread_id = jo1.getString("thread_id");
                            }
                            if(jo1.has("quan_id")) {
                                rpInfo.circle_id = jo1.getString("quan_id");
                            }
                            if(jo1.has("user_id")) {
                                rpInfo.user_id = jo1.getString("user_id");
                            }
                            if(jo1.has("status")) {
                                rpInfo.status = jo1.getString("status");
                            }
                            if(jo1.has("to_post_id")) {
                                rpInfo.to_post_id = jo1.getString("to_post_id");
                            }
                            if(jo1.has("group_id")) {
                                rpInfo.group_id = jo1.getString("group_id");
                            }
                            if(jo1.has("floor")) {
                                rpInfo.floor = jo1.getString("floor");
                            }
                            if(jo1.has("add_time")) {
                                rpInfo.re_time = jo1.getString("add_time");
                            }
                            if(jo1.has("like_count")) {
                                rpInfo.re_zan = jo1.getString("like_count");
                            }
                            if(jo1.has("content")) {
                                rpInfo.re_content = jo1.getString("content");
                            }

                            if(jo1.has("userinfo") && !TextUtils.isEmpty(jo1.getString("userinfo"))){
                                JSONObject userInfo = new JSONObject(jo1.getString("userinfo"));
                                if(userInfo.has("nickname")){
                                    rpInfo.re_user_name = userInfo.getString("nickname");
                                }
                                if(userInfo.has("avatar")){
                                    rpInfo.re_user_img = userInfo.getString("avatar");
                                }

                                if(userInfo.has("user_idents")){
                                    JSONObject ident = new JSONObject(userInfo.getString("user_idents"));

                                    if(ident.has("kol")){
                                        rpInfo.kol = ident.getInt("kol");
                                    }
                                }
                            }

                            if(jo1.has("actions") && !TextUtils.isEmpty(jo1.getString("actions"))){
                                JSONObject actions = new JSONObject(jo1.getString("actions"));
                                if(actions.has("is_like")){
                                    rpInfo.isLike = actions.getInt("is_like");
                                }
                                if(actions.has("is_del")){
                                    rpInfo.is_del = actions.getString("is_del");
                                }
                            }

                            // The quoted reply is decoded with the same fields as the outer reply.
                            // From its userinfo, only the nickname is read; avatar and kol are
                            // not.
                            if(jo1.has("to_post_info") && !TextUtils.isEmpty(jo1.getString("to_post_info"))){
                                rpInfo.to_post_info = new CircleInfo.ReplayNoteInfo();
                                JSONObject info = new JSONObject(jo1.getString("to_post_info"));

                                if(info.has("post_id")) {
                                    rpInfo.to_post_info.post_id = info.getString("post_id");
                                }
                                if(info.has("thread_id")) {
                                    rpInfo.to_post_info.thread_id = info.getString("thread_id");
                                }
                                if(info.has("quan_id")) {
                                    rpInfo.to_post_info.circle_id = info.getString("quan_id");
                                }
                                if(info.has("user_id")) {
                                    rpInfo.to_post_info.user_id = info.getString("user_id");
                                }
                                if(info.has("status")) {
                                    rpInfo.to_post_info.status = info.getString("status");
                                }
                                if(info.has("to_post_id")) {
                                    rpInfo.to_post_info.to_post_id = info.getString("to_post_id");
                                }
                                if(info.has("group_id")) {
                                    rpInfo.to_post_info.group_id = info.getString("group_id");
                                }
                                if(info.has("floor")) {
                                    rpInfo.to_post_info.floor = info.getString("floor");
                                }
                                if(info.has("add_time")) {
                                    rpInfo.to_post_info.re_time = info.getString("add_time");
                                }
                                if(info.has("like_count")) {
                                    rpInfo.to_post_info.re_zan = info.getString("like_count");
                                }
                                if(info.has("content")) {
                                    rpInfo.to_post_info.re_content = info.getString("content");
                                }

                                if(info.has("userinfo") && !TextUtils.isEmpty(info.getString("userinfo"))){
                                    JSONObject userInfo = new JSONObject(info.getString("userinfo"));
                                    if(userInfo.has("nickname")){
                                        rpInfo.to_post_info.re_user_name = userInfo.getString("nickname");
                                    }
                                }
                            }
                            rePlayInfo.infos.add(rpInfo);
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return rePlayInfo;
    }
//    获取圈子信息
    public static CircleInfo.NCirclePageInfo getCacheMyCirclePageData() {
        String json = getFileJson(mMyCirclepageCache);
        if (json != null && json.length() > 0) {
            return decodeMyCircleData(json);
        }
        return null;
    }
    //圈主页信息
    public static CircleInfo.NCirclePageInfo getMyCircleListInfo(JSONObject json){
        // The response is written to the cache only when it decodes to a non-null object whose
        // code is 0. As a result, the cache only ever holds a response that once decoded with that
        // code.
        String threadReplayInfo = getServiceJSON(URL_GET_MY_CIRCLE_LIST_WIFI[0],json,URL_GET_MY_CIRCLE_LIST_WIFI[1]);
        CircleInfo.NCirclePageInfo info = decodeMyCircleData(threadReplayInfo);
		if (info != null && info.code == 0) {
            saveJsonToFile(threadReplayInfo, mMyCirclepageCache);
        }
        return info;
    }

    /**
     * Returns null only if the NCirclePageInfo constructor throws. Any later failure is logged,
     * and the object is returned with whatever was filled before the failure.
     */
    private static CircleInfo.NCirclePageInfo decodeMyCircleData(String json) {
        CircleInfo.NCirclePageInfo circlePageInfo = null;
        try {
            circlePageInfo = new CircleInfo.NCirclePageInfo(json);
            JSONQuery jo = new JSONQuery(circlePageInfo.result);
            // If "list" is missing or not an array, the loop and the can_create, create_hint, text
            // and btn_text reads are all skipped.
            JSONArray ja = new JSONArray(jo.getString("list"));
            circlePageInfo.infos = new ArrayList<CircleInfo.CirclePageInfo>();
                for (int i = 0; i < ja.length(); i++) {
                    JSONQuery jo1 = new JSONQuery(ja.opt(i).toString());
                    CircleInfo.CirclePageInfo cInfo = new CircleInfo.CirclePageInfo();
                    cInfo.circle_page_id = jo1.getString("quan_id");
                    cInfo.circleName = jo1.getString("name");
                    cInfo.circle_img_path = jo1.getString("quan_icon");
                    cInfo.post_count = jo1.getInt("thread_num");
                    // Both keys are read into post_count, and the thread_count read runs last, so
                    // its value is the one kept.
                    cInfo.post_count = jo1.getInt("thread_count");
                    cInfo.user_count = jo1.getString("user_count");
                    cInfo.thread_unread = jo1.getString("thread_unread");
                    circlePageInfo.infos.add(cInfo);
                }
            // These fields are read only after every list element has been parsed.
            circlePageInfo.can_create=jo.getInt("can_create");
            circlePageInfo.create_hint=jo.getString("create_hint");
            circlePageInfo.text=jo.getString("text");
            circlePageInfo.btn_text=jo.getString("btn.text");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return circlePageInfo;
    }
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
	//===========解析圈子主题及其发帖列表的字符串============
	private static CircleInfo.MainAndReplayThread decodeMainAndReplayData(String serviceJSON) {
		CircleInfo.MainAndReplayThread mainAndReplayThread=null;
		if(!TextUtils.isEmpty(serviceJSON)){
			JSONQuery json =new JSONQuery(serviceJSON);
			// The top-level "code" of 200 only gates parsing. The outcome of the operation itself
			// is data.status.code, stored in codeInfo.
			if(json.getInt("code")==200){
				// Any exception below, such as a bad cast, a non-numeric id or a missing key, ends
				// parsing here. The object created on the next line is still returned, so callers
				// can get a partly filled result rather than null.
				try{
					mainAndReplayThread =new CircleInfo.MainAndReplayThread();
					//==============对象赋值========================	
					CircleInfo.YONSuccessInfo codeInfo =new CircleInfo.YONSuccessInfo();
					mainAndReplayThread.codeInfo=codeInfo;
					codeInfo.code=json.getInt("data.status.code");
					codeInfo.message=json.getString("data.status.msg");
					mainAndReplayThread.htmlCss=json.getString("data.result.css");
					mainAndReplayThread.js=json.getString("data.result.js");
					//=========主题信息=====================
					CircleInfo.CircleTopicInfo topicInfo=new CircleInfo.CircleTopicInfo();
					mainAndReplayThread.mainInfo=topicInfo;
					// The reply list is created up front, so it is never null here, even when
					// post_thread_list is absent or empty.
					mainAndReplayThread.rePlayInfos=new ArrayList<CircleInfo.ReplyListInfo>();//回复集合对象

					// Reading a node as a string is used as a presence test. An empty value means
					// the server sent no quan_info, and the three fields stay unset.
					if(!TextUtils.isEmpty(json.getString("data.result.quan_info"))){
						//================圈子信息==========
						topicInfo.quan_id=json.getString("data.result.quan_info.quan_id");
						topicInfo.quan_name=json.getString("data.result.quan_info.name");
						topicInfo.quan_icon=json.getString("data.result.quan_info.quan_icon");
					}
					String strNote=json.getString("data.result.main_thread");
					if(!TextUtils.isEmpty(strNote)){
						if(strNote.length()>0){
							//=================上部分发帖人信息，评论数点赞数等================
							//===============用户信息====
							String userId=json.getString("data.result.main_thread.user_info.user_id");//发帖人信息
							if(!TextUtils.isEmpty(userId)){
								// Integer.valueOf throws NumberFormatException on a non-numeric
								// id. That exception skips every remaining main-thread and
								// post-list field.
								topicInfo.user_id = Integer.valueOf(userId);
							}
							topicInfo.topic_nickname=json.getString("data.result.main_thread.user_info.nickname");
							topicInfo.topic_user_img_url=json.getString("data.result.main_thread.user_info.avatar");
							topicInfo.sex=json.getString("data.result.main_thread.user_info.sex");
							topicInfo.topic_id=json.getString("data.result.main_thread.thread_id");//笔记主题id
							topicInfo.thread_title = json.getString("data.result.main_thread.title");//笔记主题Title
							topicInfo.cover_img_url=json.getString("data.result.main_thread.thread_icon");//封面图
							topicInfo.cover_img_width=json.getInt("data.result.main_thread.thread_icon_width");//封面图宽
							topicInfo.cover_img_height=json.getInt("data.result.main_thread.thread_icon_height");//封面图高
							topicInfo.topic_relese_time=json.getString("data.result.main_thread.add_time");//笔记主题发布时间
							topicInfo.post_count=json.getString("data.result.main_thread.post_count");
							topicInfo.topic_praise_num=json.getString("data.result.main_thread.like_count");//主题点赞数
							topicInfo.topic_view_num =json.getString("data.result.main_thread.view_count");//主题浏览数
							topicInfo.kol = json.getInt("data.result.main_thread.user_info.user_idents.kol");
							topicInfo.htmlContent = json.getString("data.result.main_thread.content");//活动的html内容
							String is_top=json.getString("data.result.main_thread.is_top");
							// Only "1" and "0" change is_top. Any other value leaves the field as
							// it was.
							if(is_top!=null){
								if(is_top.equals("1")){
									topicInfo.is_top=true;//已经置顶
								}else if(is_top.equals("0")){
									topicInfo.is_top=false;//没有置顶
								}
							}
							// This is the same path as htmlContent above, so both fields hold the
							// same content.
							topicInfo.topic_content=json.getString("data.result.main_thread.content");//主题内容
							JSONArray topicArray=json.getJSONArray("data.result.main_thread.topic");//主题列表
							// topicLabelList stays null when the thread has no topic labels.
							if(topicArray!=null&&topicArray.length()>0){
								topicInfo.topicLabelList=new ArrayList<PageDataInfo.TopicInfo>();
								for(int i=0;i<topicArray.length();i++){
									PageDataInfo.TopicInfo topicinfo=new PageDataInfo.TopicInfo();
									// The cast and getString throw if an element is not an object
									// or lacks "title" or "uri". This aborts the whole parse, not
									// just this label.
									JSONObject object= (JSONObject) topicArray.get(i);
									topicinfo.title=object.getString("title");
									topicinfo.uri=object.getString("uri");
									topicInfo.topicLabelList.add(topicinfo);
								}
							}
							JSONArray imgSourceArray=json.getJSONArray("data.result.main_thread.img_source");//主题文字里面插入图片的集合
							if(imgSourceArray!=null&&imgSourceArray.length()>0){
								topicInfo.imgSource=new String[imgSourceArray.length()];
								for(int i=0;i<imgSourceArray.length();i++){
									// A non-string element makes this cast throw
									// ClassCastException, which ends parsing.
									topicInfo.imgSource[i]=(String) imgSourceArray.opt(i);
								}
							}
							//=========此处开始是回复内容===========
							topicInfo.more=json.getInt("data.result.main_thread.reply_list.more");//判断是否有更多回复笔记
							JSONQuery[] mainJsonQuerys=json.getJSONQueryArray("data.result.main_thread.reply_list.data");//圈子主题的回复列表的笔记集合
							// mainReplayInfos stays null when the main thread has no replies.
							if(mainJsonQuerys!=null&&mainJsonQuerys.length>0){
								topicInfo.mainReplayInfos=new ArrayList<CircleInfo.ReplayNoteInfo>();
								for(JSONQuery item:mainJsonQuerys){
									CircleInfo.ReplayNoteInfo replayNoteInfo=new CircleInfo.ReplayNoteInfo();
									// The note is added before its fields are set, so an exception
									// leaves a partly filled note in mainReplayInfos.
									topicInfo.mainReplayInfos.add(replayNoteInfo);
									replayNoteInfo.user_id=item.getString("user_info.user_id");//回复人的id
									replayNoteInfo.re_user_sex=item.getString("user_info.sex");//回复人的性别
									replayNoteInfo.re_user_name=item.getString("user_info.nickname");
									
									replayNoteInfo.re_user_img=item.getString("user_info.avatar");
									replayNoteInfo.is_main_thread_user=item.getInt("user_info.is_main_thread_user");
									replayNoteInfo.post_id=item.getString("post_id");//回复笔记的id
									replayNoteInfo.re_content=item.getString("content");//回复笔记的内容
									// to_post_info is read whole as a presence test. Only a reply
									// to another note has it, and otherwise to_post_info stays
									// null.
									if(!TextUtils.isEmpty(item.getString("to_post_info"))){
										replayNoteInfo.to_post_info=new CircleInfo.ReplayNoteInfo();
										replayNoteInfo.to_post_info.user_id=item.getString("to_post_info.user_id");//被回复人的id
										replayNoteInfo.to_post_info.re_user_sex=item.getString("to_post_info.sex");//被回复人的性别
										replayNoteInfo.to_post_info.re_user_name=item.getString("to_post_info.nickname");
										replayNoteInfo.to_post_info.re_user_img=item.getString("to_post_info.avatar");
										replayNoteInfo.to_post_info.is_main_thread_user=item.getInt("to_post_info.is_main_thread_user");
									}
								}
							}
							//=============回复笔记内容处理完了========
							topicInfo.post_permission =  json.getInt("data.result.main_thread.actions.post_permission");//是否有回复权限

							int is_like = json.getInt("data.result.main_thread.actions.is_like");//是否点过赞
							// is_like is stored as text only for values of 0 or more. A negative
							// value leaves the field unchanged.
							if(is_like>=0){
								topicInfo.is_like = String.valueOf(is_like);
							}

							int is_collect =  json.getInt("data.result.main_thread.actions.is_collect");//是否收藏
							// Only 1 and 0 are mapped. Other values leave is_collect unchanged,
							// and the same holds for can_top below.
							if (is_collect == 1){
								topicInfo.is_collect = true;
							}else if(is_collect == 0){
								topicInfo.is_collect = false;
							}
							int can_top =  json.getInt("data.result.main_thread.actions.can_top");//是否可置顶
							if (can_top == 1){
								topicInfo.can_top = true;
							}else if(can_top == 0){
								topicInfo.can_top = false;
							}
							topicInfo.follow_state = json.getString("data.result.main_thread.follow_state");//是否关注
							topicInfo.is_del = json.getInt("data.result.main_thread.actions.can_del");//是否有删除权限
							String tDInfoStr="data.result.main_thread.share_detail";//分享需要的字段
							if(!TextUtils.isEmpty(tDInfoStr)){
								topicInfo.tDInfo= new PageDataInfo.ShareInfo2();
								topicInfo.tDInfo.type=json.getString("data.result.main_thread.share_detail.type");
								topicInfo.tDInfo.title=json.getString("data.result.main_thread.share_detail.title");
								topicInfo.tDInfo.content=json.getString("data.result.main_thread.share_detail.content");
								topicInfo.tDInfo.other_title=json.getString("data.result.main_thread.share_detail.other_title");
								topicInfo.tDInfo.other_text=json.getString("data.result.main_thread.share_detail.other_text");
								topicInfo.tDInfo.share_url=json.getString("data.result.main_thread.share_detail.share_url");
								topicInfo.tDInfo.share_img_url=json.getString("data.result.main_thread.share_detail.share_img_url");
							}
							
							String topic_share_one= "data.result.main_thread.share_info_one";
							if(!TextUtils.isEmpty(topic_share_one)){
								topicInfo.oTInfo=new CircleInfo.OneThreadInfo();
								topicInfo.oTInfo.ot_type=json.getString("data.result.main_thread.share_info_one.type");
								topicInfo.oTInfo.ot_title=json.getString("data.result.main_thread.share_info_one.title");
								topicInfo.oTInfo.ot_content=json.getString("data.result.main_thread.share_info_one.content");
								topicInfo.oTInfo.ot_other_title=json.getString("data.result.main_thread.share_info_one.other_title");
								topicInfo.oTInfo.ot_other_text=json.getString("data.result.main_thread.share_info_one.other_text");
								topicInfo.oTInfo.ot_share_url=json.getString("data.result.main_thread.share_info_one.share_url");
								topicInfo.oTInfo.ot_share_img_url=json.getString("data.result.main_thread.share_info_one.share_img_url");
							}
						}
					}

					//==========此处开始是发帖列表内容=========
					JSONQuery[] jsonQuerys=json.getJSONQueryArray("data.result.post_thread_list");//回复列表集合
					if(jsonQuerys!=null&&jsonQuerys.length>0){
						CircleInfo.ReplyListInfo replyListInfo=null;
						for(JSONQuery item:jsonQuerys){
							replyListInfo=new CircleInfo.ReplyListInfo();
							// Each entry is added to the list before its fields are read. If a
							// read fails, the last entry stays in the list with only some fields
							// set.
							mainAndReplayThread.rePlayInfos.add(replyListInfo);
							replyListInfo.user_id=item.getString("user_info.user_id");
							replyListInfo.username=item.getString("user_info.nickname");
							replyListInfo.topic_user_img_url=item.getString("user_info.avatar");
							replyListInfo.sex=item.getString("user_info.sex");
							replyListInfo.topic_id=item.getString("thread_id");//笔记主题id
							replyListInfo.topic_relese_time=item.getString("add_time");//笔记主题发布时间
							replyListInfo.topic_content=item.getString("content_text");//主题内容
							replyListInfo.post_count=item.getString("post_count");


							replyListInfo.topic_praise_num=item.getString("like_count");//主题点赞数
							replyListInfo.kol = item.getInt("user_info.user_idents.kol");
							replyListInfo.imgCount=item.getString("img_count");//主题配图的数量
							// firstImg is always created, even when first_img is missing, so its
							// fields may be empty but the object is not null.
							replyListInfo.firstImg=new CircleInfo.CircleImageInfo();
							replyListInfo.firstImg.url=item.getString("first_img.l640");
							replyListInfo.firstImg.width=item.getInt("first_img.width");
							replyListInfo.firstImg.height=item.getInt("first_img.height");
							JSONQuery[] arrayImgs=item.getJSONQueryArray("img");//回复里面的配图
							if(arrayImgs!=null&&arrayImgs.length>0){
								// imageSouce and re_img are parallel: index i of both comes from
								// the same img entry. "source" is the large image and "s260" the
								// small one. Keep them filled together so the indexes stay
								// aligned.
								replyListInfo.imageSouce=new String[arrayImgs.length];
								replyListInfo.re_img=new ArrayList<CircleInfo.CircleImageInfo>();//回复笔记里面配图的集合
								for(int i=0;i<arrayImgs.length;i++){
									JSONQuery circleImageInfos=arrayImgs[i];
									replyListInfo.imageSouce[i]=circleImageInfos.getString("source");//大图
									CircleInfo.CircleImageInfo circleImageInfo=new CircleInfo.CircleImageInfo();
									replyListInfo.re_img.add(circleImageInfo);
									circleImageInfo.url=circleImageInfos.getString("s260");
								}
							}
							replyListInfo.more=item.getInt("reply_list.more");//判断回复列表是否有更多页
							JSONQuery[] mainJsonQuerys=item.getJSONQueryArray("reply_list.data");//圈子主题的回复列表的笔记集合
							if(mainJsonQuerys!=null&&mainJsonQuerys.length>0) {
								replyListInfo.postInfos=new ArrayList<CircleInfo.ReplayNoteInfo>();
								for (JSONQuery replyItem : mainJsonQuerys) {
									//=============回复笔记的用户内容=============		
									CircleInfo.ReplayNoteInfo replyNoteInfo = new CircleInfo.ReplayNoteInfo();
									replyListInfo.postInfos.add(replyNoteInfo);
									replyNoteInfo.user_id = replyItem.getString("user_info.user_id");//回复人的id
									replyNoteInfo.re_user_name=replyItem.getString("user_info.nickname");
									replyNoteInfo.re_user_sex = replyItem.getString("user_info.sex");
									replyNoteInfo.re_user_img = replyItem.getString("user_info.avatar");//回复人的头像
									replyNoteInfo.is_main_thread_user = replyItem.getInt("user_info.is_main_thread_user");//是否楼主
									replyNoteInfo.post_id = replyItem.getString("post_id");//回复笔记的id
									replyNoteInfo.re_content=replyItem.getString("content");//回复笔记的内容
									if(!TextUtils.isEmpty(replyItem.getString("to_post_info"))) {
										replyNoteInfo.to_post_info = new CircleInfo.ReplayNoteInfo();
										replyNoteInfo.to_post_info.user_id = replyItem.getString("to_post_info.user_id");//被回复人的id
										replyNoteInfo.to_post_info.re_user_sex = replyItem.getString("to_post_info.sex");//被回复人的性别
										replyNoteInfo.to_post_info.re_user_name = replyItem.getString("to_post_info.nickname");
										replyNoteInfo.to_post_info.re_user_img = replyItem.getString("to_post_info.avatar");
										replyNoteInfo.to_post_info.is_main_thread_user = replyItem.getInt("to_post_info.is_main_thread_user");//是否楼主
									}
								}
							}
							replyListInfo.is_like=item.getInt("actions.is_like");//是否点过赞
							replyListInfo.is_del= item.getInt("actions.can_del");//是否有删除权限
							replyListInfo.otInfo= new PageDataInfo.ShareInfo2();
							replyListInfo.otInfo.type=item.getString("share_info_one.type");
							replyListInfo.otInfo.title=item.getString("share_info_one.title");
							replyListInfo.otInfo.content=item.getString("share_info_one.content");
							replyListInfo.otInfo.other_title=item.getString("share_info_one.other_title");
							replyListInfo.otInfo.other_text=item.getString("share_info_one.other_text");
							replyListInfo.otInfo.share_url=item.getString("share_info_one.share_url");
							replyListInfo.otInfo.share_img_url=item.getString("share_info_one.share_img_url");

						}
					}
				}catch(Exception e){
					e.printStackTrace();
				}
			}
		}
	return mainAndReplayThread;
	}
	//============获取回复列表========================
	public static CircleInfo.MainAndReplayThread getReplyList(JSONObject jsonObject){
		String strResult=getServiceJSON(URL_GET_REPLY_POST_LIST_WIFI[0],jsonObject,URL_GET_REPLY_POST_LIST_WIFI[1]);
		return decodeReplyListData(strResult);
	}
	//=============解析节点为data的字符串===================
	public static CircleInfo.MainAndReplayThread decodeReplyListData(String serviceJSON) {
		// Empty or null input returns null before any parsing.
		if(TextUtils.isEmpty(serviceJSON)) return null;
		CircleInfo.MainAndReplayThread mainAndReplayThread = null;
		try {
			JSONQuery json = new JSONQuery(serviceJSON);
			if (json.getInt("code") == 200) {
				mainAndReplayThread = new CircleInfo.MainAndReplayThread();
				//==============对象赋值========================
				CircleInfo.YONSuccessInfo codeInfo = new CircleInfo.YONSuccessInfo();
				mainAndReplayThread.codeInfo = codeInfo;
				codeInfo.code = json.getInt("data.status.code");
				codeInfo.message = json.getString("data.status.msg");
				//==========此处开始是发帖列表内容=========
				JSONQuery[] jsonQuerys = json.getJSONQueryArray("data.result.post_thread_list");//回复列表集合
				if (jsonQuerys != null && jsonQuerys.length > 0) {
					// The reply list is only created when post_thread_list has entries. Callers
					// must allow rePlayInfos to be null here, unlike decodeMainAndReplayData,
					// which always creates an empty list.
					mainAndReplayThread.rePlayInfos = new ArrayList<CircleInfo.ReplyListInfo>();//回复列表
					CircleInfo.ReplyListInfo replyListInfo = null;
					for (JSONQuery item : jsonQuerys) {
						replyListInfo = new CircleInfo.ReplyListInfo();
						// The entry is added before it is filled. A failure while reading it
						// leaves a partly filled entry at the end of the list.
						mainAndReplayThread.rePlayInfos.add(replyListInfo);
						replyListInfo.user_id = item.getString("user_info.user_id");
						replyListInfo.username = item.getString("user_info.nickname");
						replyListInfo.topic_user_img_url = item.getString("user_info.avatar");
						replyListInfo.sex = item.getString("user_info.sex");
						replyListInfo.topic_id = item.getString("thread_id");//笔记主题id
						replyListInfo.topic_relese_time = item.getString("add_time");//笔记主题发布时间
						replyListInfo.topic_content = item.getString("content_text");//主题内容
						replyListInfo.post_count = item.getString("post_count");
						replyListInfo.topic_praise_num = item.getString("like_count");//主题点赞数

						replyListInfo.kol = item.getInt("user_info.user_idents.kol");
						replyListInfo.imgCount = item.getString("img_count");//主题配图的数量
						replyListInfo.firstImg=new CircleInfo.CircleImageInfo();
						replyListInfo.firstImg.url=item.getString("first_img.l640");
						replyListInfo.firstImg.width=item.getInt("first_img.width");
						replyListInfo.firstImg.height=item.getInt("first_img.height");
						JSONQuery[] arrayImgs = item.getJSONQueryArray("img");//回复里面的配图
						if (arrayImgs != null && arrayImgs.length > 0) {
							replyListInfo.imageSouce = new String[arrayImgs.length];
							replyListInfo.re_img = new ArrayList<CircleInfo.CircleImageInfo>();//回复笔记里面配图的集合
							for (int i = 0; i < arrayImgs.length; i++) {
								JSONQuery circleImageInfos = arrayImgs[i];
								replyListInfo.imageSouce[i] = circleImageInfos.getString("source");//大图
								CircleInfo.CircleImageInfo circleImageInfo = new CircleInfo.CircleImageInfo();
								replyListInfo.re_img.add(circleImageInfo);
								circleImageInfo.url=circleImageInfos.getString("s260");
							}
						}
						replyListInfo.more = item.getInt("reply_list.more");//判断回复列表是否有更多页
						JSONQuery[] mainJsonQuerys = item.getJSONQueryArray("reply_list.data");//圈子主题的回复列表的笔记集合
						if (mainJsonQuerys != null && mainJsonQuerys.length > 0) {
							replyListInfo.postInfos = new ArrayList<CircleInfo.ReplayNoteInfo>();
							for (JSONQuery replyItem : mainJsonQuerys) {
								//=============回复笔记的用户内容=============
								CircleInfo.ReplayNoteInfo replyNoteInfo = new CircleInfo.ReplayNoteInfo();
								replyListInfo.postInfos.add(replyNoteInfo);
								replyNoteInfo.user_id = replyItem.getString("user_info.user_id");//回复人的id
								replyNoteInfo.re_user_name=replyItem.getString("user_info.nickname");
								replyNoteInfo.re_user_sex = replyItem.getString("user_info.sex");
								replyNoteInfo.re_user_img = replyItem.getString("user_info.avatar");//回复人的头像
								replyNoteInfo.is_main_thread_user = replyItem.getInt("user_info.is_main_thread_user");//是否楼主
								replyNoteInfo.post_id = replyItem.getString("post_id");//回复笔记的id
								replyNoteInfo.re_content=replyItem.getString("content");//回复笔记的内容
								if(!TextUtils.isEmpty(replyItem.getString("to_post_info"))) {
									replyNoteInfo.to_post_info = new CircleInfo.ReplayNoteInfo();
									replyNoteInfo.to_post_info.user_id = replyItem.getString("to_post_info.user_id");//被回复人的id
									replyNoteInfo.to_post_info.re_user_sex = replyItem.getString("to_post_info.sex");//被回复人的性别
									replyNoteInfo.to_post_info.re_user_name=replyItem.getString("to_post_info.nickname");
									replyNoteInfo.to_post_info.re_user_img = replyItem.getString("to_post_info.avatar");
									replyNoteInfo.to_post_info.is_main_thread_user = replyItem.getInt("to_post_info.is_main_thread_user");//是否楼主
								}
							}
						}
						replyListInfo.is_like = item.getInt("actions.is_like");//是否点过赞
						replyListInfo.is_del= item.getInt("actions.can_del");//是否有删除权限
						replyListInfo.otInfo= new PageDataInfo.ShareInfo2();
						replyListInfo.otInfo.type=item.getString("share_info_one.type");
						replyListInfo.otInfo.title=item.getString("share_info_one.title");
						replyListInfo.otInfo.content=item.getString("share_info_one.content");
						replyListInfo.otInfo.other_title=item.getString("share_info_one.other_title");
						replyListInfo.otInfo.other_text=item.getString("share_info_one.other_text");
						replyListInfo.otInfo.share_url=item.getString("share_info_one.share_url");
						replyListInfo.otInfo.share_img_url=item.getString("share_info_one.share_img_url");

					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return mainAndReplayThread;
	}
	//============ 删除回帖，主题回帖，笔记===================
	public static CircleInfo.YONSuccessInfo deleteReplay(JSONObject jsonObject) {
		final String strVal=getServiceJSON(URL_POST_DELETE_REPLAY_WIFI[0], jsonObject,URL_POST_DELETE_REPLAY_WIFI[1]);
		// The raw response is logged under the "circletag" tag before decoding.
		Log.i("circletag", "deleteReplay--->" + strVal);
		return decodeYonResultInfo(strVal);
	}
	//============编辑圈子介绍===================
	public static CircleInfo.YONSuccessInfo modifyCircle(JSONObject jsonObject) {
		final String strVal=getServiceJSON(URL_POST_MODIFY_CIRCLE[0], jsonObject,URL_POST_MODIFY_CIRCLE[1]);
		return decodeYonResultInfo(strVal);
	}
	//============取消收藏回帖，主题回帖，笔记===================
	public static CircleInfo.YONSuccessInfo cancelCollectThread(JSONObject jsonObject) {
		final String strVal=getServiceJSON(URL_POST_CANCEL_COLLECT_THREAD_WIFI[0], jsonObject,URL_POST_CANCEL_COLLECT_THREAD_WIFI[1]);
		return decodeYonResultInfo(strVal);

	}
	//============回帖，主题回帖，笔记收藏===================
	public static CircleInfo.YONSuccessInfo collectThread(JSONObject jsonObject) {
		final String strVal=getServiceJSON(URL_POST_COLLECT_THREAD_WIFI[0], jsonObject,URL_POST_COLLECT_THREAD_WIFI[1]);
		return decodeYonResultInfo(strVal);
	}
	//============回帖，主题回帖，笔记编辑置顶===================
	public static CircleInfo.YONSuccessInfo setThreadTop(JSONObject jsonObject) {
		final String strVal=getServiceJSON(URL_POST_THREAD_TOP_WIFI[0], jsonObject,URL_POST_THREAD_TOP_WIFI[1]);
		return decodeYonResultInfo(strVal);
	}
	//============回帖，主题回帖，笔记去取消置顶===================
	public static CircleInfo.YONSuccessInfo cancleThreadTop(JSONObject jsonObject) {
		final String strVal=getServiceJSON(URL_POST_CANCEL_THREAD_TOP_WIFI[0], jsonObject,URL_POST_CANCEL_THREAD_TOP_WIFI[1]);
		return decodeYonResultInfo(strVal);
	}
	//====解析code为200的通用返回结果
	private static CircleInfo.YONSuccessInfo decodeYonResultInfo(String serviceJSON) {
		CircleInfo.YONSuccessInfo successInfo=null;
		if(serviceJSON!=null){
			try{
				JSONObject json=new JSONObject(serviceJSON);
				if(json.has("code")){
					int httpStatus=json.getInt("code");
					if(httpStatus==200&&json.has("data")){
						// The result object exists before "data" is parsed. If data or status is
						// not valid JSON, a non-null object is returned with code, message and
						// result left unset.
						successInfo =new CircleInfo.YONSuccessInfo();	
						// "data" is read as text and parsed again. This works when the value is a
						// JSON object, because getString returns its JSON text.
						JSONObject jsonData=new JSONObject(json.getString("data"));//获取data数据字符串
						if(jsonData.has("status")){
							JSONObject data_jsonstatus=new JSONObject(jsonData.getString("status"));//获取status对象
							if(data_jsonstatus.has("code")){
								successInfo.code=data_jsonstatus.getInt("code");//data_jsonstatus的code
							}
							if(data_jsonstatus.has("msg")){
								successInfo.message=data_jsonstatus.getString("msg");//data_jsonstatus的msg
							}
						}
						if(jsonData.has("result")){
							// result is kept as text, so an object or array comes back as its JSON
							// string for the caller to parse.
							successInfo.result=jsonData.getString("result");
						}
					}
				}
			}catch(Exception e){
				e.printStackTrace();
			}
		}
		return successInfo;
	}
	//============点赞===================
	public static CircleInfo.YONSuccessInfo incrThreadLike(JSONObject jsonObject) {
		final String strVal=getServiceJSON(URL_POST_Like_NOTE_WIFI[0], jsonObject,URL_POST_Like_NOTE_WIFI[1]);
		return decodeYonResultInfo(strVal);
	}
	//============取消点赞===================
	public static CircleInfo.YONSuccessInfo decrThreadLike(JSONObject jsonObject) {
		final String strVal=getServiceJSON(URL_POST_DISLike_NOTE_WIFI[0], jsonObject,URL_POST_DISLike_NOTE_WIFI[1]);
		return decodeYonResultInfo(strVal);
	}
	/**
	 * @param paramsJson
	 * @return 删除作品返回
	 */
	public static CircleInfo.YONSuccessInfo deleteNote(JSONObject paramsJson) {
		// Each URL constant holds the path at index 0 and the HTTP method at index 1.
		String result = getServiceJSON(URL_POST_DELETE_NOTE_WIFI[0],
				paramsJson, URL_POST_DELETE_NOTE_WIFI[1]);
		Log.i("circletag", "deleteNoteInfo-------->" + result);
		return decodeYonResultInfo(result);
	}

	/**
	 * 作品点赞
	 * @param paramsJson
	 * @return
	 */
	public static PageDataInfo.ResultMessage postLikeOpus(JSONObject paramsJson) {
		String strData = getServiceJSON(URL_GET_OPUS_LIKE_WIFI[0],
				paramsJson, URL_GET_OPUS_LIKE_WIFI[1]);
		Log.i("abc","zan result-->"+strData);
		return decodeLikeAndDislikeResult(strData);
	}

	/**
	 * Returns null for empty input, a non-200 envelope, missing or empty "data", or unparseable
	 * JSON. Otherwise returns a message holding status code, status msg and "result".
	 */
	public static PageDataInfo.ResultMessage decodeLikeAndDislikeResult(String strData) {
		PageDataInfo.ResultMessage resMsg = null;
		if (strData != null && !TextUtils.isEmpty(strData)) {
			try {
				JSONObject object = new JSONObject(strData);
				// The outer "code" is the envelope status; only 200 continues. The inner
				// "status.code" is handed to the caller separately and is not checked here.
				if (object.has("code") && object.getInt("code") == 200) {
					if (!object.has("data")) {
						return null;
					}
					// getString returns a nested object as its JSON text, which JSONQuery then
					// parses again. Dotted paths like "status.code" reach into that text.
					strData = object.getString("data");
					if (!TextUtils.isEmpty(strData)) {
						resMsg = new PageDataInfo.ResultMessage();
						JSONQuery json = new JSONQuery(strData);
						// JSONQuery resolves dotted paths inside the "data" object.
						resMsg.code = json.getInt("status.code");
						resMsg.msg = json.getString("status.msg");
						resMsg.text1 = json.getString("result");
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return resMsg;
	}

	/**
	 * 作品取消点赞
	 * @param paramsJson
	 * @return
	 */
	public static PageDataInfo.ResultMessage postDisLikeOpus(JSONObject paramsJson) {
		String strData = getServiceJSON(URL_GET_OPUS_DISLIKE_WIFI[0], paramsJson,URL_GET_OPUS_DISLIKE_WIFI[1]);
		return decodeLikeAndDislikeResult(strData);
	}


	/**
	 * 编辑用户
	 *
	 * @param paramsJson
	 * @return
	 */
	public static PageDataInfo.ResultMessage reqEditUserInfo(JSONObject paramsJson) {
		String strData = getServiceJSON(URL_GET_USER_EDIT_WIFI[0],paramsJson, URL_GET_USER_EDIT_WIFI[1]);
		return decodeEditUserResultData(strData);
	}

	/**
	 * Returns null unless the envelope code is 200 and data.status is present and non-empty. Once
	 * "status" is present, a message is returned even if it lacks "code" or "msg".
	 */
	private static PageDataInfo.ResultMessage decodeEditUserResultData(String strData) {
		PageDataInfo.ResultMessage resultMsg = null;
		if (strData != null && !TextUtils.isEmpty(strData)) {
			try {
				JSONObject object = new JSONObject(strData);
				if (object.has("code") && object.getInt("code") == 200) {
					if (!object.has("data")) {
						return resultMsg;
					}
					strData = object.getString("data");
					// "data" may be absent, empty or "null"-less text. Each of these returns null
					// before any message is built.
					if (TextUtils.isEmpty(strData)) {
						return resultMsg;
					}
					JSONObject obj = new JSONObject(strData);
					strData = "";

					if (obj.has("status")) {
						strData = obj.getString("status");
					}
					if (TextUtils.isEmpty(strData)) {
						return resultMsg;
					}
					resultMsg = new PageDataInfo.ResultMessage();

					JSONObject data = new JSONObject(strData);
					if (data.has("code")) {
						resultMsg.code = data.getInt("code");
					}

					if (data.has("msg")) {
						resultMsg.msg = data.getString("msg");
					}

					if (data.has("dynamic")) {
						// When "dynamic" is present, "attach" and "uri_of_auth_deny" must also be
						// present. Otherwise a JSONException is caught and the message is returned
						// with only code and msg filled.
						resultMsg.attach = data.getJSONObject("dynamic").getJSONObject("attach").getString("uri_of_auth_deny");
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return resultMsg;
	}
    /**
     * 获取标签列表
     *
     * @param paramsJson
     * @return
     */
    public static PageDataInfo.TagList getTagList(JSONObject paramsJson) {
        String strData = getServiceJSON(URL_GET_TAG_LIST_WIFI[0],paramsJson, URL_GET_TAG_LIST_WIFI[1]);
        return decodeTagListRes(strData);
    }

	/**
	 * Any non-empty input yields a TagList with an empty list, even for a non-200 envelope or
	 * missing "result". A JSONException discards everything already parsed and returns null.
	 */
	private static PageDataInfo.TagList decodeTagListRes(String strData) {
		PageDataInfo.TagList tagInfo = null;
		if (strData != null && !TextUtils.isEmpty(strData)) {
			tagInfo = new PageDataInfo.TagList();
			tagInfo.mLikeTagList = new ArrayList<PageDataInfo.UserTag>();
			try {
				JSONObject object = new JSONObject(strData);
				if (object.has("code") && object.getInt("code") == 200) {
					if (!object.has("data")) {
						return tagInfo;
					}
					strData = object.getString("data");
					if (TextUtils.isEmpty(strData)) {
						return tagInfo;
					}
					JSONObject obj = new JSONObject(strData);
					strData = "";
					if (obj.has("result")) {
						strData = obj.getString("result");
					}
					if (TextUtils.isEmpty(strData)) {
						return tagInfo;
					}
					JSONArray arr = new JSONArray(strData);
					JSONObject item = null;
					PageDataInfo.UserTag info = null;

					for (int i = 0; i < arr.length(); i++) {
						// Every element of "result" must be a JSON object. Any other element fails
						// the cast, and that error is not a JSONException.
						item = (JSONObject) arr.opt(i);
						info = new PageDataInfo.UserTag();
						if (item.has("utag_id")) {
							info.tagId = item.getString("utag_id");
							Log.i("abc","utag_id:"+item.getString("utag_id"));
						}
						if (item.has("name")) {
							info.tagName = item.getString("name");
						}
						if (item.has("img")) {
							info.tagimg = item.getString("img");
						}
						if (item.has("private")) {
							info.isPrivate = item.getString("private");
						}
						// secondTags stays null when "items" is absent or empty, so callers must
						// tell null apart from an empty list.
						if (item.has("items")) {
							// strData is reused here, so its earlier value is gone after the first
							// tag with "items".
							strData = item.getString("items");
							if (!TextUtils.isEmpty(strData)) {
								info.secondTags = new ArrayList<PageDataInfo.UserTag>();
								JSONArray arr2 = new JSONArray(strData);
								PageDataInfo.UserTag subTag = null;
								JSONObject subItem = null;

								for (int j = 0; j < arr2.length(); j++) {
									subItem = (JSONObject) arr2.opt(j);

									subTag = new PageDataInfo.UserTag();
									if (subItem.has("utag_id")) {
										subTag.tagId = subItem.getString("utag_id");
									}
									if (subItem.has("name")) {
										subTag.tagName = subItem.getString("name");
									}
									if (subItem.has("img")) {
										subTag.tagimg = subItem.getString("img");
									}
									if (subItem.has("private")) {
										subTag.isPrivate = subItem.getString("private");
									}
									info.secondTags.add(subTag);
								}
							}
						}
						tagInfo.mLikeTagList.add(info);
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
				return null;
			}
		}
		return tagInfo;
	}

    /**
     * 获取风格列表
     *
     * @return
     */
    public static PageDataInfo.StyleList getStyleList() {
        // This endpoint takes no parameters, so an empty JSON object is sent.
        JSONObject paramsJson = new JSONObject();
        String strData = getServiceJSON(URL_GET_STYLE_LIST_WIFI[0],paramsJson, URL_GET_STYLE_LIST_WIFI[1]);
        return decodeStyleListRes(strData);
    }


    /**
     * 提交新作品
     *
     * @param paramsJson
     *            提交的数据
     * @return 作品数据
     */
    public static PageDataInfo.ResultMessage submitNewOpus(JSONObject paramsJson) {
        String strData = getServiceJSON(URL_CREATE_OUPS_WIFI[0], paramsJson,
                URL_CREATE_OUPS_WIFI[1]);
        PLog.out("lgh", "paramsJson:"+paramsJson+"    submitNewOpus result-->"+strData);
        return decodeNuwOpusRes(strData);
    }

    /**
     * Same envelope rules as decodeLikeAndDislikeResult. text1 takes the dialog back-button text
     * from status.dynamic.attach rather than a top-level "result".
     */
    private static PageDataInfo.ResultMessage decodeNuwOpusRes(String strData) {
        PageDataInfo.ResultMessage resMsg = null;
        if (strData != null && !TextUtils.isEmpty(strData)) {
            try {
                JSONObject object = new JSONObject(strData);
                if (object.has("code") && object.getInt("code") == 200) {
                    if (!object.has("data")) {
                        return null;
                    }
                    strData = object.getString("data");
                    if (!TextUtils.isEmpty(strData)) {
                        JSONQuery json = new JSONQuery(strData);
                        resMsg = new PageDataInfo.ResultMessage();
                        resMsg.code = json.getInt("status.code");
                        resMsg.msg = json.getString("status.msg");
                        resMsg.text1 = json.getString("status.dynamic.attach.thapp_S2C_dialog.back_button_text");
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return resMsg;
    }

    /**
     * 获取云框架图片、语音文件上传的地址
     * @param paramsJson
     * @return
     */
    @Deprecated
    public static PageDataInfo.FrameWorkUploadUrls getFrameWorkUploadUrls(JSONObject paramsJson) {
        // A non-empty response yields an object even when the code is not 200. Only a 200 response
        // without "data" returns null.
        PageDataInfo.FrameWorkUploadUrls fwUpUrls = null;
        String result = getServiceJSON(URL_GET_FRAMEWORK_UPLOAD_URL_WIFI[0],paramsJson, URL_GET_FRAMEWORK_UPLOAD_URL_WIFI[1]);
        if (!TextUtils.isEmpty(result)) {
            fwUpUrls = new PageDataInfo.FrameWorkUploadUrls();
            try {
                JSONObject object = new JSONObject(result);
                if (object.has("code") && object.getInt("code") == 200) {
                    if (!object.has("data")) {
                        return null;
                    }
                    String strData = object.getString("data");
                    if (!TextUtils.isEmpty(strData)) {
                        JSONObject strObj = new JSONObject(strData);
                        if (strObj.has("status")) {
                            JSONObject upObj = strObj.getJSONObject("status");
                            if (upObj.has("msg")) {
                                fwUpUrls.msg = upObj.getString("msg");
                            }
                            if (upObj.has("code")) {
                                fwUpUrls.code = upObj.getInt("code");
                            }
                        }

                        if (strObj.has("result")) {
                            JSONObject upObj = strObj.getJSONObject("result");
                            if (upObj.has("upload_file_url")) {
                                fwUpUrls.upload_file_url = upObj.getString("upload_file_url");
                            }
                            if (upObj.has("upload_image_url")) {
                                fwUpUrls.upload_image_url = upObj.getString("upload_image_url");
                            }
                            if (upObj.has("upload_user_icon_url")) {
                                fwUpUrls.upload_user_icon_url = upObj.getString("upload_user_icon_url");
                            }
                            if (upObj.has("upload_user_icon_url_wifi")) {
                                fwUpUrls.upload_user_icon_url_wifi = upObj.getString("upload_user_icon_url_wifi");
                            }
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return fwUpUrls;
    }


    /**
     * 框架服务上传用户的图标
     *
     * @param strData
     * @return
     */
    public static PageDataInfo.UploadAvatar decodeUpIconResultMessage(String strData) {
        // Empty input returns null. Any other input returns an UploadAvatar, which may be empty
        // when the envelope is not 200 or "data" is missing or empty.
        PageDataInfo.UploadAvatar uploadAvatar = null;
        if (!TextUtils.isEmpty(strData)) {
            uploadAvatar = new PageDataInfo.UploadAvatar();
            try {
                JSONObject object = new JSONObject(strData);
                if (object.has("code") && object.getInt("code") == 200) {
                    if (!object.has("data")) {
                        return uploadAvatar;
                    }
                    strData = object.getString("data");
                    if (!TextUtils.isEmpty(strData)) {
                        JSONObject obj = new JSONObject(strData);

                        if (obj.has("ret_msg")) {
                            uploadAvatar.msg = obj.getString("ret_msg");
                        }
                        if (obj.has("ret_code")) {
                            uploadAvatar.code = obj.getInt("ret_code");
                        }

                        if (obj.has("ret_data")) {
                            JSONObject dataObj = obj.getJSONObject("ret_data");
                            if (dataObj != null && dataObj.has("user_id")) {
                                // "user_id" must be numeric or numeric text, or getInt throws and
                                // the remaining fields stay unset.
                                uploadAvatar.userId = dataObj.getInt("user_id");
                            }
                            if (dataObj != null && dataObj.has("user_icon")) {
                                uploadAvatar.userIconUrl = dataObj
                                        .getString("user_icon");
                            }
                        }
                    }
                }
            } catch (JSONException e) {
            }
        }
        return uploadAvatar;
    }

    /**
     * 睿信服务上传用户的图标（以睿信服务为基础进行封装的）
     *
     * @param strData
     * @return
     */
    public static PageDataInfo.UploadAvatar decodeUpIconResultMessageVerRuixin(String strData) {
        // This response has no "code"/"data" envelope: "code" and "message" are read from the top
        // level.
        PageDataInfo.UploadAvatar uploadAvatar = null;
        if (!TextUtils.isEmpty(strData)) {
            uploadAvatar = new PageDataInfo.UploadAvatar();
            JSONQuery json = new JSONQuery(strData);

            uploadAvatar.code = json.getInt("code");
            uploadAvatar.msg = json.getString("message");
        }
        return uploadAvatar;
    }

    // Returns the stored IM token, refreshing it first when it expires within an hour
    private static String getIMTokenUsable( ){
        String imToken = "";
        try {
           JSONObject object=new JSONObject(Configure.getImTokenAll());
            if(object!=null){
				long expireTimestamp=object.has("expire")? Long.valueOf(object.getString("expire")):0L;
				if(expireTimestamp-System.currentTimeMillis()/1000L<3600){
					PageDataInfo.IMTokenInfo info= ServiceUtils.getIMTokenInfo(new JSONObject());
					if(info!=null){
						Configure.setImTokenAll(info.tokenAll);
					}
				}
                imToken=Configure.getImTokenAll();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return imToken;
    }
    /**
     * 发送一允作息的状态返回给服务器
     *
     * @param params
     */
    public static void sendAliyunUploadState(JSONObject params) {
        String result = getServiceJSON(URL_ALIYUN_UPLOAD_STATIS[0],params, URL_ALIYUN_UPLOAD_STATIS[1]);
       Log.v("aliyunStatis","aliyunStatis--->"+result);
    }

    /**
     * 一允作用获取上传使用的Token信息
     * @param paramsJson
     * @return
     */
    public static PageDataInfo.AliyunInfo getAliyunInfo(JSONObject paramsJson) {
        PageDataInfo.AliyunInfo aliyunInfo = null;
        String result = getServiceJSON(URL_GET_ALIYUN_TOKEN[0],paramsJson, URL_GET_ALIYUN_TOKEN[1]);
        if (!TextUtils.isEmpty(result)) {
            // The AliyunInfo constructor takes the raw response, and its "result" field is parsed
            // below. An empty "result" returns null, not an empty info.
            aliyunInfo = new PageDataInfo.AliyunInfo(result);
            try {
                if(TextUtils.isEmpty(aliyunInfo.result)){
                    return null;
                }
                JSONObject objResult = new JSONObject(aliyunInfo.result);
                if (objResult.has("access_key_id")) {
                    aliyunInfo.access_key_id = objResult.getString("access_key_id");
                }
                if (objResult.has("access_key_secret")) {
                    aliyunInfo.access_key_secret = objResult.getString("access_key_secret");
                }
                if (objResult.has("security_token")) {
                    aliyunInfo.security_token = objResult.getString("security_token");
                }
                if (objResult.has("expire_in")) {
                    aliyunInfo.expire_in = objResult.getString("expire_in");
                }
                if (objResult.has("bucket_name")) {
                    aliyunInfo.bucket_name = objResult.getString("bucket_name");
                }
                if (objResult.has("file_name")) {
                    aliyunInfo.file_name = objResult.getString("file_name");
                }

                if (objResult.has("endpoint")) {
                    aliyunInfo.endpoint = objResult.getString("endpoint");
                }

                if (objResult.has("img_endpoint")) {
                    aliyunInfo.img_endpoint = objResult.getString("img_endpoint");
                }
                if (objResult.has("file_url")) {
                    aliyunInfo.file_url = objResult.getString("file_url");
                }
                if (objResult.has("file_url_thumbnail")) {
                    aliyunInfo.file_url_thumbnail = objResult.getString("file_url_thumbnail");
                }
                if (objResult.has("file_url_thumbnail_640")) {
                    aliyunInfo.file_url_thumbnail_640 = objResult.getString("file_url_thumbnail_640");
                }

                if (objResult.has("file_base_name_arr")) {
                    JSONArray array_base = objResult.getJSONArray("file_base_name_arr");
                    int arrSize = array_base.length();

                    for (int i = 0; i < arrSize; i++) {
                        String fileName = array_base.optString(i);
                        // Reading stops at the first empty or null entry, so ["a", "", "c"] keeps
                        // only "a" and drops "c".
                        if(TextUtils.isEmpty(fileName)){
                            break;
                        }
                        aliyunInfo.file_base_name_arr.add(fileName);
                    }
                }

                if (objResult.has("file_base_name_url_arr")) {
                    JSONArray array_base = objResult.getJSONArray("file_base_name_url_arr");
                    int arrSize = array_base.length();

                    for (int i = 0; i < arrSize; i++) {
                        String fileName = array_base.optString(i);
                        // Reading stops at the first empty or null entry, so ["u1", "", "u3"]
                        // yields only "u1".
                        if(TextUtils.isEmpty(fileName)){
                            break;
                        }
                        aliyunInfo.file_base_name_url_arr.add(fileName);
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return aliyunInfo;
    }

    /**
     * 作品作品上传使用
     * @param result
     * @return
     */
    @Deprecated
    public static PageDataInfo.UploadFile decodeUpPortfolioMessageV2(String result) {
        // Reads the flat upload-service response directly, with no 200 envelope check.
        PageDataInfo.UploadFile msg = null;
        if (!TextUtils.isEmpty(result)) {
            msg = new PageDataInfo.UploadFile();
            try {
                JSONObject object = new JSONObject(result);
                if (object.has("code")) {
                    msg.code = object.getInt("code");
                }

                if (object.has("message")) {
                    msg.msg = object.getString("message");
                }

                if (object.has("url")) {
                    JSONArray imgArr = object.getJSONArray("url");
                    // Only the first URL of each array is kept. An empty array gives "" through
                    // optString.
                    msg.portfolioUrl = imgArr.optString(0);
                }

                if (object.has("url_nocdn")) {
                    JSONArray imgArr = object.getJSONArray("url_nocdn");
                    msg.coverImgUrl = imgArr.optString(0);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return msg;
    }

    /**
     * 获取兴趣的标签
     * @param paramsJson
     * @return
     */
    public static ArrayList<PageDataInfo.InterestTagInfo> getOpusTagsList(JSONObject paramsJson) {
        String strData = getServiceJSON(URL_GET_OPUS_TAGS_LIST_WIFI[0],paramsJson, URL_GET_OPUS_TAGS_LIST_WIFI[1]);
        return decodeOpusTagsDatas(strData);
    }

    public static ArrayList<PageDataInfo.InterestTagInfo> decodeOpusTagsDatas(String strData) {
        // Returns null for empty input, missing or empty "data", or missing or empty "result". A
        // JSONException still returns the list built so far.
        ArrayList<PageDataInfo.InterestTagInfo> arrSubTags = null;
        String tempStr = "";
        if (!TextUtils.isEmpty(strData)) {
            try {
                JSONObject object = new JSONObject(strData);
                if (object.has("data") && !TextUtils.isEmpty(object.getString("data"))) {
                    // No "code" check here. "data" must be a JSON object rather than an encoded
                    // string, because getJSONObject throws otherwise and the method returns null.
                    JSONObject objData = object.getJSONObject("data");
                    if (!objData.has("result") || TextUtils.isEmpty(objData.getString("result"))) {
                        return arrSubTags;
                    }
                    // The list is created only once "result" has text, so an absent result gives
                    // null rather than an empty list.
                    arrSubTags = new ArrayList<PageDataInfo.InterestTagInfo>();
                    JSONArray arrTagInfos = new JSONArray(objData.getString("result"));
                    JSONObject subObj = null;
                    PageDataInfo.InterestTagInfo tagInfo = null;
                    int tagCnt = arrTagInfos.length();
                    for (int i = 0; i < tagCnt; i++) {
                        subObj = (JSONObject) arrTagInfos.opt(i);
                        tagInfo = new PageDataInfo.InterestTagInfo();
                        // Each tag is added before its fields are read. If parsing fails part way,
                        // the list returned by the catch path can end with a half-filled entry.
                        arrSubTags.add(tagInfo);
                        // An empty "atag_id" or "name" leaves that field unset rather than storing
                        // an empty string. tempStr only carries the value from the condition into
                        // the assignment.
                        if (subObj.has("atag_id") && !TextUtils.isEmpty(tempStr = subObj.getString("atag_id"))) {
                            tagInfo.tagId = tempStr;
                        }
                        if (subObj.has("name") && !TextUtils.isEmpty(tempStr = subObj.getString("name"))) {
                            tagInfo.tagName = tempStr;
                        }
                        if (subObj.has("img_url")) {
                            tagInfo.bgIcon = subObj.getString("img_url");
                        }
                        if (subObj.has("logo")) {
                            tagInfo.preIcon = subObj.getString("logo");
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return arrSubTags;
    }


    /**
     * 获取关注列表详情
     *
     * @param paramsJson
     * @return
     */
    public static PageDataInfo.CareList getFriendCareListInfo(JSONObject paramsJson) {
        String strData = getServiceJSON(URL_GET_FRIEND_CARE_LIST_WIFI[0], paramsJson, URL_GET_FRIEND_CARE_LIST_WIFI[1]);
        return decodeFriendCareListRes(strData);
    }

    /**
     * Returns null for empty input or any JSONException. A non-200 envelope or missing "result"
     * gives a CareList whose mCareList stays null.
     */
    private static PageDataInfo.CareList decodeFriendCareListRes(String strData) {
        PageDataInfo.CareList requestCareInfos = null;
        if (!TextUtils.isEmpty(strData)) {
            requestCareInfos = new PageDataInfo.CareList();
            try {
                JSONObject object = new JSONObject(strData);
                if (object.has("code") && object.getInt("code") == 200) {
                    if (!object.has("data")) {
                        return requestCareInfos;
                    }
                    strData = object.getString("data");
                    if (!TextUtils.isEmpty(strData)) {
                        JSONObject obj = new JSONObject(strData);
                        strData = "";

                        if (obj.has("result")) {
                            strData = obj.getString("result");
                        }
                        if (!TextUtils.isEmpty(strData)) {
                            JSONArray careInfos = new JSONArray(strData);
                            JSONObject jsonObject = null;
                            // The list is created only once "result" holds text, so an empty
                            // "result" leaves mCareList null rather than empty.
                            requestCareInfos.mCareList = new ArrayList<PageDataInfo.FriendInfo>();
                            for (int i = 0; i < careInfos.length(); i++) {
                                // Every element must be a JSON object. A non-object element fails
                                // the cast outside the JSONException handler.
                                jsonObject = (JSONObject) careInfos.opt(i);
                                PageDataInfo.FriendInfo info = new PageDataInfo.FriendInfo();
                                if (jsonObject.has("user_id")) {
                                    info.userId = jsonObject.getString("user_id");
                                }
                                if (jsonObject.has("avatar")) {
                                    info.userIcon = jsonObject.getString("avatar");
                                }
                                if (jsonObject.has("nickname")) {
                                    info.nickname = jsonObject.getString("nickname");
                                }
                                if (jsonObject.has("signature")) {
                                    info.signature = jsonObject.getString("signature");
                                }
                                if (jsonObject.has("sex")) {
                                    info.userSex = jsonObject.getString("sex");
                                }
                                if (jsonObject.has("user_level")) {
                                    // "user_level" must be numeric or numeric text, or getInt
                                    // throws and the whole list is dropped.
                                    info.userLv = jsonObject.getInt("user_level");
                                }
                                if (jsonObject.has("follow_state")) {
                                    info.state = jsonObject.getString("follow_state");
                                }
                                // obj and strData are reused for the nested "ui" object. Only its
                                // "text" field is read.
                                if (jsonObject.has("ui")) {
                                    strData = jsonObject.getString("ui");
                                    if (!TextUtils.isEmpty(strData)) {
                                        obj = new JSONObject(strData);
                                        if (obj.has("text")) {
                                            info.text = obj.getString("text");
                                        }
                                    }
                                }
                                requestCareInfos.mCareList.add(info);
                            }
                        }

                    }

                }

            } catch (JSONException e) {
                e.printStackTrace();
                return null;
            }
        }
        return requestCareInfos;
    }

    /**
     * 取消关注
     * @param paramsJson
     * @return
     */
    public static PageDataInfo.ResultMessage toCancelCare(JSONObject paramsJson) {
        String strData = getServiceJSON(URL_DELETE_FOLLOW_WIFI[0],paramsJson, URL_DELETE_FOLLOW_WIFI[1]);
        return decodeAddCareRes(strData);
    }

    private static boolean decodeCancelCareRes(String strData) {
        if (strData != null && !TextUtils.isEmpty(strData)) {
            try {
                JSONObject object = new JSONObject(strData);
                if (object.has("code") && object.getInt("code") == 200) {
                    if (!object.has("data")) {
                        return false;
                    }
                    strData = object.getString("data");
                    if (!TextUtils.isEmpty(strData)) {
                        JSONObject obj = new JSONObject(strData);
                        if (obj.has("result") && obj.getString("result").equals("1")) {
                            return true;
                        }
                    }

                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return false;
    } //粉丝总数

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


	/**
	 * Builds the detail page model from the raw response. OpusDetailData is built from the whole
	 * string, and its result field is then parsed again for the article and cmt_list sections,
	 * which are read independently of each other.
	 */
	private static PageDataInfo.OpusDetailData decodeOpusDetailPageDataRes(String data){

		PageDataInfo.OpusDetailData opusDetailData = null;

		try {
			if (!TextUtils.isEmpty(data)){
				opusDetailData = new PageDataInfo.OpusDetailData(data);

				JSONObject jsonTemp = new JSONObject(opusDetailData.result);

				if (jsonTemp.has("article")&&!TextUtils.isEmpty(jsonTemp.getString("article"))) {
					opusDetailData.opusInfo = new PageDataInfo.OpusInfo();

					// Keys with dots, such as stats.like_count, name fields inside nested objects
					// of the article.
					JSONQuery j = new JSONQuery(jsonTemp.getString("article"));

					opusDetailData.opusInfo.artId = j.getString("art_id");
			 		opusDetailData.opusInfo.userId = j.getString("user_id");
					opusDetailData.opusInfo.releaseTime = j.getString("add_time");
					opusDetailData.opusInfo.cover_img_640 = j.getString("cover_img_url");
					opusDetailData.opusInfo.cover_img_145 = j.getString("cover_img_url_145");
					opusDetailData.opusInfo.come_from_str = j.getString("come_from_str");
					opusDetailData.opusInfo.come_from_id = j.getInt("come_from_id");
					opusDetailData.opusInfo.template = j.getString("template");
					opusDetailData.opusInfo.button_text = j.getString("botton_text");
					opusDetailData.opusInfo.isLongImage = j.getInt("cover_img_islong");
					opusDetailData.opusInfo.type = j.getString("type");
					opusDetailData.opusInfo.video_url = j.getString("video_url");
					opusDetailData.opusInfo.width = j.getInt("cover_img_width");
					opusDetailData.opusInfo.height = j.getInt("cover_img_height");
					opusDetailData.opusInfo.textContent = j.getString("content");

					opusDetailData.opusInfo.likeCount = j.getString("stats.like_count");
					opusDetailData.opusInfo.commentCount = j.getString("stats.cmt_count");
					opusDetailData.opusInfo.shareCount = j.getString("stats.hit_count");

					opusDetailData.opusInfo.isLike = j.getInt("actions.is_like");
					opusDetailData.opusInfo.is_private = j.getString("is_private");
					opusDetailData.opusInfo.uiCtl = new PageDataInfo.UiCtl();
					opusDetailData.opusInfo.uiCtl.delBtnStatus = j.getString("actions.is_del");

					if (!TextUtils.isEmpty(j.getString("user_info"))) {
						opusDetailData.opusInfo.userInfo = new PageDataInfo.UserInfo();
						// userName and nickName are both taken from nickname.
						opusDetailData.opusInfo.userInfo.userName = j.getString("user_info.nickname");
						opusDetailData.opusInfo.userInfo.nickName = j.getString("user_info.nickname");
						opusDetailData.opusInfo.userInfo.sex = j.getString("user_info.sex");
						opusDetailData.opusInfo.userInfo.avatar = j.getString("user_info.avatar");
						opusDetailData.opusInfo.userInfo.isKol = j.getInt("user_info.user_idents.kol");
						// 用户头像
						opusDetailData.opusInfo.avatar = j.getString("user_info.avatar");
						// 用户昵称
						opusDetailData.opusInfo.nickname = j.getString("user_info.nickname");
					}

					if (!TextUtils.isEmpty(j.getString("img"))) {
						JSONArray jsonArray = new JSONArray(j.getString("img"));
						// All four arrays share the length of img, so index i refers to the same
						// image in each of them.
						opusDetailData.opusInfo.img = new PageDataInfo.OpusDetailsImgInfo[jsonArray.length()];
						opusDetailData.opusInfo.imgUrls_640s = new String[jsonArray.length()];
						opusDetailData.opusInfo.url_fuzzy = new String[jsonArray.length()];
						opusDetailData.opusInfo.imgUrls = new String[jsonArray.length()];
						for (int i = 0; i < jsonArray.length(); i++) {
							opusDetailData.opusInfo.img[i] = new PageDataInfo.OpusDetailsImgInfo();
							opusDetailData.opusInfo.img[i].url = jsonArray.getJSONObject(i).getString("url");

							opusDetailData.opusInfo.imgUrls[i] = opusDetailData.opusInfo.img[i].url;
							opusDetailData.opusInfo.img[i].height = jsonArray.getJSONObject(i).getInt("height");
							opusDetailData.opusInfo.img[i].width = jsonArray.getJSONObject(i).getInt("width");
							opusDetailData.opusInfo.img[i].url_640 = jsonArray.getJSONObject(i).getString("url_640");

							opusDetailData.opusInfo.imgUrls_640s[i] = opusDetailData.opusInfo.img[i].url_640;
							// Images without url_fuzzy leave a null at index i, so readers of
							// url_fuzzy must allow null entries.
							if (jsonArray.getJSONObject(i).has("url_fuzzy")) {
								opusDetailData.opusInfo.url_fuzzy[i] = jsonArray.getJSONObject(i).getString("url_fuzzy");
							}
						}
					}


					if (!TextUtils.isEmpty(j.getString("topic"))) {
						JSONArray jsonArray = new JSONArray(j.getString("topic"));
						opusDetailData.opusInfo.opusTopics = new ArrayList<PageDataInfo.TopicInfo>();
						for (int i = 0; i < jsonArray.length(); i++) {
							PageDataInfo.TopicInfo item = new PageDataInfo.TopicInfo();
							item.title = jsonArray.getJSONObject(i).getString("title");
							item.uri = jsonArray.getJSONObject(i).getString("uri");

							opusDetailData.opusInfo.opusTopics.add(item);
						}
					}

					if (!TextUtils.isEmpty(j.getString("location_info"))){
						opusDetailData.opusInfo.loca_summary = j.getString("location_info.loca_summary");
						opusDetailData.opusInfo.longitude = j.getString("location_info.longitude");
						opusDetailData.opusInfo.latitude = j.getString("location_info.latitude");
						opusDetailData.opusInfo.loca_description = j.getString("location_info.loca_description");
					}

					if (!TextUtils.isEmpty(j.getString("follow_state"))){
						opusDetailData.opusInfo.follow_state = j.getString("follow_state");
					}

					if (!TextUtils.isEmpty(j.getString("share_info"))){
						opusDetailData.opusInfo.shareInfo = new PageDataInfo.ShareInfo2();
						opusDetailData.opusInfo.shareInfo.type = j.getString("share_info.type");
						opusDetailData.opusInfo.shareInfo.other_title = j.getString("share_info.other_title");
						opusDetailData.opusInfo.shareInfo.other_text = j.getString("share_info.other_text");
						opusDetailData.opusInfo.shareInfo.share_img_url = j.getString("share_info.share_img_url");
						opusDetailData.opusInfo.shareInfo.avatar = j.getString("share_info.avatar");
						opusDetailData.opusInfo.shareInfo.name = j.getString("share_info.nickname");
						opusDetailData.opusInfo.shareInfo.content = j.getString("share_info.content");

						if (!TextUtils.isEmpty(j.getString("share_info.qr_code_info"))){
							opusDetailData.opusInfo.shareInfo.qr_code_info = new PageDataInfo.QrCodeInfo1();
							opusDetailData.opusInfo.shareInfo.qr_code_info.qr_code_url = j.getString("share_info.qr_code_info.qr_code_url");
							opusDetailData.opusInfo.shareInfo.qr_code_info.app_name = j.getString("share_info.qr_code_info.app_name");
							opusDetailData.opusInfo.shareInfo.qr_code_info.text1 = j.getString("share_info.qr_code_info.text1");
							opusDetailData.opusInfo.shareInfo.qr_code_info.text2 = j.getString("share_info.qr_code_info.text2");
						}
					}

					if (!TextUtils.isEmpty(j.getString("activity"))){
						opusDetailData.opusInfo.label = j.getString("activity.label");
						opusDetailData.opusInfo.topic_id = j.getString("activity.topic_id");
					}

					// This block runs after share_info, so when both are present it replaces the
					// whole shareInfo object, and any qr_code_info read from share_info is lost.
					if (!TextUtils.isEmpty(j.getString("share_info_web"))){
						opusDetailData.opusInfo.shareInfo = new PageDataInfo.ShareInfo2();
						opusDetailData.opusInfo.shareInfo.type = j.getString("share_info_web.type");
						opusDetailData.opusInfo.shareInfo.title = j.getString("share_info_web.title");
						opusDetailData.opusInfo.shareInfo.other_title = j.getString("share_info_web.other_title");
						opusDetailData.opusInfo.shareInfo.other_text = j.getString("share_info_web.other_text");
						opusDetailData.opusInfo.shareInfo.share_img_url = j.getString("share_info_web.share_img_url");
						opusDetailData.opusInfo.shareInfo.share_url = j.getString("share_info_web.share_url");
						opusDetailData.opusInfo.shareInfo.avatar = j.getString("share_info_web.avatar");
						opusDetailData.opusInfo.shareInfo.name = j.getString("share_info_web.nickname");
						opusDetailData.opusInfo.shareInfo.content = j.getString("share_info_web.content");

					}

					if (!TextUtils.isEmpty(j.getString("reply"))) {
						JSONArray jsonArray = new JSONArray(j.getString("reply"));
						opusDetailData.opusInfo.cmtInfo = new ArrayList<>();
						for (int i = 0; i < jsonArray.length(); i++) {
							// Each element is turned back into a string so that JSONQuery can read
							// it with the same key style as the article.
							JSONQuery jsonObjectTemp = new JSONQuery(jsonArray.opt(i).toString());
							PageDataInfo.CmtInfo item = new PageDataInfo.CmtInfo();
							item.artId = jsonObjectTemp.getString("art_id");
							item.userId = jsonObjectTemp.getString("user_id");
							item.nickName = jsonObjectTemp.getString("nickname");
							item.cmtId = jsonObjectTemp.getString("cmt_id");
							item.content  = jsonObjectTemp.getString("content");
							item.url = jsonObjectTemp.getString("url");
							item.type  = jsonObjectTemp.getString("type");
							item.icon  = jsonObjectTemp.getString("avatar");
							item.background  = jsonObjectTemp.getInt("background");

							opusDetailData.opusInfo.cmtInfo.add(item);
						}
					}
				}

				// The comment list sits beside article, not inside it, so it is parsed even when
				// article is missing or empty.
				if (jsonTemp.has("cmt_list")&&!TextUtils.isEmpty(jsonTemp.getString("cmt_list"))) {
					opusDetailData.cmtInfos = new ArrayList<PageDataInfo.CmtInfo>();
					JSONArray jsonArray = new JSONArray(jsonTemp.getString("cmt_list"));
					for (int i = 0; i < jsonArray.length(); i++) {


						PageDataInfo.CmtInfo item = new PageDataInfo.CmtInfo();
						JSONQuery j = new JSONQuery(jsonArray.opt(i).toString());

						item.artId = j.getString("art_id");
						item.userId = j.getString("user_id");
						item.nickName = j.getString("nickname");
						item.cmtId = j.getString("cmt_id");
						item.content  = j.getString("content");
						item.cmtTime = j.getString("add_time");
						item.url = j.getString("url");
						item.type  = j.getString("type");
						item.icon  = j.getString("avatar");
						item.background = j.getInt("background");
						item.kol = j.getInt("user_idents.kol");
						item.from_control_num = j.getString("from_control_num");
						// uiCtl is created only when action is non-empty, so comments without it
						// keep a null uiCtl.
						if (!TextUtils.isEmpty(j.getString("action"))){
							item.uiCtl = new PageDataInfo.UiCtl();
							item.uiCtl.delBtnStatus = j.getString("action.del");
						}
						// toCmtInfo stays null for a comment that does not reply to another
						// comment.
						if (!TextUtils.isEmpty(j.getString("to_cmt_info"))) {
							item.toCmtInfo = new PageDataInfo.ReplyCmtInfo();
							item.toCmtInfo.userId = j.getString("to_cmt_info.user_id");
							item.toCmtInfo.cmtId = j.getString("to_cmt_info.cmt_id");
							item.toCmtInfo.nickName = j.getString("to_cmt_info.nickname");
							item.toCmtInfo.content = j.getString("to_cmt_info.content");
							item.toCmtInfo.cmtTime = j.getString("to_cmt_info.add_time");
						}

						opusDetailData.cmtInfos.add(item);

					}
				}



			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		// Because the result object is created before any parsing, an exception part way through
		// returns a partly filled object rather than null. Only empty input yields null.
		return opusDetailData;

	}

	/**
	 * Sends the request with the given parameters and returns the decoded detail. Null means empty
	 * input or a parse failure; see decodeOpusDetailRes.
	 */
	public static PageDataInfo.OpusInfo getOpusDetail(JSONObject json) {
		String resultJson = getServiceJSON(URL_GET_OPUS_DETAIL_WIFI[0], json,URL_GET_OPUS_DETAIL_WIFI[1]);
		PageDataInfo.OpusInfo resultbean = decodeOpusDetailRes(resultJson);
		return resultbean;
	}

	/**
	 * Decodes the response of the detail request into an OpusInfo. It returns null for empty input
	 * or any parse failure. Each field is set only when its key is present, so absent keys keep
	 * the defaults of OpusInfo.
	 */
	private static PageDataInfo.OpusInfo decodeOpusDetailRes(String data) {

		if (data == null || TextUtils.isEmpty(data))
			return null;

		PageDataInfo.OpusInfo opusInfo = new PageDataInfo.OpusInfo();
		JSONObject jsonData;
		JSONObject jsonTemp;
		try {
			jsonData = new JSONObject(data);
			// Any outer code other than 200, or a missing data field, leaves an empty OpusInfo
			// with default fields that is still returned, not null. Callers have to check fields,
			// not just null.
			if (jsonData.has("code") && jsonData.getInt("code") == 200) {

				if (jsonData.has("data")) {
					String subData = jsonData.getString("data");
					jsonTemp = new JSONObject(subData);
					if (jsonTemp.has("status") && !TextUtils.isEmpty(jsonTemp.getString("status"))) {
						subData = jsonTemp.getString("status");
						JSONObject jsonStatus = new JSONObject(subData);

						if (jsonStatus.has("code")) {
							// This is the inner status code and message found inside data, kept
							// separately from the outer code checked above.
							opusInfo.code = jsonStatus.getInt("code");
						}

						if (jsonStatus.has("msg")) {
							opusInfo.msg = jsonStatus.getString("msg");
						}
					}

					if (jsonTemp.has("result")) {
						String subdata = jsonTemp.getString("result");
						if (!TextUtils.isEmpty(subdata)) {
							// From here on jsonTemp refers to the result object, not the data
							// wrapper, so every later has() check reads result fields.
							jsonTemp = new JSONObject(subdata);
							if (jsonTemp.has("art_id")) {
								opusInfo.artId = jsonTemp.getString("art_id");
							}

							if (jsonTemp.has("user_id")) {
								opusInfo.userId = jsonTemp.getString("user_id");
							}

							if (jsonTemp.has("content")) {
								opusInfo.textContent = jsonTemp.getString("content");
							}

							if (jsonTemp.has("cover_img_url")) {
								opusInfo.cover_img_640 = jsonTemp.getString("cover_img_url");


							}
							if (jsonTemp.has("source_img_url")) {
								JSONArray jsonArray = new JSONArray(jsonTemp.getString("source_img_url"));
								// imgUrls is filled only from source_img_url here. The img block
								// below fills img and imgUrls_640s but leaves imgUrls alone.
								opusInfo.imgUrls = new String[jsonArray.length()];
								for (int i = 0; i < jsonArray.length(); i++) {
									opusInfo.imgUrls[i] = jsonArray.get(i).toString();
								}
							}

							if (jsonTemp.has("cover_img_height")) {
								opusInfo.height = jsonTemp.getInt("cover_img_height");
							}

							if (jsonTemp.has("cover_img_width")) {
								opusInfo.width = jsonTemp.getInt("cover_img_width");
							}

							if (jsonTemp.has("cover_img_islong")) {
								opusInfo.isLongImage = jsonTemp.getInt("cover_img_islong");
							}



							if (jsonTemp.has("img")) {
								JSONArray jsonArray = new JSONArray(jsonTemp.getString("img"));
								opusInfo.img = new PageDataInfo.OpusDetailsImgInfo[jsonArray.length()];
								opusInfo.imgUrls_640s = new String[jsonArray.length()];
								for (int i = 0; i < jsonArray.length(); i++) {
									opusInfo.img[i] = new PageDataInfo.OpusDetailsImgInfo();
									opusInfo.img[i].url = jsonArray.getJSONObject(i).getString("url");
									opusInfo.img[i].height = jsonArray.getJSONObject(i).getInt("height");
									opusInfo.img[i].width = jsonArray.getJSONObject(i).getInt("width");
									opusInfo.img[i].url_640 = jsonArray.getJSONObject(i).getString("url_640");

									opusInfo.imgUrls_640s[i] = jsonArray.getJSONObject(i).getString("url_640");
								}
							}

							if (jsonTemp.has("cover_img_url_145")) {
								opusInfo.cover_img_145 = jsonTemp.getString("cover_img_url_145");
							}

							if (jsonTemp.has("add_time")) {
								opusInfo.releaseTime = jsonTemp.getString("add_time");
							}

							if (jsonTemp.has("come_from_id")) {
								opusInfo.come_from_id = jsonTemp.getInt("come_from_id");
							}

							if (jsonTemp.has("come_from_str")) {
								opusInfo.come_from_str = jsonTemp.getString("come_from_str");
							}


							if (jsonTemp.has("location_info")){
								JSONQuery j = new JSONQuery(jsonTemp.getString("location_info"));

								opusInfo.loca_summary = j.getString("loca_summary");
								opusInfo.longitude = j.getString("longitude");
								opusInfo.latitude = j.getString("latitude");
								opusInfo.loca_description = j.getString("loca_description");
							}

							if (jsonTemp.has("tags")&&!TextUtils.isEmpty(jsonTemp.getString("tags"))) {
								opusInfo.opusTag = new ArrayList<PageDataInfo.InterestTagInfo>();
								JSONArray jsonArray = new JSONArray(jsonTemp.getString("tags"));

								for (int i = 0; i < jsonArray.length(); i++) {
									PageDataInfo.InterestTagInfo item = new PageDataInfo.InterestTagInfo();
									// The cast assumes every tag element is an object. Anything
									// else throws and the whole result becomes null.
									JSONObject j = (JSONObject) jsonArray.opt(i);

									if (j.has("id")){
										item.tagId = j.getString("id");
									}

									if (j.has("name")){
										item.tagName = j.getString("name");
									}

									opusInfo.opusTag.add(item);

								}
							}

							if (jsonTemp.has("share_info")&&!TextUtils.isEmpty(jsonTemp.getString("share_info"))) {
								opusInfo.shareInfo = new PageDataInfo.ShareInfo2();
								JSONObject j = new JSONObject(jsonTemp.getString("share_info"));

								if (j.has("type")){
									opusInfo.shareInfo.type = j.getString("type");
								}
								if (j.has("share_img_url")){
									opusInfo.shareInfo.share_img_url = j.getString("share_img_url");
								}
								if (j.has("avatar")){
									opusInfo.shareInfo.avatar = j.getString("avatar");
								}
								if (j.has("nickname")){
									opusInfo.shareInfo.name = j.getString("nickname");
								}
								if (j.has("other_text")){
									opusInfo.shareInfo.other_text = j.getString("other_text");
								}
								if (j.has("other_title")){
									opusInfo.shareInfo.other_title = j.getString("other_title");
								}
								if (j.has("content")){
									opusInfo.shareInfo.content = j.getString("content");
								}

								// qr_code_info is created only when the key holds a non-empty
								// value. Its fields are still filled one by one, only for the keys
								// that are present.
								if (j.has("qr_code_info")&&!TextUtils.isEmpty(j.getString("qr_code_info"))) {
									opusInfo.shareInfo.qr_code_info = new PageDataInfo.QrCodeInfo1();
									JSONObject jsonTemp2 = new JSONObject(j.getString("qr_code_info"));

									if (jsonTemp2.has("version")){
										opusInfo.shareInfo.qr_code_info.version = jsonTemp2.getString("version");
									}

									if (jsonTemp2.has("qr_code_url")){
										opusInfo.shareInfo.qr_code_info.qr_code_url = jsonTemp2.getString("qr_code_url");
									}

									if (jsonTemp2.has("app_name")){
										opusInfo.shareInfo.qr_code_info.app_name = jsonTemp2.getString("app_name");
									}

									if (jsonTemp2.has("text1")){
										opusInfo.shareInfo.qr_code_info.text1 = jsonTemp2.getString("text1");
									}

									if (jsonTemp2.has("text2")){
										opusInfo.shareInfo.qr_code_info.text2 = jsonTemp2.getString("text2");
									}
								}


							}



							if (jsonTemp.has("reply")&&!TextUtils.isEmpty(jsonTemp.getString("reply"))) {
								opusInfo.cmtInfo = new ArrayList<PageDataInfo.CmtInfo>();
								JSONArray jsonArray = new JSONArray(jsonTemp.getString("reply"));


								for (int i = 0; i < jsonArray.length(); i++) {
									JSONObject j = (JSONObject) jsonArray.opt(i);
									PageDataInfo.CmtInfo item = new PageDataInfo.CmtInfo();

									if (j.has("art_id")){
										item.artId = j.getString("art_id");
									}

									if (j.has("user_id")){
										item.userId = j.getString("user_id");
									}

									if (j.has("cmt_id")){
										item.cmtId = j.getString("cmt_id");
									}

									if (j.has("nickname")){
										item.nickName = j.getString("nickname");
									}

									if (j.has("content")){
										item.content = j.getString("content");
									}

									if (j.has("type")){
										item.type = j.getString("type");
									}

									if (j.has("avatar")){
										item.icon = j.getString("avatar");
									}

									if (j.has("background")){
										item.background = j.getInt("background");
									}

									opusInfo.cmtInfo.add(item);
								}
							}

							if (jsonTemp.has("user_info")&&!TextUtils.isEmpty(jsonTemp.getString("user_info"))) {
								JSONObject j = new JSONObject(jsonTemp.getString("user_info"));

								opusInfo.userInfo = new PageDataInfo.UserInfo();
								// nickname and avatar are stored on opusInfo itself, while sex,
								// level and isKol go into userInfo. userInfo.nickName and
								// userInfo.avatar stay unset on this path.
								if (j.has("nickname")){
									opusInfo.nickname = j.getString("nickname");
								}
								if (j.has("avatar")){
									opusInfo.avatar = j.getString("avatar");
								}

								if (j.has("sex")){
									opusInfo.userInfo.sex = j.getString("sex");
								}

								if (j.has("level")){
									opusInfo.userInfo.level = j.getString("level");
								}
								if (j.has("user_idents")){
									JSONQuery jsonQuery = new JSONQuery(j.getString("user_idents"));
									opusInfo.userInfo.isKol = jsonQuery.getInt("kol");
								}


							}

							if (jsonTemp.has("stats")&&!TextUtils.isEmpty(jsonTemp.getString("stats"))) {
								JSONObject j = new JSONObject(jsonTemp.getString("stats"));

								if (j.has("like_count")){
									opusInfo.likeCount = j.getString("like_count");
								}
								if (j.has("cmt_count")){
									opusInfo.commentCount = j.getString("cmt_count");
								}

								if (j.has("hit_count")){
									opusInfo.shareCount = j.getString("hit_count");
								}
							}

							if (jsonTemp.has("actions")) {
								// Unlike the sibling sections, there is no empty-string check
								// here, so an empty actions value throws and the method returns
								// null.
								JSONObject j = new JSONObject(jsonTemp.getString("actions"));

								if (j.has("is_like")) {
									opusInfo.isLike = j.getInt("is_like");
								}
							}

							if (jsonTemp.has("ui") && !TextUtils.isEmpty(jsonTemp.getString("ui"))) {
								opusInfo.uiCtl = new PageDataInfo.UiCtl();
								JSONObject uiJson = new JSONObject(jsonTemp.getString("ui"));

								// delBtnStatus and delBtnName stay unset when del_btn is missing
								// or empty, even though uiCtl itself has been created.
								if (uiJson.has("del_btn")&&!TextUtils.isEmpty(uiJson.getString("del_btn"))){
									JSONObject delBtnJson = new JSONObject(uiJson.getString("del_btn"));

									if (delBtnJson.has("is_show_status")) {
										opusInfo.uiCtl.delBtnStatus = delBtnJson.getString("is_show_status");
									}

									if (delBtnJson.has("name")){
										opusInfo.uiCtl.delBtnName = delBtnJson.getString("name");
									}
								}
							}

						}
					}
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}

		return opusInfo;
	}

	/**
	 * The delete request is sent with the method stored in URL_DELETE_COMMENT_WIFI, and the
	 * response is decoded by decodeDeleteCommentRes.
	 */
	public static PageDataInfo.ResultMessage deleteComment(JSONObject json) {
		String resultJson = getServiceJSON(URL_DELETE_COMMENT_WIFI[0], json, URL_DELETE_COMMENT_WIFI[1]);

		PageDataInfo.ResultMessage resultbean = decodeDeleteCommentRes(resultJson);

		return resultbean;
	}

	/**
	 * The result is null for empty input, an outer code other than 200, a missing or empty data
	 * field, or a JSONException. Only JSONException is caught. A ResultMessage is returned once
	 * data parses, even if it has no status, in which case code and msg keep their defaults.
	 */
	private static PageDataInfo.ResultMessage decodeDeleteCommentRes(String data) {

		if (data == null || TextUtils.isEmpty(data))
			return null;
		JSONObject jsonData;
		PageDataInfo.ResultMessage resultbean = null;
		try {
			jsonData = new JSONObject(data);
			if (jsonData.has("code") && jsonData.getInt("code") == 200
					&& jsonData.has("data") && !TextUtils.isEmpty(jsonData.getString("data"))) {
				JSONObject json = new JSONObject(jsonData.getString("data"));

				resultbean = new PageDataInfo.ResultMessage();

				// The code and message come from data.status, not from the outer code that was
				// already checked above.
				if (json.has("status") && !TextUtils.isEmpty(json.getString("status"))) {
					JSONObject j = new JSONObject(json.getString("status"));
					if (j.has("code")){
						resultbean.code = j.getInt("code");
					}

					if (j.has("msg")){
						resultbean.msg = j.getString("msg");
					}


				}
				return resultbean;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * This uses the POST method from URL_ADD_IMAGE_WIFI. The JSON parameters are passed through
	 * unchanged.
	 */
	public static PageDataInfo.ResultMessage addImgToDefaultAlbum(JSONObject json) {

		String resultJson = getServiceJSON(URL_ADD_IMAGE_WIFI[0], json,URL_ADD_IMAGE_WIFI[1]);
		PageDataInfo.ResultMessage resultbean = decodeaddImgToDefaultAlbumRes(resultJson);
		return resultbean;
	}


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

    // 添加标签
    public static ResultMessage addTagsNew(JSONObject jsonObject) {

        String retStr = ServiceUtils.getServiceJSON(
                URL_ADD_TAGS_NEW_WIFI[0], jsonObject, URL_ADD_TAGS_NEW_WIFI[1]);
        return docodeAddTagsResult(retStr);

    }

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

    public static CreatePost postCreatePost(JSONObject json){
        String operationUrl = ServiceUtils.getServiceJSON(
                URL_CREATE_POST_WIFI[0], json, URL_CREATE_POST_WIFI[1]);
        Log.i("lwjtag",
                "postCreatePost--------------------->" + operationUrl);
        return decodeCreatePostResult(operationUrl);
    }
	//圈圈创建回复主贴
	public static  PageDataInfo.CreatePost decodeCreatePostResult(String json){
		// Returns null for empty input or for a 200 envelope with no "data". Any other envelope
		// code, or a missing code, yields an empty CreatePost. Parse errors are caught, and
		// whatever was filled so far is returned.
		PageDataInfo.CreatePost result = null;
		if(!TextUtils.isEmpty(json)){
			result = new PageDataInfo.CreatePost();
			try {
				JSONObject info = new JSONObject(json);
				if(info.has("code")){
					int code = info.getInt("code");
					if(code == 200){
						if(info.has("data")){
							// On Android, getString renders a nested object as its JSON text, so
							// reparsing it here works whether the server sends "data" as an object
							// or as an encoded string. The same pattern is used for data, status
							// and result throughout.
							String data = info.getString("data");
							if(!TextUtils.isEmpty(data)){
								JSONObject jsonData = new JSONObject(data);
								if(jsonData.has("status")){
									JSONObject status = jsonData.getJSONObject("status");
									if(status.has("msg")){
										result.msg = status.getString("msg");
									}
									if(status.has("code")){
										result.code = status.getInt("code");
									}
								}
								if(jsonData.has("result")){
									JSONObject resultData = jsonData.getJSONObject("result");
									if(resultData.has("thread_id")){
										result.thread_id = resultData.getString("thread_id");
									}
								}
							}
						}else{
							return null;
						}
					}
				}
			} catch (Exception e) {

				e.printStackTrace();
			}
		}
		return result;
	}	
	//删除圈圈发的帖子
	public static PageDataInfo.ResultMessage postDeletePost(JSONObject postData){
    	// Decoded by decodeResultMessage, the same decoder used by postCreateReplyPost and
    	// postLocationService.
    	String reponse = ServiceUtils.getServiceJSON(URL_DELETE_POST_WIFI[0], postData, URL_DELETE_POST_WIFI[1]);
        PageDataInfo.ResultMessage resultMsg = decodeResultMessage(reponse);
        return resultMsg;
    }
	
	//发表回复主贴
		public static PageDataInfo.ResultMessage postCreateReplyPost(JSONObject postData){
	    	String reponse = ServiceUtils.getServiceJSON(URL_CREATE_REPLY_POST_WIFI[0], postData, URL_CREATE_REPLY_POST_WIFI[1]);
	        PageDataInfo.ResultMessage resultMsg = decodeResultMessage(reponse);
	        return resultMsg;
	    }
		
		/**
		 * Returns true only when the envelope is 200 and data.result is true. Empty responses and
		 * JSONExceptions give false.
		 */
		public static boolean toVisitUser(JSONObject postData){
			String result = ServiceUtils.getServiceJSON(URL_TO_VISIT_USER_WIFI[0], postData, URL_TO_VISIT_USER_WIFI[1]);
			return decodeToVisitUserRes(result);
		}
		
		private static boolean decodeToVisitUserRes(String result){
			boolean toUser = false;
			if(result != null && !TextUtils.isEmpty(result)){
				try {
					JSONObject jsonResult = new JSONObject(result);
					if(jsonResult.has("code")){
						if(jsonResult.getInt("code") == 200){
							if(jsonResult.has("data")){
								String strData = jsonResult.getString("data");
								if(!TextUtils.isEmpty(strData)){
									JSONObject data = new JSONObject(jsonResult.getString("data"));
									if(data.has("result")){
										String res = data.getString("result");
										// getString also renders a JSON boolean as "true", so
										// either a boolean or the string "true" counts as success.
										// Everything else, including an error envelope, yields
										// false.
										if(res.equals("true")){
											toUser = true;
										}
									}
								}
							}
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			return toUser;
		}
		
		public static PageDataInfo.VisitSum getVisitSumStatistic(JSONObject postData){
			String result = ServiceUtils.getServiceJSON(URL_GET_VISIT_SUM_WIFI[0], postData, URL_GET_VISIT_SUM_WIFI[1]);
			return decodeGetVisitSumStatisticRes(result);
		}
		
		private static PageDataInfo.VisitSum decodeGetVisitSumStatisticRes(String result){
			// Null for empty input, a missing or non-200 code, missing or empty data, or a
			// JSONException. A VisitSum is built only once data parses.
			PageDataInfo.VisitSum info = null;
			if(result != null && !TextUtils.isEmpty(result)){
				try {
					JSONObject jsonResult = new JSONObject(result);
					if(jsonResult.has("code")){
						if(jsonResult.getInt("code") == 200){
							if(jsonResult.has("data")){
								String strData = jsonResult.getString("data");
								if(!TextUtils.isEmpty(strData)){
									JSONObject data = new JSONObject(jsonResult.getString("data"));
									JSONQuery query = new JSONQuery(data);
									info = new PageDataInfo.VisitSum();
									info.code = query.getInt("status.code");
									info.msg = query.getString("status.msg");
									info.today = query.getString("result.today");
									info.all = query.getString("result.all");
								}
							}
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
					return null;
				}
			}
			return info;
		}
		
		public static List<PageDataInfo.VisitorList> getVisitorList(JSONObject postData){
			String result = ServiceUtils.getServiceJSON(URL_GET_VISITOR_LIST_WIFI[0], postData, URL_GET_VISITOR_LIST_WIFI[1]);
			return decodeGetVisitorListRes(result);
		}
		
		/**
		 * 解析按日期分组的访客列表
		 * @param result
		 * @return 
		 */
		private static List<PageDataInfo.VisitorList> decodeGetVisitorListRes(String result){
			List<PageDataInfo.VisitorList> dataList = null;
			if(result != null && !TextUtils.isEmpty(result)){
				dataList = new ArrayList<PageDataInfo.VisitorList>();
				try {
					JSONObject jsonResult = new JSONObject(result);
					if(jsonResult.has("code")){
						if(jsonResult.getInt("code") == 200){
							if(jsonResult.has("data")){
								String strData = jsonResult.getString("data");
								if(!TextUtils.isEmpty(strData)){
									JSONObject data = new JSONObject(jsonResult.getString("data"));
									if(data.has("result")){
										String strVisList = data.getString("result");
										if(!TextUtils.isEmpty(strVisList)){
											JSONArray jsonAryVisList = new JSONArray(strVisList);
											for(int i=0;i<jsonAryVisList.length();i++){
												PageDataInfo.VisitorList visitList = new PageDataInfo.VisitorList();
												JSONObject json = (JSONObject) jsonAryVisList.opt(i);
												if(json.has("date_title")){
													visitList.dataTitle = json.getString("date_title");
												}
												if(json.has("visitor_list")){
													String strList = json.getString("visitor_list");
													if(!TextUtils.isEmpty(strList)){
														// visitList.list stays null when visitor_list is
														// absent or empty, yet the day is still added to
														// dataList.
														visitList.list = new ArrayList<PageDataInfo.VisitorInfo>();
														JSONArray jsonVisList = new JSONArray(strList);
														for(int j=0;j<jsonVisList.length();j++){
															PageDataInfo.VisitorInfo info = new PageDataInfo.VisitorInfo();
															JSONObject visInfo = (JSONObject) jsonVisList.opt(j);
															if(visInfo.has("guid")){
																info.userId = visInfo.getString("guid");
															}
															if(visInfo.has("vid")){
																info.vid = visInfo.getString("vid");
															}
															if(visInfo.has("tl")){
																info.dateStr = visInfo.getString("tl");
															}
															if(visInfo.has("nickname")){
																info.nickName = visInfo.getString("nickname");
															}
															if(visInfo.has("signature")){
																info.sign = visInfo.getString("signature");
															}
															if(visInfo.has("sex")){
																info.sex = visInfo.getString("sex");
															}
															if(visInfo.has("user_level")){
																info.userLv = visInfo.getString("user_level");
															}
															if(visInfo.has("avatar")){
																info.icon = visInfo.getString("avatar");
															}
															// Every visitor entry must carry user_idents.
															// getString throws JSONException when it is absent,
															// and the catch below returns null for the whole
															// list, including days already parsed.
															info.kol = new JSONQuery(visInfo.getString("user_idents")).getInt("kol");
															if(visInfo.has("time_str")){
																info.timeStr = visInfo.getString("time_str");
															}
															visitList.list.add(info);
														}
													}
												}
												dataList.add(visitList);
											}
										}
										
									}
								}
							}
						}else{
							// When the envelope code is missing or not 200, the caller gets an
							// empty list, not null. Null is kept for empty input and for parse
							// failures.
							return dataList;
						}
					}else{
						return dataList;
					}
				} catch (JSONException e) {
					e.printStackTrace();
					return null;
				}
			}
			return dataList;
		}
	//获取tag列表
		public static PageDataInfo.TagList getusertags(JSONObject postData){
			String result = ServiceUtils.getServiceJSON(URL_GET_USER_TAG_LIST_WIFI[0], postData, URL_GET_USER_TAG_LIST_WIFI[1]);
			// The full response body goes to the log under the tag "wxf".
			Log.i("wxf", "用户tag  result-->"+result);
			return decodeUserTagListRes(result);
		}
		
		
		private static PageDataInfo.TagList decodeUserTagListRes(String result){
			PageDataInfo.TagList tagList = null;
			if(result != null && !TextUtils.isEmpty(result)){
				// All four lists are allocated before parsing, so any non-null return, including
				// one after a failure, has non-null lists. Entries added before a failure are
				// kept.
				tagList = new PageDataInfo.TagList();
				tagList.mLikeTagList = new ArrayList<PageDataInfo.UserTag>();
				tagList.mImTagList = new ArrayList<PageDataInfo.UserTag>();
				
				tagList.mDIYImTagList = new ArrayList<PageDataInfo.UserTag>();
				tagList.mDIYLikeTagList = new ArrayList<PageDataInfo.UserTag>();
				try {
					JSONObject jsonResult = new JSONObject(result);
					if(jsonResult.has("code")){
						if(jsonResult.getInt("code") == 200){
							if(jsonResult.has("data")){
								String strData = jsonResult.getString("data");
								if(!TextUtils.isEmpty(strData)){
									JSONObject data = new JSONObject(jsonResult.getString("data"));
									if(data.has("result")){
										String strResult = data.getString("result");
										if(!TextUtils.isEmpty(strResult)){
											JSONObject jsonStrResult = new JSONObject(strResult);
											// "like" is required, unlike "im" and
											// "private_create". If it is missing, getString throws
											// and the catch returns tagList with all four lists
											// still empty.
											JSONArray jsonLikeA = new JSONArray(jsonStrResult.getString("like"));
											for(int i=0;i<jsonLikeA.length();i++){
												JSONObject jsonTag = (JSONObject) jsonLikeA.opt(i);
												PageDataInfo.UserTag tagInfo = new PageDataInfo.UserTag();
												if(jsonTag.has("id")){
													tagInfo.tagId = jsonTag.getString("id");
												}
												if(jsonTag.has("tag_name")){
													tagInfo.tagName = jsonTag.getString("tag_name");
												}
												if(jsonTag.has("tag_img")){
													tagInfo.tagimg = jsonTag.getString("tag_img");
												}
												if(jsonTag.has("type")){
													tagInfo.type = jsonTag.getString("type");
													}
												if(jsonTag.has("private")){
													tagInfo.isPrivate = jsonTag.getString("private");
													}
												tagList.mLikeTagList.add(tagInfo);
											}
											if(jsonStrResult.has("im")){
												JSONArray jsonImA = new JSONArray(jsonStrResult.getString("im"));
												for(int j=0;j<jsonImA.length();j++){
													JSONObject jsonImTag = (JSONObject) jsonImA.opt(j);
													PageDataInfo.UserTag tagInfo = new PageDataInfo.UserTag();
													if(jsonImTag.has("id")){
														tagInfo.tagId = jsonImTag.getString("id");
													}
													if(jsonImTag.has("tag_name")){
														tagInfo.tagName = jsonImTag.getString("tag_name");
													}
													if(jsonImTag.has("tag_img")){
														tagInfo.tagimg = jsonImTag.getString("tag_img");
													}
													if(jsonImTag.has("type")){
														tagInfo.type = jsonImTag.getString("type");
														}
													if(jsonImTag.has("private")){
														tagInfo.isPrivate = jsonImTag.getString("private");
														}
													tagList.mImTagList.add(tagInfo);
												}
											}
											//自定义Tag
											if(jsonStrResult.has("private_create")){
												JSONObject jsonStr = jsonStrResult.getJSONObject("private_create");
												// Inside private_create the same rule holds: "like"
												// is required and "im" is optional.
												JSONArray jsonDiyLikeA = new JSONArray(jsonStr.getString("like"));
													for(int m = 0;m<jsonDiyLikeA.length();m++){
														JSONObject jsonTag = (JSONObject) jsonDiyLikeA.opt(m);
														PageDataInfo.UserTag tagInfo = new PageDataInfo.UserTag();
														if(jsonTag.has("id")){
															tagInfo.tagId = jsonTag.getString("id");
														}
														if(jsonTag.has("tag_name")){
															tagInfo.tagName = jsonTag.getString("tag_name");
														}
														if(jsonTag.has("tag_img")){
															tagInfo.tagimg = jsonTag.getString("tag_img");
														}
														if(jsonTag.has("type")){
															tagInfo.type = jsonTag.getString("type");
															}
														if(jsonTag.has("private")){
															tagInfo.isPrivate = jsonTag.getString("private");
															}
														tagList.mDIYLikeTagList.add(tagInfo);
													}
												if(jsonStr.has("im")){
														JSONArray jsonDiyImA = new JSONArray(jsonStr.getString("im"));
														for(int n = 0;n<jsonDiyImA.length();n++){
															JSONObject jsonTag = (JSONObject) jsonDiyImA.opt(n);
															PageDataInfo.UserTag tagInfo = new PageDataInfo.UserTag();
															if(jsonTag.has("id")){
																tagInfo.tagId = jsonTag.getString("id");
															}
															if(jsonTag.has("tag_name")){
																tagInfo.tagName = jsonTag.getString("tag_name");
															}
															if(jsonTag.has("tag_img")){
																tagInfo.tagimg = jsonTag.getString("tag_img");
															}
															if(jsonTag.has("type")){
																tagInfo.type = jsonTag.getString("type");
																}
															if(jsonTag.has("private")){
																tagInfo.isPrivate = jsonTag.getString("private");
																}
															tagList.mDIYImTagList.add(tagInfo);
														}
													}
											}
											// The counts and their texts are read last. Any
											// earlier failure leaves them at their defaults, even
											// when some lists were filled.
											if(jsonStrResult.has("like_more_num_txt")){
												tagList.like_more_num_txt = jsonStrResult.getString("like_more_num_txt");
											}
											if(jsonStrResult.has("im_more_num_txt")){
												tagList.im_more_num_txt = jsonStrResult.getString("im_more_num_txt");
											}
											if(jsonStrResult.has("like_more_num")){
												tagList.like_more_num = jsonStrResult.getInt("like_more_num");
											}
											if(jsonStrResult.has("im_more_num")){
												tagList.im_more_num = jsonStrResult.getInt("im_more_num");
											}
										}
									}
								}
							}
						}else{
							return tagList;
						}
					}
				} catch (Exception e) {
					return tagList;
				}
			}
			return tagList;
		}
		
		public static PageDataInfo.ResultMessage createReply(JSONObject postData){
			String result = ServiceUtils.getServiceJSON(URL_CREATE_CIRCLE_REPLY_WIFI[0], postData, URL_CREATE_CIRCLE_REPLY_WIFI[1]);
			return decodeCreateReplyRes(result);
		}
		
		/**
		 * Shared by createReply, deleteReply, postLikeReply and postDisLikeReply. Returns null for
		 * empty input, a missing or non-200 envelope code, missing or empty data, or a
		 * JSONException. Once data parses, the result is non-null even if status is absent, with
		 * code and msg left at their defaults.
		 */
		private static PageDataInfo.ResultMessage decodeCreateReplyRes(String result){
			PageDataInfo.ResultMessage info = null;
			if(result != null && !TextUtils.isEmpty(result)){
				try {
					JSONObject jsonResult = new JSONObject(result);
					if(jsonResult.has("code")){
						if(jsonResult.getInt("code") == 200){
							if(jsonResult.has("data")){
								String strData = jsonResult.getString("data");
								if(!TextUtils.isEmpty(strData)){
									JSONObject data = new JSONObject(jsonResult.getString("data"));
									info = new PageDataInfo.ResultMessage();
									if(data.has("status")){
										String strStatus = data.getString("status");
										if(!TextUtils.isEmpty(strStatus)){
											JSONObject status = new JSONObject(strStatus);
											if(status.has("code")){
												info.code = status.getInt("code");
											}
											if(status.has("msg")){
												info.msg = status.getString("msg");
											}
										}
									}
								}
							}
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
					return null;
				}
			}
			return info;
		}
		
		public static PageDataInfo.ResultMessage deleteReply(JSONObject postData){
			// Deleting a reply is decoded with the create-reply decoder, so it follows the same
			// null and default rules.
			String result = ServiceUtils.getServiceJSON(URL_DELETE_CIRCLE_REPLY_WIFI[0], postData, URL_DELETE_CIRCLE_REPLY_WIFI[1]);
			return decodeCreateReplyRes(result);
		}
		
		public static PageDataInfo.ResultMessage postLikeReply(JSONObject postData){
			String result = ServiceUtils.getServiceJSON(URL_LIKE_CIRCLE_REPLY_WIFI[0], postData, URL_LIKE_CIRCLE_REPLY_WIFI[1]);
			return decodeCreateReplyRes(result);
		}
		
		public static PageDataInfo.ResultMessage postDisLikeReply(JSONObject postData){
			String result = ServiceUtils.getServiceJSON(URL_DISLIKE_CIRCLE_REPLY_WIFI[0], postData, URL_DISLIKE_CIRCLE_REPLY_WIFI[1]);
			return decodeCreateReplyRes(result);
		}
		
		/**
	     * 发送坐标
	     * 
	     */
	    public static PageDataInfo.ResultMessage postLocationService(JSONObject postData) {
	        String response = ServiceUtils.getServiceJSON(URL_POST_LOCATION_WIFI[0], postData,
	               URL_POST_LOCATION_WIFI[1]);
	        PageDataInfo.ResultMessage resultMsg = decodeResultMessage(response);

	        return resultMsg;
	    }
	    /**
	     * 关注部分
	     * @param postData
	     * @return
	     */
	    public static PageDataInfo.TagInfo gettaginfo(JSONObject postData){
	    	String result = ServiceUtils.getServiceJSON(URL_GET_TAG_INFO_LIST_WIFI[0], postData, URL_GET_TAG_INFO_LIST_WIFI[1]);
	    	return decodeTagInfoListRes(result);
	    }
	    /**
	     * 关注部分
	     * @param result
	     * @return
	     */
	    private static PageDataInfo.TagInfo decodeTagInfoListRes(String result){
	    	PageDataInfo.TagInfo tagInfo = null;
			if(result != null && !TextUtils.isEmpty(result)){
				tagInfo =  new PageDataInfo.TagInfo();
				try {
					JSONObject jsonResult = new JSONObject(result);
					// This decoder never looks at "code". Any non-empty input yields a non-null
					// TagInfo, and its fields stay unset when the envelope is an error or fails to
					// parse.
					if(jsonResult.has("data")){
						String strData = jsonResult.getString("data");
						if(!TextUtils.isEmpty(strData)){
							JSONObject data = new JSONObject(jsonResult.getString("data"));
							if(data.has("result")){
								String strResult = data.getString("result");
								if(!TextUtils.isEmpty(strResult)){
									JSONObject jsonStrResult = new JSONObject(strResult);
									if(jsonStrResult.has("tag_follow_num")){
										tagInfo.carenum = jsonStrResult.getString("tag_follow_num");
									}
									if(jsonStrResult.has("tag_img")){
										tagInfo.tagimg = jsonStrResult.getString("tag_img");
									}
								}
							}
						}
					}
				} catch (Exception e) {
					return tagInfo;
				}
			}
			return tagInfo;
	    }
	    
	    /**
	     * 根据坐标获取附近的用户
	     * @param postData
	     * @return
	     */
	    public static PageDataInfo.NearUserDatas getUserByLocation(JSONObject postData){
	    	String result = ServiceUtils.getServiceJSON(URL_GET_USER_LOCATION_LIST_WIFI[0], postData, URL_GET_USER_LOCATION_LIST_WIFI[1]);
	    	return docodeUserDataByLocation(result);
	    }
	    /**
	     * 根据坐标获取附近的用户
	     * @param result
	     * @return
	     */
	    private static PageDataInfo.NearUserDatas docodeUserDataByLocation(String result){
	    	// Returns null for empty input, a missing or non-200 code, missing or empty data, a
	    	// data object without "result", and any exception. A non-null result holds either user
	    	// entries or one error entry.
	    	if (!TextUtils.isEmpty(result)) {
				try {
					foodieData data;
					JSONObject jsonDate = new JSONObject(result);
					if (jsonDate.has("code")) {
						int taggetCode = jsonDate.getInt("code");
						if (taggetCode != 200) {
							return null;
						}
					} else {
						return null;
					}

					if (jsonDate.has("data")) {
						PageDataInfo.NearUserDatas nearUserData = new PageDataInfo.NearUserDatas();
						String strDataInfo = jsonDate.getString("data");
						if (TextUtils.isEmpty(strDataInfo)) {
							return null;
						}
						JSONObject followStateInfo = null;
						JSONObject dataInfo = new JSONObject(strDataInfo);
						// 是否显示 CLTShowMenuFlag
						if (dataInfo.has("status")) {
							// Status is read before "result", and CLTShowMenuFlag is stored even
							// when the status code turns out to be an error.
							JSONObject statusInfo = dataInfo
									.getJSONObject("status");
							if (statusInfo.has("dynamic")) {
								JSONObject dynamicInfo = statusInfo
										.getJSONObject("dynamic");
								if (dynamicInfo.has("attach")) {
									JSONObject dynamicAttachInfo = dynamicInfo
											.getJSONObject("attach");
									if (dynamicAttachInfo
											.has("CLTShowMenuFlag")) {
										nearUserData.CLTShowMenuFlag = dynamicAttachInfo
												.getString("CLTShowMenuFlag");
									}
								}
							}
							if (statusInfo.has("code")) {
								int statusCode = statusInfo.getInt("code");
								// A nonzero status code is reported in-band. The result holds a
								// single foodieData carrying that code and msg, and no users are
								// parsed. Entries built from "result" always have code 0, so
								// callers tell an error from a user list by checking the first
								// entry's code.
								if (statusCode != 0) {
									data = new foodieData();
									data.code = statusCode;
									// 获取错误码信息
									data.msg = statusInfo.getString("msg");
									nearUserData.datalist.add(data);
									return nearUserData;
								}
							}
						}
						if (dataInfo.has("result")) {
							JSONArray dataInfoResult = dataInfo
									.getJSONArray("result");
							int count = dataInfoResult.length();
							for (int i = 0; i < count; i++) {
								data = new foodieData();
								data.code = 0;
								// optJSONObject yields null for an element that is not an object,
								// so item.has would throw. That also ends in the catch and a null
								// result for the whole list.
								JSONObject item = dataInfoResult
										.optJSONObject(i);
								if (item.has("xy_distance")) {
									data.distance = item
											.getString("xy_distance");
								}
								if (item.has("uid")) {
									data.userId = item.getString("uid");
								}
								if (item.has("user_idents")) {
									JSONObject user_idents = item
											.getJSONObject("user_idents");
									if (user_idents.has("kol")) {
										// kol is read as an int and stored as its decimal text,
										// e.g. 1 becomes "1".
										data.kol = String.valueOf(user_idents
												.getInt("kol"));
									}
								}
								if (item.has("sex")) {
									data.sex = item.getString("sex");
								}
								if (item.has("nickname")) {
									data.username = item
											.getString("nickname");
								}
								if (item.has("signature")) {
									data.sign = item
											.getString("signature");
								}
								if (item.has("user_level")) {
									data.level = item
											.getString("user_level");
								}
								if (item.has("chat_state")) {
									data.chat_state = item
											.getString("chat_state");
								}
								// Only four states are mapped: "follow" and "both" set
								// attention_state true, "fans" and "none" set it false. Any other
								// value leaves attention_state as the object was created.
								if (item.has("follow_state")) {
									data.follow_state = item
											.getString("follow_state");
									if ("follow"
											.equals(data.follow_state)) {
										data.attention_state = true;
									}
									if ("both".equals(data.follow_state)) {
										data.attention_state = true;
									}
									if ("fans".equals(data.follow_state)) {
										data.attention_state = false;
									}
									if ("none".equals(data.follow_state)) {
										data.attention_state = false;
									}
								}
								if (item.has("ui")) {
									JSONObject itemUi = (JSONObject) item
											.get("ui");
									data.text = itemUi.getString("text");
								}
								if (item.has("img_show")) {
									JSONArray imgShow = item
											.getJSONArray("img_show");
									int countImg = imgShow.length();
									// The array length matches img_show exactly. An empty img_show
									// gives a zero-length array rather than null.
									data.imagedata = new String[countImg];
									for (int k = 0; k < countImg; k++) {
										data.imagedata[k] = imgShow
												.optString(k);
									}

								}
								// All six detail keys are required. getString throws on any
								// missing one, and the catch below turns the whole call into null
								// rather than skipping this user.
								if (item.has("follow_state_detail")) {
									// followStateInfo is shared across items but is always
									// reassigned before it is read, so one user's detail never
									// leaks into the next.
									followStateInfo = item
											.getJSONObject("follow_state_detail");
									data.follow_state_detail = new PageDataInfo.FollowDetail();
									data.follow_state_detail.state_text = followStateInfo
											.getString("state_text");
									data.follow_state_detail.destate_text = followStateInfo
											.getString("destate_text");
									data.follow_state_detail.state_seq = followStateInfo
											.getString("state_seq");
									data.follow_state_detail.state = followStateInfo
											.getString("state");
									data.follow_state_detail.destate = followStateInfo
											.getString("destate");
									data.follow_state_detail.explain = followStateInfo
											.getString("explain");
								}
								if (item.has("tags")) {
									JSONArray tags = item.getJSONArray("tags");
									JSONObject itemTagsInfo = null;
									data.tags = new ArrayList<PageDataInfo.UserTag>();
									int countTags = tags.length();
									for (int t = 0; t < countTags; t++) {
										itemTagsInfo = tags.optJSONObject(t);
										PageDataInfo.UserTag tagClass;
										tagClass = new PageDataInfo.UserTag();
										// Both id and tag_name are required for each tag. A tag
										// without either one fails the whole call.
										tagClass.tagId = itemTagsInfo.getString("id");
										tagClass.tagName = itemTagsInfo.getString("tag_name");
										data.tags.add(tagClass);
									}
								}
								nearUserData.datalist.add(data);
							}
							return nearUserData;
						}
					}
				} catch (Exception ex) {
					ex.printStackTrace();
					return null;
				}
			}
	    	return null;
	    }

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


	/** 解析城市列表（最多三级） */
	private static List<CityInfo> decodeCity(String jsonResult) {
		// Returns null for empty input, a code other than 200, a missing "result" key, or any
		// parse error; there is no partial list.
		if (!TextUtils.isEmpty(jsonResult)) {
			try {
				JSONObject jsonObject = new JSONObject(jsonResult);
				// getString on a nested object returns its JSON text, which is parsed again as a
				// new object here.
				if (jsonObject.has("code") && (jsonObject.getInt("code") == 200) && jsonObject.has("data") && !TextUtils.isEmpty(jsonObject.getString("data"))) {
					JSONObject dataObject = new JSONObject(jsonObject.getString("data"));
					if (dataObject.has("result")) {
						List<CityInfo> list = new ArrayList<CityInfo>();
						JSONArray ja = new JSONArray(dataObject.getString("result"));
						for (int i = 0; i < ja.length(); i++) {
							// A non-object element fails the cast or the field reads, and the
							// catch below then drops the whole list.
							JSONObject cityObject = (JSONObject) ja.opt(i);
							CityInfo info = new CityInfo();
							if (cityObject.has("location_id")) {
								info.locationId = cityObject.getString("location_id");
							}
							if (cityObject.has("location_name")) {
								info.locationName = cityObject.getString("location_name");
							}
							if (cityObject.has("parent_id")) {
								info.parentId = cityObject.getString("parent_id");
							}
							if (cityObject.has("root_id")) {
								info.rootId = cityObject.getString("root_id");
							}
							// Only three levels are read: root, child and grandchild; a "child"
							// key below the third level is ignored.
							if (cityObject.has("child") && !TextUtils.isEmpty(cityObject.getString("child"))) {
								info.childs = new ArrayList<CityInfo>();
								JSONArray childArray = new JSONArray(cityObject.getString("child"));
								for (int j = 0; j < childArray.length(); j++) {
									JSONObject childObject = (JSONObject) childArray.opt(j);
									CityInfo childInfo = new CityInfo();
									if (childObject.has("location_id")) {
										childInfo.locationId = childObject.getString("location_id");
									}
									if (childObject.has("location_name")) {
										childInfo.locationName = childObject.getString("location_name");
									}
									if (childObject.has("parent_id")) {
										childInfo.parentId = childObject.getString("parent_id");
									}
									if (childObject.has("root_id")) {
										childInfo.rootId = childObject.getString("root_id");
									}
									if (childObject.has("child") && !TextUtils.isEmpty(childObject.getString("child"))) {
										childInfo.childs = new ArrayList<CityInfo>();
										JSONArray subArray = new JSONArray(childObject.getString("child"));
										for (int k = 0; k < subArray.length(); k++) {
											JSONObject subObject = (JSONObject) subArray.opt(k);
											CityInfo subInfo = new CityInfo();
											if (subObject.has("location_id")) {
												subInfo.locationId = subObject.getString("location_id");
											}
											if (subObject.has("location_name")) {
												subInfo.locationName = subObject.getString("location_name");
											}
											if (subObject.has("parent_id")) {
												subInfo.parentId = subObject.getString("parent_id");
											}
											if (subObject.has("root_id")) {
												subInfo.rootId = subObject.getString("root_id");
											}
											childInfo.childs.add(subInfo);
										}
									}
									info.childs.add(childInfo);
								}
							}
							list.add(info);
						}
						return list;
					}
				}
				return null;
			} catch (Exception e) {
				return null;
			}
		}
		return null;
	}

	/** 举报圈子 */
	public static String complain(JSONObject values) {
		return getLink(URL_POST_COMPLAIN_CIRCLE[0], values, URL_POST_COMPLAIN_CIRCLE[1]);
	}

	// 获取我的圈子
	public static MyCircleData getMyCircle(JSONObject values) {
		String jsonResult = getServiceJSON(URL_GET_MY_CIRCLE_WIFI[0], values, URL_GET_MY_CIRCLE_WIFI[1]);
		return decodeGetMyCircleRes(jsonResult);
	}

	/** 解析我的圈子 */
	public static MyCircleData decodeGetMyCircleRes(String jsonResult) {
		MyCircleData mcirclr = null;
		try {
			// Any exception after this line keeps the object built so far, so callers can get a
			// MyCircleData whose circle list is partial or was never assigned.
			mcirclr = new MyCircleData(jsonResult);
			JSONQuery jsonQ = new JSONQuery(mcirclr.result);

			// 先读create
			JSONArray listArray = new JSONArray(jsonQ.getString("list.create"));

			mcirclr.circleDatas = new ArrayList<MyCircleInfo>();
			for (int i = 0; i < listArray.length(); i++) {

				JSONQuery json = new JSONQuery(listArray.opt(i).toString());
				MyCircleInfo info = new MyCircleInfo();
				info.quan_id = json.getString("quan_id");
				info.name = json.getString("name");
				info.summary = json.getString("summary");
				info.quan_icon = json.getString("quan_icon");
				info.cover_img_url = json.getString("cover_img_url");
				info.thread_count = json.getInt("thread_count");
				info.user_count = json.getInt("user_count");
				info.is_creater = json.getInt("is_creater");
				info.isMaster = true;
				mcirclr.circleDatas.add(info);
			}

			// 读join
			listArray = new JSONArray(jsonQ.getString("list.join"));
			for (int i = 0; i < listArray.length(); i++) {

				JSONQuery json = new JSONQuery(listArray.opt(i).toString());
				MyCircleInfo info = new MyCircleInfo();
				info.quan_id = json.getString("quan_id");
				info.name = json.getString("name");
				info.summary = json.getString("summary");
				info.quan_icon = json.getString("quan_icon");
				info.cover_img_url = json.getString("cover_img_url");
				info.thread_count = json.getInt("thread_count");
				info.user_count = json.getInt("user_count");
				info.is_creater = json.getInt("is_creater");
				info.isMaster = false;
				mcirclr.circleDatas.add(info);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return mcirclr;
	}

	/** 获取积分列表 */
	public static List<CreditInfo> getCreditList(JSONObject values) {
		String jsonResult = getServiceJSON(URL_GET_CREDIT_LIST_WIFI[0], values, URL_GET_CREDIT_LIST_WIFI[1]);
		return decodeCreditListRes(jsonResult);
	}

	/** 解析积分列表 */
	private static List<CreditInfo> decodeCreditListRes(String jsonResult) {
		try {
			// Missing keys leave the matching CreditInfo fields unset rather than failing; only
			// malformed JSON, an empty "result" or a code other than 200 gives null.
			if ((jsonResult != null) && (!TextUtils.isEmpty(jsonResult))) {
				JSONObject jsonObject = new JSONObject(jsonResult);
				if (jsonObject.has("code") && (jsonObject.getInt("code") == 200) && jsonObject.has("data") && !TextUtils.isEmpty(jsonObject.getString("data"))) {
					jsonObject = new JSONObject(jsonObject.getString("data"));
					if (jsonObject.has("result") && !TextUtils.isEmpty(jsonObject.getString("result"))) {
						List<CreditInfo> list = new ArrayList<PageDataInfo.CreditInfo>();
						JSONArray ja = new JSONArray(jsonObject.getString("result"));
						for (int i = 0; i < ja.length(); i++) {
							// jsonObject is reused for each element, so the outer response object
							// is not available after this point.
							jsonObject = (JSONObject) ja.opt(i);
							CreditInfo info = new CreditInfo();
							if (jsonObject.has("user_id")) {
								info.userId = jsonObject.getString("user_id");
							}

							if (jsonObject.has("act_id")) {
								info.actId = jsonObject.getString("act_id");
							}
							if (jsonObject.has("receive_id")) {
								info.receive_id = jsonObject.getString("receive_id");
							}

							if (jsonObject.has("operator_id")) {
								info.operatorId = jsonObject.getString("operator_id");
							}

							if (jsonObject.has("credit_value")) {
								info.creditValue = jsonObject.getString("credit_value");
							}
							if (jsonObject.has("total_credit_value")) {
								info.total_credit_value = jsonObject.getString("total_credit_value");
							}

							if (jsonObject.has("notice_content")) {
								info.notice_content = jsonObject.getString("notice_content");
							}

							if (jsonObject.has("is_get")) {
								info.is_get = jsonObject.getString("is_get");
							}

							if (jsonObject.has("add_time")) {
								info.add_time = jsonObject.getString("add_time");
							}
							list.add(info);
						}
						return list;
					}
				}

			}
		} catch (Exception e) {
		}
		return null;
	}

	// 领取积分（点击领取）
	public static ResultMessageV2 toReceiveCredit(JSONObject values) {
		String jsonResult = getServiceJSON(URL_GET_RECEIVE_CREDIT_WIFI[0], values, URL_GET_RECEIVE_CREDIT_WIFI[1]);
		return decodeReceiveCreditRes(jsonResult);

	}

	/** 解析领取积分结果 */
	private static ResultMessageV2 decodeReceiveCreditRes(String jsonResult) {
		// Stays null for null or empty input or if the constructor throws.
		ResultMessageV2 result = null;
		try {
			if ((jsonResult != null) && (!TextUtils.isEmpty(jsonResult))) {
				result = new ResultMessageV2(jsonResult);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	// 获取用户等级，积分
	public static CreditInfo getUseableCredit(JSONObject values) {
		String jsonResult = getServiceJSON(URL_GET_USEABLE_CREDIT_WIFI[0], values, URL_GET_USEABLE_CREDIT_WIFI[1]);
		return decodeUseableCreditRes(jsonResult);
	}

	/** 解析用户等级，积分 */
	private static CreditInfo decodeUseableCreditRes(String jsonResult) {
		try {
			if ((jsonResult != null) && (!TextUtils.isEmpty(jsonResult))) {
				JSONObject jsonObject = new JSONObject(jsonResult);
				if (jsonObject.has("code") && (jsonObject.getInt("code") == 200) && jsonObject.has("data") && !TextUtils.isEmpty(jsonObject.getString("data"))) {
					jsonObject = new JSONObject(jsonObject.getString("data"));
					if (jsonObject.has("result") && !TextUtils.isEmpty(jsonObject.getString("result"))) {
						jsonObject = new JSONObject(jsonObject.getString("result"));
						CreditInfo info = new CreditInfo();
						if (jsonObject.has("user_id")) {
							info.userId = jsonObject.getString("user_id");
						}
						if (jsonObject.has("useable_credit")) {
							info.useableCredit = jsonObject.getString("useable_credit");
						}
						if (jsonObject.has("total_credit")) {
							// The server's "total_credit" fills total_credit_value, the same field
							// the credit list fills from "total_credit_value".
							info.total_credit_value = jsonObject.getString("total_credit");
						}
						if (jsonObject.has("cc_level")) {
							info.ccLevel = jsonObject.getString("cc_level");
						}

						// The two explanation URLs go into the cccardExplain and cccoinExplain
						// fields.
						if (jsonObject.has("card_e_url")) {
							info.cccardExplain = jsonObject.getString("card_e_url");
						}
						if (jsonObject.has("coin_e_url")) {
							info.cccoinExplain = jsonObject.getString("coin_e_url");
						}

						return info;
					}
				}
			}
		} catch (Exception e) {
		}
		return null;
	}

	// 绑定手机号
	public static ResultMessage bindPhone(JSONObject values) {
		String jsonResult = getServiceJSON(URL_BIND_PHONE_WIFI[0], values, URL_BIND_PHONE_WIFI[1]);
		return decodebindPhoneRes(jsonResult);
	}

	/** 解析绑定手机号 */
	private static ResultMessage decodebindPhoneRes(String jsonResult) {
		try {
			if ((jsonResult != null) && (!TextUtils.isEmpty(jsonResult))) {
				JSONObject jsonObject = new JSONObject(jsonResult);
				if (jsonObject.has("code") && (jsonObject.getInt("code") == 200) && jsonObject.has("data") && !TextUtils.isEmpty(jsonObject.getString("data"))) {
					jsonObject = new JSONObject(jsonObject.getString("data"));

					ResultMessage result = new ResultMessage();

					// With code 200 a ResultMessage is always returned, even when "status" is
					// absent and its fields keep their defaults.
					if (jsonObject.has("status") && !TextUtils.isEmpty(jsonObject.getString("status"))) {
						jsonObject = new JSONObject(jsonObject.getString("status"));
						if (jsonObject.has("code")) {
							result.code = jsonObject.getInt("code");
						}

						if (jsonObject.has("msg")) {
							result.msg = jsonObject.getString("msg");
						}

						// If "dynamic" exists but lacks "attach" or "uri_of_auth_deny", the lookup
						// throws and the whole method returns null, discarding code and msg
						// already read.
						if (jsonObject.has("dynamic")) {
							JSONObject dynamicJsonObject = jsonObject.getJSONObject("dynamic");
							JSONObject attJsonObject = dynamicJsonObject.getJSONObject("attach");
							String resul = attJsonObject.getString("uri_of_auth_deny");

							result.attach = resul;
						}

					}

					return result;
				}
			}
		} catch (Exception e) {
		}
		return null;
	}

	// 获取绑定号码短信验证码
	public static ResultMessage getBindVerifyCode(JSONObject values) {
		String jsonResult = getServiceJSON(URL_GET_BIND_PHONE_CODE_WIFI[0], values, URL_GET_BIND_PHONE_CODE_WIFI[1]);
		return decodegetBindVerifyCodeRes(jsonResult);
	}

	/** 解析获取绑定号码短信验证码 */
	private static ResultMessage decodegetBindVerifyCodeRes(String jsonResult) {
		try {
			if ((jsonResult != null) && (!TextUtils.isEmpty(jsonResult))) {
				JSONObject jsonObject = new JSONObject(jsonResult);
				if (jsonObject.has("code") && (jsonObject.getInt("code") == 200) && jsonObject.has("data") && !TextUtils.isEmpty(jsonObject.getString("data"))) {
					ResultMessage result = new ResultMessage();
					// Paths are relative to "data": "status.code" means data.status.code, and
					// text1 comes from data.result.
					JSONQuery json = new JSONQuery(jsonObject.getString("data"));
					result.code = json.getInt("status.code");
					result.msg = json.getString("status.msg");
					result.text2 = json.getString("status.dynamic.attach.req_after_popup_msg");
					result.text1 = json.getString("result");
					return result;
				}
			}
		} catch (Exception e) {
		}
		return null;
	}

	/**
	 * 意见反馈请求，只返回是否成功，无其他数据
	 */
	public static ResultMessageV2 reqSuggest(JSONObject params) {
		String jsonString = getServiceJSON(URL_REQ_SUGGEST_WIFI[0], params, URL_REQ_SUGGEST_WIFI[1]);
		return decodeResultNoraml(jsonString);
	}

	/**
	 * 为通用信息解析用。获取信息
	 */
	public static ResultMessageV2 decodeResultNoraml(String uiMineResult) {

		// Null is returned when the ResultMessageV2 constructor throws on this input.
		ResultMessageV2 message = null;
		try {
			message = new ResultMessageV2(uiMineResult);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return message;
	}



	/** 获取用户自己信息 */
	public static MyInfo getCacheUiMine() {

		String json = getFileJson(mLoginUserInfoCacheName);
		// Null or empty cache content returns null without decoding.
		if (json != null && json.length() > 0) {
			return decodeUiMineRes(json);
		}
		return null;
	}

	/** 获取用户自己信息 */
	public static MyInfo getUiMine(JSONObject values) {

		String jsonResult = getServiceJSON(URL_GET_UIMINE_WIFI[0], values, URL_GET_UIMINE_WIFI[1]);

		// The raw response is cached before decoding, whatever its code or content; a null
		// response is not cached but is still passed to the decoder.
		if (jsonResult != null) {
			saveJsonToFile(jsonResult, mMyPageUserInfoCacheName);
		}

		return decodeUiMineRes(jsonResult);
	}

    /**
     * This method decodes the response nested as code, data, result, mine. Under mine it reads a
     * data part (user, credit, photo, article, friend, visitor) and an element part (UI entries).
     * Any key may be missing and simply leaves its field unset. As a side effect, it may write the
     * raw response to the cache file.
     */
    private static MyInfo decodegetUiMineRes(String result) {
        // An empty or null result returns null straight away, without parsing or touching the
        // cache.
        if(!TextUtils.isEmpty(result)) {
            try {
                JSONObject root = new JSONObject(result);
                // The code must read as the int 200. A missing key, another value, or a value
                // getInt cannot convert all lead to the null result, the last one through the
                // catch.
                if(root.has("code") && root.getInt("code") == 200 && root.has("data")
                        && !TextUtils.isEmpty(root.getString("data"))) {
                    // Every nested level is read with getString and parsed again. This works both
                    // when the server nests a real JSON object, because getString returns its JSON
                    // text, and when it sends that object as a JSON-encoded string. The same
                    // pattern repeats at every level below.
                    JSONObject dataObject = new JSONObject(root.getString("data"));
                    if(dataObject.has("result") && !TextUtils.isEmpty(dataObject.getString("result"))) {
                        JSONObject resultObject = new JSONObject(dataObject.getString("result"));
                        if(resultObject.has("mine") && !TextUtils.isEmpty(resultObject.getString("mine"))) {
                            // myInfo is created only once mine exists. Every earlier level that is
                            // missing or empty ends in the null at the bottom instead.
                            MyInfo myInfo = new MyInfo();
                            JSONObject mineObject = new JSONObject(resultObject.getString("mine"));
                            if(mineObject.has("data") && !TextUtils.isEmpty(mineObject.getString("data"))) {
                                // mInfo is created as soon as mine has data, before userinfo is
                                // checked. That lets the credit block (cc_level) and the photo
                                // block (avatar) write into mInfo even when userinfo is absent.
                                myInfo.mInfo = new PageDataInfo.UserInfo();
                                JSONObject mineData = new JSONObject(mineObject.getString("data"));
                                if(mineData.has("userinfo") && !TextUtils.isEmpty(mineData.getString("userinfo"))) {
                                    JSONObject userInfoObject = new JSONObject(mineData.getString("userinfo"));
                                    if(userInfoObject.has("user_id")) {
                                        myInfo.mInfo.userId = userInfoObject.getString("user_id");
                                    }

                                    // only the logged-in user's page is cached
                                    if(result != null && result.length() > 0 && myInfo.mInfo.userId.equals(Configure.getLoginUid())) {
                                        // The whole raw response is written here, not just the
                                        // user block. The write also happens before the credit,
                                        // photo, friend, visitor and element blocks are parsed. So
                                        // if any later step throws, the file has already been
                                        // replaced even though the method returns null.
                                        saveJsonToFile(result, mLoginUserInfoCacheName);
                                    }

                                    if(userInfoObject.has("nickname")) {
                                        // getString turns numeric values into text, so fields such
                                        // as sex and location_id keep whatever form the server
                                        // used, for example "1" for a number 1.
                                        myInfo.mInfo.nickName = userInfoObject.getString("nickname");
                                    }

                                    if(userInfoObject.has("user_name")) {
                                        // The user_name value is stored in the mobile field.
                                        myInfo.mInfo.mobile = userInfoObject.getString("user_name");
                                    }

                                    if(userInfoObject.has("sex")) {
                                        myInfo.mInfo.sex = userInfoObject.getString("sex");
                                    }

                                    if(userInfoObject.has("user_level")) {
                                        myInfo.mInfo.level = userInfoObject.getString("user_level");
                                    }

                                    if(userInfoObject.has("location_id")) {
                                        myInfo.mInfo.locationId = userInfoObject.getString("location_id");
                                    }

                                    if(userInfoObject.has("location_name")) {
                                        myInfo.mInfo.locationName = userInfoObject.getString("location_name");
                                    }

                                    // The birthday is built from whichever parts are present, each
                                    // followed by a dash except the day, with no padding. For
                                    // example, year 1990, month 5 and day 12 give "1990-5-12".
                                    // Year only gives "1990-", and year plus day gives "1990-12".
                                    // It is assigned even when no part exists, so birthday becomes
                                    // "" rather than keeping an earlier value.
                                    String birthday = "";
                                    if(userInfoObject.has("birthday_year")) {
                                        myInfo.mInfo.year = userInfoObject.getString("birthday_year");
                                        birthday = userInfoObject.getString("birthday_year") + "-";
                                    }

                                    if(userInfoObject.has("birthday_month")) {
                                        myInfo.mInfo.mouth = userInfoObject.getString("birthday_month");
                                        birthday = birthday + userInfoObject.getString("birthday_month") + "-";
                                    }

                                    if(userInfoObject.has("birthday_day")) {
                                        myInfo.mInfo.day = userInfoObject.getString("birthday_day");
                                        birthday = birthday + userInfoObject.getString("birthday_day");
                                    }

                                    myInfo.mInfo.birthday = birthday;
                                    if(userInfoObject.has("signature")) {
                                        // The signature value becomes motto. signature_placeholder
                                        // below fills motto_default, which is kept as a separate
                                        // field.
                                        myInfo.mInfo.motto = userInfoObject.getString("signature");
                                    }

                                    if(userInfoObject.has("signature_placeholder")) {
                                        myInfo.mInfo.motto_default = userInfoObject.getString("signature_placeholder");
                                    }
                                }

                                // The key is read exactly as "criedit". ccInfo is created only
                                // when this block has a non-empty value, so it is null otherwise.
                                if(mineData.has("criedit") && !TextUtils.isEmpty(mineData.getString("criedit"))) {
                                    JSONObject creditObject = new JSONObject(mineData.getString("criedit"));
                                    myInfo.ccInfo = new PageDataInfo.CreditInfo();
                                    if(creditObject.has("user_id")) {
                                        // The credit block's user_id is stored on ccInfo as
                                        // received. It is not compared with the id from userinfo.
                                        myInfo.ccInfo.userId = creditObject.getString("user_id");
                                    }

                                    if(creditObject.has("useable_credit")) {
                                        myInfo.ccInfo.useableCredit = creditObject.getString("useable_credit");
                                    }

                                    if(creditObject.has("total_credit")) {
                                        myInfo.ccInfo.total_credit_value = creditObject.getString("total_credit");
                                    }

                                    if(creditObject.has("cc_level")) {
                                        // This overwrites the level taken from user_level, because
                                        // the credit block runs after the userinfo block. When
                                        // both keys are present, mInfo.level ends up holding
                                        // cc_level. Reordering the two blocks would change which
                                        // value wins. The same value is also kept on ccInfo, so
                                        // both objects agree after this line.
                                        myInfo.mInfo.level = creditObject.getString("cc_level");
                                        myInfo.ccInfo.ccLevel = creditObject.getString("cc_level");
                                    }
                                }

                                // visitorIndex is declared here but used only as the counter of
                                // the visitor loop further down. Nothing between here and that
                                // loop changes it, so the loop starts at 0.
                                boolean hasPhoto = mineData.has("photo");
                                int visitorIndex = 0;
                                if(hasPhoto && !TextUtils.isEmpty(mineData.getString("photo"))) {
                                    JSONObject photoObject = new JSONObject(mineData.getString("photo"));
                                    if(photoObject.has("avatar")) {
                                        // The avatar comes from the photo block, not from
                                        // userinfo. mInfo already exists here because this code
                                        // only runs inside the mine data branch.
                                        myInfo.mInfo.avatar = photoObject.getString("avatar");
                                    }

                                    if(photoObject.has("album")) {
                                        String listString = photoObject.getString("album");
                                        if(!TextUtils.isEmpty(listString)) {
                                            // The list is created only when album holds a
                                            // non-empty string. A missing key or "" leaves
                                            // imgPagers unset, while "[]" gives an empty list, so
                                            // callers see null and empty in different cases.
                                            myInfo.imgPagers = new ArrayList<>();
                                            JSONArray array = new JSONArray(listString);

                                            for(int index = 0; index < array.length(); index++) {
                                                // Each album entry is cast to String. A number,
                                                // object or null entry raises ClassCastException,
                                                // and the outer catch turns that into a null result
                                                // for the whole page, not a skipped entry.
                                                myInfo.imgPagers.add((String)array.opt(index));
                                            }
                                        }
                                    }

                                    if(photoObject.has("album_mixed")) {
                                        String listString = photoObject.getString("album_mixed");
                                        if(!TextUtils.isEmpty(listString)) {
                                            // Same rule as album: imgs stays unset for a missing
                                            // or empty value and becomes an empty list for "[]".
                                            myInfo.imgs = new ArrayList<>();
                                            JSONArray array = new JSONArray(listString);

                                            for(int index = 0; index < array.length(); index++) {
                                                // Same rule as the album list: every album_mixed
                                                // entry must be a JSON string, or the whole parse
                                                // returns null.
                                                myInfo.imgs.add((String)array.opt(index));
                                            }
                                        }
                                    }
                                }

                                if(mineData.has("article") && !TextUtils.isEmpty(mineData.getString("article"))) {
                                    JSONObject articleObject = new JSONObject(mineData.getString("article"));
                                    if(articleObject.has("num")) {
                                        // The article count is kept as the string the server sent,
                                        // with no numeric check.
                                        myInfo.mShowCount = articleObject.getString("num");
                                    }
                                }

                                if(mineData.has("friend") && !TextUtils.isEmpty(mineData.getString("friend"))) {
                                    JSONObject friendObject = new JSONObject(mineData.getString("friend"));
                                    if(friendObject.has("friend_statval")) {
                                        // friend_statval fills mCareCount and fans_statval fills
                                        // mFansCount, both kept as strings.
                                        myInfo.mCareCount = friendObject.getString("friend_statval");
                                    }

                                    if(friendObject.has("fans_statval")) {
                                        myInfo.mFansCount = friendObject.getString("fans_statval");
                                    }

                                    if(friendObject.has("newfans_statval")) {
                                        // Only this count is read with getInt. The other counts
                                        // are kept as strings. A value that cannot be converted to
                                        // an int throws and discards the whole result.
                                        myInfo.newFansCount = friendObject.getInt("newfans_statval");
                                    }
                                }

                                // The visitor key is tested without an emptiness check on the
                                // outer condition. The emptiness check happens on the next lines
                                // instead, with the same effect.
                                if(mineData.has("visitor")) {
                                    String listString = mineData.getString("visitor");
                                    if(!TextUtils.isEmpty(listString)) {
                                        // mVisitors is created only for a non-empty visitor value.
                                        // An absent key or "" leaves it unset, and "[]" yields an
                                        // empty list.
                                        myInfo.mVisitors = new ArrayList<>();
                                        JSONArray array = new JSONArray(listString);

                                        // Visitors are appended in the order the array lists them.
                                        // Missing guid, avatar or update_at leave that visitor's
                                        // field unset rather than skipping the entry.
                                        for(; visitorIndex < array.length(); visitorIndex++) {
                                            // Each visitor entry is cast to JSONObject. Any entry
                                            // that is not an object makes the whole method return
                                            // null through the outer catch.
                                            JSONObject visitorObject = (JSONObject)array.opt(visitorIndex);
                                            PageDataInfo.VisitorInfo visitor = new PageDataInfo.VisitorInfo();
                                            if(visitorObject.has("guid")) {
                                                visitor.userId = visitorObject.getString("guid");
                                            }

                                            if(visitorObject.has("avatar")) {
                                                visitor.icon = visitorObject.getString("avatar");
                                            }

                                            if(visitorObject.has("update_at")) {
                                                visitor.accessTime = visitorObject.getString("update_at");
                                            }

                                            myInfo.mVisitors.add(visitor);
                                        }
                                    }
                                }
                            }

                            // The element block is parsed from mine, not from mine's data, so it
                            // is filled even when the data part was missing and mInfo was never
                            // created.
                            if(mineObject.has("element") && !TextUtils.isEmpty(mineObject.getString("element"))) {
                                // element is created whenever the key has a non-empty value, even
                                // if none of its sub-entries are present. Each sub-entry stays
                                // null unless its own key is found.
                                myInfo.element = new PageDataInfo.UiMineElement();
                                JSONObject elementObject = new JSONObject(mineObject.getString("element"));
                                if(elementObject.has("editUser") && !TextUtils.isEmpty(elementObject.getString("editUser"))) {
                                    // Every UiElement here follows the same shape: an optional
                                    // widget (type, text, icon) and an optional intent
                                    // (target_type, target_address, use_api). The element object
                                    // exists even when both parts are missing, so callers must
                                    // check uiWidget and uiIntent separately.
                                    myInfo.element.editUser = new PageDataInfo.UiElement();
                                    JSONObject itemObject = new JSONObject(elementObject.getString("editUser"));
                                    if(itemObject.has("widget") && !TextUtils.isEmpty(itemObject.getString("widget"))) {
                                        myInfo.element.editUser.uiWidget = new PageDataInfo.UiWidget();
                                        JSONObject widgetObject = new JSONObject(itemObject.getString("widget"));
                                        if(widgetObject.has("type")) {
                                            myInfo.element.editUser.uiWidget.type = widgetObject.getString("type");
                                        }

                                        if(widgetObject.has("text")) {
                                            myInfo.element.editUser.uiWidget.text = widgetObject.getString("text");
                                        }

                                        if(widgetObject.has("icon")) {
                                            myInfo.element.editUser.uiWidget.icon = widgetObject.getString("icon");
                                        }
                                    }

                                    // The intent is read independently of the widget. An element
                                    // can end up with an intent and no widget, or the reverse.
                                    if(itemObject.has("intent") && !TextUtils.isEmpty(itemObject.getString("intent"))) {
                                        myInfo.element.editUser.uiIntent = new PageDataInfo.UiIntent();
                                        JSONObject intentObject = new JSONObject(itemObject.getString("intent"));
                                        if(intentObject.has("target_type")) {
                                            myInfo.element.editUser.uiIntent.target_type = intentObject.getString("target_type");
                                        }

                                        if(intentObject.has("target_address")) {
                                            myInfo.element.editUser.uiIntent.target_address = intentObject.getString("target_address");
                                        }

                                        if(intentObject.has("use_api")) {
                                            myInfo.element.editUser.uiIntent.use_api = intentObject.getString("use_api");
                                        }
                                    }
                                }

                                // The key "atricle" is looked up exactly as spelled and stored in
                                // the field of the same spelling.
                                if(elementObject.has("atricle") && !TextUtils.isEmpty(elementObject.getString("atricle"))) {
                                    myInfo.element.atricle = new PageDataInfo.UiElement();
                                    JSONObject itemObject = new JSONObject(elementObject.getString("atricle"));
                                    if(itemObject.has("widget") && !TextUtils.isEmpty(itemObject.getString("widget"))) {
                                        myInfo.element.atricle.uiWidget = new PageDataInfo.UiWidget();
                                        JSONObject widgetObject = new JSONObject(itemObject.getString("widget"));
                                        if(widgetObject.has("type")) {
                                            myInfo.element.atricle.uiWidget.type = widgetObject.getString("type");
                                        }

                                        if(widgetObject.has("text")) {
                                            myInfo.element.atricle.uiWidget.text = widgetObject.getString("text");
                                        }

                                        if(widgetObject.has("icon")) {
                                            myInfo.element.atricle.uiWidget.icon = widgetObject.getString("icon");
                                        }
                                    }

                                    if(itemObject.has("intent") && !TextUtils.isEmpty(itemObject.getString("intent"))) {
                                        myInfo.element.atricle.uiIntent = new PageDataInfo.UiIntent();
                                        JSONObject intentObject = new JSONObject(itemObject.getString("intent"));
                                        if(intentObject.has("target_type")) {
                                            myInfo.element.atricle.uiIntent.target_type = intentObject.getString("target_type");
                                        }

                                        if(intentObject.has("target_address")) {
                                            myInfo.element.atricle.uiIntent.target_address = intentObject.getString("target_address");
                                        }

                                        if(intentObject.has("use_api")) {
                                            myInfo.element.atricle.uiIntent.use_api = intentObject.getString("use_api");
                                        }
                                    }
                                }

                                if(elementObject.has("follow") && !TextUtils.isEmpty(elementObject.getString("follow"))) {
                                    myInfo.element.follow = new PageDataInfo.UiElement();
                                    JSONObject itemObject = new JSONObject(elementObject.getString("follow"));
                                    if(itemObject.has("widget") && !TextUtils.isEmpty(itemObject.getString("widget"))) {
                                        myInfo.element.follow.uiWidget = new PageDataInfo.UiWidget();
                                        JSONObject widgetObject = new JSONObject(itemObject.getString("widget"));
                                        if(widgetObject.has("type")) {
                                            myInfo.element.follow.uiWidget.type = widgetObject.getString("type");
                                        }

                                        if(widgetObject.has("text")) {
                                            myInfo.element.follow.uiWidget.text = widgetObject.getString("text");
                                        }

                                        if(widgetObject.has("icon")) {
                                            myInfo.element.follow.uiWidget.icon = widgetObject.getString("icon");
                                        }
                                    }

                                    if(itemObject.has("intent") && !TextUtils.isEmpty(itemObject.getString("intent"))) {
                                        myInfo.element.follow.uiIntent = new PageDataInfo.UiIntent();
                                        JSONObject intentObject = new JSONObject(itemObject.getString("intent"));
                                        if(intentObject.has("target_type")) {
                                            myInfo.element.follow.uiIntent.target_type = intentObject.getString("target_type");
                                        }

                                        if(intentObject.has("target_address")) {
                                            myInfo.element.follow.uiIntent.target_address = intentObject.getString("target_address");
                                        }

                                        if(intentObject.has("use_api")) {
                                            myInfo.element.follow.uiIntent.use_api = intentObject.getString("use_api");
                                        }
                                    }
                                }

                                if(elementObject.has("fans") && !TextUtils.isEmpty(elementObject.getString("fans"))) {
                                    myInfo.element.fans = new PageDataInfo.UiElement();
                                    JSONObject itemObject = new JSONObject(elementObject.getString("fans"));
                                    if(itemObject.has("widget") && !TextUtils.isEmpty(itemObject.getString("widget"))) {
                                        myInfo.element.fans.uiWidget = new PageDataInfo.UiWidget();
                                        JSONObject widgetObject = new JSONObject(itemObject.getString("widget"));
                                        if(widgetObject.has("type")) {
                                            myInfo.element.fans.uiWidget.type = widgetObject.getString("type");
                                        }

                                        if(widgetObject.has("text")) {
                                            myInfo.element.fans.uiWidget.text = widgetObject.getString("text");
                                        }

                                        if(widgetObject.has("icon")) {
                                            myInfo.element.fans.uiWidget.icon = widgetObject.getString("icon");
                                        }
                                    }

                                    if(itemObject.has("intent") && !TextUtils.isEmpty(itemObject.getString("intent"))) {
                                        myInfo.element.fans.uiIntent = new PageDataInfo.UiIntent();
                                        JSONObject intentObject = new JSONObject(itemObject.getString("intent"));
                                        if(intentObject.has("target_type")) {
                                            myInfo.element.fans.uiIntent.target_type = intentObject.getString("target_type");
                                        }

                                        if(intentObject.has("target_address")) {
                                            myInfo.element.fans.uiIntent.target_address = intentObject.getString("target_address");
                                        }

                                        if(intentObject.has("use_api")) {
                                            myInfo.element.fans.uiIntent.use_api = intentObject.getString("use_api");
                                        }
                                    }
                                }

                                if(elementObject.has("visitor") && !TextUtils.isEmpty(elementObject.getString("visitor"))) {
                                    myInfo.element.visitor = new PageDataInfo.UiElement();
                                    JSONObject itemObject = new JSONObject(elementObject.getString("visitor"));
                                    if(itemObject.has("widget") && !TextUtils.isEmpty(itemObject.getString("widget"))) {
                                        myInfo.element.visitor.uiWidget = new PageDataInfo.UiWidget();
                                        JSONObject widgetObject = new JSONObject(itemObject.getString("widget"));
                                        if(widgetObject.has("type")) {
                                            myInfo.element.visitor.uiWidget.type = widgetObject.getString("type");
                                        }

                                        if(widgetObject.has("text")) {
                                            myInfo.element.visitor.uiWidget.text = widgetObject.getString("text");
                                        }

                                        if(widgetObject.has("icon")) {
                                            myInfo.element.visitor.uiWidget.icon = widgetObject.getString("icon");
                                        }
                                    }

                                    if(itemObject.has("intent") && !TextUtils.isEmpty(itemObject.getString("intent"))) {
                                        myInfo.element.visitor.uiIntent = new PageDataInfo.UiIntent();
                                        JSONObject intentObject = new JSONObject(itemObject.getString("intent"));
                                        if(intentObject.has("target_type")) {
                                            myInfo.element.visitor.uiIntent.target_type = intentObject.getString("target_type");
                                        }

                                        if(intentObject.has("target_address")) {
                                            myInfo.element.visitor.uiIntent.target_address = intentObject.getString("target_address");
                                        }

                                        if(intentObject.has("use_api")) {
                                            myInfo.element.visitor.uiIntent.use_api = intentObject.getString("use_api");
                                        }
                                    }
                                }

                                if(elementObject.has("mineTags") && !TextUtils.isEmpty(elementObject.getString("mineTags"))) {
                                    myInfo.element.mineTags = new PageDataInfo.UiElement();
                                    JSONObject itemObject = new JSONObject(elementObject.getString("mineTags"));
                                    if(itemObject.has("widget") && !TextUtils.isEmpty(itemObject.getString("widget"))) {
                                        myInfo.element.mineTags.uiWidget = new PageDataInfo.UiWidget();
                                        JSONObject widgetObject = new JSONObject(itemObject.getString("widget"));
                                        if(widgetObject.has("type")) {
                                            myInfo.element.mineTags.uiWidget.type = widgetObject.getString("type");
                                        }

                                        if(widgetObject.has("text")) {
                                            myInfo.element.mineTags.uiWidget.text = widgetObject.getString("text");
                                        }

                                        if(widgetObject.has("icon")) {
                                            myInfo.element.mineTags.uiWidget.icon = widgetObject.getString("icon");
                                        }
                                    }

                                    if(itemObject.has("intent") && !TextUtils.isEmpty(itemObject.getString("intent"))) {
                                        myInfo.element.mineTags.uiIntent = new PageDataInfo.UiIntent();
                                        JSONObject intentObject = new JSONObject(itemObject.getString("intent"));
                                        if(intentObject.has("target_type")) {
                                            myInfo.element.mineTags.uiIntent.target_type = intentObject.getString("target_type");
                                        }

                                        if(intentObject.has("target_address")) {
                                            myInfo.element.mineTags.uiIntent.target_address = intentObject.getString("target_address");
                                        }

                                        if(intentObject.has("use_api")) {
                                            myInfo.element.mineTags.uiIntent.use_api = intentObject.getString("use_api");
                                        }
                                    }
                                }

                                if(elementObject.has("mineFav") && !TextUtils.isEmpty(elementObject.getString("mineFav"))) {
                                    myInfo.element.mineFav = new PageDataInfo.UiElement();
                                    JSONObject itemObject = new JSONObject(elementObject.getString("mineFav"));
                                    if(itemObject.has("widget") && !TextUtils.isEmpty(itemObject.getString("widget"))) {
                                        myInfo.element.mineFav.uiWidget = new PageDataInfo.UiWidget();
                                        JSONObject widgetObject = new JSONObject(itemObject.getString("widget"));
                                        if(widgetObject.has("type")) {
                                            myInfo.element.mineFav.uiWidget.type = widgetObject.getString("type");
                                        }

                                        if(widgetObject.has("text")) {
                                            myInfo.element.mineFav.uiWidget.text = widgetObject.getString("text");
                                        }

                                        if(widgetObject.has("icon")) {
                                            myInfo.element.mineFav.uiWidget.icon = widgetObject.getString("icon");
                                        }
                                    }

                                    if(itemObject.has("intent") && !TextUtils.isEmpty(itemObject.getString("intent"))) {
                                        myInfo.element.mineFav.uiIntent = new PageDataInfo.UiIntent();
                                        JSONObject intentObject = new JSONObject(itemObject.getString("intent"));
                                        if(intentObject.has("target_type")) {
                                            myInfo.element.mineFav.uiIntent.target_type = intentObject.getString("target_type");
                                        }

                                        if(intentObject.has("target_address")) {
                                            myInfo.element.mineFav.uiIntent.target_address = intentObject.getString("target_address");
                                        }

                                        if(intentObject.has("use_api")) {
                                            myInfo.element.mineFav.uiIntent.use_api = intentObject.getString("use_api");
                                        }
                                    }
                                }

                                if(elementObject.has("minePost") && !TextUtils.isEmpty(elementObject.getString("minePost"))) {
                                    myInfo.element.minePost = new PageDataInfo.UiElement();
                                    JSONObject itemObject = new JSONObject(elementObject.getString("minePost"));
                                    if(itemObject.has("widget") && !TextUtils.isEmpty(itemObject.getString("widget"))) {
                                        myInfo.element.minePost.uiWidget = new PageDataInfo.UiWidget();
                                        JSONObject widgetObject = new JSONObject(itemObject.getString("widget"));
                                        if(widgetObject.has("type")) {
                                            myInfo.element.minePost.uiWidget.type = widgetObject.getString("type");
                                        }

                                        if(widgetObject.has("text")) {
                                            myInfo.element.minePost.uiWidget.text = widgetObject.getString("text");
                                        }

                                        if(widgetObject.has("icon")) {
                                            myInfo.element.minePost.uiWidget.icon = widgetObject.getString("icon");
                                        }
                                    }

                                    if(itemObject.has("intent") && !TextUtils.isEmpty(itemObject.getString("intent"))) {
                                        myInfo.element.minePost.uiIntent = new PageDataInfo.UiIntent();
                                        JSONObject intentObject = new JSONObject(itemObject.getString("intent"));
                                        if(intentObject.has("target_type")) {
                                            myInfo.element.minePost.uiIntent.target_type = intentObject.getString("target_type");
                                        }

                                        if(intentObject.has("target_address")) {
                                            myInfo.element.minePost.uiIntent.target_address = intentObject.getString("target_address");
                                        }

                                        if(intentObject.has("use_api")) {
                                            myInfo.element.minePost.uiIntent.use_api = intentObject.getString("use_api");
                                        }
                                    }
                                }

                                if(elementObject.has("mineCredit") && !TextUtils.isEmpty(elementObject.getString("mineCredit"))) {
                                    myInfo.element.mineCredit = new PageDataInfo.UiElement();
                                    JSONObject itemObject = new JSONObject(elementObject.getString("mineCredit"));
                                    if(itemObject.has("widget") && !TextUtils.isEmpty(itemObject.getString("widget"))) {
                                        myInfo.element.mineCredit.uiWidget = new PageDataInfo.UiWidget();
                                        JSONObject widgetObject = new JSONObject(itemObject.getString("widget"));
                                        if(widgetObject.has("type")) {
                                            myInfo.element.mineCredit.uiWidget.type = widgetObject.getString("type");
                                        }

                                        if(widgetObject.has("text")) {
                                            myInfo.element.mineCredit.uiWidget.text = widgetObject.getString("text");
                                        }

                                        if(widgetObject.has("icon")) {
                                            myInfo.element.mineCredit.uiWidget.icon = widgetObject.getString("icon");
                                        }
                                    }

                                    if(itemObject.has("intent") && !TextUtils.isEmpty(itemObject.getString("intent"))) {
                                        myInfo.element.mineCredit.uiIntent = new PageDataInfo.UiIntent();
                                        JSONObject intentObject = new JSONObject(itemObject.getString("intent"));
                                        if(intentObject.has("target_type")) {
                                            myInfo.element.mineCredit.uiIntent.target_type = intentObject.getString("target_type");
                                        }

                                        if(intentObject.has("target_address")) {
                                            myInfo.element.mineCredit.uiIntent.target_address = intentObject.getString("target_address");
                                        }

                                        if(intentObject.has("use_api")) {
                                            myInfo.element.mineCredit.uiIntent.use_api = intentObject.getString("use_api");
                                        }
                                    }
                                }

                                if(elementObject.has("setting") && !TextUtils.isEmpty(elementObject.getString("setting"))) {
                                    myInfo.element.setting = new PageDataInfo.UiElement();
                                    JSONObject itemObject = new JSONObject(elementObject.getString("setting"));
                                    if(itemObject.has("widget") && !TextUtils.isEmpty(itemObject.getString("widget"))) {
                                        myInfo.element.setting.uiWidget = new PageDataInfo.UiWidget();
                                        JSONObject widgetObject = new JSONObject(itemObject.getString("widget"));
                                        if(widgetObject.has("type")) {
                                            myInfo.element.setting.uiWidget.type = widgetObject.getString("type");
                                        }

                                        if(widgetObject.has("text")) {
                                            myInfo.element.setting.uiWidget.text = widgetObject.getString("text");
                                        }

                                        if(widgetObject.has("icon")) {
                                            myInfo.element.setting.uiWidget.icon = widgetObject.getString("icon");
                                        }
                                    }

                                    if(itemObject.has("intent") && !TextUtils.isEmpty(itemObject.getString("intent"))) {
                                        myInfo.element.setting.uiIntent = new PageDataInfo.UiIntent();
                                        JSONObject intentObject = new JSONObject(itemObject.getString("intent"));
                                        if(intentObject.has("target_type")) {
                                            myInfo.element.setting.uiIntent.target_type = intentObject.getString("target_type");
                                        }

                                        if(intentObject.has("target_address")) {
                                            myInfo.element.setting.uiIntent.target_address = intentObject.getString("target_address");
                                        }

                                        if(intentObject.has("use_api")) {
                                            myInfo.element.setting.uiIntent.use_api = intentObject.getString("use_api");
                                        }
                                    }
                                }

                                if(elementObject.has("share") && !TextUtils.isEmpty(elementObject.getString("share"))) {
                                    myInfo.element.share = new PageDataInfo.UiElement();
                                    JSONObject itemObject = new JSONObject(elementObject.getString("share"));
                                    if(itemObject.has("widget") && !TextUtils.isEmpty(itemObject.getString("widget"))) {
                                        myInfo.element.share.uiWidget = new PageDataInfo.UiWidget();
                                        JSONObject widgetObject = new JSONObject(itemObject.getString("widget"));
                                        if(widgetObject.has("type")) {
                                            myInfo.element.share.uiWidget.type = widgetObject.getString("type");
                                        }

                                        if(widgetObject.has("text")) {
                                            myInfo.element.share.uiWidget.text = widgetObject.getString("text");
                                        }

                                        if(widgetObject.has("icon")) {
                                            myInfo.element.share.uiWidget.icon = widgetObject.getString("icon");
                                        }
                                    }

                                    if(itemObject.has("intent") && !TextUtils.isEmpty(itemObject.getString("intent"))) {
                                        myInfo.element.share.uiIntent = new PageDataInfo.UiIntent();
                                        JSONObject intentObject = new JSONObject(itemObject.getString("intent"));
                                        if(intentObject.has("target_type")) {
                                            myInfo.element.share.uiIntent.target_type = intentObject.getString("target_type");
                                        }

                                        if(intentObject.has("target_address")) {
                                            myInfo.element.share.uiIntent.target_address = intentObject.getString("target_address");
                                        }

                                        if(intentObject.has("use_api")) {
                                            myInfo.element.share.uiIntent.use_api = intentObject.getString("use_api");
                                        }
                                    }
                                }

                                if(elementObject.has("sharePage") && !TextUtils.isEmpty(elementObject.getString("sharePage"))) {
                                    // sharePage is the only element of type SharePageUi. Besides
                                    // widget and intent, it also reads an "element" object holding
                                    // one entry per share channel.
                                    myInfo.element.sharePage = new PageDataInfo.SharePageUi();
                                    JSONObject itemObject = new JSONObject(elementObject.getString("sharePage"));
                                    if(itemObject.has("widget") && !TextUtils.isEmpty(itemObject.getString("widget"))) {
                                        myInfo.element.sharePage.uiWidget = new PageDataInfo.UiWidget();
                                        JSONObject widgetObject = new JSONObject(itemObject.getString("widget"));
                                        if(widgetObject.has("type")) {
                                            myInfo.element.sharePage.uiWidget.type = widgetObject.getString("type");
                                        }

                                        if(widgetObject.has("text")) {
                                            myInfo.element.sharePage.uiWidget.text = widgetObject.getString("text");
                                        }

                                        if(widgetObject.has("icon")) {
                                            myInfo.element.sharePage.uiWidget.icon = widgetObject.getString("icon");
                                        }
                                    }

                                    if(itemObject.has("intent") && !TextUtils.isEmpty(itemObject.getString("intent"))) {
                                        myInfo.element.sharePage.uiIntent = new PageDataInfo.UiIntent();
                                        JSONObject intentObject = new JSONObject(itemObject.getString("intent"));
                                        if(intentObject.has("target_type")) {
                                            myInfo.element.sharePage.uiIntent.target_type = intentObject.getString("target_type");
                                        }

                                        if(intentObject.has("target_address")) {
                                            myInfo.element.sharePage.uiIntent.target_address = intentObject.getString("target_address");
                                        }

                                        if(intentObject.has("use_api")) {
                                            myInfo.element.sharePage.uiIntent.use_api = intentObject.getString("use_api");
                                        }
                                    }

                                    // Channel entries are parsed only inside sharePage. Each one
                                    // has the widget and intent parts of a UiElement plus an
                                    // optional extra with title, text and link.
                                    if(itemObject.has("element") && !TextUtils.isEmpty(itemObject.getString("element"))) {
                                        myInfo.element.sharePage.uiElement = new PageDataInfo.SharePageElement();
                                        JSONObject shareElementObject = new JSONObject(itemObject.getString("element"));
                                        // The key "weixinO" is stored in the field weixinQ. The
                                        // key string must match the response text exactly,
                                        // whatever the field is called.
                                        if(shareElementObject.has("weixinO") && !TextUtils.isEmpty(shareElementObject.getString("weixinO"))) {
                                            myInfo.element.sharePage.uiElement.weixinQ = new PageDataInfo.UiElement();
                                            JSONObject channelObject = new JSONObject(shareElementObject.getString("weixinO"));
                                            if(channelObject.has("widget") && !TextUtils.isEmpty(channelObject.getString("widget"))) {
                                                myInfo.element.sharePage.uiElement.weixinQ.uiWidget = new PageDataInfo.UiWidget();
                                                JSONObject widgetObject = new JSONObject(channelObject.getString("widget"));
                                                if(widgetObject.has("type")) {
                                                    myInfo.element.sharePage.uiElement.weixinQ.uiWidget.type = widgetObject.getString("type");
                                                }

                                                if(widgetObject.has("text")) {
                                                    myInfo.element.sharePage.uiElement.weixinQ.uiWidget.text = widgetObject.getString("text");
                                                }

                                                if(widgetObject.has("icon")) {
                                                    myInfo.element.sharePage.uiElement.weixinQ.uiWidget.icon = widgetObject.getString("icon");
                                                }
                                            }

                                            if(channelObject.has("intent") && !TextUtils.isEmpty(channelObject.getString("intent"))) {
                                                myInfo.element.sharePage.uiElement.weixinQ.uiIntent = new PageDataInfo.UiIntent();
                                                JSONObject intentObject = new JSONObject(channelObject.getString("intent"));
                                                if(intentObject.has("target_type")) {
                                                    myInfo.element.sharePage.uiElement.weixinQ.uiIntent.target_type = intentObject.getString("target_type");
                                                }

                                                if(intentObject.has("target_address")) {
                                                    myInfo.element.sharePage.uiElement.weixinQ.uiIntent.target_address = intentObject.getString("target_address");
                                                }

                                                if(intentObject.has("use_api")) {
                                                    myInfo.element.sharePage.uiElement.weixinQ.uiIntent.use_api = intentObject.getString("use_api");
                                                }
                                            }

                                            // extra appears only on share channels. Its three
                                            // values are read as they come and kept as text.
                                            if(channelObject.has("extra") && !TextUtils.isEmpty(channelObject.getString("extra"))) {
                                                myInfo.element.sharePage.uiElement.weixinQ.uiExtra = new PageDataInfo.UiExtra();
                                                JSONObject extraObject = new JSONObject(channelObject.getString("extra"));
                                                if(extraObject.has("title")) {
                                                    myInfo.element.sharePage.uiElement.weixinQ.uiExtra.title = extraObject.getString("title");
                                                }

                                                if(extraObject.has("text")) {
                                                    myInfo.element.sharePage.uiElement.weixinQ.uiExtra.text = extraObject.getString("text");
                                                }

                                                if(extraObject.has("link")) {
                                                    myInfo.element.sharePage.uiElement.weixinQ.uiExtra.link = extraObject.getString("link");
                                                }
                                            }
                                        }

                                        if(shareElementObject.has("weixinF") && !TextUtils.isEmpty(shareElementObject.getString("weixinF"))) {
                                            myInfo.element.sharePage.uiElement.weixinF = new PageDataInfo.UiElement();
                                            JSONObject channelObject = new JSONObject(shareElementObject.getString("weixinF"));
                                            if(channelObject.has("widget") && !TextUtils.isEmpty(channelObject.getString("widget"))) {
                                                myInfo.element.sharePage.uiElement.weixinF.uiWidget = new PageDataInfo.UiWidget();
                                                JSONObject widgetObject = new JSONObject(channelObject.getString("widget"));
                                                if(widgetObject.has("type")) {
                                                    myInfo.element.sharePage.uiElement.weixinF.uiWidget.type = widgetObject.getString("type");
                                                }

                                                if(widgetObject.has("text")) {
                                                    myInfo.element.sharePage.uiElement.weixinF.uiWidget.text = widgetObject.getString("text");
                                                }

                                                if(widgetObject.has("icon")) {
                                                    myInfo.element.sharePage.uiElement.weixinF.uiWidget.icon = widgetObject.getString("icon");
                                                }
                                            }

                                            if(channelObject.has("intent") && !TextUtils.isEmpty(channelObject.getString("intent"))) {
                                                myInfo.element.sharePage.uiElement.weixinF.uiIntent = new PageDataInfo.UiIntent();
                                                JSONObject intentObject = new JSONObject(channelObject.getString("intent"));
                                                if(intentObject.has("target_type")) {
                                                    myInfo.element.sharePage.uiElement.weixinF.uiIntent.target_type = intentObject.getString("target_type");
                                                }

                                                if(intentObject.has("target_address")) {
                                                    myInfo.element.sharePage.uiElement.weixinF.uiIntent.target_address = intentObject.getString("target_address");
                                                }

                                                if(intentObject.has("use_api")) {
                                                    myInfo.element.sharePage.uiElement.weixinF.uiIntent.use_api = intentObject.getString("use_api");
                                                }
                                            }

                                            if(channelObject.has("extra") && !TextUtils.isEmpty(channelObject.getString("extra"))) {
                                                myInfo.element.sharePage.uiElement.weixinF.uiExtra = new PageDataInfo.UiExtra();
                                                JSONObject extraObject = new JSONObject(channelObject.getString("extra"));
                                                if(extraObject.has("title")) {
                                                    myInfo.element.sharePage.uiElement.weixinF.uiExtra.title = extraObject.getString("title");
                                                }

                                                if(extraObject.has("text")) {
                                                    myInfo.element.sharePage.uiElement.weixinF.uiExtra.text = extraObject.getString("text");
                                                }

                                                if(extraObject.has("link")) {
                                                    myInfo.element.sharePage.uiElement.weixinF.uiExtra.link = extraObject.getString("link");
                                                }
                                            }
                                        }

                                        // The key "sina" fills the field weibo, so a search for
                                        // either name alone misses the other.
                                        if(shareElementObject.has("sina") && !TextUtils.isEmpty(shareElementObject.getString("sina"))) {
                                            myInfo.element.sharePage.uiElement.weibo = new PageDataInfo.UiElement();
                                            JSONObject channelObject = new JSONObject(shareElementObject.getString("sina"));
                                            if(channelObject.has("widget") && !TextUtils.isEmpty(channelObject.getString("widget"))) {
                                                myInfo.element.sharePage.uiElement.weibo.uiWidget = new PageDataInfo.UiWidget();
                                                JSONObject widgetObject = new JSONObject(channelObject.getString("widget"));
                                                if(widgetObject.has("type")) {
                                                    myInfo.element.sharePage.uiElement.weibo.uiWidget.type = widgetObject.getString("type");
                                                }

                                                if(widgetObject.has("text")) {
                                                    myInfo.element.sharePage.uiElement.weibo.uiWidget.text = widgetObject.getString("text");
                                                }

                                                if(widgetObject.has("icon")) {
                                                    myInfo.element.sharePage.uiElement.weibo.uiWidget.icon = widgetObject.getString("icon");
                                                }
                                            }

                                            if(channelObject.has("intent") && !TextUtils.isEmpty(channelObject.getString("intent"))) {
                                                myInfo.element.sharePage.uiElement.weibo.uiIntent = new PageDataInfo.UiIntent();
                                                JSONObject intentObject = new JSONObject(channelObject.getString("intent"));
                                                if(intentObject.has("target_type")) {
                                                    myInfo.element.sharePage.uiElement.weibo.uiIntent.target_type = intentObject.getString("target_type");
                                                }

                                                if(intentObject.has("target_address")) {
                                                    myInfo.element.sharePage.uiElement.weibo.uiIntent.target_address = intentObject.getString("target_address");
                                                }

                                                if(intentObject.has("use_api")) {
                                                    myInfo.element.sharePage.uiElement.weibo.uiIntent.use_api = intentObject.getString("use_api");
                                                }
                                            }

                                            if(channelObject.has("extra") && !TextUtils.isEmpty(channelObject.getString("extra"))) {
                                                myInfo.element.sharePage.uiElement.weibo.uiExtra = new PageDataInfo.UiExtra();
                                                JSONObject extraObject = new JSONObject(channelObject.getString("extra"));
                                                if(extraObject.has("title")) {
                                                    myInfo.element.sharePage.uiElement.weibo.uiExtra.title = extraObject.getString("title");
                                                }

                                                if(extraObject.has("text")) {
                                                    myInfo.element.sharePage.uiElement.weibo.uiExtra.text = extraObject.getString("text");
                                                }

                                                if(extraObject.has("link")) {
                                                    myInfo.element.sharePage.uiElement.weibo.uiExtra.link = extraObject.getString("link");
                                                }
                                            }
                                        }

                                        // The key "qq" fills the field qqF.
                                        if(shareElementObject.has("qq") && !TextUtils.isEmpty(shareElementObject.getString("qq"))) {
                                            myInfo.element.sharePage.uiElement.qqF = new PageDataInfo.UiElement();
                                            JSONObject channelObject = new JSONObject(shareElementObject.getString("qq"));
                                            if(channelObject.has("widget") && !TextUtils.isEmpty(channelObject.getString("widget"))) {
                                                myInfo.element.sharePage.uiElement.qqF.uiWidget = new PageDataInfo.UiWidget();
                                                JSONObject widgetObject = new JSONObject(channelObject.getString("widget"));
                                                if(widgetObject.has("type")) {
                                                    myInfo.element.sharePage.uiElement.qqF.uiWidget.type = widgetObject.getString("type");
                                                }

                                                if(widgetObject.has("text")) {
                                                    myInfo.element.sharePage.uiElement.qqF.uiWidget.text = widgetObject.getString("text");
                                                }

                                                if(widgetObject.has("icon")) {
                                                    myInfo.element.sharePage.uiElement.qqF.uiWidget.icon = widgetObject.getString("icon");
                                                }
                                            }

                                            if(channelObject.has("intent") && !TextUtils.isEmpty(channelObject.getString("intent"))) {
                                                myInfo.element.sharePage.uiElement.qqF.uiIntent = new PageDataInfo.UiIntent();
                                                JSONObject intentObject = new JSONObject(channelObject.getString("intent"));
                                                if(intentObject.has("target_type")) {
                                                    myInfo.element.sharePage.uiElement.qqF.uiIntent.target_type = intentObject.getString("target_type");
                                                }

                                                if(intentObject.has("target_address")) {
                                                    myInfo.element.sharePage.uiElement.qqF.uiIntent.target_address = intentObject.getString("target_address");
                                                }

                                                if(intentObject.has("use_api")) {
                                                    myInfo.element.sharePage.uiElement.qqF.uiIntent.use_api = intentObject.getString("use_api");
                                                }
                                            }

                                            if(channelObject.has("extra") && !TextUtils.isEmpty(channelObject.getString("extra"))) {
                                                myInfo.element.sharePage.uiElement.qqF.uiExtra = new PageDataInfo.UiExtra();
                                                JSONObject extraObject = new JSONObject(channelObject.getString("extra"));
                                                if(extraObject.has("title")) {
                                                    myInfo.element.sharePage.uiElement.qqF.uiExtra.title = extraObject.getString("title");
                                                }

                                                if(extraObject.has("text")) {
                                                    myInfo.element.sharePage.uiElement.qqF.uiExtra.text = extraObject.getString("text");
                                                }

                                                if(extraObject.has("link")) {
                                                    myInfo.element.sharePage.uiElement.qqF.uiExtra.link = extraObject.getString("link");
                                                }
                                            }
                                        }

                                        // The key "qzone" fills the field qqZ.
                                        if(shareElementObject.has("qzone") && !TextUtils.isEmpty(shareElementObject.getString("qzone"))) {
                                            myInfo.element.sharePage.uiElement.qqZ = new PageDataInfo.UiElement();
                                            JSONObject channelObject = new JSONObject(shareElementObject.getString("qzone"));
                                            if(channelObject.has("widget") && !TextUtils.isEmpty(channelObject.getString("widget"))) {
                                                myInfo.element.sharePage.uiElement.qqZ.uiWidget = new PageDataInfo.UiWidget();
                                                JSONObject widgetObject = new JSONObject(channelObject.getString("widget"));
                                                if(widgetObject.has("type")) {
                                                    myInfo.element.sharePage.uiElement.qqZ.uiWidget.type = widgetObject.getString("type");
                                                }

                                                if(widgetObject.has("text")) {
                                                    myInfo.element.sharePage.uiElement.qqZ.uiWidget.text = widgetObject.getString("text");
                                                }

                                                if(widgetObject.has("icon")) {
                                                    myInfo.element.sharePage.uiElement.qqZ.uiWidget.icon = widgetObject.getString("icon");
                                                }
                                            }

                                            if(channelObject.has("intent") && !TextUtils.isEmpty(channelObject.getString("intent"))) {
                                                myInfo.element.sharePage.uiElement.qqZ.uiIntent = new PageDataInfo.UiIntent();
                                                JSONObject intentObject = new JSONObject(channelObject.getString("intent"));
                                                if(intentObject.has("target_type")) {
                                                    myInfo.element.sharePage.uiElement.qqZ.uiIntent.target_type = intentObject.getString("target_type");
                                                }

                                                if(intentObject.has("target_address")) {
                                                    myInfo.element.sharePage.uiElement.qqZ.uiIntent.target_address = intentObject.getString("target_address");
                                                }

                                                if(intentObject.has("use_api")) {
                                                    myInfo.element.sharePage.uiElement.qqZ.uiIntent.use_api = intentObject.getString("use_api");
                                                }
                                            }

                                            if(channelObject.has("extra") && !TextUtils.isEmpty(channelObject.getString("extra"))) {
                                                myInfo.element.sharePage.uiElement.qqZ.uiExtra = new PageDataInfo.UiExtra();
                                                JSONObject extraObject = new JSONObject(channelObject.getString("extra"));
                                                if(extraObject.has("title")) {
                                                    myInfo.element.sharePage.uiElement.qqZ.uiExtra.title = extraObject.getString("title");
                                                }

                                                if(extraObject.has("text")) {
                                                    myInfo.element.sharePage.uiElement.qqZ.uiExtra.text = extraObject.getString("text");
                                                }

                                                if(extraObject.has("link")) {
                                                    myInfo.element.sharePage.uiElement.qqZ.uiExtra.link = extraObject.getString("link");
                                                }
                                            }
                                        }
                                    }
                                }
                            }

                            // A non-null MyInfo is returned as soon as "mine" exists, even if both
                            // its data and element parts were missing. Callers can therefore
                            // receive a MyInfo whose mInfo, ccInfo, lists and element are still
                            // unset.
                            return myInfo;
                        }
                    }
                }
            } catch (Exception e) {
            }
        }

        // Null is returned for empty input, a code other than 200, a missing or empty data, result
        // or mine level, and any exception thrown anywhere in the parse. A partly filled MyInfo is
        // never returned after an exception.
        return null;
    }

	/**
	 * Builds a MyInfo from the raw "mine" page response. Returns null when the top-level code is
	 * not 200, or when parsing fails before that check passes. Once the object exists, a later
	 * exception ends parsing early and the partly filled object is returned. Callers can then see
	 * some fields set and the rest left at their defaults.
	 */
	private static MyInfo decodeUiMineRes(String str) {
		MyInfo info = null;
		try {
			JSONQuery j = new JSONQuery(str);
			int code = j.getInt("code");
			// Only a top-level code of 200 builds the result, and any other code returns null. The
			// nested data.status.code and data.status.msg are copied as they are and never checked
			// here.
			if(code == 200){
				info = new MyInfo();
				info.code = j.getInt("data.status.code");
				info.msg = j.getString("data.status.msg");
				info.mInfo = new PageDataInfo.UserInfo();
				info.mInfo.userName = j.getString("data.result.mine.data.userinfo.user_name");
				info.mInfo.userId = j.getString("data.result.mine.data.userinfo.user_id");
				// Only the logged-in user's own page is passed to saveJsonToFile, so opening
				// another user's page never replaces the copy stored under
				// mLoginUserInfoCacheName. This runs before the remaining fields are read, so the
				// raw text is stored even if a later path throws and the returned object comes
				// back incomplete.
				if(str!=null && str.length()>0 && !TextUtils.isEmpty(info.mInfo.userId) && info.mInfo.userId.equals(Configure.getLoginUid())){
					saveJsonToFile(str, mLoginUserInfoCacheName);
				}
				info.mInfo.nickName = j.getString("data.result.mine.data.userinfo.nickname");
				info.mInfo.sex = j.getString("data.result.mine.data.userinfo.sex");
				info.mInfo.motto = j.getString("data.result.mine.data.userinfo.signature");
				info.mInfo.motto_default = j.getString("data.result.mine.data.userinfo.signature_placeholder");
				info.mInfo.year = j.getString("data.result.mine.data.userinfo.birthday_year");
				info.mInfo.mouth = j.getString("data.result.mine.data.userinfo.birthday_month");
				info.mInfo.day = j.getString("data.result.mine.data.userinfo.birthday_day");
				// The parts are joined with hyphens as received, with no padding: year "1990",
				// month "5", day "3" give "1990-5-3". A null part is written as the text "null" by
				// Java string concatenation.
				info.mInfo.birthday = info.mInfo.year + "-" +info.mInfo.mouth  +"-" +info.mInfo.day;
				info.mInfo.locationId = j.getString("data.result.mine.data.userinfo.location_id");
				info.mInfo.locationName = j.getString("data.result.mine.data.userinfo.location_name");
				info.mInfo.avatar = j.getString("data.result.mine.data.photo.avatar");
				info.mInfo.background = j.getString("data.result.mine.data.photo.avatar");
				// The same article.num key is read twice: as a string here into mShowCount, and as
				// an int into article.num further down.
				info.mShowCount = j.getString("data.result.mine.data.article.num");
				info.mFansCount = j.getString("data.result.mine.data.friend.fans_statval");
				info.mCareCount = j.getString("data.result.mine.data.friend.friend_statval");
				info.newFansCount = j.getInt("data.result.mine.data.friend.newfans_statval");
				info.mInfo.isKol = j.getInt("data.result.mine.data.userinfo.user_idents.kol");
				info.mInfo.kol_remark = j.getString("data.result.mine.data.userinfo.user_idents.kol_remark");
				info.mInfo.show_type = j.getString("data.result.mine.data.userinfo.show_type");

				info.article = new PageDataInfo.MineArticle();
				info.article.browse = j.getString("data.result.mine.data.article.browse");
				info.article.num = j.getInt("data.result.mine.data.article.num");
				info.article.love = j.getString("data.result.mine.data.article.love");

				// The album value is fetched as a string and then parsed again as a JSON array. If
				// it is absent or is not an array, the JSONArray constructor throws. Everything
				// from here on then stays unset: the mixed album, share info, credit and all UI
				// elements. Items are appended in server order, without clearing the list or
				// dropping duplicates. An object element is stored as its JSON text.
				JSONArray array = new JSONArray(j.getString("data.result.mine.data.photo.album"));
				for (int i = 0; i < array.length(); i++) {
					String img = array.opt(i).toString();
					info.imgPagers.add(img);
				}
				// Same handling as the album above, but the items go to imgs rather than
				// imgPagers. A failure here leaves imgPagers filled and everything after it unset.
				JSONArray array1 = new JSONArray(j.getString("data.result.mine.data.photo.album_mixed"));
				for (int i = 0; i < array1.length(); i++) {
					String img = array1.opt(i).toString();
					info.imgs.add(img);
				}

				info.shareInfo = new PageDataInfo.ShareInfo2();
				info.shareInfo.type = j.getString("data.result.mine.data.share_info_web.type");
				info.shareInfo.title = j.getString("data.result.mine.data.share_info_web.title");
				info.shareInfo.content = j.getString("data.result.mine.data.share_info_web.content");
				info.shareInfo.other_title = j.getString("data.result.mine.data.share_info_web.other_title");
				info.shareInfo.other_text = j.getString("data.result.mine.data.share_info_web.other_text");
				info.shareInfo.share_url = j.getString("data.result.mine.data.share_info_web.share_url");
				info.shareInfo.share_img_url = j.getString("data.result.mine.data.share_info_web.share_img_url");

				info.ccInfo = new PageDataInfo.CreditInfo();
				// The key segment "criedit" must be spelled exactly as written here for these
				// paths to resolve against the response.
				info.ccInfo.userId = j.getString("data.result.mine.data.criedit.user_id");
				info.ccInfo.useableCredit = j.getString("data.result.mine.data.criedit.useable_credit");
				info.ccInfo.total_credit_value = j.getString("data.result.mine.data.criedit.total_credit");
				info.ccInfo.ccLevel = j.getString("data.result.mine.data.criedit.cc_level");
				// The level comes from the same cc_level key as ccInfo.ccLevel, so the user info
				// and the credit info carry the same value.
				info.mInfo.level = j.getString("data.result.mine.data.criedit.cc_level");
				info.ccInfo.add_time = j.getString("data.result.mine.data.criedit.update_time");

				// Each UI element has the same shape: a widget with type, text and icon, and an
				// intent with target_type, target_address and use_api. They are read from
				// data.result.mine.element.<name>. Adding an element means repeating the
				// allocation and all six reads.
				info.element = new PageDataInfo.UiMineElement();
				info.element.editUser = new PageDataInfo.UiElement();
				info.element.editUser.uiWidget = new PageDataInfo.UiWidget();
				info.element.editUser.uiWidget.type = j.getString("data.result.mine.element.editUser.widget.type");
				info.element.editUser.uiWidget.text = j.getString("data.result.mine.element.editUser.widget.text");
				info.element.editUser.uiWidget.icon = j.getString("data.result.mine.element.editUser.widget.icon");
				info.element.editUser.uiIntent = new PageDataInfo.UiIntent();
				info.element.editUser.uiIntent.target_type = j.getString("data.result.mine.element.editUser.intent.target_type");
				info.element.editUser.uiIntent.target_address = j.getString("data.result.mine.element.editUser.intent.target_address");
				info.element.editUser.uiIntent.use_api = j.getString("data.result.mine.element.editUser.intent.use_api");

				// The field and the JSON key are both spelled "atricle". They must stay aligned
				// with each other, not with the article block above.
				info.element.atricle = new PageDataInfo.UiElement();
				info.element.atricle.uiWidget = new PageDataInfo.UiWidget();
				info.element.atricle.uiWidget.type = j.getString("data.result.mine.element.atricle.widget.type");
				info.element.atricle.uiWidget.text = j.getString("data.result.mine.element.atricle.widget.text");
				info.element.atricle.uiWidget.icon = j.getString("data.result.mine.element.atricle.widget.icon");
				info.element.atricle.uiIntent = new PageDataInfo.UiIntent();
				info.element.atricle.uiIntent.target_type = j.getString("data.result.mine.element.atricle.intent.target_type");
				info.element.atricle.uiIntent.target_address = j.getString("data.result.mine.element.atricle.intent.target_address");
				info.element.atricle.uiIntent.use_api = j.getString("data.result.mine.element.atricle.intent.use_api");

				info.element.follow = new PageDataInfo.UiElement();
				info.element.follow.uiWidget = new PageDataInfo.UiWidget();
				info.element.follow.uiWidget.type = j.getString("data.result.mine.element.follow.widget.type");
				info.element.follow.uiWidget.text = j.getString("data.result.mine.element.follow.widget.text");
				info.element.follow.uiWidget.icon = j.getString("data.result.mine.element.follow.widget.icon");
				info.element.follow.uiIntent = new PageDataInfo.UiIntent();
				info.element.follow.uiIntent.target_type = j.getString("data.result.mine.element.follow.intent.target_type");
				info.element.follow.uiIntent.target_address = j.getString("data.result.mine.element.follow.intent.target_address");
				info.element.follow.uiIntent.use_api = j.getString("data.result.mine.element.follow.intent.use_api");

				info.element.fans = new PageDataInfo.UiElement();
				info.element.fans.uiWidget = new PageDataInfo.UiWidget();
				info.element.fans.uiWidget.type = j.getString("data.result.mine.element.fans.widget.type");
				info.element.fans.uiWidget.text = j.getString("data.result.mine.element.fans.widget.text");
				info.element.fans.uiWidget.icon = j.getString("data.result.mine.element.fans.widget.icon");
				info.element.fans.uiIntent = new PageDataInfo.UiIntent();
				info.element.fans.uiIntent.target_type = j.getString("data.result.mine.element.fans.intent.target_type");
				info.element.fans.uiIntent.target_address = j.getString("data.result.mine.element.fans.intent.target_address");
				info.element.fans.uiIntent.use_api = j.getString("data.result.mine.element.fans.intent.use_api");

				info.element.mineFav = new PageDataInfo.UiElement();
				info.element.mineFav.uiWidget = new PageDataInfo.UiWidget();
				info.element.mineFav.uiWidget.type = j.getString("data.result.mine.element.mineFav.widget.type");
				info.element.mineFav.uiWidget.text = j.getString("data.result.mine.element.mineFav.widget.text");
				info.element.mineFav.uiWidget.icon = j.getString("data.result.mine.element.mineFav.widget.icon");
				info.element.mineFav.uiIntent = new PageDataInfo.UiIntent();
				info.element.mineFav.uiIntent.target_type = j.getString("data.result.mine.element.mineFav.intent.target_type");
				info.element.mineFav.uiIntent.target_address = j.getString("data.result.mine.element.mineFav.intent.target_address");
				info.element.mineFav.uiIntent.use_api = j.getString("data.result.mine.element.mineFav.intent.use_api");

				info.element.minePost = new PageDataInfo.UiElement();
				info.element.minePost.uiWidget = new PageDataInfo.UiWidget();
				info.element.minePost.uiWidget.type = j.getString("data.result.mine.element.minePost.widget.type");
				info.element.minePost.uiWidget.text = j.getString("data.result.mine.element.minePost.widget.text");
				info.element.minePost.uiWidget.icon = j.getString("data.result.mine.element.minePost.widget.icon");
				info.element.minePost.uiIntent = new PageDataInfo.UiIntent();
				info.element.minePost.uiIntent.target_type = j.getString("data.result.mine.element.minePost.intent.target_type");
				info.element.minePost.uiIntent.target_address = j.getString("data.result.mine.element.minePost.intent.target_address");
				info.element.minePost.uiIntent.use_api = j.getString("data.result.mine.element.minePost.intent.use_api");

				info.element.mineQuan = new PageDataInfo.UiElement();
				info.element.mineQuan.uiWidget = new PageDataInfo.UiWidget();
				info.element.mineQuan.uiWidget.type = j.getString("data.result.mine.element.mineQuan.widget.type");
				info.element.mineQuan.uiWidget.text = j.getString("data.result.mine.element.mineQuan.widget.text");
				info.element.mineQuan.uiWidget.icon = j.getString("data.result.mine.element.mineQuan.widget.icon");
				info.element.mineQuan.uiIntent = new PageDataInfo.UiIntent();
				info.element.mineQuan.uiIntent.target_type = j.getString("data.result.mine.element.mineQuan.intent.target_type");
				info.element.mineQuan.uiIntent.target_address = j.getString("data.result.mine.element.mineQuan.intent.target_address");
				info.element.mineQuan.uiIntent.use_api = j.getString("data.result.mine.element.mineQuan.intent.use_api");

				info.element.mineCredit = new PageDataInfo.UiElement();
				info.element.mineCredit.uiWidget = new PageDataInfo.UiWidget();
				info.element.mineCredit.uiWidget.type = j.getString("data.result.mine.element.mineCredit.widget.type");
				info.element.mineCredit.uiWidget.text = j.getString("data.result.mine.element.mineCredit.widget.text");
				info.element.mineCredit.uiWidget.icon = j.getString("data.result.mine.element.mineCredit.widget.icon");
				info.element.mineCredit.uiIntent = new PageDataInfo.UiIntent();
				info.element.mineCredit.uiIntent.target_type = j.getString("data.result.mine.element.mineCredit.intent.target_type");
				info.element.mineCredit.uiIntent.target_address = j.getString("data.result.mine.element.mineCredit.intent.target_address");
				info.element.mineCredit.uiIntent.use_api = j.getString("data.result.mine.element.mineCredit.intent.use_api");

				info.element.setting = new PageDataInfo.UiElement();
				info.element.setting.uiWidget = new PageDataInfo.UiWidget();
				info.element.setting.uiWidget.type = j.getString("data.result.mine.element.setting.widget.type");
				info.element.setting.uiWidget.text = j.getString("data.result.mine.element.setting.widget.text");
				info.element.setting.uiWidget.icon = j.getString("data.result.mine.element.setting.widget.icon");
				info.element.setting.uiIntent = new PageDataInfo.UiIntent();
				info.element.setting.uiIntent.target_type = j.getString("data.result.mine.element.setting.intent.target_type");
				info.element.setting.uiIntent.target_address = j.getString("data.result.mine.element.setting.intent.target_address");
				info.element.setting.uiIntent.use_api = j.getString("data.result.mine.element.setting.intent.use_api");

				info.element.share = new PageDataInfo.UiElement();
				info.element.share.uiWidget = new PageDataInfo.UiWidget();
				info.element.share.uiWidget.type = j.getString("data.result.mine.element.share.widget.type");
				info.element.share.uiWidget.text = j.getString("data.result.mine.element.share.widget.text");
				info.element.share.uiWidget.icon = j.getString("data.result.mine.element.share.widget.icon");
				info.element.share.uiIntent = new PageDataInfo.UiIntent();
				info.element.share.uiIntent.target_type = j.getString("data.result.mine.element.share.intent.target_type");
				info.element.share.uiIntent.target_address = j.getString("data.result.mine.element.share.intent.target_address");
				info.element.share.uiIntent.use_api = j.getString("data.result.mine.element.share.intent.use_api");

				info.element.support = new PageDataInfo.UiElement();
				info.element.support.uiWidget = new PageDataInfo.UiWidget();
				info.element.support.uiWidget.type = j.getString("data.result.mine.element.support.widget.type");
				info.element.support.uiWidget.text = j.getString("data.result.mine.element.support.widget.text");
				info.element.support.uiWidget.icon = j.getString("data.result.mine.element.support.widget.icon");
				info.element.support.uiIntent = new PageDataInfo.UiIntent();
				info.element.support.uiIntent.target_type = j.getString("data.result.mine.element.support.intent.target_type");
				info.element.support.uiIntent.target_address = j.getString("data.result.mine.element.support.intent.target_address");
				info.element.support.uiIntent.use_api = j.getString("data.result.mine.element.support.intent.use_api");

				info.element.sharePage = new PageDataInfo.SharePageUi();
				info.element.sharePage.uiWidget = new PageDataInfo.UiWidget();
				info.element.sharePage.uiWidget.type = j.getString("data.result.mine.element.sharePage.widget.type");
				info.element.sharePage.uiWidget.text = j.getString("data.result.mine.element.sharePage.widget.text");
				info.element.sharePage.uiWidget.icon = j.getString("data.result.mine.element.sharePage.widget.icon");
				info.element.sharePage.uiIntent = new PageDataInfo.UiIntent();
				info.element.sharePage.uiIntent.target_type = j.getString("data.result.mine.element.sharePage.intent.target_type");
				info.element.sharePage.uiIntent.target_address = j.getString("data.result.mine.element.sharePage.intent.target_address");
				info.element.sharePage.uiIntent.use_api = j.getString("data.result.mine.element.sharePage.intent.use_api");

				// The field names here do not match the JSON keys: weixinQ reads weixinO, weibo
				// reads sina, qqF reads qq and qqZ reads qzone. Renaming either a field or a key
				// must keep this mapping, or a share target silently gets another entry's data.
				// Unlike the elements above, each share entry also carries an extra block with
				// title, text and link.
				info.element.sharePage.uiElement = new PageDataInfo.SharePageElement();
				info.element.sharePage.uiElement.weixinQ = new PageDataInfo.UiElement();
				info.element.sharePage.uiElement.weixinQ.uiWidget = new PageDataInfo.UiWidget();
				info.element.sharePage.uiElement.weixinQ.uiWidget.type = j.getString("data.result.mine.element.sharePage.element.weixinO.widget.type");
				info.element.sharePage.uiElement.weixinQ.uiWidget.text = j.getString("data.result.mine.element.sharePage.element.weixinO.widget.text");
				info.element.sharePage.uiElement.weixinQ.uiWidget.icon = j.getString("data.result.mine.element.sharePage.element.weixinO.widget.icon");
				info.element.sharePage.uiElement.weixinQ.uiIntent = new PageDataInfo.UiIntent();
				info.element.sharePage.uiElement.weixinQ.uiIntent.target_type = j.getString("data.result.mine.element.sharePage.element.weixinO.intent.target_type");
				info.element.sharePage.uiElement.weixinQ.uiIntent.target_address = j.getString("data.result.mine.element.sharePage.element.weixinO.intent.target_address");
				info.element.sharePage.uiElement.weixinQ.uiIntent.use_api = j.getString("data.result.mine.element.sharePage.element.weixinO.intent.use_api");
				info.element.sharePage.uiElement.weixinQ.uiExtra = new PageDataInfo.UiExtra();
				info.element.sharePage.uiElement.weixinQ.uiExtra.title = j.getString("data.result.mine.element.sharePage.element.weixinO.extra.title");
				info.element.sharePage.uiElement.weixinQ.uiExtra.text = j.getString("data.result.mine.element.sharePage.element.weixinO.extra.text");
				info.element.sharePage.uiElement.weixinQ.uiExtra.link = j.getString("data.result.mine.element.sharePage.element.weixinO.extra.link");

				info.element.sharePage.uiElement.weixinF = new PageDataInfo.UiElement();
				info.element.sharePage.uiElement.weixinF.uiWidget = new PageDataInfo.UiWidget();
				info.element.sharePage.uiElement.weixinF.uiWidget.type = j.getString("data.result.mine.element.sharePage.element.weixinF.widget.type");
				info.element.sharePage.uiElement.weixinF.uiWidget.text = j.getString("data.result.mine.element.sharePage.element.weixinF.widget.text");
				info.element.sharePage.uiElement.weixinF.uiWidget.icon = j.getString("data.result.mine.element.sharePage.element.weixinF.widget.icon");
				info.element.sharePage.uiElement.weixinF.uiIntent = new PageDataInfo.UiIntent();
				info.element.sharePage.uiElement.weixinF.uiIntent.target_type = j.getString("data.result.mine.element.sharePage.element.weixinF.intent.target_type");
				info.element.sharePage.uiElement.weixinF.uiIntent.target_address = j.getString("data.result.mine.element.sharePage.element.weixinF.intent.target_address");
				info.element.sharePage.uiElement.weixinF.uiIntent.use_api = j.getString("data.result.mine.element.sharePage.element.weixinF.intent.use_api");
				info.element.sharePage.uiElement.weixinF.uiExtra = new PageDataInfo.UiExtra();
				info.element.sharePage.uiElement.weixinF.uiExtra.title = j.getString("data.result.mine.element.sharePage.element.weixinF.extra.title");
				info.element.sharePage.uiElement.weixinF.uiExtra.text = j.getString("data.result.mine.element.sharePage.element.weixinF.extra.text");
				info.element.sharePage.uiElement.weixinF.uiExtra.link = j.getString("data.result.mine.element.sharePage.element.weixinF.extra.link");

				info.element.sharePage.uiElement.weibo = new PageDataInfo.UiElement();
				info.element.sharePage.uiElement.weibo.uiWidget = new PageDataInfo.UiWidget();
				info.element.sharePage.uiElement.weibo.uiWidget.type = j.getString("data.result.mine.element.sharePage.element.sina.widget.type");
				info.element.sharePage.uiElement.weibo.uiWidget.text = j.getString("data.result.mine.element.sharePage.element.sina.widget.text");
				info.element.sharePage.uiElement.weibo.uiWidget.icon = j.getString("data.result.mine.element.sharePage.element.sina.widget.icon");
				info.element.sharePage.uiElement.weibo.uiIntent = new PageDataInfo.UiIntent();
				info.element.sharePage.uiElement.weibo.uiIntent.target_type = j.getString("data.result.mine.element.sharePage.element.sina.intent.target_type");
				info.element.sharePage.uiElement.weibo.uiIntent.target_address = j.getString("data.result.mine.element.sharePage.element.sina.intent.target_address");
				info.element.sharePage.uiElement.weibo.uiIntent.use_api = j.getString("data.result.mine.element.sharePage.element.sina.intent.use_api");
				info.element.sharePage.uiElement.weibo.uiExtra = new PageDataInfo.UiExtra();
				info.element.sharePage.uiElement.weibo.uiExtra.title = j.getString("data.result.mine.element.sharePage.element.sina.extra.title");
				info.element.sharePage.uiElement.weibo.uiExtra.text = j.getString("data.result.mine.element.sharePage.element.sina.extra.text");
				info.element.sharePage.uiElement.weibo.uiExtra.link = j.getString("data.result.mine.element.sharePage.element.sina.extra.link");

				info.element.sharePage.uiElement.qqF = new PageDataInfo.UiElement();
				info.element.sharePage.uiElement.qqF.uiWidget = new PageDataInfo.UiWidget();
				info.element.sharePage.uiElement.qqF.uiWidget.type = j.getString("data.result.mine.element.sharePage.element.qq.widget.type");
				info.element.sharePage.uiElement.qqF.uiWidget.text = j.getString("data.result.mine.element.sharePage.element.qq.widget.text");
				info.element.sharePage.uiElement.qqF.uiWidget.icon = j.getString("data.result.mine.element.sharePage.element.qq.widget.icon");
				info.element.sharePage.uiElement.qqF.uiIntent = new PageDataInfo.UiIntent();
				info.element.sharePage.uiElement.qqF.uiIntent.target_type = j.getString("data.result.mine.element.sharePage.element.qq.intent.target_type");
				info.element.sharePage.uiElement.qqF.uiIntent.target_address = j.getString("data.result.mine.element.sharePage.element.qq.intent.target_address");
				info.element.sharePage.uiElement.qqF.uiIntent.use_api = j.getString("data.result.mine.element.sharePage.element.qq.intent.use_api");
				info.element.sharePage.uiElement.qqF.uiExtra = new PageDataInfo.UiExtra();
				info.element.sharePage.uiElement.qqF.uiExtra.title = j.getString("data.result.mine.element.sharePage.element.qq.extra.title");
				info.element.sharePage.uiElement.qqF.uiExtra.text = j.getString("data.result.mine.element.sharePage.element.qq.extra.text");
				info.element.sharePage.uiElement.qqF.uiExtra.link = j.getString("data.result.mine.element.sharePage.element.qq.extra.link");

				info.element.sharePage.uiElement.qqZ = new PageDataInfo.UiElement();
				info.element.sharePage.uiElement.qqZ.uiWidget = new PageDataInfo.UiWidget();
				info.element.sharePage.uiElement.qqZ.uiWidget.type = j.getString("data.result.mine.element.sharePage.element.qzone.widget.type");
				info.element.sharePage.uiElement.qqZ.uiWidget.text = j.getString("data.result.mine.element.sharePage.element.qzone.widget.text");
				info.element.sharePage.uiElement.qqZ.uiWidget.icon = j.getString("data.result.mine.element.sharePage.element.qzone.widget.icon");
				info.element.sharePage.uiElement.qqZ.uiIntent = new PageDataInfo.UiIntent();
				info.element.sharePage.uiElement.qqZ.uiIntent.target_type = j.getString("data.result.mine.element.sharePage.element.qzone.intent.target_type");
				info.element.sharePage.uiElement.qqZ.uiIntent.target_address = j.getString("data.result.mine.element.sharePage.element.qzone.intent.target_address");
				info.element.sharePage.uiElement.qqZ.uiIntent.use_api = j.getString("data.result.mine.element.sharePage.element.qzone.intent.use_api");
				info.element.sharePage.uiElement.qqZ.uiExtra = new PageDataInfo.UiExtra();
				info.element.sharePage.uiElement.qqZ.uiExtra.title = j.getString("data.result.mine.element.sharePage.element.qzone.extra.title");
				info.element.sharePage.uiElement.qqZ.uiExtra.text = j.getString("data.result.mine.element.sharePage.element.qzone.extra.text");
				info.element.sharePage.uiElement.qqZ.uiExtra.link = j.getString("data.result.mine.element.sharePage.element.qzone.extra.link");
			}

		} catch (Exception e) {
			// Every failure, whether a JSON error or a null dereference, is only printed. The
			// method never throws and returns whatever info holds at that point.
			e.printStackTrace();
		}
		return info;
	}

    public static  PageDataInfo.TengxunLoginInfo postLogin(JSONObject jsonObject) {
        String url = "http://203.0.113.10:19100/login";
        String result = getResult(url,jsonObject);
        return decodeLoginInfo(result);
    }

    private static PageDataInfo.TengxunLoginInfo decodeLoginInfo(String content){
        PageDataInfo.TengxunLoginInfo mLoginInfo = null;
        if(!TextUtils.isEmpty(content)){
            JSONQuery jsonQuery = new JSONQuery(content);
            jsonQuery.getJSONArray("tencent");
            JSONQuery jsonQuery1 = jsonQuery.getJSONQuery("tencent");

            if(jsonQuery1 == null){
                return null;
            }
            mLoginInfo = new PageDataInfo.TengxunLoginInfo();
            mLoginInfo.code = jsonQuery1.getInt("code");
            mLoginInfo.userSig = jsonQuery1.getString("sig");
            mLoginInfo.accounttype = jsonQuery1.getInt("acctype");
            mLoginInfo.appid3rd = jsonQuery1.getInt("appid3rd");
            mLoginInfo.appid = jsonQuery1.getInt("appid");
            PLog.out("aa","mLoginInfo.code==="+mLoginInfo.code
            +"-----------mLoginInfo.accounttype=="+mLoginInfo.accounttype+
                    "--------------mLoginInfo.appid3rd=="+mLoginInfo.appid3rd);
        }


        return mLoginInfo;
    }

    private static String getResult(String url,JSONObject req) {
        String result = "";

        if (req == null) {
            req = new JSONObject();
        }
        Long tsLong = System.currentTimeMillis() / 1000;
        String ts = tsLong.toString();
        String strsign = Utils.md5sum("YOUR_SIGN_SALT_" + req.toString() + "_chatroom_" + ts);
        String sign_code = strsign.substring(5, strsign.length() - 8);

        JSONObject jsonData = new JSONObject();
        try {
            jsonData.put("ctime", tsLong);
            jsonData.put("sign_code", sign_code);
            jsonData.put("param", req);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        PLog.out("debug_chat", "url:" + url + ":\n" + jsonData.toString());
        ArrayList<Pair<String, String>> params = new ArrayList<>();
        params.add(new Pair<String, String>("req", jsonData.toString()));
        result = OKHttpManager.getInstance().openUrl(url, "POST", params);
        PLog.out("debug_chat","url:"+url+":\n"+result);
        return result;
    }

    public static PageDataInfo.WXLoginInfo WXlogin(final JSONObject jsonObject1) {
        String result = "";
        result = getServiceJSON(URL_WX_LOGIN_WIFI[0], jsonObject1, URL_WX_LOGIN_WIFI[1], false);
        return decodeWXLoginResult(result);
    }

    public static PageDataInfo.WXLoginInfo decodeWXLoginResult(String result) {
        PageDataInfo.WXLoginInfo mWXLoginInfo = null;
        if (!TextUtils.isEmpty(result)) {
            mWXLoginInfo = new PageDataInfo.WXLoginInfo();
            try {
                JSONObject jobj = new JSONObject(result);
                if (jobj.has("code") && jobj.getInt("code") == 200) {
                    if (jobj.has("data")) {
                        JSONQuery jsonQuery = new JSONQuery(jobj);
                        String data = jobj.getString("data");
                        if (!TextUtils.isEmpty(data)) {
                            JSONObject jobj_data = new JSONObject(data);
                            if (jobj_data.has("status")) {
                                JSONObject temp1 = jobj_data.getJSONObject("status");
                                if (temp1.has("msg")) {
                                    mWXLoginInfo.msg = temp1.getString("msg");
                                }
                                if (temp1.has("code")) {
                                    mWXLoginInfo.code = temp1.getInt("code");
                                    if (mWXLoginInfo.code != 0) {
                                        return mWXLoginInfo;
                                    }
                                }
                                mWXLoginInfo.attach = jsonQuery.getString("data.status.dynamic.attach.uri_of_auth_deny");
                            }
                            if (mWXLoginInfo.code == 0) {
                                if (jobj_data.has("result")) {
                                    JSONObject temp1 = jobj_data.getJSONObject("result");
                                    if (temp1.has("user_id")) {
                                        mWXLoginInfo.user_id = temp1.getInt("user_id");
                                    }
                                    if (temp1.has("access_token")) {
                                        mWXLoginInfo.access_token = temp1.getString("access_token");
                                    }
                                    if (temp1.has("expire_time")) {
                                        mWXLoginInfo.expire_time = temp1.getInt("expire_time");
                                    }
                                    if (temp1.has("refresh_token")) {
                                        mWXLoginInfo.refresh_token = temp1.getString("refresh_token");
                                    }
                                    if (temp1.has("sub")) {
                                        JSONObject temp = temp1.getJSONObject("sub");
                                        JSONQuery jsonQuery_sub = new JSONQuery(temp);
                                        mWXLoginInfo.tencent = jsonQuery_sub.getString("tencent");
                                        mWXLoginInfo.sig = jsonQuery_sub.getString("sig");
                                        mWXLoginInfo.appid = jsonQuery_sub.getString("appid");
                                        mWXLoginInfo.acctype = jsonQuery_sub.getString("acctype");
                                        mWXLoginInfo.appid3rd = jsonQuery_sub.getString("appid3rd");
                                        mWXLoginInfo.user_info = jsonQuery_sub.getString("user_info");
                                        mWXLoginInfo.defhome = jsonQuery_sub.getString("options.defhome");
                                        JSONObject temp2 = (JSONObject) jsonQuery_sub.get("user_info");
                                        if (temp2.has("avatar")) {
                                            mWXLoginInfo.avatar = temp2.getString("avatar");
                                        }
                                        if (temp2.has("user_idents")) {
                                            JSONObject temp3 = temp2.getJSONObject("user_idents");
                                            if (temp3.has("kol")) {
                                                mWXLoginInfo.kol = String.valueOf(temp3.getInt("kol"));
                                            }
                                        }
                                        if (temp2.has("nickname")) {
                                            mWXLoginInfo.nickname = temp2.getString("nickname");
                                        }
                                        if (temp2.has("is_first_login")) {
                                            mWXLoginInfo.is_first_login = temp2.getInt("is_first_login");
                                        }
                                        if (temp2.has("birthday_year")) {
                                            mWXLoginInfo.birthday_year = temp2.getString("birthday_year");
                                        }
                                        if (temp2.has("birthday_month")) {
                                            mWXLoginInfo.birthday_month = temp2.getString("birthday_month");
                                        }
                                        if (temp2.has("birthday_day")) {
                                            mWXLoginInfo.birthday_day = temp2.getString("birthday_day");
                                        }
                                        if (temp2.has("sex")) {
                                            mWXLoginInfo.sex = temp2.getString("sex");
                                        }
                                        JSONObject jtemp = (JSONObject) jsonQuery_sub.get("user_flags");
                                        if (jtemp.has("p_flag")) {
                                            mWXLoginInfo.p_flag = jtemp.getString("p_flag");
                                        }
                                        if (jtemp.has("t_flag")) {
                                            mWXLoginInfo.t_flag = jtemp.getString("t_flag");
                                        }
                                if(jtemp.has("add_tag_popup_flag")) {
                                    mWXLoginInfo.add_tag_popup_flag = jtemp.getString("add_tag_popup_flag");
                                }
                                        JSONObject temp_ = (JSONObject) jsonQuery_sub.get("bind_state");
                                        if (temp_.has("mobile")) {
                                            JSONObject x = temp_.getJSONObject("mobile");
                                            mWXLoginInfo.login_mobile = x.getString("login_mobile");
                                            mWXLoginInfo.zone_num = x.getString("zone_num");
                                        }

                                        mWXLoginInfo.rule = jsonQuery_sub.getString("resource_auth.rule");
                                        JSONQuery[] temp3array = jsonQuery_sub.getJSONQueryArray("resource_auth.resource_auth_list");
                                        if (temp3array != null) {
                                            for (int k = 0, len = temp3array.length; k < len; k++) {
                                                PageDataInfo.UserPermissionInfo info = new PageDataInfo.UserPermissionInfo(temp3array[k].getString("resource_id"), temp3array[k].getInt("allow"), temp3array[k].getString("deauth_text"));
                                                mWXLoginInfo.mPermissionList.add(info);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    } else {
                        mWXLoginInfo = null;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return mWXLoginInfo;
    }

    public static PageDataInfo.IMTokenInfo getIMTokenInfo(JSONObject json) {
        String result = "";
        result = getServiceJSON(URL_GET_IM_TOKEN_WIFI[0], json, URL_GET_IM_TOKEN_WIFI[1]);
        PageDataInfo.IMTokenInfo info = null;

        if (!TextUtils.isEmpty(result)) {

            try {
                JSONQuery jobj = new JSONQuery(result);

                int code = jobj.getInt("code");
                if(code == 200){
                    info = new PageDataInfo.IMTokenInfo();
                    info.code = jobj.getInt("data.status.code");
                    info.msg = jobj.getString("data.status.msg");

                    JSONObject json1 = new JSONObject();
                    json1.put("access_token",jobj.getString("data.result.data.access_token"));
                    json1.put("expire", jobj.getString("data.result.data.expire_in"));
                    json1.put("identify", jobj.getString("data.result.data.identify"));
                    json1.put("access_key",jobj.getString("data.result.data.access_key"));
                    info.tokenAll = json1.toString();

                    info.file_name = jobj.getString("data.result.data.file_name");
                    info.file_url = jobj.getString("data.result.data.file_url");
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return info;
    }

    public static PageDataInfo.IMTokenInfo getIMTokenInfo(Context context, JSONObject json) {
        String result = "";
        result = getServiceJSON(context, URL_GET_IM_TOKEN_WIFI[0], json, URL_GET_IM_TOKEN_WIFI[1]);
        PageDataInfo.IMTokenInfo info = null;

        if (!TextUtils.isEmpty(result)) {

            try {
                JSONQuery jobj = new JSONQuery(result);

                int code = jobj.getInt("code");
                if(code == 200){
                    info = new PageDataInfo.IMTokenInfo();
                    info.code = jobj.getInt("data.status.code");
                    info.msg = jobj.getString("data.status.msg");

                    JSONObject json1 = new JSONObject();
                    json1.put("access_token",jobj.getString("data.result.data.access_token"));
                    json1.put("expire", jobj.getString("data.result.data.expire_in"));
                    json1.put("identify", jobj.getString("data.result.data.identify"));
                    json1.put("access_key",jobj.getString("data.result.data.access_key"));
                    info.tokenAll = json1.toString();

                    info.file_name = jobj.getString("data.result.data.file_name");
                    info.file_url = jobj.getString("data.result.data.file_url");
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return info;
    }

    public static PageDataInfo.WXLoginInfo QQlogin(final JSONObject jsonObject2) {
        String result = "";
        result = getServiceJSON(URL_QQ_LOGIN_WIFI[0], jsonObject2, URL_QQ_LOGIN_WIFI[1], false);
        return decodeQQLoginResult(result);
    }

    public static PageDataInfo.WXLoginInfo decodeQQLoginResult(String result) {
        PageDataInfo.WXLoginInfo mWXLoginInfo = null;
        System.out.println("result--->"+result);
        if (!TextUtils.isEmpty(result)) {
            mWXLoginInfo = new PageDataInfo.WXLoginInfo();
            try {
                JSONObject jobj = new JSONObject(result);
                if (jobj.has("code") && jobj.getInt("code") == 200) {
                    if (jobj.has("data")) {
                        JSONQuery jsonQuery = new JSONQuery(jobj);
                        String data = jobj.getString("data");
                        if (!TextUtils.isEmpty(data)) {
                            JSONObject jobj_data = new JSONObject(data);
                            if (jobj_data.has("status")) {
                                JSONObject temp1 = jobj_data.getJSONObject("status");
                                if (temp1.has("msg")) {
                                    mWXLoginInfo.msg = temp1.getString("msg");
                                }
                                if (temp1.has("code")) {
                                    mWXLoginInfo.code = temp1.getInt("code");
                                    if (mWXLoginInfo.code != 0) {
                                        return mWXLoginInfo;
                                    }
                                }
                                mWXLoginInfo.attach = jsonQuery.getString("data.status.dynamic.attach.uri_of_auth_deny");
                            }
                            if (mWXLoginInfo.code == 0) {
                                if (jobj_data.has("result")) {
                                    JSONObject temp1 = jobj_data.getJSONObject("result");
                                    if (temp1.has("user_id")) {
                                        mWXLoginInfo.user_id = temp1.getInt("user_id");
                                    }
                                    if (temp1.has("access_token")) {
                                        mWXLoginInfo.access_token = temp1.getString("access_token");
                                    }
                                    if (temp1.has("expire_time")) {
                                        mWXLoginInfo.expire_time = temp1.getInt("expire_time");
                                    }
                                    if (temp1.has("refresh_token")) {
                                        mWXLoginInfo.refresh_token = temp1.getString("refresh_token");
                                    }
                                    if (temp1.has("sub")) {
                                        JSONObject temp = temp1.getJSONObject("sub");
                                        JSONQuery jsonQuery_sub = new JSONQuery(temp);
                                        mWXLoginInfo.tencent = jsonQuery_sub.getString("tencent");
                                        mWXLoginInfo.sig = jsonQuery_sub.getString("sig");
                                        mWXLoginInfo.appid = jsonQuery_sub.getString("appid");
                                        mWXLoginInfo.acctype = jsonQuery_sub.getString("acctype");
                                        mWXLoginInfo.appid3rd = jsonQuery_sub.getString("appid3rd");
                                        mWXLoginInfo.user_info = jsonQuery_sub.getString("user_info");
                                        mWXLoginInfo.defhome = jsonQuery_sub.getString("options.defhome");
                                        JSONObject temp2 = (JSONObject) jsonQuery_sub.get("user_info");
                                        if (temp2.has("avatar")) {
                                            mWXLoginInfo.avatar = temp2.getString("avatar");
                                        }
                                        if (temp2.has("user_idents")) {
                                            JSONObject temp3 = temp2.getJSONObject("user_idents");
                                            if (temp3.has("kol")) {
                                                mWXLoginInfo.kol = String.valueOf(temp3.getInt("kol"));
                                            }
                                        }
                                        if (temp2.has("nickname")) {
                                            mWXLoginInfo.nickname = temp2.getString("nickname");
                                        }
                                        if (temp2.has("is_first_login")) {
                                            mWXLoginInfo.is_first_login = temp2.getInt("is_first_login");
                                        }
                                        if (temp2.has("birthday_year")) {
                                            mWXLoginInfo.birthday_year = temp2.getString("birthday_year");
                                        }
                                        if (temp2.has("birthday_month")) {
                                            mWXLoginInfo.birthday_month = temp2.getString("birthday_month");
                                        }
                                        if (temp2.has("birthday_day")) {
                                            mWXLoginInfo.birthday_day = temp2.getString("birthday_day");
                                        }
                                        if (temp2.has("sex")) {
                                            mWXLoginInfo.sex = temp2.getString("sex");
                                        }
                                        JSONObject jtemp = (JSONObject) jsonQuery_sub.get("user_flags");
                                        if (jtemp.has("p_flag")) {
                                            mWXLoginInfo.p_flag = jtemp.getString("p_flag");
                                        }
                                        if (jtemp.has("t_flag")) {
                                            mWXLoginInfo.t_flag = jtemp.getString("t_flag");
                                        }
                                        if(jtemp.has("add_tag_popup_flag")) {
                                            mWXLoginInfo.add_tag_popup_flag = jtemp.getString("add_tag_popup_flag");
                                        }
                                        JSONObject temp_ = (JSONObject) jsonQuery_sub.get("bind_state");
                                        if (temp_.has("mobile")) {
                                            JSONObject x = temp_.getJSONObject("mobile");
                                            mWXLoginInfo.login_mobile = x.getString("login_mobile");
                                            mWXLoginInfo.zone_num = x.getString("zone_num");
                                        }

                                        mWXLoginInfo.rule = jsonQuery_sub.getString("resource_auth.rule");
                                        JSONQuery[] temp3array = jsonQuery_sub.getJSONQueryArray("resource_auth.resource_auth_list");
                                        if (temp3array != null) {
                                            for (int k = 0, len = temp3array.length; k < len; k++) {
                                                PageDataInfo.UserPermissionInfo info = new PageDataInfo.UserPermissionInfo(temp3array[k].getString("resource_id"), temp3array[k].getInt("allow"), temp3array[k].getString("deauth_text"));
                                                mWXLoginInfo.mPermissionList.add(info);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    } else {
                        mWXLoginInfo = null;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return mWXLoginInfo;
    }

    public static PageDataInfo.WXLoginInfo Sinalogin(final JSONObject jsonObject3) {
        String result = "";
        result = getServiceJSON(URL_SINA_LOGIN_WIFI[0], jsonObject3, URL_SINA_LOGIN_WIFI[1], false);
        return decodeSinaLoginResult(result);
    }

    public static PageDataInfo.WXLoginInfo decodeSinaLoginResult(String result) {
        PageDataInfo.WXLoginInfo mWXLoginInfo = null;
        if (!TextUtils.isEmpty(result)) {
            mWXLoginInfo = new PageDataInfo.WXLoginInfo();
            try {
                JSONObject jobj = new JSONObject(result);
                if (jobj.has("code") && jobj.getInt("code") == 200) {
                    if (jobj.has("data")) {
                        JSONQuery jsonQuery = new JSONQuery(jobj);
                        String data = jobj.getString("data");
                        if (!TextUtils.isEmpty(data)) {
                            JSONObject jobj_data = new JSONObject(data);
                            if (jobj_data.has("status")) {
                                JSONObject temp1 = jobj_data.getJSONObject("status");
                                if (temp1.has("msg")) {
                                    mWXLoginInfo.msg = temp1.getString("msg");
                                }
                                if (temp1.has("code")) {
                                    mWXLoginInfo.code = temp1.getInt("code");
                                    if (mWXLoginInfo.code != 0) {
                                        return mWXLoginInfo;
                                    }
                                }
                                mWXLoginInfo.attach = jsonQuery.getString("data.status.dynamic.attach.uri_of_auth_deny");
                            }
                            if (mWXLoginInfo.code == 0) {
                                if (jobj_data.has("result")) {
                                    JSONObject temp1 = jobj_data.getJSONObject("result");
                                    if (temp1.has("user_id")) {
                                        mWXLoginInfo.user_id = temp1.getInt("user_id");
                                    }
                                    if (temp1.has("access_token")) {
                                        mWXLoginInfo.access_token = temp1.getString("access_token");
                                    }
                                    if (temp1.has("expire_time")) {
                                        mWXLoginInfo.expire_time = temp1.getInt("expire_time");
                                    }
                                    if (temp1.has("refresh_token")) {
                                        mWXLoginInfo.refresh_token = temp1.getString("refresh_token");
                                    }
                                    if (temp1.has("sub")) {
                                        JSONObject temp = temp1.getJSONObject("sub");
                                        JSONQuery jsonQuery_sub = new JSONQuery(temp);
                                        mWXLoginInfo.tencent = jsonQuery_sub.getString("tencent");
                                        mWXLoginInfo.sig = jsonQuery_sub.getString("sig");
                                        mWXLoginInfo.appid = jsonQuery_sub.getString("appid");
                                        mWXLoginInfo.acctype = jsonQuery_sub.getString("acctype");
                                        mWXLoginInfo.appid3rd = jsonQuery_sub.getString("appid3rd");
                                        mWXLoginInfo.user_info = jsonQuery_sub.getString("user_info");
                                        mWXLoginInfo.defhome = jsonQuery_sub.getString("options.defhome");
                                        JSONObject temp2 = (JSONObject) jsonQuery_sub.get("user_info");
                                        if (temp2.has("avatar")) {
                                            mWXLoginInfo.avatar = temp2.getString("avatar");
                                        }
                                        if (temp2.has("user_idents")) {
                                            JSONObject temp3 = temp2.getJSONObject("user_idents");
                                            if (temp3.has("kol")) {
                                                mWXLoginInfo.kol = String.valueOf(temp3.getInt("kol"));
                                            }
                                        }
                                        if (temp2.has("nickname")) {
                                            mWXLoginInfo.nickname = temp2.getString("nickname");
                                        }
                                        if (temp2.has("is_first_login")) {
                                            mWXLoginInfo.is_first_login = temp2.getInt("is_first_login");
                                        }
                                        if (temp2.has("birthday_year")) {
                                            mWXLoginInfo.birthday_year = temp2.getString("birthday_year");
                                        }
                                        if (temp2.has("birthday_month")) {
                                            mWXLoginInfo.birthday_month = temp2.getString("birthday_month");
                                        }
                                        if (temp2.has("birthday_day")) {
                                            mWXLoginInfo.birthday_day = temp2.getString("birthday_day");
                                        }
                                        if (temp2.has("sex")) {
                                            mWXLoginInfo.sex = temp2.getString("sex");
                                        }
                                        JSONObject jtemp = (JSONObject) jsonQuery_sub.get("user_flags");
                                        if (jtemp.has("p_flag")) {
                                            mWXLoginInfo.p_flag = jtemp.getString("p_flag");
                                        }
                                        if (jtemp.has("t_flag")) {
                                            mWXLoginInfo.t_flag = jtemp.getString("t_flag");
                                        }
                                        if(jtemp.has("add_tag_popup_flag")) {
                                            mWXLoginInfo.add_tag_popup_flag = jtemp.getString("add_tag_popup_flag");
                                        }
                                        JSONObject temp_ = (JSONObject) jsonQuery_sub.get("bind_state");
                                        if (temp_.has("mobile")) {
                                            JSONObject x = temp_.getJSONObject("mobile");
                                            mWXLoginInfo.login_mobile = x.getString("login_mobile");
                                            mWXLoginInfo.zone_num = x.getString("zone_num");
                                        }

                                        mWXLoginInfo.rule = jsonQuery_sub.getString("resource_auth.rule");
                                        JSONQuery[] temp3array = jsonQuery_sub.getJSONQueryArray("resource_auth.resource_auth_list");
                                        if (temp3array != null) {
                                            for (int k = 0, len = temp3array.length; k < len; k++) {
                                                PageDataInfo.UserPermissionInfo info = new PageDataInfo.UserPermissionInfo(temp3array[k].getString("resource_id"), temp3array[k].getInt("allow"), temp3array[k].getString("deauth_text"));
                                                mWXLoginInfo.mPermissionList.add(info);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    } else {
                        mWXLoginInfo = null;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return mWXLoginInfo;
    }

    public static ArrayList<CircleInfo.MyThreadInfomation> getthreadsdata(JSONObject jsonObject) {
        String result = getServiceJSON(URL_GET_SEARCH_THREAD_COUNT_WIFI[0], jsonObject, URL_GET_SEARCH_THREAD_COUNT_WIFI[1]);
        return decodeGetthreadsdata(result);
    }

	/**
	 * Walks code, then data, result, thread, and finally data down to an array of threads. Returns
	 * null on blank input, a non-200 code, any missing level, a blank final data string, or any
	 * exception. It returns a list, possibly empty, only when that final array parses.
	 */
	private static ArrayList<CircleInfo.MyThreadInfomation> decodeGetthreadsdata(String s) {

		ArrayList<CircleInfo.MyThreadInfomation> mthreadinfomations = null;
		if (!TextUtils.isEmpty(s)) {
			try {
				JSONObject jsonObject = new JSONObject(s);
				if (jsonObject.has("code")
						&& jsonObject.getInt("code") == 200) {
					if (jsonObject.has("data")&& !TextUtils.isEmpty(jsonObject.getString("data"))) {
						// getString on a nested object yields its JSON text, so each level is
						// re-parsed here. This lets a level sent as an embedded JSON string parse
						// the same way as a plain object.
						JSONObject jsondata = new JSONObject(jsonObject.getString("data"));
						if (jsondata.has("result")) {
							JSONObject jsonresult = new JSONObject(jsondata.getString("result"));
							if (jsonresult.has("thread")) {
								JSONObject jsonthread = new JSONObject(jsonresult.getString("thread"));
								if (jsonthread.has("data")) {
									String infomation  = jsonthread.getString("data");
									if (!TextUtils.isEmpty(infomation)) {
										JSONArray jsondataArray = new JSONArray(infomation);
										mthreadinfomations = new ArrayList<CircleInfo.MyThreadInfomation>();
										for (int i = 0; i < jsondataArray.length(); i++) {
											// An element that is not an object fails the cast or
											// the has() call. The outer catch then turns that into
											// a null result, and any threads already parsed are
											// dropped.
											JSONObject jsondata1 = (JSONObject) jsondataArray.opt(i);
											CircleInfo.MyThreadInfomation mThreadInfomation = new CircleInfo.MyThreadInfomation();
											if (jsondata1.has("thread_id")) {
												mThreadInfomation.thread_id = jsondata1.getString("thread_id");
											}
											if (jsondata1.has("quan_id")) {
												mThreadInfomation.quan_id = jsondata1.getString("quan_id");
											}
											if (jsondata1.has("user_id")) {
												mThreadInfomation.user_id = jsondata1.getString("user_id");
											}
											if (jsondata1.has("post_count")) {
												mThreadInfomation.post_count = jsondata1.getString("post_count");
											}
											if (jsondata1.has("like_count")) {
												mThreadInfomation.like_count = jsondata1.getString("like_count");
											}
											if (jsondata1.has("view_count")) {
												mThreadInfomation.view_count = jsondata1.getString("view_count");
											}
											if (jsondata1.has("title")) {
												mThreadInfomation.title = jsondata1.getString("title");
											}
											if (jsondata1.has("summary")) {
												mThreadInfomation.summary = jsondata1.getString("summary");
											}
											if (jsondata1.has("content")) {
												mThreadInfomation.content = jsondata1.getString("content");
											}
											mthreadinfomations.add(mThreadInfomation);
										}
										return mthreadinfomations;
									}
								}
							}
						}
					}
				}
			} catch (Exception e) {
				return null;
			}
		}
		return null;
	}

	public static CircleInfo.OpusTopic getHotOpusTopic(JSONObject jsonObject) {
		String url = URL_GET_HOT_OPUS_TOPIC_WIFI[0];
		String method = URL_GET_HOT_OPUS_TOPIC_WIFI[1];
		String retStr = ServiceUtils.getServiceJSON(url, jsonObject, method);
		return decodeHotOpusTopicRes(retStr);
	}

	/**
	 * Returns null for a non-200 code, for a blank data field, or on any exception. With code 200
	 * and data present, the result carries the status code and message. Its topic list stays null
	 * when data.result is blank, so callers must tell a null list apart from an empty one.
	 */
	private static CircleInfo.OpusTopic decodeHotOpusTopicRes(String s) {
		try {
			JSONQuery q = new JSONQuery(s);
			if (q.getInt("code") == 200) {
				if (!TextUtils.isEmpty(q.getString("data"))) {
					CircleInfo.OpusTopic fula = new CircleInfo.OpusTopic();
					fula.code = q.getInt("data.status.code");
					fula.msg = q.getString("data.status.msg");
					if (!TextUtils.isEmpty(q.getString("data.result"))) {
						JSONArray topicArray = new JSONArray(
								q.getString("data.result"));
						fula.topics = new ArrayList<String>();
						for (int i = 0; i < topicArray.length(); i++) {
							fula.topics.add(topicArray.getString(i));
						}
					}
					return fula;
				}
			} else {
				return null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	public static PageDataInfo.FriendsOpusListInfo getOpusListByTopic(JSONObject jsonObj) {
		String url = URL_GET_OPUS_BY_TOPIC_WIFI[0];
		String method = URL_GET_OPUS_BY_TOPIC_WIFI[1];
		String retStr = ServiceUtils.getServiceJSON(url, jsonObj, method);
		Log.i("lgh", "getOpusListByTopic-->" + retStr);
		return decodeOpusListData(retStr);
	}

	public static ArrayList<CupidMatchListData> getMatchlistdata(
			JSONObject jsonObj) {
		String url = URL_MATCH_LIST_DATA_WIFI[0];
		String method = URL_MATCH_LIST_DATA_WIFI[1];
		String retStr = ServiceUtils.getServiceJSON(url, jsonObj, method);
		return docodeMatchlistdata(retStr);
	}

	public static PageDataInfo.ResultMessage pullToBlack(JSONObject jsonObj) {
		String url = URL_PULL_TO_BLACK_WIFI[0];
		String method = URL_PULL_TO_BLACK_WIFI[1];
		String retStr = ServiceUtils.getServiceJSON(url, jsonObj, method);
		Log.i("lgh", "pullToBlack-->" + retStr);
		return decodeMessageResult(retStr);
	}

	public static PageDataInfo.ResultMessage removeBlack(JSONObject jsonObj) {
		String url = URL_REMOVE_BLACKLIST_WIFI[0];
		String method = URL_REMOVE_BLACKLIST_WIFI[1];
		String retStr = ServiceUtils.getServiceJSON(url, jsonObj, method);
		Log.i("lgh", "removeBlack-->" + retStr);
		return decodeMessageResult(retStr);
	}

	/**
	 * Unlike most decoders here, this one does not check the top-level code. A reply without
	 * data.status.code gets code -1, which is passed as the fallback value. The result text is
	 * copied raw from data.result.
	 */
	public static PageDataInfo.ResultMessage decodeMessageResult(String s) {
		try {
			JSONQuery q = new JSONQuery(s);
			PageDataInfo.ResultMessage res = new PageDataInfo.ResultMessage();
			res.code = q.getInt("data.status.code", -1);
			res.msg = q.getString("data.status.msg");
			res.text1 = q.getString("data.result");
			return res;
		} catch (Exception e) {
			return null;
		}
	}

	public static PageDataInfo.ResultMessageV2 decodeMessageResultV2(String s) {
		try {
			PageDataInfo.ResultMessageV2 res = new PageDataInfo.ResultMessageV2(s);
			return res;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	public static List<PageDataInfo.BlackListInfo> getBlackList(JSONObject jsonObj) {
		String url = URL_GET_BLACKLIST_WIFI[0];
		String method = URL_GET_BLACKLIST_WIFI[1];
		String retStr = ServiceUtils.getServiceJSON(url, jsonObj, method);
		Log.i("lgh", "getBlackList-->" + retStr);
		return decodeBlickListRes(retStr);
	}

	/**
	 * Returns null for blank input, a non-200 code, a nonzero data.status.code, or an array that
	 * fails to parse. It returns an empty list when the imshield array has no entries.
	 */
	public static List<PageDataInfo.BlackListInfo> decodeBlickListRes(String s) {
		List<PageDataInfo.BlackListInfo> blackList = null;
		if (!TextUtils.isEmpty(s)) {
			JSONQuery qm = new JSONQuery(s);
			if (qm.getInt("code") == 200) {
				// A status code of 0 is the only one treated as success; any other value returns
				// null before a list is built.
				if (qm.getInt("data.status.code") != 0)
					return blackList;
				blackList = new ArrayList<PageDataInfo.BlackListInfo>();
				JSONQuery blackListQueryList;
				String blackListStr = qm.getString("data.result.imshield");
				try {
					JSONArray blackListArray = new JSONArray(blackListStr);
					for (int i = 0; i < blackListArray.length(); i++) {
						// Each element is turned back into text and wrapped in a JSONQuery, so
						// every profile field is read through the same path lookup as the outer
						// reply.
						blackListQueryList = new JSONQuery(blackListArray.opt(i).toString());
						PageDataInfo.BlackListInfo blackListInfo = new PageDataInfo.BlackListInfo();
						blackListInfo.user_id = blackListQueryList.getString("user_id");
						blackListInfo.nickname = blackListQueryList.getString("nickname");
						blackListInfo.sex = blackListQueryList.getString("sex");
						blackListInfo.user_icon = blackListQueryList.getString("user_icon");
						blackListInfo.location_name = blackListQueryList.getString("location_name");
						blackListInfo.signature = blackListQueryList.getString("signature");
						blackList.add(blackListInfo);
					}
				} catch (JSONException e) {
					e.printStackTrace();
					return null;
				}
			}
		}
		return blackList;
	}

	public static PageDataInfo.ResultMessage deleteFans(JSONObject jsonObj) {
		String url = URL_DELETE_FANS_WIFI[0];
		String method = URL_DELETE_FANS_WIFI[1];
		String retStr = ServiceUtils.getServiceJSON(url, jsonObj, method);
		Log.i("lgh", "deleteFans-->" + retStr);
		return decodeDeleteFansRes(retStr);
	}

	/**
	 * Returns null only for blank input or a non-200 code. A reply with code 200 always yields a
	 * message, even when its status code reports a failure, so callers must check message.code.
	 */
	public static PageDataInfo.ResultMessage decodeDeleteFansRes(String s) {
		PageDataInfo.ResultMessage message = null;
		if (!TextUtils.isEmpty(s)) {
			JSONQuery qm = new JSONQuery(s);
			if (qm.getInt("code") == 200) {
				message = new PageDataInfo.ResultMessage();
				message.code = qm.getInt("data.status.code");
				message.msg = qm.getString("data.status.msg");
			}
		}
		return message;
	}

	/**
	 * The link is returned as getLink produced it, with no JSON decoding.
	 */
	public static String getSettingPageUrl(JSONObject jsonObject) {
		String url = URL_GET_SETTING_PAGE_WIFI[0];
		String method = URL_GET_SETTING_PAGE_WIFI[1];
		String retStr = ServiceUtils.getLink(url, jsonObject, method);
		Log.i("lgh", url + " settingpage result-->" + retStr);
		return retStr;
	}

	public static String getAudioChatPageUrl(JSONObject jsonObject) {
		String url = URL_GET_AUDIO_CHAT_WEB_PAGE_WIFI[0];
		String method = URL_GET_AUDIO_CHAT_WEB_PAGE_WIFI[1];
		return ServiceUtils.getLink(url, jsonObject, method);
	}

	public static ArrayList<CupidMatchListData> getLikelistdata(
			JSONObject jsonObj) {
		String url = URL_LIKE_LIST_DATA_WIFI[0];
		String method = URL_LIKE_LIST_DATA_WIFI[1];
		String retStr = ServiceUtils.getServiceJSON(url, jsonObj, method);
		// The like list and the match list share one reply shape, so both go through the same
		// decoder.
		return docodeMatchlistdata(retStr);
	}

	/**
	 * The list is created only once data.result is found. Because of that, a parse failure partway
	 * through returns the entries read so far rather than null. For example, a bad third element
	 * yields a list of two.
	 */
	private static ArrayList<CupidMatchListData> docodeMatchlistdata(
			String retStr) {
		ArrayList<CupidMatchListData> mupidMatchListDatas = null;
		System.out.println("match-result-" + retStr);
		CupidMatchListData mupidMatchListData = null;
		if (!TextUtils.isEmpty(retStr)) {
			try {
				JSONObject jsonObject = new JSONObject(retStr);
				if (jsonObject.has("code")
						&& (jsonObject.getInt("code") == 200)) {
					if (jsonObject.has("data")) {
						String infomation = jsonObject.getString("data");
						if (!TextUtils.isEmpty(infomation)) {
							JSONObject jsondataobject = new JSONObject(
									infomation);
							if (jsondataobject.has("result")) {
								mupidMatchListDatas = new ArrayList<CupidMatchListData>();
								JSONArray jsonArray = jsondataobject
										.getJSONArray("result");
								if (jsonArray != null) {
									int n = jsonArray.length();
									for (int i = 0; i < n; i++) {
										mupidMatchListData = new CupidMatchListData();
										JSONObject jsonObject2 = jsonArray
												.optJSONObject(i);
										if (jsonObject2.has("user_id")) {
											infomation = jsonObject2
													.getString("user_id");
											mupidMatchListData.user_id = infomation;
										}
										if (jsonObject2.has("user_idents")) {
											JSONObject jsonObject3 = jsonObject2
													.getJSONObject("user_idents");
											if (jsonObject3.has("kol")) {
												// kol is read as an int and stored as its decimal
												// text. A non-numeric kol throws and ends the loop
												// with a partial list.
												mupidMatchListData.kol = jsonObject3
														.getInt("kol") + "";
											}
										}
										if (jsonObject2.has("nickname")) {
											infomation = jsonObject2
													.getString("nickname");
											mupidMatchListData.nickname = infomation;
										}
										if (jsonObject2.has("sex")) {
											infomation = jsonObject2
													.getString("sex");
											mupidMatchListData.sex = infomation;
										}
										if (jsonObject2.has("avatar")) {
											infomation = jsonObject2
													.getString("avatar");
											mupidMatchListData.avatar = infomation;
										}
										if (jsonObject2.has("time")) {
											infomation = jsonObject2
													.getString("time");
											mupidMatchListData.time = infomation;
										}
										if (jsonObject2.has("is_unread")) {
											infomation = jsonObject2.getString("is_unread");
											mupidMatchListData.is_unread = infomation;
										}
										mupidMatchListDatas.add(mupidMatchListData);
									}
								}
							}

						}
					}
				}
			} catch (Exception e) {
				return mupidMatchListDatas;
			}
		}
		return mupidMatchListDatas;
	}

	public static String getisshowstring(JSONObject jsonObj) {
		String url = URL_IS_SHOW_DATA_WIFI[0];
		String method = URL_IS_SHOW_DATA_WIFI[1];
		String retStr = ServiceUtils.getServiceJSON(url, jsonObj, method);
		return decodeisshowstring(retStr);
	}

	/**
	 * Returns the result.is_show value as text, or null on blank input, a non-200 code, a missing
	 * data or result, or any exception. A result without is_show throws, so that case also gives
	 * null.
	 */
	private static String decodeisshowstring(String retStr) {
		String returnstring = null;
		if (!TextUtils.isEmpty(retStr)) {
			try {
				JSONObject jsonObject = new JSONObject(retStr);
				if (jsonObject.has("code")
						&& jsonObject.getInt("code") == 200) {
					if (jsonObject.has("data")) {
						String infomation = jsonObject.getString("data");
						if (!TextUtils.isEmpty(infomation)) {
							JSONObject jsondataobject = new JSONObject(infomation);
							if (jsondataobject.has("result")) {
								JSONObject jsonobject=jsondataobject.getJSONObject("result");
								returnstring=jsonobject.getString("is_show");
							}
						}
					}
				}
			} catch (Exception e) {
				return returnstring;
			}
		}
		return returnstring;
	}
	
	public static IsShowData getisshowsomething(JSONObject jsonObj) {
		String url = URL_IS_SHOW_SOME_DATA_WIFI[0];
		String method = URL_IS_SHOW_SOME_DATA_WIFI[1];
		String retStr = ServiceUtils.getServiceJSON(url, jsonObj, method);
		return decodegetisshowsomething(retStr);
	}

	/**
	 * Returns the settings only when data.result exists. If data is present but result is missing,
	 * the object built at the top is dropped and null is returned.
	 */
	private static IsShowData decodegetisshowsomething(String retStr) {
		IsShowData something = null;
		if (!TextUtils.isEmpty(retStr)) {
			try {
				JSONObject jsonObject = new JSONObject(retStr);
				if (jsonObject.has("code")&& jsonObject.getInt("code") == 200) {
					if (jsonObject.has("data")) {
						something = new IsShowData();
						String infomation = jsonObject.getString("data");
						if (!TextUtils.isEmpty(infomation)) {
							JSONObject jsondataobject = new JSONObject(
									infomation);
							if (jsondataobject.has("result")) {
								JSONObject jsonresult = jsondataobject.getJSONObject("result");
								
								// Each section is optional, but once a section is present, every
								// key read from it is required. A single missing key throws, and
								// the whole reply becomes null, including sections already filled
								// in.
								if (jsonresult.has("homeTopBar")) {
									JSONObject jsonobject1 = jsonresult.getJSONObject("homeTopBar");
									something.Htype = jsonobject1.getString("type");
									something.desone = jsonobject1.getString("des");
								}
								if (jsonresult.has("tpLoginDisplay")) {
									JSONObject jsonobject2 = jsonresult.getJSONObject("tpLoginDisplay");
									something.TisShow = jsonobject2.getString("isShow");
									something.destwo = jsonobject2.getString("des");
								}
								if (jsonresult.has("autoRedrawTime")) {
									JSONObject jsonobject3 = jsonresult.getJSONObject("autoRedrawTime");
									something.Atime = jsonobject3.getString("time");
									something.Atype = jsonobject3.getString("type");
									something.desthree = jsonobject3.getString("des");
								}
								if (jsonresult.has("appTongji")) {
									JSONObject jsonobject4 = jsonresult.getJSONObject("appTongji");
									something.is_open_baidu_tj = jsonobject4.getString("is_open_baidu_tj");
									something.is_open_qq_bugly = jsonobject4.getString("is_open_qq_bugly");
									something.desfour = jsonobject4.getString("des");
								}
								if (jsonresult.has("homeHotIconDisplay")) {
									JSONObject jsonobject5 = jsonresult.getJSONObject("homeHotIconDisplay");
									something.HIDisshow = jsonobject5.getString("isShow");
									something.desfive = jsonobject5.getString("des");
								}
								if (jsonresult.has("imAddress")) {
									JSONObject jsonobject6 = jsonresult.getJSONObject("imAddress");
									something.base_api_wifi = jsonobject6.getString("base_api_wifi");
									something.base_api = jsonobject6.getString("base_api");
									something.send_api_wifi = jsonobject6.getString("send_api_wifi");
									something.send_api = jsonobject6.getString("send_api");
									something.on_api_wifi = jsonobject6.getString("on_api_wifi");
									something.on_api = jsonobject6.getString("on_api");
									something.off_api_wifi = jsonobject6.getString("off_api_wifi");
									something.off_api = jsonobject6.getString("off_api");
									something.wifi = jsonobject6.getString("wifi");
									something.nonwifi = jsonobject6.getString("nonwifi");
								}
								if (jsonresult.has("atBlock")) {
									JSONObject jsonobject7 = jsonresult.getJSONObject("atBlock");
									something.title = jsonobject7.getString("title");
									something.text = jsonobject7.getString("text");
									something.cancel = jsonobject7.getString("cancel");
									something.submit = jsonobject7.getString("submit");
								}
								if (jsonresult.has("zaldeZo")) {
									JSONObject jsonobject8 = jsonresult.getJSONObject("zaldeZo");
									something.isUse = jsonobject8.getString("isUse");

								}

								if (jsonresult.has("jane")) {
									JSONObject jsonobject9 = jsonresult.getJSONObject("jane");
									something.isUseJane = jsonobject9.getString("isUse");

								}
								if (jsonresult.has("chooseTagsUI")) {
									JSONObject jsonobject10 = jsonresult
											.getJSONObject("chooseTagsUI");
									something.tipsText = jsonobject10
											.getString("tipsText");

								}
								if (jsonresult.has("appUi")) {
									JSONObject jsonobject11 = jsonresult.getJSONObject("appUi");
									// appUi.id is read as an int, unlike the other settings, so a
									// non-numeric id also makes the whole reply null.
									something.UiId = jsonobject11.getInt("id");

								}
								// 发送端图片上传地址配置
								if (jsonresult.has("uploadUrls")) {
									JSONObject jsonobject12 = jsonresult.getJSONObject("uploadUrls");
									// The upload addresses are read only when uploadUrls holds a
									// config object; without one, those fields keep their
									// defaults.
									if (jsonobject12.has("config")) {
										JSONObject jsonobject13 = jsonobject12.getJSONObject("config");
										something.upload_image_url = jsonobject13.getString("upload_image_url");
										something.upload_file_url = jsonobject13.getString("upload_file_url");
										something.upload_user_icon_url = jsonobject13.getString("upload_user_icon_url");
										something.upload_user_icon_url_wifi = jsonobject13.getString("upload_user_icon_url_wifi");
									}
								}
								// 配置sina的跳转地址
								if (jsonresult.has("sina")){
									JSONObject jsonobject14 = jsonresult.getJSONObject("sina");
									something.REDIRECTURL = jsonobject14.getString("RedirectURI");
								}
								return something;
							}
						}
					}
				}
			} catch (Exception e) {
				return null;
			}
		}
		return null;
	}

	public static PageDataInfo.PermissionListInfo getPermissionListInfo(JSONObject jsonObj) {
		String url = URL_GET_PERMISSION_LIST_WIFI[0];
		String method = URL_GET_PERMISSION_LIST_WIFI[1];
		String retStr = ServiceUtils.getServiceJSON(url, jsonObj, method);
		PLog.out("permissionTag", retStr);
		return decodePermissionListInfo(retStr);
	}

	/**
	 * Returns null for blank input or a non-200 code. With code 200 the object is always built,
	 * and info.code takes data.status.code, so the result must be checked even when it is not
	 * null.
	 */
	public static PageDataInfo.PermissionListInfo decodePermissionListInfo(String s) {
		PageDataInfo.PermissionListInfo info = null;
		if (!TextUtils.isEmpty(s)) {
			JSONQuery q = new JSONQuery(s);
			int code = q.getInt("code");
			if (code == 200) {
				info = new PageDataInfo.PermissionListInfo();
				code = q.getInt("data.status.code");
				info.code = code;
				info.msg = q.getString("data.status.msg");
				info.attach = q.getString("data.status.dynamic.attach.uri_of_auth_deny");
				info.rule = q.getString("data.result.resource_auth.rule");
				// Each entry becomes one permission item built from resource_id, allow and
				// deauth_text. The list is left as it was when the array is absent.
				JSONQuery[] list = q.getJSONQueryArray("data.result.resource_auth.resource_auth_list");
				if (list != null) {
					int len = list.length;
					for (int i = 0; i < len; i++) {
						PageDataInfo.UserPermissionInfo item = new PageDataInfo.UserPermissionInfo(list[i].getString("resource_id"),
								list[i].getInt("allow"), list[i].getString("deauth_text"));
						info.mPermissionList.add(item);
					}
				}
			}
		}
		return info;
	}

	public static PageDataInfo.GroupChatListInfo getGroupChatListInfo(JSONObject jsonObj) {
		String url = URL_GET_GROUPCHAT_LIST_WIFI[0];
		String method = URL_GET_GROUPCHAT_LIST_WIFI[1];
		String retStr = ServiceUtils.getServiceJSON(url, jsonObj, method);
		PLog.out("apitag", retStr);
		return decodeGroupChatListInfo(retStr);
	}

	/**
	 * The full reply text is handed to GroupChatListInfo. Each data.result entry then adds one
	 * chat made of chat_id, quan_id and unique_key, in array order.
	 */
	public static PageDataInfo.GroupChatListInfo decodeGroupChatListInfo(String s) {
		PageDataInfo.GroupChatListInfo info = null;
		if (!TextUtils.isEmpty(s)) {
			JSONQuery jq = new JSONQuery(s);
			int code = jq.getInt("code");
			if (code == 200) {
				info = new PageDataInfo.GroupChatListInfo(s);
				JSONQuery[] list = jq.getJSONQueryArray("data.result");
				if (list != null) {
					int len = list.length;
					for (int i = 0; i < len; i++) {
						GroupChatDBManager.GroupChatInfo item = new GroupChatDBManager.GroupChatInfo(
									list[i].getString("chat_id"),
									list[i].getString("quan_id"),
									list[i].getString("unique_key"));
						info.mGroupChatList.add(item);
					}
				}
			}
		}
		return info;
	}

	public static PageDataInfo.ImShildIds getImShieldIds(JSONObject jsonObj) {
		String url = URL_GET_IM_SHIELD_ID_WIFI[0];
		String method = URL_GET_IM_SHIELD_ID_WIFI[1];
		String retStr = ServiceUtils.getServiceJSON(url, jsonObj, method);
		return decodeImShieldIds(retStr);

	}

	/**
	 * Returns null for blank input or a non-200 code. shield stays null when data.result.shield is
	 * missing or empty, so an empty array never reaches callers.
	 */
	public static PageDataInfo.ImShildIds decodeImShieldIds(String s) {
		PageDataInfo.ImShildIds info = null;
		if (!TextUtils.isEmpty(s)) {
			JSONQuery jq = new JSONQuery(s);
			int code = jq.getInt("code");
			if (code == 200) {
				info = new PageDataInfo.ImShildIds(s);
				JSONArray list = jq.getJSONArray("data.result.shield");
				if (list!=null&&list.length()>0){
					info.shield = new int[list.length()];
					for (int i=0;i<list.length();i++){
						try {
							// An element that cannot be read as an int is logged and left as 0,
							// and the loop goes on. For example, [5, "x", 7] becomes {5, 0, 7}.
							info.shield[i] = list.getInt(i);
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				}
			}
		}
		return info;
	}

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
    } //相遇信息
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
	

	/**
	 * Null or empty input returns null rather than an empty list, so callers must handle both
	 * cases.
	 */
	private static PageDataInfo.OpusCmtList decodeGetCommentListRes(String strJSON) {
		if(TextUtils.isEmpty(strJSON)){
			return null;
		}
		PageDataInfo.OpusCmtList cmtList = new PageDataInfo.OpusCmtList(strJSON);
		try{
			JSONArray JSONArr = new JSONArray(cmtList.result);
			cmtList.list = new ArrayList<PageDataInfo.CmtInfo>();
			for(int i=0; i<JSONArr.length(); i++){
				JSONQuery q = new JSONQuery(JSONArr.opt(i).toString());
				PageDataInfo.CmtInfo cmtInfo = new PageDataInfo.CmtInfo();
				cmtInfo.artId = q.getString("art_id");
				cmtInfo.userId = q.getString("user_id");
				cmtInfo.nickName = q.getString("nickname");
				cmtInfo.icon = q.getString("avatar");
				cmtInfo.cmtTime = q.getString("add_time");
				cmtInfo.content = q.getString("content");
				cmtInfo.url = q.getString("url");
				cmtInfo.type = q.getString("type");
				cmtInfo.from_control_num = q.getString("from_control_num");
				cmtInfo.kol = q.getInt("user_idents.kol");
				cmtInfo.uiCtl = new PageDataInfo.UiCtl();
				cmtInfo.uiCtl.delBtnStatus = q.getString("action.del");
				cmtInfo.toCmtInfo = new PageDataInfo.ReplyCmtInfo();
				cmtInfo.toCmtInfo.userId = q.getString("to_cmt_info.user_id");
				cmtInfo.toCmtInfo.cmtId = q.getString("to_cmt_info.cmt_id");
				cmtInfo.toCmtInfo.content = q.getString("to_cmt_info.content");
				cmtInfo.toCmtInfo.nickName = q.getString("to_cmt_info.nickname");
				cmtInfo.toCmtInfo.cmtTime = q.getString("to_cmt_info.add_time");
				cmtList.list.add(cmtInfo);
			}
		}catch(Exception e) {
			// Any parse failure is swallowed and cmtList is still returned. Comments parsed before
			// the failing element stay in list, and if result is not a JSON array, list is never
			// assigned here.
			e.printStackTrace();
		}
		return cmtList;
	}

	public static void reqOpusVisit(JSONObject jsParamsObj){
		// The response is discarded.
		getServiceJSON(URL_REQ_ARTICLE_VISIT_INFO[0], jsParamsObj, URL_REQ_ARTICLE_VISIT_INFO[1]);
	}
	
	private static PageDataInfo.StyleList decodeStyleListRes(String strJSON) {
		return null;
	}
	
	public static ArrayList<ChatUserInfo> getChatUserInfos(JSONObject jsParamsObj) {
		return null;
	}
	
	public static ArrayList<ChatMessage> getMsgHistory(JSONObject jsParamsObj) {
		return null;
	}
}
