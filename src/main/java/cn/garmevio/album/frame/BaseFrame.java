/*
 * Base screen for choosing photos, holding a three-column photo grid, a folder list and a folder
 * overlay. Subclasses decide layout, bottom bar, data and listeners through the abstract hooks,
 * which initViews calls in a set order from the constructor. Both AlbumManager and currentPhotos
 * are shared by the two adapters: refreshFolders binds the album list, while loadCurrentFolder and
 * selectFolder refill currentPhotos from the chosen album. A grid scroll listener and a touch
 * override let a parent view take over touches when the grid is at its top.
 */
package cn.garmevio.album.frame;

import android.content.Context;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.garmevio.album.AlbumManager;
import cn.garmevio.album.adapter.FolderAdapter;
import cn.garmevio.album.adapter.PhotoAdapter;
import cn.garmevio.album.model.Album2;
import cn.garmevio.album.model.PhotoItem;
import cn.garmevio.album.sites.AlbumSite;
import cn.garmevio.album.utils.ListItemDecorationWithHeader;
import cn.garmevio.album.utils.PhotoGridDivide;
import cn.garmevio.tianutils.ScreenUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Subclasses must not depend on their own field initializers inside the init hooks, since
 * initViews runs from this constructor before those initializers are run.
 */
abstract public class BaseFrame extends FrameLayout {
    protected RecyclerView photoRecyclerView;
    protected PhotoAdapter photoAdapter;
    protected GridLayoutManager photoLayoutManager;
    protected AlbumManager albumManager;
    protected AlbumSite config;
    protected FolderAdapter folderAdapter;
    protected RecyclerView folderRecyclerView;
    protected RelativeLayout folderOverlay;
    protected int frameMode;
    protected int frameState;
    protected int currentFolderIndex = 0;
    /**
     * The photo adapter holds this list instance, so it is cleared and refilled but never
     * replaced, and notifyDataSetChanged then shows the new contents.
     */
    protected List<PhotoItem> currentPhotos = new ArrayList<>();
    protected boolean folderVisible = false;
    protected boolean scrollAtTop;

    OnScrollListener scrollListener;

    public BaseFrame(Context context, AlbumSite config) {
        super(context);
        this.config = config;
        // Calls overridable methods during construction, so the subclass hooks run before the
        // subclass's constructor body.
        initViews();
    }

    // 检查 PhotoList 是否位于顶端
    public boolean isPhotoListAtTop() {
        // canScrollVertically(-1) tells whether the list can still scroll up, so false means the
        // first row is fully in view.
        return !photoRecyclerView.canScrollVertically(-1);
    }

    protected void initViews() {
        albumManager = AlbumManager.getInstance(getContext());
        // The starting folder index is taken from AlbumManager.STATE_LOADED.
        currentFolderIndex = AlbumManager.STATE_LOADED;

        // Views are built first and data and listeners last, because initData fills the lists and
        // overlay created before them and initListeners binds the adapters that initData makes.
        initLayout();
        initPhotoList();
        initFolderList();
        initFolderOverlay();
        initBottomBar();

        initData();
        initListeners();
    }

    abstract protected void initLayout();

    abstract protected void initBottomBar();

    abstract public boolean canEdit();

    protected boolean isGridDividerEnabled() {
        return false;
    }

    abstract protected void initListeners();
    abstract protected void initData();

