package cn.garmevio.Business;

/**
 * A campaign's logo on the home: its picture (a file path), the channel of the campaign that a tap
 * opens and the link that reports it shown.
 */
public class ActLogoInfo
{
	public String logo;
	public String channel;
	public String tjUrl;
}
