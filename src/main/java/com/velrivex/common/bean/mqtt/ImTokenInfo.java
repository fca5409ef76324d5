/*
 * Wraps an ImData record holding token strings, an access key, a long expire_in and an int
 * identify.
 */
package com.velrivex.common.bean.mqtt;

import com.velrivex.common.bean.BaseInfo;
import com.google.gson.annotations.SerializedName;

public class ImTokenInfo extends BaseInfo {
    public ImData data;

    public static class ImData {
        /**
         * Each SerializedName repeats its field name, so the JSON keys stay fixed if a field is
         * renamed.
         */
        @SerializedName("token_str")
        public String token_str;
        @SerializedName("access_token")
        public String access_token;
        @SerializedName("access_key")
        public String access_key;
        @SerializedName("expire_in")
        public long expire_in;
        @SerializedName("identify")
        public int identify;
    }
}
