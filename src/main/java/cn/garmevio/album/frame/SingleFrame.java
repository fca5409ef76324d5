/*
 * Single-select album picker: a photo grid sits between a header with back and camera buttons and
 * a bottom bar showing the current folder's cover and name. Touching the bottom bar can open a
 * folder panel. showPanel slides the panel and a small white strip up over a captured-screen
 * backdrop and fading masks; hidePanel reverses this, and neither starts while either animation
 * runs. Here scrollAtTop means the panel is open. selectPage and selectFolder switch folders.
 * Static AlbumManager fields keep the folder index (STATE_LOADED) and the scroll position and
 * offset (STATE_IDLE, STATE_LOADING) between frames; canEdit resets the last two.
 */
package cn.garmevio.album.frame;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.StateListDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.util.TypedValue;
import android.graphics.Color;

import cn.garmevio.advanced.ImageUtils2;
import cn.garmevio.album.AlbumManager;
import cn.garmevio.album.model.Album2;
import cn.garmevio.album.model.PhotoItem;
import cn.garmevio.album.sites.AlbumSite;
import cn.garmevio.tianutils.BitmapUtils;
import cn.garmevio.tianutils.ScreenUtils;
import cn.garmevio.utils.DrawableUtils;
import cn.garmevio.utils.WaitAnimDialog;

import com.bumptech.glide.Glide;

import java.util.HashMap;
import java.util.List;

import my.zaldeZo.R;

/**
 * 单选模式Frame，底部面板展开后可切换文件夹
 * 
 * 包含底部缩略图栏
 */
public class SingleFrame extends BaseFrame {
    /**
     * Set to true when allowEditing hides the camera button.
     */
    boolean toolbarHidden = false;
    ImageView thumbView;
    private ImageView leftButton;
    private ImageView rightButton;
    private RelativeLayout bottomBar;
    private TextView titleText;
    private ImageView arrowView;
    /**
     * Top margin of bottomMask (197 dp). With its 24 dp height it ends at 221 dp, the folder
     * panel's top margin, so it fills the strip just above the panel.
     */
    private int dividerTop;
    /**
     * Notch height, or 0 without a notch. It is added to frameMode and used as the overlay's top
     * padding, so the buttons sit below it.
     */
    private int statusBarHeight;
    View maskView;
    View dimView;
    View touchMask;
    /**
     * Quarter-size screen capture built once by ensureBackground and reused as touchMask's
     * backdrop on each panel opening.
     */
    private Bitmap background;
    View bottomMask;
    WaitAnimDialog.WaitAnimView loadingView;
    /**
     * Vertical shift tracked for the header overlay; resetTranslation clears it only when it is
     * negative, while selectFolder always clears it.
     */
    int scrollOffset;
    /**
     * Both animators are kept so each of showPanel and hidePanel can refuse to start while either
     * one is running.
     */
    private AnimatorSet showAnimator;
    private AnimatorSet hideAnimator;
    int preloadCount;
    int pendingIndex = 0;
    boolean initialized = true;
    /**
     * Cleared in onDataEvent after the base class handles a data event.
     */
    boolean busy = false;
    /**
     * Registered in the constructor and removed again in clearPhotoAdapter.
     */
    private AlbumManager.AlbumListener pageListener = new SingleFrameDataCallback(this);

