/*
 * Builds an update prompt as a Dialog whose content is a card laid out in code. setupDialog sizes
 * the window to the width from CommonUtils.getShortSide(), centres it, installs ContentView and
 * routes dismiss events through CustomUpdateDismissListener. ContentView stacks a title, a divider
 * row around a version badge, a scrollable content area and two buttons inside the card. A logo is
 * drawn over the card's top edge. Both buttons start hidden and share one click listener.
 */
package com.velrivex.ctrls;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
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

public class CustomUpdateAlertDialog {
    private Context context;
    private Dialog dialog;
    private ContentView contentView;
    DialogInterface.OnDismissListener dismissListener;
    /**
     * Read once in initLayout to switch fake bold on or off for each button's paint; changing them
     * after construction does not affect buttons that already exist.
     */
    private boolean skipButtonBold = true;
    private boolean confirmButtonBold = false;


    /**
     * initLayout applies titleTextSize to the title in dip units.
     */
    private int titleTextSize = 17;
    private int contentTextSize = 15;
    private int buttonTextSize = 30;


    /**
     * All setup happens in setupDialog, so the Dialog and its content exist as soon as the
     * constructor returns.
     */
    public CustomUpdateAlertDialog(Context context, AttributeSet attrs) {
        setupDialog(context);
    }

    private void setupDialog(Context context) {
        this.context = context;

        dialog = new Dialog(context, R.style.custom_alter_dialog);
        Window window = dialog.getWindow();

        // The window attributes are read, changed and written back; the new width only takes
        // effect through setAttributes.
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = CommonUtils.getShortSide();
        window.setAttributes(layoutParams);
        window.setGravity(Gravity.CENTER);

        contentView = new ContentView(context);
        dialog.setContentView(contentView);
        dialog.setOnDismissListener(new CustomUpdateDismissListener(this));
    }

    /**
     * Dismissing fires the listener installed in setupDialog.
     */
    public void dismiss() {
        dialog.dismiss();
    }
    class ContentView extends RelativeLayout {
        /**
         * Gives code that holds only the content view a path back to the enclosing dialog.
         */
        final CustomUpdateAlertDialog owner = CustomUpdateAlertDialog.this;
        private TextView versionView;
        private TextView titleView;
        private ScrollView scrollView;
        private LinearLayout contentContainer;
        private LinearLayout cardLayout;
        TextView confirmButton;
        TextView skipButton;


        OnClickListener confirmListener;
        OnClickListener skipListener;

        boolean autoDismiss = true;

        public ContentView(Context context) {
            super(context);
            initLayout(context);
        }

        /**
         * Field initializers run before the constructor body, so this listener already exists when
         * initLayout attaches it to both buttons.
         */
        private OnClickListener buttonClickListener = new ContentButtonClickListener(this);

