/*
 * Wraps an ImgScroller with a round-corner cover, a bottom shadow and a row of dots laid over it,
 * and passes most settings straight to the scroller. Auto-play runs on the scroller's own handler:
 * play posts pendingRunnable after the scroller's interval, stop removes it, and close also marks
 * the scroller destroyed. Switch events from the scroller go to a ScrollerForwarder built on this
 * holder, and setImages redraws the dots. The scroller is created in initViews during
 * construction, so the forwarding methods can be called right away.
 */
package com.velrivex.ctrls;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.velrivex.utils.CommonUtils;

import java.util.ArrayList;

/**
 * ImgScroller 的容器包装类
 *
 * 在 ImgScroller 基础上增加了：
 * - 圆角覆盖层
 * - 圆点指示器
 * - 底部阴影
 */
public class ImgScrollerHolder extends FrameLayout
{
	/** 页面切换监听接口 */
	public interface PageSelectedListener
	{
		void onPageSelected(int pageIndex);
	}

	/** 核心滚动视图 */
	private ImgScroller scroller;
	/** 底部阴影 */
	private View bottomShadow;
	/** 圆角覆盖层 */
	private ImageView roundCover;
	/** 切换圆点容器 */
	private LinearLayout dotsLayout;
	/** 图片地址列表 */
	private ArrayList<String> imageUrls = new ArrayList<String>();
	/** 当前正常点资源 */
	private int dotNormalRes = cn.garmevio.communitylib.R.drawable.framework_dot_gray2;
	/** 当前选中点资源 */
	private int dotSelectedRes = cn.garmevio.communitylib.R.drawable.framework_dot_light2;
    public ImgScrollerHolder(Context context)
    {
        super(context);
        initViews(context);
    }

    public ImgScrollerHolder(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        initViews(context);
    }

    public ImgScrollerHolder(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        initViews(context);
    }

    /**
     * 设置动画时长
     */
    public void setAniDuration(int durationMs)
    {
        scroller.setAniDuration(durationMs);
    }

    /**
     * 设置底部阴影
     */
    public void setBottomShadow(){
        // Until this is called, the shadow view has no background and draws nothing.
        bottomShadow.setBackgroundResource(cn.garmevio.communitylib.R.drawable.shadow);
    }

    public void setDotsBottomMargin(int scaleDp)
    {
        // Changes the current params object in place without calling setLayoutParams, so the
        // margin shows on the next layout pass. setDotsLocation reapplies the params as well.
        if(dotsLayout == null)
        {
            return;
        }
        FrameLayout.LayoutParams fl = (LayoutParams)dotsLayout.getLayoutParams();
        fl.bottomMargin = CommonUtils.scaleBaseWidth(scaleDp);
    }

    public void setDotsLocation(int bottomMarginScale)
    {
        FrameLayout.LayoutParams fl = (LayoutParams)dotsLayout.getLayoutParams();
        fl.bottomMargin = CommonUtils.scaleBaseWidth(bottomMarginScale);
        dotsLayout.setLayoutParams(fl);
    }

	/** 页面切换监听器 */
	PageSelectedListener imageSwitchListener;
	/**
	 * 设置页面切换监听器
	 */
	public void setImageSwitchListener(PageSelectedListener listener)
	{
		imageSwitchListener = listener;
	}

	/**
	 * 设置图片并刷新圆点
	 *
	 * @param urls 图片地址列表
	 */
	public void setImages(String[] urls)
	{
		if(urls == null)
		{
			return;
		}
		// The dot count comes from the array length, and the dots are reset with the first dot
		// selected.
		scroller.setImages(urls);
		updateDots(urls.length, 0);
	}

    public void setImgSize(int imgSize)
    {
        if(scroller!=null)
        {
            scroller.setImgSize(imgSize);
        }
    }

    /**
     * 设置自动播放间隔
     */
    public void setInterval(int intervalMs)
    {
        scroller.setInterval(intervalMs);
    }

    public void setIsScoll(boolean isScroll)
    {
        scroller.setIsScoll(isScroll);
    }

	/** 全局点击监听 */
	View.OnClickListener clickListener;

