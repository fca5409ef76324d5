package cn.garmevio.ad64.imp;

import android.graphics.Bitmap;

/**
 * The view side of the makeup campaign (AD64Page), as AD64Presenter drives it.
 */
public interface IAD64UI
{
	void setImage(Bitmap bmp);

	void updateBmp(Bitmap bmp);

	void finishFaceCheck();

	void ShowWaitUI();

	void ShowChooseTips();
}
