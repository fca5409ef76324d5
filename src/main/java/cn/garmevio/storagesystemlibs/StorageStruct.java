package cn.garmevio.storagesystemlibs;

/**
 * One file for the storage: its path (and suffix where the path has none), the album's user and
 * folder for an album photo, and the addresses that the upload gives it.
 */
public class StorageStruct
{
	public String mPath;
	public String mFileSuffix;
	public boolean mIsAlbum;
	public String mUserId;
	public String mAccessToken;
	public int mFolderId;
	/** The stored object's address at the storage, and the app's own address of it. */
	public String mAliUrl;
	public String mMyUrl;
}
