package cn.garmevio.blogcore;

/**
 * The share platforms' registration of the app (keys, secrets, redirect addresses), which the
 * host sets before sharing. Nothing is set in this build: a platform without its key refuses to
 * sign in or share.
 */
public class AppConfig
{
	public static String qqAppId;
	public static String qqAppSecret;
	public static String qqRedirectUrl;
	public static String sinaAppKey;
	public static String sinaAppSecret;
	public static String websiteUrl;
	public static String twitterConsumerKey;
	public static String twitterConsumerSecret;
	public static String siteUrl;
	public static String wechatAppId;
	public static String wechatAppSecret;
	public static String facebookAppId;
	public static String facebookAppSecret;
	public static String facebookRedirectUri;
}
