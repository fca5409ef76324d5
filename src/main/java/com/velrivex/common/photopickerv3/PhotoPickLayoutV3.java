/*
 * Builds and runs a photo picker screen with four areas: a top bar with back and finish controls,
 * a content area that holds one page at a time, a bottom strip of thumbnails for the selected
 * photos, and a folder bar that slides a folder list up over the content. refreshImages loads
 * every non-hidden photo from FaceCompositor into the static allImages array and into an
 * MImagePage; videos are included only in video mode. A tap on a folder reloads the content
 * through loadImages. Each selection change goes through selectImage or deselectImage, which keep
 * selectedImages, the page's marks and the thumbnail strip in step, while the static chooseIndex
 * numbers the picks in order. The result leaves once through OnChooseListener, either from the
 * finish view or, in mode 0, from a single tap. setSelectList and setDoBackListener read
 * allImages, so refreshImages (called by setMode or setSortType) has to run before them.
 */
package com.velrivex.common.photopickerv3;

import com.velrivex.framework.BasePage;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import cn.garmevio.communitylib.R;

import com.velrivex.common.bean.publish.ActivityInfo;
import com.velrivex.ctrls.ContinueView;
import com.velrivex.ctrls.ImageButton;
import com.velrivex.framework.EventBus2;
import com.velrivex.framework.EventId;
import com.velrivex.utils.CommonUtils;
import com.garnefen.circle.CircleConfig;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * A RelativeLayout whose children are all added in initViews. pageContainer is inserted at child
 * index 0, so the bars, the popup and the folder overlay all draw above the page content.
 */
public class PhotoPickLayoutV3 extends RelativeLayout {
    /* folder list page */
    private final int pageFolderType = 1;
    /* all photos page */
    private final int pageAllType = 2;
    /* photos of one folder */
    private final int pageImageType = 3;
    /**
     * Type of the page most recently built by switchPage. selectImage and deselectImage cast
     * currentPage to MImagePage only when this is 2 or 3.
     */
    private int pageType;
    /*  layout */
    RelativeLayout topBar;
    /**
     * Aligned to the parent bottom and holds imageList. pageContainer is anchored above it through
     * its id.
     */
    private RelativeLayout bottomContainer;
    private RelativeLayout pageContainer;
    private RelativeLayout topBarLayout;
    /**
     * Full-size overlay placed below the switch bar. It starts GONE, and a tap on it hides it
     * again through clickListener.
     */
    private RelativeLayout popupLayout;
    /**
     * Dimmed overlay that holds the slide-up folder list. Its bottom margin of scaleBaseWidth(100)
     * equals the folder bar height, so the bar stays uncovered and can still be tapped to close
     * the list.
     */
    RelativeLayout folderContainer;
    /*  views */
    ImageList imageList;
    ImageView backImage;
    TextView photoBookText;
    ImageView arrowImage;
    ImageButton defaultFolderButton;
    ImageButton allFolderButton;

    /**
     * Confirm control in the top bar. It stays disabled at 0.6 alpha until setIsAble receives a
     * thumbnail count above zero.
     */
    ContinueView finishView;
    TextView titleText;
    ImageView downPushButton;
    LinearLayout titleLayout;
    /**
     * Badge that shows how many thumbnails the strip holds. selectedCountText is its inner text
     * view.
     */
    ContinueView countView;
    LinearLayout folderBar;
    ImageView folderCover;
    TextView folderNameText;
    /**
     * List shown inside the slide-up overlay. showFolderView builds a separate FolderListView for
     * the content area, and that call leaves this one untouched.
     */
    FolderListView folderListView;
    /**
     * A cursor pointing to the current page
     */
    private BasePage currentPage;
    /**
     * Passed to every MImagePage through setParent and cleared in release.
     */
    PhotoPickerV3Activity activity;
    /**
     * Created along with the view, so it posts to the looper of the thread that builds the view.
     * Thumbnail covers and strip scrolling come back through it.
     */
    Handler handler = new Handler();
    OnChooseListener chooseListener;
    private OnCancelListener cancelListener;
    /*  flag */
    boolean keepState = true;
    private boolean readyFlag = false;
    /**
     * Mode 0 is single pick: a tap sends the choice at once and the finish view is hidden. Modes
     * 1, 2 and 4 show the bottom container, and each sets its own confirm label in setMode.
     */
    int mode = 0;
    /**
     * Passed to MImagePage.loadImages on every load. setSortType changes it and reloads.
     */
    private int sortType = 2;
    /**
     * Each page type is kept at most once, with the most recently opened type last; see
     * recordPage.
     */
    private ArrayList<Integer> pageHistory = new ArrayList<>();
    /**
     * Evaluates to 160 / 512 = 0.3125. The 1.0f factor forces float division, because integer
     * division 160 / 512 would give 0.
     */
    float ratio = 1.0f * 160 / 512;
    OnBackListener backListener;
    /*  flags */
    boolean placeholderFlag = false;

    String topic;
    ActivityInfo activityInfo;

    //文件夹封面缩略图
    Bitmap tempBitmap;

    //当前请求的文件夹封面
    private FaceCompositor.PhotoItem coverItem;

    /**
     * Builds all child views right away. Content and listeners arrive later through setMode and
     * the setters.
     */
    public PhotoPickLayoutV3(@NonNull Context context) {
        super(context);
        initViews(context);
    }

    /**
     * Receives the thumbnail count. Any count above zero shows the badge and enables finish at
     * full opacity. Zero or less hides the badge and dims finish to 0.6.
     */
    private void setIsAble(int isAble) {
        if (isAble > 0) {
            countView.setVisibility(VISIBLE);
            finishView.setEnabled(true);
            finishView.setAlpha(1f);
        } else {
            countView.setVisibility(INVISIBLE);
            finishView.setEnabled(false);
            finishView.setAlpha(0.6f);
        }
    }

    public void setActivityInfo(ActivityInfo info) {
        activityInfo = info;
    }

    public void setBackIcon(boolean flag) {
        if (flag) {
            backImage.setImageResource(R.drawable.pick_photo_back_btn);
        } else {
            backImage.setImageResource(R.drawable.framework_back_normal);
        }
    }

    /**
     * maxNumber of photos choose
     */
    public static int maxChooseNumber = 1;

    //选择的图片索引序号
    public static int chooseIndex = 0;

    /**
     * maxChooseNumber is static, so the value applies to every picker instance. The strip label is
     * updated only once imageList exists, and -1 makes it show no maximum.
     */
    public void setChooseMaxNumber(int number) {
        maxChooseNumber = number;
        if (imageList != null) {
            imageList.setMaxNumber(number);
        }
    }

    /**
     * Finish sends paths only when at least this many photos are selected. With a minimum of 2 and
     * one pick, a tap on finish does nothing.
     */
    int chooseMinNumber = 1;
    boolean ratioRestrict = false;

    //回调是否被执行
    public boolean chooseCallbackSent = false;

    //下一次选中或取消时是否更新选中序号
    boolean indexPending = false;

    public void setChooseMinNumber(int number) {
        this.chooseMinNumber = number;
    }

    /**
     * True while the folder overlay is open. Folder bar clicks toggle on it, and onBackPressed
     * closes the list first while it is set.
     */
    boolean folderListShown = false;

