/*
 * Holds the string constants a statistics layer reports for the mission hall and wallet screens:
 * event and property names, page labels paired with numeric IDs, and coded page and action
 * strings. The values come in three shapes. First, short event names at the top. Second, Chinese
 * labels whose "----" separators run from page to action, each with an ID partner named by adding
 * "ID". Third, underscore-joined codes where an action code is its page code plus "_F" and two
 * digits. There are no methods or state, so the only contract is that each string stays exactly
 * what the receiving side expects.
 */
package com.elnenor.missionhall.Constant;

/**
 * Fields of an interface are implicitly public, static and final, and these are compile-time
 * constants, so classes that read them inline the value and must be recompiled after a change.
 */
public interface IMHStatistics {

    /**
     * Unlike VIEW_SCREEN, APP_CLICK, SCREEN_NAME and ELEMENT_ID, which begin with "$", these names
     * are plain lowercase; the "$" is part of each string and must be kept exactly.
     */
    String LOGIN = "login_signin";
    String VIEW_SCREEN = "$AppViewScreen";//请求页面
    String APP_CLICK = "$AppClick";//点击事件
    String SCREEN_NAME = "$screen_name";//页面名字
    String ELEMENT_ID = "$element_id";//id
    String COUPON_CLICK = "coupon_click";
    String MISSION_CLICK = "mission_theme_click";
    String MISSION_SHARE = "mission_share";
    String MISSION_SURF = "mission_surf";
    String TAKE_MISSION = "take_mission";

    //任务大厅

