/*
 * Builds a media picker page in code: a three-column grid under a header with back and camera
 * buttons, a bottom bar with the current album's cover and title, and a folder list that slides up
 * over a dimmed screenshot. The MediaRepository from initPager reports albums to
 * AlbumsLoadListener, which calls loadAlbum; selectAlbum then feeds MediaLoadListener, which fills
 * the grid. The ready and animating flags gate input during folder animations, and static fields
 * keep the scroll spot and album choice across instances. initData must run after construction,
 * since it uses the views and repository built there.
 */
package cn.garmevio.media;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.StateListDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.garmevio.advanced.ImageUtils2;
import cn.garmevio.album.utils.ListItemDecorationWithHeader;
import cn.garmevio.album.utils.PhotoGridDivide;
import cn.garmevio.beautify.BeautifyMakeupBuilder;
import cn.garmevio.framework.BaseSite;
import cn.garmevio.framework.IPage;
import cn.garmevio.media.site.MediaBaseSite;
import cn.garmevio.paging.MediaRepository;
import cn.garmevio.albumlibs.model.Album;
import cn.garmevio.tianutils.BitmapUtils;
import cn.garmevio.tianutils.ScreenUtils;
import cn.garmevio.utils.DrawableUtils;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import my.zaldeZo.R;

public class MediaPage extends IPage {

    /**
     * Static, so the grid position outlives this page; saveScrollPosition writes it and
     * MediaLoadListener reads it on the first load.
     */
    public static int savedPosition = 0;
    public static int savedOffset = 0;

    /** 封面头/底部导航栏 */
    private static final int HEADER_HEIGHT = 90;
    /**
     * Both heights are in dp and are converted to pixels in initPager.
     */
    private static final int BOTTOM_BAR_HEIGHT = 100;

    /** 当前已选择的相册索引 */
    static int currentAlbumIndex = 0;

    /** 当前媒体文件的类型 */
    int mediaType = 1;

    /** 标记 page 是否处于就绪状态 */
    boolean ready = false;

    /** 标记当前正在执行跳转逻辑，避免对页面进行重复跳转 */
    boolean selecting;
    /** UI 动画是否执行中 */
    boolean animating;

    /**
     * The site passed to the constructor, cast to MediaBaseSite; it receives back navigation,
     * media selection and camera requests.
     */
    MediaBaseSite pageSite;

    /** 保存相册的封面及标题 */
    private ImageView coverImage;
    private TextView titleText;

    /** 是否从相机页进入，此时隐藏打开相机的按钮 */
    private boolean fromCamera;

    /** 颜色滤镜 id */
    private int colorFilterId = 0;

    /** 分页数据加载器 */
    @Nullable
    private MediaRepository albumPager;
    /** 媒体加载回调监听器 */
    private MediaRepository.MediaCallback mediaListListener = new MediaLoadListener(this);
    /** 正在加载的相册的索引 */
    int selectedAlbumIndex = 0;
    /** 从媒体仓库中获取的所有相册的数据 */
    @NonNull
    final List<Album> albums = new ArrayList<>();

    /** 启动页面后首次滚动到上次退出时的位置 */
    boolean firstLoad;

    /**  标题栏 FIXME 背景颜色 */
    FrameLayout headerLayout;
    /** 标题栏高度 */
    int headerHeight;
    /** 状态栏高度 */
    int statusBarHeight;
    /** 标题栏位移距离 */
    int scrollOffset;
    /** 返回按钮 */
    ImageView backButton;
    /** 添加媒体文件，起跳转作用 */
    ImageView cameraButton;
    /** 媒体文件展示列表 */
    RecyclerView gridView;
    /** 媒体文件展示列表的 Adapter */
    @Nullable
    MediaAdapter gridAdapter;
    /** 媒体文件展示列表的 LayoutManager */
    GridLayoutManager gridLayoutManager;
    /** 本地相册列表 */
    RecyclerView folderList;
    /** 本地相册列表的 Adapter */
    @Nullable
    MediaFolderAdapter folderAdapter;
    /** 底部导航栏 */
    RelativeLayout bottomBar;
    /** 本地相册列表是否展示中 */
    boolean folderOpen;
    /** 本地相册列表的背景颜色 FIXME 图片模糊效果 */
    View dimView;
    /** 本地相册列表背景色（半透明） */
    View dimOverlay;
    /** 背景图 */
    private Bitmap background;
    /** 底部导航栏分隔线 */
    View divider;
    /** 底部导航栏小箭头 */
    private ImageView folderArrow;

