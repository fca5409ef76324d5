/*
 * Builds a square grid cell that fills with a centre-cropped image and can show a selection mark
 * in its top-right corner. setSelect switches that mark between VISIBLE and GONE, and getImageView
 * exposes the image so it can be loaded.
 */
package cn.garmevio.cloudAlbum.page.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.garmevio.tianutils.ShareData;

import com.nostra13.universalimageloader.core.imageaware.ImageViewX;

import my.zaldeZo.R;

public class ImageLayout extends RelativeLayout {

    private ImageViewX mImageView;
    private ImageView mSelectView;

    public ImageLayout(Context context) {
        super(context);
        init();
    }

    public ImageLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        RelativeLayout.LayoutParams lp;
        mImageView = new ImageViewX(getContext());
        mImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        addView(mImageView, lp);

        mSelectView = new ImageView(getContext());
        mSelectView.setBackgroundResource(R.drawable.beauty_cloudalbum_select);
        lp = new RelativeLayout.LayoutParams(ShareData.PxToDpi_xhdpi(62), ShareData.PxToDpi_xhdpi(62));
        lp.addRule(ALIGN_PARENT_RIGHT);
        addView(mSelectView, lp);
        // The mark starts hidden, so a new cell shows as unselected until setSelect(true) is
        // called.
        mSelectView.setVisibility(GONE);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 高度等于宽度
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }

    public ImageView getImageView() {
        return mImageView;
    }

    public void setSelect(boolean b) {
        if (b) {
            mSelectView.setVisibility(VISIBLE);
        }
        else {
            mSelectView.setVisibility(GONE);
        }
    }
}
