/*
 * Hands camera output back to a MediaActivity as a "paths" array, with mediaType 1 for images and
 * 2 for video. A photo file or bitmap is first saved into the system gallery, and a recorded video
 * is copied under the user save path and inserted as a video. When the inherited params set
 * videoDuration and the recording is longer, the video goes to ClipVideoSite instead of being
 * returned.
 */
package cn.garmevio.camera.action;

import android.content.Context;
import android.graphics.Bitmap;

import cn.garmevio.camera.CameraPhoto;
import cn.garmevio.camera.PhotoInfo;
import cn.garmevio.camera3.RecordSegmentManager;
import cn.garmevio.framework.SiteLauncher;
import cn.garmevio.imagecore.ImageUtils;
import cn.garmevio.k.clip.ClipVideoSite;
import cn.garmevio.media.activity.MediaActivity;
import cn.garmevio.setting.UserSettings;
import cn.garmevio.tianutils.BitmapUtils;
import cn.garmevio.utils.MediaUtils;
import cn.garmevio.video.encoder2.SegmentFiles;

import java.io.File;
import java.util.HashMap;

import org.apache.commons.io.FileUtils;

/**
 * 备注:将拍摄结果保存并返回给媒体选择场景
 */
public class CameraMediaHandler extends CameraSite
{
	@Override
	public void openImageEditor(Context context, HashMap<String, Object> result)
	{
		CameraPhoto temp = null;
		if(result.containsKey("img_file")) //返回图片文件
		{
			temp = (CameraPhoto)result.get("img_file");
		}
		if(temp != null)
		{
			String path = null;
			// Only the first PhotoInfo's source is used; a missing img_file, or null or empty
			// infos, leaves path null, so nothing is saved or returned.
			PhotoInfo[] infos = temp.preparePhotoInfos(context);
			if(infos != null && infos.length > 0)
			{
				path = (String)infos[0].source;
			}

			if(path != null)
			{
				//拷贝文件到系统相册
				try
				{
					// Failures while copying to the gallery are only printed, so the result below
					// is still returned.
					String dst = MediaUtils.createImagePath(context, 0);
					BitmapUtils.prepareFilePath(dst);
					FileUtils.copyFile(new File(path), new File(dst));
					MediaUtils.addToGallery(context, dst);
				}
				catch(Throwable e)
				{
					e.printStackTrace();
				}

				//通知媒体场景
				HashMap<String, Object> dst = new HashMap<>();
				// The returned path is the camera's source file, not the gallery copy made above.
				String[] temp2 = {path};
				dst.put("paths", temp2);
				dst.put("mediaType", 1);
				// With any other context nothing is returned, though the gallery copy has already
				// been made.
				if(context instanceof MediaActivity)
				{
					((MediaActivity)context).returnResult(dst);
				}
			}
		}
	}

	@Override
	public void openEditor(Context context, HashMap<String, Object> result)
	{
		Bitmap temp = null;
		if(result.containsKey("bmp")) //返回图片数据
		{
			temp = (Bitmap)result.get("bmp");
		}
		if(temp == null)
		{
			return;
		}
		String path = null;
		String format = MediaUtils.createImagePath(context, 0);
		BitmapUtils.prepareFilePath(format);
		int rst = ImageUtils.WriteJpg(temp, 100, format);
		// Success needs a non-null path and a WriteJpg result of 0; any other outcome skips both
		// the gallery insert and the returned result.
		if(!(format == null || rst != 0))
		{
			path = format;
			//插入系统相册
			try
			{
				MediaUtils.addToGallery(context, format);
			}
			catch(Throwable e)
			{
				e.printStackTrace();
			}
			//通知媒体场景
			HashMap<String, Object> dst = new HashMap<>();
			String[] temp2 = {path};
			dst.put("paths", temp2);
			dst.put("mediaType", 1);
			if(context instanceof MediaActivity)
			{
				((MediaActivity)context).returnResult(dst);
			}

		}
	}

	@Override
	public void openLightApp(Context context, HashMap<String, Object> result)
	{
		/*
		处理视频
		1.插入系统相册;
		2.是否需要跳转剪辑
		需要:跳转到剪辑界面;
		不需要:通知媒体场景选择完毕;
		 */
		int videoDuration = -1;
		// videoDuration stays -1 when params is absent or holds no Integer under that key, which
		// disables clipping below.
		if(params != null)
		{
			Object temp = params.get("videoDuration");
			if(temp != null && temp instanceof Integer)
			{
				videoDuration = (int)temp;
			}
		}

		String path = null;
		long duration = 0;
		// The source may be a SegmentFiles or a RecordSegmentManager; any other object leaves path
		// null and the method does nothing.
		Object obj = result.get("video_mgr");
		if(obj instanceof SegmentFiles)
		{
			SegmentFiles temp = (SegmentFiles)obj;
			if(temp.getFilePath() != null)
			{
				try
				{
					path = temp.getFilePath();
					// If getDuration throws after the path is set, duration stays 0, so with a
					// non-negative limit the video is returned rather than clipped.
					duration = temp.getDuration();
				}
				catch(Exception e)
				{
					e.printStackTrace();
				}
			}
		}
		else if(obj instanceof RecordSegmentManager)
		{
			RecordSegmentManager temp = (RecordSegmentManager)obj;
			if(temp.getSegmentCount() > 0 && temp.getSegments() != null)
			{
				try
				{
					path = temp.getSegment(0).path;
					duration = temp.getRecordedTime();
				}
				catch(Exception e)
				{
					e.printStackTrace();
				}
			}
		}

		if(path != null)
		{
			//拷贝到系统相册
			String mRecordingPath = UserSettings.getSavePath() + File.separator + "zaldeZo_" + System.currentTimeMillis() + ".mp4";
			boolean copied = false;
			try
			{
				// Copy or insert failures are logged; if the copy itself failed, the result below
				// carries the recorded file's path instead.
				FileUtils.copyFile(new File(path), new File(mRecordingPath));
				copied = true;
				MediaUtils.insertVideo(context, mRecordingPath);
			}
			catch(Throwable e)
			{
				e.printStackTrace();
				if(!copied)
				{
					mRecordingPath = path;
				}
			}

			// Example: videoDuration 15000 and duration 20000 opens ClipVideoSite with
			// clip_duration 15000; duration 12000, or videoDuration -1, returns the path directly.
			if(videoDuration != -1 && duration > videoDuration)
			{
				HashMap<String, Object> dst = new HashMap<>();
				dst.put("video_path", mRecordingPath);
				dst.put("clip_duration", videoDuration);
				SiteLauncher.startSite(context, ClipVideoSite.class, dst, 0);
			}
			else
			{
				HashMap<String, Object> dst = new HashMap<>();
				String[] recordingPathes = {mRecordingPath};
				dst.put("paths", recordingPathes);
				dst.put("mediaType", 2);
				if(context instanceof MediaActivity)
				{
					((MediaActivity)context).returnResult(dst);
				}
			}
		}
	}

}
