/*
 * Hosts a multi-image editing page made of a title bar with an image strip and back and continue
 * buttons, a clip view filling the space above a bottom bar with a recovery button, and a hidden
 * loading layer. setData turns the given paths into type-1 entries in imageInfos, appends one
 * type-2 add entry when there are fewer than 9, selects the first entry and decodes it into the
 * clip view. Tapping an image on the strip loads it, while tapping the add entry opens an image
 * chooser whose result handleActivityResult uses to rebuild the whole list. The back and
 * long-press paths open BottomDialogs stored in the shared dialog field, which dismissDialog and
 * release close.
 */
package com.velrivex.common.iamgeclip;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import cn.garmevio.communitylib.R;

import com.velrivex.common.bean.publish.EditImageInfo;
import com.velrivex.common.loader.ActivityLoader;
import com.velrivex.common.serverapi.PageDataInfo;
import com.velrivex.common.serverapi.PageDataInfo.ActivityInfo;
import com.velrivex.common.share.ShareData;
import com.velrivex.ctrls.ArcProgressBar;
import com.velrivex.ctrls.BottomDialog;
import com.velrivex.ctrls.ContinueView;
import com.velrivex.utils.CommonUtils;
import com.velrivex.utils.DialogUtils;
import com.velrivex.framework.BasePage;
import cn.garmevio.utils.BitmapLoader;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class OpusImageClipPageNew extends BasePage {
    private int matchParent = ViewGroup.LayoutParams.MATCH_PARENT;
    private int wrapContent = ViewGroup.LayoutParams.WRAP_CONTENT;
    private String promptText = "是否要取消上传图片";
    /**
     * Holds the state last applied by setRecoveryBtnState, so repeated calls with the same value
     * change nothing.
     */
    boolean isRecoveryShown = false;
    View titleBar;
    ImageSelectBar imageSelectBar;
    private ImageView backButton;
    ContinueView nextButton;
    public OpusClipView clipView;
    private RelativeLayout bottomBar;
    private ImageView recoveryBtn;
    RadioGroup modeGroup;
    CheckBox checkBox;
    RelativeLayout loadingLayer;
    ProgressBar loadingBar;
    PopupWindow loadingPopup;
    private ProgressDialog waitDialog;
    ClipFinishListener finishListener;
    /**
     * While true, the back button does nothing and handleBack only reports the back press as
     * handled.
     */
    boolean hasChanged = false;
    boolean isClipping = false;


    OnClipCompleteListener clipListener;

    private ShareData.ShareExtraInfo extraInfo;
    private int maxImageCount = 9;
    /**
     * Set from setData's opus argument; it decides which discard dialog the back paths open.
     */
    private boolean hasEditedImages = false;

    public OpusImageClipPageNew(Context context) {
        super(context);
        initView(context);
    }

    public OpusImageClipPageNew(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public OpusImageClipPageNew(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Child views must exist before bindListeners attaches listeners to them, so this order is
     * required.
     */
    private void initView(Context context) {
        setBackgroundColor(0xfff0f0f0);
        initChildViews(context);
        bindListeners(context);
    }

    private void initChildViews(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        waitDialog = new ProgressDialog(context);
        waitDialog.setCancelable(false);
        waitDialog.setMessage("请稍后...");
        // The title bar is inflated without a parent and added with a full width and a height of
        // 96 in scaled units.
        titleBar = inflater.inflate(R.layout.edit_image_title_bar, null);
        titleBar.setId(R.id.opusimageclippage_new_titlebar_id);
        LayoutParams titleBarParams = new LayoutParams(matchParent, CommonUtils.scaleBaseWidth(96));
        addView(titleBar, titleBarParams);

        // The strip and both buttons belong to the inflated title bar layout, so they are looked
        // up in it and not in this page.
        imageSelectBar = (ImageSelectBar) titleBar.findViewById(R.id.select_bar_image_title_bar);
        imageSelectBar.setBorder(CommonUtils.scaleBaseWidth(4));
        backButton = (ImageView) titleBar.findViewById(R.id.iv_back_image_title_bar);
        nextButton = (ContinueView) titleBar.findViewById(R.id.btn_next_image_title_bar);
        nextButton.setImage(R.drawable.publish_continue_btn);
        nextButton.setText("继续");
        nextButton.setTextStyle(0xffffffff, 15);
        nextButton.setOnTouchListener(CommonUtils.getTouchListener());
        backButton.setOnTouchListener(CommonUtils.getTouchListener());
        LinearLayout containerLayout = new LinearLayout(context);
        containerLayout.setOrientation(LinearLayout.VERTICAL);
        LayoutParams containerParams = new LayoutParams(matchParent, matchParent);
        // Places the vertical container below the title bar; it holds the clip view on top and the
        // bottom bar under it.
        containerParams.addRule(RelativeLayout.BELOW, titleBar.getId());
        addView(containerLayout, containerParams);

        // A height of 0 with weight 1 gives the clip view all the container height that the fixed
        // bottom bar (160 scaled) leaves.
        LinearLayout.LayoutParams clipViewParams = new LinearLayout.LayoutParams(matchParent, 0);
        clipViewParams.weight = 1f;
        clipView = new OpusClipView(context, CommonUtils.getShortSide(), CommonUtils.scaleBaseWidth(975));
        clipView.setId(R.id.opusimageclippage_opusclip_id);
        // parentTouchListener is declared further down, but field initializers run before the
        // constructor body, so it is already set when this line runs.
        clipView.setOnTouchListener(parentTouchListener);
        clipView.setMode(1);
        containerLayout.addView(clipView, clipViewParams);
        bottomBar = new RelativeLayout(context);
        bottomBar.setBackgroundColor(0xfffafafa);
        LinearLayout.LayoutParams bottomBarParams = new LinearLayout.LayoutParams(matchParent, CommonUtils.scaleBaseWidth(160));
        containerLayout.addView(bottomBar, bottomBarParams);
        recoveryBtn = new ImageView(context);
        recoveryBtn.setBackgroundResource(R.drawable.publish_opus_clip_btn_hover);
        LayoutParams recoveryBtnParams = new LayoutParams(wrapContent, wrapContent);
        recoveryBtnParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        bottomBar.addView(recoveryBtn, recoveryBtnParams);

        // The loading layer is a square with the short screen side as its edge, placed 100 scaled
        // units below the title bar and hidden until needed.
        loadingLayer = new RelativeLayout(context);
        LayoutParams loadingLayerParams = new LayoutParams(CommonUtils.getShortSide(), CommonUtils.getShortSide());
        loadingLayerParams.addRule(BELOW, titleBar.getId());
        loadingLayerParams.topMargin = CommonUtils.scaleBaseWidth(100);
        loadingLayer.setBackgroundColor(0xffffff);
        loadingLayer.setVisibility(GONE);
        addView(loadingLayer, loadingLayerParams);
        loadingBar = new ProgressBar(context);  //透明Loading
        LayoutParams loadingBarParams = new LayoutParams(wrapContent, wrapContent);
        loadingBarParams.addRule(CENTER_IN_PARENT);
        loadingBar.setVisibility(GONE);
        loadingLayer.addView(loadingBar, loadingBarParams);

        // Runs last because it uses nextButton, backButton and titleBar, which are all assigned
        // above.
        updateNextButton();
    }

    /**
     * Reapplies the continue image and the default filter on the back icon. When
     * CommonUtils.hasBaseWidth() is true, it also colours the title bar and switches the back icon
     * to the theme filter.
     */
    private void updateNextButton() {
        nextButton.getImageView().setImageResource(R.drawable.publish_continue_btn);
        CommonUtils.applyDefaultFilter(getContext(), backButton);
        if (CommonUtils.hasBaseWidth()) {
            titleBar.setBackgroundColor(CommonUtils.getBaseWidth());
            CommonUtils.applyThemeFilter(getContext(), backButton);
        }
    }

    private void bindListeners(Context context) {
        clipView.setOnStateChangedListener(new ClipStateListener(this));
        recoveryBtn.setOnClickListener(new RecoveryClickListener(this));
        imageSelectBar.setOnItemLongClickListener(new ImageLongPressListener(this));

        nextButton.setOnClickListener(new FinishClickListener(this, context));
        backButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // While hasChanged is set, back taps are ignored entirely.
                if (hasChanged) {
                    return;
                }
                // Both branches show a discard or keep sheet; choosing discard recycles the bitmap
                // and closes the activity.
                if (hasEditedImages) {
                    dialog = new BottomDialog(getContext());
                    dialog.addTextItem("是否放弃图片编辑");
                    dialog.addButton("放弃", true, new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                            clipView.recycleBitmap();
                            closeActivity();
                        }
                    });
                    dialog.setCancelText("保留");
                    dialog.show(OpusImageClipPageNew.this);
                } else {
                    showDiscardDialog();
                }
            }
        });
        imageSelectBar.setOnItemClickListener(new ImageSelectBar.ItemClickListener() {
            @Override
            public void onItemClick(View view, int id) {
                // currentIndex is updated even when the bounds check below returns early.
                currentIndex = id;
                if (imageInfos.size() <= id) {
                    return;
                }
                // Tapping the add entry resets its path, writes it back at the same index and
                // opens the chooser with a limit of one image; the pick comes back through
                // handleActivityResult.
                if (imageInfos.get(id).type == 2) {
                    addImageInfo.imgPath = "aaa";
                    imageInfos.set(currentIndex, addImageInfo);
                    openImageChooser(1);
                } else {
                    currentPath = imageInfos.get(currentIndex).imgPath;
                    // Any other entry becomes the current path and is decoded, bounded to 2500 by
                    // 2500, into the clip view.
                    clipView.setImageBitmap(BitmapLoader.decodeBitmap(getContext(), currentPath, 2500, 2500));
                }
            }
        });
    }

    /**
     * Passes every image entry (not the add entry) with a non-empty imgPath as selected_list and
     * excludes video. Request code 1 is the one handleActivityResult checks for.
     */
    void openImageChooser(int maxCount) {
        int size = imageInfos.size();
        ArrayList selectedList = new ArrayList();
        for (int i = 0; i < size; i++) {
            if (imageInfos.get(i).type != 2 && !TextUtils.isEmpty(imageInfos.get(i).imgPath)) {
                selectedList.add(imageInfos.get(i).imgPath);
            }
        }
        HashMap<String, Object> params = new HashMap<>();
        // maxCount caps how many images the chooser lets the user pick; the strip's add entry
        // passes 1.
        params.put("choose_max_key", maxCount);
        params.put("is_back_icon_close", false);
        params.put("selected_list", selectedList);
        params.put("choose_video_key", false);

        ActivityLoader.startActivity(getContext(), "1280021111", params, 1);
    }


    /**
     * Shows a full-screen, semi-transparent overlay with a centred arc progress indicator and dims
     * the window until the popup is dismissed.
     */
    final void showLoadingPopup(Context context) {
        RelativeLayout mask = new RelativeLayout(context);
        progressContainer = new RelativeLayout(context);
        progressContainer.setBackgroundResource(R.drawable.loading_white_bgk);
        progressParams = new RelativeLayout.LayoutParams(wrapContent, wrapContent);
        progressParams.addRule(CENTER_IN_PARENT);
        mask.addView(progressContainer, progressParams);
        arcProgress = new ArcProgressBar(context);
        arcProgress.setArcBackgroudColor(0x18000000);
        arcProgress.setStrokeWidth(CommonUtils.scaleBaseWidth(3));
        arcProgress.setArcColor(0xff809fd8);
        // A nonzero default colour from CommonUtils replaces the fixed arc colour.
        if (CommonUtils.getDefaultColor() != 0) {
            arcProgress.setArcColor(CommonUtils.getDefaultColor());
        }
        arcProgress.setRadius(CommonUtils.scaleBaseWidth(40));
        // progressParams is reused here for the arc, sized 126 scaled units and centred in its
        // white container.
        progressParams = new RelativeLayout.LayoutParams(CommonUtils.scaleWidth(126), CommonUtils.scaleWidth(126));
        progressParams.addRule(CENTER_IN_PARENT);
        progressContainer.addView(arcProgress, progressParams);
        loadingPopup = new PopupWindow(matchParent, matchParent);
        loadingPopup.setContentView(mask);
        // The popup takes no focus and does not close on outside touches.
        loadingPopup.setFocusable(false);
        loadingPopup.setOutsideTouchable(false);
        loadingPopup.setBackgroundDrawable(new BitmapDrawable());
        loadingPopup.showAtLocation(this, Gravity.CENTER, 0, 0);
        // Dims the window to 0.7 while the popup is shown; the dismiss listener below restores
        // full opacity.
        CommonUtils.setWindowAlpha(0.7f, context);
        loadingPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (loadingPopup != null) {
                    CommonUtils.setWindowAlpha(1f, getContext());
                }
            }
        });
    }


    /**
     * Offers discard or keep; discarding recycles the clip bitmap before closing so the bitmap is
     * freed first.
     */
    private void showDiscardDialog() {
        dialog = new BottomDialog(getContext());
        dialog.addTextItem("是否放弃图片编辑");
        dialog.addButton("放弃", true, new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                clipView.recycleBitmap();
                closeActivity();
            }
        });
        dialog.setCancelText("保留");
        dialog.show(OpusImageClipPageNew.this);
    }

    /**
     * The page's context must be an Activity, because the cast throws otherwise.
     */
    void closeActivity() {
        Activity activity = (Activity) getContext();
        activity.finish();
    }

    public void setData(List<String> data, boolean opus) {
        // A null or empty list closes the activity without building any entries.
        if (data == null || data.size() <= 0) {
            closeActivity();
            return;
        }
        hasEditedImages = opus;
        for (int i = 0; i < data.size(); i++) {
            EditImageInfo editImageInfo = new EditImageInfo();
            editImageInfo.imgPath = data.get(i);
            editImageInfo.type = 1;
            imageInfos.add(editImageInfo);
        }
        addImageInfo = new EditImageInfo();
        addImageInfo.type = 2;
        addImageInfo.imgPath = "aaa";
        // With 9 or more paths no add entry is appended. For example, 3 paths give 4 entries with
        // the add entry last, while 9 paths give 9 image entries.
        if (data.size() < 9) {
            imageInfos.add(addImageInfo);
        }
        // The first path is shown and its strip item selected; the image is decoded, bounded to
        // 2500 by 2500.
        currentPath = data.get(0);
        imageSelectBar.setData(imageInfos);
        imageSelectBar.setItemSelect(0);
        clipView.setImageBitmap(BitmapLoader.decodeBitmap(getContext(), currentPath, 2500, 2500));
    }

    /**
     * Stores the text in extraText before delegating, so it is kept even when the list turns out
     * empty and the activity closes.
     */
    public void setData(List<String> data, boolean opus, String content) {
        this.extraText = content;
        setData(data, opus);
    }

    /**
     * Every path returns true, so the caller should treat back as fully handled by this page.
     */
    public boolean handleBack() {
        if (hasChanged) {
            return true;
        }
        if (hasEditedImages) {
            dialog = new BottomDialog(getContext());
            dialog.addTextItem("是否放弃图片编辑");
            // Uses DiscardConfirmListener, which dismisses, recycles the bitmap and closes, the
            // same steps as showDiscardDialog.
            dialog.addButton("放弃", true, new DiscardConfirmListener(this));
            dialog.setCancelText("保留");
            dialog.show(OpusImageClipPageNew.this);
        } else {
            showDiscardDialog();
        }
        return true;
    }

    /**
     * Swaps the recovery button between the selector background (shown) and the hover drawable
     * (hidden), and returns early when the state is unchanged.
     */
    final void setRecoveryBtnState(boolean isShow) {
        if (isRecoveryShown != isShow) {
            isRecoveryShown = isShow;
        } else {
            return;
        }
        if (isRecoveryShown) {
            recoveryBtn.setBackgroundResource(R.drawable.publish_opus_clip_bottombtn_img_selector);
        } else {
            recoveryBtn.setBackgroundResource(R.drawable.publish_opus_clip_btn_hover);
        }
    }

    /**
     * Field initializers run before the constructor body, so these fields are already set when
     * initView uses them.
     */
    private OnTouchListener parentTouchListener = new OpusParentTouchListener(this);
    Handler uiHandler = new OpusClipHandler(this);
    BottomDialog dialog;
    private RelativeLayout progressContainer;
    private RelativeLayout.LayoutParams progressParams;
    ArcProgressBar arcProgress;
    /**
     * Holds the type-1 image entries, followed by the type-2 add entry while there is room; the
     * strip and the delete and long-press listeners all read and change this list.
     */
    List<EditImageInfo> imageInfos = new ArrayList<>();
    String currentPath;
    /**
     * Index of the strip item last tapped; refreshImages resets it to 0 when needsReset is set.
     */
    int currentIndex = 0;
    /**
     * The single add entry object; setData creates it, and handleActivityResult and deletion
     * re-append this same instance.
     */
    EditImageInfo addImageInfo;
    private String extraText = "";


    /**
     * Receives the list of edited entries; it is stored in finishListener, and PublishClipListener
     * is one implementation.
     */
    public interface ClipFinishListener {
        void onImagesClipped(List<EditImageInfo> infoList);
    }

    public interface OnClipCompleteListener {
        void onEditComplete(List<PageDataInfo.EditImageInfo> imageList);

        void onClipComplete(String file, int type, int screen);
    }


    public void setOnClipFinishListener(ClipFinishListener listener) {
        finishListener = listener;
    }

    public void setOnClipCompleteListener(OnClipCompleteListener listener) {
        clipListener = listener;
    }

    /**
     * When set, refreshImages rebinds the strip, recycles the bitmap and selects the first entry.
     */
    boolean needsReset = false;

    private boolean flagT = false;
    boolean isUploading = false;
    boolean isPaused = false;

    /**
     * For request code 1 with RESULT_OK, this replaces imageInfos with the returned paths. It
     * returns false only when the result has no paths or the first file is missing or empty, and
     * true otherwise.
     */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                try {
                    String[] list = data.getStringArrayExtra("path");
                    // A null or empty path array shows a tip and leaves the current list
                    // unchanged.
                    if (list == null || list.length == 0) {
                        DialogUtils.showTips(this.getContext(), "选图异常", 0, 0);
                        return false;
                    }
                    // Only the first path is checked for existence and a nonzero length before the
                    // list is rebuilt.
                    File f = new File(list[0]);
                    if (!f.exists() || f.length() == 0) {
                        DialogUtils.showTips(this.getContext(), "无法加载此图", 0, 0);
                        return false;
                    }
                    // The chosen paths replace the whole list; they are not merged with the
                    // existing entries.
                    imageInfos.clear();
                    for (int i = 0; i < list.length; i++) {
                        EditImageInfo editImageInfo = new EditImageInfo();
                        editImageInfo.imgPath = list[i];
                        editImageInfo.type = 1;
                        imageInfos.add(editImageInfo);
                    }
                    // As in setData, the add entry is appended only when there are fewer than 9
                    // images.
                    if (imageInfos.size() < 9) {
                        imageInfos.add(addImageInfo);
                    }
                    imageSelectBar.setData(imageInfos);
                    imageSelectBar.setItemSelect(0);
                    currentPath = list[0];
                    clipView.setImageBitmap(BitmapLoader.decodeBitmap(getContext(), currentPath, 2500, 2500));

                } catch (Exception e) {
                    // Failures here are logged, and the method still returns true.
                    e.printStackTrace();
                }
            }
        } else if (imageInfos.size() <= 1) {
            // Any other request code or a non-OK result closes the page when at most one entry
            // remains, for example when imageInfos is still empty.
            closeActivity();
        }
        return true;
    }

    /**
     * Rebinds the strip when needsReset is set, then restores the saved clip parameters of the
     * current entry, if it has any.
     */
    public void refreshImages() {
        if (needsReset) {
            imageSelectBar.setData(imageInfos);
            clipView.recycleBitmap();
            currentIndex = 0;
            imageSelectBar.setItemSelect(currentIndex);
        }
        // The bounds check skips restoring when currentIndex is past the end of the list.
        if (imageInfos != null && imageInfos.size() > currentIndex) {
            if (imageInfos.get(currentIndex).clipParams != null) {
                clipView.setClipParams(imageInfos.get(currentIndex).clipParams);
            }
        }
    }

    /**
     * Closes whichever BottomDialog was opened last, if any.
     */
    public void dismissDialog() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /**
     * Frees the dialog and the clip bitmap; each is skipped when null.
     */
    public void release() {
        if (dialog != null) {
            dialog.dismiss();
        }
        if (clipView != null) {
            clipView.recycleBitmap();
        }
    }

    public void setActivityInfo(ActivityInfo activityInfo) {
        // A null argument is ignored, so any earlier activity info stays in place.
        if (activityInfo == null) {
            return;
        }
        this.activityInfo = activityInfo;
    }

    ActivityInfo activityInfo;

    public void setExtraInfo(ShareData.ShareExtraInfo info) {
        this.extraInfo = info;
    }
}
