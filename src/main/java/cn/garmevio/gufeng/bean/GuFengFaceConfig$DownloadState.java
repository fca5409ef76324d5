/*
 * Download-state int constants, stored in FaceData and read by the item widgets.
 */
package cn.garmevio.gufeng.bean;

public @interface GuFengFaceConfig$DownloadState
{
	int prepare = 0;
	int loading = 1;
	int complete = 2;
}
