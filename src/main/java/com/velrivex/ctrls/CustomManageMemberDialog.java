/*
 * Builds a centered modal dialog in code. It has an optional title and message inside a scrolling
 * area, with a confirm button and a cancel button stacked beneath them. The outer class owns the
 * Dialog and forwards each setter to the inner ContentView, which holds the views and the
 * listeners that callers pass in. Clicks on either button go to one shared listener built from the
 * ContentView, and dismissal goes to a listener built from the outer instance. Both buttons start
 * hidden and appear only after setConfirm or setCancel receives a non-empty label, so a caller
 * sets text and buttons first and then calls show.
 */
package com.velrivex.ctrls;

import android.app.Activity;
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

public class CustomManageMemberDialog {

    /**
     * When true, setConfirm and setCancel switch the confirm background to the alternate selector
     * and apply CommonUtils.applyDefaultFilter to it. It is read only inside those two calls, so
     * it must be set before them to have any effect.
     */
    private boolean alternateStyle = false;

    /**
     * Field initializers run before the constructor body, so these values are ready when init
     * builds ContentView. Most are read only then, so changing them later would not restyle
     * existing views. titleSize, boldMessage and defaultBottomMargin are the exceptions: they are
     * read on each message call. boldTitle controls the confirm label's bold, and boldMessage
     * controls the title's bold.
     */
    private boolean boldTitle = false;
    private boolean boldCancel = true;
    private boolean boldMessage = true;
    private int titleSize = 16;
    private int confirmTextSize = 14;
    private int cancelTextSize = 14;
    /**
     * Both paddings go through CommonUtils.scaleBaseWidth before use, so 64 and 63 are not raw
     * pixels.
     */
    private int contentTopPadding = 64;
    private int contentBottomPadding = 63;
    private int defaultBottomMargin = 30;

    private Context context;
    private Dialog dialog;
    private ContentView contentView;

    /**
     * This field is not assigned within this class and stays null unless code in the same package
     * sets it.
     */
    DialogInterface.OnDismissListener dismissListener;

    public CustomManageMemberDialog(Context context) {
        init(context);
    }

    /**
     * The AttributeSet is ignored, so both constructors build the same dialog.
     */
    public CustomManageMemberDialog(Context context, AttributeSet attrs) {
        init(context);
    }

    /**
     * Creates the styled Dialog, sets its window width to CommonUtils.getShortSide() and centers
     * it, then attaches a freshly built ContentView. Because everything exists after construction,
     * setters may be called before show.
     */
    private void init(Context context) {
        this.context = context;
        dialog = new Dialog(context, R.style.custom_alter_dialog);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = CommonUtils.getShortSide();
        window.setAttributes(params);
        window.setGravity(Gravity.CENTER);
        contentView = new ContentView(context);
        dialog.setContentView(contentView);
        dialog.setOnDismissListener(new ManageMemberDismissListener(this));
    }


    public void show() {
        // The context is cast to Activity, so an instance built with a non-Activity context throws
        // ClassCastException here. A null context or a finishing activity makes show do nothing.
        if(context != null && !((Activity)context).isFinishing()){//主要判断activity是否还存在
            dialog.show();
        }
    }

    /**
     * A null or empty label hides the confirm button, but the listener is stored either way.
     */
    public void setConfirm(String label, View.OnClickListener listener) {
        contentView.setConfirm(label, listener);
    }

    public void setCancel(String label, View.OnClickListener listener) {
        contentView.setCancel(label, listener);
    }

    public void setAlternateStyle(boolean alternateStyle) {
        this.alternateStyle = alternateStyle;
    }

    /**
     * The same titleSize is passed for the message. For example, setMessage("A", "B") becomes
     * setMessageStyled("A", 16, "B", 16), then setMessageLayout with both gravities
     * CENTER_HORIZONTAL, then setMessageFull with a title bottom margin of 30 before scaling.
     */
    public void setMessage(String title, String message) {
        setMessageStyled(title, titleSize, message, titleSize);
    }

    public void setMessageStyled(String title, int titleSize, String message, int messageSize) {
        setMessageLayout(title, titleSize, Gravity.CENTER_HORIZONTAL, message, messageSize, Gravity.CENTER_HORIZONTAL);
    }

    public void setMessageLayout(String title, int titleSize, int titleGravity, String message, int messageSize, int messageGravity) {
        setMessageFull(title, titleSize, titleGravity, message, messageSize, messageGravity, defaultBottomMargin);
    }

    /**
     * This is the last step of the overload chain; each shorter overload fills in one more default
     * and ends here. Each call replaces the previous text rather than adding to it.
     */
    public void setMessageFull(String title, int titleSize, int titleGravity, String message, int messageSize, int messageGravity, int titleBottomMargin) {
        contentView.setMessageFull(title, titleSize, titleGravity, message, messageSize, messageGravity, titleBottomMargin);
    }

