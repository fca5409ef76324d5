/*
 * Holds an int kol value and a kol_remark string, and is serializable through BaseInfo.
 */
package com.velrivex.common.bean;

public class UserIdents extends BaseInfo{
    public int kol;
    public String kol_remark;
}
