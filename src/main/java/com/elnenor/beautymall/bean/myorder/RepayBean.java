/*
 * Holds a numeric code and a message string, each exposed only through a getter; nothing here
 * interprets the code.
 */
package com.elnenor.beautymall.bean.myorder;

import java.io.Serializable;

/**
 * 重新支付的应答
 */
public class RepayBean implements Serializable {
    private int code;
    private String message;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
