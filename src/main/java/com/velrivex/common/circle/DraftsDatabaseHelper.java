package com.velrivex.common.circle;

/**
 * Where the circle's drafts are kept: CommunityLayout points it at a folder per environment and
 * logged-in user.
 */
public class DraftsDatabaseHelper {
	public static String DATABASE_PATH;
}
