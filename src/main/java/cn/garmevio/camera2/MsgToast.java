/*
 * Provides a toast-like overlay view that shows a white text message inside a wide, fixed-height
 * container, added once into a parent layout and hidden again after a short delay. A Handler posts
 * message 1 when the toast is shown, and when that message arrives the view is set to gone, unless
 * auto cancel has been turned off by then. show with a gravity realigns the text either to the
 * left edge or to the centre before making the view visible. cancel hides the view, detaches it
 * from the parent and drops the handler. startAnim plays a short scale-down pop on the text.
 */
package cn.garmevio.camera2;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.garmevio.tianutils.ShareData;

public class MsgToast extends LinearLayout
{
    private ViewGroup mParentView;
    private Handler mHandler;
    private TextView msgView;
    private int mGravity = -1;
    public boolean isAutoCancelToast = true;

    public MsgToast(Context context)
    {
        super(context);
        initToastView();
    }

    private void initToastView()
    {
        // The container spans the screen width with a height of 300 scaled units; the text starts
        // vertically centred at the left with 32-unit margins.
        RelativeLayout.LayoutParams rParams = new RelativeLayout.LayoutParams(ShareData.getScreenW(), ShareData.getRealPixel_720P(300));
        RelativeLayout container = new RelativeLayout(getContext());
        this.addView(container, rParams);


        rParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        rParams.addRule(RelativeLayout.CENTER_VERTICAL);
        rParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        rParams.setMargins(ShareData.getRealPixel_720P(32), ShareData.getRealPixel_720P(32), ShareData.getRealPixel_720P(32), ShareData.getRealPixel_720P(32));
        msgView = new TextView(getContext());
        msgView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 22);
        msgView.setTextColor(Color.WHITE);
        container.addView(msgView, rParams);

        initHandler();
    }

    private void initHandler()
    {
        if(mHandler == null)
        {
            // The callback reads the auto-cancel flag only when the delayed message arrives, so
            // turning it off before then keeps the toast visible.
            mHandler = new Handler(new Handler.Callback()
            {
                @Override
                public boolean handleMessage(Message msg)
                {
                    if(msg.what == 1 && isAutoCancelToast)
                    {
                        cancelToast();
                    }
                    return false;
                }
            });
        }
    }

    public void setAutoCancelToast(boolean autoCancel)
    {
        this.isAutoCancelToast = autoCancel;
    }

    public void setParentView(ViewGroup parentView, int parentHeight)
    {
        // Attaches only once; later calls are ignored until cancel clears the parent.
        if(mParentView == null && parentView != null)
        {
            mParentView = parentView;
            if(mParentView instanceof RelativeLayout)
            {
                RelativeLayout.LayoutParams rParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, ShareData.getRealPixel_720P(300));
                // Subtracting half of the 300-unit height centres the toast vertically; if scaling
                // left values unchanged, a parent 1280 high would give a top margin of 640 - 150 =
                // 490.
                rParams.topMargin = parentHeight / 2 - ShareData.getRealPixel_720P(150);
                mParentView.addView(this, rParams);
            }
            else
            {
                FrameLayout.LayoutParams fParams = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, ShareData.getRealPixel_720P(300));
                fParams.topMargin = parentHeight / 2 - ShareData.getRealPixel_720P(150);
                mParentView.addView(this, fParams);
            }
        }
    }

    public void setText(String msg)
    {
        if(msgView != null)
        {
            msgView.setText(msg);
        }
    }

    public void setShadow(boolean shadow)
    {
        if(msgView != null)
        {
            // Blur radius 3 with a 2-pixel offset; the flag only chooses between the two shadow
            // colours.
            msgView.setShadowLayer(3, 2, 2, shadow ? 0xa7000000 : 0x59000000);
        }
    }

    public void show(int gravity)
    {
        show(gravity, true);
    }

    public void show(int gravity, boolean isAutoCancelToast)
    {
        this.isAutoCancelToast = isAutoCancelToast;
        if(mHandler != null && isAutoCancelToast)
        {
            // Removing the pending message first means each show restarts the full 1500 ms delay
            // before auto hiding, rather than hiding on an earlier show's timer.
            mHandler.removeMessages(1);
            mHandler.sendEmptyMessageDelayed(1, 1500);
        }

        // mGravity starts at -1, so the first call always applies a layout; later calls relayout
        // only when the gravity changes.
        if(gravity != mGravity)
        {
            mGravity = gravity;
            RelativeLayout.LayoutParams rParams = (RelativeLayout.LayoutParams) msgView.getLayoutParams();
            if(rParams != null)
            {
                // Left gravity clears centring and aligns the text left; any other value clears
                // left alignment and centres it in the container.
                if(gravity == Gravity.LEFT)
                {
                    rParams.addRule(RelativeLayout.CENTER_IN_PARENT, 0);
                    rParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                }
                else
                {
                    rParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, 0);
                    rParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                }
                msgView.setLayoutParams(rParams);
            }
        }
        show();
    }

    public void show()
    {
        if(getVisibility() != View.VISIBLE)
        {
            this.setVisibility(View.VISIBLE);
        }
    }

    public void cancelToast()
    {
        if(getVisibility() != View.GONE)
        {
            this.setVisibility(View.GONE);
        }
    }

    public void cancel()
    {
        this.cancelToast();
        if(mParentView != null)
        {
            mParentView.removeView(this);
            mParentView = null;
        }
        // Once the handler is dropped, later show calls no longer schedule an auto hide.
        mHandler = null;
    }

    public void startAnim(int startOffset)
    {
        if(msgView != null)
        {
            AnimationSet animationSet = initAnim();
            if(animationSet != null)
            {
                msgView.startAnimation(animationSet);
            }
        }
    }

    private AnimationSet initAnim()
    {
        AnimationSet animationSet = new AnimationSet(true);
        // Shrinks the text from 1.3 times its size to normal over 150 ms around its centre,
        // keeping the final size afterwards.
        ScaleAnimation scaleAnimation = new ScaleAnimation(1.3f, 1.0f, 1.3f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setFillAfter(true);
        scaleAnimation.setDuration(150);
        animationSet.addAnimation(scaleAnimation);
        return animationSet;
    }
}
