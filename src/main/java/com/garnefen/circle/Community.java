package com.garnefen.circle;

/**
 * Which app hosts the community, and the skin colours that the host sets
 * (CommunityLayout.setAppSkinColor). The pages choose their look by APP_CODE: 9 is this camera app
 * (its pull-to-refresh drawable is PocoDrawable).
 */
public class Community
{
	public static int APP_CODE = 9;

	public static int s_APP_SKIN_COLOR = 0;
	public static int s_APP_SKIN_COLOR1 = 0;
	public static int s_APP_SKIN_COLOR2 = 0;
	public static int s_APP_SECOND_SKIN_COLOR = 0;
	public static int s_TITLE_BAR_SKIN_COLOR = 0;
	public static int s_TITLE_PRO_SKIN_COLOR = 0;

	/**
	 * The host app lets the community open its social pages (chat, friends) from its own screens.
	 */
	public static boolean getCanOpenSociality()
	{
		return true;
	}
}
