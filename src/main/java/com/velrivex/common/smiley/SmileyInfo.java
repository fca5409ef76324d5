package com.velrivex.common.smiley;

/**
 * One of the user's own stickers: the picture and its thumbnail, on this device and on the server.
 */
public class SmileyInfo {
    public String img_path;
    public String img_thumb_path;
    public String img_url;
    public String img_thumb;
}
