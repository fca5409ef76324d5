/*
 * A bottom control bar built as a RelativeLayout, with a shutter button in the centre, a back
 * button at the left edge and a random button at the right edge. Each button forwards its click to
 * an optional BottomControlListener. The views are created in the constructor through initViews.
 * Each callback reads the listener field at click time, so the listener may be set after
 * construction, and clicks are dropped while it is null.
 */
package cn.garmevio.camera3;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.garmevio.camera3.widget.ShutButton1;
import cn.garmevio.home.home4.utils.DimenUtils;
import cn.garmevio.utils.OnAnimationClickListener;

import my.zaldeZo.R;

public class CameraBottomControl_1 extends RelativeLayout {
    private ShutButton1 shutButton;
    private ImageView backButton;
    private ImageView randomButton;

    private BottomControlListener listener;
    public void  setCameraBottomControl1Listen(BottomControlListener listener)
    {
        this.listener = listener;
    }
    public CameraBottomControl_1(@NonNull Context context) {
        super(context);
        initViews();
    }
    /**
     * Called from the constructor. Each call adds another shutter, back and random button to this
     * layout.
     */
    public void initViews()
    {
        shutButton = new ShutButton1(getContext());
        LayoutParams shutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        shutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        // Only the click is forwarded. Press and release events from ShutButton1 are ignored.
        shutButton.setShutListen(new ShutButton1.ShutListener() {
            @Override
            public void onShutPressed() {

            }

            @Override
            public void onShutReleased() {

            }

            @Override
            public void onShutClick() {
                if(listener!=null)
                {
                    listener.onShutClick();
                }
            }
        });
        addView(shutButton, shutParams);

        backButton = new ImageView(getContext());
        backButton.setImageDrawable(getResources().getDrawable(R.drawable.add_lvxifashui_back));
        // The back button is 58 by 54 after DimenUtils.toPixel, sits 52 from the left edge and is
        // centred vertically.
        LayoutParams backParams = new LayoutParams(DimenUtils.toPixel(58), DimenUtils.toPixel(54));
        backParams.leftMargin = DimenUtils.toPixel(52);
        backParams.addRule(RelativeLayout.CENTER_VERTICAL);
        // Clicks arrive through the onAnimationClick callback of a touch listener, not through
        // setOnClickListener.
        backButton.setOnTouchListener(new OnAnimationClickListener() {
            @Override
            public void onAnimationClick(View view) {
                if(listener!=null)
                {
                    listener.onBackClick();
                }
            }
        });
        addView(backButton, backParams);


        randomButton = new ImageView(getContext());
        randomButton.setImageDrawable(getResources().getDrawable(R.drawable.add_lvxifashui_random));
        LayoutParams randomParams = new LayoutParams(DimenUtils.toPixel(58), DimenUtils.toPixel(54));
        // Mirrors the back button, sitting 52 from the right edge by using ALIGN_PARENT_RIGHT.
        randomParams.rightMargin = DimenUtils.toPixel(52);
        randomParams.addRule(RelativeLayout.CENTER_VERTICAL);
        randomParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        randomButton.setOnTouchListener(new OnAnimationClickListener() {
            @Override
            public void onAnimationClick(View view) {
                if(listener!=null)
                {
                    listener.onRandomClick();
                }
            }
        });
        addView(randomButton, randomParams);
    }
    /**
     * Package-private, so only classes in cn.garmevio.camera3 can implement it.
     */
    interface BottomControlListener
    {
        /**
         * Each method matches one button: the shutter, back and random buttons in that order.
         */
        void onShutClick();
        void onBackClick();
        void onRandomClick();
    }
}
