package com.velrivex.common.TextPicView;

/** One item of a text-and-picture post: type 0 is text (text), any other a picture (src). */
public class MixItem {
	public int type;
	public String text;
	public String src;
}
