/*
 * Runs the photo picker over a content provider registered under the "media" authority, which
 * returns the paths of three 8x8 PNGs written to the cache directory. The picker opens with a
 * limit of 9. The third and first grid cells are tapped, then the first TextView found in the
 * window. The activity must then have the result code PICK_PHOTO_DATA and a result list holding
 * the two paths in tap order.
 */
package com.mellarix.pickphotoview;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.mellarix.pickphotoview.activity.PickPhotoActivity;
import com.mellarix.pickphotoview.activity.PickPhotoView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The picker over the device's pictures: two tapped, done hands them to the caller. */
@RunWith(RobolectricTestRunner.class)
public class PickPhotoActivityTest {
	/** The media provider's picture table: the files it is given, newest first. */
	public static class Photos extends android.content.ContentProvider {
		/**
		 * Static so the test can fill it before Robolectric creates the provider, and cleared at
		 * the start of the test because it outlives a single run.
		 */
		static final ArrayList<String> paths = new ArrayList<>();

		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			// Each row holds only the path, so MatrixCursor.addRow throws unless the caller's
			// projection has exactly one column.
			MatrixCursor c = new MatrixCursor(projection);
			for (String path : paths) {
				c.addRow(new Object[]{path});
			}
			return c;
		}

		@Override
		public String getType(Uri uri) {
			return "image/png";
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			// Writes are refused: nothing is stored, and delete and update report zero rows.
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	@Test
	public void twoPicturesTappedAreHandedOnInTheOrderPicked() throws Exception {
		Photos.paths.clear();
		for (int i = 0; i < 3; i++) {
			File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), "p" + i + ".png");
			try (FileOutputStream out = new FileOutputStream(f)) {
				Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
			}
			Photos.paths.add(f.getPath());
		}
		// Registers the provider under "media", the authority of MediaStore content URIs, so the
		// picker's queries reach it.
		Robolectric.setupContentProvider(Photos.class, "media");
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), PickPhotoActivity.class);
		intent.putExtra("pick_photo_size", 9);
		PickPhotoActivity activity = Robolectric.buildActivity(PickPhotoActivity.class, intent).setup().get();
		// Runs any load the activity posted so the grid is filled before it is read.
		shadowOf(Looper.getMainLooper()).idle();

		RecyclerView grid = find(activity.getWindow().getDecorView(), RecyclerView.class);
		assertEquals(3, grid.getChildCount());
		// Cell 2 is tapped before cell 0, so the result must follow tap order, not list order.
		grid.getChildAt(2).findViewById(R.id.iv_grid).performClick();
		grid.getChildAt(0).findViewById(R.id.iv_grid).performClick();
		find(activity.getWindow().getDecorView(), android.widget.TextView.class).performClick();

		assertEquals(PickPhotoView.PICK_PHOTO_DATA, shadowOf(activity).getResultCode());
		assertEquals(Arrays.asList(Photos.paths.get(2), Photos.paths.get(0)),
				shadowOf(activity).getResultIntent().getStringArrayListExtra(PickPhotoView.INTENT_IMG_LIST_SELECT));
	}

	/**
	 * Depth-first search that returns the first view of the type, or null if there is none.
	 */
	private static <T extends View> T find(View v, Class<T> type) {
		if (type.isInstance(v)) {
			return type.cast(v);
		}
		if (v instanceof android.view.ViewGroup) {
			for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
				T found = find(((android.view.ViewGroup) v).getChildAt(i), type);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}
}
