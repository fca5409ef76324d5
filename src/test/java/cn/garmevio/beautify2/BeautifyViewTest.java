package cn.garmevio.beautify2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import cn.garmevio.face.FaceDataV2;
import my.zaldeZo.R;

/**
 * The lip pages' face view as they set it up (three face handles, six lip handles): the face of
 * FaceDataV2 is shown, and a face point that the user drags goes back into FaceDataV2 before the
 * page hears of it (On3PosModify).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BeautifyViewTest
{
	int modified, allModified;

	private static void touch(View v, int action, float x, float y)
	{
		long t = SystemClock.uptimeMillis();
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, y, 0));
	}

	/** The view as the lip pages set it up on a photo without a face, in an operate mode, its points (flag) dragged from (x, y) by (30, 20). */
	private void drag(int mode, int flag, float x, float y)
	{
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		Bitmap photo = Bitmap.createBitmap(300, 400, Bitmap.Config.ARGB_8888);
		photo.eraseColor(Color.LTGRAY);
		BeautifyView view = new BeautifyView(activity, 300, 400);
		int dot = R.drawable.change_point_dot;
		view.def_fix_face_res = new int[]{dot, dot, dot};
		view.def_fix_lip_res = new int[]{dot, dot, dot, dot, dot, dot};
		view.InitData(new BeautifyView.ControlCallback()
		{
			public void OnAllPosModify() { allModified++; }
			public void On3PosModify() { modified++; }
			public void OnTouchLip() {}
			public void OnTouchEyebrow(boolean isLeft) {}
			public void OnTouchEye(boolean isLeft) {}
			public void OnTouchCheek(boolean isLeft) {}
			public Bitmap MakeShowImg(Object info, int frW, int frH) { return null; }
			public Bitmap MakeOutputImg(Object info, int outW, int outH) { return null; }
			public void UpdateSonWin(Bitmap img, int x, int y) {}
		});
		view.SetImg(null, photo);
		view.CreateViewBuffer();
		view.Data2UI();
		view.SetOperateMode(mode);
		view.m_showPosFlag = flag;
		view.m_touchPosFlag = view.m_showPosFlag;
		view.UpdateUI();

		float[] at = new float[2];
		view.mapToScreen(at, new float[]{x, y});
		touch(view, MotionEvent.ACTION_DOWN, at[0], at[1]);
		for(int i = 1; i <= 10; i++)
		{
			touch(view, MotionEvent.ACTION_MOVE, at[0] + 3 * i, at[1] + 2 * i);
		}
		touch(view, MotionEvent.ACTION_UP, at[0] + 30, at[1] + 20);
	}

	@Test
	public void aDraggedFacePointGoesIntoFaceDataV2() throws Exception
	{
		FaceDataV2.CheckFace(Robolectric.buildActivity(Activity.class).setup().get(), Bitmap.createBitmap(300, 400, Bitmap.Config.ARGB_8888));
		float x = FaceDataV2.RAW_FACE_POS[4];
		float y = FaceDataV2.RAW_FACE_POS[5];
		drag(2, 1, x, y);

		assertEquals(1, modified);
		assertTrue(x + " -> " + FaceDataV2.RAW_FACE_POS[4], FaceDataV2.RAW_FACE_POS[4] > x);
		assertTrue(FaceDataV2.RAW_FACE_POS[5] > y);
	}

	/** No face found: the lips are the standard face's, and a lip point that the user drags goes into FaceDataV2. */
	@Test
	public void withoutAFaceADraggedLipPointGoesIntoFaceDataV2() throws Exception
	{
		FaceDataV2.CheckFace(Robolectric.buildActivity(Activity.class).setup().get(), Bitmap.createBitmap(300, 400, Bitmap.Config.ARGB_8888));
		assertEquals(86, FaceDataV2.RAW_ALL_POS.length);
		float x = FaceDataV2.RAW_ALL_POS[46];
		float y = FaceDataV2.RAW_ALL_POS[47];
		drag(4, 8, x, y);

		assertEquals(1, allModified);
		assertTrue(x + " -> " + FaceDataV2.RAW_ALL_POS[46], FaceDataV2.RAW_ALL_POS[46] > x);
		assertTrue(FaceDataV2.RAW_ALL_POS[47] > y);
	}
}
