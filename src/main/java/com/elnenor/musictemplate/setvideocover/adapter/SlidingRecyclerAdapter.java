/*
 * Backs a horizontal strip of video thumbnails. loadVideo starts a VideoFrameLoader on a new
 * thread, which reads the duration, decodes the frames and posts them to handler, whose thread
 * then swaps the list and refreshes it. Each item is a plain ImageView one frameCount-th of the
 * given width wide, so all frames sit side by side.
 */
package com.elnenor.musictemplate.setvideocover.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.elnenor.musictemplate.setvideocover.widght.SlidingView;

import java.util.ArrayList;
import java.util.List;

public class SlidingRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    Context context;
    /**
     * Replaced only inside a runnable posted to handler, so the RecyclerView reads it on the
     * handler's thread.
     */
    List<Bitmap> frames = new ArrayList<>();
    private int itemWidth = 0;
    private int itemHeight = 0;
    /**
     * Written by the loader thread from the media info and used as the span split into equal frame
     * steps.
     */
    int videoDuration;

    public SlidingRecyclerAdapter(Context context, int width, int height) {
        this.context = context;
        itemWidth = width;
        itemHeight = height;
    }

    /**
     * The no-argument Handler binds to the Looper of the thread that constructs the adapter, and
     * loader results are posted here.
     */
    Handler handler = new Handler();

    public void loadVideo(String videoPath){
        new Thread(new VideoFrameLoader(this,videoPath)).start();
    }

    @Override
    public int getItemCount() {
        return frames.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ImageView imageView = (ImageView) holder.itemView;
        imageView.setImageBitmap(frames.get(position));
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ImageView imageView = new ImageView(context);
        imageView.setBackgroundColor(0xff222222);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Integer division: width 600 with frameCount 6 gives 100-pixel cells, so six cells fill
        // the strip.
        imageView.setLayoutParams(new RecyclerView.LayoutParams(itemWidth / SlidingView.frameCount, itemHeight));
        return new ItemViewHolder(imageView);
    }

    private static class ItemViewHolder extends RecyclerView.ViewHolder {
        public ItemViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }
}
