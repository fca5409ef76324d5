/*
 * Holds the network addresses the app calls: mission, wallet and coupon endpoints, each built by
 * appending a service path to one of three base addresses, plus a few fixed absolute addresses.
 * Each base address has a debug and a production value, and the public static fields start out
 * pointing at production. Because each derived address is a plain string concatenated once when
 * the class is initialised, changing a base field alone would leave the derived ones stale.
 * setModel therefore switches all three bases together and then rebuilds every derived address. It
 * also passes the same debug flag to the key setters of three helper classes and to the logger.
 */
package com.elnenor.missionhall.Constant;

import com.elnenor.missionhall.utils.common.Logger;
import com.elnenor.missionhall.utils.gz_Iutil.MissionHallEntryTip;
import com.elnenor.missionhall.utils.gz_Iutil.StoreTime;
import com.elnenor.missionhall.utils.http.UrlEncryption;

/**
 * All members are static and mutable, so every part of the app that reads these fields sees
 * whatever environment was last chosen through setModel.
 */
public class HttpConstant {
    //开发环境地址
    public static String BASE_COUPON_URL_DEBUG = "http://203.0.113.10:22001";
    //线上环境地址
    public static String BASE_COUPON_URL_NORMAL = "http://credit.openapi.example";

    /**
     * Starts with the same value as BASE_URL_NORMAL; it is not final so setModel can point it at
     * BASE_URL_DEBUG instead.
     */
    public static String BASE_URL = "http://mission.openapi.example";
    //开发环境地址
    public static String BASE_URL_DEBUG = "http://203.0.113.10:5001";
    //线上环境地址
    public static final String BASE_URL_NORMAL = "http://mission.openapi.example";

    /**
     * The wallet service has its own host, separate from BASE_URL, so setModel switches it on its
     * own.
     */
    public static String BASE_WALLET_URL_DEBUG = "http://203.0.113.10:443";
    //线上环境地址
    public static String BASE_WALLET_URL_NORMAL = "http://account.example";
    /**
     * Java runs static initialisers in source order, so this field must stay below
     * BASE_WALLET_URL_NORMAL; above it, the field would copy null and every wallet address built
     * from it would begin with "null".
     */
    public static String BASE_WALLET_URL = BASE_WALLET_URL_NORMAL;

    /**
     * Must also stay below the coupon base fields and above the coupon addresses that read it, for
     * the same ordering reason.
     */
    public static String BASE_COUPON_URL = BASE_COUPON_URL_NORMAL;

    //是否在调试模式
    public static boolean isdebug = false;
    //修改用户密码
    public static final String CHANGEPW = "http://tw.example/modules/apps/task_platform/api/v1/member_change_user_password_api.php";
    //创建用户账号
    public static final String INJECT = "http://tw.example/modules/apps/task_platform/api/v1/member_create_account_api.php";
    //校验账号密码
    public static final String ISCORRECT = "http://tw.example/modules/apps/task_platform/api/v1/member_check_account_pwd_api.php";
    //更新用户信息
    public static final String UPDATAUSERINFO = "http://tw.example/modules/apps/task_platform/api/v1/member_update_user_info_by_user_id_api.php";
    //用户信息获取接口访问地址
    public static final String UserInfoUrl = "http://tw.example/modules/apps/task_platform/api/v1/member_get_user_info_by_user_id_api.php";
    /**
     * From here on, addresses built from BASE_URL are concatenated once, when the class loads. A
     * later change to BASE_URL does not reach them unless setModel reassigns them, so any new
     * address added here also needs a matching line in setModel.
     */
    public static String UserInfoUrl_HZ = BASE_URL + "/services/sms/getUserInfo";
    //获取所有可用任务信息
    public static String MISSIONS = BASE_URL + "/services/mission/getAllAvailable";
    //领取奖励
    public static String MISSION_ISCNACHHOLBAR = BASE_URL + "/services/mission/whetherReceiveReward";

