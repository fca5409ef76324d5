/*
 * Holds a single integer code, readable through getCode, and no other state.
 */
package com.elnenor.beautymall.bean.placeorder;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class UserHaiTao implements Serializable {
    private int code;

    public int getCode() {
        return code;
    }
}
