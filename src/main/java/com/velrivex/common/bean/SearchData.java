package com.velrivex.common.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class SearchData extends BaseInfo{
    public UserData user;

    /**
     * UserData is Serializable, like SearchData is through BaseInfo.
     */
    public static class UserData implements Serializable{
        public int total;
        public ArrayList<UserInfo> data;
    }
}
