/*
 * Builds an album screen that shows the same cloud photos on two pages of a view pager. Page 0
 * groups them by each record's parent key and page 1 by its category key, with both keys kept as
 * digit strings in descending numeric order. Load results arrive in onPhotoListLoaded, which
 * merges them into the two group lists, flattens those into per-tab photo lists and hands them to
 * two AlbumAdapter instances; beginLoadMore and reloadAfterDelete both request data through
 * loadPhotoList and end up back in that callback. A shared menuState (0 idle, 1 selecting, 2
 * slide-up menu) decides what handleBack does, and the flags loadingMore, footerVisible and
 * noMoreData stop page requests from overlapping.
 */
package cn.garmevio.cloudalbumlibs;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import cn.garmevio.cloudalbumlibs.adapter.ImageGridAdapter;
import cn.garmevio.cloudalbumlibs.adapter.ListPagerAdapter;
import cn.garmevio.cloudalbumlibs.api.ConfirmDialog;
import cn.garmevio.cloudalbumlibs.api.DrawableUtils;
import cn.garmevio.cloudalbumlibs.api.SuccessToast;
import cn.garmevio.cloudalbumlibs.model.AlbumInfo;
import cn.garmevio.cloudalbumlibs.model.CloudPhotoItem;
import cn.garmevio.cloudalbumlibs.model.PagedItemGroup;
import cn.garmevio.cloudalbumlibs.view.AbsImageLayout;
import cn.garmevio.cloudalbumlibs.view.MyViewPager;
import cn.garmevio.cloudalbumlibs.view.TabIndicator;

import java.util.ArrayList;
import java.util.List;

/**
 * Abstract: subclasses supply bar enabling, moving, photo clicks, header refresh and the remaining
 * actions. The package-visible widget fields can be reached by the listener classes of this
 * package, which all receive this frame.
 */
public abstract class AbsAlbumListFrame extends AbsAlbumListTask {
	protected TextView titleText;
	protected ImageView tipDeleteIcon;
	protected TextView transportTipText;
	View transparentBg;
	LinearLayout menuLayout;
	RelativeLayout bottomBar;
    RelativeLayout selectBar;
    public RelativeLayout tipBar;
    FrameLayout uploadLayout;
    public MyViewPager viewPager;
    //day
    protected SwipeRefreshLayout dateRefreshLayout;
    /**
     * List on page 0; its footer and scroll listener are set in initDateList.
     */
    private ListView dateList;
    private View dateFooter;
    /**
     * Groups keyed by category, kept parallel to albumKeys: a new group is added at the index
     * where its key was inserted.
     */
    private List<PagedItemGroup> albumGroups;
    /**
     * Parent keys as digit strings in descending numeric order, parallel to dateGroups.
     */
    private List<String> dateKeys;
    List<PagedItemGroup> dateGroups;
    private ImageView deleteIcon;
    private ImageView moreIcon;
    private View tabBar;
    private ImageView uploadBgIcon;
    private TextView selectAllText;
    private TextView selectCancelText;
    private ImageView uploadIcon;
    private TextView uploadText;
    private TextView moveText;
    private TextView selectNumberText;
    private ImageView downloadIcon;
    private ImageView backIcon;
    private RelativeLayout appBar;
    private RelativeLayout container;
    //album
    protected SwipeRefreshLayout albumRefreshLayout;
    private ListView albumList;
    private View arrowIcon;
    private TextView menuCancelText;
    private TextView choiceText;
    private TextView albumDeleteText;
    private TextView albumEditText;
    TabIndicator tabIndicator;
    protected AlbumAdapter dateAdapter;
    protected AlbumAdapter albumAdapter;
    private List<String> albumKeys;
    private View albumFooter;
    /**
     * Number of pages merged by ordinary loads; reloads leave it unchanged. loadNextPage asks for
     * pageIndex + 1, and reloadAfterDelete sizes its request from it.
     */
    protected int pageIndex;
    //state
    private boolean loadingMore;
    /**
     * Set once an ordinary load returns fewer than 20 records; beginLoadMore does nothing while it
     * is set.
     */
    protected boolean noMoreData;
    private boolean footerVisible;
    boolean dirty;

