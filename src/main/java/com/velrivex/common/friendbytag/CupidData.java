/*
 * Plain Serializable data holder with public fields and no logic of its own; the nested
 * cupidstate, also Serializable, groups three strings and is not a field of the outer class.
 */
package com.velrivex.common.friendbytag;

import com.velrivex.common.serverapi.PageDataInfo;

import java.io.Serializable;
import java.util.ArrayList;

public class CupidData implements Serializable
{
	public boolean isgetinfo;
	public String uid;
	public String nickname;
	public String sex;
	public String kol;
	public String location_name;
	public String signature;
	public String[] img_show;
	public String operate;
	public String operate_text;
	public ArrayList<PageDataInfo.UserTag> sametags;
	public String state;
	public String follow_state;
	public String result_message;
	public String location_id;
	public String level;

	public static class cupidstate implements Serializable
	{
		public String text_show;
		public String text;
		public String state;
	}
}