    /**
     * Holds the dialog's whole view tree and the callers' listeners. The owner field exposes the
     * enclosing dialog to code that is given only this view.
     */
    class ContentView extends RelativeLayout {
        final CustomManageMemberDialog owner = CustomManageMemberDialog.this;

        TextView cancelButton;
        private LinearLayout scrollContent;
        private LinearLayout root;
        private ScrollView scrollView;
        RelativeLayout confirmButton;
        private ImageView confirmImage;
        private TextView confirmLabel;

        OnClickListener cancelListener;
        OnClickListener confirmListener;

        /**
         * One listener is shared by confirm and cancel. It is built with this view while the field
         * initializers run, which is before init creates the buttons.
         */
        private OnClickListener clickListener = new ManageMemberButtonListener(this);

        boolean cancelable = true;

        public ContentView(Context context) {
            super(context);
            init(context);
        }

        private void init(Context context) {
            // The card is scaleBaseWidth(540) wide, wraps its height and is centered in this
            // RelativeLayout. Its children are added in the order scroll area, confirm, cancel,
            // which fixes their top-to-bottom order.
            LayoutParams params = new LayoutParams(CommonUtils.scaleBaseWidth(540), LayoutParams.WRAP_CONTENT);

            //内容布局；
            params.addRule(CENTER_IN_PARENT);
            root = new LinearLayout(context);
            root.setBackgroundResource(R.drawable.custom_dialog_bg);
            addView(root, params);
            root.setOrientation(LinearLayout.VERTICAL);

            //文本内容层；
            LayoutParams params1 = new LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            scrollView = new ScrollView(context);
            root.addView(scrollView, params1);
            // ScrollView extends FrameLayout, which is why its content later takes
            // FrameLayout.LayoutParams.
            scrollView.setVerticalFadingEdgeEnabled(false);

            //确定按钮；
            LinearLayout.LayoutParams confirmButtonParams = new LinearLayout.LayoutParams(CommonUtils.scaleBaseWidth(418), CommonUtils.scaleBaseWidth(84));
            confirmButtonParams.gravity = Gravity.CENTER_HORIZONTAL;
            // This margin leaves space between the confirm button and the card's bottom edge while
            // cancel is hidden. setCancel sets it to 0 when a cancel label is given, because
            // cancel then sits directly beneath confirm.
            confirmButtonParams.bottomMargin = CommonUtils.scaleWidth(52);
            confirmButton = new RelativeLayout(context);
            confirmButton.setOnClickListener(clickListener);
            confirmButton.setVisibility(GONE);
            root.addView(confirmButton, confirmButtonParams);

            //确定按钮背景图片层；
            RelativeLayout.LayoutParams confirmImageParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            confirmImage = new ImageView(context);
            confirmImage.setScaleType(ImageView.ScaleType.FIT_XY);
            // The button starts with the non-alternate selector whatever alternateStyle holds;
            // setConfirm and setCancel make that choice again.
            confirmImage.setImageResource(R.drawable.custom_manager_member_dialog_comfirm_selector);
            confirmButton.addView(confirmImage, confirmImageParams);

            //确定按钮提示语；
            RelativeLayout.LayoutParams confirmLabelParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            confirmLabelParams.addRule(CENTER_IN_PARENT);
            confirmLabel = new TextView(context);
            confirmLabel.setGravity(Gravity.CENTER);
            confirmLabel.setTextSize(TypedValue.COMPLEX_UNIT_DIP, confirmTextSize);
            confirmLabel.setTextColor(0xffffffff);
            // Bold follows boldTitle, which is false, and the fixed default text stays until
            // setConfirm replaces it.
            confirmLabel.getPaint().setFakeBoldText(boldTitle);
            confirmLabel.setText("确认");
            confirmButton.addView(confirmLabel, confirmLabelParams);


            //取消按钮；
            LinearLayout.LayoutParams cancelButtonParams = new LinearLayout.LayoutParams(CommonUtils.scaleBaseWidth(418), CommonUtils.scaleBaseWidth(100));
            cancelButtonParams.gravity = Gravity.CENTER;
            cancelButton = new TextView(context);
            root.addView(cancelButton, cancelButtonParams);
            cancelButton.setGravity(Gravity.CENTER);
            cancelButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, cancelTextSize);
            cancelButton.setTextColor(getResources().getColorStateList(R.color.custom_updata_circle_text_selector));
            cancelButton.getPaint().setFakeBoldText(boldCancel);
            cancelButton.setText(getContext().getString(R.string.cancel));
            cancelButton.setOnClickListener(clickListener);
            cancelButton.setVisibility(GONE);

