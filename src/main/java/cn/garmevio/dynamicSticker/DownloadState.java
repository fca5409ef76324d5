/*
 * Integer codes for a sticker's download state: needs download, downloaded, waiting, downloading,
 * and the success or failure outcome.
 */
package cn.garmevio.dynamicSticker;

public class DownloadState
{
	public final static int NEED_DOWNLOAD = 0;		//待下载
	public final static int HAVE_DOWNLOADED = 1;	//已下载
	public final static int WAITTING_FOR_DOWNLOAD = 2;		//等待下载
	public final static int DOWNLOADING = 3;		//下载中
	public final static int DOWNLOAD_SUCCESS = 4;	//下载成功
	public final static int DOWNLOAD_FAILED = 5;	//下载失败

}
