/*
 * Plain serializable holder that Configure reads and writes by reflection: each public non-static
 * String, boolean, int or long field is stored under its own name as the key. Renaming a field
 * therefore makes its saved value unreachable, and changing a field's type makes the stored value
 * fail to load.
 */
package com.garnefen.circle;

import java.io.Serializable;

/**
 * The community's settings and the signed-in user's session, as Configure keeps them.
 */
public class ConfigInfo implements Serializable
{
	public String strToken = "";
	public String strRefreshToken = "";
	public String strTokenExpireIn = "";
	public boolean boolDebugAppVer;
	public boolean boolDebugMode;
	public boolean boolDebugCacheOnOff;
	/**
	 * Unlike the other strings it starts as null, so a fresh object has no debug URL rather than
	 * an empty one.
	 */
	public String strDebugUrl;
	public String strUserId = "";
	public String strNickname = "";
	public String strUserIcon = "";
	public String strSex = "";
	public String strUserRule = "";
	public String strCircleNotice = "";
	public String strSystemNotice = "";
	public String strHelloNotice = "";
	public String strShowTagTips = "";
	public String strAttach = "";
	public String strLongitude = "";
	public String strLatitude = "";
	public String strImTokenAll = "";
	public String strLoginTarget = "";
	public String strLoginPhoneNum = "";
	public String strZoneNum = "";
	public String strKOL = "";
	public String strMainPage = "";
	public String strBirthdayYear = "";
	public String strBirthdayMouth = "";
	public String strBirthdayDay = "";
	public String strSinaToken = "";
	public String strUiId = "";
	public String strShowautoRedrawTime = "";
	public String strLastVistorNotifyReaded = "";
	public String strLastQuanNotifyRreaded = "";
	public String strLastOpusNotifyReaded = "";
	public String strJaneisUse = "";
	public String strBeautyCameraisUse = "";
	public String strLoginType = "";
	public String strMergeUser = "";
	public boolean boolHasPopuped;
	/**
	 * Stored with putLong; if the type changes, readConfig catches the ClassCastException and the
	 * field stays 0.
	 */
	public long longShareTime;
	/**
	 * Starts as "prod"; readConfig overwrites it only when the file holds the key
	 * "apiEnvironment".
	 */
	public String apiEnvironment = "prod";
}
