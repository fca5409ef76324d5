/*
 * Sticker list item that stacks a circular thumbnail, with its download overlay, under a small
 * badge at the bottom-right corner. setState maps an integer state to a badge image and, for some
 * states, resets or sets the thumbnail's progress. setThumb loads a resource id or string through
 * Glide with the circular-crop transformation, or sets a Bitmap directly. The transformation is
 * read when setThumb runs, so set it before loading.
 */
package cn.garmevio.dynamicSticker.newSticker;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import cn.garmevio.resource.LimitRes;

import com.bumptech.glide.Glide;

import my.zaldeZo.R;

public class StickerCircleView  extends BaseStickerItemView {

    protected StickerCircleThumb mStickerCircleThumb; // 圆形进度条
    protected CropCircleTransformation mCropCircleTransformation; // 圆形裁剪
    protected ImageView mStateView;

    public StickerCircleView(@NonNull Context context) {
        super(context);
        initView();
    }

    @Override
    public void initView() {
        // The thumbnail is added first so the badge, added after it, is drawn on top.
        mStickerCircleThumb = new StickerCircleThumb(getContext());
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        params.gravity = Gravity.CENTER;
        addView(mStickerCircleThumb, params);

        mStateView = new ImageView(getContext());
        params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.BOTTOM | Gravity.RIGHT;
        addView(mStateView, params);
    }

    @Override
    public void initData() {

    }

    /** Its place in its list, which a tap on it reads (its tag). */
    public void setPosition(int position) {
        setTag(position);
    }

    public void setCropCircleTransformation(CropCircleTransformation mCropCircleTransformation) {
        this.mCropCircleTransformation = mCropCircleTransformation;
    }

    @Override
    public void setIsSelected(boolean isSelected) {
        super.setIsSelected(isSelected);
        // Passes selection to the thumbnail so it draws its full ring.
        mStickerCircleThumb.setSelected(isSelected);
    }

    @Override
    public void setState(int state) {
        // Repeating the current state does nothing, so progress set since then is not reset.
        if(state != mState){
            mState = state;

            switch (state){
                case 0: {
                    mStateView.setImageDrawable(null);
                    // States 0, 2 and 4 set progress to 0, which clears the overlay. States 1, 5
                    // and 6 change only the badge and keep the current progress.
                    setDownloadProgress(0, true);
                }
                break;
                case 6:{
                    mStateView.setImageDrawable(null);
                }
                break;
                case 1:{
                    mStateView.setImageResource(R.drawable.sticker_lock);
                }
                break;
                case 2:{
                    mStateView.setImageResource(R.drawable.sticker_download);
                    setDownloadProgress(0, true);
                }
                break;
                case 4:{
                    mStateView.setImageResource(R.drawable.sticker_new);
                    setDownloadProgress(0, true);
                }
                break;
                case 5: {
                    mStateView.setImageResource(R.drawable.sticker_limit);
                }
                break;
                case 3:{
                    mStateView.setImageDrawable(null);
                    // Progress 2 is the value the thumbnail draws as the waiting icon.
                    setDownloadProgress(2, true);
                }
                break;
            }
        }

    }

    @Override
    public void setDownloadProgress(int downloadProgress, boolean showState) {
        if(mStickerCircleThumb != null){
            // With showState false, only values above 2 pass. A low update therefore cannot
            // overwrite a value set by a state, such as the waiting 2.
            if(showState){
                mStickerCircleThumb.setProgress(downloadProgress);
            } else if(downloadProgress > 2) {
                mStickerCircleThumb.setProgress(downloadProgress);
            }
        }
    }

    @Override
    public void setThumb(Object thumb) {
        if(thumb != null){
            if(thumb instanceof Integer) {
                Glide.with(getContext()).load((Integer)thumb).bitmapTransform(mCropCircleTransformation).into(mStickerCircleThumb);
            } else if(thumb instanceof String){
                Glide.with(getContext()).load((String) thumb).bitmapTransform(mCropCircleTransformation).into(mStickerCircleThumb);
            } else if(thumb instanceof Bitmap){
                // A recycled bitmap is skipped and the previous image stays. A null thumb or any
                // other type is ignored too.
                if(mStickerCircleThumb != null && !((Bitmap) thumb).isRecycled()){
                    mStickerCircleThumb.setImageBitmap((Bitmap)thumb);
                }
            }
        }
    }

    @Override
    public void setThumb(Object thumb, boolean isNeedResize) {
        // The resize flag has no effect here.
        setThumb(thumb);
    }

    /** A limited-free sticker shows its limit's thumb. */
    public void setLimitThumb(LimitRes limitRes) {
        // A null limit or missing limit thumb leaves the current image in place.
        if(limitRes != null && limitRes.mLimitThumb != null){
            setThumb(limitRes.mLimitThumb);
        }
    }

}
