/*
 * Builds its whole UI in code: a title bar with back and edit buttons, two tabs with an indicator,
 * a notice line, the two lists stacked with an empty message over them, and a hidden delete
 * toolbar. refreshViews rebuilds the groups from TransportManager's lists on every call and
 * updates the counts and visibility. A progress listener is registered with the manager in the
 * constructor and removed only in closeFrame. Select mode belongs to the adapter of the tab in
 * view: onConfirm enters it, and a tab switch, back or a removal leaves it.
 */
package cn.garmevio.cloudAlbum.frame;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.garmevio.cloudAlbum.CloudAlbumEvents;
import cn.garmevio.cloudAlbum.TransportManager;
import cn.garmevio.cloudAlbum.adapter.RemoteItemAdapter;
import cn.garmevio.cloudAlbum.adapter.TransportItemAdapter;
import cn.garmevio.cloudalbumlibs.R;
import cn.garmevio.cloudalbumlibs.adapter.TransportAdapter;
import cn.garmevio.cloudalbumlibs.api.ConfirmDialog;
import cn.garmevio.cloudalbumlibs.model.TransportItem;
import cn.garmevio.cloudalbumlibs.model.UploadTask;
import cn.garmevio.storage.StorageService;
import cn.garmevio.tianutils.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The cloud album's transport list: the uploads (first tab) and the downloads (second tab) that
 * TransportManager holds, each grouped as running, stopped or failed (a tap tries it again) and
 * waiting for Wi-Fi, under the manager's notice. Edit selects rows, the toolbar's delete removes
 * the selected ones after a confirmation. The frame closes once no transfer is left to go
 * (taskCount), or, with closeWhenEmpty, once it lists nothing.
 */
public class CloudAlbumTransportFrame extends FrameLayout {

    final Context context;
    final TransportManager transportManager;
    final CloudAlbumEvents events = new CloudAlbumEvents();
    final boolean startOnSecondPage;
    final boolean closeWhenEmpty;

    /**
     * Cleared and refilled in place by refreshViews, never replaced; handed to the first adapter
     * in the constructor.
     */
    final List<TransportItem> uploadGroups = new ArrayList<>();
    final List<TransportItem> downloadGroups = new ArrayList<>();
    /** Every task that the two tabs list. */
    final List<UploadTask> transportList = new ArrayList<>();
    /** The transfers still to go: running and waiting for Wi-Fi. */
    int taskCount;
    /**
     * 0 is the uploads tab and 1 the downloads tab; this picks the adapter, the group list and the
     * highlighted tab.
     */
    int currentPage = 0;

    RemoteItemAdapter firstTabAdapter;
    TransportItemAdapter secondTabAdapter;
    ListView firstView;
    ListView secondView;
    final TextView[] tabViews = new TextView[2];
    View tabIndicator;
    /**
     * One animator per tab; while an entry is null, setActivePage skips the slide but still
     * switches.
     */
    final ObjectAnimator[] indicatorAnimators = new ObjectAnimator[2];
    TextView noticeView;
    TextView editBtn;
    TextView emptyView;
    LinearLayout toolBar;
    TextView selectAllBtn;
    TextView actionBtn;

    /**
     * Holds the frame, and the manager keeps it from the constructor until closeFrame removes it.
     */
    private final TransportManager.ProgressListener progressListener = new SelectionChangeListener(this);

    public CloudAlbumTransportFrame(Context context, boolean startOnSecondPage, boolean closeWhenEmpty) {
        super(context);
        this.context = context;
        this.startOnSecondPage = startOnSecondPage;
        this.closeWhenEmpty = closeWhenEmpty;
        // A clickable root takes the touches, so taps on empty parts do not reach the views it
        // covers in the parent.
        setClickable(true);
        setBackgroundColor(Color.parseColor("#f0f0f0"));
        // The manager is shared, and every list this frame shows is read from it.
        transportManager = TransportManager.getInstance(context);
        // Must run before setAdapter below, which needs the ListViews it creates.
        initViews();
        firstTabAdapter = new RemoteItemAdapter(context, uploadGroups, events);
        secondTabAdapter = new TransportItemAdapter(context, downloadGroups, events);
        // The frame starts outside select mode.
        setCountListeners(false);
        firstView.setAdapter(firstTabAdapter);
        secondView.setAdapter(secondTabAdapter);
        transportManager.addProgressListener(progressListener);
        tabIndicator.getViewTreeObserver().addOnGlobalLayoutListener(new LayoutReadyListener(this));
        events.onLoad(context);
        // Fills the groups before the first draw; until then both lists are empty.
        refreshViews();
    }

