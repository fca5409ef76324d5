package cn.garmevio.blogcore;

/**
 * A platform user as a share platform's sign-in reads it: id, names, avatars and the platform's
 * type.
 */
public class BlogUser
{
	public String id;
	public String nickname;
	public String name;
	public String screenName;
	public String iconUrl;
	public String qqIconUrl;
	public String profileImageUrl;
	public int type;
}
