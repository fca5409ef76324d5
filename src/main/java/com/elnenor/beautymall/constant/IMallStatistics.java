/*
 * Holds string constants for mall analytics: two display labels, names starting with $, lower
 * snake-case event names, and a table of coded page and button identifiers. Nothing here is
 * computed, so editing a value changes what every caller passes along. In the coded table, a
 * button's code is its page's code followed by an _F suffix. The Chinese comment beside each
 * constant is the only description of what it marks.
 */
package com.elnenor.beautymall.constant;

/**
 * 美购数据统计
 */

public class IMallStatistics {
    /**
     * GOODS and TOPIC hold Chinese text labels rather than coded identifiers.
     */
    public static final String GOODS = "商品";
    public static final String TOPIC = "专题";
    /**
     * The values that start with $ keep that prefix and their exact mixed case, unlike the lower
     * snake-case names that follow them.
     */
    public static final String SCREEN_NAME = "$screen_name";
    public static final String ELEMENT_ID = "$element_id";
    public static final String ADS_CLICK = "mall_ads_click";//广告点击
    public static final String APP_CLICK = "$AppClick";//点击
    public static final String VIEW_SCREEN = "$AppViewScreen";//页面浏览
    public static final String BM_HOME_PAGE_BANNER = "mall_banner_click";//美购首页Banner点击
    public static final String BM_FLASH_SALE = "flash_sale";//美购Banner中抢购
    public static final String BM_COUPON_EXSHANGE = "coupon_exchange";//美购Banner中兑换
    public static final String BM_COUPON_CLICK = "coupon_click";//美购Banner中点击
    public static final String BM_HOME_PAGE_GOODS = "home_page_goods";//美购首页商品
    public static final String BM_HOME_PAGE_ICON = "mall_icon_click";//美购首页icon点击
    public static final String THEME_CLICK = "mall_theme_click";//美购专题点击
    public static final String SPECIAL_SURF = "mall_special_surf";
    public static final String SUBMIT_ORDER = "mall_submit_order";
    public static final String SUBMIT_ORDER_DETAIL = "mall_submit_order_detail";
    public static final String SHARE = "mall_share";//对应埋点表中，美购--"点击分享"


    //埋点对照表
    public static final String BMMALL_HOME_PAGE = "P110_B01_M80_P01_L1";//美购首页
    /**
     * Example: BMMALL_TO_SERVICE_AGREEMENT is BMMALL_HOME_PAGE followed by _F00. When adding a
     * button, keep the page part identical to its page's constant.
     */
    public static final String BMMALL_TO_SERVICE_AGREEMENT = "P110_B01_M80_P01_L1_F00";//美购首页,去服务协议
    public static final String BMMALL_TO_ORDER = "P110_B01_M80_P01_L1_F01";//美购首页,去查看我的订单
    public static final String BMMALL_TO_SHOP_BAG = "P110_B01_M80_P01_L1_F02";//美购首页,去查看购物袋
    public static final String BMMALL_TO_MESSAGE_NOTIFICATION_NEVER = "P110_B01_M80_P01_L1_F03";//美购首页,开启推送通知-永不提示
    public static final String BMMALL_TO_MESSAGE_NOTIFICATION_CLOSE = "P110_B01_M80_P01_L1_F04";//美购首页,开启推送通知-关闭
    public static final String BMMALL_TO_TOPIC_CENTER = "P110_B01_M80_P01_L1_F05";//美购首页,去专题中心
    public static final String BMMALL_TOPIC_PAGE = "P110_B01_M80_P02_L1";//专题
    public static final String BMMAL_TOPIC_TO_MORE = "P110_B01_M80_P02_L1_F00";//专题,更多按钮
    public static final String BMMAL_TOPIC_TO_SHOP_BAG = "P110_B01_M80_P02_L1_F01";//专题,去我的购物袋
    public static final String BMMALL_GOODS = "P110_B01_M80_P03_L1";//商品
    public static final String BMMALL_GOODS_TO_SHOPPING_BAG = "P110_B01_M80_P03_L1_F00";//商品，去购物车
    /**
     * Suffixes here are not declared in numeric order; the goods group runs F00, F02, F03, F01 and
     * F04. Check the whole group for a free suffix before adding one.
     */
    public static final String BMMALL_GOODS_ADD_SHOPPING_BAG = "P110_B01_M80_P03_L1_F02";//商品，加入购物车
    public static final String BMMALL_GOODS_BUY_NOW = "P110_B01_M80_P03_L1_F03";//商品，立即购买
    public static final String BMMALL_GOODS_SELECT_SPECIFICATION = "P110_B01_M80_P03_L1_F01";//商品,选择规格
    public static final String BMMALL_GOODS_LOGIN_TO_SEE_INTERGRATION = "P110_B01_M80_P03_L1_F04";//商品,去登录查看积分
    public static final String BMMALL_SHOPPING_BAG = "P110_B01_M80_P04_L1";//购物车
    public static final String BMMALL_SHOPPING_BAG_GOSHOPPING = "P110_B01_M80_P04_L1_F00";//购物车,去逛逛

    public static final String BMMALL_COMFIRM_ORDER = "P110_B01_M80_P05_L1";//确认订单
    public static final String BMMALL_COMFIRM_ORDER_USE_INTERGRATION = "P110_B01_M80_P05_L1_F00";//确认订单，使用积分
    public static final String BMMALL_COMFIRM_ORDER_USE_BALANCE = "P110_B01_M80_P05_L1_F01";//确认订单，使用余额
    public static final String BMMALL_COMFIRM_ORDER_ALIPAY = "P110_B01_M80_P05_L1_F02";//确认订单，支付宝支付
    public static final String BMMALL_COMFIRM_ORDER_NETPAY = "P110_B01_M80_P05_L1_F03";//确认订单，微信支付
    public static final String BMMALL_COMFIRM_ORDER_MODIFICATION_ADDRESS = "P110_B01_M80_P05_L1_F04";//确认订单，修改地址

