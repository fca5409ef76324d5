/*
 * Horizontal, scrollable row of topic labels, built as TextViews inside a LinearLayout that sits
 * in a HorizontalScrollView. Each setData overload turns its input into a List<TopicInfo> and ends
 * in setData(List), which shows and rebuilds the row for a non-empty list and hides the view
 * otherwise. A rebuild scrolls back to the start, removes every old label and creates one label
 * per topic with an icon, background, padding and margins that depend on its position. Clicks go
 * to a TopicItemClickListener carrying the label's index, and all labels share one
 * TopicTouchAlphaListener.
 */
package com.velrivex.ctrls;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.garmevio.communitylib.R;

import com.velrivex.common.bean.TopicInfo;
import com.velrivex.common.serverapi.PageDataInfo;

import com.velrivex.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

public class TopicContainerView extends RelativeLayout {
	HorizontalScrollView scrollView;
	RelativeLayout.LayoutParams scrollParams;
	LinearLayout.LayoutParams childParams;
	LinearLayout contentLayout;
	List<TopicInfo> topics ;
	OnItemClickListener itemClickListener;

	int itemSize = LayoutParams.WRAP_CONTENT;
	int containerSize = LayoutParams.MATCH_PARENT;
	int textColor = 0xff737373;
	int spacing = 10;//间距
	int containerMargin = 28;//边界
	int paddingLeft = 18;
	int paddingRight = 20;
	Context context;
	/**
	 * Copied from containerMargin once at construction, so setContainerMargin affects only the
	 * last item's right margin; setTopicBg sets this to 0.
	 */
	int firstMargin = containerMargin;
	private int iconRes = R.drawable.topic_icon;
	private int bgRes = R.drawable.topic_bgk;
	private OnTouchListener touchListener = new TopicTouchAlphaListener(this);

	public TopicContainerView(Context context) {
		this(context, null);
	}

	public TopicContainerView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public TopicContainerView(Context c, AttributeSet attrs, int defStyleAttr) {
		super(c, attrs, defStyleAttr);
		context = c;
		initViews();
	}
	/**
	 * Takes effect only at the next rebuild.
	 */
	public void setContainerMargin(int margin) {
		containerMargin = margin;
	}


	private void initViews() {
		scrollView = new HorizontalScrollView(context);
		// Fill viewport lets the content row stretch to the scroll view's width when the labels
		// are narrower than it.
		scrollView.setFillViewport(true);
		scrollView.setHorizontalScrollBarEnabled(false);
		scrollParams = new LayoutParams(itemSize, itemSize);
		addView(scrollView, scrollParams);

		contentLayout = new LinearLayout(context);
		contentLayout.setOrientation(LinearLayout.HORIZONTAL);
		childParams = new LinearLayout.LayoutParams(containerSize, itemSize);

		scrollView.addView(contentLayout, childParams);
	}

	/**
	 * A null array reuses the current topics list, which is rendered again if it is non-empty.
	 */
	public void setData(TopicInfo[] item){

		if(item != null){
			topics = new ArrayList<>();
			for(TopicInfo info :item){
				topics.add(info);
			}
		}
		setData(topics);
	}
	/** The page data's topics (serverapi.PageDataInfo.TopicInfo, the same title and uri). */
	public void setData(ArrayList<PageDataInfo.TopicInfo> items) {
		// Only title and uri are copied; a null list becomes an empty one and so hides the view.
		List<TopicInfo> list = new ArrayList<>();
		if (items != null) {
			for (PageDataInfo.TopicInfo item : items) {
				TopicInfo info = new TopicInfo();
				info.title = item.title;
				info.uri = item.uri;
				list.add(info);
			}
		}
		setData(list);
	}

	/**
	 * 所有item数据设置
	 */

	public void setData(List<TopicInfo> topics) {
		// The caller's list is stored by reference, not copied.
		this.topics = topics;
		if (this.topics != null && this.topics.size() > 0) {
			setVisibility(View.VISIBLE);
			rebuildItems();
		} else {
			setVisibility(View.GONE);
		}
	}

	private void rebuildItems() {
		// The scroll is reset before the labels are cleared, so a new row never opens at the old
		// offset.
		scrollView.scrollTo(0, 0);
		contentLayout.removeAllViews();
		for (int i = 0; i < topics.size(); i++) {
			TextView titleView = new TextView(context);
			titleView.setGravity(Gravity.CENTER);
			titleView.setTextColor(textColor);
			titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
			// Each label gets its own drawable with explicit bounds, which setCompoundDrawables
			// needs, unlike the WithIntrinsicBounds variant.
			Drawable drawable = context.getResources().getDrawable(iconRes);
			drawable.setBounds(0, 0, drawable.getMinimumWidth(),
					drawable.getMinimumHeight());
			titleView.setBackgroundResource(bgRes);
			titleView.setCompoundDrawables(drawable, null, null, null);
			titleView.setCompoundDrawablePadding(CommonUtils.scaleWidth(4));
			titleView.setLines(1);
			childParams = new LinearLayout.LayoutParams(itemSize, itemSize);
			// With one topic only the first branch runs, giving firstMargin on the left and no
			// right margin. With several topics the last one gets spacing on the left and
			// containerMargin on the right.
			if (i == 0) {
				childParams.setMargins(CommonUtils.scaleWidth(firstMargin), 0,
						0, 0);
			}
            else if (i == topics.size() -1) {
				childParams.setMargins(CommonUtils.scaleWidth(spacing), 0,
						CommonUtils.scaleWidth(containerMargin), 0);
			} else {
				childParams.setMargins(CommonUtils.scaleWidth(spacing), 0,
						0, 0);
			}
			titleView.setPadding(CommonUtils.scaleWidth(paddingLeft), 0,
					CommonUtils.scaleWidth(paddingRight), 0);
			// String concatenation turns a null title into the text "null" instead of throwing.
			titleView.setText("" + topics.get(i).title);
			titleView.setOnClickListener(new TopicItemClickListener(this, i));
			titleView.setOnTouchListener(touchListener);
			contentLayout.addView(titleView,childParams);
		}
	}
	public void setOnItemClickListener(OnItemClickListener clickListener) {
		this.itemClickListener = clickListener;
	}

	public interface OnItemClickListener {
		public void onItemClick(int index);
	}

	/**
	 * Switches the text to white and drops the first item's left margin. It affects only labels
	 * built afterwards, so setData must be called again to restyle the current row.
	 */
	public void setTopicBg(int iconRes, int bgRes) {
		this.iconRes = iconRes;
		this.bgRes = bgRes;
		this.textColor = 0xffffffff;
		this.firstMargin = 0;
	}
}
