/*
 * Lists every image path in MediaStore once in onCreate, newest first, and shows them in a
 * four-column grid that is built in code under a Done button. mPaths is the grid's data by
 * position. mPicked is shared by the adapter, which dims the picked cells, the tap listener, which
 * toggles picks, and the Done listener, which returns them. Done only answers once at least "min"
 * paths are picked, and the result intent then holds the picks alone.
 */
package cn.garmevio.PhotoPicker;

import android.app.Activity;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.ArrayList;

/**
 * The older camera page's album: the phone's pictures, newest first; a tap picks one or lets it
 * go (at most "max"), done hands the picks back as "images" (at least "min" of them).
 */
public class PhotoPickerActivity extends Activity
{
	/**
	 * Filled once before the grid exists; index i is grid position i in both getItem and the tap
	 * listener.
	 */
	final ArrayList<String> mPaths = new ArrayList<>();
	/**
	 * Paths in the order they were tapped; that order is the order of the returned "images" array.
	 */
	final ArrayList<String> mPicked = new ArrayList<>();

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Both limits default to 1 when the extra is absent, so a bare launch picks exactly one
		// picture.
		final int max = getIntent().getIntExtra("max", 1);
		final int min = getIntent().getIntExtra("min", 1);
		// The projection has only the DATA column, so getString(0) reads the file path; a null
		// cursor leaves the grid empty.
		Cursor c = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{MediaStore.Images.Media.DATA}, null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
		if(c != null)
		{
			while(c.moveToNext())
			{
				mPaths.add(c.getString(0));
			}
			c.close();
		}
		LinearLayout root = new LinearLayout(this);
		root.setOrientation(LinearLayout.VERTICAL);
		final Button done = new Button(this);
		done.setText("完成");
		done.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// Below min the tap does nothing and shows no message.
				if(mPicked.size() >= min)
				{
					Bundle bundle = new Bundle();
					bundle.putStringArray("images", mPicked.toArray(new String[0]));
					// replaceExtras drops the incoming extras such as "max" and "min", so the
					// result carries only "images".
					setResult(RESULT_OK, getIntent().replaceExtras(bundle));
					finish();
				}
			}
		});
		root.addView(done);
		GridView grid = new GridView(this);
		grid.setNumColumns(4);
		final BaseAdapter adapter = new BaseAdapter()
		{
			@Override
			public int getCount()
			{
				return mPaths.size();
			}

			@Override
			public Object getItem(int position)
			{
				return mPaths.get(position);
			}

			@Override
			public long getItemId(int position)
			{
				return position;
			}

			@Override
			public View getView(int position, View convertView, ViewGroup parent)
			{
				// Reuses a recycled cell when the grid offers one and makes a new ImageView
				// otherwise.
				ImageView item = convertView instanceof ImageView ? (ImageView)convertView : new ImageView(PhotoPickerActivity.this);
				item.setScaleType(ImageView.ScaleType.CENTER_CROP);
				// Cell height is a quarter of the grid width, so cells come out near square; a
				// 1080 px wide grid gives 270 px rows.
				item.setLayoutParams(new GridView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, parent.getWidth() / 4));
				BitmapFactory.Options op = new BitmapFactory.Options();
				// Decodes at 1/8 width and height (1/64 of the pixels): a 4000x3000 photo loads as
				// 500x375.
				op.inSampleSize = 8;
				item.setImageBitmap(BitmapFactory.decodeFile(mPaths.get(position), op));
				// Half transparency is the only mark of a picked cell.
				item.setAlpha(mPicked.contains(mPaths.get(position)) ? 0.5f : 1f);
				return item;
			}
		};
		grid.setAdapter(adapter);
		grid.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id)
			{
				String path = mPaths.get(position);
				// remove returns true when the path was already picked, so that tap unpicks it;
				// otherwise it is added only below max, e.g. with max 3 and three picked a new tap
				// is ignored.
				if(!mPicked.remove(path) && mPicked.size() < max)
				{
					mPicked.add(path);
				}
				// Redraws every visible cell so the alpha in getView follows the change.
				adapter.notifyDataSetChanged();
			}
		});
		// Height 0 with weight 1 gives the grid all the height left under the button.
		root.addView(grid, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
		setContentView(root);
	}
}
