/*
 * Groups TextPage objects into one movable, scalable shape with a selection. Pages are drawn and
 * hit-tested through the container's matrix followed by each page's matrix, so taps match what is
 * drawn. hitText and hitTextInPage set selectedIndex and hitIndex, which drawAll and drawPage then
 * use to pick and highlight items. updateBounds must run before updateAllMatrices, since page
 * matrices are offset by the bounds' top-left corner. resetAll clears the cached sizes so they are
 * rebuilt from the first page.
 */
package cn.garmevio.character.imgtext;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;

import java.util.ArrayList;

import cn.garmevio.character.GeometryUtils;
import cn.garmevio.character.imgtext.model.ImgTextItem;
import cn.garmevio.character.imgtext.model.ImgTextItemBase;
import cn.garmevio.graphics.ScalableShape;

public class TextContainer extends ScalableShape {

    /**
     * Drawing order: later pages are drawn over earlier ones, which is why hitPageIndex scans from
     * the end.
     */
    protected ArrayList<TextPage> pages;
    private int selectedIndex;

    // hit测试结果
    private int hitIndex;

    // 外接矩形框
    public RectF bounds;

    // 缓存中间结果
    private Matrix matrix = new Matrix();

    // 开启编辑
    private boolean editing;
    // 绘制光标。专为编辑模式使用。
    private boolean cursorVisible;

    // 绘制容器时是否绘制多页
    protected boolean showSelectedOnly;

    // 原始容器宽度
    private int baseWidth;

    public TextContainer() {
        super();
    }

    @Override
    public void copyFrom(ScalableShape layer) {
        super.copyFrom(layer);

        if (layer instanceof TextContainer) {
            TextContainer src = (TextContainer) layer;

            // These are reference assignments, so both containers then share one bounds rectangle
            // and one page list, and changes through either affect both.
            this.bounds = src.bounds;
            this.pages = src.pages;
        }
    }

    /**
     * Draws page content, while drawAll draws only highlights. The save and restore around each
     * page keep the two matrices from stacking across pages.
     */
    public void drawPages(Canvas canvas) {
        int size = this.pages.size();

        for (int i = 0; i < size; i++) {
            TextPage page = pages.get(i);

            canvas.save();

            canvas.concat(super.matrix);
            canvas.concat(page.matrix);

            page.drawAll(canvas);

            canvas.restore();
        }

    }

    // 基准容器宽度
    public int getBaseWidth() {
        return this.baseWidth;
    }

    /**
     * Lazily takes the first page's width when the cache is -1. applySize also writes this cache,
     * so after a resize no page is asked.
     */
    public int getMaxWidth() {
        // cachedWidth starts at 0, not -1, until resetAll.
        if (this.cachedWidth == -1) {
            if (this.pages.size() >= 1) {
                this.cachedWidth = pages.get(0).getWidth();
            }
        }

        return this.cachedWidth;
    }

    public int getMaxHeight() {
        if (this.cachedHeight == -1) {
            if (this.pages.size() >= 1) {
                this.cachedHeight = pages.get(0).getHeight();
            }
        }

        return this.cachedHeight;
    }

    // 缓存
    private int cachedWidth, cachedHeight;

    public int getPageCount() {
        if (this.pages != null) {
            return this.pages.size();
        }

        return 0;
    }

    public void setSelectedIndex(int i) {
        this.selectedIndex = i;
    }

    public int getCurrentIndex() {
        return this.selectedIndex;
    }

    // 依赖于调用序：setSelectedIndex -> getSelectedPage
    public TextPage getSelectedPage() {
        // Any index outside the list, such as the -1 set by resetAll, yields null.
        if (this.selectedIndex >= 0 && this.selectedIndex < pages.size()) {
            return pages.get(this.selectedIndex);

        } else {
            return null;
        }
    }

    public TextPage getPage(int index) {
        if (index >= 0 && index < this.pages.size()) {
            return pages.get(index);
        }

        return null;
    }

    public int getSelectedIndex() {
        return this.selectedIndex;
    }

