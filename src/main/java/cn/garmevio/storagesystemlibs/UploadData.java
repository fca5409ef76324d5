package cn.garmevio.storagesystemlibs;

/**
 * One file to upload: the file, the user and the album it goes to, and, once it is stored, where
 * (ossUrl, the storage's address; photoUrl, the address the photo is served at).
 */
public class UploadData {
	public String filePath;
	public String fileExt;
	public String userId;
	public String accessToken;
	public int folderId;
	public boolean needCallback;
	public String ossUrl;
	public String photoUrl;
}
