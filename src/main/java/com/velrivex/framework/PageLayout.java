/*
 * Hosts a set of pages in two stacked layers: base pages cached by integer id in mContainer, and a
 * stack of popup pages in mPopupPageContainer drawn above them. Subclasses create base pages
 * through instantiatePage, and setActivePage shows one at a time while recording the visit order
 * in mPageStack for backToLastPage. popupPage and popupPageAnim push pages onto the popup stack,
 * and closePopupPage unwinds it, optionally with an in or out animation. mTopPage is the newest
 * popup, or else the current base page, and it alone receives the forwarded lifecycle, back, key
 * and result calls. Start and resume calls are only made while mIsReady is set by onStart or
 * setIsReady.
 */
package com.velrivex.framework;

import android.animation.Animator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.PointF;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.garmevio.communitylib.R;

import com.velrivex.common.chatlist.ChatListPageNew;
import com.velrivex.common.friendpage.FriendPage1;
import com.velrivex.common.friendpage.SomeonePageV174;
import com.velrivex.common.meetpage.MeetPageV120;
import com.velrivex.common.serverapi.PageDataInfo;
import com.velrivex.utils.StatusBarUtil;
import com.velrivex.utils.Utils;
import com.garnefen.circle.Community;
import com.garnefen.circle.CommunityLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public abstract class PageLayout extends RelativeLayout implements IPage
{
	/**
	 * Base-page layer; each cached page view is added here and switched by visibility.
	 */
	public FrameLayout mContainer;
	/**
	 * Popup layer, added after mContainer so it draws above it; hidden (GONE) whenever no popup is
	 * shown.
	 */
	public FrameLayout mPopupPageContainer;
	public TextView mStatusBarView;
	
	/**
	 * Id of the shown base page; -1 means none, and setActivePage ignores a request for -1.
	 */
	public int mCurrentPage = -1;
	public IPage mPage = null;
	/**
	 * Page that receives lifecycle, back, key and result calls: the newest popup while one is
	 * open, otherwise mPage.
	 */
	public IPage mTopPage = null;
	public IPage mPopupPage = null;
	
	// 页面是否准备就绪
	private boolean mIsReady = false;
	/**
	 * Cached base pages keyed by page id; every value is also an IPage, so closing loops cast it
	 * back.
	 */
	protected HashMap<Integer, View> mPageMap = new HashMap<Integer, View>();

	/**
	 * False while a popup's in-animation runs; both popup methods return at once while it is
	 * false, so a second popup cannot start mid-animation.
	 */
	private boolean mIsPopupFinish = true;

	/**
	 * Visit order of base page ids, last entry is the shown page; an id appears at most once
	 * because pushToPageStack moves an existing id to the end.
	 */
	protected ArrayList<Integer> mPageStack = new ArrayList<>();
	protected ArrayList<IPage> mPopupPageStack = new ArrayList<>();
	@SuppressLint("UseSparseArrays")
	private HashMap<Integer, Object[]> mMapStackInfo = new HashMap<>();
	protected static final boolean closeActivePage = false;

	public PageLayout(Context context, AttributeSet attrs, int defStyleAttr)
	{
		super(context, attrs, defStyleAttr);
		initialize(context);
	}

	public PageLayout(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		initialize(context);
	}

	public PageLayout(Context context)
	{
		super(context);
		initialize(context);
	}

	/**
	 * Context must be an Activity when the status bar view is created. Both containers get the
	 * same BELOW rule, so pages start under the status bar view instead of behind it.
	 */
	private void initialize(Context context)
	{
		if (StatusBarUtil.confirmFourUp()) {
			mStatusBarView = StatusBarUtil.createView(((Activity) context), context.getResources().getColor(R.color.TextColorBlack), 1);

			// A skin color of 0 means none is set, so the view keeps the black text color passed
			// to createView.
			if (Utils.GetTitleBgSkinColor() != 0) {
				mStatusBarView.setBackgroundColor(Utils.GetTitleBgSkinColor());
			}

			addView(mStatusBarView);
		}

		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

		if (StatusBarUtil.confirmFourUp())
			params.addRule(RelativeLayout.BELOW, StatusBarUtil.getId());

		mContainer = new FrameLayout(context);
		addView(mContainer, params);
		RelativeLayout.LayoutParams params_1 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

		if (StatusBarUtil.confirmFourUp())
			params_1.addRule(RelativeLayout.BELOW, StatusBarUtil.getId());

		mPopupPageContainer = new PopupContainer(context);
		addView(mPopupPageContainer, params_1);
		mPopupPageContainer.setVisibility(View.GONE);
	}

	/**
	 * Intercepts a quick rightward swipe on the popup layer and turns it into a back action for
	 * the top popup.
	 */
	private class PopupContainer extends FrameLayout
	{
		private boolean mIsBack = false;
		private long mTimePre = 0;
		private PointF mPtPre = new PointF();

		public PopupContainer(Context context, AttributeSet attrs, int defStyle)
		{
			super(context, attrs, defStyle);
		}

		public PopupContainer(Context context, AttributeSet attrs)
		{
			super(context, attrs);
		}

		public PopupContainer(Context context)
		{
			super(context);
		}

		/**
		 * Records the down point and time, then on a move checks for a swipe: more than
		 * getRealPixel2(100) to the right, less than that vertically, within 100 ms of the down,
		 * on the top popup, and only if its tag is Boolean true (set by the default slide-in
		 * paths). onBack runs 100 ms later; mIsBack keeps intercepting until the gesture's up or
		 * cancel so children do not receive it.
		 */
		@Override
		public boolean onInterceptTouchEvent(MotionEvent ev)
		{
			int action = ev.getAction();
			float x = ev.getX();
			float y = ev.getY();

			if (action == MotionEvent.ACTION_DOWN)
			{
				mIsBack = false;
				mPtPre.x = x;
				mPtPre.y = y;
				mTimePre = System.currentTimeMillis();
			}
			else if (action == MotionEvent.ACTION_MOVE)
			{
				float dx = x - mPtPre.x;
				float dy = y - mPtPre.y;

				if(dx > Utils.getRealPixel2(100) && Math.abs(dy) < Utils.getRealPixel2(100) && (System.currentTimeMillis() - mTimePre) < 100 && mPopupPage == mTopPage)
				{
					Object tag = ((View)mPopupPage).getTag();
					if(tag != null && tag instanceof Boolean && (Boolean)tag)
					{
						new Handler().postDelayed(new Runnable() {
							@Override
							public void run() {
								onBack();
							}
						}, 100);

						mIsBack = true;
						return true;
					}
				}
			}
			else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL)
			{
				if (mIsBack)
				{
					return true;
				}
			}

			return super.onInterceptTouchEvent(ev);
		}
	}

	// 设置页面是否准备就绪
	public void setIsReady(boolean ready)
	{
		mIsReady = ready;
		if(mTopPage != null && ready)
		{
			mTopPage.onStart();
			mTopPage.onResume();
		}
	}

	/**
	 * Status bar mode returned by setStatusBarUpperM in showStateBar and handed back in
	 * hideStateBar, so hideStateBar expects a prior showStateBar; it stays 0 until then.
	 */
	private int mode;
	
	public void showStateBar(){
		if(mStatusBarView != null) {

			if (Community.APP_CODE == 2) {
				StatusBarUtil.setStatusBarColor1(getContext(), 0);
				mode = StatusBarUtil.setStatusBarUpperM((Activity) getContext());
			}

			mStatusBarView.setVisibility(View.VISIBLE);
		}

	}

	public void hideStateBar(){
		if(mStatusBarView != null) {

			if (Community.APP_CODE == 2) {
				StatusBarUtil.StatusBarDarkMode((Activity) getContext(), mode);
				StatusBarUtil.setStatusBarColor1(getContext(), 0);
			}

			mStatusBarView.setVisibility(View.GONE);
		}

	}
	
	public int getCurrentPage()
	{
		return mCurrentPage;
	}
	
	/**
	 * Closes every cached base page, the shown one after pausing and stopping it if it was on top,
	 * empties the cache and container, then creates mCurrentPage again and caches it as the only
	 * page.
	 */
	public void refreshPage()
	{
		if(mPage != null)
		{
			if(mPage == mTopPage && mIsReady)
			{
				mPage.onPause();
				mPage.onStop();
			}
			
			mPage.onClose();
			for(Map.Entry<Integer, View> entry: mPageMap.entrySet())
			{
				if(entry.getValue() != mPage)
					((IPage)entry.getValue()).onClose();
			}
			mPageMap.clear();
			mContainer.removeAllViews();
		}

		View view = (View)instantiatePage(mCurrentPage);

		if (view != null)
		{
			FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
			mContainer.addView(view, params);
			mPage = (IPage) view;
			mPageMap.put(mCurrentPage, view);
		}
	}

	public void setParams(HashMap<String, String> params)
	{
	}

	public IPage setActivePage(int currentPage, Object[] stackInfo)
	{
		return setActivePage(currentPage, stackInfo, true);
	}

	/**
	 * Returns the current page unchanged when the id is -1 or already shown. Otherwise it stops
	 * the old page only if it was on top and ready, hides every cached view, records the id, then
	 * shows the cached page or creates a new one. While a popup is open mTopPage stays on the
	 * popup, so the new base page is not started until the popups close.
	 */
	public IPage setActivePage(int currentPage, Object[] stackInfo, boolean isAddStack)
	{
		IPage tmpPage = mPage;

		if (currentPage == -1 || currentPage == mCurrentPage)
		{
			return tmpPage;
		}

		// 当前活动页面隐藏起来
		if(mPage != null)
		{
			if(mPage == mTopPage && mIsReady)
			{
				mPage.onPause();
				mPage.onStop();
			}

			// 将当前页面进行归档
			for(Map.Entry<Integer, View> entry: mPageMap.entrySet())
			{
				entry.getValue().setVisibility(View.GONE);
			}
		}

		// Callers pass false when moving to a page that is already on the stack, so the visit
		// order is left as it is.
		if(isAddStack)
			pushToPageStack(currentPage);

		// 更新当前活动页面
		mCurrentPage = currentPage;
		
		// 查找页面缓存中是否存在该页面
		if(mPageMap.containsKey(currentPage))
		{
			mPageMap.get(currentPage).setVisibility(View.VISIBLE);
			mPage = (IPage)mPageMap.get(currentPage);

			if(mPopupPage == null)
				mTopPage = mPage;

			if(mPage == mTopPage && mIsReady)
			{
				mPage.onStart();
				mPage.onResume();
				mPage.onInitialize();
			}
		}
		else
		{
			View view = (View)instantiatePage(currentPage);
			
			if (view != null)
			{
				mPageMap.put(currentPage, view);
				
				FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
				mContainer.addView(view, params);
				mPage = (IPage) view;

				if(mPopupPage == null)
					mTopPage = mPage;

				if (mPage == mTopPage && mIsReady)
				{
					mPage.onStart();
					mPage.onResume();
					mPage.onInitialize();
					mPage.isActivePage();
				}
			}
		}
		
		// Stack info is stored under the id even if no page view could be created.
		setStackInfo(currentPage, stackInfo);
		return mPage;
	}

	protected abstract IPage instantiatePage(int pageId);

	protected abstract IPage restorePage(int pageId, Object[] stackInfo);

	/**
	 * Asks the subclass to rebuild the page from the arguments saved by setActivePage, then calls
	 * onRestore on the page it returns.
	 */
	protected void restorePage(int pageId)
	{
		restorePage(pageId, getStackInfo(pageId)).onRestore();
	}

	/**
	 * An open popup is closed first; only with no popups does it step the base-page stack back.
	 * Returns false when fewer than two ids are on the stack, so the caller can handle back
	 * itself.
	 */
	public boolean backToLastPage()
	{
		if(mPopupPage != null)
		{
			popPopupPage();
			return true;
		}

		int pageId = popFromPageStack();
		Log.i("aaa", "backToLastPage: "+pageId);
		if (pageId != -1)
		{
			restorePage(pageId);

			return true;
		}
		else
		{
			return false;
		}
	}

	/**
	 * Closes and drops every cached base page and resets the current id to -1; the page stack and
	 * stack info are left as they are.
	 */
	public void clearActivePage()
	{
		mContainer.removeAllViews();
		
		for(Map.Entry<Integer, View> entry: mPageMap.entrySet())
		{
			IPage page = (IPage)entry.getValue();
			page.onClose();
		}
		mCurrentPage = -1;
		mPageMap.clear();
	}

	@Override
	public boolean onBack()
	{
		// The top page gets the first chance to consume back; only if it declines does the layout
		// step back through popups or pages.
		if (mTopPage == null || !mTopPage.onBack())
			return backToLastPage();

		return true;
	}

	public void popupPage(IPage page)
	{
		popupPage(page, false, true);
	}
	
	public void popupPage(IPage page, boolean anim)
	{
		popupPage(page, anim, true);
	}

	/**
	 * anim selects the default slide-in from the right; bClose decides whether the previous top
	 * page is hidden: at once without animation, or at the end of the animation with it. With
	 * bClose false it stays visible beneath the new popup.
	 */
	public void popupPage(final IPage page, final boolean anim, final boolean bClose)
	{
		if(!mIsPopupFinish)
			return;

		if(page != null && page != mPopupPage)
		{
			final View removeView;
			if(mTopPage != null)
			{
				mTopPage.onPause();
				mTopPage.onStop();

				if (!anim && bClose)			//没有动画才需要关闭
				{
					((View)mTopPage).clearAnimation();
					((View)mTopPage).setVisibility(View.GONE);
					removeView = null;
				}
				else if(bClose)
				{
					removeView = (View)mTopPage;
				}
				else
				{
					removeView = null;
				}
			}
			else
			{
				removeView = null;
			}

			// Keeps at most seven popups: with seven already stacked, the oldest (index 0) is
			// paused, stopped, closed and removed before the new one is added, e.g. pushing an
			// eighth popup discards the first.
			if(mPopupPageStack.size() >= 7)
			{
				IPage delPage = mPopupPageStack.get(0);
				delPage.onPause();
				delPage.onStop();
				delPage.onClose();
				mPopupPageStack.remove(delPage);
				mPopupPageContainer.removeView((View)delPage);
			}

			mPopupPage = page;
			mTopPage = mPopupPage;

			if(mIsReady)
			{
				Log.i("mPopupPageStack", "mIsReady");
				mTopPage.onStart();
				mTopPage.onResume();
			}

			mPopupPageStack.add(page);

			final View view = (View)page;

			FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

			// 设置动画
			view.setClickable(true);

			if (anim)
			{
				mIsPopupFinish = false;
				Log.i("mPopupPageStack", "anim");
				view.setVisibility(View.INVISIBLE);
				// Slides in from one view width to the right (x from 1.0 to 0.0 of its own width)
				// over 300 ms, slowing toward the end.
				TranslateAnimation anim2 = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 1f, TranslateAnimation.RELATIVE_TO_SELF, 0.0f, TranslateAnimation.RELATIVE_TO_SELF, 0.0f, TranslateAnimation.RELATIVE_TO_SELF, 0.0f);
				anim2.setFillAfter(false);
				anim2.setFillBefore(true);
				anim2.setDuration(300);
				anim2.setInterpolator(new DecelerateInterpolator());

				view.startAnimation(anim2);

				anim2.setAnimationListener(new Animation.AnimationListener() {
					@Override
					public void onAnimationStart(Animation animation) {
						view.setVisibility(View.VISIBLE);
					}

					@Override
					public void onAnimationEnd(Animation animation) {
						mIsPopupFinish = true;

						// Only a previous top that is itself a popup child is hidden here; a base
						// page under the first popup stays visible.
						if(removeView != null && mPopupPageContainer.indexOfChild(removeView) != -1)
						{
							removeView.clearAnimation();
							removeView.setVisibility(View.GONE);
						}

						((IPage)view).onInitialize();
					}

					@Override
					public void onAnimationRepeat(Animation animation) {

					}
				});

				// Boolean true marks the popup as using the default slide, which enables the
				// swipe-back gesture and the matching slide-out in closePopupPage.
				view.setTag(Boolean.valueOf(true));
			}
			else
			{
				((IPage)view).onInitialize();
			}

			mPopupPageContainer.addView(view, params);

			if(mPopupPageContainer.getVisibility() != View.VISIBLE)
			{
				mPopupPageContainer.setVisibility(View.VISIBLE);
			}
		}
	}
	
	/**
	 * Animation type ids accepted by popupPageAnim(IPage, int); each maps to an in and out
	 * animation resource pair.
	 */
	public static final int RIGHT_IN_RIGHT_OUT	= 1;
	public static final int LEFT_IN_LEFT_OUT	= 2;
	public static final int BOTTOM_IN_BOTTOM_OUT	= 3;
	public static final int TOP_IN_TOP_OUT	= 4;
	public static final int ALPHA_IN_ALPHA_OUT = 5;
	
	/**
	 * An unknown type leaves both animations null and falls back to the default right slide
	 * through popupPage with anim true and bClose set to showAnim.
	 */
	public void popupPageAnim(IPage page, int type, boolean showAnim)
	{
		Animation inAnim = null;
		Animation outAnim = null;
		
		switch( type )
		{
			case RIGHT_IN_RIGHT_OUT:
			{
				inAnim = AnimationUtils.loadAnimation(getContext(), R.anim.animated_slide_right_in);
				outAnim = AnimationUtils.loadAnimation(getContext(), R.anim.animated_slide_right_out);
			}
			break;
			
			case LEFT_IN_LEFT_OUT:
			{
				inAnim = AnimationUtils.loadAnimation(getContext(), R.anim.animated_slide_left_in);
				outAnim = AnimationUtils.loadAnimation(getContext(), R.anim.animated_slide_left_out);
			}
			break;
			
			case BOTTOM_IN_BOTTOM_OUT:
			{
				inAnim = AnimationUtils.loadAnimation(getContext(), R.anim.animated_slide_bottom_in);
				outAnim = AnimationUtils.loadAnimation(getContext(), R.anim.animated_slide_bottom_out);
			}
			break;
			
			case TOP_IN_TOP_OUT:
			{
				inAnim = AnimationUtils.loadAnimation(getContext(), R.anim.animated_slide_top_in);
				outAnim = AnimationUtils.loadAnimation(getContext(), R.anim.animated_slide_top_out);
			}
			break;
			
			case ALPHA_IN_ALPHA_OUT:
			{
				inAnim = AnimationUtils.loadAnimation(getContext(), R.anim.anim_alpha_in);
				outAnim = AnimationUtils.loadAnimation(getContext(), R.anim.anim_alpha_out);
			}
			break;
			
		}

		if(inAnim != null && outAnim != null)
		{
			popupPageAnim(page, inAnim, outAnim, showAnim);
		}
		else
		{
			popupPage(page, true, showAnim);
		}
	}
	
	public void popupPageAnim(IPage page, int type)
	{
		popupPageAnim(page, type, true);
	}

	/**
	 * inAnim may be a view Animation or an Animator; outAnim is stored on the view for
	 * closePopupPage to play. Unlike popupPage, it also closes and drops every cached base page
	 * except the current one before showing the popup.
	 */
	public void popupPageAnim(final IPage page, Object inAnim, Object outAnim, boolean showAnim)
	{
		if(!mIsPopupFinish)
			return;

		if(page != null && page != mPopupPage)
		{
			final View removeView;
			if(mTopPage != null)
			{
				mTopPage.onPause();
				mTopPage.onStop();

				// showAnim plays the part of bClose in popupPage: it decides whether the previous
				// top page is hidden, immediately when there is no in-animation.
				if (inAnim == null && showAnim)			//没有动画才需要关闭
				{
					((View)mTopPage).clearAnimation();
					((View)mTopPage).setVisibility(View.GONE);
					removeView = null;
				}
				else if(showAnim)
				{
					removeView = (View)mTopPage;
				}
				else
				{
					removeView = null;
				}
			}
			else
			{
				removeView = null;
			}
			
			// An iterator is used so entries can be removed from mPageMap while it is walked;
			// removing through the map itself during the loop would throw.
			Iterator <Map.Entry<Integer, View>> iter = mPageMap.entrySet().iterator();
			while (iter.hasNext())
			{
				Map.Entry<Integer, View> entry = iter.next();
				if(entry.getKey() != mCurrentPage && entry.getValue() != null)
				{
					mContainer.removeView(entry.getValue());//将控件从容器中移除
					IPage p = (IPage)entry.getValue();
					p.onClose();
					iter.remove();
				}
			}

			if(mPopupPageStack.size() >= 7)
			{
				IPage delPage = mPopupPageStack.get(0);
				delPage.onPause();
				delPage.onStop();
				delPage.onClose();
				mPopupPageStack.remove(delPage);
				mPopupPageContainer.removeView((View)delPage);
			}

			mPopupPage = page;
			mTopPage = mPopupPage;

			if(mIsReady)
			{
				mTopPage.onStart();
				mTopPage.onResume();
			}

			mPopupPageStack.add(page);

			final View view = (View)page;

			FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

			// 设置动画
			view.setClickable(true);

			if (inAnim != null)
			{
				mIsPopupFinish = false;
				// If starting the animation throws, the flag is reset so later popup calls are not
				// blocked.
				try
				{
					if(inAnim instanceof Animation)
					{
						Animation aniIn = (Animation) inAnim;
						aniIn.setFillAfter(false);
						aniIn.setFillBefore(true);

						aniIn.setAnimationListener(new Animation.AnimationListener() {
							@Override
							public void onAnimationStart(Animation animation) {
							}

							@Override
							public void onAnimationEnd(Animation animation) {
								mIsPopupFinish = true;

								if(removeView != null && mPopupPageContainer.indexOfChild(removeView) != -1)
								{
									removeView.clearAnimation();
									removeView.setVisibility(View.GONE);
								}

								view.setVisibility(View.VISIBLE);
								((IPage)view).onInitialize();
							}

							@Override
							public void onAnimationRepeat(Animation animation) {

							}
						});
						view.startAnimation((Animation)inAnim);
					}
					else if(inAnim instanceof Animator)
					{
						Animator animatorIn = (Animator) inAnim;
						animatorIn.addListener(new Animator.AnimatorListener() {
							@Override
							public void onAnimationStart(Animator animation) {
							}

							@Override
							public void onAnimationEnd(Animator animation) {
								mIsPopupFinish = true;

								if(removeView != null && mPopupPageContainer.indexOfChild(removeView) != -1)
								{
									removeView.clearAnimation();
									removeView.setVisibility(View.GONE);
								}

								view.setVisibility(View.VISIBLE);
								((IPage)view).onInitialize();
							}

							@Override
							public void onAnimationCancel(Animator animation) {
							}

							@Override
							public void onAnimationRepeat(Animator animation) {
							}
						});
						animatorIn.start();
					}

				} catch (Exception e) {

					mIsPopupFinish = true;
					e.printStackTrace();
				}

				// The tag decides how closePopupPage animates this popup: the stored
				// out-animation, or Boolean true for the default slide-out when none was given.
				if(outAnim != null)
				{
					view.setTag(outAnim);
				}
				else
				{
					view.setTag(Boolean.valueOf(true));
				}

			}
			else
			{
				((IPage)view).onInitialize();
			}

			mPopupPageContainer.addView(view, params);

			if(mPopupPageContainer.getVisibility() != View.VISIBLE)
			{
				mPopupPageContainer.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * Only the current popup is paused and stopped, but every stacked popup is closed. If any
	 * popup was open, the base page is started and resumed again when it was not already the top
	 * and the layout is ready.
	 */
	public void closeAllPopupPage()
	{
		mIsPopupFinish = true;

		if(mPopupPage != null)
		{
			mPopupPage.onPause();
			mPopupPage.onStop();
		}

		for(int i = 0; i < mPopupPageStack.size(); i++)
		{
			mPopupPageStack.get(i).onClose();
		}

		if(mPopupPageStack.size() > 0)
		{
			if(mTopPage != mPage && mPage != null && mIsReady)
			{
				mPage.onStart();
				mPage.onResume();
			}
		}

		mPopupPageContainer.removeAllViews();
		mPopupPageStack.clear();

		mPopupPage = null;
		mTopPage = mPage;

		if(mTopPage != null)
			((View)mTopPage).setVisibility(View.VISIBLE);

		mPopupPageContainer.setVisibility(View.GONE);
	}

	public void closePopupPage(final IPage page)
	{
		closePopupPage(page, false);
	}

	/**
	 * The page leaves mPopupPageStack before any animation, so the popup beneath it (now last in
	 * the list) is made visible and shows through while the closing page animates out. Animations
	 * only run for the top page and when noAnim is false; otherwise it is removed at once.
	 */
	public void closePopupPage(final IPage page, boolean noAnim)
	{
		if(page == null || !mPopupPageStack.contains(page))
			return;

		final View view = (View)page;

		Object tag = view.getTag();
		mPopupPageStack.remove(page);

		if(tag != null && tag instanceof Boolean && (Boolean)tag && page == mTopPage && !noAnim)
		{
			if(mPopupPageStack.size() > 0)
			{
				((View)mPopupPageStack.get(mPopupPageStack.size() - 1)).setVisibility(View.VISIBLE);
			}

			// Slide-out mirrors the slide-in: x from 0.0 to one width to the right over 300 ms,
			// then the page is removed when it ends.
			TranslateAnimation anim2 = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0.0f, TranslateAnimation.RELATIVE_TO_SELF, 1.0f, TranslateAnimation.RELATIVE_TO_SELF, 0.0f, TranslateAnimation.RELATIVE_TO_SELF, 0.0f);
			anim2.setFillAfter(false);
			anim2.setFillBefore(false);
			anim2.setDuration(300);
			anim2.setInterpolator(new DecelerateInterpolator());

			view.startAnimation(anim2);

			anim2.setAnimationListener(new Animation.AnimationListener() {
				@Override
				public void onAnimationStart(Animation animation) {

				}

				@Override
				public void onAnimationEnd(Animation animation) {
					closePopupPageNoAnim(page);
				}

				@Override
				public void onAnimationRepeat(Animation animation) {
				}
			});
		}
		else if (tag != null && (tag instanceof Animation || tag instanceof Animator) && page == mTopPage && !noAnim) {
			if(mPopupPageStack.size() > 0)
			{
				((View)mPopupPageStack.get(mPopupPageStack.size() - 1)).setVisibility(View.VISIBLE);
			}

			try {

				if(tag instanceof Animation)
				{
					Animation anim1 = (Animation)tag;
					anim1.setFillAfter(false);
					anim1.setFillBefore(false);

					anim1.setAnimationListener(new Animation.AnimationListener() {
						@Override
						public void onAnimationStart(Animation animation) {
						}

						@Override
						public void onAnimationEnd(Animation animation) {
							closePopupPageNoAnim(page);
						}

						@Override
						public void onAnimationRepeat(Animation animation) {
						}
					});

					view.startAnimation(anim1);

				}
				else
				{
					Animator anim2 = (Animator)tag;
					anim2.addListener(new Animator.AnimatorListener() {
						@Override
						public void onAnimationStart(Animator animation) {
						}

						@Override
						public void onAnimationEnd(Animator animation) {
							closePopupPageNoAnim(page);
						}

						@Override
						public void onAnimationCancel(Animator animation) {

						}

						@Override
						public void onAnimationRepeat(Animator animation) {
						}
					});
					anim2.start();

				}

			} catch (Exception e) {

				e.printStackTrace();
			}
		}
		else
		{
			closePopupPageNoAnim(page);
		}
	}

	/**
	 * Hides the page and clears its animation at once, but defers the real removal with post so it
	 * runs after the current event or animation callback has finished.
	 */
	public void closePopupPageNoAnim(final IPage page)
	{
		if(page == null)
			return;

		final View view = (View)page;

		view.clearAnimation();

		view.setVisibility(View.INVISIBLE);

		post(new Runnable(){

			@Override
			public void run() {

				closePopupPageNoAnimation(page);
			}
		});
	}

	/**
	 * Resets the popup-finished flag, then pauses and stops the page only if it was the current
	 * popup, but closes it in every case.
	 */
	private void closePopupPageNoAnimation(IPage page) {

		mIsPopupFinish = true;

		if(page == null)
			return;

		mPopupPageStack.remove(page);

		View view = (View)page;

		if(page == mPopupPage)
		{
			page.onPause();
			page.onStop();
		}

		page.onClose();
		mPopupPageContainer.removeView(view);

		// With no popups left the base page becomes top again, restarted only if a popup had been
		// on top and the layout is ready; the popup layer is hidden once it has no children.
		if(mPopupPageStack.size() == 0)
		{
			mPopupPage = null;

			if(mTopPage != mPage && mPage != null && mIsReady)
			{
				mPage.onStart();
				mPage.onResume();
			}

			mTopPage = mPage;

			if(mTopPage != null)
			{
				((View)mTopPage).setVisibility(View.VISIBLE);

				if(mPopupPageContainer.getChildCount() == 0)
					mPopupPageContainer.setVisibility(View.GONE);
			}
		}
		else if (page == mPopupPage)
		{
			mTopPage = mPopupPageStack.get(mPopupPageStack.size() - 1);
			mPopupPage = mTopPage;
			((View) mPopupPage).setVisibility(View.VISIBLE);
			mPopupPage.onStart();
			mPopupPage.onResume();
		}
	}

	public void popPopupPage()
	{
		if(mPopupPageStack.contains(mPopupPage))
			closePopupPage(mPopupPage);
	}

	@Override
	public void onResume()
	{
		if(mTopPage != null)
			mTopPage.onResume();
	}

	@Override
	public void onPause()
	{
		if(mTopPage != null)
			mTopPage.onPause();
	}

	/**
	 * The ready flag is set before forwarding and cleared in onStop only after forwarding, so
	 * start and resume calls made by other methods happen only between the two.
	 */
	@Override
	public void onStart()
	{
		mIsReady = true;
		if(mTopPage != null)
			mTopPage.onStart();
	}

	@Override
	public void onStop()
	{
		if(mTopPage != null)
			mTopPage.onStop();

		mIsReady = false;
	}

	@Override
	public void isActivePage()
	{

	}

	@Override
	public void onClose()
	{
		mIsPopupFinish = true;

		if(mTopPage != null)
		{
			// A top page of these types, or one that is a cached base page, is not closed here.
			// clearActivePage below closes cached base pages.
			if(!(mTopPage instanceof MeetPageV120) && !(mTopPage instanceof FriendPage1) && !(mTopPage instanceof ChatListPageNew) && !(mTopPage instanceof SomeonePageV174) && !mPageMap.containsValue(mTopPage))
				mTopPage.onClose();
		}
		// The top page was handled above, so it is skipped here to avoid closing it twice; every
		// other stacked popup is closed before all stacks and caches are cleared.
		for(int i = 0; i < mPopupPageStack.size(); i++)
		{
			if(mPopupPageStack.get(i) != mTopPage)
				mPopupPageStack.get(i).onClose();
		}
		mPopupPageStack.clear();
		mPopupPageContainer.removeAllViews();
		mPopupPage = null;
		clearActivePage();
		clearPageStack();
		clearStackInfo();
	}

	@Override
	public boolean onActivityResult_2(int requestCode, int resultCode, Intent data)
	{
		return mTopPage != null ? mTopPage.onActivityResult_2(requestCode, resultCode, data) : false;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		if (mTopPage != null && mTopPage.onActivityKeyDown(keyCode, event))
			return true;

		return super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event)
	{
		if (mTopPage != null)
		{
			if (mTopPage.onActivityKeyUp(keyCode, event))
				return true;

			// These four key codes are consumed while any top page exists, even when the page
			// itself did not handle them.
			if (keyCode == 168 || keyCode == 169 || keyCode == 256 || keyCode == 261)
				return true;
		}

		return super.onKeyUp(keyCode, event);
	}

	@Override
	public void onPageResult(int id, String[] key, HashMap<String, Object> val)
	{
		if (mTopPage != null)
			mTopPage.onPageResult(id, key, val);
	}

	/*
	 * 页面栈相关方法
	 */

	// 页面出栈接口
	public int popStackTopPage()
	{
		int pageId = -1;

		int size = mPageStack.size();
		if (size >= 1)
		{
			pageId = mPageStack.get(size - 1);
			mPageStack.remove(size - 1);

		}
		return pageId;
	}

	// 查看上一页
	public int peekLastPage()
	{
		int pageId = -1;
		int size = mPageStack.size();
		if (size >= 2)
		{
			pageId = mPageStack.get(size - 2);
		}
		return pageId;
	}

	// 清空栈内所有页面id
	public void clearPageStack()
	{
		mPageStack.clear();
	}

	// 从页面栈中取出页面
	public int popFromPageStack()
	{
		int size = mPageStack.size();

		if (size < 2)
		{
			return -1;
		}
		else
		{
			mPageStack.remove(size - 1);
		}

		size = mPageStack.size();

		return mPageStack.get(size - 1);
	}

	// 添加页面到页面栈
	public void pushToPageStack(int activePage)
	{
		if (mPageStack.contains(activePage))
		{
			mPageStack.remove(mPageStack.indexOf(activePage));
		}

		mPageStack.add(activePage);

		if(CommunityLayout.sRestoreInfo == null)
			CommunityLayout.sRestoreInfo = new PageDataInfo.RestoreInfo();
		CommunityLayout.sRestoreInfo.activePageId = activePage;
	}

	// 栈内存储数据相关方法

	public void clearStackInfo()
	{
		mMapStackInfo.clear();
	}

	/**
	 * Returns null for an id that never had info stored.
	 */
	public Object[] getStackInfo(int key)
	{
		return mMapStackInfo.get(key);
	}

	public void setStackInfo(int key, Object[] value)
	{
		mMapStackInfo.put(key, value);
	}
}
