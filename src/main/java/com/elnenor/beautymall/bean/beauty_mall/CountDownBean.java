/*
 * Holds a code and data with two countdown values, a start and an end, both stored as int.
 */
package com.elnenor.beautymall.bean.beauty_mall;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CountDownBean implements Serializable {
    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        /**
         * Stored as int, so a value above 2147483647 cannot be held.
         */
        private int startCountdownMs;
        private int endCountdownMs;

        public int getStartCountdownMs() {
            return startCountdownMs;
        }

        public int getEndCountdownMs() {
            return endCountdownMs;
        }
    }
}
