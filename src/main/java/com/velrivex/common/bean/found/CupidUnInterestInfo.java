/*
 * Adds two Strings, is_hit and message, on top of BaseInfo. Because is_hit is a String rather than
 * a boolean, any true or false test on it means comparing text, and an unset value reads as null.
 */
package com.velrivex.common.bean.found;

import com.velrivex.common.bean.BaseInfo;

public class CupidUnInterestInfo extends BaseInfo {

    private String is_hit;
    private String message;

    public String getIs_hit() {
        return is_hit;
    }

    public String getMessage() {
        return message;
    }

    public void setIs_hit(String is_hit) {
        this.is_hit = is_hit;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
