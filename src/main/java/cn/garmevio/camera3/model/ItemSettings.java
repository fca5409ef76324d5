/*
 * Mutable settings for an item: level, scale, visibility, an enabled flag and a tag string. No
 * range checks are applied, so any int or float is stored as given.
 */
package cn.garmevio.camera3.model;

public class ItemSettings
{
	private int level;
	private float scale;
	private boolean visible;
	/**
	 * Items start enabled, while level, scale and visible start at 0, 0.0 and false.
	 */
	private boolean enabled = true;
	private String tag;

	public int getLevel()
	{
		return level;
	}

	public void setLevel(int level)
	{
		this.level = level;
	}

	public float getScale()
	{
		return scale;
	}

	public void setScale(float scale)
	{
		this.scale = scale;
	}

	public void setVisible(boolean visible)
	{
		this.visible = visible;
	}

	public String getTag()
	{
		return tag;
	}

	public void setTag(String tag)
	{
		this.tag = tag;
	}

	public boolean isEnabled()
	{
		return enabled;
	}

	public void setEnabled(boolean enabled)
	{
		this.enabled = enabled;
	}

	public boolean isVisible()
	{
		return visible;
	}
}
