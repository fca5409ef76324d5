/*
 * Makeup row cell that draws its icon, label and selection state on one custom child view. The
 * adapter gives it an ItemData through setData. onSelected and onUnSelected set the highlight, and
 * onShow and onHide set a playing flag; each of these calls makes the view redraw. A selected
 * cell's look depends on config.enabled and on that flag. With enabled set and playing off, it
 * cycles nine seek-bar frames; with playing on, it shows a back icon.
 */
package cn.garmevio.makeup.makeup_rl;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import cn.garmevio.advanced.ImageUtils2;
import cn.garmevio.makeup.makeup_abs.BaseItemWithAlphaFrMode;
import cn.garmevio.recycleview.AbsAdapter;
import cn.garmevio.recycleview.AdapterSpacing;
import cn.garmevio.tianutils.ScreenUtils;

import my.zaldeZo.R;

public class MakeupRLItem extends BaseItemWithAlphaFrMode {
    private boolean highlighted;
    private MakeupRLAdapter.ItemData itemData;
    private MakeupRLItemView itemView;
    private DefaultSizeConfig config;

    public MakeupRLItem(@NonNull Context context, AdapterSpacing layoutConfig) {
        super(context);
        // layoutConfig must be a DefaultSizeConfig, or this cast throws ClassCastException; its
        // enabled flag steers drawing.
        this.config = (DefaultSizeConfig) layoutConfig;
        initView();
    }

    private void initView() {
        itemView = new MakeupRLItemView(getContext());
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        itemView.setLayoutParams(params);
        addView(itemView);
    }

    @Override
    public void onShow() {
        itemView.setPlaying(true);
    }

    @Override
    public void onSelected() {
        // The call to super keeps isItemSelected in step with the highlight.
        super.onSelected();
        highlighted = true;
        itemView.setHighlighted(highlighted);
    }

    @Override
    public void onHide() {
        itemView.setPlaying(false);
    }

    @Override
    public void setData(AbsAdapter.ItemData data, int selectedPosition) {
        // data must be a MakeupRLAdapter.ItemData. selectedPosition is ignored; selection arrives
        // through onSelected and onUnSelected.
        itemData = (MakeupRLAdapter.ItemData) data;
    }

    public float textSize = 9;
    public int selectedTextColor = 0xffffffff;
    public int textColor = 0xff19b593;

    @Override
    public void onUnSelected() {
        super.onUnSelected();
        highlighted = false;
        itemView.setHighlighted(highlighted);
    }

    @Override
    public void onClick() {

    }

    /**
     * Does all the drawing and reads itemData and config from the enclosing item, so it draws
     * nothing until setData has run.
     */
    private class MakeupRLItemView extends View {
        public int textColor = 0xff606060;
        public int textSize = ScreenUtils.getRealPixel(20);
        private Matrix matrix = new Matrix();
        private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        private long startTime;
        /**
         * Integer division gives 111 ms per frame, about nine frames a second.
         */
        private long frameDuration = (1000 / 9);
        private int iconSize = ScreenUtils.getRealPixel(70);
        /**
         * All nine frames are decoded once, when the view is created, and reused on every draw.
         */
        private Bitmap[] frames = new Bitmap[]{
                BitmapFactory.decodeResource(getResources(), R.drawable.seekbar_gif_1),
                BitmapFactory.decodeResource(getResources(), R.drawable.seekbar_gif_2),
                BitmapFactory.decodeResource(getResources(), R.drawable.seekbar_gif_3),
                BitmapFactory.decodeResource(getResources(), R.drawable.seekbar_gif_4),
                BitmapFactory.decodeResource(getResources(), R.drawable.seekbar_gif_5),
                BitmapFactory.decodeResource(getResources(), R.drawable.seekbar_gif_6),
                BitmapFactory.decodeResource(getResources(), R.drawable.seekbar_gif_7),
                BitmapFactory.decodeResource(getResources(), R.drawable.seekbar_gif_8),
                BitmapFactory.decodeResource(getResources(), R.drawable.seekbar_gif_9),

        };
        private boolean playing;
        private boolean selected;

        public MakeupRLItemView(Context context) {
            super(context);

        }

        public void setPlaying(boolean playing) {
            this.playing = playing;
            invalidate();
        }

        public void setHighlighted(boolean highlighted) {
            this.selected = highlighted;
            invalidate();
        }

