/*
 * Bottom strip of the smiley panel, holding horizontally scrollable tab images. Both setData
 * variants append ImageViews to itemContainer, give each a click listener that knows the bar and
 * the tab index, and start the first tab highlighted in grey. setItemSelect later moves that
 * highlight by child position. The listener objects reach the bar's imageClickListener, the
 * callback a host sets through setOnImageClickListener.
 */
package com.velrivex.common.smiley;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.velrivex.common.smiley.category.EmojiCategoryList;
import com.velrivex.utils.CommonUtils;

import java.util.List;

/**
 * 表情面板底部选择栏
 */
public class SmileyBottomBar extends LinearLayout {

	/**
	 * Kept from initViews so setData can build tab views later.
	 */
	private Context context;
	/** 水平滚动视图项目容器 */
	private LinearLayout itemContainer;
	/** 水平滚动视图容器 */
	private HorizontalScrollView scrollView;

	public SmileyBottomBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initViews(context);
	}

	public SmileyBottomBar(Context context, AttributeSet attrs) {
		this(context, attrs,0);
	}

	public SmileyBottomBar(Context context) {
		this(context,null);
	}
	
	/**设置点击监听器**/
	public interface OnImageClickListener
	{
		void onImageClick(View v,int index);
	}
	/**
	 * Null until setOnImageClickListener is called.
	 */
	OnImageClickListener imageClickListener;
	public void setOnImageClickListener(OnImageClickListener listener)
	{
		imageClickListener = listener;
	}
	
	private void initViews(Context context) {
		this.context = context;
		setOrientation(HORIZONTAL);
		
		scrollView = new HorizontalScrollView(context);
		scrollView.setHorizontalScrollBarEnabled(false); //设置不显示滚动条
		// LayoutParams here is LinearLayout.LayoutParams, because the bar itself is a
		// LinearLayout.
		LayoutParams lparams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		addView(scrollView, lparams);
		
		itemContainer = new LinearLayout(context);
		itemContainer.setOrientation(HORIZONTAL);
		itemContainer.setGravity(Gravity.LEFT);
		itemContainer.setBackgroundColor(Color.WHITE);
		lparams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		scrollView.addView(itemContainer, lparams);
	}
	
	/**设置类别列表*/
	public void setData(EmojiCategoryList data)
	{
		// Tabs are appended to any already present; nothing is removed first.
		if(data==null||data.categories==null) return;
		LinearLayout.LayoutParams lparams;
		// One tab per pair of categories, rounded up: 5 categories give 3 tabs, showing the icons
		// of categories 0, 2 and 4.
		int len1 = (data.categories.size()+1)/2;
		for (int i = 0; i < len1; i++)
		{
			ImageView item = new ImageView(context);
			item.setScaleType(ImageView.ScaleType.CENTER_CROP);
			lparams = new LinearLayout.LayoutParams(CommonUtils.scaleBaseWidth(88),  CommonUtils.scaleBaseWidth(88));
			itemContainer.addView(item, lparams);
			
			// The listener gets the tab position i, not the category index i*2.
			item.setOnClickListener(new BottomBarTabClickListener(this,i));
			if (i == 0) {
				item.setBackgroundColor(0xffeaeaea); //默认第一项选中
			}
			// The largest value, 2*(len1-1), is always within categories, since len1 is
			// (size+1)/2.
			int categoryIndex = i*2;
			// A non-zero iconRes is a local drawable; otherwise the category's name is handed to
			// Glide as the image source and drawn at 40×40.
			if(data.categories.get(categoryIndex).iconRes!=0) item.setImageResource(data.categories.get(categoryIndex).iconRes);
            else Glide.with(getContext()).load(data.categories.get(categoryIndex).name).override(40, 40).into(item);
		}
	}
	
	/**
	 * One 200-unit-wide white tab per URL; only the list size matters here, since no image is
	 * loaded into the tabs.
	 */
	public void setData(List<String> iconUrls) {
		for (int i = 0; i < iconUrls.size(); i++) {
			ImageView item = new ImageView(context);
			item.setScaleType(ImageView.ScaleType.CENTER_CROP);
			LayoutParams lparams = new LayoutParams(CommonUtils.scaleBaseWidth(200), LayoutParams.WRAP_CONTENT);
			item.setBackgroundColor(Color.WHITE);
			itemContainer.addView(item, lparams);
			
			item.setOnClickListener(new BottomBarItemClickListener(this,i));
			if (i == 0) {
				item.setBackgroundColor(0xffeaeaea); //默认第一项选中
			}
		}
	}
	
	/**
	 * 设置当前选中
	 */
	public void setItemSelect(int currentIndex) {
		try{
			// Highlights the child whose position equals currentIndex and whitens the rest; an
			// index out of range leaves every tab white.
			int count = itemContainer.getChildCount();
			for (int i = 0; i < count; i++) {
				View ly = itemContainer.getChildAt(i);
				if (i == currentIndex) {
					ly.setBackgroundColor(0xffeaeaea);
				} else {
					ly.setBackgroundColor(Color.WHITE);
				}
			}
		} catch(Exception e) {
			e.printStackTrace();
		}
	}
	
}
