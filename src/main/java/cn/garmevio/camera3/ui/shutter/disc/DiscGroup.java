/*
 * Container for the gradient shapes, image discs and single gradient disc that make up a shutter
 * disc. Each list setter replaces its list with a new one. The getters return the live lists,
 * which stay null until set.
 */
package cn.garmevio.camera3.ui.shutter.disc;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * 组合图形，可由渐变图形、渐变多边形、资源图片组成。
 */
public class DiscGroup implements Cloneable
{
	private ArrayList<GradientShape> discs; //渐变图形列表
	private ArrayList<ImageDisc> images; //图片列表
	private GradientDisc gradient; //渐变圆盘

	public void setDiscs(GradientShape... disc)
	{
		this.discs = new ArrayList<>();
		this.discs.addAll(Arrays.asList(disc));
	}

	public ArrayList<ImageDisc> getImages()
	{
		return images;
	}

	public GradientDisc getGradient()
	{
		return gradient;
	}

	public void setImages(ImageDisc... images)
	{
		this.images = new ArrayList<>();
		this.images.addAll(Arrays.asList(images));
	}

	public void setGradient(GradientDisc gradient)
	{
		this.gradient = gradient;
	}

	public ArrayList<GradientShape> getDiscs()
	{
		return discs;
	}
}
