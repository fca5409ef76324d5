/*
 * Multi-select album picker: a folder list sits behind a photo grid that grows out of the tapped
 * folder row, and a fixed bottom bar holds a strip of chosen items, a count line and a done
 * button. A folder tap runs animateToItem, which loads that folder and expands the grid. canEdit
 * runs animateOut while the grid is open, or calls config.openDefault when folders are showing.
 * The inherited scrollAtTop flag is true while the folder list is in front and blocks a second run
 * of either animation. Items join selectedList through addPendingItem, and updateState must follow
 * every change to that list.
 */
package cn.garmevio.album.frame;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.util.TypedValue;
import android.graphics.Color;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.garmevio.advanced.ImageUtils2;
import cn.garmevio.album.adapter.SelectedAdapter;
import cn.garmevio.album.model.Album2;
import cn.garmevio.album.sites.AlbumSite;
import cn.garmevio.album.utils.ListItemDecorationWithHeader;
import cn.garmevio.cloudalbumlibs.api.ConfirmDialog;
import cn.garmevio.cloudalbumlibs.api.ToastHelper;
import cn.garmevio.tianutils.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

import my.zaldeZo.R;

/**
 * 多选模式Frame
 * 
 * 包含文件夹浏览、照片网格、底部已选择照片栏
 */
public class RepeatFrame extends BaseFrame {
    /**
     * Row inside folderOverlay that holds the back arrow and the hidden title; initListeners gives
     * it the back touch listener.
     */
    private LinearLayout headerRow;
    TextView titleText;
    TextView centerText;
    private LinearLayout bottomBar;
    private RecyclerView recyclerView;
    /**
     * The adapter wraps selectedList itself, so each change to the list must be matched by a
     * notify call at the same positions.
     */
    SelectedAdapter adapter;
    List<String> selectedList;
    /**
     * The done button is enabled only when the list holds at least minCount items; addPendingItem
     * refuses to grow the list past maxCount.
     */
    int minCount;
    int maxCount;
    private FrameLayout confirmButton;
    /**
     * Built only when the constructor gets showHint, so it stays null otherwise.
     */
    ConfirmDialog hintPopup;
    private TextView countText;
    /**
     * Set by animateToItem from the tapped folder row, so animateOut can shrink the grid back into
     * that same row.
     */
    private float startY;
    private int startHeight;
    /**
     * The item that addPendingItem appends; it must be set before that call.
     */
    String pendingItem;

    /**
     * The hint dialog is only built when showHint is true. The closing updateState call reads
     * selectedList, confirmButton and countText, so these must already exist once the super
     * constructor returns.
     */
    public RepeatFrame(Context ctx, AlbumSite site, int minCount, int maxCount, boolean showHint) {
        super(ctx, site);
        this.minCount = minCount;
        this.maxCount = maxCount;
        if (showHint) {
            hintPopup = new ConfirmDialog(getContext(), -2, -2);
            ImageUtils2.applyThemeTint(getContext(), hintPopup.getButtonBackground());
            hintPopup.setCancelTextRes(R.string.cancel);
            hintPopup.setOkTextRes(R.string.album_hint_add_again);
            hintPopup.setMessageRes(R.string.album_repeat_hint);
            hintPopup.setCallback(new RepeatFrameUploadCallback(this));
        }
        updateState();
    }

    /**
     * At the limit, a toast formatted with maxCount is shown and the list is left unchanged. For
     * example, with maxCount 9 and 9 items, nothing is added. Otherwise the item goes at the end,
     * the strip scrolls to it and the count and button are refreshed. Duplicates are not rejected
     * here.
     */
    final void addPendingItem() {
        if (selectedList.size() >= maxCount) {
            final String hint = getContext().getResources().getString(R.string.album_max_tip, maxCount);
            ToastHelper.show(getContext(), hint);
            return;
        }
        selectedList.add(pendingItem);
        adapter.notifyItemInserted(selectedList.size() - 1);
        recyclerView.scrollToPosition(selectedList.size() - 1);
        updateState();
    }

