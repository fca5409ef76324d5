package com.velrivex.common.friendbytag;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.velrivex.common.photopicker.ImageStore;
import com.velrivex.framework.BasePage;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The grid of pictures and videos that MPhotoPickerPage shows (its all-pictures page and one per
 * folder). A tap on a picture goes to OnPreChooseImageListener first: true means the picker took
 * it or refused it. Otherwise the picture is chosen or unchosen, numbered in pick order (the
 * picker's curPicIndex) and handed to OnImageSelectListener. A tap on a video goes to
 * OnFinishListener, unless pictures are chosen (isVideoGray: videos are shown grey then). In
 * single mode no numbers show.
 */
public class MImagePage extends BasePage {
    private static final int COLUMNS = 4;

    /**
     * Set while pictures are chosen: videos show grey and can't be tapped.
     */
    public boolean isVideoGray = false;

    private boolean mSingleMode = false;
    private final ArrayList<ImageStore.ImageInfo> mImages = new ArrayList<>();
    private final GridView mGrid;
    private final ImageAdapter mAdapter = new ImageAdapter();
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private ExecutorService mThumbLoader;

    private OnImageSelectListener mOnImageSelectListener;
    private OnPreChooseImageListener mOnPreChooseImageListener;
    private OnFinishListener mOnFinishListener;

    public interface OnImageSelectListener {
        void onSelected(ImageStore.ImageInfo[] info);
    }

    public interface OnPreChooseImageListener {
        /**
         * Before a tap on a picture is applied: true when the picker took it or refused it.
         */
        boolean onPreChoose(ImageStore.ImageInfo[] info);
    }

    public interface OnFinishListener {
        void onFinish(ImageStore.ImageInfo img);
    }

    public MImagePage(Context context) {
        this(context, null);
    }

    public MImagePage(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MImagePage(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        int spacing = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, getResources().getDisplayMetrics());
        mGrid = new GridView(context);
        mGrid.setNumColumns(COLUMNS);
        mGrid.setHorizontalSpacing(spacing);
        mGrid.setVerticalSpacing(spacing);
        mGrid.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
        mGrid.setAdapter(mAdapter);
        addView(mGrid, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * true: single mode (a tap hands the picture on; no numbers).
     */
    public void setmode(boolean single) {
        mSingleMode = single;
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Shows these pictures. sortType 1 orders them newest first, any other keeps the order given.
     * exclusive is the v3 page's flag for exclusive items; these items carry no such mark, so all
     * are shown.
     */
    public void loadImages(ArrayList<ImageStore.ImageInfo> images, boolean exclusive, int sortType) {
        mImages.clear();
        if (images != null) {
            mImages.addAll(images);
        }
        if (sortType == 1) {
            Collections.sort(mImages, new Comparator<ImageStore.ImageInfo>() {
                @Override
                public int compare(ImageStore.ImageInfo a, ImageStore.ImageInfo b) {
                    return Long.compare(b.lastModified, a.lastModified);
                }
            });
        }
        mAdapter.notifyDataSetChanged();
    }

    /**
     * After img was unchosen: the pictures chosen after it move up one place, the pick counter
     * goes back one and img loses its number.
     */
    public void scanAllImage(ImageStore.ImageInfo img) {
        if (img == null || img.chooseIndex <= 0) {
            return;
        }
        ImageStore.ImageInfo[] all = MPhotoPickerPage.infos;
        if (all == null) {
            all = mImages.toArray(new ImageStore.ImageInfo[mImages.size()]);
        }
        for (ImageStore.ImageInfo info : all) {
            if (info != img && info.chooseIndex > img.chooseIndex) {
                info.chooseIndex--;
            }
        }
        if (MPhotoPickerPage.curPicIndex > 0) {
            MPhotoPickerPage.curPicIndex--;
        }
        img.chooseIndex = 0;
        mAdapter.notifyDataSetChanged();
    }

    public void setSelected(ImageStore.ImageInfo img, boolean selected) {
        if (img != null) {
            img.selected = selected;
        }
        mAdapter.notifyDataSetChanged();
    }

    public void setOnImageSelectListener(OnImageSelectListener l) {
        mOnImageSelectListener = l;
    }

    public void setOnPreChooseImageListener(OnPreChooseImageListener l) {
        mOnPreChooseImageListener = l;
    }

    public void setOnFinishListener(OnFinishListener l) {
        mOnFinishListener = l;
    }

    private void onItemClick(ImageStore.ImageInfo img) {
        if (img.isVideo) {
            if (!isVideoGray && mOnFinishListener != null) {
                mOnFinishListener.onFinish(img);
            }
            return;
        }
        ImageStore.ImageInfo[] tapped = new ImageStore.ImageInfo[]{img};
        if (mOnPreChooseImageListener != null && mOnPreChooseImageListener.onPreChoose(tapped)) {
            return;
        }
        if (!mSingleMode) {
            if (img.selected) {
                img.selected = false;
                scanAllImage(img);
            } else {
                img.selected = true;
                MPhotoPickerPage.curPicIndex++;
                img.chooseIndex = MPhotoPickerPage.curPicIndex;
                isVideoGray = true;
            }
            mAdapter.notifyDataSetChanged();
        }
        if (mOnImageSelectListener != null) {
            mOnImageSelectListener.onSelected(tapped);
        }
    }

    private void loadThumb(final ThumbView view, final ImageStore.ImageInfo img) {
        if (mThumbLoader == null) {
            mThumbLoader = Executors.newSingleThreadExecutor();
        }
        final Context context = getContext();
        mThumbLoader.execute(new Runnable() {
            @Override
            public void run() {
                final Bitmap bmp = ImageStore.getThumbnail(context, img);
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (view.mImg == img) {
                            view.mThumb.setImageBitmap(bmp);
                        }
                    }
                });
            }
        });
    }

    @Override
    public void onClose() {
        super.onClose();
        if (mThumbLoader != null) {
            mThumbLoader.shutdownNow();
            mThumbLoader = null;
        }
        mHandler.removeCallbacksAndMessages(null);
        mOnImageSelectListener = null;
        mOnPreChooseImageListener = null;
        mOnFinishListener = null;
    }

    private class ImageAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return mImages.size();
        }

        @Override
        public Object getItem(int position) {
            return mImages.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ThumbView view = convertView instanceof ThumbView ? (ThumbView) convertView : new ThumbView(getContext());
            view.bind(mImages.get(position));
            return view;
        }
    }

    /**
     * One square cell: the thumbnail, the pick number (top right), a video's length (bottom
     * right) and the grey cover of a video that can't be tapped.
     */
    private class ThumbView extends FrameLayout {
        final ImageView mThumb;
        final TextView mNumber;
        final TextView mDuration;
        final View mGrey;
        ImageStore.ImageInfo mImg;

        ThumbView(Context context) {
            super(context);
            setBackgroundColor(0xffe7e7e7);
            mThumb = new ImageView(context);
            mThumb.setScaleType(ImageView.ScaleType.CENTER_CROP);
            addView(mThumb, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

            mNumber = new TextView(context);
            mNumber.setTextColor(0xffffffff);
            mNumber.setBackgroundColor(0xff32bea0);
            mNumber.setGravity(Gravity.CENTER);
            mNumber.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
            mNumber.setPadding(12, 4, 12, 4);
            addView(mNumber, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.RIGHT));

            mDuration = new TextView(context);
            mDuration.setTextColor(0xffffffff);
            mDuration.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
            mDuration.setPadding(8, 4, 8, 4);
            addView(mDuration, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.RIGHT));

            mGrey = new View(context);
            mGrey.setBackgroundColor(0xb0ffffff);
            addView(mGrey, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

            setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mImg != null) {
                        onItemClick(mImg);
                    }
                }
            });
        }

        void bind(ImageStore.ImageInfo img) {
            if (mImg != img) {
                mImg = img;
                mThumb.setImageBitmap(null);
                loadThumb(this, img);
            }
            boolean numbered = !mSingleMode && img.selected && !img.isVideo;
            mNumber.setVisibility(numbered ? VISIBLE : GONE);
            mNumber.setText(img.chooseIndex > 0 ? String.valueOf(img.chooseIndex) : "");
            if (img.isVideo) {
                long seconds = Math.round(img.duration / 1000f);
                mDuration.setText(String.format("%02d:%02d", seconds / 60, seconds % 60));
                mDuration.setVisibility(VISIBLE);
            } else {
                mDuration.setVisibility(GONE);
            }
            mGrey.setVisibility(img.isVideo && isVideoGray ? VISIBLE : GONE);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            // square cells: as high as the column is wide
            super.onMeasure(widthMeasureSpec, widthMeasureSpec);
        }
    }
}
