/*
 * Declares paired constants for statistics events on the mission hall, mission detail, mission
 * record, wallet, balance and withdrawal-account binding screens. Each event has a readable label
 * string and a companion constant with the same name plus an ID suffix, which holds a nine-digit
 * numeric string. The interface has no methods, so it serves only as a namespace of constants. The
 * 36 IDs run from 106013427 to 106013462 with no gaps or repeats, though they are not in
 * declaration order.
 */
package com.elnenor.missionhall.Constant.intetact_gz;

/**
 * Description :任务中心数据统计预留接口
 */
public interface IMissionStatistics {

    //任务大厅
    /** 任务大厅任务入口---任务详情页 */
    String hallToInfor = "任务大厅任务入口---任务详情页";
    /**
     * Interface fields are implicitly public static final. As compile-time constant strings they
     * are inlined into the classes that use them, so changing a value means recompiling those
     * classes.
     */
    String hallToInforID = "106013427";
    /** 任务大厅首页----任务记录 */
    String hallToRecord = "任务大厅首页----任务记录";
    String hallToRecordID = "106013428";
    /** 任务大厅首页----返回（离开任务大厅） */
    String hallToExist = "任务大厅首页----返回（离开任务大厅）";
    String hallToExistID = "106013429";

    //任务详情
    /** 任务详情页---上传凭证 */
    String inforPutPhoto = "任务详情页---上传凭证";
    String inforPutPhotoID = "106013434";
    /** 任务详情页----返回（离开任务详情） */
    String infoToExist = "任务详情页----返回（离开任务详情）";
    String infoToExistID = "106013435";
    /** 任务详情页----领取任务 */
    String infoToReceivingTask = "任务详情页----领取任务";
    /**
     * The detail-page IDs are not assigned in declaration order: 434 and 435 come first, then 430
     * to 433, so match a label to its ID by name rather than by position.
     */
    String infoToReceivingTaskID = "106013430";
    /** 任务详情页----邀请分享（参与任务） */
    String infoToInviteTask = "任务详情页----邀请分享（参与任务）";
    String infoToInviteTaskID = "106013431";
    /** 任务详情页----去完成（广告任务） */
    String infoToWatchTask = "任务详情页----去完成（广告任务）";
    /**
     * 433 here and 432 below are swapped relative to the order of the ad and interactive entries,
     * so a new ID cannot be found by adding one to the previous line.
     */
    String infoToWatchTaskID = "106013433";
    /** 任务详情页----去完成（互动任务） */
    String infoToJoinTask = "任务详情页----去完成（互动任务）";
    String infoToJoinTaskID = "106013432";
    /** 任务详情页----分享微信 */
    String infoToShareWechat = "任务详情页----分享微信";
    /**
     * The six share targets take consecutive IDs 106013436 through 106013441 in declaration order.
     */
    String infoToShareWechatID = "106013436";
    /** 任务详情页----分享朋友圈 */
    String infoToShareWechatMoment = "任务详情页----分享朋友圈";
    String infoToShareWechatMomentID = "106013437";
    /** 任务详情页----分享微博 */
    String infoToShareSinaWeibo = "任务详情页----分享微博";
    String infoToShareSinaWeiboID = "106013438";
    /** 任务详情页----分享QQ */
    String infoToShareQQ = "任务详情页----分享QQ";
    String infoToShareQQID = "106013439";
    /** 任务详情页----分享短信 */
    String infoToShareSMS = "任务详情页----分享短信";
    String infoToShareSMSID = "106013440";
    /** 任务详情页----分享面对面 */
    String infoToShareFaceToFace = "任务详情页----分享面对面";
    String infoToShareFaceToFaceID = "106013441";

    //任务记录
    /** 任务记录页----点击记录项 */
    String recordToItemClick = "任务记录页----点击记录项";
    /**
     * This single record-page event takes the next ID after the last share ID.
     */
    String recordToItemClickID = "106013442";

