/*
 * Presents a full-screen picker for local images, and videos when allowed, and hands the chosen
 * file paths to an OnChooseImageListener. Grid pages are swapped into mContainer by setActivePage.
 * Their pre-choose, select and finish callbacks are checked here and mirrored into mChoosedImages
 * and the ImageList thumbnail strip through addImage and delImage. Preview screens report their
 * changes back through Event listeners. A folder panel slides up from the bottom bar over a dimmed
 * overlay. setMode must run before setDoBackListener, because it opens the photo grid and fills
 * the static infos array that preselection searches, and onClose resets the static state shared
 * across instances.
 */
package com.velrivex.common.friendbytag;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.RotateAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.garmevio.communitylib.R;

import com.velrivex.common.photopicker.GroupItemView;
import com.velrivex.common.photopicker.ImageBrowser;
import com.velrivex.common.photopicker.ImageBrowserNoTitle;
import com.velrivex.common.photopicker.ImageStore;
import com.velrivex.common.serverapi.PageDataInfo;
import com.velrivex.common.video.CutVideoPage;
import com.velrivex.utils.statistics.CircleShenCeStat;
import com.velrivex.ctrls.ContinueView;
import com.velrivex.ctrls.ImageButton;
import com.velrivex.framework.BasePage;
import com.velrivex.framework.Event;
import com.velrivex.framework.EventId;
import com.velrivex.framework.IPage;
import com.velrivex.framework.module.PageLoader;
import com.velrivex.utils.DialogUtils;
import com.velrivex.utils.Utils;
import cn.garmevio.albumlibs.query.MediaQuery;
import com.garnefen.circle.Community;
import com.garnefen.circle.CommunityLayout;
import com.garnefen.circle.Configure;
import com.garnefen.circle.Constant;
import com.garnefen.circle.TongJi;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Extends BasePage so CommunityLayout can pop it up and close it. Each lifecycle callback is
 * forwarded to whichever page setActivePage last placed in mContainer.
 */
public class MPhotoPickerPage extends BasePage {
    /**
     * Ids of the three views setActivePage can place in mContainer. The same values are stored in
     * mCurrentPage and mPageStack, and addImage and delImage compare against them before casting
     * mPage to MImagePage.
     */
    private final int PAGE_FOLDERLIST = 1;
    private final int PAGE_MYPHOTO = 2;
    private final int PAGE_IMAGELIST = 3;

    /**
     * Modes passed to setMode. Single delivers on the first accepted tap. Multi and puzzles
     * enforce mChooseMaxNumber in the pre-choose check. Repeat lets one image be appended more
     * than once after the user confirms.
     */
    public static final int MODE_SINGLE = 0;
    public static final int MODE_MULTI = 1;
    public static final int MODE_PUZZLES = 2;
    public static final int MODE_REPEAT = 4; //重复选择

    private int mMode = MODE_SINGLE;
    private int mCurrentPage;
    /**
     * Fewest paths a completion will deliver. Every done button, the preview send action and the
     * finish callback show a toast and stay open when fewer are chosen.
     */
    private int mChooseMinNumber = 1;
    /**
     * Passed unchanged to MImagePage.loadImages. setSortType stores a new value and rebuilds the
     * photo grid with it.
     */
    private int mSortType = 1;
    /**
     * Smallest allowed ratio of short side to long side, checked only while mRatioRestrictMode is
     * on. A 1000x3000 image gives 0.333 and passes, while 1000x3500 gives about 0.286 and is
     * refused with a toast.
     */
    private float mRatioRestrict = 0.3125f;
    private IPage mPage;
    /**
     * Static, so one limit is shared by every picker instance; -1 means no upper limit. onClose
     * puts it back to 1, so each new picker must set its limit again.
     */
    public static int mChooseMaxNumber = 1;
    /**
     * Static flag set through setImageLimit and cleared in onClose; it is not read anywhere in
     * this class.
     */
    public static boolean IsLimitSize = false;
    /**
     * Static switch read whenever a grid is filled. When true, non-encrypted videos are kept in
     * the lists; when false, only non-encrypted stills are kept. onClose clears it.
     */
    public static boolean allowLoadVideo;
    private RelativeLayout mTopBar;
    private RelativeLayout mBottomContainer;
    private RelativeLayout mContainer;
    /**
     * Ordered selection from which every delivery reads its paths, so listeners receive paths in
     * this order. In repeat mode the same ImageInfo object can appear here more than once.
     */
    private ArrayList<ImageStore.ImageInfo> mChoosedImages = new ArrayList<>();
    /**
     * Page ids in the order they were last opened. pushToPageStack keeps each id at most once.
     */
    private ArrayList<Integer> mPageStack = new ArrayList<>();
    private RelativeLayout mGroupByPopupMenu;
    private ImageList mImageList;
    private ImageButton mAllFolderBtn;
    private ImageButton mDefaultFolderBtn;
    private ImageButton mCancelBtn;

    private String[] mFolders = null;
    private boolean mRatioRestrictMode = false;

    private OnChooseImageListener mOnChooseImageListener;
    private OnCancelListener mOnCancelListener;
    private DoBackListener mDoBackListener;

    private TextView mTxNumber;
    private boolean isChoose = false;
    private boolean mPressedPuzzlesBtn = false;

    /**
     * Receives selection changes made in preview screens through the global Event bus. It is
     * registered at the end of initialize and removed in onClose, so it only acts while the picker
     * is open.
     */
    Event.OnEventListener mEventListener = new Event.OnEventListener() {
        @Override
        public void onEvent(EventId eventId, Object[] params) {
            // params[0] holds positions in mChoosedImages and params[1] says how many to use. The
            // images are collected before any deletion because delImage removes them from
            // mChoosedImages and shifts later positions. Unpicking positions 0 and 2 from [A,B,C]
            // one at a time would remove A and then read past the end of [B,C].
            if (eventId == EventId.SET_UNPICK_PIC) {
                int count = Integer.parseInt(params[1].toString());
                int[] indexes = (int[]) params[0];
                isFromPreview = true;
                ArrayList<ImageStore.ImageInfo> unpicked = new ArrayList<>();
                for (int i = 0; i < count; i++) {
                    unpicked.add(mChoosedImages.get(indexes[i]));
                }
                for (int i = 0; i < count; i++) {
                    // The flag is set again before each call because delImage consumes it whenever
                    // a grid page is current.
                    isFromPreview = true;
                    delImage(unpicked.get(i));
                }
                mChoosedImages.removeAll(unpicked);
            }
            // params[2] is the image array shown by the preview, params[0] the picked positions in
            // it in the preview's order, and params[1] how many positions are used.
            if (eventId == EventId.ALLOW_ADD_DEL_PICK) {
                int count = Integer.parseInt(params[1].toString());
                int[] indexes = (int[]) params[0];
                ImageStore.ImageInfo[] allImgs = (ImageStore.ImageInfo[]) params[2];
                ImageStore.ImageInfo[] picked = new ImageStore.ImageInfo[count];
                int[] chooseIndexes = new int[count];
                int n = 0;
                // Gathers the existing choose numbers in array order. The i-th number found is
                // paired with the i-th picked position below, so the code expects as many entries
                // with a positive chooseIndex as there are picked positions.
                for (int i = 0; i < allImgs.length; i++) {
                    if (allImgs[i].chooseIndex > 0) {
                        chooseIndexes[n] = allImgs[i].chooseIndex;
                        n++;
                    }
                }
                //清空当前选择后按事件中的顺序重新添加
                while (mChoosedImages.size() > 0) {
                    isFromPreview = true;
                    delImage(mChoosedImages.get(0));
                }
                for (int i = 0; i < count; i++) {
                    picked[i] = allImgs[indexes[i]];
                    picked[i].chooseIndex = chooseIndexes[i];
                    Log.i("imageInfo.chooseIndex", "-1-:" + chooseIndexes[i]);
                }
                // Sorting restores ascending chooseIndex order, so the images are re-added in the
                // order the user picked them. addImage then renumbers each one from curPicIndex
                // when a grid page is current.
                rankByChooseIndex(picked);
                for (int i = 0; i < count; i++) {
                    Log.i("imageInfo.chooseIndex", "-3-:" + picked[i].chooseIndex);
                    isFromPreview = true;
                    addImage(picked[i]);
                }
            }
        }
    };
    /**
     * One-shot flag telling the next addImage or delImage that the change came from a preview or
     * from preselection rather than a grid tap. It is cleared only when a grid page is current, so
     * it stays set while the folder list page is shown.
     */
    boolean isFromPreview = false;
    /**
     * True while the folder panel is up. onBack, the back icon and the bottom bar read it to
     * decide between closing the panel and closing the page.
     */
    boolean isOpenFolderListView = false;
    ImageView down_push_btn, pic_back;
    LinearLayout title_layout, bottomBar;
    TextView title, photobooktxt, floderName;
    ContinueView continueBtn, my_layout;
    RelativeLayout layout_2, baseLayout, pictopbar;
    RelativeLayout.LayoutParams rlp;
    FolderListView folderPage;
    ImageView floderCover, upPushView;
    MImagePage imgPage;
    /**
     * Static counter for choose numbers. addImage increments it and stores the result as
     * chooseIndex on preview-originated adds, and initialize resets it to 0 for each new picker.
     */
    public static int curPicIndex = 0;
    /**
     * Static array of every item the photo grid shows, built by openMyPhoto with index set to each
     * item's position. setDoBackListener looks preselected paths up in it, and onClose drops it.
     */
    public static ImageStore.ImageInfo[] infos;