    /**
     * Stores keepState and the back listener, then preselects the given paths in order. Each entry
     * of allImages whose path matches is selected and numbered from 1. On a photo page,
     * selectImage then replaces that number with the next static chooseIndex, so paths a and b,
     * starting from a counter of 0, get 1 and 2.
     */
    public void setDoBackListener(ArrayList<String> selectionList, boolean keepState,
                                  OnBackListener listener) {
        this.keepState = keepState;
        backListener = listener;
        selectList = selectionList;
        //按顺序选中已选中的图片
        if (selectList != null && selectList.size() > 0) {
            int index = 1;
            Iterator<String> iterator = selectList.iterator();
            while (iterator.hasNext()) {
                String str = iterator.next();
                // Reads the static allImages, which refreshImages has to have filled before this
                // runs.
                for (int i = 0; i < allImages.length; i++) {
                    if (allImages[i].path.equals(str)) {
                        allImages[i].selected = true;
                        allImages[i].chooseIndex = index;
                        // The item is added here before selectImage runs, and selectImage's
                        // contains check then keeps it from being added a second time.
                        selectedImages.add(allImages[i]);
                        // A pending index makes selectImage give this item the next static
                        // chooseIndex, but only when the current page is a photo page.
                        indexPending = true;
                        if (!this.keepState) {
                            allImages[i].selectable = true;
                        }
                        selectImage(allImages[i]);
                        index++;
                    }
                }
            }
        }
    }

    public void setFolders(String[] folders) {
        this.folders = folders;
    }

    public void setImageLimit(boolean flag) {
        imageLimit = flag;
    }

    /**
     * Shorthand for setMode with no continue label and video mode off.
     */
    public void setMode(int mode) {
        setMode(mode, false);
    }

    public void setOkBtnText(String txt) {
        imageList.setButtonText(txt);
    }

    public void setOnCancelListener(OnCancelListener listener) {
        this.cancelListener = listener;
    }

    public void setOnChooseListener(OnChooseListener listener) {
        this.chooseListener = listener;
    }

    public void setParent(PhotoPickerV3Activity a) {
        this.activity = a;
    }

    public void setPreViewVisibility(int visibility) {
        imageList.setPreviewVisible(visibility);
    }

    boolean quitWithoutDialog = false;

    public void setQuitWithoutDialog(boolean isQuit) {
        quitWithoutDialog = isQuit;
    }

    public void setRatioRestrict(boolean ratioRestrict) {
        this.ratioRestrict = ratioRestrict;
    }

    /**
     * Adds each item to selectedImages and the thumbnail strip without touching any page. In mode
     * 4 the items are stored unselected; in every other mode they are marked selected.
     */
    public void setSelImgs(FaceCompositor.PhotoItem[] photoItems) {
        if (photoItems != null) {
            for (int i = 0; i < photoItems.length; i++) {
                FaceCompositor.PhotoItem item = photoItems[i];
                if (mode != 4) {
                    item.selected = true;
                } else {
                    item.selected = false;
                }
                selectedImages.add(item);
                imageList.addThumb(item);
            }
        }
    }

    /**
     * Filled by refreshImages in load order, and each item's position is set to its index. Because
     * it is static, every instance shares it, and release sets it to null.
     */
    public static FaceCompositor.PhotoItem[] allImages;

    /**
     * Returns a new array in the order of selectedImages, or null rather than an empty array when
     * nothing is selected, so callers must check for null.
     */
    public FaceCompositor.PhotoItem[] getSelImgs() {
        if (selectedImages.size() > 0)
            return selectedImages.toArray(new FaceCompositor.PhotoItem[selectedImages.size()]);
        else {
            return null;
        }
    }

    //选中的所有图片
    ArrayList<FaceCompositor.PhotoItem> selectedImages = new ArrayList<>();
    //需要预先选中的图片路径
    ArrayList<String> selectList = null;

    /**
     * Same in-order preselection as setDoBackListener, but keepState and the back listener are
     * left as they are.
     */
    public void setSelectList(ArrayList<String> list) {
        selectList = list;
        if (selectList != null && selectList.size() > 0) {
            int index = 1;
            Iterator<String> iterator = selectList.iterator();
            while (iterator.hasNext()) {
                String str = iterator.next();
                for (int i = 0; i < allImages.length; i++) {
                    if (allImages[i].path.equals(str)) {
                        allImages[i].selected = true;
                        allImages[i].chooseIndex = index;
                        selectedImages.add(allImages[i]);
                        indexPending = true;
                        if (!keepState) {
                            allImages[i].selectable = true;
                        }
                        selectImage(allImages[i]);
                        index++;
                    }
                }
            }
        }
    }

    /**
     * When true, videos are listed with the photos and the folder list gains a video group. Only
     * the three-argument setMode sets it, and that call also copies it into
     * FaceCompositor.multiMode.
     */
    public boolean videoMode = false;

    /**
     * Rebuilds the all-photos page at once with the new order, which replaces whatever page is
     * currently shown.
     */
    public void setSortType(int type) {
        sortType = type;

        refreshImages();
    }

    LayoutInflater inflater;
    RelativeLayout.LayoutParams titleBarParams;

    /**
     * bottom bar of choosen photos
     */
    RelativeLayout pickBottomBar;
    /**
     * Text view inside countView. removeThumb writes the count here, while addThumb writes it
     * through countView.setText.
     */
    TextView selectedCountText;

    public void setTopic(String s) {
        topic = s;
    }

    /* initialize TopBar, InitLayout, initFolder */
    private void initViews(@NonNull Context context) {
        // chooseIndex is static and shared by every instance, so each new picker starts numbering
        // its picks from 1 again.
        chooseIndex = 0;
        folders = new String[1];
        inflater = LayoutInflater.from(context);
        //顶部栏
        setBackgroundColor(0xffffffff);
        // Inflated with a null root, so the XML root's layout attributes are dropped;
        // titleBarParams supplies the size instead.
        topBar = (RelativeLayout) inflater.inflate(R.layout.photo_top_bar, null);
        titleBarParams = new LayoutParams(
                LayoutParams.MATCH_PARENT,
                (int) getResources().getDimension(R.dimen.custom_titlebar_height));
        addView(topBar, titleBarParams);

        //文件夹列表
        initFolderList();

        //顶部返回按钮
        backImage = (ImageView) topBar.findViewById(R.id.pic_back);
        backImage.setOnClickListener(clickListener);
        backImage.setOnTouchListener(CommonUtils.getTouchListener());

        photoBookText = (TextView) topBar.findViewById(R.id.photobooktxt);

        //选择完成
        finishView = (ContinueView) topBar.findViewById(R.id.cancel_txt);
        finishView.setImage(R.drawable.publish_continue_btn);
        finishView.setText("完成");
        finishView.setTextStyle(0xffffffff, 15);
        finishView.setOnClickListener(clickListener);
        finishView.getImageView().setImageResource(R.drawable.publish_continue_btn);
        finishView.setOnTouchListener(CommonUtils.getTouchListener());

        //标题-隐藏
        titleText = (TextView) topBar.findViewById(R.id.title);
        titleText.setVisibility(GONE);

        downPushButton = (ImageView) topBar.findViewById(R.id.down_push_btn);
        downPushButton.setVisibility(GONE);

        titleLayout = (LinearLayout) topBar.findViewById(R.id.title_layout);

        // 已选择的图片数量
        countView = (ContinueView) topBar.findViewById(R.id.my_layout);
        countView.setImage(R.drawable.check_num_bgk);
        countView.setTextStyle(0xffffffff, 14);
        countView.setText("0");
        countView.setVisibility(INVISIBLE);
        selectedCountText = countView.getTextView();
        // Finish starts disabled and dimmed, matching setIsAble(0), because nothing is selected
        // yet.
        finishView.setEnabled(false);
        finishView.setAlpha(0.6f);

        //顶部切换按钮
        LayoutParams topBarLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // Switch bar for the default and all-folder buttons. It is added INVISIBLE, so it still
        // takes its layout height and can anchor pageContainer and popupLayout below it.
        topBarLayout = new RelativeLayout(context);
        // The id is needed because the BELOW rules of popupLayout and pageContainer refer to it.
        topBarLayout.setId(R.id.mphotopickerpage_topbar_id);
        topBarLayout.setVisibility(View.INVISIBLE);
        addView(topBarLayout, topBarLayoutParams);

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, (int) getResources().getDimension(R.dimen.custom_titlebar_height));
        View view = new View(context);
        view.setBackgroundResource(R.drawable.photo_picker_page_topbar);
        topBarLayout.addView(view, params);