    /**
     * Follows the same pattern as its neighbours: a derived address that setModel rebuilds when
     * the environment changes.
     */
    public static String MISSION_CONTENT = BASE_URL + "/services/mission/getMissionDefineDetail";

    //是否显示你有未读记录
    public static String MISSION_RED = BASE_URL + "/services/appLog/hasUnreadLog";

    //推荐奖励提示
    public static String MISSSION_RECOMMEND_AWARD_TIP = BASE_URL + "/services/appLog/getTitleInfo";
    //按类型获取未读记录
    public static String MISSION_RED_COUNT = BASE_URL + "/services/appLog/getUnreadLogByType";
    //   任务大厅入口tips
    public static String MISSIONHALL_TIPS = BASE_URL + "/services/appLog/getUnreadLogByTypeAndAppName";
    //已读任务
    public static String MISSION_READ = BASE_URL + "/services/appLog/readLogByLayer";
    //    任务大厅入口已读
    public static String MISSIONHALL_READ = BASE_URL + "/services/appLog/readLogByLayerNew";
    //已读奖励
    public static String MISSIONRECORD_RED = BASE_URL + "/services/appLog/readMissionLog";
    //    获取任务规则
    public static String GETMISSION_RULES = BASE_URL + "/services/mission/getAgreement";
    //创建任务实例
    public static String MISSION_INFO_CREATE_MISSION_INSTANCE = BASE_URL + "/services/mission/createMissionInstance";
    //是否绑定过手机号
    public static String MISSION_INFO_BIND_MOBILE = BASE_URL + "/services/walletAccountBinds/hasBindMobile";
    /**
     * Built from BASE_URL like the mission addresses around it, and rebuilt with them in setModel.
     */
    public static String MISSION_INFO_APPEND_CHEAT_TO_INSTANCE = BASE_URL + "/services/mission/appendCheatToInstance";
    /**
     * Also derived from BASE_URL, so switching the environment moves this video mission call to
     * the other host.
     */
    public static String MISSION_INFO_ADVERTISE = BASE_URL + "/services/mission/invokeVideoMission";
    //我的记录
    public static String MISSION_RECORDURL = BASE_URL + "/services/mission/searchMissionInstanceGroupByDay";

    //素材类任务是否及时奖励
    public static String INFO_TYPE_MISSION_MATERIAL= BASE_URL+"/services/mission/whetherRewardTimely";

    //    点击完成任务
    public static String INFO_CLICK_TASK = BASE_URL + "/services/mission/clickFinish";
    //任务详情分享页
    public static String INFO_MISSION_SHARE_ALL_PAGE = BASE_URL + "/services/mission/getMissionDetailView";
    /**
     * 上传图片
     */
    public static String MISSION_INFO_PUTPHOTO = BASE_URL + "/services/mission/uploadCredentials";

    //用户行为采集地址
    public static String UPLOAD_USER_ACTION = BASE_URL + "/services/elasticserach/acceptUserActionData";

    /**
     * This string is not an address and does not depend on any base field, so setModel leaves it
     * unchanged.
     */
    public static String TIMESTAMP = "timestamp";