    /**
     * 0 idle, 1 selection mode, 2 slide-up menu shown; handleBack switches on it.
     */
    int menuState;
    /**
     * Flat copies of the grouped records in display order, rebuilt by rebuildPhotoLists;
     * onPhotoClick receives one of these two lists.
     */
    private List<CloudPhotoItem> datePhotos;
    private List<CloudPhotoItem> albumPhotos;
    protected ContextEventCallbacks listener;
    private long lastUpdateTime;
    /**
     * 0 is the date page and 1 the album page, matching the page order given to ListPagerAdapter.
     * Most tab-dependent methods do nothing for any other value.
     */
    protected int currentTab = 0;
    /**
     * Kept in a field so that onCancel can remove this same instance.
     */
    private ViewPager.OnPageChangeListener pageChangeListener = new AlbumListPageChangeListener(this);
    private View[] tabViews;
    TextView[] tabTexts;
    ImageView[] tabIcons;
    /**
     * initViews runs inside this constructor, so any hook a subclass overrides (onContainerReady,
     * onAppBarReady and the rest) is called before that subclass's own field initializers have
     * run.
     */
    public AbsAlbumListFrame(Context context, AlbumInfo albumInfo, ContextEventCallbacks listener) {
        super(context, albumInfo);
        albumGroups = new ArrayList<>();
        dateKeys = new ArrayList<>();
        dateGroups = new ArrayList<>();
        albumKeys = new ArrayList<>();
        dateFooter = null;
        albumFooter = null;
        pageIndex = 0;
        menuState = 0;
        datePhotos = new ArrayList<>();
        albumPhotos = new ArrayList<>();
        lastUpdateTime = 0L;
        this.listener = listener;
        this.initViews();
    }

    /**
     * Grid adapter that sends opens, colors and cell creation back to the enclosing frame, so
     * overriding getBackgroundColor, getDateTextColor, getSelectBgRes or onItemImageReady restyles
     * both tabs.
     */
    public class AlbumAdapter extends ImageGridAdapter {
        public AlbumAdapter(Context activity, List<PagedItemGroup> albums) {
            super(activity, albums);
        }

        /**
         * Picks the flat list by currentTab rather than by which adapter raised the event;
         * position is passed through unchanged.
         */
        @Override
        protected void onPhotoOpen(int position) {
            AbsAlbumListFrame frame = AbsAlbumListFrame.this;
            if (frame.currentTab == 0) {
                frame.onPhotoClick(frame.datePhotos, position);
            }
            else if (frame.currentTab == 1) {
                frame.onPhotoClick(frame.albumPhotos, position);
            }
        }
        @Override
        protected int getBackgroundColor2() {return AbsAlbumListFrame.this.getBackgroundColor();}
        @Override
        protected int getTextColor() {
            return AbsAlbumListFrame.this.getDateTextColor();
        }
        @Override
        protected AbsImageLayout createImageLayout(Context activity) {
            // Cells are built with the frame's context; each cell's select mark goes through
            // onItemImageReady and its background resource comes from getSelectBgRes.
            return new AbsImageLayout(AbsAlbumListFrame.this.context){
                @Override
                protected void setupSelectView(ImageView selectView) {
                    AbsAlbumListFrame.this.onItemImageReady(selectView);
                }
                @Override
                protected int getSelectViewBgRes() {
                    return AbsAlbumListFrame.this.getSelectBgRes();
                }
            };
        }



    }

    /**
     * Each adapter gets its own instance. On every count change it enables the three bottom-bar
     * actions only for a nonzero count, sets the plural "n selected" text and keeps the select-all
     * label in step.
     */
    private class SelectionUpdater implements ImageGridAdapter.CountChangeListener {
        @Override
        public void onCountChanged(int count) {
            AbsAlbumListFrame.this.setBottomBarEnabled(deleteIcon, moveText, downloadIcon, count != 0);
            String format = AbsAlbumListFrame.this.getResources()
                    .getQuantityString(R.plurals.cloud_album_select_photo, count, Integer.valueOf(count));
            selectNumberText.setText(format);
           
             // Compared with datePhotos on both tabs: every record is added to both groupings, so
             // the two flat lists hold the same number of items. Example: with 12 photos loaded,
             // 12 selected shows the cancel label and 11 shows select-all.
             if (count == datePhotos.size()) {
                selectAllText.setText(R.string.cloud_album_cancel_select_all);
            } else {
                selectAllText.setText(R.string.cloud_album_select_all);
            }
            
        }
    }
    final void onSelectAllClick() {
        if (currentTab == 0) {
            toggleSelectAll(dateAdapter);
        }
        else if (currentTab == 1) {
            toggleSelectAll(albumAdapter);
        }
    }
    /**
     * Hands the visible tab's selection to the subclass through onMoveRequested.
     */
    final void moveSelectedPhotos() {
        if (currentTab == 0) {
            onMoveRequested(dateAdapter.getSelectedPhotos());
        }
        else if (currentTab == 1) {
            onMoveRequested(albumAdapter.getSelectedPhotos());
        }
    }
    /**
     * Does nothing while the menu is already shown. Otherwise it sets state 2 before the slide-in
     * starts, so handleBack hides the menu even while the animation is still running.
     */
    final void showMenu() {
        if (this.menuState != 2) {
            this.menuState = 2;
            Animation slideIn = AnimationUtils.loadAnimation(this.context, R.anim.cloudalbum_slide_in_bottom);
            slideIn.setAnimationListener(new AlbumListShowBgListener(this));
            this.menuLayout.setVisibility(View.VISIBLE);
            this.menuLayout.startAnimation(slideIn);
        }
    }

