/*
 * Plain holder of user, channel, content and share fields. Strings start empty except extend,
 * which starts null, and the int fields start at zero.
 */
package cn.garmevio.business;

public class MyWebDataVO
{
	public int user_id;
	public String channel = "";
	public String statistic_id = "";
	public String title = "";
	public String img = "";
	public String name = "";
	public int age;
	public String sex = "";
	public String phone = "";
	public String email = "";
	public String ip = "";
	public String content = "";
	public String province = "";
	public String city = "";
	public String app_name = "";
	public String camera_type = "";
	public String share_type = "";
	public int is_video;
	public String video_url = "";
	public String extend;
	public String hash = "";
}
