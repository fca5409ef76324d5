package com.velrivex.common.serverapi;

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
}
