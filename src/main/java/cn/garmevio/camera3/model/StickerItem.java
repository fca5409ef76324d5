/*
 * Extends ResourceItem with sticker-list state: position, count, status, order, a selection flag
 * and a linked BaseRes. Its type, source, name, url, duration, thumb, volume, music and enabled
 * accessors read and write the same inherited fields, so they behave as in the base class.
 */
package cn.garmevio.camera3.model;

import cn.garmevio.resource.BaseRes;

public class StickerItem extends ResourceItem
{
	/**
	 * Starts at -1 rather than 0, so an unset position differs from the first slot.
	 */
	private int position = -1;
	private int count;
	private int status;
	private int order;
	/**
	 * Has a setter but no getter here, and is separate from the inherited mode.
	 */
	private int mode2;
	private boolean selected = false;
	private BaseRes sticker;

	public StickerItem()
	{
		super();
	}

	public int getType()
	{
		return this.type;
	}

	public void setType(int value)
	{
		this.type = value;
	}

	public int getOrder()
	{
		return this.order;
	}

	public void setOrder(int value)
	{
		this.order = value;
	}

	public Object getSource()
	{
		return this.source;
	}

	public void setSource(Object value)
	{
		this.source = value;
	}

	/**
	 * Returns what setSticker stored, or null until it is called.
	 */
	public BaseRes getSticker()
	{
		return this.sticker;
	}

	public int getCount()
	{
		return this.count;
	}

	public void setCount(int value)
	{
		this.count = value;
	}

	public void setMode2(int value)
	{
		this.mode2 = value;
	}

	public boolean hasMusic()
	{
		return this.hasMusic;
	}

	public void setHasMusic(boolean value)
	{
		this.hasMusic = value;
	}

	public boolean isEnabled()
	{
		return this.enabled;
	}

	public void setEnabled(boolean value)
	{
		this.enabled = value;
	}

	public int getPosition()
	{
		return this.position;
	}

	public int getStatus()
	{
		return this.status;
	}

	public String getName()
	{
		return this.name;
	}

	public void setName(String value)
	{
		this.name = value;
	}

	public void setStatus(int value)
	{
		this.status = value;
	}

	public float getVolume()
	{
		return this.volume;
	}

	public void setVolume(float value)
	{
		this.volume = value;
	}

	public String getUrl()
	{
		return this.url;
	}

	public void setUrl(String value)
	{
		this.url = value;
	}

	public long getDuration()
	{
		return this.duration;
	}

	public void setDuration(long value)
	{
		this.duration = value;
	}

	public Object getThumb()
	{
		return this.thumb;
	}

	public void setThumb(Object value)
	{
		this.thumb = value;
	}

	public boolean isSelected()
	{
		return this.selected;
	}

	public void setPosition(int value)
	{
		this.position = value;
	}

	public void setSelected(boolean value)
	{
		this.selected = value;
	}

	public void setSticker(BaseRes sticker)
	{
		this.sticker = sticker;
	}
}
