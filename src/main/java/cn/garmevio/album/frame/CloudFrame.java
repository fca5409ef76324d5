/*
 * Builds a photo-picking screen with three stacked views in the same area: a folder list, a photo
 * grid for the chosen folder, and an enlarged single-photo view. Tapping a folder calls
 * switchAlbum, which loads that folder's photos and grows the grid out of the tapped row. The back
 * path in canEdit undoes one layer per press: big photo to grid, grid to folder list, then the
 * site's default action. The shared list selectedPaths holds the chosen file paths across folders,
 * and refreshControls turns its size into the confirm button, the upload button and the count
 * label. The scrollAtTop and bigPhotoShown flags record which layer is showing, and the
 * transitions check them so repeated taps during an animation do nothing.
 */
package cn.garmevio.album.frame;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.SimpleItemAnimator;

import cn.garmevio.advanced.ImageUtils2;
import cn.garmevio.album.AlbumManager;
import cn.garmevio.album.R;
import cn.garmevio.album.model.Album2;
import cn.garmevio.album.model.PhotoItem;
import cn.garmevio.album.adapter.PhotoAdapter;
import cn.garmevio.album.sites.AlbumSite;
import cn.garmevio.tianutils.ScreenUtils;
import cn.garmevio.widget.FullscreenDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class CloudFrame extends BaseFrame {
    /**
     * Byte total of the selected files that exist on disk, set by computeTotalSize;
     * refreshControls does not recompute it, so it lags the selection until that method runs
     * again.
     */
    long totalSize;
    /**
     * Fewest selected photos at which refreshControls enables the upload button.
     */
    int minSelect;
    int maxSelect;
    boolean ready = true;
    long albumId;

    /**
     * Height and y of the folder row last tapped in switchAlbum; collapseToThumbnail shrinks the
     * grid back onto this row, so a switchAlbum call must set them first.
     */
    private int targetHeight;
    private float targetY;
    /**
     * Cleared by canEdit before the enlarged view animates back to the grid.
     */
    boolean bigPhotoShown = false;
    /**
     * Kept in a field so canEdit can see whether the enlarge animation is still running and ignore
     * back presses until it ends.
     */
    private AnimatorSet enterAnimator;
    AnimatorSet exitAnimator;

    public CloudFrame(Context context, AlbumSite config, String title, long albumId, int minSelect, int maxSelect) {
        super(context, config);
        // Field initializers such as dataListener and adapterListener run after the super
        // constructor returns, so by this line both are non-null and can be registered.
        albumManager.addListener(dataListener);
        photoAdapter.setOnPhotoSelectListener(adapterListener);
        photoAdapter.enableEdit();
        // Formats the passed album title into the select-title string resource.
        titleText.setText(getResources().getString(R.string.select_title, title));

        this.minSelect = minSelect;
        this.maxSelect = maxSelect;
        this.albumId = albumId;
        // Needs selectedPaths, confirmButton, uploadButton and countText to exist already, since
        // it reads and updates all of them.
        refreshControls();
        // In full-screen mode the content starts under the status bar, so top padding of that
        // height pushes every child below it; the big-photo animations add getPaddingTop() back
        // into their offsets.
        if (ScreenUtils.fullScreen) {
            setPadding(0, ScreenUtils.statusBarHeight, 0, 0);
        }

    }

    /**
     * 顶栏与底栏高度
     */
    @Override
    protected void initLayout() {
        // Top bar height, used as the lists' top margin and as folderOverlay's height.
        frameMode = ScreenUtils.dp(90);
        // Bottom bar height, used as the lists' bottom margin and as bottomBar's height.
        frameState = ScreenUtils.dp(98);
        // Start on the folder list; switchAlbum clears this flag and collapseToThumbnail sets it
        // again.
        scrollAtTop = true;
    }

    private TextView titleText;
    FrameLayout titleBar;
    private RelativeLayout bottomBar;
    private TextView countText;
    private FrameLayout uploadButton;

    @Override
    protected void initBottomBar() {
        // Padding with clipToPadding off lets the first and last folder rows scroll into the
        // padded space instead of being cut at its edge.
        folderRecyclerView.setPadding(0, ScreenUtils.dp(24), 0, ScreenUtils.dp(24));
        folderRecyclerView.setClipToPadding(false);
        folderRecyclerView.setHasFixedSize(true);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        params.topMargin = frameMode;
        params.bottomMargin = frameState;
        addView(folderRecyclerView, params);

        titleBar = new FrameLayout(getContext());
        titleBar.setBackgroundColor(0xfff1f1f1);
        // The 64dp title bar sits right under the top bar; the grid and big photo frame start
        // below it, which is why their top margin and the animation offsets add dp(64).
        params = new LayoutParams(LayoutParams.MATCH_PARENT, ScreenUtils.dp(64));
        params.topMargin = frameMode;
        addView(titleBar, params);
        titleText = new TextView(getContext());
        titleText.setTextColor(0xff333333);
        titleText.setMaxLines(1);
        titleText.setEllipsize(TextUtils.TruncateAt.END);
        titleText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        LayoutParams params1 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params1.gravity = Gravity.CENTER;
        params1.leftMargin = params1.rightMargin = ScreenUtils.dp(16);
        titleBar.addView(titleText, params1);
        // INVISIBLE still lays the bar out, so switchAlbum can read its height as the slide
        // distance before it is first shown.
        titleBar.setVisibility(INVISIBLE);

        params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        params.topMargin = frameMode + ScreenUtils.dp(64);
        params.bottomMargin = frameState;
        addView(photoRecyclerView, params);
        // INVISIBLE rather than GONE keeps the grid laid out, so switchAlbum can read its y and
        // height for the grow animation before it is ever shown.
        photoRecyclerView.setVisibility(INVISIBLE);
        ((SimpleItemAnimator) photoRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);

        // Given the same bounds as the grid, so the enlarge and shrink animations can map
        // grid-cell coordinates onto it by adding only the top offset.
        bigPhotoFrame = new BigPhotoFrame(getContext());
        params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        params.topMargin = frameMode + ScreenUtils.dp(64);
        params.bottomMargin = frameState;
        addView(bigPhotoFrame, params);
        bigPhotoFrame.setVisibility(View.INVISIBLE);


        // Added after the lists, so by default drawing order the overlay draws above them while
        // the grid animates in from a folder row.
        params = new LayoutParams(LayoutParams.MATCH_PARENT, frameMode);
        addView(folderOverlay, params);

        // Back control made of a back arrow and the album title text; the text starts hidden.
        cloudBar = new LinearLayout(getContext());
        cloudBar.setOrientation(LinearLayout.HORIZONTAL);
        cloudBar.setPadding(ScreenUtils.dp(16), 0, ScreenUtils.dp(16), 0);

        RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        folderOverlay.addView(cloudBar, params2);
        ImageView imageView = new ImageView(getContext());
        imageView.setImageResource(R.drawable.framework_back_btn_gray);
        ImageUtils2.applyThemeTint(getContext(), imageView);
        LinearLayout.LayoutParams params3 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params3.gravity = Gravity.CENTER_VERTICAL;
        cloudBar.addView(imageView, params3);
        cloudText = new TextView(getContext());
        cloudText.setText(R.string.album_title);
        cloudText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        cloudText.setTextColor(ImageUtils2.themeColorOr(0xffe75988));
        params3 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params3.gravity = Gravity.CENTER_VERTICAL;
        cloudBar.addView(cloudText, params3);
        cloudText.setVisibility(GONE);

        emptyText = new TextView(getContext());
        emptyText.setTextColor(0xE5000000);
        emptyText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
        params2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params2.addRule(RelativeLayout.CENTER_IN_PARENT);
        folderOverlay.addView(emptyText, params2);

        confirmButton = new TextView(getContext());
        confirmButton.setText(R.string.album_confirm);
        confirmButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        confirmButton.setTextColor(ImageUtils2.themeColorOr(0xffe75988));
        confirmButton.setGravity(Gravity.CENTER);
        confirmButton.setPadding(ScreenUtils.dp(28), 0, ScreenUtils.dp(28), 0);
        params2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        params2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        folderOverlay.addView(confirmButton, params2);
        // refreshControls shows it once at least one photo is selected.
        confirmButton.setVisibility(GONE);

        // dp(1) divider along the bottom edge of the top bar.
        View line = new View(getContext());
        line.setBackgroundColor(0xffcccccc);
        params2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, ScreenUtils.dp(1));
        params2.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        folderOverlay.addView(line, params2);

        bottomBar = new RelativeLayout(getContext());
        bottomBar.setBackgroundColor(0xffffffff);
        // Pinned with bottom gravity at height frameState, filling the bottom margin left free by
        // the lists.
        params1 = new LayoutParams(LayoutParams.MATCH_PARENT, frameState);
        params1.gravity = Gravity.BOTTOM;
        addView(bottomBar, params1);

        line = new View(getContext());
        line.setBackgroundColor(0xffcccccc);
        params2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, ScreenUtils.dp(1));
        bottomBar.addView(line, params2);

        countText = new TextView(getContext());
        countText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17);
        countText.setTextColor(0xFF666666);
        params2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params2.leftMargin = ScreenUtils.dp(20);
        params2.addRule(RelativeLayout.CENTER_VERTICAL);
        bottomBar.addView(countText, params2);

        // Upload button: a tinted round image with the done label centred over it; refreshControls
        // dims and disables it.
        uploadButton = new FrameLayout(getContext());
        params2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params2.rightMargin = ScreenUtils.dp(20);
        params2.addRule(RelativeLayout.CENTER_VERTICAL);
        params2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        bottomBar.addView(uploadButton, params2);
        ImageView imageView1 = new ImageView(getContext());
        imageView1.setImageResource(R.drawable.cloud_upload_done_btn_round);
        ImageUtils2.applyThemeTint(getContext(), imageView1);
        FrameLayout.LayoutParams params4 = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        uploadButton.addView(imageView1, params4);
        TextView textView = new TextView(getContext());
        textView.setTextColor(0xffffffff);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        textView.setText(R.string.cloud_done);
        params4 = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        params4.gravity = Gravity.CENTER;
        uploadButton.addView(textView, params4);
    }


    @Override
    public boolean canEdit() {
        // On the folder list nothing is left to close, so the site's default action runs and false
        // reports the press as not consumed.
        if (scrollAtTop) {
            config.openDefault(getContext());
            return false;
        } else if (bigPhotoShown) {
            // While the enlarge animation runs the press is consumed, but nothing changes.
            if (enterAnimator != null && enterAnimator.isRunning())
                return true;
            bigPhotoShown = false;
            int position = bigPhotoFrame.getCurrentPosition();
            // The grid scrolls to the photo now shown in the big view, which may differ from the
            // one opened; the shrink step is posted, so it runs on the UI thread after this method
            // returns rather than before the scroll request.
            photoLayoutManager.scrollToPosition(position);
            bigPhotoFrame.post(new CloudFrameScrollRunnable(this, position));
            return true;
        } else {
            // From the grid, back shrinks it onto its folder row.
            collapseToThumbnail();
            return true;
        }
    }

    /**
     * 收起缩略图
     */
    private void collapseToThumbnail() {
        if (scrollAtTop) return;
        // Set before the animation starts, so further calls return early while it plays.
        scrollAtTop = true;
        float curY = photoRecyclerView.getY();
        int curH = photoRecyclerView.getHeight();
        // Scale that makes the grid as tall as its folder row; e.g. a 180px row and a 1440px grid
        // give 0.125.
        float scale = targetHeight * 1f / curH;

        // With the pivot on the top edge, scaling shrinks the grid toward its own y, so y and
        // scaleY together land it on the row.
        photoRecyclerView.setPivotY(0f);
        ObjectAnimator tY = ObjectAnimator.ofFloat(photoRecyclerView, "y", curY, targetY);
        ObjectAnimator tScaleY = ObjectAnimator.ofFloat(photoRecyclerView, "scaleY", 1, scale);
        ObjectAnimator tAlpha = ObjectAnimator.ofFloat(photoRecyclerView, "alpha", 1F, 0F);
        ObjectAnimator fAlpha = ObjectAnimator.ofFloat(folderRecyclerView, "alpha", 0F, 1F);

        ObjectAnimator pAlpha = ObjectAnimator.ofFloat(titleBar, "alpha", 1F, 0F);
        // The title bar slides up by its own height while fading out, the reverse of switchAlbum.
        ObjectAnimator pTranslationY = ObjectAnimator.ofFloat(titleBar, "translationY", 0, -titleBar.getHeight());


        AnimatorSet set = new AnimatorSet();
        set.setDuration(300);
        set.setInterpolator(new AccelerateDecelerateInterpolator());
        set.play(tAlpha).with(tY).with(tScaleY).with(fAlpha).with(pAlpha).with(pTranslationY);
        // The listener is given the grid's starting y, because the animation leaves the y at
        // targetY.
        set.addListener(new CloudFrameSlideListener(this, curY));
        set.start();
    }

    private LinearLayout cloudBar;
    TextView cloudText;
    TextView emptyText;

    private TextView confirmButton;


    @Override
    public void clearPhotoAdapter() {
        super.clearPhotoAdapter();
        // Stops album data callbacks, which the constructor registered.
        albumManager.removeListener(dataListener);
    }

    @Override
    protected void initData() {
        loadCurrentFolder(false);
        refreshFolders();
        // A new list on each call, so any earlier selection is dropped.
        selectedPaths = new ArrayList<String>();
        emptyText.setText(R.string.album_title);
    }

    final void showHintDialog() {
        // The dialog shows over a 30% dim; the OK view's touch listener is handed the dialog.
        FullscreenDialog dialog = new FullscreenDialog(getContext());
        Window window = dialog.getWindow();
        if (window != null) {
            window.setDimAmount(0.3f);
            window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        View view = LayoutInflater.from(getContext()).inflate(R.layout.cloud_hint_dialog, null);
        TextView textView1 = (TextView) view.findViewById(R.id.cloud_hint_diologTitle);
        View textView = view.findViewById(R.id.cloud_hint_diolog_OK);
        ImageView imageView = (ImageView) view.findViewById(R.id.cloud_hint_dialog_hintIcon);
        TextView textView2 = (TextView) view.findViewById(R.id.cloud_hint_dialog_hintText);

        ImageUtils2.applyThemeTint(getContext(), imageView);
        textView1.setText(R.string.cloud_upload2);
        textView2.setText(R.string.cloud_upload3);

        textView.setOnTouchListener(new CloudFrameDialogClickListener(this, dialog));
        // Content is a fixed 569 by 324 dp whatever the screen size.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ScreenUtils.dp(569), ScreenUtils.dp(324));
        dialog.setCornerRadius(ScreenUtils.dp(32));
        dialog.addContent(view, params);
        dialog.show();

    }

    /**
     * 根据已选图片数量刷新确认按钮、上传按钮和计数文字
     */
    final void refreshControls() {
        if (selectedPaths.isEmpty()) {
            confirmButton.setVisibility(GONE);
        } else {
            confirmButton.setVisibility(VISIBLE);
        }
        // Below minSelect the upload button is dimmed to 20% and disabled; e.g. minSelect 3 with 2
        // chosen stays disabled, while minSelect 0 keeps it enabled even with nothing selected.
        if (selectedPaths.size() < minSelect) {
            uploadButton.setAlpha(0.2f);
            uploadButton.setEnabled(false);
        } else {
            uploadButton.setAlpha(1f);
            uploadButton.setEnabled(true);
        }
        countText.setText(getCountText(selectedPaths.size()));
    }

    /**
     * 统计已选图片的文件总大小
     */
    final void computeTotalSize() {
        // Reset first so repeated calls do not add up; paths whose file is missing add nothing.
        totalSize = 0;
        for (String path : selectedPaths) {
            File file = new File(path);
            if (file.exists()) {
                totalSize += file.length();
            }
        }
    }


    @Override
    protected void initListeners() {

        // Every handler here is a touch listener given this frame, so each receives raw touch
        // events rather than clicks.
        cloudBar.setOnTouchListener(new CloudFrameBackClickListener(this));
        folderAdapter.setOnItemClickListener(new CloudFrameFolderClickListener(this));

        uploadButton.setOnTouchListener(new CloudFrameDoneClickListener(this));

        photoAdapter.setOnPhotoLongClickListener(new CloudFramePhotoLongClickListener(this));

        bigPhotoFrame.setOnPhotoSelectListener(new CloudFramePhotoSelectListener(this));

        bigPhotoFrame.setOnLoadListener(new CloudFramePhotosLoadedListener(this));

        confirmButton.setOnTouchListener(new CloudFrameShareClickListener(this));
    }

    /**
     * Registered with albumManager in the constructor and removed in clearPhotoAdapter.
     */
    private AlbumManager.AlbumListener dataListener = new CloudFrameDataCallback(this);

    /**
     * File paths of the chosen photos, kept across folder switches; switchAlbum uses it to
     * re-check items in a newly loaded folder.
     */
    List<String> selectedPaths;
    PhotoAdapter.OnPhotoSelectListener adapterListener = new CloudFramePhotoClickListener(this);
    BigPhotoFrame bigPhotoFrame;


    //大图弹出动画
    void animateBigPhotoIn(View targetView, int position) {

        // Cell bounds in grid coordinates, read before the frame is moved or scaled.
        float fromX = targetView.getX();
        float fromY = targetView.getY();
        int fromW = targetView.getWidth();
        int fromH = targetView.getHeight();

        // Cell coordinates are relative to the grid, while the big photo frame shares the grid's
        // top margin. The target y is therefore offset by the top padding, the top bar and the title bar.
        float offset = getPaddingTop() + frameMode + ScreenUtils.dp(64);

        // Start scales compare cell size to frame size; e.g. a 270px cell and a 1080px frame start
        // scaleX at 0.25, and with the pivot at 0,0 the frame's top-left corner starts on the
        // cell.
        int w = bigPhotoFrame.getWidth();
        int h = bigPhotoFrame.getHeight();

        bigPhotoFrame.setPivotX(0);
        bigPhotoFrame.setPivotY(0);
        ObjectAnimator tX = ObjectAnimator.ofFloat(bigPhotoFrame, "x", fromX, 0);
        ObjectAnimator tY = ObjectAnimator.ofFloat(bigPhotoFrame, "y", fromY + offset, offset);
        ObjectAnimator tScaleX = ObjectAnimator.ofFloat(bigPhotoFrame, "scaleX", fromW * 1f / w, 1);
        ObjectAnimator tScaleY = ObjectAnimator.ofFloat(bigPhotoFrame, "scaleY", fromH * 1f / h, 1);
        ObjectAnimator tAlpha = ObjectAnimator.ofFloat(bigPhotoFrame, "alpha", 0F, 1F);

        // Stored so canEdit can check isRunning while it plays.
        enterAnimator = new AnimatorSet();
        enterAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        enterAnimator.setDuration(300);
        enterAnimator.play(tX).with(tY).with(tScaleX).with(tScaleY).with(tAlpha);
        enterAnimator.addListener(new CloudFrameBigPhotoAnimListener(this, position));
        enterAnimator.start();
    }

    /**
     * 切换相册
     *
     * @param v          用户点击的View
     * @param folderNum: 文件夹的位置
     */
    final void switchAlbum(final View v, final int folderNum) {
        // Runs only from the folder list; clearing the flag at once makes repeat taps during the
        // animation return here.
        if (!scrollAtTop) return;
        scrollAtTop = false;
        // Tapping the folder already loaded skips the reload, keeping the grid contents and check
        // marks as they are.
        if (currentFolderIndex != folderNum) {
            Album2 album = albumManager.getAlbum(folderNum);
            currentPhotos.clear();
            currentPhotos.addAll(albumManager.loadImages(album.getName(), 0));
            // Photos whose path is already in selectedPaths are marked checked, so selections made
            // in other folders still show.
            for (PhotoItem item : currentPhotos) {
                if (selectedPaths.contains(item.getPath())) {
                    item.setChecked(true);
                }
            }

            photoAdapter.notifyDataSetChanged();
            currentFolderIndex = folderNum;
        }
        // Scrolls to the top on every call, also when the folder is unchanged.
        photoRecyclerView.scrollToPosition(0);
        // Records the tapped row's y and height, which collapseToThumbnail animates back to.
        targetY = v.getY();
        targetHeight = v.getHeight();
        float curY = photoRecyclerView.getY();
        int curH = photoRecyclerView.getHeight();
        // Start scale for the grow; e.g. a 180px row and a 1440px grid start at 0.125 and grow to
        // 1.
        float scale = targetHeight * 1f / curH;

        photoRecyclerView.setPivotY(0f);
        // The grid grows from the row to its laid-out position, the mirror of collapseToThumbnail.
        ObjectAnimator tY = ObjectAnimator.ofFloat(photoRecyclerView, "y", targetY, curY);
        ObjectAnimator tScaleY = ObjectAnimator.ofFloat(photoRecyclerView, "scaleY", scale, 1);
        ObjectAnimator tAlpha = ObjectAnimator.ofFloat(photoRecyclerView, "alpha", 0F, 1F);
        ObjectAnimator fAlpha = ObjectAnimator.ofFloat(folderRecyclerView, "alpha", 1F, 0F);

        ObjectAnimator pAlpha = ObjectAnimator.ofFloat(titleBar, "alpha", 0F, 1F);
        ObjectAnimator pTranslationY = ObjectAnimator.ofFloat(titleBar, "translationY", -titleBar.getHeight(), 0);

        AnimatorSet set = new AnimatorSet();
        set.setDuration(300);
        set.setInterpolator(new AccelerateDecelerateInterpolator());
        set.play(tAlpha).with(tY).with(tScaleY).with(fAlpha).with(pAlpha).with(pTranslationY);
        set.addListener(new CloudFrameAnimListener(this));
        set.start();
    }

    //动画
    public void animateBigPhotoOut(View targetView) {
        // With a null target no animation starts and the big photo frame stays as it is.
        if (targetView != null) {
            // Same offset as in animateBigPhotoIn: padding, top bar and title bar, because cell
            // coordinates are relative to the grid.
            float bottom = getPaddingTop() + frameMode + ScreenUtils.dp(64);
            int w = bigPhotoFrame.getWidth();
            int h = bigPhotoFrame.getHeight();
            float toX = targetView.getX();
            float toY = targetView.getY();
            int toW = targetView.getWidth();
            int toH = targetView.getHeight();

            bigPhotoFrame.setPivotX(0);
            bigPhotoFrame.setPivotY(0);

            ObjectAnimator tX = ObjectAnimator.ofFloat(bigPhotoFrame, "x", 0, toX);
            ObjectAnimator tY = ObjectAnimator.ofFloat(bigPhotoFrame, "y", bottom, toY + bottom);
            // End scales are cell size over frame size, so with the pivot at 0,0 the frame shrinks
            // onto the cell's top-left corner.
            ObjectAnimator tScaleX = ObjectAnimator.ofFloat(bigPhotoFrame, "scaleX", 1, toW * 1f / w);
            ObjectAnimator tScaleY = ObjectAnimator.ofFloat(bigPhotoFrame, "scaleY", 1, toH * 1f / h);
            ObjectAnimator tAlpha = ObjectAnimator.ofFloat(bigPhotoFrame, "alpha", 1F, 0F);

            exitAnimator = new AnimatorSet();
            exitAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
            exitAnimator.setDuration(300);
            exitAnimator.play(tX).with(tY).with(tScaleX).with(tScaleY).with(tAlpha);
            exitAnimator.addListener(new CloudFrameAnimEndListener(this));
            exitAnimator.start();
        }
    }

    private String getCountText(int selectCount) {
        // The count is passed twice: once to pick the plural form and once as the format argument.
        return getContext().getResources().getQuantityString(R.plurals.pictures_selected, selectCount, selectCount);
    }

}