    //查询优惠券的数量
     public static String WALLET_CONPOUS_COUNT = BASE_COUPON_URL+"/services/coupon/cash/findCouponNumInCash";
     //现金券列表
     public static String WALLET_COUPON_LIST = BASE_COUPON_URL+"/services/coupon/cash/findCouponListInCash";
     //删除现金券
     public static String WALLET_COUPON_LIST_DELETE = BASE_COUPON_URL+"/services/coupon/cash/deleteCouponListInCash";
     //领取优惠券
     public static String WALLET_COUPON_CONVERT = BASE_COUPON_URL+"/services/coupon/receiveCoupon";
     //规则页面
     public static String WALLET_COUPON_RULE_PAGE = BASE_COUPON_URL+"/services/coupon/agreement";
    //钱包协议接口
    public static String WALLET_AGREEMENT = BASE_WALLET_URL+"/services/wallet/agreement";
    // 判断是否绑定过手机号
    public static String WALLET_IS_BIND_PHONE = BASE_WALLET_URL+"/services/account/transactionPassword/checkBindPhone";
    //判断是否绑定过账户
    public static String WALLET_IS_BIND_ACCOUNT = BASE_WALLET_URL+"/services/wallet/withdrawAccount/find";
    //查询余额
    public static String WALLET_REMAIN_MONEY = BASE_WALLET_URL+"/services/wallet/balance";
    //查询提现规则
    public static String WALLET_WITHDRAW_RULES = BASE_WALLET_URL+"/services/wallet/getWithdrawRule";
    //进行提现
    public static String WALLET_WITHDRAW = BASE_WALLET_URL+"/services/wallet/withdraw";
    //创建用户提现账号接口
    public static String WALLET_CREATE_ACCOUNT = BASE_WALLET_URL+"/services/wallet/withdrawAccount/create";
    //删除用户提现账号接口
    public static String WALLET_DELETE_ACCOUNT = BASE_WALLET_URL+"/services/wallet/withdrawAccount/delete";
    //交易账单详情
    public static String WALLET_BILL_DETAIL = BASE_WALLET_URL+"/services/wallet/traceDetail";
    //交易账单列表
    public static String WALLET_BILL = BASE_WALLET_URL+"/services/wallet/pageTrace";
    //获取手机号验证码
    public static String WALLET_GET_PHONE_CODE = BASE_WALLET_URL+"/services/account/transactionPassword/sendVerifyCode";
    //验证短信验证码
    public static String WALLET_VERTIFY_PHONE_CODE = BASE_WALLET_URL+"/services/account/transactionPassword/validateVerifyCode";



    //获取用户钱包信息
    public static String WALLET_INFO = BASE_URL + "/services/wallet/findWalletByUserId";
    //获取钱包痕迹
    public static String WALLET_TRACE = BASE_URL + "/services/walletTrace/getWalletTrace";

    //用户提现
    public static String WALLET_WITH_DRAW = BASE_URL + "/services/walletOrder/applyWithDrawMoney";
    //    查询用户的提现账号
    public static String WALLET_WITH_FINDWALLETACCOUNT = BASE_URL + "/services/walletAccountBinds/findWalletAccount";
    //    提现记录获取的详情
    public static String WALLET_WITH_DRAW_DETAILS = BASE_URL + "/services/walletTrace/findWalletTraceDetail";
    //    删除用户的提现账号
    public static String WALLET_WITH_DELETEWALLETACCOUNT = BASE_URL + "/services/walletAccountBinds/deleteWalletAccount";

    //    按照手机号发短信或者消息
    public static String WALLET_SENDSMS = BASE_URL + "/services/sms/sendSms";

    //    验证验证码正确不正确
    public static String WALLET_VERFICATION_CONFIRM = BASE_URL + "/services/sms/verifySms";
    //    创建绑定账号
    public static String WALLET_CREATACCOUNTS = BASE_URL + "/services/walletAccountBind/createAccounts";
    //    创建用户提现账号信息
    public static String WALLET_WITHDRAWACCOUNT_TEXT = BASE_URL + "/services/walletAccountBinds/createWalletAccount";
    //广告获取接口
    public static String WALLET_ADVERTISE = BASE_URL + "/services/banner/getBanner";

