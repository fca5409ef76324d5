/*
 * A mutable width and height pair; both start at zero.
 */
package com.velrivex.common.news.chat.module;

public class Size2 {
	public int width;
	public int height;

	public Size2() {
	}

}