        @Override
        protected void onDraw(Canvas canvas) {
            if (itemData != null) {
                int w = getWidth();
                int h = getHeight();
                String text = itemData.label;
                // icon must hold an Integer drawable resource id; 0 means no icon.
                int image = (int) itemData.icon;
                int bgColor = itemData.backgroundColor;
                // White goes down first; the selected background or the icon then paints over it.
                canvas.drawColor(Color.WHITE);
                if (selected) {
                    if (config.enabled) {

                        // A non-zero backgroundColor from the data wins; otherwise the theme
                        // colour fills the cell.
                        if (bgColor != 0) {
                            canvas.drawColor(bgColor);
                        } else {
                            canvas.drawColor(ImageUtils2.getThemeColor());
                        }
                        if (!playing) {
                            // startTime is set on the first animated draw and cleared whenever the
                            // cell draws unselected, so each selection restarts at the first
                            // frame.
                            if (startTime == 0) {
                                startTime = System.currentTimeMillis();
                            }
                            Bitmap bitmap = currentFrame();
                            if (bitmap != null) {
                                matrix.reset();
                                // Both axes use the width ratio, so the frame keeps its aspect
                                // ratio at a width of iconSize.
                                matrix.postScale(iconSize * 1f / bitmap.getWidth(), iconSize * 1f / bitmap.getWidth());
                                // Centres the frame horizontally and within the area above a
                                // 30-pixel band at the bottom. For example, w 150, h 160, iconSize
                                // 70 and band 30 give x 40 and y (160 - 30 - 70) / 2 = 30.
                                matrix.postTranslate((w - iconSize) / 2, (h - ScreenUtils.getRealPixel(30) - iconSize) / 2f);
                                canvas.drawBitmap(bitmap, matrix, paint);
                            }
                            // Requests another draw at once, so the frames keep advancing for as
                            // long as this branch is taken.
                            invalidate();
                        } else {
                            // The back icon is centred horizontally, with its middle a quarter of
                            // the height plus 10 scaled pixels from the top.
                            int zt_y = (int) (h / 4f + ScreenUtils.getRealPixel(10));
                            Bitmap bb = BitmapFactory.decodeResource(getResources(), R.drawable.beautify_makeup_normal_back_icon);
                            float x = (int) (w / 2f) - bb.getWidth() / 2f;


                            canvas.drawBitmap(bb, x, zt_y - bb.getHeight() / 2f, null);
                        }
                    } else {
                        if (bgColor != 0)
                            canvas.drawColor(bgColor);
                        else
                            canvas.drawColor(ImageUtils2.getThemeColor());
                        // The icon is scaled into a square as wide as the view, anchored at the
                        // top-left.
                        if (image != 0) {
                            Bitmap icon = BitmapFactory.decodeResource(getResources(), image);
                            int size = getWidth();
                            Rect rect = new Rect(0, 0, size, size);
                            canvas.drawBitmap(icon, null, rect, null);

                        }
                    }
                } else {
                    // Unselected draws reset startTime so the next animation starts fresh.
                    startTime = 0;
                    if (image != 0) {
                        Bitmap temp = BitmapFactory.decodeResource(getResources(), image);
                        int value = getWidth();
                        Rect toRect = new Rect(0, 0, value, value);
                        canvas.drawBitmap(temp, null, toRect, null);
                    }
                }
                if (text != null && text.length() > 0) {
                    if (config.enabled) {
                        // While playing, the label is bold, white and centred on x. Since y = h -
                        // textHeight - top - 20, the text box spans from h - textHeight - 20 to h
                        // - 20.
                        if (playing) {
                            Paint paint1 = new Paint();
                            paint1.reset();
                            paint1.setAntiAlias(true);
                            paint1.setTypeface(Typeface.DEFAULT_BOLD);
                            paint1.setTextSize(textSize);
                            paint1.setTextAlign(Paint.Align.CENTER);
                            paint1.setColor(0xffffffff);
                            Paint.FontMetricsInt fontMetricsInt = paint1.getFontMetricsInt();
                            float x = w / 2f;
                            int y = h - (fontMetricsInt.bottom - fontMetricsInt.top) - fontMetricsInt.top - ScreenUtils.getRealPixel(20);
                            canvas.drawText(text, x, y, paint1);

                        } else {
                            // textSize and textColor here are this view's own fields, which hide
                            // the item's fields of the same names; selectedTextColor comes from
                            // the item.
                            Paint paint = new Paint();
                            paint.setAntiAlias(true);
                            paint.setTextSize(textSize);

                            if (selected) {
                                paint.setColor(selectedTextColor);
                            } else {
                                paint.setColor(textColor);
                            }
                            float textWidth = paint.measureText(text);
                            Paint.FontMetricsInt fontMetricsInt = paint.getFontMetricsInt();
                            float x = (w - textWidth) / 2f;
                            // Centres the text in the band below the w-by-w icon square; the first
                            // part divides ints, so odd remainders are dropped. For example, h
                            // 140, w 100, text height 24 and top -20 give (140 - 100 - 24) / 2 +
                            // 100 + 20 = 128.
                            float y = (h - w - (fontMetricsInt.bottom - fontMetricsInt.top)) / 2 + w - fontMetricsInt.top;
                            canvas.drawText(text, x, y, paint);
                        }
                    } else {
                        Paint paint = new Paint();
                        paint.setAntiAlias(true);
                        paint.setTextSize(textSize);

                        if (selected) {
                            paint.setColor(selectedTextColor);
                        } else {
                            paint.setColor(textColor);
                        }
                        float textWidth = paint.measureText(text);
                        Paint.FontMetricsInt fontMetricsInt = paint.getFontMetricsInt();
                        float x = (w - textWidth) / 2f;
                        float y = (h - w - (fontMetricsInt.bottom - fontMetricsInt.top)) / 2 + w - fontMetricsInt.top;
                        canvas.drawText(text, x, y, paint);
                    }

                }
            }

        }

        private Bitmap currentFrame() {
            // Elapsed frames minus one, floored at 0 and wrapped by the frame count, so the first
            // frame shows for about two frame durations. For example, 500 ms gives 4 - 1 = 3, and
            // 1300 ms gives 11 - 1 = 10, which wraps to 1.
            int index = (int) Math.floor((System.currentTimeMillis() - startTime) * 1.f / frameDuration) - 1;
            if (index < 0)
                index = 0;
            if (frames != null && frames.length > 0) {
                index = index % frames.length;
                if (index >= 0 && index < frames.length)
                    return frames[index];
            }
            return null;
        }

    }


}
