/*
 * Builds an in-layout confirmation overlay rather than a window dialog. The constructor inflates
 * the layout at once and wires its confirm and cancel texts; showDialog adds the view to the
 * caller's container to fill it, and dismiss removes it. The Builder gathers context, layout,
 * container, message, an optional background bitmap and the confirm listener. The layout must
 * contain the root, content, confirm and cancel ids looked up in createView. A background bitmap
 * is owned by the dialog from then on and is recycled on the first dismiss.
 */
package com.example.beautylogin;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class CustomDialog {
    private String message;
    private Context context;
    private View rootView;
    private OnConfirmClick confirmListener;
    private LayoutInflater inflater;
    private Bitmap background;
    private ViewGroup container;
    private int layoutRes;
    /**
     * Tracks showDialog and dismiss calls only; it is not updated if the view is removed some
     * other way.
     */
    private boolean showing;

    public boolean isShowing() {
        return showing;
    }

    public CustomDialog() {
        this(new Builder());
    }

    /**
     * Copies every Builder field and inflates right away, so changes to the Builder after build()
     * have no effect.
     */
    CustomDialog(Builder builder) {
        inflater = LayoutInflater.from(builder.context);
        layoutRes = builder.layoutRes;
        container = builder.container;
        context = builder.context;
        message = builder.message;
        background = builder.background;
        confirmListener = builder.listener;
        createView();
    }

    private View createView() {
        // Inflated without a parent, so the root's own layout params are dropped; showDialog
        // supplies match-parent params instead.
        rootView = inflater.inflate(layoutRes, null);
        RelativeLayout rlDialogRoot = (RelativeLayout) rootView.findViewById(R.id.rl_dialog_root_jane);
        // setBackground needs API 16, so older versions never show the bitmap, though dismiss
        // still recycles it.
        if (background != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            rlDialogRoot.setBackground(new BitmapDrawable(context.getResources(), background));
        }
        TextView tvContent = (TextView) rootView.findViewById(R.id.tv_content_dialog);
        if (message != null) {
            tvContent.setText(message);
        }
        TextView tvConfirm = (TextView) rootView.findViewById(R.id.tv_confirm_dialog);
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // dismiss runs before the listener, so the listener sees the overlay already
                // removed and the background recycled.
                dismiss();
                if (confirmListener != null) {
                    confirmListener.confirmClick();
                }
            }
        });
        TextView tvCancel = (TextView) rootView.findViewById(R.id.tv_cancel_dialog);
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        return rootView;
    }

    public void showDialog() {
        showing = true;
        // Must not be called again before dismiss, because adding a view that already has a parent
        // throws IllegalStateException.
        container.addView(rootView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        // Clickable so taps on the overlay are consumed instead of reaching the views underneath.
        rootView.setClickable(true);
    }


    public void dismiss() {
        showing = false;
        container.removeView(rootView);
        rootView.setClickable(false);
        // The view's background is cleared before recycle so it never draws a recycled bitmap;
        // nulling the field makes a second dismiss skip this block.
        if (background != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                rootView.findViewById(R.id.rl_dialog_root_jane).setBackgroundResource(0);
            }
            background.recycle();
            background = null;
        }

    }

    /**
     * context, layoutRes and container must be set before build(): the constructor needs the first
     * two to inflate, and showDialog needs the container.
     */
    public static class Builder {
        int layoutRes;
        Context context;
        ViewGroup container;
        String message;
        Bitmap background;
        OnConfirmClick listener;


        public Builder resLayout(int res) {
            this.layoutRes = res;
            return this;
        }

        public Builder context(Context context) {
            this.context = context;
            return this;
        }

        public Builder containor(ViewGroup container) {
            this.container = container;
            return this;
        }

        public Builder message(String msg) {
            this.message = msg;
            return this;
        }

        public Builder background(Bitmap bitmap) {
            this.background = bitmap;
            return this;
        }

        public Builder listener(OnConfirmClick listener) {
            this.listener = listener;
            return this;
        }


        public CustomDialog build() {
            return new CustomDialog(this);
        }
    }


    public interface OnConfirmClick {
        void confirmClick();
    }


}
