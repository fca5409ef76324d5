/*
 * Dialog with the full-screen style that shows a single centered content view on a white rounded
 * background. The constructor builds a vertical, centered LinearLayout. onCreate installs it
 * wrapped and centered, with no title and no canceling on outside touch. addContent puts the
 * caller's view into it once. The other helpers build fill drawables with chosen rounded corners,
 * or a pressed/normal color list, for callers and subclasses.
 */
package cn.garmevio.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.StateListDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import cn.garmevio.pocolibs.R;

public class FullscreenDialog extends Dialog {
    protected Context context;
    protected DialogInterface.OnClickListener clickListener;

    private FullscreenDialog self = this;
    private LinearLayout contentLayout;
    /**
     * Set by the first successful addContent; any later call is ignored.
     */
    protected boolean contentAdded;
    /**
     * Corner radius in pixels, read by each background that the create methods build after it is
     * set.
     */
    private int cornerRadius = 15;

    public FullscreenDialog(Context context) {
        super(context, R.style.Fullscreen_Dialog);
        this.context = context;
        initContentLayout();
    }

    private void initContentLayout() {
        contentLayout = new LinearLayout(context);
        contentLayout.setOrientation(LinearLayout.VERTICAL);
        contentLayout.setGravity(Gravity.CENTER);
    }

    public void setCornerRadius(int cornerRadius) {
        this.cornerRadius = cornerRadius;
    }

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, which follows.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;
        setContentView(contentLayout, params);
        setCanceledOnTouchOutside(false);
    }

    public final void addContent(View view, LinearLayout.LayoutParams params) {
        if (contentAdded) return;

        if (contentLayout != null) {
            contentLayout.addView(view, params);
            // The background is built at this call, so a later setCornerRadius leaves it
            // unchanged.
            contentLayout.setBackgroundDrawable(createBackground(Color.WHITE));
            contentAdded = true;
        }
    }

    public final void addContent(View view) {
        addContent(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
    }

    public void setClickListener(DialogInterface.OnClickListener listener) {
        clickListener = listener;
    }

    public final ShapeDrawable createCornerBackground(boolean p1LeftTopCorner, boolean p2RightTopCorner, boolean p3RightBottomCorner, boolean p4LeftBottomCorner, int color) {
        // RoundRectShape reads eight radii as x/y pairs for the top-left, top-right, bottom-right
        // and bottom-left corners. Example: radius 15 with only the two top flags gives
        // {15,15,15,15,0,0,0,0}, which rounds the top edge only.
        float[] corners = new float[8];
        if (p1LeftTopCorner) {
            corners[0] = cornerRadius;
            corners[1] = cornerRadius;
        }
        if (p2RightTopCorner) {
            corners[2] = cornerRadius;
            corners[3] = cornerRadius;
        }
        if (p3RightBottomCorner) {
            corners[4] = cornerRadius;
            corners[5] = cornerRadius;
        }
        if (p4LeftBottomCorner) {
            corners[6] = cornerRadius;
            corners[7] = cornerRadius;
        }

        // Null inset and inner radii give a solid shape with no hole.
        RoundRectShape cornerShape = new RoundRectShape(corners, null, null);
        ShapeDrawable shapeBackground = new ShapeDrawable(cornerShape);
        shapeBackground.getPaint().setColor(color);
        shapeBackground.getPaint().setAntiAlias(true);
        shapeBackground.getPaint().setDither(true);
        shapeBackground.getPaint().setStyle(Paint.Style.FILL);
        return shapeBackground;
    }

    public final ShapeDrawable createBackground(int color) {
        return createCornerBackground(true, true, true, true, color);
    }

    public final StateListDrawable createStateBackground(int normalColor, int pressedColor) {
        StateListDrawable sld = new StateListDrawable();
        // A state list uses the first entry whose states match, so the pressed color has to be
        // added before the enabled one.
        sld.addState(new int[]{android.R.attr.state_pressed}, new ColorDrawable(pressedColor));
        sld.addState(new int[]{android.R.attr.state_enabled}, new ColorDrawable(normalColor));
        return sld;
    }
}