    protected void initPhotoList() {
        photoRecyclerView = new RecyclerView(getContext()) {
            @Override
            public boolean onTouchEvent(MotionEvent e) {
                // This check only runs on moves; down and up events pass straight to the
                // RecyclerView.
                if (e.getAction() == MotionEvent.ACTION_MOVE) {
                    if (isPhotoListAtTop()) {
                        // 允许父布局拦截触摸事件
                        getParent().requestDisallowInterceptTouchEvent(false);
                    }
                }
                return super.onTouchEvent(e);
            }
        };
        // Marks the grid as having a fixed size, so changes to its contents do not trigger a new
        // layout of the RecyclerView itself.
        photoRecyclerView.setHasFixedSize(true);
        photoLayoutManager = new GridLayoutManager(getContext(), 3);
        photoRecyclerView.setLayoutManager(photoLayoutManager);
        photoRecyclerView.setBackgroundColor(Color.WHITE);
        // The grid decoration gets 3 dp spacing on both axes, and subclasses can switch its
        // dividers on by overriding isGridDividerEnabled.
        photoRecyclerView.addItemDecoration(new PhotoGridDivide(
                ScreenUtils.dpToPx(3),
                ScreenUtils.dpToPx(3),
                isGridDividerEnabled()
        ));
        // Turns off the over-scroll glow, so the only thing that reacts to pulling past the top is
        // the parent interception above.
        photoRecyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        addScrollListener();
    }

    protected void initFolderList() {
        folderRecyclerView = new RecyclerView(getContext());
        folderRecyclerView.setBackgroundColor(Color.WHITE);
        folderRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        folderRecyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        folderRecyclerView.addItemDecoration(new ListItemDecorationWithHeader(ScreenUtils.dpToPx(26), 0, ScreenUtils.dpToPx(26)));
    }

    protected void initFolderOverlay() {
        folderOverlay = new RelativeLayout(getContext());
        folderOverlay.setBackgroundColor(Color.WHITE);
        // A clickable overlay consumes taps, so they do not reach the grid underneath.
        folderOverlay.setClickable(true);
    }

    protected void setOnScrollListener(OnScrollListener scrollListener) {
        this.scrollListener = scrollListener;
    }

    protected void addScrollListener() {
        // The listener is given this frame; it is added in initPhotoList, so photoRecyclerView
        // must exist first.
        photoRecyclerView.addOnScrollListener(new AlbumScrollListener(this));
    }

    protected void refreshFolders() {
        // A new adapter is made each time from the album list AlbumManager returns at that moment.
        folderAdapter = new FolderAdapter(getContext(), albumManager.getAlbums());
        folderRecyclerView.setAdapter(folderAdapter);
    }

    protected void loadCurrentFolder(boolean onlyOriginImage) {
        // There is no null check on the album here, so currentFolderIndex has to point to an
        // existing album.
        Album2 album = albumManager.getAlbum(currentFolderIndex);
        currentPhotos.clear();
        currentPhotos.addAll(
                albumManager.loadImages(album.getName(), 0)
        );
        // The flag is passed on as PhotoAdapter's editMode, which turns on the per-photo edited
        // marker.
        photoAdapter = new PhotoAdapter(getContext(), currentPhotos, onlyOriginImage);
        photoRecyclerView.setAdapter(photoAdapter);
    }

    /**
     * Unlike loadCurrentFolder, this keeps the current adapter and only refills currentPhotos,
     * which the adapter holds by reference.
     */
    public void selectFolder(int folderIndex) {
        currentFolderIndex = folderIndex;
        Album2 album = albumManager.getAlbum(folderIndex);

        // The scroll goes back to the first row before the list changes, so the new folder opens
        // at its top and not at the old offset.
        photoRecyclerView.scrollToPosition(0);
        currentPhotos.clear();
        // An index with no album leaves currentPhotos empty, so the grid shows nothing instead of
        // throwing.
        if(album != null) {
            currentPhotos.addAll(
                    albumManager.loadImages(album.getName(), 0)
            );
        }

        // Before loadCurrentFolder has run there is no adapter, so only the shared list is
        // updated.
        if(photoAdapter != null) {
            photoAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Empty hook for subclasses; the base frame does nothing when resumed.
     */
    public void onResume() {

    }

    /**
     * Empty hook for subclasses, which get an event type and a map of values keyed by name.
     */
    public void onDataEvent(int type, HashMap<String, Object> data) {

    }

    public void clearPhotoAdapter() {
        // Detaching the adapter lets the RecyclerView release its bound item views.
        if (photoRecyclerView != null) {
            photoRecyclerView.setAdapter(null);
        }
    }

    protected interface OnScrollListener {
        void onScroll(int dx, int dy);
    }
}
