/*
 * Holds statistics label and ID string pairs for the points account, the welfare-club home page
 * and the main-page total count; each label field is followed by its ID field.
 */
package com.elnenor.beautymall.Statistics;

/*
 * 描述：福利社 积分商城 账户统计类
 */

public class IMallStatistics {
    //我的积分
    public static String mallToInfo = "福利社我的积分---积分明细";
    public static String mallToInfoID = "106014109";
    public static String mallToRule = "福利社我的积分---积分规则";
    public static String mallToRuleID = "106014111";
    public static String mallToMall = "福利社我的积分---福利社";
    /**
     * The ID field for mallToMall is spelled mallTomallID.
     */
    public static String mallTomallID = "106014110";
    //福利社主页
    public static String mallToOrder = "福利社主页---订单页";
    public static String mallToOrderID = "106014112";
    public static String mallToTerm = "福利社主页---商城条款";
    public static String mallToTermID = "106014113";
    //total
    public static String mallTojiTotal = "主页面总次数";
    public static String mallTojiTotalID = "106014114";

}
