/*
 * Builds a toolbar view in code: a full-size container with a bottom-centred strip holding a row
 * of six image buttons and, below it, a hidden seek bar row with an icon at each end. Every button
 * shares one click listener and the seek bar has its own listener; both forward events to a single
 * callback set through InitData and drop them while it is null. showSeekBar changes three things
 * together: the strip background, the container's bottom padding and the seek row's visibility.
 * The context must be an Activity, because the button selectors are built with a cast to Activity.
 */
package cn.garmevio.PagePrinter;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import cn.garmevio.tianutils.CommonUtils;
import cn.garmevio.tianutils.ShareData;

import my.zaldeZo.R;

public class ToolBarView extends RelativeLayout
{
	/**
	 * Resource IDs give the button row and the seek row identities, so the seek row can be placed
	 * below the button row inside the strip's RelativeLayout.
	 */
	private static final int ID_TOOL = R.id.printer_toolbar_tool;
	private static final int ID_SEEK = R.id.printer_toolbar_seek;
	public ImageView imgCh;
	public RelativeLayout mToolBar;
	public LinearLayout seekBar;
	public ImageView mBtnReplacePic;
	public ImageView mBtnLight;
	public ImageView mBtnZoomIn;
	public ImageView mBtnZoomOut;
	public ImageView mBtnChange;
	public ImageView mBtnRotatePic;
	public RelativeLayout mPuzzlesContainer;
	public SeekBar mSeekBar;
	/**
	 * Null until InitData runs. Both listeners check it, so events before then do nothing.
	 */
	private ToolBarCallback mToolBarCallback;

	/**
	 * There is one method for each button, plus two seek bar events that report progress in the 0
	 * to 100 range set by setMax.
	 */
	public static interface ToolBarCallback
	{
		public abstract void onClickReplace();

		public abstract void OnClickLight();

		public abstract void OnClickRotate();

		public abstract void OnClickZoomIn();

		public abstract void OnClickZoomOut();

		public abstract void OnClickChange();

		public abstract void OnSeekBarChanged(int progress);

		public abstract void OnSeekBarStop(int progress);
	}

	public ToolBarView(Context context)
	{
		super(context);
		// Every view field is assigned here, so the public methods can rely on those fields once
		// construction has finished.
		initialize(context);
	}

