/*
 * Holds a code, a success flag and a data string. The flag and the code are independent fields,
 * and data is null if never set.
 */
package com.elnenor.beautymall.bean.shopbag;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class AddressAdd implements Serializable {
    private int code;
    private boolean success;
    private String data;

    public int getCode() {
        return code;
    }

    public boolean isSuccess() {
        return success;
    }

    public String getData() {
        return data;
    }
}
