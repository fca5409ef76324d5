/*
 * Holds three string flags as a bean that is serializable through BaseInfo.
 */
package com.velrivex.common.bean;

public class Action extends BaseInfo{
    public String is_like;
    public String is_del;
    public String del;
}
