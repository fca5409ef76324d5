/*
 * Shows one template item as a stack of views held at the template's aspect ratio: a background
 * image, the editable drawing surface, a foreground image and a border on top. setEditInfo()
 * clears the old layer images and loads the background and foreground through Glide from the
 * item's dir. It then hands the image and text lists to the core view and, outside preview mode,
 * queues an InitBitmapTask on the thread pool. Surface changes reported by the core view go to an
 * optional RefreshListener, then redraw the core view. setPreViewMode() has to be called before
 * setEditInfo() for the task to be skipped.
 */
package com.elnenor.videotemplatelibs.template.edit;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.elnenor.videotemplatelibs.template.bean.info.Background;
import com.elnenor.videotemplatelibs.template.bean.info.Foreground;
import com.elnenor.videotemplatelibs.template.utils.ThreadPoolHelper;
import com.bumptech.glide.Glide;

/**
 * Description : 编辑item <br>
 */
public class EditItemFr extends FrameLayout {

    private ImageView backgroundView;
    private ImageView foregroundView;
    private FrameView frameView;
    private EditableCoreView coreView;

    private DrawEditInfo editInfo;
    private RatioFrameLayout ratioLayout;
    private ThumbLayoutConfig style;

    private final int ratioWidth;
    private final int ratioHeight;

    /**
     * When true, setEditInfo() queues no bitmap task; setPreViewMode() sets it and forwards the
     * flag to the core view.
     */
    protected boolean preViewMode = false;

    public int itemIndex = -1;

    public EditItemFr(@NonNull Context context, DrawEditInfo editItem, int resWidth, int resHeight, ThumbLayoutConfig style) {
        super(context);
        this.style = style;
        this.ratioWidth = resWidth;
        this.ratioHeight = resHeight;
        initViews();
        setEditInfo(editItem);
    }

    public EditableCoreView getCoreView() {
        return coreView;
    }

    public void setEditInfo(DrawEditInfo editInfo, int globalIndex) {
        setEditInfo(editInfo);
    }

    public void setEditable(boolean editable) {
        coreView.setEditable(editable);
    }

    public void setOnEventListener(DrawItemClickListener listener) {
        coreView.setOnEventListener(listener);
    }

    @Override
    public void setSelected(boolean selected) {
        // Selection only recolors the border: highlightColor when selected, lineColor otherwise.
        if (selected) {
            frameView.setColor(style.highlightColor);
        } else {
            frameView.setColor(style.lineColor);
        }
    }

    /**
     * Fits the largest rectangle with the ratioWidth:ratioHeight ratio inside the space offered.
     */
    private class RatioFrameLayout extends FrameLayout {

        public RatioFrameLayout(@NonNull Context context) {
            super(context);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            // Sizes come straight from the specs; the second super call remeasures the children at
            // the fitted size with EXACTLY.
            int h = MeasureSpec.getSize(heightMeasureSpec);
            int w = MeasureSpec.getSize(widthMeasureSpec);

            float ratio = ratioWidth * 1f / ratioHeight;
            int reqW = (int) (h * ratio);
            // At 16:9 in 1000×1000, reqW is 1777, too wide, so h becomes 562; in 1000×400, reqW is
            // 711 and the width shrinks to it.
            if (reqW > w) {
                h = (int) (w / ratio);
            } else {
                w = reqW;
            }

            super.onMeasure(MeasureSpec.makeMeasureSpec(w, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY));

        }
    }

    private void initViews() {
        ratioLayout = new RatioFrameLayout(getContext());
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        params.gravity = Gravity.CENTER;
        // Centered, so the fitted ratio area sits in the middle of this frame.
        addView(ratioLayout, params);

        backgroundView = new ImageView(getContext());
        backgroundView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        params.gravity = Gravity.CENTER;
        // Children stack in add order, so later views draw over earlier ones: background, core
        // view, foreground, then the border.
        ratioLayout.addView(backgroundView, params);

        coreView = new EditableCoreView(getContext(), ratioWidth, ratioHeight);
        coreView.setOnSurfaceChange(new ItemRefreshCallback(this));
        params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        params.gravity = Gravity.CENTER;
        ratioLayout.addView(coreView, params);

        foregroundView = new ImageView(getContext());
        foregroundView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        params.gravity = Gravity.CENTER;
        ratioLayout.addView(foregroundView, params);

        frameView = new FrameView(getContext());
        frameView.setStrokeW(this.style.lineWidth);
        // The border starts highlighted until setSelected() is called.
        frameView.setColor(style.highlightColor);
        params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        ratioLayout.addView(frameView, params);

    }

    RefreshListener surfaceListener;

    public void setOnSurfaceChange(RefreshListener surfaceChange) {
        this.surfaceListener = surfaceChange;
    }

    public void onSurfaceChanged() {
        if (surfaceListener != null) {
            surfaceListener.onRefresh();
        }
        // The listener runs first, then the core view is redrawn.
        coreView.invalidate();
    }

    public void setEditInfo(DrawEditInfo editItem) {
        if (editItem == null) {
            return;
        }
        // Old images are cleared first, so a reused view shows no stale layers while Glide loads
        // the new ones.
        backgroundView.setImageBitmap(null);
        foregroundView.setImageBitmap(null);
        editInfo = editItem;
        if (!preViewMode) {
            ThreadPoolHelper.execute(new InitBitmapTask(this, editItem));
        }
        Background bg = editItem.editItem.bg;
        if (bg != null) {
            try {
                int color = bg.getBgColor();
                backgroundView.setBackgroundColor(color);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Image files are resolved against the item's dir, and a loaded background image is
            // drawn over the background color.
            if (!TextUtils.isEmpty(editItem.editItem.bg.file)) {
                Glide.with(getContext()).load(editItem.dir + editItem.editItem.bg.file).into(backgroundView);
            }
        }
        Foreground fg = editItem.editItem.fg;
        if (fg != null && !TextUtils.isEmpty(fg.file)) {
            Glide.with(getContext()).load(editItem.dir + editItem.editItem.fg.file).into(foregroundView);
        }
        coreView.setData(editItem.drawImageData, editItem.textData);
    }

    public void setPreViewMode(boolean b) {
        preViewMode = b;
        coreView.setPreViewMode(b);
    }
}
