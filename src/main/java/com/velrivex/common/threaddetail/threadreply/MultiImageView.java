/*
 * Lays out a list of image URLs either as one sized image or as a grid of square thumbnails,
 * loading each with Glide. Layout needs a container width: until onMeasure has seen a positive
 * width, setList only adds an empty placeholder. The first such measure stores the width in the
 * static containerWidth and re-runs setList. Because that field is static, once any instance has
 * measured, later instances build their layout directly inside setList.
 */
package com.velrivex.common.threaddetail.threadreply;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.velrivex.common.threaddetail.ColorFilterImageView;
import com.velrivex.utils.CommonUtils;

import java.util.List;

public class MultiImageView extends LinearLayout
{

    /**
     * maxSingleWidth caps both sides of a single image and minSingleHeight is the floor for its
     * shorter side; grid cells are gridItemSize squares separated by itemSpacing.
     */
    private int maxSingleWidth =  CommonUtils.scaleBaseWidth(398);
    private int minSingleHeight =  CommonUtils.scaleBaseWidth(240);
    private int gridItemSize = CommonUtils.scaleWidth(188);
    private int itemSpacing = CommonUtils.scaleBaseWidth(6);
    /**
     * layoutImages rewrites this for each grid, and createImageView reads it to find the first
     * cell of a row.
     */
    private int columnCount = 3;
    /**
     * WRAP_CONTENT means no explicit size, so the single image wraps its content and is loaded as
     * a bitmap instead of straight into the view.
     */
    private int singleWidth = LayoutParams.WRAP_CONTENT;
    private int singleHeight = LayoutParams.WRAP_CONTENT;


    /**
     * Shared by every instance; 0 means no width has been measured yet.
     */
    public static int containerWidth = 0;
    OnItemClickListener	itemClickListener;
    private List<String> images;

    /**
     * These params are built by updateLayoutParams and stay null until a positive width is known.
     */
    LayoutParams singleImageParams;
    private LayoutParams firstItemParams;
    private LayoutParams spacedParams;
    private LayoutParams rowParams;

    public MultiImageView(Context context)
    {
        super(context);
    }

