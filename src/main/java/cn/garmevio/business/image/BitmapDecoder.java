/*
 * Turns a camera result into a Bitmap by its runtime type. A CameraPhoto or a PhotoInfo array is
 * decoded from its first PhotoInfo through Utils.DecodeFinalImage with the fixed arguments -1f,
 * 1440 and 1920. A Bitmap comes back as the same object, and anything else, including null, yields
 * null.
 */
package cn.garmevio.business.image;

import android.content.Context;
import android.graphics.Bitmap;

import cn.garmevio.camera.CameraPhoto;
import cn.garmevio.camera.PhotoInfo;
import cn.garmevio.imagecore.Utils;

public class BitmapDecoder
{
	private BitmapDecoder()
	{

	}

	public static BitmapDecoder create()
	{
		return new BitmapDecoder();
	}

	public Bitmap decode(Context context, Object object)
	{
		if (object instanceof CameraPhoto) {
			CameraPhoto photo = (CameraPhoto) object;
			// Only the first entry is used, so the array must hold at least one PhotoInfo, or
			// indexing throws ArrayIndexOutOfBoundsException.
			PhotoInfo[] photoInfos = photo.getPhotoInfos();
			return Utils.DecodeFinalImage(context, photoInfos[0].source, photoInfos[0].rotation, -1f, photoInfos[0].cropMode, 1440, 1920);
		}
		else if (object instanceof PhotoInfo[]) {
			PhotoInfo[] array = (PhotoInfo[]) object;
			return Utils.DecodeFinalImage(context, array[0].source, array[0].rotation, -1f, array[0].cropMode, 1440, 1920);
		}
		else if (object instanceof Bitmap) {
			return (Bitmap) object;
		}
		return null;
	}

}
