/*
 * A fullscreen dialog that stacks a one-line message, a filled confirm button and a plain-text
 * cancel button. Clicks go to the inherited clickListener with 2 for confirm and 1 for cancel. A
 * touch listener dims each button while pressed, and dismiss clears the listeners first.
 */
package cn.garmevio.camera3.ui;

import android.content.Context;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.garmevio.advanced.ImageUtils2;
import cn.garmevio.camera3.util.ScreenAdapter;
import cn.garmevio.utils.DeviceUtils2;
import cn.garmevio.widget.FullscreenDialog;

import my.zaldeZo.R;

public class TwoButtonDialog extends FullscreenDialog implements View.OnClickListener, View.OnTouchListener {
    private TextView cancelButton;
    private TextView confirmButton;
    private final boolean isTablet;

    public TwoButtonDialog(Context context) {
        super(context);
        // isTablet is set before buildContent because text sizes depend on it.
        isTablet = DeviceUtils2.isTablet(context);
        buildContent();
    }

    private void buildContent() {
        LinearLayout layout = new LinearLayout(getContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        TextView text = new TextView(getContext());
        text.setTextSize(TypedValue.COMPLEX_UNIT_DIP, isTablet ? 16 : 14);
        text.setTextColor(0xFF000000);
        text.setTypeface(Typeface.DEFAULT);
        text.setSingleLine(true);
        text.setText(R.string.two_button_dialog_message);
        text.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ScreenAdapter.scaleFor720(520), ScreenAdapter.scaleFor1280(160));
        params.gravity = Gravity.CENTER_HORIZONTAL;
        layout.addView(text, params);

        confirmButton = new TextView(getContext());
        // The radius is set to 48 scaled before the confirm background is built. It is set back to
        // 20 scaled after the content is added.
        setCornerRadius(ScreenAdapter.scaleFor720(48));
        confirmButton.setBackgroundDrawable(createBackground(ImageUtils2.getThemeColor()));
        confirmButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, isTablet ? 13 : 12);
        confirmButton.setTextColor(0xFFFFFFFF);
        confirmButton.setTypeface(Typeface.DEFAULT_BOLD);
        confirmButton.setSingleLine(true);
        confirmButton.setText(R.string.two_button_dialog_confirm);
        confirmButton.setGravity(Gravity.CENTER);
        confirmButton.setOnTouchListener(this);
        confirmButton.setOnClickListener(this);
        LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(ScreenAdapter.scaleFor720(420), ScreenAdapter.scaleFor1280(80));
        params1.gravity = Gravity.CENTER_HORIZONTAL;
        layout.addView(confirmButton, params1);

        cancelButton = new TextView(getContext());
        cancelButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, isTablet ? 13 : 12);
        cancelButton.setTextColor(0xFF888888);
        cancelButton.setTypeface(Typeface.DEFAULT);
        cancelButton.setSingleLine(true);
        cancelButton.setText(R.string.two_button_dialog_cancel);
        cancelButton.setGravity(Gravity.CENTER);
        cancelButton.setOnTouchListener(this);
        cancelButton.setOnClickListener(this);
        LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(ScreenAdapter.scaleFor720(420), ScreenAdapter.scaleFor1280(120));
        params2.gravity = Gravity.CENTER_HORIZONTAL;
        layout.addView(cancelButton, params2);

        addContent(layout);
        setCornerRadius(ScreenAdapter.scaleFor720(20));
    }

    @Override
    public void dismiss() {
        // Clears the listeners, so clicks arriving after dismissal are not passed on.
        clickListener = null;
        confirmButton.setOnClickListener(null);
        cancelButton.setOnClickListener(null);
        super.dismiss();
    }

    @Override
    public void onClick(View v) {
        if (clickListener != null) {
            // Views other than the two buttons are ignored.
            if (v == cancelButton) clickListener.onClick(this, 1);
            else if (v == confirmButton) clickListener.onClick(this, 2);
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returning false lets the click still be delivered after the alpha change.
        if (event.getAction() == MotionEvent.ACTION_DOWN) v.setAlpha(0.5f);
        else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            v.setAlpha(1);
        }
        return false;
    }

    @Override
    public void show() {
        super.show();
        // Applied after super.show. Once set, a tap outside the content cancels the dialog.
        setCanceledOnTouchOutside(true);
    }
}
