/*
 * Hands a local image or video file to the Instagram app through an explicit ACTION_SEND intent.
 * Both share methods check in the same order: app installed, file present, share activity found,
 * then start. Each stops at the first failure and leaves its code in errorCode, which
 * showErrorToast turns into a message. errorCode is written only on failure, so after a success it
 * still holds any earlier code.
 */
package cn.garmevio.blogcore;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import java.io.File;

public class InstagramBlog {
	
	public final static String PACKAGE_NAME="com.instagram.android";
	
	private static final String PACKAGE_PREFIX="com.instagram";
	
	// 20496: client not installed, 20500: image missing, 20502: video missing, 16386: sending failed
	public int errorCode;
	
	private Context context;
	
	/**
	 * The context is used for the install check, the activity lookup and startActivity.
	 */
	public InstagramBlog(Context context)
	{
		this.context=context;
	}
	
	public boolean shareImage(String imgPath)
	{
		if(!AppUtils.isPackageInstalled(context, PACKAGE_NAME))
		{
			errorCode=20496;
			return false;
		}
		
		// A null, empty or nonexistent path fails before any intent is built.
		if(imgPath==null || imgPath.length()<=0 || !new File(imgPath).exists())
		{
			errorCode=20500;
			return false;
		}
		
    	Intent intent=new Intent();
    	// AppUtils supplies the app's share activities and picks one whose name matches the
    	// package prefix; no match is reported as a send failure.
    	String className=AppUtils.findContaining(AppUtils.getShareActivities(context, PACKAGE_NAME), PACKAGE_PREFIX);
        if (className == null) {
            errorCode=16386;
            return false;
        }
        intent.setComponent(new ComponentName(PACKAGE_NAME, className));
        intent.setAction(Intent.ACTION_SEND);
        intent.setType("image/*");
        // The file is passed as a file-scheme Uri in EXTRA_STREAM.
        Uri uri=Uri.fromFile(new File(imgPath));
	 	intent.putExtra(Intent.EXTRA_STREAM, uri);
	 	try 
	 	{
	 		// startActivity can throw a RuntimeException such as ActivityNotFoundException when
	 		// the target cannot be started; it is caught and recorded as 16386.
	 		context.startActivity(intent);
	 		return true;
		}
	 	catch (RuntimeException e) 
		{
			e.printStackTrace();
			errorCode=16386;
		}
    	return false;
	}

	public boolean shareVideo(String videoPath)
	{
		if(!AppUtils.isPackageInstalled(context, PACKAGE_NAME))
		{
			errorCode=20496;
			return false;
		}

		if(videoPath==null || videoPath.length()<=0 || !new File(videoPath).exists())
		{
			errorCode=20502;
			return false;
		}

		Intent intent=new Intent();
		String className=AppUtils.findContaining(AppUtils.getShareActivities(context, PACKAGE_NAME), PACKAGE_PREFIX);
		if (className == null) {
			errorCode=16386;
			return false;
		}
		intent.setComponent(new ComponentName(PACKAGE_NAME, className));
		intent.setAction(Intent.ACTION_SEND);
		intent.setType("video/*");
		Uri uri=Uri.fromFile(new File(videoPath));
		intent.putExtra(Intent.EXTRA_STREAM, uri);
		try
		{
			context.startActivity(intent);
			return true;
		}
		catch (RuntimeException e)
		{
			e.printStackTrace();
			errorCode=16386;
		}
		return false;
	}
	
	/**
	 * The code comes from the argument, not the errorCode field; a null context, or a code not
	 * listed, shows nothing.
	 */
	public void showErrorToast(Context context, int errorCode2)
	{
		if(context==null)
		{
			return;
		}
		switch(errorCode2)
		{
			case 20496:
				Toast.makeText(context, "还没有安装Instagram客户端，需要安装后才能分享。", Toast.LENGTH_LONG).show();
				break;
			case 20500:
				Toast.makeText(context, "图片不存在，请检查图片路径。", Toast.LENGTH_LONG).show();
				break;
			case 20502:
				Toast.makeText(context, "视频不存在，请检查视频路径。", Toast.LENGTH_LONG).show();
				break;
			case 16386:
				Toast.makeText(context, "发送到Instagram失败", Toast.LENGTH_LONG).show();
				break;
		}
	}
}
