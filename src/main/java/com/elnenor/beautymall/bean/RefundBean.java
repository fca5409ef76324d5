/*
 * A response with a success flag, an integer code and a string of data, each read through a
 * getter; the class has no setters.
 */
package com.elnenor.beautymall.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class RefundBean implements Serializable {
    private boolean success;
    private int code;
    private String data;

    public boolean isSuccess() {
        return success;
    }

    public int getCode() {
        return code;
    }

    public String getData() {
        return data;
    }
}