    /**
     * These two names mark the fixed folder groups. openImageList compares against them by
     * reference. Group names set from the same literals match because Java interns string
     * literals.
     */
    final String ALLPICTURE = "所有图片";
    final String ALLVIDEO = "视频";
    String mTopic;
    PageDataInfo.ActivityInfo acInfo;
    /**
     * Checked when the folder panel finishes sliding down. When it is true, the flag is cleared
     * and the photo grid is reopened.
     */
    boolean isPressBack = false;
    LayoutInflater mInflater;

    @Override
    public boolean onBack() {
        // Back first closes an open folder panel and keeps the page. Otherwise it reports
        // mIsCanclePublish to the back listener and closes the popup. It returns true in both
        // cases.
        if (isOpenFolderListView) {
            isOpenFolderListView = false;
            doFloderDownAnimation();
        } else {
            if (mDoBackListener != null) {
                mDoBackListener.back(mIsCanclePublish);
            }
            CommunityLayout.main.closePopupPage(this);
        }

        return true;
    }

    public interface AlbumEventListener {
        void onCamera();

        void onPuzzles(String[] images);

        void onBeautify(String images);

        void onShare(String[] images);
    }

    /**
     * Receives the chosen paths at most once per round; see onChoosedImages for the guard.
     */
    public interface OnChooseImageListener {
        void onChoose(String[] images);
    }

    public interface OnCancelListener {
        void onCancel(View v);
    }

    /**
     * Given mIsCanclePublish when the picker is left through back, through the back icon or by
     * opening the cut-video page.
     */
    public interface DoBackListener {
        void back(boolean isCanclePublish);
    }

    public MPhotoPickerPage(Context context) {
        super(context);
        initialize(context);
    }

    public MPhotoPickerPage(Context context, String[] folders) {
        super(context);
        mFolders = folders;
        initialize(context);
    }

    public MPhotoPickerPage(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize(context);
    }

    public MPhotoPickerPage(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initialize(context);
    }

    /**
     * Builds the view tree in a fixed order: the inflated title bar, the folder overlay, a hidden
     * folder-button bar, a hidden group menu, the bottom container holding ImageList, the grid
     * container beneath all of them, and the folder bar along the bottom. No grid is loaded here;
     * setMode or openMyPhoto does that.
     */
    private void initialize(Context context) {
        // Resetting the shared static counter makes choose numbers start again from 1 for each new
        // picker.
        curPicIndex = 0;
        mFolders = new String[]{Configure.getMainFolder()};

        mInflater = LayoutInflater.from(context);
        MPhotoPickerPage.this.setBackgroundColor(0xffffffff);

        pictopbar = (RelativeLayout) mInflater.inflate(R.layout.photo_top_bar, null);
        rlp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, (int) getResources().getDimension(R.dimen.custom_titlebar_height));
        addView(pictopbar, rlp);
        // The overlay and folder panel are created early because openMyPhoto and both panel
        // animations use baseLayout and folderPage.
        createFloderList();

        pic_back = (ImageView) pictopbar.findViewById(R.id.pic_back);
        pic_back.setOnClickListener(mOnClickListener);
        pic_back.setOnTouchListener(Utils.getAlphaTouchListener());
        photobooktxt = (TextView) pictopbar.findViewById(R.id.photobooktxt);
        continueBtn = (ContinueView) pictopbar.findViewById(R.id.cancel_txt);
        continueBtn.setImage(R.drawable.publish_continue_btn);
        continueBtn.setText("完成");
        continueBtn.setTextStyle(0xffffffff, 15);
        continueBtn.setOnClickListener(mOnClickListener);
        CommunityLayout.mSManager.setDrawable(continueBtn.getImageView(), R.drawable.publish_continue_btn);
        continueBtn.setOnTouchListener(Utils.getAlphaTouchListener());

        title = (TextView) pictopbar.findViewById(R.id.title);
        title.setVisibility(View.GONE);
        down_push_btn = (ImageView) pictopbar.findViewById(R.id.down_push_btn);
        down_push_btn.setVisibility(View.GONE);
        title_layout = (LinearLayout) pictopbar.findViewById(R.id.title_layout);
        my_layout = (ContinueView) pictopbar.findViewById(R.id.my_layout);
        my_layout.setImage(R.drawable.check_num_bgk);
        my_layout.setTextStyle(0xffffffff, 14);
        my_layout.setText("0");
        my_layout.setVisibility(View.INVISIBLE);
        mTxNumber = my_layout.getTextView();

        // The done button stays disabled and dimmed until setIsAble sees at least one thumbnail in
        // the strip.
        continueBtn.setEnabled(false);
        continueBtn.setAlpha(0.6f);

        RelativeLayout.LayoutParams topBarParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        mTopBar = new RelativeLayout(context);
        // mTopBar needs an id so the group menu and the grid container can be placed below it with
        // RelativeLayout rules.
        mTopBar.setId(R.id.mphotopickerpage_topbar_id);
        mTopBar.setVisibility(View.INVISIBLE);
        addView(mTopBar, topBarParams);

