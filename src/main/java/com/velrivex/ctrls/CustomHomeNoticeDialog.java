/*
 * Shows a centered notice made of one main line, an optional smaller grey note under it, and
 * confirm and cancel buttons that stay hidden until they are set. The outer class builds the
 * Dialog and its ContentView, then works on the view's fields directly: setText adds lines to the
 * padded area inside the scroll view, and the two button setters fill in text, store the listener
 * and show the button. Clicks on both buttons go to one HomeNoticeButtonListener built from the
 * view, and dismissal goes to a HomeNoticeDismissListener built from this object.
 */
package com.velrivex.ctrls;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.garmevio.communitylib.R;
import com.velrivex.utils.CommonUtils;

public class CustomHomeNoticeDialog {

    private Context context;

    private Dialog dialog;

    private ContentView contentView;

    private boolean boldConfirm = false;
    private boolean boldCancel = false;
    private int defaultTextSize = 15;
    /**
     * Text sizes are in dip; paddings, margins and line spacing are base-width units scaled by
     * CommonUtils.scaleBaseWidth.
     */
    private int subTextSize = 12;
    private int confirmTextSize = 14;
    private int cancelTextSize = 14;
    private int topPadding = 67;
    private int bottomPadding = 60;
    private int lineSpacing = 3;
    private int defaultMargin = 5;
    private int messageMargin = 50;
    /**
     * Package-visible field that other classes in this package can read or set.
     */
    DialogInterface.OnDismissListener onDismissListener;

    public CustomHomeNoticeDialog(Context context) {
        this(context, null);
    }

    public CustomHomeNoticeDialog(Context context, AttributeSet attrs) {
        super();
        setupDialog(context);
    }

    private void setupDialog(Context context) {
        this.context = context;

        // Reads the window's attributes, changes only the width and writes them back, so the
        // style's other values are kept.
        dialog = new Dialog(context, R.style.custom_alter_dialog);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = CommonUtils.getShortSide();
        window.setAttributes(params);
        window.setGravity(Gravity.CENTER);

        // Built after the fields above are set, since the inner ContentView needs this instance.
        contentView = new ContentView(context);
        dialog.setContentView(contentView);

        dialog.setOnDismissListener(new HomeNoticeDismissListener(this));
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public void show() {
        dialog.show();
    }

    /** The message, and under it a smaller note; a null note adds no line. */
    public void setText(String message, String note) {
        addMessageLine(message, defaultTextSize, 0xff333333);
        if (note != null) {
            addMessageLine(note, subTextSize, 0xffa0a0a0);
        }
    }

    /**
     * Each line is centered, spans the width minus 50 scaled units on each side, has 5 scaled
     * units above it, and gets 3 scaled units of extra line spacing in pixels.
     */
    private void addMessageLine(String text, int textSize, int color) {
        TextView line = new TextView(context);
        line.setGravity(Gravity.CENTER);
        line.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize);
        line.setTextColor(color);
        line.setLineSpacing(CommonUtils.scaleBaseWidth(lineSpacing), 1f);
        line.setText(text);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lp.leftMargin = lp.rightMargin = CommonUtils.scaleBaseWidth(messageMargin);
        lp.topMargin = CommonUtils.scaleBaseWidth(defaultMargin);
        contentView.paddingLayout.addView(line, lp);
    }

    /**
     * Shows the button with no check on the text, so a null or empty text still leaves an empty
     * but visible, clickable button.
     */
    public void setPositiveButton(String text, View.OnClickListener listener) {
        contentView.confirmText.setText(text);
        contentView.confirmListener = listener;
        contentView.confirmButton.setVisibility(View.VISIBLE);
    }

    /**
     * Like setPositiveButton, this shows the cancel button whatever the text is.
     */
    public void setNegativeButton(String text, View.OnClickListener listener) {
        contentView.cancelButton.setText(text);
        contentView.cancelListener = listener;
        contentView.cancelButton.setVisibility(View.VISIBLE);
    }

    /**
     * Root view: a 568-unit panel holding the scroll view, then the confirm button, then the
     * cancel button.
     */
    class ContentView extends RelativeLayout {

        final CustomHomeNoticeDialog owner = CustomHomeNoticeDialog.this;

        boolean enabled = true;

        private LinearLayout container;

