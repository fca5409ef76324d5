/*
 * Int constants for FaceData's item type, from normal through download.
 */
package cn.garmevio.gufeng.bean;

public @interface GuFengFaceConfig$ItemType
{
	int normal = 0;
	int head = 1;
	int recommend = 2;//推荐位
	int download = 3;//下载
}
