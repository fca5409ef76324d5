/*
 * Process-wide static strings for protocol parameters; being static, none of them is written when
 * an instance is serialized.
 */
package com.velrivex.common.serverapi;

import java.io.Serializable;

public class ProtocolParams implements Serializable
{
	public static String sEnvironment;
	public static String sMainAppVersion;
	public static String sVersion;
	public static String sDevice;
	public static String sApp_name;
	public static String sIMei;
	public static String sComeFrom;
}
