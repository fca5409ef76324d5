/*
 * Abstract base activity for editing a template, driven by a serialized TemplateData passed as the
 * "template" extra. onCreate builds the layout: a top bar of subclass views, a ViewPager of
 * EditItemFr pages, a draggable thumbnail strip and a click-swallowing mask. It then creates one
 * DrawEditInfo and one thumb entry per EditItem, or rebuilds them from saved state, and the pager
 * and strip share these lists by index. Confirm queues one EditTask per DrawEditInfo on the thread
 * pool, and startSave runs a VideoExportTask with the shared ExportParams. busy and the mask block
 * input until finishSave, and pausing cancels the export.
 */
package com.elnenor.videotemplatelibs.template.edit;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import cn.garmevio.recycleview.DragRecycleView;
import cn.garmevio.tianutils.ScreenUtils;

import com.elnenor.media.AVUtils;
import com.elnenor.videotemplatelibs.R;
import com.elnenor.videotemplatelibs.template.bean.EditBean;
import com.elnenor.videotemplatelibs.template.bean.SourceBean;
import com.elnenor.videotemplatelibs.template.bean.TemplateData;
import com.elnenor.videotemplatelibs.template.edit.support.EditTouchCallback;
import com.elnenor.videotemplatelibs.template.utils.ThreadPoolHelper;
import com.elnenor.videotemplatelibs.video.export.ExportParams;
import com.elnenor.videotemplatelibs.video.export.VideoExportTask;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 步入X模板的编辑页面运行流程：
 * <p>
 * 1、传入的参数是 ：templateData
 * <p>
 * 2、onCreate( 调 setContentView )
 * <p>
 * 3、initView 进行 界面显示
 * 4、initData 进行 界面数据填充
 * <p>
 * 其他的就是
 * activity常用的回调
 */
