package com.opensource.svgaplayer;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Stand-in for the SVGA player library's animation (com.opensource.svgaplayer, not served): the
 * movie read by SVGAParser, its size, frame rate and frame count, its images by key and its
 * sprites, each with one placing (layout, transform, alpha) a frame.
 */
public class SVGAVideoEntity
{
	float width;
	float height;
	int fps = 20;
	int frames;
	boolean antiAlias = true;
	final HashMap<String, Bitmap> images = new HashMap<>();
	final ArrayList<Sprite> sprites = new ArrayList<>();

	static class Sprite
	{
		String imageKey;
		final ArrayList<SpriteFrame> frames = new ArrayList<>();
	}

	static class SpriteFrame
	{
		float alpha;
		RectF layout;
		Matrix transform;
	}

	public SVGARect getVideoSize()
	{
		return new SVGARect(width, height);
	}

	public int getFrames()
	{
		return frames;
	}

	public int getFPS()
	{
		return fps;
	}

	public void setAntiAlias(boolean antiAlias)
	{
		this.antiAlias = antiAlias;
	}
}