	private void initialize(Context context)
	{
		//根布局layout (用于添加工具栏和seekbar)
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		mPuzzlesContainer = new RelativeLayout(context);
		// The root container fills this view. The strip is aligned to its bottom, so padding on
		// this container moves the strip up.
		this.addView(mPuzzlesContainer, params);

		//工具栏 (用来添加工具的)
		params = new RelativeLayout.LayoutParams(ShareData.PxToDpi_hdpi(350), LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.CENTER_HORIZONTAL);
		params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		mToolBar = new RelativeLayout(getContext());
		// This starting background is the same one showSeekBar(false) applies.
		mToolBar.setBackgroundResource(R.drawable.lomo_polygon_bg_template_menu1);
		mPuzzlesContainer.addView(mToolBar, params);

		//工具栏添加水平布局LinearLayout（用来添加toolBar）
		params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params.topMargin = ShareData.PxToDpi_hdpi(16);
		params.addRule(RelativeLayout.CENTER_HORIZONTAL);
		LinearLayout tool = new LinearLayout(getContext());
		tool.setOrientation(LinearLayout.HORIZONTAL);
		// The ID is needed by the BELOW rule that puts the seek row under this row.
		tool.setId(ID_TOOL);
		mToolBar.addView(tool, params);

		//水平线性布局中添加布局（用来添加按钮）
		LinearLayout.LayoutParams lparams = new LinearLayout.LayoutParams(ShareData.PxToDpi_hdpi(54), ShareData.PxToDpi_hdpi(50));
		// Children of a horizontal LinearLayout run left to right in the order they are added.
		// Here that order is replace, light, rotate, change, zoom in, zoom out.
		RelativeLayout c = new RelativeLayout(getContext());
		tool.addView(c, lparams);
		//按钮：替换
		params = new RelativeLayout.LayoutParams(ShareData.PxToDpi_hdpi(50), ShareData.PxToDpi_hdpi(50));
		params.addRule(RelativeLayout.CENTER_IN_PARENT);
		mBtnReplacePic = new ImageView(getContext());
		// The cast throws ClassCastException if the view was built with a non-Activity context.
		// The selector pairs a normal image with a pressed image.
		mBtnReplacePic.setImageDrawable(CommonUtils.CreateXHDpiBtnSelector((Activity)getContext(), R.drawable.lomo_polygon_template_menu_replace, R.drawable.lomo_polygon_template_menu_replace_over));
		c.addView(mBtnReplacePic, params);
		// All six buttons share one listener, which tells them apart by comparing view references.
		mBtnReplacePic.setOnClickListener(mOnClickListener);

		//水平布局中添加布局(用来添加按钮)
		lparams = new LinearLayout.LayoutParams(ShareData.PxToDpi_hdpi(54), ShareData.PxToDpi_hdpi(50));
		c = new RelativeLayout(getContext());
		tool.addView(c, lparams);
		//按钮：亮度
		params = new RelativeLayout.LayoutParams(ShareData.PxToDpi_hdpi(50), ShareData.PxToDpi_hdpi(50));
		params.addRule(RelativeLayout.CENTER_IN_PARENT);
		mBtnLight = new ImageView(getContext());
		mBtnLight.setImageDrawable(CommonUtils.CreateXHDpiBtnSelector((Activity)getContext(), R.drawable.lomo_polygon_bg_template_seek_light, R.drawable.lomo_polygon_bg_template_seek_light_over));
		c.addView(mBtnLight, params);
		mBtnLight.setOnClickListener(mOnClickListener);

		//水平布局中添加布局(用来添加按钮)
		lparams = new LinearLayout.LayoutParams(ShareData.PxToDpi_hdpi(54), ShareData.PxToDpi_hdpi(50));
		c = new RelativeLayout(getContext());
		tool.addView(c, lparams);
		//按钮：旋转
		params = new RelativeLayout.LayoutParams(ShareData.PxToDpi_hdpi(50), ShareData.PxToDpi_hdpi(50));
		params.addRule(RelativeLayout.CENTER_IN_PARENT);
		mBtnRotatePic = new ImageView(getContext());
		mBtnRotatePic.setImageDrawable(CommonUtils.CreateXHDpiBtnSelector((Activity)getContext(), R.drawable.lomo_polygon_template_menu_rotate, R.drawable.lomo_polygon_template_menu_rotate_over));
		c.addView(mBtnRotatePic, params);
		mBtnRotatePic.setOnClickListener(mOnClickListener);

		//水平布局中添加布局(用来添加按钮)
		lparams = new LinearLayout.LayoutParams(ShareData.PxToDpi_hdpi(54), ShareData.PxToDpi_hdpi(50));
		c = new RelativeLayout(getContext());
		tool.addView(c, lparams);
		//按钮：切换模式
		params = new RelativeLayout.LayoutParams(ShareData.PxToDpi_hdpi(50), ShareData.PxToDpi_hdpi(50));
		params.addRule(RelativeLayout.CENTER_IN_PARENT);
		mBtnChange = new ImageView(getContext());
		mBtnChange.setImageDrawable(CommonUtils.CreateXHDpiBtnSelector((Activity)getContext(), R.drawable.lomo_polygon_template_menu_1_1, R.drawable.lomo_polygon_template_menu_1_1_over));
		c.addView(mBtnChange, params);
		mBtnChange.setOnClickListener(mOnClickListener);

		//水平布局中添加布局(用来添加按钮)
		lparams = new LinearLayout.LayoutParams(ShareData.PxToDpi_hdpi(54), ShareData.PxToDpi_hdpi(50));
		c = new RelativeLayout(getContext());
		tool.addView(c, lparams);
		//按钮：放大
		params = new RelativeLayout.LayoutParams(ShareData.PxToDpi_hdpi(50), ShareData.PxToDpi_hdpi(50));
		params.addRule(RelativeLayout.CENTER_IN_PARENT);
		mBtnZoomIn = new ImageView(getContext());
		mBtnZoomIn.setImageDrawable(CommonUtils.CreateXHDpiBtnSelector((Activity)getContext(), R.drawable.lomo_polygon_template_menu_zoomin, R.drawable.lomo_polygon_template_menu_zoomin_over));
		c.addView(mBtnZoomIn, params);
		mBtnZoomIn.setOnClickListener(mOnClickListener);

		//水平布局中添加布局(用来添加按钮)
		lparams = new LinearLayout.LayoutParams(ShareData.PxToDpi_hdpi(54), ShareData.PxToDpi_hdpi(50));
		c = new RelativeLayout(getContext());
		tool.addView(c, lparams);
		//按钮：缩小
		params = new RelativeLayout.LayoutParams(ShareData.PxToDpi_hdpi(50), ShareData.PxToDpi_hdpi(50));
		params.addRule(RelativeLayout.CENTER_IN_PARENT);
		mBtnZoomOut = new ImageView(getContext());
		mBtnZoomOut.setImageDrawable(CommonUtils.CreateXHDpiBtnSelector((Activity)getContext(), R.drawable.lomo_polygon_template_menu_zoomout, R.drawable.lomo_polygon_template_menu_zoomout_over));
		c.addView(mBtnZoomOut, params);
		mBtnZoomOut.setOnClickListener(mOnClickListener);

		{ // seek bar
			// The seek row spans the strip's full width and is 50 scaled units tall. The 6 and 10
			// margins space it from the buttons and from the strip's bottom edge.
			params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, ShareData.PxToDpi_hdpi(50));
			params.topMargin = ShareData.PxToDpi_hdpi(6);
			params.bottomMargin = ShareData.PxToDpi_hdpi(10);
			params.addRule(RelativeLayout.CENTER_HORIZONTAL);
			params.addRule(RelativeLayout.BELOW, ID_TOOL);
			seekBar = new LinearLayout(getContext());
			seekBar.setOrientation(LinearLayout.HORIZONTAL);
			seekBar.setGravity(Gravity.CENTER_VERTICAL);
			seekBar.setId(ID_SEEK);
			// The row starts GONE, so the strip wraps only the button row until showSeekBar(true)
			// makes it visible.
			seekBar.setVisibility(GONE);
			mToolBar.addView(seekBar, params);

			// icon small
			lparams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			lparams.leftMargin = ShareData.PxToDpi_hdpi(13);
			// With weight 0 the small icon keeps its own size, and the weighted seek bar fills the
			// rest.
			lparams.weight = 0;
			ImageView imgs = new ImageView(context);
			imgs.setImageResource(R.drawable.lomo_seek_icon_small);
			imgs.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
			seekBar.addView(imgs, lparams);

			lparams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, ShareData.PxToDpi_hdpi(50));
			// Weight 1 gives the seek bar all the width the two end icons do not use.
			lparams.weight = 1;
			lparams.leftMargin = ShareData.PxToDpi_hdpi(10);
			lparams.rightMargin = ShareData.PxToDpi_hdpi(10);
			mSeekBar = new SeekBar(context);
			Drawable d = context.getResources().getDrawable(R.drawable.print_seekbar_style);
			mSeekBar.setProgressDrawable(d);

