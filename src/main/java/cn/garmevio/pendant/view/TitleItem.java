/*
 * Category tab view: a row with the title text and an arrow, new and hot badge images at the top
 * end, and an underline that onDraw paints along the bottom edge. The underline flag is shared by
 * setExpanded, collapse and setUnderlineVisible, and only setExpanded and collapse also change the
 * arrow. The arrow's rotation animators are only built here; callers must start them.
 */
package cn.garmevio.pendant.view;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.garmevio.advanced.ImageUtils2;
import cn.garmevio.utils.DrawableUtils;
import cn.garmevio.tianutils.ScreenUtils;

import my.zaldeZo.R;

public class TitleItem extends FrameLayout {

    public TextView title;
    public ImageView arrowIcon;
    public ImageView newBadge;
    public ImageView hotBadge;
    /**
     * Starts true, so a new item draws its underline even though its arrow starts invisible.
     */
    private boolean underlineVisible = true;
    private Paint linePaint;

    private Context context;

    public TitleItem(Context context) {
        super(context);
        this.context = context;
        initViews();
        // A FrameLayout skips onDraw by default; without this line the underline would never be
        // drawn.
        setWillNotDraw(false);
        linePaint = new Paint();
        linePaint.setAntiAlias(true);
        // Uses the theme colour when one is available, and the fixed pink otherwise.
        linePaint.setColor(ImageUtils2.themeColorOr(0xffe75988));
    }

    private void initViews() {
        setPadding(ScreenUtils.toPx(17), 0, ScreenUtils.toPx(17), 0);
        // Children are allowed to draw into the 17px side padding.
        setClipToPadding(false);
        DrawableUtils.applyBackground(this, DrawableUtils.createGradient(0x00000000, context.getResources().getColor(R.color.white_pressed)));

        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER_VERTICAL;
        addView(layout, params);

        title = new TextView(context);
        title.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        title.setIncludeFontPadding(false);
        LinearLayout.LayoutParams lp0 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lp0.gravity = Gravity.CENTER_VERTICAL;
        layout.addView(title, lp0);

        arrowIcon = new ImageView(context);
        arrowIcon.setImageResource(R.drawable.beauty_status_btn_arrow);
        ImageUtils2.applyThemeTint(getContext(), arrowIcon);
        LinearLayout.LayoutParams lpl = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lpl.gravity = Gravity.CENTER_VERTICAL;
        lpl.leftMargin = ScreenUtils.toPx(5);
        layout.addView(arrowIcon, lpl);
        // INVISIBLE keeps the arrow's space in the row, so the title does not move when the arrow
        // appears.
        arrowIcon.setVisibility(View.INVISIBLE);

        newBadge = new ImageView(context);
        newBadge.setImageResource(R.drawable.sticker_new);
        // Both badges use the same top-end spot, so showing both at once makes them overlap.
        newBadge.setVisibility(View.GONE);
        LayoutParams lp1 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp1.topMargin = ScreenUtils.toPx(13);
        lp1.rightMargin = ScreenUtils.toPx(5);
        lp1.gravity = Gravity.END;
        addView(newBadge, lp1);

        hotBadge = new ImageView(context);
        hotBadge.setImageResource(R.drawable.sticker_recom);
        hotBadge.setVisibility(View.GONE);
        LayoutParams lp2 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp2.topMargin = ScreenUtils.toPx(13);
        lp2.rightMargin = ScreenUtils.toPx(5);
        lp2.gravity = Gravity.END;
        addView(hotBadge, lp2);
    }

    /**
     * Expanding shows the arrow pointing down (rotation 0) and the underline. Collapsing through
     * this method hides the arrow and the underline.
     */
    public void setExpanded(boolean expanded) {
        underlineVisible = expanded;
        if (underlineVisible) {
            arrowIcon.setVisibility(View.VISIBLE);
            arrowIcon.setRotation(0);
        } else arrowIcon.setVisibility(View.INVISIBLE);
        invalidate();
    }

    /**
     * 获取向下旋转的动画
     */
    public Animator getDownAnimator() {
        // Rotates arrowIcon through its "rotation" property from 0 to 180; the animator must be
        // started by the caller.
        return ObjectAnimator.ofFloat(arrowIcon, "rotation", 0, 180);
    }

    /**
     * 获取向上旋转的动画
     */
    public Animator getUpAnimator() {
        // The reverse of the down animator, from 180 back to 0.
        return ObjectAnimator.ofFloat(arrowIcon, "rotation", 180, 0);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (underlineVisible) {
            // Draws a rectangle toPx(4) high across the full width, at the bottom of the view,
            // after the background and before the children.
            canvas.drawRect(0, getHeight() - ScreenUtils.toPx(4), getWidth(), getHeight(), linePaint);
        }
    }

    public void collapse() {
        // Unlike setExpanded(false), this leaves the arrow visible and turned to 180 while hiding
        // the underline.
        arrowIcon.setRotation(180);
        underlineVisible = false;
        invalidate();
    }

    public void setUnderlineVisible(boolean visible) {
        // Only the underline changes; the arrow's visibility and rotation stay as they are.
        underlineVisible = visible;
        invalidate();
    }
}
