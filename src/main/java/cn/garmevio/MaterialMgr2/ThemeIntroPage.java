/*
 * Builds and runs the page that introduces one theme: a pull-to-refresh list of the theme's
 * material items, a title bar with a back button, and a bottom button that downloads every item.
 * The constructor builds all views, then initData receives the theme under "theme_res", fills the
 * list through loadItems and may show the no-network dialog. Downloads go through
 * MaterialConfig.loadBatch with resCallback as the receiver. updateDownloadState folds the
 * per-item states (201, 202, 203) into the bottom button's state. onPageShow releases the list,
 * adapter, dialogs, loaders and listeners, after which most fields are null.
 */
package cn.garmevio.MaterialMgr2;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.garmevio.MaterialMgr2.sites.ThemeIntroSite;
import cn.garmevio.advanced.ImageUtils2;
import cn.garmevio.credits.CreditsUtil;
import cn.garmevio.filterManage.FilterItem;
import cn.garmevio.framework.BaseSite;
import cn.garmevio.framework.IPage;
import cn.garmevio.home.home4.Home4Page;
import cn.garmevio.imagecore.Utils;
import cn.garmevio.flags.PreferenceUtils;
import cn.garmevio.resource.BaseRes;
import cn.garmevio.resource.FrameRes;
import cn.garmevio.resource.MaterialConfig;
import cn.garmevio.resource.ResourceItem;
import cn.garmevio.resource.ResourceManager;
import cn.garmevio.resource.ThemeRes;
import cn.garmevio.statistics.ResStatTracker;
import cn.garmevio.statistics.StatTracker;
import cn.garmevio.tianutils.BitmapUtils;
import cn.garmevio.tianutils.ScreenUtils;
import cn.garmevio.utils.ScaleTouchListener;
import cn.garmevio.utils.pullToRefresh.PullToRefreshListView1;

import java.util.ArrayList;
import java.util.HashMap;

import my.zaldeZo.R;

/**
 * Page shown through ThemeIntroSite; every listener and callback is a separate class that receives
 * this page and reaches its package-private fields and methods.
 */
public class ThemeIntroPage extends IPage {
    /**
     * Same object as the site given to IPage, cast once so openPage can be called in onBack.
     */
    protected ThemeIntroSite site;
    /**
     * Unlock popup; kept only while it is loading, see showPopup.
     */
    protected ResUnlockHelper popup;

    /**
     * Theme being shown; set only by initData, and null until then.
     */
    ThemeRes theme;
    /**
     * One entry per material group of the theme, built by ThemeMaterialHelper.buildThemeItems;
     * null until loadItems runs and again after onPageShow.
     */
    ArrayList<DownloadItem> items;
    boolean loaded = false;
    boolean refreshing = false;
    boolean networkDialogShown = false;
    boolean paused = false;

    /**
     * Includes the status bar height when the status bar is translucent, so the bar still covers
     * the same content area.
     */
    private int titleBarHeight;
    private int bottomBarHeight;

    private FrameLayout titleBar;
    ImageView backButton;
    private TextView titleText;
    PullToRefreshListView1 listView;
    private BaseListAdapter adapter;

    private FrameLayout bottomBar;
    FrameLayout downloadButton;
    private ImageView downloadBackground;
    private ImageView downloadIcon;
    private TextView downloadText;

    /** 201=未下载（可点击），202=下载中，203=下载完成 */
    int downloadState;

    /**
     * Shown on a download failure; its button is handled by IntroDismissListener.
     */
    AlertDialog confirmDialog;
    /**
     * Shown by checkNetworkAndShow when there is no active network.
     */
    AlertDialog networkDialog;

    /**
     * Shared by the back button and the download button; setDownloadBtnState detaches it from the
     * download button while a download runs or after it finishes.
     */
    ScaleTouchListener touchListener = new IntroViewClickListener(this);
    /**
     * Receives refresh results; onPageShow clears its callback and sets it to null.
     */
    ThemeMaterialHelper.CallbackHolder loader = new ThemeMaterialHelper.CallbackHolder(new ThemeIntroRefreshCallback(this));
    /**
     * Posted on this view by other classes; onPageShow removes any pending run with
     * removeCallbacks.
     */
    Runnable delayedTask = new ThemeDelayedRefresh(this);

    /**
     * initDimensions must run before initViews because the list, the title bar and the bottom bar
     * take their sizes from the heights it computes.
     */
    public ThemeIntroPage(Context context, BaseSite site) {
        super(context, site);
        this.site = (ThemeIntroSite) site;
        initDimensions();
        initViews();

        ResStatTracker.startPageRes(getContext(), R.string.theme_intro_page);
    }