    /**
     * Reverses animateToItem over 300 ms. The grid moves back to startY, shrinks to startHeight /
     * h and fades out while the folder list fades in. For example, a 200 px row and a 1600 px grid
     * give a scale of 0.125. scrollAtTop is set before the animation starts, so a repeat call
     * during it returns at once.
     */
    private void animateOut() {
        if (scrollAtTop) {
            return;
        }
        scrollAtTop = true;
        float fromY = photoRecyclerView.getY();
        int h = photoRecyclerView.getHeight();
        float toScale = startHeight * 1.0f / h;
        // Pivot 0 makes the scale shrink toward the top edge, which is the edge moved to startY,
        // so the grid collapses onto the row.
        photoRecyclerView.setPivotY(0);
        ObjectAnimator aniMove = ObjectAnimator.ofFloat(photoRecyclerView, "y", new float[] { fromY, startY });
        ObjectAnimator aniScale = ObjectAnimator.ofFloat(photoRecyclerView, "scaleY", new float[] { 1, toScale });
        ObjectAnimator aniAlp = ObjectAnimator.ofFloat(photoRecyclerView, "alpha", new float[] { 1, 0 });
        ObjectAnimator aniFolderAlp = ObjectAnimator.ofFloat(folderRecyclerView, "alpha", new float[] { 0, 1 });
        AnimatorSet set = new AnimatorSet();
        set.setDuration(300);
        set.setInterpolator(new AccelerateDecelerateInterpolator());
        set.play(aniAlp).with(aniMove).with(aniScale).with(aniFolderAlp);
        // The grid's Y from before the move is handed to the listener together with this frame.
        set.addListener(new RepeatFrameSlideListener(this, fromY));
        set.start();
    }

    /**
     * Button state depends only on minCount. For example, with minCount 2, one item gives alpha
     * 0.2 and a disabled button, and two items give alpha 1 and an enabled button. The count text
     * always shows the current size against maxCount.
     */
    final void updateState() {
        if (selectedList.size() < minCount) {
            confirmButton.setAlpha(0.2f);
            confirmButton.setEnabled(false);
        } else {
            confirmButton.setAlpha(1);
            confirmButton.setEnabled(true);
        }
        countText.setText(getCountText(selectedList.size(), maxCount));
    }

    /**
     * With folders in front, it opens the default view and returns false. With the grid open, it
     * animates back to the folders and returns true.
     */
    @Override
    public boolean canEdit() {
        if (scrollAtTop) {
            config.openDefault(getContext());
            return false;
        } else {
            animateOut();
        }
        return true;
    }