     /**
      * Returns to state 0 at once. menuLayout is not hidden here; only the slide-out is started,
      * with its listener attached.
      */
     final void hideMenu() {
        if (this.menuState != 0) {
            this.menuState = 0;
            Animation slideOut = AnimationUtils.loadAnimation(this.context, R.anim.cloudalbum_slide_out_bottom);
            slideOut.setAnimationListener(new AlbumListFadeListener(this));
            this.menuLayout.startAnimation(slideOut);
        }
    }
    /***** menu *********/
    final void showDeleteAlbumDialog() {
        // First of two confirmations for deleting the album, using the first tip text; the second,
        // showDeleteAlbumConfirm, uses the second tip and a different listener.
        ConfirmDialog dialog = new ConfirmDialog(this.context, -2, -2);
        // Passes the dialog's button background to the container hook, so a subclass that styles
        // the container in that hook styles these buttons the same way.
        onContainerReady(dialog.getButtonBackground());
        dialog.setCancelTextRes(R.string.cloud_album_cancel);
        dialog.setOkTextRes(R.string.cloud_album_delete_album);
        dialog.setMessageRes(R.string.cloud_album_delete_album_tip1);
        dialog.setCallback(new AlbumListConfirmListener(this, dialog));
        dialog.show();
    }

    final void showDeleteAlbumConfirm() {
        // Second confirmation; its listener is AlbumListCancelListener, and the delete itself runs
        // in onConfirmed.
        ConfirmDialog dialog = new ConfirmDialog(this.context, -2, -2);
        onContainerReady(dialog.getButtonBackground());
        dialog.setCancelTextRes(R.string.cloud_album_cancel);
        dialog.setOkTextRes(R.string.cloud_album_ensure_to_delete);
        dialog.setMessageRes(R.string.cloud_album_delete_album_tip2);
        dialog.setCallback(new AlbumListCancelListener(this, dialog));
        dialog.show();
    }

    /** The second confirm's OK: the album is deleted on the server. */
    final void onConfirmed() {
        deleteAlbum();
    }

    /** The app bar's back button. */
    final void onBottomBarClick() {
        handleBack();
    }

    /****** delete *******/
    final void showDeletePhotoDialog() {
    	// Needs the adapters, which exist only after the first onPhotoListLoaded. The count comes
    	// from the album adapter on tab 1 and from the date adapter otherwise, and it picks the
    	// plural form of the message; for example 3 gives the form for three photos.
    	int count = dateAdapter.getSelectedCount();
        int currentTab = this.currentTab;
        if (currentTab == 1) {
            count = albumAdapter.getSelectedCount();
        }
        String message = getResources().getQuantityString(R.plurals.cloud_album_ensure_to_delete_photo, count, Integer.valueOf(count));
         ConfirmDialog dialog = new ConfirmDialog(this.context, -2, -2);
        onContainerReady(dialog.getButtonBackground());

        dialog.setCancelTextRes(R.string.cloud_album_cancel);
        dialog.setOkTextRes(R.string.cloud_album_delete_photo);
        dialog.setMessage(message);
        dialog.setCallback(new AlbumListDialogListener(this, dialog));
        dialog.show();
    }
    /**
     * Turns off paging and both pull-to-refresh gestures while selecting, then starts three
     * animations. The tab bar and indicator slide up by the tab bar's height over 200 ms, the
     * select bar slides in from the top and the bottom bar from the bottom. Only the visible tab's
     * adapter enters selection mode.
     */
    final void enterSelectMode() {
        this.menuState = 1;
        this.viewPager.setScroll(false);
        this.dateRefreshLayout.setEnabled(false);
        this.albumRefreshLayout.setEnabled(false);
        AnimatorSet animatorSet = new AnimatorSet();
        // The height is read at call time, so the bar must already be laid out; a height of 0
        // moves nothing.
        ObjectAnimator xAnim1 = ObjectAnimator.ofFloat(this.tabBar, "translationY", new float[]{0f,(float) -this.tabBar.getHeight()});
        ObjectAnimator xAnim2 = ObjectAnimator.ofFloat(this.tabIndicator, "translationY", new float[]{0f,(float) -this.tabBar.getHeight()});
        animatorSet.play(xAnim1).with(xAnim2);
        animatorSet.setDuration(200L);
        Animation selectBarTopIn = AnimationUtils.loadAnimation(this.context, R.anim.cloudalbum_slide_in_top);
        this.selectBar.setVisibility(View.VISIBLE);
        this.selectBar.startAnimation(selectBarTopIn);
        Animation bottomIn = AnimationUtils.loadAnimation(this.context, R.anim.cloudalbum_slide_in_bottom);
        bottomIn.setAnimationListener(new AlbumListStartHideListener(this));
        this.bottomBar.setVisibility(View.VISIBLE);
        this.bottomBar.startAnimation(bottomIn);
        animatorSet.addListener(new AlbumListEndHideAnimator(this));
        animatorSet.start();
        if (this.currentTab == 0) {
            this.dateAdapter.enterSelectionMode();
        } else if (this.currentTab == 1) {
            this.albumAdapter.enterSelectionMode();
        }
    }

