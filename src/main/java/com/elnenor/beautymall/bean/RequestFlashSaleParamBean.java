/*
 * Same paging fields as RequestFlashSaleNoParamBean plus a type string, so one request shape is
 * used per variant.
 */
package com.elnenor.beautymall.bean;

public class RequestFlashSaleParamBean {
    public String pageSize;
    public String pageNum;
    public String sign;
    public String timestamp;
    public String type;

    /**
     * Same order as the no-parameter request, with type added last.
     */
    public RequestFlashSaleParamBean(String pageSize, String pageNum, String sign, String timestamp, String type) {
        this.pageSize = pageSize;
        this.pageNum = pageNum;
        this.sign = sign;
        this.timestamp = timestamp;
        this.type = type;
    }
}
