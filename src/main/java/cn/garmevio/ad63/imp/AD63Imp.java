package cn.garmevio.ad63.imp;

import android.graphics.Bitmap;

import cn.garmevio.view.BaseView;

import java.util.ArrayList;

/**
 * The view side of the lip campaign (AD63Page), as Ad63Presenter drives it. getCurPage is one of
 * the page's steps: 0x123123 (the photo with its lip colours), 0x123124 (the nine colours to
 * choose from), 0x123125 (the chosen one).
 */
public interface AD63Imp
{
	int getCurPage();

	void finishFaceCheck();

	void updateEffectBmp(Bitmap bmp);

	void updateShapes(ArrayList<BaseView.ImageState> shapes);

	void setViewImage(Bitmap bmp);

	void setShapeImage(Bitmap bmp);

	void showWaitUI();

	void resetSeekBarValue();
}
