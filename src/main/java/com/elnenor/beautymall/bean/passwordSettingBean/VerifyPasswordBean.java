/*
 * Holds a code and a data object whose only value is the number of tries left.
 */
package com.elnenor.beautymall.bean.passwordSettingBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class VerifyPasswordBean implements Serializable {
    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    /**
     * If data was never set, getData returns null, and calling getLeftTryCount through it would
     * throw.
     */
    public static class DataBean implements Serializable {
        private int leftTryCount;

        public int getLeftTryCount() {
            return leftTryCount;
        }
    }
}