    /**
     * selectedList and its adapter are created here, so addPendingItem, setSelectedList and
     * initListeners all need this step to have run first. The raw resource id given to centerText
     * is the same one initBottomBar gives titleText.
     */
    @Override
    protected void initData() {
        loadCurrentFolder(false);
        refreshFolders();
        centerText.setText(2131820631);
        selectedList = new ArrayList<>();
        adapter = new SelectedAdapter(getContext(), selectedList);
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void initListeners() {
        // adapter is read here, so this must run after initData has created it.
        headerRow.setOnTouchListener(new RepeatFrameBackClickListener(this));
        folderAdapter.setOnItemClickListener(new RepeatFrameFolderClickListener(this));
        photoAdapter.setOnPhotoSelectListener(new PhotoItemClickListener(this));
        adapter.setOnItemClickListener(new SelectedItemRemoveListener(this));
        confirmButton.setOnTouchListener(new SubmitClickListener(this));
    }

    /**
     * Appends the given items and refreshes the count and button. A null or empty list leaves
     * everything unchanged.
     */
    public void setSelectedList(List<String> list) {
        if ((list != null) && !list.isEmpty()) {
            selectedList.addAll(list);
            adapter.notifyItemRangeInserted(0, list.size());
            updateState();
        }
    }

    /**
     * frameMode is the header overlay height (90 dp) and frameState the bottom bar height (298
     * dp). scrollAtTop starts true because the folder list is what shows first.
     */
    @Override
    protected void initLayout() {
        frameMode = ScreenUtils.dp(90);
        frameState = ScreenUtils.dp(298);
        scrollAtTop = true;
    }

    @Override
    protected void initBottomBar() {
        // Both lists fill the frame above the bottom bar and are padded down by frameMode. With
        // clipToPadding off, their rows scroll up under the header overlay instead of being cut at
        // its edge.
        folderRecyclerView.setPadding(0, ScreenUtils.dp(11) + frameMode, 0, ScreenUtils.dp(11));
        folderRecyclerView.setClipToPadding(false);
        folderRecyclerView.setHasFixedSize(true);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        params.bottomMargin = frameState;
        addView(folderRecyclerView, params);
        photoRecyclerView.setPadding(0, frameMode, 0, 0);
        photoRecyclerView.setClipToPadding(false);
        LayoutParams listParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        listParams.bottomMargin = frameState;
        addView(photoRecyclerView, listParams);
        // The grid starts hidden while the folder list is in front. The order of addView sets
        // drawing order: folder list, grid, header overlay, then the bottom bar on top.
        photoRecyclerView.setVisibility(INVISIBLE);
        folderOverlay.setAlpha(0.96f);
        params = new LayoutParams(LayoutParams.MATCH_PARENT, frameMode);
        addView(folderOverlay, params);
        headerRow = new LinearLayout(getContext());
        headerRow.setOrientation(LinearLayout.HORIZONTAL);
        headerRow.setPadding(ScreenUtils.dp(18), 0, ScreenUtils.dp(18), 0);
        RelativeLayout.LayoutParams hParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        folderOverlay.addView(headerRow, hParams);
        ImageView arrowIcon = new ImageView(getContext());
        arrowIcon.setImageResource(R.drawable.album_back);
        ImageUtils2.applyThemeTint(getContext(), arrowIcon);
        LinearLayout.LayoutParams aParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        aParams.gravity = Gravity.CENTER_VERTICAL;
        headerRow.addView(arrowIcon, aParams);
        titleText = new TextView(getContext());
        titleText.setText(2131820631);
        titleText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16.0f);
        titleText.setTextColor(ImageUtils2.themeColorOr(-1615480));
        aParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        aParams.gravity = Gravity.CENTER_VERTICAL;
        headerRow.addView(titleText, aParams);
        // Only the back arrow shows at first; the title view stays hidden.
        titleText.setVisibility(GONE);
        centerText = new TextView(getContext());
        centerText.setTextColor(-452984832);
        centerText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18.0f);
        hParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        hParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        folderOverlay.addView(centerText, hParams);
        bottomBar = new LinearLayout(getContext());
        bottomBar.setOrientation(LinearLayout.VERTICAL);
        bottomBar.setBackgroundColor(Color.WHITE);
        // The bottom bar is frameState tall and pinned to the bottom. It stacks a 1 dp line, an 88
        // dp row with the count and done button, and the selected strip, which fills whatever
        // height remains.
        LayoutParams bbParams = new LayoutParams(LayoutParams.MATCH_PARENT, frameState);
        bbParams.gravity = Gravity.BOTTOM;
        addView(bottomBar, bbParams);
        View topLine = new View(getContext());
        topLine.setBackgroundColor(-1118482);
        LinearLayout.LayoutParams lineParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ScreenUtils.dp(1));
        bottomBar.addView(topLine, lineParams);
        RelativeLayout contentLayout = new RelativeLayout(getContext());
        LinearLayout.LayoutParams rlParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ScreenUtils.dp(88));
        bottomBar.addView(contentLayout, rlParams);
        countText = new TextView(getContext());
        countText.setTextColor(Color.BLACK);
        countText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        RelativeLayout.LayoutParams relParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        relParams.leftMargin = ScreenUtils.dp(30);
        relParams.addRule(RelativeLayout.CENTER_VERTICAL);
        contentLayout.addView(countText, relParams);
        confirmButton = new FrameLayout(getContext());
        relParams = new RelativeLayout.LayoutParams(ScreenUtils.dp(140), ScreenUtils.dp(60));
        relParams.rightMargin = ScreenUtils.dp(30);
        relParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        relParams.addRule(RelativeLayout.CENTER_VERTICAL);
        contentLayout.addView(confirmButton, relParams);
        ImageView cBg = new ImageView(getContext());
        cBg.setImageResource(R.drawable.album_add_button_bg);
        FrameLayout.LayoutParams fParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        ImageUtils2.applyThemeTint(getContext(), cBg);
        confirmButton.addView(cBg, fParams);
        TextView cText = new TextView(getContext());
        cText.setTextColor(Color.WHITE);
        cText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        cText.setText(R.string.album_done);
        cText.getPaint().setFakeBoldText(true);
        fParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        fParams.gravity = Gravity.CENTER;
        confirmButton.addView(cText, fParams);
        // The horizontal strip shows selectedList through the adapter set in initData.
        recyclerView = new RecyclerView(getContext());
        LinearLayout.LayoutParams rvParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        recyclerView.setPadding(ScreenUtils.dp(10), 0, ScreenUtils.dp(10), 0);
        recyclerView.setClipToPadding(false);
        recyclerView.setHasFixedSize(true);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new ListItemDecorationWithHeader(ScreenUtils.dp(10), 1, ScreenUtils.dp(10)));
        bottomBar.addView(recyclerView, rvParams);
    }

    /**
     * 从文件夹项位置展开该文件夹的照片列表
     */
    final void animateToItem(View view, int folderIndex) {
        // Runs only while the folder list is showing. The flag is flipped first, so repeated taps
        // during the 300 ms animation are ignored.
        if (!scrollAtTop) {
            return;
        }
        scrollAtTop = false;
        // Photos are reloaded only for a different folder, starting from offset 0. Tapping the
        // folder already loaded keeps its list as it is.
        if (currentFolderIndex != folderIndex) {
            Album2 folder = albumManager.getAlbum(folderIndex);
            currentPhotos.clear();
            currentPhotos.addAll(albumManager.loadImages(folder.getName(), 0));
            photoAdapter.notifyDataSetChanged();
            currentFolderIndex = folderIndex;
        }
        photoRecyclerView.scrollToPosition(0);
        // For example, a row at Y 400 with height 200, and a grid at Y 0 with height 1600, make
        // the grid start at Y 400 with scale 0.125. It then grows to full size while the folder
        // list fades out.
        startY = view.getY();
        startHeight = view.getHeight();
        float fromY = photoRecyclerView.getY();
        int h = photoRecyclerView.getHeight();
        float toScale = startHeight * 1.0f / h;
        photoRecyclerView.setPivotY(0);
        ObjectAnimator aniMove = ObjectAnimator.ofFloat(photoRecyclerView, "y", new float[] { startY, fromY });
        ObjectAnimator aniScale = ObjectAnimator.ofFloat(photoRecyclerView, "scaleY", new float[] { toScale, 1 });
        ObjectAnimator aniAlp = ObjectAnimator.ofFloat(photoRecyclerView, "alpha", new float[] { 0, 1 });
        ObjectAnimator aniFolderAlp = ObjectAnimator.ofFloat(folderRecyclerView, "alpha", new float[] { 1, 0 });
        AnimatorSet set = new AnimatorSet();
        set.setDuration(300);
        set.setInterpolator(new AccelerateDecelerateInterpolator());
        set.play(aniAlp).with(aniMove).with(aniScale).with(aniFolderAlp);
        set.addListener(new RepeatFrameAnimListener(this));
        set.start();
    }

    /**
     * The plural form is picked by count, and both count and max are passed as format arguments.
     * For example, (3, 9) uses the form for 3 with the values 3 and 9.
     */
    private String getCountText(int count, int max) {
        Resources r = getContext().getResources();
        return r.getQuantityString(R.plurals.repeat_select_tip, count, Integer.valueOf(count), Integer.valueOf(max));
    }
}
