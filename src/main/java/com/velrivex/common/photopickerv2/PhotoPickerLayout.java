/*
 * Builds the full picker screen from the photo_picker layout: a three-column media grid, a title
 * bar, a slide-up album folder list, and a bottom bar that depends on mode. Callers set mode and
 * pick type, then call loadMedia, which builds the grid adapter for that mode and starts a
 * background folder-load task. The action listener must be set before the user taps back, send or
 * the read-after-destroy toggle, because onClick calls it directly. onClick also shows and hides
 * the folder list and keeps floderClosed in step with it. release tears down the adapters,
 * thumbnail loader and album manager data.
 */
package com.velrivex.common.photopickerv2;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.garmevio.albumlibs.AlbumManager;
import cn.garmevio.albumlibs.model.Album;
import cn.garmevio.albumlibs.model.Media;
import cn.garmevio.communitylib.R;

import com.velrivex.utils.CommonUtils;

import java.util.ArrayList;

public class PhotoPickerLayout extends RelativeLayout implements View.OnClickListener {

	public PhotoPickerLayout(Context context) {
		this(context, null);
	}

	public PhotoPickerLayout(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public PhotoPickerLayout(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		this.context = context;
		// The album manager comes from getInstance; setPickType configures it and release clears
		// its media and albums.
		this.albumManager = AlbumManager.getInstance(this.context);
		initViews(context);
		bindListeners();
	}

	Context context;
	LayoutInflater inflater;
	RelativeLayout root;
	RelativeLayout.LayoutParams rootParams;
	GridLayoutManager gridLayoutManager;
	RecyclerView recyclerView;
	PhotosAdapter photosAdapter;
	GridItemDivider itemDivider;
	ImageView ivBack, ivCheck, ivFolderIcon;
	RelativeLayout rlFloderContainer, bottomBar, rlFloderDown, bottomBarAlt;
	LinearLayout readAfterDestroyBtn, llFloder;
	TextView tvTitle, tvFloderName, tvSend, tvPhotoDir;
	AlbumManager albumManager;
	PhotoActionListener actionListener;
	FolderAdapter2 albumAdapter;
	ListView lvFloder;
	/**
	 * Handed to PhotosAdapter as its item list, so the adapter and this layout hold the same list
	 * object.
	 */
	ArrayList<Media> selectedMedia = new ArrayList<>();
	Handler handler = new Handler();
	/**
	 * Current state of the read-after-destroy toggle, passed along with every send.
	 */
	boolean checked = false;
	int mode = 0;//0正常模式，1单选模式
	String pickType = "media/*";
	ArrayList<Album> albums = new ArrayList<>();
	/**
	 * True while the folder list is hidden; every show or hide path updates it after starting the
	 * animation.
	 */
	boolean floderClosed = true;
	int pendingCount = 0;
	String title = "所有图片";

	private void initViews(Context context) {
		inflater = LayoutInflater.from(context);
		setBackgroundColor(0xffffffff);
		// The inflated tree is added as a child before the lookups below, which is why plain
		// findViewById on this layout finds views inside it.
		root = (RelativeLayout) inflater.inflate(R.layout.photo_picker, null);
		rootParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		addView(root, rootParams);
		ivBack = (ImageView) findViewById(R.id.ivBack);
		ivBack.setOnClickListener(this);
		tvTitle = (TextView) findViewById(R.id.tvTitle);
		tvTitle.getPaint().setFakeBoldText(true);
		rlFloderContainer = (RelativeLayout) findViewById(R.id.rlFloderContainer);
		rlFloderContainer.setOnClickListener(this);
		lvFloder = (ListView) findViewById(R.id.lvFloder);
		readAfterDestroyBtn = (LinearLayout) findViewById(R.id.llReadAfterDestroy);
		readAfterDestroyBtn.setOnClickListener(this);
		rlFloderDown = (RelativeLayout) findViewById(R.id.rlFloderDown);
		rlFloderDown.setOnClickListener(this);
		bottomBar = (RelativeLayout) findViewById(R.id.rlChatBottom);
		tvPhotoDir = (TextView) root.findViewById(R.id.tvPhotoDir);
		tvPhotoDir.setOnClickListener(this);
		ivCheck = (ImageView) root.findViewById(R.id.ivCheck);
		tvSend = (TextView) root.findViewById(R.id.tvSend);
		tvSend.setOnClickListener(this);
		tvSend.getPaint().setFakeBoldText(true);
		tvSend.setAlpha(0.5f);
		((GradientDrawable) tvSend.getBackground()).setColor(getResources().getColor(R.color.social_app_main_color));
		bottomBarAlt = (RelativeLayout) findViewById(R.id.rlAvatarBottom);
		llFloder = (LinearLayout) findViewById(R.id.llFloder);
		llFloder.setOnClickListener(this);
		tvFloderName = (TextView) findViewById(R.id.tvFloderName);
		ivFolderIcon = (ImageView) findViewById(R.id.ivFloderIcon);
		recyclerView = (RecyclerView) root.findViewById(R.id.photopickergrid);
	}

	final void hideFolderList() {
		// Slides the list down by its own height; the attached listener receives this layout so it
		// can act when the slide ends.
		TranslateAnimation anim = new TranslateAnimation(0, 0, 0, lvFloder.getHeight());
		anim.setDuration(300);
		anim.setInterpolator(new DecelerateInterpolator());
		lvFloder.startAnimation(anim);
		FolderAnimationListener listener = new FolderAnimationListener(this);
		anim.setAnimationListener(listener);
		// Normal mode reverses showFolderList: the toggle and send button drop back from their
		// raised offset and the folder-down bar slides out by the same scaled 100; single-pick
		// mode instead turns the folder arrow from 180 back to 360 degrees.
		if (mode == 0) {
			anim = new TranslateAnimation(0, 0, -CommonUtils.scaleWidth(100), 0);
			anim.setDuration(300);
			anim.setInterpolator(new DecelerateInterpolator());
			readAfterDestroyBtn.startAnimation(anim);
			tvSend.startAnimation(anim);
			anim = new TranslateAnimation(0, 0, 0, CommonUtils.scaleWidth(100));
			anim.setDuration(300);
			anim.setInterpolator(new DecelerateInterpolator());
			rlFloderDown.startAnimation(anim);
		} else {
			RotateAnimation anim2 = new RotateAnimation(180, 360, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
			anim2.setDuration(400);
			anim2.setFillAfter(true);
			ivFolderIcon.startAnimation(anim2);
		}
	}

	private void showFolderList() {
		// The container is made visible before the slide-in starts so the animation plays on a
		// shown view.
		rlFloderContainer.setVisibility(VISIBLE);
		TranslateAnimation anim = new TranslateAnimation(0, 0, lvFloder.getHeight(), 0);
		anim.setDuration(300);
		anim.setInterpolator(new DecelerateInterpolator());
		lvFloder.startAnimation(anim);
		if (mode == 0) {
			anim = new TranslateAnimation(0, 0, 0, -CommonUtils.scaleWidth(100));
			anim.setDuration(300);
			anim.setInterpolator(new DecelerateInterpolator());
			// fillAfter keeps the toggle and send button raised for as long as the list stays
			// open.
			anim.setFillAfter(true);
			readAfterDestroyBtn.startAnimation(anim);
			tvSend.startAnimation(anim);
			rlFloderDown.setVisibility(VISIBLE);
			anim = new TranslateAnimation(0, 0, CommonUtils.scaleWidth(100), 0);
			anim.setDuration(300);
			anim.setFillAfter(true);
			anim.setInterpolator(new DecelerateInterpolator());
			rlFloderDown.startAnimation(anim);
		} else {
			RotateAnimation anim2 = new RotateAnimation(0, 180, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
			anim2.setDuration(300);
			anim2.setFillAfter(true);
			ivFolderIcon.startAnimation(anim2);
		}
	}

	private void bindListeners() {
		lvFloder.setOnItemClickListener(new FolderItemClickListener(this));
	}

	private void initRecycler() {
		// Mode 0 shows the send bar with the read-after-destroy toggle; mode 1 shows the alternate
		// bar. This reads mode, so setMode must come before loadMedia.
		if (this.mode == 0) {
			bottomBar.setVisibility(VISIBLE);
			bottomBarAlt.setVisibility(INVISIBLE);
		} else {
			bottomBar.setVisibility(INVISIBLE);
			bottomBarAlt.setVisibility(VISIBLE);
		}
		gridLayoutManager = new GridLayoutManager(context, 3);
		photosAdapter = new PhotosAdapter(selectedMedia, context, gridLayoutManager, mode);
		recyclerView.setLayoutManager(gridLayoutManager);
		// No outer edges: with a spacing of 6 the left and right offsets are 0 and 4 for column 0,
		// 2 and 2 for column 1, 4 and 0 for column 2, so each cell loses 4 in width and every
		// inner gap is 6; rows after the first get 6 on top.
		itemDivider = new GridItemDivider(3, CommonUtils.scaleWidth(4), false);
		recyclerView.addItemDecoration(itemDivider);
		recyclerView.setAdapter(photosAdapter);
		photosAdapter.setListener(new PhotoSelectionListener(this));
	}

	void updateSendButton(int selection) {
		// The button stays at half opacity with a plain label until at least one item is selected,
		// then shows the count; three picks give 发送(3).
		if (selection > 0) {
			tvSend.setAlpha(1.0f);
			tvSend.setText("发送(" + selection + ")");
		} else {
			tvSend.setAlpha(0.5f);
			tvSend.setText("发送");
		}
	}

	public void setOnPhotoActionListener(PhotoActionListener listener) {
		this.actionListener = listener;
	}

	public void setMode(int mode) {
		this.mode = mode;
	}

	public void setPickType(String pickType) {
		this.pickType = pickType;
		// Image-only sets album mode 1 and keeps the current title; video and mixed enable video
		// and set their titles. Any other string leaves the album manager unchanged.
		switch (this.pickType) {
			case "image/*":
				this.albumManager.setMode(1);
				break;
			case "video/*":
				this.albumManager.setMode(2);
				this.title = "所有视频";
				this.albumManager.setIncludeVideo(true);
				break;
			case "media/*":
				this.albumManager.setMode(0);
				this.title = "所有图片";
				this.albumManager.setIncludeVideo(true);
				break;
		}
	}

	public void loadMedia() {
		initRecycler();
		// Folder loading runs off the UI thread; the task is given this layout to deliver its
		// results.
		new Thread(new FolderLoadTask(this)).start();
	}

	/**
	 * Returns false when it closed an open folder list, so the back press is consumed; true means
	 * nothing was open and the caller may leave.
	 */
	public boolean closeFolderIfOpen() {
		if (!floderClosed) {
			hideFolderList();
			floderClosed = true;
			return false;
		}
		return true;
	}

	@Override
	public void onClick(View v) {
		if (v == readAfterDestroyBtn) {
			checked = !checked;
			photosAdapter.setOriginal(checked);
			actionListener.onReadAfterDestroyChanged(checked);
		} else if (v == tvSend) {
			actionListener.onSend(photosAdapter.selected, checked);
		} else if (v == tvPhotoDir) {
			// The folder adapter is created on first open, over this layout's albums list.
			if (albumAdapter == null) {
				albumAdapter = new FolderAdapter2(context, albums);
				lvFloder.setAdapter(albumAdapter);
			}
			if (floderClosed) {
				showFolderList();
			} else {
				hideFolderList();
			}
			// Flipped after the animation starts so the next tap takes the other path.
			floderClosed = !floderClosed;
		} else if (v == llFloder) {
			if (albumAdapter == null) {
				albumAdapter = new FolderAdapter2(context, albums);
				lvFloder.setAdapter(albumAdapter);
			}
			if (floderClosed) {
				showFolderList();
			} else {
				hideFolderList();
			}
			floderClosed = !floderClosed;
		} else if (v == ivBack) {
			actionListener.onBack();
		} else if (v == rlFloderContainer) {
			hideFolderList();
			floderClosed = true;
		} else if (v == rlFloderDown) {
			hideFolderList();
			floderClosed = true;
		}
	}

	/**
	 * Replaces the adapter's selection with a list returned from another screen and syncs the
	 * toggle and send label; medias must not be null.
	 */
	public void updateSelection(ArrayList<Media> medias, boolean readAfterDestroy) {
		this.photosAdapter.setMedias(medias);
		this.photosAdapter.setOriginal(readAfterDestroy);
		this.checked = readAfterDestroy;
		this.updateSendButton(medias.size());
	}

	/**
	 * After this, albumManager and photosAdapter are null, so setPickType and the click handlers
	 * must not run again.
	 */
	public void release() {
		VideoThumbnailLoader.getInstance(context).release();
		if (photosAdapter != null) {
			photosAdapter.release();
			photosAdapter = null;
		}
		if (albumAdapter != null) {
			albumAdapter.release();
			albumAdapter = null;
		}
		albumManager.clearMedia();
		albumManager.clearAlbums();
		albumManager = null;
	}

	public interface PhotoActionListener {
		void onBack();

		void onSend(ArrayList<Media> medias, boolean readAfterDestroy);

		void onReadAfterDestroyChanged(boolean readAfterDestroy);
	}
}
