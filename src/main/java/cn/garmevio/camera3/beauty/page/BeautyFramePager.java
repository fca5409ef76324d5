/*
 * Shows the beauty items of a BeautyData2 as a row of labels under one strength bar (0 to 100). A
 * tap on a label picks its cfg, and showSelected marks that label and puts its strength on the
 * bar. Moving the bar writes the strength into the shared BeautyData2 and hands the whole data to
 * the panel's listener. setData must hand over the data before the bar can change anything,
 * because until then beautyData is null and bar moves are ignored.
 */
package cn.garmevio.camera3.beauty.page;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import java.util.HashMap;

import cn.garmevio.camera3.beauty.TabUIConfig;
import cn.garmevio.camera3.beauty.data.BeautyData2;
import cn.garmevio.camera3.beauty.data2.BeautyDataListener;

import my.zaldeZo.R;

/**
 * The beauty page of the beauty panel: the beauty items of a BeautyData2 (skin smoothing,
 * whitening, teeth, eye bags, clarity) and the strength bar of the picked one; each change goes to
 * the panel's BeautyDataListener with the whole data.
 */
public class BeautyFramePager extends BaseFramePager
{
	/** The BeautyData2 items (cfg) and their names. */
	static final int[] ITEMS = {15, 17, 16, 20, 18};
	/**
	 * Same order as ITEMS: NAMES[i] names ITEMS[i], and the row's child i is the label of
	 * ITEMS[i].
	 */
	static final int[] NAMES = {R.string.camera_v4_beauty_smooth, R.string.camera_v4_beauty_white, R.string.camera_v4_beauty_teeth, R.string.camera_v4_beauty_eyebags, R.string.camera_v4_beauty_clarity};

	BeautyData2 beautyData;
	/**
	 * Starts at the first item, so the bar has an item to show before any tap.
	 */
	int selectedCfg = ITEMS[0];
	final LinearLayout row;
	final SeekBar seekBar;

	public BeautyFramePager(Context context, TabUIConfig tabConfig)
	{
		super(context, tabConfig);
		LinearLayout column = new LinearLayout(context);
		column.setOrientation(LinearLayout.VERTICAL);
		addView(column, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		seekBar = new SeekBar(context);
		seekBar.setMax(100);
		seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener()
		{
			@Override
			public void onProgressChanged(SeekBar bar, int progress, boolean fromUser)
			{
				// The equality check keeps showSelected's own setProgress from sending a change.
				// If the picked item's strength is 30 and showSelected sets progress 30, nothing
				// is written or sent.
				if(beautyData != null && beautyData.getStrength(selectedCfg) != progress)
				{
					beautyData.setStrength(selectedCfg, progress);
					// Only a BeautyDataListener is told; with any other listener, or none, the
					// strength still changes in beautyData.
					if(listener instanceof BeautyDataListener)
					{
						((BeautyDataListener)listener).onBeautyDataChanged(selectedCfg, beautyData);
					}
				}
			}

			@Override
			public void onStartTrackingTouch(SeekBar bar)
			{
			}

			@Override
			public void onStopTrackingTouch(SeekBar bar)
			{
			}
		});
		column.addView(seekBar, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		row = new LinearLayout(context);
		column.addView(row, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		// Labels are added in ITEMS order, which showSelected relies on when it matches
		// row.getChildAt(i) to ITEMS[i].
		for(int i = 0; i < ITEMS.length; i++)
		{
			final int cfg = ITEMS[i];
			TextView item = new TextView(context);
			item.setText(NAMES[i]);
			item.setGravity(Gravity.CENTER);
			item.setTextColor(Color.WHITE);
			item.setPadding(24, 16, 24, 16);
			item.setOnClickListener(new OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					selectedCfg = cfg;
					showSelected();
				}
			});
			row.addView(item);
		}
	}

	@Override
	public String getFramePagerTAG()
	{
		return "BeautyFramePager";
	}

	@Override
	public void setData(HashMap<String, Object> data)
	{
		// A missing key or a value of another type keeps the data handed over before, which may
		// still be null.
		Object beauty = data.get("bundle_key_data_beauty_list");
		if(beauty instanceof BeautyData2)
		{
			beautyData = (BeautyData2)beauty;
		}
		showSelected();
	}

	@Override
	public void onPageSelected(int position, String tag)
	{
		showSelected();
	}

	/** Marks the picked item and puts its strength on the bar. */
	void showSelected()
	{
		for(int i = 0; i < ITEMS.length; i++)
		{
			// The picked label gets the highlight colour and every other label the plain one, so
			// exactly one label is marked.
			row.getChildAt(i).setBackgroundColor(ITEMS[i] == selectedCfg ? 0xffad1457 : 0xff424242);
		}
		if(beautyData != null)
		{
			// The strength is cut to a whole number for the bar, so 42.7 shows as 42.
			seekBar.setProgress((int)beautyData.getStrength(selectedCfg));
		}
	}
}
