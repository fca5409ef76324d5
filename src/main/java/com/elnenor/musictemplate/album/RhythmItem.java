/*
 * Draws one rhythm slot as stacked layers in a FrameLayout: the photo, a dim mask, a column with
 * slot number and duration, a remove overlay, and a rounded border on top. setData binds a
 * RhythmSlot and loads its photo through Glide with a rounded center-crop. onSelected and
 * onUnSelected then choose which layers show based on whether the slot has a path, and setDragging
 * hides the text of filled slots during a drag. setData must run before the other three, since
 * they read slot.
 */
package com.elnenor.musictemplate.album;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import cn.garmevio.recycleview.AbsAdapter;
import cn.garmevio.recycleview.BaseItem;
import cn.garmevio.tianutils.ScreenUtils;

import com.elnenor.videotemplatelibs.R;
import com.elnenor.videotemplatelibs.template.edit.FrameView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

class RhythmItem extends BaseItem {

    private final TextView indexText;
    private final TextView durationText;
    private final ImageView imageView;
    /**
     * The border, the rounded backgrounds and the crop transform all use this radius, so their
     * corners match.
     */
    protected int cornerRadius = ScreenUtils.dpToPx(6);
    public View maskView;
    public LinearLayout deleteLayout;
    /**
     * Written by setDragging and read by onUnSelected, so an item rebound during a drag keeps a
     * filled slot's text hidden.
     */
    public boolean dragged = false;
    private LinearLayout infoLayout;
    private RhythmAdapter.RhythmSlot slot;
    private FrameView borderView;
    /**
     * getId returns the class name, so Glide treats every instance as the same transformation when
     * caching.
     */
    private RoundCropTransform roundTransform = new RoundCropTransform(getContext());
    private boolean selected;

    public RhythmItem(@NonNull Context context) {
        super(context);
        imageView = new ImageView(getContext());
        // A plain dark background until onSelected or onUnSelected swaps in a rounded drawable.
        imageView.setBackgroundColor(0xff222222);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        FrameLayout.LayoutParams imgPara = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        addView(imageView, imgPara);

        maskView = new ImageView(getContext());
        maskView.setVisibility(GONE);
        maskView.setBackgroundColor(0xff1a1a1a);
        // At 15% opacity the mask dims the photo without hiding it.
        maskView.setAlpha(0.15f);
        imgPara = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        addView(maskView, imgPara);

        {
            // Children draw in the order added, so this column sits over the photo and mask, and
            // the remove overlay and the border sit over it.
            infoLayout = new LinearLayout(getContext());
            infoLayout.setOrientation(LinearLayout.VERTICAL);
            infoLayout.setGravity(Gravity.CENTER);
            FrameLayout.LayoutParams para = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            addView(infoLayout, para);

            indexText = new TextView(getContext());
            indexText.setTextSize(10);
            indexText.setTextColor(0xff000000);
            LinearLayout.LayoutParams textParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            textParam.bottomMargin = ScreenUtils.dpToPx(15);
            infoLayout.addView(indexText, textParam);

            durationText = new TextView(getContext());
            durationText.setTextSize(16);
            durationText.setTextColor(0xff000000);
            textParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            infoLayout.addView(durationText, textParam);
        }

        deleteLayout = new LinearLayout(getContext());
        deleteLayout.setVisibility(GONE);
        deleteLayout.setOrientation(LinearLayout.VERTICAL);
        // The alpha byte 0x8f darkens what is behind the remove icon by about 56%.
        deleteLayout.setBackgroundColor(0x8f000000);
        deleteLayout.setGravity(Gravity.CENTER);
        FrameLayout.LayoutParams p = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        addView(deleteLayout, p);
        {
            ImageView deleteImg = new ImageView(getContext());
            deleteImg.setImageResource(R.drawable.album_delete);
            LinearLayout.LayoutParams imageParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            imageParam.bottomMargin = ScreenUtils.dpToPx(16);
            deleteLayout.addView(deleteImg, imageParam);

            TextView text = new TextView(getContext());
            text.setTextSize(10);
            text.setText(R.string.album_remove);
            text.setTextColor(0xffffffff);
            LinearLayout.LayoutParams textParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            deleteLayout.addView(text, textParam);
        }

        // Added last so the selection border draws above every other layer.
        borderView = new FrameView(getContext());
        borderView.setStrokeW(ScreenUtils.dpToPx(3));
        borderView.setColor(0xffdcb86e);
        borderView.setRoundR(cornerRadius);
        FrameLayout.LayoutParams bp = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        addView(borderView, bp);
    }

    @Override
    public void onClick() {
    }

    /**
     * Hides the info text only for filled slots while a drag runs. Afterwards the text returns
     * unless the item is selected, since onSelected sets that state itself. dragged follows the
     * latest call.
     */
    public void setDragging(boolean dragging) {
        dragged = dragging;
        if (dragging) {
            // slot must already be bound by setData, because it is dereferenced here.
            if (slot.getPath() != null) infoLayout.setVisibility(GONE);
        } else {
            if (!selected)
                infoLayout.setVisibility(VISIBLE);
        }
    }

