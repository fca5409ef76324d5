/*
 * Same tip dialog as MyTipDialog1, with its button 138 scaled pixels below centre instead of 141,
 * reporting closes through MyTipDialog1.CallbackEvent. The layout is a full-size FrameLayout with
 * a centered ImageView and the button; clicking cancels the dialog, then calls OnClose if a
 * callback was given.
 */
package my.Melraro;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import my.zaldeZo.Utils;

import tian.utils.MyButton;

public class MyTipDialog2 extends Dialog {

    private MyButton m_btn;
    private MyTipDialog1.CallbackEvent m_cb;

    public MyTipDialog2(Context context, MyTipDialog1.CallbackEvent callbackEvent) {
        super(context);
        this.m_cb = callbackEvent;
    }

    public MyTipDialog2(Context context, int themeResId, MyTipDialog1.CallbackEvent callbackEvent) {
        super(context, themeResId);
        this.m_cb = callbackEvent;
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

        m_btn = new MyButton(getContext());
        FrameLayout.LayoutParams btnParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT
        );
        btnParams.gravity = Gravity.CENTER;
        // CENTER gravity plus topMargin shifts the centered button down by the whole margin.
        btnParams.topMargin = Utils.getRealPixel(138);
        flayout.addView(m_btn, btnParams);

        m_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // cancel() invokes the dismiss override below, which nulls m_btn and removes its
                // listener before OnClose runs.
                MyTipDialog2.this.cancel();
                if (m_cb != null) {
                    m_cb.OnClose();
                }
            }
        });

        setContentView(flayout);
    }

    /**
     * onCreate is not rerun on a later show(), so after this the same instance has no clickable
     * close button.
     */
    @Override
    public void dismiss() {
        if (m_btn != null) {
            m_btn.setOnClickListener(null);
            m_btn = null;
        }
        super.dismiss();
    }
}
