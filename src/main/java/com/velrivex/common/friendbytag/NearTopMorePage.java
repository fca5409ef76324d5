/*
 * Shows a bottom sheet over a dimmed backdrop with two rows: the first row asks the server, on a
 * new thread, to clear the logged-in user's location, and the second row or a tap on the backdrop
 * closes the popup. The result comes back to the UI thread through a Handler created with the
 * page, so the page must be built on a thread with a looper, normally the main thread.
 */
package com.velrivex.common.friendbytag;

import android.content.Context;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velrivex.common.serverapi.ServiceUtils;
import com.velrivex.framework.BasePage;
import com.velrivex.utils.DialogUtils;
import com.velrivex.utils.Utils;
import com.garnefen.circle.CommunityLayout;
import com.garnefen.circle.Configure;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * NearPage's "more" (page 1280204): clears the user's location on the server, which takes the user
 * off the nearby lists; or cancels.
 */
public class NearTopMorePage extends BasePage {
    private final Handler mHandler = new Handler();

    public NearTopMorePage(Context context) {
        super(context);
        // The 0x99 alpha over black dims the pages underneath while leaving them visible.
        setBackgroundColor(0x99000000);
        // Taps on the backdrop close the popup without sending any request.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                CommunityLayout.main.closePopupPage(NearTopMorePage.this);
            }
        });
        LinearLayout sheet = new LinearLayout(context);
        sheet.setOrientation(LinearLayout.VERTICAL);
        sheet.setBackgroundColor(0xffffffff);
        sheet.addView(item("清除位置信息", new OnClickListener() {
            @Override
            public void onClick(View v) {
                clearLocation();
            }
        }));
        sheet.addView(item("取消", new OnClickListener() {
            @Override
            public void onClick(View v) {
                CommunityLayout.main.closePopupPage(NearTopMorePage.this);
            }
        }));
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // ALIGN_PARENT_BOTTOM is a RelativeLayout rule, so the sheet sits at the foot of the page
        // at its content height.
        params.addRule(ALIGN_PARENT_BOTTOM);
        addView(sheet, params);
    }

    private TextView item(String text, OnClickListener l) {
        TextView item = new TextView(getContext());
        item.setText(text);
        item.setTextColor(0xff333333);
        item.setTextSize(16);
        item.setGravity(Gravity.CENTER);
        // Equal top and bottom padding sets each row's height, and the text is centered within it.
        item.setPadding(0, Utils.getRealPixel2(30), 0, Utils.getRealPixel2(30));
        item.setOnClickListener(l);
        return item;
    }

    private void clearLocation() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                JSONObject params = new JSONObject();
                // If the put fails, the exception is only printed and the request goes out without
                // user_id.
                try {
                    params.put("user_id", Configure.getLoginUid());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // This runs on the worker thread, and a null answer is treated below as a network
                // failure.
                final String msg = ServiceUtils.clearuserlocation(params);
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // On failure the popup stays open so the user can try again.
                        if (msg == null) {
                            DialogUtils.showToast(getContext(), "网络不给力！");
                            return;
                        }
                        // The server's message is shown as it is, and the popup closes only when
                        // an answer arrived.
                        DialogUtils.showToast(getContext(), msg);
                        CommunityLayout.main.closePopupPage(NearTopMorePage.this);
                    }
                });
            }
        }).start();
    }
}