			d = context.getResources().getDrawable(R.drawable.print_seek_thumb);
			mSeekBar.setThumb(d);
			// This offset and the padding below are raw pixels, not scaled with PxToDpi_hdpi like
			// the other sizes.
			mSeekBar.setThumbOffset(12);

			// Progress values run from 0 to 100, both in callbacks and in setProgress.
			mSeekBar.setMax(100);
			mSeekBar.setPadding(1, 0, 1, 0);
			seekBar.addView(mSeekBar, lparams);
			mSeekBar.setOnSeekBarChangeListener(mSeekBarListener);

			// icon big
			lparams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			lparams.weight = 0;
			lparams.rightMargin = ShareData.PxToDpi_hdpi(13);
			ImageView imgs1 = new ImageView(context);
			imgs1.setImageResource(R.drawable.lomo_seek_icon_big);
			imgs1.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
			seekBar.addView(imgs1, lparams);
		}

	}

	/**
	 * A view that matches none of the buttons is ignored, and so is every click while no callback
	 * is set.
	 */
	View.OnClickListener mOnClickListener = new OnClickListener()
	{
		public void onClick(View v)
		{
			if(mToolBarCallback != null)
			{
				if(v == mBtnReplacePic)
				{
					mToolBarCallback.onClickReplace();
				}
				else if(v == mBtnRotatePic)
				{
					mToolBarCallback.OnClickRotate();
				}
				else if(v == mBtnLight)
				{
					mToolBarCallback.OnClickLight();
				}
				else if(v == mBtnChange)
				{
					mToolBarCallback.OnClickChange();
				}
				else if(v == mBtnZoomIn)
				{
					mToolBarCallback.OnClickZoomIn();
				}
				else if(v == mBtnZoomOut)
				{
					mToolBarCallback.OnClickZoomOut();
				}
			}
		}
	};

	SeekBar.OnSeekBarChangeListener mSeekBarListener = new SeekBar.OnSeekBarChangeListener()
	{
		public void onStopTrackingTouch(SeekBar seekBar)
		{
			// The value is read at release, so OnSeekBarStop receives the final position of the
			// drag.
			int p = seekBar.getProgress();
			if(mToolBarCallback != null)
			{
				mToolBarCallback.OnSeekBarStop(p);
			}
		}

		// Nothing is needed when a drag begins. Only the changes and the release are forwarded.
		public void onStartTrackingTouch(SeekBar seekBar)
		{

		}

		// fromUser is not checked, so a setProgress call that changes the value also reaches
		// OnSeekBarChanged.
		public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
		{
			if(mToolBarCallback != null)
			{
				mToolBarCallback.OnSeekBarChanged(progress);
			}
		}
	};

	/**
	 * Sets or replaces the single receiver of events. Passing null stops all forwarding.
	 */
	public void InitData(ToolBarView.ToolBarCallback callback)
	{
		mToolBarCallback = callback;
	}

	/**
	 * SeekBar clamps the value to the range 0 to 100. A value change here also fires
	 * OnSeekBarChanged through the listener.
	 */
	public void setProgress(int progress)
	{
		mSeekBar.setProgress(progress);
	}

	/**
	 * This override puts the background on the strip rather than on this view. showSeekBar
	 * replaces it each time it runs.
	 */
	public void setBackgroundResource(int resId)
	{
		mToolBar.setBackgroundResource(resId);
	}

	/**
	 * With isShow true, the second background is used, padding is cleared and the seek row
	 * appears. With false, the strip is pushed up by 54 scaled units of bottom padding and the
	 * seek row is removed from layout.
	 */
	public void showSeekBar(boolean isShow)
	{
		if(isShow)
		{
			mToolBar.setBackgroundResource(R.drawable.lomo_polygon_bg_template_menu2);
			mPuzzlesContainer.setPadding(0, 0, 0, 0);
			seekBar.setVisibility(VISIBLE);
		}
		else
		{
			mToolBar.setBackgroundResource(R.drawable.lomo_polygon_bg_template_menu1);
			mPuzzlesContainer.setPadding(0, 0, 0, ShareData.PxToDpi_hdpi(54));
			seekBar.setVisibility(GONE);
		}
	}

	/**
	 * Rebuilds only the change-mode button's selector from the given normal and pressed resources.
	 * It keeps the same listener and needs an Activity context, as in initialize.
	 */
	public void setChangeModeButtonImage(int nor_res, int press_res)
	{
		mBtnChange.setImageDrawable(CommonUtils.CreateXHDpiBtnSelector((Activity)getContext(), nor_res, press_res));
	}
}