    public static final String BMMALL_COMFIRM_ORDER_INPUT_PAID_PWD = "P110_B01_M80_P06_L12_F05";//确认订单，填写支付密码

    public static final String BMMALL_PAID_SETTING_PWD = "P110_B01_M80_P07_L1";//支付密码设置
    public static final String BMMALL_PAID_FORGET_PWD = "P110_B01_M80_P08_L1";//支付密码设置，忘记支付密码页面
    public static final String BMMALL_PAID_RESULT = "P110_B01_M80_P09_L1";//支付完成
    public static final String BMMALL_PAID_RESULT_TO_ORDER = "P110_B01_M80_P09_L1_F00";//支付完成，去美购订单
    public static final String BMMALL_PAID_RESULT_TO_HOMEPAGE = "P110_B01_M80_P09_L1_F01";//支付完成，去美购首页
    /**
     * The points-related codes below contain M81 where the other mall codes contain M80.
     */
    public static final String BMMALL_MYINTERGRATION = "P110_B01_M81_P01_L1";//我的积分页面
    public static final String BMMALL_MYINTERGRATION_TO_HOMEPAGE = "P110_B01_M81_P01_L1_F01";//我的积分，去积分兑换商城
    public static final String BMMALL_MYINTERGRATION_TO_INTERGRATION_RULE = "P110_B01_M81_P01_L1_F02";//我的积分，去积分规则
    /**
     * This group is declared as F01, F02, F00, and the detail group below as F05, F04, F01, F02,
     * F03, F00. Declaration order says nothing about suffix order.
     */
    public static final String BMMALL_MYINTERGRATION_TO_DETAIL = "P110_B01_M81_P01_L1_F00";//我的积分，去积分明细
    public static final String BMMALL_INTERGRATION_DETAIL = "P110_B01_M81_P02_L1";//积分明细
    public static final String BMMALL_INTERGRATION_DETAIL_COMFIRM = "P110_B01_M81_P02_L1_F05";//积分明细,确认按钮
    public static final String BMMALL_INTERGRATION_DETAIL_CLOSED = "P110_B01_M81_P02_L1_F04";//积分明细,关闭按钮
    public static final String BMMALL_INTERGRATION_DETAIL_INCOME = "P110_B01_M81_P02_L1_F01";//积分明细,收入按钮
    public static final String BMMALL_INTERGRATION_DETAIL_Defray = "P110_B01_M81_P02_L1_F02";//积分明细，支出按钮
    public static final String BMMALL_INTERGRATION_DETAIL_Expire = "P110_B01_M81_P02_L1_F03";//积分明细，过期明细按钮
    public static final String BMMALL_INTERGRATION_DETAIL_TOTAL = "P110_B01_M81_P02_L1_F00";//积分明细，点击总积分按钮

    /**
     * These page codes are declared as P17, P14, P13, P15 and P16, not in numeric order.
     */
    public static final String BMMALL_COUPON_CENTER_PAGER = "P110_B01_M80_P17_L1";//优惠券兑换页
    public static final String BMMALL_FLASH_SALE_PROCESSING_PAGE = "P110_B01_M80_P14_L1";//抢购中心页面
    public static final String BMMALL_TOPIC_LIST_PAGE = "P110_B01_M80_P13_L1";//专题列表页
    public static final String BMMALL_FLASH_SALE_NEXT_PAGE = "P110_B01_M80_P15_L1";//抢购中心预告页面
    public static final String BMMALL_BEAUTY_NOTE_PAGE = "P110_B01_M80_P16_L1";//美购,美点编辑

    /**
     * The order-list buttons run F00 to F04 in declaration order under BMMALL_MYORDER.
     */
    public static final String BMMALL_MYORDER = "P110_B01_M80_P10_L1";//美购-我的订单
    public static final String BMMALL_MYORDER_UNPAID = "P110_B01_M80_P10_L1_F00";//美购-我的订单,去未付款
    public static final String BMMALL_MYORDER_UNSEND = "P110_B01_M80_P10_L1_F01";//美购-我的订单,去未发货
    public static final String BMMALL_MYORDER_RECEIVING = "P110_B01_M80_P10_L1_F02";//美购-我的订单,去待收货
    public static final String BMMALL_MYORDER_SEND = "P110_B01_M80_P10_L1_F03";//美购-我的订单,去已发货
    public static final String BMMALL_MYORDER_ALL = "P110_B01_M80_P10_L1_F04";//美购-我的订单,去全部订单

    /**
     * The order-detail buttons run F00 to F03 under BMMALL_ORDER_DETAIL, which has its own page
     * part separate from the order list.
     */
    public static final String BMMALL_ORDER_DETAIL = "P110_B01_M80_P11_L1";//美购-我的订单，订单详情
    public static final String BMMALL_ORDER_DETAIL_TO_REFUND = "P110_B01_M80_P11_L1_F00";//美购-我的订单，订单详情，去退款
    public static final String BMMALL_ORDER_DETAIL_TO_AFTERSALE = "P110_B01_M80_P11_L1_F01";//美购-我的订单，订单详情，去售后
    public static final String BMMALL_ORDER_DETAIL_TO_LOGISTICS = "P110_B01_M80_P11_L1_F02";//美购-我的订单，订单详情，去物流
    public static final String BMMALL_ORDER_DETAIL_TO_RECEIVING = "P110_B01_M80_P11_L1_F03";//美购-我的订单，订单详情，去确认收货

}
