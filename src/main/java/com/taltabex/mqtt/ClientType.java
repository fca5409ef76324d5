/*
 * Holds one mutable, process-wide client type string, initially "client".
 */
package com.taltabex.mqtt;

public class ClientType
{
	public static String clientType = "client";
}
