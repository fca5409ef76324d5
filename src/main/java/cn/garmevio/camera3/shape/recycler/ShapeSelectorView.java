/*
 * Builds a bottom panel with two tabs, one for three beauty sliders and one for a list of face
 * shape items with an adjustable slider, and reports every change through OnShapeControlCallBack.
 * Mode 19 shows the DefaultShapeRecycler list, which has its own slider. Mode 20 shows a
 * ShapeExAdapter list that opens sub items and drives mExSeekBar, a slider that slides in over the
 * top bar. Slider events from either mode go through the two onProgressChangedUpdate overloads,
 * which write into the selected item's data and forward it. Values are read from ShapePreferences
 * in initData, and save or clearAll write them back. The tab-switch and seek-bar animations share
 * the isAnimation flag, so while one of them runs, a request to the other is dropped rather than
 * queued.
 */
package cn.garmevio.camera3.shape.recycler;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.garmevio.advanced.ImageUtils;
import cn.garmevio.beauty.view.ColorSeekBar;
import cn.garmevio.camera3.shape.data.BeautyData;
import cn.garmevio.camera3.shape.data.BeautyInfo;
import cn.garmevio.camera3.shape.data.ShapeData;
import cn.garmevio.camera3.shape.data.ShapePreferences;
import cn.garmevio.camera3.shape.data.ShapeResMgr;
import cn.garmevio.camera3.shape.recycler.ex.ShapeExAdapter;
import cn.garmevio.camera3.shape.recycler.ex.ShapeExAdapterConfig;
import cn.garmevio.camera3.util.CameraPercentUtil;
import cn.garmevio.dynamicSticker.newSticker.CropCircleTransformation;
import cn.garmevio.recycleview.AbsAdapter;
import cn.garmevio.recycleview.ListItemDecoration;
import cn.garmevio.rise.RiseSeekBar;
import cn.garmevio.tianutils.ShareData;

import java.util.ArrayList;

import my.zaldeZo.R;

public class ShapeSelectorView extends FrameLayout implements ShapeExAdapter.OnAnimationScrolling, ColorSeekBar.OnSeekBarChangeListener, RiseSeekBar.OnSeekBarChangeListener {
    /**
     * Receiver of fold, beauty, shape and item-click events; every send checks it for null, so
     * after clearAll sets it to null nothing is reported.
     */
    private OnShapeControlCallBack mCB;
    /**
     * Heights passed through CameraPercentUtil; before conversion the top bar (88) plus the
     * selector area (272) fill the container (360).
     */
    private int containerH, topbarH, selectorH;
    private FrameLayout mContainer, mTopBarView, mSeekBarView, mResetView;
    private ImageView mIVFoldView;
    private BeautySeekLayout mBeautySeekLayout;
    private CenterView mBeautyCenterView, mShapeCenterView;
    private View mExSeekBar;
    private FrameLayout mShapeSeekLayout;
    private ShapeExAdapter mExAdapter;
    private ShapeRecyclerView mExRecyclerView;
    private DefaultShapeRecycler mDefaultShapeRecycler;
    private ArrayList<ShapeExAdapter.ShapeExItemInfo> mShapeExList;
    private ArrayList<ShapeAdapter.ShapeItemInfo> mShapeList;
    private BeautyInfo mBeautyInfo;
    /**
     * True while mExSeekBar's pane is slid in and the top bar is hidden; showExSeekBarView acts
     * only when a request differs from this value.
     */
    private boolean isShowSeekBarView = false;
    private boolean isShowResetView = false;
    /**
     * Set for the length of a tab-switch or seek-bar animation; showBeautySeekLayout and
     * showExSeekBarView both refuse to start while it is true.
     */
    private boolean isAnimation = false;
    /**
     * Id of the selected mode 20 item, or -1; OnItemClick compares against it to skip repeat
     * clicks, and save persists it.
     */
    private int mShapeInfoUseId = -1;
    /**
     * Index of the selected mode 19 item, or -1; createShapeDefRecyclerView falls back to index 1
     * when it is -1.
     */
    private int mShapeCommonIndex = -1;
    private boolean isShowBeautySeekLayout = true;
    /**
     * Either 19 (default list) or 20 (ex list); the field starter is replaced by the constructor
     * argument before any view is built.
     */
    private int viewMode = 19;

    public ShapeSelectorView(@NonNull Context context, int viewMode) {
        super(context);
        this.viewMode = viewMode;
        // initData must come first because init reads the heights, mBeautyInfo and the shape lists
        // it loads.
        initData();
        init();
    }

    private void initData() {
        containerH = CameraPercentUtil.HeightPxToPercent(360);
        topbarH = CameraPercentUtil.HeightPxToPercent(88);
        selectorH = CameraPercentUtil.HeightPxToPercent(272);
        // The preferences object is initialised before the beauty info and the selected id are
        // read from it.
        ShapePreferences.getInstance(getContext()).init(getContext());
        mBeautyInfo = ShapePreferences.getInstance(getContext()).getBeautyInfo(getContext());
        mShapeExList = ShapeResMgr.GetShapeRes(getContext());
        mShapeList = ShapeResMgr.GetCommonShapeRes(getContext());
        // A stored id of -1 means no mode 20 item was chosen, and createShapeExRecyclerView then
        // skips reselection.
        mShapeInfoUseId = ShapePreferences.getInstance(getContext()).getUseShapeInfoId();
    }

    /**
     * Builds the view tree in z-order: reset and fold buttons sit above the container, which holds
     * the top bar with the two tabs, the hidden seek-bar pane, the beauty sliders and the shape
     * pane, and finally the list for the current mode.
     */
    private void init() {
        //重置view
        mResetView = new FrameLayout(getContext());
        // The reset button starts GONE and only appears through showResetView's scale animation.
        mResetView.setBackgroundResource(R.drawable.ic_shape_reset_bg);
        mResetView.setOnClickListener(mOnClickListener);
        mResetView.setVisibility(GONE);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.START | Gravity.BOTTOM;
        // Both floating buttons use a bottom margin of 375, just above the 360 container, so they
        // hover over its top edge.
        params.bottomMargin = CameraPercentUtil.HeightPxToPercent(375);
        params.leftMargin = CameraPercentUtil.WidthPxToPercent(14);
        addView(mResetView, params);

        TextView resetV = new TextView(getContext());
        resetV.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        resetV.setTextColor(0xFF333333);
        resetV.setText(R.string.tailor_made_reset);
        resetV.setGravity(Gravity.CENTER);
        FrameLayout.LayoutParams params1 = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params1.gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;
        params1.topMargin = CameraPercentUtil.HeightPxxToPercent(14);
        mResetView.addView(resetV, params1);

        //折叠按钮
        mIVFoldView = new ImageView(getContext());
        mIVFoldView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        mIVFoldView.setImageResource(R.drawable.sticker_list_fold_white);
        mIVFoldView.setOnClickListener(mOnClickListener);
        params = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.END | Gravity.BOTTOM;
        params.bottomMargin = CameraPercentUtil.HeightPxToPercent(375);
        params.rightMargin = CameraPercentUtil.WidthPxToPercent(14);
        addView(mIVFoldView, params);

        // The container is anchored to the bottom with height containerH; the top bar, seek-bar
        // pane and both tab panes are positioned inside it.
        mContainer = new FrameLayout(getContext());
        mContainer.setBackgroundColor(0xff_ffffff);
        FrameLayout.LayoutParams params3 = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, containerH);
        params3.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        addView(mContainer, params3);

