/*
 * A watermark entry registered with BaseRes under ResType.WATERMARK. WatermarkAdapter reads its
 * thumb as a Bitmap or a resource id. Its save path is null and download completion does nothing.
 */
package cn.garmevio.filter4;

import cn.garmevio.resource.BaseRes;
import cn.garmevio.resource.DownloadManager;
import cn.garmevio.resource.ResType;

public class WatermarkItem extends BaseRes
{
	public int mID;
	public Object thumb;
	public int type;
	public int mTongJiId;
	public Object res;
	public Object videoRes;

	public WatermarkItem()
	{
		super(ResType.WATERMARK.GetValue());
	}

	public void setTongJiId(int id)
	{
		mTongJiId = id;
	}

	@Override
	public String GetSaveParentPath()
	{
		return null;
	}

	@Override
	public void OnDownloadComplete(DownloadManager.DownloadTask task, boolean res)
	{

	}
}
