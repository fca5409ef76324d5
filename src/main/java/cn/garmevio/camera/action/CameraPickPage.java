package cn.garmevio.camera.action;

import android.content.Context;

import cn.garmevio.beautify4.site.Beautify4EmptySite;
import cn.garmevio.camera.CameraPhoto;
import cn.garmevio.framework.SiteLauncher;

import java.util.HashMap;

/**
 * The camera that a material album opens in its place (MaterialAlbumSite.openCamera): the
 * picture taken goes to the editor as a picked one would, at the material the album was opened
 * for ("BEAUTIFY_DEF_OPEN_PAGE", "BEAUTIFY_DEF_SEL_URI" of this site's params).
 */
public class CameraPickPage extends CameraSite
{
	@Override
	public void openImageEditor(Context activity, HashMap<String, Object> params)
	{
		HashMap<String, Object> data = new HashMap<>();
		data.put("imgs", ((CameraPhoto)params.get("img_file")).preparePhotoInfos(activity));
		if(this.params != null)
		{
			data.put("BEAUTIFY_DEF_OPEN_PAGE", this.params.get("BEAUTIFY_DEF_OPEN_PAGE"));
			data.put("BEAUTIFY_DEF_SEL_URI", this.params.get("BEAUTIFY_DEF_SEL_URI"));
		}
		data.put("show_exit_dialog", false);
		SiteLauncher.startSite(activity, Beautify4EmptySite.class, data, 0);
	}
}