    /** 滚动标题栏 */
    private RecyclerView.OnScrollListener scrollListener = new MediaScrollListener(this);
    /** 本地相册列表项点击回调监听器 */
    private MediaFolderAdapter.FolderSelectCallback folderSelectListener = new FolderSelectListener(this);
    /** 相册列表中媒体文件点击监听器 */
    private MediaAdapter.MediaSelectCallback gridSelectListener = new MediaSelectListener(this);
    /** 本地相册加载回调监听器 */
    private MediaRepository.AlbumCallback albumsListener = new AlbumsLoadListener(this);

    /**
     * One handler instance serves the back button, camera button, header and bottom bar, telling
     * them apart by comparing the clicked view.
     */
    private View.OnTouchListener touchListener = new MediaPageClickHandler(this);

    /**
     * Construction creates the repository and every view; no data is requested until initData
     * calls reload.
     */
    public MediaPage(Context context, BaseSite site) {
        super(context, site);
        pageSite = (MediaBaseSite) site;
        // Set once per instance, so MediaLoadListener restores the saved scroll spot at most once.
        firstLoad = true;
        initPager();
    }


    /**
     * 重置保存的滚动位置
     */
    public static void resetScrollPosition() {
        // Called from initData when reset_loc is true, so the next first load starts at the top.
        savedPosition = 0;
        savedOffset = 0;
    }

    /**
     * 执行相册折叠动画
     */
    final void collapseFolder() {
        // Returns early while any folder animation runs, so a second tap cannot start an
        // overlapping animation.
        if (animating) return;
        animating = true;
        // ready stays false until the end listener changes it; FolderSelectListener,
        // MediaPageClickHandler and onBack all ignore input meanwhile.
        ready = false;
        folderOpen = false;
        folderArrow.setImageResource(R.drawable.media_page_arrow_up);

        // The list slides down by its own height, leaving its laid-out area, while both overlays
        // fade out and the divider goes from 0.2 back to 0.
        int h = folderList.getHeight();
        ObjectAnimator tx = ObjectAnimator.ofFloat(folderList, "translationY", 0, h);
        ObjectAnimator alpha1 = ObjectAnimator.ofFloat(dimView, "alpha", 1f, 0f);
        ObjectAnimator alpha2 = ObjectAnimator.ofFloat(dimOverlay, "alpha", 1f, 0f);
        ObjectAnimator alpha3 = ObjectAnimator.ofFloat(divider, "alpha", .2f, 0);

        AnimatorSet set = new AnimatorSet();
        set.setInterpolator(new AccelerateDecelerateInterpolator());
        // Uses the same 200 ms and interpolator as expandFolder, so opening and closing run at the
        // same speed.
        set.setDuration(200);
        set.play(tx).with(alpha1).with(alpha2).with(alpha3);
        set.addListener(new MediaAnimEndListener(this));
        set.start();
    }

    /**
     * 加载背景图片
     */
    private void loadBackground() {
        // The backdrop is captured only once per page instance; later expansions reuse the cached
        // bitmap.
        if (background == null) {
            // Captures at a quarter of screen size; for example, a 1080×2340 screen gives a
            // 270×585 bitmap.
            int w = ScreenUtils.screenWidth / 4;
            int h = ScreenUtils.screenHeight / 4;

            // getContext() must be an Activity here, or the cast throws ClassCastException.
            Bitmap temp = BitmapUtils.captureScreen((Activity) getContext(), w, h);

            if (temp != null) {
                background = BeautifyMakeupBuilder.scaleBitmap(temp, w, h);
                ViewCompat.setBackground(dimView, new BitmapDrawable(getContext().getResources(), background));
                // The captured bitmap is recycled once the scaled result has been set as the dim
                // view's background.
                temp.recycle();
            }
        }
    }

