/*
 * Builds a tip card with a message above a row of one or two buttons and shows it inside a
 * DialogWindow. The constructor lays out every view at once. The message sits on a rounded bitmap
 * whose height comes from the message length, and a thin splitter follows it. Below that, a
 * horizontal row holds the left button when leftText is set and the right button in every case,
 * each an ImageButton with a TextView label over it. Both buttons share one click listener built
 * with this dialog, and show and dismiss open and close the window around this view.
 */
package cn.garmevio.login;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.view.Gravity;
import android.graphics.Color;

import cn.garmevio.share.ImageButton;
import cn.garmevio.tianutils.DialogWindow;
import cn.garmevio.tianutils.ScreenUtils;

public class TipsDialog extends RelativeLayout {
    private Context context;
    /**
     * The window is created on the first show and set back to null by dismiss, so each show after
     * a dismiss builds a new window.
     */
    DialogWindow dialog;
    private String leftText;
    private String message;
    private String rightText;
    private Bitmap background = null;
    int dialogHeight = ScreenUtils.getRealPixel(404);
    private int dialogWidth = ScreenUtils.getRealPixel(520);
    private RelativeLayout.LayoutParams layoutParams = null;
    RelativeLayout contentLayout = null;
    ImageButton leftButton = null;
    ImageButton rightButton = null;
    private boolean hasTwoButtons = false;
    boolean cancelable = true;
    private View.OnClickListener buttonListener = new TipsDialogClickListener(this);
    Callback2 callback = null;

    public interface Callback2 {
        void onConfirm();

        void cancel();
    }

    /**
     * leftText and rightText may be null. A null leftText drops the left button, and only with
     * both set does the row split into two halves with separate corner rounding.
     */
    public TipsDialog(Context context, Bitmap background, String message, String leftText, String rightText, Callback2 callback) {
        super(context);
        this.context = context;
        this.background = background;
        this.message = message;
        this.leftText = leftText;
        this.rightText = rightText;
        this.callback = callback;
        buildLayout();
    }