    String missionInForActivity = "任务详情页";
    /**
     * Page labels such as this one and missionInForActivity have no ID partner. Action labels give
     * the page first, then "----" and the action, so hallToRecord reads as the hall page followed
     * by its record entry.
     */
    String hallActivity = "任务大厅首页";
    /**
     * The numeric IDs are kept as strings. Across this block they cover 106013427 through
     * 106013462 with each value used once, so a new action needs an unused number rather than one
     * copied from a neighbour.
     */
    String hallToRecordID = "106013428";
    String hallToRecord = "任务大厅首页----任务记录";
    String hallToInforID = "106013427";
    String hallToInfor = "任务大厅任务入口---任务详情页";
    String infoToReceivingTaskID = "106013430";
    String infoToReceivingTask = "任务详情页----领取任务";
    String infoToInviteTaskID = "106013431";
    String infoToInviteTask = "任务详情页----邀请分享（参与任务）";
    String infoToJoinTaskID = "106013432";
    String infoToJoinTask = "任务详情页----去完成（互动任务）";
    String infoToWatchTaskID = "106013433";
    String infoToWatchTask = "任务详情页----去完成（广告任务）";
    String inforPutPhotoID = "106013434";
    String inforPutPhoto = "任务详情页---上传凭证";
    String infoToShareWechatID = "106013436";
    String infoToShareWechat = "任务详情页----分享微信";
    String infoToShareWechatMomentID = "106013437";
    String infoToShareWechatMoment = "任务详情页----分享朋友圈";
    String infoToShareSinaWeiboID = "106013438";
    String infoToShareSinaWeibo = "任务详情页----分享微博";
    String infoToShareQQID = "106013439";
    String infoToShareQQ = "任务详情页----分享QQ";
    String infoToShareSMSID = "106013440";
    String infoToShareSMS = "任务详情页----分享短信";
    String infoToShareFaceToFaceID = "106013441";
    String infoToShareFaceToFace = "任务详情页----分享面对面";
    String missionRecordActivity = "任务记录页";
    String recordToItemClickID = "106013442";
    String recordToItemClick = "任务记录页----点击记录项";
    String walletHomeActivity = "钱包首页";
    String walletToRemainID = "106013443";
    String walletToRemain = "钱包首页----余额";
    String walletToWidthDrawID = "106013444";
    String walletToWidthDraw = "钱包首页----提现账号";
    String walletBanner1ID = "106013445";
    String walletBanner1 = "钱包首页----广告1";
    String walletBanner2ID = "106013446";
    String walletBanner2 = "钱包首页----广告2";
    String walletMoreID = "106013447";
    String walletMore = "钱包首页----更多";
    String walletMoreAccountRecordID = "106013448";
    String walletMoreAccountRecord = "钱包首页----更多----账单记录";
    String walletMoreHelpID = "106013449";
    String walletMoreHelp = "钱包首页----更多----帮助说明";
    String walletMoreCancelID = "106013450";
    String walletMoreCancel = "钱包首页----更多----取消";
    String remainToWidthDrawID = "106013451";
    String remainToWidthDraw = "余额----提现到支付宝";
    String remainToBindID = "106013452";
    /**
     * Labels can nest a level deeper: page, then button, then the choice made after it, matching
     * remainToBindCancel under the same button.
     */
    String remainToBind = "余额----提现到支付宝----立即绑定";
    String remainToBindCancelID = "106013453";
    String remainToBindCancel = "余额----提现到支付宝----取消";
    String remainWidthDrawID = "106013454";
    String remainWidthDraw = "余额----提现页----提现";
    String remainWidthDrawAllID = "106013455";
    String remainWidthDrawAll = "余额----提现页----全部提现";
    String remainWidthDrawCancelID = "106013456";
    String remainWidthDrawCancel = "余额----提现页----离开提现页";
    String widthDrawAddAcountID = "106013457";
    String widthDrawAddAcount = "绑定提现账号流程----添加支付宝账号";
    String widthDrawGetModeID = "106013458";
    String widthDrawGetMode = "绑定提现账号流程----获取验证码";
    String widthDrawGetModeNextID = "106013459";
    String widthDrawGetModeNext = "绑定提现账号流程----获取验证码----下一步";
    String widthDrawBackConfirmID = "106013460";
    String widthDrawBackConfirm = "绑定提现账号流程----验证手机返回";
    String widthDrawSubmitID = "106013461";
    String widthDrawSubmit = "绑定提现账号流程----资料提交";
    String widthDrawBackBindIdID = "106013462";
    String widthDrawBackBindId = "绑定提现账号流程----返回（离开绑定资料页）";
    String infoMissionToShareQQID = "";
    String infoMissionToShareQQ = "任务详情页----分享任务（QQ）";
    String infoMissionToShareWechatID = "";
    String infoMissionToShareWechat = "任务详情页----分享任务（微信）";
    String infoMissionToShareWechatMomentID = "";
    String infoMissionToShareWechatMoment = "任务详情页----分享任务（朋友圈）";
    String infoMissionToShareSinaWeiboID = "";
    String infoMissionToShareSinaWeibo = "任务详情页----分享任务（微博）";
    String infoMissionToShareSMSID = "";
    String infoMissionToShareSMS = "任务详情页----分享任务（短信）";
    String infoMissionToShareQZONEID = "";
    String infoMissionToShareQZONE = "任务详情页----分享任务（QQ空间）";
    String infoToCPATaskID = "";
    String infoToCPATask = "任务详情页----去完成（CPA）";
    String infoToBeautyMallTaskID = "";
    String infoToBeautyMallTask = "任务详情页----去完成（商城任务）";
    /**
     * infoToExistID is 106013435, which falls between inforPutPhotoID (106013434) and
     * infoToShareWechatID (106013436), so declaration order does not follow ID order;
     * hallToExistID 106013429 likewise follows 106013428.
     */
    String infoToExistID = "106013435";
    String infoToExist = "任务详情页----返回（离开任务详情）";
    String hallToExistID = "106013429";
    String hallToExist = "任务大厅首页----返回（离开任务大厅）";


    //页面浏览量
    String walletPageView = "P110_B01_M84_P01_L1";//钱包主页
    /**
     * Action codes append "_F" and two digits to their page's code. walletPageView
     * "P110_B01_M84_P01_L1" becomes "P110_B01_M84_P01_L1_F00" here, and _F01 to _F06 cover the
     * following actions on that page.
     */
    String walletToRemainPage = "P110_B01_M84_P01_L1_F00";
    String walletToWidthDrawPage = "P110_B01_M84_P01_L1_F01";
    String walletMoreDialog = "P110_B01_M84_P01_L1_F02";
    String walletCancel = "P110_B01_M84_P01_L1_F03";
    String walletToCouponPage = "P110_B01_M84_P01_L1_F04";//跳转优惠券页面（立即使用）
    String walletToHallPage = "P110_B01_M84_P01_L1_F05";//跳转任务大厅
    String walletToMallPage = "P110_B01_M84_P01_L1_F06";//跳转商城
    /**
     * Although it sits among the wallet page actions, this extends walletCouponPageView's code
     * with _F00.
     */
    String couponCenterToMall = "P110_B01_M84_P18_L1_F00";//从优惠券页面跳转到商城

    /**
     * This belongs to billRecordView below, whose back action takes _F00, so the detail toggle is
     * _F01.
     */
    String billRecordOpenDetial = "P110_B01_M84_P16_L11_F01";//点击展开详情

