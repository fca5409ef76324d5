/*
 * Holds a code and one boolean, and the boolean stays false when the field is never set.
 */
package com.elnenor.beautymall.bean.placeorder;

import java.io.Serializable;

/**
 * 是否已设置支付密码：data 为 true 表示已设置
 */
public class HasPassWord implements Serializable {
    private int code;
    private boolean data;

    public int getCode() {
        return code;
    }

    public boolean getData() {
        return data;
    }
}