        //渲染顶部
        RelativeLayout.LayoutParams topBarT放大镜Params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, (int) getResources().getDimension(R.dimen.custom_titlebar_height));
        View topBgBar = new View(context);
        topBgBar.setBackgroundResource(R.drawable.photo_picker_page_topbar);
        mTopBar.addView(topBgBar, topBarT放大镜Params);

        RelativeLayout.LayoutParams fileIconsParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

        fileIconsParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        LinearLayout fileIcons = new LinearLayout(context);
        mTopBar.addView(fileIcons, fileIconsParams);

        LinearLayout.LayoutParams defFolderParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        mDefaultFolderBtn = new ImageButton(context);
        mDefaultFolderBtn.setScaleType(ImageView.ScaleType.FIT_END);
        mDefaultFolderBtn.setButtonImage(R.drawable.photo_picker_page_default_folder_normal, R.drawable.photo_picker_page_default_folder_hover);
        fileIcons.addView(mDefaultFolderBtn, defFolderParams);
        mDefaultFolderBtn.setOnClickListener(mOnClickListener);

        LinearLayout.LayoutParams allFolderParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        mAllFolderBtn = new ImageButton(context);
        mAllFolderBtn.setScaleType(ImageView.ScaleType.FIT_START);
        mAllFolderBtn.setButtonImage(R.drawable.photo_picker_page_all_folder_normal, R.drawable.photo_picker_page_all_folder_hover);
        fileIcons.addView(mAllFolderBtn, allFolderParams);
        mAllFolderBtn.setOnClickListener(mOnClickListener);

        RelativeLayout.LayoutParams groupParam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        // The group menu fills the area below mTopBar and stays hidden until popupGroupByMenu
        // shows it.
        groupParam.addRule(RelativeLayout.BELOW, mTopBar.getId());

        //分组弹出菜单
        mGroupByPopupMenu = new RelativeLayout(context);
        addView(mGroupByPopupMenu, groupParam);
        mGroupByPopupMenu.setOnClickListener(mOnClickListener);
        mGroupByPopupMenu.setVisibility(View.GONE);

        //渲染分组弹出菜单
        RelativeLayout.LayoutParams popMenuLisParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        LinearLayout vertor = new LinearLayout(context);
        vertor.setOrientation(LinearLayout.VERTICAL);
        mGroupByPopupMenu.addView(vertor, popMenuLisParams);
        vertor.setId(R.id.mphotopickerpage_popumen_id);

        RelativeLayout.LayoutParams pmenuBg = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // The background view copies the menu column's bounds through the four ALIGN rules. It is
        // inserted at index 0 so it draws behind the column.
        pmenuBg.addRule(RelativeLayout.ALIGN_LEFT, vertor.getId());
        pmenuBg.addRule(RelativeLayout.ALIGN_RIGHT, vertor.getId());
        pmenuBg.addRule(RelativeLayout.ALIGN_TOP, vertor.getId());
        pmenuBg.addRule(RelativeLayout.ALIGN_BOTTOM, vertor.getId());

        View popMenuBg = new View(context);
        popMenuBg.setBackgroundResource(R.drawable.main_popmenu_groupby_bg);
        mGroupByPopupMenu.addView(popMenuBg, 0, pmenuBg);

        //底部控件
        RelativeLayout.LayoutParams bottomParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        bottomParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        mBottomContainer = new RelativeLayout(context);
        addView(mBottomContainer, bottomParams);
        mBottomContainer.setId(R.id.mphotopickerpage_mBottomContainer_id);

        RelativeLayout.LayoutParams olistParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        mImageList = new ImageList(context);
        mBottomContainer.addView(mImageList, olistParams);
        // mMode still holds its default here, so the strip starts hidden. setMode sets the
        // visibility that applies afterwards.
        if (mMode == MODE_SINGLE) mImageList.setVisibility(View.GONE);

        RelativeLayout.LayoutParams contentParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        contentParams.addRule(RelativeLayout.BELOW, mTopBar.getId());
        contentParams.addRule(RelativeLayout.ABOVE, mBottomContainer.getId());
        mContainer = new RelativeLayout(context);
        // Inserted at index 0 so the grid draws beneath every other child, between the top bar and
        // the bottom container.
        addView(mContainer, 0, contentParams);

        bottomBar = new LinearLayout(context);
        bottomBar.setBackgroundColor(0xd5ffffff);
        // The folder bar is 100 real pixels high, the same margin createFloderList leaves free
        // under the dim overlay. That keeps the bar visible and tappable while the panel is open.
        RelativeLayout.LayoutParams bottomBarRp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, Utils.getRealPixel(100));
        bottomBarRp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        bottomBar.setOrientation(LinearLayout.HORIZONTAL);
        bottomBar.setGravity(Gravity.CENTER_VERTICAL);
        addView(bottomBar, bottomBarRp);


        floderCover = new ImageView(context);
        LinearLayout.LayoutParams rp_floderCover = new LinearLayout.LayoutParams(Utils.getRealPixel(68), Utils.getRealPixel(68));
        rp_floderCover.leftMargin = Utils.getRealPixel(24);
        floderCover.setScaleType(ImageView.ScaleType.CENTER_CROP);
        bottomBar.addView(floderCover, rp_floderCover);

        LinearLayout textPart = new LinearLayout(context);
        LinearLayout.LayoutParams rp_textPart = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT);
        rp_textPart.weight = 1;
        rp_textPart.leftMargin = Utils.getRealPixel(24);
        bottomBar.addView(textPart, rp_textPart);

        floderName = new TextView(context);
        floderName.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
        floderName.setTextColor(0xff000000);
        floderName.setText("所有图片");
        LinearLayout.LayoutParams rp_floder = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        textPart.addView(floderName, rp_floder);

        upPushView = new ImageView(context);
        LinearLayout.LayoutParams rp_upPush = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        rp_upPush.rightMargin = Utils.getRealPixel(20);
        upPushView.setImageResource(R.drawable.photo_up_icon);
        bottomBar.addView(upPushView, rp_upPush);


        // Clears cached image data before the first query, then subscribes to preview events.
        // onClose unsubscribes.
        ImageStore.clearCache();
        Event.addListener(mEventListener);
        changeSkin();
    }

    /**
     * Tints the back and arrow icons with the skin. When the title background skin has changed, it
     * also recolours the title bar. App codes 4 and 5 get dark page and bar backgrounds and a
     * skin-coloured folder name, and only code 4 also tints the arrow.
     */
    private void changeSkin() {
        Utils.AddSkin(getContext(), pic_back);
        Utils.AddSkin(getContext(), upPushView);
        if (Utils.isTitleBgSkinChanged()) {
            pictopbar.setBackgroundColor(Utils.GetTitleBgSkinColor());
            if (Community.APP_CODE == 5 || Community.APP_CODE == 4) {
                MPhotoPickerPage.this.setBackgroundColor(0xff232323);
                bottomBar.setBackgroundColor(0xff333333);
                floderName.setTextColor(Utils.GetTitleProSkinColor());
            }
            if (Community.APP_CODE == 4) {
                Utils.AddTitleProSkin(getContext(), upPushView);
            }
            Utils.AddTitleProSkin(getContext(), pic_back);
        }
    }

    /**
     * In-place bubble sort, ascending by chooseIndex; each pass moves the largest remaining number
     * to the end. For numbers [3,1,2] the first pass gives [1,2,3] and the later passes swap
     * nothing. Items with equal numbers keep their order because only a strictly larger left item
     * is swapped.
     */
    private void rankByChooseIndex(ImageStore.ImageInfo[] img) {
        ImageStore.ImageInfo exc = null;

        for (int i = 0; i < img.length; i++) {
            for (int j = 0; j < img.length - i - 1; j++) {
                if (img[j].chooseIndex > img[j + 1].chooseIndex) {
                    exc = img[j];
                    img[j] = img[j + 1];
                    img[j + 1] = exc;
                }
            }
        }
    }

    public void setOnChooseListener(OnChooseImageListener listener) {
        mOnChooseImageListener = listener;
    }

    public void setOnCancelListener(OnCancelListener listener) {
        this.mOnCancelListener = listener;
    }

    /**
     * Stores the back callback and preselects the given paths. Each path is matched against infos
     * by string equality, so infos must already be filled by openMyPhoto, which setMode calls.
     * Each match is numbered from 1 in list order, marked selected and put in mChoosedImages. It
     * is then passed to addImage with isFromPreview set, and it is also marked not editable when
     * publishing is not being cancelled.
     */
    public void setDoBackListener(ArrayList<String> selectedImgList, boolean isCanclePublish, DoBackListener listener) {
        mIsCanclePublish = isCanclePublish;
        mDoBackListener = listener;

        mSelectedImgList = selectedImgList;
        if (mSelectedImgList != null && mSelectedImgList.size() > 0) {
            int index = 1;
            for (String s : mSelectedImgList) {
                for (int i = 0; i < infos.length; i++) {
                    if (infos[i].image.equals(s)) {
                        ImageStore.ImageInfo img = infos[i];

                        img.selected = true;

                        img.chooseIndex = index;

                        mChoosedImages.add(img);

                        isFromPreview = true;
                        if (!mIsCanclePublish)
                            img.isAllowEdit = false;
                        // Because the image is already in mChoosedImages, addImage adds only the
                        // thumbnail and grid state. When a grid is current, addImage also replaces
                        // the number just set with the next curPicIndex value.
                        addImage(img);

                        index++;
                    }
                }
            }
        }
    }

    /**
     * Picks between two back-arrow drawables; true selects the pick-photo variant.
     */
    public void setBackIcon(boolean isUp) {
        if (isUp)
            pic_back.setImageResource(R.drawable.pick_photo_back_btn);
        else
            pic_back.setImageResource(R.drawable.framework_back_normal);
    }

    /**
     * Writes the static limit used by every instance and refreshes the strip's limit label.
     */
    public void setChooseMaxNumber(int value) {
        mChooseMaxNumber = value;
        if (mImageList != null)
            mImageList.setMaxNumber(value);
    }

    public void setRatioRestrict(boolean restrict) {
        mRatioRestrictMode = restrict;
    }

    public void setChooseMinNumber(int value) {
        mChooseMinNumber = value;
    }

    public void setFolders(String[] folders) {
        mFolders = folders;
    }

    public void setMode(int mode) {
        setMode(mode, false);
    }

    /**
     * isFinish is passed on as isShowBtn, which only changes the done label to the continue text;
     * video loading stays off.
     */
    public void setMode(int mode, boolean isFinish) {
        setMode(mode, isFinish, false);
    }

    /**
     * openMyPhoto runs first because it creates imgPage, which the mode checks then configure.
     * Single mode hides the done button and the bottom container, since a single tap delivers the
     * result. The other modes show the container but keep the strip hidden until a folder is
     * picked.
     */
    public void setMode(int mode, boolean isShowBtn, boolean isAllowLoadVideo) {
        allowLoadVideo = isAllowLoadVideo;
        mMode = mode;
        openMyPhoto();

        if (isShowBtn)
            continueBtn.getTextView().setText("继续");

        if (mMode == MODE_SINGLE) {
            imgPage.setmode(true);
            continueBtn.setVisibility(ContinueView.GONE);
        } else {
            imgPage.setmode(false);
        }

        if (mMode == MODE_SINGLE) {
            mBottomContainer.setVisibility(View.GONE);
            if (mImageList != null)
                mImageList.setVisibility(View.GONE);
        } else if (mMode == MODE_MULTI || mMode == MODE_PUZZLES || mMode == MODE_REPEAT) {
            mBottomContainer.setVisibility(View.VISIBLE);
            if (mImageList != null)
                mImageList.setVisibility(View.GONE);
        }
        // Puzzle mode labels the strip's OK button with the start-puzzle text, and multi and
        // repeat use the ensure string. Single mode leaves the label as it was.
        switch (mMode) {
            case MODE_PUZZLES:
                mImageList.setOkBtnText("开始拼图");
                break;
            case MODE_MULTI:
            case MODE_REPEAT:
                mImageList.setOkBtnText(getContext().getString(R.string.ensure));
                break;
        }
    }

    public void setOkBtnText(String text) {
        mImageList.setOkBtnText(text);
    }

    public void setPreViewVisibility(int visibility) {
        mImageList.setPreViewVisibility(visibility);
    }

    private boolean isQuitWithoutDialog = false;

    public void setQuitWithoutDialog(boolean quitWithoutDialog) {
        isQuitWithoutDialog = quitWithoutDialog;
    }

    public void setImageLimit(boolean isLimit) {
        IsLimitSize = isLimit;
    }

    /**
     * Returns null rather than an empty array when nothing is chosen.
     */
    public ImageStore.ImageInfo[] getSelImgs() {
        if (mChoosedImages.size() > 0)
            return mChoosedImages.toArray(new ImageStore.ImageInfo[mChoosedImages.size()]);
        return null;
    }

    /**
     * Adds the given images to mChoosedImages and the thumbnail strip without touching the grid.
     * In repeat mode their selected flag is cleared instead of set.
     */
    public void setSelImgs(ImageStore.ImageInfo[] imgs) {
        if (imgs != null) {
            for (int i = 0; i < imgs.length; i++) {
                ImageStore.ImageInfo img = imgs[i];
                if (mMode != MODE_REPEAT)
                    img.selected = true;
                else
                    img.selected = false;
                mChoosedImages.add(img);
                mImageList.addImage(img);
            }
        }
    }

    /**
     * Opens one folder group in a new grid. The all-images name leaves folder null and i at 0. The
     * video name leaves folder null with i at 1. Any other name becomes a one-folder filter. With
     * videos allowed, i of 1 keeps only non-encrypted videos and i of 0 keeps every non-encrypted
     * item; without them, only non-encrypted stills are kept.
     */
    public void openImageList(String path) {
        String[] folder = null;
        int i = 0;

        //固定分组按名称的引用区分
        if (path != ALLPICTURE) {
            if (path == ALLVIDEO) {
                i = 1;
            } else {
                folder = new String[]{path};
            }
        }


        IPage page = setActivePage(PAGE_IMAGELIST);
        if (page != null) {
            MImagePage list = (MImagePage) page;

            ArrayList<ImageStore.ImageInfo> selImgs = new ArrayList<>();
            ArrayList<ImageStore.ImageInfo> _Imgs = ImageStore.getImages(getContext(), folder, false);

            for (int j = 0; j < _Imgs.size(); j++) {
                ImageStore.ImageInfo imgInfo = _Imgs.get(j);
                // If any loaded item is already selected, the new grid is told to grey out its
                // videos.
                if (imgInfo.selected)
                    list.isVideoGray = true;

                if (allowLoadVideo) {
                    if (i != 0) {
                        //是视频
                        if (!imgInfo.isEncrypted && imgInfo.isVideo) {
                            selImgs.add(imgInfo);
                        }
                    } else {
                        if (!imgInfo.isEncrypted) {
                            selImgs.add(imgInfo);
                        }
                    }
                } else {
                    if (!imgInfo.isEncrypted && !imgInfo.isVideo)
                        selImgs.add(imgInfo);
                }
            }

            if (mMode == MODE_SINGLE)
                list.setmode(true);
            else
                list.setmode(false);
            // Listeners are attached again on every open because setActivePage builds a new
            // MImagePage each time.
            list.loadImages(selImgs, false, mSortType);
            list.setOnImageSelectListener(mImageChooseListener);
            list.setOnPreChooseImageListener(mOnPreChooseImageListener);
            list.setOnFinishListener(mOnFinishListener);
        }
    }

    /**
     * Changing the sort rebuilds the photo grid from all images, so any folder filter is dropped.
     */
    public void setSortType(int type) {
        mSortType = type;
        openMyPhoto();
    }

    /**
     * Shows every non-encrypted image, and videos when allowed, in a new grid. It rebuilds the
     * static infos array, uses the first item as the folder cover and reloads the folder panel
     * before hiding it. The folder bar is then set to toggle the panel, and the selection strip is
     * hidden again.
     */
    public void openMyPhoto() {
        mAllFolderBtn.setButtonImage(R.drawable.photo_picker_page_all_folder_normal, R.drawable.photo_picker_page_all_folder_hover);
        mDefaultFolderBtn.setButtonImage(R.drawable.photo_picker_page_default_folder_choose_normal, R.drawable.photo_picker_page_default_folder_choose_hover);

        IPage page = setActivePage(PAGE_MYPHOTO);
        if (page != null) {
            ArrayList<ImageStore.ImageInfo> selImgs = new ArrayList<>();
            ArrayList<ImageStore.ImageInfo> _Imgs = ImageStore.getImages(getContext(), (String[]) null, false);
            if (_Imgs != null) {
                for (int i = 0; i < _Imgs.size(); i++) {
                    ImageStore.ImageInfo imgInfo = _Imgs.get(i);
                    if (allowLoadVideo) {
                        if (!imgInfo.isEncrypted)
                            selImgs.add(imgInfo);
                    } else {
                        if (!imgInfo.isEncrypted && !imgInfo.isVideo)
                            selImgs.add(imgInfo);
                    }
                }
            }
            imgPage = (MImagePage) page;
            // infos is rebuilt on every call, so each index matches its item's position in this
            // call's list.
            infos = new ImageStore.ImageInfo[selImgs.size()];
            for (int i = 0; i < selImgs.size(); i++) {
                infos[i] = selImgs.get(i);
                infos[i].index = i;
            }

            // With an empty result the cover keeps whatever image it showed before.
            if (selImgs != null && selImgs.size() > 0)
                setupFloderCover(selImgs.get(0)); //设置默认的封面
            imgPage.loadImages(selImgs, false, mSortType);
            imgPage.setOnImageSelectListener(mImageChooseListener);
            imgPage.setOnPreChooseImageListener(mOnPreChooseImageListener);
            imgPage.setOnFinishListener(mOnFinishListener);
        }

        pic_back.setVisibility(View.VISIBLE);
        photobooktxt.setVisibility(View.INVISIBLE);
        continueBtn.setVisibility(View.VISIBLE);
        mImageList.setVisibility(View.GONE); //隐藏底部bar

        loadFloder();
        baseLayout.setVisibility(View.GONE);
        bottomBar.setOnClickListener(upClickListener);
    }

    /**
     * Stills are decoded at 68 real pixels on the calling thread. Video frames are extracted on a
     * new thread and scaled to 68x68, with the source bitmap recycled by OPTIONS_RECYCLE_INPUT.
     * The result is posted through handler because views may only be changed on the main thread,
     * and onClose removes any post still pending.
     */
    private void setupFloderCover(final ImageStore.ImageInfo imageInfo) {
        if (!imageInfo.isVideo) {
            floderCover.setImageBitmap(Utils.decodeFile(imageInfo.image, Utils.getRealPixel(68)));
        } else {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    final Bitmap bmp = ThumbnailUtils.extractThumbnail(Utils.getLocalVideoThumbnail(imageInfo.image), Utils.getRealPixel(68), Utils.getRealPixel(68), ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            floderCover.setImageBitmap(bmp);
                        }
                    });
                }
            }).start();
        }
    }

    /**
     * The overlay covers the page except the bottom 100 real pixels taken by the folder bar, and
     * tapping the dim area slides the panel down. It starts visible, and openMyPhoto hides it.
     */
    private void createFloderList() {
        baseLayout = new RelativeLayout(this.getContext());
        baseLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doFloderDownAnimation();
                isOpenFolderListView = false;
            }
        });
        RelativeLayout.LayoutParams rl_layout = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        rl_layout.bottomMargin = Utils.getRealPixel(100);
        baseLayout.setBackgroundColor(0x89000000);
        MPhotoPickerPage.this.addView(baseLayout, rl_layout);
        folderPage = new FolderListView(this.getContext());
        RelativeLayout.LayoutParams rl_2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        baseLayout.addView(folderPage, rl_2);
    }

    /**
     * The overlay is made visible before the up animation starts. The down animation hides it only
     * when it ends, so the panel stays drawn while it slides away.
     */
    private View.OnClickListener upClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (isOpenFolderListView == false) {
                baseLayout.setVisibility(View.VISIBLE);
                doFloderUpAnimation();
                isOpenFolderListView = true;
            } else {
                doFloderDownAnimation();
                isOpenFolderListView = false;
            }

        }
    };

    /**
     * Reloads the groups each time the photo grid opens. Tapping the panel's own background also
     * slides it down.
     */
    private void loadFloder() {
        folderPage.load();
        folderPage.setOnItemClickListener(mFolderItemClickListener);
        folderPage.setBackgroundColor(0x00000000);
        folderPage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doFloderDownAnimation();
                isOpenFolderListView = false;
            }
        });
    }

    /**
     * Shows the folder groups full-size in mContainer instead of in the slide-up panel and hides
     * the back icon. A group tap there goes through mFolderItemClickListener, the same as a panel
     * tap.
     */
    public void openFolderList() {
        mDefaultFolderBtn.setButtonImage(R.drawable.photo_picker_page_default_folder_normal, R.drawable.photo_picker_page_default_folder_hover);
        mAllFolderBtn.setButtonImage(R.drawable.photo_picker_page_all_folder_choose_normal, R.drawable.photo_picker_page_all_folder_choose_hover);

        FolderListView list = (FolderListView) setActivePage(PAGE_FOLDERLIST);
        list.load();
        pic_back.setVisibility(ImageView.INVISIBLE);
        photobooktxt.setVisibility(TextView.INVISIBLE);
        continueBtn.setVisibility(ContinueView.VISIBLE);
        mImageList.setVisibility(View.GONE); //隐藏底部bar
        list.setOnItemClickListener(mFolderItemClickListener);

        mImageList.setVisibility(View.GONE);
    }

    /**
     * Replaces the content. The old page's onClose runs before a new instance is created, so no
     * state carries from one grid to the next. Both grid ids build an MImagePage. Any other id
     * returns null but is still recorded in mCurrentPage and the stack.
     */
    private IPage setActivePage(int page) {
        mCurrentPage = page;
        mContainer.removeAllViews();
        if (mPage != null) {
            mPage.onClose();
            mPage = null;
        }

        pushToPageStack(page);

        RelativeLayout v = null;
        switch (page) {
            case PAGE_FOLDERLIST: {
                v = new FolderListView(getContext());
            }
            break;
            case PAGE_MYPHOTO: {
                v = new MImagePage(getContext());
            }
            break;
            case PAGE_IMAGELIST: {
                v = new MImagePage(getContext());
            }
            break;
        }

        if (v != null) {
            RelativeLayout.LayoutParams contentParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            mContainer.addView(v, contentParams);
            mPage = (IPage) v;
        }

        return mPage;
    }

    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        public void onClick(View v) {
            if (v == mCancelBtn) {
                if (mOnCancelListener != null) {
                    mOnCancelListener.onCancel(MPhotoPickerPage.this);
                }
                CommunityLayout.main.closePopupPage(MPhotoPickerPage.this);
            } else if (v == mAllFolderBtn) {
                openFolderList();
            } else if (v == mDefaultFolderBtn) {
                openMyPhoto();
            } else if (v == continueBtn) {
                // Records two usage statistics, then removes stale files from the selection before
                // applying the minimum.
                TongJi.add_using_count_id(R.integer.关心_发布_选图页_继续按钮);
                CircleShenCeStat.onClickByRes(R.string.秀发布_相册选图页面_点击图片继续);
                ArrayList<ImageStore.ImageInfo> pList = new ArrayList<>();
                // Files that no longer pass MediaQuery.isValidFile are dropped before counting, so
                // missing files do not count toward the minimum.
                for (ImageStore.ImageInfo info : mChoosedImages) {
                    if (!MediaQuery.isValidFile(info.image))
                        pList.add(info);
                }
                if (pList.size() > 0)
                    mChoosedImages.removeAll(pList);

                //确定选择部分
                String[] imgs = new String[mChoosedImages.size()];
                for (int i = 0; i < imgs.length; i++) {
                    imgs[i] = mChoosedImages.get(i).image;
                }

                // With a minimum of 2 and one valid pick left, the toast is shown and nothing is
                // delivered.
                if (imgs.length < mChooseMinNumber) {
                    Toast.makeText(getContext(), "至少选择" + mChooseMinNumber + "张图片", Toast.LENGTH_SHORT).show();
                    return;
                }
                onChoosedImages(imgs);

            } else if (v == pic_back) {
                // Makes the same choice as onBack, and adds a usage count when publishing is being
                // cancelled.
                if (isOpenFolderListView == true) {
                    isOpenFolderListView = false;
                    doFloderDownAnimation();
                } else {
                    if (mIsCanclePublish)
                        TongJi.add_using_count_id(R.integer.关心_发布_选图页_退出选图X按钮);
                    if (mDoBackListener != null) {
                        mDoBackListener.back(mIsCanclePublish);
                    }
                    CommunityLayout.main.closePopupPage(MPhotoPickerPage.this);
                }

            }
        }
    };

    //选择完成回调
    private void onChoosedImages(String[] images) {
        // isChoose blocks any further delivery until onResume clears it, so repeated taps on the
        // done buttons reach the listener only once.
        if (mOnChooseImageListener != null && !isChoose) {
            isChoose = true;
            mOnChooseImageListener.onChoose(images);
        }
    }

    /**
     * Moves the id to the top by removing its earlier entry and appending it. Stack [1,2,3] with 2
     * pushed becomes [1,3,2].
     */
    private void pushToPageStack(int page) {
        for (int i = 0; i < mPageStack.size(); i++) {
            if (mPageStack.get(i) == page) {
                mPageStack.remove(i);
                break;
            }
        }

        mPageStack.add(page);
    }

    /**
     * Returns the id just below the top and drops the top. [1,3,2] returns 3 and leaves [1,3].
     * With one entry or none it returns -1 and leaves the stack unchanged.
     */
    private int popPageStack() {
        if (mPageStack.size() > 1) {
            int top = mPageStack.get(mPageStack.size() - 2);
            mPageStack.remove(mPageStack.size() - 1);
            return top;
        }
        return -1;
    }

    public void setTopic(String topic) {
        mTopic = topic;
    }

    public void setActivityInfo(PageDataInfo.ActivityInfo info) {
        acInfo = info;
    }

    /**
     * Notifies the back listener first, then loads the cut-video page through PageLoader. It
     * passes the item's path, the topic when it is not empty and the activity info when it is set,
     * and then pops the page up.
     */
    private void openCutVideoPage(ImageStore.ImageInfo img) {
        if (mDoBackListener != null) {
            mDoBackListener.back(mIsCanclePublish);
        }
        CutVideoPage page = (CutVideoPage) PageLoader.loadPage(1280010003, getContext());
        page.setOpenType(CutVideoPage.initialOpenType);
        page.setVideoUrl(img.image);
        if (!TextUtils.isEmpty(mTopic))
            page.setTopic(mTopic);
        if (acInfo != null)
            page.setActivityInfo(acInfo);
        CommunityLayout.main.popupPage(page);
    }

    /**
     * Paths given to setDoBackListener for preselection.
     */
    ArrayList<String> mSelectedImgList;

    /**
     * Passed to DoBackListener on every exit. When false, preselected images are marked not
     * editable.
     */
    private boolean mIsCanclePublish = true;

    /**
     * Lifecycle calls go only to the active grid or folder page; the folder panel and the strip do
     * not receive them.
     */
    @Override
    public void onStop() {
        if (mPage != null) mPage.onStop();
    }

    @Override
    public void onPause() {
        if (mPage != null) mPage.onPause();
    }

    @Override
    public void onStart() {
        super.onStart();
        if (mPage != null) mPage.onStart();
    }

    @Override
    public void onResume() {
        // Clearing isChoose lets a user who returns to the picker complete a new round.
        if (isChoose) isChoose = false;
        if (mPage != null) mPage.onResume();
    }

    @Override
    public boolean onActivityResult_2(int requestCode, int resultCode, Intent data) {
        if (mPage != null) return mPage.onActivityResult_2(requestCode, resultCode, data);
        return false;
    }

    /**
     * Releases the active page, the cover bitmap and the image store, and unsubscribes from
     * events. It resets the static infos, size limit, maximum and video flag so the next picker
     * starts from defaults. Pending handler posts are dropped so none of them touches the closed
     * views.
     */
    @Override
    public void onClose() {
        super.onClose();
        if (mPage != null) mPage.onClose();
        floderCover.setImageBitmap(null);
        ImageStore.clear(true);
        if (mEventListener != null)
            Event.removeListener(mEventListener);
        folderPage.close();
        infos = null;
        IsLimitSize = false;
        mChooseMaxNumber = 1;
        if (handler != null)
            handler.removeCallbacksAndMessages(null);

        mChoosedImages.clear();
        allowLoadVideo = false;
    }

    @Override
    public void onRestore() {
        if (mPage != null) mPage.onRestore();
    }

    @Override
    public boolean onActivityKeyDown(int keyCode, KeyEvent event) {
        return false;
    }

    @Override
    public boolean onActivityKeyUp(int keyCode, KeyEvent event) {
        return false;
    }

    /**
     * Choosing the folder already shown only closes the panel. Otherwise the grid reloads for the
     * group's name, the folder bar shows the name and the group's first item as cover, and the
     * selection strip becomes visible. curFloderName starts as the all-images name that
     * openMyPhoto loads.
     */
    private GroupItemView.OnItemClickListener mFolderItemClickListener = new GroupItemView.OnItemClickListener() {
        @Override
        public void onItemClick(GroupItemView.GroupInfo info) {
            if (info != null && !curFloderName.equals(info.name)) {
                curFloderName = info.name;
                openImageList(info.name);

                floderName.setText(info.name); //更新文件夹名称
                if (info.imgs != null && info.imgs.size() > 0)
                    setupFloderCover(info.imgs.get(0));

                pic_back.setVisibility(ImageView.VISIBLE);
                mImageList.setVisibility(View.VISIBLE); //显示底部bar
            }

            isOpenFolderListView = false;
            doFloderDownAnimation();
        }
    };

    private String curFloderName = "所有图片";

    /**
     * Serves both the slide-up panel and the full-size folder page. Only loadGroupsProc does work;
     * every IPage callback is empty or returns false or null.
     */
    private class FolderListView extends GroupItemView implements IPage {
        public FolderListView(Context context) {
            super(context);
        }

        public FolderListView(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        public FolderListView(Context context, AttributeSet attrs, int defStyle) {
            super(context, attrs, defStyle);
        }

        @Override
        public ArrayList<GroupInfo> loadGroupsProc() {
            ArrayList<GroupInfo> groups = new ArrayList<>();

            ArrayList<ImageStore.FolderInfo> fInfos = ImageStore.getFolders(getContext());
            if (fInfos != null) {
                int len = fInfos.size();
                for (int i = 0; i <= len + 1; i++) {
                    GroupInfo group = new GroupInfo();

                    if (i == 0) {
                        //添加2个固定组
                        group.imgs = ImageStore.getImages(getContext(), (String) null, false);
                        group.name = "所有图片";
                    } else if (i == 1) {
                        //视频分组
                        ArrayList<ImageStore.ImageInfo> lis0 = ImageStore.getImages(getContext(), (String) null, false);
                        ArrayList<ImageStore.ImageInfo> lis = new ArrayList<>();
                        for (int i1 = 0; i1 < lis0.size(); i1++) {
                            if (lis0.get(i1).isVideo)
                                lis.add(lis0.get(i1));
                        }
                        group.imgs = lis;
                        group.name = "视频";
                    } else {
                        group.imgs = fInfos.get(i - 2).imgs;
                        group.name = fInfos.get(i - 2).folder;
                    }

                    groups.add(group);
                }
            }

            return groups;
        }

        @Override
        public void onInitialize() {
        }

        @Override
        public boolean onBack() {
            return false;
        }

        @Override
        public void isActivePage() {

        }

        @Override
        public void onClose() {

        }

        @Override
        public void onResume() {

        }

        @Override
        public void onPause() {

        }

        @Override
        public void onStop() {

        }

        @Override
        public void onRestore() {

        }

        @Override
        public void onStart() {
        }

        @Override
        public void setParams(HashMap<String, String> map) {
        }

        @Override
        public void onPageResult(int nPageId, String[] strArray, HashMap<String, Object> extras) {
        }

        @Override
        public Object callMethod(String methodName, Object... params) {
            return null;
        }

        @Override
        public boolean onActivityKeyDown(int keyCode, KeyEvent event) {
            return false;
        }

        @Override
        public boolean onActivityKeyUp(int keyCode, KeyEvent event) {
            return false;
        }

        @Override
        public boolean onActivityResult_2(int requestCode, int resultCode, Intent data) {
            return false;
        }
    }

    /**
     * Runs before the grid changes a selection. It returns true when it refuses the tap or
     * completes it itself, and false only when the tap passes every check.
     */
    private MImagePage.OnPreChooseImageListener mOnPreChooseImageListener = new MImagePage.OnPreChooseImageListener() {
        @Override
        public boolean onPreChoose(ImageStore.ImageInfo[] info) {
            if (info == null) return false;

            // Repeat mode looks only at the first item. At the cap, unless the cap is -1, the tap
            // is refused silently, and duplicates count toward the cap. A new image is appended.
            // One already chosen triggers a confirmation dialog, and confirming appends the same
            // object again. Every repeat case returns true.
            if (mMode == MODE_REPEAT) {
                if (info.length > 0) {
                    final ImageStore.ImageInfo img = info[0];
                    if (mChoosedImages.size() >= mChooseMaxNumber && mChooseMaxNumber != -1)
                        return true;

                    if (!mChoosedImages.contains(img)) {
                        mChoosedImages.add(img);
                        if (mImageList != null)
                            mImageList.addImage(img);
                    } else {
                        AlertDialog dlg = new AlertDialog.Builder(getContext()).create();
                        dlg.setTitle("确实添加");
                        dlg.setMessage("这张图刚才已经选过了，是否继续添加？");
                        dlg.setCanceledOnTouchOutside(false);
                        dlg.setButton(DialogInterface.BUTTON_POSITIVE, "添加", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                mChoosedImages.add(img);
                                if (mImageList != null)
                                    mImageList.addImage(img);
                            }
                        });
                        dlg.setButton(DialogInterface.BUTTON_NEGATIVE, getContext().getString(R.string.cancel), (DialogInterface.OnClickListener) null);
                        dlg.show();
                    }
                }

                return true;
            }

            if ((mMode == MODE_PUZZLES || mMode == MODE_SINGLE || mMode == MODE_MULTI)) {
                for (int i = 0; i < info.length; i++) {
                    final ImageStore.ImageInfo img = info[i];

                    // The checks apply only to items being newly selected; taps that clear a
                    // selection skip them.
                    if (!img.selected) {
                        if (img.image != null) {
                            //read the image size, if the image is illegal, the decode will be failed, and then the outWidth and outHeight will be not more than 0
                            BitmapFactory.Options opt = new BitmapFactory.Options();
                            // inJustDecodeBounds reads only the header dimensions, so no pixel
                            // memory is allocated.
                            opt.inJustDecodeBounds = true;
                            BitmapFactory.decodeFile(img.image, opt);
                            if (opt.outWidth > 0 && opt.outHeight > 0) {
                                float ratio = (float) opt.outWidth / (float) opt.outHeight;
                                // The ratio is turned into short side over long side, so 4000x1000
                                // and 1000x4000 both give 0.25.
                                if (ratio > 1) ratio = 1.0f / ratio;
                                if (ratio < mRatioRestrict && mRatioRestrictMode) {
                                    Toast toast = Toast.makeText(getContext(), "不支持此比例的图片", Toast.LENGTH_SHORT);
                                    toast.show();
                                    toast.setGravity(Gravity.CENTER, 0, 0);
                                    return true;
                                }

                            } else {
                                // A failed decode alone is not a refusal. Only a file that no
                                // longer exists is refused, so readable files the decoder cannot
                                // parse, such as videos, still pass.
                                File file = new File(img.image);
                                if (!file.exists()) {
                                    Toast toast = Toast.makeText(getContext(), "无效图片，图片可能已经被删除", Toast.LENGTH_SHORT);
                                    toast.show();
                                    toast.setGravity(Gravity.CENTER, 0, 0);

                                    return true;
                                }
                            }
                        }
                    }
                }
            }

            // Single mode delivers the first item's path at once, subject to the one-shot guard in
            // onChoosedImages.
            if (mMode == MODE_SINGLE) {
                onChoosedImages(new String[]{info[0].image});
                return true;
            }

            // Items already chosen and still selected are being toggled off, so they are not
            // counted. With a maximum of 9 and 9 chosen, tapping a chosen image gives 8 and
            // passes. Tapping a new one stays at 9 and is refused with the count shown on the
            // badge.
            int chooseCount = mChoosedImages.size();
            for (int i = 0; i < info.length; i++) {
                final ImageStore.ImageInfo img = info[i];
                if (mChoosedImages.contains(img) && img.selected) {
                    chooseCount--;
                }
            }

            if ((mMode == MODE_MULTI || mMode == MODE_PUZZLES) && chooseCount >= mChooseMaxNumber && mChooseMaxNumber != -1) {
                DialogUtils.showToast(getContext(), "当前已选择了" + mTxNumber.getText() + "张图片", Toast.LENGTH_SHORT, 0);
                return true;
            }

            return false;
        }
    };

    /**
     * Forwards grid selection changes to changeChooseList and ignores null or empty arrays.
     */
    private MImagePage.OnImageSelectListener mImageChooseListener = new MImagePage.OnImageSelectListener() {
        @Override
        public void onSelected(ImageStore.ImageInfo[] info) {
            if (info != null && info.length > 0) {
                changeChooseList(info);
            }
        }
    };

    /**
     * When an item is given and nothing is chosen yet, the item is recorded, the cut-video page
     * opens and the picker closes. Otherwise a non-empty selection is checked against the minimum
     * and delivered. With no item and an empty selection nothing happens.
     */
    private MImagePage.OnFinishListener mOnFinishListener = new MImagePage.OnFinishListener() {
        @Override
        public void onFinish(ImageStore.ImageInfo img) {
            if (img != null && mChoosedImages != null && mChoosedImages.size() <= 0) {
                mChoosedImages.add(img);
                openCutVideoPage(img);
                CommunityLayout.main.closePopupPage(MPhotoPickerPage.this);
            } else {
                if (mChoosedImages != null && mChoosedImages.size() > 0) {
                    String[] imgs = new String[mChoosedImages.size()];
                    for (int i = 0; i < imgs.length; i++) {
                        imgs[i] = mChoosedImages.get(i).image;
                    }

                    if (imgs.length < mChooseMinNumber) {
                        Toast.makeText(getContext(), "至少选择" + mChooseMinNumber + "张图片", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    onChoosedImages(imgs);
                }
            }
        }
    };

    /**
     * Brings mChoosedImages and the strip in line with each item's selected flag. Selected items
     * not yet chosen are appended, and chosen items no longer selected are removed. Single mode is
     * skipped because it delivers directly.
     */
    private void changeChooseList(ImageStore.ImageInfo[] imgs) {
        if (imgs != null && imgs.length > 0) {
            if (mMode == MODE_SINGLE) {
                return;
            }

            for (int i = 0; i < imgs.length; i++) {
                final ImageStore.ImageInfo img = imgs[i];
                if (!mChoosedImages.contains(img)) {
                    if (img.selected) {
                        mChoosedImages.add(img);
                        if (mImageList != null) mImageList.addImage(img);
                    }
                } else {
                    if (!img.selected) {
                        mChoosedImages.remove(img);
                        if (mImageList != null) mImageList.delImage(img);

                        // The list and the strip are already updated at this point, so this call
                        // mainly clears the flag and updates the active grid.
                        delImage(img);

                    }
                }
            }
        }
    }

    /**
     * Shows or hides the group-by menu layer created in initialize.
     */
    private void popupGroupByMenu(boolean pop) {
        if (pop) {
            mGroupByPopupMenu.setVisibility(View.VISIBLE);
        } else {
            mGroupByPopupMenu.setVisibility(View.GONE);
        }
    }

    /**
     * Clears the flag, removes the first matching entry and its thumbnail. When a grid is current,
     * a preview-originated change calls scanAllImage, because the flag was just cleared. The
     * grid's video greying is lifted once nothing is chosen, and the cell is updated. With the
     * folder list current, only the list and the strip change and isFromPreview stays set.
     */
    private void delImage(ImageStore.ImageInfo img) {
        if (img != null) {
            img.selected = false;
        }

        if (mChoosedImages.contains(img)) {
            mChoosedImages.remove(img);
        }

        if (mImageList != null) mImageList.delImage(img);

        if (PAGE_MYPHOTO == mCurrentPage || PAGE_IMAGELIST == mCurrentPage) {
            MImagePage page = (MImagePage) mPage;
            if (isFromPreview) {
                isFromPreview = false;
                if (img.selected)
                    curPicIndex++;
                else {
                    Log.i("curPicIndex", "img.chooseIndex:" + img.chooseIndex);
                    page.scanAllImage(img);
                }
            }

            if (mChoosedImages == null || mChoosedImages.size() <= 0)
                page.isVideoGray = false;

            page.setSelected(img, img.selected);
        }
    }

    /**
     * Sets the flag. For preview-originated changes while a grid is current, it assigns the next
     * number; with curPicIndex at 2 the image gets chooseIndex 3, and videos are greyed. The image
     * is appended only when absent, but a thumbnail is always added, so callers that put it in the
     * list beforehand still get exactly one thumbnail.
     */
    private void addImage(ImageStore.ImageInfo img) {
        if (img != null) {
            img.selected = true;
        }

        if (PAGE_MYPHOTO == mCurrentPage || PAGE_IMAGELIST == mCurrentPage) {
            MImagePage page = (MImagePage) mPage;
            if (isFromPreview) {
                isFromPreview = false;
                if (img.selected) {
                    curPicIndex++;
                    Log.i("curPicIndex", "img.chooseIndex:" + img.chooseIndex);
                    img.chooseIndex = curPicIndex;
                    page.isVideoGray = true; //视频置灰
                } else {
                    page.scanAllImage(img);
                }
            }
            page.setSelected(img, img.selected);
        }

        if (!mChoosedImages.contains(img)) {
            mChoosedImages.add(img);
        }

        if (mImageList != null) mImageList.addImage(img);
    }

    /**
     * Shows the count badge and enables the done button at full opacity when the count is
     * positive, and otherwise hides the badge and dims the button to 0.6.
     */
    private void setIsAble(int count) {
        if (count > 0) {
            my_layout.setVisibility(View.VISIBLE);
            continueBtn.setEnabled(true);
            continueBtn.setAlpha(1f);
        } else {
            my_layout.setVisibility(View.INVISIBLE);
            continueBtn.setEnabled(false);
            continueBtn.setAlpha(0.6f);
        }
    }

    /**
     * Bound to the looper of the thread that constructs the page. It carries cover bitmaps, strip
     * scrolling and thumbnail removals, and onClose clears its queue.
     */
    Handler handler = new Handler();
    /**
     * Strip of chosen-image thumbnails with preview and OK controls. The strip itself, the
     * inflated bottom bar, the top row and the scroll container all start hidden.
     */
    private class ImageList extends RelativeLayout {
        private Button mBtnOk;
        /**
         * Only feeds the limit label; the limit that is enforced is the outer mChooseMaxNumber.
         */
        private int mMax = 0;
        private ArrayList<ThumbItem> mThumbItems = new ArrayList<>();
        private LinearLayout mThumbIconLayout;
        private HorizontalScrollView mScrollContainer;
        private TextView mTxMax;
        private ImageView mBtnPreView;//预览
        TextView preview, finish_pick;

        public ImageList(Context context) {
            super(context);
            initialize(context);
        }

        public ImageList(Context context, AttributeSet attrs) {
            super(context, attrs);
            initialize(context);
        }

        public ImageList(Context context, AttributeSet attrs, int defStyle) {
            super(context, attrs, defStyle);
            initialize(context);
        }

        private void initialize(Context context) {

            setVisibility(GONE);

            //隐藏了图片列表bar
            LayoutInflater inflater = LayoutInflater.from(getContext());
            layout_2 = (RelativeLayout) inflater.inflate(R.layout.pick_photo_bottom_bar, null);
            RelativeLayout.LayoutParams rl_layout = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, Utils.getRealPixel2(98));
            layout_2.setVisibility(View.GONE);
            addView(layout_2, rl_layout);

            //ImageList渲染选中图片列表
            RelativeLayout.LayoutParams topBarLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, Utils.getRealPixel2(90));
            RelativeLayout topBarLayout = new RelativeLayout(context);
            addView(topBarLayout, topBarLayoutParams);
            topBarLayout.setBackgroundResource(R.drawable.photo_pick_sel_bar_bg);
            topBarLayout.setId(R.id.mphotopickerpage_topBar_id);
            topBarLayout.setVisibility(View.GONE);

            RelativeLayout.LayoutParams sv_scrollLayout = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            sv_scrollLayout.addRule(RelativeLayout.BELOW, topBarLayout.getId());
            mScrollContainer = new HorizontalScrollView(context);
            mScrollContainer.setHorizontalScrollBarEnabled(false);
            addView(mScrollContainer, sv_scrollLayout);
            mScrollContainer.setId(R.id.mphotopickerpage_mScrollContainer_id);
            mScrollContainer.setBackgroundColor(0xfff2f2f2);
            mScrollContainer.setVisibility(View.GONE);

            RelativeLayout.LayoutParams ll_iconLayout = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, Utils.getRealPixel2(200));
            mThumbIconLayout = new LinearLayout(context);
            mThumbIconLayout.setOrientation(LinearLayout.HORIZONTAL);
            mScrollContainer.addView(mThumbIconLayout, ll_iconLayout);

            RelativeLayout.LayoutParams tv_viewLayout = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, Utils.getRealPixel2(55));
            tv_viewLayout.addRule(RelativeLayout.CENTER_VERTICAL);
            tv_viewLayout.leftMargin = Utils.getRealPixel2(15);
            mBtnPreView = new ImageView(context);
            mBtnPreView.setBackgroundDrawable(Utils.newSelector(context, R.drawable.photo_picker_page_preview_normal, R.drawable.photo_picker_page_preview_hover));
            mBtnPreView.setId(R.id.mphotopickerpage_mBtnPreView_id);
            mBtnPreView.setVisibility(GONE);
            mBtnPreView.setOnClickListener(mListItemOnClickListener);
            topBarLayout.addView(mBtnPreView, tv_viewLayout);

            RelativeLayout.LayoutParams rl_3 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            rl_3.addRule(RelativeLayout.CENTER_VERTICAL);
            rl_3.addRule(RelativeLayout.RIGHT_OF, mBtnPreView.getId());
            rl_3.leftMargin = Utils.getRealPixel2(15);
            TextView tx1 = new TextView(context);
            tx1.setText("当前选中  ");
            tx1.setTextColor(0xff666666);
            tx1.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
            topBarLayout.addView(tx1, rl_3);
            tx1.setId(R.id.mphotopickerpage_tx1_id);

            RelativeLayout.LayoutParams tv_textLayout = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            tv_textLayout.addRule(RelativeLayout.CENTER_VERTICAL);
            tv_textLayout.addRule(RelativeLayout.RIGHT_OF, tx1.getId());
            RelativeLayout.LayoutParams tv_num = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            tv_num.addRule(RelativeLayout.CENTER_VERTICAL);
            tv_num.addRule(RelativeLayout.RIGHT_OF, 2);
            mTxMax = new TextView(context);
            // Reads the static limit at construction; setMaxNumber refreshes the label later.
            mTxMax.setText(" 张  ( 最多" + mChooseMaxNumber + "张 )");
            mTxMax.setTextColor(0xff666666);
            mTxMax.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
            topBarLayout.addView(mTxMax, tv_num);

            RelativeLayout.LayoutParams bt_btnOKLayout = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            bt_btnOKLayout.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            bt_btnOKLayout.addRule(RelativeLayout.CENTER_VERTICAL);
            bt_btnOKLayout.rightMargin = Utils.getRealPixel2(20);
            mBtnOk = new Button(context);
            mBtnOk.setBackgroundDrawable(Utils.newSelector(context, R.drawable.framework_btn_bg_normal, R.drawable.framework_btn_bg_hover));
            mBtnOk.setText(getContext().getString(R.string.ensure));
            mBtnOk.setGravity(Gravity.CENTER);
            mBtnOk.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
            mBtnOk.setTextColor(0xffffffff);
            topBarLayout.addView(mBtnOk, bt_btnOKLayout);

            mBtnOk.setOnClickListener(mListItemOnClickListener);

            //完成
            finish_pick = (TextView) layout_2.findViewById(R.id.finish_pick);
            finish_pick.setOnClickListener(mListItemOnClickListener);

            //预览
            preview = (TextView) layout_2.findViewById(R.id.preview);
            preview.setOnClickListener(mListItemOnClickListener);
        }

        /**
         * A maximum of -1 means unlimited, so the label keeps only the unit text.
         */
        public void setMaxNumber(int max) {
            mMax = max;
            if (mMax != -1)
                mTxMax.setText(" 张  ( 最多" + mMax + "张 )");
            else
                mTxMax.setText(" 张");
        }

        public void setOkBtnText(String text) {
            mBtnOk.setText(text);
        }

        public void setPreViewVisibility(int value) {
            mBtnPreView.setVisibility(value);
        }

        /**
         * Each call adds a new ThumbItem, even for an image that already has one. The scroll is
         * posted so it runs after layout, when the widths include the new thumbnail. A strip 1200
         * wide in a 720-wide container scrolls to 480, showing the newest item.
         */
        public void addImage(ImageStore.ImageInfo info) {
            if (info != null) {
                LinearLayout.LayoutParams tmb_itemParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                tmb_itemParams.leftMargin = Utils.getRealPixel2(8);
                tmb_itemParams.rightMargin = Utils.getRealPixel2(8);
                tmb_itemParams.gravity = Gravity.CENTER_VERTICAL;
                ThumbItem thumbItem = new ThumbItem(getContext());
                mThumbIconLayout.addView(thumbItem, tmb_itemParams);
                mThumbItems.add(thumbItem);
                thumbItem.setImage(info);
                handler.post(new Runnable() {
                    @Override
                    public void run() {

                        if (mThumbIconLayout.getWidth() >= mScrollContainer.getWidth()) {
                            mScrollContainer.smoothScrollTo(mThumbIconLayout.getWidth() - mScrollContainer.getWidth(), 0);
                        }
                    }
                });

                // my_layout is the same badge whose text view is mTxNumber, which delImage and
                // clear update.
                my_layout.setText("" + mThumbItems.size());
                setIsAble(mThumbItems.size());
            }
        }

        /**
         * Matches by reference and removes only the first match, so a repeated image loses one
         * thumbnail per call. The count is refreshed even when nothing matched.
         */
        public void delImage(ImageStore.ImageInfo img) {
            int len = mThumbItems.size();
            for (int i = 0; i < len; i++) {
                ThumbItem thumbItem = mThumbItems.get(i);
                if (thumbItem.getImage() == img) {
                    mThumbIconLayout.removeView(thumbItem);
                    mThumbItems.remove(thumbItem);
                    break;
                }
            }

            mTxNumber.setText("" + mThumbItems.size());

            setIsAble(mThumbItems.size());
        }

        public void clear() {
            mThumbIconLayout.removeAllViews();
            mThumbItems.clear();

            mTxNumber.setText("" + mThumbItems.size());

            setIsAble(mThumbItems.size());
        }

        private OnClickListener mListItemOnClickListener = new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens ImageBrowser on the chosen images starting at the first. Choices changed
                // there come back through changeChooseList. Send closes the browser, applies the
                // minimum and delivers.
                if (v == mBtnPreView) {
                    if (mChoosedImages == null || mChoosedImages.size() <= 0)
                        return;

                    final ImageBrowser page = new ImageBrowser(getContext());
                    page.setBtnBarVisible(true);
                    page.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.menu_animation_alpha_in));
                    CommunityLayout.main.popupPage(page);

                    page.setImages(getSelImgs(), 0);
                    page.setOnChooseChangeListener(new ImageBrowser.OnChooseChangeListener() {
                        @Override
                        public void OnOnChooseChange(ImageStore.ImageInfo[] info) {
                            changeChooseList(info);
                        }
                    });
                    page.setOnSendClickListener(new ImageBrowser.OnSendClickListener() {
                        @Override
                        public void OnSendClick() {
                            CommunityLayout.main.closePopupPage(page);
                            String[] imgs = new String[mChoosedImages.size()];
                            for (int i = 0; i < imgs.length; i++) {
                                imgs[i] = mChoosedImages.get(i).image;
                            }

                            if (imgs.length < mChooseMinNumber) {
                                Toast.makeText(getContext(), "至少选择" + mChooseMinNumber + "张图片", Toast.LENGTH_SHORT).show();
                                return;
                            }
                            onChoosedImages(imgs);
                        }
                    });
                } else if (v == mBtnOk) {
                    String[] imgs = new String[mChoosedImages.size()];
                    for (int i = 0; i < imgs.length; i++) {
                        imgs[i] = mChoosedImages.get(i).image;
                    }

                    if (imgs.length < mChooseMinNumber) {
                        Toast.makeText(getContext(), "至少选择" + mChooseMinNumber + "张图片", Toast.LENGTH_SHORT).show();
                        return;
                    }

                    onChoosedImages(imgs);

                } else if (v == finish_pick) {
                    String[] imgs = new String[mChoosedImages.size()];
                    for (int i = 0; i < imgs.length; i++) {
                        imgs[i] = mChoosedImages.get(i).image;
                    }

                    if (imgs.length < mChooseMinNumber) {
                        Toast.makeText(getContext(), "至少选择" + mChooseMinNumber + "张图片", Toast.LENGTH_SHORT).show();
                        return;
                    }

                    onChoosedImages(imgs);

                } else if (v == preview) {
                    final ImageBrowserNoTitle imageBrowser = new ImageBrowserNoTitle(getContext());
                    imageBrowser.callMethod("dofinish", new OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            CommunityLayout.main.closePopupPage(imageBrowser);
                            String[] imgs = new String[mChoosedImages.size()];
                            for (int i = 0; i < imgs.length; i++) {
                                imgs[i] = mChoosedImages.get(i).image;
                            }

                            if (imgs.length < mChooseMinNumber) {
                                Toast.makeText(getContext(), "至少选择" + mChooseMinNumber + "张图片", Toast.LENGTH_SHORT).show();
                                return;
                            }

                            onChoosedImages(imgs);
                        }
                    });
                    imageBrowser.setDownloadDir(Utils.getSdcardPath() + Constant.PATH_PAGEIMGCACHE);
                    String[] imgs = new String[mChoosedImages.size()];
                    for (int i = 0; i < imgs.length; i++) {
                        imgs[i] = mChoosedImages.get(i).image;
                    }

                    if (imgs.length < mChooseMinNumber) {
                        Toast.makeText(getContext(), "当前未选择图片", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    imageBrowser.setImages(imgs, 0);
                    CommunityLayout.main.popupPageAnim(imageBrowser, 1);

                }
            }
        };

        /**
         * A 180-pixel cell holds a 172-pixel bordered frame at its bottom-right with 4 pixels of
         * padding around a centered 160-pixel image. The close button sits at the cell's
         * top-right, over the 8-pixel gap and the frame's corner.
         */
        class ThumbItem extends FrameLayout {
            public ImageStore.ImageInfo mImg;
            public ImageView mImgPic;
            public ImageButton mBtnColose;

            public ThumbItem(Context context) {
                super(context);

                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(Utils.getRealPixel2(180), Utils.getRealPixel2(180));
                layoutParams.gravity = Gravity.CENTER;
                RelativeLayout secondLayout = new RelativeLayout(context);
                addView(secondLayout, layoutParams);

                RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(Utils.getRealPixel2(172), Utils.getRealPixel2(172));
                FrameLayout thirdLayout = new FrameLayout(getContext());
                thirdLayout.setBackgroundResource(R.drawable.photo_pick_sel_bg);
                layoutParams2.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                layoutParams2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                thirdLayout.setPadding(Utils.getRealPixel2(4), Utils.getRealPixel2(4), Utils.getRealPixel2(4), Utils.getRealPixel2(4));
                secondLayout.addView(thirdLayout, layoutParams2);

                FrameLayout.LayoutParams root_item = new FrameLayout.LayoutParams(Utils.getRealPixel2(160), Utils.getRealPixel2(160));
                mImgPic = new ImageView(context);
                mImgPic.setScaleType(ImageView.ScaleType.CENTER_CROP);
                root_item.gravity = Gravity.CENTER;
                thirdLayout.addView(mImgPic, root_item);


                RelativeLayout.LayoutParams btnLayout = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                btnLayout.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                btnLayout.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                mBtnColose = new ImageButton(context);
                mBtnColose.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                mBtnColose.setBackgroundResource(R.drawable.thumbitem_choose_close);
                secondLayout.addView(mBtnColose, btnLayout);

                mBtnColose.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(final View v) {
                        // Posting runs delImage after this click returns. delImage removes this
                        // ThumbItem from the strip and updates the grid and the count.
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                MPhotoPickerPage.this.delImage(mImg);
                            }
                        });
                    }
                });
            }

            /**
             * Loads the thumbnail from ImageStore; a null image clears the picture.
             */
            public void setImage(ImageStore.ImageInfo img) {
                mImg = img;
                if (mImg != null) {
                    Bitmap bmp = ImageStore.getThumbnail(getContext(), mImg);
                    mImgPic.setImageBitmap(bmp);
                } else {
                    mImgPic.setImageBitmap(null);
                }
            }

            public ImageStore.ImageInfo getImage() {
                return mImg;
            }
        }
    }

    /**
     * Slides the panel 1100 real pixels down over 400 ms. Fill-after is off, so the panel snaps
     * back once the animation ends, and onAnimationEnd hides the overlay at that moment. The arrow
     * turns from 180 to 360 degrees and keeps that angle.
     */
    private void doFloderDownAnimation() {
        TranslateAnimation animation = new TranslateAnimation(0, 0, 0, Utils.getRealPixel2(1100));
        animation.setDuration(400);//设置动画持续时间
        animation.setFillAfter(false);
        folderPage.startAnimation(animation);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation arg0) {

            }

            @Override
            public void onAnimationRepeat(Animation arg0) {

            }

            @Override
            public void onAnimationEnd(Animation arg0) {
                baseLayout.setVisibility(View.GONE);
                if (isPressBack) {
                    isPressBack = false;
                    openMyPhoto();
                }
            }
        });

        RotateAnimation rotateAnimation = new RotateAnimation(180, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setDuration(400);
        rotateAnimation.setFillAfter(true);
        upPushView.startAnimation(rotateAnimation);
    }


    //进入文件夹列表
    private void doFloderUpAnimation() {
        // Slides the panel up from 900 real pixels below into place over 400 ms, while the arrow
        // turns from 0 to 180 degrees and stays there until the down animation turns it on to 360.
        TranslateAnimation animation = new TranslateAnimation(0, 0, Utils.getRealPixel2(900), 0);
        animation.setDuration(400);//设置动画持续时间
        animation.setFillAfter(false);
        folderPage.startAnimation(animation);
        RotateAnimation rotateAnimation = new RotateAnimation(0, 180, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setDuration(400);
        rotateAnimation.setFillAfter(true);
        upPushView.startAnimation(rotateAnimation);
    }
}