    /**
     * Does nothing once every item is downloaded (state 203); otherwise shows the dialog only when
     * no network is active, and records that in networkDialogShown.
     */
    final void checkNetworkAndShow() {
        if (downloadState == 203)
            return;
        if (networkDialog != null && !isNetworkAvailable(getContext())) {
            networkDialog.show();
            networkDialogShown = true;
        }
    }

    private void initDimensions() {
        // ScreenUtils.init must come first so that scale, screenHeight and statusBarHeight hold
        // this device's values.
        ScreenUtils.init(getContext());
        titleBarHeight = ScreenUtils.scale(96);
        bottomBarHeight = ScreenUtils.scale(100);
        if (ScreenUtils.isTranslucentStatusBar) {
            titleBarHeight += ScreenUtils.statusBarHeight;
        }
        if (MaterialConfig.getInstance() != null) {
            // resListener is declared at the end of the class, but instance field initializers all
            // run before the constructor body, so it is already set here.
            MaterialConfig.getInstance().addListener(resListener);
        }
    }

    /**
     * Adds the children in order (mask, list, title bar, bottom bar); later children draw over
     * earlier ones, so both bars cover the list's edges.
     */
    private void initViews() {
        // 背景
        if (!TextUtils.isEmpty(Home4Page.backgroundPath)) {
            // A background image chosen on the home page takes precedence over the default
            // drawable.
            setBackgroundDrawable(new BitmapDrawable(Utils.DecodeFile(false, Home4Page.backgroundPath, null, false)));
        } else {
            setBackgroundResource(R.drawable.material_page_bg);
        }

        // 蒙版
        View mask = new View(getContext());
        // Alpha 0xb2 of 0xff, about 70% white, lightens the background behind the list.
        mask.setBackgroundColor(0xb2ffffff);
        mask.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        // Index 0 puts the mask under every other child but still above the page background.
        addView(mask, 0);

        // 列表
        this.listView = new PullToRefreshListView1(getContext(), ScreenUtils.scale(116), ScreenUtils.scale(20));
        this.listView.setDivider(new ColorDrawable(0));
        this.listView.setCacheColorHint(0);
        this.listView.setVerticalScrollBarEnabled(false);
        this.listView.setSelector(new ColorDrawable(0));
        this.listView.setOnRefreshListener(new ThemeRefreshListener(this));
        // The list height leaves out the bottom bar so its last rows are not hidden under the
        // download button.
        FrameLayout.LayoutParams listParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, ScreenUtils.screenHeight - bottomBarHeight);
        this.listView.setLayoutParams(listParams);
        addView(this.listView);

        this.adapter = new BaseListAdapter(getContext(), ScreenUtils.screenWidth, ScreenUtils.scale(88));
        this.adapter.setListMode(0);
        // items is still null here; loadItems sets the real list when initData runs.
        this.adapter.setItems(this.items);
        this.adapter.setSelectable(true);
        this.adapter.setItemCallback(this.itemListener);
        this.adapter.setFilterClickListener(new FilterMoreClickListener(this));
        this.listView.setAdapter(this.adapter);
        this.adapter.notifyDataSetChanged();

