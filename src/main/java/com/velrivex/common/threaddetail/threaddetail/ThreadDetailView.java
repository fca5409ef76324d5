/*
 * Hosts a thread detail screen: a WebView showing the thread's HTML inside a pull-to-refresh
 * layout, an animated top bar for the circle, a floating back button, and a bottom comment bar
 * with collect, share and comment-count controls. The constructor builds every widget in code,
 * then a ThreadDetailPresenterImpl loads data and calls back through IThreadDetailView methods
 * such as showThreadDetail, onLikeSuccess and onDeleteSuccess. Publishing progress for replies
 * arrives through onBusEvent, which finds the matching PublishManager item and drives a thin
 * progress strip. The host activity forwards onActivityResult, onBackPressed, pause and resume,
 * and finally releaseResources, after which the attached flag makes guarded callbacks return
 * early.
 */
package com.velrivex.common.threaddetail.threaddetail;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.webkit.DownloadListener;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import cn.garmevio.communitylib.R;

import com.bumptech.glide.Glide;
import com.velrivex.common.bean.circle.ThreadDetailBean;
import com.velrivex.common.entrypage.PublishEntryPopup;
import com.velrivex.common.event.EventPayload;
import com.velrivex.common.loader.ActivityLoader;
import com.velrivex.common.network.AppConfig;
import com.velrivex.common.share.SharePopup;
import com.velrivex.common.threaddetail.GifPlayView;
import com.velrivex.common.threaddetail.PublishManager;
import com.velrivex.common.threaddetail.threaddetail.presenter.IThreadDetailView;
import com.velrivex.common.threaddetail.threaddetail.presenter.ThreadDetailPresenter;
import com.velrivex.common.threaddetail.threaddetail.presenter.ThreadDetailPresenterImpl;
import com.velrivex.ctrls.ObservableWebView;
import com.velrivex.ctrls.RoundedImageView;
import com.velrivex.ctrls.pulluptorefresh.PullRefreshLayout;
import com.velrivex.framework.EventId;
import com.velrivex.utils.CommonUtils;
import com.velrivex.utils.DialogUtils;
import com.garnefen.circle.CircleConfig;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

/**
 * Several methods cast getContext() to Activity (finishing, window flags, decor view), so this
 * view must be created with an Activity context.
 */
public class ThreadDetailView extends RelativeLayout implements IThreadDetailView
{
	EditText quickCommentInput;
	ThreadDetailInfoReplyProgress progressView;
	private ObservableWebView webView;
	private RelativeLayout  deletedLayer;
	private RoundedImageView   circleIcon;
	private TextView           quanNameText;
	private TextView           deletedText;
	/**
	 * Shared static match-parent params, used both for the fullscreen holder and for the custom
	 * view placed inside it.
	 */
	protected static final FrameLayout.LayoutParams fullParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
	private FrameLayout            fullscreenContainer;
	private View       customView;
	/**
	 * Callback handed over with the fullscreen custom view; it is told the view is hidden when
	 * hideFullscreenVideo runs, or at once if a second view arrives while one is already shown.
	 */
	private WebChromeClient.CustomViewCallback customViewCallback;

	private ProgressDialog     waitDialog;
	
	private PullRefreshLayout refreshLayout;
	
	private LinearLayout topicContainer;
	
	FrameLayout topicBar;
	ImageView shareIcon;
	ImageView collectIcon;
	GifPlayView gifPlayView;

	ImageView backButton;

	ImageView commentIcon;
	private TextView  commentCount;

	private FrameLayout commentBar;

	ThreadDetailInfoReply replyView;


	int matchParent = LayoutParams.MATCH_PARENT;
	int wrapContent = LayoutParams.WRAP_CONTENT;

	/**
	 * Delayed tasks are posted here so releaseResources can cancel them all; after that the
	 * handler is set to null, and both post sites check for null first.
	 */
	Handler handler = new Handler();

	/**
	 * Set by the login refresh event; the next showThreadDetail consumes it to slide in the topic
	 * bar and re-enable pull-down refresh.
	 */
	boolean needRefresh = false;


	private boolean          topicFlag = false;

	ThreadDetailPresenter presenter;
	String   quanId;
	/**
	 * Thread data from the last showThreadDetail; the methods that read it (counts, collect state,
	 * sharing) assume it has been loaded and is non-null.
	 */
	ThreadDetailBean.MainThreadBean mainThread = null;

	private boolean loadingFlag = false;
	private boolean pendingFlag = false;
	
	private boolean canDelete = false;
	private boolean refreshFlag = false;
	
	int reloadCount = 0;
	
	boolean defaultIcon = true;
	Bitmap cachedBitmap = null;

	int unusedCounter = 0;

	/**
	 * Cleared by releaseResources; animation listeners, image loads and progress updates return
	 * early once it is false, since their views may already be removed.
	 */
	boolean attached = true;
	/**
	 * True while replyView is added as a child; onBackPressed uses it to decide whether the back
	 * key closes the reply panel.
	 */
	boolean hasReplyView = false;
	/**
	 * Cleared when a publish succeeds, finishes or hides its loading; while true, the back key
	 * asks for confirmation before leaving.
	 */
	boolean speaking = false;
	boolean unusedFlag = false;

	private PublishEntryPopup entryPageHelper;


	/**
	 * Track whether the topic bar and back button are shown; each completed slide animation flips
	 * the matching flag, so show and hide calls are expected to alternate.
	 */
	boolean topicBarVisible = false;
	boolean topicBarAnimating = false;
	
	boolean backButtonVisible = true;
	boolean backButtonAnimating = false;
	
	/**
	 * One shared click listener for the topic bar, comment input, icons, gif view and back button;
	 * it receives this view so it can call back into it.
	 */
	private OnClickListener clickListener = new ThreadDetailClickListener(this);
	
	/**
	 * Thread id kept as a decimal string; code that matches publish items parses it with
	 * Integer.valueOf, which throws NumberFormatException on non-numeric text.
	 */
	String threadId;
	
	public ThreadDetailView(Context context)
	{
		this(context, null);
	}

