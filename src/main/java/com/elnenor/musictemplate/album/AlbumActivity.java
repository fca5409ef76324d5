/*
 * Builds a full-screen media picker in code: a three-column grid fed by a MediaRepository, a
 * bottom bar with the remaining-count text and next button, a container for rhythm slots, and a
 * folder overlay on top. When a music template arrives in the intent, one slot is made per scene
 * with that scene's duration, and the template's images fill the slots in order. Grid, slot, drag,
 * folder and repository events go to separate listener objects that receive this activity and work
 * on its package-visible fields. updateNextButton recomputes the bottom bar from the slots, and
 * finishOrPreview either goes on to preview with the chosen images or just closes.
 */
package com.elnenor.musictemplate.album;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import cn.garmevio.paging.MediaRepository;
import cn.garmevio.albumlibs.model.Album;
import cn.garmevio.recycleview.AbsDragAdapter;
import cn.garmevio.tianutils.ScreenUtils;

import app.util.toast.ToastUtils2;

import com.elnenor.musictemplate.previewEdit.activity.PreViewActivity;
import com.elnenor.videotemplatelibs.R;
import com.elnenor.videotemplatelibs.rhythm.entity.Image;
import com.elnenor.videotemplatelibs.template.bean.MusicRhythmData;

import java.util.ArrayList;

public class AlbumActivity extends AppCompatActivity
{

	/**
	 * Pixel space kept free at the top for the folder title bar and at the bottom for the bottom
	 * bar; the grid fills the space between them.
	 */
	private int topInset, bottomInset;

	ArrayList<Album> albums = new ArrayList<>();

	MediaRepository pager;

	AlbumFolderView folderView;

	private AlbumSelectedView selectedView;

	RecyclerView recyclerView;

	MediaGridAdapter gridAdapter;

	RhythmAdapter rhythmAdapter;

	private SelectedViewContainer selectedContainer;

	private FrameLayout bottomBar;

	String albumTitle;

	// 传入的图片素材列表
	private ArrayList<Image> selectedImages;

	private ArrayList<String> pathList = new ArrayList<>();

	// 是否从音乐页进入
	private boolean fromMusic = false;

	// 卡点模板数据
	MusicRhythmData musicTemplate;
	/**
	 * Layout config handed to RhythmAdapter; created once in onCreate.
	 */
	AlbumItemLayoutConfig rhythmData;

	// 当前模板索引
	int templateIndex = 0;

