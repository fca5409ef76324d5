/*
 * Holds only a response code, 0 until assigned. No data payload is modeled.
 */
package com.elnenor.beautymall.bean.myorder;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CancelOrder implements Serializable {
    private int code;

    public int getCode() {
        return code;
    }
}