     /**
      * Reverses enterSelectMode: paging and refresh are enabled again, the tab bar and indicator
      * return from minus the tab bar height to 0, and both bars slide out.
      */
     final void exitSelectMode() {
        this.menuState = 0;
        this.viewPager.setScroll(true);
        this.dateRefreshLayout.setEnabled(true);
        this.albumRefreshLayout.setEnabled(true);

        AnimatorSet animatorSet = new AnimatorSet();
        ObjectAnimator xAnim1 = ObjectAnimator.ofFloat(this.tabBar, "translationY", new float[]{(float) -this.tabBar.getHeight(),0f});
        ObjectAnimator xAnim2 = ObjectAnimator.ofFloat(this.tabIndicator, "translationY", new float[]{(float) -this.tabBar.getHeight(),0f});
        animatorSet.play(xAnim1).with(xAnim2);
        animatorSet.setDuration(200L);
        // Disabled here so that the next selection starts with the actions off until the count
        // listener enables them.
        this.setBottomBarEnabled(deleteIcon, moveText, downloadIcon, false);

        Animation slideOutAnim = AnimationUtils.loadAnimation(this.context, R.anim.cloudalbum_slide_out_top);
        slideOutAnim.setAnimationListener(new AlbumListRouteHideListener(this));
        this.selectBar.startAnimation(slideOutAnim);

        Animation swapAnim = AnimationUtils.loadAnimation(this.context, R.anim.cloudalbum_slide_out_bottom);
        swapAnim.setAnimationListener(new AlbumListSwapListener(this));
        this.bottomBar.startAnimation(swapAnim);

        animatorSet.addListener(new AlbumListShowAnimator(this));
        animatorSet.start();
        // Only the current tab's adapter leaves selection mode; because paging stays locked while
        // selecting, this is the same adapter that entered it.
        if (this.currentTab == 0) {
            this.dateAdapter.exitSelectionMode();
        } else if (this.currentTab == 1) {
            this.albumAdapter.exitSelectionMode();
        }

    }
    /**
     * The label text holds the state. If it reads select-all, everything is selected and the label
     * switches to cancel; any other text clears the selection. The parameter hides the
     * albumAdapter field and may be either adapter.
     */
    private void toggleSelectAll(ImageGridAdapter albumAdapter) {
        String text = getResources().getString(R.string.cloud_album_select_all);

        if (this.selectAllText.getText().equals(text)) {
            albumAdapter.selectAll();
            this.selectAllText.setText(R.string.cloud_album_cancel_select_all);
        } else {
            albumAdapter.clearSelection();
            this.selectAllText.setText(R.string.cloud_album_select_all);
        }
    }
    /**
     * Each record is merged twice: into albumGroups under its category key and into dateGroups
     * under its parent key. When a key is new, a group is created at the key's sorted insert
     * position.
     */
    @Override
    protected void onPhotoListLoaded(List<CloudPhotoItem> records) {
        // footerVisible also marks a load-more in progress, and it is cleared only here, for any
        // result, so a failed page can be requested again.
        if (this.footerVisible) {
            this.dateFooter.setVisibility(View.GONE);
            this.albumFooter.setVisibility(View.GONE);
            this.footerVisible = false;
        }
        if (records != null) {
            // A short page (under 20, the size loadNextPage asks for) ends paging, but only for
            // ordinary loads, since a reload's size is set by reloadAfterDelete. Example: a page
            // of 13 sets noMoreData; a page of 20 does not.
            if (records.size() < 20 && !this.loadingMore) {
                this.noMoreData = true;
            }
            if (!this.loadingMore) {
                // A reload from page 1 replays pages that were already counted, so only ordinary
                // loads advance the index.
                pageIndex++;
            }

            for (CloudPhotoItem record : records) {
                int index = this.albumKeys.indexOf(record.getCategory());
                PagedItemGroup temp1;
                if (index == -1) {
                    temp1 = new PagedItemGroup();
                    index = insertSortedKey(this.albumKeys, record.getCategory());
                    this.albumGroups.add(index, temp1);
                } else {
                    temp1 = this.albumGroups.get(index);
                }

                // The title is reset for every record, but all records in a group share its key,
                // so the text does not change.
                temp1.setTitle(formatDate(record.getCategory()));
                if (temp1.getItems() == null) {
                    temp1.setItems(new ArrayList<CloudPhotoItem>());
                }
                temp1.getItems().add(record);
                index = this.dateKeys.indexOf(record.getParent());
                PagedItemGroup temp2;
                if (index == -1) {
                    temp2 = new PagedItemGroup();
                    index = insertSortedKey(this.dateKeys, record.getParent());
                    this.dateGroups.add(index, temp2);
                } else {
                    temp2 = this.dateGroups.get(index);
                }

                // For records whose parent equals this fixed value, the date group takes its title
                // from the category key; the group is still keyed by the parent.
                if ("19700101".equals(record.getParent())) {
                    temp2.setTitle(formatDate(record.getCategory()));
                } else {
                    temp2.setTitle(formatDate(record.getParent()));
                }

                if (temp2.getItems() == null) {
                   temp2.setItems(new ArrayList<CloudPhotoItem>());
                }

                temp2.getItems().add(record);
            }

            // Flattening happens only when records arrived; a null result leaves the flat lists as
            // they were.
            this.rebuildPhotoLists();
        }
        // Adapters are built on the first callback, with or without records, and each gets its own
        // count and selection listeners. Later calls pass the same group lists again through
        // setAlbums.
        if (dateAdapter == null) {
            this.dateAdapter = new AlbumAdapter(this.context, this.dateGroups);
            this.dateAdapter.setCountListener(new SelectionUpdater());
            this.dateList.setAdapter(this.dateAdapter);
            this.dateAdapter.setSelectionListener(new AlbumListAdapterListener(this));
            this.albumAdapter = new AlbumAdapter(this.context, this.albumGroups);
            this.albumAdapter.setCountListener(new SelectionUpdater());
            this.albumList.setAdapter(this.albumAdapter);
            this.albumAdapter.setSelectionListener(new AlbumListAdapterAltListener(this));
        } else {
            dateAdapter.setAlbums(dateGroups);
            this.albumAdapter.setAlbums(this.albumGroups);
        }

        // choiceText is dimmed and arrowIcon shown when there are no date groups, for example
        // after an empty first load.
        if (this.dateGroups != null && this.dateGroups.size() != 0) {
            this.choiceText.setAlpha(1.0F);
            this.arrowIcon.setVisibility(View.GONE);
        } else {
            this.choiceText.setAlpha(0.4F);
            this.arrowIcon.setVisibility(View.VISIBLE);
        }

        // The subclass header is refreshed after every result, once the adapters have the new
        // groups.
        this.refreshHeader();
        // Kept last so that the reload guard stays in place while the merge and adapter updates
        // above run.
        if (this.loadingMore) {
            this.dateRefreshLayout.setRefreshing(false);
            this.albumRefreshLayout.setRefreshing(false);
            this.loadingMore = false;
        }


    }

