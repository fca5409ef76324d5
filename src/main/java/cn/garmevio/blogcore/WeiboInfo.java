/*
 * Declares shared integer constants: one-bit platform flags that can be combined into a mask, and
 * status codes that share helpers store in a last-error field, such as the one YiXinBlog sets.
 */
package cn.garmevio.blogcore;

public class WeiboInfo {
	/**
	 * Each platform value is a distinct power of two, so several platforms fit in one int, for
	 * example 0x1 | 0x4 = 0x5 marks the first and third.
	 */
	public static final int BLOG_SINA = 0x00000001;
	public static final int BLOG_TENGXUN = 0x00000002;
	public static final int BLOG_POCO = 0x00000004;
	public static final int BLOG_RENREN = 0x00000008;
	public static final int BLOG_QZONE = 0x00000010;
	public static final int BLOG_FACEBOOK = 0x00000020;
	public static final int BLOG_TWITTER = 0x00000040;
	public static final int BLOG_TUMBLR = 0x00000080;
	public static final int BLOG_DOUBAN = 0x00000100;
	
	// 0x00004001开始是错误代码
	public static final int BLOG_INFO_SUCCESS = 0x00003001;
	/**
	 * Codes must stay distinct because a single int field holds one of them at a time and is
	 * compared by value.
	 */
	public static final int BLOG_INFO_SSL_ERROR = 0x00004001;
	public static final int BLOG_INFO_OTHER_ERROR = 0x00004002;
	public static final int BLOG_INFO_UNSUPPORTED_IMAGE_TYPE = 0x00005001;
	public static final int BLOG_INFO_IMAGE_SIZE_TOO_LARGE = 0x00005002;
	public static final int BLOG_INFO_CONTEXT_IS_NULL = 0x00005003;
	public static final int BLOG_INFO_TEXT_TOO_LONG = 0x00005004;
	public static final int BLOG_INFO_CONTENT_ILLEGAL = 0x00005005; // 内容非法
	public static final int BLOG_INFO_CONTAIN_AD = 0x00005006;
	public static final int BLOG_INFO_OUT_OF_LIMIT = 0x00005007; // 操作频率受限
	public static final int BLOG_INFO_TOKEN_INVALIDATE = 0x00005008;
	public static final int BLOG_INFO_REPEAR_CONTENT = 0x00005009; // 发送了重复的内容?
	public static final int BLOG_INFO_CLIENT_NO_INSTALL = 0x00005010;
	public static final int BLOG_INFO_USER_CANCEL = 0x00005011;
	public static final int BLOG_INFO_CLIENT_VERSION_LOW = 0x00005012;
	/**
	 * IMAGE_IS_NULL (0x5014) is declared before THUMB_ERROR (0x5013); only the values matter, not
	 * their order in the source.
	 */
	public static final int BLOG_INFO_IMAGE_IS_NULL = 0x00005014;
	public static final int BLOG_INFO_THUMB_ERROR = 0x00005013;
}
