/*
 * Parcelable creator that rebuilds GLImgInfo objects from a Parcel and allocates typed arrays for
 * them.
 */
package cn.garmevio.image;

import android.os.Parcel;
import android.os.Parcelable;

final class GLImgInfoCreator implements Parcelable.Creator<GLImgInfo>
{
	@Override
	public GLImgInfo createFromParcel(Parcel source)
	{
		return new GLImgInfo(source);
	}

	@Override
	public GLImgInfo[] newArray(int size)
	{
		return new GLImgInfo[size];
	}
}