    String walletCouponPageView = "P110_B01_M84_P18_L1";//优惠券主页面

    String helpPageView = "P110_B01_M84_P18_L12";//帮助说明页面
    String helpPageViewBack = "P110_B01_M84_P18_L12_F00";//帮助说明离开

    String billRecordDetialView = "P110_B01_M84_P17_L111";//账单记录详情
    String billRecordDetialViewBack = "P110_B01_M84_P17_L111_F00";//账单记录详情离开

    String moreDialogView = "P110_B01_M84_P15_L1";//底部弹窗页面
    String moreDialogBillRecord = "P110_B01_M84_P15_L1_F00";//底部弹窗-账单记录
    String moreDialogHelp = "P110_B01_M84_P15_L1_F01";//底部弹窗-帮助说明
    String moreDialogViewCancle = "P110_B01_M84_P15_L1_F02";//底部弹窗-取消

    String billRecordView = "P110_B01_M84_P16_L11";//账单记录页面
    String billRecordViewBack = "P110_B01_M84_P16_L11_F00";//账单记录页面离开

    //确认支付宝账号页面
    String confirmPageView = "P110_B01_M84_P10_L1";//确认支付宝页面
    String confirmPageGetVerification = "P110_B01_M84_P10_L1_F00";//确认支付宝页面获取验证码
    String confirmPageGetVerificationNext = "P110_B01_M84_P10_L1_F01";//确认支付宝页面获取验证码第二页下一步
    String confirmPageBack = "P110_B01_M84_P10_L1_F02";//确认支付宝页面离开

    //验证错误页面
    String verificationError = "P110_B01_M84_P11_L1";//验证错误页面
    String verificationErrorConfirm = "P110_B01_M84_P11_L1_F00";//验证错误页面确认

    //提交支付宝账号页面
    String writeAccountPageView = "P110_B01_M84_P12_L12";//写入支付宝账号页面
    String writeAccountPageSubmit = "P110_B01_M84_P12_L12_F00";//写入支付宝账号页面提交按钮
    String writeAccountPageBack = "P110_B01_M84_P12_L12_F01";//写入支付宝账号页面离开 -- 返回

    //提交支付宝账号成功页面
    String submitSuccessPageView = "P110_B01_M84_P13_L121";//提交支付宝账号成功页面
    String submitSuccessPageConfirm = "P110_B01_M84_P13_L121_F00";//提交支付宝账号成功页面--确认

    //提交支付宝账号失败页面
    String submitFailPageView = "P110_B01_M84_P14_L122";//提交支付宝账号失败页面
    String submitFailPageConfirm = "P110_B01_M84_P14_L122_F00";//提交支付宝账号失败页面-确认

    /**
     * The leave action here is _F01 and the jump to withdrawal is _F00, the reverse of declaration
     * order; the suffix, not the position, identifies the action.
     */
    String remainPageView = "P110_B01_M84_P02_L1";//余额页面
    String remainPageBack = "P110_B01_M84_P02_L1_F01";//离开页面
    String remainToWidthDrawPage = "P110_B01_M84_P02_L1_F00";//跳转提现页面

    String remainToBindPageView = "P110_B01_M84_P06_L2";//提现到支付宝-资料不全跳转页面
    String remainToBindPageGo = "P110_B01_M84_P06_L2_F00";//立即绑定
    String remainToBindPageCancel = "P110_B01_M84_P06_L2_F01";//取消


    //提现
    String widthDrawPage = "P110_B01_M84_P03_L1";//提现页面
    String widthDrawConfirm = "P110_B01_M84_P03_L1_F04";//提现页面确定按钮
    String widthDrawAllMoney = "P110_B01_M84_P03_L1_F03";//提现页面全部提现
    String widthDrawPageBack = "P110_B01_M84_P03_L1_F05";//提现页面离开
    //提现失败
    String widthDrawFailView = "P110_B01_M84_P04_L1";//提现失败


    String widthDrawFailConfirm = "P110_B01_M84_P04_L1_F00";//确认

    //提现成功
    String widthDrawSuccessView = "P110_B01_M84_P05_L2";//提现成功页面

    String widthDrawSuccess = "P110_B01_M84_P05_L2_F00";//提现成功

    /**
     * It is declared before its page code widthDrawAccountPageView, yet both extend
     * "P110_B01_M84_P07_L1"; the add-account action takes _F00.
     */
    String widthDrawAccountPage = "P110_B01_M84_P07_L1_F01";//提现账号页面 -- 进入绑定页面
    String widthDrawAccountPageBack = "P110_B01_M84_P07_L1_F02";//提现账号页面 -- 离开

