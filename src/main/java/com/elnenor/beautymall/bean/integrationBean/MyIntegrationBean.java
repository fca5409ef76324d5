/*
 * Models a credit summary response: a code plus data with free and total credit, ranking and a
 * reminder text with its version. Every data field is a String, so callers must parse any of them
 * before doing arithmetic. Integer.parseInt throws NumberFormatException on null or non-digit
 * input.
 */
package com.elnenor.beautymall.bean.integrationBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MyIntegrationBean implements Serializable {
    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private String freeCredit;
        private String remindVersion;
        private String remindText;
        private String ranking;
        private String totalCredit;

        public String getFreeCredit() {
            return freeCredit;
        }

        public String getRemindVersion() {
            return remindVersion;
        }

        public String getRemindText() {
            return remindText;
        }

        public String getRanking() {
            return ranking;
        }

        public String getTotalCredit() {
            return totalCredit;
        }
    }
}
