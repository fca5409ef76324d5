package cn.garmevio.character.imgtext;

import android.content.Context;
import android.graphics.Canvas;
import android.view.View;

import cn.garmevio.character.imgtext.model.ImgTextItem;
import cn.garmevio.tianutils.BackgroundTicker;

/**
 * The view where a picture's text group (a TextContainer) is edited: it draws the container's
 * pages and the boxes of its texts. A picked text's box blinks (ToggleCursorListener); while its
 * text is edited the container's cursor blinks instead (TextRefreshListener).
 */
public class EditableTextView extends View {
    protected TextContainer container;
    protected BackgroundTicker ticker;
    boolean cursorShown = true;

    public EditableTextView(Context context) {
        super(context);
    }

    public void setContainer(TextContainer container) {
        this.container = container;
        refresh();
    }

    /** A tap picks the text under it; its box blinks until another is picked or editing starts. */
    public ImgTextItem pickText(float x, float y) {
        ImgTextItem item = this.container.hitText(x, y, false);
        this.container.setOptions(true, false);
        startTicker(item != null ? new ToggleCursorListener(this) : null);
        this.cursorShown = true;
        refresh();
        return item;
    }

    public void startEditing() {
        this.container.startEditing();
        this.cursorShown = true;
        startTicker(new TextRefreshListener(this, this.container));
    }

    public void stopEditing() {
        this.container.stopEditing();
        startTicker(null);
        refresh();
    }

    protected void startTicker(BackgroundTicker.TickListener listener) {
        if (this.ticker != null) {
            this.ticker.stop();
            this.ticker = null;
        }
        if (listener != null) {
            this.ticker = new BackgroundTicker(500, -1, listener);
            this.ticker.start();
        }
    }

    public void refresh() {
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (this.container == null) {
            return;
        }
        this.container.drawPages(canvas);
        if (this.cursorShown) {
            this.container.drawAll(canvas);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        startTicker(null);
        super.onDetachedFromWindow();
    }
}