    @SuppressLint({"NewApi"})
    private void buildLayout() {
        // The card is centered in the parent and horizontally.
        this.layoutParams = new RelativeLayout.LayoutParams(this.dialogWidth, RelativeLayout.LayoutParams.WRAP_CONTENT);
        this.contentLayout = new RelativeLayout(this.context);
        this.contentLayout.setVisibility(View.VISIBLE);
        this.layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        this.layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        addView(this.contentLayout, this.layoutParams);
        int listTextH = ScreenUtils.getRealPixel(120);
        // the message area grows by one line height per 13 characters
        int determineHeight = this.message.length() / 13;
        // For a 30-character message, 30 / 13 = 2, so the height is getRealPixel(110) + 2 *
        // getRealPixel(65). Under 13 characters the quotient is 0 and the default
        // getRealPixel(120) stays.
        if (determineHeight > 0) {
            listTextH = ScreenUtils.getRealPixel(110) + ScreenUtils.getRealPixel(65) * determineHeight;
        }
        // This bitmap becomes the message background, which sets the minimum height of the
        // wrapping TextView, so its height is the least space the message area takes.
        Bitmap bt = LoginUtils2.createColorBitmap(-1, this.dialogWidth, listTextH);
        Bitmap ntine19Patch = LoginUtils2.createRoundedBitmap(bt, ScreenUtils.getRealPixel(20), ScreenUtils.getRealPixel(20), 0.0f, 0.0f);
        // The plain bitmap is recycled right after rounding; only the rounded result is used from
        // here on.
        if (bt != null) {
            bt.recycle();
        }
        this.layoutParams = new RelativeLayout.LayoutParams(this.dialogWidth, RelativeLayout.LayoutParams.WRAP_CONTENT);
        TextView title = new TextView(this.context);
        title.setPadding(ScreenUtils.getRealPixel(30), ScreenUtils.getRealPixel(30), ScreenUtils.getRealPixel(30), ScreenUtils.getRealPixel(30));
        // This id anchors the splitter's BELOW rule, and the splitter's id in turn anchors the
        // button row.
        title.setId(R.id.top);
        title.setText(this.message);
        title.setTextSize(16.0f);
        title.setLineSpacing(16.0f, 1.0f);
        title.setGravity(Gravity.CENTER);
        title.setTextColor(Color.BLACK);
        title.setBackgroundDrawable(new BitmapDrawable(ntine19Patch));
        this.contentLayout.addView(title, this.layoutParams);
        ImageView splitLine = new ImageView(getContext());
        this.layoutParams = new RelativeLayout.LayoutParams(this.dialogWidth, 1);
        this.layoutParams.addRule(RelativeLayout.BELOW, R.id.top);
        this.layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        splitLine.setId(R.id.horizontal);
        splitLine.setImageResource(R.drawable.protocol_horizontal_splitter);
        this.contentLayout.addView(splitLine, this.layoutParams);
        this.layoutParams = new RelativeLayout.LayoutParams(this.dialogWidth, RelativeLayout.LayoutParams.WRAP_CONTENT);
        this.layoutParams.addRule(RelativeLayout.BELOW, R.id.horizontal);
        this.layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        LinearLayout buttonContainer = new LinearLayout(this.context);
        this.contentLayout.addView(buttonContainer, this.layoutParams);
        int buttonHight = ScreenUtils.getRealPixel(94);
        int buttonWidth = this.dialogWidth;
        // hasTwoButtons is true only when both texts are non-null; it picks which corner radii
        // each button background gets.
        this.hasTwoButtons = (this.leftText == null || this.rightText == null) ? false : true;
        if (this.leftText != null) {
            // Halving happens only when a left button is built, so a lone right button keeps the
            // full dialog width.
            buttonWidth /= 2;
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(buttonWidth, LinearLayout.LayoutParams.WRAP_CONTENT);
            params.weight = 1.0f;
            RelativeLayout container = new RelativeLayout(this.context);
            buttonContainer.addView(container, params);
            this.leftButton = new ImageButton(this.context);
            Bitmap localButton = LoginUtils2.createColorBitmap(-1, buttonWidth, buttonHight);
            // With two buttons, the left background rounds only the third radius argument and the
            // right one only the fourth. A button without a partner rounds both.
            Bitmap button9Patch = this.hasTwoButtons ? LoginUtils2.createRoundedBitmap(localButton, 0.0f, 0.0f, ScreenUtils.getRealPixel(20), 0.0f) : LoginUtils2.createRoundedBitmap(localButton, 0.0f, 0.0f, ScreenUtils.getRealPixel(20), ScreenUtils.getRealPixel(20));
            if (localButton != null) {
                localButton.recycle();
            }
            this.leftButton.setButtonImage(button9Patch, button9Patch);
            this.leftButton.setOnClickListener(this.buttonListener);
            this.leftButton.setScaleType(ImageView.ScaleType.FIT_XY);
            this.layoutParams = new RelativeLayout.LayoutParams(buttonWidth, buttonHight);
            // The label is added after the ImageButton in the same container, so it is drawn on
            // top of the button image.
            container.addView(this.leftButton, this.layoutParams);
            TextView text = new TextView(this.context);
            this.layoutParams = new RelativeLayout.LayoutParams(buttonWidth, buttonHight);
            text.setText(this.leftText);
            text.setTextSize(14.5f);
            text.setTextColor(-16153857);
            text.setGravity(Gravity.CENTER);
            container.addView(text, this.layoutParams);
        }
        // The vertical splitter is added whether or not a left button exists.
        ImageView line = new ImageView(getContext());
        this.layoutParams = new RelativeLayout.LayoutParams(1, buttonHight);
        this.layoutParams.addRule(RelativeLayout.BELOW, R.id.top);
        this.layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        line.setImageResource(R.drawable.protocol_vertical_splitter);
        buttonContainer.addView(line, this.layoutParams);
        LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(buttonWidth, LinearLayout.LayoutParams.WRAP_CONTENT);
        params2.weight = 1.0f;
        RelativeLayout container2 = new RelativeLayout(this.context);
        buttonContainer.addView(container2, params2);
        // The right button is built in every case, even when rightText is null.
        this.rightButton = new ImageButton(this.context);
        Bitmap localNagetiveButton = LoginUtils2.createColorBitmap(-1, buttonWidth, buttonHight);
        Bitmap nagetiveButton9Patch = this.hasTwoButtons ? LoginUtils2.createRoundedBitmap(localNagetiveButton, 0.0f, 0.0f, 0.0f, ScreenUtils.getRealPixel(20)) : LoginUtils2.createRoundedBitmap(localNagetiveButton, 0.0f, 0.0f, ScreenUtils.getRealPixel(20), ScreenUtils.getRealPixel(20));
        if (localNagetiveButton != null) {
            localNagetiveButton.recycle();
        }
        this.rightButton.setButtonImage(nagetiveButton9Patch, nagetiveButton9Patch);
        this.rightButton.setScaleType(ImageView.ScaleType.FIT_XY);
        this.rightButton.setOnClickListener(this.buttonListener);
        this.layoutParams = new RelativeLayout.LayoutParams(buttonWidth, buttonHight);
        container2.addView(this.rightButton, this.layoutParams);
        TextView negativeText = new TextView(this.context);
        this.layoutParams = new RelativeLayout.LayoutParams(buttonWidth, buttonHight);
        negativeText.setText(this.rightText);
        negativeText.setTextSize(14.5f);
        negativeText.setTextColor(-16153857);
        negativeText.setGravity(Gravity.CENTER);
        container2.addView(negativeText, this.layoutParams);
        this.contentLayout.setVisibility(View.VISIBLE);
        // Registers a pre-draw listener, built with this dialog, on the card.
        this.contentLayout.getViewTreeObserver().addOnPreDrawListener(new TipsDialogPreDrawListener(this));
        Handler postHandler = new Handler();
    }

    public void show() {
        if (this.dialog == null) {
            // The context must be an Activity, since it is cast for the DialogWindow.
            this.dialog = new DialogWindow((Activity) getContext(), R.style.dialog_loading);
        }
        if (this.dialog != null) {
            // The container is cleared first, so this view is the window's only child each time
            // show runs.
            this.dialog.container.removeAllViews();
            this.dialog.container.addView(this);
            this.dialog.show();
        }
    }

    public void dismiss() {
        Dialog dialog = this.dialog;
        if (dialog != null) {
            dialog.dismiss();
            this.dialog = null;
        }
    }
}
