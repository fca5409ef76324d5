/*
 * Holds pairs of public static strings for mall page statistics: a numeric event ID and a Chinese
 * label naming each page or action, covering the main page, points detail, the welfare shop,
 * points rules, the order page and shop terms.
 */
package com.elnenor.beautymall.statistics;

public class BMIMallStatistics {
    /**
     * 进入美购
     */
    public static String mallTojiTotalID = "106014114";
    public static String mallTojiTotal = "主页面总次数";

    /**
     * 美购-积分明细
     */
    public static String mallToInfoID = "106014109";
    public static String mallToInfo = "福利社我的积分---积分明细";

    /**
     * 美购-美购
     */
    public static String mallTomallID = "106014110";
    public static String mallToMall = "福利社我的积分---福利社";

    /**
     * 美购-日常兑换规则
     */
    public static String mallToRuleID = "106014111";
    public static String mallToRule = "福利社我的积分---积分规则";

    /**
     * 福利社--订单页
     */
    public static String mallToOrderID = "106014112";
    public static String mallToOrder = "福利社主页---订单页";

    /**
     * 福利社--商城条款
     */
    public static String mallToTermID = "106014113";
    public static String mallToTerm = "福利社主页---商城条款";




}
