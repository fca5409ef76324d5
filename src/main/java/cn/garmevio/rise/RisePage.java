/*
 * Builds a full-screen photo adjustment page: a preview on top, and a bottom container holding a
 * seek bar and a toolbar with cancel, status and confirm buttons, overlaid by a circle panel, an
 * undo panel and a top-right compare image. initData takes the caller's image and view heights and
 * an image (a Bitmap, or the first PhotoInfo decoded). It makes a scaled copy for the preview and
 * then runs an entry animation that grows and slides the preview into place while the bottom
 * container rises. The listener classes receive this page and call back into its package-private
 * members. Back hands the source bitmap to callback.onEnter, while confirming hands the preview
 * output to callback.onLeave, both with return-animation parameters.
 */
package cn.garmevio.rise;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.garmevio.acne.view.CirclePanel;
import cn.garmevio.acne.view.UndoPanel;
import cn.garmevio.advanced.ImageUtils2;
import cn.garmevio.camera.PhotoInfo;
import cn.garmevio.camera3.util.ScreenAdapter;
import cn.garmevio.makeup2.FaceTrackCache;
import cn.garmevio.filterPendant.MyStatusButton;
import cn.garmevio.framework.IPage;
import cn.garmevio.imagecore.Utils;
import cn.garmevio.statistics.MyBeautyStat;
import cn.garmevio.tianutils.ScreenUtils;
import cn.garmevio.utils.ScaleTouchListener;
import cn.garmevio.widget.PressedButton;

import java.util.HashMap;

import my.zaldeZo.R;

public class RisePage extends IPage
{
    /**
     * Receives the final result, through onEnter from commitResult and through onLeave from
     * confirmPreviewResult.
     */
    private cn.garmevio.rise.result.RiseSite callback;

    /**
     * Created lazily by showDialog and reused on later calls.
     */
    cn.garmevio.cloudalbumlibs.api.ConfirmDialog dialog;

    /**
     * The decoded input image, returned unchanged through onEnter when the page is left with back.
     */
    private Bitmap sourceBitmap;
    /**
     * The copy shown in the preview; it sets the entry animation's scale and is the fallback
     * output if there is no preview.
     */
    private Bitmap scaledBitmap;

    RisePreView preview;
    private FrameLayout bottomContainer;
    MyStatusButton statusButton;
    PressedButton leftButton;
    PressedButton rightButton;
    RiseSeekBar seekBar;
    CirclePanel circlePanel;
    ImageView toggleImage;
    UndoPanel undoPanel;

    private int bottomPanelHeight;
    private int topMargin;
    private int rightMargin;
    private int seekBarMargin;

    /**
     * Screen height minus bottomPanelHeight, so the preview fills the space above the bottom
     * panel.
     */
    private int previewHeight;

    /**
     * viewHeight and imageHeight are set only by initData, and both must be positive before the
     * entry animation runs.
     */
    private int viewHeight;
    private int imageHeight;

    private float panelTop;
    /**
     * Used both as the circle radius and as its y position in updateSeekBarPanel.
     */
    private int panelY;

    private RisePreView.RisePreViewListener previewListener;
    private RiseSeekBar.OnSeekBarChangeListener seekBarListener;
    private ScaleTouchListener buttonTouchListener;
    private View.OnTouchListener imageTouchListener;
    private View.OnClickListener statusClickListener;

    private Toast toast;
    private UndoPanel.UndoPanelListener undoCallback;


    public RisePage(Context context, cn.garmevio.rise.result.RiseSite callback)
    {
        super(context, callback);

        // Records the page start with a resource id; onPageShow ends the same id.
        MyBeautyStat.onPageStartByRes(2131823290);
        this.callback = callback;
        // Order matters: sizes come first because the views use them, and listeners come before
        // initViews because the views attach these fields, which would still be null otherwise.
        initSizes();
        initListeners();
        initViews(context);

    }


