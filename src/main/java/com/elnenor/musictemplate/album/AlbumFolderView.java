/*
 * A full-screen overlay holding a black top bar (back icon, album title and arrow), a dimming
 * mask, and an album list that slides down from under the bar. Tapping the title or the mask goes
 * to one toggle listener, and the back icon goes to a close listener. Two prebuilt 200 ms animator
 * sets move the mask alpha, the list's translationY and the arrow's rotation together, in opposite
 * directions. showAlbums sets the title and a fresh adapter whose item clicks go to a
 * folder-select listener, and toggleList starts an animation unless one is flagged as running.
 */
package com.elnenor.musictemplate.album;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.garmevio.albumlibs.model.Album;
import cn.garmevio.tianutils.ScreenUtils;

import com.elnenor.videotemplatelibs.R;

import java.util.List;

/**
 * 相册列表
 */
class AlbumFolderView extends FrameLayout
{
	View mask;

	LinearLayout titleBar;

	TextView titleText;

	private ImageView arrowIcon, backIcon;

	private AnimatorSet showAnimator, hideAnimator;

	/**
	 * animating blocks toggleList while set; expanded records the last state requested through
	 * toggleList.
	 */
	boolean animating = false, expanded = true;

	RecyclerView albumList;

	AlbumAdapter albumAdapter;

	/**
	 * Replaced in initViews before the animators are built, so the slide distance uses
	 * screenHeight minus topInset.
	 */
	private int listHeight = ScreenUtils.scaleHeight(795);

	int selectedPosition = 0;

	/**
	 * Unused by the code here.
	 */
	private final int rowHeight = ScreenUtils.scaleHeight(60);

	FolderListener folderListener;

	private int topInset;

	private FrameLayout topBar;

	private View.OnClickListener maskClickListener = new FolderToggleClickListener(this);


	public interface FolderListener
	{

		void onAlbumSelected(Album item, int position);

		void onBack();
	}

	public AlbumFolderView(@NonNull Context context, int topInset)
	{
		super(context);
		this.topInset = topInset;
		initViews();
	}

	private void initViews()
	{
		FrameLayout.LayoutParams params;
		LayoutParams layoutParams;

		layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		// 蒙版
		mask = new View(getContext());
		mask.setOnClickListener(maskClickListener);
		mask.setVisibility(View.GONE);
		mask.setBackgroundColor(0xFF000000);
		// 255 * 60 / 100 = 153, i.e. black at 60% opacity.
		mask.getBackground().setAlpha(255 * 60 / 100);
		addView(mask, layoutParams);

		// 相册列表
		listHeight = ScreenUtils.screenHeight - topInset;
		layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, listHeight);
		layoutParams.topMargin = topInset;
		albumList = new RecyclerView(getContext());
		albumList.setBackgroundColor(0xFF111111);
		albumList.setPadding(0, ScreenUtils.dp(20), 0, ScreenUtils.dp(20));
		albumList.setHasFixedSize(true);
		albumList.setOverScrollMode(RecyclerView.OVER_SCROLL_NEVER);
		albumList.setLayoutManager(new LinearLayoutManager(getContext()));
		// The list starts INVISIBLE and the mask GONE; neither is changed to visible anywhere in
		// this class.
		albumList.setVisibility(View.INVISIBLE);
		addView(albumList, layoutParams);

		// 导航栏
		topBar = new FrameLayout(getContext());
		topBar.setBackgroundColor(0xFF000000);
		if (ScreenUtils.hasNotch)
		{
			topBar.setPadding(0, ScreenUtils.statusBarHeight, 0, 0);
		}
		layoutParams = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, topInset);
		// Added after the mask and the list, so the bar draws on top and the list slides out from
		// behind it.
		addView(topBar, layoutParams);

		// 返回按钮
		backIcon = new ImageView(getContext());
		backIcon.setOnClickListener(new FolderCloseClickListener(this));
		backIcon.setImageResource(R.drawable.back_icon);
		params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
		params.gravity = Gravity.CENTER_VERTICAL;
		topBar.addView(backIcon, params);

		// 标题
		params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
			FrameLayout.LayoutParams.MATCH_PARENT);
		params.gravity = Gravity.CENTER;
		titleBar = new LinearLayout(getContext());
		titleBar.setGravity(Gravity.CENTER);
		titleBar.setOrientation(LinearLayout.HORIZONTAL);
		// The title row shares the mask's click listener, so tapping the title or the dimmed area
		// toggles the list.
		titleBar.setOnClickListener(maskClickListener);
		topBar.addView(titleBar, params);

		LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		titleParams.gravity = Gravity.CENTER;
		titleText = new TextView(getContext());
		titleText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
		titleText.setTextColor(0xFFFFFFFF);
		titleBar.addView(titleText);

		// 箭头
		arrowIcon = new ImageView(getContext());
		arrowIcon.setImageResource(R.drawable.album_arrow);
		LinearLayout.LayoutParams arrowParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		arrowParams.gravity = Gravity.CENTER;
		arrowParams.leftMargin = ScreenUtils.dp(14);
		titleBar.addView(arrowIcon, arrowParams);

		showAnimator = new AnimatorSet();
		ObjectAnimator maskAnimator = ObjectAnimator.ofFloat(mask, "alpha", 0f, 1f);
		ObjectAnimator listAnimator = ObjectAnimator.ofFloat(albumList, "translationY", -listHeight, 0f);
		ObjectAnimator arrowAnimator = ObjectAnimator.ofFloat(arrowIcon, "rotation", 0f, 180f);
		showAnimator.setDuration(200);
		showAnimator.playTogether(maskAnimator, listAnimator, arrowAnimator);
		showAnimator.addListener(new FolderShowAnimatorListener(this));

		hideAnimator = new AnimatorSet();
		maskAnimator = ObjectAnimator.ofFloat(mask, "alpha", 1f, 0f);
		listAnimator = ObjectAnimator.ofFloat(albumList, "translationY", 0f, -listHeight);
		arrowAnimator = ObjectAnimator.ofFloat(arrowIcon, "rotation", 180f, 0f);
		hideAnimator.setDuration(200);
		hideAnimator.playTogether(maskAnimator, listAnimator, arrowAnimator);
		hideAnimator.addListener(new FolderHideAnimatorListener(this));
	}

	/**
	 * Ignored while animating. true stores expanded, scrolls to the selected album and starts
	 * hideAnimator; false starts showAnimator.
	 */
	void toggleList(boolean show)
	{
		if (!animating)
		{
			expanded = show;
			if (show)
			{
				albumList.scrollToPosition(selectedPosition);
				hideAnimator.start();
			}
			else
			{
				showAnimator.start();
			}
		}
	}

	public void setFolderListener(FolderListener listener)
	{
		folderListener = listener;
	}

	/**
	 * 显示相册列表
	 */
	public void showAlbums(List<Album> albums, int selectedIndex)
	{
		selectedPosition = selectedIndex;

		// selectedIndex must be a valid index into albums; an empty list or an index out of range
		// throws here.
		titleText.setText(albums.get(selectedIndex).displayName);
		// A new adapter is built on every call rather than refreshing the old one.
		albumAdapter = new AlbumAdapter(selectedPosition);
		albumAdapter.setAlbums(albums, selectedIndex);
		albumAdapter.setOnItemClickListener(new FolderItemSelectListener(this));
		albumList.setAdapter(albumAdapter);
	}

	/**
	 * 设置是否显示导航中文件夹标题
	 */
	public void setTitleBarVisibility(int visibility){
		titleBar.setVisibility(visibility);
	}


}
