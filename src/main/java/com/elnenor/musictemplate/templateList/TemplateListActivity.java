/*
 * Plays a preview of one template video above a horizontal list of templates. Every selection goes
 * through onItemClick, whether it comes from a tap, the end of the previous video or a list
 * reload. onItemClick stores currentIndex, restarts the player with the item's video and cover,
 * and centres the item. The choose button opens the selected template in AlbumActivity,
 * downloading it first when its m_type is 4. A later list delivery posts to PlaybackHandler on the
 * main looper, which reloads at currentIndex. The package's helper classes reach back into the
 * package-private fields.
 */
package com.elnenor.musictemplate.templateList;

import android.animation.ValueAnimator;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.template.TemplateCache;
import app.util.toast.ToastUtils2;
import app.media.session.AudioFocusHelper;
import app.util.screen.ScreenScale;

import cn.garmevio.callback.Deliverable;
import cn.garmevio.tianutils.ScreenUtils;

import com.elnenor.musictemplate.album.AlbumActivity;
import com.elnenor.musictemplate.previewEdit.base.BaseActivity;
import com.elnenor.musictemplate.templateList.adapter.TemplateListAdapter;
import com.elnenor.musictemplate.templateList.view.MaskImageView;
import com.elnenor.resource.inter.InterRes;
import com.elnenor.resource.inter.InterResMgr;
import com.elnenor.resourcelibs.ResourceCallback;
import com.elnenor.videotemplatelibs.R;
import com.elnenor.videotemplatelibs.template.bean.MusicRhythmData;
import com.elnenor.videotemplatelibs.template.utils.MusicTemplateLoader;
import com.bumptech.glide.Glide;
import com.velrivex.ctrls.communityvideoplayer.IMediaPlayer;
import com.velrivex.ctrls.communityvideoplayer.PlayerType;

import java.util.ArrayList;

/**
 * 模板列表页。
 */
public class TemplateListActivity extends BaseActivity implements View.OnClickListener, TemplateListAdapter.OnItemClickListener
{
	private ConstraintLayout rootLayout;
	private ImageView backButton;
	private VideoView videoView;
	private MaskImageView pauseIcon;
	private TextView chooseButton;
	private RecyclerView recyclerView;

	TemplateListAdapter adapter;

	VideoViewController videoController;
	ImageView authorHead;
	TextView authorName;

	/**
	 * 视频播放状态监听：委托给 {@link PlayStateHandler}。
	 */
	private VideoViewController.PlayStateListener playStateListener = new PlayStateHandler(this);

	AlertDialog tipDialog;

	// ---------------- 生命周期 ----------------

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		AudioFocusHelper.getInstance(this).requestFocus();
		ScreenUtils.init((Context) this);

		rootLayout = (ConstraintLayout) LayoutInflater.from(this).inflate(R.layout.activity_template_list, null);
		setContentView(rootLayout);

