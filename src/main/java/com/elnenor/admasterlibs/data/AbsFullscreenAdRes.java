package com.elnenor.admasterlibs.data;

/**
 * A full-screen ad: a click ad (its images, mAdm once downloaded, and its link, mClick) that shows
 * over a whole page; the home's main page shows its first image in its ad view
 * (MainPageAdListener), and loads the ad's files first while they are on the server (type 4).
 */
public abstract class AbsFullscreenAdRes extends AbsClickAdRes
{
	public AbsFullscreenAdRes(int resType)
	{
		super(resType);
	}
}
