/*
 * Builds a centered dialog whose content is a ContentView: a fixed-width panel with a scrolling,
 * padded area on top and confirm and cancel buttons under it. setupDialog creates the Dialog with
 * a custom style, sets its window width and gravity, installs the content view and registers a
 * CreateCircleDismissListener built from this object. ContentView builds all of its children once,
 * in its constructor, and both buttons start hidden. Clicks on either button go to one shared
 * CreateCircleButtonListener built from the view.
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

public class CustomCreateCircleDialog {

    private Context context;

    private Dialog dialog;

    private ContentView contentView;

    private boolean boldConfirm = false;
    private boolean boldCancel = false;
    private int defaultTextSize = 15;
    /**
     * Field initializers run in declaration order, so this copies the 15 already stored in
     * defaultTextSize; declaring it above defaultTextSize would not compile as a forward
     * reference.
     */
    private int confirmTextSize = defaultTextSize;
    private int cancelTextSize = 14;
    /**
     * Paddings, margins and spacing are base-width units turned into pixels by
     * CommonUtils.scaleBaseWidth; text sizes are in dip.
     */
    private int topPadding = 65;
    private int bottomPadding = 40;
    private int defaultSpacing = 30;
    private int lineSpacing = 4;
    private int defaultMargin = 67;
    /**
     * Package-visible, so other classes in this package can read or set it directly.
     */
    DialogInterface.OnDismissListener onDismissListener;

    /**
     * The dialog and all of its views are built here, so the instance is ready as soon as it is
     * constructed.
     */
    public CustomCreateCircleDialog(Context context, AttributeSet attrs) {
        super();
        setupDialog(context);
    }

    private void setupDialog(Context context) {
        this.context = context;

        dialog = new Dialog(context, R.style.custom_alter_dialog);
        Window window = dialog.getWindow();
        // Reads the window's current attributes, changes only the width and writes them back, so
        // the other values from the dialog style are kept.
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = CommonUtils.getShortSide();
        window.setAttributes(params);
        window.setGravity(Gravity.CENTER);

        // ContentView is an inner class and needs this outer instance, which is why it is created
        // only after the fields above are set.
        contentView = new ContentView(context);
        dialog.setContentView(contentView);

        dialog.setOnDismissListener(new CreateCircleDismissListener(this));
    }

    public void dismiss() {
        dialog.dismiss();
    }

    /**
     * Root view of the dialog: a centered vertical panel holding, from top to bottom, the scroll
     * view, the confirm button and the cancel button.
     */
    class ContentView extends RelativeLayout {

        /**
         * Holds the same object as the implicit outer reference, as a field that code given this
         * view can read.
         */
        final CustomCreateCircleDialog owner = CustomCreateCircleDialog.this;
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
         * Field initializers run before the constructor body, so this listener already exists when
         * initLayout attaches it to both buttons.
         */
        private View.OnClickListener clickListener = new CreateCircleButtonListener(this);

        public ContentView(Context context) {
            super(context);
            initLayout(context);
        }

        private void initLayout(Context context) {
            // The panel is 550 base-width units wide, scaled, and centered in the root.
            RelativeLayout.LayoutParams rlps = new RelativeLayout.LayoutParams(CommonUtils.scaleBaseWidth(550), RelativeLayout.LayoutParams.WRAP_CONTENT);
            rlps.addRule(RelativeLayout.CENTER_IN_PARENT);

            container = new LinearLayout(context);
            container.setBackgroundResource(R.drawable.custom_dialog_bg);
            addView(container, rlps);
            container.setOrientation(LinearLayout.VERTICAL);

            // LinearLayout converts these RelativeLayout params into its own type, so only the
            // width, height and margins carry over.
            rlps = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            scrollView = new ScrollView(context);
            container.addView(scrollView, rlps);
            scrollView.setVerticalFadingEdgeEnabled(false);

            // Confirm button is 400 by 84 units, with a 52-unit gap below it that separates it
            // from the cancel button.
            LinearLayout.LayoutParams light = new LinearLayout.LayoutParams(CommonUtils.scaleBaseWidth(400), CommonUtils.scaleBaseWidth(84));
            light.gravity = Gravity.CENTER_HORIZONTAL;
            light.bottomMargin = CommonUtils.scaleBaseWidth(52);
            confirmButton = new RelativeLayout(context);
            confirmButton.setOnClickListener(clickListener);
            // GONE rather than INVISIBLE, so the hidden button takes no space in the panel.
            confirmButton.setVisibility(View.GONE);
            container.addView(confirmButton, light);

            // The image fills the whole button. The text added next is drawn on top of it.
            RelativeLayout.LayoutParams rlps2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            confirmImage = new ImageView(context);
            confirmImage.setScaleType(ImageView.ScaleType.FIT_XY);
            confirmImage.setImageResource(R.drawable.custom_dialog_comfirm_selector);
            // Applied after the image is set, so the filter acts on this drawable.
            CommonUtils.applyDefaultFilter(context, confirmImage);
            confirmButton.addView(confirmImage, rlps2);

            rlps2 = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            rlps2.addRule(RelativeLayout.CENTER_IN_PARENT);
            confirmText = new TextView(context);
            confirmText.setGravity(Gravity.CENTER);
            confirmText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, confirmTextSize);
            confirmText.setTextColor(0xffffffff);
            confirmText.getPaint().setFakeBoldText(boldConfirm);//设置字体加粗
            confirmText.setText(context.getString(R.string.ensure));
            confirmButton.addView(confirmText, rlps2);

            // Added after the confirm button, so cancel sits below it; it is 418 by 100 units.
            light = new LinearLayout.LayoutParams(CommonUtils.scaleBaseWidth(418), CommonUtils.scaleBaseWidth(100));
            light.gravity = Gravity.CENTER_HORIZONTAL;
            cancelButton = new TextView(context);
            container.addView(cancelButton, light);
            cancelButton.setGravity(Gravity.CENTER);
            cancelButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, cancelTextSize);

            // A color state list lets the text color follow the view's state, such as pressed.
            cancelButton.setTextColor(this.getResources().getColorStateList(R.color.custom_updata_circle_text_selector));
            cancelButton.getPaint().setFakeBoldText(boldCancel);//设置字体加粗
            cancelButton.setText(context.getString(R.string.cancel));
            cancelButton.setOnClickListener(clickListener);
            cancelButton.setVisibility(View.GONE);

            // The scroll view's only child; the message views go in here, between 65 units of top
            // padding and 40 of bottom padding.
            paddingLayout = new LinearLayout(context);
            paddingLayout.setPadding(0, CommonUtils.scaleBaseWidth(topPadding), 0, CommonUtils.scaleBaseWidth(bottomPadding));
            // ScrollView is a FrameLayout, so its child takes FrameLayout params.
            FrameLayout.LayoutParams flps = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            scrollView.addView(paddingLayout, flps);
            paddingLayout.setOrientation(LinearLayout.VERTICAL);
        }

    }

}
