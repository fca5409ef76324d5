package cn.garmevio.beautify2;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * The older pages' face point view (the lip and face campaign pages): beautify.BeautifyView2, whose
 * older names (InitData, SetImg/m_img, m_showPosFlag/m_touchPosFlag, Data2UI ...) they call, with
 * the callback that they implement: the points moved and the face parts touched.
 */
public class BeautifyView extends cn.garmevio.beautify.BeautifyView2
{
	public interface ControlCallback
	{
		void OnAllPosModify();

		void On3PosModify();

		void OnTouchLip();

		void OnTouchEyebrow(boolean isLeft);

		void OnTouchEye(boolean isLeft);

		void OnTouchCheek(boolean isLeft);

		Bitmap MakeShowImg(Object info, int frW, int frH);

		Bitmap MakeOutputImg(Object info, int outW, int outH);

		void UpdateSonWin(Bitmap img, int x, int y);
	}

	public BeautifyView(Context context, int frW, int frH)
	{
		super(context, frW, frH);
	}
}