        // 顶部栏
        this.titleBar = new FrameLayout(getContext());
        this.titleBar.setBackgroundColor(0xf4ffffff);
        if (ScreenUtils.isTranslucentStatusBar) {
            // Padding pushes the back button and title below a translucent status bar.
            this.titleBar.setPadding(0, ScreenUtils.statusBarHeight, 0, 0);
        }
        FrameLayout.LayoutParams titleParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, titleBarHeight);
        titleParams.gravity = Gravity.TOP;
        addView(this.titleBar, titleParams);

        this.backButton = new ImageView(getContext());
        this.backButton.setImageResource(R.drawable.framework_back_btn);
        this.backButton.setOnTouchListener(touchListener);
        FrameLayout.LayoutParams backParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        backParams.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
        this.backButton.setLayoutParams(backParams);
        this.titleBar.addView(this.backButton);
        ImageUtils2.applyThemeTint(getContext(), this.backButton);

        this.titleText = new TextView(getContext());
        this.titleText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18.0f);
        this.titleText.setTextColor(0xe6000000);
        this.titleText.setGravity(Gravity.CENTER);
        FrameLayout.LayoutParams titleTextParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        titleTextParams.gravity = Gravity.CENTER;
        this.titleText.setLayoutParams(titleTextParams);
        this.titleBar.addView(this.titleText);

        // 底部按钮
        this.bottomBar = new FrameLayout(getContext());
        this.bottomBar.setBackgroundColor(0xf4ffffff);
        FrameLayout.LayoutParams bottomParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, bottomBarHeight);
        bottomParams.gravity = Gravity.BOTTOM;
        this.bottomBar.setLayoutParams(bottomParams);
        addView(this.bottomBar);

        this.downloadButton = new FrameLayout(getContext());
        this.downloadButton.setOnTouchListener(touchListener);
        // The button, its background image and its content row all share the same 270 by 76 scaled
        // size, so they stack exactly.
        FrameLayout.LayoutParams dlButtonParams = new FrameLayout.LayoutParams(ScreenUtils.scale(270), ScreenUtils.scale(76));
        dlButtonParams.gravity = Gravity.CENTER;
        this.downloadButton.setLayoutParams(dlButtonParams);
        this.bottomBar.addView(this.downloadButton);

        this.downloadBackground = new ImageView(getContext());
        this.downloadBackground.setScaleType(ImageView.ScaleType.FIT_XY);
        this.downloadBackground.setImageResource(R.drawable.theme_intro_download_bg);
        ImageUtils2.applyThemeTint(getContext(), this.downloadBackground);
        FrameLayout.LayoutParams dlBgParams = new FrameLayout.LayoutParams(ScreenUtils.scale(270), ScreenUtils.scale(76));
        this.downloadBackground.setLayoutParams(dlBgParams);
        this.downloadButton.addView(this.downloadBackground);

        LinearLayout downloadContent = new LinearLayout(getContext());
        downloadContent.setGravity(Gravity.CENTER);
        FrameLayout.LayoutParams dlContentParams = new FrameLayout.LayoutParams(ScreenUtils.scale(270), ScreenUtils.scale(76));
        dlContentParams.gravity = Gravity.CENTER;
        downloadContent.setLayoutParams(dlContentParams);
        this.downloadButton.addView(downloadContent);

        this.downloadIcon = new ImageView(getContext());
        this.downloadIcon.setImageResource(R.drawable.theme_intro_download_icon);
        LinearLayout.LayoutParams dlIconParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        this.downloadIcon.setLayoutParams(dlIconParams);
        downloadContent.addView(this.downloadIcon);

        this.downloadText = new TextView(getContext());
        this.downloadText.setTextColor(0xffffffff);
        this.downloadText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14.0f);
        this.downloadText.setText(R.string.theme_intro_download);
        LinearLayout.LayoutParams dlTextParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        dlTextParams.leftMargin = ScreenUtils.scale(8);
        this.downloadText.setLayoutParams(dlTextParams);
        downloadContent.addView(this.downloadText);

        // 确认对话框
        AlertDialog.Builder confirmBuilder = new AlertDialog.Builder(getContext());
        confirmBuilder.setTitle(R.string.material_download_fail_title);
        confirmBuilder.setMessage(R.string.material_download_fail_msg);
        confirmBuilder.setPositiveButton(R.string.material_dialog_ok, new IntroDismissListener(this));
        this.confirmDialog = confirmBuilder.create();

        // 网络对话框
        AlertDialog.Builder networkBuilder = new AlertDialog.Builder(getContext());
        networkBuilder.setTitle(R.string.material_download_fail_title);
        networkBuilder.setMessage(R.string.filter_beautify_no_network);
        networkBuilder.setPositiveButton(R.string.material_dialog_ok, new IntroDialogListener(this));
        this.networkDialog = networkBuilder.create();
    }

    /**
     * 202 and 203 both hide the tinted background and detach the touch listener so the button
     * can't be pressed; they differ only in the icon and text. Any other value, such as 201,
     * restores the clickable look and the listener.
     */
    final void setDownloadBtnState(int state) {
        if (state == 202) {
            this.downloadBackground.setVisibility(View.GONE);
            this.downloadButton.setOnTouchListener(null);
            this.downloadButton.setBackgroundColor(0x00ffffff);
            this.downloadIcon.setVisibility(View.GONE);
            this.downloadText.setTextColor(0xff07c34e);
            this.downloadText.setText(R.string.theme_intro_downloading);
            ((LinearLayout.LayoutParams) this.downloadText.getLayoutParams()).leftMargin = ScreenUtils.scale(16);
        } else if (state == 203) {
            this.downloadBackground.setVisibility(View.GONE);
            this.downloadIcon.setVisibility(View.VISIBLE);
            this.downloadButton.setOnTouchListener(null);
            this.downloadButton.setBackgroundColor(0x00ffffff);
            this.downloadIcon.setImageResource(R.drawable.theme_intro_downloaded_icon);
            this.downloadText.setTextColor(0xff07c34e);
            this.downloadText.setText(R.string.theme_intro_downloaded);
            ((LinearLayout.LayoutParams) this.downloadText.getLayoutParams()).leftMargin = ScreenUtils.scale(16);
        } else {
            this.downloadBackground.setVisibility(View.VISIBLE);
            this.downloadIcon.setVisibility(View.VISIBLE);
            this.downloadButton.setOnTouchListener(this.touchListener);
            this.downloadIcon.setImageResource(R.drawable.theme_intro_download_icon);
            this.downloadText.setTextColor(0xffffffff);
            this.downloadText.setText(R.string.theme_intro_download);
            ((LinearLayout.LayoutParams) this.downloadText.getLayoutParams()).leftMargin = ScreenUtils.scale(8);
        }
    }

    /**
     * Releases everything the page holds: callbacks, list rows, adapter, items, dialogs, pending
     * tasks and the MaterialConfig listener; after it, methods that touch adapter or listView
     * would meet null.
     */
    @Override
    public void onPageShow() {
        super.onPageShow();
        setBackgroundColor(0xff000000);

        // resCallback is detached first so download results arriving during teardown reach no
        // listener.
        if (this.resCallback != null) {
            this.resCallback.clearListener();
            this.resCallback = null;
        }
        if (this.listView != null) {
            int count = this.listView.getChildCount();
            // Every child that is a BaseItem is released.
            for (int i = 0; i < count; i++) {
                View child = this.listView.getChildAt(i);
                if (child != null && child instanceof BaseItem) {
                    ((BaseItem) child).release();
                }
            }
            // The adapter is detached and the refresh listener removed before the list reference
            // is dropped.
            this.listView.setAdapter(null);
            this.listView.removeRefreshListener();
            this.listView = null;
        }
        if (this.adapter != null) {
            this.adapter.release();
            this.adapter = null;
            this.itemListener = null;
        }

        if (this.items != null) {
            this.items.clear();
            this.items = null;
        }
        if (this.confirmDialog != null) {
            this.confirmDialog.dismiss();
            this.confirmDialog = null;
        }
        if (this.networkDialog != null) {
            this.networkDialog.dismiss();
            this.networkDialog = null;
        }
        if (this.loader != null) {
            this.loader.clearCallback();
            this.loader = null;
        }
        if (this.delayedTask != null) {
            removeCallbacks(this.delayedTask);
            this.delayedTask = null;
        }

        // Removes every child view, including the mask and both bars.
        removeAllViews();
        clearFocus();

        // Balances the addListener call made in initDimensions.
        if (MaterialConfig.getInstance() != null) {
            MaterialConfig.getInstance().removeListener(this.resListener);
        }
        // Closes the statistics page span opened in the constructor.
        ResStatTracker.endPageRes(getContext(), R.string.theme_intro_page);
    }

    @Override
    public void onPageResume() {
        // Paired with onPageRefresh: a refresh opens an event span and the next resume closes it.
        ResStatTracker.endEventRes(getContext(), R.string.theme_intro_page);
        super.onPageResume();
    }

    @Override
    public void onPageRefresh() {
        ResStatTracker.startEventRes(getContext(), R.string.theme_intro_page);
        super.onPageRefresh();
    }

    /**
     * While the unlock popup is still loading, back only shows its progress and the page stays
     * open.
     */
    @Override
    public void onBack() {
        if (this.popup != null && this.popup.isLoading()) {
            this.popup.setProgressVisible(true);
            return;
        }
        HashMap<String, Object> result = new HashMap<>();
        // True only if the theme has a lock entry and its "theme_unlock_id_" flag is set; for
        // example, a theme with id 7 needs a lock for 7 and the flag "theme_unlock_id_7".
        boolean unlocked = ThemeMaterialHelper.findLockById(this.theme.m_id) != null
                && PreferenceUtils.hasFlag(getContext(), (Object) ("theme_unlock_id_" + this.theme.m_id));
        result.put("unlock", unlocked);
        this.site.openPage(getContext(), result);
    }

    /**
     * 更新下载状态，并更新底部按钮
     */
    public void updateDownloadState() {
        // Items not yet built means no state can be computed, so the button is left as it is.
        if (this.items == null) return;
        int count = this.items.size();
        if (count == 0) {
            this.downloadState = 201;
            this.setDownloadBtnState(this.downloadState);
            return;
        }

        int appliedCount = 0;
        int downloadingCount = 0;

        for (int i = 0; i < count; i++) {
            DownloadItem item = this.items.get(i);
            // Each item's state is recomputed from its resource list on every call, overwriting
            // any value set earlier, such as in startDownload.
            item.state = ThemeMaterialHelper.resolveStatus(item.resList, null);
            if (item.ids != null && item.ids.length > 0) {
                int avail = ThemeMaterialHelper.getAvailableCount();
                // For example, 3 available with 4 ids gives progress 300 / 4 = 75; items without
                // ids keep their old progress.
                item.progress = avail * 100 / item.ids.length;
            }
            if (item.state == 202) {
                appliedCount++;
            } else if (item.state == 203) {
                downloadingCount++;
            }
        }

        // With three items, states 202, 203, 203 give 202; 203, 203, 203 give 203 (the first
        // branch fails because none is 202); any item with another state gives 201.
        if (appliedCount != 0 && appliedCount + downloadingCount == count) {
            this.downloadState = 202;
            if (this.theme != null && ThemeMaterialHelper.findLockById(this.theme.m_id) != null) {
                // Reaching 202 or 203 records the unlock flag for a locked theme, the same flag
                // onBack reads.
                PreferenceUtils.updateFlag(getContext(), "theme_unlock_id_" + this.theme.m_id);
            }
            this.setDownloadBtnState(this.downloadState);
        } else if (downloadingCount == count) {
            this.downloadState = 203;
            if (this.theme != null && ThemeMaterialHelper.findLockById(this.theme.m_id) != null) {
                PreferenceUtils.updateFlag(getContext(), "theme_unlock_id_" + this.theme.m_id);
            }
            // The credit key joins a fixed prefix with the theme id; this call runs each time the
            // method reaches 203.
            CreditsUtil.submitCreditsAsync("beauty_camera14t" + this.theme.m_id, getContext(),
                    R.integer.积分_首次使用新素材);
            this.setDownloadBtnState(this.downloadState);
        } else {
            this.downloadState = 201;
            this.setDownloadBtnState(this.downloadState);
        }
    }

    /**
     * A popup that is not loading is dropped and rebuilt; one still loading is kept and nothing
     * new is shown.
     */
    void showPopup(View anchor, DownloadItem item) {
        StatTracker.trackResId(getContext(), R.integer.素材中心_解锁);
        if (this.popup != null && !this.popup.isLoading()) {
            this.popup = null;
        }
        if (this.popup == null) {
            this.popup = new ResUnlockHelper(getContext(), ThemeMaterialHelper.findLockById(item.theme.m_id),
                    new ThemeUnlockCallback(this, item, anchor));
            // performUnlock is called before the popup is added to this page with showIn.
            this.popup.performUnlock();
            // A screenshot at a quarter of the screen width and height is passed to the popup.
            this.popup.showBitmap(BitmapUtils.captureScreen((Activity) getContext(), ScreenUtils.screenWidth / 4,
                    ScreenUtils.screenHeight / 4), true);
            this.popup.showIn(this);
        }
    }

    /**
     * Returns false when there is no active network; otherwise the result of isAvailable on the
     * active network.
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        boolean available = false;
        if (info != null) {
            available = info.isAvailable();
        }
        return available;
    }

    /**
     * A null item is ignored.
     */
    public void startDownload(View anchor, DownloadItem item) {
        if (item == null) return;
        // The item is marked 202 and its row redrawn before the batch is queued. The bottom button
        // goes to 202 as updateDownloadState counts it, when no other item is left to download;
        // updateDownloadState itself would reread the item's status and drop its 202.
        item.state = 202;
        if (anchor != null) {
            if (anchor instanceof FilterItem) {
                ((FilterItem) anchor).setDownloadBtnState(202, item.progress);
            } else if (anchor instanceof BaseItem) {
                ((BaseItem) anchor).setDownloadBtnState(202, item.progress);
            }
        }
        // rest stays true only if every item is now 202 or 203, so the bottom button switches to
        // 202 only when this was the last item not yet started or done.
        boolean rest = true;
        for (int i = 0; this.items != null && i < this.items.size(); i++) {
            int state = this.items.get(i).state;
            if (state != 202 && state != 203) rest = false;
        }
        if (rest) {
            this.downloadState = 202;
            this.setDownloadBtnState(this.downloadState);
        }

        // When fewer resources are known than ids, the batch is built from the ids alone: one
        // FrameRes of type 4 per id, then the theme as the last task, so 3 ids make an array of 4.
        if (item.resList == null || item.resList.size() < item.ids.length) {
            // 资源未全部获取，按 id 创建
            ResourceItem[] taskArray = new ResourceItem[item.ids.length + 1];
            int[] ids = new int[item.ids.length];
            FrameRes pinRes;
            for (int i = 0; i < item.ids.length; i++) {
                pinRes = new FrameRes();
                pinRes.m_id = item.ids[i];
                pinRes.m_type = 4;
                taskArray[i] = pinRes;
                ids[i] = pinRes.m_id;
            }
            taskArray[item.ids.length] = item.theme;
            // loadBatch's request id is stored on the item and registered with resCallback
            // together with the ids, type and theme id, so later results can be matched back to
            // this item.
            item.resId = MaterialConfig.getInstance().loadBatch(taskArray, false, this.resCallback).requestId;
            this.resCallback.addPendingTask(ids, item.type, item.theme.m_id, item.resId);
        } else {
            // 资源已齐全
            ResourceItem[] taskArray;
            BaseRes res;
            // Here the batch reuses the loaded resources; the array holds one more slot than
            // resList for the theme.
            taskArray = new ResourceItem[item.resList.size() + 1];
            int[] ids = new int[taskArray.length - 1];
            for (int i = 0; i < taskArray.length - 1; i++) {
                res = item.resList.get(i);
                // A null resource leaves its task slot null and its id 0.
                if (res != null) {
                    taskArray[i] = res;
                    ids[i] = res.m_id;
                }
            }
            taskArray[taskArray.length - 1] = item.theme;
            item.resId = MaterialConfig.getInstance().loadBatch(taskArray, false, this.resCallback).requestId;
            this.resCallback.addPendingTask(ids, item.type, item.theme.m_id, item.resId);
        }
    }

    /**
     * Request types 14, 44 and 41 resume sharing on an open unlock popup; 65 recomputes the
     * download state and redraws the list.
     */
    @Override
    public void onPageResult(int requestType, HashMap<String, Object> params) {
        super.onPageResult(requestType, params);
        if (requestType == 14
                || requestType == 44
                || requestType == 41) {
            if (this.popup != null) this.popup.startShare();
        }

        if (requestType == 65) {
            this.updateDownloadState();
            // adapter is null after onPageShow, so this call expects the page not yet released.
            this.adapter.notifyDataSetChanged();
        }
    }

    /**
     * Takes the theme from "theme_res" when present; with no theme, neither title, list nor
     * network check is set up.
     */
    @Override
    public void initData(HashMap<String, Object> params) {
        if (params != null) {
            Object themeObj = params.get("theme_res");
            if (themeObj != null) {
                this.theme = (ThemeRes) themeObj;
            }
        }
        if (this.theme != null) {
            this.titleText.setText(this.theme.m_name);
            this.loadItems(this.theme);
            // The item callback is set again after loadItems, which has just given the adapter a
            // new list.
            this.adapter.setItemCallback(this.itemListener);
            this.checkNetworkAndShow();
        }
    }

    /**
     * Replaces any earlier list, then builds the items, computes the bottom button state and hands
     * the list to the adapter, in that order, so rows are drawn with states already resolved.
     */
    protected void loadItems(ThemeRes theme) {
        if (this.items != null) {
            this.items.clear();
            this.items = null;
        }
        if (theme != null) {
            this.items = ThemeMaterialHelper.buildThemeItems(this.getContext(), theme);
            this.updateDownloadState();
            this.adapter.setItems(this.items);
            this.adapter.notifyDataSetChanged();
        }
    }

    /**
     * Row actions, set on the adapter in initViews and again in initData.
     */
    private BaseItem.ItemCallback itemListener = new ThemeItemActionCallback(this);
    /**
     * Receives batch download results for the requests registered in startDownload; onPageShow
     * clears it.
     */
    ThemeMaterialHelper.ResLoadDispatcher resCallback = new ThemeMaterialHelper.ResLoadDispatcher(new ThemeDownloadListener(this));

    /**
     * Added to MaterialConfig in initDimensions and removed in onPageShow.
     */
    private ResourceManager.ResourceListener resListener = new ThemeResLoadListener(this);
}