    @Override
    public void onUnSelected() {
        borderView.setVisibility(GONE);
        deleteLayout.setVisibility(GONE);
        // While dragged is set, a filled unselected slot keeps its info text hidden.
        if (dragged && slot.getPath() != null)
            infoLayout.setVisibility(GONE);
        else
            infoLayout.setVisibility(VISIBLE);
        // The slot number shows only on an empty slot while it is selected.
        indexText.setVisibility(GONE);
        imageView.setBackground(new RoundRectDrawable(0xff222222, cornerRadius));
        // A filled slot keeps the mask and white duration; an empty one gets faint duration text
        // and drops any bitmap left in a recycled view.
        if (slot.getPath() != null) {
            maskView.setVisibility(VISIBLE);
            durationText.setTextColor(0xffffffff);
        } else {
            maskView.setVisibility(GONE);
            durationText.setTextColor(0x4dffffff);
            imageView.setImageBitmap(null);
        }
        selected = false;
    }

    @Override
    public void onSelected() {
        selected = true;
        // Black text shows against the white background given to an empty selected slot.
        durationText.setTextColor(0xff000000);
        // An empty selected slot shows number and duration on white, with no border or remove
        // overlay.
        if (slot.getPath() == null) {
            maskView.setVisibility(GONE);
            borderView.setVisibility(GONE);
            imageView.setBackground(new RoundRectDrawable(0xffffffff, cornerRadius));
            imageView.setImageBitmap(null);
            indexText.setVisibility(VISIBLE);
            deleteLayout.setVisibility(GONE);
            infoLayout.setVisibility(VISIBLE);
        } else {
            maskView.setVisibility(VISIBLE);
            borderView.setVisibility(VISIBLE);
            indexText.setVisibility(GONE);
            deleteLayout.setVisibility(VISIBLE);
            infoLayout.setVisibility(GONE);
        }
    }

    @Override
    public void setData(AbsAdapter.ItemData itemData, int position) {
        slot = (RhythmAdapter.RhythmSlot) itemData;
        // The duration prints as a float, so 2.5 gives 2.5s and 3 gives 3.0s.
        durationText.setText(slot.duration + "s");
        if (slot.getPath() != null) {
            // Glide loads in the background; an empty slot clears the bitmap at once so a recycled
            // view shows no old photo.
            Glide.with(getContext()).load(slot.getPath()).bitmapTransform(roundTransform).into(imageView);
        } else {
            imageView.setImageBitmap(null);
        }
        indexText.setText(getContext().getString(R.string.album_num, position + 1));
    }

    class RoundCropTransform extends BitmapTransformation {
        public RoundCropTransform(Context context) {
            super(context);
        }

        @Override
        protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
            return cropRound(pool, toTransform, outWidth, outHeight);
        }

        @Override
        public String getId() {
            return RoundCropTransform.class.getName();
        }

        private Bitmap cropRound(BitmapPool pool, Bitmap source, int width, int height) {
            if (source == null || source.getWidth() <= 0 || source.getHeight() <= 0
                    || width <= 0 || height <= 0) {
                // A missing source or a non-positive size gives null instead of a bitmap.
                return null;
            }

            // A pooled bitmap of the exact size is reused if there is one; otherwise a new one is
            // allocated.
            Bitmap bitmap = pool.get(width, height, Bitmap.Config.ARGB_8888);
            if (bitmap == null) {
                bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            }
            Canvas canvas = new Canvas(bitmap);

            Paint paint = new Paint();
            paint.setColor(Color.WHITE);
            paint.setAntiAlias(true);
            paint.setFilterBitmap(true);
            paint.setStyle(Paint.Style.FILL);

            if (cornerRadius > 0) {
                RectF rectF = new RectF(0f, 0f, width, height);
                // This white rounded shape becomes the mask the photo is clipped to.
                canvas.drawRoundRect(rectF, cornerRadius, cornerRadius, paint);
            } else {
                canvas.drawRect(0f, 0f, width, height, paint);
            }

            paint.reset();
            paint.setAntiAlias(true);
            paint.setFilterBitmap(true);
            // SRC_IN keeps the photo only where the mask was drawn, which trims the corners.
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));

            Matrix matrix = new Matrix();
            float scale1 = width / (float) source.getWidth();
            float scale2 = height / (float) source.getHeight();
            // The larger scale fills the target and crops what spills over; a 200x100 source into
            // 100x100 gives 0.5 and 1, so 1 is used and 50 px are cut from each side.
            float scale = scale1 > scale2 ? scale1 : scale2;

            // The source is centred on the target first and then scaled about the target's centre,
            // so equal amounts are cropped from both sides.
            matrix.postTranslate((width - source.getWidth()) / 2f, (height - source.getHeight()) / 2f);
            matrix.postScale(scale, scale, width / 2f, height / 2f);
            canvas.drawBitmap(source, matrix, paint);

            return bitmap;
        }
    }
}
