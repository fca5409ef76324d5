/*
 * A single centred button that switches the camera preview between 1:1 and 3:4. The current ratio
 * is kept in sizeIs1_1. Each tap while enabled flips it and reports the new value to two optional
 * listeners. setPreviewRatio sets the state from outside without notifying anyone.
 */
package cn.garmevio.camera;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import cn.garmevio.advanced.ImageUtils;
import cn.garmevio.tianutils.ShareData;
import cn.garmevio.widget.PressedButton;

public class CameraSizeChange extends RelativeLayout implements View.OnClickListener {
    private final static String TAG = CameraSizeChange.class.getName();
    private PressedButton sizeChange;
    private boolean buttonClickable = true;
    private boolean sizeIs1_1;
    private OnCameraSizeChange mListener;
    private CameraControlListener mCameraControlListener;

    public CameraSizeChange(Context context) {
        super(context);
        initView();
    }

    private void initView() {
        LayoutParams rParams = new LayoutParams(ShareData.getRealPixel_720P(70), ShareData.getRealPixel_720P(70));
        rParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        sizeChange = new PressedButton(getContext());
        sizeChange.setOnClickListener(this);
        addView(sizeChange, rParams);
    }

    /**
     * A true argument draws the 1:1 icon. Callers always pass the opposite of the current ratio,
     * so the icon shows the ratio a tap would switch to.
     */
    private void changeIcon(boolean isSame) {
        if (isSame) {// 1:1
            sizeChange.setButtonImage(my.zaldeZo.R.drawable.camera_size_1_1, my.zaldeZo.R.drawable.camera_size_1_1, ImageUtils.GetSkinColor(0), 0.5f);
        } else {// 3:4
            sizeChange.setButtonImage(my.zaldeZo.R.drawable.camera_size_3_4, my.zaldeZo.R.drawable.camera_size_3_4, ImageUtils.GetSkinColor(0), 0.5f);
        }
    }

    /**
     * No listener is called here. Until this is first called, sizeIs1_1 is false and the button
     * has no image.
     */
    public void setPreviewRatio(boolean isSameWidthHeight) {
        sizeIs1_1 = isSameWidthHeight;
        changeIcon(!sizeIs1_1);
    }

    @Override
    public void onClick(View v) {
        // While buttonClickable is false, taps are ignored and the state does not change.
        if (v == sizeChange && buttonClickable) {
            // This runs before the flip, using the old value. Example: starting at 1:1,
            // changeIcon(true) shows the 1:1 icon, then the state becomes 3:4, so the icon again
            // shows the other ratio.
            changeIcon(sizeIs1_1);
            sizeIs1_1 = !sizeIs1_1;
            // Both listeners get the new value. OnCameraSizeChange is told first, then the
            // CameraControlListener.
            if (mListener != null) {
                mListener.onSizeChange(sizeIs1_1);
            }
            if (mCameraControlListener != null) {
                mCameraControlListener.onClickPreviewRatioSwitch(sizeIs1_1);
            }
        }
    }

    public void setCameraControlListener(CameraControlListener cameraControlListener) {
        mCameraControlListener = cameraControlListener;
    }

    public void setOnCameraSizeChange(OnCameraSizeChange listener) {
        mListener = listener;
    }

    public void setButtonClickable(boolean clickable) {
        buttonClickable = clickable;
    }

    public interface OnCameraSizeChange {
        void onSizeChange(boolean isSameWidthHeight);
    }
}
