/*
 * Frame layout that shows a bitmap snapshot of the dragged view floating above a separately
 * created DragRecycleView while the real view is hidden. onDragStart draws the view into a bitmap,
 * shows it in an image view centered in this frame and starts followRunnable. That runnable
 * repositions and rescales the image every 10 ms from the view's on-screen location. onDragEnd
 * stops the loop, hides the image, and shows the real view again only when the drop is rejected.
 * Subclasses decide drop acceptance by checking the item and the raw screen point.
 */
package cn.garmevio.recycleview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import cn.garmevio.tianutils.ScreenUtils;

public abstract class DragRecycleViewContainer2 extends FrameLayout implements DragRecycleView.DragListener{
    protected DragRecycleView dragRecycleView;
    /**
     * Created in init with the no-argument Handler constructor, which needs a Looper on the
     * constructing thread.
     */
    protected Handler handler;
    protected ImageView dragImageView;
    protected View draggingView;
    // Keeps the preview image following the dragged view while dragging
    protected Runnable followRunnable = new DragPreviewRunnable(this);

    /**
     * Half the screen size; updateImagePosition moves the centered image by the distance from this
     * point to the dragged view's center.
     */
    protected int centerX;
    protected int centerY;

    public DragRecycleViewContainer2(Context context, DragRecycleView dragRecycleView) {
        super(context);
        this.dragRecycleView = dragRecycleView;
        init();
    }

    /**
     * Runs from the constructor, so an override executes before subclass fields are initialized.
     * dragRecycleView must already be non-null.
     */
    protected void init() {
        handler = new Handler();
        centerX = ScreenUtils.screenWidth / 2;
        centerY = ScreenUtils.screenHeight / 2;
        dragImageView = new ImageView(getContext());
        dragImageView.setVisibility(View.INVISIBLE);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.CENTER;
        addView(dragImageView, lp);
        dragRecycleView.setDragCallBack(this);
    }

    @Override
    public void onDragMove(View dragView, AbsDragAdapter.DragItemData item, int x, int y) {
    }

    @Override
    public void onDragEnd(View dragView, AbsDragAdapter.DragItemData item, int x, int y) {
        // Stopping the loop first keeps a pending followRunnable from moving the image after it is
        // hidden.
        handler.removeCallbacks(followRunnable);
        // After an accepted drop the view stays invisible, as onDragStart left it; a rejected drop
        // makes it reappear in its slot.
        if (!canDropAt(item, x, y)) {
            dragView.setVisibility(View.VISIBLE);
        }
        if(dragView instanceof BaseItem) {
            ((BaseItem)dragView).onDragFinish();
        }
        dragImageView.setVisibility(View.GONE);
        draggingView = null;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        if (h >= ScreenUtils.screenHeight) {
            h = ScreenUtils.screenWidth;
        }
    }

    public void setDragRecycleView(DragRecycleView dragRecycleView) {
        this.dragRecycleView = dragRecycleView;
        this.dragRecycleView.setDragCallBack(this);
    }

    /**
     * Aligns the image's center with the view's center. Example: a 200x100 view at (300, 500) with
     * scale 1 on a 1080x1920 screen gives center (400, 550) and translation (-140, -410).
     */
    protected void updateImagePosition(View dragView) {
        if(dragView != null) {
            int[] xy = new int[2];
            dragView.getLocationOnScreen(xy);
            xy[0] += (dragView.getWidth() * dragView.getScaleX() + 0.5f) / 2;
            xy[1] += (dragView.getHeight() * dragView.getScaleY() + 0.5f) / 2;
            dragImageView.setTranslationX(xy[0] - centerX);
            dragImageView.setTranslationY(xy[1] - centerY);
            dragImageView.setScaleX(dragView.getScaleX());
            dragImageView.setScaleY(dragView.getScaleY());
        }
    }

    @Override
    public void onDragStart(View dragView, AbsDragAdapter.DragItemData item, int x, int y) {
        draggingView = dragView;
        if(dragView instanceof BaseItem) {
            ((BaseItem)dragView).onDragBegin();
        }
        // The snapshot uses the view's unscaled size, and the image view is then scaled to match.
        // createBitmap throws IllegalArgumentException if the width or height is 0.
        Bitmap bitmap = Bitmap.createBitmap(dragView.getWidth(), dragView.getHeight(), Bitmap.Config.ARGB_8888);
        dragView.draw(new Canvas(bitmap));
        dragImageView.setImageBitmap(bitmap);
        updateImagePosition(dragView);
        dragImageView.setVisibility(View.VISIBLE);
        // The real view is hidden only after the image is visible, so the item never disappears
        // from the screen.
        dragView.setVisibility(View.INVISIBLE);
        // Posting rather than running makes the first follow step happen on the next message-loop
        // pass.
        handler.post(followRunnable);
    }

    @Override
    public boolean canDropAt(AbsDragAdapter.DragItemData item, int x, int y) {
        return isItemDroppable(item) && isInDropArea(x, y);
    }

    public abstract boolean isItemDroppable(AbsDragAdapter.DragItemData item);

    public abstract boolean isInDropArea(int x, int y);

}