	/**
	 * Returns the publish item for this thread from the application-wide PublishManager, or null
	 * when threadId is empty or no item exists. When several items match, the loop keeps
	 * overwriting ret, so the last in the list wins; for example items A, B, C yield C.
	 */
	final PublishManager.PublishItem getCurrentInfo()
	{
		PublishManager.PublishItem ret = null;

		PublishManager pm = PublishManager.getInstance(getContext().getApplicationContext());
		if(TextUtils.isEmpty(threadId)) return ret;
		int id = Integer.valueOf(threadId);
		ArrayList<PublishManager.PublishItem> items = pm.getItemsByThread(id);
		if(items != null && items.size() > 0)
		{
			for(PublishManager.PublishItem item : items)
			{
				ret = item;
			}
		}

		return ret;
	}

	ThreadDetailBean threadDetail = null;

	/**
	 * Removes a finished publish item from PublishManager, then schedules HideLoadingTask one
	 * second later on the handler; if the handler was already released, nothing is scheduled. Does
	 * nothing after release.
	 */
	final void setProgressVisi(PublishManager.PublishItem oldItem)
	{
		if(!attached) return;
		// 任务从内存中移除
		if (oldItem!=null){
			PublishManager.getInstance(getContext().getApplicationContext()).removeItem(oldItem);
		}
		if(handler != null)
		{
			handler.postDelayed(new HideLoadingTask(this), 1000);
		}
	}
	
	/**
	 * setFlags with FLAG_FULLSCREEN as the mask touches only that bit: passing 0 clears it and
	 * shows the status bar, passing the flag sets it and hides the bar.
	 */
	private void setStatusBarVisibility(boolean isVisible)
	{
		int flag = isVisible ? 0 : WindowManager.LayoutParams.FLAG_FULLSCREEN;

		((Activity) getContext()).getWindow().setFlags(flag, WindowManager.LayoutParams.FLAG_FULLSCREEN);
	}
	
	/**
	 * Stores the id and asks the presenter to load the thread; the presenter exists from
	 * construction, so this may be called any time after the constructor.
	 */
	public void setThreadId(String threadId)
	{
		this.threadId = threadId;
		presenter.loadReplies(this.threadId);
	}
	
