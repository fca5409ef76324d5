/*
 * Drives the page through a video save. onStart records the start time, marks the page as
 * recording and starts the progress bar and preview. onSucceeded syncs sticker usage, stores the
 * output path and media info and marks the page saved. onFailed resets the progress state.
 */
package cn.garmevio.lightApp06;

import cn.garmevio.resource.ResUtils;
import cn.garmevio.resource.VideoStickerGroupRepo;
import cn.garmevio.video.MediaInfoUtils;
import cn.garmevio.video.VideoSaver;

import java.util.ArrayList;

class VideoPageListener implements VideoSaver.SaveCallback
{
	final BeautyVideoPageV3 page;

	long startTime;

	VideoPageListener(BeautyVideoPageV3 page)
	{
		this.page = page;
	}

	@Override
	public void onSucceeded(String path)
	{
		//同步贴纸使用数据
		ArrayList<Integer> stickerIds = page.stickerIds;
		// Sticker sync is skipped when the page holds no id list.
		if(stickerIds != null)
		{
			int[] arr = ResUtils.toIntArray(stickerIds);
			VideoStickerGroupRepo.postSyncTask(arr);
		}

		//信息
		page.outputPath = path;
		// Media info is read from outputPath, so the path must be assigned on the line before.
		page.mediaInfo = MediaInfoUtils.getAVInfo(page.outputPath, false);
		//状态

		page.saved = true;
		// While recording is still set, only the progress bar is updated; the result is shown only
		// on the branch where recording is already false.
		if(page.recording)
		{
			page.updateProgress(true);
		}
		else
		{
			page.recording = false;
			page.hideProgress();
			page.showResult();
		}
	}

	@Override
	public void onStart()
	{
		//状态
		startTime = System.currentTimeMillis();
		page.recording = true;
		page.onRecordStart();
		//进度条动画
		page.updateProgress(false);
		page.startPreview();
	}

	@Override
	public void onFailed()
	{
		//重置状态
		if(page.recording)
		{
			// On failure with recording still set, the same progress update runs as on success,
			// and the progress bar is not hidden.
			page.updateProgress(true);
		}
		else
		{
			page.recording = false;
			page.hideProgress();
		}
	}
}
