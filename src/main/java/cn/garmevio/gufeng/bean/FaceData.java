/*
 * Holds one face-list entry: its list index, download and load progress, item type,
 * hot/new/completed flags, and a ResourceItem. Every resource-derived getter goes through
 * getFaceRes, so it returns data only when the resource is a DeepFaceRes, and null (or 0.5 for
 * feature alpha) otherwise. The mask and frame setters write straight into that DeepFaceRes
 * object, so anyone holding the same resource sees the change. The widgets read getLoadProgress,
 * isCompleted, getDownloadState, getAuthorName, getThumb, isHot and isIsNew to draw the item.
 */
package cn.garmevio.gufeng.bean;

import cn.garmevio.resource.BaseRes;
import cn.garmevio.resource.DeepFaceRes;
import cn.garmevio.resource.ResourceItem;

public class FaceData
{
	private int index;
	private int progress;
	private boolean isNew;//是否新上线
	private int downloadState;//下载状态
	private int itemType;//item类型
	private ResourceItem resource;
	private boolean hot;//是否热门
	private boolean completed;//是否加载完成
	private int loadProgress;//加载进度

	public void setIsNew(boolean isNew)
	{
		this.isNew = isNew;
	}

	/**
	 * Expected values are the GuFengFaceConfig$DownloadState constants prepare, loading and
	 * complete.
	 */
	public void setDownloadState(@GuFengFaceConfig$DownloadState int downloadState)
	{
		this.downloadState = downloadState;
	}

	public void setIndex(int index)
	{
		this.index = index;
	}

	public void setProgress(int progress)
	{
		this.progress = progress;
	}

	/**
	 * Expected values are the GuFengFaceConfig$ItemType constants.
	 */
	public void setItemType(@GuFengFaceConfig$ItemType int itemType)
	{
		this.itemType = itemType;
	}

	public float[] getFrameRect()
	{
		DeepFaceRes res = getFaceRes();
		return res != null ? res.m_frameRect : null;
	}

	public Object getFrameRes()
	{
		DeepFaceRes res = getFaceRes();
		return res != null ? res.m_frameRes : null;
	}

	public int getIndex()
	{
		return index;
	}

	public float[] getMaskFaces()
	{
		DeepFaceRes res = getFaceRes();
		return res != null ? res.m_maskFaces : null;
	}

	public Object getMaskRes()
	{
		DeepFaceRes res = getFaceRes();
		return res != null ? res.m_maskRes : null;
	}

	public float[] getModelFaces()
	{
		DeepFaceRes res = getFaceRes();
		return res != null ? res.m_modelFaces : null;
	}

	public Object getModelRes()
	{
		DeepFaceRes res = getFaceRes();
		return res != null ? res.m_modelRes : null;
	}

	/**
	 * Returns null both when no resource is set and when the resource is another ResourceItem
	 * type, so callers must handle null.
	 */
	public DeepFaceRes getFaceRes()
	{
		if (resource != null && resource instanceof DeepFaceRes)
		{
			return (DeepFaceRes)resource;
		}
		return null;
	}

	/**
	 * m_thumb is a BaseRes field, but it is still read through getFaceRes, so a resource that is
	 * not a DeepFaceRes gives a null thumb.
	 */
	public Object getThumb()
	{
		BaseRes res = getFaceRes();
		return res != null ? res.m_thumb : null;
	}

	public int getProgress()
	{
		return progress;
	}

	public int getItemType()
	{
		return itemType;
	}

	public boolean isIsNew()
	{
		return isNew;
	}

	public boolean isHot()
	{
		return hot;
	}

	public boolean isCompleted()
	{
		return completed;
	}

	public void setLoadProgress(int loadProgress)
	{
		this.loadProgress = loadProgress;
	}

	public void setHot(boolean hot)
	{
		this.hot = hot;
	}

	public int getDownloadState()
	{
		return downloadState;
	}

	public ResourceItem getResource()
	{
		return resource;
	}

	/**
	 * Falls back to 0.5 when no DeepFaceRes is attached, rather than 0.
	 */
	public float getFeatureAlpha()
	{
		DeepFaceRes res = getFaceRes();
		return res != null ? res.m_featureAlpha : 0.5f;
	}

	public void setResource(ResourceItem resource)
	{
		this.resource = resource;
	}

	public int getLoadProgress()
	{
		return loadProgress;
	}

	public void setCompleted(boolean completed)
	{
		this.completed = completed;
	}

	public String getAuthorName()
	{
		DeepFaceRes res = getFaceRes();
		return res != null ? res.m_authorName : null;
	}

	/**
	 * Changes the shared resource object, not a copy held here. The call does nothing when the
	 * resource is missing or is not a DeepFaceRes.
	 */
	public void setMaskRes(Object maskRes)
	{
		DeepFaceRes res = getFaceRes();
		if (res != null)
		{
			res.m_maskRes = maskRes;
		}
	}

	public void setFrameRes(Object frameRes)
	{
		DeepFaceRes res = getFaceRes();
		if (res != null)
		{
			res.m_frameRes = frameRes;
		}
	}

	public void setMaskFaces(float[] maskFaces)
	{
		DeepFaceRes res = getFaceRes();
		if (res != null)
		{
			res.m_maskFaces = maskFaces;
		}
	}

	public void setFrameRect(float[] frameRect)
	{
		DeepFaceRes res = getFaceRes();
		if (res != null)
		{
			res.m_frameRect = frameRect;
		}
	}
}
