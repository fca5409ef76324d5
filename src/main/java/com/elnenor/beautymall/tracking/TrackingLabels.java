/*
 * Pairs a Chinese event title with a numeric code string for each tracked screen or action. Most
 * of these are mutable public statics, so any code can reassign them at runtime.
 */
package com.elnenor.beautymall.tracking;

/**
 * 统计事件的标题和编号
 */
public class TrackingLabels {

    /**
     * 福利社我的积分-积分明细
     */
    public static String titleOne = "福利社我的积分---积分明细";
    public static String codeOne = "106014109";

    /**
     * 福利社我的积分-福利社
     */
    public static String titleTwo = "福利社我的积分---福利社";
    public static String codeTwo = "106014110";

    /**
     * 主页面总次数
     */
    public static String titleThree = "主页面总次数";
    public static String codeThree = "106014114";

    /**
     * 福利社我的积分-积分规则
     */
    public static String titleFour = "福利社我的积分---积分规则";
    public static String codeFour = "106014111";

    /**
     * 福利社主页-订单页
     */
    public static String titleFive = "福利社主页---订单页";
    public static String codeFive = "106014112";
    /**
     * Final, and copied from titleFive when the class is initialised. If titleFive is reassigned
     * later, ORDER_CLICK_KEY still keeps the original text, and the same holds for
     * ORDER_CLICK_VALUE and codeFive.
     */
    public static final String ORDER_CLICK_KEY = titleFive;
    public static final String ORDER_CLICK_VALUE = codeFive;

    /**
     * 福利社主页-商城条款
     */
    public static String titleSix = "福利社主页---商城条款";
    public static String codeSix = "106014113";

}
