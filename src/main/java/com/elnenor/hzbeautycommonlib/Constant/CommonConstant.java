package com.elnenor.hzbeautycommonlib.Constant;

/**
 * Action names and intent keys shared across modules. Senders and receivers must use the same
 * string, so changing a value breaks every place that matches on the old one.
 */
public class CommonConstant {

    //大美相机首页埋点参数
    public static String ACTIVITYID = "activityId";
    /**
     * Each page has one action name per host app, a Jane one and a Beauty Camera one. Keep the
     * pairs in step when adding pages.
     */
    public static final String JANE_HOME_PAGE_ACTIONNAME = "beautymallForJaneHomePage";

    public static final String BEAUTY_CAMERA_HOME_PAGE_ACTIONNAME = "beautymallForZaldeZoHomePage";

    /**
     * The two share result codes must stay distinct so a receiver can tell success from failure.
     */
    public static final int SHARE_SUCCESS_RESULT_CODE = 1001;
    public static final int SHARE_FAIL_RESULT_CODE = 1002;

    /**
     * These key values equal their constant names.
     */
    public static final String MH_TO_BM_USERID = "MH_TO_BM_USERID";

    public static final String MH_TO_BM_TELNUMBER = "MH_TO_BM_TELNUMBER";

    public static final String COUPONINSTANCE_ID = "COUPONINSTANCE_ID";

    /**
     * 1、“任务大厅”-》“活动列表”-》 “活动”
     * 2、“任务大厅”-》“活动详情页”
     * 3、“任务大厅”-》“活动列表”
     */
    // 美好美业 - 美颜相机 。新增二级页面 - 任务大厅
    public static final String MISSION_HALL_FOR_BEAUTY_CAMERA = "missionHallForZaldeZoHallPage";

    // Jane--三个页面的 actionname
    public static final String MISSION_HALL_FOR_JANE = "missionHallForJaneHallPage";

    // 该actionname 用于 美业-- Jane -- 优惠券中挑，我的积分、去使用、可用商品界面
    public static final String BEAUTY_MALL_MYINTEGRATION_FOR_JANE = "BeautyMallMyIntegrationPageForJane";

    // 该actionname 用于 美业-- 美颜相机 -- 优惠券中挑，我的积分、去使用、可用商品界面
    public static final String BEAUTY_MALL_MYINTEGRATION_FOR_BEAUTY_CAMERA = "BeautyMallMyIntegrationPageForZaldeZo";

    // 该actionname 用于 美业-- 美颜相机--  可用商品界面
    public static final String COUPONS_AVAILABLE_GOODS_FOR_BEAUTY_CAMERA = "BeautyMallCouponsAvailableGoodsForZaldeZo";

    // 该actionname 用于 美业--Jane --  可用商品界面
    public static final String COUPONS_AVAILABLE_GOODS_FOR_JANE = "BeautyMallCouponsAvailableGoodsForJane";


    // 该actionname 用于 jane - 优惠券中心
    public static final String BEAUTY_MALL_COUPON_CENTER_FOR_JANE = "BeautyMallForJaneCouponCenterPage";


    // 该actionname 用于 美业 美颜相机 - 优惠券中心
    public static final String BEAUTY_MALL_COUPON_CENTER_FOR_BEAUTY_CAMERA = "beautymallForZaldeZoCouponCenterPage";

    // 该actionname 用于 美业--美颜相机--项目详情页
    public static final String BEAUTY_MALL_PROJECT_DETAIL_FOR_BEAUTY_CAMERA = "beautymallForZaldeZoProjectDetailsPage";

    // 该actionname 用于 美业--jane--项目详情页
    public static final String BEAUTY_MALL_PROJECT_DETAIL_FOR_JANE = "beautymallForJaneProjectDetailsPage";

}