    //切换调试/线上环境，并按新的基础地址重建接口地址
    public static void setModel(boolean ifdebug) {
        // The three base fields are set before any derived address is rebuilt, because every later
        // line reads them. Moving these assignments lower would rebuild addresses from the
        // previous environment. For example, after setModel(true) MISSIONS becomes BASE_URL_DEBUG
        // followed by "/services/mission/getAllAvailable".
        HttpConstant.BASE_URL = ifdebug ? BASE_URL_DEBUG : HttpConstant.BASE_URL_NORMAL;
        HttpConstant.BASE_WALLET_URL = ifdebug ? BASE_WALLET_URL_DEBUG : BASE_WALLET_URL_NORMAL;
        HttpConstant.BASE_COUPON_URL = ifdebug ? BASE_COUPON_URL_DEBUG : BASE_COUPON_URL_NORMAL;
        // The same flag is passed to the key setters of these three helper classes, so their keys
        // change together with the addresses.
        UrlEncryption.setKey(ifdebug);
        StoreTime.setKey(ifdebug);
        MissionHallEntryTip.setKey(ifdebug);
        // Each assignment below repeats the initialiser of the matching field exactly. A path
        // changed in one place but not in the other would make the same call reach different paths
        // before and after setModel.
        HttpConstant.UserInfoUrl_HZ = BASE_URL + "/services/sms/getUserInfo";
        HttpConstant.MISSIONS = BASE_URL + "/services/mission/getAllAvailable";
        HttpConstant.MISSION_ISCNACHHOLBAR = BASE_URL + "/services/mission/whetherReceiveReward";
        HttpConstant.MISSION_CONTENT = BASE_URL + "/services/mission/getMissionDefineDetail";
        HttpConstant.MISSION_RED = BASE_URL + "/services/appLog/hasUnreadLog";
        HttpConstant.MISSION_RED_COUNT = BASE_URL + "/services/appLog/getUnreadLogByType";
        HttpConstant.MISSION_READ = BASE_URL + "/services/appLog/readLogByLayer";
        HttpConstant.MISSIONRECORD_RED = BASE_URL + "/services/appLog/readMissionLog";
        HttpConstant.GETMISSION_RULES = BASE_URL + "/services/mission/getAgreement";
        HttpConstant.MISSION_INFO_CREATE_MISSION_INSTANCE = BASE_URL + "/services/mission/createMissionInstance";
        HttpConstant.MISSION_INFO_BIND_MOBILE = BASE_URL + "/services/walletAccountBinds/hasBindMobile";
        HttpConstant.MISSION_INFO_APPEND_CHEAT_TO_INSTANCE = BASE_URL + "/services/mission/appendCheatToInstance";
        HttpConstant.MISSION_INFO_ADVERTISE = BASE_URL + "/services/mission/invokeVideoMission";
        HttpConstant.MISSION_RECORDURL = BASE_URL + "/services/mission/searchMissionInstanceGroupByDay";
        HttpConstant.MISSION_INFO_PUTPHOTO = BASE_URL + "/services/mission/uploadCredentials";
        HttpConstant.UPLOAD_USER_ACTION = BASE_URL + "/services/elasticserach/acceptUserActionData";
        HttpConstant.INFO_MISSION_SHARE_ALL_PAGE = BASE_URL + "/services/mission/getMissionDetailView";
        HttpConstant.MISSSION_RECOMMEND_AWARD_TIP = BASE_URL + "/services/appLog/getTitleInfo";
        HttpConstant.MISSIONHALL_READ= BASE_URL + "/services/appLog/readLogByLayerNew";
        HttpConstant.MISSIONHALL_TIPS=BASE_URL + "/services/appLog/getUnreadLogByTypeAndAppName";
        // The two debug flags are only written here and are not read by this method, so their
        // place among the address assignments has no effect on the results.
        Logger.isDebug = ifdebug;
        HttpConstant.isdebug = ifdebug;
        // These two mission addresses are rebuilt after the flags; their position does not matter
        // because they depend only on BASE_URL.
        HttpConstant.INFO_TYPE_MISSION_MATERIAL = BASE_URL+"/services/mission/whetherRewardTimely";
        HttpConstant.INFO_CLICK_TASK = BASE_URL + "/services/mission/clickFinish";
        // These wallet addresses share names with the wallet host group but are built from
        // BASE_URL, so they follow the mission host and not BASE_WALLET_URL.
        HttpConstant.WALLET_INFO = BASE_URL + "/services/wallet/findWalletByUserId";
        HttpConstant.WALLET_TRACE = BASE_URL + "/services/walletTrace/getWalletTrace";
        HttpConstant.WALLET_WITH_DRAW = BASE_URL + "/services/walletOrder/applyWithDrawMoney";
        HttpConstant.WALLET_WITH_FINDWALLETACCOUNT = BASE_URL + "/services/walletAccountBinds/findWalletAccount";
        HttpConstant.WALLET_WITH_DRAW_DETAILS = BASE_URL + "/services/walletTrace/findWalletTraceDetail";
        HttpConstant.WALLET_WITH_DELETEWALLETACCOUNT = BASE_URL + "/services/walletAccountBinds/deleteWalletAccount";
        HttpConstant.WALLET_SENDSMS = BASE_URL + "/services/sms/sendSms";
        HttpConstant.WALLET_VERFICATION_CONFIRM = BASE_URL + "/services/sms/verifySms";
        HttpConstant.WALLET_CREATACCOUNTS = BASE_URL + "/services/walletAccountBind/createAccounts";
        HttpConstant.WALLET_WITHDRAWACCOUNT_TEXT = BASE_URL + "/services/walletAccountBinds/createWalletAccount";
        HttpConstant.WALLET_ADVERTISE = BASE_URL + "/services/banner/getBanner";


        // This group reads BASE_WALLET_URL, which was set at the start of the method. Together
        // with the field initialisers it gives twelve wallet service addresses that move with the
        // wallet host.
        HttpConstant.WALLET_AGREEMENT  = BASE_WALLET_URL+"/services/wallet/agreement";
        HttpConstant.WALLET_IS_BIND_PHONE  =  BASE_WALLET_URL+"/services/account/transactionPassword/checkBindPhone";
        HttpConstant.WALLET_IS_BIND_ACCOUNT  =  BASE_WALLET_URL+"/services/wallet/withdrawAccount/find";
        HttpConstant.WALLET_REMAIN_MONEY = BASE_WALLET_URL+"/services/wallet/balance";
        HttpConstant.WALLET_WITHDRAW_RULES = BASE_WALLET_URL+"/services/wallet/getWithdrawRule";
        HttpConstant.WALLET_WITHDRAW = BASE_WALLET_URL+"/services/wallet/withdraw";
        HttpConstant.WALLET_CREATE_ACCOUNT = BASE_WALLET_URL+"/services/wallet/withdrawAccount/create";
        HttpConstant.WALLET_DELETE_ACCOUNT = BASE_WALLET_URL+"/services/wallet/withdrawAccount/delete";
        HttpConstant.WALLET_BILL_DETAIL = BASE_WALLET_URL+"/services/wallet/traceDetail";
        HttpConstant.WALLET_BILL = BASE_WALLET_URL+"/services/wallet/pageTrace";
        HttpConstant.WALLET_GET_PHONE_CODE = BASE_WALLET_URL+"/services/account/transactionPassword/sendVerifyCode";
        HttpConstant.WALLET_VERTIFY_PHONE_CODE = BASE_WALLET_URL+"/services/account/transactionPassword/validateVerifyCode";


        // The five coupon addresses are rebuilt last from BASE_COUPON_URL. After setModel returns,
        // every field derived from a base address points at the chosen environment. A String read
        // by a caller before the call still holds the old address.
        HttpConstant.WALLET_CONPOUS_COUNT = BASE_COUPON_URL+"/services/coupon/cash/findCouponNumInCash";
        HttpConstant.WALLET_COUPON_LIST = BASE_COUPON_URL+"/services/coupon/cash/findCouponListInCash";
        HttpConstant.WALLET_COUPON_LIST_DELETE = BASE_COUPON_URL+"/services/coupon/cash/deleteCouponListInCash";
        HttpConstant.WALLET_COUPON_CONVERT = BASE_COUPON_URL+"/services/coupon/receiveCoupon";
        HttpConstant.WALLET_COUPON_RULE_PAGE = BASE_COUPON_URL+"/services/coupon/agreement";


    }
}