	@Override
	public void onBackPressed()
	{
		super.onBackPressed();
	}

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Paired with onPageEnd in onDestroy, using the same page string.
		ToastUtils2.onPageStart(this, R.string.照片视频相册页);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
		{
			Window window = getWindow();
			window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		}
		// With no musicTemplate extra, no slots are set and updateNextButton is not called from
		// here.
		if (getIntent() != null)
		{
			musicTemplate = (MusicRhythmData)getIntent().getSerializableExtra("musicTemplate");
			fromMusic = (Boolean)getIntent().getBooleanExtra("music_from", false);
			templateIndex = getIntent().getIntExtra("musicTemplateIndex", 0);
		}
		FrameLayout mainLayout = new FrameLayout(this);
		mainLayout.setBackgroundColor(0xff0E0E0E);
		mainLayout.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
			FrameLayout.LayoutParams.MATCH_PARENT));
		setContentView(mainLayout);

		// Example: on a notched screen the top inset is dp(88) plus the status bar height, so the
		// grid and the folder list start below the cut-out.
		topInset = ScreenUtils.dp(88);
		bottomInset = ScreenUtils.dp(334);

		if (ScreenUtils.hasNotch)
		{
			topInset += ScreenUtils.statusBarHeight;
		}

		emptyView = new TextView(this);
		FrameLayout.LayoutParams emptyLayoutParam = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
		emptyView.setLayoutParams(emptyLayoutParam);

		mainLayout.addView(emptyView);
		emptyView.setVisibility(View.GONE);
		recyclerView = new RecyclerView(this);
		// Three columns. Change animations are turned off on the default animator so that
		// notifyItemChanged rebinds a cell without a crossfade.
		GridLayoutManager layoutManager = new GridLayoutManager(this, 3);
		((SimpleItemAnimator)recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
		recyclerView.setLayoutManager(layoutManager);
		// The span count matches the layout manager, so the 2dp gaps split evenly across the three
		// columns.
		recyclerView.addItemDecoration(new GridSpacingItemDecoration(3, ScreenUtils.dp(2)));
		FrameLayout.LayoutParams gridLayoutParam = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
			FrameLayout.LayoutParams.MATCH_PARENT, Gravity.CENTER_HORIZONTAL);
		// The margins keep grid rows out from under the top bar and the bottom bar.
		gridLayoutParam.topMargin = topInset;
		gridLayoutParam.bottomMargin = bottomInset;
		recyclerView.setLayoutParams(gridLayoutParam);
		mainLayout.addView(recyclerView);

		// 创建adapter
		gridAdapter = new MediaGridAdapter();
		recyclerView.setAdapter(gridAdapter);
		gridAdapter.setOnMediaClickListener(gridListener);

		// 底部导航栏
		bottomBar = new FrameLayout(this);
		// Bar height equals bottomInset, so it fills exactly the strip the grid leaves free at the
		// bottom.
		bottomBar.setBackgroundColor(0xe6141414);
		FrameLayout.LayoutParams barLayoutParam = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
			bottomInset, Gravity.BOTTOM);
		mainLayout.addView(bottomBar, barLayoutParam);

		selectedView = new AlbumSelectedView(this);
		FrameLayout.LayoutParams selectLayoutParam = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
			ScreenUtils.dp(60));
		selectLayoutParam.topMargin = ScreenUtils.dp(30);
		bottomBar.addView(selectedView, selectLayoutParam);

		rhythmData = new AlbumItemLayoutConfig();
		rhythmAdapter = new RhythmAdapter(rhythmData);
		rhythmAdapter.setListener(rhythmListener);
		rhythmAdapter.setListener(dragListener);
		selectedContainer = new SelectedViewContainer(this, rhythmAdapter);
		FrameLayout.LayoutParams slotLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
			FrameLayout.LayoutParams.MATCH_PARENT);
		slotLayoutParams.gravity = Gravity.BOTTOM;
		// Added after the bottom bar and spanning the whole screen, the slot container draws above
		// the bar, and the folder view added next draws above both.
		mainLayout.addView(selectedContainer, slotLayoutParams);

		folderView = new AlbumFolderView(this, topInset);
		folderView.setFolderListener(folderListener);
		FrameLayout.LayoutParams folderParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
			FrameLayout.LayoutParams.MATCH_PARENT);
		mainLayout.addView(folderView, folderParams);

		albumTitle = getString(R.string.album);
		pager = new MediaRepository(this);
		pager.setUseMimeFilter(true);
		pager.setIncludeEmpty(true);
		pager.setMinRatio(4f);
		pager.setAllAlbumsName(albumTitle);
		// Callbacks are registered before reload() so that the first load's results reach them.
		pager.addAlbumCallback(pagerListener);
		pager.addMediaCallback(pagerCallback);
		pager.setMediaType(1);
		pager.reload();

		// 如果已经传入模板数据，设置相应的数据
		if (musicTemplate != null)
		{
			if (fromMusic)
			{
				// A copy, so changes made while picking do not touch the template's own list until
				// finishOrPreview writes it back.
				selectedImages = musicTemplate.images != null ? new ArrayList<>(musicTemplate.images) : new ArrayList<Image>();
			}
			ArrayList<RhythmAdapter.RhythmSlot> slots = new ArrayList<>();
			// One slot per scene, e.g. four scenes give four slots, each holding its scene's
			// duration in seconds.
			for (int i = 0; i < musicTemplate.templateData.sceneList.size(); i++)
			{
				RhythmAdapter.RhythmSlot slot = new RhythmAdapter.RhythmSlot();
				slot.duration = musicTemplate.templateData.sceneList.get(i).getDurationSecond();
				slots.add(slot);
			}

			if (musicTemplate.images != null)
			{
				int iSize = musicTemplate.images.size();
				// Example: with four slots and six images, slots 0 to 3 get images 0 to 3. With
				// two images, only slots 0 and 1 are filled.
				int size = Math.min(iSize, slots.size());
				for (int i = 0; i < size; i++)
				{
					slots.get(i).setImage(musicTemplate.images.get(i));
				}
			}
			rhythmAdapter.setItems(slots);
			rhythmAdapter.notifyDataSetChanged();
			// Selects the first slot before updateNextButton, which reads the selected slot to
			// choose between the count text and the replace hint.
			rhythmAdapter.selectItem(0);
			updateNextButton();
		}

		previewImage = new ImageView(this);
		// A square one third of the screen width, placed at the top-left; added last, so it draws
		// above every other view.
		FrameLayout.LayoutParams previewLayoutParams = new FrameLayout.LayoutParams(ScreenUtils.screenWidth / 3, ScreenUtils.screenWidth / 3);
		mainLayout.addView(previewImage, previewLayoutParams);
	}

	ImageView previewImage;

	/**
	 * Counts the slots that have a path and refreshes the bottom bar. Example: 5 slots with 3
	 * filled shows 2 left and enables next, while 1 filled shows 4 left and removes the next
	 * listener.
	 */
	final void updateNextButton()
	{
		int itemSize = rhythmAdapter.getItems().size();
		int used = 0;
		for (int i = 0; i < rhythmAdapter.getItems().size(); i++)
		{
			if (((RhythmAdapter.RhythmSlot) rhythmAdapter.getItems().get(i)).getPath() != null)
			{
				used++;
			}
		}
		// Needs a selected slot: the cast and getPath() are called on whatever getSelectedItem()
		// returns.
		boolean replace = ((RhythmAdapter.RhythmSlot) rhythmAdapter.getSelectedItem()).getPath() != null;
		selectedView.setNum(itemSize - used, replace);
		// At least two filled slots are needed before next is enabled and gets its touch listener.
		selectedView.setFinishBtnClickable(used >= 2);
		if (used >= 2)
		{
			selectedView.setOnNextClickListener(selectListener);
		}
		else
		{
			selectedView.setOnNextClickListener(null);
		}
	}

	private TouchDragListener selectListener = new NextClickListener(this);

	/**
	 * 切换文件夹
	 */
	private AlbumFolderView.FolderListener folderListener = new AlbumFolderListener(this);

	private AbsDragAdapter.DragListener dragListener = new SceneDurationDragListener(this);

	private RhythmAdapter.OnSlotClickListener rhythmListener = new RemoveItemListener(this);

	// 选择媒体
	private MediaGridAdapter.OnMediaClickListener gridListener = new MediaSelectListener(this);

	int selectedIndex = -1;

	// 媒体仓库的监听回调
	private MediaRepository.AlbumCallback pagerListener = new AlbumListListener(this);

	/**
	 * 媒体仓库的数据更新回调
	 */
	private MediaRepository.MediaCallback pagerCallback = new AlbumListObserver(this);

	private boolean ready = false;



	// 无数据组件
	View emptyView;

	/**
	 * From the music page, the picked images are written into the template and PreViewActivity is
	 * started with that template and its index; otherwise the activity only closes.
	 */
	final void finishOrPreview()
	{
		if (fromMusic)
		{
			if (musicTemplate != null)
			{
				musicTemplate.images = selectedImages;
			}
			Intent intent = new Intent(this, PreViewActivity.class);
			// FLAG_ACTIVITY_FORWARD_RESULT passes any result from PreViewActivity on to the
			// activity that started this one.
			intent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
			intent.putExtra("musicTemplate", musicTemplate);
			intent.putExtra("musicTemplateIndex", templateIndex);
			startActivity(intent);
			finish();
			// Called right after finish() so this closing uses the given slide animations.
			overridePendingTransition(R.anim.translation_left_in, R.anim.translation_right_out);
		}
		else
		{
			finish();
		}
	}

	/**
	 * Back is consumed here and routed to finishOrPreview, so the default back handling never runs
	 * for it; other keys fall through to super.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		boolean result = false;
		switch (keyCode)
		{
			case KeyEvent.KEYCODE_BACK:
				finishOrPreview();
				result = true;
				break;
		}
		if (!result)
		{
			result = super.onKeyDown(keyCode, event);
		}
		return result;
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		ToastUtils2.onPageEnd(this, R.string.照片视频相册页);
		// Releases the repository created in onCreate.
		pager.release();
	}
}
