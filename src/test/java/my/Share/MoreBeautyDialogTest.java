/*
 * Checks MoreBeautyDialog built on a 300 by 600 bitmap. The thumb in the frame's second child must
 * be ShareData.PxToDpi_xhdpi(152) plus Utils.getRealPixel(6) tall. With the flag true, clicking
 * the frame's fourth child calls the callback once and closes the dialog. With it false, clicking
 * the third child closes the dialog without calling the callback.
 */
package my.Share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.garmevio.tianutils.ShareData;
import my.zaldeZo.Utils;

/** The older share page's more-beauty dialog: the framed thumb, its action button and its exit. */
@RunWith(RobolectricTestRunner.class)
public class MoreBeautyDialogTest
{
	@Test
	public void theActionButtonAnswersAndTheExitOnlyCloses() throws Exception
	{
		Activity host = Robolectric.buildActivity(Activity.class).setup().get();
		AtomicInteger closed = new AtomicInteger();
		MoreBeautyDialog dialog = new MoreBeautyDialog(host, Bitmap.createBitmap(300, 600, Bitmap.Config.ARGB_8888), true, closed::incrementAndGet);
		dialog.show();
		ViewGroup frame = (ViewGroup)dialog.findViewById(android.R.id.content);
		// The content frame's only child is the dialog's own layout. Its children are reached by
		// index, so reordering them breaks these lookups.
		frame = (ViewGroup)frame.getChildAt(0);
		Bitmap thumb = ((BitmapDrawable)((ImageView)frame.getChildAt(1)).getDrawable()).getBitmap();
		assertEquals(ShareData.PxToDpi_xhdpi(152) + Utils.getRealPixel(6), thumb.getHeight());
		frame.getChildAt(3).performClick();
		assertEquals(1, closed.get());
		assertFalse(dialog.isShowing());

		dialog = new MoreBeautyDialog(host, Bitmap.createBitmap(300, 600, Bitmap.Config.ARGB_8888), false, closed::incrementAndGet);
		dialog.show();
		((ViewGroup)((ViewGroup)dialog.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(2).performClick();
		// The count stays at 1 from the first dialog, so with the flag false the clicked child
		// only closes the dialog.
		assertEquals(1, closed.get());
		assertFalse(dialog.isShowing());
	}
}
