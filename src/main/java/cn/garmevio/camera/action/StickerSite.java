/*
 * Camera site that copies the caller's "res_id" into this site's own params as
 * "camera_sticker_sticker_id" before delegating the editor and light app routes to CameraSite.
 */
package cn.garmevio.camera.action;

import android.content.Context;

import java.util.HashMap;

public class StickerSite extends CameraSite
{
	@Override
	public void openEditor(Context activity, HashMap<String, Object> params)
	{
		// Both maps must contain "res_id". Example: caller {res_id: 7} and this.params {res_id: 3}
		// store 7 under the sticker key.
		if(params != null && params.containsKey("res_id") && this.params != null && this.params.containsKey("res_id"))
		{
			this.params.put("camera_sticker_sticker_id", params.get("res_id"));
		}
		super.openEditor(activity, params);
	}

	@Override
	public void openLightApp(Context activity, HashMap<String, Object> params)
	{
		// Here this.params must already contain "camera_sticker_sticker_id", so the key is only
		// overwritten, never first created, by this route.
		if(params != null && params.containsKey("res_id") && this.params != null && this.params.containsKey("camera_sticker_sticker_id"))
		{
			this.params.put("camera_sticker_sticker_id", params.get("res_id"));
		}
		super.openLightApp(activity, params);
	}
}