        //中间
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        LinearLayout linearLayout = new LinearLayout(context);
        topBarLayout.addView(linearLayout, layoutParams);

        //默认文件夹
        LinearLayout.LayoutParams defaultFolderParams = new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // FIT_END on this button and FIT_START on the next push both images toward the shared
        // edge, so the pair meets in the middle of the centred row.
        defaultFolderButton = new ImageButton(context);
        defaultFolderButton.setScaleType(ImageView.ScaleType.FIT_END);
        defaultFolderButton.setButtonImage(R.drawable.photo_picker_page_default_folder_normal,
                R.drawable.photo_picker_page_default_folder_hover);
        linearLayout.addView(defaultFolderButton, defaultFolderParams);
        defaultFolderButton.setOnClickListener(clickListener);
        //所有图片
        LinearLayout.LayoutParams allFolderParams = new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        allFolderButton = new ImageButton(context);
        allFolderButton.setScaleType(ImageView.ScaleType.FIT_START);
        allFolderButton.setButtonImage(R.drawable.photo_picker_page_all_folder_normal,
                R.drawable.photo_picker_page_all_folder_hover);
        linearLayout.addView(allFolderButton, allFolderParams);
        allFolderButton.setOnClickListener(clickListener);

        //下拉菜单
        LayoutParams menuParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        menuParams.addRule(RelativeLayout.BELOW, topBarLayout.getId());
        popupLayout = new RelativeLayout(context);
        addView(popupLayout, menuParams);
        // A tap anywhere on the overlay hides it again.
        popupLayout.setOnClickListener(clickListener);
        popupLayout.setVisibility(View.GONE);
        LayoutParams menuLayoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        LinearLayout popMenuLinearLayout = new LinearLayout(context);
        popMenuLinearLayout.setOrientation(LinearLayout.VERTICAL);
        popupLayout.addView(popMenuLinearLayout, menuLayoutParams);
        // The id lets menuBackground align its four edges to this column.
        popMenuLinearLayout.setId(R.id.mphotopickerpage_popumen_id);

        LayoutParams popupMenuParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        popupMenuParams.addRule(RelativeLayout.ALIGN_LEFT, popMenuLinearLayout.getId());
        popupMenuParams.addRule(RelativeLayout.ALIGN_RIGHT, popMenuLinearLayout.getId());
        popupMenuParams.addRule(RelativeLayout.ALIGN_TOP, popMenuLinearLayout.getId());
        popupMenuParams.addRule(RelativeLayout.ALIGN_BOTTOM, popMenuLinearLayout.getId());
        View menuBackground = new View(context);
        menuBackground.setBackgroundResource(R.drawable.main_popmenu_groupby_bg);
        // Inserted at child index 0 so it draws behind the menu column, and its four ALIGN rules
        // stretch it to the column's bounds.
        popupLayout.addView(menuBackground, 0, popupMenuParams);

        //底部栏，用于放thumb view
        LayoutParams imageListParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        imageListParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        bottomContainer = new RelativeLayout(context);
        addView(bottomContainer, imageListParams);
        // pageContainer's ABOVE rule refers to this id.
        bottomContainer.setId(R.id.mphotopickerpage_mBottomContainer_id);

        RelativeLayout.LayoutParams imageListLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        imageList = new ImageList(context);
        bottomContainer.addView(imageList, imageListLayoutParams);
        // mode is always 0 at this point, so the strip starts hidden; setMode sets the visibility
        // later.
        if (this.mode == 0) {
            imageList.setVisibility(GONE);
        }

        //内容
        LayoutParams pageParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        pageParams.addRule(RelativeLayout.BELOW, topBarLayout.getId());
        pageParams.addRule(RelativeLayout.ABOVE, bottomContainer.getId());
        pageContainer = new RelativeLayout(context);
        // Added at child index 0 so every bar and overlay draws above the page content.
        addView(pageContainer, 0, pageParams);

