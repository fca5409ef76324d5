/*
 * Pairs a phone number with its start and end positions inside a text.
 */
package com.elnenor.beautymall.bean;

/**
 * 描述可点击文字的类型，用于传递
 */
public class PhoneBean {

    public int startPostition;
    public int endPostition;
    public String phoneNum;

    /**
     * Stores the positions as given. Nothing checks that the start is not past the end or that
     * either lies within the text.
     */
    public PhoneBean(int startPostition, int endPostition, String phoneNum) {
        this.startPostition = startPostition;
        this.endPostition = endPostition;
        this.phoneNum = phoneNum;
    }

}
