/*
 * Holds a code, a message and a data object with an order id and a real-money amount. If data was
 * never set, getData returns null, and reading the id or the amount through it would throw.
 */
package com.elnenor.beautymall.bean.placeorder;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SubmitOrderResponse implements Serializable {
    private int code;
    private String message;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private long orderId;
        private double realMoney;

        public long getOrderId() {
            return orderId;
        }

        public double getRealMoney() {
            return realMoney;
        }
    }
}
