/*
 * Camera site that sends the captured photo's PhotoInfo array back to the previous site instead of
 * opening an editor.
 */
package cn.garmevio.camera.action;

import android.content.Context;

import cn.garmevio.camera.CameraPhoto;
import cn.garmevio.camera.PhotoInfo;
import cn.garmevio.framework.SiteLauncher;

import java.util.HashMap;

public class ImageArraySite extends CameraSite
{
	@Override
	public void openImageEditor(Context activity, HashMap<String, Object> params)
	{
		// "img_file" must hold a CameraPhoto. Any other type fails the cast, and a missing key
		// gives a null dereference. Only "imgs" is sent back; all other caller entries are
		// dropped.
		PhotoInfo[] photos = ((CameraPhoto)params.get("img_file")).preparePhotoInfos(activity);
		HashMap<String, Object> map = new HashMap<>();
		map.put("imgs", photos);
		SiteLauncher.backToSite(activity, map, 0);
	}
}
