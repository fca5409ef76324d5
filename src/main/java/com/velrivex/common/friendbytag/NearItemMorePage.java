/*
 * Builds a dimmed full-screen popup with a bottom sheet of two text items; getdatafromitem must
 * run first, storing the row's data object and labelling the first item from its follow state.
 * Tapping that item sends the matching follow or unfollow request on a new thread and posts the
 * result back, where success writes the new state and label text into that same data object. A
 * reply closes the popup, as do taps on the backdrop or the cancel item; when no reply comes back
 * only a toast shows and the popup stays.
 */
package com.velrivex.common.friendbytag;

import android.content.Context;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velrivex.common.meetpage.foodieData;
import com.velrivex.common.mypage.ReqData;
import com.velrivex.common.serverapi.PageDataInfo;
import com.velrivex.framework.BasePage;
import com.velrivex.utils.DialogUtils;
import com.velrivex.utils.Utils;
import com.garnefen.circle.CommunityLayout;
import com.garnefen.circle.Configure;

/**
 * The follow choice of a NearPage row (page 1280205): follow the person, or stop following when
 * already following; or cancel. The row's data takes the new state.
 */
public class NearItemMorePage extends BasePage {
    /**
     * No looper is given, so it posts to the thread that built the page; follow's results run
     * there.
     */
    private final Handler mHandler = new Handler();
    private final TextView mFollow;
    private foodieData mData;

    public NearItemMorePage(Context context) {
        super(context);
        setBackgroundColor(0x99000000);
        // Taps that no item takes close the popup.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                CommunityLayout.main.closePopupPage(NearItemMorePage.this);
            }
        });
        LinearLayout sheet = new LinearLayout(context);
        sheet.setOrientation(LinearLayout.VERTICAL);
        sheet.setBackgroundColor(0xffffffff);
        mFollow = item("关注", new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the state at tap time: already following means an unfollow request,
                // otherwise a follow.
                follow(!mData.attention_state);
            }
        });
        sheet.addView(mFollow);
        sheet.addView(item("取消", new OnClickListener() {
            @Override
            public void onClick(View v) {
                CommunityLayout.main.closePopupPage(NearItemMorePage.this);
            }
        }));
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // Pins the sheet to the bottom edge of the page.
        params.addRule(ALIGN_PARENT_BOTTOM);
        addView(sheet, params);
    }

    private TextView item(String text, OnClickListener l) {
        TextView item = new TextView(getContext());
        item.setText(text);
        item.setTextColor(0xff333333);
        item.setTextSize(16);
        item.setGravity(Gravity.CENTER);
        item.setPadding(0, Utils.getRealPixel2(30), 0, Utils.getRealPixel2(30));
        item.setOnClickListener(l);
        return item;
    }

    /** data: the row's person; position: its row; attention_state: whether the user follows that person. */
    public void getdatafromitem(foodieData data, int position, boolean attention_state) {
        mData = data;
        // The data object is shared, so the given state is written into it, and later taps and
        // results read and change it there.
        mData.attention_state = attention_state;
        mFollow.setText(attention_state ? "取消关注" : "关注");
    }

    private void follow(final boolean follow) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Both requests send the logged-in uid and the row's userId; the result goes
                // through mHandler before any view or data is touched.
                final PageDataInfo.ResultMessage result = follow
                        ? ReqData.reqAddFollow(Configure.getLoginUid(), mData.userId)
                        : ReqData.reqCancelCare(Configure.getLoginUid(), mData.userId);
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // A null result counts as no network: a toast shows and the popup stays
                        // open for another try.
                        if (result == null) {
                            DialogUtils.showToast(getContext(), "网络不给力！");
                            return;
                        }
                        // Code 0 is success: the state and the row's button text flip to match;
                        // any other code only shows the server's message when it has one.
                        if (result.code == 0) {
                            mData.attention_state = follow;
                            mData.text = follow ? "取消关注" : "关注";
                        } else if (result.msg != null) {
                            DialogUtils.showToast(getContext(), result.msg);
                        }
                        // Reached for every non-null result, success or not.
                        CommunityLayout.main.closePopupPage(NearItemMorePage.this);
                    }
                });
            }
        }).start();
    }
}
