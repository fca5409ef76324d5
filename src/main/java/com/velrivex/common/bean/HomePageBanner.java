/*
 * Holds two lists of banner entries, topics and ads, as public Serializable fields with getters.
 * Each entry carries an image URL, a link URL, begin and end times as strings, a point_num string
 * and lists of click and show monitor URLs.
 */
package com.velrivex.common.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class HomePageBanner implements Serializable
{
	/**
	 * Either list stays null until something assigns it. The getters return the field exactly as
	 * it is.
	 */
	public ArrayList<MeetTopicInfo> topic;
	public ArrayList<ADInfo> ad;

	public ArrayList<MeetTopicInfo> getTopic()
	{
		return topic;
	}

	public ArrayList<ADInfo> getAd()
	{
		return ad;
	}

	public static class ADInfo implements Serializable
	{
		public String img_url;
		public String begin_time;
		public String end_time;
		public String link_url;
		public ArrayList<String> click_monitor;
		public ArrayList<String> show_monitor;
		public String point_num;
		public String ad_sensors;

		public String getImg_url()
		{
			return img_url;
		}

		public String getBegin_time()
		{
			return begin_time;
		}

		public String getEnd_time()
		{
			return end_time;
		}

		public String getLink_url()
		{
			return link_url;
		}

		public ArrayList<String> getClick_monitor()
		{
			return click_monitor;
		}

		public ArrayList<String> getShow_monitor()
		{
			return show_monitor;
		}

		public String getPoint_num()
		{
			return point_num;
		}

		public String getAd_sensors()
		{
			return ad_sensors;
		}
	}


	/**
	 * MeetTopicInfo has getters only for link_url and point_num. Its other fields, title among
	 * them, are read directly.
	 */
	public static class MeetTopicInfo implements Serializable
	{
		public String img_url;
		public String title;
		public ArrayList<String> click_monitor;
		public String begin_time;
		public String end_time;
		public String link_url;
		public ArrayList<String> show_monitor;
		public String point_num;
		public String topic_sensors;

		public String getLink_url()
		{
			return link_url;
		}

		public String getPoint_num()
		{
			return point_num;
		}
	}
}
