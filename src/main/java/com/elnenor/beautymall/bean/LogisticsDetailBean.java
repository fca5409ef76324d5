/*
 * Holds one logistics entry: a location text, a time text and an int type.
 */
package com.elnenor.beautymall.bean;

public class LogisticsDetailBean {
    public String adress;
    public String time;
    public int type;


    public LogisticsDetailBean() {
    }

    public LogisticsDetailBean(String adress, String time, int type) {
        this.adress = adress;
        this.time = time;
        this.type = type;
    }

    /**
     * Leaves type at its default 0, so this is indistinguishable from calling the three-argument
     * constructor with 0.
     */
    public LogisticsDetailBean(String adress, String time) {
        this.adress = adress;
        this.time = time;
    }
}
