/*
 * Stacks a round cover, a name along the bottom, a dimming state overlay the same size as the
 * cover, and a note glyph at the top end in one FrameLayout, then draws a selection ring over the
 * cover in dispatchDraw. setInfoState and setDownloadProgress both feed updateState, which picks
 * the overlay's text from the stored state and progress. The turning animator is made on demand
 * and lives until setThumbAutoUpdate(false) or release, so a cell that leaves the screen should be
 * released.
 */
package cn.garmevio.camera3.ui.bgm;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import cn.garmevio.camera3.util.ScreenAdapter;

/**
 * One cell of the BGM list: a round cover (turning while its music is on), the name under it, a
 * ring when selected, a note when the item has music, and the download state
 * (0/5 to download, 2 waiting, 3 downloading with its progress, 1/4 ready).
 */
public class BgmCircleView extends FrameLayout {
    private final ImageView thumbView;
    private final TextView nameView;
    private final TextView stateView;
    private final TextView noteView;
    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * The cover's side, 96 in the 720-wide design scaled to the screen; the overlay and the ring's
     * radius are taken from it too.
     */
    private final int coverSize = ScreenAdapter.scaleFor720(96);
    private boolean selected;
    /**
     * Starts at 1, a state updateState hides the overlay for, so nothing shows until a state is
     * set.
     */
    private int infoState = 1;
    /**
     * Kept between 0 and 100 and only shown in state 3.
     */
    private int progress;
    /**
     * Non-null only while the cover turns, which keeps a second true from starting another
     * animator.
     */
    private ObjectAnimator turnAnimator;

    public BgmCircleView(Context context) {
        super(context);
        setWillNotDraw(false);
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(ScreenAdapter.scaleFor720(4));
        ringPaint.setColor(0xffe75988);

        thumbView = new ImageView(context);
        thumbView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        GradientDrawable round = new GradientDrawable();
        round.setShape(GradientDrawable.OVAL);
        round.setColor(0xff5a5a5a);
        thumbView.setBackground(round);
        // With the oval background as its outline, this clips the picture to the circle.
        thumbView.setClipToOutline(true);
        LayoutParams lp = new LayoutParams(coverSize, coverSize);
        lp.gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;
        lp.topMargin = ScreenAdapter.scaleFor720(10);
        addView(thumbView, lp);

        nameView = new TextView(context);
        nameView.setTextColor(Color.WHITE);
        nameView.setTextSize(11);
        nameView.setSingleLine(true);
        nameView.setGravity(Gravity.CENTER);
        lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
        addView(nameView, lp);

        stateView = new TextView(context);
        stateView.setTextColor(Color.WHITE);
        stateView.setTextSize(10);
        stateView.setGravity(Gravity.CENTER);
        stateView.setBackgroundColor(0xaa000000);
        stateView.setVisibility(GONE);
        // Same size and top margin as the cover, so the dark overlay lies exactly over it.
        lp = new LayoutParams(coverSize, coverSize);
        lp.gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;
        lp.topMargin = ScreenAdapter.scaleFor720(10);
        addView(stateView, lp);

        noteView = new TextView(context);
        noteView.setText("\u266A");
        noteView.setTextColor(0xffe75988);
        noteView.setTextSize(12);
        noteView.setVisibility(GONE);
        lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.END | Gravity.TOP;
        addView(noteView, lp);
    }

    /**
     * An Integer is loaded as a resource id and a String as a path or address; anything else, null
     * included, cancels a pending load and empties the cover.
     */
    public void setThumb(Object thumb) {
        if (thumb instanceof Integer) {
            Glide.with(getContext()).load((Integer) thumb).into(thumbView);
        } else if (thumb instanceof String) {
            Glide.with(getContext()).load((String) thumb).into(thumbView);
        } else {
            Glide.clear(thumbView);
            thumbView.setImageDrawable(null);
        }
    }

    public void setText(String text) {
        nameView.setText(text);
    }

    public void setIsSelected(boolean selected) {
        this.selected = selected;
        // The selected name takes the ring's colour.
        nameView.setTextColor(selected ? 0xffe75988 : Color.WHITE);
        invalidate();
    }

    public void setThumbDegree(float degree) {
        // While the turning animator runs, its next frame overwrites this angle.
        thumbView.setRotation(degree);
    }

    /**
     * Turns the cover round while true; false stops it where it is.
     */
    public void setThumbAutoUpdate(boolean autoUpdate) {
        if (autoUpdate) {
            if (turnAnimator == null) {
                // Starts from the present angle, so a turn stopped at 90 degrees resumes as 90 to
                // 450, one full turn each 8000 ms at even speed, forever.
                turnAnimator = ObjectAnimator.ofFloat(thumbView, "rotation", thumbView.getRotation(), thumbView.getRotation() + 360f);
                turnAnimator.setDuration(8000);
                turnAnimator.setRepeatCount(ValueAnimator.INFINITE);
                turnAnimator.setInterpolator(new LinearInterpolator());
                turnAnimator.start();
            }
        } else if (turnAnimator != null) {
            // cancel leaves the cover at its present angle; clearing the field lets the next true
            // build a new animator from there.
            turnAnimator.cancel();
            turnAnimator = null;
        }
    }

    public void setIsClip(boolean hasMusic) {
        noteView.setVisibility(hasMusic ? VISIBLE : GONE);
    }

    public void setInfoState(int state) {
        infoState = state;
        updateState();
    }

    public void setDownloadProgress(int progress, boolean animate) {
        // For example 150 becomes 100 and -5 becomes 0.
        this.progress = Math.max(0, Math.min(100, progress));
        updateState();
    }

    private void updateState() {
        switch (infoState) {
            case 0:
            case 5:
                stateView.setText("\u2193");
                stateView.setVisibility(VISIBLE);
                break;
            case 2:
                stateView.setText("...");
                stateView.setVisibility(VISIBLE);
                break;
            case 3:
                stateView.setText(progress + "%");
                stateView.setVisibility(VISIBLE);
                break;
            // Any state other than 0, 2, 3 and 5, such as 1 or 4, hides the overlay.
            default:
                stateView.setVisibility(GONE);
                break;
        }
    }

    public void release() {
        // Without this the endlessly repeating animator keeps running after the cell is dropped.
        setThumbAutoUpdate(false);
        Glide.clear(thumbView);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Drawing after the children puts the ring over the cover and the overlay.
        super.dispatchDraw(canvas);
        if (selected) {
            float r = coverSize / 2f;
            float cx = thumbView.getLeft() + r;
            float cy = thumbView.getTop() + r;
            // The radius is inset by half the stroke so the stroke stays inside the cover: with a
            // 96 px cover and a 4 px stroke, r is 48, the circle's radius 46, and the stroke spans
            // 44 to 48.
            canvas.drawCircle(cx, cy, r - ringPaint.getStrokeWidth() / 2f, ringPaint);
        }
    }
}
