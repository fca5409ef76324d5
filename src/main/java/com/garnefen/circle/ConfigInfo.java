package com.garnefen.circle;

import java.io.Serializable;

public class ConfigInfo implements Serializable
{
	public String strToken;
	public String strRefreshToken;
	public String strTokenExpireIn;
	public boolean boolDebugAppVer;
	public boolean boolDebugMode;
	public boolean boolDebugCacheOnOff;
	public String strDebugUrl;
}