        private void initLayout(Context context) {
            // tmpLayout holds both the card and the logo. It is 572 scaled units wide and centred
            // in the content view.
            RelativeLayout.LayoutParams cardParams = new RelativeLayout.LayoutParams(
                    CommonUtils.scaleBaseWidth(572), LayoutParams.WRAP_CONTENT);
            cardParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            RelativeLayout tmpLayout = new RelativeLayout(context);
            addView(tmpLayout, cardParams);

            ViewGroup.MarginLayoutParams boLayoutParams = new RelativeLayout.LayoutParams(
                    LayoutParams.FILL_PARENT,
                    LayoutParams.WRAP_CONTENT);
            // This top margin pushes the card down, so the logo aligned to the top of tmpLayout
            // overlaps the card's upper edge.
            boLayoutParams.topMargin = CommonUtils.scaleWidth(76);
            cardLayout = new LinearLayout(context);
            cardLayout.setOrientation(LinearLayout.VERTICAL);

            cardLayout.setBackgroundResource(R.drawable.custom_dialog_bg);
            cardLayout.setGravity(Gravity.CENTER_HORIZONTAL);
            cardLayout.setPadding(CommonUtils.scaleBaseWidth(40),0, CommonUtils.scaleBaseWidth(40),0);
            tmpLayout.addView(cardLayout, boLayoutParams);

            LinearLayout.LayoutParams tlLayoutParams = new LinearLayout.LayoutParams(
                    LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            tlLayoutParams.topMargin = CommonUtils.scaleWidth(100);
            titleView = new TextView(context);
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, titleTextSize);
            titleView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            titleView.setTextColor(0xFF333333);
            titleView.setText("发现新版本");
            cardLayout.addView(titleView, tlLayoutParams);

            // boLayoutParams is reused as LinearLayout params here because the parent is now
            // cardLayout, not tmpLayout.
            boLayoutParams = new LinearLayout.LayoutParams(
                    LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
            boLayoutParams.topMargin = CommonUtils.scaleWidth(26);
            LinearLayout containerLayout = new LinearLayout(context);
            containerLayout.setOrientation(LinearLayout.HORIZONTAL);
            containerLayout.setGravity(Gravity.CENTER_VERTICAL);
            cardLayout.addView(containerLayout, boLayoutParams);

            // Each 1-pixel line has weight 1, so the two lines split the leftover width equally
            // and leave the version badge centred between them.
            LinearLayout.LayoutParams vtLayoutParams = new LinearLayout.LayoutParams(
                    LayoutParams.FILL_PARENT, 1);
            vtLayoutParams.weight = 1;
            View verticalTop = new View(context);
            verticalTop.setBackgroundColor(0xFFCCCCCC);
            containerLayout.addView(verticalTop, vtLayoutParams);

            tlLayoutParams = new LinearLayout.LayoutParams(
                    LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            versionView = new TextView(context);
            versionView.setBackgroundResource(R.drawable.custom_dialog_circle_version_bg);
            versionView.setText("");
            versionView.setTextColor(0xFF000000);
            versionView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
            containerLayout.addView(versionView, tlLayoutParams);

            vtLayoutParams = new LinearLayout.LayoutParams(
                    LayoutParams.FILL_PARENT, 1);
            vtLayoutParams.weight = 1;
            View verticalBottom = new View(context);
            verticalBottom.setBackgroundColor(0xFFCCCCCC);
            containerLayout.addView(verticalBottom, vtLayoutParams);

            boLayoutParams = new LinearLayout.LayoutParams(
                    LayoutParams.FILL_PARENT,
                    LayoutParams.WRAP_CONTENT);
            scrollView = new ScrollView(context);
            cardLayout.addView(scrollView, boLayoutParams);

            scrollView.setVerticalFadingEdgeEnabled(false);

            // The confirm button is 420 by 84 scaled units, with a bottom margin of 40 before the
            // skip button.
            LinearLayout.LayoutParams tvLayoutParams = new LinearLayout.LayoutParams(
                    CommonUtils.scaleWidth(420),
                    CommonUtils.scaleBaseWidth(84));
            tvLayoutParams.bottomMargin = CommonUtils.scaleWidth(40);

            confirmButton = new TextView(context);

            cardLayout.addView(confirmButton, tvLayoutParams);
            confirmButton.setGravity(Gravity.CENTER);
            confirmButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
            confirmButton.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            confirmButton.setTextColor(0xFFFFFFFF);
            // With confirmButtonBold false the paint's fake bold is off, but the BOLD typeface set
            // above still applies.
            confirmButton.getPaint().setFakeBoldText(confirmButtonBold);
            confirmButton.setBackgroundResource(R.drawable.custom_dialog_comfirm_selector);
            confirmButton.setText("确认");
            confirmButton.setOnClickListener(buttonClickListener);
            // Both buttons start as GONE, so they take no space in the card until they are made
            // visible.
            confirmButton.setVisibility(View.GONE);

            LinearLayout.LayoutParams vbContainerParams = new LinearLayout.LayoutParams(
                    CommonUtils.scaleWidth(420), CommonUtils.scaleWidth(70));
            skipButton = new TextView(context);
            cardLayout.addView(skipButton, vbContainerParams);
            skipButton.setGravity(Gravity.CENTER);
            skipButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
            skipButton.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            // The colour comes from a colour state list, so the skip text changes colour with the
            // button's state.
            skipButton.setTextColor(getResources().getColorStateList(R.color.custom_updata_circle_text_selector));
            skipButton.getPaint().setFakeBoldText(skipButtonBold);
            skipButton.setText("跳过");
            skipButton.setOnClickListener(buttonClickListener);
            skipButton.setVisibility(View.GONE);

            FrameLayout.LayoutParams flLayoutParams = new FrameLayout.LayoutParams(
                    LayoutParams.FILL_PARENT,
                    LayoutParams.FILL_PARENT);
            // contentContainer is the ScrollView's single child and holds the scrollable content,
            // padded by 38 scaled units at the top and 50 at the bottom.
            contentContainer = new LinearLayout(context);
            contentContainer.setPadding(0,  CommonUtils.scaleBaseWidth(38),0,  CommonUtils.scaleBaseWidth(50));
            scrollView.addView(contentContainer, flLayoutParams);
            contentContainer.setOrientation(LinearLayout.VERTICAL);

            RelativeLayout.LayoutParams rlLayoutParams = new RelativeLayout.LayoutParams(
                    LayoutParams.WRAP_CONTENT,
                    LayoutParams.WRAP_CONTENT);
            rlLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            rlLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);

            // The logo is added to tmpLayout last, so it draws above the card it overlaps.
            ImageView logoView = new ImageView(context);
            logoView.setImageResource(R.drawable.custom_dialog_upload_logo);
            logoView.setBackgroundResource(R.drawable.custom_circle_logo_bg);
            tmpLayout.addView(logoView, rlLayoutParams);
        }
    }
}