        //底部文件夹栏
        folderBar = new LinearLayout(context);
        // An alpha of 0xd5 (213 of 255) makes the bar about 84 % opaque white, so content behind
        // it shows through faintly.
        folderBar.setBackgroundColor(0xd5ffffff);
        RelativeLayout.LayoutParams folderbarLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                CommonUtils.scaleBaseWidth(100));
        folderbarLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        folderBar.setOrientation(LinearLayout.HORIZONTAL);
        folderBar.setGravity(Gravity.CENTER_VERTICAL);
        addView(folderBar, folderbarLayoutParams);

        folderCover = new ImageView(context);
        LinearLayout.LayoutParams coverParmams = new LinearLayout.LayoutParams(CommonUtils.scaleBaseWidth(68),
                CommonUtils.scaleBaseWidth(68));
        coverParmams.leftMargin = CommonUtils.scaleBaseWidth(24);
        folderCover.setScaleType(ImageView.ScaleType.CENTER_CROP);
        folderBar.addView(folderCover, coverParmams);

        LinearLayout lt = new LinearLayout(context);
        LinearLayout.LayoutParams ltParams = new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT);
        // Zero width with weight 1 makes the name column take all the remaining width, which
        // pushes the arrow to the right edge.
        ltParams.weight = 1;
        ltParams.leftMargin = CommonUtils.scaleBaseWidth(24);
        folderBar.addView(lt, ltParams);

        folderNameText = new TextView(context);
        folderNameText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
        folderNameText.setTextColor(0xff000000);
        folderNameText.setText(allImagesText);
        LinearLayout.LayoutParams nameParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lt.addView(folderNameText, nameParams);

        arrowImage = new ImageView(context);
        LinearLayout.LayoutParams arrowParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        arrowParams.rightMargin = CommonUtils.scaleBaseWidth(30);
        arrowImage.setImageResource(R.drawable.photo_up_icon);
        folderBar.addView(arrowImage, arrowParams);

        FaceCompositor.reset();
        // release removes both listeners from the bus again.
        EventBus2.addListener(themeListener);
        EventBus2.addListener(pickEventListener);

        applyTheme();
    }

    // the browser's picks and unpicks (MImageBrowserNoTitle.notifyPickChanged)
    EventBus2.EventListener pickEventListener = new PickEventListener(this);

    //主题变更监听器
    EventBus2.EventListener themeListener = new EventBus2.EventListener() {
        // Reapplies the theme for any event delivered here, without checking the event id.
        @Override
        public void onEvent(EventId event, Object[] args) {
            applyTheme();
        }
    };

    /**
     * The back and arrow icons always get the default filter. Only when CommonUtils.hasBaseWidth()
     * holds does it color the top bar and theme-filter the back icon. When circleType is also 4 or
     * 5, the page background, folder bar and folder name switch to dark colors, and circleType 4
     * also theme-filters the arrow.
     */
    private void applyTheme() {
        CommonUtils.applyDefaultFilter(getContext(), backImage);
        CommonUtils.applyDefaultFilter(getContext(), arrowImage);
        if (CommonUtils.hasBaseWidth()) {
            topBar.setBackgroundColor(CommonUtils.getBaseWidth());
            if (CircleConfig.circleType == 5 || CircleConfig.circleType == 4) {
                setBackgroundColor(0xff232323);
                folderBar.setBackgroundColor(0xff333333);
                folderNameText.setTextColor(CommonUtils.getAccentColor());
            }
            if (CircleConfig.circleType == 4) {
                CommonUtils.applyThemeFilter(getContext(), arrowImage);
            }
            CommonUtils.applyThemeFilter(getContext(), backImage);
        }
    }

    /**
     * Runs before the folder bar is added, so the bar draws above this overlay. The overlay starts
     * visible until refreshImages hides it, and bindFolderList fills the list later.
     */
    private void initFolderList() {
        folderContainer = new RelativeLayout(getContext());
        folderContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                folderListShown = false;
                closeFolderList();
            }
        });
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        lp.bottomMargin = CommonUtils.scaleBaseWidth(100);
        folderContainer.setBackgroundColor(0x88000000);
        addView(folderContainer, lp);

        folderListView = new FolderListView(getContext());
        RelativeLayout.LayoutParams lp2 = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

        folderContainer.addView(folderListView, lp2);
    }

    /**
     * slides the folder list down and turns the arrow back
     */
    final void closeFolderList() {
        // Slides the list down by scaleWidth(1100). Because fillAfter is false, the list snaps
        // back into place when the animation ends, so the end listener hides the whole overlay at
        // that moment.
        TranslateAnimation anim = new TranslateAnimation(0, 0, 0, CommonUtils.scaleWidth(1100));
        anim.setDuration(400);
        anim.setFillAfter(false);
        folderListView.startAnimation(anim);

        // Turns the arrow from 180 to 360 degrees around its center; fillAfter keeps the final
        // angle, which looks the same as the unrotated arrow.
        RotateAnimation rotateAnimation = new RotateAnimation(180, 360, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setDuration(400);
        rotateAnimation.setFillAfter(true);
        arrowImage.startAnimation(rotateAnimation);

        anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                folderContainer.setVisibility(GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
    }

    /**
     * slides the folder list up and turns the arrow
     */
    final void openFolderList() {
        // Slides the list in from scaleWidth(900) below. The caller makes folderContainer visible
        // first, and unlike closing, nothing changes visibility when the animation ends.
        TranslateAnimation anim2 = new TranslateAnimation(0, 0, CommonUtils.scaleWidth(900), 0);
        anim2.setDuration(400);
        anim2.setFillAfter(false);
        folderListView.startAnimation(anim2);

        // Turns the arrow half a turn and holds it there through fillAfter while the list stays
        // open; closeFolderList turns it back.
        RotateAnimation rotateAnimation = new RotateAnimation(0, 180, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setDuration(400);
        rotateAnimation.setFillAfter(true);
        arrowImage.startAnimation(rotateAnimation);
    }

    /**
     * Rebuilds the overlay's groups and reattaches the folder-item and backdrop handlers.
     * refreshImages calls this on every reload.
     */
    private void bindFolderList() {
        folderListView.refreshGroups();
        folderListView.setOnItemClickListener(folderItemClickListener);
        folderListView.setOnClickListener(new BackdropClickListener());
    }

    /**
     * Highlights the default-folder button and replaces the content with a new all-photos page. It
     * then reloads every photo, dropping hidden items and, outside video mode, videos. The
     * filtered list becomes allImages with positions 0..n-1, and the first item supplies the
     * folder cover. Finally it resets the views: back and finish shown, strip hidden, overlay
     * closed without animation.
     */
    public void refreshImages() {
        allFolderButton.setButtonImage(R.drawable.photo_picker_page_all_folder_normal,
                R.drawable.photo_picker_page_all_folder_hover);
        defaultFolderButton.setButtonImage(R.drawable.photo_picker_page_default_folder_choose_normal,
                R.drawable.photo_picker_page_default_folder_choose_hover);
        BasePage page = switchPage(pageAllType);
        if (page != null) {
            ArrayList<FaceCompositor.PhotoItem> photoItems = new ArrayList<FaceCompositor.PhotoItem>();
            // A null result leaves photoItems empty, so the page loads nothing and allImages
            // becomes an empty array.
            ArrayList<FaceCompositor.PhotoItem> allItems = FaceCompositor.loadPhotos(getContext(), (String[]) null, false);
            if (allItems != null) {
                int len = allItems.size();
                for (int i = 0; i < len; i++) {
                    FaceCompositor.PhotoItem item = allItems.get(i);
                    if (videoMode) {
                        if (!item.hidden) {
                            photoItems.add(item);
                        }
                    } else {
                        if (!item.hidden && !item.video) {
                            photoItems.add(item);
                        }
                    }
                }
            }
            // Kept in the field so setMode can call setmode on this page after the reload.
            imagePage = (MImagePage) page;
            allImages = new FaceCompositor.PhotoItem[photoItems.size()];
            for (int i = 0; i < photoItems.size(); i++) {
                allImages[i] = photoItems.get(i);
                // The position matches the item's index in allImages.
                allImages[i].position = i;
            }
            if (photoItems.size() > 0) {
                setupFloderCover(photoItems.get(0));
            }
            imagePage.setParent(activity);
            imagePage.loadImages(photoItems, false, sortType);
            imagePage.setOnImageSelectListener(imageSelectListener);
            imagePage.setOnPreChooseImageListener(preChooseListener);
            imagePage.setOnFinishListener(finishListener);

        }
        backImage.setVisibility(VISIBLE);
        photoBookText.setVisibility(INVISIBLE);
        finishView.setVisibility(VISIBLE);
        imageList.setVisibility(GONE);
        bindFolderList();
        folderContainer.setVisibility(GONE);
        folderBar.setOnClickListener(folderBarClickListener);
    }

    /**
     * Toggles the overlay. Opening makes it visible before the slide-up; closing leaves the hiding
     * to closeFolderList's end listener.
     */
    private OnClickListener folderBarClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (folderListShown) {
                closeFolderList();
                folderListShown = false;
            } else {
                folderContainer.setVisibility(VISIBLE);
                openFolderList();
                folderListShown = true;
            }
        }
    };

    //所有图片
    MImagePage imagePage;

    /**
     * Shorthand for the three-argument setMode with video mode off.
     */
    public void setMode(int mode, boolean showContinue) {
        setMode(mode, showContinue, false);
    }

    /**
     * Swaps the content for a folder-list page and hides the back icon. Taps on a folder there go
     * to folderItemClickListener, which opens that folder as a photo page. The local variable
     * shadows the overlay field, so the overlay list is left as it was.
     */
    public void showFolderView() {
        defaultFolderButton.setButtonImage(R.drawable.photo_picker_page_default_folder_normal,
                R.drawable.photo_picker_page_default_folder_hover);
        allFolderButton.setButtonImage(R.drawable.photo_picker_page_all_folder_choose_normal,
                R.drawable.photo_picker_page_all_folder_choose_hover);
        FolderListView folderListView = (FolderListView) switchPage(pageFolderType);
        folderListView.refreshGroups();
        backImage.setVisibility(INVISIBLE);
        photoBookText.setVisibility(INVISIBLE);
        finishView.setVisibility(VISIBLE);
        imageList.setVisibility(GONE);
        folderListView.setOnItemClickListener(folderItemClickListener);
        imageList.setVisibility(GONE);
    }

    /**
     * Sets videoMode before refreshImages so the reload already filters by it. imagePage is only
     * ready after refreshImages, which always builds an all-photos page. For example, mode 2 shows
     * the bottom container, hides the strip and sets its own confirm text. Modes other than 0, 1,
     * 2 and 4 leave both the container and the button text unchanged.
     */
    public void setMode(int mode, boolean showContinue, boolean videoMode) {
        this.videoMode = videoMode;
        FaceCompositor.multiMode = videoMode;
        this.mode = mode;
        refreshImages();
        if (showContinue) {
            // Replaces the finish label with the continue label.
            finishView.getTextView().setText("继续");
        }
        // In mode 0 the finish view is hidden, because a single tap already sends the result
        // through imageSelectListener.
        if (this.mode == 0) {
            imagePage.setmode(true);
            finishView.setVisibility(View.GONE);
        } else {
            imagePage.setmode(false);
        }

        if (this.mode == 0) {
            bottomContainer.setVisibility(GONE);
            if (this.imageList != null) {
                this.imageList.setVisibility(GONE);
            }
        } else if (this.mode == 1 || this.mode == 2 || this.mode == 4) {
            bottomContainer.setVisibility(VISIBLE);
            if (this.imageList != null) {
                this.imageList.setVisibility(GONE);
            }
        }
        if (this.imageList == null) {
            return;
        }
        switch (this.mode) {
            case 0:
                break;
            case 1:
                this.imageList.setButtonText(getContext().getString(R.string.ensure));
                break;
            case 2:
                this.imageList.setButtonText("开始拼图");
                break;
            case 4:
                this.imageList.setButtonText(getContext().getString(R.string.ensure));
                break;
        }
    }

    /**
     * In-place bubble sort, ascending by chooseIndex. Only strictly greater neighbours swap, so
     * equal indexes keep their order. For indexes 3, 1, 2, the first pass swaps to 1, 3, 2 and
     * then to 1, 2, 3.
     */
    void sortByIndex(FaceCompositor.PhotoItem[] filteredImages) {
        int i, j;
        for (i = 0; i < filteredImages.length; i++) {
            for (j = 0; j < filteredImages.length - i - 1; j++) {
                if (filteredImages[j].chooseIndex >
                        filteredImages[j + 1].chooseIndex) {
                    FaceCompositor.PhotoItem temp = filteredImages[j];
                    filteredImages[j] = filteredImages[j + 1];
                    filteredImages[j + 1] = temp;
                }
            }
        }
    }

    private String[] folders;

    private MImagePage.OnPreChooseListener preChooseListener = new SelectionListener(this);

    private MImagePage.OnFinishListener finishListener = new ImageReadyListener(this);

    /**
     * The page has already set each item's selected flag, and each item is applied through
     * selectImage or deselectImage. In mode 0 the first item's path is then sent at once. A null
     * or empty array sends nothing, because notifyChoose ignores empty input.
     */
    private MImagePage.OnImageSelectListener imageSelectListener = new MImagePage.OnImageSelectListener() {
        @Override
        public void onImageSelected(FaceCompositor.PhotoItem[] items) {
            FaceCompositor.PhotoItem item = items != null && items.length > 0 ? items[0] : null;
            for (int i = 0; items != null && i < items.length; i++) {
                // the page has set each item's selected flag before telling
                if (items[i].selected) {
                    selectImage(items[i]);
                } else {
                    deselectImage(items[i]);
                }
            }

            if (mode == 0) {
                ArrayList<String> photoList = new ArrayList<>();
                if (item != null) {
                    photoList.add(item.path);
                }
                notifyChoose(photoList.toArray(new String[photoList.size()]));
            }
        }
    };

    //文件夹点击：加载该文件夹的图片
    private class FolderSelectListener implements GroupItemView.OnGroupItemClickListener {
        /**
         * Loads the tapped group's photos by its name, shows its label in the folder bar and its
         * first photo as the cover, then closes the overlay. A null item only closes the overlay.
         */
        @Override
        public void onGroupItemClick(GroupItemView.GroupInfo item) {
            if (item != null) {
                loadImages(item.name, 0);
                folderNameText.setText(item.label);
                if (item.items != null && item.items.size() > 0) {
                    setupFloderCover(item.items.get(0));
                }
            }
            folderListShown = false;
            closeFolderList();
        }
    }

    /**
     * Set on the list view in bindFolderList, and closes the overlay the same way a tap on the
     * dimmed backdrop does.
     */
    private class BackdropClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            folderListShown = false;
            closeFolderList();
        }
    }

    /**
     * GroupItemView whose groups come from buildFolderItems. It serves both as the slide-up
     * overlay and as the folder page that showFolderView opens.
     */
    private class FolderListView extends GroupItemView {
        public FolderListView(Context context) {
            super(context);
        }

        /* load the folders and add the photos into GroupInfo */
        @Override
        public ArrayList<GroupInfo> buildFolderItems() {
            GroupInfo item;
            ArrayList<GroupInfo> items = new ArrayList<GroupInfo>();
            ArrayList<FaceCompositor.FolderInfo> folders = FaceCompositor.loadFolders(getContext());
            if (folders != null) {
                if (videoMode) {
                    // "all photos" and "video" come before the folders
                    int len = folders.size();
                    for (int i = 0; i <= len + 1; i++) {
                        item = new GroupInfo();
                        if (i == 0) {
                            // The group's list is unfiltered, but tapping the group goes through
                            // loadImages, which filters by name and mode.
                            item.items = FaceCompositor.loadPhotos(getContext(), (String) null, false);
                            item.name = allImagesLabel;
                            item.label = allImagesLabel;
                        } else if (i == 1) {

                            ArrayList<FaceCompositor.PhotoItem> allItems = FaceCompositor.loadPhotos(getContext(), (String) null, false);
                            ArrayList<FaceCompositor.PhotoItem> videoItems = new ArrayList<FaceCompositor.PhotoItem>();
                            for (int j = 0; j < allItems.size(); j++) {
                                if (allItems.get(j).video) {
                                    videoItems.add(allItems.get(j));
                                }
                            }
                            item.items = videoItems;
                            item.name = videoLabel;
                            item.label = videoLabel;

                        } else {
                            item.items = folders.get(i - 2).photos;
                            item.name = folders.get(i - 2).name;
                            item.label = folders.get(i - 2).label;
                        }
                        items.add(item);
                    }
                } else {
                    int len = folders.size();
                    for (int i = 0; i <= len; i++) {
                        item = new GroupInfo();
                        if (i == 0) {
                            item.items = FaceCompositor.loadPhotos(getContext(), (String) null, false);
                            item.name = allImagesLabel;
                            item.label = allImagesLabel;
                        } else {
                            item.items = folders.get(i - 1).photos;
                            item.name = folders.get(i - 1).name;
                            item.label = folders.get(i - 1).label;
                        }
                        items.add(item);
                    }
                }

            }
            return items;
        }
    }

    /**
     * loadImages compares a group name with these strings exactly, so these two names select the
     * all-photos and video loads.
     */
    final String allImagesLabel = "所有图片";
    final String videoLabel = "视频";

    /* back, finish and the folder buttons */
    private OnClickListener clickListener = new OnClickListener() {
        // Dispatches on the identity of the clicked view. Finish sends paths only when the
        // selection reaches chooseMinNumber, and sends them in chooseIndex order.
        @Override
        public void onClick(View v) {
            if (v == backImage) {
                onBackPressed();
            } else if (v == finishView) {
                FaceCompositor.PhotoItem[] items = getSelImgs();
                if (items != null && items.length >= chooseMinNumber) {
                    // Sorts the new array from getSelImgs, so the order of selectedImages itself
                    // is not changed.
                    sortByIndex(items);
                    String[] paths = new String[items.length];
                    for (int i = 0; i < items.length; i++) {
                        paths[i] = items[i].path;
                    }
                    notifyChoose(paths);
                }
            } else if (v == defaultFolderButton) {
                refreshImages();
            } else if (v == allFolderButton) {
                showFolderView();
            } else if (v == popupLayout) {
                popupLayout.setVisibility(GONE);
            }
        }
    };

    /**
     * The folder bar label shown before any folder is chosen; it is the same text as
     * allImagesLabel.
     */
    String allImagesText = "所有图片";

    /**
     * Shared by the overlay list and the folder page, and set to null by release.
     */
    private GroupItemView.OnGroupItemClickListener folderItemClickListener = new FolderSelectListener();

    /* load the photos of the given folder, "all photos" or "video" */
    public void loadImages(String path, long id) {
        // A null or empty path does nothing. The all-photos label loads with a null folder array,
        // the video label also passes null but sets videoFlag, and any other string loads that
        // single folder.
        if (path != null && path.length() > 0) {
            boolean videoFlag = false;
            String[] paths = null;
            if (path.equals(allImagesLabel)) {

            } else if (path.equals(videoLabel)) {
                videoFlag = true;
            } else {
                paths = new String[]{path};
            }
            BasePage page = switchPage(pageImageType);
            if (page != null) {
                MImagePage imagePage = (MImagePage) page;
                ArrayList<FaceCompositor.PhotoItem> photoItems = new ArrayList<FaceCompositor.PhotoItem>();
                ArrayList<FaceCompositor.PhotoItem> allItems = FaceCompositor.loadPhotos(getContext(), paths, false);
                int len = allItems.size();
                for (int i = 0; i < len; i++) {
                    FaceCompositor.PhotoItem item = allItems.get(i);

                    // Any selected item in the loaded list turns on the page's selected shade,
                    // even one that the filter below then drops.
                    if (item.selected) {
                        imagePage.showSelectedShade = true;
                    }

                    // Video mode with the video group keeps non-hidden videos; video mode with any
                    // other group keeps every non-hidden item; outside video mode, only non-hidden
                    // photos are kept.
                    if (videoMode) {
                        if (videoFlag) {
                            if (!item.hidden && item.video) {
                                photoItems.add(item);
                            }
                        } else {
                            if (!item.hidden) {
                                photoItems.add(item);
                            }
                        }
                    } else {
                        if (item.hidden || item.video) {
                        } else {
                            photoItems.add(item);
                        }
                    }
                }

                if (mode == 0) {
                    imagePage.setmode(true);
                } else {
                    imagePage.setmode(false);
                }
                imagePage.setParent(activity);
                imagePage.loadImages(photoItems, false, sortType);
                imagePage.setOnImageSelectListener(imageSelectListener);
                imagePage.setOnPreChooseImageListener(preChooseListener);
                imagePage.setOnFinishListener(finishListener);
            }
        }
    }

    /**
     * Closes and drops the previous page before building the next, so pageContainer never holds
     * more than one page. Types 2 and 3 both build an MImagePage and type 1 builds a
     * FolderListView. An unknown type leaves the container empty and returns null, since
     * currentPage has already been cleared.
     */
    private BasePage switchPage(int type) {
        pageType = type;
        pageContainer.removeAllViews();
        BasePage page = null;
        if (currentPage != null) {
            currentPage.onClose();
            currentPage = null;
        }
        recordPage(type);
        switch (type) {
            case pageFolderType:
                page = new FolderListView(getContext());
                break;
            case pageAllType:
                page = new MImagePage(getContext());
                break;
            case pageImageType:
                page = new MImagePage(getContext());
                break;
            default:
                break;
        }
        if (page != null) {
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            pageContainer.addView(page, params);
            currentPage = page;
        }
        return currentPage;
    }

    /**
     * Clears the flag, removes the item from selectedImages and its thumbnail from the strip, and
     * on a photo page updates the page's mark. Because selected is cleared first, a pending index
     * only makes the page remove the item and resets indexPending. Removing the last selection
     * turns the page shade off.
     */
    void deselectImage(FaceCompositor.PhotoItem item) {
        if (item == null) {
            return;
        }
        item.selected = false;
        if (selectedImages.contains(item)) {
            selectedImages.remove(item);
        }
        if (this.imageList != null) {
            this.imageList.removeThumb(item);
        }

        // The cast is done only for types 2 and 3, which switchPage always fills with an
        // MImagePage.
        if (pageType == pageAllType || pageType == pageImageType) {

            MImagePage page = (MImagePage) currentPage;
            if (indexPending) {
                indexPending = false;
                if (item.selected) {
                    chooseIndex++;
                } else {
                    Log.i("curPicIndex", "img.chooseIndex:" + item.chooseIndex);
                    page.removeImage(item);
                }
            }
            // 如果没有选中项不显示阴影
            if (selectedImages == null || selectedImages.size() <= 0) {
                page.showSelectedShade = false;
            }
            page.setSelected(item, item.selected);
        }
    }

    /**
     * Marks the item selected. On a photo page with indexPending set, the item takes the next
     * static chooseIndex: with the counter at 2, the item gets 3 and the counter stays at 3.
     * Without a pending index, the item keeps its own chooseIndex. The item joins selectedImages
     * once, while a thumbnail is added on every call.
     */
    void selectImage(FaceCompositor.PhotoItem item) {
        if (item == null) {
            return;
        }
        item.selected = true;

        if (pageType == pageAllType || pageType == pageImageType) {

            MImagePage page = (MImagePage) currentPage;
            if (indexPending) {
                indexPending = false;
                chooseIndex += 1;
                Log.i("curPicIndex", "img.chooseIndex:" + item.chooseIndex);
                item.chooseIndex = chooseIndex;
                page.showSelectedShade = true;
            }
            page.setSelected(item, item.selected);
        }
        if (!selectedImages.contains(item)) {
            selectedImages.add(item);
        }
        if (this.imageList != null) {
            this.imageList.addThumb(item);
        }
    }

    //同步缩略图列表与选中状态
    void selectImages(FaceCompositor.PhotoItem[] items) {
        // Does nothing in mode 0 or for empty input. An item not yet in selectedImages is added,
        // with a thumbnail, only if it is flagged selected. An item already in the list that has
        // lost its flag is removed and then passed through deselectImage for the page update.
        if (items != null && items.length > 0 && mode != 0) {
            for (FaceCompositor.PhotoItem item : items) {
                if (!selectedImages.contains(item)) {
                    if (item.selected) {
                        selectedImages.add(item);
                        if (imageList != null) {
                            this.imageList.addThumb(item);
                        }
                    }
                    continue;
                }
                if (!item.selected) {
                    selectedImages.remove(item);
                    if (imageList != null) {
                        this.imageList.removeThumb(item);
                    }
                    deselectImage(item);
                }
            }
        }
    }

    /**
     * Sends at most once per picker: the first call with a non-empty array and a listener sets
     * chooseCallbackSent, and later calls are dropped. The flag is set before the listener runs,
     * so a call made from inside the listener is ignored too.
     */
    void notifyChoose(String[] paths) {
        if (paths != null && paths.length > 0 && this.chooseListener != null && !chooseCallbackSent) {
            chooseCallbackSent = true;
            this.chooseListener.onChooseImages(paths);
        }
    }

    /**
     * Moves the type to the end of the history, so [1, 2] with type 1 becomes [2, 1]. Only the
     * first match is removed, and since a type is only added after removal, it never appears
     * twice.
     */
    private void recordPage(int type) {
        for (int i = 0; i < pageHistory.size(); i++) {
            // get(i) returns an Integer that is unboxed for ==, so the comparison is by value.
            if (pageHistory.get(i) == type) {
                pageHistory.remove(i);
                break;
            }
        }
        pageHistory.add(type);
    }

    /**
     * Tears everything down in one pass: closes the pages, drops the listeners and the activity
     * reference, unregisters both bus listeners, clears the cover and FaceCompositor's cache,
     * cancels pending handler posts, and resets the static allImages, imageLimit and
     * maxChooseNumber. chooseIndex is reset by the next initViews instead.
     */
    public void release() {
        if (currentPage != null) {
            currentPage.onClose();
        }
        if (imagePage != null) {
            imagePage.onClose();
            imagePage = null;
        }

        backListener = null;
        folderItemClickListener = null;
        imageSelectListener = null;
        chooseListener = null;

        folderCover.setImageBitmap(null);
        FaceCompositor.releaseCache(true);
        if (themeListener != null) {
            EventBus2.removeListener(themeListener);
        }
        EventBus2.removeListener(pickEventListener);
        folderListView.onClose();
        allImages = null;
        imageLimit = false;
        maxChooseNumber = 1;
        // Drops any queued cover and strip-scroll tasks that have not run yet.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        if (selectedImages != null) {
            selectedImages.clear();
        }
        videoMode = false;

        // avoid the memory leak problem
        activity = null;
        tempBitmap = null;
        System.gc();
    }

    /* loads a video thumbnail off the UI thread and shows it as folder cover */
    private class ThumbnailLoadRunnable implements Runnable {
        private final FaceCompositor.PhotoItem mItem;

        public ThumbnailLoadRunnable(FaceCompositor.PhotoItem item) {
            mItem = item;
        }

        /**
         * Runs on a worker thread started by setupFloderCover. The bitmap is posted back through
         * handler, and it is shown only if coverItem is still this item, so a slower load for an
         * older folder cannot replace a newer cover.
         */
        @Override
        public void run() {
            final Bitmap bmp = FaceCompositor.loadThumbnail(getContext(), mItem);

            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (folderCover != null && coverItem == mItem) {
                        folderCover.setImageBitmap(bmp);
                        tempBitmap = bmp;
                    }
                }
            });
        }
    }

    /**
     * Records the item as the current cover request first. A photo is then decoded on the calling
     * thread at scaleBaseWidth(68), the cover's size, while a video starts a new loader thread on
     * each call.
     */
    final void setupFloderCover(FaceCompositor.PhotoItem photoItem) {
        coverItem = photoItem;
        if (!photoItem.video) {
            folderCover.setImageBitmap(CommonUtils.decodeSampledBitmap(photoItem.path, CommonUtils.scaleBaseWidth(68)));
        } else {
            new Thread(new ThumbnailLoadRunnable(photoItem)).start();
        }
    }

    /**
     * Static, so a value set on one picker is seen by every instance until release resets it.
     */
    public static boolean imageLimit = false;

    /**
     * Always returns true, so the caller treats back as handled. While the folder list is open,
     * back only closes it; otherwise back goes to OnBackListener with keepState.
     */
    public boolean onBackPressed() {
        if (folderListShown) {
            folderListShown = false;
            closeFolderList();
        } else {
            if (backListener != null) {
                backListener.onBack(keepState);
            }
        }
        return true;
    }

    /**
     * Selection strip made of an inflated bottom bar, a header row with preview, count text and
     * confirm button, and a horizontal scroller of thumbnails. thumbItems mirrors the thumbnails
     * inside thumbContainer, and its size drives the badge and the finish state.
     */
    class ImageList extends RelativeLayout {
        public ImageList(Context context) {
            super(context);
            initLayout(context);
        }

        ImageView previewButton;
        HorizontalScrollView scrollView;
        Button ensureButton;
        LinearLayout thumbContainer;
        private TextView maxCountText;
        TextView previewText;
        TextView finishPickText;

        /**
         * Stays 0 until setMaxNumber runs; -1 means the label shows no maximum.
         */
        private int maxNumber = 0;

        /**
         * thumbnail image list
         */
        private ArrayList<ThumbItem> thumbItems = new ArrayList<PhotoPickLayoutV3.ImageList.ThumbItem>();

        final PhotoPickLayoutV3 layout = PhotoPickLayoutV3.this;

        /* the previews, the confirm button and the finish text */
        private View.OnClickListener barClickListener = new ImageListClickListener(this);

        /**
         * Builds the parts in z-order. The strip itself, the inflated bar, the header row and the
         * scroller all start GONE.
         */
        private void initLayout(Context context) {
            setVisibility(GONE);
            LayoutInflater inflater = LayoutInflater.from(getContext());
            // Inflated with a null root, so its height comes from the scaleWidth(98) params given
            // here rather than from the XML.
            pickBottomBar = (RelativeLayout) inflater.inflate(R.layout.pick_photo_bottom_bar, null);
            LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, CommonUtils.scaleWidth(98));
            pickBottomBar.setVisibility(GONE);
            addView(pickBottomBar, layoutParams);
            LayoutParams topBarLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, CommonUtils.scaleWidth(90));
            RelativeLayout topBar = new RelativeLayout(context);
            addView(topBar, topBarLayoutParams);
            topBar.setBackgroundResource(R.drawable.photo_pick_sel_bar_bg);
            // The scroller's BELOW rule refers to this id.
            topBar.setId(R.id.mphotopickerpage_topBar_id);
            topBar.setVisibility(GONE);
            RelativeLayout.LayoutParams scrollParams = new RelativeLayout.LayoutParams(
                    LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            scrollParams.addRule(RelativeLayout.BELOW, topBar.getId());
            scrollView = new HorizontalScrollView(context);
            scrollView.setHorizontalScrollBarEnabled(false);
            addView(scrollView, scrollParams);
            scrollView.setId(R.id.mphotopickerpage_mScrollContainer_id);
            scrollView.setBackgroundColor(0xffF2F2F2);
            scrollView.setVisibility(GONE);
            // The row height of scaleWidth(200) leaves room for the 180-square thumbnail frames
            // plus margins.
            RelativeLayout.LayoutParams thumbLayoutParams = new RelativeLayout.LayoutParams(
                    LayoutParams.MATCH_PARENT, CommonUtils.scaleWidth(200));
            thumbContainer = new LinearLayout(context);
            thumbContainer.setOrientation(LinearLayout.HORIZONTAL);
            scrollView.addView(thumbContainer, thumbLayoutParams);
            //预览按钮
            RelativeLayout.LayoutParams previewLayoutParams = new RelativeLayout.LayoutParams(
                    LayoutParams.WRAP_CONTENT, CommonUtils.scaleWidth(55));
            previewLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
            previewLayoutParams.leftMargin = CommonUtils.scaleWidth(15);
            previewButton = new ImageView(context);
            previewButton.setBackgroundDrawable(CommonUtils.createStateListDrawable(context, R.drawable.photo_picker_page_preview_normal,
                    R.drawable.photo_picker_page_preview_hover));
            previewButton.setId(R.id.mphotopickerpage_mBtnPreView_id);
            previewButton.setVisibility(GONE);
            previewButton.setOnClickListener(barClickListener);
            topBar.addView(previewButton, previewLayoutParams);

            //已选择
            RelativeLayout.LayoutParams tx1Params = new RelativeLayout.LayoutParams(
                    LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            tx1Params.addRule(RelativeLayout.CENTER_VERTICAL);
            tx1Params.addRule(RelativeLayout.RIGHT_OF, previewButton.getId());
            tx1Params.leftMargin = CommonUtils.scaleWidth(15);
            TextView selectedText = new TextView(context);
            selectedText.setText("当前选中  ");
            selectedText.setTextColor(0xff666666);
            selectedText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
            topBar.addView(selectedText, tx1Params);
            selectedText.setId(R.id.mphotopickerpage_tx1_id);
            LayoutParams tx2Params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            tx2Params.addRule(RelativeLayout.CENTER_VERTICAL);
            tx2Params.addRule(RelativeLayout.RIGHT_OF, selectedText.getId());
            RelativeLayout.LayoutParams counfrontTxtParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            counfrontTxtParams.addRule(RelativeLayout.CENTER_VERTICAL);
            counfrontTxtParams.addRule(RelativeLayout.RIGHT_OF, 2);
            maxCountText = new TextView(context);
            // Uses the static maxChooseNumber at build time; setMaxNumber rewrites the text later.
            maxCountText.setText(" 张  ( 最多" + maxChooseNumber + "张 )");
            maxCountText.setTextColor(0xff666666);
            maxCountText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
            topBar.addView(maxCountText, counfrontTxtParams);

            LayoutParams ensureButtonParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            ensureButtonParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            ensureButtonParams.addRule(RelativeLayout.CENTER_VERTICAL);
            ensureButtonParams.rightMargin = CommonUtils.scaleWidth(20);
            ensureButton = new Button(context);
            ensureButton.setBackgroundDrawable(CommonUtils.createStateListDrawable(context, R.drawable.framework_btn_bg_normal,
                    R.drawable.framework_btn_bg_hover));
            ensureButton.setText(getContext().getString(R.string.ensure));
            ensureButton.setGravity(Gravity.CENTER);
            ensureButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
            ensureButton.setTextColor(0xffffffff);
            topBar.addView(ensureButton, ensureButtonParams);
            ensureButton.setOnClickListener(barClickListener);

            finishPickText = (TextView) pickBottomBar.findViewById(R.id.finish_pick);
            finishPickText.setOnClickListener(barClickListener);
            previewText = (TextView) pickBottomBar.findViewById(R.id.preview);
            previewText.setOnClickListener(barClickListener);

        }

        public void setPreviewVisible(int v) {
            previewButton.setVisibility(v);
        }

        /**
         * Finds the thumbnail by object identity, not equals, and removes the first match. The
         * count text and finish state are refreshed even when nothing matched.
         */
        public void removeThumb(FaceCompositor.PhotoItem item) {
            if (thumbItems == null) {
                return;
            }
            int len = thumbItems.size();
            for (int i = 0; i < len; i++) {
                ThumbItem thumbItem = thumbItems.get(i);
                if (thumbItem.getImageInfo() == item) {
                    thumbContainer.removeView(thumbItem);
                    // Breaking right after the removal keeps the loop from reading past the end of
                    // the shortened list.
                    thumbItems.remove(thumbItem);
                    break;
                }
            }
            selectedCountText.setText("" + thumbItems.size());
            setIsAble(thumbItems.size());
        }

        /**
         * -1 drops the maximum from the label; any other value, including 0, is printed as the
         * limit.
         */
        public void setMaxNumber(int number) {
            this.maxNumber = number;
            if (number != -1) {
                maxCountText.setText(" 张  ( 最多" + maxNumber + "张 )");
            } else {
                maxCountText.setText(" 张");
            }

        }

        public void setButtonText(String text) {
            ensureButton.setText(text);
        }

        /**
         * Appends one thumbnail per call without checking whether the item already has one, then
         * updates the badge and the finish state from the new count.
         */
        public void addThumb(FaceCompositor.PhotoItem item) {
            if (item != null) {
                LinearLayout.LayoutParams thumbParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                thumbParams.leftMargin = CommonUtils.scaleWidth(8);
                thumbParams.rightMargin = CommonUtils.scaleWidth(8);
                thumbParams.gravity = Gravity.CENTER_VERTICAL;
                ThumbItem thumbItem = new ThumbItem(getContext());
                thumbContainer.addView(thumbItem, thumbParams);
                thumbItems.add(thumbItem);
                thumbItem.setImage(item);
                // Posted so the scroll runs after the current layout pass has had a chance to
                // widen thumbContainer, which brings the newest thumbnail into view.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        scrollView.scrollTo(thumbContainer.getWidth(), 0);
                    }
                });
                countView.setText("" + thumbItems.size());
                setIsAble(thumbItems.size());
            }
        }

        /**
         * A 180-square frame holding a 172 box aligned bottom-right, leaving the top-right corner
         * for the close button. The 4 padding on each side leaves 164 inside the box, enough for
         * the centred 160 image.
         */
        class ThumbItem extends FrameLayout {
            public FaceCompositor.PhotoItem imageInfo;
            public ImageView image;
            public ImageButton closeButton;

            public ThumbItem(Context context) {
                super(context);
                FrameLayout.LayoutParams containerParams = new FrameLayout.LayoutParams(
                        CommonUtils.scaleWidth(180), CommonUtils.scaleWidth(180));
                containerParams.gravity = Gravity.CENTER;
                RelativeLayout thumbContainer = new RelativeLayout(context);
                addView(thumbContainer, containerParams);

                RelativeLayout.LayoutParams layoutBLLp = new RelativeLayout.LayoutParams(
                        CommonUtils.scaleWidth(172), CommonUtils.scaleWidth(172));
                FrameLayout imageContainer = new FrameLayout(getContext());
                imageContainer.setBackgroundResource(R.drawable.photo_pick_sel_bg);
                layoutBLLp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                layoutBLLp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                // The padding uses 8 of the 12 units between the 172 box and the 160 image, so the
                // box background shows as a border around the image.
                imageContainer.setPadding(CommonUtils.scaleWidth(4), CommonUtils.scaleWidth(4), CommonUtils.scaleWidth(4), CommonUtils.scaleWidth(4));
                thumbContainer.addView(imageContainer, layoutBLLp);

                FrameLayout.LayoutParams imageParams = new FrameLayout.LayoutParams(
                        CommonUtils.scaleWidth(160), CommonUtils.scaleWidth(160));
                image = new ImageView(context);
                image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                imageParams.gravity = Gravity.CENTER;
                imageContainer.addView(image, imageParams);
                RelativeLayout.LayoutParams btnCloseParam = new RelativeLayout.LayoutParams(
                        LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                btnCloseParam.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                btnCloseParam.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                closeButton = new ImageButton(context);
                closeButton.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                closeButton.setBackgroundResource(R.drawable.thumbitem_choose_close);
                thumbContainer.addView(closeButton, btnCloseParam);
                closeButton.setOnClickListener(new ThumbClickListener2(this));
            }

            /**
             * Loads the thumbnail synchronously on the calling thread; a null item clears the
             * image.
             */
            public void setImage(FaceCompositor.PhotoItem item) {
                this.imageInfo = item;

                if (imageInfo != null) {
                    Bitmap bmp = FaceCompositor.loadThumbnail(getContext(), imageInfo);
                    this.image.setImageBitmap(bmp);
                } else {
                    this.image.setImageBitmap(null);
                }
            }

            public FaceCompositor.PhotoItem getImageInfo() {
                return this.imageInfo;
            }

            /* removes the thumb's photo from the selection */
            class ThumbClickListener2 implements View.OnClickListener {
                private final ThumbItem item;

                ThumbClickListener2(ThumbItem item) {
                    this.item = item;
                }

                /**
                 * Deselects through the outer layout, which also removes this thumbnail by item
                 * identity.
                 */
                @Override
                public void onClick(View v) {
                    deselectImage(item.getImageInfo());
                }
            }
        }
    }

    /**
     * Receives the keepState value from onBackPressed.
     */
    public interface OnBackListener {
        void onBack(boolean keepState);
    }

    /**
     * Declares no methods; setOnCancelListener only stores the listener.
     */
    public interface OnCancelListener {
    }

    /**
     * notifyChoose calls only onChooseImages, always with at least one path.
     */
    public interface OnChooseListener {
        void onChooseImage(String path);

        void onChooseImages(String[] paths);
    }
}
