package cn.garmevio.widget;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;

/**
 * The app's plain dialog: no title, a rounded white panel in the middle of the screen holding
 * the views that addContentView gives it.
 */
public class AlertDialogV1 extends android.app.Dialog {

    private final LinearLayout mPanel;
    private final GradientDrawable mBackground = new GradientDrawable();
    private int mRadius;
    /** Told of a button of the dialog: the dialog and which button (its subclass's numbers). */
    protected DialogInterface.OnClickListener mListener;

    public AlertDialogV1(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        mBackground.setColor(Color.WHITE);
        // The older cloud album's dialogs size their content with LinearLayout's params.
        mPanel = new LinearLayout(context);
        mPanel.setOrientation(LinearLayout.VERTICAL);
        mPanel.setBackground(mBackground);
        super.setContentView(mPanel, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        Window win = getWindow();
        if (win != null) {
            win.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    public void setOnClickListener(DialogInterface.OnClickListener listener) {
        mListener = listener;
    }

    /** A button's background: the normal colour, the pressed colour while it is held. */
    protected Drawable getPressedDrawable(int normalColor, int pressedColor) {
        StateListDrawable drawable = new StateListDrawable();
        drawable.addState(new int[]{android.R.attr.state_pressed}, new ColorDrawable(pressedColor));
        drawable.addState(new int[]{}, new ColorDrawable(normalColor));
        return drawable;
    }

    /** A button's background: one colour, with the corners of the dialog's last setRadius. */
    protected Drawable getShapeDrawable(int color) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(color);
        drawable.setCornerRadius(mRadius);
        return drawable;
    }

    public void setRadius(int radius) {
        mRadius = radius;
        mBackground.setCornerRadius(radius);
    }

    public void addContentView(View view) {
        mPanel.addView(view);
    }

    @Override
    public void addContentView(View view, ViewGroup.LayoutParams params) {
        mPanel.addView(view, params);
    }
}