	public ThreadDetailView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	/**
	 * All constructors end here; init builds the presenter and views before any public method can
	 * be used.
	 */
	public ThreadDetailView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init(context);
	}

	/**
	 * Bumps the displayed comment count by one after a reply is published. A numeric count goes up
	 * by one ("7" becomes "8"); an empty, null or "null" count becomes "1", and text that fails to
	 * parse, such as "12a", is caught and also becomes "1".
	 */
	private void incrementPostCount()
	{
		try
		{
			if(!TextUtils.isEmpty(mainThread.post_count) && !"null".equals(mainThread.post_count))
			{
				int count = Integer.parseInt(mainThread.post_count);
                mainThread.post_count = "" + (count + 1);
			}
			else
			{
				mainThread.post_count = "1";
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();

			mainThread.post_count = "1";
		}
		
		commentCount.setText(mainThread.post_count);
	}

	/**
	 * Adjusts the screen by CircleConfig.circleType: any type other than 1 hides the topic
	 * container and tints the refresh indicator when CommonUtils supplies a non-zero color; type 3
	 * also extends the WebView user agent.
	 */
	private void applyWebConfig()
	{
		if(CircleConfig.circleType != 1)
		{
			topicContainer.setVisibility(View.GONE);
			
			if(CommonUtils.getDefaultColor() != 0)
			{
				refreshLayout.setLoadColor(CommonUtils.getDefaultColor());
			}
		}
		
		if(CircleConfig.circleType == 3)
		{
			String ua           = webView.getSettings().getUserAgentString();
			// Appends a space, a product token and AppConfig.apiVersion to the existing agent
			// string, so the default agent stays at the front.
			String userAgentStr = ua + " zaldeZo/" + AppConfig.apiVersion;
			webView.getSettings().setUserAgentString(userAgentStr);
		}
	}

	/**
	 * Order matters: the presenter is attached first, initViews creates webView, refreshLayout and
	 * topicContainer, and only then can applyWebConfig and initWebBridge configure them; swapping
	 * these calls would reach null fields.
	 */
	public void init(Context context)
	{
		presenter = new ThreadDetailPresenterImpl(context);
		presenter.attachView2(this);
		initViews(context);
		applyWebConfig();
		initWebBridge(getContext());

		// EnableBackButtonTask runs three seconds later; releaseResources clears all pending
		// handler callbacks, so it does not run after release.
		if(handler != null) handler.postDelayed(new EnableBackButtonTask(this), 3 * 1000);
	}
	
	/**
	 * Forwarded from the host lifecycle; paired with pauseWebView.
	 */
	public void resumeWebView()
	{
		if(webView != null)
		{
			webView.onResume();
		}
	}

	/**
	 * Clears a static sConfigCallback field inside the platform WebView internals by reflection,
	 * following a nested field path before Jelly Bean and looking up the BrowserFrame class
	 * directly from Jelly Bean on. Every exception is swallowed, so where the field or class does
	 * not exist the method quietly does nothing.
	 */
	public void releaseWebViewCallback() {
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
			try {
				Field field = WebView.class.getDeclaredField("mWebViewCore");
				field = field.getType().getDeclaredField("mBrowserFrame");
				field = field.getType().getDeclaredField("sConfigCallback");
				// setAccessible lifts Java access checks so a non-public field can be written;
				// passing null as the target object works only because the field is static.
				field.setAccessible(true);
				field.set(null, null);

			} catch (NoSuchFieldException e) {
			} catch (IllegalAccessException e) {
			}

		} else {
			try {
				Field sConfigCallback = Class.forName("android.webkit.BrowserFrame").getDeclaredField("sConfigCallback");
				if (sConfigCallback != null) {
					sConfigCallback.setAccessible(true);
					sConfigCallback.set(null, null);
				}
			} catch (NoSuchFieldException e) {
			} catch (ClassNotFoundException e) {
			} catch (IllegalAccessException e) {
			}
		}
	}

	@Override
	public void showToast(String msg)
	{
		DialogUtils.showShortTips(getContext(), msg);
	}

	/**
	 * End-of-animation bookkeeping for the back button: start makes it visible so a slide-in can
	 * be seen, end clears the animation and flips backButtonVisible, hiding the view only when the
	 * new state is hidden.
	 */
	private class BackButtonAnimationListener implements Animation.AnimationListener
	{
		@Override
		public void onAnimationStart(Animation animation)
		{
			if(!attached) return;
			backButtonAnimating = true;
			//设置View的显示
			backButton.setVisibility(View.VISIBLE);
		}

		@Override
		public void onAnimationEnd(Animation animation)
		{
			if(!attached) return;
			// 动画结束后设置View的隐藏
			backButton.clearAnimation();//清除动画
			// Flipping rather than assigning keeps the flag right only if each show is followed by
			// a hide and each hide by a show.
			backButtonVisible = !backButtonVisible;
			backButtonAnimating = false;
			if(!backButtonVisible)
			{
				backButton.setVisibility(View.GONE);
			}
		}

		@Override
		public void onAnimationRepeat(Animation animation)
		{

		}
	}

	/**
	 * Same pattern as BackButtonAnimationListener, applied to topicBar and its two flags.
	 */
	private class TopicBarAnimationListener implements Animation.AnimationListener
	{
		@Override
		public void onAnimationStart(Animation animation)
		{
			if(!attached) return;
			topicBarAnimating = true;
			//设置View的显示
			topicBar.setVisibility(View.VISIBLE);
		}

		@Override
		public void onAnimationEnd(Animation animation)
		{
			if(!attached) return;
			// 动画结束后设置View的隐藏
			topicBar.clearAnimation();//清除动画
			topicBarVisible = !topicBarVisible;
			topicBarAnimating = false;
			if(!topicBarVisible)
			{
				topicBar.setVisibility(View.GONE);
			}
		}

		@Override
		public void onAnimationRepeat(Animation animation)
		{

		}
	}

	/**
	 * Called by the presenter when un-collecting succeeds; updates the cached action state so
	 * later reads of is_collect match the icon, then swaps the icon.
	 */
	@Override
	public void onUnlikeSuccess()
	{
		showToast("取消收藏成功");
		mainThread.actions.is_collect = 0;
		collectIcon.setImageResource(R.drawable.detailinfo_collection_icon);
	}

	/**
	 * Dispatches app events by id. REFRESH_CIRCLE_SPEAKING and SPEAK_FINISH carry a
	 * PublishManager.PublishItem in args[0], and SPEAK_LOADING carries an Integer percentage
	 * there; a different type throws ClassCastException.
	 */
	public void onBusEvent(final EventPayload event)
	{
		EventId eventId = event.getEventId();
		final Object[] args = event.getArgs();

		if(eventId == EventId.REFRESH_AFTER_LOGIN)
		{
			// A fresh login restarts loading: the counter is reset and needRefresh makes the next
			// showThreadDetail show the topic bar.
			reloadCount = 0;
			needRefresh = true;
			
			presenter.loadReplies(threadId);
		}
		else if(eventId == EventId.REFRESH_CIRCLE_SPEAKING)
		{
			showToast("发布成功");
			speaking = false;

			// The item is removed and the strip hidden a second later, then the visible count goes
			// up and the draft in replyView is cleared.
			setProgressVisi((PublishManager.PublishItem) args[0]);
			incrementPostCount();
			
			if(replyView != null)
			{
				replyView.clearReply();
			}
		}
		else if(eventId == EventId.SPEAK_LOADING)
		{
			// The item is looked up by this view's threadId rather than taken from the event; with
			// no stored item the update is dropped.
			PublishManager.PublishItem oldItem = getCurrentInfo();

			if(oldItem != null)
			{
				Integer percent = (Integer) args[0];
				updateSpeakProgress(percent, oldItem);
			}
		}
		else if(eventId == EventId.SPEAK_FINISH)
		{
			speaking = false;

			PublishManager.PublishItem oldItem = (PublishManager.PublishItem)args[0];
			handleSpeakFinish(oldItem);
		}
		else if(eventId == EventId.SPEAK_HIDE_LOADING)
		{
			speaking = false;

			progressView.reset();
			progressView.setVisibility(GONE);
		}
	}

	/**
	 * Shows upload progress when the item belongs to this thread; status 10009 resets and hides
	 * the strip instead. For an upload whose file list exists but is empty, byte counts are used
	 * only while the strip has no maximum yet (getProgressMaxValue below zero); after that it is
	 * pinned at 1 of 1. Any other item reports its bytes, for example total 2000 and sent 500.
	 */
	private void updateSpeakProgress(Integer percent, PublishManager.PublishItem oldItem)
	{
		if(!attached) return;
		if(!TextUtils.isEmpty(threadId))
		{
			int sid = Integer.valueOf(threadId);
			if(oldItem.threadId == sid)
			{
				if(oldItem.status != 10009)
				{
					progressView.setVisibility(VISIBLE);
					boolean flag = oldItem.uploadData != null && oldItem.uploadData.files != null && oldItem.uploadData.files.size() == 0;
					if(flag && progressView.getProgressMaxValue() < 0)
					{
						progressView.setProgress(oldItem.totalBytes, oldItem.sentBytes);
					}
					else
					{
						if(flag)
						{
							progressView.setProgress(1, 1);
						}
						else
						{
							progressView.setProgress(oldItem.totalBytes, oldItem.sentBytes);
						}
					}
				}
				else
				{
					progressView.reset();
					progressView.setVisibility(GONE);
				}
			}
		}
	}

	/**
	 * Handles the end of a publish. A null item, another thread's item or status 0 falls through
	 * to the hide at the bottom. Statuses 10009 and -1 toast statusMessage and hide the strip; any
	 * other status keeps it visible and sets it by the same rules as updateSpeakProgress.
	 */
	private void handleSpeakFinish(PublishManager.PublishItem oldItem)
	{
		if(!attached) return;
		boolean b_need_hide = true;
		if(!TextUtils.isEmpty(threadId) && oldItem != null)
		{
			int sid = Integer.valueOf(threadId);

			if(oldItem.threadId == sid && oldItem.status != 0)
			{
				b_need_hide = false;

				switch(oldItem.status)
				{
					case 10009:
					case -1:
					{
						showToast(oldItem.statusMessage);
						progressView.reset();
						progressView.setVisibility(GONE);
						break;
					}
					default:
					{
						progressView.setVisibility(VISIBLE);
						boolean flag = oldItem.uploadData != null && oldItem.uploadData.files != null && oldItem.uploadData.files.size() == 0;
						if(flag && progressView.getProgressMaxValue() < 0)
						{
							progressView.setProgress(oldItem.totalBytes, oldItem.sentBytes);
						}
						else
						{
							if(flag)
							{
								progressView.setProgress(1, 1);
							}
							else
							{
								progressView.setProgress(oldItem.totalBytes, oldItem.sentBytes);
							}
						}
						break;
					}
				}
			}
		}

		if(b_need_hide)
		{
			progressView.reset();
			progressView.setVisibility(GONE);
		}
	}

	/**
	 * Posts DELETE_NOTE_REFRESH_NOTE_LIST with this thread id on the default EventBus before
	 * finishing, so subscribers still receive it while the activity closes.
	 */
	@Override
	public void onDeleteSuccess()
	{
		EventBus.getDefault().post(new EventPayload(EventId.DELETE_NOTE_REFRESH_NOTE_LIST, threadId));
		finishActivity();
	}
	
	/**
	 * Requires an Activity context; any other context throws ClassCastException.
	 */
	final void finishActivity()
	{
		((Activity)getContext()).finish();
	}

	@Override
	public void onLikeSuccess()
	{
		showToast("收藏成功");
		mainThread.actions.is_collect = 1;
		collectIcon.setImageResource(R.drawable.detailinfo_collection_finish_icon);
	}

	/**
	 * Binds loaded data: stops the refresh indicator, caches the bean, takes threadId and quanId
	 * from it, hides the deleted layer and fills the topic bar and comment bar. The bean, its
	 * main_thread, quan_info and actions must all be non-null.
	 */
	@Override
	public void showThreadDetail(ThreadDetailBean threadDetail)
	{
		refreshLayout.setRefreshing(false);
		
		this.threadDetail = threadDetail;
		mainThread = threadDetail.main_thread;
		threadId = mainThread.thread_id;
		
		quanId = threadDetail.quan_info.quan_id;
		deletedLayer.setVisibility(View.GONE);

		quanNameText.setText(threadDetail.quan_info.name);

		// With post permission 0 the comment input loses its hint text.
		if(mainThread.actions.post_permission == 0)
		{
			quickCommentInput.setHint("");
		}

		// A non-empty icon URL is loaded at 100 by 100 pixels; otherwise the default background is
		// shown and defaultIcon records that.
		if(!TextUtils.isEmpty(threadDetail.quan_info.quan_icon))
		{
			defaultIcon = false;
			loadCircleIcon(threadDetail.quan_info.quan_icon, circleIcon, 100);
		}
		else
		{
			defaultIcon = true;
			circleIcon.setBackgroundResource(R.drawable.default_circle_icon_bg);
		}

		if(mainThread.actions.is_collect == 1)
		{
			collectIcon.setImageResource(R.drawable.detailinfo_collection_finish_icon);
		}
		else
		{
			collectIcon.setImageResource(R.drawable.detailinfo_collection_icon);
		}
		
		String post_count = mainThread.post_count;
		if(post_count != null && post_count.length() > 0)
		{
			commentCount.setText(mainThread.post_count);
		}
		else
		{
			commentCount.setText("");
		}
		
		if(!TextUtils.isEmpty(mainThread.content))
		{
			// The HTML is loaded with the app's asset folder as base URL, so relative references
			// in the content resolve to bundled assets; empty content leaves the WebView's current
			// page in place.
			webView.loadDataWithBaseURL("file:///android_asset/", mainThread.content, "text/html", "utf-8", "");
		}
		
		// Only after a login refresh: the topic bar slides in and pull-down refresh is allowed
		// again.
		if(needRefresh)
		{
			needRefresh = false;

			showTopicBar();
			
			refreshLayout.setRefreshing(false);
			refreshLayout.setNotPullDownRefresh(false);
		}
	}

	
	/**
	 * Runs ThreadIdPayloadTask on a new plain thread on each call; nothing here joins or cancels
	 * it.
	 */
	final void runInBackground()
	{
		Thread thread = new Thread(new ThreadIdPayloadTask(this));
		thread.start();
	}

	/**
	 * Wires the page and gestures to this view: page scripts reach JsBridge under the name
	 * clickOnAndroid and its clicks go to JsClickHandler, pull-down goes to RefreshListener,
	 * scrolling to ScrollHandler, and WebProgressClient becomes the chrome client.
	 */
	public void initWebBridge(Context context)
	{
		JsBridge jsBridge = new JsBridge();
		JsClickHandler clickHandler = new JsClickHandler(this);
		jsBridge.setListener(clickHandler);
		webView.addJavascriptInterface(jsBridge,"clickOnAndroid");

		refreshLayout.setOnRefreshListener(new RefreshListener(this));

		webView.setOnScrollChangedCallback(new ScrollHandler(this));

		webView.setWebChromeClient(new WebProgressClient(this));
	}

	/**
	 * Builds the more-actions popup from the loaded thread. The share image is requested first
	 * into BitmapTarget slot 1; set-top or cancel-top appears only when actions.can_top is 1,
	 * chosen by whether is_top is "1"; report is always added and delete only when canDelete is
	 * true.
	 */
	final void showSharePopup()
	{
		loadImage(mainThread.share_detail.share_img_url, 1);

		SharePopup sharePopup = new SharePopup(getContext());
		sharePopup.setPage(9);
		sharePopup.setShareInfo(mainThread.share_detail);

		if(mainThread.actions.can_top == 1)
		{
			if("1".equals(threadDetail.main_thread.is_top))
			{
				sharePopup.addShareItem(R.drawable.circle_thread_top, getResources().getString(R.string.thread_detail_cancel_set_top), new CancelTopClickListener(this));
			}
			else
			{
				sharePopup.addShareItem(R.drawable.top_img_selector, getResources().getString(R.string.circle_set_top), new TopClickListener(this));
			}
		}

		sharePopup.addShareItem(R.drawable.report_img_selector, "举报", new ReportClickListener(this));

		if(canDelete)
		{
			sharePopup.addShareItem(R.drawable.delete_img_selector, getResources().getString(R.string.community_delete), new DeleteClickListener(this));
		}

		sharePopup.show(this);
	}

	/**
	 * Slides the topic bar down from one bar height above (scaleWidth(80), the height given in
	 * initViews) while fading it in over 300 ms; fillAfter holds the final frame and the listener
	 * updates topicBarVisible when done.
	 */
	final void showTopicBar()
	{
		if(topicBar == null) return;
		
		AnimationSet animationSet = new AnimationSet(true);
		TranslateAnimation translateAnimation = new TranslateAnimation((float) 0L,
																	   (float) 0L,
																	   (float) -CommonUtils.scaleWidth(80),
																	   (float) 0L);
		translateAnimation.setDuration((long) 300);
		translateAnimation.setFillAfter(true);
		translateAnimation.setAnimationListener(new ThreadDetailView.TopicBarAnimationListener());
		
		AlphaAnimation alphaAnimation = new AlphaAnimation((float) 0L, (float) 1L);
		alphaAnimation.setDuration((long) 300);
		alphaAnimation.setFillAfter(true);
		
		animationSet.addAnimation(translateAnimation);
		animationSet.addAnimation(alphaAnimation);
		topicBar.startAnimation(animationSet);
	}
	
	/**
	 * Same slide-and-fade as showTopicBar for the back button, over a longer 120-unit distance.
	 */
	final void showBackButton()
	{
		if(backButton == null) return;
		
		AnimationSet animationSet = new AnimationSet(true);
		TranslateAnimation translateAnimation = new TranslateAnimation((float) 0L,
																	   (float) 0L,
																	   (float) -CommonUtils.scaleWidth(120),
																	   (float) 0L);
		translateAnimation.setDuration((long) 300);
		translateAnimation.setFillAfter(true);
		translateAnimation.setAnimationListener(new ThreadDetailView.BackButtonAnimationListener());
		
		AlphaAnimation alphaAnimation = new AlphaAnimation((float) 0L, (float) 1L);
		alphaAnimation.setDuration((long) 300);
		alphaAnimation.setFillAfter(true);
		
		animationSet.addAnimation(translateAnimation);
		animationSet.addAnimation(alphaAnimation);
		backButton.startAnimation(animationSet);
	}

	/**
	 * Reverse of showTopicBar: moves the bar up by its height and fades it out; the listener sets
	 * it GONE at the end.
	 */
	final void hideTopicBar()
	{
		if(topicBar == null) return;
		
		AnimationSet animationSet = new AnimationSet(true);
		TranslateAnimation translateAnimation = new TranslateAnimation((float) 0L,
																	   (float) 0L,
																	   (float) 0L,
																	   (float) -CommonUtils.scaleWidth(80));
		translateAnimation.setDuration((long) 300);
		translateAnimation.setFillAfter(true);
		translateAnimation.setAnimationListener(new ThreadDetailView.TopicBarAnimationListener());
		
		AlphaAnimation alphaAnimation = new AlphaAnimation((float) 1L, (float) 0L);
		alphaAnimation.setDuration((long) 300);
		alphaAnimation.setFillAfter(true);
		
		animationSet.addAnimation(translateAnimation);
		animationSet.addAnimation(alphaAnimation);
		topicBar.startAnimation(animationSet);
	}
	
	/**
	 * Reverse of showBackButton; the listener hides the button once the animation ends.
	 */
	final void hideBackButton()
	{
		if(backButton == null) return;
		
		AnimationSet animationSet = new AnimationSet(true);
		TranslateAnimation translateAnimation = new TranslateAnimation((float) 0L,
																	   (float) 0L,
																	   (float) 0L,
																	   (float) -CommonUtils.scaleWidth(120));
		translateAnimation.setDuration((long) 300);
		translateAnimation.setFillAfter(true);
		translateAnimation.setAnimationListener(new ThreadDetailView.BackButtonAnimationListener());
		
		AlphaAnimation alphaAnimation = new AlphaAnimation((float) 1L, (float) 0L);
		alphaAnimation.setDuration((long) 300);
		alphaAnimation.setFillAfter(true);
		
		animationSet.addAnimation(translateAnimation);
		animationSet.addAnimation(alphaAnimation);
		backButton.startAnimation(animationSet);
	}

	/**
	 * Clears the current bitmap first so an earlier icon is not shown while the new one loads,
	 * then decodes the URL as a bitmap scaled to a defaultWith square.
	 */
	private void loadCircleIcon(String url, RoundedImageView target, int defaultWith)
	{
		if(!attached) return;
		
		target.setImageBitmap(null);
		
		Glide.with(getContext())
				.load(url)
				.asBitmap()
				.override(defaultWith, defaultWith)
				.into(target);
	}
	
	/**
	 * Loads a 150 by 150 bitmap into a BitmapTarget tagged with which_one; an empty URL or a
	 * released view does nothing.
	 */
	private void loadImage(String imageUrl, int which_one)
	{
		if(!attached) return;
		
		if(!TextUtils.isEmpty(imageUrl))
		{
			int imgSzie = 150;
			Glide.with(getContext()).load(imageUrl).asBitmap().override(imgSzie, imgSzie).into(new BitmapTarget(this, which_one));
		}
	}

	/**
	 * Creates a fresh PublishEntryPopup as the receiver of picker results, then opens the picker
	 * activity with request code 0x21, allowing up to 9 items and no video. onActivityResult
	 * forwards any code other than 0x01 to this helper.
	 */
	public void openImagePicker()
	{
		entryPageHelper = new PublishEntryPopup(getContext());
		entryPageHelper.setResultListener(new EntrySelectCallback(this));
		
		HashMap<String, Object> maps = new HashMap<String, Object>();
		maps.put("choose_max_key", 9);
		maps.put("choose_video_key", false);
		
		maps.put("isContinue", false);
		maps.put("isDialogAtQuite", false);
		
		maps.put("isLimit", true);
		ActivityLoader.startActivityWithAnim(getContext(), "1280021111", maps, 0x21, 0);
	}
	
	/**
	 * Only RESULT_OK is handled. Request 0x01 passes the CHOOSE_IMAGE path array into the reply
	 * panel, ignoring null data; every other request code, such as the picker's 0x21, goes to
	 * entryPageHelper when one exists.
	 */
	public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data)
	{
		switch(resultCode)
		{
			case Activity.RESULT_OK:
			{
				if(requestCode == 0x01)
				{
					if(data == null) break;
					
					String[] paths = data.getStringArrayExtra("CHOOSE_IMAGE");
					
					if(replyView != null)
					{
						replyView.addImages(paths, true);
					}
				}
				else
				{
					if(entryPageHelper != null) entryPageHelper.onActivityResult(requestCode, resultCode, data);
				}

				break;
			}
		}
	}
	
	/**
	 * Returns true when the back press was consumed. An open emoji panel is closed first;
	 * otherwise an open reply panel is removed and the keyboard hidden; with no panel, an ongoing
	 * publish asks for confirmation; only then does it return false so the host may leave.
	 */
	public boolean onBackPressed()
	{
		if(replyView != null && hasReplyView)
		{
			if(replyView.dismissEmojiPanel())
			{
				return true;
			}
			else
			{
				CommonUtils.hideSoftKeyboard(getContext());

				removeView(replyView);
				hasReplyView = false;

				return true;
			}
		}
		else
		{
			if(speaking)
			{
				DialogUtils.showConfirmDialog(getContext(), "", "确定取消发言吗？", new CancelPostClickListener(this));
				
				return true;
			}
			else
			{
				return false;
			}
		}
	}
	
	public void pauseWebView()
	{
		if(webView != null)
		{
			webView.onPause();
		}
	}
	
	/**
	 * The presenter is detached and attached cleared before any view is removed, so presenter
	 * callbacks and guarded listeners stop first. Then Glide memory, child views, the cached
	 * bitmap, the reply panel, the WebView and the gif view are released, pending handler tasks
	 * cancelled and the handler dropped.
	 */
	public void releaseResources()
	{
		presenter.detachView();
		
		attached = false;

		try
		{
			Glide.get(getContext()).clearMemory();
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}

		removeAllViews();
		
		if(cachedBitmap != null)
		{
			cachedBitmap.recycle();
			cachedBitmap = null;
		}

		if(replyView != null)
		{
			replyView.release();
			replyView = null;
		}
		if(webView != null)
		{
			webView.removeAllViews();
			webView.destroy();
		}

		if(gifPlayView != null)
		{
			gifPlayView.clear();
			gifPlayView = null;
		}

		releaseWebViewCallback();

		if(handler != null)
		{
			handler.removeCallbacksAndMessages(null);
			handler = null;
		}

		progressView = null;
	}

	/**
	 * Builds the whole widget tree in code. Inside the root FrameLayout later children draw on
	 * top: the scrolling content (refresh layout holding the WebView), the topic bar container,
	 * the bottom bar with progress strip and comment controls, the gif view, and finally the back
	 * button.
	 */
	@SuppressLint("ClickableViewAccessibility")
	public void initViews(Context context)
	{
		setBackgroundColor(0xfff0f0f0);
		
		waitDialog = new ProgressDialog(context);
		waitDialog.setIcon(R.drawable.progressbar_anim_dark);
		waitDialog.setCancelable(true);
		waitDialog.setMessage(getResources().getString(R.string.thread_detail_dialog_wait));
		
		RelativeLayout.LayoutParams rootParams = new RelativeLayout.LayoutParams(matchParent, wrapContent);
		FrameLayout root = new FrameLayout(context);
		addView(root, rootParams);
		
		LinearLayout topicView = new LinearLayout(context);
		FrameLayout.LayoutParams layoutParams2 = new  FrameLayout.LayoutParams(matchParent, matchParent);
		topicView.setId(R.id.ciecle_replay_topic_layout);
		topicView.setOrientation(LinearLayout.VERTICAL);
		root.addView(topicView, layoutParams2);
		
		FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(matchParent, wrapContent);
		topicContainer = new LinearLayout(context);
		topicContainer.setOrientation(LinearLayout.VERTICAL);
		root.addView(topicContainer, layoutParams);
		
		{
			LinearLayout.LayoutParams layoutParams3 = new  LinearLayout.LayoutParams(matchParent, CommonUtils.scaleWidth(80));
			topicBar = new FrameLayout(context);
			topicBar.setBackgroundColor(0xffffffff);
			topicBar.setOnClickListener(clickListener);
			// Starts hidden with topicBarVisible false, matching a first showTopicBar call.
			topicBar.setVisibility(GONE);
			topicContainer.addView(topicBar, layoutParams3);
			
			FrameLayout.LayoutParams iconParam = new  FrameLayout.LayoutParams(CommonUtils.scaleWidth(48), CommonUtils.scaleWidth(48));
			iconParam.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
			iconParam.leftMargin = CommonUtils.scaleWidth(28);
			circleIcon = new RoundedImageView(context);
			circleIcon.setCornerRadius(CommonUtils.scaleWidth(6));
			circleIcon.setBorderWidth(CommonUtils.scaleWidth(1));
			circleIcon.setBorderColor(0xffe5e5e5);
			circleIcon.setBackgroundResource(R.drawable.default_circle_icon_bg);
			
			topicBar.addView(circleIcon, iconParam);
			
			FrameLayout.LayoutParams textParam = new  FrameLayout.LayoutParams(wrapContent, wrapContent);
			textParam.leftMargin = CommonUtils.scaleWidth(96);
			textParam.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
			quanNameText = new TextView(context);
			quanNameText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
			quanNameText.setTextColor(0xff4c4c4c);
			quanNameText.setMaxEms(12);
			quanNameText.setSingleLine();
			quanNameText.setEllipsize(TextUtils.TruncateAt.END);
			
			topicBar.addView(quanNameText, textParam);
			
			FrameLayout.LayoutParams iconParam2 = new  FrameLayout.LayoutParams(CommonUtils.scaleBaseWidth(76), CommonUtils.scaleBaseWidth(76));
			iconParam2.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
			ImageView imageView = new ImageView(context);
			imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
			
			imageView.setImageResource(R.drawable.circle_replay_selector);
			topicBar.addView(imageView, iconParam2);
			
			FrameLayout.LayoutParams lineParam = new  FrameLayout.LayoutParams(matchParent,(int)getResources().getDimension(R.dimen.thread_comment_line));
			lineParam.gravity = Gravity.BOTTOM;
			View lineView = new View(context);
			lineView.setBackgroundColor(0xffe5e5e5);
			topicBar.addView(lineView, lineParam);
		}
		
		// 刷新控件
		{
			LinearLayout.LayoutParams layoutParams3 = new  LinearLayout.LayoutParams(matchParent, wrapContent);
			refreshLayout = new PullRefreshLayout(context);
			// The bottom margin equals the comment bar height, scaleWidth(100), so the end of the
			// page is not covered by that bar.
			layoutParams3.bottomMargin = CommonUtils.scaleWidth(100);
			topicView.addView(refreshLayout, layoutParams3);
		}
		
		{
			LinearLayout.LayoutParams layoutParams3 = new  LinearLayout.LayoutParams(matchParent, wrapContent);
			layoutParams3.gravity = Gravity.LEFT | Gravity.TOP;
			
			webView = new ObservableWebView(context);//自定义的带监听的webview
			webView.getSettings().setLoadsImagesAutomatically(true);
			webView.setDownloadListener(new ExternalDownloadListener());
			refreshLayout.addView(webView, layoutParams3);
			
			webView.setLayerType(WebView.LAYER_TYPE_HARDWARE, null);
			
			WebChromeClient wvcc = new WebChromeClient();
			WebSettings settings = webView.getSettings();
			settings.setDefaultTextEncodingName("utf-8");
			settings.setJavaScriptEnabled(true);
			settings.setUseWideViewPort(false);
			settings.setTextZoom(100);
			settings.setLoadWithOverviewMode(true);
			settings.setDomStorageEnabled(true);
			settings.setBlockNetworkImage(false);
			
			if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
			{
				// Remote debugging of web contents is enabled only when the application flags mark
				// the build as debuggable.
				WebView.setWebContentsDebuggingEnabled((context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
			}
			
			if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
			{
				// Compatibility mode lets an HTTPS page load some HTTP subresources, such as
				// images, under WebView's rules for that mode.
				settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
			}
			// 乐视手机不设置 WebChromeClient
			String manufacturer = Build.BRAND;
			// Devices whose brand, upper-cased and trimmed, matches this string get no chrome
			// client here.
			if(!manufacturer.toUpperCase().trim().equals("LEECO"))
			{
				webView.setWebChromeClient(wvcc);
				webView.setWebChromeClient(new CustomViewChromeClient(this, context));
			}
			
			webView.setOnLongClickListener(new LongClickBlocker(this));
		}
		
		layoutParams = new FrameLayout.LayoutParams(matchParent, wrapContent);
		layoutParams.gravity = Gravity.BOTTOM | Gravity.START;
		LinearLayout bottomContainer = new LinearLayout(context);
		bottomContainer.setOrientation(LinearLayout.VERTICAL);
		root.addView(bottomContainer, layoutParams);
		{
			LinearLayout.LayoutParams layoutParams3 = new  LinearLayout.LayoutParams(matchParent, CommonUtils.scaleWidth(4));
			progressView = new ThreadDetailInfoReplyProgress(context);
			// Reset and hidden at start; publish events show it only while an item for this thread
			// is uploading.
			progressView.reset();
			progressView.setVisibility(View.GONE);
			bottomContainer.addView(progressView, layoutParams3);
		}
		{
			LinearLayout.LayoutParams layoutParams3 = new  LinearLayout.LayoutParams(matchParent, CommonUtils.scaleWidth(100));
			layoutParams3.gravity = Gravity.START | Gravity.TOP;
			commentBar = new FrameLayout(context);
			commentBar.setBackgroundColor(0xfffafafa);
			bottomContainer.addView(commentBar, layoutParams3);
			
			FrameLayout.LayoutParams iconParam2 = new  FrameLayout.LayoutParams(CommonUtils.scaleWidth(350), wrapContent);
			iconParam2.gravity = Gravity.START | Gravity.CENTER_VERTICAL;
			iconParam2.leftMargin = CommonUtils.scaleWidth(20);
			// Inflated with a null parent, so any layout params in the layout file are dropped and
			// iconParam2 applies when it is added.
			quickCommentInput = (EditText) LayoutInflater.from(getContext()).inflate(R.layout.base_edittext, null);
			quickCommentInput.setHint(getResources().getString(R.string.thread_detail_quick_comment_hint));
			quickCommentInput.setHintTextColor(0xff999999);
			quickCommentInput.setOnClickListener(clickListener);
			commentBar.addView(quickCommentInput, iconParam2);
			quickCommentInput.setOnTouchListener(new ReplyTouchListener(this));
			
			layoutParams2 = new  FrameLayout.LayoutParams(wrapContent, wrapContent);
			layoutParams2.gravity = Gravity.END | Gravity.CENTER_VERTICAL;
			layoutParams2.rightMargin = CommonUtils.scaleWidth(22);
			FrameLayout actionContainer = new FrameLayout(context);
			commentBar.addView(actionContainer, layoutParams2);
			{
				FrameLayout.LayoutParams layoutParams4 = new FrameLayout.LayoutParams(wrapContent, wrapContent);
				layoutParams4.gravity = Gravity.START | Gravity.TOP;
				
				commentIcon = new ImageView(context);
				commentIcon.setImageResource(R.drawable.detailinfo_comment_icon);
				commentIcon.setOnClickListener(clickListener);
				actionContainer.addView(commentIcon, layoutParams4);
				
				FrameLayout.LayoutParams layoutParams5 = new FrameLayout.LayoutParams(wrapContent, wrapContent);
				layoutParams5.gravity = Gravity.START | Gravity.TOP;
				// Offsets inside actionContainer place the comment icon at 0, its count at 54,
				// collect at 112 and share at 211 scaled units.
				layoutParams5.leftMargin = CommonUtils.scaleWidth(54);
				commentCount = new TextView(context);
				commentCount.setTextColor(0xff6b6b6b);
				commentCount.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
				actionContainer.addView(commentCount, layoutParams5);
			}
			
			{
				FrameLayout.LayoutParams layoutParams4 = new FrameLayout.LayoutParams(wrapContent, wrapContent);
				layoutParams4.gravity = Gravity.START | Gravity.TOP;
				layoutParams4.leftMargin = CommonUtils.scaleWidth(112);
				collectIcon = new ImageView(context);
				collectIcon.setOnClickListener(clickListener);
				actionContainer.addView(collectIcon, layoutParams4);
			}
			
			{
				FrameLayout.LayoutParams layoutParams4 = new FrameLayout.LayoutParams(wrapContent, wrapContent);
				layoutParams4.gravity = Gravity.START | Gravity.TOP;
				layoutParams4.leftMargin = CommonUtils.scaleWidth(211);
				shareIcon = new ImageView(context);
				shareIcon.setImageResource(R.drawable.detailinfo_share_icon);
				shareIcon.setOnClickListener(clickListener);
				actionContainer.addView(shareIcon, layoutParams4);
			}
		}
		{
			TextView infoTextLine = new TextView(context);
			infoTextLine.setBackgroundColor(0xffe5e5e5);
			// A one-pixel divider along the top edge of the comment bar.
			layoutParams2 = new  FrameLayout.LayoutParams(matchParent, 1);
			layoutParams2.gravity = Gravity.START | Gravity.TOP;
			commentBar.addView(infoTextLine, layoutParams2);
		}
		
		RelativeLayout.LayoutParams relativeParams = new  RelativeLayout.LayoutParams(matchParent, matchParent);
		relativeParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		deletedLayer = new RelativeLayout(context);
		deletedLayer.setLayoutParams(relativeParams);
		deletedLayer.setBackgroundColor(0xffededed);
		deletedLayer.setVisibility(GONE);
		// Added to this RelativeLayout after root, so when visible it covers the whole screen;
		// showThreadDetail hides it again once data loads.
		addView(deletedLayer);
		
		relativeParams = new  RelativeLayout.LayoutParams(wrapContent, wrapContent);
		relativeParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		ImageView warnIcon = new ImageView(context);
		warnIcon.setImageResource(R.drawable.delete_thread_default_icon);
		warnIcon.setId(R.id.ciecle_replay_topic_icon);
		deletedLayer.addView(warnIcon, relativeParams);
		
		relativeParams = new  RelativeLayout.LayoutParams(wrapContent, wrapContent);
		relativeParams.topMargin = CommonUtils.scaleWidth(42);
		relativeParams.addRule(RelativeLayout.BELOW, warnIcon.getId());
		relativeParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		deletedText = new TextView(context);
		deletedText.setText(getResources().getString(R.string.thread_detail_deleted));
		deletedText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
		deletedLayer.addView(deletedText, relativeParams);

		layoutParams = new FrameLayout.LayoutParams(matchParent, wrapContent);
		layoutParams.gravity = Gravity.LEFT | Gravity.TOP;
		gifPlayView = new GifPlayView(context);
		gifPlayView.setBackgroundColor(0xffffffff);
		gifPlayView.setOnClickListener(clickListener);
		root.addView(gifPlayView, layoutParams);
		
		layoutParams = new FrameLayout.LayoutParams(wrapContent, wrapContent);
		layoutParams.gravity = Gravity.START | Gravity.TOP;
		layoutParams.topMargin = CommonUtils.scaleWidth(24);
		backButton = new ImageView(context);
		backButton.setImageResource(R.drawable.detailinfo_back);
		backButton.setPadding(CommonUtils.scaleBaseWidth(27),
							  CommonUtils.scaleBaseWidth(27),
							  CommonUtils.scaleBaseWidth(27),
							  CommonUtils.scaleBaseWidth(27));
		backButton.setOnClickListener(clickListener);
		root.addView(backButton, layoutParams);

		// Gif loading is posted to the message queue instead of running while the constructor is
		// still building views.
		post(new LoadGifTask(this, context));
	}
	
	/**
	 * Places the custom view handed over by the web page into a black holder on the window decor
	 * view and hides the status bar. If one is already showing, the new request is refused by
	 * telling its callback it is hidden.
	 */
	void showFullscreenView(View view, WebChromeClient.CustomViewCallback callback)
	{
		if(customView != null)
		{
			callback.onCustomViewHidden();
			return;
		}
		
		FrameLayout decor = (FrameLayout) ((Activity) getContext()).getWindow().getDecorView();
		fullscreenContainer = new FullscreenHolder(getContext());
		fullscreenContainer.addView(view, fullParams);
		decor.addView(fullscreenContainer, fullParams);
		customView = view;
		setStatusBarVisibility(false);
		customViewCallback = callback;
	}
	
	/**
	 * Undoes showFullscreenView: restores the status bar, removes the holder, clears customView so
	 * another can be shown, and tells the stored callback the view is hidden. Does nothing when no
	 * view is shown.
	 */
	final void hideFullscreenVideo()
	{
		if(customView == null) return;
		setStatusBarVisibility(true);
		FrameLayout decor = (FrameLayout) ((Activity) getContext()).getWindow().getDecorView();
		decor.removeView(fullscreenContainer);
		fullscreenContainer = null;
		customView = null;
		customViewCallback.onCustomViewHidden();
		webView.setVisibility(View.VISIBLE);
	}

	static class FullscreenHolder extends FrameLayout
	{
		public FullscreenHolder(Context ctx)
		{
			super(ctx);
			setBackgroundColor(ctx.getResources().getColor(android.R.color.black));
		}
		
		/**
		 * Consumes every touch so events do not fall through to the page beneath the fullscreen
		 * holder.
		 */
		@Override
		public boolean onTouchEvent(MotionEvent evt)
		{
			return true;
		}
	}
	
	/**
	 * Downloads started by the page are not handled in the WebView; the URL is handed through
	 * ACTION_VIEW to whichever activity views it.
	 */
	private class ExternalDownloadListener implements DownloadListener
	{
		@Override
		public void onDownloadStart(String url,
									String userAgent,
									String contentDisposition,
									String mimetype,
									long contentLength)
		{
			Uri uri = Uri.parse(url);
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			getContext().startActivity(intent);
		}
	}

	/**
	 * Both loading hooks only stop the pull-to-refresh indicator; neither shows waitDialog.
	 */
	@Override
	public void showLoading() {
		refreshLayout.setRefreshing(false);
	}

	@Override
	public void hideLoading() {
		refreshLayout.setRefreshing(false);
	}
}
