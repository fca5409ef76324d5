package com.elnenor.beautyaccount;

/**
 * The account module's constants and the values that the app sets in it: the account service's
 * addresses (HttpRequest posts to them and tells some apart by them), the language of the requests,
 * the log switches and the app's name and version for the first-login statistics.
 */
public class LoginConstant
{
	/** The language of the requests: 0 zh-CN, 1 en-US, 2 zh-TW (set by LoginConfig). */
	public static int language;
	public static boolean isDebug;
	public static boolean isLogEnabled;
	/** The app's name and version, for the first-login statistics (FirstOpenAppStaManager). */
	public static String appName;
	public static String version;

	/** The account service; a run points it elsewhere with the system property garmevio.account.server (address). */
	public static final String HOST = "https://passport.vendor.example/api";

	public static final String LOGIN_URL = HOST + "/login";
	public static final String USER_LOGIN_ACTION = HOST + "/user_login_action";
	public static final String DO_POCO_LOGIN = HOST + "/poco_login";
	public static final String THIRD_LOGIN_URL = HOST + "/third_login";
	public static final String THIRD_LOGIN_CHINAMOBILE_GET_PHONE = HOST + "/chinamobile_phone";
	public static final String SEND_SMS_VERIFYCODE = HOST + "/send_code";
	public static final String SEND_SMS_VERIFYCODE_FOR_BIND_PHONE = HOST + "/send_bind_code";
	public static final String CHECK_SMS_VERIFYCODE = HOST + "/verify_code";
	public static final String REGISTER_URL = HOST + "/register_by_code";
	public static final String REGISTER_USERINFO_URL = HOST + "/register_user_info";
	public static final String FORGET_PWD_URL = HOST + "/find_password";
	public static final String BIND_PHONE_URL = HOST + "/bind_phone";
	public static final String CHANGE_BIND_PHONE = HOST + "/change_bind_phone";
	public static final String CHECK_MOBILE_IS_EXISTS = HOST + "/mobile_exists";
	public static final String VERIFY_PASSWORD = HOST + "/verify_password";
	public static final String CHECK_DEFAULT_USER = HOST + "/default_user";
	public static final String GET_USER_INFO_URL = HOST + "/user_info";
	public static final String UPLOAD_PIC_LIMIT_ONE = HOST + "/upload_pic";

	/**
	 * The address that a request to url goes to: on the service that the system property
	 * garmevio.account.server names when it is set, else url itself.
	 */
	public static String address(String url)
	{
		String server = System.getProperty("garmevio.account.server");
		if(server == null || url == null || !url.startsWith(HOST))
		{
			return url;
		}
		return server + url.substring(HOST.length());
	}
}