    /**
     * Starts from the first page's corners and folds later pages in with
     * GeometryUtils.mergeBounds. Corners use each page's matrix only, and an empty list returns
     * eight zeros.
     */
    public float[] getCombinedCorners() {

        float[] outs = new float[8];
        int size = this.pages.size();

        for (int i = 0; i < size; i++) {
            TextPage page = this.pages.get(i);

            if (page == null) {
                continue;
            }

            float[] vertices = page.getCornerPoints(page.bounds, page.matrix);

            if (i == 0) {
                outs = vertices;
            }

            // 合并
            GeometryUtils.mergeBounds(outs, vertices);

        }

        return outs;
    }

    public void updateAllMatrices() {
        for (TextPage page : this.pages) {
            this.updateMatrix(page.matrix, page);
        }
    }

    public void resetHitIndex() {
        this.hitIndex = -1;
    }

    /**
     * Draws selection boxes only. With several pages, the same hitIndex is passed to every page.
     */
    public void drawAll(Canvas canvas) {
        if (this.showSelectedOnly) {
            TextPage page = getSelectedPage();
            if (page != null) {
                // 绘制当前Page
                drawPage(canvas, page);
            }

        } else {
            int size = this.pages.size();

            for (int i = 0; i < size; i++) {
                TextPage page = this.pages.get(i);

                // 绘制每一页
                drawPage(canvas, page);
            }
        }
    }

    public void drawPage(Canvas canvas, TextPage page) {
        if (page == null) {
            return;
        }

        canvas.save();

        // Only the container matrix goes on the canvas; drawHighlight maps the item corners with
        // the page matrix itself.
        canvas.concat(super.matrix);

        // 高亮某个Item
        page.drawHighlight(canvas, this.hitIndex, page.matrix, this.cursorVisible);

        canvas.restore();
    }

    /**
     * With cursorVisible false no box is drawn at all, since TextPage.drawSelectionBox returns
     * early.
     */
    public void setOptions(boolean cursorVisible, boolean showSelectedOnly) {
        this.cursorVisible = cursorVisible;
        this.showSelectedOnly = showSelectedOnly;
    }

    /**
     * Stores the page result in cachedWidth; across several pages the last non-null page wins.
     * With no selected page the old cache is returned.
     */
    public int applySize(int size, boolean current) {
        int rst = 0;
        int num = this.pages.size();

        if (current) {
            TextPage page = getSelectedPage();

            if (page != null) {
                rst = page.applySize(size, current);
                cachedWidth = rst;
            }

        } else {
            for (int i = 0; i < num; i++) {
                // 先置宽度
                TextPage page = this.pages.get(i);
                if (page != null) {
                    rst = page.applySize(size, current);
                    this.cachedWidth = rst;
                }
            }
        }

        return this.cachedWidth;
    }

    public void stopEditing() {
        this.editing = false;
    }

    public void startEditing() {
        this.editing = true;
    }

    /**
     * Called on every tick by TextRefreshListener; outside editing the flag stays as it is.
     */
    public void toggleCursor() {
        if (this.editing) {
            this.cursorVisible = !this.cursorVisible;
        }
    }

    /**
     * Clears the selection and every size cache, both here and in each page.
     */
    public void resetAll() {
        this.selectedIndex = -1;

        if (this.pages != null) {
            int num = this.pages.size();

            for (int i = 0; i < num; i++) {
                this.pages.get(i).resetCache();
            }
        }

        cachedWidth = cachedHeight = -1;
    }

    public TextPage removeSelectedPage() {

        TextPage page = null;

        if (this.selectedIndex > -1 && this.selectedIndex < this.pages.size()) {

            page = this.pages.remove(this.selectedIndex);

            // Selects the new last page, or -1 when none remain.
            this.selectedIndex = this.pages.size() - 1;

            // Bounds come first because updateMatrix subtracts bounds.left and bounds.top from
            // each page position.
            updateBounds();

            // Matrix确保最后执行
            updateAllMatrices();
        }

        return page;
    }

