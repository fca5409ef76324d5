/*
 * Static settings that the template code reads for request fields and storage paths. They are null
 * or false until assigned.
 */
package app.template;

public class AppConfig
{
	public static String appName;
	public static String version;
	public static String projectName;//项目标识
	public static String resourceTag;//资源目录
	public static boolean isBeta;
}
