/*
 * Prepares the chosen images for upload on a background thread. For each entry in info.imgs it
 * checks the MIME type and pixel count, re-encodes the image when needed, and appends an
 * UploadFile with the path and size to data.files. It then posts a PublishDismissRunnable to the
 * view's handler, which closes the dialog and publishes.
 */
package com.velrivex.common.publishpage;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import cn.garmevio.utils.BitmapLoader;

import com.velrivex.common.aliyun.AliyunUploadManager;
import com.velrivex.common.aliyun.UploadFile;
import com.velrivex.common.bean.publish.ImageRect;
import com.velrivex.utils.CommonUtils;
import com.velrivex.utils.ShareCardRenderer;

class ImagePrepareRunnable implements Runnable {
	final PublishClickListener owner;
	final PostOpusManagerV2.PostOpusInfo info;
	final AliyunUploadManager.MultiUploadData data;

	ImagePrepareRunnable(PublishClickListener owner,
			PostOpusManagerV2.PostOpusInfo info,
			AliyunUploadManager.MultiUploadData data) {
		this.owner = owner;
		this.info = info;
		this.data = data;
	}

	@Override
	public void run() {
		for (int i = 0; i < info.imgs.size(); i++) {
			boolean needCompressImage = false;
			BitmapFactory.Options options = new BitmapFactory.Options();
			// This is a bounds-only decode that reads outMimeType and the size without allocating
			// pixels. outMimeType stays null when the file cannot be decoded, and that forces a
			// re-encode.
			options.inJustDecodeBounds = true;
			BitmapFactory.decodeFile(info.imgs.get(i).clipImagePath, options);
			String mime = options.outMimeType;
			if (mime == null || (!mime.equals("image/jpeg") && !options.outMimeType.equals("image/png") && !options.outMimeType.equals("image/gif"))) {
				needCompressImage = true;
			}
			if (info.imgs.get(i).rect == null) {
				info.imgs.get(i).rect = ShareCardRenderer.readImageSize(info.imgs.get(i).clipImagePath);
			}
			// 像素过大或格式不是 jpeg/png/gif 时重新解码为最大 2500x2500 的图片
			if (((info.imgs.get(i).rect.width * info.imgs.get(i).rect.height) > 6250000) || needCompressImage) {
				// For example, 4000 x 3000 gives 12,000,000 pixels, which exceeds 6,250,000 (2500
				// x 2500), so the image is decoded within 2500 x 2500. It is saved as a new file,
				// and its real size replaces rect. If decoding returns null, the original path and
				// rect are kept.
				Bitmap bmp = BitmapLoader.decodeBitmap(owner.view.getContext(), info.imgs.get(i).clipImagePath, 2500, 2500);
				if (bmp != null) {
					info.imgs.get(i).clipImagePath = CommonUtils.saveImgToDefault(bmp);
					info.imgs.get(i).rect = new ImageRect();
					info.imgs.get(i).rect.width = bmp.getWidth();
					info.imgs.get(i).rect.height = bmp.getHeight();
					bmp.recycle();
				}
			}
			UploadFile file1 = new UploadFile();
			file1.path = info.imgs.get(i).clipImagePath;
			file1.extra = info.imgs.get(i).rect;
			file1.order = 1;
			data.files.add(file1);
		}
		owner.view.handler.post(new PublishDismissRunnable(this));
	}
}