    /**
     * 格式化日期
     *
     * @return 日期
     */
    @NonNull
    private 
     String formatDate(String str) {
        // The key must be at least six characters long: the first four become the year, the next
        // two the month and the rest the day, all filled into photo_date_format. A shorter key
        // throws StringIndexOutOfBoundsException.
        String year = str.substring(0, 4);
        String month = str.substring(4, 6);
        String day = str.substring(6);

        String result = this.context.getResources().getString(R.string.photo_date_format, year, month, day);

        return result;
    }

    protected abstract void refreshHeader();

     /**
      * Finds the position of value in a list kept in descending numeric order, inserts it there
      * and returns that index. Example: keys [300, 100] and value 200: 200 < 300 moves on to index
      * 1, 200 >= 100 stops there, and the list becomes [300, 200, 100] with 1 returned. A value
      * smaller than every key is appended.
      */
     private int insertSortedKey(List<String> keys, String value) {
        int index = 0;
        // Keys are parsed as int, so a non-numeric or out-of-range key throws
        // NumberFormatException.
        int valueNum = Integer.valueOf(value).intValue();

        for (String key : keys) {
            int keyNum = Integer.valueOf(key).intValue();
            // A numerically equal key returns its index without inserting anything.
            if (valueNum == keyNum) {
                return index;
            }

            if (valueNum >= keyNum) {
                break;
            }

            ++index;
        }

        keys.add(index, value);
        return index;
    }
    /**
     * Rebuilds both flat lists from the groups in display order and tags each item with the album
     * name. The select-all label is reset only when the date list's size changed, since an "all
     * selected" state no longer matches the new count.
     */
    private void rebuildPhotoLists() {
        int oldSize = this.datePhotos.size();
        this.datePhotos.clear();
        this.albumPhotos.clear();

        for (PagedItemGroup group : this.dateGroups) {
            for (CloudPhotoItem item : group.getItems()) {
                item.setTag(this.albumInfo.getAlbumName());
                this.datePhotos.add(item);
            }
        }

        for (PagedItemGroup group : this.albumGroups) {
            for (CloudPhotoItem item : group.getItems()) {
                item.setTag(this.albumInfo.getAlbumName());
                this.albumPhotos.add(item);
            }
        }

        if (oldSize != this.datePhotos.size()) {
            this.selectAllText.setText(R.string.cloud_album_select_all);
        }

    }
    /*****delete *****/
    public void reloadAfterDelete(int num) {
        // Skipped while a reload or load-more is pending. Example: with 3 pages merged it asks for
        // 60 items from page 1; with none merged it asks for 20.
        if (!loadingMore && !footerVisible) {
            loadingMore = true;
            int totalNum = 0;
            for (PagedItemGroup temp : dateGroups) {
                totalNum += temp.getItems().size();
            }
            int delta;
            // Reloads from page 1 as many items as the pages already loaded, with at least one
            // full page, so the next page request continues right where the reload ends.
            if (pageIndex * 20 < 20) {
                delta = 20;
            } else{
                delta = pageIndex * 20;
            }
            // Keys and groups are cleared together so they stay parallel. The flat photo lists
            // keep their old contents until onPhotoListLoaded rebuilds them.
            albumKeys.clear();
            dateGroups.clear();
            dateKeys.clear();
            albumGroups.clear();
            loadPhotoList(1, delta);
        }
    }
    /***layout***/
    private void initViews() {
    	   // For each bar, looks up its views, passes them to the matching hook and only then sets
    	   // the click listeners. viewPager is found before initDateList and initAlbumList because
    	   // both inflate their pages against it.
    	   LayoutInflater.from(this.context).inflate(R.layout.cloudalbum_album_list_frame, this, true);
           this.container = (RelativeLayout)this.findViewById(R.id.rl_container);
           this.onContainerReady(container);
           this.appBar = (RelativeLayout)this.findViewById(R.id.app_bar);
           this.backIcon = (ImageView)this.findViewById(R.id.iv_back);
           this.titleText = (TextView)this.findViewById(R.id.tv_title);
           this.moreIcon = (ImageView)this.findViewById(R.id.iv_more);
           this.onAppBarReady(appBar, backIcon, titleText, moreIcon);
           this.backIcon.setOnClickListener(new ListBottomClickListener(this));
           // The title starts as the album's location.
           this.titleText.setText(this.albumInfo.getLocation());
           this.moreIcon.setOnClickListener(new AlbumListBackClickListener(this));
           this.selectBar = (RelativeLayout)this.findViewById(R.id.select_bar);
           this.selectAllText = (TextView)this.findViewById(R.id.tv_select_all);
           this.selectNumberText = (TextView)this.findViewById(R.id.tv_select_number);
           this.selectCancelText = (TextView)this.findViewById(R.id.tv_select_cancel);
           this.onSelectBarReady(selectBar, selectAllText, selectNumberText, selectCancelText);
           this.selectAllText.setOnClickListener(new AlbumListMenuClickListener(this));
           this.selectCancelText.setOnClickListener(new AlbumListSelectClickListener(this));
           this.viewPager = (MyViewPager)this.findViewById(R.id.viewPager);
           this.initDateList();
           this.initAlbumList();
           onListsReady(dateRefreshLayout, dateList, albumRefreshLayout, albumList);
           // This page order defines the tab numbers: index 0 is the date list and index 1 the
           // album list.
           View[] views = new View[]{ this.dateRefreshLayout, this.albumRefreshLayout};
           this.viewPager.setAdapter(new ListPagerAdapter(views));
           this.viewPager.addOnPageChangeListener(this.pageChangeListener);
           this.bottomBar = (RelativeLayout)this.findViewById(R.id.bottom_bar);
           this.deleteIcon = (ImageView)this.findViewById(R.id.iv_delete);
           this.moveText = (TextView)this.findViewById(R.id.tv_move);
           this.downloadIcon = (ImageView)this.findViewById(R.id.iv_download);
           this.onBottomBarReady(bottomBar, deleteIcon, moveText, downloadIcon);
           this.deleteIcon.setOnClickListener(new AlbumListSubmitClickListener(this));
           this.moveText.setOnClickListener(new AlbumListSaveClickListener(this));
           this.downloadIcon.setOnClickListener(new AlbumListDeleteClickListener(this));
           this.tipBar = (RelativeLayout)this.findViewById(R.id.tip_bar);
           this.transportTipText = (TextView)this.findViewById(R.id.tv_transport_tip);
           this.tipDeleteIcon = (ImageView)this.findViewById(R.id.iv_tip_delete);
           this.onTipBarReady(tipBar, transportTipText, tipDeleteIcon);
           this.tipBar.setOnClickListener(new AlbumListNextClickListener(this));
           this.tipDeleteIcon.setOnClickListener(new AlbumListResetClickListener(this));
           this.uploadLayout = (FrameLayout)this.findViewById(R.id.fl_upload);
           this.uploadIcon = (ImageView)this.findViewById(R.id.iv_upload);
           this.uploadText = (TextView)this.findViewById(R.id.tv_upload);
           this.uploadBgIcon = (ImageView)this.findViewById(R.id.iv_upload_bg);
           this.onUploadBarReady(uploadLayout, uploadIcon, uploadText, uploadBgIcon);
           this.uploadLayout.setOnClickListener(new ListActionClickListener(this));
           this.transparentBg = this.findViewById(R.id.transparent_bg);
           this.menuLayout = (LinearLayout)this.findViewById(R.id.ll_menu);
           this.albumEditText = (TextView)this.findViewById(R.id.tv_album_edit);
           this.choiceText = (TextView)this.findViewById(R.id.tv_choice);
           this.albumDeleteText = (TextView)this.findViewById(R.id.tv_album_delete);
           this.menuCancelText = (TextView)this.findViewById(R.id.tv_menu_cancel);
           styleMenuTexts(menuLayout, albumEditText, choiceText, albumDeleteText, menuCancelText);
           albumEditText.setOnClickListener(new ListCommitClickListener(this));
           choiceText.setOnClickListener(new ListRemoveClickListener(this));
           albumDeleteText.setOnClickListener(new ListCancelClickListener(this));
           menuCancelText.setOnClickListener(new ListResetClickListener(this));
           this.tabBar = this.findViewById(R.id.tab_bar);
           this.tabIndicator = (TabIndicator)this.findViewById(R.id.tab_indicator);
           // Index 0 and 1 of these arrays are the two tabs; onLayout reads positions from
           // tabViews.
           this.tabViews = new View[]{findViewById(R.id.ll_tab_0), findViewById(R.id.ll_tab_1)};
            this.tabIcons = new ImageView[]{(ImageView)this.findViewById(R.id.iv_tab_0),(ImageView) this.findViewById(R.id.iv_tab_1)};
           this.tabTexts = new TextView[]{(TextView)this.findViewById(R.id.tv_tab_0), (TextView)this.findViewById(R.id.tv_tab_1)};
           onTabBarReady(tabBar, tabViews, tabIcons, tabTexts, tabIndicator);
           this.tabViews[0].setOnClickListener(new ListFirstTabClickListener(this));
           this.tabViews[1].setOnClickListener(new ListSecondTabClickListener(this));
           this.arrowIcon = this.findViewById(R.id.iv_arrow);
    }
    
   
     /**
      * Receives the selected photos of the visible tab.
      */
     protected abstract void onMoveRequested(List<CloudPhotoItem> photos);
     /**
      * Defaults used by AlbumAdapter; subclasses may override them to restyle both grids.
      */
     protected int getBackgroundColor(){
 	   return Color.parseColor("#f0f0f0");
    }
    protected int getDateTextColor(){
 	   return Color.parseColor("#333333");
    }
    protected int getSelectBgRes(){
 	   return  R.drawable.cloudalbum_select;
    }
     /**
      * Empty default hook, called for each grid cell's select view.
      */
     protected void onItemImageReady(ImageView imageView){}
    private void initDateList() {
    	 // Inflated with viewPager as the parent for layout parameters but not attached. The
    	 // footer is added as a non-selectable item and stays hidden until beginLoadMore shows it.
    	 this.dateRefreshLayout = (SwipeRefreshLayout)LayoutInflater.from(this.context).inflate(R.layout.cloudalbum_refresh_layout, this.viewPager, false);
    	    this.dateRefreshLayout.setOnRefreshListener(new ListRefreshListener(this));
    	    this.dateList = (ListView)this.dateRefreshLayout.findViewById(R.id.listView);
    	    this.dateList.setOnScrollListener(new ListScrollListener(this));
    	    this.dateFooter = LayoutInflater.from(this.context).inflate(R.layout.cloudalbum_layout_footer, this.dateList, false);
    	    this.dateList.addFooterView(this.dateFooter, (Object)null, false);
    	    this.dateFooter.setVisibility(View.GONE);
    }
    private void initAlbumList() {
    	 // Same setup as the date page, with its own refresh and scroll listener objects.
    	 this.albumRefreshLayout = (SwipeRefreshLayout)LayoutInflater.from(this.context).inflate(R.layout.cloudalbum_refresh_layout, this.viewPager, false);
    	    this.albumRefreshLayout.setOnRefreshListener(new ListPullRefreshListener(this));
    	    this.albumList = (ListView)this.albumRefreshLayout.findViewById(R.id.listView);
    	    this.albumList.setOnScrollListener(new ListLoadMoreScrollListener(this));
    	    this.albumFooter = LayoutInflater.from(this.context).inflate(R.layout.cloudalbum_layout_footer, this.albumList, false);
    	    this.albumList.addFooterView(this.albumFooter, (Object)null, false);
    	    this.albumFooter.setVisibility(View.GONE);
    }
    
    
   
