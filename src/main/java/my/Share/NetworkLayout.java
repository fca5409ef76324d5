/*
 * Vertical layout with a small green theme label above a frame that holds rows of topic buttons.
 * setTopics wraps the topics into horizontal rows, estimating each button's width from its
 * character counts against a shrinking per-row pixel budget, and it stops once a fourth row would
 * be needed. Each button shows a topic's text, keeps the topic's description as its URL, and on
 * click counts the tap through TongJi and opens that URL with ACTION_VIEW from the hosting
 * activity.
 */
package my.Share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

import cn.garmevio.share.TopicButton;
import cn.garmevio.share.TopicItem;
import my.zaldeZo.TongJi;
import my.zaldeZo.Utils;

public class NetworkLayout extends LinearLayout {
	private TextView mTheme;
	private LinearLayout mUrlFrame;
	/**
	 * Holds the last non-empty list passed to setTopics.
	 */
	ArrayList<TopicItem> mTopics;
	public NetworkLayout(Context context) {
		super(context);
		init(context);
	}
	
	private void init(Context context){
		setOrientation(LinearLayout.VERTICAL);
		
		mTheme = new TextView(context);
		mTheme.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
		mTheme.setTextColor(0xff519816);
		LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		addView(mTheme, ll);
		
		mUrlFrame = new LinearLayout(context);
		mUrlFrame.setOrientation(LinearLayout.VERTICAL);
		ll = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		addView(mUrlFrame, ll);
	}
	
	public void setTheme(String theme)
	{
		// A null theme leaves the current label text unchanged.
		if (theme!=null)
		{
			mTheme.setText(theme);
		}
		
	}
	
	public void setTopics(ArrayList<TopicItem> itemList)
	{
		// A null or empty list is ignored. Rows added earlier are never removed, so later calls
		// append more rows.
		if (itemList!= null && itemList.size() > 0) {
			LinearLayout buttonFrame = null;
			mTopics = itemList;
			final int size = mTopics.size();
			int layoutNum = 0;
			// Remaining width budget in pixels for the current row: screen width minus 27 scaled
			// units. It is reset each time a row starts.
			int ScreenW = Utils.getScreenW()-Utils.getRealPixel(27);
			int num = 0;
			boolean margin = false;
			
			// Lay the topic buttons out in rows, at most three rows
			for (int i=0;i<size; i++)
			{
				
				if (num==0) {
					layoutNum++;
					if (layoutNum > 3) {
						return;
					}
					else {
						buttonFrame = new LinearLayout(getContext());
						buttonFrame.setOrientation(LinearLayout.HORIZONTAL);
						LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
						ll.topMargin = Utils.getRealPixel(12);
						mUrlFrame.addView(buttonFrame,ll);
						ScreenW = Utils.getScreenW()-Utils.getRealPixel(27);
					}
					
				}		
				String theme = itemList.get(i).getTopic();
				if (theme!=null && theme.length()>0) {
					int englishNum = ShareFrame.getEnglishNumber(theme);
					int chinese = itemList.get(i).getTopic().length()-englishNum;
					// Estimated width: 10 units per non-English character, 6 per English character
					// as counted by ShareFrame.getEnglishNumber, plus 20, all times
					// Utils.sDensity. Example: 3 Chinese and 2 English characters at density 2
					// give (30+20+12)*2 = 124 px, so the topic fits only if more than 124 px
					// remain.
					if (((ScreenW - (chinese*10+20 + englishNum*6)*Utils.sDensity))>0)
					{
						num++;
						margin= false;
						// A right margin is added only when more than 4 density units would remain
						// after this button.
						if (ScreenW - (chinese*10+20 + englishNum*6)*Utils.sDensity>4*Utils.sDensity) 
						{
							margin=true;
						}
						// The budget is charged 4 extra units for spacing. In the example above,
						// it drops by (62+4)*2 = 132 px.
						ScreenW = (int) (ScreenW - (chinese*10+20 + englishNum*6 +4)*Utils.sDensity);
						final TopicButton button = new TopicButton(getContext());
						button.setText(mTopics.get(i).getTopic());
						button.setUrl(mTopics.get(i).getDescription());
						LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
						if (margin) {
							ll.rightMargin = Utils.getRealPixel(6);
						}
						buttonFrame.addView(button,ll);
						button.setOnClickListener(new OnClickListener() {
							
							@Override
							public void onClick(View v) {
								TongJi.add_using_count("分享/按了好了发出去之后/点击推送内容");	
								Uri uri = Uri.parse(button.getUrl());
								Intent intent = new Intent(Intent.ACTION_VIEW,uri);
								// The click starts the viewer from the hosting context, cast to an
								// Activity.
								Activity act = (Activity) getContext();
								if (act!=null) {
								act.startActivity(intent);
								}
							}
						});
						
						
					} else {
						// Row is full: start a new row and retry this topic
						i--;
						// With num at 0, the next pass opens a new row. A topic too wide even for
						// an empty row keeps retrying until the fourth row triggers the return, so
						// no later topics are added.
						num = 0;
					}
				}
				
			}
			
		}
	}

}
