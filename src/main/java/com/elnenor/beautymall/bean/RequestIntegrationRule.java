/*
 * Request parameters for fetching the points rules: sign, timestamp and channel.
 */
package com.elnenor.beautymall.bean;

/**
 * 积分使用规则
 */
public class RequestIntegrationRule {

    /**
     * 【 sign 】   签名
     * 【 timestamps 】   时间戳
     * 【 channel 】    渠道号
     */

    public String sign;
    /**
     * Named timestamps, in the plural, while the other request beans in this package use
     * timestamp.
     */
    public String timestamps;
    public String channel;

    public RequestIntegrationRule(String sign, String timestamps, String channel) {
        this.sign = sign;
        this.timestamps = timestamps;
        this.channel = channel;
    }
}
