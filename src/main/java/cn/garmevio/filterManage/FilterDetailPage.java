/*
 * Shows one theme's filters as a vertical list over a translucent white mask, with a fixed bottom
 * bar whose button drives unlocking and downloading. initData reads a ThemeRes from the params,
 * builds a header item plus one item per locally resolved FilterRes for FilterDetailAdapter, and
 * sets the button from downloadState. loadFilters sends every filter of the theme, plus the theme
 * itself, to MaterialConfig.loadBatch and registers the request with resLoader, which wraps a
 * FilterDetailDownloadListener built with this page. startDownload runs a ResUnlockHelper, and
 * onPageResult resumes its share step. onBack reports to the site at most once per initData call.
 */
package cn.garmevio.filterManage;

import android.app.Activity;
import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.garmevio.MaterialMgr2.ResUnlockHelper;
import cn.garmevio.MaterialMgr2.ThemeMaterialHelper;
import cn.garmevio.MaterialMgr2.ThemeMaterialHelper.ResLoadDispatcher;
import cn.garmevio.advanced.ImageUtils2;
import cn.garmevio.filterManage.adapter.FilterDetailAdapter;
import cn.garmevio.filterManage.model.FilterItem2;
import cn.garmevio.filterManage.site.FilterDetailSite;
import cn.garmevio.flags.PreferenceUtils;
import cn.garmevio.framework.BaseSite;
import cn.garmevio.framework.IPage;
import cn.garmevio.home.home4.Home4Page;
import cn.garmevio.imagecore.Utils;
import cn.garmevio.resource.BaseRes;
import cn.garmevio.resource.FilterRes;
import cn.garmevio.resource.FilterResManager;
import cn.garmevio.resource.FrameRes;
import cn.garmevio.resource.LockRes;
import cn.garmevio.resource.MaterialConfig;
import cn.garmevio.resource.ResType;
import cn.garmevio.resource.ResourceItem;
import cn.garmevio.resource.ResourceManager;
import cn.garmevio.resource.ThemeRes;
import cn.garmevio.statistics.ResStatTracker;
import cn.garmevio.statistics.StatTracker;
import cn.garmevio.tianutils.BitmapUtils;
import cn.garmevio.tianutils.ScreenUtils;
import cn.garmevio.utils.CustomDialog;
import cn.garmevio.utils.ScaleTouchListener;
import my.zaldeZo.R;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class FilterDetailPage extends IPage {
    /**
     * Cast from the BaseSite given to the constructor, so any other site type fails there with
     * ClassCastException.
     */
    FilterDetailSite site;
    /**
     * Filters of the theme that FilterResManager could resolve. Whether it is null, or shorter
     * than m_filterIDArr, decides how loadFilters builds its batch.
     */
    ArrayList<FilterRes> filterResList;
    ThemeRes theme;

    private FilterDetailAdapter adapter;
    private RecyclerView recyclerView;
    private int bottomPadding;
    ImageView backButton;
    FrameLayout downloadButton;
    private ImageView downloadIcon;
    private TextView downloadText;
    private ImageView loadingIcon;
    private FrameLayout bottomBar;
    private Animation rotateAnimation;
    /**
     * Entry 0 is the theme header and each later entry is one FilterRes, in list order.
     */
    private List<FilterItem2> filterItems;

    /**
     * Set true at the end of initData and cleared by onBack, so site.openHome runs at most once
     * per initData call.
     */
    boolean pendingCallback = false;

    //下载控制
    protected ResUnlockHelper downloader;
    /**
     * Starts at 201. setDownloadBtnState treats 202 as downloading and 203 as downloaded, and
     * every other value as not downloaded.
     */
    int downloadState = 201;
    /**
     * Set only in initData, from a stored preference flag keyed by the theme id.
     */
    boolean themeUnlocked = false;
    int downloadProgress = 0;
    CustomDialog dialog;

    private ScaleTouchListener touchListener = new FilterDetailClickListener(this);

    /**
     * Like touchListener, this is initialised before the constructor body runs, so it is non-null
     * by the time initData or loadFilters can use it.
     */
    private ResLoadDispatcher resLoader = new ResLoadDispatcher(new FilterDetailDownloadListener(this));

    private Context context;

    public FilterDetailPage(Context context, BaseSite site) {
        super(context, site);
        // Paired with ResStatTracker.endPageRes in onPageShow under the same string id.
        ResStatTracker.startPageRes(getContext(), R.string.t_zdmkj);

        this.context = context;
        this.site = (FilterDetailSite) site;

        // Order matters here. bottomPadding must exist before initViews sizes the list padding and
        // the bar. The buttons must exist before bindTouchListeners. The animation must exist
        // before setDownloadBtnState(202) starts it.
        initPadding();
        initViews();
        initAnimation();
        bindTouchListeners();
    }

    private void initAnimation() {
        // Ends just short of 360° so the last frame and the restart at 0° are not the same angle.
        // It pivots on the icon's centre and makes one linear turn every 500 ms, forever.
        rotateAnimation = new RotateAnimation(0f, 359.9f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setDuration(500);
        rotateAnimation.setInterpolator(new LinearInterpolator());
        rotateAnimation.setRepeatCount(Animation.INFINITE);
        rotateAnimation.setRepeatMode(Animation.RESTART);
    }

    private void initPadding() {
        bottomPadding = ScreenUtils.scaleSize(96);
    }

    private void bindTouchListeners() {
        backButton.setOnTouchListener(touchListener);
        downloadButton.setOnTouchListener(touchListener);
    }

    private void initViews() {
        //背景图
        if (!TextUtils.isEmpty(Home4Page.backgroundPath)) {
            // The background is decoded from the static path kept by Home4Page. When that path is
            // empty, the bundled page background resource is used instead.
            BitmapDrawable drawable = new BitmapDrawable(Utils.DecodeFile(false, Home4Page.backgroundPath, null, false));
            setBackgroundDrawable(drawable);
        } else {
            setBackgroundResource(R.drawable.framework_page_bkg);
        }

        //半透明遮罩
        View mask = new View(getContext());
        // Alpha 0xb2 is 178/255, about 70% opaque white laid over the background.
        mask.setBackgroundColor(0xb2ffffff);
        mask.setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(mask);

        //recyclerView
        recyclerView = new RecyclerView(context);
        recyclerView.setHasFixedSize(true);
        // Bottom padding equals the bar's height, and clipToPadding is false. Together these let
        // the last item scroll clear of the bar while rows still draw beneath it.
        recyclerView.setPadding(0, 0, 0, bottomPadding);
        recyclerView.setClipToPadding(false);
        recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        addView(recyclerView, params);


        //backButton
        backButton = new ImageView(context);
        backButton.setImageResource(R.drawable.butify_common_back_blackbtn);
        backButton.setPadding(ScreenUtils.scaleSize(28), ScreenUtils.scaleSize(28), 0, 0);
        params = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // Pushes the back button below the top inset on screens that report one.
        if (ScreenUtils.hasTopInset) {
            params.topMargin = ScreenUtils.topInsetHeight;
        }
        addView(backButton, params);

        //底部下载栏
        bottomBar = new FrameLayout(context);
        bottomBar.setBackgroundColor(0xf4ffffff);
        // A clickable view consumes touches, so taps on the bar's empty area do not fall through
        // to the list underneath.
        bottomBar.setClickable(true);
        params = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, bottomPadding);
        params.gravity = Gravity.BOTTOM;
        addView(bottomBar, params);

        //下载按钮
        downloadButton = new FrameLayout(context);
        params = new FrameLayout.LayoutParams(ScreenUtils.scaleSize(270), ScreenUtils.scaleSize(76));
        params.gravity = Gravity.CENTER;
        bottomBar.addView(downloadButton, params);

        downloadIcon = new ImageView(context);
        downloadIcon.setImageResource(R.drawable.butify_common_redbtn_bkg);
        downloadIcon.setScaleType(ImageView.ScaleType.FIT_XY);
        ImageUtils2.applyThemeTint(getContext(),downloadIcon);
        params = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        downloadButton.addView(downloadIcon, params);

        downloadText = new TextView(getContext());
        downloadText.setTextColor(0xffffffff);
        downloadText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14f);
        downloadText.setText(R.string.download);
        params = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;
        downloadButton.addView(downloadText, params);

        loadingIcon = new ImageView(context);
        loadingIcon.setImageResource(R.drawable.themefilterlib_opbar_loading);
        params = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;
        downloadButton.addView(loadingIcon, params);
        // Kept hidden until state 202 shows it and starts the spin.
        loadingIcon.setVisibility(View.INVISIBLE);

        //下载对话框
        CustomDialog.DialogBuilder builder = new CustomDialog.DialogBuilder(context);
        builder.setTitle(R.string.downloadfailed);
        builder.setConfirmButton(R.string.ok, null);
        dialog = builder.build();
    }


    /**
     * An existing helper that is already unlocked is discarded so a new flow can start. One that
     * is still locked is kept, and in that case nothing new is shown. A new helper receives a
     * screenshot at a quarter of the screen size in each dimension; taking it casts the page's
     * Context to Activity.
     */
    final void startDownload() {
        StatTracker.trackResId(getContext(), R.integer.素材中心_解锁);
        if (downloader != null && downloader.isUnlocked()) {
            downloader = null;
        }
        if (downloader == null) {
            downloader = new ResUnlockHelper(getContext(), ThemeMaterialHelper.findLockById(theme.m_id), new ThemeUnlockListener(this));
            downloader.performUnlock();
            downloader.showBitmap(BitmapUtils.captureScreen((Activity) getContext(), ScreenUtils.screenWidth / 4, ScreenUtils.screenHeight / 4), true);
            downloader.showIn(this);
        }
    }

    /**
     * For 202 the touch listener is removed, so the button cannot be pressed again mid-download.
     * The spinner starts only if it is not already visible, so repeated calls do not restart it.
     * 203 and the default state both re-attach the listener and stop the spinner. They differ in
     * tint (green versus theme) and in label.
     */
    final void setDownloadBtnState(int state) {
        if(state == 202) {  //下载中，按钮中间转圈圈
            downloadButton.setOnTouchListener(null);
            downloadIcon.setColorFilter(0xff08c350, PorterDuff.Mode.SRC_IN);
            downloadText.setVisibility(View.INVISIBLE);
            if (loadingIcon.getVisibility() != View.VISIBLE) {
                loadingIcon.setVisibility(View.VISIBLE);
                loadingIcon.startAnimation(rotateAnimation);
            }
        } else if(state == 203) { //已下载，按钮显示"开始使用"
            downloadIcon.setColorFilter(0xff08c350, PorterDuff.Mode.SRC_IN);
            downloadButton.setOnTouchListener(touchListener);

            if (loadingIcon.getVisibility() == View.VISIBLE) {
                loadingIcon.clearAnimation();
                loadingIcon.setVisibility(View.INVISIBLE);
            }

            downloadText.setVisibility(VISIBLE);
            downloadText.setText(R.string.startUse);
        }  else {   //未下载， 按钮显示"下载"
            ImageUtils2.applyThemeTint(context,downloadIcon);
            downloadButton.setOnTouchListener(touchListener);
            downloadText.setTextColor(0xffffffff);
            if (loadingIcon.getVisibility() == View.VISIBLE) {
                loadingIcon.clearAnimation();
                loadingIcon.setVisibility(View.INVISIBLE);
            }
            downloadText.setText(R.string.download);
            if (downloadText.getVisibility() != View.VISIBLE) {
                downloadText.setVisibility(VISIBLE);
            }
        }
    }

    @Override
    public void onPageShow() {
        // Releases what the page holds: the loader's listener, the adapter and Glide's memory
        // cache. It also closes the page statistic opened in the constructor.
        loadingIcon.clearAnimation();
        if (resLoader != null) {
            resLoader.clearListener();
            resLoader = null;
        }
        adapter = null;
        recyclerView.setAdapter(null);
        Glide.get(getContext()).clearMemory();
        ResStatTracker.endPageRes(getContext(), R.string.t_zdmkj);
    }

    @Override
    public void onPageResume() {
        ResStatTracker.endEventRes(getContext(), R.string.t_zdmkj);
    }

    @Override
    public void onPageRefresh() {
        ResStatTracker.startEventRes(getContext(), R.string.t_zdmkj);
    }

    @Override
    public void onBack() {
        if (pendingCallback) {
            pendingCallback = false;
            HashMap<String, Object> out = null;
            if (downloadState == 203) {
                out = new HashMap<>();
                out.put("is_download", true);
            }
            site.openHome(getContext(), out);
        }
    }

    public void loadFilters() {
        if (filterResList == null) {
            return;
        }
        downloadState = 202; //设置状态为加载中
        setDownloadBtnState(downloadState);
        
        // Example: a theme with 3 filter ids of which 2 resolved takes the first branch. That
        // gives resourceItem = [FrameRes(id0), FrameRes(id1), FrameRes(id2), theme] and taskResIds
        // = {id0, id1, id2}.
        int[] filterResIds = theme.m_filterIDArr;
        int[] taskResIds;
        ResourceItem[] resourceItem;
        // When some ids did not resolve, a placeholder FrameRes with m_type 4 is built for every
        // id rather than only the missing ones.
        if (filterResList == null || filterResList.size() < filterResIds.length) {
            resourceItem = new ResourceItem[filterResIds.length + 1];
            taskResIds = new int[filterResIds.length];
            for (int i = 0; i < theme.m_filterIDArr.length; i++) {
                BaseRes res = new FrameRes();
                res.m_id = theme.m_filterIDArr[i];
                res.m_type = 4;
                resourceItem[i] = res;
                taskResIds[i] = res.m_id;
            }

            // In both branches the theme is appended as the last batch entry, which is why the
            // array holds one slot more than the id list.
            resourceItem[resourceItem.length - 1] = theme;
            ResourceManager.LoadResult result = MaterialConfig.getInstance().loadBatch(resourceItem, false, resLoader);
            // Ties the loadBatch request id to this theme's filter ids so resLoader can match
            // progress to this request.
            resLoader.addPendingTask(taskResIds, ResType.FILTER, theme.m_id, result.requestId);
        } else {
            ArrayList<FilterRes> filterList = filterResList;
            resourceItem = new ResourceItem[filterList.size() + 1];
            taskResIds = new int[filterList.size()];
            for (int i = 0; i < filterList.size(); i++) {
                BaseRes res = filterList.get(i);
                if (res != null) {
                    resourceItem[i] = res;
                    taskResIds[i] = res.m_id;
                }
            }
            resourceItem[resourceItem.length - 1] = theme;
            ResourceManager.LoadResult result = MaterialConfig.getInstance().loadBatch(resourceItem, false, resLoader);
            resLoader.addPendingTask(taskResIds, ResType.FILTER, theme.m_id, result.requestId);
        }
    }

    @Override
    public void initData(HashMap<String, Object> params) {
        Object obj = params.get("theme_res");
        if (obj instanceof ThemeRes) {
            theme = (ThemeRes) obj;
        }

        if (theme != null) {
            //处理滤镜item
            filterResList = FilterResManager.getInstance().getResByIds(theme.m_filterIDArr,false);
            filterItems = new ArrayList<>();
            FilterItem2 item = new FilterItem2();
            String[] mFilterResUrls = theme.m_filter_theme_icon_url;
            // The header uses the first theme icon URL, or null when the array is missing or
            // empty.
            item.imageUrl = (mFilterResUrls != null && mFilterResUrls.length > 0) ? mFilterResUrls[0] : null;
            item.name = theme.m_filterName;
            item.label = theme.m_filterDetail;//介绍文案
            filterItems.add(item);

            LockRes lockRes = ThemeMaterialHelper.findLockById(theme.m_id);    //判定是否已解锁

            // The preference flag is consulted only for a theme with a lock record whose
            // m_shareType is non-zero. Any other theme leaves themeUnlocked false.
            if (lockRes != null && lockRes.m_shareType != 0) {
                if (PreferenceUtils.isFlagSet(context, (Object) ("theme_unlock_id_" + theme.m_id))) {
                    themeUnlocked = true;
                }
            }

            if (filterResList != null && !filterResList.isEmpty()) {
                FilterItem2 item2;
                for (FilterRes res : filterResList) {
                    item2 = new FilterItem2();
                    item2.imageUrl = res.m_listThumbUrl;
                    if(TextUtils.isEmpty(item2.imageUrl)) {
                        // With no thumbnail URL, the local thumbnail's string form is used as the
                        // image source instead.
                        item2.imageUrl = res.m_listThumbRes.toString();
                    }
                    item2.name = res.m_name;
                    filterItems.add(item2);
                }
                // Status is resolved only when at least one filter resolved; otherwise
                // downloadState keeps its previous value, 201 at first.
                downloadState = ThemeMaterialHelper.resolveStatus(filterResList,null);
                // Integer percentage: 3 available of 4 filter ids gives 3 * 100 / 4 = 75.
                downloadProgress = ThemeMaterialHelper.getAvailableCount() * 100 / theme.m_filterIDArr.length;
            }

            adapter = new FilterDetailAdapter(context, filterItems, theme.m_filter_mask_color);
            recyclerView.setAdapter(adapter);
        }
        setDownloadBtnState(downloadState);
        pendingCallback = true;
    }


    @Override
    public void onPageResult(int type, HashMap<String, Object> out) {
        if (type == 14
                || type == 44
                || type == 41) {
            if (downloader != null) {
                downloader.startShare();
            }
        }
    }
}
