/*
 * Wraps a Dialog whose content is a ContentView: a centered card with a scrollable title/message
 * area and confirm, extra and cancel buttons. Each button stays hidden until it is given text.
 * Size fields may be replaced from a DialogStyle in init before ContentView is built. Button
 * sizes, paddings and fonts are therefore fixed at construction. Later applyStyle calls still
 * affect the message size, gap and line spacing read by showMessage. confirmMode and messageBold
 * must be set before the setConfirmButton, setCancelButton or showMessage calls that read them.
 */
package com.velrivex.ctrls;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.text.TextUtils;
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
import com.velrivex.utils.DialogUtils;

public class CustomAlertDialog
{
    /**
     * Selects the confirm button's selector image, and whether a default filter is applied. It is
     * read only when a button is set.
     */
    private boolean confirmMode = false;
    /**
     * Neither bold flag has a setter, so ContentView always builds its buttons with fake bold on.
     */
    private boolean confirmBold = true;
    private boolean cancelBold = true;
    private boolean messageBold = true;

    private Dialog dialog;

    private int messageTextSize = 16;    //message text size
    private int confirmTextSize = 14;   //确认  按钮的文字大小
    private int cancelTextSize = 13;    //取消按钮的文字大小

    private ContentView contentView;

    /**
     * Padding units above and below the scrolling content. They are scaled with
     * CommonUtils.scaleWidth.
     */
    private int topPadding = 52;
    private int bottomPadding = 43;
    private int messageGap = 30;  //主文字和副文字之间的距离
    private int confirmBottomMargin = 60;//确定按钮距离dialog底部的距离

    private int messageLineSpacing = 0;     //信息行间距
    private Context context;
    public int buttonHeight = 78;
    public int cancelButtonHeight = 90;
    /**
     * 第二和个按钮距离上按钮的距离
     */
    public int secondButtonTopMargin = 36;

    DialogInterface.OnDismissListener dismissListener;

    public CustomAlertDialog(Context context, DialogUtils.DialogStyle style)
    {
        init(context, style);
    }

    /**
     * The style must be applied before ContentView is created, because the view reads the size
     * fields while building itself.
     */
    private void init(Context context, DialogUtils.DialogStyle style)
    {
        this.context = context;
        dialog = new Dialog(context, R.style.custom_alter_dialog);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // The dialog window is as wide as the device's shorter side, so it is the same in portrait
        // and landscape.
        params.width = CommonUtils.getShortSide();

        window.setAttributes(params);
        window.setGravity(Gravity.CENTER);

        if(style != null)
        {
            applyStyle(style);
        }
        contentView = new ContentView(context);
        dialog.setContentView(contentView);
        dialog.setOnDismissListener(new AlertDismissListener(this));
    }

    public void show()
    {
        // context must be an Activity, since the cast throws ClassCastException for other
        // contexts. A finishing Activity skips the show.
        if(context == null || ((Activity)context).isFinishing())
        {
            return;
        }

        dialog.show();
    }

    public void setConfirmButton(String buttonText, View.OnClickListener clickListener)
    {
        contentView.setConfirmButton(buttonText, clickListener);
    }

    public void setMessageBold(boolean messageBold)
    {
        this.messageBold = messageBold;
    }

    public void setCancelButton(String buttonText, View.OnClickListener clickListener)
    {
        contentView.setCancelButton(buttonText, clickListener);
    }

    /**
     * Copies eleven style values. Each target takes the style field on its line, for example
     * style.buttonHeight sets topPadding and style.dialogWidth sets buttonHeight.
     */
    public void applyStyle(DialogUtils.DialogStyle style)
    {

        messageTextSize = style.titleSize;
        confirmTextSize = style.contentSize;
        cancelTextSize = style.messageSize;
        topPadding = style.buttonHeight;
        bottomPadding = style.contentPadding;
        messageGap = style.buttonTextSize;
        confirmBottomMargin = style.cornerSize;
        messageLineSpacing = style.strokeWidth;
        buttonHeight = style.dialogWidth;
        cancelButtonHeight = style.dialogHeight;
        secondButtonTopMargin = style.marginSize;
    }

    public void setConfirmMode(boolean mode)
    {
        this.confirmMode = mode;
    }

    public void dismiss()
    {
        dialog.dismiss();
    }