    //开场动画
    private void startEntryAnimation()
    {
        // Without both heights the animation cannot be sized, so a RiseStartRunnable for this page
        // is posted to run 1000 ms later.
        if(viewHeight > 0 && imageHeight > 0)
        {
            //起始位置
            int src_top = (int)(ScreenUtils.scaleSize(90) + (viewHeight - previewHeight) / 2f);

            //缩放比例
            float original_preview_w = ScreenUtils.screenWidth;
            float original_preview_h = previewHeight;

            // With no scaled bitmap the method returns with no animation and posts no retry.
            if(scaledBitmap == null)
            {
                return;
            }
            // Fit-inside ratio of the bitmap within the preview less 2 px. For a 1082 px screen,
            // previewHeight 1402 and a 2000x3000 bitmap, wrate 0.54 and hrate about 0.467, so rate
            // is about 0.467.
            float wrate = (original_preview_w - 2) * 1f / scaledBitmap.getWidth();
            float hrate = (original_preview_h - 2) * 1f / scaledBitmap.getHeight();
            float rate = Math.min(wrate, hrate);
            // This is the height the bitmap is drawn at in the preview: 0.467 × 3000 ≈ 1400. If
            // imageHeight is 1050, rate2 is 0.75, so the preview starts at three-quarter size and
            // matches the caller's image.
            int relative_preview_h = (int)(rate * scaledBitmap.getHeight());
            float rate2 = (float)imageHeight / relative_preview_h;

            int src_y = src_top;
            int to_y = 0;
            float src_scale = rate2;
            float to_scale = 1;

            // Animates from the caller's position and scale back to rest over 300 ms.
            animateViews(preview, src_y, to_y, src_scale, to_scale, 300);
        }
        else
        {
            postDelayed(new RiseStartRunnable(this), 1000);
        }
    }

    private HashMap<String, Object> getBackAnimParam()
    {
        HashMap<String, Object> params = new HashMap<>();
        float bottom_height = previewHeight;
        // Half the difference between the preview's actual height and previewHeight, for the
        // caller's return animation.
        float top = (preview.getHeight() - bottom_height) / 2f;
        params.put("back_view_top_margin", top);
        // The image height as currently drawn in the preview, so the caller can size its return
        // animation.
        params.put("back_img_h", preview.getImgHeight());
        return params;
    }


    //控件交互响应
    private void initListeners()
    {
        //预览图回调
        previewListener = new RisePreViewCallback(this);

        //撤销面板回调
        undoCallback = new UndoPanelCallback(this);

        //滑动条监听
        seekBarListener = new RiseSeekBarCallback(this);

        //按钮触控
        buttonTouchListener = new RiseClickHandler(this);

        //右上角图片触控
        imageTouchListener = new RiseTouchListener(this);

        //状态按钮点击
        statusClickListener = new RiseClickListener(this);
    }


    //尺寸初始化
    private void initSizes()
    {
        // scaleFor720 and scaleFor1280 convert design sizes to screen pixels against 720-wide and
        // 1280-high references.
        seekBarMargin = ScreenAdapter.scaleFor720(80);
        bottomPanelHeight = ScreenAdapter.scaleFor1280(320);

        rightMargin = ScreenAdapter.scaleFor720(20);
        // On full-screen layouts the status bar height is added, so the compare image sits below
        // the status bar.
        topMargin = ScreenAdapter.scaleFor720(12) + (ScreenUtils.isFullScreen ? ScreenUtils.statusBarHeight : 0);

        previewHeight = ScreenUtils.screenHeight - bottomPanelHeight;

        panelTop = ScreenUtils.screenHeight - ScreenAdapter.scaleFor720(264);
        panelY = ScreenAdapter.scaleFor720(55);
    }


    /**
     * Used by onBack; it returns the original source bitmap, not the preview's edited output.
     */
    private void commitResult()
    {
        HashMap<String, Object> params = new HashMap<>();
        params.put("img", sourceBitmap);
        params.putAll(getBackAnimParam());
        callback.onEnter(getContext(), params);
    }

