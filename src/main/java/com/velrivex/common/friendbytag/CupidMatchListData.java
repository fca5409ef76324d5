/*
 * Plain Serializable holder of seven public string fields, with no logic.
 */
package com.velrivex.common.friendbytag;

import java.io.Serializable;

public class CupidMatchListData implements Serializable
{
	public String user_id;
	public String kol;
	public String nickname;
	public String sex;
	public String avatar;
	public String time;
	public String is_unread;
}
