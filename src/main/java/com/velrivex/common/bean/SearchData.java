package com.velrivex.common.bean;

import java.util.ArrayList;

public class SearchData extends BaseInfo{
    public UserData user;

    /**
     * UserData is not Serializable, although SearchData is through BaseInfo.
     */
    public static class UserData{
        public int total;
        public ArrayList<UserInfo> data;
    }
}
