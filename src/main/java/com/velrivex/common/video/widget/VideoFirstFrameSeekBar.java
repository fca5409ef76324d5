/*
 * Video position picker: a bottom-aligned strip of thumbnails with a square slider on top that the
 * user drags sideways. setVideoPath empties the frames list, sets a placeholder in the slider and
 * starts FrameExtractTask on a new thread, which sets the duration and appends frames. The adapter
 * holds the same list object, so frames added on the UI thread show up after notifyDataSetChanged.
 * SliderListenerImpl turns drags into times and passes them on to the listener set here.
 */
package com.velrivex.common.video.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.garmevio.communitylib.R;

import com.velrivex.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

public class VideoFirstFrameSeekBar extends FrameLayout {
    RecyclerView frameList;
    FrameAdapter frameAdapter;
    SliderView slider;
    public SliderView.SliderListener sliderListener;
    /**
     * Read by SliderListenerImpl on release to decode the frame under the slider.
     */
    String videoPath;
    /**
     * Written by the extraction thread and stays 0 until the first lookup succeeds, so earlier
     * slider moves report time 0.
     */
    int videoDuration;
    /**
     * Shared with FrameAdapter and filled on the UI thread once FrameExtractTask's background
     * thread has decoded its frames. Items are decoded Bitmaps, possibly null.
     */
    List<Object> frames = new ArrayList<>();
    /**
     * The no-argument Handler binds to the looper of the thread that builds the view; the
     * extraction thread posts the error tip through it.
     */
    Handler handler = new Handler();

    public VideoFirstFrameSeekBar(@NonNull Context context) {
        this(context, null);
    }

    public VideoFirstFrameSeekBar(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VideoFirstFrameSeekBar(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public void setOnSliderListener(SliderView.SliderListener listener) {
        this.sliderListener = listener;
    }

    public void setVideoPath(String path) {
        this.videoPath = path;
        // Clearing first makes the new frames replace, rather than follow, those of an earlier
        // path.
        frames.clear();
        extractFrames(path);
        slider.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.ic_launcher));
    }

    private void initViews(Context context) {
        frameList = new RecyclerView(context);
        LinearLayoutManager llm = new NoScrollLayoutManager(this, context, RecyclerView.HORIZONTAL, false);
        frameList.setLayoutManager(llm);
        frameList.setItemAnimator(null);
        frameList.setHorizontalFadingEdgeEnabled(false);
        frameList.setOverScrollMode(OVER_SCROLL_NEVER);
        // Full width, 100 scaled units tall, pinned to the bottom with a 5-unit margin on each
        // side.
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, CommonUtils.scaleBaseWidth(100), Gravity.BOTTOM);
        lp.leftMargin = CommonUtils.scaleBaseWidth(5);
        lp.rightMargin = CommonUtils.scaleBaseWidth(5);
        lp.topMargin = CommonUtils.scaleBaseWidth(5);
        lp.bottomMargin = CommonUtils.scaleBaseWidth(5);

        frameList.setLayoutParams(lp);
        this.addView(frameList);

        slider = new SliderView(context);
        // Added with default params, so the slider starts at the top left; SliderView later moves
        // it by changing its left margin.
        LayoutParams sliderLp = new LayoutParams(CommonUtils.scaleBaseWidth(100), CommonUtils.scaleBaseWidth(100));
        this.addView(slider, sliderLp);

        // Passes the frames list itself, so the addAll in FrameExtractTask is what the adapter
        // sees.
        frameAdapter = new FrameAdapter(context, frames);
        frameList.setAdapter(frameAdapter);
    }

    private void init(Context context) {
        initViews(context);
        bindSlider(context);
    }

    private void bindSlider(Context context) {
        slider.setOnSliderListener(new SliderListenerImpl(this));
    }

    private void extractFrames(String path) {
        new Thread(new FrameExtractTask(this, path)).start();
    }

    static class FrameAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private static class ThumbViewHolder extends RecyclerView.ViewHolder {
            public ThumbViewHolder(@NonNull View itemView) {
                super(itemView);
            }
        }

        private Context context;
        private List<Object> items;

        public FrameAdapter(Context context, List<Object> items) {
            this.context = context;
            this.items = items;
        }

        @Override
        public int getItemCount() {
            // A null list counts as empty.
            return items == null ? 0 : items.size();
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            ImageView iv = (ImageView) holder.itemView;
            Object item = items.get(position);
            // Entries that are not Bitmaps, such as null from a failed decode, only clear the
            // image.
            if (item instanceof Bitmap) {
                Bitmap bmp = (Bitmap) item;
                iv.setBackgroundColor(Color.TRANSPARENT);
                iv.setImageBitmap(bmp);
            } else {
                iv.setImageBitmap(null);
            }
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            ImageView iv = new ImageView(context);
            iv.setBackgroundColor(0xff222222);
            iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // Each cell is a tenth of the screen's short side wide, so ten frames span that width,
            // and the cell is as tall as the strip.
            iv.setLayoutParams(new RecyclerView.LayoutParams(CommonUtils.getShortSide() / 10, CommonUtils.scaleBaseWidth(100)));

            return new ThumbViewHolder(iv);
        }
    }
}
