/*
 * Bottom popup that offers camera, beauty, record, clip and photo-pick entries. Construction
 * inflates the layout, builds the PopupWindow and attaches one small listener class per button.
 * The camera, beauty, record and clip buttons report the choice through openFunctionListener as an
 * OPEN_FUNCTION_EXTRA entry. Photo pick opens an album activity after a login check, and its
 * result comes back through onActivityResult to the ResultListener. Hiding always runs through
 * playExitAnimation. Its listener then calls dismiss, and the window's dismiss listener restores
 * the window alpha, runs dismissCallback and clears showing.
 */
package com.velrivex.common.entrypage;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.app.Activity;

import androidx.fragment.app.Fragment;

import cn.garmevio.communitylib.R;

import com.velrivex.common.loader.ActivityLoader;
import com.velrivex.ctrls.PressScaleClickListener;
import com.velrivex.framework.ResultCallback;
import com.velrivex.utils.CommonUtils;
import com.garnefen.circle.CircleConfig;
import com.garnefen.circle.CircleLoginFacade;

import java.util.HashMap;

public class FunctionEntryPopup extends PressScaleClickListener implements PublishEntryPopupApi {
    private Fragment fragment;
    private Handler handler;

    /**
     * Guards show() against a second call; it is cleared only by FunctionPopupDismissListener.
     */
    boolean showing;
    private LinearLayout cameraLayout;
    private LinearLayout beautyLayout;
    private LinearLayout recordLayout;
    private LinearLayout clipLayout;
    private ImageView photoPickButton;
    private ImageView closeButton;
    private PopupWindow popupWindow;
    private View contentView;
    private View containerView;

    private ResultListener resultListener;
    /**
     * Package-visible because the per-button listener classes read it directly.
     */
    ResultCallback openFunctionListener;
    Context context;
    /**
     * Run by FunctionPopupDismissListener after the window is dismissed.
     */
    DismissCallback dismissCallback;

    /**
     * The handler is created before init so show() can post the delayed button animation.
     */
    public FunctionEntryPopup(Context context) {
        handler = new Handler();
        showing = false;
        init(context);
    }


    /**
     * Needs initViews to have run first, since every view here is looked up there.
     */
    private void bindClickListeners() {
        cameraLayout.setOnClickListener(new CameraClickListener(this));
        beautyLayout.setOnClickListener(new BeautyClickListener(this));
        recordLayout.setOnClickListener(new RecordClickListener(this));
        clipLayout.setOnClickListener(new ClipClickListener(this));
        photoPickButton.setOnClickListener(new PhotoPickClickListener(this));
        closeButton.setOnClickListener(new CloseClickListener(this));
        // Any touch on the content view starts the exit animation; the touch is still passed on to
        // the view.
        contentView.setOnTouchListener(new PopupTouchListener(this));
    }

    /**
     * The picker allows up to 9 items and reports back with request code 33, which
     * onActivityResult handles.
     */
    final void openPhotoPicker() {
        HashMap params = new HashMap();
        params.put("choose_max_key", 9);
        // A fragment is used when one was set, so that its onActivityResult receives the result.
        Object target = fragment == null ? context : fragment;
        ActivityLoader.startActivityFromWithAnim(target, "1280021111", params, 33, 0);
    }


    @Override
    public void dismiss() {
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }

    /**
     * Always returns false and always starts the exit animation, whatever the request code.
     */
    @Override
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        // A result other than RESULT_OK, or a missing listener, skips the callback, but the
        // popup still slides out.
        if (resultListener != null && resultCode == Activity.RESULT_OK) {
            String[] paths;
            int publishType;
            boolean isFullVideo = false;
            // Request codes 1001 to 1003 read the PUT_ extras; 33 is the album result; any other
            // code gives no callback. In both handled branches data is read directly, so it must
            // not be null.
            if (requestCode != 1001 && requestCode != 1002 && requestCode != 1003) {
                if (requestCode == 33) {
                    // For example, IS_VIDEO true gives type 2 and a false flag. IS_VIDEO false
                    // gives type 1, and the flag is then true only when circleType is 4.
                    isFullVideo = data.getBooleanExtra("IS_VIDEO", false);
                    publishType = isFullVideo ? 2 : 1;
                    paths = data.getStringArrayExtra("path");
                    // isFullVideo is reused: first it holds the IS_VIDEO extra, then the value
                    // that is actually passed on.
                    isFullVideo = CircleConfig.circleType == 4 && publishType == 1;
                    resultListener.onResult(paths, publishType, null, isFullVideo);
                }
            } else {
                // With no PUT_PUBLISH_TYPE extra the type defaults to 1. The flag is then true
                // only when circleType is 4 and the type is not 2.
                publishType = data.getIntExtra("PUT_PUBLISH_TYPE", 1);
                paths = data.getStringArrayExtra("PUT_PATH");
                String extra = data.getStringExtra("PUT_PUBLISH_EXTRA");
                isFullVideo = CircleConfig.circleType == 4 && publishType != 2;
                resultListener.onResult(paths, publishType, extra, isFullVideo);
            }
        }