    /**
     * With hasDrives, the current folder's cover and name are shown and photos are loaded around
     * the saved position before it is restored.
     */
    public SingleFrame(Context ctx, AlbumSite site, boolean hasDrives, boolean allowEditing) {
        super(ctx, site);
        
        albumManager.addListener(pageListener);
        if (hasDrives) {
            Album2 firstFolder = albumManager.getAlbum(currentFolderIndex);
            String cover = firstFolder.getCoverPath();
            if (TextUtils.isEmpty(cover)) {
                thumbView.setImageResource(R.drawable.cloudalbum_default_placeholder);
            } else {
                Glide.with(getContext()).load(cover).asBitmap().into(thumbView);
            }

            titleText.setText(firstFolder.getName());
            // 先加载到上次滚动位置之后的照片，再恢复滚动位置
            if (AlbumManager.STATE_IDLE + 15 >= currentPhotos.size()) {
                // Loads pages until more than 15 items lie past STATE_IDLE, or STATE_IDLE is no
                // longer below the folder count. For example, with STATE_IDLE 40, 30 items loaded
                // and a count of 100, pages are fetched until there are at least 56 items. An
                // empty page ends the loop.
                while ((AlbumManager.STATE_IDLE + 15 >= currentPhotos.size()) && (AlbumManager.STATE_IDLE < firstFolder.getCount())) {
                    List<PhotoItem> moreItems = albumManager.loadImagesAround(firstFolder.getName(), currentPhotos.size(), albumManager.getPageSize());
                    if (moreItems.isEmpty()) {
                        break;
                    }
                    // A page that would overrun the folder count is cut short. For example, with a
                    // count of 100, 90 items loaded and a 20-item page, only 10 items are added
                    // and loading stops.
                    if (moreItems.size() + currentPhotos.size() <= firstFolder.getCount()) {
                        currentPhotos.addAll(moreItems);
                    } else {
                        int remaining = firstFolder.getCount() - currentPhotos.size();
                        for (int i = 0; i < remaining; i++) {
                            currentPhotos.add(moreItems.get(i));
                        }
                        break;
                    }
                }
                photoAdapter.notifyDataSetChanged();
            }
            // STATE_IDLE is the item position and STATE_LOADING the pixel offset from the top.
            photoLayoutManager.scrollToPositionWithOffset(AlbumManager.STATE_IDLE, AlbumManager.STATE_LOADING);
        }

        // With allowEditing, the camera button is hidden.
        if (allowEditing) {
            rightButton.setVisibility(GONE);
            toolbarHidden = true;
        }
    }

    /**
     * Closes the folder panel over 200 ms. The panel and bottomMask slide down by the panel's
     * height while touchMask, maskView and the divider fade out. scrollAtTop is cleared before the
     * animation starts.
     */
    final void hidePanel() {
        if (showAnimator != null && showAnimator.isRunning()) {
            return;
        }
        if (hideAnimator != null && hideAnimator.isRunning()) {
            return;
        }
        scrollAtTop = false;
        arrowView.setImageResource(R.drawable.album_up);
        int h = folderRecyclerView.getHeight();
        ObjectAnimator panelMove = ObjectAnimator.ofFloat(folderRecyclerView, "translationY", new float[] { 0, h });
        ObjectAnimator maskMove = ObjectAnimator.ofFloat(bottomMask, "translationY", new float[] { 0, h });
        ObjectAnimator touchAlpha = ObjectAnimator.ofFloat(touchMask, "alpha", new float[] { 1, 0 });
        ObjectAnimator maskAlpha = ObjectAnimator.ofFloat(maskView, "alpha", new float[] { 1, 0 });
        ObjectAnimator dimAlpha = ObjectAnimator.ofFloat(dimView, "alpha", new float[] { 0.2f, 0 });
        hideAnimator = new AnimatorSet();
        hideAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        hideAnimator.setDuration(200);
        hideAnimator.play(panelMove).with(maskMove).with(touchAlpha).with(maskAlpha).with(dimAlpha);
        hideAnimator.addListener(new SingleFrameHideAnimListener(this));
        hideAnimator.start();
    }

    /**
     * The capture is made once, at a quarter of the screen size (for example, 1080×2340 gives
     * 270×585). It is copied into an immutable ARGB_8888 bitmap, and the capture is recycled once
     * copied. getContext() must be an Activity because of the cast.
     */
    private void ensureBackground() {
        if (background == null) {
            int w = ScreenUtils.screenWidth / 4;
            int h = ScreenUtils.screenHeight / 4;
            Bitmap capture = BitmapUtils.captureScreen((Activity) getContext(), w, h);
            background = capture.copy(Bitmap.Config.ARGB_8888, false);
            touchMask.setBackgroundDrawable(new BitmapDrawable(getContext().getResources(), background));
            capture.recycle();
        }
    }

