/*
 * Holds a response code and a message, each readable only through its getter.
 */
package com.elnenor.beautymall.bean.placeorder;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class BeautyPay implements Serializable {
    private int code;
    private String message;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
