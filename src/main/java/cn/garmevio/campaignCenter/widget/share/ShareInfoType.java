/*
 * Integer codes for share targets, one per social platform or chat destination, numbered in order
 * from 0 to 7.
 */
package cn.garmevio.campaignCenter.widget.share;

public class ShareInfoType
{
	public static final int FRIEND_CIRCLE = 0;

	public static final int WECHAT_FRIENDS = 1;

	public static final int SINA_WEIBO = 2;

	public static final int Q_ZONE = 3;

	public static final int QQ = 4;

	public static final int FACE_BOOK = 5;

	public static final int TWITTER = 6;

	public static final int INSTAGRAM = 7;
}