    /**
     * 初始化逻辑
     */
    private void initPager() {
        // Both callbacks are registered before any load starts, so the first results from reload
        // reach the page.
        albumPager = new MediaRepository(getContext());
        // The combined album is named with the same default_folder text that the bottom bar shows
        // before any album loads.
        albumPager.setAllAlbumsName(getContext().getResources().getString(R.string.default_folder));
        albumPager.addMediaCallback(mediaListListener);
        albumPager.addAlbumCallback(albumsListener);
        headerHeight = ScreenUtils.dpToPx(HEADER_HEIGHT);
        // Both heights must be set before buildViews, which uses them for paddings and layout
        // sizes.
        bottomBarHeight = ScreenUtils.dpToPx(BOTTOM_BAR_HEIGHT);

        buildViews();
    }

    /**
     * 创建 UI 视图
     */
    @SuppressLint("ClickableViewAccessibility")
    private void buildViews() {
        // 本 page 背景颜色 FIXME 图片模糊效果
        setBackgroundColor(Color.WHITE);
        // Clickable, so touches on the page itself are consumed instead of reaching views
        // underneath.
        setClickable(true);
        // 留出状态栏高度
        statusBarHeight = 0;
        if (ScreenUtils.translucentStatusBar) {
            statusBarHeight = ScreenUtils.statusBarHeight;
        }
        // 相册展示区域
        gridView = new RecyclerView(getContext());
        // Padding the grid by the header and bottom-bar heights, with clipToPadding off, lets
        // items scroll behind both bars while the first and last rows can still rest fully
        // visible.
        gridView.setPadding(0, headerHeight + statusBarHeight, 0, bottomBarHeight);
        gridView.setClipToPadding(false);
        gridView.setOverScrollMode(OVER_SCROLL_NEVER);
        // 使用 3 列的方形网格
        gridLayoutManager = new GridLayoutManager(getContext(), 3);
        gridView.setLayoutManager(gridLayoutManager);
        // 设置媒体文件间距
        gridView.addItemDecoration(new PhotoGridDivide(ScreenUtils.dpToPx(3), ScreenUtils.dpToPx(3), false));
        // 固定大小（每个项宽高一致）优化
        gridView.setHasFixedSize(true);
        // 设置网格媒体文件列表适配器
        gridAdapter = new MediaAdapter();
        gridAdapter.setMediaListener(gridSelectListener);
        gridView.setAdapter(gridAdapter);
        // 设置滑动监听器，隐藏或展示 header
        gridView.addOnScrollListener(scrollListener);
        // 网格媒体文件列表到 UI
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // Children are drawn in the order they are added, so the header, dim layers, folder list,
        // bottom bar and divider all sit above the grid.
        addView(gridView, lp);

        // headerLayout
        headerLayout = new FrameLayout(getContext());
        // The header shares the touch handler; a click on it smooth-scrolls the grid back to the
        // top.
        headerLayout.setOnTouchListener(touchListener);
        headerLayout.setClickable(true);
        // FIXME 背景色
        headerLayout.setBackgroundColor(0xf4ffffff);
        headerLayout.setPadding(0, statusBarHeight, 0, 0);
        lp = new LayoutParams(LayoutParams.MATCH_PARENT, headerHeight + statusBarHeight);
        addView(headerLayout, lp);

        // 左上角返回按钮
        backButton = new ImageView(getContext());
        backButton.setOnTouchListener(touchListener);
        backButton.setImageResource(R.drawable.beautify_recentalum_back);
        backButton.setPadding(ScreenUtils.dpToPx(2), 0, ScreenUtils.dpToPx(2), 0);
        ImageUtils2.applyThemeTint(getContext(), backButton);
        lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        headerLayout.addView(backButton, lp);

        // 右上角跳转按钮
        cameraButton = new ImageView(getContext());
        cameraButton.setOnTouchListener(touchListener);
        cameraButton.setImageResource(R.drawable.media_page_openpic);
        cameraButton.setPadding(ScreenUtils.dpToPx(2), 0, ScreenUtils.dpToPx(2), 0);
        ImageUtils2.applyThemeTint(getContext(), cameraButton);
        lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        lp.gravity = Gravity.END;
        headerLayout.addView(cameraButton, lp);

        // 相册列表背景，默认不可见
        dimView = new View(getContext());
        // Clickable, so taps on the captured backdrop are swallowed rather than reaching the grid.
        dimView.setClickable(true);
        dimView.setVisibility(INVISIBLE);
        lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        addView(dimView, lp);

        // 相册列表内部覆盖一层半透明色
        dimOverlay = new View(getContext());
        // 20% black (alpha 0x33) over the screenshot; unlike dimView, a tap on it collapses the
        // list.
        dimOverlay.setBackgroundColor(0x33000000);
        dimOverlay.setClickable(true);
        dimOverlay.setVisibility(INVISIBLE);
        dimOverlay.setOnClickListener(new FolderCollapseClickListener(this));
        lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        addView(dimOverlay, lp);

        // 相册列表
        folderList = new RecyclerView(getContext());
        folderList.setBackgroundColor(Color.WHITE);
        folderList.setLayoutManager(new LinearLayoutManager(getContext()));
        folderList.setOverScrollMode(OVER_SCROLL_NEVER);
        // 设置相册列表分割线
        folderList.addItemDecoration(new ListItemDecorationWithHeader(ScreenUtils.dpToPx(26), 0, ScreenUtils.dpToPx(24)));
        // Bottom padding keeps the last album row clear of the bottom bar, which is added later
        // and drawn over the list.
        folderList.setPadding(0, 0, 0, bottomBarHeight);
        folderList.setClipToPadding(false);
        folderAdapter = new MediaFolderAdapter();
        folderAdapter.setFolderListener(folderSelectListener);
        folderList.setAdapter(folderAdapter);
        lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        lp.gravity = Gravity.BOTTOM;
        // FIXME 还是需要目前相册高度在动态计算后再进行位置调整。待优化
        lp.topMargin = ScreenUtils.dpToPx(221);
        addView(folderList, lp);
        // INVISIBLE rather than GONE, so the list is still laid out and getHeight() returns its
        // real size when expandFolder runs.
        folderList.setVisibility(INVISIBLE);

        // 底部导航栏
        bottomBar = new RelativeLayout(getContext());
        // FIXME 背景色
        StateListDrawable drawable = DrawableUtils.createStateListDrawable(0xf4ffffff, 0xf4e3e3e3);
        ViewCompat.setBackground(bottomBar, drawable);
        // The bar shares the touch handler, which opens or closes the folder list on click.
        bottomBar.setClickable(true);
        bottomBar.setOnTouchListener(touchListener);
        lp = new LayoutParams(LayoutParams.MATCH_PARENT, bottomBarHeight);
        lp.gravity = Gravity.BOTTOM;
        addView(bottomBar, lp);

        // 相册封面、标题区域
        LinearLayout coverLayout = new LinearLayout(getContext());
        coverLayout.setOrientation(LinearLayout.HORIZONTAL);
        // 靠左，垂直居中
        RelativeLayout.LayoutParams rLP = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        rLP.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        rLP.addRule(RelativeLayout.CENTER_VERTICAL);
        rLP.leftMargin = ScreenUtils.dpToPx(24);
        bottomBar.addView(coverLayout, rLP);

        // 相册封面 FIXME 默认值
        coverImage = new ImageView(getContext());
        coverImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        LinearLayout.LayoutParams llLP =
                new LinearLayout.LayoutParams(ScreenUtils.dpToPx(68), ScreenUtils.dpToPx(68));
        llLP.gravity = (Gravity.CENTER_VERTICAL);
        coverLayout.addView(coverImage, llLP);

        // 相册标题 FIXME
        titleText = new TextView(getContext());
        titleText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
        titleText.setTextColor(Color.BLACK);
        llLP = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        llLP.gravity = (Gravity.CENTER_VERTICAL);
        llLP.leftMargin = ScreenUtils.dpToPx(24);
        coverLayout.addView(titleText, llLP);

        // 相册列表收起、展示的按钮 FIXME
        folderArrow = new ImageView(getContext());
        // Points up while the list is closed; expandFolder switches it to the down arrow and
        // collapseFolder switches it back.
        folderArrow.setImageResource(R.drawable.media_page_arrow_up);
        ImageUtils2.applyThemeTint(getContext(), folderArrow);
        rLP = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        rLP.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        rLP.addRule(RelativeLayout.CENTER_VERTICAL);
        rLP.rightMargin = ScreenUtils.dpToPx(20);
        bottomBar.addView(folderArrow, rLP);

        // 相册封面、标题区域的分割线
        divider = new View(getContext());
        divider.setBackgroundColor(Color.BLACK);
        // A resting alpha of 0.2 is the value the folder animations fade the divider to and from.
        divider.setAlpha(.2f);
        lp = new LayoutParams(LayoutParams.MATCH_PARENT, 1);
        lp.gravity = Gravity.BOTTOM;
        // Sits on the top edge of the bottom bar and is shown only while the folder list is open.
        lp.bottomMargin = bottomBarHeight;
        addView(divider, lp);
        // 默认不可见
        divider.setVisibility(INVISIBLE);

        // 默认封面及标题
        coverImage.setImageResource(R.drawable.media_page_default_icon);
        titleText.setText(R.string.default_folder);
    }


