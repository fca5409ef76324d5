package kr.co.namee.permissiongen;

import android.app.Activity;
import android.os.Build;

/**
 * Stand-in for the permission request helper (kr.co.namee.permissiongen, not served): with(activity)
 * .addRequestCode(code).permissions(...).request() asks the system for the permissions that the
 * activity does not hold yet, under that request code.
 */
public class PermissionGen
{
	private final Activity activity;
	private int requestCode;
	private String[] permissions = new String[0];

	private PermissionGen(Activity activity)
	{
		this.activity = activity;
	}

	public static PermissionGen with(Activity activity)
	{
		return new PermissionGen(activity);
	}

	public PermissionGen addRequestCode(int requestCode)
	{
		this.requestCode = requestCode;
		return this;
	}

	public PermissionGen permissions(String... permissions)
	{
		this.permissions = permissions;
		return this;
	}

	public void request()
	{
		if(Build.VERSION.SDK_INT < 23)
		{
			return;
		}
		java.util.List<String> missing = new java.util.ArrayList<>();
		for(String p : permissions)
		{
			if(activity.checkSelfPermission(p) != android.content.pm.PackageManager.PERMISSION_GRANTED)
			{
				missing.add(p);
			}
		}
		if(!missing.isEmpty())
		{
			activity.requestPermissions(missing.toArray(new String[0]), requestCode);
		}
	}
}
