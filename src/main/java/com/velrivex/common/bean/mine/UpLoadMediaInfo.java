/*
 * Image record with int width and height, remote img_url and local_img_url, an isAvatar flag, and
 * int state and publish_show.
 */
package com.velrivex.common.bean.mine;

import com.velrivex.common.bean.BaseInfo;

public class UpLoadMediaInfo extends BaseInfo {
    public int height;
    public String img_url;
    public int width;
    public int state;
    public boolean isAvatar;
    public String local_img_url;
    public int publish_show;
}
