package com.elnenor.beautymall.bean;

public class RequestCouponCentetBean {
    /*参数
     *String userId       当前的用户id
     *String appChannel   渠道号
     *String pageNum       当前页数
     *String pageSize     每页显示的数量
     *String timestamp    当前请求的时间
     *String sign         签名
     * */

    public String userId;
    public String appChannel;
    public String pageNum;
    public String pageSize;
    public String timestamp;
    public String sign;

    /**
     * Paging values are strings, so the caller formats the page number and size. Nothing here
     * checks that they are numeric.
     */
    public RequestCouponCentetBean(String userId, String appChannel, String pageNum, String pageSize, String timestamp, String sign) {
        this.userId = userId;
        this.appChannel = appChannel;
        this.pageNum = pageNum;
        this.pageSize = pageSize;
        this.timestamp = timestamp;
        this.sign = sign;
    }
}