    /**
     * Has no initializer, so it is 0 until initPager sets it just before buildViews reads it.
     */
    private int bottomBarHeight;

    /**
     * Counterpart of collapseFolder: it also disables the grid, captures the backdrop and clears
     * any header shift, then slides the list up from below.
     */
    final void expandFolder() {
        if (animating) return;
        animating = true;
        ready = false;
        folderOpen = true;
        gridView.setEnabled(false);
        folderArrow.setImageResource(R.drawable.media_page_arrow_down);
        loadBackground();

        headerLayout.clearAnimation();
        // Stops any running header animation and clears a negative header shift, so the header is
        // back in its resting place.
        resetTranslation();

        int h = folderList.getHeight();

        // Starts with the list shifted down by its own height and animates it up to its laid-out
        // place.
        ObjectAnimator tx = ObjectAnimator.ofFloat(folderList, "translationY", h, 0);
        ObjectAnimator alpha1 = ObjectAnimator.ofFloat(dimView, "alpha", 0f, 1f);
        ObjectAnimator alpha2 = ObjectAnimator.ofFloat(dimOverlay, "alpha", 0f, 1f);
        ObjectAnimator alpha3 = ObjectAnimator.ofFloat(divider, "alpha", 0f, .2f);

        AnimatorSet set = new AnimatorSet();

        set.setInterpolator(new AccelerateDecelerateInterpolator());
        set.setDuration(200);
        set.play(tx).with(alpha1).with(alpha2).with(alpha3);
        set.addListener(new FolderAnimationListener(this));
        set.start();
    }