    //钱包首页
    /** 钱包首页----余额 */
    String walletToReamin = "钱包首页----余额";
    /**
     * From here on every pair is numbered consecutively in declaration order, and the wallet group
     * uses 106013443 through 106013450.
     */
    String walletToReaminID = "106013443";
    /** 钱包首页----提现账号 */
    String walletToWidthDraw = "钱包首页----提现账号";
    String walletToWidthDrawID = "106013444";
    /** 钱包首页----广告1 */
    String walletBanner1 = "钱包首页----广告1";
    String walletBanner1ID = "106013445";
    /** 钱包首页----广告2 */
    String walletBanner2 = "钱包首页----广告2";
    String walletBanner2ID = "106013446";
    /** 钱包首页----更多 */
    String walletMore = "钱包首页----更多";
    String walletMoreID = "106013447";
    /** 钱包首页----更多----账单记录 */
    String walletMoreAccountRecord = "钱包首页----更多----账单记录";
    /**
     * The three 更多 sub-entries carry the 钱包首页----更多 prefix in their labels, one level below
     * walletMore.
     */
    String walletMoreAccountRecordID = "106013448";
    /** 钱包首页----更多----帮助说明 */
    String walletMoreHelp = "钱包首页----更多----帮助说明";
    String walletMoreHelpID = "106013449";
    /** 钱包首页----更多----取消 */
    String walletMoreCancel = "钱包首页----更多----取消";
    String walletMoreCancelID = "106013450";

    //余额
    /** 余额----提现到支付宝 */
    String remainToWidthDraw = "余额----提现到支付宝";
    /**
     * The balance group uses 106013451 to 106013456.
     */
    String remainToWidthDrawID = "106013451";
    /** 余额----提现到支付宝----立即绑定 */
    String remainToBind = "余额----提现到支付宝----立即绑定";
    String remainToBindID = "106013452";
    /** 余额----提现到支付宝----取消 */
    String remainToBindCancel = "余额----提现到支付宝----取消";
    String remainToBindCancelID = "106013453";
    /** 余额----提现页----提现 */
    String remainWidthDraw = "余额----提现页----提现";
    String remainWidthDrawID = "106013454";
    /** 余额----提现页----全部提现 */
    String remainWidthDrawAll = "余额----提现页----全部提现";
    String remainWidthDrawAllID = "106013455";
    /** 余额----提现页----离开提现页 */
    String remainWidthDrawCancel = "余额----提现页----离开提现页";
    String remainWidthDrawCancelID = "106013456";

    //提现页绑定提现账号流程
    /** 绑定提现账号流程----添加支付宝账号 */
    String widthDrawAddAcount = "绑定提现账号流程----添加支付宝账号";
    /**
     * The binding-flow group uses 106013457 to 106013462, the highest ID in the interface.
     */
    String widthDrawAddAcountID = "106013457";
    /** 绑定提现账号流程----获取验证码 */
    String widthDrawGetMode = "绑定提现账号流程----获取验证码";
    String widthDrawGetModeID = "106013458";
    /** 绑定提现账号流程----获取验证码----下一步 */
    String widthDrawGetModeNext = "绑定提现账号流程----获取验证码----下一步";
    String widthDrawGetModeNextID = "106013459";
    /** 绑定提现账号流程----验证手机返回 */
    String widthDrawBackConfirm = "绑定提现账号流程----验证手机返回";
    String widthDrawBackConfirmID = "106013460";
    /** 绑定提现账号流程----资料提交 */
    String widthDrawSubmit = "绑定提现账号流程----资料提交";
    String widthDrawSubmitID = "106013461";
    /** 绑定提现账号流程----返回（离开绑定资料页） */
    String widthDrawBackBindId = "绑定提现账号流程----返回（离开绑定资料页）";
    /**
     * The label constant is named widthDrawBackBindId, so its ID field carries the ID suffix a
     * second time.
     */
    String widthDrawBackBindIdID = "106013462";

}
