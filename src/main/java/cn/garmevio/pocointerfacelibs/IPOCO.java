package cn.garmevio.pocointerfacelibs;

/**
 * What a request to the app's servers says about the app: its version, its name and the key of
 * the device.
 */
public interface IPOCO
{
	String GetAppVer();

	String GetAppName();

	String GetMKey();
}