    /**
     * Only a negative scrollOffset, which shifts the header upward, is reset to 0; a zero or
     * positive value is left as it is.
     */
    private void resetTranslation() {
        if (scrollOffset < 0) {
            scrollOffset = 0;
            headerLayout.setTranslationY(scrollOffset);
        }
    }

    /**
     * 保存当前第一个可见项的位置和偏移量到静态变量
     */
    final void saveScrollPosition() {
        // Example: the first visible cell's top at 250 px, with a 270 px header and 60 px status
        // bar, gives an offset of -80, meaning the cell sits 80 px above the padded edge.
        if (gridLayoutManager != null) {
            savedPosition = gridLayoutManager.findFirstVisibleItemPosition();
            View firstVisibleView = gridLayoutManager.findViewByPosition(savedPosition);
            // If no view is laid out for that position, the position is still updated and the
            // previous offset is kept.
            if (firstVisibleView != null) {
                savedOffset = firstVisibleView.getTop() - headerHeight - statusBarHeight;
            }
        }
    }

    /**
     * Releases and drops the repository; afterwards loadAlbum and the reload in initData do
     * nothing for this page.
     */
    @Override
    public void onPageShow() {
        if (albumPager != null) {
            albumPager.release();
            albumPager = null;
        }
    }

    @Override
    public void onBack() {
        // Back is ignored while not ready. An open folder list is closed instead of leaving, and
        // leaving saves the scroll spot first.
        if (ready) {
            if (folderOpen) {
                collapseFolder();
            } else {
                saveScrollPosition();
                pageSite.onBack(getContext());
            }
        }
    }