    //保存结果
    final void confirmPreviewResult()
    {
        HashMap<String, Object> params = new HashMap<>();

        // 优先使用预览图的输出结果
        if (preview != null) {
            params.put("img", preview.getOutPutBmp());
        } else {
            params.put("img", scaledBitmap);
        }

        //回传参数
        params.putAll(getBackAnimParam());

        callback.onLeave(getContext(), params);
    }


    final void showToast()
    {
        // The toast and its custom text view are built once and shown again on later calls, 372
        // scaled units above the bottom edge.
        if(toast == null)
        {
            toast = new Toast(getContext());
            TextView textView = new TextView(getContext());
            textView.setBackgroundResource(R.drawable.rise_page_tip_bg);
            textView.setText(R.string.rise_page_tip);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
            textView.setTextColor(0xff000000);
            textView.setGravity(Gravity.CENTER);
            toast.setView(textView);
            toast.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, ScreenUtils.scaleSize(372));
            toast.setDuration(Toast.LENGTH_SHORT);
        }
        toast.show();
    }


    @Override
    public void onPageShow() {
        super.onPageShow();
        // Ends the page record started in the constructor.
        MyBeautyStat.onPageEndByRes(2131823290);

        if (preview != null) {
            // The preview is reset and then released, and the face-track cache is reset.
            preview.reset();
        }

        if (preview != null) {
            preview.release();
        }

        // 释放 FaceTrack 缓存
        FaceTrackCache.reset();

        // 释放 Bitmap
        scaledBitmap = null;
        // Clearing both fields drops this page's references to the bitmaps.
        sourceBitmap = null;
    }

    @Override
    public void onBack()
    {
        // Back leaves through commitResult, not through the confirm dialog.
        commitResult();
    }


    void showDialog(cn.garmevio.cloudalbumlibs.api.ConfirmDialog.ConfirmDialogCallback check)
    {
        // The dialog is built and themed only once; its message and button texts don't change
        // between calls.
        if(dialog == null)
        {
            dialog = new cn.garmevio.cloudalbumlibs.api.ConfirmDialog(getContext(), FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            ImageUtils2.applyThemeTint(getContext(), dialog.getButtonBackground());
            dialog.setCancelTextRes(R.string.cancel);
            dialog.setOkTextRes(R.string.ensure);
            dialog.setMessageRes(R.string.rise_exit_confirm);
        }
        dialog.setCallback(null);
        // The callback is replaced on each call, so only the latest caller gets the user's answer.
        dialog.setCallback(check);
        dialog.show();
    }


    /**
     * Children added later draw on top, so the stacking is preview, bottom container, circle
     * panel, undo panel, then compare image.
     */
    private void initViews(Context context)
    {
        // 预览图
        preview = new RisePreView(context);
        preview.setOnListener(previewListener);
        FrameLayout.LayoutParams layout_params = new FrameLayout.LayoutParams(ScreenUtils.screenWidth, previewHeight);
        layout_params.gravity = Gravity.CENTER_HORIZONTAL;
        this.addView(preview, layout_params);

        // 底部容器
        bottomContainer = new FrameLayout(context);
        // Both backgrounds use alpha 0xe6, so the image shows faintly through the panel.
        bottomContainer.setBackgroundColor(0xe6f0f0f0);
        FrameLayout.LayoutParams container_params = new FrameLayout.LayoutParams(ScreenUtils.screenWidth, bottomPanelHeight);
        container_params.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
        this.addView(bottomContainer, container_params);

        // 底部工具栏
        FrameLayout layout = new FrameLayout(context);
        layout.setBackgroundColor(0xe6ffffff);
        FrameLayout.LayoutParams toolbar_params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, ScreenAdapter.scaleFor1280(88), Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
        // With the container 320 high, an 88 high toolbar and a 232 bottom margin, 320 − 232 − 88
        // = 0, so the toolbar sits at the container's top edge.
        toolbar_params.bottomMargin = ScreenAdapter.scaleFor1280(232);
        bottomContainer.addView(layout, toolbar_params);

        // 左按钮
        leftButton = new PressedButton(context, R.drawable.beautify_cancel, R.drawable.beautify_cancel);
        leftButton.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        leftButton.setPadding(ScreenUtils.scaleSize(22), 0, ScreenUtils.scaleSize(22), 0);
        FrameLayout.LayoutParams leftButton_params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.MATCH_PARENT);
        leftButton_params.gravity = Gravity.CENTER_VERTICAL;
        leftButton.setOnTouchListener(buttonTouchListener);
        layout.addView(leftButton, leftButton_params);

        // 状态按钮
        statusButton = new MyStatusButton(getContext());
        statusButton.setData(R.drawable.rise_center_logo, getContext().getString(R.string.rise_status_text));
        // Starts the status button in its active state.
        statusButton.setBtnStatus(true, false);
        statusButton.setOnClickListener(statusClickListener);
        FrameLayout.LayoutParams statusParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        statusParams.gravity = Gravity.CENTER;
        layout.addView(statusButton, statusParams);

        // 右按钮
        rightButton = new PressedButton(context, R.drawable.beautify_ok, R.drawable.beautify_ok);
        rightButton.setScaleType(ImageView.ScaleType.CENTER);
        rightButton.setPadding(ScreenUtils.scaleSize(22), 0, ScreenUtils.scaleSize(22), 0);
        ImageUtils2.applyThemeTint(getContext(), rightButton);
        FrameLayout.LayoutParams rightButton_params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.MATCH_PARENT);
        rightButton_params.gravity = Gravity.CENTER_VERTICAL | Gravity.END;
        rightButton.setOnTouchListener(buttonTouchListener);
        layout.addView(rightButton, rightButton_params);

        // 滑动条
        seekBar = new RiseSeekBar(context);
        seekBar.setOnSeekBarChangeListener(seekBarListener);
        FrameLayout.LayoutParams seekBar_params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        // Places the seek bar below the toolbar (0–88) at 130 design units, inset by seekBarMargin
        // on both sides.
        seekBar_params.topMargin = ScreenAdapter.scaleFor1280(130);
        seekBar_params.leftMargin = seekBar_params.rightMargin = seekBarMargin;
        bottomContainer.addView(seekBar, seekBar_params);

        // 环状面板
        circlePanel = new CirclePanel(context);
        FrameLayout.LayoutParams panel_params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, bottomPanelHeight);
        panel_params.gravity = Gravity.BOTTOM;
        // Added to the page rather than the container, at the same height and anchored to the
        // bottom, so it overlays the seek bar and keeps the same coordinate frame as
        // updateSeekBarPanel.
        this.addView(circlePanel, panel_params);

        // 撤销面板
        undoPanel = new UndoPanel(getContext());
        undoPanel.setVisibility(GONE);
        undoPanel.setCallback(undoCallback);
        FrameLayout.LayoutParams temp_params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        temp_params.gravity = Gravity.BOTTOM;
        temp_params.leftMargin = ScreenAdapter.scaleFor720(20);
        // Places the undo panel 18 scaled units above the bottom panel.
        temp_params.bottomMargin = bottomPanelHeight + ScreenAdapter.scaleFor720(18);
        this.addView(undoPanel, temp_params);

        // 右上角按钮
        toggleImage = new ImageView(context);
        // The compare image and the undo panel start hidden.
        toggleImage.setVisibility(GONE);
        toggleImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        toggleImage.setImageResource(R.drawable.beautify_compare);
        toggleImage.setOnTouchListener(imageTouchListener);
        FrameLayout.LayoutParams toggleImage_params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        toggleImage_params.gravity = Gravity.TOP | Gravity.END;
        toggleImage_params.rightMargin = rightMargin;
        toggleImage_params.topMargin = topMargin;
        this.addView(toggleImage, toggleImage_params);

    }


    private void animateViews(View view, int src_y, int to_y, float src_scale, float to_scale, int time)
    {
        if(view != null)
        {
            // Scale and translation of the given view play together with the bottom container
            // rising from bottomPanelHeight below to 0, all with the same duration and easing.
            // When the set ends, RiseAnimatorEndListener is called for this page. A null view
            // starts nothing.
            AnimatorSet animatorSet = new AnimatorSet();
            ObjectAnimator animator1 = ObjectAnimator.ofFloat(view, "scaleX", src_scale, to_scale);
            ObjectAnimator animator2 = ObjectAnimator.ofFloat(view, "scaleY", src_scale, to_scale);
            ObjectAnimator animator3 = ObjectAnimator.ofFloat(view, "translationY", src_y, to_y);
            ObjectAnimator animator5 = ObjectAnimator.ofFloat(bottomContainer, "translationY", bottomPanelHeight, 0);
            animatorSet.setDuration(time);
            animatorSet.setInterpolator(new AccelerateDecelerateInterpolator());
            animatorSet.playTogether(animator1, animator2, animator3, animator5);
            animatorSet.addListener(new RiseAnimatorEndListener(this));
            animatorSet.start();
        }
    }


    //滑动控制
    void updateSeekBarPanel(RiseSeekBar seekBar, int progress)
    {
        float r = panelY;
        // The seek bar's centre in panel coordinates is seekBarMargin plus half its width, and
        // progress moves the circle by up to half the valid width. For width 560, margin 80, valid
        // width 500 and progress 50: 280 + 80 + 125 = 485.
        float x = seekBar.getWidth() / 2f + seekBarMargin + seekBar.getValidWidth() / 2f * (progress / 100f);
        float y = panelY;
        circlePanel.setCircle(x, y, r);
        int val100 = seekBar.getProgress();
        // Positive values get a leading "+"; zero and negatives print as is, such as "0" and
        // "-30". The text comes from getProgress, not from the progress argument.
        circlePanel.setText(val100 > 0 ? ("+" + val100) : String.valueOf(val100));
        circlePanel.show();
    }


    @Override
    public void initData(HashMap<String, Object> params)
    {
        if(params != null)
        {
            Object temp = params.get("imgh");
            // Only Integer values are used. Missing or other types leave the heights at 0, which
            // keeps the entry animation rescheduling itself.
            if(temp != null && temp instanceof Integer)
            {
                imageHeight = (int)temp;
            }
            temp = params.get("viewh");
            if(temp != null && temp instanceof Integer)
            {
                viewHeight = (int)temp;
            }
            // The image may come as a Bitmap, used directly, or as a PhotoInfo array, of which
            // only the first entry is decoded.
            if(params.containsKey("imgs"))
            {
                temp = params.get("imgs");
                if(temp != null)
                {
                    if(temp instanceof Bitmap)
                    {
                        sourceBitmap = (Bitmap)temp;
                    }
                    else if(temp instanceof PhotoInfo[])
                    {
                        PhotoInfo[] photos = (PhotoInfo[])temp;
                        if(photos.length > 0)
                        {
                            PhotoInfo photo = photos[0];
                            int rotate = photo.rotation;
                            int crop_mode = photo.cropMode;
                            // The context is cast to Activity, so the page must be created with an
                            // Activity context when photos are passed.
                            sourceBitmap = Utils.DecodeShowImage((Activity)getContext(), photo.source, rotate, -1, crop_mode);
                        }
                    }
                    if(sourceBitmap != null)
                    {
                        Bitmap.Config cfg = Bitmap.Config.ARGB_8888;
                        // Makes an ARGB_8888 copy using 4032 for both size arguments; the copy is
                        // the one the preview displays.
                        scaledBitmap = cn.garmevio.tianutils.BitmapLoader.createBitmap(sourceBitmap, 0, 0, -1, 4032, 4032, cfg);
                        preview.setBitmap(scaledBitmap);
                    }
                }
            }
            // Runs whenever params is not null, even without an image; with no scaled bitmap,
            // startEntryAnimation returns early.
            this.startEntryAnimation();
        }


    }


}
