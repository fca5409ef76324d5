/*
 * One content item: a name, a text value and a count, starting empty or zero.
 */
package com.velrivex.ctrls.TextPicView;

public class TextPicData
{
	public String name = "";
	public String value = "";
	public int count = 0;
}
