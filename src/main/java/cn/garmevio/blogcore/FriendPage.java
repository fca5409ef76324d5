package cn.garmevio.blogcore;

import java.util.ArrayList;

/**
 * One page of a platform user's friends, as a blog's requestToken reads it.
 */
public class FriendPage
{
	public ArrayList<BlogUser> users;
	public int cursor;
	public int totalNumber;
}
