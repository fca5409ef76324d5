/*
 * Builds a centered dialog of fixed size in code. It holds a title, a horizontal divider and a
 * bottom row of two equal-width text buttons split by a vertical divider. The outer class owns the
 * Dialog and forwards text and callback setters to the inner ContentView. Both buttons share one
 * click listener built from the ContentView, and dismissal goes to a listener built from the outer
 * instance.
 */
package com.velrivex.ctrls;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.garmevio.communitylib.R;
import com.velrivex.common.callbacks.DismissCallback;
import com.velrivex.utils.CommonUtils;

public class CustomNoLevelDialog {

    private Context context;
    private Dialog dialog;
    private ContentView contentView;

    DialogInterface.OnDismissListener dismissListener;

    public CustomNoLevelDialog(Context context) {
        init(context);
    }

    /**
     * The AttributeSet is ignored, so both constructors build the same dialog.
     */
    public CustomNoLevelDialog(Context context, AttributeSet attrs) {
        init(context);
    }

    /**
     * Sets the window width from CommonUtils.getShortSide(), centers the window and builds
     * ContentView right away, so the text setters work before show.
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
        dialog.setOnDismissListener(new NoLevelDismissListener(this));
    }

    /**
     * 右边按钮文案样式
     *
     * @param buttonText
     */
    public void setRightButtonText(String buttonText){
        contentView.setRightButtonText(buttonText);
    }

    /**
     * 左边按钮文案样式
     *
     * @param buttonText
     */
    public void setLeftButtonText(String buttonText){
        contentView.setLeftButtonText(buttonText);
    }

    public void setTitle(String titleText){
        contentView.setTitle(titleText);
    }

    /**
     * 显示
     */
    public void show() {
        // The context is cast to Activity, so a non-Activity context throws here. A null context
        // or a finishing activity skips showing.
        if(context != null && !((Activity)context).isFinishing()){
            dialog.show();
        }
    }

    /**
     * 取消
     */
    public void dismiss() {
        dialog.dismiss();
    }

    /**
     * Only stores the callback on ContentView; nothing in this file invokes it.
     */
    public void setCallback(DismissCallback dismissCallback){
        contentView.setCallback(dismissCallback);
    }

    /**
     * Only stores the listener in a field; the Dialog's own dismiss listener registered in init
     * stays in place.
     */
    public void setOnDismissListener(DialogInterface.OnDismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    /**
     * The package-visible fields and owner are what code holding only this view can reach: the two
     * buttons, their listener fields, the callback and the enclosing dialog.
     */
    class ContentView extends RelativeLayout {

        final CustomNoLevelDialog owner = CustomNoLevelDialog.this;

        TextView rightButton;
        TextView leftButton;
        private TextView titleView;
        DismissCallback callback;

        OnClickListener leftListener;
        OnClickListener rightListener;

        private LinearLayout buttonRow;

        private OnClickListener buttonClickListener = new NoLevelButtonListener(this);
        private LinearLayout root;
        /**
         * Reused as a variable for each child's params. A new object is made before every addView
         * because a view keeps the params object it was added with, so changing one after adding
         * would alter the earlier view.
         */
        private LinearLayout.LayoutParams scratchParams;
        private View titleDivider;
        private View buttonDivider;
        private boolean flag = true;

        public ContentView(Context context) {
            this(context, null, 0);
        }


        public ContentView(Context context, AttributeSet attrs, int defStyle) {
            super(context, attrs, defStyle);
            init(context);
        }

        private void init(Context context) {
            // The card has a fixed size of scaleWidth(540) by scaleWidth(290), so a long title
            // does not make it taller. The button row fills whatever height remains.
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(CommonUtils.scaleWidth(540),CommonUtils.scaleWidth(290));

            //内容布局；
            params.addRule(CENTER_IN_PARENT);
            root = new LinearLayout(context);
            root.setBackgroundResource(R.drawable.custom_dialog_bg);
            root.setOrientation(LinearLayout.VERTICAL);
            addView(root, params);

            //信息内容
            titleView = new TextView(context);
            titleView.setTextColor(Color.parseColor("#ff000000"));
            titleView.setGravity(Gravity.CENTER);
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
            scratchParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
            // The title gets a scaled top margin of 60. The divider below it is 1 unit tall,
            // scaled, with 49 above it.
            scratchParams.setMargins(0,CommonUtils.scaleBaseWidth(60),0,0);
            root.addView(titleView,scratchParams);

            titleDivider = new View(context);
            titleDivider.setBackgroundColor(Color.parseColor("#e5e5e5"));
            scratchParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,CommonUtils.scaleBaseWidth(1));
            scratchParams.setMargins(0,CommonUtils.scaleBaseWidth(49),0,0);
            root.addView(titleDivider,scratchParams);

            //底部
            buttonRow = new LinearLayout(context);
            buttonRow.setOrientation(LinearLayout.HORIZONTAL);
            // MATCH_PARENT height makes the row take the rest of the fixed card height below the
            // divider.
            scratchParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
            root.addView(buttonRow,scratchParams);

            //左边按钮
            leftButton = new TextView(context);
            leftButton.setTextColor(Color.parseColor("#aaaaaa"));
            leftButton.setGravity(Gravity.CENTER);
            leftButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
            leftButton.setOnClickListener(buttonClickListener);
            // Zero width with weight 1 on both buttons splits the row width, minus the divider,
            // evenly between them.
            scratchParams = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT);
            scratchParams.weight = 1;
            buttonRow.addView(leftButton, scratchParams);

            //中间分割线
            buttonDivider = new View(context);
            buttonDivider.setBackgroundColor(Color.parseColor("#e5e5e5"));
            scratchParams = new LinearLayout.LayoutParams(CommonUtils.scaleBaseWidth(1),LayoutParams.MATCH_PARENT);
            buttonRow.addView(buttonDivider,scratchParams);

            //右边按钮
            rightButton = new TextView(context);
            // The right text color comes from CommonUtils.getDefaultColor(), while the left one is
            // a fixed value.
            rightButton.setTextColor(CommonUtils.getDefaultColor());
            rightButton.setGravity(Gravity.CENTER);
            rightButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
            rightButton.setOnClickListener(buttonClickListener);
            scratchParams = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT);
            scratchParams.weight = 1;
            buttonRow.addView(rightButton, scratchParams);

        }

        /**
         * The buttons start without text yet stay visible, so they show as empty tap areas until
         * labeled.
         */
        public void setLeftButtonText(String label) {
            leftButton.setText(label);
        }

        public void setRightButtonText(String label) {
            rightButton.setText(label);
        }

        public void setTitle(String titleText){
            titleView.setText(titleText);
        }

        public void setCallback(DismissCallback dismissCallback){
            this.callback = dismissCallback;
        }


    }
}