    private void initViews() {
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        addView(root, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        FrameLayout titleBar = new FrameLayout(context);
        titleBar.setBackgroundColor(Color.WHITE);
        root.addView(titleBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtils.scaleSize(90)));
        ImageView backBtn = new ImageView(context);
        backBtn.setImageResource(R.drawable.cloudalbum_navitation_icon_bg);
        backBtn.setPadding(ScreenUtils.scaleSize(22), 0, ScreenUtils.scaleSize(22), 0);
        backBtn.setOnClickListener(new BackClickListener(this));
        titleBar.addView(backBtn, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.LEFT));
        TextView title = text(getResources().getString(R.string.cloud_album_setting_transportList), 18, 0xE6000000);
        titleBar.addView(title, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        editBtn = text(getResources().getString(R.string.cloudalbum_transport_edit), 16, 0xff333333);
        editBtn.setPadding(ScreenUtils.scaleSize(22), 0, ScreenUtils.scaleSize(22), 0);
        editBtn.setOnClickListener(new ConfirmClickListener(this));
        titleBar.addView(editBtn, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.RIGHT));

        LinearLayout tabs = new LinearLayout(context);
        tabs.setBackgroundColor(Color.WHITE);
        root.addView(tabs, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtils.scaleSize(80)));
        // The two tabs each have width 0 and weight 1, so they split the row evenly; their texts
        // are set in refreshViews.
        for (int i = 0; i < 2; i++) {
            tabViews[i] = text("", 15, 0xff333333);
            tabViews[i].setOnClickListener(i == 0 ? new FirstTabClickListener(this) : new SecondTabClickListener(this));
            tabs.addView(tabViews[i], new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        }
        FrameLayout indicatorBar = new FrameLayout(context);
        indicatorBar.setBackgroundColor(Color.WHITE);
        root.addView(indicatorBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtils.scaleSize(6)));
        tabIndicator = new View(context);
        tabIndicator.setBackgroundColor(getResources().getColor(R.color.beauty_vesion4_theme_color));
        indicatorBar.addView(tabIndicator, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));

        noticeView = text("", 13, 0xff666666);
        root.addView(noticeView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        FrameLayout content = new FrameLayout(context);
        root.addView(content, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        firstView = new ListView(context);
        secondView = new ListView(context);
        // Only the first list shows at first, matching currentPage 0.
        secondView.setVisibility(GONE);
        content.addView(firstView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        content.addView(secondView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        emptyView = text(getResources().getString(R.string.cloudalbum_transport_empty), 16, 0xff999999);
        emptyView.setOnClickListener(new CloseClickListener(this));
        // Added after both lists, so it draws on top of them when visible.
        content.addView(emptyView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        toolBar = new LinearLayout(context);
        toolBar.setBackgroundColor(Color.WHITE);
        toolBar.setOnClickListener(new NoopClickListener(this));
        // Hidden until onConfirm enters select mode.
        toolBar.setVisibility(GONE);
        root.addView(toolBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtils.scaleSize(98)));
        selectAllBtn = text(getResources().getString(R.string.cloud_album_select_all), 16, 0xff333333);
        selectAllBtn.setOnClickListener(new SelectAllClickListener(this));
        toolBar.addView(selectAllBtn, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        // Starts at a count of zero; updateItemsCount rewrites it.
        actionBtn = text(getResources().getString(R.string.cloudalbum_transport_delete, 0), 16, 0xffe04040);
        actionBtn.setOnClickListener(new ActionClickListener(this));
        toolBar.addView(actionBtn, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
    }

    private TextView text(String s, float size, int color) {
        TextView view = new TextView(context);
        view.setText(s);
        // Sizes are in dip, so 16 means 16 density-independent pixels.
        view.setTextSize(TypedValue.COMPLEX_UNIT_DIP, size);
        view.setTextColor(color);
        view.setGravity(Gravity.CENTER);
        return view;
    }

    /** In select mode the adapters' counts go to the static handler, else to updateItemsCount. */
    private void setCountListeners(boolean selecting) {
        if (selecting) {
            firstTabAdapter.setOnCountChangedListener(new TransportCompleteListener(this));
            secondTabAdapter.setOnCountChangedListener(new TransportProgressListener(this));
        } else {
            firstTabAdapter.setOnCountChangedListener(new ItemDeleteListener(this));
            secondTabAdapter.setOnCountChangedListener(new ItemRemoveListener(this));
        }
    }

    TransportAdapter currentAdapter() {
        // Any page other than 0 maps to the downloads adapter.
        return currentPage == 0 ? firstTabAdapter : secondTabAdapter;
    }

    /** The rows that the tab in view lists. */
    int getMaxSelectCount() {
        // Example: on page 0, an uploading group of 2 and an unfinished group of 1 give 3.
        int count = 0;
        for (TransportItem item : currentPage == 0 ? uploadGroups : downloadGroups) {
            count += item.getItems().size();
        }
        return count;
    }

    /** The delete button counts the selected rows. */
    void updateItemsCount(int count) {
        actionBtn.setText(getResources().getString(R.string.cloudalbum_transport_delete, count));
        // With zero rows selected, delete is disabled.
        actionBtn.setEnabled(count > 0);
    }

    /** In select mode the select-all button also turns to deselect once all rows are selected. */
    static void onTransportCountChanged(CloudAlbumTransportFrame frame, int count) {
        frame.updateItemsCount(count);
        // count > 0 keeps an empty tab on select-all, since 0 selected of 0 rows is not "all".
        // With 3 rows, 3 selected switches the text to cancel, while 2 keeps select-all.
        boolean all = count > 0 && count >= frame.getMaxSelectCount();
        frame.selectAllBtn.setText(frame.getResources().getString(all ? R.string.cloud_album_cancel_select_all : R.string.cloud_album_select_all));
    }

    /** An upload moved on (TransportManager's code: 0 started, 1 done, 2 waiting for Wi-Fi, 3 stopped): uploads that wait are shown. */
    void upDataCompleteSpeed(int code) {
        // Only code 2 acts here; the other codes change nothing in this frame.
        if (code == 2) {
            setActivePage(0);
        }
    }

    /** A download moved on, with the same codes: downloads that wait are shown. */
    void upDataUnCompleteSpeed(int code) {
        if (code == 2) {
            setActivePage(1);
        }
    }

    void setActivePage(int page) {
        // Tapping the tab already in view does nothing, so its selection survives.
        if (page == currentPage) {
            return;
        }
        // Selection is left on both adapters before the switch, so neither the toolbar nor a
        // selection carries across tabs.
        leaveSelectMode();
        if (indicatorAnimators[page] != null) {
            indicatorAnimators[page].start();
        }
        Animation hide = new AlphaAnimation(1f, 0f);
        hide.setDuration(200);
        // The new list becomes visible at once while the old one fades over 200 ms; the listener
        // runs when the fade ends.
        if (page == 0) {
            hide.setAnimationListener(new HideSecondViewAnimListener(this));
            firstView.setVisibility(VISIBLE);
            secondView.startAnimation(hide);
        } else {
            hide.setAnimationListener(new HideFirstViewAnimListener(this));
            secondView.setVisibility(VISIBLE);
            firstView.startAnimation(hide);
        }
        // Set before refreshViews, so the tab colours and the empty view follow the new page.
        currentPage = page;
        refreshViews();
    }

    /** Edit: selects rows (or leaves the selection). */
    void onConfirm() {
        // Mode 1 is taken as select mode, so a second tap on edit cancels the selection.
        if (currentAdapter().mode == 1) {
            leaveSelectMode();
            return;
        }
        events.onEnterSelectMode(context);
        // The listeners are swapped before entering select mode, so the first count change already
        // reaches the select-mode handler.
        setCountListeners(true);
        currentAdapter().enterSelectMode();
        toolBar.setVisibility(VISIBLE);
        editBtn.setText(R.string.cloud_album_cancel);
        // Shows the delete button at 0, disabled, and the select-all label.
        onTransportCountChanged(this, 0);
    }

    void leaveSelectMode() {
        // Resets both adapters, whichever one was selecting.
        firstTabAdapter.resetMode();
        secondTabAdapter.resetMode();
        setCountListeners(false);
        toolBar.setVisibility(GONE);
        editBtn.setText(R.string.cloudalbum_transport_edit);
    }

    /** Delete: the selected rows go after a confirmation (TransportTaskListener). */
    void onActionClick() {
        events.onDeleteClick(context);
        ConfirmDialog dialog = new ConfirmDialog(context, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.setMessageRes(R.string.cloudalbum_transport_delete_confirm);
        dialog.setOkTextRes(R.string.cloud_album_ensure_to_delete);
        dialog.setCancelTextRes(R.string.cloud_album_cancel);
        dialog.setCallback(new TransportTaskListener(this, dialog));
        dialog.show();
    }

    /** The uploads stop and leave the manager's lists. */
    void removeFirstTabItems(List<UploadTask> tasks) {
        // Iterates a copy, so the loop still runs if the caller passes one of the manager lists it
        // removes from.
        for (UploadTask task : new ArrayList<>(tasks)) {
            // The task's priority is the value StorageService.removeTask receives.
            StorageService.removeTask(context, task.getPriority());
            transportManager.uploadList.remove(task);
            transportManager.uploadedList.remove(task);
            // The folder a task waits in is not looked up, so the task is removed from every
            // folder's list.
            for (List<UploadTask> waiting : transportManager.folderUploadMap.values()) {
                waiting.remove(task);
            }
        }
        leaveSelectMode();
    }

    /** The downloads stop and leave the manager's lists. */
    void removeSecondTabItems(List<UploadTask> tasks) {
        for (UploadTask task : new ArrayList<>(tasks)) {
            StorageService.removeTask(context, task.getPriority());
            transportManager.downloadList.remove(task);
            transportManager.downloadedList.remove(task);
            // A download can sit in any of these three lists, and removing it from all three
            // covers each state.
            transportManager.waitingList.remove(task);
        }
        leaveSelectMode();
    }

    /** The tabs' groups again from the manager's lists. */
    void refreshViews() {
        TransportManager m = transportManager;
        // Each call rebuilds every group from scratch, and nothing carries over from the last
        // call.
        uploadGroups.clear();
        // Upload groups get statuses 0, 2 and 3 and downloads 1, 2 and 3, in that display order.
        addGroup(uploadGroups, 0, R.string.cloudalbum_transport_group_uploading, m.uploadList);
        addGroup(uploadGroups, 2, my.zaldeZo.R.string.cloudalbum_transport_group_upload_unfinished, m.uploadedList);
        addGroup(uploadGroups, 3, my.zaldeZo.R.string.cloudalbum_transport_group_upload_waiting, m.getFolderUploads());
        downloadGroups.clear();
        addGroup(downloadGroups, 1, R.string.cloudalbum_transport_group_downloading, m.downloadList);
        addGroup(downloadGroups, 2, my.zaldeZo.R.string.cloudalbum_transport_group_download_unfinished, m.downloadedList);
        addGroup(downloadGroups, 3, my.zaldeZo.R.string.cloudalbum_transport_group_download_waiting, m.waitingList);
        transportList.clear();
        for (TransportItem item : uploadGroups) {
            transportList.addAll(item.getItems());
        }
        // The upload rows are everything added so far. Example: 2 uploading and 1 unfinished give
        // 3; with 4 downloads, transportList holds 7, so the second tab shows 7 - 3 = 4.
        int uploads = transportList.size();
        for (TransportItem item : downloadGroups) {
            transportList.addAll(item.getItems());
        }
        // Counts only running and waiting transfers; the unfinished lists, uploadedList and
        // downloadedList, are left out.
        taskCount = m.uploadList.size() + m.getFolderUploadCount() + m.downloadList.size() + m.waitingList.size();
        tabViews[0].setText(getResources().getString(R.string.cloudalbum_transport_tab_uploads, uploads));
        tabViews[1].setText(getResources().getString(R.string.cloudalbum_transport_tab_downloads, transportList.size() - uploads));
        for (int i = 0; i < 2; i++) {
            // Only the tab in view gets the theme colour.
            tabViews[i].setTextColor(i == currentPage ? getResources().getColor(R.color.beauty_vesion4_theme_color) : 0xff333333);
        }
        noticeView.setText(m.getState().message);
        // The notice text is set even while it is hidden.
        noticeView.setVisibility(m.hasNotification() ? VISIBLE : GONE);
        // Depends only on the tab in view, so an empty uploads tab shows the message even when
        // downloads exist.
        emptyView.setVisibility(getMaxSelectCount() == 0 ? VISIBLE : GONE);
        // Both adapters refresh, since both group lists were just rebuilt.
        firstTabAdapter.notifyDataSetChanged();
        secondTabAdapter.notifyDataSetChanged();
    }

    private void addGroup(List<TransportItem> groups, int status, int titleRes, List<UploadTask> tasks) {
        // Empty lists add no group, so a tab shows only non-empty headers.
        if (!tasks.isEmpty()) {
            TransportItem item = new TransportItem();
            item.setStatus(status);
            // The title is formatted with the group's size; with 3 tasks, the resource's text is
            // filled with 3.
            item.setName(getResources().getString(titleRes, tasks.size()));
            // A copy, so later changes to the manager's list leave the rows as they are until the
            // next refreshViews.
            item.setItems(new ArrayList<>(tasks));
            groups.add(item);
        }
    }

    /** Back leaves the selection first. */
    public void onBack() {
        // In select mode, back only cancels the selection, and a second back closes the frame.
        if (currentAdapter().mode == 1) {
            leaveSelectMode();
        } else {
            closeFrame();
        }
    }

    public void closeFrame() {
        // Unregisters first, so the manager stops calling a frame that is leaving its parent.
        transportManager.removeProgressListener(progressListener);
        events.onUnload(context);
        // The frame is removed only when its parent is a ViewGroup; otherwise it stays attached.
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
    }
}
