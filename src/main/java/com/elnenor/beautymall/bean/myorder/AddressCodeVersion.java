/*
 * Holds a response code and data with a single long version. getData() may be null, and the
 * version defaults to 0 when missing.
 */
package com.elnenor.beautymall.bean.myorder;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class AddressCodeVersion implements Serializable {
    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private long version;

        public long getVersion() {
            return version;
        }
    }
}
