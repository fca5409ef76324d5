/*
 * A material that groups MakeupRes items in a list, together with an int colour field.
 */
package cn.garmevio.resource;

import java.util.ArrayList;

public class MakeupGroupRes extends BaseRes
{
	public int m_maskColor;
	public ArrayList<MakeupRes> m_group;
}
