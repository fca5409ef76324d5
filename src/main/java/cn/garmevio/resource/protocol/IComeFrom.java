/*
 * Supplies identifying details of the calling app; two of the three lookups need an Android
 * Context.
 */
package cn.garmevio.resource.protocol;

import android.content.Context;

public interface IComeFrom {
	String GetAppName(Context appContext);//填写appName
	String GetProjectName();//填写projectName
	String GetAppVersion(Context appContext);//填写版本号
}
