/*
 * A response reduced to its integer code, read through one getter.
 */
package com.elnenor.beautymall.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class HttpBean implements Serializable {
    private int code;

    public int getCode() {
        return code;
    }
}