public abstract class AbsTemplateEditActivity extends AppCompatActivity implements View.OnClickListener,
        EditTouchCallback,
        Handler.Callback {


    protected FrameLayout rootLayout;
    protected RelativeLayout topLayout;
    protected LinearLayout contentLayout;
    protected View extraView;
    protected View backView;
    protected View confirmView;
    protected EditViewPager viewPager;
    protected DragRecycleView thumbRecycleView;
    protected EditThumbAdapter thumbAdapter;
    /**
     * Built in initView from createSizeConfig; onCreate reads its item size for thumbnails, so
     * initView has to run first.
     */
    ThumbLayoutConfig sizeConfig;

    protected EditItemFr currentItem;
    protected EditBean editBean;
    protected SourceBean sourceBean;
    protected ExportParams exportParams;
    protected View maskView;
    /**
     * Created once in the constructor and attached only to the primary page.
     */
    private DrawItemClickListener eventListener;
    protected LoadingDialog progressDialog;
    /**
     * Set by onPause and cleared by onResume; startSave refuses to export while it is set.
     */
    protected boolean paused;
    /**
     * Posts on the main thread; handleMessage consumes every message without acting on it.
     */
    protected Handler handler;
    protected List<DrawEditImage> drawImages = new ArrayList<>();
    /**
     * Runs parallel to drawInfos: entry i is the thumbnail for drawInfos item i, and the pager
     * adapter indexes both lists by page position.
     */
    protected List<EditThumbAdapter.ThumbItemData> thumbItems = new ArrayList<>();
    protected ArrayList<DrawEditInfo> drawInfos = new ArrayList<>();

    /**
     * True from confirm until finishSave; while it is set, back and a second confirm are ignored.
     */
    protected boolean busy = false;
    /**
     * Null when no export is running, which is how cancelSave knows whether to set cancelled.
     */
    VideoExportTask saveTask;

    /**
     * The page to open first: 0 on a fresh start, or the saved pager position after recreation.
     */
    private int initialPosition;

    private final String editInfoKey = "editInfo";
    private final String positionKey = "position";

    /**
     * Volatile so that writes from one thread are seen by others, since EditTask runs on pool
     * threads.
     */
    volatile int pendingCount = 0;
    volatile int doneCount = 0;
    /**
     * Set by cancelSave when it stops a live export, and cleared by startSave.
     */
    volatile boolean cancelled;

    public AbsTemplateEditActivity() {
        eventListener = new ImageSelectListener(this);
    }

    /** Where the export writes the video. */
    public abstract String getTempDir();

    /** Opens the picker for the tapped place (its media type, count, request code and the clip's length). */
    public abstract void openMediaPicker(int loc, int count, int reqCode, long duration);

    /**
     * A non-null result becomes confirmView, whose click starts the save.
     */
    public abstract View createRightView(RelativeLayout topLayout);

    /**
     * 创建顶部布局
     */
    public abstract View createLeftView(RelativeLayout topLayout);

    /**
     * Optional; returning null means there is no extra view and no click listener.
     */
    public View createExtraView(RelativeLayout topLayout) {
        return null;
    }

    /**
     * Called once in onCreate, and the result is stored as exportParams.coverBitmap.
     */
    public abstract Bitmap getOverlayBitmap();

    public abstract void onSaveResult(boolean success, String path);


    /** Where the page's parts go and their colours, for the pictures' ratio. */
    public abstract ViewLoc getViewLoc(float minRatio);

    /** The thumbnail strip's sizes and colours from getViewLoc. */
    public ThumbLayoutConfig createSizeConfig(float ratio) {
        // itemHeight and thumbHeight both come from l_tuHeight, so the two always match.
        ViewLoc loc = getViewLoc(ratio);
        ThumbLayoutConfig config = new ThumbLayoutConfig();
        config.itemWidth = loc.l_tuWidth;
        config.itemHeight = loc.l_tuHeight;
        config.thumbHeight = loc.l_tuHeight;
        config.itemSpacing = loc.spaceM;
        config.borderColor = loc.m_tabBorderColor;
        config.highlightColor = loc.m_tabSelected;
        config.lineColor = loc.m_tabBgColor;
        return config;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Bound to the main looper with this activity as callback, so messages are handled on the
        // UI thread whichever thread posts them.
        handler = new Handler(Looper.getMainLooper(), this);
        exportParams = new ExportParams();
        ScreenUtils.init((Context) this);
        setContentView(R.layout.activity_video_template_edit);
        rootLayout = findViewById(R.id.root);
        // Prepares the pool before onClick can queue EditTasks on it.
        ThreadPoolHelper.initExecutor();
        if (getIntent() != null) {
            TemplateData templateData = null;
            // A failed cast or read is printed and leaves templateData null, so nothing below
            // runs.
            try {
                templateData = (TemplateData) getIntent().getSerializableExtra("template");
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (templateData != null) {
                ArrayList<DrawEditInfo> recoverList = null;
                sourceBean = templateData.sourceData;
                //保存路径
                exportParams.sourceBean = sourceBean;
                exportParams.coverBitmap = getOverlayBitmap();
                exportParams.saveDir = getTempDir();
                // An existing file path only gets its parent created, one level deep with mkdir.
                // Any other path, including one that does not exist yet, is made as a directory
                // chain. getTempDir must not return null, because new File(null) throws
                // NullPointerException.
                File file = new File(exportParams.saveDir);
                if (file.isFile()) {
                    if (!file.getParentFile().exists())
                        file.getParentFile().mkdir();
                } else {
                    if (!file.exists())
                        file.mkdirs();
                }

                exportParams.sourceBean = sourceBean;
                exportParams.positionItems = templateData.positionItemList;

                editBean = templateData.editData;
                // After recreation, the saved edit list and pager position replace a fresh build,
                // and AVUtils is given the asset manager before the restore calls.
                if (savedInstanceState != null) {
                    AVUtils.setAssetManager(getAssets());
                    recoverList = (ArrayList<DrawEditInfo>) savedInstanceState.getSerializable(editInfoKey);
                    initialPosition = savedInstanceState.getInt(positionKey);
                }
                // initView must come before both branches: they read sizeConfig, and initData uses
                // thumbAdapter and viewPager.
                initView();
                if (recoverList == null) {
                    // With no items both lists stay empty and the pager shows no pages.
                    if (editBean.items != null) {
                        for (int i = 0; i < editBean.items.size(); i++) {
                            // Adding the info and its thumb together keeps the two lists aligned
                            // index by index.
                            DrawEditInfo editInfo = new DrawEditInfo(editBean.items.get(i), sourceBean.getResDir());
                            editInfo.initThumbBitmap(sizeConfig.itemWidth, sizeConfig.itemHeight);
                            drawInfos.add(editInfo);
                            EditThumbAdapter.ThumbItemData item = new EditThumbAdapter.ThumbItemData();
                            item.editInfo = editInfo;
                            thumbItems.add(item);
                        }
                    }
                    initData();
                } else {
                    for (int i = 0; i < recoverList.size(); i++) {
                        DrawEditInfo editInfo = recoverList.get(i);
                        // Restored infos are rebuilt at the current sizeConfig's thumbnail size
                        // rather than created again from editBean.
                        editInfo.restore(this, sizeConfig.itemWidth, sizeConfig.itemHeight);
                        drawInfos.add(editInfo);
                        EditThumbAdapter.ThumbItemData item = new EditThumbAdapter.ThumbItemData();
                        item.editInfo = editInfo;
                        thumbItems.add(item);
                    }
                    initData();
                }
            }
        }
    }

    /**
     * Runs once both lists are complete, so the adapter's count and the thumb list agree from the
     * first layout; the same initialPosition selects both the page and its thumb.
     */
    private void initData() {
        thumbAdapter.setItems(thumbItems);
        viewPager.setAdapter(new MyAdapter(this));
        viewPager.setCurrentItem(initialPosition);
        thumbAdapter.selectPosition(initialPosition, true, false);
    }

    /**
     * A value of 42 sets the saving tip ending in "42%"; nothing is shown if no dialog exists yet.
     */
    protected void updateProgress(int percent) {
        updateTip("正在保存..." + percent + "%");
    }

    protected void updateTip(String tip) {
        if (progressDialog != null) {
            progressDialog.setTipsText(tip);
        }
    }

    /** Whether a save was stopped (the page was left while it ran), to be told as a failure. */
    protected boolean shouldShowFailure() {
        return cancelled;
    }

    /** Leaving the page stops a running export. */
    protected void releaseResources() {
        cancelSave();
    }

    /**
     * The ratio defaults to 1 when sourceBean is null or a side is 0; 1080 by 1920 gives 0.5625.
     */
    protected void initView() {
        float ratio = 1.0f;
        if (sourceBean != null) {
            if (sourceBean.width > 0 && sourceBean.height > 0) {             //宽高可能传0
                ratio = sourceBean.width * 1.0f / sourceBean.height;
            }
        }
        sizeConfig = createSizeConfig(ratio);
        sizeConfig.selectedPosition = sourceBean.width;
        sizeConfig.lastPosition = sourceBean.height;

        // A vertical column filling root holds the top bar, the pager and the thumb strip; the
        // mask is added to root last, so it covers all of them.
        contentLayout = new LinearLayout(this);
        contentLayout.setOrientation(LinearLayout.VERTICAL);
        FrameLayout.LayoutParams flp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        rootLayout.addView(contentLayout, flp);
        topLayout = new RelativeLayout(this);
        LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        contentLayout.addView(topLayout, llp);

        // Each subclass view is optional; only non-null ones get this activity as click listener,
        // and onClick tells them apart by identity.
        backView = createLeftView(topLayout);
        if (backView != null) backView.setOnClickListener(this);
        confirmView = createRightView(topLayout);
        if (confirmView != null) confirmView.setOnClickListener(this);
        extraView = createExtraView(topLayout);
        if (extraView != null) extraView.setOnClickListener(this);

        llp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Weight 1 lets the pager take the height left between the top bar and the thumb strip.
        llp.weight = 1;
        viewPager = new EditViewPager(this);
        viewPager.setOverScrollMode(View.OVER_SCROLL_NEVER);
        viewPager.setClipChildren(false);
        viewPager.setClipToPadding(false);
        // One page is kept on each side; pages further away go through destroyItem, which calls
        // clearBigBitmap on their info.
        viewPager.setOffscreenPageLimit(1);
        viewPager.addOnPageChangeListener(new MyOnPageChangeListener());
        contentLayout.addView(viewPager, llp);

        thumbAdapter = new EditThumbAdapter(sizeConfig);
        thumbRecycleView = new DragRecycleView(this, thumbAdapter);
        llp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        contentLayout.addView(thumbRecycleView, llp);
        thumbAdapter.setListener(new PagerSyncListener(this));
        thumbRecycleView.postDelayed(new ThumbResetTask(this), 200);

        // Clickable but hidden; it is shown during a save so taps never reach the pages beneath,
        // and finishSave hides it again.
        maskView = new View(this);
        maskView.setClickable(true);
        maskView.setVisibility(View.GONE);
        flp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        rootLayout.addView(maskView, flp);
    }

    @Override
    public boolean handleMessage(Message msg) {
        return true;
    }

    /**
     * Undoes confirm's UI state and clears busy; each step tolerates running when already undone,
     * so both cancelSave and startSave may call it.
     */
    final void finishSave() {
        if (maskView != null) maskView.setVisibility(View.GONE);
        hideLoading();
        busy = false;
    }

    /**
     * When paused, the save is abandoned and the UI restored instead of exporting in the
     * background. cancelled is cleared only after the task has started.
     */
    final void startSave() {
        if (paused) {
            finishSave();
            return;
        }
        VideoExportTask task = new VideoExportTask(this, exportParams, new LoadingCallback(this));
        task.start();
        saveTask = task;
        cancelled = false;
    }

    /**
     * cancelled is set only when a task was actually running, so pausing with no export does not
     * report a failure; finishSave runs either way.
     */
    protected void cancelSave() {
        if (saveTask != null) {
            saveTask.cancel();
            saveTask = null;
            cancelled = true;
        }
        finishSave();
    }

    /**
     * One dialog is created lazily and reused; its text changes even while it is already showing.
     */
    protected void showDialog(String content) {
        if (progressDialog == null) {
            progressDialog = new LoadingDialog(this);
        }
        progressDialog.setTipsText(content);
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    protected void showLoading() {
        showDialog("正在加载");
    }

    protected void showSaving() {
        showDialog("正在保存...0%");
    }

    protected void hideLoading() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * Only request code 9 with a non-empty paths array acts, and mediaType defaults to 1. The
     * loading dialog shows before ChangePathTask runs on its own thread, off the UI thread.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 9 && data != null) {
            String[] paths = data.getStringArrayExtra("paths");
            if (paths != null && paths.length > 0) {
                int type = data.getIntExtra("mediaType", 1);
                showLoading();
                new Thread(new ChangePathTask(this, paths, type)).start();
            }

        }
    }


    protected void onBack() {
        setResult(Activity.RESULT_OK);
        finish();
    }

    @Override
    public void onBackPressed() {
        // Back is ignored while a save is in progress.
        if (!busy) super.onBackPressed();
    }

    @Override
    public void onClick(View view) {
        if (view == backView) {
            onBack();
        } else if (view == confirmView) {
            if (!busy) {
                // An open dialog, such as the loading one shown after a picker result, also blocks
                // saving.
                if (progressDialog != null && progressDialog.isShowing()) {
                    return;
                }
                busy = true;
                showSaving();
                maskView.setVisibility(View.VISIBLE);
                // Counters are reset before any task is queued, so a task finishing early never
                // sees the previous save's counts. With no items no task is queued, so the export
                // starts here instead.
                doneCount = 0;
                pendingCount = drawInfos.size();
                for (int i = 0; i < drawInfos.size(); i++) {
                    DrawEditInfo drawInfo = drawInfos.get(i);
                    ThreadPoolHelper.execute(new EditTask(this, drawInfo));
                }
                if (pendingCount == 0) {
                    startSave();
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * paused is set before releaseResources, so a startSave reached later returns without
     * exporting.
     */
    @Override
    public void onPause() {
        super.onPause();
        paused = true;
        releaseResources();
    }

    @Override
    public void onResume() {
        super.onResume();
        paused = false;
    }

    /**
     * Each info's save runs before the list is stored, and the pager position becomes
     * initialPosition on recreation.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        for (int i = 0; i < drawInfos.size(); i++) {
            drawInfos.get(i).save();
        }
        outState.putSerializable(editInfoKey, drawInfos);
        outState.putInt(positionKey, viewPager.getCurrentItem());
    }

    public class MyAdapter extends PagerAdapter {

        public MyAdapter(Context context) {
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
            return view == o;
        }

        @Override
        public int getCount() {
            return drawInfos.size();
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
            EditItemFr itemWidget = (EditItemFr) object;
            itemWidget.setOnEventListener(null);
            itemWidget.setOnSurfaceChange(null);
            thumbItems.get(position).itemFrame = null;
            drawInfos.get(position).clearBigBitmap();
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            // Each page gets the template size from editBean, side padding of scrollOffset and its
            // position as tag, and is linked from the matching thumb entry.
            EditItemFr itemWidget = new EditItemFr(AbsTemplateEditActivity.this, drawInfos.get(position), editBean.width, editBean.height, sizeConfig);
            itemWidget.setPadding(sizeConfig.scrollOffset, 0, sizeConfig.scrollOffset, 0);
            itemWidget.setTag(position);
            thumbItems.get(position).itemFrame = itemWidget;
            ViewPager.LayoutParams params = new ViewPager.LayoutParams();
            params.gravity = Gravity.CENTER;
            itemWidget.setLayoutParams(params);
            container.addView(itemWidget);
            return itemWidget;
        }

        @Override
        public void setPrimaryItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            super.setPrimaryItem(container, position, object);
            currentItem = (EditItemFr) object;
            for (int i = 0; i < viewPager.getChildCount(); i++) {
                EditItemFr itemWidget = (EditItemFr) viewPager.getChildAt(i);
                if (itemWidget == currentItem) {
                    itemWidget.setEditable(true);
                    itemWidget.setSelected(true);
                    itemWidget.setOnEventListener(eventListener);
                } else {
                    itemWidget.setSelected(false);
                    itemWidget.setEditable(false);
                    itemWidget.setOnEventListener(null);
                }

            }
        }
    }

    public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            thumbAdapter.selectPosition(position, false, false);
            thumbAdapter.scrollToPosition(position, true);
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    }
}
