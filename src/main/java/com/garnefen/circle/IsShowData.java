/*
 * Serializable holder of display switches, API addresses and dialog texts. Every field except UiId
 * is a String, so switches such as TisShow or isUse are text that the reader must compare or
 * parse.
 */
package com.garnefen.circle;

import java.io.Serializable;

public class IsShowData implements Serializable
{
	public String Htype;
	public String desone;
	public String TisShow;
	public String destwo;
	public String Atime;
	public String Atype;
	public String desthree;
	public String is_open_baidu_tj;
	public String is_open_qq_bugly;
	public String desfour;
	public String HIDisshow;
	public String desfive;
	public String base_api_wifi;
	public String base_api;
	public String send_api_wifi;
	public String send_api;
	public String on_api_wifi;
	public String on_api;
	public String off_api_wifi;
	public String off_api;
	public String wifi;
	public String nonwifi;
	public String title;
	public String text;
	public String cancel;
	public String submit;
	public String isUse;
	public String isUseJane;
	public String tipsText;
	/**
	 * The only numeric field; it is 0 when never set.
	 */
	public int UiId;
	public String upload_image_url;
	public String upload_file_url;
	public String upload_user_icon_url;
	public String upload_user_icon_url_wifi;
	public String REDIRECTURL;
}
