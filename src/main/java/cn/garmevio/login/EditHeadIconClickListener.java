/*
 * Handles the back and upload buttons of EditHeadIconImgPage. An upload is refused with a toast
 * while page.uploading is set or the network is unavailable. Otherwise the clipped bitmap is
 * rescaled and written to LoginChecker's headIconTempPath, and then page.uploadHeadIcon is called
 * with page.headPath.
 */
package cn.garmevio.login;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.Toast;

import cn.garmevio.imagecore.ImageUtils;
import cn.garmevio.tianutils.BitmapScaler;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

class EditHeadIconClickListener implements View.OnClickListener
{
	final EditHeadIconImgPage page;

	EditHeadIconClickListener(EditHeadIconImgPage page)
	{
		this.page = page;
	}

	@Override
	public void onClick(View v)
	{
		FileOutputStream fos = null;

		if(v == page.backBtn)
		{
			if(page.site != null)
			{
				page.site.onBack(page.getContext());
			}
		}
		else if(v == page.uploadBtn)   // 图片上传
		{
			if(page.uploading)  // 上传中, 暂不允许再次上传
			{
				Toast.makeText(page.context.getApplicationContext(), page.getContext().getResources().getString(R.string.login_edit_head_icon_img_wait_for_uplod), Toast.LENGTH_SHORT).show();
			}
			else
			{
				if(LoginUtils2.isNetworkAvailable(page.context))
				{
					Bitmap clipBmp = page.clipView.getClipBmp();   // 裁剪后原图

					File file = new File(LoginChecker.getInstance().headIconTempPath);
					// Any earlier temp file is removed first so the new image replaces it.
					if(file.exists())
					{
						file.delete();
					}

					try
					{
						fos = new FileOutputStream(file);
						clipBmp = BitmapScaler.scaleBitmap(clipBmp, 2048, 2048, -1.0f, 0, Bitmap.Config.ARGB_8888);
						// PNG is chosen when imgPath is null or CheckIfJpg returns 0, and JPEG
						// otherwise; PNG ignores the quality of 100, which for JPEG means the
						// highest quality.
						clipBmp.compress(((page.imgPath == null || ImageUtils.CheckIfJpg(page.imgPath) == 0) ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG), 100, fos);
					}
					catch(FileNotFoundException e)
					{
						e.printStackTrace();
						// When the file can't be opened, the finally block still runs, but the
						// method returns before any upload and shows no toast.
						return;
					}
					finally
					{
						if(fos != null)
						{
							try
							{
								fos.close();
							}
							catch(IOException e)
							{
								e.printStackTrace();
							}
						}
					}

					// The upload call runs only after the temp file above could be opened for writing.
					page.uploadHeadIcon(page.headPath);
				}
				else
				{
					Toast.makeText(page.context.getApplicationContext(), page.getContext().getResources().getString(R.string.login_edit_head_icon_img_netwrong), Toast.LENGTH_SHORT).show();
				}
			}
		}
	}
}