    /**
     * Opens the folder panel over 200 ms and disables the photo grid. The backdrop is made first,
     * and the overlay's animation and negative shift are cleared, so the header is back in place
     * before the panel slides up from one panel-height below.
     */
    final void showPanel() {
        if (showAnimator != null && showAnimator.isRunning()) {
            return;
        }
        if (hideAnimator != null && hideAnimator.isRunning()) {
            return;
        }
        scrollAtTop = true;
        photoRecyclerView.setEnabled(false);
        arrowView.setImageResource(R.drawable.album_down);
        ensureBackground();
        folderOverlay.clearAnimation();
        resetTranslation();
        int h = folderRecyclerView.getHeight();
        ObjectAnimator panelMove = ObjectAnimator.ofFloat(folderRecyclerView, "translationY", new float[] { h, 0 });
        ObjectAnimator maskMove = ObjectAnimator.ofFloat(bottomMask, "translationY", new float[] { h, 0 });
        ObjectAnimator touchAlpha = ObjectAnimator.ofFloat(touchMask, "alpha", new float[] { 0, 1 });
        ObjectAnimator maskAlpha = ObjectAnimator.ofFloat(maskView, "alpha", new float[] { 0, 1 });
        ObjectAnimator dimAlpha = ObjectAnimator.ofFloat(dimView, "alpha", new float[] { 0, 0.2f });
        showAnimator = new AnimatorSet();
        showAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        showAnimator.setDuration(200);
        showAnimator.play(panelMove).with(maskMove).with(touchAlpha).with(maskAlpha).with(dimAlpha);
        showAnimator.addListener(new SingleFrameShowAnimListener(this));
        showAnimator.start();
    }

    /**
     * Only a negative offset is undone; zero or positive values are left as they are.
     */
    private void resetTranslation() {
        if (scrollOffset < 0) {
            scrollOffset = 0;
            folderOverlay.setTranslationY(0);
        }
    }

    @Override
    protected void initListeners() {
        setOnScrollListener(new SingleFrameScrollListener(this));
        photoAdapter.setOnPhotoSelectListener(new SingleFramePhotoClickListener(this));
        folderAdapter.setOnItemClickListener(new SingleFrameFolderClickListener(this));
        bottomBar.setOnTouchListener(new SingleFrameBottomClickListener(this));
        leftButton.setOnTouchListener(new SingleFrameCaptureClickListener(this));
        rightButton.setOnTouchListener(new SingleFrameCameraClickListener(this));
        maskView.setOnClickListener(new SingleFrameOkClickListener(this));
        folderOverlay.setOnTouchListener(new SingleFrameTopClickListener(this));
    }

    /**
     * Loads the folder's first page, updates the thumbnail and title, closes the panel and scrolls
     * the grid to the top. The index is stored in AlbumManager.STATE_LOADED, which initViews reads
     * to reopen this folder.
     */
    final void selectPage(int folderIndex) {
        Album2 folder = albumManager.getAlbum(folderIndex);
        currentPhotos.clear();
        currentPhotos.addAll(albumManager.loadImages(folder.getName(), 0));
        photoAdapter.notifyDataSetChanged();

        String cover = folder.getCoverPath();
        if (TextUtils.isEmpty(cover)) {
            thumbView.setImageResource(R.drawable.cloudalbum_default_placeholder);
        } else {
            Glide.with(getContext()).load(cover).asBitmap().into(thumbView);
        }
        titleText.setText(folder.getName());
        resetTranslation();
        hidePanel();
        currentFolderIndex = folderIndex;
        AlbumManager.STATE_LOADED = currentFolderIndex;
        photoRecyclerView.scrollToPosition(0);
    }

    @Override
    protected void initViews() {
        // STATE_LOADED is read before any view is built, so the frame reopens the last folder
        // chosen through selectPage. initLayout must run first because the later steps size views
        // from frameMode and frameState.
        albumManager = AlbumManager.getInstance(getContext());
        currentFolderIndex = AlbumManager.STATE_LOADED;
        initLayout();
        initPhotoList();
        initFolderList();
        initFolderOverlay();
        initBottomBar();
    }

    /**
     * Header height is 90 dp plus statusBarHeight; for example, an 80 px notch gives dp(90) + 80.
     * The bottom bar is 100 dp tall.
     */
    @Override
    protected void initLayout() {
        preloadCount = 3;
        statusBarHeight = (ScreenUtils.hasNotch) ? ScreenUtils.notchHeight : 0;
        frameMode = ScreenUtils.dp(90) + statusBarHeight;
        frameState = ScreenUtils.dp(100);
        dividerTop = ScreenUtils.dp(197);
    }

