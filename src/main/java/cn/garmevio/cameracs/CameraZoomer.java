/*
 * A zoom control made of a button image at the bottom right that toggles a horizontal SeekBar
 * strip laid out to its left. The SeekBar runs from 0 to 100, and each progress change is passed
 * to the single OnZoomChangedListener set on the outer view. trueShow records whether the strip is
 * visible. The button flips it and setZoomerVisibility sets it from the given visibility, so both
 * routes agree.
 */
package cn.garmevio.cameracs;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import my.zaldeZo.R;
import my.zaldeZo.Utils;

public class CameraZoomer extends RelativeLayout {
    /**
     * A fixed id, so the strip's LEFT_OF and ALIGN_BOTTOM rules can refer to the button.
     */
    private static final int ID_BTN_ZOOM = 11;
    private ImageView mBtnZoom;
    private boolean trueShow;
    private InnerZoomer zoomer;
    /**
     * Package-visible and read by InnerZoomer on every change. While it is null, zoom changes are
     * dropped.
     */
    OnZoomChangedListener mListener;

    public CameraZoomer(Context context) {
        super(context);
        initLayout(context);
    }

    private void initLayout(Context context) {
        this.setPadding(0, Utils.getRealPixel2(10), 0, Utils.getRealPixel2(10));
        RelativeLayout.LayoutParams relativeParams = new RelativeLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        // Pins the button to the bottom-right corner, inside this view's vertical padding.
        relativeParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        relativeParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        relativeParams.bottomMargin = Utils.getRealPixel2(10);
        relativeParams.rightMargin = Utils.getRealPixel2(5);
        mBtnZoom = new ImageView(context);
        mBtnZoom.setId(ID_BTN_ZOOM);
        mBtnZoom.setImageResource(R.drawable.lcamera_zoom_btn_a);
        this.addView(mBtnZoom, relativeParams);

        mBtnZoom.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // trueShow tracks whether the slider is shown. setZoomerVisibility keeps it in
                // step, so the next tap follows what is on screen.
                trueShow = !trueShow;
                if (trueShow) {
                    zoomer.setVisibility(VISIBLE);
                } else {
                    zoomer.setVisibility(GONE);
                }
            }
        });

        RelativeLayout.LayoutParams relativeParams1 = new RelativeLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        relativeParams1.bottomMargin = Utils.getRealPixel2(10);
        // Aligns the strip's bottom with the button and ends it at the button's left edge, so the
        // MATCH_PARENT width fills only the space left of the button.
        relativeParams1.addRule(RelativeLayout.ALIGN_BOTTOM, ID_BTN_ZOOM);
        relativeParams1.addRule(RelativeLayout.LEFT_OF, ID_BTN_ZOOM);
        zoomer = new InnerZoomer(context);
        // Hidden at start, matching trueShow's default of false.
        zoomer.setVisibility(GONE);
        this.addView(zoomer, relativeParams1);
    }

    /**
     * Call this instead of changing the strip's visibility directly, so the next button tap
     * toggles from what is actually shown. Any value other than VISIBLE, including INVISIBLE,
     * counts as hidden.
     */
    public void setZoomerVisibility(int visibility) {
        zoomer.setVisibility(visibility);
        trueShow = visibility == VISIBLE;
    }

    /**
     * Holds the SeekBar in a horizontal row with side margins of 18 units, and reports changes
     * through the outer mListener.
     */
    public class InnerZoomer extends LinearLayout {
        private SeekBar mSeekbar;

        public InnerZoomer(Context context) {
            super(context);
            initLayout(context);
        }

        private void initLayout(Context context) {

            LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            linearParams.leftMargin = Utils.getRealPixel2(18);
            linearParams.rightMargin = Utils.getRealPixel2(18);

            LinearLayout seekbarLayout = new LinearLayout(context);
            seekbarLayout.setOrientation(LinearLayout.HORIZONTAL);
            seekbarLayout.setGravity(Gravity.CENTER_VERTICAL);
            this.addView(seekbarLayout, linearParams);

            LinearLayout.LayoutParams linearParams1 = new LinearLayout.LayoutParams(
                    FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            linearParams1.weight = 1;

            Bitmap seekbarbk = BitmapFactory.decodeResource(this.getResources(),
                    R.drawable.camera_zoom_bk);

            mSeekbar = new SeekBar(context);
            // A transparent progress drawable leaves only the background image and the thumb
            // visible as the track.
            mSeekbar.setProgressDrawable(new ColorDrawable(Color.TRANSPARENT));
            Bitmap thumb = BitmapFactory.decodeResource(this.getResources(),
                    R.drawable.camera_zoom_indicator_over);
            mSeekbar.setThumb(new BitmapDrawable(this.getResources(), thumb));
            mSeekbar.setBackgroundResource(R.drawable.camera_zoom_bk);
            mSeekbar.setMax(100);
            mSeekbar.setProgress(0);
            // Side padding is three quarters of the thumb width plus getRealPixel2(38). An 80 px
            // thumb, for example, gives 60 px plus that amount on each side.
            mSeekbar.setPadding(thumb.getWidth()*3/4 + Utils.getRealPixel2(38), 0, thumb.getWidth()*3/4 + Utils.getRealPixel2(38), 0);
            // seekbarbk is decoded only to read its height. The SeekBar is made at least that
            // height plus 4, and the background is set from the resource rather than this bitmap.
            mSeekbar.setMinimumHeight(seekbarbk.getHeight() + 4);
            mSeekbar.setOnSeekBarChangeListener(mOnSeekBarChangeListener);
            seekbarLayout.addView(mSeekbar, linearParams1);
            // Recycled once its height has been read; nothing else holds this decoded copy.
            seekbarbk.recycle();
            // An int argument resolves to the overload below, not View.setAlpha(float), so only
            // the SeekBar background gets alpha 150 of 255.
            this.setAlpha(150);
        }

        /**
         * Moves the bar and also calls mListener directly. setProgress may additionally fire
         * onProgressChanged when the value differs from the current one.
         */
        public void resetProgress(int progress) {
            mSeekbar.setProgress(progress);
            if (mListener != null) {
                mListener.onZoomChanged(progress);
            }
        }

        private SeekBar.OnSeekBarChangeListener mOnSeekBarChangeListener = new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            // Fires for user drags and for setProgress calls alike. Changes are ignored while
            // mListener is not set.
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (mListener != null) {
                    mListener.onZoomChanged(progress);
                }

            }
        };

        /**
         * alpha runs from 0 to 255 and applies only to the background drawable, so the thumb keeps
         * its own opacity.
         */
        public void setAlpha(int alpha) {
            mSeekbar.getBackground().setAlpha(alpha);
        }
    }

    /**
     * Only one listener is kept; a new call replaces the previous one, and null stops reporting.
     */
    public void setOnZoomChangedListener(OnZoomChangedListener listener) {
        this.mListener = listener;
    }

    /**
     * Forwards to the strip, which moves the bar and notifies the listener.
     */
    public void resetProgress(int progress) {
        zoomer.resetProgress(progress);
    }

    public interface OnZoomChangedListener {
        public void onZoomChanged(int zoom);
    }

}
