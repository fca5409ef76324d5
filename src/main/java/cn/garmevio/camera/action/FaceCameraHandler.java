/*
 * Routes camera results to face analysis: a captured photo file or bitmap becomes a file path that
 * CameraActivitySite.openFaceFromCamera opens together with the cameraId from the result. Album
 * requests open FaceAlbumSite flagged as coming from the camera, going back is delegated to the
 * activity's site onBack, and completion shows a tip.
 */
package cn.garmevio.camera.action;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;

import cn.garmevio.album.sites.FaceAlbumSite;
import cn.garmevio.camera.CameraPhoto;
import cn.garmevio.camera.PhotoInfo;
import cn.garmevio.camera.activity.CameraActivity;
import cn.garmevio.camera.site.activity.CameraActivitySite;
import cn.garmevio.framework.SiteLauncher;
import cn.garmevio.framework.TempFileCache;
import cn.garmevio.tianutils.BitmapUtils;
import cn.garmevio.utils.MediaUtils;

import java.util.HashMap;

/**
 * 备注:人脸分析
 */
public class FaceCameraHandler extends CameraSite
{
	@Override
	public void finish2(Context context, boolean removeSelf)
	{
		if(context instanceof CameraActivity)
		{
			((CameraActivity)context).getSite().onBack((Activity) context);
		}
	}

	@Override
	public void openImageEditor(Context context, HashMap<String, Object> result)
	{
		if(result != null)
		{
			// result must hold an Integer under cameraId; unboxing a missing value throws.
			int cameraId = (int)result.get("cameraId");//返回区分是前后镜头
			String path = null;

			CameraPhoto temp = (CameraPhoto)result.get("img_file");
			if(temp != null)
			{
				PhotoInfo[] infos = temp.reloadPhotoInfos(context);
				if(infos != null && infos.length > 0)
				{
					path = (String)infos[0].source;
				}
			}
			if(path != null && context instanceof Activity)
			{
				CameraActivitySite.openFaceFromCamera((Activity)context, path, cameraId);
			}
		}
	}

	@Override
	public void openEditor(Context context, HashMap<String, Object> result)
	{
		if(result != null)
		{
			Bitmap temp = (Bitmap)result.get("bmp");
			if(temp == null)
			{
				return;
			}
			int cameraId = (int)result.get("cameraId");//返回区分是前后镜头
			// The bitmap is stored at full quality in a temp file named after the activity, plus
			// ".img".
			String path = TempFileCache.pathForActivity(context) + ".img";
			BitmapUtils.prepareFilePath(path);
			MediaUtils.saveBitmapToFile(context, temp, path, 100, false);
			if(path != null && context instanceof Activity)
			{
				CameraActivitySite.openFaceFromCamera((Activity)context, path, cameraId);
			}
		}
	}

	@Override
	public void openAlbum(Context context, HashMap<String, Object> result)
	{
		// A null map is replaced so the flag can be added; a map that is passed in is modified in
		// place.
		if(result == null)
		{
			result = new HashMap<>();
		}
		result.put("from_camera", true);
		SiteLauncher.startSite(context, FaceAlbumSite.class, result, 0);
	}

	@Override
	public void onDone(Context context)
	{
		// context must be an Activity here, since the cast is unconditional.
		CameraActivitySite.showTip((Activity)context);
	}
}