    String widthDrawAccountPageView = "P110_B01_M84_P07_L1";//提现账号页面

    String widthDrawAddAccount = "P110_B01_M84_P07_L1_F00";//提现账号页面 -- 添加账号

    String widthDrawAccountManager = "P110_B01_M84_P08_L1_F00";//提现账号管理页面 -- 编辑按钮
    String widthDrawAccountManagerBack = "P110_B01_M84_P08_L1_F01";//提现账号管理页面 -- 离开
    String widthDrawAccountManagerView = "P110_B01_M84_P08_L1";//提现账号管理页面 -- 浏览量

    /**
     * The manager page and its dialog differ only in P08 versus P09, each with its first action at
     * _F00 and leaving at _F01.
     */
    String widthDrawAccountManagerDialogDelete = "P110_B01_M84_P09_L1_F00";//提现账号管理页面 -- 删除
    String widthDrawAccountManagerDialogCancle = "P110_B01_M84_P09_L1_F01";//提现账号管理页面 -- 离开
    String widthDrawAccountManagerDialogView = "P110_B01_M84_P09_L1";//提现账号管理页面 -- 浏览量

    //**************************************

//    20.展示信息详情（邀请分享）
    String showInforDetial = "P110_B01_M85_P09_L11_F00";
    /**
     * From here on, the hall screens use the M85 segment where the wallet screens above use M84.
     * The numbered headings count downward and are not part of any code.
     */
    String showInforDetialBack = "P110_B01_M85_P09_L11_F01";
    String showInforDetialView = "P110_B01_M85_P09_L11";



//    19.回复用户邀请分享页
    String newInviteShare = "P110_B01_M85_P06_L21_F01";
    String newShareCancle = "P110_B01_M85_P06_L21_F02";
    String newShareView = "P110_B01_M85_P06_L21";


//    18.任务记录列表页：
    String recordView = "P110_B01_M85_P08_L1";
    String recordBack = "P110_B01_M85_P08_L1_F00";
    String recordToInfor = "P110_B01_M85_P08_L1_F01";
//    8. 进入任务详情页
    String missionJump = "P110_B01_M85_P05_L2";
    String missionGo = "P110_B01_M85_P05_L2_F00";

//    17.观看视频页面
    String inforVideoView = "P110_B01_M85_P04_L12";
    String inforVideoPause = "P110_B01_M85_P04_L12_F01";
    String inforVideoBack = "P110_B01_M85_P04_L12_F02";
    /**
     * inforPlayVideo takes _F00 even though it is declared last; pause and back on the same page
     * are _F01 and _F02.
     */
    String inforPlayVideo = "P110_B01_M85_P04_L12_F00";

//    16.分享视频页面
    String inforShareView = "P110_B01_M85_P03_L11";
    String inforShareContent = "P110_B01_M85_P03_L11_F00";
    String inforShareCancle = "P110_B01_M85_P03_L11_F01";

//    15.前往领取任务
    String inforShare = "P110_B01_M85_P02_L1_F02";
    /**
     * These four extend inforView's "P110_B01_M85_P02_L1", which is declared below them.
     */
    String inforToExist = "P110_B01_M85_P02_L1_F01";
    String inforToReceivingTask = "P110_B01_M85_P02_L1_F03";
    String inforWatchVideo = "P110_B01_M85_P02_L1_F04";


//    14.信息详情页
    String inforView = "P110_B01_M85_P02_L1";

//    13.首页
    String hlView = "P110_B01_M85_P01_L1";
    /**
     * hlToInforId, hlToRecord and hlToExist extend hlView's code with _F01, _F02 and _F03.
     */
    String hlToInforId = "P110_B01_M85_P01_L1_F01";

    String hlToInforType = "P110_B01_M85_P01_L1_F01";
    String hlToRecord = "P110_B01_M85_P01_L1_F02";

    String hlToExist = "P110_B01_M85_P01_L1_F03";



//    12.权限不足提示页
    String awardConfirmView = "P110_B01_M85_P10_L111";
    String awardConfirm = "P110_B01_M85_P10_L111_F00";

    /**
     * These four are plain labels with no code. addAccountFragment equals the text before "----"
     * in the bind-account labels such as widthDrawAddAcount.
     */
    String addAccountFragment = "绑定提现账号流程";
    String widthDrawAccountFragment = "提现账号";
    String widthDrawFragment = "提现页";
    String remainFragment = "余额页面";

}
