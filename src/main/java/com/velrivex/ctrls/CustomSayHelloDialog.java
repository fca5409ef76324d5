/*
 * Builds a centered dialog in code with a title and message area, room for extra views from the
 * caller, and a confirm button above a cancel button. The outer class owns the Dialog and forwards
 * each setter to the inner ContentView. Both buttons share one click listener built from the
 * ContentView, and dismissal goes to a listener built from the outer instance. Confirm has its
 * send label and filtered background from the start, but like cancel it stays hidden until given a
 * non-empty label. setMessageFull clears the content area, so views from addContentView must be
 * added after the message.
 */
package com.velrivex.ctrls;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.garmevio.communitylib.R;
import com.velrivex.utils.CommonUtils;

public class CustomSayHelloDialog {

    /**
     * boldTitle sets the confirm label's bold, not the title, which setMessageFull always makes
     * bold. Field initializers run before the constructor body, so these values are set when init
     * builds ContentView. They are read only then, except defaultBottomMargin, which
     * setMessageLayout reads on every call.
     */
    private boolean boldTitle = true;
    private boolean boldCancel = true;
    private int titleSize = 16;
    private int confirmTextSize = 14;
    private int cancelTextSize = 13;
    /**
     * Both paddings are scaled through CommonUtils.scaleBaseWidth before use.
     */
    private int contentTopPadding = 65;
    private int contentBottomPadding = 54;
    private int defaultBottomMargin = 30;

    private Context context;
    private Dialog dialog;
    private ContentView contentView;

    /**
     * This field is set only through setOnDismissListener.
     */
    DialogInterface.OnDismissListener dismissListener;

    public CustomSayHelloDialog(Context context) {
        init(context);
    }