            //文本内容容器；
            scrollContent = new LinearLayout(context);
            // Only vertical padding is set here; horizontal insets come from the margins that
            // setMessageFull gives each view.
            scrollContent.setPadding(0, CommonUtils.scaleBaseWidth(contentTopPadding), 0, CommonUtils.scaleBaseWidth(contentBottomPadding));
            FrameLayout.LayoutParams scrollParams = new FrameLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            scrollView.addView(scrollContent, scrollParams);
            scrollContent.setOrientation(LinearLayout.VERTICAL);
        }

        /**
         * Changes only the listener, the visibility, the label and the background. A null or empty
         * label hides the button but still stores the listener.
         */
        public void setConfirm(String label, OnClickListener listener) {
            confirmListener = listener;
            if (label != null && label.length() > 0) {
                confirmButton.setVisibility(VISIBLE);
                confirmLabel.setText(label);
                // The background is chosen again on every call, so alternateStyle as it stands at
                // this call applies; the filter is added only in the alternate case.
                confirmImage.setImageResource(alternateStyle ? R.drawable.custom_dialog_comfirm_selector : R.drawable.custom_manager_member_dialog_comfirm_selector);
                if (alternateStyle) {
                    CommonUtils.applyDefaultFilter(getContext(), confirmImage);
                }
            } else
                confirmButton.setVisibility(GONE);

        }

        /**
         * Showing cancel also refreshes the confirm background by the alternateStyle rule, even
         * when confirm is hidden. Hiding cancel later does not restore the confirm margin that
         * this branch zeroes.
         */
        public void setCancel(String label, OnClickListener listener) {
            cancelListener = listener;
            if (label != null && label.length() > 0) {//这个是取消按钮
                //调整确定按钮位置
                LinearLayout.LayoutParams confirmButtonParams = (LinearLayout.LayoutParams) confirmButton.getLayoutParams();
                confirmButtonParams.bottomMargin = 0;
                confirmButton.setLayoutParams(confirmButtonParams);

                cancelButton.setVisibility(VISIBLE);
                cancelButton.setText(label);
                confirmImage.setImageResource(alternateStyle ? R.drawable.custom_dialog_comfirm_selector : R.drawable.custom_manager_member_dialog_comfirm_selector);
                if (alternateStyle) {
                    CommonUtils.applyDefaultFilter(getContext(), confirmImage);
                }
            } else {
                cancelButton.setVisibility(GONE);
            }
        }

        /**
         * Clears the text area and rebuilds it, so the latest call wins. Title and message each
         * count only when non-null and non-empty. With both, the title comes first, then the
         * message. With one, that view stands alone. With neither, the area holds only its
         * padding.
         */
        public void setMessageFull(String title, int titleSize, int titleGravity, String message, int messageSize, int messageGravity, int titleBottomMargin) {
            scrollContent.removeAllViews();

            TextView titleView = new TextView(getContext());
            // Title bold follows boldMessage, which is true; the message view is not made bold
            // here.
            titleView.getPaint().setFakeBoldText(boldMessage);
            titleView.setTextColor(0xff000000);
            titleView.setGravity(titleGravity);
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, titleSize);
            TextView messageView = new TextView(getContext());
            messageView.setTextColor(0xff000000);
            messageView.setGravity(messageGravity);
            messageView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, messageSize);

            if (title != null && title.length() > 0 && message != null && message.length() > 0) {
                // The title is inset 60 on each side and the message 30, both scaled through
                // CommonUtils.scaleWidth.
                LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                titleParams.leftMargin = CommonUtils.scaleWidth(60);
                titleParams.rightMargin = CommonUtils.scaleWidth(60);
                // Only the two-view case gives the title a bottom margin, scaled from
                // titleBottomMargin, for example 30 through the default chain. With a title alone
                // there is no margin.
                titleParams.bottomMargin = CommonUtils.scaleWidth(titleBottomMargin);
                titleView.setText(title);
                scrollContent.addView(titleView, titleParams);

                LinearLayout.LayoutParams messageParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                messageParams.leftMargin = CommonUtils.scaleWidth(30);
                messageParams.rightMargin = CommonUtils.scaleWidth(30);
                messageView.setText(message);
                scrollContent.addView(messageView, messageParams);
            } else if (title != null && title.length() > 0) {
                LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                titleParams.leftMargin = CommonUtils.scaleWidth(60);
                titleParams.rightMargin = CommonUtils.scaleWidth(60);
                titleView.setText(title);
                scrollContent.addView(titleView, titleParams);
            } else if (message != null && message.length() > 0) {
                LinearLayout.LayoutParams messageParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                messageParams.leftMargin = CommonUtils.scaleWidth(30);
                messageParams.rightMargin = CommonUtils.scaleWidth(30);
                messageView.setText(message);
                scrollContent.addView(messageView, messageParams);
            }
        }
    }

    /**
     * Dismisses directly, without the Activity check that show performs.
     */
    public void dismiss() {
        dialog.dismiss();
    }
}
