package com.elnenor.render;

/**
 * Mutable fields with no checks; the views here return null instead of an instance.
 */
public class RenderInfo {
	public String name;
	public int width;
	public int height;
	public boolean supported;
	// the device, read by the render thread for its quality level
	public boolean special;
	public String hardware;
	public int cores;
	public int onlineCores;
	// the view's mirror and the signed-in user
	public boolean mirror;
	public String userId;
	public String accessToken;
	public String refreshToken;
}
