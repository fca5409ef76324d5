/*
 * Describes one downloadable deep-face material and tracks its files through a download.
 * OnBuildPath must run first: it fills five task slots, pairing each URL with a local path under
 * the icon directory, and leaves a slot null when its key is empty. OnBuildData then copies the
 * finished paths into the resource fields and parses the two face-point files into float arrays.
 * OnDownloadComplete places the resource at the head of the manager's saved order list.
 */
package cn.garmevio.resource;

import android.content.Context;
import android.text.TextUtils;

import cn.garmevio.gufeng.bitmap.FloatArrayIo;
import cn.garmevio.framework.PocoApplication;
import cn.garmevio.utils.AssetUtils;

import java.io.File;
import java.util.ArrayList;

public class DeepFaceRes extends BaseRes
{
	public boolean is_recommend;
	public String url_modelDetect;
	public String url_maskDetect;
	public String url_modelRes;//底图
	public String url_maskRes;//遮罩
	public String url_frameRes;//模板

	public float m_featureAlpha;
	public String m_shareUrl;
	public String m_shareThumb;
	public String m_shareContent;
	public String m_lockType;
	public String m_lockIntro;
	public String m_lock_page;

	/**
	 * Holds either an Integer or a String path, the two forms isImgExist accepts.
	 */
	public Object m_modelRes;
	public Object m_maskRes;

	public float[] m_modelFaces;
	public float[] m_maskFaces;

	public Object m_frameRes;
	public float[] m_frameRect;
	public String m_authorName;

	public DeepFaceRes()
	{
		super(ResType.DEEP_FACE.GetValue());
	}

	@Override
	public String GetSaveParentPath()
	{
		return MaterialConfig.getInstance().iconDir;
	}

	@Override
	public void OnBuildData(final DownloadManager.DownloadTask task)
	{
		//下载完成 修改路径
		if(task != null && task.urls.length > 0 && !task.started)
		{
			// Relies on the five-slot paths array built by OnBuildPath; a null slot leaves that
			// field's previous value unchanged.
			if(task.paths[0] != null)
			{
				m_modelRes = task.paths[0];
			}
			if(task.paths[1] != null)
			{
				m_maskRes = task.paths[1];

			}
			if(task.paths[2] != null)
			{
				m_modelFaces = FloatArrayIo.readPointsFromFile(task.paths[2]);
			}
			if(task.paths[3] != null)
			{
				m_maskFaces = FloatArrayIo.readPointsFromFile(task.paths[3]);
			}
			if(task.paths[4] != null)
			{
				m_frameRes = task.paths[4];
			}
			if(m_type == 4)
			{
				m_type = 2;
			}
		}
	}

	@Override
	public void OnBuildPath(DownloadManager.DownloadTask task)
	{
		// 五个下载项：底图、遮罩、底图人脸点、遮罩人脸点、模板
		if(task != null && !task.started)
		{
			// OnBuildData reads these arrays back by index, so the slots must keep this order.
			task.paths = new String[5];
			task.urls = new String[5];
			String img_key = ResourceManager.getImageKey(url_modelRes);
			if(!TextUtils.isEmpty(img_key))
			{
				task.paths[0] = GetSaveParentPath() + File.separator + img_key;
				task.urls[0] = url_modelRes;
			}
			img_key = ResourceManager.getImageKey(url_maskRes);
			if(!TextUtils.isEmpty(img_key))
			{
				task.paths[1] = GetSaveParentPath() + File.separator + img_key;
				task.urls[1] = url_maskRes;
			}

			// Point files are keyed with getFileKey rather than getImageKey, the same lookup
			// isFileExist uses.
			img_key = ResourceManager.getFileKey(url_modelDetect);
			if(!TextUtils.isEmpty(img_key))
			{
				task.paths[2] = GetSaveParentPath() + File.separator + img_key;
				task.urls[2] = url_modelDetect;
			}

			img_key = ResourceManager.getFileKey(url_maskDetect);
			if(!TextUtils.isEmpty(img_key))
			{
				task.paths[3] = GetSaveParentPath() + File.separator + img_key;
				task.urls[3] = url_maskDetect;
			}

			img_key = ResourceManager.getImageKey(url_frameRes);
			if(!TextUtils.isEmpty(img_key))
			{
				task.paths[4] = GetSaveParentPath() + File.separator + img_key;
				task.urls[4] = url_frameRes;
			}

		}
	}

	@Override
	public void OnDownloadComplete(DownloadManager.DownloadTask task, boolean isSuccess)
	{
		if(task != null && !task.started)
		{
			Context context = PocoApplication.create().getContext();
			ArrayList list = (ArrayList)DeepFaceResManager.getInstance().getOrderList(context, null);
			if(isSuccess)
			{
				// Any entry with the same id is removed first, so downloading a resource again
				// leaves one copy, at the front.
				ResUtils.removeById(list, m_id);
				list.add(0, this);
				//保存到本地资源文件
				DeepFaceResManager.getInstance().saveList(context, list);
			}
			else if(list != null && ResUtils.indexOfResId(list, m_id) < 0)
			{
				// A failed download is still listed, but only when its id is absent, so an
				// existing entry keeps its place.
				list.add(0, this);
				//保存到本地资源文件
				DeepFaceResManager.getInstance().saveList(context, list);
			}
		}
	}

	public boolean isFileExist(float[] data, String url)
	{
		// A loaded non-empty array counts as present; otherwise the file is looked for at the path
		// OnBuildPath would have built, and an empty key gives false.
		if(data != null && data.length > 0)
		{
			return true;
		}
		else
		{
			String img_key = ResourceManager.getFileKey(url);
			if(!TextUtils.isEmpty(img_key))
			{
				return AssetUtils.exists(GetSaveParentPath() + File.separator + img_key);
			}
		}
		return false;
	}

	public boolean isImgExist(Object res, String url)
	{
		// An Integer counts as present without any check; null and other types reach the final
		// false.
		if(res instanceof Integer)
		{
			return true;
		}
		if(res instanceof String)
		{
			String path = ((String)res);
			if(!TextUtils.isEmpty(path))
			{
				// Asset URLs pass on their prefix alone; a non-empty path that fails both tests
				// returns false without trying the URL.
				if(path.startsWith("file:///android_asset/") || AssetUtils.exists(path))
				{
					return true;
				}
			}
			else
			{
				// Only an empty path falls back to the URL-derived file in the save directory.
				String img_key = ResourceManager.getImageKey(url);
				if(!TextUtils.isEmpty(img_key))
				{
					return AssetUtils.exists(GetSaveParentPath() + File.separator + img_key);
				}
			}
		}

		return false;
	}

	/**
	 * A null lock type or exactly "no" means unlocked; any other value, even an empty string,
	 * returns true.
	 */
	public boolean isNeedLock()
	{
		//是否需要加锁 需要加锁返回true
		if(m_lockType != null && !m_lockType.equals("no"))
		{
			return true;
		}
		return false;
	}
}
