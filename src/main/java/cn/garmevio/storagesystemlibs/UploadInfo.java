package cn.garmevio.storagesystemlibs;

/**
 * The storage's temporary credentials for an upload, and the keys (with their addresses) that the
 * files are stored under.
 */
public class UploadInfo
{
	public String mAccessKeyId;
	public String mAccessKeySecret;
	public String mSecurityToken;
	public String mBucketName;
	public String mEndpoint;
	public String mExpire;
	public String[] mKeys;
	public String[] mUrls;
}
