/*
 * Holds an imshield list of BlockUserInfo records of six strings each; BlockUserInfo is a
 * non-static inner class, so each record needs an enclosing BlockListInfo.
 */
package com.velrivex.common.bean.mine;

import com.velrivex.common.bean.BaseInfo;

import java.util.ArrayList;

public class BlockListInfo extends BaseInfo {

    public ArrayList<BlockUserInfo> imshield;

    public class BlockUserInfo {
        public String user_id;
        public String nickname;
        public String user_icon;
        public String signature;
        public String sex;
        public String location_name;
    }
}
