package cn.garmevio.storagesystemlibs;

/**
 * An album photo that the storage has received, for the album's web service.
 */
public class UpdateInfo
{
	public String mAccessToken;
	public String mUserId;
	public int mFolderId;
	public String mPhotoPath;
	public String mPhotoUrl;
}