    /**
     * The AttributeSet is ignored, so both constructors build the same dialog.
     */
    public CustomSayHelloDialog(Context context, AttributeSet attrs) {
        init(context);
    }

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
        dialog.setOnDismissListener(new SayHelloDismissListener(this));
    }


    public void show() {
        // The context is cast to Activity, so a non-Activity context throws ClassCastException. A
        // null context or a finishing activity skips showing.
        if(context != null && !((Activity)context).isFinishing()){//主要判断activity是否还存在
            dialog.show();
        }
    }

    public void setConfirm(String label, View.OnClickListener listener) {
        contentView.setConfirm(label, listener);
    }

    /**
     * Only stores the flag on ContentView; nothing in this file reads it.
     */
    public void setCancelable(boolean cancelable) {
        contentView.setCancelable(cancelable);
    }

    public void setCancel(String label, View.OnClickListener listener) {
        contentView.setCancel(label, listener);
    }

    /**
     * Entry point of the overload chain. For example, setMessageStyled("Hi", 16, "Msg", 14) ends
     * as setMessageFull("Hi", 16, CENTER_HORIZONTAL, "Msg", 14, CENTER_HORIZONTAL, 30).
     */
    public void setMessageStyled(String title, int titleSize, String message, int messageSize) {
        setMessageLayout(title, titleSize, Gravity.CENTER_HORIZONTAL, message, messageSize, Gravity.CENTER_HORIZONTAL);
    }

    public void setMessageLayout(String title, int titleSize, int titleGravity, String message, int messageSize, int messageGravity) {
        setMessageFull(title, titleSize, titleGravity, message, messageSize, messageGravity, defaultBottomMargin);
    }

    public void setMessageFull(String title, int titleSize, int titleGravity, String message, int messageSize, int messageGravity, int titleBottomMargin) {
        contentView.setMessageFull(title, titleSize, titleGravity, message, messageSize, messageGravity, titleBottomMargin);
    }

    /**
     * Appends after the title and message. Call it after any setMessage* call, because
     * setMessageFull removes every child of the content area, including views added here.
     */
    public void addContentView(View view, LinearLayout.LayoutParams layoutParams) {
        contentView.addContentView(view, layoutParams);
    }

    public void setOnDismissListener(DialogInterface.OnDismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    /**
     * Text sits directly in the card without a ScrollView, and the card wraps its height, so it
     * grows with its content.
     */
    class ContentView extends RelativeLayout {

        final CustomSayHelloDialog owner = CustomSayHelloDialog.this;
        TextView cancelButton;
        private LinearLayout scrollContent;
        private LinearLayout root;
        RelativeLayout confirmButton;
        private ImageView confirmImage;
        private TextView confirmLabel;

        OnClickListener cancelListener;
        OnClickListener confirmListener;

        private OnClickListener clickListener = new SayHelloContentClickListener(this);

        boolean cancelable = true;

        public ContentView(Context context) {
            super(context);
            init(context);
        }

        public void setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
        }

        /**
         * Changes only the listener, the visibility and the label; the background set in init
         * stays as it is.
         */
        public void setConfirm(String label, OnClickListener listener) {
            confirmListener = listener;
            if (label != null && label.length() > 0) {
                confirmButton.setVisibility(VISIBLE);
                confirmLabel.setText(label);
            } else {
                confirmButton.setVisibility(GONE);
            }
        }

        /**
         * A non-empty label reveals cancel under confirm with that text. A null or empty label
         * hides it while still storing the listener.
         */
        public void setCancel(String label, OnClickListener listener) {
            cancelListener = listener;
            if (label != null && label.length() > 0) {
                //调整确定按钮位置
                LinearLayout.LayoutParams confirmButtonParams = (LinearLayout.LayoutParams) confirmButton.getLayoutParams();
                confirmButtonParams.bottomMargin = 0;
                confirmButton.setLayoutParams(confirmButtonParams);

                cancelButton.setVisibility(VISIBLE);
                cancelButton.setText(label);
            } else {
                cancelButton.setVisibility(GONE);
            }
        }

        private void init(Context context) {
            // The card is scaleBaseWidth(612) wide, wraps its height and is centered. The root
            // children are added in the order content area, confirm, cancel.
            LayoutParams params = new LayoutParams(CommonUtils.scaleBaseWidth(612), LayoutParams.WRAP_CONTENT);

            //内容布局；
            params.addRule(CENTER_IN_PARENT);
            root = new LinearLayout(context);
            root.setBackgroundResource(R.drawable.custom_dialog_bg);
            addView(root, params);
            root.setOrientation(LinearLayout.VERTICAL);

            //文本内容层；
            LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            scrollContent = new LinearLayout(context);
            scrollContent.setPadding(0, CommonUtils.scaleBaseWidth(contentTopPadding), 0, CommonUtils.scaleBaseWidth(contentBottomPadding));
            scrollContent.setOrientation(LinearLayout.VERTICAL);
            root.addView(scrollContent, params1);

            //确定按钮；
            LinearLayout.LayoutParams confirmButtonParams = new LinearLayout.LayoutParams(CommonUtils.scaleBaseWidth(418), CommonUtils.scaleBaseWidth(78));
            confirmButtonParams.gravity = Gravity.CENTER_HORIZONTAL;
            confirmButton = new RelativeLayout(context);
            confirmButton.setOnClickListener(clickListener);
            confirmButton.setVisibility(GONE);
            root.addView(confirmButton, confirmButtonParams);

            //确定按钮背景图片层；
            RelativeLayout.LayoutParams confirmImageParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            confirmImage = new ImageView(context);
            confirmImage.setScaleType(ImageView.ScaleType.FIT_XY);
            confirmImage.setImageResource(R.drawable.custom_dialog_comfirm_selector);
            // The background is the alternate selector with the default filter from the start, and
            // nothing later in this file changes it.
            CommonUtils.applyDefaultFilter(context, confirmImage);
            confirmButton.addView(confirmImage, confirmImageParams);

            //确定按钮提示语；
            RelativeLayout.LayoutParams confirmLabelParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            confirmLabelParams.addRule(CENTER_IN_PARENT);
            confirmLabel = new TextView(context);
            confirmLabel.setGravity(Gravity.CENTER);
            confirmLabel.setTextSize(TypedValue.COMPLEX_UNIT_DIP, confirmTextSize);
            confirmLabel.setTextColor(0xffffffff);
            confirmLabel.getPaint().setFakeBoldText(boldTitle);
            // The default label is the community_send string until setConfirm replaces it.
            confirmLabel.setText(getContext().getString(R.string.community_send));
            confirmButton.addView(confirmLabel, confirmLabelParams);


            //取消按钮；
            LinearLayout.LayoutParams cancelButtonParams = new LinearLayout.LayoutParams(CommonUtils.scaleBaseWidth(418), CommonUtils.scaleBaseWidth(90));
            cancelButtonParams.gravity = Gravity.CENTER_HORIZONTAL;
            cancelButton = new TextView(context);
            root.addView(cancelButton, cancelButtonParams);
            cancelButton.setGravity(Gravity.CENTER);
            cancelButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, cancelTextSize);
            // Cancel gets both a bold typeface and fake-bold paint, so setting boldCancel to false
            // alone would not make it regular weight.
            cancelButton.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            cancelButton.setTextColor(getResources().getColorStateList(R.color.custom_updata_circle_text_selector));
            cancelButton.getPaint().setFakeBoldText(boldCancel);
            cancelButton.setText(getContext().getString(R.string.cancel));
            cancelButton.setOnClickListener(clickListener);
            cancelButton.setVisibility(GONE);
        }

        /**
         * Clears and rebuilds the content area on each call, dropping views from addContentView
         * too. Title and message count only when non-null and non-empty. With both, the title gets
         * a bottom margin of scaleBaseWidth(titleBottomMargin). With one, that view stands alone
         * without a margin. With neither, the area holds only its padding.
         */
        public void setMessageFull(String title, int titleSize, int titleGravity, String message, int messageSize, int messageGravity, int titleBottomMargin) {
            scrollContent.removeAllViews();

            TextView titleView = new TextView(getContext());
            // The title is always fake-bold here; no field controls it.
            titleView.getPaint().setFakeBoldText(true);
            titleView.setTextColor(0xff000000);
            titleView.setGravity(titleGravity);
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, titleSize);
            TextView messageView = new TextView(getContext());
            messageView.setTextColor(0XFF333333);
            messageView.setGravity(messageGravity);
            messageView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, messageSize);
            if (title != null && title.length() > 0 && message != null && message.length() > 0) {
                LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                titleParams.bottomMargin = CommonUtils.scaleBaseWidth(titleBottomMargin);
                titleView.setText(title);
                scrollContent.addView(titleView, titleParams);

                LinearLayout.LayoutParams messageParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                messageView.setText(message);
                scrollContent.addView(messageView, messageParams);
            } else if (title != null && title.length() > 0) {
                LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                titleView.setText(title);
                scrollContent.addView(titleView, titleParams);
            } else if (message != null && message.length() > 0) {
                LinearLayout.LayoutParams messageParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                messageView.setText(message);
                scrollContent.addView(messageView, messageParams);
            }
        }

        /**
         * The caller's layout params are used as given inside the vertical content area.
         */
        public void addContentView(View view, LinearLayout.LayoutParams layoutParams) {
            scrollContent.addView(view, layoutParams);
        }
    }

    /**
     * Dismisses directly, without the Activity check that show performs.
     */
    public void dismiss() {
        dialog.dismiss();
    }
}