        hideWithAnimation();
        return false;
    }

    private void initViews(Context context) {
        // Inflated with a null parent, so the popup's own size, set in initPopupWindow, decides
        // the layout width and height.
        contentView = LayoutInflater.from(context).inflate(R.layout.interphoto_function_entry_view, null);
        cameraLayout = (LinearLayout) contentView.findViewById(R.id.interphoto_function_entry_camera_layout);
        beautyLayout = (LinearLayout) contentView.findViewById(R.id.interphoto_function_entry_beauty_layout);
        recordLayout = (LinearLayout)contentView.findViewById(R.id.interphoto_function_entry_record_layout);
        clipLayout = (LinearLayout)contentView.findViewById(R.id.interphoto_function_entry_video_clip_layout);
        photoPickButton = (ImageView)contentView.findViewById(R.id.interphoto_function_entry_photopicker);
        closeButton = (ImageView)contentView.findViewById(R.id.interphoto_function_entry_close);
        containerView = contentView.findViewById(R.id.interphoto_function_entry_container);
    }

    private void initPopupWindow(Context context) {
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT: full width, and as tall as the content.
        popupWindow = new PopupWindow(-1, -2);
        popupWindow.setContentView(contentView);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        // A background drawable is set together with outside-touchable so that touches outside the
        // popup can dismiss it.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        // The host window is dimmed to 0.7 here, when the popup is built, not in show().
        // FunctionPopupDismissListener sets it back to 1.
        CommonUtils.setWindowAlpha(Float.valueOf(0.7F), this.context);
        // All dismiss paths, including outside touches, pass through this listener, which resets
        // showing.
        popupWindow.setOnDismissListener(new FunctionPopupDismissListener(this));
    }

    private void playEnterAnimation() {
        Animation anim = AnimationUtils.loadAnimation(context, R.anim.animated_slide_bottom_in);
        anim.setDuration(200L);
        contentView.startAnimation(anim);
        // The close button turns from -90 to 0 degrees over 500 ms while the content slides in
        // over 200 ms.
        ObjectAnimator rotation = ObjectAnimator.ofFloat(closeButton, "rotation", new float[]{-90F, 0F});
        rotation.setDuration(500L);
        rotation.start();
    }

    private void playExitAnimation() {
        Animation anim = AnimationUtils.loadAnimation(context, R.anim.animated_slide_bottom_out);
        anim.setDuration(200L);
        contentView.startAnimation(anim);
        // The listener dismisses the window when the slide-out ends.
        anim.setAnimationListener(new EntryExitAnimationListener(this));
    }

    /**
     * The order matters: the window takes contentView as its content, and the listeners need the
     * views to exist.
     */
    private void init(Context context) {
        this.context = context;
        initViews(context);
        initPopupWindow(context);
        bindClickListeners();
    }

    @Override
    public void show(View view) {
        // Repeated calls while the popup is open do nothing until the dismiss listener clears
        // showing.
        if (!showing) {
            showing = true;
            popupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
            playEnterAnimation();
            // The button bounce starts 100 ms after the slide-in starts.
            handler.postDelayed(new EntryAnimationRunnable(this), 100L);
        }
    }

    /**
     * Each button moves from its current offset up to a scaled height and back to 0, all in one
     * set with a decelerate interpolator. Beauty rises by the scaled 25, the others by 20.
     * Durations run from 480 ms for camera to 560 ms for record, clip and photo pick, so the items
     * settle one after another.
     */
    final void animateButtonsIn() {
        ObjectAnimator buttonTranslation1 = ObjectAnimator.ofFloat(cameraLayout, "translationY", new float[]{cameraLayout.getTranslationY(), (float)(-CommonUtils.scaleBaseWidth(20)), 0F});
        buttonTranslation1.setDuration(480L);
        ObjectAnimator buttonTranslation12 = ObjectAnimator.ofFloat(beautyLayout, "translationY", new float[]{beautyLayout.getTranslationY(), (float)(-CommonUtils.scaleBaseWidth(25)), 0F});
        buttonTranslation12.setDuration(520L);
        AnimatorSet itemAniSet = new AnimatorSet();
        DecelerateInterpolator buttonTranslation2 = new DecelerateInterpolator();
        itemAniSet.setInterpolator(buttonTranslation2);
        ObjectAnimator buttonTranslation3 = ObjectAnimator.ofFloat(recordLayout, "translationY", new float[]{recordLayout.getTranslationY(), (float)(-CommonUtils.scaleBaseWidth(20)), 0F});
        buttonTranslation3.setDuration(560L);
        ObjectAnimator buttonTranslation4 = ObjectAnimator.ofFloat(clipLayout, "translationY", new float[]{clipLayout.getTranslationY(), (float)(-CommonUtils.scaleBaseWidth(20)), 0F});
        buttonTranslation4.setDuration(560L);
        ObjectAnimator buttonTranslation5 = ObjectAnimator.ofFloat(photoPickButton, "translationY", new float[]{photoPickButton.getTranslationY(), (float)(-CommonUtils.scaleBaseWidth(20)), 0F});
        buttonTranslation5.setDuration(560L);
        // play().with() starts all five at once; the staggered effect comes only from their
        // different durations.
        itemAniSet.play(buttonTranslation1).with(buttonTranslation12).with(buttonTranslation3).with(buttonTranslation4).with(buttonTranslation5);
        itemAniSet.start();
    }


    /**
     * Picks the action by the id of the released view. It uses the same OPEN_FUNCTION_EXTRA values
     * as the per-button listener classes.
     */
    @Override
    public void onRelease(View view) {
        int viewId = view.getId();
        HashMap<String, Object> result = new HashMap();
        if (viewId == R.id.interphoto_function_entry_camera_layout) {
            if (openFunctionListener != null) {
                result.put("OPEN_FUNCTION_EXTRA", "camera");
                openFunctionListener.onDataLoaded(result);
            }
        } else if (viewId == R.id.interphoto_function_entry_beauty_layout) {
            if (openFunctionListener != null) {
                result.put("OPEN_FUNCTION_EXTRA", "beauty");
                openFunctionListener.onDataLoaded(result);
            }
        } else if (viewId == R.id.interphoto_function_entry_record_layout){
            if(openFunctionListener != null) {
                result.put("OPEN_FUNCTION_EXTRA", "record");
                openFunctionListener.onDataLoaded(result);
            }
        } else if (viewId == R.id.interphoto_function_entry_video_clip_layout){
            if(openFunctionListener != null) {
                result.put("OPEN_FUNCTION_EXTRA", "clip");
                openFunctionListener.onDataLoaded(result);
            }
        } else if (viewId == R.id.interphoto_function_entry_photopicker) {
            // The picker opens only when the login check passes. The return leaves the popup open
            // either way.
            if (CircleLoginFacade.checkLoginById(context, R.integer.好朋友_发布照片_右上角icon))  {
                openPhotoPicker();
            }
            return;
        } else if (viewId == R.id.interphoto_function_entry_close) {
            hideWithAnimation();
        }
    }

    @Override
    public void setFragment(Fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void setResultListener(ResultListener listener) {
        resultListener = listener;
    }

    @Override
    public void setBackgroundBitmap(Bitmap bitmap) {
        // The radius is scaled to the bitmap's width against the screen's short side. For example,
        // if scaleBaseWidth(21) were 63, a bitmap 540 wide on a 1080 short side gives 63 * 540 /
        // 1080 = 31. The multiplication runs first, so integer division loses less.
        int cornerValue = CommonUtils.scaleBaseWidth(21) * bitmap.getWidth() / CommonUtils.getShortSide();
        // Corner mask 3 is top-left plus top-right, so only the top corners are rounded.
        Bitmap roundBitmap = BitmapRounder.roundBitmap(bitmap, cornerValue, 3);
        Drawable drawable = new BitmapDrawable(context.getResources(), roundBitmap);
        containerView.setBackground(drawable);
    }

    @Override
    public void setDismissCallback(DismissCallback callback) {
        dismissCallback = callback;
    }

    @Override
    public void setOpenFunctionListener(ResultCallback listener) {
        openFunctionListener = listener;
    }

     /**
      * Callers use this instead of dismiss() so that the slide-out plays before the window closes.
      */
     final void hideWithAnimation() {
        playExitAnimation();
    }
}
