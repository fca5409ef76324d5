/*
 * Wraps a Dialog in a general prompt with an optional bold title, an optional message, and confirm
 * and cancel buttons that stay hidden until they are given text. Public setters on the outer class
 * forward to ContentView, which holds the views and the two click listeners; the setMessage family
 * fills in defaults step by step and ends in setMessageContent. Each message call rebuilds the
 * title and message views from scratch, while button calls change the existing buttons in place.
 * Button clicks go to a shared GenericDialogButtonListener, and dismissal is handled by a
 * GenericDialogDismissListener built from this object.
 */
package com.velrivex.ctrls;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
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

public class CustomGenericDialog {

    private Context context;

    private Dialog dialog;

    private ContentView contentView;

    private boolean boldConfirm = false;
    private boolean boldCancel = false;
    private int defaultTextSize = 15;
    /**
     * Initialized from defaultTextSize in declaration order, so it starts at 15.
     */
    private int confirmTextSize = defaultTextSize;
    private int cancelTextSize = 14;
    private int topPadding = 65;
    private int bottomPadding = 40;
    private int defaultSpacing = 30;
    /**
     * Handed to TextView.setLineSpacing unscaled, so it adds 4 raw pixels between message lines.
     */
    private int lineSpacing = 4;
    /**
     * Side margin of the message in scaleWidth units; the title uses a fixed 60.
     */
    private int messageMargin = 50;
    /**
     * Selects the exit drawables in setConfirmButton and setMessageContent instead of the confirm
     * ones.
     */
    private boolean exitMode = false;
    /**
     * Package-visible; setOnDismissListener stores it here.
     */
    DialogInterface.OnDismissListener onDismissListener;

    /**
     * The dialog is built at construction; call the setters next, then show.
     */
    public CustomGenericDialog(Context context) {
        super();
        setupDialog(context);
    }

    public CustomGenericDialog(Context context, AttributeSet attrs) {
        super();
        setupDialog(context);
    }

    /**
     * Reads the window's attributes, changes only the width and writes them back, so the style's
     * other values are kept; ContentView is created last because it is an inner class that needs
     * this instance.
     */
    private void setupDialog(Context context) {
        this.context = context;

        dialog = new Dialog(context, R.style.custom_alter_dialog);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = CommonUtils.getShortSide();
        window.setAttributes(params);
        window.setGravity(Gravity.CENTER);

        contentView = new ContentView(context);
        dialog.setContentView(contentView);

        dialog.setOnDismissListener(new GenericDialogDismissListener(this));
    }

    /**
     * The context must be an Activity for this cast; a finishing Activity skips show, and a null
     * context shows nothing.
     */
    public void show(){
        if (context != null && !((Activity)context).isFinishing()) {
            dialog.show();
        }
    }

    public void dismiss() {
        dialog.dismiss();
    }

    /**
     * Text that is null or empty hides the cancel button, but the listener is stored either way.
     */
    public void setCancelButton(String text, View.OnClickListener listener) {
        contentView.setCancelButton(text, listener);
    }

    public void setConfirmButton(String text, View.OnClickListener listener) {
        contentView.setConfirmButton(text, listener);
    }

    public void setCanceledOnTouchOutside(boolean cancel){
        dialog.setCanceledOnTouchOutside(cancel);
    }

    /**
     * Uses 15 dip for both texts, horizontal centering and a 30-unit gap below the title, for
     * example setMessage("A", "B") ends as setMessageFull("A", 15, CENTER_HORIZONTAL, "B", 15,
     * CENTER_HORIZONTAL, 30).
     */
    public void setMessage(String title, String message) {
        setMessageWithSize(title, defaultTextSize, message, defaultTextSize);
    }

    public void setMessageWithSize(String title, int titleSize, String message, int messageSize) {
        setMessageWithGravity(title, titleSize, Gravity.CENTER_HORIZONTAL, message, messageSize, Gravity.CENTER_HORIZONTAL);
    }

    public void setMessageWithGravity(String title, int titleSize, int titleGravity, String message, int messageSize, int messageGravity) {
        setMessageFull(title, titleSize, titleGravity, message, messageSize, messageGravity, defaultSpacing);
    }

    /**
     * Sizes are in dip and titleBottomMargin is in scaleWidth units; the margin is used only when
     * both title and message are present.
     */
    public void setMessageFull(String title, int titleSize, int titleGravity, String message, int messageSize, int messageGravity, int titleBottomMargin) {
        contentView.setMessageContent(title, titleSize, titleGravity, message,  messageSize, messageGravity, titleBottomMargin);
    }

