/*
 * Gathers the string keys under which values are stored, passed between screens and sent as
 * request parameters, together with a few runtime flags and a failure message. Fields declared
 * final are fixed constants. The rest are public static and not final, so any code in the process
 * can reassign them and every reader then sees the new value. Several fields share one string, so
 * equal keys are interchangeable wherever they are compared.
 */
package com.elnenor.missionhall.Constant;

public class KeyConstant {

    /**
     * APP常量
     */
    public static String COUPON_IDS = "ids";
    /**
     * 截屏背景图
     */
    public static final String GAUSS_PICTURE = "background";


    //appkey
    public static final String SECRETKEY="SECRET_KEY_PLACEHOLDER";//接口密钥
    //渠道号
    public static final String APP_CHANNEL = "appChannel";
    /**
     * APP_NAME, APPNAME_SP and POST_APPNAME all hold "appName", APP_CHANNEL matches
     * POST_APPCHANNEL, and POST_USERID and RECEIVER_ID both hold "userId". Changing one of them
     * leaves the others as they were.
     */
    public static final String APP_NAME = "appName";

    /**
     * 判断是否从任务大厅跳转至商城
     */
    public static String SHOW_HALL = "SHOW_HALL";
    public static String SHOW_MALL = "SHOW_MALL";
    /**
     * 展示被识别视频信息
     */
    public static final String USER_DATA = "share_data";
    /**
     * 用户ID
     */
    public static final String USER_SP_ID = "user_id";
    /**
     * This differs from USER_SP_ID only in letter case ("user_ID" versus "user_id"); Java strings
     * compare case-sensitively, so the two are distinct keys.
     */
    public static final String USER_ID_TRANS = "user_ID";
    /**
     * 用户是否登录
     */
    public static final String HASLOG = "hasLog";

    /**
     * 发送推送的标识
     */
    public static final String MISSIONINSTANCE_ID = "missionInstanceId";
    public static final String MISSION_ID = "missionId";
    public static final String MISSION_SP_SHARE = "missionSPShare";
    /**
     * 首页跳转传值的标识
     */
    public static final String CASH = "mh_cash";
    public static final String SCORE = "score";

    public static final String WALLET_TO_HALL = "wallet_to_hall";
    public static final String BILL_TO_HALL = "bill_to_hall";


    /**
     * APP授权码的存储键
     */
    public static final String QQAPPID = "qqAppId";
    public static final String APPNAME_SP="appName";//应用的名字
    public static final String QQAPPKEY = "qqAppKey";
    public static final String WECHEATAPPID = "WeCheatAppId";
    public static final String WECHEATAPPSECRET = "WeCheatAppSecret";
    public static final String SINAWEIBOAPPKEY = "sinaWeiboAppKey";//新浪微博
    public static final String SINAWEIBOAPPSECRET = "sinaWeiboAppSecret";//新浪微博
    public static final String SHARESDKKEY = "shareSdkKey";//分享


    //分享渠道
    public static boolean isWecheatShare =false;
    /**
     * These flags and isWecheatShare start false and are plain mutable statics shared by all
     * callers; nothing in this class sets or resets them.
     */
    public static boolean wecheatShareIsCancel =false;
    public static boolean wecheatShareIsFail =false;


    //渠道号
    public static String POST_APPCHANNEL= "appChannel";
    //应用名称
    public static String POST_APPNAME= "appName";
    //应用版本号
    public static String POST_APPVERSION= "appVersion";
    //个数
    public static String POST_COUNT= "count";

    //提现方式
    public static String POST_WITHDRAWTYPE="withdrawType";
    //提现账号
    public static String POST_WITHDRAWACCOUNT="withdrawAccount";
    //提现用户姓名
    public static String POST_WITHDRAWUSERNAME="withdrawUserName";
    //手机验证码
    public static String POST_VERIFVCODE="verifyCode";
    //系统(ANDROID/IOS)
    public static String SYSTEM= "ANDROID";
    //签名
    public static String POST_SIGN="sign";
    //用户ID(提交:userId)
    public static String POST_USERID= "userId";



    //接收者ID
    public static final String RECEIVER_ID = "userId";

    //协议
    public static String AGREEMENT= "agreement";
    public static String RECENT_STORE_TIME_NORMAL= "TIME_NARMAL";



    //挂壁视频播放信息
    public static String video_url_info= "video_url_info";
    //挂壁视频播放完
    public static String finish_video= "finish_video";

    //是否显示拍摄美颜广告开关
    public static String beauty_inner_ad= "beauty_inner_ad";


    public static String RECENT_STORE_TIME_DEBUG= "TIME_DEBUG";
    public static String RECENT_STORE_TIME= "time";
    public static String RECENT_STORE_TIP= "tip";

    /**
     * BASE_DATA is final, unlike the neighbouring RECENT_STORE_* keys, which can be reassigned at
     * runtime.
     */
    public static final String BASE_DATA="data";



    //获取数据失败提示
    public static String message= "获取数据失败";
    //App版本号
    public static String APP_VERSION= "appVersion";

}
