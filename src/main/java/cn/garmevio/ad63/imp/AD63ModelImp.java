/*
 * Defines the model contract for the AD63 page: the model loads the source image, runs face
 * checking and builds effects. It reports its results through the ThreadCB given to setThreadCB.
 */
package cn.garmevio.ad63.imp;

import android.content.Context;
import android.graphics.Bitmap;

import cn.garmevio.ad.abs.ADAbsAdapter;
import cn.garmevio.ad63.AD63Model;
import cn.garmevio.view.BaseView;

import java.util.ArrayList;

public interface AD63ModelImp
{
	void SetOriInfo(Object object, Context context);

	AD63Model.LipRes getLipRes(int index);

	void faceCheck();

	int[] getCurColors();

	void clearChoosePageData();

	Bitmap getOrgBmp();

	void setThreadCB(ThreadCB cb);

	void resetRandoms();

	ArrayList<ADAbsAdapter.ADItemInfo> getEffectItemInfos();

	int getCurEffectIndex();

	void clearAll();

	void sendInitEffectMsg();

	void changeEffectIndex(int index);

	Bitmap getCurBmp();

	Bitmap get9BgBmp();

	void getLipEffectBmpByChoosePage(int index);

	void makeManyEffectMsg();

	void setAlpha(int alpha);

	Bitmap getPreBmp();

	/**
	 * The model calls these when face checking ends, when new shapes are ready for the view and
	 * when an effect bitmap is produced.
	 */
	public interface ThreadCB
	{
		void facecheckFinish();

		void updateViewShapes(ArrayList<BaseView.ImageState> shapes);

		void updateEffectBmp(Bitmap bmp);
	}
}
