/*
 * A tip dialog with two buttons over a centered ImageView and two callback paths: the exit button
 * cancels, which reaches tipDialogOnClickListener.onClose through the cancel listener, while the
 * main button dismisses and calls onButtonClick. Because dismiss does not fire the cancel
 * listener, each close path calls just one of the two methods. Any other cancel, such as one from
 * the back key while the dialog is cancelable, also ends in onClose.
 */
package my.Melraro;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import my.zaldeZo.Utils;

import tian.utils.MyButton;

public class MyTipDialog4 extends Dialog {

    private MyButton m_btn;
    private MyButton m_exit;
    private tipDialogOnClickListener m_cb;

    public MyTipDialog4(Context context, tipDialogOnClickListener cb) {
        super(context);
        this.m_cb = cb;
    }

    public MyTipDialog4(Context context, int themeResId, tipDialogOnClickListener cb) {
        super(context, themeResId);
        this.m_cb = cb;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        FrameLayout flayout = new FrameLayout(getContext());
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.FILL_PARENT,
                FrameLayout.LayoutParams.FILL_PARENT
        );
        flayout.setLayoutParams(layoutParams);

        ImageView bg = new ImageView(getContext());
        bg.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        FrameLayout.LayoutParams bgParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT
        );
        bgParams.gravity = Gravity.CENTER;
        flayout.addView(bg, bgParams);

        m_exit = new MyButton(getContext());
        FrameLayout.LayoutParams exitParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT
        );
        exitParams.gravity = Gravity.CENTER;
        // From the centered position the bottom margin moves the exit button up 84 scaled pixels
        // and the left margin moves it right 156, placing it above and right of centre.
        exitParams.bottomMargin = Utils.getRealPixel(84);
        exitParams.leftMargin = Utils.getRealPixel(156);
        flayout.addView(m_exit, exitParams);

        m_exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyTipDialog4.this.cancel();
            }
        });

        m_btn = new MyButton(getContext());
        FrameLayout.LayoutParams btnParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT
        );
        btnParams.gravity = Gravity.CENTER;
        // The main button sits 81 scaled pixels below centre.
        btnParams.topMargin = Utils.getRealPixel(81);
        flayout.addView(m_btn, btnParams);

        m_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // dismiss, not cancel, so the cancel listener is skipped and only onButtonClick is
                // reported.
                MyTipDialog4.this.dismiss();
                if (m_cb != null) {
                    m_cb.onButtonClick();
                }
            }
        });

        // Runs for every cancel, including the exit button's, and turns it into onClose.
        setOnCancelListener(new OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (m_cb != null) {
                    m_cb.onClose();
                }
            }
        });

        setContentView(flayout);
    }

    /**
     * Only the main button is detached and nulled here; m_exit keeps its listener.
     */
    @Override
    public void dismiss() {
        if (m_btn != null) {
            m_btn.setOnClickListener(null);
            m_btn = null;
        }
        super.dismiss();
    }

    public interface tipDialogOnClickListener {
        void onButtonClick();

        void onClose();
    }
}