    @Override
    protected void initBottomBar() {
        // The grid is padded by the header and bottom bar heights, with clipToPadding off, so
        // photos scroll under both bars. The order of addView sets drawing order: grid, header
        // overlay, touchMask, maskView, bottomMask, folder panel, bottom bar, divider, loading
        // view.
        photoRecyclerView.setPadding(0, frameMode, 0, frameState);
        photoRecyclerView.setClipToPadding(false);
        LayoutParams listParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        addView(photoRecyclerView, listParams);
        folderOverlay.setBackgroundColor(-184549377);
        folderOverlay.setPadding(0, statusBarHeight, 0, 0);
        listParams = new LayoutParams(LayoutParams.MATCH_PARENT, frameMode);
        addView(folderOverlay, listParams);
        leftButton = new ImageView(getContext());
        leftButton.setImageResource(R.drawable.framework_back_btn);
        leftButton.setPadding(ScreenUtils.dp(2), 0, ScreenUtils.dp(2), 0);
        ImageUtils2.applyThemeTint(getContext(), leftButton);
        // The buttons are frameMode minus statusBarHeight tall (90 dp), since the overlay is
        // already padded by statusBarHeight.
        RelativeLayout.LayoutParams rParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, frameMode - statusBarHeight);
        rParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        folderOverlay.addView(leftButton, rParams);
        rightButton = new ImageView(getContext());
        rightButton.setImageResource(R.drawable.album_camera);
        rightButton.setPadding(ScreenUtils.dp(2), 0, ScreenUtils.dp(2), 0);
        ImageUtils2.applyThemeTint(getContext(), rightButton);
        rParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, frameMode - statusBarHeight);
        rParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        folderOverlay.addView(rightButton, rParams);
        touchMask = new View(getContext());
        touchMask.setClickable(true);
        touchMask.setVisibility(INVISIBLE);
        LayoutParams maskParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        addView(touchMask, maskParams);
        maskView = new View(getContext());
        maskView.setBackgroundColor(855638016);
        maskView.setClickable(true);
        maskView.setVisibility(INVISIBLE);
        maskParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        addView(maskView, maskParams);
        bottomMask = new View(getContext());
        bottomMask.setClickable(true);
        bottomMask.setBackgroundColor(Color.WHITE);
        bottomMask.setVisibility(INVISIBLE);
        maskParams = new LayoutParams(LayoutParams.MATCH_PARENT, ScreenUtils.dp(24));
        maskParams.topMargin = dividerTop;
        addView(bottomMask, maskParams);
        // The panel starts 221 dp from the top. Its bottom padding of frameState lets the last
        // folder scroll clear of the bottom bar, which is drawn above it.
        folderRecyclerView.setPadding(0, 0, 0, frameState);
        folderRecyclerView.setClipToPadding(false);
        maskParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        maskParams.gravity = Gravity.BOTTOM;
        maskParams.topMargin = ScreenUtils.dp(221);
        addView(folderRecyclerView, maskParams);
        folderRecyclerView.setVisibility(INVISIBLE);
        bottomBar = new RelativeLayout(getContext());
        StateListDrawable drawable = DrawableUtils.createStateDrawable(-184549377, -186391581);
        DrawableUtils.applyBackground(bottomBar, drawable);
        bottomBar.setClickable(true);
        LayoutParams bbParams = new LayoutParams(LayoutParams.MATCH_PARENT, frameState);
        bbParams.gravity = Gravity.BOTTOM;
        addView(bottomBar, bbParams);
        LinearLayout thumbRow = new LinearLayout(getContext());
        thumbRow.setOrientation(LinearLayout.HORIZONTAL);
        RelativeLayout.LayoutParams trParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        trParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        trParams.addRule(RelativeLayout.CENTER_VERTICAL);
        trParams.leftMargin = ScreenUtils.dp(24);
        bottomBar.addView(thumbRow, trParams);
        thumbView = new ImageView(getContext());
        thumbView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        LinearLayout.LayoutParams tParams = new LinearLayout.LayoutParams(ScreenUtils.dp(68), ScreenUtils.dp(68));
        tParams.gravity = Gravity.CENTER_VERTICAL;
        thumbRow.addView(thumbView, tParams);
        titleText = new TextView(getContext());
        titleText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
        titleText.setTextColor(Color.BLACK);
        tParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        tParams.gravity = Gravity.CENTER_VERTICAL;
        tParams.leftMargin = ScreenUtils.dp(24);
        thumbRow.addView(titleText, tParams);
        arrowView = new ImageView(getContext());
        arrowView.setImageResource(R.drawable.album_up);
        ImageUtils2.applyThemeTint(getContext(), arrowView);
        trParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        trParams.addRule(RelativeLayout.CENTER_VERTICAL);
        trParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        trParams.rightMargin = ScreenUtils.dp(20);
        bottomBar.addView(arrowView, trParams);
        dimView = new View(getContext());
        dimView.setBackgroundColor(Color.BLACK);
        dimView.setAlpha(0.2f);
        // A 1 px line just above the bottom bar, shown only while the panel is open.
        maskParams = new LayoutParams(LayoutParams.MATCH_PARENT, 1);
        maskParams.gravity = Gravity.BOTTOM;
        maskParams.bottomMargin = frameState;
        addView(dimView, maskParams);
        dimView.setVisibility(INVISIBLE);
        loadingView = new WaitAnimDialog.WaitAnimView(getContext());
        maskParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        maskParams.gravity = Gravity.CENTER;
        addView(loadingView, maskParams);
        // A placeholder image and a loading title show until initData or the constructor sets the
        // real folder.
        initialized = false;
        thumbView.setImageResource(R.drawable.cloudalbum_default_placeholder);
        titleText.setText(R.string.album_title_loading);
    }

    /**
     * Reports false while the folder panel is open, even if the grid itself is scrolled to the
     * top.
     */
    @Override
    public boolean isPhotoListAtTop() {
        return super.isPhotoListAtTop() && !scrollAtTop;
    }

    /**
     * With the panel open, it closes the panel and returns true. Otherwise it zeroes the saved
     * scroll position and offset and strips the listeners from both animators, so their callbacks
     * do not run after leaving. It then opens the default view and returns false.
     */
    @Override
    public boolean canEdit() {
        if (scrollAtTop) {
            hidePanel();
            return true;
        } else {
            AlbumManager.STATE_IDLE = 0;
            AlbumManager.STATE_LOADING = 0;
            if (showAnimator != null) {
                showAnimator.removeAllListeners();
            }
            if (hideAnimator != null) {
                hideAnimator.removeAllListeners();
            }
            config.openDefault(getContext());
            return false;
        }
    }

    @Override
    public void clearPhotoAdapter() {
        super.clearPhotoAdapter();
        albumManager.removeListener(pageListener);
    }

    /**
     * Loads the current folder and the folder list, then shows the current folder's cover, or the
     * placeholder when there is none, and its name.
     */
    @Override
    protected void initData() {
        loadCurrentFolder(true);
        refreshFolders();
        Album2 firstFolder = albumManager.getAlbum(currentFolderIndex);
        String cover = firstFolder.getCoverPath();
        if (TextUtils.isEmpty(cover)) {
            thumbView.setImageResource(R.drawable.cloudalbum_default_placeholder);
        } else {
            Glide.with(getContext()).load(cover).asBitmap().into(thumbView);
        }
        titleText.setText(firstFolder.getName());
    }

    @Override
    public void onDataEvent(int event, HashMap<String, Object> msg) {
        // busy is cleared only after the base class has handled the event.
        super.onDataEvent(event, msg);
        busy = false;
    }

    /**
     * Tints the three icons again on each resume.
     */
    @Override
    public void onResume() {
        ImageUtils2.applyThemeTint(getContext(), leftButton);
        ImageUtils2.applyThemeTint(getContext(), rightButton);
        ImageUtils2.applyThemeTint(getContext(), arrowView);
    }

    @Override
    public void selectFolder(int folderIndex) {
        // After the base switch, a missing folder leaves both cover and title null, which gives
        // the placeholder image and an empty title. The overlay shift and scrollOffset are always
        // reset to 0, unlike resetTranslation, which only undoes a negative shift.
        super.selectFolder(folderIndex);
        Album2 folder = albumManager.getAlbum(folderIndex);
        String cover = null;
        String title = null;
        if (folder != null) {
            cover = folder.getCoverPath();
            title = folder.getName();
        }
        if (TextUtils.isEmpty(cover)) {
            thumbView.setImageResource(R.drawable.cloudalbum_default_placeholder);
        } else {
            Glide.with(getContext()).load(cover).asBitmap().into(thumbView);
        }
        if (TextUtils.isEmpty(title)) {
            titleText.setText("");
        } else {
            titleText.setText(title);
        }
        folderOverlay.setTranslationY(0);
        scrollOffset = 0;
    }

    public void setPendingIndex(int index) {
        pendingIndex = index;
    }
}