    @Override
    public void initData(HashMap<String, Object> params) {
        boolean fromCamera = false;
        boolean onlyMp4 = false;
        boolean excludeGif = false;
        // Every key is optional; a missing or wrongly typed value keeps the local default above or
        // the field's current value.
        if (params != null) {
            Object obj = params.get("media_type");
            if (obj instanceof Integer) {
                int temp = (Integer) obj;
                // Only 2 and 3 are kept as they are; any other Integer, such as 0 or 5, becomes 1.
                // A value that is not an Integer leaves mediaType unchanged.
                if (temp == 3) {
                    mediaType = 3;
                } else if (temp == 2) {
                    mediaType = 2;
                } else {
                    mediaType = 1;
                }
            }

            obj = params.get("from_camera");
            if (obj instanceof Boolean) fromCamera = (Boolean) obj;

            obj = params.get("reset_loc");
            if (obj instanceof Boolean) {
                // 使用完后移除参数
                params.remove("reset_loc");
                if ((Boolean) obj) {
                    resetScrollPosition();
                }
            }

            obj = params.get("COLOR_FILTER_ID");
            colorFilterId = obj instanceof Integer ? (Integer) obj : 0;

            // 是否只加载 mp4、是否过滤 GIF 文件
            obj = params.get("key_only_mp4");
            onlyMp4 = obj instanceof Boolean && (boolean) obj;
            obj = params.get("key_exclude_gif");
            excludeGif = obj instanceof Boolean && (boolean) obj;
        }
        // 当前页面选定的文件夹应该是上次退出时所在的文件夹
        selectedAlbumIndex = currentAlbumIndex;

        if (fromCamera) {
            // 如果是相机页跳转来的，隐藏"打开相机"的按钮
            cameraButton.setVisibility(View.GONE);
            this.fromCamera = true;
        }
        // 去加载相册数据列表
        if (albumPager != null) {
            // The options are set before reload, so the new load uses them.
            albumPager.setMediaType(mediaType);
            albumPager.setIncludeGif(onlyMp4);
            albumPager.setUseMimeFilter(excludeGif);
            albumPager.reload();
        }
        // Input handlers accept clicks only after this is set.
        ready = true;
    }

    /**
     * 加载指定相册填充媒体列表
     *
     * @param index 相册的索引
     * @param album 相册数据
     */
    void loadAlbum(int index, @NonNull Album album) {
        // After onPageShow has released the repository, album changes are ignored.
        if (albumPager == null) return;
        // selectAlbum starts the media query whose result arrives in MediaLoadListener.
        albumPager.selectAlbum(album, 0);
        String cover = album.coverPath;
        if (TextUtils.isEmpty(cover)) {
            coverImage.setImageResource(R.drawable.media_page_default_icon);
        } else {
            Glide.with(getContext())
                    .load(cover)
                    .asBitmap()
                    .into(coverImage);
        }
        titleText.setText(album.displayName);
        // Both the shared static index and this page's index follow the loaded album, so a later
        // page opens on the same album.
        currentAlbumIndex = index;
        selectedAlbumIndex = index;
        // Resets the header and scrolls the grid to the top, so the new album starts at its first
        // row.
        resetTranslation();
        gridView.scrollToPosition(0);
    }

}