    public void setExtraButton(String title, View.OnClickListener listener)
    {
        contentView.setExtraButton(title, listener);
    }

    public void showMessage(String title, String message)
    {
        // Title and message both use messageTextSize and are centered horizontally. The gap comes
        // from messageGap.
        showMessage(title, messageTextSize, message, messageTextSize);
    }

    public void showMessage(String title, int titleSize, String message, int messageSize)
    {
        showMessage(title, titleSize, Gravity.CENTER_HORIZONTAL, message, messageSize, Gravity.CENTER_HORIZONTAL);
    }

    public void showMessage(String title, int titleSize, int titleGravity, String message, int messageSize, int msgGrabity)
    {
        showMessage(title, titleSize, titleGravity, message, messageSize, msgGrabity, messageGap);
    }

    public void showMessage(String title, int titleSize, int titleGravity, String message, int messageSize, int msgGravity, int messageGap)
    {
        contentView.showMessage(title, titleSize, titleGravity, message, messageSize, msgGravity, messageGap);
    }

    class ContentView extends RelativeLayout
    {
        /**
         * Gives the inner view a fixed reference to the enclosing dialog.
         */
        final CustomAlertDialog owner = CustomAlertDialog.this;
        boolean autoDismiss = true;
        /**
         * Stored per button. This class only records them and never calls them itself.
         */
        View.OnClickListener confirmListener, cancelListener, extraListener;
        private ScrollView scrollView;
        LinearLayout contentLayout;
        RelativeLayout confirmLayout, extraLayout;
        private ImageView confirmIcon,extraIcon;
        private TextView confirmText,extraText;
        TextView cancelButton;
        private LinearLayout dialogLayout;

        public ContentView(Context context)
        {
            super(context);
            initViews(context);
        }

        /**
         * Field initializers run after super(context) and before initViews, so this listener
         * exists when initViews attaches it to the buttons.
         */
        private View.OnClickListener clickListener = new AlertButtonClickListener(this);

        /**
         * Builds the card top to bottom: scroll area, confirm, extra, cancel. Only the scroll area
         * is visible at first.
         */
        private void initViews(Context context)
        {
            //dialog 布局  包括滚动部分和底部按钮部分
            LayoutParams dialogParams = new LayoutParams(CommonUtils.scaleWidth(568), LayoutParams.WRAP_CONTENT);
            dialogParams.addRule(CENTER_IN_PARENT);
            dialogLayout = new LinearLayout(context);
            dialogLayout.setBackgroundResource(R.drawable.custom_dialog_bg);
            addView(dialogLayout, dialogParams);
            dialogLayout.setOrientation(LinearLayout.VERTICAL);
            LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            scrollView = new ScrollView(context);
            dialogLayout.addView(scrollView, params);
            scrollView.setVerticalFadingEdgeEnabled(false);
            // Width 418 and height buttonHeight, both scaled with scaleBaseWidth. The cancel
            // button below uses scaleWidth instead.
            LinearLayout.LayoutParams lParams = new LinearLayout.LayoutParams(
                    CommonUtils.scaleBaseWidth(418),
                    CommonUtils.scaleBaseWidth(buttonHeight)
            );


            lParams.gravity = Gravity.CENTER_HORIZONTAL;
            // This bottom margin applies only while the cancel button is unused. setCancelButton
            // sets it to 0.
            lParams.bottomMargin = CommonUtils.scaleWidth(confirmBottomMargin);
            confirmLayout = new RelativeLayout(context);
            confirmLayout.setOnClickListener(clickListener);
            confirmLayout.setVisibility(GONE);
            dialogLayout.addView(confirmLayout, lParams);

            RelativeLayout.LayoutParams imageParams = new RelativeLayout.LayoutParams(
                    LayoutParams.MATCH_PARENT,
                    LayoutParams.MATCH_PARENT
            );
            confirmIcon = new ImageView(context);
            confirmIcon.setScaleType(ImageView.ScaleType.FIT_XY);
            // Placeholder image, replaced by a selector once setConfirmButton or setCancelButton
            // receives text.
            confirmIcon.setImageResource(R.drawable.custom_dialog_exit_btn);
            confirmLayout.addView(confirmIcon, imageParams);

            RelativeLayout.LayoutParams relativeParams = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT
            );
            relativeParams.addRule(RelativeLayout.CENTER_IN_PARENT);

