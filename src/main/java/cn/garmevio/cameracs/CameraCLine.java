/*
 * A RelativeLayout overlay that shows one of two guide patterns, or nothing. showWell and
 * showCross first clear all children, then add one full-size inner layout. WellView places two
 * horizontal and two vertical line images, inset by MARGIN_H and MARGIN_W, which start at a third
 * of the screen size from Utils. CrossView places four corner images and one centred image.
 * Margins are read only when a WellView is built, so setMarginH and setMarginW must run before
 * showWell for new values to show.
 */
package cn.garmevio.cameracs;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import my.zaldeZo.R;
import my.zaldeZo.Utils;

/**
 * Camera3分割线
 */
public class CameraCLine extends RelativeLayout {
    /**
     * Integer thirds of Utils.sScreenW and sScreenH, taken once when this view is created. For
     * example, a width of 1080 or 1081 both give 360. MARGIN_W insets the vertical images from the
     * left and right edges; MARGIN_H insets the horizontal images from the top and bottom.
     */
    public int MARGIN_W = Utils.sScreenW / 3;
    public int MARGIN_H = Utils.sScreenH / 3;

    /**
     * Kept so showCross and showWell can build new inner views after construction.
     */
    private Context mContext;

    public CameraCLine(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;

    }

    /**
     * removeAllViews runs first, so repeated calls, or a switch from the well pattern, leave
     * exactly one pattern on screen.
     */
    public void showCross() {
        removeAllViews();
        CrossView mView = new CrossView(mContext);
        // The FrameLayout size constants share their values with the ViewGroup ones, so this is a
        // plain match-parent size. The inner layout covers this view, letting its images align to
        // its edges and centre.
        RelativeLayout.LayoutParams frameParams = new RelativeLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        addView(mView, frameParams);
    }

    /**
     * Builds a fresh WellView on every call, so it picks up the current MARGIN_H and MARGIN_W.
     */
    public void showWell() {
        removeAllViews();
        WellView mView = new WellView(mContext);
        RelativeLayout.LayoutParams frameParams = new RelativeLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        addView(mView, frameParams);
    }

    /**
     * Clears the pattern but keeps this layout in place, so either pattern can be shown again
     * later.
     */
    public void showNull() {
        removeAllViews();
    }

    /**
     * A non-static inner class, so initWell reads the outer margin fields at the moment it is
     * built.
     */
    private class WellView extends RelativeLayout {

        public WellView(Context context) {
            super(context);
            initWell(context);
        }

        /**
         * Adds four wrap-content images. The two horizontal ones are centred horizontally and
         * pushed MARGIN_H from the top and bottom. The two vertical ones are centred vertically
         * and pushed MARGIN_W from the left and right. If this layout is 1920 px high and MARGIN_H
         * is 640, the horizontal lines start 640 px from the top and end 640 px from the bottom,
         * splitting the height into thirds.
         */
        private void initWell(Context context) {
            RelativeLayout.LayoutParams frameParams = new RelativeLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT);
            frameParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            // ALIGN_PARENT_TOP together with topMargin fixes the image's top edge MARGIN_H below
            // the parent's top.
            frameParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, TRUE);
            frameParams.topMargin = MARGIN_H;
            ImageView mImgTopHorizontal = new ImageView(context);
            mImgTopHorizontal.setImageResource(R.drawable.camera_well_horizontal);
            addView(mImgTopHorizontal, frameParams);

            RelativeLayout.LayoutParams frameParams1 = new RelativeLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT);
            frameParams1.addRule(RelativeLayout.CENTER_HORIZONTAL);
            // The bottom image mirrors the top one: its bottom edge sits MARGIN_H above the
            // parent's bottom.
            frameParams1.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, TRUE);
            frameParams1.bottomMargin = MARGIN_H;
            ImageView mImgBottomHorizontal = new ImageView(context);
            mImgBottomHorizontal.setImageResource(R.drawable.camera_well_horizontal);
            addView(mImgBottomHorizontal, frameParams1);

            RelativeLayout.LayoutParams frameParams2 = new RelativeLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT);
            frameParams2.leftMargin = MARGIN_W;
            frameParams2.addRule(RelativeLayout.CENTER_VERTICAL);
            // ALIGN_PARENT_LEFT together with leftMargin puts the left vertical line MARGIN_W in
            // from the left edge.
            frameParams2.addRule(RelativeLayout.ALIGN_PARENT_LEFT, TRUE);
            ImageView mImgLeftVertical = new ImageView(context);
            mImgLeftVertical.setImageResource(R.drawable.camera_well_vertical);
            addView(mImgLeftVertical, frameParams2);

            RelativeLayout.LayoutParams frameParams3 = new RelativeLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT);
            frameParams3.addRule(RelativeLayout.CENTER_VERTICAL);
            frameParams3.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, TRUE);
            // The right line mirrors the left one, sitting MARGIN_W in from the right edge.
            frameParams3.rightMargin = MARGIN_W;
            ImageView mImgRightVertical = new ImageView(context);
            mImgRightVertical.setImageResource(R.drawable.camera_well_vertical);
            addView(mImgRightVertical, frameParams3);
        }
    }

    /**
     * Affects only WellViews built afterwards. A pattern already on screen keeps its old margins
     * until showWell runs again.
     */
    public void setMarginH(int margin) {
        MARGIN_H = margin;
    }

    public void setMarginW(int margin) {
        MARGIN_W = margin;
    }

    /**
     * Four corner marks plus a centre mark, each at its image's own size. No margins are used, so
     * placement depends only on this layout's size.
     */
    private class CrossView extends RelativeLayout {
        public CrossView(Context context) {
            super(context);
            initCross(context);
        }

        private void initCross(Context context) {
            RelativeLayout.LayoutParams frameParams = new RelativeLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT);
            frameParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, TRUE);
            frameParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, TRUE);
            ImageView mImgTopLeft = new ImageView(context);
            mImgTopLeft.setImageResource(R.drawable.camera_focus_cross_top_left);
            addView(mImgTopLeft, frameParams);

            RelativeLayout.LayoutParams frameParams1 = new RelativeLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT);
            frameParams1.addRule(RelativeLayout.ALIGN_PARENT_TOP, TRUE);
            frameParams1.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, TRUE);
            ImageView mImgTopRight = new ImageView(context);
            mImgTopRight.setImageResource(R.drawable.camera_focus_cross_top_right);
            addView(mImgTopRight, frameParams1);

            RelativeLayout.LayoutParams frameParams2 = new RelativeLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT);
            // CENTER_IN_PARENT places the middle mark at the layout's centre.
            frameParams2.addRule(RelativeLayout.CENTER_IN_PARENT);
            ImageView mImgMid = new ImageView(context);
            mImgMid.setImageResource(R.drawable.camera_focus_cross_mid);
            addView(mImgMid, frameParams2);

            RelativeLayout.LayoutParams frameParams3 = new RelativeLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT);
            frameParams3.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, TRUE);
            frameParams3.addRule(RelativeLayout.ALIGN_PARENT_LEFT, TRUE);
            ImageView mImgBottomLeft = new ImageView(context);
            mImgBottomLeft.setImageResource(R.drawable.camera_focus_cross_bottom_left);
            addView(mImgBottomLeft, frameParams3);

            RelativeLayout.LayoutParams frameParams4 = new RelativeLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT);
            frameParams4.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, TRUE);
            frameParams4.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, TRUE);
            ImageView mImgBottomRight = new ImageView(context);
            mImgBottomRight.setImageResource(R.drawable.camera_focus_cross_bottom_right);
            addView(mImgBottomRight, frameParams4);

        }
    }
}
