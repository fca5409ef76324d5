/*
 * Camera site that hands images to MakeupSSite. openEditor encodes a bitmap to JPEG, wraps it in a
 * CameraPhoto marked not to be saved, and forwards it to openImageEditor. openImageEditor resets
 * the camera and starts the makeup site with only "imgs".
 */
package cn.garmevio.camera.action;

import android.content.Context;
import android.graphics.Bitmap;

import cn.garmevio.camera.CameraPhoto;
import cn.garmevio.framework.SiteLauncher;
import cn.garmevio.imagecore.ImageUtils;
import cn.garmevio.makeup.site.MakeupSSite;

import java.util.HashMap;

public class ImageSaveSite extends CameraSite
{
	@Override
	public void openImageEditor(Context activity, HashMap<String, Object> params)
	{
		CameraSite.resetCamera(activity);
		HashMap<String, Object> map = new HashMap<>();
		// Only "img_file" is forwarded, under "imgs". Every other caller entry is dropped.
		map.put("imgs", params.get("img_file"));
		SiteLauncher.startSite(activity, MakeupSSite.class, map, 0);
	}

	@Override
	public void openEditor(Context activity, HashMap<String, Object> params)
	{
		// Without a "bmp" entry the call returns silently and nothing opens.
		if(!params.containsKey("bmp"))
		{
			return;
		}
		Bitmap bmp = (Bitmap)params.get("bmp");
		CameraPhoto cameraPhoto = new CameraPhoto();
		try
		{
			cameraPhoto.setSource(activity, ImageUtils.JpgEncode(bmp, 100), 0, 0, -1f);
		}
		catch(Exception e)
		{
			// If encoding or setSource throws, the stack trace is printed and no editor is opened.
			e.printStackTrace();
			return;
		}
		cameraPhoto.setNeedSave(false);
		// The caller's map is changed: "img_file" now points at the new photo before it is
		// forwarded.
		params.put("img_file", cameraPhoto);
		openImageEditor(activity, params);
	}
}