        mTopBarView = new FrameLayout(getContext());
        mTopBarView.setBackgroundColor(ImageUtils.GetColorAlpha(0xffffffff, 0.7f));
        FrameLayout.LayoutParams params4 = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, topbarH);
        params4.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
        mContainer.addView(mTopBarView, params4);

        mBeautyCenterView = new CenterView(getContext());
        mBeautyCenterView.setIcon(R.drawable.ic_shape_beauty);
        mBeautyCenterView.setTxt(R.string.shape_cus_beauty_txt);
        mBeautyCenterView.setOnClickListener(mOnClickListener);
        // Beauty tab starts selected, matching isShowBeautySeekLayout = true and the beauty pane
        // being visible while the shape pane is GONE.
        mBeautyCenterView.onSelect(true);
        // Tabs are 1 unit shorter than the bar so the 1-unit divider line added at the bottom
        // stays uncovered.
        FrameLayout.LayoutParams params5 = new FrameLayout.LayoutParams(CameraPercentUtil.WidthPxToPercent(180), topbarH - CameraPercentUtil.HeightPxToPercent(1));
        params5.gravity = Gravity.START | Gravity.CENTER_VERTICAL;
        params5.leftMargin = CameraPercentUtil.WidthPxToPercent(154);
        mTopBarView.addView(mBeautyCenterView, params5);

        mShapeCenterView = new CenterView(getContext());
        mShapeCenterView.setIcon(R.drawable.ic_shape_shape);
        mShapeCenterView.setTxt(R.string.shape_cus_shape_txt);
        mShapeCenterView.setOnClickListener(mOnClickListener);
        mShapeCenterView.onSelect(false);
        FrameLayout.LayoutParams params6 = new FrameLayout.LayoutParams(CameraPercentUtil.WidthPxToPercent(180), topbarH - CameraPercentUtil.HeightPxToPercent(1));
        params6.gravity = Gravity.END | Gravity.CENTER_VERTICAL;
        params6.rightMargin = CameraPercentUtil.WidthPxToPercent(154);
        mTopBarView.addView(mShapeCenterView, params6);

        View line = new View(getContext());
        line.setBackgroundColor(ImageUtils.GetColorAlpha(0xff000000, 0.06f));
        FrameLayout.LayoutParams params7 = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, CameraPercentUtil.HeightPxToPercent(1));
        params7.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        mTopBarView.addView(line, params7);

        // Pane for mExSeekBar: height 114 with bottom margin 246 makes 360, so it covers the top
        // of the container where the top bar is; it is hidden until showExSeekBarView slides it
        // in.
        mSeekBarView = new FrameLayout(getContext());
        mSeekBarView.setVisibility(GONE);
        FrameLayout.LayoutParams params8 = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, CameraPercentUtil.HeightPxToPercent(114));
        params8.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        params8.bottomMargin = CameraPercentUtil.HeightPxToPercent(246);
        mContainer.addView(mSeekBarView, params8);

        mExSeekBar = new ColorSeekBar(getContext());
        // The tag records which slider class is in place (17 for ColorSeekBar, 18 for
        // RiseSeekBar); changeExSeekBarView compares it to decide whether to swap the control.
        mExSeekBar.setTag(17);
        ((ColorSeekBar) mExSeekBar).setBackgroundColor(ImageUtils.GetColorAlpha(0xff000000, 0.24f));
        ((ColorSeekBar) mExSeekBar).setCircleScale(1f);
        ((ColorSeekBar) mExSeekBar).setOnSeekBarChangeListener(this);
        FrameLayout.LayoutParams params9 =
                new FrameLayout.LayoutParams(CameraPercentUtil.WidthPxToPercent(644),
                        CameraPercentUtil.HeightPxToPercent(88));
        params9.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
        params9.topMargin = CameraPercentUtil.HeightPxToPercent(26);
        mSeekBarView.addView(mExSeekBar, params9);

        mBeautySeekLayout = new BeautySeekLayout(getContext(), mBeautySeekBarCB);
        // Stored beauty values are fractions; multiplying by 100 gives slider positions, e.g. 0.35
        // becomes 35, and the shared listener divides by 100 again.
        mBeautySeekLayout.skinBeauty.setProgress((int) (mBeautyInfo.data.getSkinBeauty() * 100));
        mBeautySeekLayout.whitenTeeth.setProgress((int) (mBeautyInfo.data.getWhitenTeeth() * 100));
        mBeautySeekLayout.skinType.setProgress((int) (mBeautyInfo.data.getSkinType() * 100));
        mBeautySeekLayout.setVisibility(VISIBLE);
        FrameLayout.LayoutParams params10 = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, selectorH);
        params10.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
        params10.topMargin = topbarH;
        mContainer.addView(mBeautySeekLayout, params10);

        mShapeSeekLayout = new FrameLayout(getContext());
        mShapeSeekLayout.setVisibility(GONE);
        // The shape pane uses the full screen width so showBeautySeekLayout can slide it by
        // exactly ShareData.m_screenRealWidth to move it off screen.
        FrameLayout.LayoutParams params11 = new FrameLayout.LayoutParams(ShareData.m_screenRealWidth, selectorH);
        params11.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
        params11.topMargin = topbarH;
        mContainer.addView(mShapeSeekLayout, params11);
        // The list for the starting mode is created only after the shape pane exists, because
        // addViewMode adds into it.
        addViewMode(viewMode);
    }

    /**
     * Shared listener for the three beauty sliders; the slider's tag picks which BeautyData value
     * is written.
     */
    public ColorSeekBar.OnSeekBarChangeListener mBeautySeekBarCB = new ColorSeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(ColorSeekBar seekBar, int progress) {
            // Drag events pass stopTouch=false, so a callback is sent only when the jump exceeds
            // one step.
            onProgressChanged(false, seekBar, progress);
        }

        // Reads the old value for the tagged slider, stores the new fraction, then calls
        // onBeautyUpdate when the change is more than 1 or the finger lifted. Example: stored 0.40
        // (pro 40), progress 42 gives a difference of 2 and a callback; progress 41 does not. The
        // stored value is replaced on every event, so the comparison is with the previous event
        // and one-step drags are reported only on release. A tag other than 1, 2 or 3 leaves pro
        // at 0.
        private void onProgressChanged(boolean stopTouch, ColorSeekBar seekBar, int progress) {
            if (mBeautyInfo != null) {
                boolean cb = false;
                int pro = 0;
                int tag = (int) seekBar.getTag();
                if (tag == BeautySeekLayout.tag_skinBeauty) {
                    pro = (int) (mBeautyInfo.data.getSkinBeauty() * 100);
                    mBeautyInfo.data.setSkinBeauty(progress / (float) 100);
                } else if (tag == BeautySeekLayout.tag_whitenTeeth) {
                    pro = (int) (mBeautyInfo.data.getWhitenTeeth() * 100);
                    mBeautyInfo.data.setWhitenTeeth(progress / (float) 100);
                } else if (tag == BeautySeekLayout.tag_skinType) {
                    pro = (int) (mBeautyInfo.data.getSkinType() * 100);
                    mBeautyInfo.data.setSkinType(progress / (float) 100);
                }
                if (Math.abs(progress - pro) > 1) cb = true;
                if (mCB != null) {
                    if (cb || stopTouch)
                        mCB.onBeautyUpdate(mBeautyInfo.data);
                }
            }
        }

        @Override
        public void onStartTrackingTouch(ColorSeekBar seekBar) {
        }

        @Override
        public void onStopTrackingTouch(ColorSeekBar seekBar) {
            // Releasing always reports, using the bar's final position, so the last value is sent
            // even after small steps.
            onProgressChanged(true, seekBar, seekBar.getProgress());
        }
    };

    /**
     * Stores the receiver used by every callback; until it is set, changes update local data
     * silently.
     */
    public void setOnShapeControlCB(OnShapeControlCallBack mShapeItemClick) {
        this.mCB = mShapeItemClick;
    }


    /**
     * 切换模式
     *
     * @param viewMode
     */
    public void changeViewMode(int viewMode) {
        // Only a real mode change does work. The outgoing mode's list is released and set to null,
        // the top bar is put back at translation 0 and shown, and the seek-bar pane is parked at
        // its hidden offset of 124 and made GONE, all without animation, so the next
        // showExSeekBarView starts from the resting layout. The shape pane is then emptied and
        // refilled for the new mode.
        if (viewMode != this.viewMode) {
            //判断之前模式
            if (this.viewMode == 19) {
                if (mDefaultShapeRecycler != null) {
                    mDefaultShapeRecycler.clear();
                    mDefaultShapeRecycler = null;
                }
                if (mTopBarView.getVisibility() == GONE) {
                    mTopBarView.setTranslationY(0);
                    mTopBarView.setVisibility(VISIBLE);
                }

                if (mSeekBarView.getVisibility() == VISIBLE) {
                    mSeekBarView.setTranslationY(CameraPercentUtil.HeightPxToPercent(124));
                    mSeekBarView.setVisibility(GONE);
                }
            } else if (this.viewMode == 20) {
                if (mExRecyclerView != null) {
                    if (mExAdapter != null)
                        mExAdapter.ClearAll();
                    mExAdapter = null;
                    mExRecyclerView = null;
                }
                // Resetting the flag keeps it consistent with the pane just hidden, so the next
                // showExSeekBarView(true) is not ignored as a repeat.
                isShowSeekBarView = false;
                if (mSeekBarView.getVisibility() == VISIBLE) {
                    mSeekBarView.setTranslationY(CameraPercentUtil.HeightPxToPercent(124));
                    mSeekBarView.setVisibility(GONE);
                }
                if (mTopBarView.getVisibility() == GONE) {
                    mTopBarView.setTranslationY(0);
                    mTopBarView.setVisibility(VISIBLE);
                }
            }
            // Removes the old mode's list from the pane before addViewMode adds the new one, so
            // only one list is ever attached.
            mShapeSeekLayout.removeAllViews();
            this.viewMode = viewMode;
            addViewMode(this.viewMode);
        }
    }

    /**
     * Reuses the existing list for the mode or builds it, then adds it to the shape pane at the
     * bottom: 272 high for mode 19, which includes its own slider, and 246 for mode 20, leaving
     * room above for mExSeekBar. Any other mode value adds nothing.
     */
    public void addViewMode(int viewMode) {
        //添加
        if (viewMode == 19) {
            if (mDefaultShapeRecycler == null) {
                mDefaultShapeRecycler = createShapeDefRecyclerView();
            }
            // createShapeExRecyclerView builds its view GONE, and both modes are made VISIBLE here
            // before being added.
            mDefaultShapeRecycler.setVisibility(VISIBLE);
            FrameLayout.LayoutParams params =
                    new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, CameraPercentUtil.HeightPxToPercent(272));
            params.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
            mShapeSeekLayout.addView(mDefaultShapeRecycler, params);
        } else if (viewMode == 20) {
            if (mExRecyclerView == null) {
                mExRecyclerView = createShapeExRecyclerView();
            }
            mExRecyclerView.setVisibility(VISIBLE);
            FrameLayout.LayoutParams params =
                    new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, CameraPercentUtil.HeightPxToPercent(246));
            params.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
            mShapeSeekLayout.addView(mExRecyclerView, params);
        }
    }

    /**
     * Color slider drag from either mode's list; routed with stopTouch=false.
     */
    @Override
    public void onProgressChanged(ColorSeekBar seekBar, int progress) {
        onProgressChangedUpdate(false, seekBar, progress);
    }

    @Override
    public void onStartTrackingTouch(ColorSeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(ColorSeekBar seekBar) {
        // On release the final position is forwarded with stopTouch=true so the last value is
        // always reported.
        onProgressChangedUpdate(true, seekBar, seekBar.getProgress());
    }

    /**
     * In mode 19 the bar must be the default list's own slider, so events from mExSeekBar are
     * ignored there; in mode 20 any color slider event edits the selected sub item of mExAdapter,
     * whose type comes from m_subs at mCurrentSubSel. Values go straight through as 0 to 100, and
     * the callback fires on a change of more than 1 or on release.
     */
    void onProgressChangedUpdate(boolean stopTouch, ColorSeekBar seekBar, int progress) {
        if (viewMode == 19 && mDefaultShapeRecycler != null && mDefaultShapeRecycler.seekBar == seekBar) {
            if (mDefaultShapeRecycler.adapter != null) {
                ShapeAdapter.ShapeItemInfo itemInfo = mDefaultShapeRecycler.adapter.getCurrentItemInfo();
                if (itemInfo != null) {
                    // pro is read before updateData so the difference is measured against the
                    // value held before this event.
                    int pro = (int) itemInfo.getData(itemInfo.m_type);
                    itemInfo.updateData(itemInfo.m_type, progress);
                    if (Math.abs(pro - progress) > 1 || stopTouch) {
                        if (mCB != null) mCB.onShapeUpdate(itemInfo.m_data.data);
                    }
                }
            }
        } else if (viewMode == 20 && mExAdapter != null) {
            ShapeExAdapter.ShapeExItemInfo itemInfo = mExAdapter.getCurrentItemInfo();
            if (itemInfo != null) {
                int m_type = itemInfo.m_subs.get(mExAdapter.mCurrentSubSel).m_type;
                int pro = (int) itemInfo.getData(m_type);
                itemInfo.updateData(m_type, progress);
                if (Math.abs(pro - progress) > 1 || stopTouch) {
                    if (mCB != null) mCB.onShapeUpdate(itemInfo.m_data.data);
                }
            }
        }
    }

    /**
     * Rise slider drag; its position runs from -100 to 100 and is mapped to 0 to 100 before
     * storage.
     */
    @Override
    public void onProgressChanged(RiseSeekBar seekBar, int reprogress) {
        onProgressChangedUpdate(false, seekBar, reprogress);
    }

    @Override
    public void onStartTrackingTouch(RiseSeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(RiseSeekBar seekBar) {
        onProgressChangedUpdate(true, seekBar, seekBar.getProgress());
    }

    /**
     * Same routing as the color overload, but the signed slider value is first converted by
     * calculateBidirectionalProgress, e.g. -40 becomes 30, and that converted value is stored and
     * compared. In mode 20 the item comes from mExAdapter.updateCurrentItemInfo with the converted
     * value.
     */
    void onProgressChangedUpdate(boolean stopTouch, RiseSeekBar seekBar, int reprogress) {
        if (viewMode == 19 && mDefaultShapeRecycler != null && mDefaultShapeRecycler.seekBar == seekBar) {
            if (mDefaultShapeRecycler.adapter != null) {
                int progress = calculateBidirectionalProgress(reprogress);
                ShapeAdapter.ShapeItemInfo itemInfo = mDefaultShapeRecycler.adapter.getCurrentItemInfo();
                int pro = (int) itemInfo.getData(itemInfo.m_type);
                itemInfo.updateData(itemInfo.m_type, progress);
                if (Math.abs(pro - progress) > 1 || stopTouch) {
                    if (mCB != null) mCB.onShapeUpdate(itemInfo.m_data.data);
                }
            }
        } else if (viewMode == 20 && mExAdapter != null) {
            int progress = calculateBidirectionalProgress(reprogress);
            Log.d("bbb", "ShapeSelectorView --> onProgressChanged: repro : " + reprogress + " pro : " + progress);
            ShapeExAdapter.ShapeExItemInfo itemInfo = mExAdapter.updateCurrentItemInfo(progress);
            if (itemInfo != null) {
                int m_type = itemInfo.m_subs.get(mExAdapter.mCurrentSubSel).m_type;
                int pro = (int) itemInfo.getData(m_type);
                itemInfo.updateData(m_type, progress);
                if (Math.abs(pro - progress) > 1 || stopTouch) {
                    if (mCB != null) mCB.onShapeUpdate(itemInfo.m_data.data);
                }
            }
        }
    }

    /**
     * Maps a signed position in -100..100 to 0..100 with 0 at 50: 40 gives 50*40/100+50 = 70, -40
     * gives 50-20 = 30, 100 gives 100, -100 gives 0. The int cast truncates, so 33 gives 66.5 and
     * then 66. Values outside -100..100 return 0.
     */
    private int calculateBidirectionalProgress(int reprogress) {
        int progress = 0;
        if (reprogress == 0) {
            progress = 50;
        } else if (reprogress > 0 && reprogress <= 100) {
            progress = (int) (50 * reprogress * 1.0f / 100 + 50);
        } else if (reprogress < 0 && reprogress >= -100) {
            progress = (int) (50 - (50 * reprogress * 1.0f / -100));
        }
        return progress;
    }

    /**
     * Inverse of calculateBidirectionalProgress, used to place a Rise slider from stored data: 70
     * gives 100*70/50-100 = 40, 30 gives -100+60 = -40, 50 gives 0. Truncation means a round trip
     * can drift, e.g. 33 becomes 66 and back becomes 32. Inputs outside 0..100 return 0.
     */
    private int recalculateBidirectionalProgress(int progress) {
        int repro = 0;
        if (progress == 50) {
            repro = 0;
        } else if (progress > 50 && progress <= 100) {
            repro = (int) (100 * progress * 1.0f / 50 - 100);
        } else if (progress < 50 && progress >= 0) {
            repro = (int) (-100 - (-100 * progress * 1.0f / 50));
        }
        return repro;
    }

    /**
     * 修改拖拽样式
     *
     * @param type
     * @param progress
     */
    private void changeExSeekBarView(int type, int progress) {
        // If the requested slider class (17 ColorSeekBar, 18 RiseSeekBar) differs from the tag on
        // mExSeekBar, the old bar is removed and its listener cleared, then a new bar of the
        // requested class is built with this view as listener, given the progress, and placed with
        // the same 644 by 88 layout used in init. If the class already matches, only the progress
        // is set. A type other than 17 or 18 leaves mExSeekBar null, and later calls then do
        // nothing.
        if (mExSeekBar != null && mSeekBarView != null) {
            int currentType = (int) mExSeekBar.getTag();
            if (currentType != type) {
                mSeekBarView.removeView(mExSeekBar);
                if (mExSeekBar instanceof ColorSeekBar) {
                    ((ColorSeekBar) mExSeekBar).setOnSeekBarChangeListener(null);
                } else if (mExSeekBar instanceof RiseSeekBar) {
                    ((RiseSeekBar) mExSeekBar).setOnSeekBarChangeListener(null);
                }
                mExSeekBar = null;
                switch (type) {
                    case 17:
                        mExSeekBar = new ColorSeekBar(getContext());
                        mExSeekBar.setTag(17);
                        ((ColorSeekBar) mExSeekBar).setOnSeekBarChangeListener(this);
                        ((ColorSeekBar) mExSeekBar).setProgress(progress);
                        ((ColorSeekBar) mExSeekBar).setCircleScale(1f);
                        ((ColorSeekBar) mExSeekBar).setCircleSize(CameraPercentUtil.WidthPxToPercent(51));
                        ((ColorSeekBar) mExSeekBar).setBackgroundColor(ImageUtils.GetColorAlpha(0xff000000, 0.24f));
                        break;
                    case 18:
                        mExSeekBar = new RiseSeekBar(getContext());
                        mExSeekBar.setTag(18);
                        ((RiseSeekBar) mExSeekBar).setOnSeekBarChangeListener(this);
                        ((RiseSeekBar) mExSeekBar).setProgress(progress);
                        ((RiseSeekBar) mExSeekBar).setSeekLineBkColor(ImageUtils.GetColorAlpha(0xff000000, 0.24f));
                        break;
                }
                if (mExSeekBar != null) {
                    FrameLayout.LayoutParams params =
                            new FrameLayout.LayoutParams(CameraPercentUtil.WidthPxToPercent(644),
                                    CameraPercentUtil.HeightPxToPercent(88));
                    params.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
                    params.topMargin = CameraPercentUtil.HeightPxToPercent(26);
                    mSeekBarView.addView(mExSeekBar, params);
                }
            } else {
                switch (currentType) {
                    case 17:
                        ((ColorSeekBar) mExSeekBar).setProgress(progress);
                        break;
                    case 18:
                        ((RiseSeekBar) mExSeekBar).setProgress(progress);
                        break;
                }
            }
        }
    }

    /**
     * 美颜/形状
     *
     * @param isShowBeautySeekLayout
     */
    private void showBeautySeekLayout(final boolean isShowBeautySeekLayout) {
        // Switches between the beauty tab (true) and the shape tab (false). Tab highlights change
        // at once; both panes then slide 200 ms together by one screen width, beauty moving in
        // from or out to the left and shape to the right. The incoming pane is made VISIBLE when
        // the animation starts and the outgoing one GONE when it ends. A call that repeats the
        // current tab, or comes while isAnimation is set, does nothing.
        if (this.isShowBeautySeekLayout != isShowBeautySeekLayout && !isAnimation) {
            this.isShowBeautySeekLayout = isShowBeautySeekLayout;
            mBeautyCenterView.onSelect(isShowBeautySeekLayout);
            mShapeCenterView.onSelect(!isShowBeautySeekLayout);
            float bStartX, bEndX, sStartX, sEndX;
            if (isShowBeautySeekLayout) {
                bStartX = -ShareData.m_screenRealWidth;
                bEndX = 0;
                sStartX = 0;
                sEndX = ShareData.m_screenRealWidth;
            } else {
                bStartX = 0;
                bEndX = -ShareData.m_screenRealWidth;
                sStartX = ShareData.m_screenRealWidth;
                sEndX = 0;
            }
            ObjectAnimator beautyAnimation = ObjectAnimator.ofFloat(mBeautySeekLayout, "translationX", bStartX, bEndX);
            ObjectAnimator shapeAnimation = ObjectAnimator.ofFloat(mShapeSeekLayout, "translationX", sStartX, sEndX);
            AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.setDuration(200);
            animatorSet.playTogether(beautyAnimation, shapeAnimation);
            animatorSet.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    isAnimation = true;
                    // Uses the final parameter captured by the listener, so each animation keeps
                    // the direction it was started with.
                    if (isShowBeautySeekLayout) {
                        mBeautySeekLayout.setVisibility(VISIBLE);
                    } else {
                        mShapeSeekLayout.setVisibility(VISIBLE);
                    }
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    isAnimation = false;
                    if (isShowBeautySeekLayout) {
                        mShapeSeekLayout.setVisibility(GONE);
                    } else {
                        mBeautySeekLayout.setVisibility(GONE);
                    }
                }
            });
            animatorSet.start();
        }
    }

    /**
     * 重置显示
     *
     * @param showResetView
     */
    private void showResetView(final boolean showResetView) {
        // Scales the reset button between 0 and 1 over 200 ms. It skips only a show request while
        // already shown; a hide request always animates from 1 to 0. The listeners read the
        // isShowResetView field, not the parameter, so when calls overlap the latest request
        // decides whether the button ends VISIBLE or GONE.
        if (!(isShowResetView && showResetView)) {
            if (mResetView != null) {
                isShowResetView = showResetView;
                float startX, endX;
                if (showResetView) {
                    startX = 0;
                    endX = 1;
                } else {
                    startX = 1;
                    endX = 0;
                }
                ObjectAnimator objX = ObjectAnimator.ofFloat(mResetView, "scaleX", startX, endX);
                ObjectAnimator objY = ObjectAnimator.ofFloat(mResetView, "scaleY", startX, endX);
                AnimatorSet set = new AnimatorSet();
                set.playTogether(objX, objY);
                set.setDuration(200);
                set.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        if (isShowResetView) {
                            mResetView.setVisibility(VISIBLE);
                        }
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        if (!isShowResetView) {
                            mResetView.setVisibility(GONE);
                        }
                    }
                });
                set.start();
            }
        }
    }

    /**
     * 显示/隐藏拖动条（与顶栏切换）
     */
    private void showExSeekBarView(final boolean isShowSeekBarView) {
        // Swaps the top bar and the mExSeekBar pane vertically over 200 ms: showing moves the top
        // bar up by its 88 height and brings the pane from 124 below to 0, hiding reverses both.
        // The incoming view is made VISIBLE at the start and the outgoing one GONE at the end. It
        // runs only when the request differs from the current state and no other animation holds
        // isAnimation.
        if (this.isShowSeekBarView != isShowSeekBarView && !isAnimation) {
            this.isShowSeekBarView = isShowSeekBarView;
            float topSY, topEY, seekSY, seekEY;
            if (isShowSeekBarView) {
                topSY = 0;
                topEY = -CameraPercentUtil.HeightPxToPercent(88);
                seekSY = CameraPercentUtil.HeightPxToPercent(124);
                seekEY = 0;
            } else {
                topSY = -CameraPercentUtil.HeightPxToPercent(88);
                topEY = 0;
                seekSY = 0;
                seekEY = CameraPercentUtil.HeightPxToPercent(124);
            }
            ObjectAnimator topAnimator = ObjectAnimator.ofFloat(mTopBarView, "translationY", topSY, topEY);
            ObjectAnimator seekAnimator = ObjectAnimator.ofFloat(mSeekBarView, "translationY", seekSY, seekEY);
            AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.setDuration(200);
            animatorSet.playTogether(topAnimator, seekAnimator);
            animatorSet.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    isAnimation = true;
                    // Reads the field, which was set before start, so the visibility choice
                    // matches the direction of this run.
                    if (ShapeSelectorView.this.isShowSeekBarView) {
                        mSeekBarView.setVisibility(VISIBLE);
                    } else {
                        mTopBarView.setVisibility(VISIBLE);
                    }
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    isAnimation = false;
                    if (ShapeSelectorView.this.isShowSeekBarView) {
                        mTopBarView.setVisibility(GONE);
                    } else {
                        mSeekBarView.setVisibility(GONE);
                    }
                }
            });
            animatorSet.start();
        }
    }


    /**
     * Item listener shared by both lists: sub item clicks come from ShapeExAdapter in mode 20,
     * plain item clicks from either adapter.
     */
    protected ShapeExAdapter.OnExItemClickListener mOnItemClickListener = new ShapeExAdapter.OnExItemClickListener() {
        @Override
        public void onSubItemClick(int parentPosition, int subPosition, int type, ShapeExAdapter.ShapeExItemInfo itemInfo) {
            // Types 5 and 6 are edited with the signed Rise slider, so the stored 0..100 value is
            // converted first, e.g. stored 30 shows as -40; every other type uses the color slider
            // with the value as stored. The slider pane and reset button are then shown.
            if (itemInfo != null) {
                int progress = (int) itemInfo.getData(type);
                int seekBarType = 17;
                if (type == 6 || type == 5) {
                    seekBarType = 18;
                    progress = recalculateBidirectionalProgress(progress);
                }
                changeExSeekBarView(seekBarType, progress);
                showExSeekBarView(true);
                showResetView(true);
            }
        }

        @Override
        public void OnItemDown(AbsAdapter.ItemInfo info, int index) {

        }

        @Override
        public void OnItemUp(AbsAdapter.ItemInfo info, int index) {

        }

        // Mode 20 items are recognised by class and only act when their id differs from
        // mShapeInfoUseId; items whose m_uri is -12 also hide the slider pane, and onItemClick is
        // sent with the item's data. Mode 19 items act only when the index changes, and then
        // reconfigure the default list's slider from the item's value in the same way as sub
        // items.
        @Override
        public void OnItemClick(AbsAdapter.ItemInfo info, int index) {
            if (info != null) {
                if (info instanceof ShapeExAdapter.ShapeExItemInfo) {
                    if (((ShapeExAdapter.ShapeExItemInfo) info).m_data.getId() != mShapeInfoUseId) {
                        mShapeInfoUseId = ((ShapeExAdapter.ShapeExItemInfo) info).m_data.getId();
                        if (info.m_uri == -12) {
                            showExSeekBarView(false);
                        }
                        if (mCB != null)
                            mCB.onItemClick(((ShapeExAdapter.ShapeExItemInfo) info).m_data.data);
                    }
                } else if (info instanceof ShapeAdapter.ShapeItemInfo) {
                    if (mShapeCommonIndex != index) {
                        mShapeCommonIndex = index;
                        int type = ((ShapeAdapter.ShapeItemInfo) info).m_type;
                        int progress = (int) ((ShapeAdapter.ShapeItemInfo) info).getData(type);
                        int seekBarType = 17;
                        if (type == 6 || type == 5) {
                            seekBarType = 18;
                            progress = recalculateBidirectionalProgress(progress);
                        }
                        if (mDefaultShapeRecycler != null) {
                            // changeSeekBarView takes the Rise listener first and the Color
                            // listener second; this view serves as both.
                            mDefaultShapeRecycler.changeSeekBarView(seekBarType, progress, ShapeSelectorView.this, ShapeSelectorView.this);
                        }
                        showResetView(true);
                    }
                }
            }
        }
    };


    /**
     * Handles the four buttons. The beauty tab also hides the reset button. The shape tab shows it
     * only when the current mode has a selection: a selected index in mode 19, or an open sub list
     * with a selected sub item in mode 20. Fold is forwarded to the callback. Reset asks the
     * current mode's adapter to reset its item, and this listener sends no update itself.
     */
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v == mBeautyCenterView) {
                showBeautySeekLayout(true);
                showResetView(false);
            } else if (v == mShapeCenterView) {
                showBeautySeekLayout(false);
                if (viewMode == 19) {
                    if (mDefaultShapeRecycler != null && mDefaultShapeRecycler.adapter != null && mDefaultShapeRecycler.adapter.GetSelectIndex() != -1) {
                        showResetView(true);
                    }
                } else if (viewMode == 20) {
                    if (mExRecyclerView != null && mExAdapter != null && mExAdapter.isShowingSubFr() && mExAdapter.mCurrentSubSel != -1) {
                        showResetView(true);
                    }
                }

            } else if (v == mIVFoldView) {
                if (mCB != null) mCB.onFold();

            } else if (v == mResetView) {
                //重置
                if (viewMode == 19) {
                    if (mDefaultShapeRecycler != null && mDefaultShapeRecycler.adapter != null) {
                        mDefaultShapeRecycler.adapter.resetItemInfo();
                    }
                } else if (viewMode == 20) {
                    if (mExAdapter != null) {
                        mExAdapter.resetCurrentItemInfo();
                    }
                }
            }
        }
    };

    /**
     * Writes the selected id and beauty values into the preferences object and then persists them.
     * It stores mShapeInfoUseId as it is at call time, which createShapeExRecyclerView sets to -1
     * before reselecting.
     */
    public void save() {
        ShapePreferences.getInstance(getContext()).setUseShapeInfoId(mShapeInfoUseId);
        ShapePreferences.getInstance(getContext()).setBeautyInfo(mBeautyInfo);
        ShapePreferences.getInstance(getContext()).save(getContext());
    }

    /**
     * Saves before clearing the preferences object so the current values are written first, then
     * releases both lists' adapters and drops the callback references. The beauty sliders keep the
     * listener they were given, but with mCB null that listener no longer reports anything.
     */
    public void clearAll() {
        save();
        ShapePreferences.getInstance(getContext()).clear();
        if (mDefaultShapeRecycler != null) {
            mDefaultShapeRecycler.clear();
        }
        if (mExAdapter != null) {
            mExAdapter.ClearAll();
        }
        mBeautySeekBarCB = null;
        mCB = null;
        mDefaultShapeRecycler = null;
        mExRecyclerView = null;
        mExAdapter = null;
    }

    /**
     * Three labelled color sliders stacked in a RelativeLayout. Each row is a FrameLayout with the
     * label on the left and a 458-wide slider on the right. Rows are chained with BELOW rules on
     * their ids, starting 20 from the top and 77 high each, so they fill 20+3*77 = 251 of the 272
     * pane. The tags 1, 2 and 3 tell the shared listener which BeautyData value a slider owns.
     */
    private static class BeautySeekLayout extends RelativeLayout {
        protected static final int tag_skinBeauty = 1;
        protected static final int tag_whitenTeeth = 2;
        protected static final int tag_skinType = 3;
        protected ColorSeekBar skinBeauty, whitenTeeth, skinType;
        protected ColorSeekBar.OnSeekBarChangeListener listener;

        public BeautySeekLayout(@NonNull Context context, ColorSeekBar.OnSeekBarChangeListener listener) {
            super(context);
            this.listener = listener;
            initView();
        }

        void initView() {
            TextView sbtxt = new TextView(getContext());
            sbtxt.setGravity(Gravity.CENTER);
            sbtxt.setTextColor(ImageUtils.GetColorAlpha(0xff000000, 0.9f));
            sbtxt.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
            sbtxt.setText(getResources().getString(R.string.shape_cus_beauty_skin_beauty));
            sbtxt.getPaint().measureText(getResources().getString(R.string.shape_cus_beauty_skin_beauty));
            TextView wttxt = new TextView(getContext());
            wttxt.setGravity(Gravity.CENTER);
            wttxt.setTextColor(ImageUtils.GetColorAlpha(0xff000000, 0.9f));
            wttxt.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
            wttxt.setText(getResources().getString(R.string.shape_cus_beauty_whiten_teeth));
            wttxt.getPaint().measureText(getResources().getString(R.string.shape_cus_beauty_whiten_teeth));
            TextView sctxt = new TextView(getContext());
            sctxt.setGravity(Gravity.CENTER);
            sctxt.setTextColor(ImageUtils.GetColorAlpha(0xff000000, 0.9f));
            sctxt.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
            sctxt.setText(getResources().getString(R.string.shape_cus_beauty_skin_color));
            sctxt.getPaint().measureText(getResources().getString(R.string.shape_cus_beauty_skin_color));

            // Sliders start at 0; ShapeSelectorView.init sets their real values from the stored
            // BeautyInfo afterwards.
            skinBeauty = getColorSeekBar(0);
            skinBeauty.setTag(tag_skinBeauty);
            whitenTeeth = getColorSeekBar(0);
            whitenTeeth.setTag(tag_whitenTeeth);
            skinType = getColorSeekBar(0);
            skinType.setTag(tag_skinType);
            FrameLayout sbFr = new FrameLayout(getContext());
            // The ids must be set before the later rows refer to them in BELOW rules, or
            // RelativeLayout would stack all rows at the top.
            sbFr.setId(R.id.shape_selector_beauty_seek_bar_fr_sb);
            RelativeLayout.LayoutParams rp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, CameraPercentUtil.HeightPxToPercent(77));
            rp.addRule(ALIGN_PARENT_TOP);
            rp.addRule(CENTER_HORIZONTAL);
            rp.topMargin = CameraPercentUtil.HeightPxToPercent(20);
            addView(sbFr, rp);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
            params.gravity = Gravity.START | Gravity.CENTER_VERTICAL;
            params.leftMargin = CameraPercentUtil.WidthPxToPercent(85);
            sbFr.addView(sbtxt, params);

            FrameLayout.LayoutParams params1 = new FrameLayout.LayoutParams(CameraPercentUtil.WidthPxToPercent(458), CameraPercentUtil.HeightPxToPercent(77));
            params1.gravity = Gravity.END | Gravity.CENTER_VERTICAL;
            params1.rightMargin = CameraPercentUtil.WidthPxToPercent(85);
            sbFr.addView(skinBeauty, params1);

            FrameLayout sbFr1 = new FrameLayout(getContext());
            sbFr1.setId(R.id.shape_selector_beauty_seek_bar_fr_wh);
            RelativeLayout.LayoutParams rp1 = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, CameraPercentUtil.HeightPxToPercent(77));
            rp1.addRule(BELOW, R.id.shape_selector_beauty_seek_bar_fr_sb);
            rp1.addRule(CENTER_HORIZONTAL);
            addView(sbFr1, rp1);
            FrameLayout.LayoutParams params2 = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
            params2.gravity = Gravity.START | Gravity.CENTER_VERTICAL;
            params2.leftMargin = CameraPercentUtil.WidthPxToPercent(85);
            sbFr1.addView(wttxt, params2);

            FrameLayout.LayoutParams params3 = new FrameLayout.LayoutParams(CameraPercentUtil.WidthPxToPercent(458), CameraPercentUtil.HeightPxToPercent(77));
            params3.gravity = Gravity.END | Gravity.CENTER_VERTICAL;
            params3.rightMargin = CameraPercentUtil.WidthPxToPercent(85);
            sbFr1.addView(whitenTeeth, params3);

            FrameLayout sbFr2 = new FrameLayout(getContext());
            sbFr2.setId(R.id.shape_selector_beauty_seek_bar_fr_sc);
            RelativeLayout.LayoutParams rp2 = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, CameraPercentUtil.HeightPxToPercent(77));
            rp2.addRule(BELOW, R.id.shape_selector_beauty_seek_bar_fr_wh);
            rp2.addRule(CENTER_HORIZONTAL);
            addView(sbFr2, rp2);
            FrameLayout.LayoutParams params4 = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
            params4.gravity = Gravity.START | Gravity.CENTER_VERTICAL;
            params4.leftMargin = CameraPercentUtil.WidthPxToPercent(85);
            sbFr2.addView(sctxt, params4);

            FrameLayout.LayoutParams params5 = new FrameLayout.LayoutParams(CameraPercentUtil.WidthPxToPercent(458), CameraPercentUtil.HeightPxToPercent(77));
            params5.gravity = Gravity.END | Gravity.CENTER_VERTICAL;
            params5.rightMargin = CameraPercentUtil.WidthPxToPercent(85);
            sbFr2.addView(skinType, params5);

        }

        /**
         * Builds a 0..100 color slider wired to the listener passed to the constructor, so all
         * three sliders report to the same handler.
         */
        ColorSeekBar getColorSeekBar(int progress) {
            ColorSeekBar colorSeekBar = new ColorSeekBar(getContext());
            colorSeekBar.setMax(100);
            colorSeekBar.setBackgroundColor(ImageUtils.GetColorAlpha(0xff000000, 0.24f));
            colorSeekBar.setProgress(progress);
            colorSeekBar.setOnSeekBarChangeListener(listener);
            colorSeekBar.setCircleScale(1f);
            colorSeekBar.setCircleSize(CameraPercentUtil.WidthPxToPercent(51));
            return colorSeekBar;
        }
    }

    /**
     * A tab made of an icon and text centred in a row, with a 4-unit underline at the bottom;
     * onSelect switches between skin color with underline and grey without.
     */
    private static class CenterView extends FrameLayout {
        protected ImageView iconV;
        protected TextView txv;
        protected View line;

        public CenterView(@NonNull Context context) {
            super(context);
            LinearLayout container = new LinearLayout(getContext());
            container.setOrientation(LinearLayout.HORIZONTAL);
            container.setGravity(Gravity.CENTER);
            FrameLayout.LayoutParams fp = new FrameLayout.LayoutParams(CameraPercentUtil.WidthPxToPercent(180), LayoutParams.WRAP_CONTENT);
            fp.gravity = Gravity.CENTER;
            addView(container, fp);

            iconV = new ImageView(getContext());
            iconV.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            ImageUtils.AddSkin(getContext(), iconV);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(CameraPercentUtil.WidthPxToPercent(50), CameraPercentUtil.HeightPxToPercent(50));
            params.gravity = Gravity.CENTER;
            container.addView(iconV, params);

            txv = new TextView(getContext());
            txv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
            txv.setTextColor(ImageUtils.GetSkinColor());
            LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            params1.gravity = Gravity.CENTER;
            params1.leftMargin = CameraPercentUtil.WidthPxToPercent(5);
            container.addView(txv, params1);

            line = new View(getContext());
            line.setBackgroundColor(ImageUtils.GetSkinColor());
            FrameLayout.LayoutParams fp1 = new FrameLayout.LayoutParams(CameraPercentUtil.WidthPxToPercent(180), CameraPercentUtil.HeightPxToPercent(4));
            fp1.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
            addView(line, fp1);
        }

        public void setIcon(@DrawableRes int res) {
            // The bitmap is decoded from the resource and passed through ImageUtils.AddSkin before
            // display.
            Bitmap icon = ImageUtils.AddSkin(getContext(), BitmapFactory.decodeResource(getResources(), res));
            iconV.setImageBitmap(icon);
        }

        public void setTxt(@StringRes int res) {
            txv.setText(res);
        }

        /**
         * When not selected the icon gets a grey color filter and the underline is INVISIBLE
         * rather than GONE, so the tab keeps its layout size.
         */
        public void onSelect(boolean isSelect) {
            if (isSelect) {
                ImageUtils.AddSkin(getContext(), iconV);
                txv.setTextColor(ImageUtils.GetSkinColor());
                line.setVisibility(VISIBLE);
            } else {
                iconV.setColorFilter(0xff737373);
                txv.setTextColor(0xff737373);
                line.setVisibility(INVISIBLE);
            }
        }
    }

    /**
     * While the ex adapter runs its scroll animation the list has its UI disabled, and it is
     * enabled again when scrolling ends.
     */
    @Override
    public void onAnimationScrolling(boolean scrolling) {
        if (mExRecyclerView != null)
            mExRecyclerView.setUiEnable(!scrolling);
    }

    /**
     * Only the two matching states act: open with a slider shows the slider pane and reset button,
     * closed without a slider hides both; mixed combinations leave them unchanged.
     */
    @Override
    public void onSubRecyclerViewState(boolean open, boolean showSeekBar) {
        if (open && showSeekBar) {
            showExSeekBarView(true);
            showResetView(true);
        } else if (!open && !showSeekBar) {
            showExSeekBarView(false);
            showResetView(false);
        }
    }

    /**
     * Builds the mode 19 list and attaches this view to its slider as the listener type that
     * matches the slider's tag. mShapeCommonIndex is reset to -1 before selecting, with -1 first
     * turned into 1, so that if the selection reaches OnItemClick the index check there does not
     * treat it as a repeat.
     */
    private DefaultShapeRecycler createShapeDefRecyclerView() {
        if (mDefaultShapeRecycler == null) {
            mDefaultShapeRecycler = new DefaultShapeRecycler(getContext(), mShapeList, mOnItemClickListener);
            if ((int) mDefaultShapeRecycler.seekBar.getTag() == 18) {
                ((RiseSeekBar) mDefaultShapeRecycler.seekBar).setOnSeekBarChangeListener(this);
            } else if ((int) mDefaultShapeRecycler.seekBar.getTag() == 17) {
                ((ColorSeekBar) mDefaultShapeRecycler.seekBar).setOnSeekBarChangeListener(this);
            }

            int tempShapeCommonIndex = mShapeCommonIndex == -1 ? 1 : mShapeCommonIndex;
            mShapeCommonIndex = -1;
            mDefaultShapeRecycler.adapter.SetSelectByIndex(tempShapeCommonIndex);
        }

        return mDefaultShapeRecycler;
    }

    /**
     * Builds the mode 20 adapter and list together when either is missing. The adapter's top
     * padding is reduced by 29 once per new config before being applied to the list. Afterwards a
     * stored selection is reapplied: mShapeInfoUseId is cleared to -1 before SetSelectByUri, so
     * that if the selection reaches OnItemClick the id check there passes.
     */
    private ShapeRecyclerView createShapeExRecyclerView() {
        if (mExAdapter == null || mExRecyclerView == null) {
            ShapeExAdapterConfig config = new ShapeExAdapterConfig(getContext());
            mExAdapter = new ShapeExAdapter(config);
            // The config is freshly created just above, so this reduction is applied once per
            // adapter.
            mExAdapter.m_config.def_parent_top_padding -= CameraPercentUtil.HeightPxToPercent(29);
            mExAdapter.SetData(mShapeExList);
            mExAdapter.setExOnItemClickListener(mOnItemClickListener);
            mExAdapter.setTransformation(new CropCircleTransformation(getContext()));

            mExRecyclerView = new ShapeRecyclerView(getContext());
            mExRecyclerView.setVisibility(GONE);
            mExRecyclerView.setBackgroundColor(0xff_ffffff);
            mExAdapter.setRecyclerView(mExRecyclerView);
            mExAdapter.setScrollingListener(this);
            mExRecyclerView.setOverScrollMode(ShapeRecyclerView.OVER_SCROLL_NEVER);
            mExRecyclerView.setHorizontalScrollBarEnabled(false);
            mExRecyclerView.setLayoutManager(config.mLinearLayoutManager);
            mExRecyclerView.addItemDecoration(new ListItemDecoration(config.def_item_l, 1));
            mExRecyclerView.setPadding(mExAdapter.m_config.def_parent_left_padding, mExAdapter.m_config.def_parent_top_padding, mExAdapter.m_config.def_parent_right_padding, mExAdapter.m_config.def_parent_bottom_padding);
            mExRecyclerView.setClipToPadding(false);
            mExRecyclerView.setAdapter(mExAdapter);
        }

        if (mShapeInfoUseId != -1) {
            int tempShapeInfoUseId = mShapeInfoUseId;
            mShapeInfoUseId = -1;
            mExAdapter.SetSelectByUri(tempShapeInfoUseId);
        }
        return mExRecyclerView;
    }

    /**
     * Mode 19 content: a slider at the top and a horizontal shape list at the bottom, 164 high.
     * The slider starts as a tag 17 ColorSeekBar and is swapped by changeSeekBarView when an item
     * needs the other class.
     */
    private static class DefaultShapeRecycler extends FrameLayout {
        protected ArrayList<ShapeAdapter.ShapeItemInfo> list;
        protected View seekBar;
        protected ShapeRecyclerView shapeRecyclerView;
        protected ShapeAdapter adapter;
        protected AbsAdapter.OnItemClickListener cb;

        public DefaultShapeRecycler(@NonNull Context context, ArrayList<ShapeAdapter.ShapeItemInfo> list, AbsAdapter.OnItemClickListener cb) {
            super(context);
            this.list = list;
            this.cb = cb;
            initView();
        }

        /**
         * The seek bar is created without a listener; createShapeDefRecyclerView attaches one
         * after construction according to the tag set here.
         */
        void initView() {
            setBackgroundColor(0xff_ffffff);
            seekBar = new ColorSeekBar(getContext());
            seekBar.setTag(17);
            ((ColorSeekBar) seekBar).setProgress(0);
            ((ColorSeekBar) seekBar).setMax(100);
            ((ColorSeekBar) seekBar).setCircleScale(1f);
            ((ColorSeekBar) seekBar).setBackgroundColor(ImageUtils.GetColorAlpha(0xff000000, 0.24f));
            FrameLayout.LayoutParams params =
                    new FrameLayout.LayoutParams(CameraPercentUtil.WidthPxToPercent(644),
                            CameraPercentUtil.HeightPxToPercent(88));
            params.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
            params.topMargin = CameraPercentUtil.HeightPxToPercent(26);
            addView(seekBar, params);
            ShapeAdapterConfig config = new ShapeAdapterConfig(getContext());
            adapter = new ShapeAdapter(config);
            adapter.SetData(list);
            adapter.setOnItemClickListener(cb);

            shapeRecyclerView = new ShapeRecyclerView(getContext());
            adapter.setRecyclerView(shapeRecyclerView);
            shapeRecyclerView.setOverScrollMode(ShapeRecyclerView.OVER_SCROLL_NEVER);
            shapeRecyclerView.setHorizontalScrollBarEnabled(false);
            shapeRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
            shapeRecyclerView.addItemDecoration(config.def_shape_sub_item_decoration);
            shapeRecyclerView.setPadding(adapter.m_config.def_parent_left_padding, adapter.m_config.def_parent_top_padding, adapter.m_config.def_parent_right_padding, adapter.m_config.def_parent_bottom_padding);
            shapeRecyclerView.setClipToPadding(false);
            shapeRecyclerView.setAdapter(adapter);

            FrameLayout.LayoutParams params1 = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, CameraPercentUtil.HeightPxToPercent(164));
            params1.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
            addView(shapeRecyclerView, params1);
        }

        /**
         * Releases the adapter's items, detaches the slider listener and drops the list, callback
         * and recycler references; the adapter and slider fields remain set.
         */
        void clear() {
            if (adapter != null) {
                adapter.ClearAll();
            }
            if (seekBar != null) {
                if (seekBar instanceof ColorSeekBar) {
                    ((ColorSeekBar) seekBar).setOnSeekBarChangeListener(null);
                } else if (seekBar instanceof RiseSeekBar) {
                    ((RiseSeekBar) seekBar).setOnSeekBarChangeListener(null);
                }
            }
            shapeRecyclerView = null;
            cb = null;
            list = null;
        }

        /**
         * Same swap rule as changeExSeekBarView, but on this view's own slider, with the listeners
         * passed in: the first is used for RiseSeekBar (tag 18), the second for ColorSeekBar (tag
         * 17). A matching tag only sets the progress; a type other than 17 or 18 removes the old
         * slider and adds none.
         */
        void changeSeekBarView(int type, int progress, RiseSeekBar.OnSeekBarChangeListener listener, ColorSeekBar.OnSeekBarChangeListener listener2) {
            if (seekBar != null) {
                int currentType = (int) seekBar.getTag();
                if (currentType != type) {
                    removeView(seekBar);
                    if (seekBar instanceof ColorSeekBar) {
                        ((ColorSeekBar) seekBar).setOnSeekBarChangeListener(null);
                    } else if (seekBar instanceof RiseSeekBar) {
                        ((RiseSeekBar) seekBar).setOnSeekBarChangeListener(null);
                    }
                    switch (type) {
                        case 17:
                            seekBar = new ColorSeekBar(getContext());
                            seekBar.setTag(17);
                            ((ColorSeekBar) seekBar).setProgress(progress);
                            ((ColorSeekBar) seekBar).setCircleScale(1f);
                            ((ColorSeekBar) seekBar).setCircleSize(CameraPercentUtil.WidthPxToPercent(51));
                            ((ColorSeekBar) seekBar).setOnSeekBarChangeListener(listener2);
                            ((ColorSeekBar) seekBar).setBackgroundColor(ImageUtils.GetColorAlpha(0xff000000, 0.24f));
                            break;
                        case 18:
                            seekBar = new RiseSeekBar(getContext());
                            seekBar.setTag(18);
                            ((RiseSeekBar) seekBar).setProgress(progress);
                            ((RiseSeekBar) seekBar).setOnSeekBarChangeListener(listener);
                            ((RiseSeekBar) seekBar).setSeekLineBkColor(ImageUtils.GetColorAlpha(0xff000000, 0.24f));
                            break;
                    }
                    if (seekBar != null) {
                        FrameLayout.LayoutParams params =
                                new FrameLayout.LayoutParams(CameraPercentUtil.WidthPxToPercent(644),
                                        CameraPercentUtil.HeightPxToPercent(88));
                        params.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
                        params.topMargin = CameraPercentUtil.HeightPxToPercent(26);
                        addView(seekBar, params);
                    }
                } else {
                    switch (currentType) {
                        case 17:
                            ((ColorSeekBar) seekBar).setProgress(progress);
                            break;
                        case 18:
                            ((RiseSeekBar) seekBar).setProgress(progress);
                            break;
                    }
                }
            }
        }
    }

    /**
     * Events sent to the host: onFold from the fold button, onBeautyUpdate from the beauty
     * sliders, onShapeUpdate from either mode's slider, and onItemClick when a different mode 20
     * item is chosen.
     */
    public interface OnShapeControlCallBack {
        void onFold();

        void onBeautyUpdate(BeautyData data);

        void onShapeUpdate(ShapeData shapeData);

        void onItemClick(ShapeData data);
    }
}
