/*
 * Composite view for picking a video cover: a horizontal RecyclerView of decoded frames with a
 * draggable GraySlidingView stacked on top. Its size comes from the XML layout_width and
 * layout_height, and both children are built once in the constructor from that size. setVideoPath
 * starts frame loading in the adapter, setBitmap shows the chosen frame in the thumb, and thumb
 * progress reaches the caller's SlidingCallBack through SlidingProgressForwarder.
 */
package com.elnenor.musictemplate.setvideocover.widght;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elnenor.musictemplate.setvideocover.adapter.SlidingRecyclerAdapter;

public class SlidingView extends RelativeLayout {
    /**
     * Shared by the adapter, the loader and the thumb, which all divide by it, so it should stay
     * fixed once views are built or cell and thumb widths fall out of step.
     */
    public static int frameCount = 6;
    private RecyclerView recyclerView;
    private GraySlidingView graySlidingView;
    private Context context;
    private int width;
    private int height;
    private SlidingRecyclerAdapter adapter;

    public SlidingView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        this.context = context;

        // Reads the declared layout sizes directly, so the children can be sized in the
        // constructor before any measure pass.
        TypedArray typedArray = context.obtainStyledAttributes(attrs,new int[]{android.R.attr.layout_width,android.R.attr.layout_height});
        // -1 is used when the attribute is absent.
        width = typedArray.getDimensionPixelSize(0,-1);
        height = typedArray.getDimensionPixelSize(1,-1);
        typedArray.recycle();

        initViews();
    }

    SlidingCallBack slidingCallBack;

    public SlidingCallBack getiSlidingCallBack() {
        return slidingCallBack;
    }

    public void setBitmap(Bitmap bitmap) {
        graySlidingView.setBitmap(bitmap);
    }

    public void setVideoPath(String videoPath) {
        if(adapter!=null){
            adapter.loadVideo(videoPath);
        }
    }

    public void setiSlidingCallBack(SlidingCallBack slidingCallBack) {
        this.slidingCallBack = slidingCallBack;
    }

    public void initViews(){
        recyclerView = new RecyclerView(context);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(RecyclerView.HORIZONTAL);
        recyclerView.setLayoutManager(layoutManager);
        // The strip is 8 pixels smaller than the view in each direction and centred, leaving a
        // 4-pixel margin on every side.
        adapter =  new SlidingRecyclerAdapter(context,width -8, height -8);
        recyclerView.setAdapter(adapter);

        RelativeLayout.LayoutParams recyclerLayoutParams = new LayoutParams(width -8,height -8);
        recyclerLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        addView(recyclerView,recyclerLayoutParams);

        // The thumb view spans the full size and is added after the strip, so it draws over the
        // strip and gets touches first.
        graySlidingView = new GraySlidingView(context,width,height);
        graySlidingView.setiGraySlidingCallBack(new SlidingProgressForwarder(this));
        LayoutParams grayViewLayoutParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        addView(graySlidingView,grayViewLayoutParams);
    }

    public interface SlidingCallBack {
        void onProgress(float percent);
    }

}
