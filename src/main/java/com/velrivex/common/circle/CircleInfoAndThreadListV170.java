/*
 * Shows one circle: a top bar with its title and a back button, above a list whose header holds
 * the summary and counts and whose rows are the circle's threads. getCircleId fetches the circle
 * and its threads on a background thread, then posts the answer to a main-thread handler.
 * showResult fills the header, replaces mThreads and refreshes the adapter. mClosed, set in
 * onClose, makes an answer that arrives after closing be ignored.
 */
package com.velrivex.common.circle;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.garmevio.communitylib.R;

import com.velrivex.common.serverapi.ServiceUtils;
import com.velrivex.ctrls.ImageButton;
import com.velrivex.framework.BasePage;
import com.velrivex.framework.module.PageLoader;
import com.velrivex.utils.Utils;
import com.garnefen.circle.CommunityLayout;
import com.garnefen.circle.Configure;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Page 1280091: one circle, its name, summary and counts above the list of its threads (the
 * server's quan/detailPages). The thread detail pages open it through getCircleId; a tap on a
 * thread opens that thread's detail page (1280105).
 */
public class CircleInfoAndThreadListV170 extends BasePage
{
	/**
	 * Bound to the main looper, so the background thread's answer touches views only on the UI
	 * thread.
	 */
	private final Handler mHandler = new Handler(Looper.getMainLooper());
	private ImageButton mBackBtn;
	private TextView mTitle;
	private TextView mSummary;
	private TextView mCounts;
	/**
	 * The adapter's backing list; it is changed only in showResult, which runs on the main thread.
	 */
	private final List<CircleInfo.CircleNoteInfo> mThreads = new ArrayList<>();
	private ThreadAdapter mAdapter;
	/**
	 * Read on the main thread before a fetched result is shown.
	 */
	private boolean mClosed;

	public CircleInfoAndThreadListV170(Context context)
	{
		super(context);
		Initialize(context);
	}

	private void Initialize(Context context)
	{
		setBackgroundColor(getResources().getColor(R.color.app_bg_color));
		RelativeLayout.LayoutParams lp;

		RelativeLayout topBar = new RelativeLayout(context);
		// The generated id lets the list be placed below the bar.
		topBar.setId(View.generateViewId());
		topBar.setBackgroundResource(R.drawable.framework_top_bar_bg);
		lp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(100));
		lp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		addView(topBar, lp);

		lp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lp.addRule(RelativeLayout.CENTER_IN_PARENT);
		mTitle = new TextView(context);
		mTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
		mTitle.setTextColor(0xff333333);
		topBar.addView(mTitle, lp);

		lp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		lp.addRule(RelativeLayout.CENTER_VERTICAL);
		mBackBtn = new ImageButton(context);
		mBackBtn.setButtonImage(R.drawable.framework_back_normal, R.drawable.framework_back_hover);
		// The cast requires the page's context to be an Activity; any other context throws
		// ClassCastException on tap.
		mBackBtn.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				((Activity) getContext()).onBackPressed();
			}
		});
		topBar.addView(mBackBtn, lp);

		LinearLayout header = new LinearLayout(context);
		header.setOrientation(LinearLayout.VERTICAL);
		int pad = Utils.getRealPixel2(24);
		header.setPadding(pad, pad, pad, pad);
		mSummary = new TextView(context);
		mSummary.setTextColor(0xff666666);
		header.addView(mSummary);
		mCounts = new TextView(context);
		mCounts.setTextColor(0xff999999);
		header.addView(mCounts);

		ListView list = new ListView(context);
		// The header is not selectable and shifts every row down by one: a tap on the first thread
		// has position 1, and parent.getItemAtPosition(1) gives mThreads.get(0).
		list.addHeaderView(header, null, false);
		mAdapter = new ThreadAdapter();
		list.setAdapter(mAdapter);
		list.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id)
			{
				Object item = parent.getItemAtPosition(position);
				// The header's position yields null data, so the instanceof check skips it;
				// threads without an id are ignored too.
				if (item instanceof CircleInfo.CircleNoteInfo && ((CircleInfo.CircleNoteInfo) item).thread_id != null) {
					ThreadDetailInfoPageV175 page = (ThreadDetailInfoPageV175) PageLoader.loadPage(1280105, getContext());
					page.getThreadID(((CircleInfo.CircleNoteInfo) item).thread_id);
					CommunityLayout.main.popupPage(page, true);
				}
			}
		});
		lp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		lp.addRule(RelativeLayout.BELOW, topBar.getId());
		addView(list, lp);
	}

	/**
	 * Loads circle circleId with its threads and shows them.
	 */
	public void getCircleId(final int circleId)
	{
		// The network call blocks, so it runs off the main thread.
		new Thread(new Runnable()
		{
			@Override
			public void run()
			{
				JSONObject params = new JSONObject();
				// If put throws, the request is still sent with whatever keys were set.
				try {
					params.put("quan_id", circleId);
					params.put("user_id", Configure.getLoginUid());
				} catch (Exception e) {
					e.printStackTrace();
				}
				final CircleInfo.CircleInfoAndList result = ServiceUtils.getCircleInfoAndList(params);
				// result may be null; showResult handles that case.
				mHandler.post(new Runnable()
				{
					@Override
					public void run()
					{
						if (!mClosed) {
							showResult(result);
						}
					}
				});
			}
		}).start();
	}

	private void showResult(CircleInfo.CircleInfoAndList result)
	{
		// On failure only the summary changes: the title, counts and any earlier threads stay on
		// screen.
		if (result == null || result.circleInfo == null) {
			mSummary.setText("网络不给力！");
			return;
		}
		mTitle.setText(result.circleInfo.circleName);
		mSummary.setText(result.circleInfo.summary);
		// For user_count 12 and thread_count 3 this reads "12人  3帖".
		mCounts.setText(result.circleInfo.user_count + "人  " + result.circleInfo.thread_count + "帖");
		// Clearing first replaces the old list; a null threadInfos leaves it empty.
		mThreads.clear();
		if (result.threadInfos != null) {
			mThreads.addAll(result.threadInfos);
		}
		mAdapter.notifyDataSetChanged();
	}

	@Override
	public void onClose()
	{
		// Set before super.onClose, so a result posted later is dropped.
		mClosed = true;
		super.onClose();
	}

	private class ThreadAdapter extends BaseAdapter
	{
		@Override
		public int getCount()
		{
			return mThreads.size();
		}

		@Override
		public Object getItem(int position)
		{
			return mThreads.get(position);
		}

		@Override
		public long getItemId(int position)
		{
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent)
		{
			// A recycled TextView is reused, so padding and colour are set again on every call.
			TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(getContext());
			int pad = Utils.getRealPixel2(24);
			view.setPadding(pad, pad, pad, pad);
			view.setTextColor(0xff333333);
			CircleInfo.CircleNoteInfo info = mThreads.get(position);
			// Title above author name; a null field prints as "null" through string concatenation.
			view.setText(info.circleNote_title + "\n" + info.user_name);
			return view;
		}
	}
}