		initViews();
		// Only builds the dialog; PlayStateHandler.onError shows it when playback fails.
		showPlayTipDialog();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		// Only result code 10111 is acted on: its data is passed on as result 1005 and this page
		// closes, while other results keep the page open.
		if (resultCode == 10111)
		{
			setResult(1005, data);
			finish();
		}
	}

	@Override
	protected void onDestroy()
	{
		// 取消资源监听
		if (resourceLoader != null)
		{
			// Stops list callbacks; nulling playbackHandler next also turns any ReloadListener
			// delivery that still arrives into a no-op.
			resourceLoader.clear();
		}
		playbackHandler = null;
		if (videoView != null)
		{
			videoView.releasePlayer();
			videoView = null;
		}
		ToastUtils2.onEvent(this, R.string.照片视频列表_退出照片视频列表);
		ToastUtils2.onPageEnd(this, R.string.照片视频列表页);
		AudioFocusHelper.getInstance(this).abandonFocus();
		Glide.get(this).clearMemory();
		super.onDestroy();
	}

	@Override
	public void parseIntent(Intent data)
	{
	}

	@Override
	public void initView()
	{
	}

	@Override
	public void initStatistics(Intent data)
	{
		ToastUtils2.onPageStart(this, R.string.照片视频列表页);
	}

	@Override
	public void initData()
	{
	}

	@Override
	public void initListener()
	{

	}

	/**
	 * Set by a tap that pauses the video and cleared by a tap that resumes it or by selecting an
	 * item; while set, onPause and onResume leave the player alone and the choose button does not
	 * pause it again.
	 */
	private boolean userPaused = false;
	/**
	 * Read by onResume, where true resumes with start() and false with restart(). onPause sets it
	 * false after pausing a playing video and true after releasing a player that was not playing.
	 */
	private boolean wasPlayingBeforePause = false;

	@Override
	protected void onPause()
	{
		super.onPause();
		if (videoView != null)
		{
			if (!userPaused)
			{
				if (videoView.isPlaying())
				{
					wasPlayingBeforePause = false;
					videoView.pause();
				}
				else
				{
					videoView.releasePlayer();
					wasPlayingBeforePause = true;
				}
			}
		}
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		applyWindowStyle(this);
		if (videoView != null)
		{
			if (!userPaused)
			{
				if (wasPlayingBeforePause)
				{
					videoView.start();
				}
				else
				{
					videoView.restart();
				}
			}
		}
	}

	@Override
	public void onClick(View v)
	{
		if (v == backButton)
		{
			finish();
		}
		else if (v == chooseButton)
		{
			// Nothing happens until a valid item is selected, so a currentIndex of -1 or past the
			// list end is ignored.
			if (resources != null && currentIndex >= 0 && currentIndex < resources.size())
			{
				if (!userPaused)
				{
					videoView.pause();
				}
				InterRes res = resources.get(currentIndex);
				// Type 4 items are downloaded first and opened by ResourceLoadCallback on success;
				// others open at once.
				if (res.m_type == 4)
				{
					downloadResource(res);
				}
				else
				{
					useTemplate(res);
				}
			}
		}
		else if (v == videoView)
		{
			// A tap toggles playback: a playing or buffering-playing video pauses with the icon
			// shown, and a paused or buffering-paused one restarts with it hidden. Any other state
			// ignores the tap.
			if (videoView.isPlaying() || videoView.isBufferingPlaying())
			{
				userPaused = true;
				pauseIcon.setVisibility(View.VISIBLE);
				videoView.pause();
			}
			else if (videoView.isPaused() || videoView.isBufferingPaused())
			{
				userPaused = false;
				pauseIcon.setVisibility(View.INVISIBLE);
				videoView.restart();
			}
		}
	}

	private ResourceCallback resourceLoader;

	// ==================== View 初始化 ====================

	private void initViews()
	{
		backButton = (ImageView) findViewById(R.id.template_list_back);
		backButton.setOnClickListener(this);
		// Under a translucent status bar the back button is moved down by the status bar height.
		if (ScreenUtils.isTranslucentStatus)
		{
			ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) backButton.getLayoutParams();
			params.topMargin += ScreenUtils.statusBarHeight;
			backButton.setLayoutParams(params);
		}
		videoView = (VideoView) findViewById(R.id.template_list_video);
		videoView.setLooping(false);
		videoView.getContainer().setBackgroundColor(0xff0d0d0d);
		videoView.setPlayerType(PlayerType.Native);
		videoView.setVideoScalingMode(IMediaPlayer.VideoScalingMode.VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING);
		videoController = new VideoViewController(this);
		videoController.setBackgroundResource(R.drawable.template_list_video_bg_mask);
		videoController.setmOnPlayStateChangedListener(playStateListener);
		videoView.setController(videoController);
		videoView.setOnClickListener(this);

		pauseIcon = (MaskImageView) findViewById(R.id.template_list_pause_icon);
		videoController.setAdjustShape(pauseIcon);

		authorHead = (ImageView) findViewById(R.id.template_list_author_head);
		authorName = (TextView) findViewById(R.id.template_list_author_name);
		chooseButton = (TextView) findViewById(R.id.template_list_choose);
		chooseButton.setOnClickListener(this);

		recyclerView = (RecyclerView) findViewById(R.id.template_list);
		LinearLayoutManager layoutManager = new LinearLayoutManager(this);
		layoutManager.setOrientation(RecyclerView.HORIZONTAL);
		recyclerView.setLayoutManager(layoutManager);
		recyclerView.setItemAnimator(new DefaultItemAnimator());
		recyclerView.addItemDecoration(new ItemSpacingDecoration(this));
		adapter = new TemplateListAdapter(this);
		recyclerView.setAdapter(adapter);
		adapter.setOnItemClickListener(this::onItemClick);

		// Shows the list the manager already holds and starts its first item; the request then
		// asks for the list again, and ReloadListener handles its delivery.
		loadResources(0);
		resourceLoader = new ResourceCallback<>(new ReloadListener());
		InterResMgr.getInstance().requestResList(this, null, false, resourceLoader);

		// Created after the request, so a delivery arriving before this line finds playbackHandler
		// null and is dropped.
		playbackHandler = new PlaybackHandler(getMainLooper());
	}

	// ==================== 数据加载 ====================

	ArrayList<InterRes> resources;

	/**
	 * Replaces the list with the manager's current one and selects startIndex when it is in range;
	 * a null list leaves nothing selected. Because onItemClick ignores the position already
	 * playing, reloading at currentIndex refreshes the list without restarting the video.
	 */
	private void loadResources(int startIndex)
	{
		resources = InterResMgr.getInstance().getResList(this);
		adapter.setItems(resources);
		adapter.notifyDataSetChanged();
		if (resources != null)
		{
			int index = startIndex;
			if (index < resources.size())
			{
				onItemClick(index, resources.get(index));
			}
		}
	}

	private PlaybackHandler playbackHandler;

	/**
	 * 资源刷新回调：通知 handler 重新加载列表。
	 */
	class ReloadListener implements Deliverable.Receiver
	{
		@Override
		public void deliver(Object data)
		{
			if (playbackHandler != null)
			{
				// 重新读取列表，保持当前播放位置
				Message.obtain(playbackHandler).sendToTarget();
			}
		}
	}

	/**
	 * Built on the main looper, so the reload touches views on the UI thread whichever thread
	 * deliver runs on. The message carries no data; any message triggers one reload.
	 */
	class PlaybackHandler extends Handler
	{
		public PlaybackHandler(Looper loop)
		{
			super(loop);
		}

		@Override
		public void handleMessage(Message msg)
		{
			// Before any selection currentIndex is -1, so the reload starts at item 0.
			loadResources(currentIndex < 0 ? 0 : currentIndex);
		}
	}

	/**
	 * Loads the item's MusicRhythmData from its local path and manager key. Only when that
	 * succeeds does it start AlbumActivity with the template and currentIndex under request code
	 * 1.
	 */
	void useTemplate(InterRes res)
	{
		ToastUtils2.onEvent(this, R.string.照片视频列表_使用模板);
		InterResMgr interResMgr = InterResMgr.getInstance();
		String resKey = interResMgr.getResKey(res);
		MusicRhythmData template = MusicTemplateLoader.getInstance().loadTemplate(this, res.localPath, resKey, false);
		if (template != null)
		{
			ToastUtils2.onUseTemplate(res.title);
			Intent intent = new Intent(this, AlbumActivity.class);
			intent.putExtra("musicTemplate", template);
			intent.putExtra("musicTemplateIndex", currentIndex);
			startActivityForResult(intent, 1);
		}
	}

	int currentIndex = -1;

	@Override
	public void onItemClick(int position, InterRes resource)
	{
		if (position < 0 || resource == null)
		{
			return;
		}
		// Re-selecting the current item does nothing; reloads and single-item auto-advance depend
		// on this.
		if (currentIndex == position)
		{
			return;
		}
		currentIndex = position;
		adapter.setSelectedPosition(currentIndex);
		Glide.with(this).load(resource.authorHead).centerCrop().into(authorHead);
		String sigh = getResources().getString(R.string.template_author_prompt);
		authorName.setText(resource.authorName + "  " + sigh);
		// The filled mask stays until the first frame, when PlayStateHandler.onFirstFrameStart
		// puts the normal mask back.
		videoController.setBackgroundResource(R.drawable.template_list_video_bg_mask_fill);
		userPaused = false;
		pauseIcon.setVisibility(View.INVISIBLE);
		videoView.pause();
		videoView.releasePlayer();
		videoView.setVisibility(View.GONE);
		videoView.setVisibility(View.VISIBLE);
		videoView.setVideoUrl(resource.path);
		videoView.start();
		videoController.setCoverPath(resource.url_thumb);
		centerItem(position);
		// The author views stay hidden until the controller reports a size; animateViews then
		// fades them from this 0 to 1.
		authorHead.setAlpha(0);
		authorName.setAlpha(0);
	}

	/**
	 * Scrolls so the item at position ends up centred on screen. Each item is taken to span its
	 * width plus the two scaleHeight1080(16) gaps that ItemSpacingDecoration puts between items.
	 */
	public void centerItem(int position)
	{
		if (recyclerView == null || recyclerView.getLayoutManager() == null)
		{
			return;
		}
		LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
		int firstVisibleItemPosition = linearLayoutManager.findFirstVisibleItemPosition();
		// Child 0 is taken as the first visible item, and its width as the width of every item.
		View firstVisibleItem = recyclerView.getChildAt(0);
		if (firstVisibleItem != null)
		{
			// The target's left edge is predicted as the first child's left plus (position -
			// first) item steps. Subtracting half the screen and adding half the item width gives
			// the target centre's distance from the screen centre.
			int moveCount = firstVisibleItemPosition - position;
			// Example: first visible index 2 with left -40, step 216 (width with gaps), target 5,
			// screen 1080. moveCount is -3, so offset is -40 + 648 - 540 + 100 = 168.
			int offset = firstVisibleItem.getLeft() - (moveCount * (firstVisibleItem.getWidth() + 2 * ScreenScale.scaleHeight1080(16))) - ScreenUtils.screenWidth / 2 + firstVisibleItem.getWidth() / 2;
			recyclerView.smoothScrollBy(offset, 0);
		}
	}


	private void showPlayTipDialog()
	{
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(R.string.template_play_tip_title);
		builder.setMessage(R.string.template_play_tip_content);
		builder.setPositiveButton(R.string.template_play_tip_btn, new DismissTipListener(this));
		tipDialog = builder.create();
	}

	private void downloadResource(InterRes res)
	{
		// Marks the item being downloaded; ResourceLoadCallback resets this to -1 when the
		// download ends either way.
		adapter.setPlayingPosition(currentIndex);
		TemplateCache.getInstance(this).download(res, new ResourceLoadCallback(this));
	}


	private ValueAnimator alphaAnimator;

	/**
	 * With fade true, animates from the first view's current alpha to 1 over 500 ms and writes
	 * each value to all views through AlphaUpdateListener.
	 */
	void animateViews(View[] views, boolean fade)
	{
		if (views == null || views.length == 0)
		{
			return;
		}
		float animateStart = views[0].getAlpha();
		float animateEnd = fade ? 1 : 0;

		if (fade)
		{
			alphaAnimator = ValueAnimator.ofFloat(animateStart, animateEnd);
			alphaAnimator.setDuration(500);
			alphaAnimator.start();
			alphaAnimator.addUpdateListener(new AlphaUpdateListener(this, views));
		}
	}
}
