/*
 * Holds a response code and a single int payload read through getData. Both default to 0 until
 * assigned.
 */
package com.elnenor.beautymall.bean.beauty_mall;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ShoppingBagNumBean implements Serializable {
    private int code;
    private int data;

    public int getCode() {
        return code;
    }

    public int getData() {
        return data;
    }
}