    /**
     * The default gives the four menu entries the same pressed-state selector from DrawableUtils;
     * subclasses may override it.
     */
    protected void styleMenuTexts(LinearLayout menuRoot, TextView firstItem, TextView secondItem, TextView thirdItem, TextView cancelText) {
       DrawableUtils.setBackground(firstItem, DrawableUtils.createSelector(0, -1842205));
       DrawableUtils.setBackground(secondItem, DrawableUtils.createSelector(0, -1842205));
       DrawableUtils.setBackground(thirdItem, DrawableUtils.createSelector(0, -1842205));
       DrawableUtils.setBackground(cancelText, DrawableUtils.createSelector(0,  -1842205));
    }
    /**
     * Shows a success toast, then calls cancelTasks.
     */
    @Override
    protected void onAlbumDeleted() {
        String info = this.getResources().getString(R.string.cloud_album_delete_success);
        SuccessToast toast = SuccessToast.make(this.context, info, 2000);
        toast.show();
        cancelTasks();
        
    }
    /**
     * Leaves selection mode first so the bars and adapter reset, then reloads the pages already
     * seen.
     */
    @Override
    protected void onPhotosDeleted(int num) {
        this.exitSelectMode();
        String info = this.getResources().getString(R.string.cloud_album_delete_success);
        SuccessToast toast = SuccessToast.make(this.context, info, 2000);
        toast.show();
        reloadAfterDelete(num);
    }
    /**
     * Removes the pager listener that was added in initViews.
     */
    @Override
    protected void onCancel() {
        this.viewPager.removeOnPageChangeListener(this.pageChangeListener);
        
    }
    /**
     * State 0 calls cancelTasks, state 1 leaves selection mode and state 2 hides the menu.
     */
    protected void handleBack() {
        switch(this.menuState) {
            case 0:
                this.cancelTasks();
               
                break;
            case 1:
                this.exitSelectMode();
                break;
            case 2:
                this.hideMenu();
        }

    }
    /**
     * Empty default hooks; each receives its views once, from initViews, before any listener is
     * attached.
     */
    protected void onContainerReady(View container){}
    protected void onAppBarReady(RelativeLayout container, ImageView leftIcon, TextView titleText, ImageView rightIcon){
    }
    protected void onTipBarReady(RelativeLayout tipBar,TextView transportTipText, ImageView tipDeleteIcon){}
    protected void onSelectBarReady(RelativeLayout selectBar,TextView selectAll, TextView selectNumber, TextView selectCancel ){}
    protected void onListsReady(SwipeRefreshLayout dateRefreshLayout,ListView dateList,SwipeRefreshLayout albumRefreshLayout, ListView albumList){
    	
    }
    protected void onTabBarReady(View tabBar, View[] tabViews,ImageView[] tabIcons, TextView[] tabTexts,TabIndicator tabIndicator){}
    protected void onTabSelected(ImageView[] tabIcons, TextView[] tabTexts, int index){
   
    }
    protected void onBottomBarReady(RelativeLayout container,ImageView deleteIcon,TextView moveText , ImageView copyIcon){
    	
    }
    protected void onUploadBarReady(FrameLayout container ,ImageView cloudIcon, TextView uploadText, ImageView bgIcon ){
    	
    }
    /**
     * Called with false from exitSelectMode and with count != 0 on each count change.
     */
    protected abstract void setBottomBarEnabled(ImageView deleteIcon, TextView moveText, ImageView downloadIcon, boolean enabled);
    /**
     * Recomputed on every layout, so the indicator range follows the tab positions: from tab 0's x
     * to tab 1's x, using tab 0's width.
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        this.tabIndicator.setRange(this.tabViews[0].getX(), this.tabViews[1].getX(), this.tabViews[0].getWidth());
    }
    protected abstract void onMoreMenuClick();
    protected abstract void onSelectionChanged();
    /**
     * position is passed unchanged from the adapter that was tapped, together with the visible
     * tab's flat list.
     */
    protected abstract void onPhotoClick(List<CloudPhotoItem> datePhotos, int position);
    protected abstract void bindAlbumInfo(AlbumInfo albumInfo);
    protected abstract void bindAlbumTitle(String location, String count);
    /**
     * Information-only dialog with one dismiss button and no callback.
     */
    final void showUploadTip() {
        new AlertDialog.Builder(this.context)
		    .setTitle(R.string.cloud_album_upload_tip)
	        .setMessage(R.string.cloud_album_upload_message)
	        .setNegativeButton(R.string.cloud_album_ok, null)
	        .create()
	        .show();
    }
 /**
  * Runs only when paging has not ended and no load-more or reload is pending. footerVisible is set
  * before the request, so repeated scroll events do not ask for the same page twice.
  */
 final void beginLoadMore() {
     if (!this.noMoreData && !this.footerVisible && !this.loadingMore) {
         this.footerVisible = true;
         this.dateFooter.setVisibility(View.VISIBLE);
         this.albumFooter.setVisibility(View.VISIBLE);
         this.loadNextPage();
     }
 }
 /**
  * Asks for the page after the last merged one, with 20 records, the same size that
  * onPhotoListLoaded uses to detect the last page.
  */
 private void loadNextPage() {
     this.loadPhotoList(this.pageIndex + 1, 20);
 }
}
