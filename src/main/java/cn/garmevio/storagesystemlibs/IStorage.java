package cn.garmevio.storagesystemlibs;

/**
 * What an app hands the storage upload (AliyunStorage): its name, version and key, the address of
 * its upload token service, and, for album uploads, the web service that files the photo once it
 * is stored.
 */
public interface IStorage
{
	String GetAppName();

	String GetAppVer();

	String GetMKey();

	String GetTokenUrl();

	/** The upload's keys and credentials; num 1 asks for the upload's keys, 0 for a token only. */
	UploadInfo GetUploadInfo(StorageStruct str, int num);

	String GetUpdateMyWebUrl();

	String MakeUpdateMyWebData(UpdateInfo info);
}
