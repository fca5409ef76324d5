package cn.garmevio.ResV2;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.garmevio.communitylib.R;

/**
 * The older resource managers' view (the decorations' DecorateMgrView): how many resources of the
 * downloader's kinds (its filter) can be used (getNumber), then each local one (getLocalResources)
 * by its name, with a delete button that drops it (delRes), keeps the change (saveRes) and lists
 * the rest again.
 */
public abstract class ResMgrBaseViewV2 extends ScrollView
{
	protected final ResDownloaderV2 mDownloader;
	protected final LinearLayout mList;

	public ResMgrBaseViewV2(Context context, ResDownloaderV2 downloader)
	{
		super(context);
		mDownloader = downloader;
		mList = new LinearLayout(context);
		mList.setOrientation(LinearLayout.VERTICAL);
		addView(mList);
		updateList();
	}

	protected abstract ResBaseV2[] getLocalResources(int[] filter);

	protected abstract void delRes(int id);

	protected abstract void saveRes();

	protected abstract int getNumber(int[] filter);

	protected void updateList()
	{
		mList.removeAllViews();
		TextView number = new TextView(getContext());
		number.setText(String.valueOf(getNumber(mDownloader.mFilter)));
		mList.addView(number);
		for(final ResBaseV2 res : getLocalResources(mDownloader.mFilter))
		{
			LinearLayout row = new LinearLayout(getContext());
			TextView name = new TextView(getContext());
			name.setText(res.name != null ? res.name : String.valueOf(res.id));
			row.addView(name, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
			TextView del = new TextView(getContext());
			del.setText(R.string.delete);
			del.setOnClickListener(new OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					delRes(res.id);
					saveRes();
					updateList();
				}
			});
			row.addView(del);
			mList.addView(row);
		}
	}
}
