/*
 * List entry with int fields, an untyped info Object and a BaseInfo, where @Expose only matters
 * when Gson is limited to exposed fields.
 */
package com.velrivex.common.bean;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

public class OpusListInfo implements Serializable {
    public String id;
    public int index;
    public int is_top;
    public int rftype;
    public int time;
    @Expose
    public Object info ;
    public BaseInfo opusData;
}
