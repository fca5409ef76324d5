/*
 * Plain data holder for a named category of resource items, with four columns by default.
 */
package cn.garmevio.camera3.model2;

import java.util.ArrayList;

public class ResourceCategory
{
	public String name;
	public ArrayList<ResourceItem> items;
	public int id;
	public int total;
	public boolean locked;
	public int columns = 4;
}