    public MultiImageView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Only the first positive measurement is kept; after that this block is skipped for every
        // instance.
        if(containerWidth == 0) {
            int res = measureSize(widthMeasureSpec);

            if (res > 0) {
                containerWidth = res;

                if(images != null && images.size() > 0) {
                    // Rebuilds with the now known width, replacing the placeholder view.
                    setList(images);
                }
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setList(List<String> lists) throws IllegalArgumentException
    {
        // null is rejected; an empty list clears the view and adds nothing.
        if (lists == null) {
            throw new IllegalArgumentException("imageList is null...");
        }
        images = lists;

        // The params must exist before layoutImages reads them. They are rebuilt here on each
        // call, so setSingleImgSize only takes effect if it is called before setList.
        if(containerWidth > 0) {
            updateLayoutParams();
        }
        layoutImages();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener)
    {
        this.itemClickListener = onItemClickListener;
    }

    public void setSingleImgSize(int w, int h){
        singleWidth = w;
        singleHeight = h;
    }

    private void layoutImages()
    {
        setOrientation(VERTICAL);
        removeAllViews();

        // width not measured yet: add a placeholder until onMeasure lays out again
        if(containerWidth == 0) {
            View v = new View(this.getContext());
            this.addView(v);
            return;
        }

        if (images == null||images.size() == 0) {
            return;
        }
        // A single image is shown alone with the single image params; two or more build a grid.
        if (images.size() == 1) {
            addView(createImageView(0,false));
        }
        else {
            int wrapLength =images.size();
            // Four images form a 2 by 2 grid; any other count above one uses three columns.
            columnCount = wrapLength == 4 ? 2 : 3;
            // Ceiling division: 5 images with 3 columns give 1 full row plus 1 for the remainder,
            // so 2 rows; 4 images with 2 columns give exactly 2 rows.
            int rowCount = wrapLength / columnCount + (wrapLength % columnCount > 0 ? 1 : 0);

            for (int rowCursor = 0; rowCursor < rowCount; rowCursor++) {
                LinearLayout rowLayout = new LinearLayout(getContext());
                rowLayout.setOrientation(LinearLayout.HORIZONTAL);
                rowLayout.setLayoutParams(rowParams);
                if (rowCursor != 0) {
                    rowLayout.setPadding(0, itemSpacing, 0, 0);
                }

                // Only the last row can be short: with 5 images the last row gets 5 % 3 = 2 cells,
                // while 6 images keep 3 cells in every row.
                int columnCursor = columnCount;
                if (wrapLength% columnCount != 0) {
                    if (rowCursor == rowCount - 1) {
                        columnCursor = wrapLength % columnCount;
                    }
                }
                if (rowCursor != rowCount - 1) {
                    columnCursor = columnCount;
                }
                addView(rowLayout);

                // Index of the row's first image; with 3 columns, row 1 starts at image 3.
                int columnIdx = columnCount * rowCursor;
                for (int columnCursor2 = 0; columnCursor2 < columnCursor; columnCursor2++) {
                    ImageView iView = createImageView(columnCursor2 + columnIdx,true);
                    rowLayout.addView(iView);
                }
            }
        }
    }

    /**
     * Returns the spec size for EXACTLY and AT_MOST and 0 otherwise, so an unspecified measure
     * leaves the width unknown.
     */
    private int measureSize(int margSpec) {
        int specMode = MeasureSpec.getMode(margSpec);
        int specSize = MeasureSpec.getSize(margSpec);

        if (specMode == MeasureSpec.EXACTLY)
            specSize = specSize;
        else if (specMode == MeasureSpec.AT_MOST) {
            specSize = Math.max(0, specSize);
        } else {
            specSize = 0;
        }
        return specSize;
    }

    private void updateLayoutParams() {
        if(singleWidth > 0 && singleHeight > 0){
            computeSingleImageParams(singleWidth,singleHeight);
        }else {
            singleImageParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        }
        firstItemParams = new LayoutParams(gridItemSize, gridItemSize);
        // Cells after the first in a row get a left margin of itemSpacing; the first cell has
        // none.
        spacedParams = new LayoutParams(gridItemSize, gridItemSize);
        spacedParams.setMargins(itemSpacing, 0, 0, 0);
        rowParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    }

    /**
     * Fits a w by h image inside a maxSingleWidth box, keeping the aspect ratio and raising the
     * shorter side to at least minSingleHeight. An image whose scaled longer side already fits is
     * shown at its scaled size. Only positive w and h reach here through updateLayoutParams.
     */
    void computeSingleImageParams(int w,int h){
        float ratio = (float)w/h;

        if(h > w) {
            if(CommonUtils.scaleBaseWidth(h) > maxSingleWidth){
                // Example: w 300 and h 600 give a ratio of 0.5. If the scaled height exceeds the
                // cap, the width becomes half of maxSingleWidth, or minSingleHeight if that is
                // larger.
                int wg = (int)(maxSingleWidth * ratio);
                if(wg < minSingleHeight){
                    singleImageParams = new LayoutParams(minSingleHeight,maxSingleWidth);
                }else{
                    singleImageParams = new LayoutParams(wg, maxSingleWidth);
                }
            }
            else{
                singleImageParams = new LayoutParams(CommonUtils.scaleBaseWidth(w), CommonUtils.scaleBaseWidth(h));
            }
        }else if(w > h){
            if(CommonUtils.scaleBaseWidth(w) > maxSingleWidth){
                // Landscape case: w 600 and h 300 give a ratio of 2, so the height becomes
                // maxSingleWidth / 2, raised to minSingleHeight if smaller.
                int hg = (int)(maxSingleWidth / ratio);
                if(hg < minSingleHeight)
                {
                    singleImageParams = new LayoutParams(maxSingleWidth, minSingleHeight);
                }else{
                    singleImageParams = new LayoutParams(maxSingleWidth, hg);
                }
            }else{
                singleImageParams = new LayoutParams(CommonUtils.scaleBaseWidth(w), CommonUtils.scaleBaseWidth(h));
            }
        }else{
            // Square images always take the full maxSingleWidth box, whatever their size.
            singleImageParams = new LayoutParams(maxSingleWidth, maxSingleWidth);
        }
    }

    private ImageView createImageView(int pos,final boolean inGrid)
    {
        String url =images.get(pos);
        ImageView imageView = new ColorFilterImageView(getContext());
        imageView.setBackgroundColor(0xfff0f0f0);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        if (inGrid) {
            // Positions 0, 3 and 6 with 3 columns start a row and get no left margin.
            LayoutParams params = pos % columnCount == 0 ? firstItemParams : spacedParams;
            imageView.setLayoutParams(params);
        }
        else {
            imageView.setAdjustViewBounds(true);
            imageView.setMaxHeight(maxSingleWidth);
            imageView.setMaxWidth(maxSingleWidth);
            imageView.setLayoutParams(singleImageParams);
        }

        // The id comes from the URL's hash, so two views showing the same URL share an id.
        imageView.setId(url.hashCode());

        imageView.setOnClickListener(new ImageClickListener2(this,imageView,pos));

        // Grid cells and sized single images load straight into the view with a 0.1 thumbnail,
        // center crop and full disk caching. A single image without a size is loaded as a bitmap
        // into ImageBitmapTarget.
        if(inGrid || singleWidth != LayoutParams.WRAP_CONTENT) {
            Glide.with(getContext())
                    .load(url)
                    .thumbnail(0.1f)
                    .centerCrop()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(imageView);
        }else{
            Glide.with(getContext())
                    .load(url)
                    .asBitmap()
                    .into(new ImageBitmapTarget(this,imageView));
        }
        return imageView;
    }

    public interface OnItemClickListener
    {
        void onItemClick(MultiImageView imageView, ImageView view, int index);
    }

}
