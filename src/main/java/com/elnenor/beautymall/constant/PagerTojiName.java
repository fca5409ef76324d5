/*
 * Holds fixed Chinese title strings, one constant per name that follows an Activity or Fragment
 * class name, with no logic. Each value is the readable title for that page, for example
 * MyOrderFragment holds 我的订单, meaning "my orders". Several javadoc comments repeat the value, but
 * the string assigned is what callers receive.
 */
package com.elnenor.beautymall.constant;

/**
 * All fields are public static final Strings and the class has no methods, so it is read only
 * through the class name.
 */
public class PagerTojiName {
    /**
     * 积分明细
     */
    public static final String IntegrationDetailActivity = "积分明细";
    /**
     * 支付结果
     */
    public static final String PaymentResultsActivity = "支付结果";
    /**
     * 我的订单
     */
    public static final String MyOrderFragment = "我的订单";
    /**
     * 填写收货地址
     */
    public static final String DeliveryAddressFragment = "填写收货地址";
    /**
     * 申请售后（选择售后商品）
     */
    public static final String ApplyAfterFragment = "申请售后(选择售后商品)";
    /**
     * 确认下单
     */
    public static final String PlaceOrderFragment = "确认下单";
    /**
     * 设置支付密码
     */
    public static final String PasswordSetActivity = "设置支付密码";

    /**
     * 售后处理
     */
    public static final String AfterSaleTreatmentActivity = "售后处理";

    /**
     * 福利社服务协议
     */
    public static final String StoreTermFragment = "福利社服务协议";

    /**
     * 申请退款
     */
    public static final String ApplyForRefundActivity = "申请售后";

    /**
     * 订单详情
     */
    public static final String OrderDetailsPaidFragment = "订单详情";

    /**
     * 限时抢购：当期抢购活动进行中
     */
    public static final String FlashSaleTodayFragment = "限时抢购进行中";

    /**
     * 限时抢购：下期抢购活动预告
     */
    public static final String FlashSaleTomorrowFragment = "限时抢购下期预告";

    /**
     * 积分规则
     */
    public static final String IntegrationRuleFragment = "积分规则";

    /**
     * 积分详情
     */
    public static final String GoodsDetailsActivity = "积分详情";

    /**
     * 我的积分
     */
    public static final String MyIntegrationFragment = "我的积分";

    /**
     * 福利社首页
     */
    public static final String BeautyMallHomePageActivity = "福利社";
    /**
     * A second title for the home page name; its value 专题精选 differs from
     * BeautyMallHomePageActivity's value 福利社, so the two are not interchangeable.
     */
    public static final String BeautyMallHomePageActivityOld = "专题精选";
    /**
     * 专题详情
     */
    public static final String ProjectDetailsActivity = "专题详情";

    /**
     * 我的购物袋
     */
    public static final String ShoppingBagActivity = "我的购物袋";

    /**
     * 验证码
     */
    public static final String ConfirmCodeActivity = "填写验证码";

    /**
     * 美人笔记
     */
    public static final String GoodsNoteActivity = "美人笔记";

}
