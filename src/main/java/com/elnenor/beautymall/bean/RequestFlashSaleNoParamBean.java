/*
 * Paging request without a type filter: page size, page number, sign and timestamp.
 */
package com.elnenor.beautymall.bean;

public class RequestFlashSaleNoParamBean {
    public  String pageSize;
    public String pageNum;
    public String sign;
    public String timestamp;

    /**
     * The parameter order puts pageSize before pageNum, so swapping the two compiles and silently
     * changes the page requested.
     */
    public RequestFlashSaleNoParamBean(String pageSize, String pageNum, String sign, String timestamp) {
        this.pageSize = pageSize;
        this.pageNum = pageNum;
        this.sign = sign;
        this.timestamp = timestamp;
    }
}
