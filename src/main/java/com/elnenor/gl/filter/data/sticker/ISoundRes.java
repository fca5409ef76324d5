/*
 * One sound of a sticker: read-only values plus setMaxDuration, the only setter.
 */
package com.elnenor.gl.filter.data.sticker;

/**
 * 贴纸音效
 */
public interface ISoundRes
{
	int getAction();

	long getDelayDuration();

	String getType();

	void setMaxDuration(long duration);
}
