/*
 * Plain holder that pairs one theme with its resource list; both fields start null.
 */
package cn.garmevio.resource;

import java.util.ArrayList;

public class ThemeGroup
{
	public ThemeRes theme;
	public ArrayList<BaseRes> resources;

	public ThemeGroup()
	{
	}
}