	@Override
	public void setOnClickListener(View.OnClickListener listener)
	{
		clickListener = listener;
		// ImgScroller only stores its click listener. So the holder gives it an
		// ImgScrollerClickListener built on this holder, and keeps the caller's listener in
		// clickListener.
		scroller.setOnClickListener(new ImgScrollerClickListener(this));
	}

    /** Starts the automatic switch to the next image every interval. */
    public void play()
    {
        // Clearing first leaves at most one pending auto-scroll post, however often play is
        // called.
        stop();
        scroller.loading = true;
        // The interval is read now, and loading marks auto-play as active on the scroller.
        scroller.handler.postDelayed(scroller.pendingRunnable, scroller.interval);
    }

    public void stop()
    {
        scroller.loading = false;
        scroller.handler.removeCallbacks(scroller.pendingRunnable);
    }

    /** Stops for good: the scroller's loading threads end. */
    public void close()
    {
        stop();
        scroller.isDestroyed = true;
    }

    /** A row bound to new images starts still: play() starts it. */
    public void doinit()
    {
        stop();
    }

    public void setProcessBar(boolean isEnable)
    {
        scroller.setProcessBar(isEnable);
    }

    /**
     * 设置圆角覆盖层
     */
    public void setRoundCover(boolean isEnable)
    {
        if(isEnable)
        {
            roundCover.setVisibility(View.VISIBLE);
        }
        else
        {
            roundCover.setVisibility(View.GONE);
        }
    }

    /**
     * 设置自定义圆点资源
     *
     * @param selectedRes 选中点图片
     * @param normalRes   未选中点图片
     */
    public void setSwitchDotImage(int selectedRes, int normalRes)
    {
        // Only stored. Dots already drawn keep their images until updateDots runs again.
        this.dotSelectedRes = selectedRes;
        this.dotNormalRes = normalRes;
    }

	/**
	 * 初始化内部子视图
	 */
	private void initViews(Context context)
	{
		// 1. 核心滚动图（铺满）
		FrameLayout.LayoutParams flp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
		// The order in which children are added sets the drawing order: the scroller at the
		// bottom, then the cover, the shadow and the dots on top.
		scroller = new ImgScroller(context);
		scroller.setScaleType(ImageView.ScaleType.CENTER_CROP);
		addView(scroller, flp);

		// 2. 圆角覆盖层
		flp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
		roundCover = new ImageView(context);
		// The cover is visible by default; setRoundCover(false) hides it.
		roundCover.setBackgroundResource(cn.garmevio.communitylib.R.drawable.framework_cancel2_btn_over);
		addView(roundCover, flp);

		// 3. 底部阴影
		flp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, CommonUtils.scaleWidth(100));
		flp.gravity = Gravity.BOTTOM;
		bottomShadow = new View(context);
		addView(bottomShadow, flp);

		// 4. 圆点容器
		flp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
		flp.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
		flp.bottomMargin = CommonUtils.scaleBaseWidth(125);
		dotsLayout = new LinearLayout(context);
		dotsLayout.setOrientation(LinearLayout.HORIZONTAL);
		addView(dotsLayout, flp);

		// 5. 页面切换监听透传
		scroller.setOnImageSwitchListener(new ScrollerForwarder(this));
	}

	/**
	 * 更新圆点指示器
	 */
	final void updateDots(int total, int selectedIndex)
	{
		// Always cleared first, so zero or one image leaves no dots at all.
		dotsLayout.removeAllViews();
		if(total <= 1)
		{
			return;
		}
		// An index past the end selects the last dot, so total 3 with index 5 selects dot 2. A
		// negative index selects none.
		if(selectedIndex >= total)
		{
			selectedIndex = total - 1;
		}
		for(int i = 0; i < total; i++)
		{
			LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			if(i > 0)
			{
				// Spacing goes on the left of every dot except the first.
				llp.leftMargin = CommonUtils.scaleWidth(10);
			}
			ImageView dot = new ImageView(getContext());
			dot.setScaleType(ImageView.ScaleType.CENTER);
			if(i != selectedIndex)
			{
				dot.setImageResource(dotNormalRes);
			}
			else
			{
				dot.setImageResource(dotSelectedRes);
			}
			dotsLayout.addView(dot, llp);
		}
	}
}