    public interface onBackKeyListener {
        void onBack();
    }

    /**
     * The back key then goes to the listener alone and no longer closes the dialog.
     */
    public void setonBackKeyListener(final onBackKeyListener listener) {
        // Replaces any key listener set earlier on the dialog.
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface d, int keyCode, KeyEvent event) {
                // Returning false for other keys leaves them to the dialog's default handling.
                if (keyCode != KeyEvent.KEYCODE_BACK) {
                    return false;
                }
                // Back produces a DOWN and an UP event; both are consumed by returning true, but
                // the listener runs only on UP, so once per press.
                if (event.getAction() == KeyEvent.ACTION_UP) {
                    listener.onBack();
                }
                return true;
            }
        });
    }

    /**
     * Same as setMessageWithGravity, which keeps the default 30-unit gap under the title.
     */
    public void setText(String title, int titleSize, int titleGravity, String message, int messageSize, int messageGravity) {
        setMessageWithGravity(title, titleSize, titleGravity, message, messageSize, messageGravity);
    }

    /** Bolds (or unbolds) the cancel button's text. */
    public void setCancelTextBold(boolean bold) {
        // The field is updated too, so the choice is recorded in boldCancel.
        boldCancel = bold;
        contentView.cancelButton.getPaint().setFakeBoldText(bold);
        // Changing the Paint does not redraw the view by itself, so invalidate forces the new
        // weight to show.
        contentView.cancelButton.invalidate();
    }

    public void setPositiveButton(String text, View.OnClickListener listener) {
        setConfirmButton(text, listener);
    }

    /**
     * Only records the listener in the field; the dismiss listener registered on the dialog is the
     * one set in setupDialog.
     */
    public void setOnDismissListener(DialogInterface.OnDismissListener listener) {
        onDismissListener = listener;
    }

    /**
     * Root view: a centered panel holding the scroll view with the message, then the confirm
     * button, then the cancel button.
     */
    class ContentView extends RelativeLayout {

        final CustomGenericDialog owner = CustomGenericDialog.this;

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
        private View.OnClickListener clickListener = new GenericDialogButtonListener(this);

        public ContentView(Context context) {
            super(context);
            initLayout(context);
        }

        private void initLayout(Context context) {
            RelativeLayout.LayoutParams rlps = new RelativeLayout.LayoutParams(CommonUtils.scaleBaseWidth(550), RelativeLayout.LayoutParams.WRAP_CONTENT);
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

            LinearLayout.LayoutParams light = new LinearLayout.LayoutParams(CommonUtils.scaleBaseWidth(400), CommonUtils.scaleBaseWidth(84));
            light.gravity = Gravity.CENTER_HORIZONTAL;
            // This gap under the confirm button is removed once a cancel button is set.
            light.bottomMargin = CommonUtils.scaleWidth(40);
            confirmButton = new RelativeLayout(context);
            confirmButton.setOnClickListener(clickListener);
            // Starts GONE so it takes no space until setConfirmButton is given non-empty text.
            confirmButton.setVisibility(View.GONE);
            container.addView(confirmButton, light);

            RelativeLayout.LayoutParams rlps2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            confirmImage = new ImageView(context);
            confirmImage.setScaleType(ImageView.ScaleType.FIT_XY);
            confirmImage.setImageResource(R.drawable.custom_dialog_comfirm_selector);
            confirmButton.addView(confirmImage, rlps2);

            // The image fills the whole button and the text, added after it, is centered on top.
            rlps2 = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            rlps2.addRule(RelativeLayout.CENTER_IN_PARENT);
            confirmText = new TextView(context);
            confirmText.setGravity(Gravity.CENTER);
            confirmText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, confirmTextSize);
            confirmText.setTextColor(0xffffffff);
            confirmText.getPaint().setFakeBoldText(boldConfirm);//设置字体加粗
            confirmText.setText("确认");
            confirmButton.addView(confirmText, rlps2);

            light = new LinearLayout.LayoutParams(CommonUtils.scaleBaseWidth(418), CommonUtils.scaleBaseWidth(100));
            light.gravity = Gravity.CENTER_HORIZONTAL;
            // Added after the confirm button, so cancel sits below it in the panel.
            cancelButton = new TextView(context);
            container.addView(cancelButton, light);
            cancelButton.setGravity(Gravity.CENTER);
            cancelButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, cancelTextSize);
            cancelButton.setTextColor(this.getResources().getColorStateList(R.color.custom_updata_circle_text_selector));
            cancelButton.getPaint().setFakeBoldText(boldCancel);//设置字体加粗
            cancelButton.setText("取消");
            cancelButton.setOnClickListener(clickListener);
            cancelButton.setVisibility(View.GONE);

            // The scroll view's only child; setMessageContent puts the title and message in here,
            // between the scaled top and bottom paddings.
            paddingLayout = new LinearLayout(context);
            paddingLayout.setPadding(0, CommonUtils.scaleBaseWidth(topPadding), 0, CommonUtils.scaleBaseWidth(bottomPadding));
            FrameLayout.LayoutParams flps = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            scrollView.addView(paddingLayout, flps);
            paddingLayout.setOrientation(LinearLayout.VERTICAL);
        }

        public void setCancelButton(String text, View.OnClickListener listener) {
            cancelListener = listener;
            if (text != null && text.length() > 0) {
                // The confirm button already carries LinearLayout params from initLayout, so this
                // cast holds; a zero margin puts cancel directly below confirm.
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) confirmButton.getLayoutParams();
                params.bottomMargin = 0;
                confirmButton.setLayoutParams(params);

                cancelButton.setVisibility(View.VISIBLE);
                cancelButton.setText(text);
            } else {
                cancelButton.setVisibility(View.GONE);
            }
        }

        public void setConfirmButton(String text, View.OnClickListener listener) {
            confirmListener = listener;
            if (text != null && text.length() > 0) {
                // The drawable is reset on every call, so a change in exitMode takes effect the
                // next time this method runs.
                confirmImage.setImageResource(exitMode ? R.drawable.custom_dialog_exit_selector : R.drawable.custom_dialog_comfirm_selector);
                if (!exitMode) {
                    // The default filter is applied only to the confirm drawable, never to the
                    // exit one.
                    CommonUtils.applyDefaultFilter(getContext(), confirmImage);
                }
                confirmButton.setVisibility(View.VISIBLE);
                confirmText.setText(text);
            } else {
                confirmButton.setVisibility(View.GONE);
            }
        }

        public void setMessageContent(String title, int titleSize, int titleGravity, String message,  int messageSize, int messageGravity, int titleBottomMargin) {
            // Clears earlier content first, so every call replaces the text instead of adding to
            // it.
            paddingLayout.removeAllViews();

            TextView titleText = new TextView(getContext());
            // Both views are created on every call, even when one of them is not added.
            titleText.getPaint().setFakeBoldText(true);
            titleText.setTextColor(0xff000000);
            titleText.setGravity(titleGravity);
            titleText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, titleSize);

            TextView msgText = new TextView(getContext());
            msgText.setTextColor(0xff333333);
            msgText.setLineSpacing(lineSpacing, 1);
            msgText.setGravity(messageGravity);
            msgText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, messageSize);

            // Three cases: title and message both shown with a gap between them; only a title;
            // only a message. If both are null or empty, the padded area is left empty.
            if (title != null && title.length() > 0 && message != null && message.length() > 0) {
                LinearLayout.LayoutParams light = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                light.leftMargin = CommonUtils.scaleWidth(60);
                light.rightMargin = CommonUtils.scaleWidth(60);
                light.bottomMargin = CommonUtils.scaleWidth(titleBottomMargin);
                titleText.setText(title);
                paddingLayout.addView(titleText, light);

                light = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                light.leftMargin = CommonUtils.scaleWidth(messageMargin);
                light.rightMargin = CommonUtils.scaleWidth(messageMargin);
                msgText.setText(message);
                paddingLayout.addView(msgText, light);
            } else if (title != null && title.length() > 0){
                LinearLayout.LayoutParams light = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                light.leftMargin = CommonUtils.scaleWidth(60);
                light.rightMargin = CommonUtils.scaleWidth(60);
                titleText.setText(title);
                paddingLayout.addView(titleText, light);
            } else if (message != null && message.length() > 0){
                LinearLayout.LayoutParams light = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                light.leftMargin = CommonUtils.scaleWidth(messageMargin);
                light.rightMargin = CommonUtils.scaleWidth(messageMargin);
                msgText.setText(message);
                paddingLayout.addView(msgText, light);
            }

            // In exit mode the confirm image is changed here as well, after the text views are
            // rebuilt.
            if (exitMode) {
                confirmImage.setImageResource(R.drawable.custom_dialog_exit_btn);
            }

        }

    }

}
