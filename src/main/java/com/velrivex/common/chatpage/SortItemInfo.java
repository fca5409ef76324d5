package com.velrivex.common.chatpage;

/**
 * One user row of the friend lists that UserDbUtils keeps (the yue and follow tables): the user's
 * id, name, last message, icon and role.
 */
public class SortItemInfo {
	public String id;
	public String name;
	public String msg;
	public String iconUrl;
	public String role;
}
