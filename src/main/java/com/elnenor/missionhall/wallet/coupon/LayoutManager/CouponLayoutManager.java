/*
 * Switches a RelativeLayout among five status screens by child index: 0 loading, 1 error, 2 normal
 * data, 3 empty data and 4 poor network. Each show method loops over every child, making the one
 * at its index visible and setting all others to GONE, so the inflated layout must declare its
 * children in that order. Inflation ends by showing the loading state, which starts a frame
 * animation in child 0. The empty-data state also picks its message from a CouponType value.
 */
package com.elnenor.missionhall.wallet.coupon.LayoutManager;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elnenor.missionhall.R;

public class CouponLayoutManager extends RelativeLayout {
    private static final String TAG = "CouponLayoutManager";

    public CouponLayoutManager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Children exist only after inflation, so the initial loading state is set here rather
        // than in the constructor.
        showStatusLoading();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }


    /**
     * Loading
     */
    public void showStatusLoading() {
        for (int i = 0; i < getChildCount(); i++) {
            if (i == 0) {
                getChildAt(i).setVisibility(View.VISIBLE);
                // A missing iv_drawablelist view or a drawable that is not an AnimationDrawable
                // throws here. The exception is caught and printed, and child 0 stays visible
                // without animating.
                try {
                    ImageView iv_drawablelist = (ImageView) getChildAt(0).findViewById(R.id.iv_drawablelist);
                    iv_drawablelist.setImageResource(R.drawable.drawablelist_loading);

                    AnimationDrawable animationDrawable = (AnimationDrawable) iv_drawablelist.getDrawable();
                    animationDrawable.start();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            } else {
                getChildAt(i).setVisibility(View.GONE);
            }
        }
    }

    /**
     * Error
     */
    public void showStatusError() {
        for (int i = 0; i < getChildCount(); i++) {
            if (i == 1) {
                getChildAt(i).setVisibility(View.VISIBLE);
            } else {
                getChildAt(i).setVisibility(View.GONE);
            }
        }
    }

    /**
     * Normal Data
     */
    public void showStatusNormalData(CouponType type) {
        for (int i = 0; i < getChildCount(); i++) {
            // Child 2 is cast to LinearLayout, so any other view type in that slot throws
            // ClassCastException.
            if (i == 2) {
                ((LinearLayout)getChildAt(i)).setVisibility(View.VISIBLE);
            } else {
                getChildAt(i).setVisibility(View.GONE);
            }
        }
    }

    /**
     * Empty data
     * @param type coupon state whose empty message is shown
     */
    public void showStatusEmptyData(CouponType type) {
        for (int i = 0; i < getChildCount(); i++) {
            if (i == 3) {
                getChildAt(i).setVisibility(View.VISIBLE);
                // Child 3 must be a RelativeLayout containing tv_coupon_empty, and unlike the
                // loading case, a failed cast or lookup here is not caught.
                RelativeLayout child = (RelativeLayout) getChildAt(3);
                TextView tv_coupon_empty = (TextView) child.findViewById(R.id.tv_coupon_empty);
                // A null type matches no branch and leaves the previously shown message text
                // unchanged.
                if (type == CouponType.unused) {
                    tv_coupon_empty.setText("您没有未使用的优惠券哦");
                }else if (type == CouponType.used) {
                    tv_coupon_empty.setText("您没有已使用的优惠券哦");
                }else if (type == CouponType.expired) {
                    tv_coupon_empty.setText("您没有已过期的优惠券哦");
                }
            } else {
                getChildAt(i).setVisibility(View.GONE);
            }
        }
    }

    /**
     * Network poor
     */
    public void showStatusNetworkBad() {
        for (int i = 0; i < getChildCount(); i++) {
            // With four or fewer children no index reaches 4, so this state hides every child.
            if (i == 4) {
                getChildAt(i).setVisibility(View.VISIBLE);
            } else {
                getChildAt(i).setVisibility(View.GONE);
            }
        }
    }

    /**
     * Three different coupon states
     */
    public enum CouponType{
        unused,
        used,
        expired
    }

}
