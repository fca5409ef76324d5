/*
 * A mutable Serializable record of a delete flag, a time and an extra string, changed through
 * plain setters.
 */
package com.velrivex.common.bean.news;

import java.io.Serializable;
import java.util.ArrayList;

public class NotDbMsgStatus implements Serializable
{
	public boolean delete;
	public long time;
	public String extra;

	public void setDelete(boolean delete)
	{
		this.delete = delete;
	}

	public void setTime(long time)
	{
		this.time = time;
	}

	public void setExtra(String extra)
	{
		this.extra = extra;
	}
}
