package cn.garmevio.PhotoPicker.site;

import android.content.Context;
import android.media.ExifInterface;

import cn.garmevio.PhotoPicker.PhotoPickerPage;
import cn.garmevio.camera.RotationImg2;
import cn.garmevio.framework.BaseSite;
import cn.garmevio.framework.IPage;
import cn.garmevio.framework.MyFramework;
import my.zaldeZo.PocoCamera;

import java.util.HashMap;

/**
 * The older photo picker's site: it makes the picker (PhotoPickerPage) and takes its picks
 * (OnSelPhoto: "mode" and "imgs", the picked paths) and its back (OnBack). The numbered sites
 * hand the picks on each its own way.
 */
public class PhotoPickerPageSite extends BaseSite
{
	/** The params that the picker was opened with, for the numbered sites to hand on. */
	public HashMap<String, Object> m_inParams = new HashMap<>();

	public PhotoPickerPageSite()
	{
		super(21);
	}

	@Override
	public IPage createPage(Context context)
	{
		return new PhotoPickerPage(context, this);
	}

	/** The picks go back to the page under the picker. */
	public void OnSelPhoto(HashMap<String, Object> params)
	{
		MyFramework.SITE_ClosePopup(PocoCamera.main, params, 0);
	}

	/** Back closes the picker with no picks. */
	public void OnBack()
	{
		MyFramework.SITE_ClosePopup(PocoCamera.main, null, 0);
	}

	/**
	 * The picked files as pictures to edit; with readDegree each one turned as its EXIF says.
	 */
	public RotationImg2[] MakeRotationImg(String[] paths, boolean readDegree)
	{
		if(paths == null)
		{
			return null;
		}
		RotationImg2[] out = new RotationImg2[paths.length];
		for(int i = 0; i < paths.length; i++)
		{
			int degree = 0;
			if(readDegree)
			{
				try
				{
					int o = new ExifInterface(paths[i]).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
					degree = o == ExifInterface.ORIENTATION_ROTATE_90 ? 90 : o == ExifInterface.ORIENTATION_ROTATE_180 ? 180 : o == ExifInterface.ORIENTATION_ROTATE_270 ? 270 : 0;
				}
				catch(Throwable e)
				{
					e.printStackTrace();
				}
			}
			out[i] = new RotationImg2(paths[i], degree, 0);
		}
		return out;
	}
}
