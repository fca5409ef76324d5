/*
 * Event payload holding one flag that tells a receiver whether to refresh.
 */
package com.elnenor.beautymall.bean;

public class flashSaleEventBusBean {

    public boolean isRefresh;

    public flashSaleEventBusBean(boolean isRefresh) {
        this.isRefresh = isRefresh;
    }
}
