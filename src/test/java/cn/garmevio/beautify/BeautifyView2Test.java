/*
 * Builds a BeautifyView2 on a 300×400 light grey photo through the same calls a page makes, with a
 * callback that records acne taps and slim drags into two lists that the tests then check. One
 * test taps and drags in two operate modes and reads the reported fractions. The other adds a 20
 * px red shape on face 0, renders the output from a clone and checks its pixels, then clears the
 * shape. The shared photo field lets MakeOutputImg scale the same picture the view shows, so
 * output pixels away from the shape keep the photo's grey.
 */
package cn.garmevio.beautify;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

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

import java.util.ArrayList;

import cn.garmevio.face.FaceDataV2;
import my.zaldeZo.R;

/**
 * The older beautify page's face view as the page sets it up: the acne tool's taps and the slim
 * drag reach the page's callback at the picture's fractions, and the saved picture carries the
 * pendants put on a face.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BeautifyView2Test
{
	/**
	 * One entry per OnTouchAcne call, as {x, y, rw}; JUnit makes a new test instance for each
	 * test, so the list starts empty.
	 */
	final ArrayList<float[]> acne = new ArrayList<>();
	/**
	 * One entry per OnDragSlim call, as {x1, y1, x2, y2}; rw is not kept.
	 */
	final ArrayList<float[]> slim = new ArrayList<>();
	/**
	 * Set by view() and read by MakeOutputImg, so it must be assigned before any output is
	 * rendered.
	 */
	Bitmap photo;

	/**
	 * A single-pointer event with its down time and event time both set to now, and meta state 0.
	 */
	private static void touch(View v, int action, float x, float y)
	{
		long t = SystemClock.uptimeMillis();
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, y, 0));
	}

	/**
	 * CheckFace runs on the photo before the view exists; the view is built at the photo's own
	 * size, then InitData, SetImg, CreateViewBuffer and Data2UI run in that order.
	 */
	private BeautifyView2 view()
	{
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		photo = Bitmap.createBitmap(300, 400, Bitmap.Config.ARGB_8888);
		photo.eraseColor(Color.LTGRAY);
		FaceDataV2.CheckFace(activity, photo);
		BeautifyView2 view = new BeautifyView2(activity, 300, 400);
		// The same dot drawable serves all three face handle images.
		int dot = R.drawable.change_point_dot;
		view.def_fix_face_res = new int[]{dot, dot, dot};
		view.def_rotation_res = R.drawable.photofactory_pendant_rotation;
		view.InitData(new BeautifyView2.ControlCallback()
		{
			public void OnAllPosModify() {}
			public void On3PosModify() {}
			public void OnTouchLip() {}
			public void OnTouchEyebrow(boolean isLeft) {}
			public void OnTouchEye(boolean isLeft) {}
			public void OnTouchCheek(boolean isLeft) {}
			public Bitmap MakeShowImg(Object info, int frW, int frH) { return null; }
			public Bitmap MakeOutputImg(Object info, int outW, int outH) { return Bitmap.createScaledBitmap(photo, outW, outH, true); }
			public void UpdateSonWin(Bitmap img, int x, int y) {}
			public void OnTouchFoundation() {}
			public void OnTouchAcne(float x, float y, float rw) { acne.add(new float[]{x, y, rw}); }
			public void OnClickSlimTool(float x1, float y1, float x2, float y2, float rw) {}
			public void OnResetSlimTool(float rw) {}
			public void OnDragSlim(float x1, float y1, float x2, float y2, float rw) { slim.add(new float[]{x1, y1, x2, y2}); }
			public void OnSelFaceIndex(int index) {}
			public Bitmap MakeOutputPendant(Object info, int outW, int outH) { return null; }
		});
		view.SetImg("photo", photo);
		view.CreateViewBuffer();
		view.Data2UI();
		return view;
	}

	@Test
	public void acneTapsAndSlimDragsReachThePageAsPictureFractions()
	{
		BeautifyView2 view = view();
		// The acne radius scale is set before the tap so the reported rw is not zero.
		view.SetOperateMode(256);
		view.SetAcneToolRScale(2.5f);
		// On a 300×400 view showing a 300×400 photo, a tap at (75, 100) is expected at 75/300 =
		// 0.25 and 100/400 = 0.25.
		touch(view, MotionEvent.ACTION_DOWN, 75, 100);
		touch(view, MotionEvent.ACTION_UP, 75, 100);
		assertEquals(1, acne.size());
		assertEquals(0.25f, acne.get(0)[0], 0.02f);
		assertEquals(0.25f, acne.get(0)[1], 0.02f);
		assertNotEquals(0f, acne.get(0)[2]);

		// A drag from (150, 200) to (180, 200) is expected at x1 = 150/300 = 0.5 and x2 = 180/300
		// = 0.6; only the x values are checked.
		view.SetOperateMode(1024);
		touch(view, MotionEvent.ACTION_DOWN, 150, 200);
		touch(view, MotionEvent.ACTION_MOVE, 180, 200);
		touch(view, MotionEvent.ACTION_UP, 180, 200);
		assertEquals(1, slim.size());
		assertEquals(0.5f, slim.get(0)[0], 0.01f);
		assertEquals(0.6f, slim.get(0)[2], 0.01f);

		// With the UI disabled, a further down and up in the same mode adds nothing, so slim still
		// holds one entry.
		view.SetUIEnabled(false);
		touch(view, MotionEvent.ACTION_DOWN, 150, 200);
		touch(view, MotionEvent.ACTION_UP, 150, 200);
		assertEquals(1, slim.size());
	}

	@Test
	public void theSavedPictureCarriesThePendantOfAFace()
	{
		BeautifyView2 view = view();
		view.m_faceIndex = 0;
		BeautifyView.MakeupShape horn = new BeautifyView.MakeupShape();
		horn.m_bmp = Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888);
		horn.m_bmp.eraseColor(Color.RED);
		horn.m_w = horn.m_h = 20;
		horn.m_centerX = horn.m_centerY = 10;
		horn.m_faceID = 0;
		// GetFaceShowPos maps the picture point (150, 100) to view coordinates; subtracting half
		// the 20 px size puts the shape's centre (m_centerX/Y = 10) on that point.
		float[] at = new float[2];
		view.GetFaceShowPos(at, new float[]{150, 100});
		horn.m_x = at[0] - 10;
		horn.m_y = at[1] - 10;
		view.AddOtherMakeup(horn);

		// Asking for 800 gives 600 wide, so 800 becomes the 400 px height and the scale is 2. The
		// picture point (150, 100) lands at (300, 200), and (300, 500), the picture point (150,
		// 250), stays grey.
		Bitmap out = ((BeautifyView2)view.Clone()).GetOutputBmp(800);
		assertEquals(600, out.getWidth());
		assertEquals(Color.RED, out.getPixel(300, 200));
		assertEquals(Color.LTGRAY, out.getPixel(300, 500));

		// After ClearOtherMakeup(0), the view itself, not a clone, renders grey where the shape
		// was.
		view.ClearOtherMakeup(0);
		assertEquals(Color.LTGRAY, view.GetOutputBmp(800).getPixel(300, 200));
	}
}
