/*
 * One image entry: a url, integer width and height, and two further url strings.
 */
package com.velrivex.common.bean;

public class ImgBean extends BaseInfo{
    public String url;
    public int height;
    public int width;
    public String url_fuzzy;
    public String url_640;
}