        private ScrollView scrollView;
        private LinearLayout paddingLayout;
        RelativeLayout confirmButton;
        TextView cancelButton;

        private ImageView confirmImage;
        private TextView confirmText;

        View.OnClickListener confirmListener;
        View.OnClickListener cancelListener;

        /**
         * Field initializers run before the constructor body, so this listener exists when
         * initLayout attaches it to both buttons.
         */
        private View.OnClickListener clickListener = new HomeNoticeButtonListener(this);

        public ContentView(Context context) {
            super(context);
            initLayout(context);
        }

        private void initLayout(Context context) {
            RelativeLayout.LayoutParams rlps = new RelativeLayout.LayoutParams(CommonUtils.scaleBaseWidth(568), RelativeLayout.LayoutParams.WRAP_CONTENT);
            rlps.addRule(RelativeLayout.CENTER_IN_PARENT);

            container = new LinearLayout(context);
            container.setBackgroundResource(R.drawable.custom_dialog_bg);
            addView(container, rlps);
            container.setOrientation(LinearLayout.VERTICAL);

            // LinearLayout converts these RelativeLayout params to its own type, keeping only the
            // width, height and margins.
            rlps = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            scrollView = new ScrollView(context);
            container.addView(scrollView, rlps);
            scrollView.setVerticalFadingEdgeEnabled(false);

            // Confirm is 418 by 78 units, with a scaleWidth gap of 40 before the cancel button.
            LinearLayout.LayoutParams light = new LinearLayout.LayoutParams(CommonUtils.scaleBaseWidth(418), CommonUtils.scaleBaseWidth(78));
            light.gravity = Gravity.CENTER_HORIZONTAL;
            light.bottomMargin = CommonUtils.scaleWidth(40);
            confirmButton = new RelativeLayout(context);
            confirmButton.setOnClickListener(clickListener);
            confirmButton.setVisibility(View.GONE);
            container.addView(confirmButton, light);

            // The image fills the button and the text added next is drawn over it.
            RelativeLayout.LayoutParams rlps2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            confirmImage = new ImageView(context);
            confirmImage.setScaleType(ImageView.ScaleType.FIT_XY);
            confirmImage.setImageResource(R.drawable.custom_dialog_comfirm_selector);
            CommonUtils.applyDefaultFilter(context, confirmImage);
            confirmButton.addView(confirmImage, rlps2);

            rlps2 = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            rlps2.addRule(RelativeLayout.CENTER_IN_PARENT);
            confirmText = new TextView(context);
            confirmText.setGravity(Gravity.CENTER);
            confirmText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, confirmTextSize);
            confirmText.setTextColor(0xffffffff);
            confirmText.getPaint().setFakeBoldText(boldConfirm);//设置字体加粗
            confirmText.setText("确认");
            confirmButton.addView(confirmText, rlps2);

            // Cancel is as wide as confirm, 418 units, but taller at 90.
            light = new LinearLayout.LayoutParams(CommonUtils.scaleBaseWidth(418), CommonUtils.scaleBaseWidth(90));
            light.gravity = Gravity.CENTER_HORIZONTAL;
            cancelButton = new TextView(context);
            container.addView(cancelButton, light);
            cancelButton.setGravity(Gravity.CENTER);
            cancelButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, cancelTextSize);

            cancelButton.setTextColor(0xffa0a0a0);
            // The color state list set here replaces the plain color set on the line above.
            cancelButton.setTextColor(this.getResources().getColorStateList(R.color.custom_updata_circle_text_selector));
            cancelButton.getPaint().setFakeBoldText(boldCancel);//设置字体加粗
            cancelButton.setText("取消");
            cancelButton.setOnClickListener(clickListener);
            cancelButton.setVisibility(View.GONE);

            // The scroll view's only child; setText adds lines here, between 67 units of top
            // padding and 60 of bottom padding.
            paddingLayout = new LinearLayout(context);
            paddingLayout.setPadding(0, CommonUtils.scaleBaseWidth(topPadding), 0, CommonUtils.scaleBaseWidth(bottomPadding));
            FrameLayout.LayoutParams flps = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            scrollView.addView(paddingLayout, flps);
            paddingLayout.setOrientation(LinearLayout.VERTICAL);
        }

    }

}
