/*
 * Enumerates payment ways, with NOTHIRD and UNKNOW as extra cases.
 */
package com.elnenor.beautymall.constant;

public enum PayWay {
    APPLEPAY,
    ALIPAY,
    WEICHAT,
    NETPAY,
    // 无第三方支付
    NOTHIRD,

    UNKNOW
}