    // hit测试矩形
    protected boolean hitRect(RectF rect, TextPage page, float x, float y) {
        if (rect == null || page == null) {
            return false;
        }

        // 记录隐射后的位置
        Canvas canvas = new Canvas();

        // A throwaway Canvas composes the container matrix and then the page matrix, as drawPages
        // does, into the scratch field, so the tested area matches the drawn one.
        canvas.save();
        canvas.concat(super.matrix);
        canvas.concat(page.matrix);
        canvas.getMatrix(this.matrix);
        canvas.restore();

        float[] vertices = new float[8];

        vertices[0] = rect.left;
        vertices[1] = rect.top;
        vertices[2] = rect.right;
        vertices[3] = rect.top;
        vertices[4] = rect.right;
        vertices[5] = rect.bottom;
        vertices[6] = rect.left;
        vertices[7] = rect.bottom;

        if (GeometryUtils.isPointInQuad(this.matrix, vertices, x, y)) {
            return true;
        }

        return false;
    }

    // 点击任意区域都可触发
    public int hitPageIndex(float x, float y) {
        int index = -1;

        int size = this.pages.size();

        // Scans from the last page down, so the page drawn on top wins; the result is -1 when no
        // page contains the point.
        for (int i = size - 1; i >= 0; i--) {
            TextPage page = this.pages.get(i);

            if (hitRect(page.bounds, page, x, y)) {
                index = i;
                break;
            }

        }

        return index;
    }

    // 点击文字时会触发
    public ImgTextItem hitText(float x, float y, boolean current) {
        int size = this.pages.size();
        ImgTextItem item = null;

        // With current set, only the selected page is tested and the selection is unchanged.
        // Otherwise the first page in list order with a hit becomes selected.
        if (current) {
            TextPage page = getSelectedPage();

            item = hitTextInPage(page, x, y);

        } else {
            for (int i = 0; i < size; i++) {
                TextPage page = this.pages.get(i);

                item = hitTextInPage(page, x, y);

                if (item != null) {
                    this.selectedIndex = i;
                    break;
                }

            }
        }

        return item;
    }

    /**
     * Returns the first ImgTextItem hit and leaves its position in hitIndex. Positions count every
     * item kind, matching TextPage's numbering. Hits on other kinds still record their position,
     * so hitIndex may be set when null is returned.
     */
    protected ImgTextItem hitTextInPage(TextPage page, float x, float y) {
        this.hitIndex = -1;

        if (page != null && page.content != null && page.content.items != null) {

            int j = 0;
            for (ImgTextItemBase d : page.content.items) {
                if (hitRect(d.bounds, page, x, y)) {

                    this.hitIndex = j;

                    if (d instanceof ImgTextItem) {
                        return (ImgTextItem) d;
                    }
                }

                ++j;
            }
        }

        return null;
    }

    /**
     * Unions all page bounds, then shifts the union so its top-left corner stays put: an old left
     * of 10 and a union left of 30 give an offset of -20, back to 10. Size and centre pivot follow
     * from the result.
     */
    protected void updateBounds() {
        RectF last = new RectF();
        last.set(this.bounds);

        int i = 0;

        for (TextPage page : this.pages) {
            if (i == 0) {
                this.bounds.set(page.bounds);

            } else {
                this.bounds.union(page.bounds);
            }

            ++i;
        }

        // 维持左上角不动
        this.bounds.offset(last.left - this.bounds.left, last.top - this.bounds.top);

        imageWidth = (int) this.bounds.width();
        imageHeight = (int) this.bounds.height();
        pivotY = imageHeight / 2.0f;
        pivotX = imageWidth / 2.0f;
    }

    /**
     * The first translate lands at translateX, translateY. The bounds shift then makes it
     * container-relative; for example, 50 with bounds.left 10 gives 40. Scale and rotation pivot
     * on the centre after that shift.
     */
    protected void updateMatrix(Matrix matrix, TextPage page) {
        // Reset first so repeated calls do not stack. With translateX 50, pivotX 20 and
        // bounds.left 10, the origin lands at 40, and scale and rotation pivot on x 60.
        matrix.reset();

        float[] center = new float[2];
        center[0] = page.translateX + page.pivotX;
        center[1] = page.translateY + page.pivotY;

        matrix.postTranslate(center[0] - page.pivotX, center[1] - page.pivotY);

        // 重置page起点
        matrix.postTranslate(-bounds.left, -bounds.top);

        // 还原旋转和缩放
        matrix.postScale(page.scaleX, page.scaleY, center[0] - bounds.left, center[1] - bounds.top);
        matrix.postRotate(page.rotation, center[0] - bounds.left, center[1] - bounds.top);
    }

}
