/*
 * Holds an image's width and height plus a label that starts empty.
 */
package com.velrivex.ctrls.TextPicView;

public class ImageInfo {
	int width;
	int height;
	String label = "";
}
