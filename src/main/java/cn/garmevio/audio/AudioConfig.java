package cn.garmevio.audio;

import java.io.File;

/**
 * The folder where the audio helpers (AudioUtils) keep their intermediate files; the caller sets
 * it before a run and deletes it after.
 */
public class AudioConfig
{
	private static String sTempFolderPath;

	public static synchronized void setTempFolderPath(String path)
	{
		sTempFolderPath = path;
	}

	/**
	 * The folder (made when it is missing), or null while none was set.
	 */
	public static synchronized String getTempFolderPath()
	{
		if(sTempFolderPath != null)
		{
			new File(sTempFolderPath).mkdirs();
		}
		return sTempFolderPath;
	}
}
