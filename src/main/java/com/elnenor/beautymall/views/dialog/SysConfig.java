/*
 * Holds three app-wide skin color levels as mutable statics, each starting at 0, along with their
 * matching key strings.
 */
package com.elnenor.beautymall.views.dialog;

public class SysConfig
{
	public  static int s_skinColor = 0;//一级色值
	public  static int s_skinColor1 = 0;//二级色值
	public  static int s_skinColor2 = 0;//三级色值
	protected  static final String APP_SKIN_COLOR  = "APP_SKIN_COLOR";
	protected  static final String APP_SKIN_COLOR1  = "APP_SKIN_COLOR1";
	protected  static final String APP_SKIN_COLOR2  = "APP_SKIN_COLOR2";
}