            confirmText = new TextView(context);
            confirmText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, confirmTextSize);
            confirmText.setTextColor(Color.WHITE);
            confirmText.getPaint().setFakeBoldText(confirmBold);
            confirmText.setText(context.getString(R.string.ensure));
            confirmLayout.addView(confirmText, relativeParams);

            LinearLayout.LayoutParams lParams2 = new LinearLayout.LayoutParams(
                    CommonUtils.scaleBaseWidth(418),
                    CommonUtils.scaleBaseWidth(buttonHeight)
            );
            lParams2.gravity = Gravity.CENTER_HORIZONTAL;
            lParams2.topMargin = CommonUtils.scaleWidth(secondButtonTopMargin);
            extraLayout = new RelativeLayout(context);
            extraLayout.setOnClickListener(clickListener);
            extraLayout.setVisibility(GONE);
            dialogLayout.addView(extraLayout, lParams2);
            RelativeLayout.LayoutParams imageParams2 = new RelativeLayout.LayoutParams(
                    LayoutParams.MATCH_PARENT,
                    LayoutParams.MATCH_PARENT
            );

            extraIcon = new ImageView(context);
            extraIcon.setScaleType(ImageView.ScaleType.FIT_XY);
            extraIcon.setImageResource(R.drawable.line_button);
            CommonUtils.applyDefaultFilter(context, extraIcon);
            extraLayout.addView(extraIcon, imageParams2);
            RelativeLayout.LayoutParams extraParams = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT
            );
            extraParams.addRule(RelativeLayout.CENTER_IN_PARENT);

            extraText = new TextView(context);
            extraText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, confirmTextSize);
            // A default color of 0 falls back to the fixed blue-gray value.
            extraText.setTextColor(CommonUtils.getDefaultColor() == 0 ? 0xff96a8d0 : CommonUtils.getDefaultColor());
            extraText.getPaint().setFakeBoldText(confirmBold);
            extraText.setText(context.getString(R.string.ensure));
            extraLayout.addView(extraText, extraParams);

            LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(
                    CommonUtils.scaleWidth(418), CommonUtils.scaleWidth(cancelButtonHeight));
            params1.gravity = Gravity.CENTER;
            cancelButton = new TextView(context);
            dialogLayout.addView(cancelButton, params1);
            cancelButton.setGravity(Gravity.CENTER);
            cancelButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, cancelTextSize);
            // Uses a color selector, so the cancel text changes color with the pressed state.
            cancelButton.setTextColor(getResources().getColorStateList(R.color.custom_updata_circle_text_selector));
            cancelButton.getPaint().setFakeBoldText(cancelBold);
            cancelButton.setText(context.getString(R.string.cancel));
            cancelButton.setOnClickListener(clickListener);
            cancelButton.setVisibility(GONE);
            contentLayout = new LinearLayout(context);
            // The title/message padding sits inside the scroll area, so it scrolls with the text.
            contentLayout.setPadding(0, CommonUtils.scaleWidth(topPadding), 0, CommonUtils.scaleWidth(bottomPadding));
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            scrollView.addView(contentLayout, lp);
            contentLayout.setOrientation(LinearLayout.VERTICAL);

        }

        /**
         * Empty or null text hides the cancel button. Otherwise it is shown, the confirm margin
         * drops to 0 so cancel sits right below it, and the confirm image is refreshed.
         */
        public void setCancelButton(String buttonText, View.OnClickListener clickListener)
        {
            cancelListener = clickListener;
            if(buttonText == null || buttonText.length() <= 0)
            {
                cancelButton.setVisibility(View.GONE);
            } else
            {
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)confirmLayout.getLayoutParams();
                // The zero margin stays even if a later call hides the cancel button again.
                params.bottomMargin = 0;
                confirmLayout.setLayoutParams(params);

                cancelButton.setVisibility(View.VISIBLE);
                cancelButton.setText(buttonText);

                confirmIcon.setImageResource(confirmMode ? R.drawable.custom_dialog_comfirm_selector : R.drawable.custom_dialog_exit_selector);
                if(confirmMode)
                {
                    CommonUtils.applyDefaultFilter(getContext(), confirmIcon);
                }
            }
        }

        /**
         * Empty or null text hides the confirm button. The listener is stored either way.
         */
        public void setConfirmButton(String buttonText, View.OnClickListener clickListener)
        {
            confirmListener = clickListener;
            if(buttonText == null || buttonText.length() <= 0)
            {
                confirmLayout.setVisibility(View.GONE);
            } else
            {
                confirmLayout.setVisibility(View.VISIBLE);
                confirmText.setText(buttonText);
                confirmIcon.setImageResource(confirmMode ? R.drawable.custom_dialog_comfirm_selector : R.drawable.custom_dialog_exit_selector);
                // The default filter is applied only in confirm mode. The exit selector is left
                // unfiltered.
                if(confirmMode)
                {
                    CommonUtils.applyDefaultFilter(getContext(), confirmIcon);
                }
            }
        }

        /**
         * 添加第三个按钮
         *
         * @param buttonText    按钮上显示的文字
         * @param clickListener 点击回调
         */
        public void setExtraButton(String buttonText, View.OnClickListener clickListener)
        {
            extraListener = clickListener;
            // Both text and a listener are needed, so a null listener keeps the button hidden even
            // when text is given.
            if(TextUtils.isEmpty(buttonText) || extraListener == null)
            {
                extraLayout.setVisibility(GONE);
            } else
            {
                extraLayout.setVisibility(VISIBLE);
                extraText.setText(buttonText);
            }
        }

        /**
         * Rebuilds the content area each call, so only the latest title and message show. With
         * both empty, nothing is added and the area keeps only its padding.
         */
        public void showMessage(String title, int titleSize, int titleGravity, String message, int messageSize, int messageGrabity, int messageGap)
        {

            contentLayout.removeAllViews();

            LinearLayout.LayoutParams lParams;

            TextView titleText = new TextView(getContext());
            titleText.getPaint().setFakeBoldText(messageBold);
            titleText.setTextColor(Color.BLACK);
            titleText.setGravity(titleGravity);
            titleText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, titleSize);

            TextView messageText = new TextView(getContext());
            // A value of 0 or less keeps the TextView's default spacing.
            if(messageLineSpacing > 0)
            {
                messageText.setLineSpacing(messageLineSpacing, 1);
            }
            messageText.setTextColor(Color.BLACK);
            messageText.setGravity(messageGrabity);
            messageText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, messageSize);

            // Both present: the title gets side margins of 60 plus messageGap below, and the
            // message gets margins of 30. Example: title "Exit?" with a message gives two views,
            // separated by a scaled 30 by default.
            if(title != null && title.length() > 0 && message != null && message.length() > 0)
            {

                lParams = new LinearLayout.LayoutParams(
                        LayoutParams.MATCH_PARENT,
                        LayoutParams.WRAP_CONTENT
                );
                lParams.leftMargin = CommonUtils.scaleWidth(60);
                lParams.rightMargin = CommonUtils.scaleWidth(60);
                lParams.bottomMargin = CommonUtils.scaleWidth(messageGap);

                titleText.setText(title);
                contentLayout.addView(titleText, lParams);

                lParams = new LinearLayout.LayoutParams(
                        LayoutParams.MATCH_PARENT,
                        LayoutParams.WRAP_CONTENT
                );
                lParams.leftMargin = CommonUtils.scaleWidth(30);
                lParams.rightMargin = CommonUtils.scaleWidth(30);

                messageText.setText(message);
                contentLayout.addView(messageText, lParams);
            } else if(title != null && title.length() > 0)
            {
                lParams = new LinearLayout.LayoutParams(
                        LayoutParams.MATCH_PARENT,
                        LayoutParams.WRAP_CONTENT
                );
                lParams.leftMargin = CommonUtils.scaleWidth(60);
                lParams.rightMargin = CommonUtils.scaleWidth(60);

                titleText.setText(title);
                contentLayout.addView(titleText, lParams);
            } else if(message != null && message.length() > 0)
            {
                lParams = new LinearLayout.LayoutParams(
                        LayoutParams.MATCH_PARENT,
                        LayoutParams.WRAP_CONTENT
                );
                lParams.leftMargin = CommonUtils.scaleWidth(30);
                lParams.rightMargin = CommonUtils.scaleWidth(30);

                messageText.setText(message);
                contentLayout.addView(messageText, lParams);
            }


        }
    }
}
